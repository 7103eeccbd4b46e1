/*
 * Holds one transfer service's settings as parsed by Gson: names, descriptions, amount limits,
 * transfer modes and messages. Unlike Dmr6Bean it has no enablekyc key. Getters only return the
 * public fields.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RbldmrBean {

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
    @SerializedName("kycname")
    public String kycname;
    /**
     * Limits arrive as Strings; a caller comparing amounts must parse them and handle null, so
     * "200" gives 200.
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
