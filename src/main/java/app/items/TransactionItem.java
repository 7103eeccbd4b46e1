package app.items;

/**
 * A settlement bank account as the payout list shows it: bank name, account number and IFSC.
 */
public class TransactionItem {
    private String id;
    private String bank;
    private String accountNo;
    private String ifsc;

    public String getId() {
        return id;
    }

    public String getName() {
        return bank;
    }

    public String getAmount() {
        return accountNo;
    }

    public String getDate() {
        return ifsc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
