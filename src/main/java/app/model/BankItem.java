package app.model;

/**
 * A bank of the Eko bank list with its code, id and which transfer modes it supports.
 */
public class BankItem {
    private String bankName;
    private String bankCode;
    private String bankId;
    private String neftAvailability;
    private String impsAvailability;
    private String accountVerificationAvailable;

    public String getName() {
        return bankName;
    }

    public String getCode() {
        return bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    /**
     * The settlement form shows the chosen bank's code under its name.
     */
    public String getDetail() {
        return bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setNeftAvailability(String neftAvailability) {
        this.neftAvailability = neftAvailability;
    }

    public void setImpsAvailability(String impsAvailability) {
        this.impsAvailability = impsAvailability;
    }

    public void setAccountVerificationAvailable(String accountVerificationAvailable) {
        this.accountVerificationAvailable = accountVerificationAvailable;
    }
}
