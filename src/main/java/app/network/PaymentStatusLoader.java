/*
 * Checks the state of a payment request over Volley and passes the outcome to a ResponseListener
 * as a (code, message) pair. sendRequest stores the callback and request text and queues the
 * request with a long timeout. Volley then calls onResponse or onErrorResponse on this shared
 * instance. A usable reply yields "PAN" with the redirect URL from the "data" object. Every other
 * outcome yields "101", network errors included.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.config2.ApiConfig;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

public class PaymentStatusLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "m0";
    public static PaymentStatusLoader instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo="blank";

    public PaymentStatusLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PaymentStatusLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentStatusLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        // Every network failure gets this same fixed message, whatever the HTTP status or cause.
        callback.onResult("101", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.DEBUG)
            Log.e(TAG, "onErrorResponse  :: " + response.toString());
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // A body that is not a JSON object throws here and lands in the catch, which returns
            // the raw body with "101".
            JSONObject object = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String statusCode = object.getString("statuscode");
                String status = object.getString("status");
                // SUCCESS and PENDING are handled the same way; if "data" is missing, the raw
                // body is passed back with code 101.
                if (statusCode.equals("SUCCESS")) {
                    if(object.has("data")){
                        // "data" is read as text and parsed again, so it may arrive as an object
                        // or as a string holding one; "redirecturl" must be present or the catch
                        // fires.
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        callback.onResult("PAN", dataObj.getString("redirecturl"));
                    } else {
                        callback.onResult("101", response);
                    }
                } else if (statusCode.equals("PENDING")) {
                    if(object.has("data")) {
                        JSONObject dataObj = new JSONObject(object.getString("data"));
                        callback.onResult("PAN", dataObj.getString("redirecturl"));
                    } else {
                        callback.onResult("101", response);
                    }
                } else if (statusCode.equals("FAILED")){
                    callback.onResult("101", status);
                }
                else{
                    callback.onResult("101", response);
                }
            } else {
                callback.onResult("101", response);
                Logger2.getInstance().report(new Exception(requestInfo+" "+response));
            }
        } catch (Exception e) {
            // On this path the caller gets the raw body, not the exception text.
            callback.onResult("101", response);
            if (ApiConfig.DEBUG)
                Log.e(TAG, e.toString());
            Logger2.getInstance().report(new Exception(requestInfo+" "+response));
        }
        if (ApiConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> stringRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        requestInfo=url.toString() + params.toString();
        // The first timeout is 300000 ms with one retry; backoff 1.0 doubles it, so the retry may
        // wait 600000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
