/*
 * Shows the signed-in user's notifications in a pull-to-refresh list, and lets the user clear
 * them. onCreate stores the activity in its listener fields, asks for the list and sends the
 * mark-read request. The activity passes itself as the response listener for every request, so all
 * replies arrive in onResult. A reply with code "ND" rebuilds the list from the shared
 * AppStore.NOTIFICATIONS, and a "SUCCESS" reply triggers a fresh list request. The clear button, a
 * pull gesture and adapter callbacks through onAction each lead back to requestNotificationList,
 * and each path except the mark-read request first checks for a non-empty session token.
 */
package com.pririza.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.config2.ApiConfig
import app.dialog.DialogType
import app.history2.RecordListAdapter
import app.net.http.AppStore
import app.network.MarkReadRequest
import app.network.NotificationRequest
import app.network.ResultRequest
import androidx.appcompat.app.AppCompatDelegate
import base.BaseActivity
import callback.ActionCallback
import callback.RecyclerItemClickListener
import callback.ResponseListener
import com.pririza.R
import log.Logger2
import payment.AppHelper

/**
 * The activity implements the click, response and action interfaces, so it hands itself to the
 * network classes and to the list adapter instead of creating separate listener objects.
 */
class NotificationActivity : BaseActivity(), View.OnClickListener, ResponseListener, ActionCallback {

    /**
     * Set to this activity in onCreate; any method that reads it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var CONTEXT: Context
    lateinit var requestListener: ResponseListener
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Built on the application context and read for apiToken before each request.
     */
    lateinit var session: AppHelper
    lateinit var adapterSocial: RecordListAdapter
    lateinit var search_anim: AppCompatImageView
    lateinit var deleteListener: ActionCallback

