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

public class UnlockLoader implements Listener<String>, ErrorListener {


    public static final String logTag = "i1";

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static UnlockLoader instance;
    public String lastRequestKey = "blank";


    public UnlockLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UnlockLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UnlockLoader(context);
            UnlockLoader.sessionStore = new AppHelper(context);
        }
        return instance;
    }


    public static AppHelper sessionStore;


    // error callback of the request; maps the HTTP status to a message
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResult("ERROR", ApiConfig.timeoutMessage);
                        break;
                    default:
                        callback.onResult("ERROR", error.networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(logTag, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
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
                    callback.onResult("UNLOCK", status);
                } else if (statusCode.equals("FAILED")) {
                    callback.onResult(statusCode, status);
                } else {
                    callback.onResult(statusCode, response);
                }
            } else {
                callback.onResult("ELSE", response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().report(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(logTag, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> jsonObjectRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(logTag, url + MapUtils.mapToString(params));
        }
        lastRequestKey = url + params.toString();
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        requestQueue.add(jsonObjectRequest);
    }
}
