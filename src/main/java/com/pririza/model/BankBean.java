/*
 * Holds one bank account record as ten string fields, each bound by @SerializedName to a fixed
 * JSON key, with one plain getter and one setter per field and no checks or conversion between
 * them.
 */
package com.pririza.model;

import com.google.gson.annotations.SerializedName;

public class BankBean {
    /**
     * Each field carries a @SerializedName annotation with a lowercase key identical to the field name;
     * renaming a field leaves its key unchanged, so the key string must be edited separately if it
     * should follow.
     */
    @SerializedName("accountname")
    private String accountname;
    @SerializedName("accountnumber")
    private String accountnumber;
    /**
     * Kept as a String rather than a boolean, so any test of this flag compares text; Gson fills
     * it with whatever string the JSON carries, or leaves it null when the key is absent.
     */
    @SerializedName("allowpaymentrequest")
    private String allowpaymentrequest;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("branchname")
    private String branchname;
    @SerializedName("id")
    private String id;
    @SerializedName("ifsc")
    private String ifsc;
    /**
     * Like allowpaymentrequest and ismain, this flag stays a raw string; no getter here turns it
     * into a boolean, so callers decide which values count as set.
     */
    @SerializedName("isdmr")
    private String isdmr;
    @SerializedName("ismain")
    private String ismain;
    @SerializedName("wallettype")
    private String wallettype;

    /**
     * Getters return the stored reference unchanged, so a field that was never set or was missing
     * from the JSON comes back as null.
     */
    public String getAccountname() {
        return this.accountname;
    }

    public String getAccountnumber() {
        return this.accountnumber;
    }

    public String getAllowpaymentrequest() {
        return this.allowpaymentrequest;
    }

    public String getBankname() {
        return this.bankname;
    }

    public String getBranchname() {
        return this.branchname;
    }

    public String getId() {
        return this.id;
    }

    public String getIfsc() {
        return this.ifsc;
    }

    public String getIsdmr() {
        return this.isdmr;
    }

    public String getIsmain() {
        return this.ismain;
    }

    public String getWallettype() {
        return this.wallettype;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public void setAccountnumber(String accountnumber) {
        this.accountnumber = accountnumber;
    }

    public void setAllowpaymentrequest(String allowpaymentrequest) {
        this.allowpaymentrequest = allowpaymentrequest;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIsdmr(String isdmr) {
        this.isdmr = isdmr;
    }

    public void setIsmain(String ismain) {
        this.ismain = ismain;
    }

    public void setWallettype(String wallettype) {
        this.wallettype = wallettype;
    }
}
