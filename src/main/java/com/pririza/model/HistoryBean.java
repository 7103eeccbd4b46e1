/*
 * Holds one history row as String fields marked @Expose, and turns the two refund fields into
 * display labels in their getters instead of returning the stored text. Gson reads fields
 * directly, so serialised output carries the raw refund values while code calling the getters sees
 * labels. The formatter and date fields lack @Expose, so Gson leaves them out when built to
 * require that annotation.
 */
package com.pririza.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.annotations.Expose;

public class HistoryBean {

    /**
     * Each instance builds its own formatter with pattern yyyy-MM-dd'T'HH:mm:ss; SimpleDateFormat
     * keeps mutable state while parsing or formatting, so one instance is not meant for concurrent
     * use.
     */
    SimpleDateFormat form=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    Date date=null;

    @Expose
    private String timestamp="";
    @Expose
    private String summary="";
    @Expose
    private String amt="";
    @Expose
    private String mn="";
    @Expose
    private String deduction="";
    @Expose
    private String opbalance="";
    @Expose
    private String balance="";
    @Expose
    private String status="";
    @Expose
    private String isrefundrequest="";
    @Expose
    private String isrefundprocessed="";
    @Expose
    private String tranid="";
    @Expose
    private String opname="";
    @Expose
    private String comm="";
    @Expose
    private String optranid="";
    @Expose
    private String enablecomplaint="";
    @Expose
    private String serviceproviderid="";
    @Expose
    private String providertype="";

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getOpbalance() {
        return opbalance;
    }

    public void setOpbalance(String opbalance) {
        this.opbalance = opbalance;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns "Pending" only when the stored text is exactly "true", case-sensitive; "TRUE",
     * "false" or the "" default all give "Complain". A null stored through setIsrefundrequest
     * makes the equals call throw NullPointerException.
     */
    public String getIsrefundrequest() {

            if (isrefundrequest.equals("true")){
                return "Pending";
            }else {
                return "Complain";
            }
    }

    public void setIsrefundrequest(String isrefundrequest) {
        this.isrefundrequest = isrefundrequest;
    }

    /**
     * Checks run in order: "0" together with request "true" gives "Pending..."; "1" gives
     * "Accepted"; "2" gives "Complain Solved"; anything else gives "Complain". For example,
     * processed "0" with request "" falls through to "Complain". isrefundprocessed is read first,
     * so null there throws; isrefundrequest is only read when processed is "0".
     */
    public String getIsrefundprocessed() {
        if(isrefundprocessed.equals("0") && isrefundrequest.equals("true"))
        {
            return "Pending...";
        }else if(isrefundprocessed.equals("1"))
        {
            return "Accepted";
        }else if(isrefundprocessed.equals("2"))
        {
            return "Complain Solved";
        }else
        {
            return "Complain";
        }

    }

    public void setIsrefundprocessed(String isrefundprocessed) {
        this.isrefundprocessed = isrefundprocessed;
    }

    public String getTranid() {
        return tranid;
    }

    public void setTranid(String tranid) {
        this.tranid = tranid;
    }

    public String getOpname() {
        return opname;
    }

    public void setOpname(String opname) {
        this.opname = opname;
    }

    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }

    public String getOptranid() {
        return optranid;
    }

    public void setOptranid(String optranid) {
        this.optranid = optranid;
    }

    public SimpleDateFormat getForm() {
        return form;
    }

    public void setForm(SimpleDateFormat form) {
        this.form = form;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getEnablecomplaint() {
        return enablecomplaint;
    }

    public void setEnablecomplaint(String enablecomplaint) {
        this.enablecomplaint = enablecomplaint;
    }

    public String getServiceproviderid() {
        return serviceproviderid;
    }

    public void setServiceproviderid(String serviceproviderid) {
        this.serviceproviderid = serviceproviderid;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
