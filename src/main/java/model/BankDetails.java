/*
 * Gson model for one bank entry: each field maps a snake_case or lower-case JSON key to a public
 * String. The class adds a no-argument constructor, a few getters and setters. Because the fields
 * are public, callers can read the ones that have no getter directly.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankDetails {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("bank_name")
    public String bankName;

    /**
     * Flags like this one are kept as text, not boolean. Gson reads a JSON number or boolean into
     * its string form, so callers must compare the exact text the server sends.
     */
    @Expose
    @SerializedName("imps_enabled")
    public String impsEnabled;

    @Expose
    @SerializedName("aeps_enabled")
    public String aepsEnabled;

    @Expose
    @SerializedName("neft_enabled")
    public String neftEnabled;

    @Expose
    @SerializedName("bank_sort_name")
    public String bankSortName;

    @Expose
    @SerializedName("branch_ifsc")
    public String branchIfsc;

    @Expose
    @SerializedName("ifsc_alias")
    public String ifscAlias;

    @Expose
    @SerializedName("bank_iin")
    public String bankIin;

    @Expose
    @SerializedName("is_down")
    public String isDown;

    /**
     * This JSON key has no underscore, unlike most keys here. The name must match the payload
     * exactly, or the field stays null.
     */
    @Expose
    @SerializedName("ifscrequired")
    public String ifscRequired;

    @Expose
    @SerializedName("isverificationavailable")
    public String isVerificationAvailable;

    /**
     * Gson uses this constructor when it builds an instance. Every field stays null until its
     * matching key is read.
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
