/*
 * Shows the user's bank accounts in a list that is fetched from the server and can be refreshed by
 * pulling down. fetchBankAccount checks the network, opens a progress dialog and sends a request
 * with this activity as the listener. The reply comes back through onResult, which closes the
 * dialog, stops the refresh spinner and then either builds the list from AppStore.banks or shows
 * an alert and an empty-state image. onCreate must assign CONTEXT, requestListener, session,
 * swipeRefreshLayout and search_anim before the first fetch, because fetchBankAccount and onResult
 * read them.
 */
package com.pririza.activity

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.BankAdapter
import app.config2.ApiConfig
import app.dialog.DialogBuilder
import app.dialog.DialogType
import app.net.http.AppStore
import app.network.BankListRequest
import androidx.appcompat.app.AppCompatDelegate
import base.BaseActivity
import callback.RecyclerItemClickListener
import callback.ResponseListener
import com.pririza.R
import log.Logger2
import payment.AppHelper

class BankAccountDetailsActivity : BaseActivity(), View.OnClickListener, ResponseListener {

    /**
     * Set to this activity in onCreate and passed to the request, so the reply arrives in
     * onResult.
     */
    internal lateinit var requestListener: ResponseListener

    lateinit var CONTEXT: Context

    /**
     * Built on the application context; it supplies the API token and the alert and progress
     * dialog helpers.
     */
    lateinit var session: AppHelper

    /**
     * Created anew on each online fetch and dismissed in onResult, so it must be assigned before
     * any onResult call reaches dismissDialog.
     */
    lateinit var dialog: DialogBuilder
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Empty or error image: it is shown when a fetch fails and hidden when banks arrive.
     */
    lateinit var search_anim: AppCompatImageView

    lateinit var adapterSocial: BankAdapter


    private fun dismissDialog() {
        dialog.dismiss()
    }

    internal fun fetchBankAccount() {

        try {
            val isInternetOn = AppHelper.NetworkChecker.isNetworkAvailable(applicationContext)
            if (isInternetOn) {

                // The progress dialog opens before the request is sent; onResult closes it
                // whatever code comes back.
                dialog = session.PROGRESS_LOTTIE_ANIMATION(CONTEXT, DialogType.PROGRESS, 0, false)

                val urlParams = HashMap<String, String>()

                // The request carries the session's API token and sets the format key to the JSON
                // value.
                urlParams[ApiConfig.apiTokenKey] = session.apiToken
                urlParams[ApiConfig.formatKey] = ApiConfig.jsonKey

                val url: String = ApiConfig.BANK_URL
                BankListRequest.obtain(CONTEXT).fetchBankList(requestListener, url, urlParams)
            } else {
                // When offline no onResult follows, so the pull-to-refresh spinner is stopped
                // here.
                swipeRefreshLayout.isRefreshing = false
                session.showAlert(
                    CONTEXT,
                    DialogType.ALERT,
                    resources.getString(R.string.app_name),
                    getString(R.string.internet_error)
                )
            }
        } catch (e: Exception) {
            // Exceptions are logged to logcat and Logger2 and then swallowed.
            Log.e("Exception", " == $e")
            Logger2.getInstance().logError(e)
        }
    }

    /**
     * Binds whatever AppStore.banks holds at the moment of the call; onResult calls this only for
     * the "BANK" code.
     */
    fun showBankList() {
        try {
            val mRecyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
            mRecyclerView.visibility = View.VISIBLE
            adapterSocial = BankAdapter(CONTEXT, AppStore.banks)
            mRecyclerView.layoutManager = LinearLayoutManager(CONTEXT)
            mRecyclerView.itemAnimator = DefaultItemAnimator()
            mRecyclerView.adapter = adapterSocial

            mRecyclerView.addOnItemTouchListener(RecyclerItemClickListener(CONTEXT, mRecyclerView, ItemClickListener()))

        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().logError(e)
        }

    }


    /**
     * Both callbacks are empty, so taps and long presses on a row do nothing.
     */
    class ItemClickListener : RecyclerItemClickListener.ItemClickCallback {

        override fun onItemClick(view: View, position: Int) {

        }

        override fun onItemLongClick(view: View, position: Int) {

        }
    }


    override fun onResult(code: String, status: String) {

        try {
            // Loading state is cleared first so that every branch below starts with the dialog
            // closed and the spinner stopped.
            dismissDialog()
            swipeRefreshLayout.isRefreshing = false

            when (code) {
                "ERROR", "ELSE" -> {
                    // A status of exactly "[]" gets the generic message: for example, code "ERROR"
                    // with status "[]" shows unable_proceed_request, while status "Invalid token"
                    // shows that text.
                    if (status == "[]") {
                        session.showAlert(
                            CONTEXT,
                            DialogType.ALERT,
                            resources.getString(R.string.app_name),
                            getString(R.string.unable_proceed_request)
                        )
                    } else {
                        session.showAlert(
                            CONTEXT,
                            DialogType.ALERT,
                            resources.getString(R.string.app_name),
                            status
                        )
                    }
                    search_anim.visibility = View.VISIBLE
                    search_anim.setImageResource(R.drawable.ic_no_wallet)
                }


                "BANK" -> {
                    // Success path: the list becomes visible and is filled, and the empty-state
                    // image is hidden.
                    findViewById<View>(R.id.recycler_view).visibility = View.VISIBLE
                    showBankList()

                    search_anim.visibility = View.GONE
                    search_anim.setImageResource(R.drawable.ic_wallet_empty)
                }

                else -> {
                    // Any code other than ERROR, ELSE or BANK hides the list and shows the generic
                    // alert with the empty-state image.
                    session.showAlert(
                        CONTEXT,
                        DialogType.ALERT,
                        resources.getString(R.string.app_name),
                        getString(R.string.unable_proceed_request)
                    )

                    findViewById<View>(R.id.recycler_view).visibility = View.GONE
                    search_anim.visibility = View.VISIBLE
                    search_anim.setImageResource(R.drawable.ic_no_wallet)
                }

            }

        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().logError(e)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // keep soft-keyboard hidden
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(R.layout.activity_bank_account_details)

        // Window setup goes through a separate AppHelper built on the activity, not on the
        // application context.
        AppHelper(this@BankAccountDetailsActivity).setupWindow(window, window.decorView)

        CONTEXT = this@BankAccountDetailsActivity
        requestListener = this@BankAccountDetailsActivity

        session = AppHelper(applicationContext)

        swipeRefreshLayout = findViewById<View>(R.id.swipe_refresh) as SwipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.colorPrimary, R.color.red)

        search_anim = findViewById<View>(R.id.searchAnim) as AppCompatImageView

        // Find the toolbar view inside the activity layout
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = getString(R.string.bank_account)
        toolbar.setNavigationIcon(R.drawable.ic_action_back)
        toolbar.setNavigationOnClickListener {
            this@BankAccountDetailsActivity.finish()
        }


        try {
            // The first fetch runs on creation; each later pull reruns it, which opens a new
            // progress dialog.
            fetchBankAccount()
            swipeRefreshLayout.setOnRefreshListener { fetchBankAccount() }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().logError(e)
        }
    }

    /**
     * Empty: nothing in this class registers this activity as a click listener.
     */
    override fun onClick(v: View) {

    }

    companion object {
        val TAG: String = BankAccountDetailsActivity::class.java.simpleName

        /**
         * Runs once when the companion object is initialized, enabling AppCompat to load vector
         * drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }

}
