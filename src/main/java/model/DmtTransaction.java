package model;

import ud.a_2;
import ud.c_2;

/**
 * Money-transfer record mapped from JSON keys. The amount and timestamp stay as text exactly as
 * received, so callers must parse them.
 */
public class DmtTransaction {
    @a_2
    @c_2("uniquetxnid")
    private String uniqueTxnId;

    @a_2
    @c_2("groupid")
    private String groupId;

    @a_2
    @c_2("dmttxnid")
    private String dmtTxnId;

    @a_2
    @c_2("source")
    private String source;

    @a_2
    @c_2("opcode")
    private String opCode;

    /**
     * Has a setter but no getter, as do groupId, source, opCode and ipayId.
     */
    @a_2
    @c_2("bene_name")
    private String beneName;

    @a_2
    @c_2("cust_id")
    private String custId;

    @a_2
    @c_2("type")
    private String type;

    @a_2
    @c_2("ipay_id")
    private String ipayId;

    @a_2
    @c_2("tranid")
    private String tranId;

    @a_2
    @c_2("timestamp")
    private String timestamp;

    /**
     * Amount is kept as a string. Any arithmetic on it needs explicit parsing and a check for null
     * or badly formed input.
     */
    @a_2
    @c_2("amount")
    private String amount;

    @a_2
    @c_2("status")
    private String status;

    @a_2
    @c_2("optxn")
    private String opTxn;

    @a_2
    @c_2("bank")
    private String bank;

    @a_2
    @c_2("ifsc")
    private String ifsc;

    @a_2
    @c_2("acno")
    private String acno;

    @a_2
    @c_2("allowrefund")
    private String allowRefund;

    /**
     * No-arg constructor, kept for reflective deserialisation.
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
