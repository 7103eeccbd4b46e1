/*
 * Requests settings and hands non-empty replies to AppHelper, which first processes them against
 * the listener and then stores them. When AppHelper holds a non-empty API token, it is added to
 * the outgoing params, while logs and exception records use a copy without it. The constructor is
 * private, so obtain is the only way in, and that shared instance keeps the last non-null listener
 * between calls.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.config2.ApiConfig
import app.net.http.MapUtils
import network.ApiStringRequest
import network.VolleySingleton
import callback.ResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import log.Logger2
import payment.AppHelper

class SettingsRequest private constructor(private val context: Context) : Response.Listener<String>, Response.ErrorListener {
    private val requestQueue: RequestQueue
    /**
     * Nullable, so every callback uses a safe call and simply skips the listener when none was
     * ever set.
     */
    private var requestListener: ResponseListener? = null
    private val sessionHelper = AppHelper(context)

    private var lastRequest:String = "blank"



    init {
        this.requestQueue = VolleySingleton.getInstance(context).requestQueue
    }

    override fun onErrorResponse(error: VolleyError) {
        try {
            // Skips the callback if fetchSettings never set a listener.
            requestListener?.onResult("ERROR", "" + error)
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, "onErrorResponse  :: " + error.message)
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            requestListener?.onResult("ERROR", e.toString())
        }
        Logger2.getInstance().recordException(Exception("$lastRequest $error"))
    }

    override fun onResponse(response: String) {
        try {
            // The checks match BankListRequest's: "null", empty and "[]" replies go to the
            // listener under "ELSE".
            if (response != "null" && response.length > 0 && response != "[]") {
                // saveResponse runs only if handleResponse returns normally; an exception there
                // skips saving and reports "ERROR".
                sessionHelper.handleResponse(response, requestListener)
                sessionHelper.saveResponse(response)
            } else {
                requestListener?.onResult("ELSE", response)
            }
        } catch (e: Exception) {
            requestListener?.onResult("ERROR", e.toString())
            Logger2.getInstance().recordException(Exception("$lastRequest $response"))
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString())
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: $response")
        }
    }

    fun fetchSettings(listener: ResponseListener?, requestUrl: String, params: MutableMap<String, String>) {
        // Passing null keeps the listener from an earlier call.
        if (listener != null)
            requestListener = listener
        // getApiToken must not return null here, or the !! throws out of fetchSettings before any
        // request is queued. The token is written into the caller's own map.
        if (sessionHelper.getApiToken()!!.length > 0)
            params.put(ApiConfig.apiTokenKey, sessionHelper.getApiToken())
        val request = ApiStringRequest(requestUrl, params, this, this)
        // keep the API token out of logs and crash reports
        val loggedParams = HashMap(params)
        loggedParams.remove(ApiConfig.apiTokenKey)
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, requestUrl + MapUtils.toQueryString(loggedParams))
        }
        lastRequest = requestUrl+loggedParams
        // 30000 ms timeout with one retry at the same timeout.
        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
        requestQueue.add(request)
    }

    companion object {
        private val TAG = SettingsRequest::class.java.simpleName
        @SuppressLint("StaticFieldLeak")
        private var instance: SettingsRequest? = null

        @JvmStatic
        fun obtain(context: Context): SettingsRequest {
            if (instance == null)
                instance = SettingsRequest(context)
            return instance!!
        }
    }
}
