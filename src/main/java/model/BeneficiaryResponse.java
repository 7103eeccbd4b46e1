/*
 * Gson model of a beneficiary reply that maps PascalCase keys to private String fields. The class
 * has no accessors, so Gson reads and writes the fields by reflection.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryResponse {

    @Expose
    @SerializedName("SessionID")
    private String sessionId;

    @Expose
    @SerializedName("TransactionRefNo")
    private String transactionRefNo;

    @Expose
    @SerializedName("AckNo")
    private String ackNo;

    @Expose
    @SerializedName("BeneficiaryCode")
    private String beneficiaryCode;

    @Expose
    @SerializedName("ResponseCode")
    private String responseCode;

    @Expose
    @SerializedName("ResponseMessage")
    private String responseMessage;

}
