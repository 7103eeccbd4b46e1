/*
 * Holds one recent-transaction row whose exposed Strings all start as null, and like HistoryBean
 * maps the refund fields to labels in its getters while field-based serialisation keeps the raw
 * values. Its fall-through labels differ from HistoryBean's.
 */
package com.pririza.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class LastTenBean {

    SimpleDateFormat form=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    Date date=null;
    @Expose
    private String providername=null;
    @Expose
    private String mn=null;
    @Expose
    private String amt=null;
    @Expose
    private String deduction=null;
    @Expose
    private String balance=null;
    @Expose
    private String optranid=null;
    @Expose
    private String status =null;
    @Expose
    private String timestamp =null;
    @Expose
    private String isrefundrequest =null;
    @Expose
    private String isrefundprocessed =null;
    @Expose
    private String reqid=null;
    @Expose
    private String tranid=null;

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsrefundrequest() {

        // Unlike HistoryBean the field starts as null, so calling this before setIsrefundrequest
        // stores a non-null value throws NullPointerException; exactly "true" gives "Pending", any
        // other text "Request Refund".
        if (isrefundrequest.equals("true")){
            return "Pending";
        }else {
            return "Request Refund";
        }
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    public String getIsrefundprocessed() {

        // Same order as HistoryBean: processed "0" with request "true" gives "Pending...", "1"
        // gives "Accepted", "2" gives "Decliened", anything else "Request Refund". Both fields
        // start null, so a new bean throws here, and processed "0" with request still null also
        // throws.
        if(isrefundprocessed.equals("0") && isrefundrequest.equals("true"))
        {
            return "Pending...";
        }else if(isrefundprocessed.equals("1"))
        {
            return "Accepted";
        }else if(isrefundprocessed.equals("2"))
        {
            return "Decliened";
        }else
        {
            return "Request Refund";
        }
    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public String getReqid() {
        return reqid;
    }

    public void setReqid(String reqid) {
        this.reqid = reqid;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
