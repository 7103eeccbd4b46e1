/*
 * Sends form requests through the shared Volley queue. When a reply has statuscode SUCCESS, the
 * raw reply and its wadh value, or an empty string, are saved through the static AppHelper store.
 * getInstance lazily makes the single instance and the store together. The listener passed to
 * sendRequest is not used, so results reach only the store.
 */
package app.net.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SessionClient implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "b";

    @SuppressLint("StaticFieldLeak")
    public static SessionClient instance;
    public Context context;
    public RequestQueue requestQueue;
    public static AppHelper store;
    public String lastRequest = "blank";

    /**
     * The first call's Context is kept for the instance's lifetime; later calls' contexts are
     * ignored.
     */
    public static SessionClient getInstance(Context ic) {
        if (instance == null) {
            instance = new SessionClient(ic);
            store = new AppHelper(ic);
        }
        return instance;
    }

    public SessionClient(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError ve) {
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + ve.getMessage());
    }

    @Override
    public void onResponse(String response) {
        try {
            // The literal text null, an empty body and an empty JSON array are skipped, and
            // nothing is stored.
            if (!(response.equals("null") || response.isEmpty() || response.equals("[]"))) {
                JSONObject responseObj = new JSONObject(response);
                // getString throws when statuscode is missing, which lands in the catch and is
                // reported.
                String statusCode = responseObj.getString("statuscode");
                if (statusCode.equals("SUCCESS")) {
                    // When the reply has no wadh key, an empty string is stored in its place.
                    store.saveResponse(response,(responseObj.has("wadh")?responseObj.getString("wadh"):""));
                }
            }
        } catch (Exception ie) {
            // lastRequest holds the latest sendRequest's path and params, so with overlapping
            // requests it may name a later call.
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (ApiConfig.enabledFlag) Log.e(TAG, ie.toString());
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener obj, String apiPath, final Map<String, String> sendParamsn) {
        Request<String> req = new ApiStringRequest(apiPath, sendParamsn, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, apiPath.toString() + sendParamsn.toString());
        lastRequest = apiPath.toString() + sendParamsn.toString();
        // 30000 ms initial timeout, one retry, backoff multiplier 1.0.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(req);
    }

}
