package app.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import log.Logger2;
import callback.ResponseListener;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

public class OtpSender implements Listener<String>, ErrorListener {
    public static final String logTag = "g0";
    public static OtpSender instance;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public String lastRequestKey = "blank";


    public OtpSender(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static AppHelper sessionStore;

    public static OtpSender getInstance(Context context) {
        if (instance == null) {
            instance = new OtpSender(context);
            sessionStore = new AppHelper(context);
        }
        return instance;
    }

    // error callback of the request
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().report(new Exception(lastRequestKey + " " + error.toString()));
    }

    // response callback of the request
    @Override
    public void onResponse(String response) {
        try {
            JSONObject newResponse = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String statusCode = newResponse.getString("statuscode");//SUCCESS//FAILED
                String status = newResponse.getString("status");
                if (statusCode.equals("SUCCESS")) {
                    String apiToken = newResponse.getString("apiToken");
                    sessionStore.saveApiToken(apiToken);
                    callback.onResult("OTP", status);
                } else if (statusCode.equals("FAILED")) {
                    callback.onResult(statusCode, status);
                } else {
                    callback.onResult(statusCode, response);
                }

            } else {
                callback.onResult("ELSE", response);
                Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(logTag, e.toString());
            }
            Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            // the response body holds the api token, so it stays out of the log
            Log.e(logTag, "Response received");
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;

        Request<String> jsonObjectRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        requestQueue.add(jsonObjectRequest);
    }
}
