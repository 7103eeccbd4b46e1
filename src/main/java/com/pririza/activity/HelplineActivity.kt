/*
 * Shows a helpline screen with twelve buttons, each of which opens a fixed phone-number URI
 * through an implicit intent. onCreate inflates the layout, sets up the window through AppHelper,
 * makes the toolbar arrow finish the screen, and registers the activity itself as the click
 * listener for every button. onClick then maps the clicked view's id to one tel: number and starts
 * an ACTION_VIEW intent through the context field, so that field must be assigned in onCreate
 * before any tap. A failure while starting the intent is caught and reported to Logger2 and logcat
 * instead of ending the activity.
 */
package com.pririza.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatDelegate
import base.BaseActivity
import com.pririza.R
import log.Logger2
import payment.AppHelper

class HelplineActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the activity itself, assigned in onCreate; being lateinit, any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var insetsHelper: AppHelper
    companion object {
        /**
         * Simple class name, passed to Logger2 when a click fails to start its intent.
         */
        private val TAG = HelplineActivity::class.java.simpleName

        /**
         * Runs once per process when the companion is first loaded, so vector drawable support is
         * on before any instance inflates its layout.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_helpline)
        // Runs after setContentView, so the decor view it receives already contains the inflated
        // layout.
        AppHelper(this).setupWindow(window, window.decorView)
        context = this
        insetsHelper = AppHelper(applicationContext)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.home_lbl_helpline)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // The back arrow only finishes this activity, returning to whatever is below it on the
        // back stack.
        toolbar.setNavigationOnClickListener { view -> finish() }

        // All twelve buttons share one listener and onClick tells them apart by view id, so adding
        // a button needs both a registration here and a matching branch there.
        findViewById<View>(R.id.policeCall).setOnClickListener(this)
        findViewById<View>(R.id.fireCall).setOnClickListener(this)
        findViewById<View>(R.id.ambulanceCall).setOnClickListener(this)
        findViewById<View>(R.id.helplineCall).setOnClickListener(this)
        findViewById<View>(R.id.helpCall).setOnClickListener(this)
        findViewById<View>(R.id.helpCall1).setOnClickListener(this)
        findViewById<View>(R.id.ttsCall).setOnClickListener(this)
        findViewById<View>(R.id.ttsCall1).setOnClickListener(this)
        findViewById<View>(R.id.officerCall).setOnClickListener(this)
        findViewById<View>(R.id.officerCall1).setOnClickListener(this)
        findViewById<View>(R.id.passportCall).setOnClickListener(this)
        findViewById<View>(R.id.passportCall1).setOnClickListener(this)
    }

    /**
     * Compares the view id against each branch in order and acts on the first match only; an id
     * with no branch does nothing. For example, a tap on fireCall fails the policeCall test, then
     * builds an intent for tel:18605006500 and starts it.
     */
    override fun onClick(v: View) {
        try {
            if (v.id == R.id.policeCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                // With the tel: scheme and ACTION_VIEW, the system resolves the intent to an app
                // that handles phone-number URIs.
                intent.data = Uri.parse("tel:12150")
                // Assigning flags replaces any earlier flags, so the handling app is started in a
                // new task with this single flag set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.fireCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18605006500")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.ambulanceCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18002009001")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.helplineCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:08030332249")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.helpCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18602583474")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.helpCall1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18002583474")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.ttsCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18001370444")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.ttsCall1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:09115691156")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.officerCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18001037575")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.officerCall1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:08213940757")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.passportCall) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18002086633")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else if (v.id == R.id.passportCall1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("tel:18601206633")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }
}
