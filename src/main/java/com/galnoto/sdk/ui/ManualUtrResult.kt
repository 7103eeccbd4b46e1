/*
 * Applies a manual UTR submit result: success starts checking and polling; failure re-enables the
 * form and shows the message.
 */
package com.galnoto.sdk.ui

internal fun handleManualUtrResult(sheet: TezCheckoutBottomSheet, success: Boolean, message: String) {
    if (!sheet.isAdded) return

    if (success) {
        sheet.showCheckingState()
        sheet.startPolling()
        return
    }

    sheet.manualUtrInput.isEnabled = true
    sheet.btnManualUtrSubmit.isEnabled = true
    sheet.btnManualUtrSubmit.text = "Submit"
    // Blank messages get a default text.
    sheet.showUtrMessage(message.ifBlank { "Failed to submit UTR. Please try again." }, isError = true)
}
