/*
 * Checks a transaction's status through the RequestQueue from VolleySingleton and hands the
 * listener the status code from the JSON object reply. fetchStatus records the listener and a log
 * key, then queues an ApiStringRequest that has this shared instance as both its response and
 * error listener. For "SUCCESS" and "FAILED" the listener gets the code with the "status" message;
 * for any other code it gets the code with the raw reply. HTTP failures arrive as "ERROR".
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.MapUtils;
import callback.ResponseListener;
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

import java.util.Map;

import org.json.JSONObject;

public class TransactionStatusLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "o";
    public static TransactionStatusLoader instance;
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public String lastRequestKey = "blank";
    public TransactionStatusLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }
    /**
     * Only the first call creates the instance and the static store; later calls return it and
     * ignore the context.
     */
    public static TransactionStatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionStatusLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // An error without a response body passes the error text to the listener.
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 get fixed ApiConfig messages; for example, a 429 arrives
                // as "429 - " plus ApiConfig.internalErrorTitle.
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
        // Logged after whichever branch ran, tagged with the latest fetch's URL and parameters.
        Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // The body must parse as a JSON object; any other body throws here, is reported as
            // "ERROR" and is logged in full.
            JSONObject jsonObject = new JSONObject(response);
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode=jsonObject.getString("statuscode");
                String message=jsonObject.getString("status");
                // For example, {"statuscode":"FAILED","status":"Insufficient balance"} reaches the
                // listener as ("FAILED", "Insufficient balance"); a success keeps "SUCCESS" as its
                // key.
                if(statuscode.equals("SUCCESS")){
                    callback.onResult(statuscode, message);
                }else if(statuscode.equals("FAILED")){
                    callback.onResult(statuscode, message);
                }else {
                    // An unrecognised code such as "PENDING" becomes the result key, with the
                    // entire reply text as the value.
                    callback.onResult(statuscode, response);
                }
            } else {
                callback.onResult("ELSE","" +response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void fetchStatus(ResponseListener response, String url, Map<String, String> params) {
        callback = response;
        Request<String> string_request = new ApiStringRequest( url, params,this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url + MapUtils.mapToString(params));
        }
        // Recorded before queueing, so a failure logs this request's URL and parameters unless
        // another fetch has started since.
        lastRequestKey = url + params.toString();
        // The first attempt has a 30000 ms timeout and there is one retry, given 60000 ms by
        // Volley's backoff with multiplier 1.
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        queue.add(string_request);
    }
}
