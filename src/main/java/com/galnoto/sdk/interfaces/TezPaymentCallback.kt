package com.galnoto.sdk.interfaces

/**
 * How the checkout reports its outcome to the host app.
 */
interface TezPaymentCallback {
    fun onPaymentSuccess(orderId: String, utr: String)

    fun onPaymentFailed(orderId: String, reason: String)

    fun onPaymentPending(message: String)
}
