package model;

import ud.a_2;
import ud.c_2;

/**
 * Bank entry mapped from JSON keys through the field annotations. Every flag is kept as a String,
 * exactly as the server sends it, so callers must compare text values, not booleans.
 */
public class BankDetails {
    @a_2
    @c_2("id")
    public String id;

    @a_2
    @c_2("bank_name")
    public String bankName;

    @a_2
    @c_2("imps_enabled")
    public String impsEnabled;

    @a_2
    @c_2("aeps_enabled")
    public String aepsEnabled;

    @a_2
    @c_2("neft_enabled")
    public String neftEnabled;

    @a_2
    @c_2("bank_sort_name")
    public String bankSortName;

    @a_2
    @c_2("branch_ifsc")
    public String branchIfsc;

    @a_2
    @c_2("ifsc_alias")
    public String ifscAlias;

    @a_2
    @c_2("bank_iin")
    public String bankIin;

    /**
     * Down state is a string, not a boolean. Its value is never parsed here.
     */
    @a_2
    @c_2("is_down")
    public String isDown;

    @a_2
    @c_2("ifscrequired")
    public String ifscRequired;

    @a_2
    @c_2("isverificationavailable")
    public String isVerificationAvailable;

    /**
     * No-arg constructor, used for reflective creation during deserialisation.
     */
    public BankDetails() {
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchIfsc() {
        return branchIfsc;
    }

    public String getId() {
        return id;
    }

    public String getIfscRequired() {
        return ifscRequired;
    }

    public String getIsVerificationAvailable() {
        return isVerificationAvailable;
    }

    public void setAepsEnabled(String aepsEnabled) {
        this.aepsEnabled = aepsEnabled;
    }

    public void setBankIin(String bankIin) {
        this.bankIin = bankIin;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankSortName(String bankSortName) {
        this.bankSortName = bankSortName;
    }

    public void setBranchIfsc(String branchIfsc) {
        this.branchIfsc = branchIfsc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfscAlias(String ifscAlias) {
        this.ifscAlias = ifscAlias;
    }

    public void setIfscRequired(String ifscRequired) {
        this.ifscRequired = ifscRequired;
    }

    public void setImpsEnabled(String impsEnabled) {
        this.impsEnabled = impsEnabled;
    }

    public void setIsDown(String isDown) {
        this.isDown = isDown;
    }

    public void setIsVerificationAvailable(String isVerificationAvailable) {
        this.isVerificationAvailable = isVerificationAvailable;
    }

    public void setNeftEnabled(String neftEnabled) {
        this.neftEnabled = neftEnabled;
    }
}
