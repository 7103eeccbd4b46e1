/*
 * Holds one transaction record as plain strings, each field tagged with the JSON key it has in the
 * server reply. TransactionFetcher fills every field through the setters from a parsed JSONObject.
 * TransactionAdapter reads the status, amounts, card, bank, mobile, reference, time, decline
 * reason and URLs through the getters to build a list row. No field is typed or checked, so
 * amounts, status codes and times all stay as text.
 */
package app.transactions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is only the default constructor, so a new instance has every field null until its setter
 * is called.
 */
public class Transaction {

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("FirstName")
    private String firstName;

    @Expose
    @SerializedName("MiddleName")
    private String middleName;

    @Expose
    @SerializedName("LastName")
    private String lastName;

    @Expose
    @SerializedName("outletname")
    private String outletName;

    @Expose
    @SerializedName("id")
    private String transactionId;

    /**
     * Kept as the server's text, so the adapter's search matches digits as substrings; for
     * example, the query "50" matches an amount of "1500".
     */
    @Expose
    @SerializedName("amt")
    private String amount;

    @Expose
    @SerializedName("settledamt")
    private String settledAmount;

    /**
     * A numeric code kept as text. The adapter colours a row by "1", "0" or "2" and uses black for
     * anything else; the text it shows comes from status.
     */
    @Expose
    @SerializedName("ogstatus")
    private String ogStatus;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("pgrefno")
    private String pgRefNo;

    @Expose
    @SerializedName("aeps_matm_bank")
    private String matmBank;

    /**
     * The adapter labels this value as an Aadhaar number or a card number depending on its
     * transaction mode; the value itself does not say which.
     */
    @Expose
    @SerializedName("aeps_aadhaar_matm_card")
    private String matmCardNumber;

    @Expose
    @SerializedName("aeps_matm_type")
    private String matmType;

    @Expose
    @SerializedName("aeps_matm_mobile")
    private String matmMobile;

    /**
     * The adapter expects the form yyyy-MM-dd'T'HH:mm:ss, reformats it for display and shows the
     * raw text if parsing fails.
     */
    @Expose
    @SerializedName("ist")
    private String istTime;

    @Expose
    @SerializedName("comm")
    private String commission;

    @Expose
    @SerializedName("pgmode")
    private String pgMode;

    @Expose
    @SerializedName("pgname")
    private String pgName;

    /**
     * This is separate from username: it is filled from the key "uname", while username comes from
     * "username".
     */
    @Expose
    @SerializedName("uname")
    private String userName;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("declinereason")
    private String declineReason;

    @Expose
    @SerializedName("printurl")
    private String printUrl;

    @Expose
    @SerializedName("pdfurl")
    private String pdfUrl;

    // Setters

    public void setUsername(String username) {
        // Setters store the value as given, with no trimming or null check. The adapter calls
        // equals on several of these values, so a stored null would stop that row's binding
        // partway through.
        this.username = username;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSettledAmount(String settledAmount) {
        this.settledAmount = settledAmount;
    }

    public void setOgStatus(String ogStatus) {
        this.ogStatus = ogStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPgRefNo(String pgRefNo) {
        this.pgRefNo = pgRefNo;
    }

    public void setMatmBank(String matmBank) {
        this.matmBank = matmBank;
    }

    public void setMatmCardNumber(String matmCardNumber) {
        this.matmCardNumber = matmCardNumber;
    }

    public void setMatmType(String matmType) {
        this.matmType = matmType;
    }

    public void setMatmMobile(String matmMobile) {
        this.matmMobile = matmMobile;
    }

    public void setIstTime(String istTime) {
        this.istTime = istTime;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDeclineReason(String declineReason) {
        this.declineReason = declineReason;
    }

    public void setPrintUrl(String printUrl) {
        this.printUrl = printUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    // Getters

    public String getOutletName() {
        // Each getter here serves a read in TransactionAdapter and returns the stored reference,
        // or null if its setter was never called.
        return this.outletName;
    }

    public String getDeclineReason() {
        return this.declineReason;
    }

    public String getPrintUrl() {
        return this.printUrl;
    }

    public String getPdfUrl() {
        return this.pdfUrl;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getSettledAmount() {
        return this.settledAmount;
    }

    public String getStatus() {
        return this.status;
    }

    public String getOgStatus() {
        return this.ogStatus;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getPgRefNo() {
        return this.pgRefNo;
    }

    public String getMatmBank() {
        return this.matmBank;
    }

    public String getMatmCardNumber() {
        return this.matmCardNumber;
    }

    public String getMatmType() {
        return this.matmType;
    }

    public String getMatmMobile() {
        return this.matmMobile;
    }

    public String getIstTime() {
        return this.istTime;
    }
}
