/*
 * Fetches the bank list with a Volley string request, turns the JSON array reply into BankBean
 * objects, stores them in AppStore.banks and reports the result to a ResponseListener under the
 * tag "BANK", "ELSE" or "ERROR". All callers that go through obtain share one instance, so each
 * fetchBankList call replaces the listener and lastRequest used by later callbacks. fetchBankList
 * must run before any callback, because both callbacks read the lateinit requestListener.
 */
package app.network

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import app.config2.ApiConfig
import app.net.http.AppStore
import app.net.http.MapUtils
import network.ApiStringRequest
import network.VolleySingleton
import callback.ResponseListener
import com.android.volley.DefaultRetryPolicy
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pririza.model.BankBean
import log.Logger2
import org.json.JSONArray

class BankListRequest(mContext: Context) : Response.Listener<String>, Response.ErrorListener {
    private val requestQueue: RequestQueue
    private val context: Context = mContext
    internal lateinit var requestListener: ResponseListener
    internal lateinit var listview: ArrayList<BankBean>

    /**
     * Stays "blank" until the first fetch, then holds URL plus params and is put into every
     * recorded exception.
     */
    private var lastRequest:String = "blank"

    init {
        this.requestQueue = VolleySingleton.getInstance(mContext).requestQueue
    }

    override fun onErrorResponse(error: VolleyError) {
        try {
            // Passes the VolleyError's string form as the message.
            requestListener.onResult("ERROR", "" + error)
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, "onErrorResponse  :: " + error.message)
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            requestListener.onResult("ERROR", e.toString())
        }

        // Runs after the try block or its catch, so a failed request is recorded as long as the
        // listener calls return normally.
        Logger2.getInstance().recordException(Exception("$lastRequest $error"))
    }

    override fun onResponse(response: String) {
        try {
            // Built fresh for each reply, so an earlier reply's banks never carry over into this
            // list.
            listview = ArrayList<BankBean>()
            // The text "null", an empty body and "[]" all count as no records and skip parsing.
            if (response != "null" && response != "" && response != "[]") {
                val jarray = JSONArray(response)
                val size = jarray.length()
                for (i in 0 until size) {
                    val jobj = jarray.getJSONObject(i)
                    val bankBean = BankBean()
                    // getString throws if any of these keys is missing, which sends the whole
                    // reply to the catch block; AppStore.banks then keeps its previous value
                    // because the assignment comes after the loop.
                    bankBean.setId(jobj.getString("id"))
                    bankBean.setBankname(jobj.getString("bankname"))
                    bankBean.setAccountname(jobj.getString("accountname"))
                    bankBean.setAccountnumber(jobj.getString("accountnumber"))
                    bankBean.setBranchname(jobj.getString("branchname"))
                    bankBean.setIfsc(jobj.getString("ifsc"))
                    bankBean.setWallettype(jobj.getString("wallettype"))
                    bankBean.setIsmain(jobj.getString("ismain"))
                    bankBean.setIsdmr(jobj.getString("isdmr"))
                    bankBean.setAllowpaymentrequest(jobj.getString("allowpaymentrequest"))

                    listview.add(bankBean)
                }
                AppStore.banks = listview
                requestListener.onResult("BANK", "Bank Load")
            } else {
                requestListener.onResult("ELSE", "No Record Found Bank!")
            }
        } catch (e: Exception) {
            requestListener.onResult("ERROR", e.toString())
            Logger2.getInstance().recordException(Exception("$lastRequest $response"))
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString())
            }
        }
        // Logs the raw reply whatever the outcome.
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: $response")
        }
    }

    fun fetchBankList(requestlistener: ResponseListener, requestUrl: String, params: MutableMap<String, String>) {
        requestListener = requestlistener
        val request = ApiStringRequest(requestUrl, params, this, this)
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, requestUrl + MapUtils.toQueryString(params))
        }
        // Joins the URL with the map's toString, e.g. "u" and {a=1} give "u{a=1}".
        lastRequest = requestUrl+params
        // Volley waits 30000 ms per attempt and retries once; a multiplier of 1.0 keeps the second
        // timeout at 30000 ms.
        request.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
        requestQueue.add(request)
    }

    companion object {
        private val TAG = BankListRequest::class.java.simpleName
        @SuppressLint("StaticFieldLeak")
        private var instance: BankListRequest? = null

        @JvmStatic
        fun obtain(context: Context): BankListRequest {
            if (instance == null)
                instance = BankListRequest(context)
            return instance!!
        }
    }

}
