/*
 * Holds one transfer service's settings as parsed by Gson, using the same keys as Dmr6Bean. These
 * cover names, descriptions, a KYC switch, amount limits, transfer modes and messages. Getters
 * return the public fields unchanged.
 */
package com.pririza.model.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaysprintdmrBean {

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
    * False when the key is absent, since Gson does not assign primitives from missing or null
    * values.
    */
   @Expose
   @SerializedName("enablekyc")
   public boolean enablekyc;
   @Expose
   @SerializedName("kycname")
   public String kycname;
   /**
    * Amounts are Strings; callers must parse them and handle null before comparing, so "50000"
    * parses to 50000.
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
