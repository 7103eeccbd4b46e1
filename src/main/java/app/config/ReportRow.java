package app.config;

/**
 * One UPI-ATM report row as the server lists it; statusCode is 1 success, 2 failed, 0 pending.
 */
public class ReportRow {
    public final String orderId;
    public final String timestamp;
    public final double amount;
    public final String status;
    public final int statusCode;
    public final String statusText;
    public final String product;
    public final String operatorRef;
    public final String payerVpa;
    public final String payerMobile;
    public final String payerBank;
    public final String payerAccount;
    public final String receiptUrl;

    public ReportRow(String orderId, String timestamp, double amount, String status, int statusCode, String statusText, String product, String operatorRef, String payerVpa, String payerMobile, String payerBank, String payerAccount, String receiptUrl) {
        this.orderId = orderId;
        this.timestamp = timestamp;
        this.amount = amount;
        this.status = status;
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.product = product;
        this.operatorRef = operatorRef;
        this.payerVpa = payerVpa;
        this.payerMobile = payerMobile;
        this.payerBank = payerBank;
        this.payerAccount = payerAccount;
        this.receiptUrl = receiptUrl;
    }

    public String getTransactionId() {
        return orderId;
    }
}