    /**
     * Sends the clear request with the token and the JSON format key, and turns the refresh
     * spinner on. Its reply reaches onResult, where a "SUCCESS" code reloads the list.
     */
    fun requestNotificationsWithToken() {
        try {
            val isConnected = AppHelper.networkChecker.isConnected(applicationContext)

            if (isConnected) {
                swipeRefreshLayout.isRefreshing = true

                val params: HashMap<String, String?> = HashMap()
                params[ApiConfig.apiTokenKey] = session.apiToken
                params[ApiConfig.idKey] = ""
                params[ApiConfig.formatKey] = ApiConfig.jsonKey

                val resultRequest = ResultRequest.getInstance(CONTEXT)
                resultRequest.request(requestListener, ApiConfig.clearNotificationsUrl, params)
            } else {
                swipeRefreshLayout.isRefreshing = false
                session.showAlert(CONTEXT, DialogType.ALERT, resources.getString(R.string.error300), getString(R.string.error301))
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * Fetches the notification list, and the reply is handled in onResult. It does not turn the
     * spinner on itself; the swipe listener does that before calling it.
     */
    fun requestNotificationList() {
        try {
            val isConnected = AppHelper.networkChecker.isConnected(applicationContext)

            if (isConnected) {
                val params : HashMap<String, String?> = HashMap()
                params[ApiConfig.apiTokenKey] = session.apiToken
                params[ApiConfig.formatKey] = ApiConfig.jsonKey

                val notificationRequest = NotificationRequest.getInstance(applicationContext)
                notificationRequest.request(requestListener, ApiConfig.notificationsUrl, params)
            } else {
                swipeRefreshLayout.isRefreshing = false
                session.showAlert(CONTEXT, DialogType.ALERT, resources.getString(R.string.error300), getString(R.string.error301))
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * Sends the mark-read request. Unlike the list and clear paths, its only caller in onCreate
     * runs it without checking the token, and it never touches the spinner.
     */
    fun requestUnreadNotifications() {
        try {
            val isConnected = AppHelper.networkChecker.isConnected(applicationContext)

            if (isConnected) {
                val params : HashMap<String, String?> = HashMap()
                params[ApiConfig.apiTokenKey] = session.apiToken
                params[ApiConfig.formatKey] = ApiConfig.jsonKey

                val markReadAdapter = MarkReadRequest.getInstance(applicationContext);
                markReadAdapter.sendRequest(requestListener, ApiConfig.readNotificationsUrl, params)
            } else {
                session.showAlert(CONTEXT, DialogType.ALERT, resources.getString(R.string.error300), getString(R.string.error301))
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * Builds a new adapter over the shared AppStore.NOTIFICATIONS list each time a list reply
     * arrives. It passes deleteListener, which is this activity, so adapter actions come back
     * through onAction.
     */
    fun setupRecyclerView() {
        try {
            // Sets a flag on the global ApiConfig, which any other code reading that flag will
            // see.
            ApiConfig.showBalanceFlag = true

            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.visibility = View.VISIBLE
            recyclerView.fitsSystemWindows = true

            val list = AppStore.NOTIFICATIONS
            adapterSocial = RecordListAdapter(this, list, deleteListener)

            recyclerView.layoutManager = LinearLayoutManager(CONTEXT)
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = adapterSocial

            // Taps and long taps are sent to NotificationItemListener, whose handlers do nothing.
            recyclerView.addOnItemTouchListener(RecyclerItemClickListener(CONTEXT, recyclerView, NotificationItemListener()))
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * The spinner is stopped first, so every reply turns it off, whichever branch runs.
     */
    override fun onResult(code: String, status: String) {
        try {
            swipeRefreshLayout.isRefreshing = false

            // The reply code decides the display: "ND" with, say, three stored items shows the
            // list and hides the placeholder, while "ND" with zero items hides the list and shows
            // the no-data image.
            if (code == "ND") {
                val listItems = AppStore.NOTIFICATIONS

                if (listItems.isNotEmpty()) {
                    findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
                    setupRecyclerView()
                    search_anim.visibility = View.GONE
                    search_anim.setImageResource(R.drawable.ic_no_data)
                } else {
                    findViewById<View>(R.id.recyclerView).visibility = View.GONE
                    search_anim.visibility = View.VISIBLE
                    search_anim.setImageResource(R.drawable.ic_no_data)
                }
            } else if (code == "SUCCESS") {
                if (session.apiToken != null && session.apiToken != "") {
                    requestNotificationList()
                } else {
                    Toast.makeText(CONTEXT, CONTEXT.resources.getString(R.string.error205), Toast.LENGTH_LONG).show()
                }
            } else {
                session.showAlert(CONTEXT, DialogType.ALERT, resources.getString(R.string.error300), getString(R.string.error301))
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    /**
     * Ignores all three arguments, so any callback from the adapter simply reloads the list when a
     * token is present.
     */
    override fun onAction(filed1: String, filed2: String, filed3: String) {
        try {
            if (session.apiToken != null && session.apiToken!!.isNotEmpty()) {
                requestNotificationList()
            } else {
                Toast.makeText(CONTEXT, CONTEXT.resources.getString(R.string.error205), Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }
    }

    override fun onClick(v: View) {
        try {
            // Only the clear button is handled, and other view ids fall through with no effect.
            when (v.id) {
                R.id.imgClearNoti -> {
                    if (session.apiToken != null && session.apiToken!!.isNotEmpty()) {
                        requestNotificationsWithToken()
                    } else {
                        Toast.makeText(CONTEXT, CONTEXT.resources.getString(R.string.error205), Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_layout)
        // The window style uses a separate helper built on the activity, while session below uses
        // the application context.
        val appHelper = AppHelper(this)
        appHelper.applyWindowStyle(this.window, this.window.decorView)

        // These fields must be set before any request starts, because the requests and their
        // replies read them.
        CONTEXT = this
        requestListener = this
        deleteListener = this

        session = AppHelper(applicationContext)

        swipeRefreshLayout = findViewById(R.id.swipeContainer)
        swipeRefreshLayout.setColorSchemeResources(R.color.green_light, R.color.green, R.color.blue_light)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.menu104)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        search_anim = findViewById(R.id.searchAnim)

        try {
            // A pull gesture repeats the token check, turns the spinner on and reloads the list.
            swipeRefreshLayout.setOnRefreshListener {
                if (session.apiToken != null && session.apiToken!!.isNotEmpty()) {
                    swipeRefreshLayout.isRefreshing = true
                    requestNotificationList()
                } else {
                    Toast.makeText(CONTEXT, CONTEXT.resources.getString(R.string.error205), Toast.LENGTH_LONG).show()
                }
            }

            if (session.apiToken != null && session.apiToken!!.isNotEmpty()) {
                requestNotificationList()
            } else {
                Toast.makeText(CONTEXT, CONTEXT.resources.getString(R.string.error205), Toast.LENGTH_LONG).show()
            }

            // Runs after the list request, and both replies arrive at onResult in whatever order
            // the network returns them.
            requestUnreadNotifications()
        } catch (e: Exception) {
            Logger2.getInstance().log(TAG)
            Logger2.getInstance().recordException(e)
            Log.e("Exception", " == $e")
        }

        // This registration sits outside the try block, so the button is still wired even if a
        // request above threw and was caught.
        findViewById<View>(R.id.imgClearNoti).setOnClickListener(this)
    }

    /**
     * A nested class with no reference to the activity, whose callbacks return at once, so items
     * do not react to taps.
     */
    class NotificationItemListener : RecyclerItemClickListener.ItemClickCallback {
        override fun onItemClick(view: View, position: Int) {
            return
        }

        override fun onItemLongClick(view: View, position: Int) {
            return
        }
    }

    companion object {
        val TAG = NotificationActivity::class.java.simpleName

        /**
         * Runs once when the class is first initialised, before onCreate of any instance, so
         * AppCompat can load vector drawables such as the toolbar icon from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
