/*
 * Fetches a DMR transaction history through the RequestQueue from VolleySingleton and turns the
 * JSON array reply into DMRHistoryBean objects. fetchHistory stores the listener and records a log
 * key from the URL and parameters. It then queues an ApiStringRequest that is given this object as
 * both its response and error listener. A parsed list is published to AppStore.dmrHistories before
 * the listener is told "DMRHISTORY"; other outcomes reach the listener as "ELSE" or "ERROR". One
 * instance is shared through getInstance, so callback and lastRequestKey hold whatever the latest
 * fetchHistory call wrote.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import callback.ResponseListener;
import com.pririza.model.DMRHistoryBean;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DmrHistoryLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "n";
    public static DmrHistoryLoader instance;
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    /**
     * Holds the URL plus parameters of the latest fetch and prefixes each logged failure; before
     * any fetch the logs show "blank".
     */
    public String lastRequestKey = "blank";
    public List<DMRHistoryBean> histories;
    public DmrHistoryLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and the static store; later calls return the same
     * object and ignore the context they pass.
     */
    public static DmrHistoryLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DmrHistoryLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // An error with no response or no body sends the error text to the listener, and is
            // still logged below.
            if (response != null && response.data != null) {
                // Known statuses map to fixed ApiConfig messages; any other status, for example
                // 401, is reported as "401 - " followed by ApiConfig.internalErrorTitle.
                switch (response.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        callback.onResult("ERROR", response.statusCode+" - "+ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR",e.toString());
        }
        // Runs after every branch, including the catch, so each failure is logged with the request
        // key and the error text.
        Logger2.getInstance().logException(new Exception(lastRequestKey + " " + error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // A fresh list is made on each reply, so entries never carry over from an earlier
            // fetch; if parsing stops midway, it keeps only the items read so far.
            histories=new ArrayList<>();
            // The literal bodies "null", "" and "[]" count as no data and go to the listener as
            // "ELSE" with the body itself.
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONArray jsonArray_users = new JSONArray(response);
                for (int i = 0; i < jsonArray_users.length(); i++) {
                    JSONObject item = jsonArray_users.getJSONObject(i);
                    DMRHistoryBean bean = new DMRHistoryBean();
                    // Each item must carry all twelve keys read here; a missing one makes
                    // getString throw, which skips the rest of the array and reports "ERROR".
                    bean.setSummary(item.getString("summary"));
                    bean.setDeduction(item.getString("deduction"));
                    bean.setAmt(item.getString("amt"));
                    bean.setBalance(item.getString("balance"));
                    bean.setStatus(item.getString("status"));
                    bean.setTimestamp(item.getString("timestamp"));
                    bean.setIsrefundrequest(item.getString("isrefundrequest"));
                    bean.setIsrefundprocessed(item.getString("isrefundprocessed"));
                    bean.setOpname(item.getString("opname"));
                    bean.setMn(item.getString("mn"));
                    bean.setTranid(item.getString("tranid"));
                    bean.setOptranid(item.getString("optranid"));
                    histories.add(bean);
                }
                // Assigned only after the whole array has parsed, so a failed parse leaves the
                // previously stored history in AppStore.
                AppStore.dmrHistories=histories;
                callback.onResult("DMRHISTORY", "Load");
            } else {
                callback.onResult("ELSE","" +response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logException(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
    public void fetchHistory(ResponseListener response, String url, Map<String, String> params) {
        callback = response;
        Request<String> string_request = new ApiStringRequest( url, params,this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();
        // The first attempt has a 30000 ms timeout and there is one retry with multiplier 1, which
        // under Volley's backoff gives the retry a 60000 ms timeout.
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        queue.add(string_request);
    }
}
