/*
 * Sends a status request over Volley and reports the server's statuscode and status to the caller.
 * Unlike the neighbouring API classes, sendRequest wraps each request in its own success and error
 * callbacks, which put that request's listener back into the shared field before handing off to
 * onResponse or onErrorResponse. HTTP errors are turned into configured messages by status code.
 * JSON replies are reported as SUCCESS, FAILED, another code, ELSE or ERROR.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import log.Logger2;
import payment.AppHelper;

import java.util.Map;

import org.json.JSONObject;

public class StatusApi implements Response.Listener<String>, Response.ErrorListener {
    public static StatusApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = StatusApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public StatusApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is kept; dbHelper is created together with the instance.
     */
    public static StatusApi getInstance(Context context) {
        if (instance == null) {
            instance = new StatusApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Shared by all pending requests. The wrappers in sendRequest reset it just before each reply
     * is handled, so it points at the right caller during that call.
     */
    public ResponseListener listener;

    /**
     * Replies with an HTTP body are reported by status code; timeouts and no-connection errors
     * are reported with the error text.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Example: a 502 reply yields "502 - " plus ApiConfig.internalErrorTitle; only
                // 404, 500, 503 and 504 have dedicated messages.
                switch (networkResponse.statusCode) {
                    case 404:
                        listener.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        listener.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        listener.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        listener.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }

                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            // Reached if the listener throws inside the switch; the listener is then called again
            // with the exception text.
            Log.e("Exception", " == " + e);
            listener.onResult("ERROR", e.toString());
        }
        // Logged for every error; lastRequestKey names the most recently sent request.
        Logger2.getInstance().logError(new Exception(lastRequestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            // Parsing comes first, so a body that is not a JSON object throws and is reported as
            // ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    listener.onResult(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    // For an unknown statuscode, the listener gets the full raw reply instead of
                    // the status text.
                    listener.onResult(statuscode, response);
                }
            } else {
                listener.onResult("ELSE", response);
            }

        } catch (Exception e) {
            listener.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logError(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Each request restores its own listener before its result is delivered.
        this.listener = listener;
        // Captured per call, so each wrapper keeps its own caller even after later sendRequest
        // calls replace the field.
        final ResponseListener requestListener = listener;
        // The anonymous callbacks, not this object, are passed to the request, so every reply goes
        // through the listener reset first.
        Request<String> request = new ApiStringRequest(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                StatusApi.this.listener = requestListener;
                // Setting the field first and then delegating lets onResponse keep reading the
                // listener field unchanged.
                StatusApi.this.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StatusApi.this.listener = requestListener;
                StatusApi.this.onErrorResponse(error);
            }
        });
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url + MapUtils.mapToString(params));
        }
        // Not restored by the wrappers, so Logger2 reports carry the key of the most recent
        // request.
        lastRequestKey = url.toString() + params.toString();

        // 30 s first timeout; with Volley's default single retry and multiplier 1, the retry gets
        // 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

}
