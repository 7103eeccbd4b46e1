/*
 * Wraps a settings reply: a status flag, a message, a VIP flag and CheckoutSettings that may be
 * null.
 */
package com.galnoto.sdk.models

data class SettingsResponse(
    val status: Boolean,
    val message: String,
    val is_vip: Boolean,
    val settings: CheckoutSettings?
)
