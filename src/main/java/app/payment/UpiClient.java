/*
 * Sends a UPI request over Volley and gives the caller the raw response body without parsing it.
 * sendRequest stores the callback and queues the request; this object acts as both the success and
 * the error listener and reports through code ELSE, UPI or ERROR. The one shared instance keeps
 * only the latest callback.
 */
package app.payment;

import android.content.Context;
import android.util.Log;

import java.util.Map;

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

public class UpiClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "f";
    public static UpiClient instance;
    public static AppHelper dbHelper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;

    public UpiClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UpiClient getInstance(Context context) {
        if (instance == null) {
            instance = new UpiClient(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No exception log is written here; only Logcat sees the error, and only when it is
        // enabled.
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // An empty form gives ELSE. Any other body, JSON or not, goes out unchanged with code
            // UPI; for example, {"a":1} arrives as that exact string.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {
                callback.onResult("UPI", response);
            }
        } catch (Exception e) {
            // Nothing is parsed here, so this is reached when the callback's own onResult throws,
            // and the callback then gets a second call with ERROR.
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
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }
}
