/*
 * Sends a status query on the shared Volley queue and forwards the reply's statuscode and status
 * unchanged to the ResponseListener given to sendRequest. The class works as one lazily created
 * instance that keeps its listener and last url in fields, so the latest sendRequest decides who
 * hears any reply. HTTP errors become ApiConfig messages for the listener and a
 * FirebaseCrashlytics report with the url.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatusResponder implements Response.Listener<String>, Response.ErrorListener {
    // base variables
    public static final String TAG = "k";
    public static AppHelper prefs;
    /**
     * Stays null until getInstance first runs; after that, the same object is returned for any
     * Context.
     */
    public static StatusResponder instance = null;
    public Context appContext;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    /**
     * Starts as "blank", so a report raised before any sendRequest shows that word in place of a
     * url.
     */
    public String lastRequest = "blank";

    public StatusResponder(Context context) {
        this.appContext = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusResponder getInstance(Context context) {
        if (instance == null) {
            instance = new StatusResponder(context);
            prefs = new AppHelper(context);
        }
        return instance;
    }

    /**
     * The callback always runs; an error without a response body gets the internal error title. FirebaseCrashlytics is always told.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {

                int statusCode = error.networkResponse.statusCode;
                // 404, 500, 503 and 504 each pick an ApiConfig text; a 400, say, gets the internal
                // error title.
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                }

                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // "null", "" and "[]" count as no answer, and the listener is not called.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject responseObject = new JSONObject(response);
                String statuscode = responseObject.getString("statuscode");
                String status = responseObject.getString("status");
                // Any code, including unknown ones, goes straight to the listener;
                // {"statuscode":"TXN","status":"Success"} becomes ("TXN","Success").
                callback.onResult(statuscode, status);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            // A body that is not JSON, or that lacks either key, is reported with its raw text
            // after the listener gets ("ERROR", exception text).
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> Request = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString();
        // The first try times out after 30000 ms; Volley then retries once with 60000 ms.
        Request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(Request);
    }
}
