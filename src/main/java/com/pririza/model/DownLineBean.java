/*
 * Holds one transaction row for a downline user as twelve exposed strings, all null until set; it
 * can be filled field by field after the no-arg constructor or all at once through the
 * twelve-argument constructor.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class DownLineBean {
    /**
     * Defaults are null, unlike the empty strings in DMRHistoryBean, so callers must null-check
     * before calling equals on these fields.
     */
    @Expose
    private String username = null;
    @Expose
    private String uname = null;
    @Expose
    private String amountcharged = null;
    @Expose
    private String mn = null;
    @Expose
    private String amt = null;
    @Expose
    private String status = null;
    @Expose
    private String providername = null;
    @Expose
    private String providertype = null;
    @Expose
    private String tranid = null;
    @Expose
    private String reqid = null;
    @Expose
    private String optranid = null;
    @Expose
    private String timestamp = null;

    /**
     * Needed because declaring the twelve-argument constructor removes the implicit no-arg one;
     * without it, new DownLineBean() would no longer compile.
     */
    public DownLineBean() {
    }

    /**
     * The argument order differs from the field order: timestamp comes first, uname second and
     * username last, so new DownLineBean(t, u, ...) puts t in timestamp, not in username. Both
     * name fields are strings, so swapping uname and username compiles without error; check
     * positions when adding or moving a parameter.
     */
    public DownLineBean(String timestamp, String uname, String amountcharged, String mn, String amt, String status,
            String providername, String providertype, String tranid, String reqid, String optranid, String username) {
        this.username = username;
        this.uname = uname;
        this.amountcharged = amountcharged;
        this.mn = mn;
        this.amt = amt;
        this.status = status;
        this.providername = providername;
        this.providertype = providertype;
        this.tranid = tranid;
        this.reqid = reqid;
        this.optranid = optranid;
        this.timestamp = timestamp;
    }

    /**
     * amountcharged and amt are stored apart, and nothing here compares them or derives one from
     * the other.
     */
    public String getAmountcharged() {
        return this.amountcharged;
    }

    public String getAmt() {
        return this.amt;
    }

    public String getMn() {
        return this.mn;
    }

    public String getOptranid() {
        return this.optranid;
    }

    public String getProvidername() {
        return this.providername;
    }

    public String getProvidertype() {
        return this.providertype;
    }

    public String getReqid() {
        return this.reqid;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTranid() {
        return this.tranid;
    }

    public String getUname() {
        return this.uname;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAmountcharged(String amountcharged) {
        this.amountcharged = amountcharged;
    }

    public void setAmt(String amt) {
        this.amt = amt;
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

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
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

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
