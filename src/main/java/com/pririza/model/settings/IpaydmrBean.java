package com.pririza.model.settings;

import ud.a_2;
import ud.c_2;

/**
 * Has the same fields as the other settings beans that carry enablekyc. Its KYC flag defaults to
 * false when unset.
 */
public class IpaydmrBean {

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
    @c_2("enablekyc")
    public boolean enablekyc;
    @a_2
    @c_2("kycname")
    public String kycname;
    /**
     * Both limits are Strings with no range check here, so numeric comparison must happen after
     * parsing.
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

    public boolean isEnablekyc() {
        return enablekyc;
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
