/*
 * Holds one transfer service's settings as Gson parses them: display names, descriptions, a KYC
 * switch, amount limits, transfer modes and messages. It has the same keys as Dmr6Bean, and its
 * getters only return the public fields.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EkodmrBean {

    @Expose
    @SerializedName("aepsdesc")
    public String aepsdesc;
    @Expose
    @SerializedName("aepsname")
    public String aepsname;
    @Expose
    @SerializedName("displaymessage")
    public String displaymessage;
    /**
     * Stays false when the key is absent or null in the JSON, because Gson leaves primitive fields
     * untouched in that case.
     */
    @Expose
    @SerializedName("enablekyc")
    public boolean enablekyc;
    @Expose
    @SerializedName("kycname")
    public String kycname;
    /**
     * Limits are kept as Strings; numeric checks need parsing by the caller and must allow for
     * null.
     */
    @Expose
    @SerializedName("maxamt")
    public String maxamt;
    @Expose
    @SerializedName("minamt")
    public String minamt;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("settlementname")
    public String settlementname;
    @Expose
    @SerializedName("settlementnamedesc")
    public String settlementnamedesc;
    @Expose
    @SerializedName("transfermodes")
    public String transfermodes;
    @Expose
    @SerializedName("validationmessage")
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
