/*
 * Sends a status request over Volley and forwards the JSON status and remark to a callback, but
 * logs no exceptions: failures reach only the callback and, when ApiConfig.enabledFlag is set,
 * Logcat. The shared instance created by getInstance keeps only the latest callback. sendRequest
 * must set that callback before any response arrives.
 */
package app.payment;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import callback.ResponseListener;
import app.config2.ApiConfig;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

public class StatusRequestClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "a";
    public static StatusRequestClient instance;
    public static AppHelper dbHelper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;

    public StatusRequestClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusRequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequestClient(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures, timeouts after the retry and HTTP error statuses arrive here as a
        // VolleyError and are reported as code ERROR with its text.
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // The three empty forms, "null", "" and "[]", give code ELSE with the raw body.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {

                JSONObject jsonObj = new JSONObject(response);

                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    // A missing status or remark key throws JSONException, which the catch block
                    // turns into code ERROR with the exception text.
                    String statusCode = jsonObj.getString("status");
                    String statusDesc = jsonObj.getString("remark");
                    callback.onResult(statusCode, statusDesc);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> parameters) {
        this.callback = callback;

        Request<String> strReq = new ApiStringRequest(
                url,
                parameters,
                this,
                this);

        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + parameters.toString());
        }
        // 30000 ms timeout and one retry at 60000 ms, since the 1.0 multiplier adds the current
        // timeout once.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }
}
