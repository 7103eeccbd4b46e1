package model;

/**
 * A recharge plan: prices for one, three, six and twelve months ("0" when not offered), its
 * description, name, last update and the category (plan type) it is listed under.
 */
public class PlanItem2 {
    private String oneMonth;
    private String threeMonth;
    private String sixMonth;
    private String oneYear;
    private String description;
    private String planName;
    private String updatedDate;
    private String category;

    public PlanItem2(String oneMonth, String threeMonth, String sixMonth, String oneYear, String description, String planName, String updatedDate, String category) {
        this.oneMonth = oneMonth;
        this.threeMonth = threeMonth;
        this.sixMonth = sixMonth;
        this.oneYear = oneYear;
        this.description = description;
        this.planName = planName;
        this.updatedDate = updatedDate;
        this.category = category;
    }

    public String getOneMonth() {
        return oneMonth;
    }

    public String getThreeMonth() {
        return threeMonth;
    }

    public String getSixMonth() {
        return sixMonth;
    }

    public String getOneYear() {
        return oneYear;
    }

    public String getDescription() {
        return description;
    }

    public String getPlanName() {
        return planName;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The plan screens name the tabs by type; a plan's type is its category.
     */
    public String getType() {
        return category;
    }
}
