/*
 * Shows this process's logcat lines of one severity, chosen from a spinner, as colored HTML text.
 * When a spinner item is selected, its text is stored in levelFilter, and requestLogs calls
 * loadLogs, which starts a worker thread that runs readLogcat. That thread reads a one-shot logcat
 * dump, builds an HTML string, and posts it to the UI thread for logView. The color fields and
 * levelFilter are written on the UI thread and read by the worker, so onCreate must resolve the
 * colors and bind logView before the first selection arrives.
 */
package com.pririza.activity

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import base.BaseActivity
import com.pririza.R
import log.Logger2
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

class LogShowActivity : BaseActivity() {
    /**
     * Resolved ARGB color ints, left at zero until onCreate reads them from resources.
     */
    private var colorVerbose = 0
    private var colorError = 0
    private var colorDebug = 0
    private var colorInfo = 0
    private var colorWarn = 0
    private var colorDefault = 0
    /**
     * Spinner text, compared against exactly "I", "E", "D" or "W" in readLogcat; any other value
     * adds no lines to the output.
     */
    private lateinit var levelFilter: String
    private lateinit var logView: TextView
    companion object {
        fun setLevelFilter(logcatActivity: LogShowActivity, levelFilter: String) {
            logcatActivity.levelFilter = levelFilter
        }

        fun getLevelFilter(logcatActivity: LogShowActivity): String {
            return logcatActivity.levelFilter
        }

        fun requestLogs(logcatActivity: LogShowActivity, level: String) {
            logcatActivity.loadLogs(level)
        }

        // Dumps logcat, keeps this process's lines of the selected level and shows them colored
        private fun readLogcat(activity: LogShowActivity) {
            try {
                // Kept as a string because it is matched as a substring of each whole line.
                val pid = android.os.Process.myPid().toString()
                // With -d, logcat dumps the current buffer and exits, so readLine eventually
                // returns null. The threadtime format puts the level letter between single spaces,
                // which is what the " I ", " E ", " D " and " W " tests match.
                val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "threadtime"))
                val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
                var line: String?
                val log = StringBuilder()
                var color = activity.colorDefault
                while (bufferedReader.readLine().also { line = it } != null) {
                    if (line!!.contains(pid)) { if (line!!.contains(" I ") && activity.levelFilter == "I") {
                        color = activity.colorInfo
                        // For an opaque red 0xFFFF0000, toHexString gives "ffff0000", uppercase
                        // gives "FFFF0000", and substring(2) drops the alpha to "FF0000". Each
                        // kept line is wrapped in a font tag and followed by two line breaks.
                        log.append("<font color=\"#").append(Integer.toHexString(color).uppercase(Locale.getDefault()).substring(2)).append("\">").append(line).append("</font>").append("<br><br>")
                    } else if (line!!.contains(" E ") && activity.levelFilter == "E") {
                        color = activity.colorError
                        log.append("<font color=\"#").append(Integer.toHexString(color).uppercase(Locale.getDefault()).substring(2)).append("\">").append(line).append("</font>").append("<br><br>")
                    } else if (line!!.contains(" D ") && activity.levelFilter == "D") {
                        color = activity.colorDebug
                        log.append("<font color=\"#").append(Integer.toHexString(color).uppercase(Locale.getDefault()).substring(2)).append("\">").append(line).append("</font>").append("<br><br>")
                    } else if (line!!.contains(" W ") && activity.levelFilter == "W") {
                        color = activity.colorWarn
                        log.append("<font color=\"#").append(Integer.toHexString(color).uppercase(Locale.getDefault()).substring(2)).append("\">").append(line).append("</font>").append("<br><br>")
                    }}
                }
                // The view may only be changed on the UI thread, and Html.fromHtml turns the font
                // tags into colored spans.
                activity.runOnUiThread { activity.logView.text = Html.fromHtml(log.toString()) }
            } catch (e: Exception) {
                Logger2.getInstance().log("Logcat")
                Logger2.getInstance().recordException(e)
            }
        }
    }

    /**
     * Each call starts a separate thread, so quick successive selections can run at the same time,
     * and the last one to finish sets the text.
     */
    private fun loadLogs(level: String) {
        // The logcat read runs on a worker thread so the UI is not blocked; the result is shown
        // on the UI thread.
        Thread {
            readLogcat(this)
        }.start()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_show)
        logView = findViewById(R.id.logView)
        // Passing the theme lets theme-dependent color resources resolve for this activity.
        colorVerbose = resources.getColor(R.color.logColorVerbose, this.theme)
        colorError = resources.getColor(R.color.logColorError, this.theme)
        colorDebug = resources.getColor(R.color.logColorDebug, this.theme)
        colorInfo = resources.getColor(R.color.logColorInfo, this.theme)
        colorWarn = resources.getColor(R.color.logColorWarn, this.theme)
        colorDefault = resources.getColor(R.color.logColorDefault, this.theme)

        val levelSpinner: Spinner = findViewById(R.id.filterSpinner)
        // A Spinner also reports its initial selection, so logs load once when the screen appears,
        // without a tap.
        levelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View, pos: Int, arg3: Long) {
                try {
                    setLevelFilter(
                        this@LogShowActivity,
                        levelSpinner.selectedItem.toString()
                    )
                    // Reads back the value just stored and passes it as the level for this load.
                    requestLogs(this@LogShowActivity, getLevelFilter(this@LogShowActivity))
                } catch (e: Exception) {
                    Logger2.getInstance().log("Logcat")
                    Logger2.getInstance().recordException(e)
                    Log.e("Exception", " == $e")
                }
            }

            // Clearing the selection leaves the log text that is already shown.
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }
    }
}
