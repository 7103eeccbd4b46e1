/*
 * Downloads an image, decodes it and shows it in an ImageView; two fixed URLs also fill the
 * sheet's shared bitmap caches.
 */
package com.galnoto.sdk.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun loadImageInto(url: String, iv: ImageView) {
    try {
        // execute() blocks, so the caller must run this off the main thread.
        val resp = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
        resp.body?.bytes()?.let { bytes ->
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            // decodeByteArray returns null for undecodable bytes, and such images are dropped.
            if (bmp != null) {
                if (url == "https://gateway.example/logo.png") TezCheckoutBottomSheet.cachedLogo = bmp
                else if (url == "https://gateway.example/common/img/logoshild.png") TezCheckoutBottomSheet.cachedShield = bmp
                // setImageBitmap must run on the main thread.
                withContext(Dispatchers.Main) { iv.setImageBitmap(bmp) }
            }
        }
    } catch (e: Exception) {}
}
