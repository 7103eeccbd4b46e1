/*
 * Shows the contact and support screen: the customer care number, support hours, the WhatsApp
 * number, the email address, the postal address and the app version. onCreate fills the text views
 * from the session's stored values and starts a settings request. When the reply arrives with code
 * "SET", onResult reads the same session fields again and writes them to the views. onClick turns
 * taps into outside actions: a WhatsApp URL built from a template, or AppPolicyActivity opened
 * with a title and a web address as extras.
 */
package com.pririza.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.config2.ApiConfig
import app.dialog.DialogType
import app.network.SettingsRequest
import androidx.appcompat.app.AppCompatDelegate
import base.BaseActivity
import callback.ResponseListener
import com.pririza.R
import log.Logger2
import payment.AppHelper

class ContactDetailsActivity : BaseActivity(), View.OnClickListener, ResponseListener {

    /**
     * Set to this activity in onCreate, so the settings reply is delivered to onResult.
     */
    internal lateinit var requestListener: ResponseListener

    lateinit var CONTEXT: Context
    lateinit var session: AppHelper

    /**
     * These text views are looked up and filled twice: once in onCreate and again in onResult on
     * "SET".
     */
    lateinit var customer_care_no: TextView
    lateinit var support_hour: TextView
    lateinit var whatsapp_chat_time: TextView
    lateinit var whatsapp_chat: TextView
    lateinit var support_email: TextView
    lateinit var support_address: TextView
    lateinit var appversion: TextView

