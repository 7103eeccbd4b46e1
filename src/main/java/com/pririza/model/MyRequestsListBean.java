/*
 * Holds one row of request data as eleven String properties behind getter and setter pairs. No
 * method reads or changes another field, so properties can be set in any order, and a fresh
 * instance returns null from every getter.
 */
package com.pririza.model;

public class MyRequestsListBean {
    /**
     * The explicit null initializers match Java's default for object fields, so a getter called
     * before its setter returns null.
     */
    private String prid=null;
    private String amt=null;
    private String paymentmode=null;
    private String paymentmodeid=null;
    private String paymentinfo=null;
    /**
     * declinereason and paymentinfo sit beside status, but no code here links them to it or to
     * each other; the bean keeps whatever text the caller sets, empty strings included.
     */
    private String declinereason=null;
    private String timestamp=null;
    private String type=null;
    private String wallettype=null;
    private String status=null;
    private String slip=null;

    public String getAmt() {
        return amt;
    }

    public String getDeclinereason() {
        return declinereason;
    }

    public String getPaymentinfo() {
        return paymentinfo;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public String getPaymentmodeid() {
        return paymentmodeid;
    }

    public String getPrid() {
        return prid;
    }

    public String getSlip() {
        return slip;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getWallettype() {
        return wallettype;
    }

    /**
     * Setters keep the argument as given, with no trimming, parsing or null check, so amt can hold
     * any text.
     */
    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setDeclinereason(String declinereason) {
        this.declinereason = declinereason;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public void setPaymentmodeid(String paymentmodeid) {
        this.paymentmodeid = paymentmodeid;
    }

    public void setPrid(String prid) {
        this.prid = prid;
    }

    public void setSlip(String slip) {
        this.slip = slip;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWallettype(String wallettype) {
        this.wallettype = wallettype;
    }
}
