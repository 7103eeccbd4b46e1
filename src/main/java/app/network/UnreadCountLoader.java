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

public class UnreadCountLoader implements Listener<String>, ErrorListener {


    public static final String logTag = "i0";

    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static UnreadCountLoader instance;
    public String lastRequestKey = "blank";

    public UnreadCountLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UnreadCountLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UnreadCountLoader(context);
            sessionStore = new AppHelper(context);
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
            if (!response.equals("null") && !response.isEmpty() && !response.equals("[]")) {
                JSONObject responseObj=new JSONObject(response);
                String unreadCount="";
                if(responseObj.has("unreadcount")){
                    unreadCount=responseObj.getString("unreadcount");
                }
                callback.onResult("ND", unreadCount);
            }else{
                callback.onResult("ND", "0");
            }
        } catch (Exception e) {
            callback.onResult("ND", e.toString());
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
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 0f));
        requestQueue.add(jsonObjectRequest);
    }
}
