package com.galnoto.sdk

import androidx.fragment.app.FragmentActivity
import com.galnoto.sdk.interfaces.TezPaymentCallback
import com.galnoto.sdk.models.PaymentData
import com.galnoto.sdk.ui.TezCheckoutBottomSheet

/**
 * Entry point: opens the checkout sheet for an order the host has already created.
 */
object GalnoTo {
    private const val BASE_URL = "https://gateway.example/"

    @JvmStatic
    fun startPayment(activity: FragmentActivity, key: String, orderId: String, data: PaymentData, callback: TezPaymentCallback) {
        TezCheckoutBottomSheet(BASE_URL, key, orderId, data, callback)
            .show(activity.supportFragmentManager, "TezCheckoutBottomSheet")
    }
}
