/*
 * Holds one transaction as ten @Expose String fields for Gson, with plain accessors apart from the
 * two refund getters, which turn the stored isrefundprocessed and isrefundrequest flags into
 * display labels. Gson reads and writes fields directly, so serialized JSON carries the raw flag
 * values, while code calling the getters sees only the labels.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class TransactionBean {
    @Expose
    private String mn;
    @Expose
    private String reqid;
    @Expose
    private String tranid;
    @Expose
    private String amt;
    @Expose
    private String timestamp;
    @Expose
    private String status;
    @Expose
    private String providername;
    @Expose
    private String optranid=null;
    /**
     * Setters store these flags as given, with no check that they hold "0", "1", "2" or "true".
     */
    @Expose
    private String isrefundrequest=null;
    @Expose
    private String isrefundprocessed=null;

    public String getAmt() {
        return amt;
    }

    /**
     * Compares the flags against constants, so a flag that is still null, which is the default,
     * matches nothing. "0" with "true" gives "Pending...", "1" gives "Accepted",
     * "2" gives "Declined", and anything else gives "Request Refund".
     */
    public String getIsrefundprocessed() {
       // With isrefundprocessed "0" and isrefundrequest "false" this test fails, neither later
       // test matches "0", and the result is "Request Refund".
       if("0".equals(isrefundprocessed) && "true".equals(isrefundrequest))
           return "Pending...";
       // The "1" and "2" tests ignore isrefundrequest, so "1" gives "Accepted" even when
       // isrefundrequest is "false".
       if("1".equals(isrefundprocessed))
           return "Accepted";
       if("2".equals(isrefundprocessed))
           return "Declined";
       return "Request Refund";
    }

    public String getIsrefundrequest() {
        // Any value other than "true", for example "false", maps to "Request Refund"; so does a
        // null value.
        if("true".equals(isrefundrequest))
            return "Pending";
        // With isrefundrequest "true" and isrefundprocessed "1", this getter returns "Pending"
        // while getIsrefundprocessed returns "Accepted", because this one never reads
        // isrefundprocessed.
        return "Request Refund";
    }

    public String getMn() {
        return mn;
    }

    public String getOptranid() {
        return optranid;
    }

    public String getProvidername() {
        return providername;
    }

    public String getReqid() {
        return reqid;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTranid() {
        return tranid;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
