/*
 * Holds one settings record that Gson reads from JSON. Each public field is bound to the JSON key
 * named in its @SerializedName, and each getter returns its field unchanged. All eleven values are
 * kept as strings, the amounts included, so any code that compares or computes with minamt or
 * maxamt has to parse them first. A field stays null when its key is absent from the JSON.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpaisadmrBean {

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
