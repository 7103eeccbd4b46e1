/*
 * Starts the given intent from the sheet, showing a toast instead when no activity can handle it.
 */
package com.galnoto.sdk.ui

import android.content.ActivityNotFoundException
import android.content.Intent

internal fun launchGooglePay(sheet: TezCheckoutBottomSheet, intent: Intent) {
            try {
                sheet.startActivity(intent)
                // Reached only if startActivity did not throw.
                sheet.paymentLaunched = true
            } catch (e: ActivityNotFoundException) {
                sheet.toast("Google Pay not installed")
            }
        }
