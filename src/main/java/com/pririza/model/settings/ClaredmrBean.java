package com.pririza.model.settings;

import ud.a_2;
import ud.c_2;

/**
 * Holds settings for one transfer option, read through getters. All fields are public and can also
 * be written directly.
 */
public class ClaredmrBean {

    @a_2
    @c_2("aepsdesc")
    public String aepsdesc;
    @a_2
    @c_2("aepsname")
    public String aepsname;
    @a_2
    @c_2("content")
    public String content;
    @a_2
    @c_2("contentpath")
    public String contentpath;
    @a_2
    @c_2("displaymessage")
    public String displaymessage;
    @a_2
    @c_2("enablepayoutnotice")
    public boolean enablepayoutnotice;
    @a_2
    @c_2("kycname")
    public String kycname;
    /**
     * The limits are Strings, so they must be parsed before any comparison. A null or non-numeric
     * value will fail parsing, and comparing them as text puts "900" after "1000".
     */
    @a_2
    @c_2("maxamt")
    public String maxamt;
    @a_2
    @c_2("minamt")
    public String minamt;
    @a_2
    @c_2("name")
    public String name;
    @a_2
    @c_2("settlementname")
    public String settlementname;
    @a_2
    @c_2("settlementnamedesc")
    public String settlementnamedesc;
    @a_2
    @c_2("title")
    public String title;
    /**
     * This is a single String. How several modes are packed into it is not defined in this class.
     */
    @a_2
    @c_2("transfermodes")
    public String transfermodes;
    @a_2
    @c_2("validationmessage")
    public String validationmessage;

    public String getAepsdesc() {
        return aepsdesc;
    }

    public String getAepsname() {
        return aepsname;
    }

    public String getContent() {
        return content;
    }

    public String getContentpath() {
        return contentpath;
    }

    public String getDisplaymessage() {
        return displaymessage;
    }

    public boolean isEnablepayoutnotice() {
        return enablepayoutnotice;
    }

    public String getKycname() {
        return kycname;
    }

    public String getMaxamt() {
        return maxamt;
    }

    public String getMinamt() {
        return minamt;
    }

    public String getName() {
        return name;
    }

    public String getSettlementname() {
        return settlementname;
    }

    public String getSettlementnamedesc() {
        return settlementnamedesc;
    }

    public String getTitle() {
        return title;
    }

    public String getTransfermodes() {
        return transfermodes;
    }

    public String getValidationmessage() {
        return validationmessage;
    }


}
