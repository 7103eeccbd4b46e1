/*
 * Settings screen offering clear data, voice notification settings and a hidden log viewer.
 * onClick dispatches on the tapped view's id. Clearing data asks for confirmation, wipes app data
 * through AppController, then an ExitTimerTask ticking every second ends the process about 15
 * seconds later. The log entry stays hidden until a developer-mode session taps the developer view
 * as many times as the hour captured when the activity was created. The toolbar arrow and the
 * system back press both open MainGateActivity and finish this screen.
 */
package com.pririza.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.pririza.network.AppController
import app.dialog.DialogBuilder
import app.dialog.DialogType
import dialogcallback.DialogCallback
import log.Logger2
import payment.AppHelper
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.res2.ResourceIds2
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

class AppSettingActivity : AppCompatActivity(), View.OnClickListener {

    private var progressDialog: DialogBuilder? = null
    lateinit var session: AppHelper
    lateinit var context: Context
    /**
     * Tick counter advanced once per second by ExitTimerTask; reaching 15 triggers the exit.
     */
    var countdown = 0
    var tapCount = 0
    var calendar = Calendar.getInstance()
    /**
     * Hour of day from 0 to 23, fixed when the activity object is constructed. It serves as the
     * tap target for revealing the log entry.
     */
    var initialHour = calendar.get(Calendar.HOUR_OF_DAY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityAppSetting)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        AppHelper(this).applyWindowStyle(window, window.decorView)
        context = this
        session = AppHelper(context)
        val toolbar = findViewById<View>(ResourceIds.toolbar) as Toolbar
        toolbar.title = getString(ResourceIds2.appSetting)
        toolbar.setNavigationIcon(DrawableIds.backArrow)
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        //set on click listnere
        findViewById<View>(ResourceIds.clearData).setOnClickListener(this)
        findViewById<View>(ResourceIds.showLog).setOnClickListener(this)
        findViewById<View>(ResourceIds.showLog).visibility = View.GONE


        findViewById<View>(ResourceIds.voiceNotification).setOnClickListener(this)
        // The voice notification entry is shown only when the session reports voice as enabled.
        if (session.isVoiceEnabled)
            findViewById<View>(ResourceIds.voiceNotification).visibility = View.VISIBLE
        else
            findViewById<View>(ResourceIds.voiceNotification).visibility = View.GONE

        findViewById<View>(ResourceIds.developerTap).setOnClickListener(this)

        // Registered with this activity as lifecycle owner, so the back handler is tied to the
        // activity's lifecycle.
        registerBackCallback {
            this@AppSettingActivity.startActivity(Intent(this@AppSettingActivity, MainGateActivity::class.java))
            (context as Activity).finish()
        }
    }

    override fun onClick(v: View) {
        try {
            if (v.id === ResourceIds.clearData) {

                DialogBuilder.getInstance(this)
                    .createBuilder(DialogType.STANDARD)
                    .setTitle(getString(ResourceIds2.clearDataTitle))
                    .setMessage(getString(ResourceIds2.clearDataMessage))
                    .setIcon(DrawableIds.clearDataIcon)
                    .setCancelable(false)
                    .setCallback(object : DialogCallback() {
                        override fun onNegativeClick(dialog: Dialog) {
                            super.onNegativeClick(dialog)
                        }

                        override fun onPositiveClick(dialog: Dialog) {
                            super.onPositiveClick(dialog)
                            showProgress()
                            // After the data is cleared, a timer starts with no delay and a 1000
                            // ms period. Its task drives the countdown on the UI thread.
                            AppController.getInstance().clearAppData()
                            val timer = Timer()
                            timer.schedule(ExitTimerTask(this@AppSettingActivity, timer), 0, 1000)
                        }
                    })
            } else if (v.id === ResourceIds.showLog) {
                val intent = Intent(context, LogShowActivity::class.java)
                (context as Activity).startActivity(intent)
            } else if (v.id === ResourceIds.voiceNotification) {
                val intent = Intent(context, VoiceNotificationSet::class.java)
                (context as Activity).startActivity(intent)
            } else if (v.id === ResourceIds.developerTap) {
                if (session.isDeveloperMode) {
                    // Example: opened at 9:xx, initialHour is 9, so the ninth tap shows "Tap : 9"
                    // and reveals the log entry. After that the count stays at 9. If initialHour
                    // is 0, the first tap reveals it with no toast.
                    if (tapCount != initialHour) {
                        tapCount++
                        Toast.makeText(context, "Tap : $tapCount", Toast.LENGTH_SHORT).show()
                    }
                    if (tapCount == initialHour) {
                        if (session.isDeveloperMode) {
                            findViewById<View>(ResourceIds.showLog).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(ResourceIds.showLog).visibility = View.GONE
                        }
                    }
                }
            }
        } catch (ex: Exception) {

            Logger2.getInstance().debug(TAG)
            Logger2.getInstance().error(ex)
            Log.e("Exception", " == $ex")

        }
    }

    fun onNavigationClick(v: View?) {
        startActivity(
            Intent(
                context,
                MainGateActivity::class.java
            )
        )
        (context as Activity).finish()
    }

    private fun showProgress() {
        // The dialog is kept in a field so hideProgress can dismiss it when the countdown ends.
        progressDialog =
            session.createDialog(context, DialogType.PROGRESS, 0, false)
    }

    private fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

    fun registerBackCallback(callback: Runnable) {
        try {
            onBackPressedDispatcher.addCallback(
                this,
                BackPressCallback(callback)
            )
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")

        }
    }

    /**
     * Created enabled, so it intercepts every back press while the activity's lifecycle is active.
     */
    class BackPressCallback(i_callback: Runnable) : OnBackPressedCallback(true) {
        val callback: Runnable = i_callback

        override fun handleOnBackPressed() {
            callback.run()
        }
    }

    class ExitTimerTask(i_activity: AppSettingActivity, i_timer: Timer) : TimerTask() {
        val activity: AppSettingActivity = i_activity
        val timer: Timer = i_timer

        override fun run() {
            // TimerTask.run executes on the timer's background thread, so each tick is posted to
            // the UI thread, where the dialog and activity are touched.
            activity.runOnUiThread(tick(activity, timer))
        }

        companion object {
            // Counts up to 15 ticks, then closes the app
            private fun tick(activity: AppSettingActivity, timer: Timer): Runnable {
                return Runnable {
                    // Trace: the tick at 0 s moves countdown from 0 to 1, and by 14 s it reaches
                    // 15. The tick at 15 s cancels the timer, hides the dialog, finishes the
                    // activity and exits.
                    if (activity.countdown != 15) {
                        activity.countdown++
                    } else {
                        timer.cancel()
                        activity.hideProgress()
                        (activity.context as Activity).finish()
                        // Ends the whole process, not just this activity.
                        System.exit(0)
                    }
                }
            }
        }
    }

    companion object {
        val TAG = AppSettingActivity::class.java.getSimpleName()

        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }



}
