package com.galnoto.sdk.ui

internal fun handleCancelResult(sheet: TezCheckoutBottomSheet, ok: Boolean) {
        // The sheet may have been detached while the cancel request ran, so its views and callback
        // are not touched then.
        if (!sheet.isAdded) return
        if (ok) {
            // A confirmed cancel is reported to the callback as a failed payment.
            sheet.callback.onPaymentFailed(sheet.orderId, "User cancelled")
            sheet.dismiss()
        } else {
            // Cancel failed: re-enable the button and keep polling for a final status.
            sheet.btnCancel.isEnabled = true
            sheet.btnCancel.text = "Close"
            sheet.showCheckingState()
            sheet.startPolling()
        }
    }
