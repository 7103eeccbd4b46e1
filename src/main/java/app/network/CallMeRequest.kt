/*
 * Sends a request and reads a JSON object reply with "statuscode" and "status" fields, passing the
 * status text to a ResponseListener. A statuscode of "SUCCESS" is reported under the tag "CALL",
 * and any other statuscode becomes the tag itself. Network failures always get a fixed
 * connectivity message instead of the error details. The instance is shared through obtain, so
 * fetchCallMe must set the lateinit listener before any callback fires.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.config2.ApiConfig
import network.ApiStringRequest
import network.VolleySingleton
import callback.ResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import log.Logger2
import org.json.JSONObject
import payment.AppHelper

class CallMeRequest(mContext: Context) : Response.Listener<String>, Response.ErrorListener {
    private val requestQueue: RequestQueue
    private val context: Context = mContext
    private val sessionHelper = AppHelper(mContext)
    internal lateinit var requestListener: ResponseListener


    private var lastRequest:String = "blank"

    init {
        this.requestQueue = VolleySingleton.getInstance(mContext).requestQueue
    }

    override fun onErrorResponse(error: VolleyError?) {
        // The VolleyError itself goes only to the log and the exception record, not to the
        // listener.
        requestListener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.")
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error)
        }
        Logger2.getInstance().recordException(Exception("$lastRequest $error"))

    }

    override fun onResponse(response: String?) {
        try {
            // Unlike the other handlers, the reply is nullable here, so null is checked before the
            // text comparisons.
            if (response != null && response != "null" && response != "" && response != "[]") {
                val jobj = JSONObject(response)

                val statuscode = jobj.getString("statuscode")
                val status = jobj.getString("status")

                // {"statuscode":"SUCCESS","status":"ok"} gives onResult("CALL","ok");
                // {"statuscode":"FAIL","status":"busy"} gives onResult("FAIL","busy").
                if (statuscode == "SUCCESS")
                    requestListener.onResult("CALL", status)
                else
                    requestListener.onResult(statuscode, status)
            } else {
                // Forwards the empty-looking reply unchanged, which may be null, and also records
                // it as an exception.
                requestListener.onResult("ELSE", response)
                Logger2.getInstance().recordException(Exception("$lastRequest $response"))
            }
        } catch (e: Exception) {
            requestListener.onResult("ERROR", e.toString())
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString())
            }
            Logger2.getInstance().recordException(Exception("$lastRequest $response"))

        }

        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: $response")
        }
    }

    fun fetchCallMe(requestlistener: ResponseListener, requestUrl: String, params: MutableMap<String, String>) {
        requestListener = requestlistener
        val request = ApiStringRequest(requestUrl, params, this, this)
        if (ApiConfig.enabledFlag) {
            // Logs the map's toString, not a query string.
            Log.e(TAG, requestUrl + params)
        }
        lastRequest = requestUrl+params
        // 30000 ms timeout with one retry at the same timeout.
        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
        requestQueue.add(request)
    }

    companion object {
        private val TAG = CallMeRequest::class.java.simpleName
        @SuppressLint("StaticFieldLeak")
        private var instance: CallMeRequest? = null

        @JvmStatic
        fun obtain(context: Context): CallMeRequest {
            // Lazily creates one shared instance; later contexts are ignored.
            if (instance == null)
                instance = CallMeRequest(context)
            return instance!!
        }
    }

}
