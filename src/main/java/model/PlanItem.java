package model;

/**
 * An R-offer or plan row of the plan pager: its type (the tab it shows under), amount and
 * description.
 */
public class PlanItem {
    private String type;
    private String amount;
    private String description;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
