/*
 * Gson model of one money-transfer record, with each private String field bound to a lower-case
 * JSON key. Every value, including amount, timestamp and status, is held as text, so the code that
 * reads it applies any numeric, date or status meaning. Every field has a setter. beneName,
 * groupId, source, opCode and ipayId have no getter, so outside code reaches them only by
 * reflection such as Gson's.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DmtTransaction {
    @Expose
    @SerializedName("uniquetxnid")
    private String uniqueTxnId;

    @Expose
    @SerializedName("groupid")
    private String groupId;

    @Expose
    @SerializedName("dmttxnid")
    private String dmtTxnId;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("opcode")
    private String opCode;

    /**
     * This key uses an underscore, like cust_id and ipay_id, while most keys here run words
     * together. Each key must match the payload exactly.
     */
    @Expose
    @SerializedName("bene_name")
    private String beneName;

    @Expose
    @SerializedName("cust_id")
    private String custId;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("ipay_id")
    private String ipayId;

    @Expose
    @SerializedName("tranid")
    private String tranId;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * The amount is held as a string, and a JSON number is read into its text form. Parse it
     * before comparing or summing.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("optxn")
    private String opTxn;

    @Expose
    @SerializedName("bank")
    private String bank;

    @Expose
    @SerializedName("ifsc")
    private String ifsc;

    @Expose
    @SerializedName("acno")
    private String acno;

    /**
     * Refund permission is text, not boolean, so compare the exact value the server sends.
     */
    @Expose
    @SerializedName("allowrefund")
    private String allowRefund;

    /**
     * Gson calls this when it creates a record, and fields it does not find remain null.
     */
    public DmtTransaction() {
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueTxnId(String uniqueTxnId) {
        this.uniqueTxnId = uniqueTxnId;
    }

    public String getAcno() {
        return acno;
    }

    public String getAllowRefund() {
        return allowRefund;
    }

    public String getAmount() {
        return amount;
    }

    public String getBank() {
        return bank;
    }

    public String getCustId() {
        return custId;
    }

    public String getDmtTxnId() {
        return dmtTxnId;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getOpTxn() {
        return opTxn;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTranId() {
        return tranId;
    }

    public String getType() {
        return type;
    }

    public String getUniqueTxnId() {
        return uniqueTxnId;
    }

    public void setAcno(String acno) {
        this.acno = acno;
    }

    public void setAllowRefund(String allowRefund) {
        this.allowRefund = allowRefund;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBeneName(String beneName) {
        this.beneName = beneName;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setDmtTxnId(String dmtTxnId) {
        this.dmtTxnId = dmtTxnId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setIpayId(String ipayId) {
        this.ipayId = ipayId;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setOpTxn(String opTxn) {
        this.opTxn = opTxn;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
