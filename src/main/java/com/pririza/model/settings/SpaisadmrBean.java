package com.pririza.model.settings;

import json.Exposed;
import json.SerializedKey;

/**
 * Settings record filled from JSON by key name. Every field is a String, including the amount
 * limits, so callers must parse maxamt and minamt themselves. A key missing from the JSON leaves
 * its field null.
 */
public class SpaisadmrBean {

@Exposed
@SerializedKey("aepsdesc")
public String aepsdesc;

@Exposed
@SerializedKey("aepsname")
public String aepsname;

@Exposed
@SerializedKey("displaymessage")
public String displaymessage;

@Exposed
@SerializedKey("kycname")
public String kycname;

@Exposed
@SerializedKey("maxamt")
public String maxamt;

@Exposed
@SerializedKey("minamt")
public String minamt;

@Exposed
@SerializedKey("name")
public String name;

@Exposed
@SerializedKey("settlementname")
public String settlementname;

@Exposed
@SerializedKey("settlementnamedesc")
public String settlementnamedesc;

@Exposed
@SerializedKey("transfermodes")
public String transfermodes;

@Exposed
@SerializedKey("validationmessage")
public String validationmessage;

/**
 * Each getter returns the stored field as is, which can be null or empty.
 */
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
