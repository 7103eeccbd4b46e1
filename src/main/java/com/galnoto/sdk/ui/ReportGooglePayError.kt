/*
 * Toasts that Google Pay failed to open, appending the exception message.
 */
package com.galnoto.sdk.ui

internal fun reportGooglePayError(sheet: TezCheckoutBottomSheet, e: Exception) {
            sheet.toast("Could not open Google Pay: ${e.message}")
        }
