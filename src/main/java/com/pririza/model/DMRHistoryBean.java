/*
 * Holds one history row as exposed strings and turns the two refund fields into display labels in
 * their getters. Every exposed field starts as an empty string, so the equals checks in those
 * getters do not fail on a missing value unless a setter or the JSON stores null. The date format
 * and the Date are not exposed, and nothing in this class fills date from timestamp; a caller must
 * parse and set it.
 */
package com.pririza.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class DMRHistoryBean {
    /**
     * The pattern expects a literal T between the date and the time and no zone or fractional
     * seconds; each bean gets its own SimpleDateFormat instance.
     */
    SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    Date date = null;
    @Expose
    private String timestamp = "";
    @Expose
    private String summary = "";
    @Expose
    private String amt = "";
    @Expose
    private String mn = "";
    @Expose
    private String deduction = "";
    @Expose
    private String opbalance = "";
    @Expose
    private String balance = "";
    @Expose
    private String status = "";
    @Expose
    private String isrefundrequest = "";
    @Expose
    private String isrefundprocessed = "";
    @Expose
    private String tranid = "";
    @Expose
    private String opname = "";
    @Expose
    private String comm = "";
    @Expose
    private String optranid = "";

    public String getAmt() {
        return this.amt;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getComm() {
        return this.comm;
    }

    public Date getDate() {
        return this.date;
    }

    public String getDeduction() {
        return this.deduction;
    }

    public SimpleDateFormat getForm() {
        return this.form;
    }

    /**
     * Order matters: the pending case must be checked before the plain codes. Traced: processed
     * "0" with request "true" gives "Pending...", "1" gives "Accepted", "2" gives "Complain
     * Solved", and anything else, including "0" with request "" or "false", gives "Complain". The
     * raw code cannot be read through this getter.
     */
    public String getIsrefundprocessed() {
        if (this.isrefundprocessed.equals("0") && this.isrefundrequest.equals("true")) {
            return "Pending...";
        }
        if (this.isrefundprocessed.equals("1")) {
            return "Accepted";
        }
        return this.isrefundprocessed.equals("2") ? "Complain Solved" : "Complain";
    }

    /**
     * The check is case-sensitive: only the exact text "true" gives "Pending", while "", "false"
     * or "TRUE" all give "Complain".
     */
    public String getIsrefundrequest() {
        if (this.isrefundrequest.equals("true")) {
            return "Pending";
        }
        return "Complain";
    }

    public String getMn() {
        return this.mn;
    }

    public String getOpbalance() {
        return this.opbalance;
    }

    public String getOpname() {
        return this.opname;
    }

    public String getOptranid() {
        return this.optranid;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTranid() {
        return this.tranid;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public void setForm(SimpleDateFormat form) {
        this.form = form;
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

    public void setOpbalance(String opbalance) {
        this.opbalance = opbalance;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }
}
