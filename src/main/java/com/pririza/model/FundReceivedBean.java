/*
 * Holds one received-fund entry as nine exposed strings, null until set, with a getter and setter
 * per field and no conversion.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class FundReceivedBean {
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
    /**
     * paymentby takes the place of UserName and FirstName in FundTransferBean; the other eight
     * fields match that class.
     */
    @Expose
    private String paymentby = null;

    /**
     * Credit and debit are kept as separate strings, and no method here recomputes Balance from
     * them.
     */
    public String getBalance() {
        return this.Balance;
    }

    public String getCREDIT() {
        return this.CREDIT;
    }

    public String getDEBIT() {
        return this.DEBIT;
    }

    public String getPaymentMode() {
        return this.PaymentMode;
    }

    public String getPaymentby() {
        return this.paymentby;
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

    public void setBalance(String balance) {
        this.Balance = balance;
    }

    public void setCREDIT(String credit) {
        this.CREDIT = credit;
    }

    public void setDEBIT(String debit) {
        this.DEBIT = debit;
    }

    public void setPaymentMode(String paymentMode) {
        this.PaymentMode = paymentMode;
    }

    public void setPaymentby(String paymentby) {
        this.paymentby = paymentby;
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
}
