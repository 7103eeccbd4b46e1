/*
 * Cancels the sheet's order through SettingsClient, then passes whether cancelling succeeded to
 * handleCancelResult.
 */
package com.galnoto.sdk.ui

import com.galnoto.sdk.network.SettingsClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cancelOrderAndRefresh(sheet: TezCheckoutBottomSheet) {
        val ok = SettingsClient.cancelOrder(sheet.baseUrl, sheet.userToken, sheet.orderId)
        // Switches to Main because handleCancelResult updates the sheet's views.
        withContext(Dispatchers.Main) {
            handleCancelResult(sheet, ok)
        }
    }
