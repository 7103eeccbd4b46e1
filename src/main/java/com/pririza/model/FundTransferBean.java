package com.pririza.model;

import ud.a_2;

/**
 * Same shape as FundReceivedBean plus UserName and FirstName, but without paymentby; the two
 * classes share no type.
 */
public class FundTransferBean {
    @a_2
    private String CREDIT = null;
    @a_2
    private String DEBIT = null;
    @a_2
    private String UserId = null;
    @a_2
    private String Balance = null;
    @a_2
    private String paymentinfo = null;
    @a_2
    private String tranid = null;
    @a_2
    private String timestamp = null;
    @a_2
    private String PaymentMode = null;
    /**
     * Both name fields start null and are not filled by any constructor, only by their setters.
     */
    @a_2
    private String UserName = null;
    @a_2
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
