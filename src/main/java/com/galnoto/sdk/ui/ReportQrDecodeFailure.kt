/*
 * Toasts a fixed message when a QR image fails to decode.
 */
package com.galnoto.sdk.ui

internal fun reportQrDecodeFailure(sheet: TezCheckoutBottomSheet) {
            sheet.toast("Failed to decode QR image")
        }
