package app.network;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import app.net.http.MapUtils;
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

public class OrderIdLoader implements Listener<String>, ErrorListener {


    public static final String logTag = "h1";

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static OrderIdLoader instance;

    public String lastRequestKey = "blank";


    public OrderIdLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static OrderIdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new OrderIdLoader(context);
            sessionStore = new AppHelper(context);
        }
        return instance;
    }

    public static AppHelper sessionStore;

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
            String statusCode = "", status = "";
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject newResponse = new JSONObject(response);
                if (newResponse.has("statuscode")) {
                    statusCode = newResponse.getString("statuscode");
                }
                if (newResponse.has("status")) {
                    status = newResponse.getString("status");
                }
                if (statusCode.equals("SUCCESS")) {
                    callback.onResult("ORDERID", response);
                } else {
                    callback.onResult(statusCode, status);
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
            Log.e(logTag, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> jsonObjectRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, url.toString() + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString();
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0f));
        requestQueue.add(jsonObjectRequest);
    }
}
