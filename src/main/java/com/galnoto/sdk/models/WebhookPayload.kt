package com.galnoto.sdk.models

/**
 * Holds every field as text, amount included; utr, both mobile fields and both remarks may be
 * null.
 */
data class WebhookPayload(
    val status: String,
    val utr: String?,
    val order_id: String,
    val amount: String,
    val customer_mobile: String?,
    val method: String,
    val merchentMobile: String?,
    val remark1: String?,
    val remark2: String?
)
