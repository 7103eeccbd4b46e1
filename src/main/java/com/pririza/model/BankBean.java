package com.pririza.model;

import ud.c_2;

/**
 * Plain holder for one bank account record; every field is a String, including the flag-like ones
 * such as ismain and isdmr, so callers compare text rather than booleans.
 */
public class BankBean {
    /**
     * Each field carries a c_2 annotation with a lowercase key identical to the field name;
     * renaming a field leaves its key unchanged, so the key string must be edited separately if it
     * should follow.
     */
    @c_2("accountname")
    private String accountname;
    @c_2("accountnumber")
    private String accountnumber;
    @c_2("allowpaymentrequest")
    private String allowpaymentrequest;
    @c_2("bankname")
    private String bankname;
    @c_2("branchname")
    private String branchname;
    @c_2("id")
    private String id;
    @c_2("ifsc")
    private String ifsc;
    @c_2("isdmr")
    private String isdmr;
    @c_2("ismain")
    private String ismain;
    @c_2("wallettype")
    private String wallettype;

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
