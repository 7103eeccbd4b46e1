/*
 * Sends a status request through the shared Volley queue and reports the statuscode and status
 * fields of the JSON reply to a ResponseListener. getInstance keeps one shared object for sending.
 * Each send builds a fresh StatusRequest that acts as both listeners for that one request and
 * carries its own callback and request text. Replies that fail to parse, lack either key or never
 * arrive are reported as ERROR and logged through Logger2.
 */
package network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;

import callback.ResponseListener;

import app.config2.ApiConfig;

import log.Logger2;

import java.util.Map;

import org.json.JSONObject;

import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatusRequest implements Response.Listener<String>,
        Response.ErrorListener {
    public static final String TAG = "b";
    /**
     * Shared object from the first getInstance call, so later context arguments are ignored.
     */
    public static StatusRequest instance;
    public RequestQueue queue;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;

    public String lastRequest = "blank";

    public StatusRequest(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusRequest getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequest(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
         if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.toString());
        Logger2.getInstance().logException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
            try {
            // Parsing runs first, so any body that is not a JSON object throws and is reported as
            // ERROR. For example, {"statuscode":"TXN","status":"Success"} gives onResult("TXN",
            // "Success").
            JSONObject trnObj = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                // getString throws if the key is missing, which also goes to the catch.
                String status = trnObj.getString("statuscode");
                String message = trnObj.getString("status");

                callback.onResult(status, message);
            } else {
                callback.onResult("ELSE", "Server not Responding!");
                Logger2.getInstance().logException(new Exception(lastRequest + " " + response));
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
            Logger2.getInstance().logException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Each call replaces the stored callback, but every request reports to the caller that sent it.
     */
    public void send(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        // The handler is built with this object's context, so it takes the same shared queue. It
        // receives both the reply and the error for this one request.
        final StatusRequest handler = new StatusRequest(context);
        handler.callback = callback;
        Request<String> request = new ApiStringRequest(url,
                params, handler, handler);
        if (ApiConfig.enabledFlag) Log.e(TAG,url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        // Copied so the handler's failure logs name its own request, even after later sends
        // overwrite the shared field.
        handler.lastRequest = lastRequest;
        // 45 s timeout, no retries
        int socketTimeout = 45000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }
}
