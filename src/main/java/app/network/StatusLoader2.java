/*
 * Sends a request over Volley and passes only the reply's "status" field back to a
 * ResponseListener under the code "COMP". getInstance returns one shared loader. sendRequest
 * stores the callback and request text on it and queues the request, after which Volley calls
 * onResponse or onErrorResponse. Empty replies come back as "ELSE" and every failure as "ERROR".
 * Failures are also reported to Logger2.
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

public class StatusLoader2 implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "l";
    /**
     * Created once by getInstance; the context passed on later calls is ignored.
     */
    public static StatusLoader2 instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo="blank";

    public StatusLoader2(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new StatusLoader2(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            NetworkResponse networkResponse = response.networkResponse;
            // Failures with no HTTP reply are passed back as ERROR and reported.
            if (networkResponse != null && networkResponse.data != null) {
                // Known codes get fixed ApiConfig messages; others are prefixed with the number,
                // e.g. "502 - " plus the unknown-error message.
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
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            JSONObject object = null;
            // Parsing happens only after this check, so "null", "" and "[]" reach the ELSE branch
            // instead of throwing.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                object = new JSONObject(response);
                // Only "status" is read; a "statuscode" field, if sent, plays no part in the
                // result.
                String statusCode = object.getString("status");

                // Whatever the status text, the code is "COMP", so callers must inspect the
                // message to tell outcomes apart.
                callback.onResult("COMP", statusCode);
            } else {
                callback.onResult("ELSE", response);
            }
        } catch (Exception e) {
            // A body that is not a JSON object, or one that lacks "status", ends here.
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.DEBUG)
                Log.e(TAG, e.toString());
            Logger2.getInstance().report(new Exception(requestInfo+" "+response));
        }
        if (ApiConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> stringRequest = new ApiStringRequest(url, params,this, this);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        requestInfo=url.toString() + params.toString();
        // The first timeout is 30000 ms with one retry, which Volley runs with a doubled 60000 ms
        // timeout under backoff 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
