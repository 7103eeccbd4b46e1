/*
 * Holds an order reply: a status flag, a message, a VIP flag and a result that may be null.
 */
package com.galnoto.sdk.models

data class OrderResponse(
    val status: Boolean,
    val message: String,
    val is_vip: Boolean,
    val result: OrderResult?
)
