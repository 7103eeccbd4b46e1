package app.model;

/**
 * One payout history row: account, IFSC, amount, own cost, status, RRN and time.
 */
public class TransactionRecord {
    private String accountName;
    private String accountNumber;
    private String ifsc;
    private String amount;
    private String yourCost;
    private String status;
    private String rrn;
    private String timestamp;

    public String getName() {
        return accountName;
    }

    public String getPhone() {
        return accountNumber;
    }

    public String getDetail() {
        return ifsc;
    }

    public String getAmount() {
        return amount;
    }

    public String getHiddenAmount() {
        return yourCost;
    }

    public String getStatus() {
        return status;
    }

    public String getReference() {
        return rrn;
    }

    public String getDate() {
        return timestamp;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setYourCost(String yourCost) {
        this.yourCost = yourCost;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
