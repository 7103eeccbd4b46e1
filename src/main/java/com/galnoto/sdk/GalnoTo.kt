package com.galnoto.sdk

import androidx.fragment.app.FragmentActivity
import com.galnoto.sdk.interfaces.TezPaymentCallback
import com.galnoto.sdk.models.PaymentData
import com.galnoto.sdk.ui.TezCheckoutBottomSheet

/**
 * Entry point: opens the checkout sheet for an order the host has already created.
 */
object GalnoTo {
    // The stand-in gateway's paths on the stand-in server (the one setting, ApiConfig.baseHost).
    private val BASE_URL = app.config2.ApiConfig.baseHost + "/api/galnoto/"

    @JvmStatic
    fun startPayment(activity: FragmentActivity, key: String, orderId: String, data: PaymentData, callback: TezPaymentCallback) {
        TezCheckoutBottomSheet(BASE_URL, key, orderId, data, callback)
            .show(activity.supportFragmentManager, "TezCheckoutBottomSheet")
    }
}
