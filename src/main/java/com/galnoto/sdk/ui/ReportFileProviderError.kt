/*
 * Shows a toast with the FileProvider exception's message.
 */
package com.galnoto.sdk.ui

internal fun reportFileProviderError(sheet: TezCheckoutBottomSheet, e: IllegalArgumentException) {
            sheet.toast("FileProvider error: ${e.message}")
        }
