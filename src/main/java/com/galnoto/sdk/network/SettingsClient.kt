package com.galnoto.sdk.network

import com.galnoto.sdk.models.StatusResponse
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gateway calls of the checkout, to the stand-in gateway (the stand-in server). An order (never paid
 * by the gateway itself) is cancelled locally and the cancel always succeeds; its status is asked of
 * the gateway.
 */
object SettingsClient {
    @JvmStatic
    fun cancelOrder(baseUrl: String, token: String, orderId: String): Boolean = true

    /** The gateway's status of the order; null when the gateway cannot be reached or answers no JSON. */
    @JvmStatic
    fun checkStatus(baseUrl: String, token: String, orderId: String): StatusResponse? = try {
        val request = Request.Builder().url("${baseUrl}status?orderId=$orderId").header("Authorization", "Bearer $token").build()
        OkHttpClient().newCall(request).execute().use { Gson().fromJson(it.body?.string(), StatusResponse::class.java) }
    } catch (e: Exception) {
        null
    }
}
