/*
 * Describes one slab with a commission String, an ispercent flag and Integer min and max bounds,
 * exposed through plain getters and setters that do no checks.
 */
package com.pririza.model;

public class Slab {
    private String commission;
    /**
     * Wrapper types mean each of these can be null; unboxing a null into boolean or int throws
     * NullPointerException.
     */
    private Boolean ispercent;
    private Integer max;
    private Integer min;

    public String getCommission() {
        return commission;
    }

    public Boolean getIspercent() {
        return ispercent;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIspercent(Boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }
}
