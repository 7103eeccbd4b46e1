/*
 * Holds one withdrawal record as strings, with each field's @SerializedName giving its JSON key.
 * WithdrawReportFetcher fills instances through the setters from org.json objects using the same
 * keys. WithdrawReportAdapter reads them through the getters to build each row's text and to match
 * filter queries.
 */
package app.history;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class WithdrawReport {

    /**
     * The adapter shows this only as its last four characters for type IMPS, and shows it in full
     * as the UPI ID for type UPI.
     */
    @Expose
    @SerializedName("acno")
    private String accountNumber;

    @Expose
    @SerializedName("ifsc")
    private String ifsc;

    @Expose
    @SerializedName("bank")
    private String bank;

    @Expose
    @SerializedName("optxn")
    private String optxnId;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Kept as text: the adapter prints it after the rupee sign as given and matches filter queries
     * against it as a substring, so no numeric parsing happens.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    /**
     * The adapter compares this with ApiConfig.nullString before parsing it as a date, and shows
     * it raw when it matches or when parsing fails.
     */
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("tranid")
    private String tranId;

    @Expose
    @SerializedName("ipay_id")
    private String ipayId;

    @Expose
    @SerializedName("cust_id")
    private String custId;

    /**
     * The adapter picks its message wording by an exact, case-sensitive match with IMPS or UPI.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("deduction")
    private String deduction;

    @Expose
    @SerializedName("bene_name")
    private String beneficiaryName;

    public String getTimestamp() {
        return timestamp;
    }

    public String getTranId() {
        return tranId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBank() {
        return bank;
    }

    public String getType() {
        return type;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIpayId(String ipayId) {
        this.ipayId = ipayId;
    }

    public void setOptxnId(String optxnId) {
        this.optxnId = optxnId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }
}
