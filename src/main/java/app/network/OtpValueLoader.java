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

public class OtpValueLoader implements Listener<String>, ErrorListener {


    public static final String logTag = "i";

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static OtpValueLoader instance;
    public String lastRequestKey = "blank";


    public OtpValueLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static OtpValueLoader getInstance(Context context) {
        if (instance == null) {
            instance = new OtpValueLoader(context);
            sessionStore = new AppHelper(context);
        }
        return instance;
    }

    public static AppHelper sessionStore;

    // error callback of the request
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("OTP_VAL", "0");
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().report(new Exception(lastRequestKey + " " + error.toString()));
    }


    // response callback of the request
    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject responseObj = new JSONObject(response);

                String otp = "0";
                if (responseObj.has("otp")) {
                    otp = responseObj.getString("otp");
                }
                callback.onResult("OTP_VAL", otp);
            } else {
                callback.onResult("OTP_VAL", "0");
                Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
            }
        } catch (Exception e) {
            callback.onResult("OTP_VAL", "0");
            if (ApiConfig.enabledFlag) {
                Log.e(logTag, e.toString());
            }
            Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            // the response body holds the otp, so it stays out of the log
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
