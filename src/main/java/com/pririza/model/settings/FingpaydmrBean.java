/*
 * Holds one transfer service's settings as parsed by Gson. They cover display names, descriptions,
 * a KYC switch, amount limits, transfer modes and messages, under the same keys as Dmr6Bean.
 * Getters only return the public fields, and absent keys leave Strings null.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FingpaydmrBean {

    @Expose
    @SerializedName("aepsdesc")
    public String aepsdesc;
    @Expose
    @SerializedName("aepsname")
    public String aepsname;
    @Expose
    @SerializedName("displaymessage")
    public String displaymessage;
    @Expose
    @SerializedName("enablekyc")
    public boolean enablekyc;
    @Expose
    @SerializedName("kycname")
    public String kycname;
    /**
     * Stored as text, not numbers; a caller checking an amount against these must parse them, so
     * "2500" gives 2500 and a missing key gives null.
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
    /**
     * A single String; nothing here splits it into separate modes.
     */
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
