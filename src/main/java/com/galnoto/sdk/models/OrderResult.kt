/*
 * Carries an order's method, id and payment URL, plus payment data that may be null.
 */
package com.galnoto.sdk.models

data class OrderResult(
    val method: String,
    val orderId: String,
    val payment_url: String,
    val data: PaymentData?
)
