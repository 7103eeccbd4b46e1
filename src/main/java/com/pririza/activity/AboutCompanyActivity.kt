/*
 * Shows an about page. The toolbar's back arrow finishes the activity, and a text view shows the
 * app version. A WebView loads the page from the configured host. The inner WebViewClient calls
 * the activity's own dialog methods, so a blocking progress dialog is shown while each page loads
 * and is dismissed when the page finishes.
 */
package com.pririza.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import app.config2.ApiConfig
import app.dialog.DialogBuilder
import app.dialog.DialogType
import payment.AppHelper
import app.res2.ColorIds
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds
import resource.StringIds

class AboutCompanyActivity : AppCompatActivity() {

    lateinit var context: Context
    lateinit var versionView: TextView
    lateinit var dialog: DialogBuilder
    lateinit var statusBarHelper: AppHelper

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard closed when the screen opens, since the page has no input of its
        // own.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(LayoutIds.about_us)
        AppHelper(this).applyStatusBar(window, window.decorView)
        context = this@AboutCompanyActivity
        statusBarHelper = AppHelper(applicationContext)
        dialog = DialogBuilder.getInstance(this)
        val toolbar = findViewById<View>(ResourceIds.toolbar) as Toolbar
        toolbar.setTitle(getString(StringIds.about_us))
        toolbar.setNavigationIcon(DrawableIds.left_arrow)
        toolbar.setNavigationOnClickListener { finish() }
        // If the package lookup or any view cast throws, the error is only logged and the rest of
        // the block is skipped, so the page is then never loaded.
        try {
            versionView = findViewById<View>(ResourceIds.versionView) as TextView
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // The text is the prefix, a single space, then versionName; for a versionName of "2.1"
            // it reads "<prefix> 2.1".
            versionView.setText(ApiConfig.versionPrefix + " " + pInfo.versionName)
            val webView = findViewById<View>(ResourceIds.about_us_view) as WebView
            webView.webViewClient = ProgressWebViewClient()
            webView.settings.loadsImagesAutomatically = true
            webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            // The path is added with no separator, so baseHost must not end in a slash.
            val url = ApiConfig.baseHost + "/about-us"
            webView.loadUrl(url)
        } catch (exp: java.lang.Exception) {
            Log.e("Exception", " == $exp")
        }
    }

    /**
     * It is an inner class so it can reach the activity's showProgressDialog and dismissDialog.
     */
    inner class ProgressWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showProgressDialog()
        }

        // Keeps every navigation inside this WebView
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            // Returning true stops the WebView from handling the URL itself. The loadUrl call
            // above starts a new load, so onPageStarted shows the dialog again.
            return true
        }

        override fun onPageFinished(webview: WebView, url: String) {
            super.onPageFinished(webview, url)
            dismissDialog()
        }
    }

    /**
     * The dialog cannot be cancelled, so only onPageFinished removes it.
     */
    private fun showProgressDialog() {
        dialog.createBuilder(DialogType.PROGRESS)
            .setProgressColor(resources.getColor(ColorIds.colorPrimary))
            .setCancelable(false)
            .show()
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }

    companion object {
        val CLASS_NAME = AboutCompanyActivity::class.java.simpleName

        /**
         * This runs once, when the class is first initialized, which comes before any onCreate.
         */
        init {
            // Allows vector drawables to be loaded from resources on older platforms
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
