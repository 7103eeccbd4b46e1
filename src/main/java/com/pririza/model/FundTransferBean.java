/*
 * Holds one fund-transfer entry as ten exposed strings, null until set. It shares eight fields
 * with FundReceivedBean but has UserName and FirstName in place of paymentby, and no common type
 * links the two classes.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class FundTransferBean {
    /**
     * Under Gson's default naming, field names are the JSON keys, case and all, so keys such as
     * UserName and FirstName must match exactly; a key with other casing leaves the field null.
     */
    @Expose
    private String CREDIT = null;
    @Expose
    private String DEBIT = null;
    @Expose
    private String UserId = null;
    @Expose
    private String Balance = null;
    @Expose
    private String paymentinfo = null;
    @Expose
    private String tranid = null;
    @Expose
    private String timestamp = null;
    @Expose
    private String PaymentMode = null;
    @Expose
    private String UserName = null;
    @Expose
    private String FirstName = null;

    public String getBalance() {
        return this.Balance;
    }

    public String getCREDIT() {
        return this.CREDIT;
    }

    public String getDEBIT() {
        return this.DEBIT;
    }

    public String getFirstName() {
        return this.FirstName;
    }

    public String getPaymentMode() {
        return this.PaymentMode;
    }

    public String getPaymentinfo() {
        return this.paymentinfo;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTranid() {
        return this.tranid;
    }

    public String getUserId() {
        return this.UserId;
    }

    public String getUserName() {
        return this.UserName;
    }

    /**
     * Setters store the value as given, with no trimming or number parsing; CREDIT, DEBIT and
     * Balance stay text, so any sum must parse them first.
     */
    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public void setCREDIT(String credit) {
        this.CREDIT = credit;
    }

    public void setDEBIT(String debit) {
        this.DEBIT = debit;
    }

    public void setFirstName(String firstName) {
        this.FirstName = firstName;
    }

    public void setPaymentMode(String paymentMode) {
        this.PaymentMode = paymentMode;
    }

    public void setPaymentinfo(String paymentinfo) {
        this.paymentinfo = paymentinfo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }
}
