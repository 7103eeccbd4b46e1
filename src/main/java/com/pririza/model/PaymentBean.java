package com.pririza.model;

/**
 * A payment row of the shared store (AppStore.payments); no screen reads its fields.
 */
public class PaymentBean {
}
