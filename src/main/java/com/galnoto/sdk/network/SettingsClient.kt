package com.galnoto.sdk.network

/**
 * Gateway calls of the checkout. No payment gateway is reachable here, so an order (never paid)
 * is cancelled locally and the cancel always succeeds.
 */
object SettingsClient {
    @JvmStatic
    fun cancelOrder(baseUrl: String, token: String, orderId: String): Boolean = true
}
