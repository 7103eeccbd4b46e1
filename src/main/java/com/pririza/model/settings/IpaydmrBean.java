/*
 * Holds one transfer service's settings as Gson parses them: names, descriptions, a KYC switch,
 * amount limits, transfer modes and messages. The keys match Dmr6Bean's, and the getters only
 * return the public fields. Absent keys leave Strings null and the switch false.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IpaydmrBean {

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
     * Limits arrive as text, so any range check needs parsing by the caller, with null handled
     * when a key is missing; "10" parses to 10.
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
