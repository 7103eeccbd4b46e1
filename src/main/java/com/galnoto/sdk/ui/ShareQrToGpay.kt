/*
 * Decodes a base64 QR image, writes it as a PNG in the app cache, and shares it to Google Pay
 * through a FileProvider content URI in an ACTION_SEND intent. Decoding and file writes run on the
 * caller's dispatcher; each UI outcome, including every error report, switches to
 * Dispatchers.Main. Older QR files are deleted first, so only the current order's image stays
 * cached.
 */
package com.galnoto.sdk.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareQrToGpay(sheet: TezCheckoutBottomSheet, qrBase64: String) {
    try {
        // Strips a data-URL prefix; without the marker the whole string is decoded.
        val base64Data = qrBase64.substringAfter("base64,")
        val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        // decodeByteArray returns null for bytes that are not an image.
        if (bitmap == null) {
            withContext(Dispatchers.Main) { reportQrDecodeFailure(sheet) }
            return
        }

        // Remove QR images left over from earlier shares
        sheet.requireContext().cacheDir.listFiles { file -> isQrCacheFile(file) }?.forEach { it.delete() }

        val file = File(sheet.requireContext().cacheDir, "tez_qr_${sheet.orderId}.png")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        val context = sheet.requireContext()
        // Must match a FileProvider authority declared for this package, or getUriForFile throws
        // IllegalArgumentException.
        val authority = "${context.packageName}.galnoto.fileprovider"
        val contentUri = FileProvider.getUriForFile(context, authority, file)

        context.grantUriPermission(
            "com.google.android.apps.nbu.paisa.user",
            contentUri,
            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        val shareIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(android.content.Intent.EXTRA_STREAM, contentUri)
            // ClipData carries the read grant along with the intent's flag.
            clipData = android.content.ClipData.newRawUri("QR Code", contentUri)

            // Target GPay
            setPackage("com.google.android.apps.nbu.paisa.user")

            addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        withContext(Dispatchers.Main) {
            launchGooglePay(sheet, shareIntent)
        }
    } catch (e: IllegalArgumentException) {
        withContext(Dispatchers.Main) { reportFileProviderError(sheet, e) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { reportGooglePayError(sheet, e) }
    }
}

private fun isQrCacheFile(file: File): Boolean = file.name.startsWith("tez_qr_") && file.name.endsWith(".png")
