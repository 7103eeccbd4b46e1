/*
 * Holds a user's KYC record as Gson reads it from JSON. Identity numbers, the bank account with
 * its IFSC, GSTIN and voter id arrive as plain strings, alongside uploaded document and photo
 * paths. Each checkable item also gets a nested bean carrying its switches, length bounds and
 * labels. Gson fills the public fields through each @SerializedName key, so the getters only read
 * back what parsing stored; nothing is computed or checked here. Keys absent from the JSON leave
 * Strings and nested beans null, so callers must test for null before using them.
 */
package com.pririza.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Kyc {
    /**
     * aadhaarfile2path, aadhaarfilepath, aadhaarfilepath2, aadhaarfilepathfront and
     * aadhaarfilepathback are five distinct JSON keys, each bound to its own field, so a value
     * sent under one never appears in another.
     */
    @Expose
    @SerializedName("aadhaarfile2path")
    public String Aadhaarfile2path;
    @Expose
    @SerializedName("aadhaarfilepath")
    public String Aadhaarfilepath;
    @Expose
    @SerializedName("aadhaarfilepath2")
    public String Aadhaarfilepath2;
    @Expose
    @SerializedName("aadhaarfilepathback")
    public String Aadhaarfilepathback;
    @Expose
    @SerializedName("aadhaarfilepathfront")
    public String Aadhaarfilepathfront;
    /**
     * Kept as a String, so the digits are stored as sent, leading zeros included, and no length
     * check happens here; the bounds for it travel separately in the Aadhaarverify bean.
     */
    @Expose
    @SerializedName("aadhaarnumber")
    public String Aadhaarnumber;
    /**
     * Nested object read from aadhaarverify; it stays null when that key is absent, so check for
     * null before reading its flags.
     */
    @Expose
    @SerializedName("aadhaarverify")
    public AadhaarverifyBean Aadhaarverify;
    /**
     * Top-level account number; BankacverifyBean has its own number and ifsc keys read from inside
     * bankacverify, and Gson fills both places independently, so the two can differ.
     */
    @Expose
    @SerializedName("bankac")
    public String Bankac;
    @Expose
    @SerializedName("bankacverify")
    public BankacverifyBean Bankacverify;
    @Expose
    @SerializedName("bankpassbookfilepath")
    public String Bankpassbookfilepath;
    @Expose
    @SerializedName("emailidverify")
    public EmailidverifyBean Emailidverify;
    @Expose
    @SerializedName("gstfilepath")
    public String Gstfilepath;
    @Expose
    @SerializedName("gstin")
    public String Gstin;
    @Expose
    @SerializedName("gstinverify")
    public GstinverifyBean Gstinverify;
    @Expose
    @SerializedName("ifsc")
    public String Ifsc;
    @Expose
    @SerializedName("mobileverify")
    public MobileverifyBean Mobileverify;
    @Expose
    @SerializedName("pancard")
    public String Pancard;
    @Expose
    @SerializedName("pancardfilepath")
    public String Pancardfilepath;
    @Expose
    @SerializedName("pancardverify")
    public PancardverifyBean Pancardverify;
    @Expose
    @SerializedName("passportphotofilepath")
    public String Passportphotofilepath;
    @Expose
    @SerializedName("profilepicturepath")
    public String Profilepicturepath;
    @Expose
    @SerializedName("shoppicturepath")
    public String Shoppicturepath;
    /**
     * The Java name VPAverify differs in case from both its key and getVpaverify; only the
     * annotation ties it to the vpaverify key.
     */
    @Expose
    @SerializedName("vpaverify")
    public VpaverifyBean VPAverify;
    @Expose
    @SerializedName("voteridnumber")
    public String Voteridnumber;
    @Expose
    @SerializedName("voteridverify")
    public VoteridverifyBean Voteridverify;

    /**
     * Getters return the public fields directly, which other code may also read or assign, so each
     * returns whatever was last written, whether by parsing or by direct assignment.
     */
    public String getAadhaarfile2path() {
        return this.Aadhaarfile2path;
    }

    public String getAadhaarfilepath() {
        return this.Aadhaarfilepath;
    }

    public String getAadhaarfilepath2() {
        return this.Aadhaarfilepath2;
    }

    public String getAadhaarfilepathback() {
        return this.Aadhaarfilepathback;
    }

    public String getAadhaarfilepathfront() {
        return this.Aadhaarfilepathfront;
    }

    public String getAadhaarnumber() {
        return this.Aadhaarnumber;
    }

    public AadhaarverifyBean getAadhaarverify() {
        return this.Aadhaarverify;
    }

    public String getBankac() {
        return this.Bankac;
    }

    public BankacverifyBean getBankacverify() {
        return this.Bankacverify;
    }

    public String getBankpassbookfilepath() {
        return this.Bankpassbookfilepath;
    }

    public EmailidverifyBean getEmailidverify() {
        return this.Emailidverify;
    }

    public String getGstfilepath() {
        return this.Gstfilepath;
    }

    public String getGstin() {
        return this.Gstin;
    }

    public GstinverifyBean getGstinverify() {
        return this.Gstinverify;
    }

    public String getIfsc() {
        return this.Ifsc;
    }

    public MobileverifyBean getMobileverify() {
        return this.Mobileverify;
    }

    public String getPancard() {
        return this.Pancard;
    }

    public String getPancardfilepath() {
        return this.Pancardfilepath;
    }

    public PancardverifyBean getPancardverify() {
        return this.Pancardverify;
    }

    public String getPassportphotofilepath() {
        return this.Passportphotofilepath;
    }

    public String getProfilepicturepath() {
        return this.Profilepicturepath;
    }

    public String getShoppicturepath() {
        return this.Shoppicturepath;
    }

    public String getVoteridnumber() {
        return this.Voteridnumber;
    }

    public VoteridverifyBean getVoteridverify() {
        return this.Voteridverify;
    }

    public VpaverifyBean getVpaverify() {
        return this.VPAverify;
    }

    /**
     * Per-item bean: three boolean switches, an int length range, a title and the value being
     * checked. Like every nested bean here it has no getters, so callers read the fields. Being
     * static, it is created without any enclosing Kyc instance.
     */
    public static class AadhaarverifyBean {
        /**
         * Gson leaves a primitive field untouched when its key is absent or null, so a missing
         * switch reads as false, the same as an explicit false.
         */
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        /**
         * Bounds default to 0 when absent; a JSON carrying only maxlength 12 leaves Minlength at
         * 0. Nothing here checks Value against the bounds or that Minlength does not exceed
         * Maxlength, so any such check belongs to callers.
         */
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    /**
     * Same switches and bounds as the other item beans, but instead of a value key it carries the
     * account under number and its code under ifsc.
     */
    public static class BankacverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ifsc")
        public String Ifsc;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("number")
        public String Number;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    public static class EmailidverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    public static class GstinverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    public static class MobileverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    public static class PancardverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    public static class VoteridverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("value")
        public String Value;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
    }

    /**
     * Carries the address under vpa and a display name under vpaname in place of a value key;
     * their lowercase Java names do not matter to Gson, because the annotations supply the keys.
     */
    public static class VpaverifyBean {
        @Expose
        @SerializedName("enabled")
        public boolean Enabled;
        @Expose
        @SerializedName("ismandatory")
        public boolean Ismandatory;
        @Expose
        @SerializedName("isverified")
        public boolean Isverified;
        @Expose
        @SerializedName("maxlength")
        public int Maxlength;
        @Expose
        @SerializedName("minlength")
        public int Minlength;
        @Expose
        @SerializedName("title")
        public String Title;
        @Expose
        @SerializedName("verify")
        public boolean Verify;
        @Expose
        @SerializedName("vpa")
        public String vpa;
        @Expose
        @SerializedName("vpaname")
        public String vpaname;
    }
}
