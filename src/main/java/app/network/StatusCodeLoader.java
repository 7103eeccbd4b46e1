/*
 * Sends a status request over Volley and relays the server's statuscode to a ResponseListener as
 * the result code. sendRequest gives each request a fresh StatusCodeLoader that holds that
 * request's callback and request text. The shared instance from getInstance only supplies the
 * context and queue. Volley then calls onResponse or onErrorResponse on the fresh loader, so
 * overlapping requests each reach their own callback. Network failures and parse failures come
 * back as "ERROR".
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.config2.ApiConfig;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

public class StatusCodeLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "m";
    /**
     * Created on the first getInstance call; later calls ignore their context.
     */
    public static StatusCodeLoader instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo="blank";

    public StatusCodeLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusCodeLoader getInstance(Context context) {
        if (instance == null) {
            instance = new StatusCodeLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            NetworkResponse networkResponse = response.networkResponse;
            // HTTP-less failures report an unknown error.
            if (networkResponse != null && networkResponse.data != null) {
                // 404, 500, 503 and 504 map to fixed ApiConfig messages; any other code, e.g. 403,
                // becomes "403 - " plus the unknown-error message.
                if (networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.NOT_FOUND_MESSAGE);
                } else if (networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.SERVER_ERROR_MESSAGE);
                } else if (networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.GATEWAY_TIMEOUT_MESSAGE);
                } else {
                    callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.UNKNOWN_ERROR_MESSAGE);
                }
                if (ApiConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + response.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.UNKNOWN_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", "" + e.toString());
        }
        // Reported after every error path, using the requestInfo that sendRequest copied into this
        // loader.
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String statusCode = object.getString("statuscode");
                String status = object.getString("status");
                // The result code is the statuscode itself; SUCCESS and FAILED carry the status
                // message, and any other value, e.g. "PENDING", carries the whole raw body.
                if (statusCode.equals("SUCCESS")) {
                    callback.onResult(statusCode, status);
                } else if (statusCode.equals("FAILED")) {
                    callback.onResult(statusCode, status);
                } else {
                    callback.onResult(statusCode, response);
                }
            } else {
                callback.onResult("ELSE", response);
            }
        } catch (Exception e) {
            // Reached when the body is not a JSON object or lacks "statuscode" or "status".
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.DEBUG)
                Log.e(TAG, e.toString());
            Logger2.getInstance().report(new Exception(requestInfo+" "+response));
        }
        if (ApiConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Each request gets its own loader holding its callback.
     */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        // The new loader gets the shared queue again through VolleySingleton with the same
        // context.
        StatusCodeLoader loader = new StatusCodeLoader(context);
        loader.callback = callback;
        Request<String> stringRequest = new ApiStringRequest(url, params, loader, loader);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        requestInfo=url.toString() + params.toString();
        // Copied so error reports from the new loader name this request instead of "blank".
        loader.requestInfo = requestInfo;
        // The first timeout is 30000 ms with one retry at 60000 ms, since backoff 1.0 doubles it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
