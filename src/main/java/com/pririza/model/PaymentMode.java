/*
 * Pairs an id with a paymentmode label, both Strings that stay null until set, through two getter
 * and setter pairs.
 */
package com.pririza.model;

public class PaymentMode {
    private String id;
    private String paymentmode;

    public String getId() {
        return id;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
