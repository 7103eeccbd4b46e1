/*
 * Holds a set of payment link strings, a QR image string and an amount, each defaulting to an
 * empty string.
 */
package com.galnoto.sdk.models

/**
 * Serializable allows Java object serialization, and every field is a String.
 */
data class PaymentData(
    val intPermit: String = "",
    val bhim_link: String = "",
    val phonepe_link: String = "",
    val paytm_link: String = "",
    val gpay_link: String = "",
    val amazonpay_link: String = "",
    val cred_link: String = "",
    val qr_image: String = "",
    val amount: String = ""
) : java.io.Serializable
