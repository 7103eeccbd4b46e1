package com.pririza.model.login;

import ud.a_2;
import ud.c_2;

/**
 * Holds one user's KYC data as public fields. There are no setters, so any caller can write a
 * field directly. Reference fields start as null and each getter returns the stored reference
 * unchanged, so callers must null-check before use.
 */
public class Kyc {
    /**
     * Every field repeats the same two annotations. The string in the second one is the lowercase
     * form of the field name, except for the VPAverify field.
     */
    @a_2
    @c_2("aadhaarfile2path")
    public String Aadhaarfile2path;
    @a_2
    @c_2("aadhaarfilepath")
    public String Aadhaarfilepath;
    /**
     * Aadhaarfilepath2 and Aadhaarfile2path are separate fields with separate annotation strings.
     * Renaming either so the two collide would merge two different values.
     */
    @a_2
    @c_2("aadhaarfilepath2")
    public String Aadhaarfilepath2;
    @a_2
    @c_2("aadhaarfilepathback")
    public String Aadhaarfilepathback;
    @a_2
    @c_2("aadhaarfilepathfront")
    public String Aadhaarfilepathfront;
    @a_2
    @c_2("aadhaarnumber")
    public String Aadhaarnumber;
    @a_2
    @c_2("aadhaarverify")
    public AadhaarverifyBean Aadhaarverify;
    /**
     * The top-level account number and IFSC exist alongside Number and Ifsc inside
     * BankacverifyBean. Nothing here keeps the two copies equal.
     */
    @a_2
    @c_2("bankac")
    public String Bankac;
    @a_2
    @c_2("bankacverify")
    public BankacverifyBean Bankacverify;
    @a_2
    @c_2("bankpassbookfilepath")
    public String Bankpassbookfilepath;
    @a_2
    @c_2("emailidverify")
    public EmailidverifyBean Emailidverify;
    @a_2
    @c_2("gstfilepath")
    public String Gstfilepath;
    @a_2
    @c_2("gstin")
    public String Gstin;
    @a_2
    @c_2("gstinverify")
    public GstinverifyBean Gstinverify;
    @a_2
    @c_2("ifsc")
    public String Ifsc;
    @a_2
    @c_2("mobileverify")
    public MobileverifyBean Mobileverify;
    @a_2
    @c_2("pancard")
    public String Pancard;
    @a_2
    @c_2("pancardfilepath")
    public String Pancardfilepath;
    @a_2
    @c_2("pancardverify")
    public PancardverifyBean Pancardverify;
    @a_2
    @c_2("passportphotofilepath")
    public String Passportphotofilepath;
    @a_2
    @c_2("profilepicturepath")
    public String Profilepicturepath;
    @a_2
    @c_2("shoppicturepath")
    public String Shoppicturepath;
    /**
     * The field is spelled VPAverify but its getter is getVpaverify. A search by one spelling will
     * miss the other.
     */
    @a_2
    @c_2("vpaverify")
    public VpaverifyBean VPAverify;
    @a_2
    @c_2("voteridnumber")
    public String Voteridnumber;
    @a_2
    @c_2("voteridverify")
    public VoteridverifyBean Voteridverify;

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

    /**
     * Returns the VPAverify field, which is the only field whose name does not follow the
     * Cap-lowercase pattern of its getter.
     */
    public VpaverifyBean getVpaverify() {
        return this.VPAverify;
    }

    /**
     * Per-document settings block. Its booleans default to false and its ints default to 0 when
     * never assigned, so an unset block reads as not enabled, not mandatory and not verified, with
     * both length limits at 0.
     */
    public static class AadhaarverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        /**
         * The class does not check that Minlength is no greater than Maxlength. Checking a value
         * against both limits only works if they are consistent, for example Minlength 12 and
         * Maxlength 12 allow exactly 12 characters.
         */
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    /**
     * This block has Number and Ifsc where the other blocks have a single Value. Code that handles
     * all blocks the same way must special-case this one.
     */
    public static class BankacverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ifsc")
        public String Ifsc;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("number")
        public String Number;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    /**
     * Has the same eight fields as AadhaarverifyBean but is a distinct type, so the blocks cannot
     * be used in place of each other.
     */
    public static class EmailidverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    public static class GstinverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    public static class MobileverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    public static class PancardverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    public static class VoteridverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("value")
        public String Value;
        @a_2
        @c_2("verify")
        public boolean Verify;
    }

    /**
     * This block uses vpa and vpaname in place of Value, and it is the only block with two payload
     * strings.
     */
    public static class VpaverifyBean {
        @a_2
        @c_2("enabled")
        public boolean Enabled;
        @a_2
        @c_2("ismandatory")
        public boolean Ismandatory;
        @a_2
        @c_2("isverified")
        public boolean Isverified;
        @a_2
        @c_2("maxlength")
        public int Maxlength;
        @a_2
        @c_2("minlength")
        public int Minlength;
        @a_2
        @c_2("title")
        public String Title;
        @a_2
        @c_2("verify")
        public boolean Verify;
        @a_2
        @c_2("vpa")
        public String vpa;
        @a_2
        @c_2("vpaname")
        public String vpaname;
    }
}
