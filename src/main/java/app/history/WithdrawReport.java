package app.history;

import app.annotations.Alias;
import app.annotations.Exposed;

/**
 * The aliases match the JSON keys read in WithdrawReportFetcher.onResponse. Every field is a
 * String, including amount and timestamp, so search and display treat them as text.
 */
public class WithdrawReport {

    @Exposed
    @Alias("acno")
    private String accountNumber;

    @Exposed
    @Alias("ifsc")
    private String ifsc;

    @Exposed
    @Alias("bank")
    private String bank;

    @Exposed
    @Alias("optxn")
    private String optxnId;

    @Exposed
    @Alias("status")
    private String status;

    @Exposed
    @Alias("amount")
    private String amount;

    @Exposed
    @Alias("timestamp")
    private String timestamp;

    @Exposed
    @Alias("tranid")
    private String tranId;

    @Exposed
    @Alias("ipay_id")
    private String ipayId;

    @Exposed
    @Alias("cust_id")
    private String custId;

    @Exposed
    @Alias("type")
    private String type;

    /**
     * This field has no setter or getter here, so code in this class never fills or reads it.
     */
    @Exposed
    @Alias("deduction")
    private String deduction;

    @Exposed
    @Alias("bene_name")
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

    /**
     * ipayId, optxnId and custId have setters but no getters, so their values are stored and never
     * read back through this class.
     */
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
