/*
 * Holds one money-transfer service's settings as parsed by Gson: names, descriptions, amount
 * limits, transfer modes, messages, a payout-notice switch and content text with a path. The
 * getters only return the public fields; absent keys leave Strings null and the switch false.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaredmrBean {

    @Expose
    @SerializedName("aepsdesc")
    public String aepsdesc;
    @Expose
    @SerializedName("aepsname")
    public String aepsname;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("contentpath")
    public String contentpath;
    @Expose
    @SerializedName("displaymessage")
    public String displaymessage;
    /**
     * This bean carries a payout-notice switch where Dmr6Bean and several siblings carry
     * enablekyc.
     */
    @Expose
    @SerializedName("enablepayoutnotice")
    public boolean enablepayoutnotice;
    @Expose
    @SerializedName("kycname")
    public String kycname;
    /**
     * Limits are Strings, so comparing an amount needs parsing that handles null and non-numeric
     * text; for example "5000" parses to 5000, but a missing key gives null.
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
    @SerializedName("title")
    public String title;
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
