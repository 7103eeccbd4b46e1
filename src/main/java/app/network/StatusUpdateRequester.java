/*
 * Sends an update request to a caller-given URL through Volley and reports the server's verdict to
 * a ResponseListener. getInstance creates one shared instance; sendRequest stores the listener and
 * request info, then queues an ApiStringRequest with this object as both handlers. onResponse
 * reads statuscode and status from a JSON object and maps SUCCESS to UPDATE. onErrorResponse maps
 * HTTP failures to ERROR messages from ApiConfig, and both parse and network failures are recorded
 * through Logger2 with the last request.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;
import app.net.http.MapUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class StatusUpdateRequester implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public static final String TAG = "a0";
    public RequestQueue requestQueue;
    /**
     * URL plus parameters of the most recent request, used in recorded exceptions; "blank" until
     * the first send.
     */
    public String lastRequestInfo  = "blank";
    public static StatusUpdateRequester instance = null;
    public static AppHelper session;
    /**
     * Only the listener from the latest sendRequest is kept, and every answer is reported to it.
     */
    public ResponseListener callback;

    public StatusUpdateRequester(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first call fixes the context; later calls reuse that instance.
     */
    public static StatusUpdateRequester getInstance(Context context) {
        if (instance == null) {
            instance = new StatusUpdateRequester(context);
            session = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // Empty answers reach the listener as ELSE with the raw body.
                callback.onResult("ELSE", response);
            } else {
                JSONObject jsonObj = new JSONObject(response);
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                // Example: {"statuscode":"SUCCESS","status":"Saved"} gives onResult("UPDATE",
                // "Saved"); FAILED passes the status text.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("UPDATE", status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, status);
                } else {
                    // Codes other than SUCCESS and FAILED are passed on with the whole body as
                    // message, so the listener sees the raw JSON.
                    callback.onResult(statuscode, response);
                }
            }
        } catch (Exception e) {
            // A missing key or non-JSON body reports ERROR with the exception text, then records
            // the request info with the body.
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // With no network response, for example a timeout, the error itself is reported as
            // ERROR and the exception record below still happens.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                final int statusCode = error.networkResponse.statusCode;
                if (statusCode == 404) {
                    // Example: a 504 with a body gives onResult("ERROR",
                    // ApiConfig.gatewayTimeoutMessage); a 400 gives "400 - " followed by
                    // ApiConfig.internalErrorTitle.
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", statusCode +" - "+ ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            // Reached if the listener itself throws; it is then called again with the exception
            // text.
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + error.toString()));
    }

    public void sendRequest(ResponseListener mCallback, String url, final Map<String, String> params) {
        callback = mCallback;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url + MapUtils.toLogString(params));
        }
        lastRequestInfo = url.toString() + params.toString();
        // 30 s timeout with one retry, so a request that times out is sent a second time with up
        // to 60 s to answer.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
