package app.model;

/**
 * A saved beneficiary bank account; every field is null until set.
 */
public class BankAccount {
    private String id;
    private String accountName;
    private String accountNumber;
    private String ifsc;
    private String mobile;
    private String bankName;
    private String active;
    private String upiHandle;

    public String getBeneficiaryId() {
        return id;
    }

    public String getName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfscCode() {
        return ifsc;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * The list row's amount line shows the account's UPI handle.
     */
    public String getAmount() {
        return upiHandle;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setUpiHandle(String upiHandle) {
        this.upiHandle = upiHandle;
    }
}
