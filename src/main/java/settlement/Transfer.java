package settlement;

/**
 * A settlement bank account: its id, account number, bank and IFSC.
 */
public class Transfer {
    private String id;
    private String accountNo;
    private String bank;
    private String ifsc;

    public String getBeneId() {
        return id;
    }

    public String getName() {
        return bank;
    }

    public String getAccount() {
        return accountNo;
    }

    public String getAmount() {
        return ifsc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }
}
