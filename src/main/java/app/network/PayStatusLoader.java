/*
 * Queries a payment status endpoint through the RequestQueue from VolleySingleton and reduces the
 * JSON object reply to a result key and message for the listener. fetchPayStatus records the
 * listener and a log key, then queues an ApiStringRequest that has this shared instance as both
 * its response and error listener. A "SUCCESS" status code is reported as "PAY" and "FAILED" as
 * "FAILED", while any other code comes with the raw reply. HTTP failures reach the listener as
 * "ERROR", mapped from the status where one is present.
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

public class PayStatusLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "p0";
    public static PayStatusLoader instance;
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public String lastRequestKey = "blank";
    public PayStatusLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }
    /**
     * Only the first call creates the instance and the static store; the context passed on later
     * calls is unused.
     */
    public static PayStatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PayStatusLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            // A missing response or body is reported to the listener, and the failure is still logged.
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 get fixed ApiConfig messages; for example, a 502 arrives
                // as "502 - " plus ApiConfig.internalErrorTitle.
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

        // Logged whichever branch ran, tagged with the key of the most recent fetch.
        Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // The body must be a JSON object; anything else, such as a JSON array, throws here and
            // is reported as "ERROR", with the body logged.
            JSONObject jsonObject = new JSONObject(response);
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Both "statuscode" and "status" are required; a reply lacking either goes to the
                // catch.
                String statuscode=jsonObject.getString("statuscode");
                String message=jsonObject.getString("status");
                // For example, {"statuscode":"SUCCESS","status":"Paid"} reaches the listener as
                // ("PAY", "Paid").
                if(statuscode.equals("SUCCESS")){
                    callback.onResult("PAY", message);
                }else if(statuscode.equals("FAILED")){
                    callback.onResult(statuscode, message);
                }else {
                    // An unrecognised code such as "PENDING" becomes the result key, and the
                    // listener gets the whole reply text to inspect.
                    callback.onResult(statuscode, response);
                }
            } else {
                callback.onResult("ELSE","" +response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
    public void fetchPayStatus(ResponseListener response, String url, Map<String, String> params) {
        callback = response;
        Request<String> string_request = new ApiStringRequest( url, params,this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString();
        // The first attempt times out after 30000 ms; the single retry, with multiplier 1, is
        // given 60000 ms by Volley's backoff.
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        queue.add(string_request);
    }
}
