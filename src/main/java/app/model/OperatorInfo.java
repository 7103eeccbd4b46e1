package app.model;

/**
 * An operator of the recharge plan screens: its name and code, which plan lookups it supports
 * and its list position.
 */
public class OperatorInfo {
    private String id;
    private String operator;
    private String code;
    private String simple;
    private String roffer;
    private String position;
    private String custInfo;
    private String plan;

    public String getOperator() {
        return operator;
    }

    public String getCode() {
        return code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public void setRoffer(String roffer) {
        this.roffer = roffer;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCustInfo(String custInfo) {
        this.custInfo = custInfo;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }
}
