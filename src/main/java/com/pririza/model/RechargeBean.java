/*
 * Holds the result of a recharge call as ten @Expose String fields that Gson can read and write,
 * with getters and setters that just read or replace each field. Every field except status starts
 * as null; status starts as the empty string.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class RechargeBean {
    @Expose
    private String mn;
    @Expose
    private String reqid;
    @Expose
    private String balance;
    @Expose
    private String commission;
    @Expose
    private String apirefid;
    @Expose
    private String remark;
    @Expose
    private String field1;
    /**
     * The implicit no-argument constructor runs this initializer, and Gson uses that constructor,
     * so an object read from JSON with no status key keeps "" here rather than null.
     */
    @Expose
    private String status="";
    @Expose
    private String wallettype;
    @Expose
    private String ec;

    public String getApirefid() {
        return apirefid;
    }

    /**
     * balance and commission are kept as text; no arithmetic is done on them in this class.
     */
    public String getBalance() {
        return balance;
    }

    public String getCommission() {
        return commission;
    }

    public String getEc() {
        return ec;
    }

    public String getField1() {
        return field1;
    }

    public String getMn() {
        return mn;
    }

    public String getRemark() {
        return remark;
    }

    public String getReqid() {
        return reqid;
    }

    public String getStatus() {
        return status;
    }

    public String getWallettype() {
        return wallettype;
    }

    public void setApirefid(String apirefid) {
        this.apirefid = apirefid;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWallettype(String wallettype) {
        this.wallettype = wallettype;
    }
}
