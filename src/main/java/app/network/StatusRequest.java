/*
 * Sends a status call for a url and params and signals the caller once the reply parses. request()
 * stores the listener and the request text, then queues a string request answered by this object.
 * Any JSON object holding both statuscode and status sends "ACCEPT" with the status text. Other
 * replies and HTTP failures send "ERROR", and both kinds are reported through Logger2 with
 * lastRequest.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;
import app.config2.ApiConfig;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class StatusRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static StatusRequest instance;

    public static final String TAG = "j1";
    public String lastRequest = "blank";

    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Overwritten by each request(); replies go to the listener from the latest call.
     */
    public ResponseListener callback;


    public StatusRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    public static StatusRequest getInstance(Context c) {
        if (instance == null) {
            instance = new StatusRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // The callback gets a status message when the error carries a response with a body, and the
        // error text otherwise. The report below is always made.
        try {
            final NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                switch (networkResponse.statusCode) {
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
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        // Any other code, for example 502, sends "502 - " and
                        // ApiConfig.internalErrorTitle.
                        callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }
        // Reached after the try/catch, so the report follows the callback.
        Logger2.getInstance().report(new Exception(lastRequest+" "+ error.toString()));
    }

    @Override
    public void onResponse(String response)
    {
        try {
            // Parsed before the empty check, so a body that isn't a JSON object throws and takes
            // the catch path.
            JSONObject resObj = new JSONObject(response);
            if ((response.equals("null")) || (response.equals(""))||(response.equals("[]")))
            {
                callback.onResult("ELSE", response);
            }
            else{
                // The code's value isn't compared, but the key must exist, because getString
                // throws when it's missing.
                String statuscode = resObj.getString("statuscode");
                String statusdesc = resObj.getString("status");
                // Whatever the code, the listener gets "ACCEPT" with the status text, for example
                // ("ACCEPT","x") for a status of "x".
                callback.onResult("ACCEPT", statusdesc);
            }
        } catch (Exception e) {
            // Here the report, carrying the raw body, is made before the listener is told.
            Logger2.getInstance().report(new Exception(lastRequest+" "+ response));
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response.toString());
    }


    public void request(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Response.Listener sl = this;
        Response.ErrorListener el = this;
        Request strReq = new ApiStringRequest(url, params, sl, el);

        if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString()+params.toString();
        int socketTimeout = 30000;//30 seconds
        // One retry after a 30-second timeout; with a backoff of 1, the retry's timeout is 60
        // seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