    /**
     * Sends only the format parameter, with no token. When offline it shows an alert and no
     * onResult follows.
     */
    fun fetchSettings() {
        try {
            val isInternetOn: Boolean = AppHelper.NetworkChecker.isNetworkAvailable(CONTEXT)
            if (isInternetOn) {
                val urlParams: MutableMap<String, String> = HashMap()
                urlParams[ApiConfig.formatKey] = ApiConfig.jsonKey
                val url: String = ApiConfig.SETTINGS_URL
                SettingsRequest.obtain(CONTEXT).fetchSettings(requestListener, url, urlParams)
            } else {
                session.showAlert(
                    CONTEXT,
                    DialogType.ALERT,
                    resources.getString(R.string.app_name),
                    getString(R.string.internet_error)
                )
            }
        } catch (e: Exception) {
            // Failures log the TAG, the exception and a logcat line, and are not rethrown.
            Logger2.getInstance().logDebug(TAG)
            Logger2.getInstance().logError(e)
            Log.e("Exception", " == $e")
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onResult(code: String, status: String) {

        try {
            when (code) {
                "SET" -> {

                    // The same session fields that onCreate showed are read again, so any values
                    // updated before this callback replace the first ones on screen.
                    customer_care_no = findViewById<View>(R.id.customerCareNo) as TextView
                    customer_care_no.text = session.customerCareNo
                    support_hour = findViewById<View>(R.id.supportHour) as TextView
                    // Each line is a label resource, a newline and session.supportTime, so the
                    // call and chat texts show the same time.
                    support_hour.text = resources.getString(R.string.call_support_hour) + "\n" + session.supportTime
                    whatsapp_chat_time = findViewById<View>(R.id.whatsappChatTime) as TextView
                    whatsapp_chat_time.text = resources.getString(R.string.chat_whatsapp_at) + "\n" + session.supportTime
                    whatsapp_chat = findViewById<View>(R.id.whatsappChat) as TextView
                    whatsapp_chat.text = session.whatsappnumber
                    support_email = findViewById<View>(R.id.supportEmail) as TextView
                    support_email.text = session.supportEmail
                    support_address = findViewById<View>(R.id.supportAddress) as TextView
                    support_address.text = session.supportAddress
                }
            }
        } catch (e: Exception) {
            Logger2.getInstance().logDebug(TAG)
            Logger2.getInstance().logError(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * Four view ids are matched below; a click from any other registered view passes through with
     * no action.
     */
    override fun onClick(v: View) {
        try {
            if (v.id == R.id.chatWhatsapp) {

                val url: String = ApiConfig.WHSAPP
                val number: String = session.whatsappnumber
                // Every literal "TEXT" in the template is replaced by the WhatsApp number: for
                // example, a template ending "phone=TEXT" with number "123" ends "phone=123".
                val formattedUrl = url.replace("TEXT", number)
                val websiteIntent = Intent(Intent.ACTION_VIEW, Uri.parse(formattedUrl))
                startActivity(websiteIntent)

            } else if (v.id == R.id.termCondition) {
                // The policy screens get a title under titleKey and a URL under typeKey, made of
                // baseHost plus a path; help passes baseHost alone.
                val intent = Intent(CONTEXT, AppPolicyActivity::class.java)
                intent.putExtra(ApiConfig.titleKey, CONTEXT.resources.getString(R.string.term_condition))
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/terms-conditions")
                // CONTEXT was set to this activity in onCreate, so this cast holds.
                val activity = CONTEXT as Activity
                activity.startActivity(intent)
            } else if (v.id == R.id.policy) {
                val intent = Intent(CONTEXT, AppPolicyActivity::class.java)
                intent.putExtra(ApiConfig.titleKey, CONTEXT.resources.getString(R.string.privacy_policy))
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/privacy-policy")
                val activity = CONTEXT as Activity
                activity.startActivity(intent)
            } else if (v.id == R.id.help) {
                val intent = Intent(CONTEXT, AppPolicyActivity::class.java)
                intent.putExtra(ApiConfig.titleKey, CONTEXT.resources.getString(R.string.help))
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost)
                val activity = CONTEXT as Activity
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            Logger2.getInstance().logDebug(TAG)
            Logger2.getInstance().logError(e)
            Log.e("Exception", " == $e")
        }

    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: the layout and session come before the views are looked up, and the
        // listener fields are set before fetchSettings runs.
        super.onCreate(savedInstanceState)


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_help)


        // Window setup uses a separate AppHelper on the activity, while session uses the
        // application context.
        AppHelper(this@ContactDetailsActivity).setupWindow(window, window.decorView)

        CONTEXT = this@ContactDetailsActivity
        requestListener = this@ContactDetailsActivity

        session = AppHelper(applicationContext)

        // Find the toolbar view inside the activity layout
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.contact_us)
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            this@ContactDetailsActivity.finish()
        }

        // The request is sent before the views are filled below, so the screen first shows the
        // stored session values and onResult refreshes them on "SET".
        fetchSettings()

        customer_care_no = findViewById<View>(R.id.customerCareNo) as TextView
        customer_care_no.text = session.customerCareNo
        support_hour = findViewById<View>(R.id.supportHour) as TextView
        support_hour.text = resources.getString(R.string.call_support_hour) + "\n" + session.supportTime
        whatsapp_chat_time = findViewById<View>(R.id.whatsappChatTime) as TextView
        whatsapp_chat_time.text = resources.getString(R.string.chat_whatsapp_at) + "\n" + session.supportTime
        whatsapp_chat = findViewById<View>(R.id.whatsappChat) as TextView
        whatsapp_chat.text = session.whatsappnumber
        support_email = findViewById<View>(R.id.supportEmail) as TextView
        support_email.text = session.supportEmail
        support_address = findViewById<View>(R.id.supportAddress) as TextView
        support_address.text = session.supportAddress

        appversion = findViewById<View>(R.id.appVersion) as TextView
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // The text is "App Version: " followed by versionName. If the lookup fails, the error
            // is logged and the view keeps its layout text.
            val version = "App Version: " + pInfo.versionName
            appversion.text = version
        } catch (e: Exception) {
            Logger2.getInstance().logDebug(TAG)
            Logger2.getInstance().logError(e)
            Log.e("Exception", " == $e")
        }

        // Every one of these views routes clicks to onClick, which acts only on the ids it
        // matches.
        findViewById<View>(R.id.customerCare).setOnClickListener(this)
        findViewById<View>(R.id.chatWhatsapp).setOnClickListener(this)
        findViewById<View>(R.id.callSupport).setOnClickListener(this)
        findViewById<View>(R.id.sendEmail).setOnClickListener(this)
        findViewById<View>(R.id.termCondition).setOnClickListener(this)
        findViewById<View>(R.id.policy).setOnClickListener(this)
        findViewById<View>(R.id.help).setOnClickListener(this)

    }

    /**
     * onResume and onRestart only call the superclass.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onRestart() {
        super.onRestart()
    }

    companion object {
        val TAG: String = ContactDetailsActivity::class.java.simpleName

        init {
            // Runs once when the companion object is initialized, enabling AppCompat to load
            // vector drawables from resources.
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
