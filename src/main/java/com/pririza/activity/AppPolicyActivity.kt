/*
 * Displays a web page in a WebView, with its title and address taken from intent extras and a
 * back-arrow toolbar. PolicyWebViewClient keeps each followed link inside the same WebView. It
 * shows a non-cancelable progress dialog when a load starts and dismisses it when the load
 * finishes.
 */
package com.pririza.activity

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import app.config2.ApiConfig
import app.dialog.DialogBuilder
import app.dialog.DialogType
import log.Logger2
import payment.AppHelper
import app.res2.ColorIds
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds

class AppPolicyActivity : AppCompatActivity() {
    lateinit var session: AppHelper
    var context: Context? = null
    var url: String? = null
    var pageTitle: String? = null
    lateinit var mWebview: WebView
    lateinit var pDialog: DialogBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityAppPolicy)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        AppHelper(this).applyWindowStyle(window, window.decorView)
        context = this
        session = AppHelper(applicationContext)
        // The dialog helper must exist before loadUrl, because the client calls showProgress as
        // soon as the first page starts.
        pDialog = DialogBuilder.getInstance(context!!)
        try {
            val extras = intent.extras
            if (extras != null) {
                pageTitle = extras.getString(ApiConfig.titleKey)
                // The page address comes from the type key extra, not a dedicated URL key. The
                // launching intent must supply it, since loadUrl below asserts it is non-null.
                url = extras.getString(ApiConfig.typeKey)
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.getInstance().error(ex)
        }
        val toolbar = findViewById<View>(ResourceIds.toolbar) as Toolbar
        toolbar.setTitle(pageTitle)
        toolbar.setNavigationIcon(DrawableIds.backArrow)
        toolbar.setNavigationOnClickListener { onBackClick(it) }
        mWebview = findViewById<View>(ResourceIds.webView) as WebView
        mWebview.setWebViewClient(PolicyWebViewClient())
        mWebview.settings.loadsImagesAutomatically = true
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        mWebview.loadUrl(url!!)
    }

    private fun dismissProgress() {
        pDialog.dismiss()
    }

    private fun showProgress() {
        // The progress dialog cannot be cancelled, so it stays up until onPageFinished dismisses
        // it.
        pDialog.createBuilder(DialogType.PROGRESS)
            .setColor(resources.getColor(ColorIds.progressColor)).setCancelable(false).show()
    }

    fun onBackClick(v: View) {
        finish()
    }

    inner class PolicyWebViewClient : WebViewClient() {

        /**
         * Loads the link in this same view and returns true, so the system does not hand the
         * navigation to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each page start, including redirects and followed links, shows the progress dialog
            // again.
            showProgress()
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            dismissProgress()
        }
    }

    companion object {
        val TAG = AppPolicyActivity::class.java.simpleName

        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
