/*
 * Holds six strings for a consent dialog as a plain mutable bean: the dialog title, header,
 * instructions title and body, agreement text and button text. Each field has a getter and a
 * setter, and the class has no logic or validation.
 */
package com.pririza.upiatm.model;

public class ConsentDialogModel {
    private String dialogTitle;
    private String consentHeader;
    private String instructionsTitle;
    private String instructionsBody;
    private String agreementText;
    private String buttonText;

    /**
     * This no-argument constructor leaves every field null, so each getter returns null until its
     * setter has been called.
     */
    public ConsentDialogModel() {
    }

    /**
     * Arguments are taken in the same order the fields are declared, and each is stored as given,
     * null included, with no checks.
     */
    public ConsentDialogModel(String dialogTitle, String consentHeader, 
                            String instructionsTitle, String instructionsBody,
                            String agreementText, String buttonText) {
        this.dialogTitle = dialogTitle;
        this.consentHeader = consentHeader;
        this.instructionsTitle = instructionsTitle;
        this.instructionsBody = instructionsBody;
        this.agreementText = agreementText;
        this.buttonText = buttonText;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getConsentHeader() {
        return consentHeader;
    }

    public void setConsentHeader(String consentHeader) {
        this.consentHeader = consentHeader;
    }

    public String getInstructionsTitle() {
        return instructionsTitle;
    }

    public void setInstructionsTitle(String instructionsTitle) {
        this.instructionsTitle = instructionsTitle;
    }

    public String getInstructionsBody() {
        return instructionsBody;
    }

    public void setInstructionsBody(String instructionsBody) {
        this.instructionsBody = instructionsBody;
    }

    public String getAgreementText() {
        return agreementText;
    }

    public void setAgreementText(String agreementText) {
        this.agreementText = agreementText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
