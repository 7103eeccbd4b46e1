/*
 * Waits 1.8 seconds, closes the sheet, then reports success and UTR to the callback.
 */
package com.galnoto.sdk.ui

import kotlinx.coroutines.delay

internal suspend fun notifyPaymentSuccess(sheet: TezCheckoutBottomSheet, orderId: String, utr: String) {
    delay(1800)

    sheet.dismiss()
    sheet.callback.onPaymentSuccess(orderId, utr)
}
