package com.pririza.model.settings;

import ud.a_2;
import ud.c_2;

/**
 * Unlike the other settings beans, this one has no enablekyc field, so there is no KYC flag to
 * read from it.
 */
public class RbldmrBean {

    @a_2
    @c_2("aepsdesc")
    public String aepsdesc;
    @a_2
    @c_2("aepsname")
    public String aepsname;
    @a_2
    @c_2("displaymessage")
    public String displaymessage;
    @a_2
    @c_2("kycname")
    public String kycname;
    /**
     * The limits are Strings, so parse them before comparing. Null and non-numeric text must be
     * handled by the caller.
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

    public String getDisplaymessage() {
        return displaymessage;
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

    public String getTransfermodes() {
        return transfermodes;
    }

    public String getValidationmessage() {
        return validationmessage;
    }


}
