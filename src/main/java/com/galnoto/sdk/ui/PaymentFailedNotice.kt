/*
 * After a two-second pause, closes the sheet, then reports failure to the callback.
 */
package com.galnoto.sdk.ui

import kotlinx.coroutines.delay

internal suspend fun notifyPaymentFailed(sheet: TezCheckoutBottomSheet, orderId: String, reason: String) {
    delay(2000)

    sheet.dismiss()
    sheet.callback.onPaymentFailed(orderId, reason)
}
