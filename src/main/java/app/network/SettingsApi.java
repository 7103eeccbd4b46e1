/*
 * Fetches the app's settings over Volley and passes the raw reply text to AppHelper.saveSettings
 * without parsing it. No listener is told of the outcome: a usable reply updates the saved
 * settings, and failures are only logged.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import log.Logger2;
import payment.AppHelper;

import java.util.Map;

public class SettingsApi implements Response.Listener<String>, Response.ErrorListener {
    /**
     * The lint warning about a static field that holds a Context is suppressed here.
     */
    @SuppressLint("StaticFieldLeak")
    public static SettingsApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = SettingsApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public SettingsApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and its dbHelper; later contexts are ignored.
     */
    public static SettingsApi getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Failures are written to the debug log only when ApiConfig.enabledFlag is set; nothing else
     * happens.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
        }
    }


    @Override
    public void onResponse(String response) {
        try {
            // The literal bodies null, empty and [] are skipped, so only other bodies reach
            // saveSettings.
            if (!response.equals("null") && !response.isEmpty() && !response.equals("[]")) {
                // Any exception from saveSettings is reported to Logger2 together with the request
                // key and the raw reply.
                dbHelper.saveSettings(response);
            }
        } catch (Exception e) {
            Logger2.getInstance().logError(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        Request<String> setting = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();

        // 30 s first timeout; Volley's default single retry with multiplier 1 makes the retry wait
        // 60 s.
        setting.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(setting);
    }


}
