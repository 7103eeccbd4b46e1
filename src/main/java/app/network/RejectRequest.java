/*
 * Sends a reject call for a url and params and turns the JSON status reply into a listener signal.
 * request() stores the listener and the request text, then queues a string request whose listeners
 * are this object. A "SUCCESS" reply becomes "REJECT" with the status text, "FAILED" passes
 * through, and any other code comes back with the whole body. HTTP failures become "ERROR" and are
 * reported through Logger2.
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

public class RejectRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static RejectRequest instance;

    public static final String TAG = "k1";
    public String lastRequest = "blank";

    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Overwritten by every request(); replies go to the listener stored by the latest call.
     */
    public ResponseListener callback;


    public RejectRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    public static RejectRequest getInstance(Context c) {
        if (instance == null) {
            instance = new RejectRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // The callback gets a status message when a response body came back with the error, and
        // the error text otherwise. The report is always sent.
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
                        // A 400, for instance, sends "400 - " followed by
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

        Logger2.getInstance().report(new Exception(lastRequest+" "+ error.toString()));

    }

    @Override
    public void onResponse(String response)
    {
        try {
            // Parsing runs before the empty check, so a body that isn't a JSON object goes
            // straight to the catch and "ERROR".
            JSONObject resObj = new JSONObject(response);
            if ((response.equals("null")) || (response.equals("")) || (response.equals("[]")))
            {
                callback.onResult("ELSE", response);
            }
            else{
                // Both statuscode and status are required, because getString throws on a missing
                // key.
                String statuscode = resObj.getString("statuscode");
                String statusdesc = resObj.getString("status");
                // Example: {"statuscode":"SUCCESS","status":"Done"} sends ("REJECT", "Done"), so
                // the listener sees this class's own tag rather than SUCCESS.
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("REJECT", statusdesc);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, statusdesc);
                } else {
                    // An unrecognised code such as "PENDING" is sent as the tag, with the whole
                    // raw body as the message.
                    callback.onResult(statuscode, response);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
            // The report carries the raw body next to lastRequest.
            Logger2.getInstance().report(new Exception(lastRequest+" "+ response));
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response.toString());
    }


    public void request(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Response.Listener sl = this;
        Response.ErrorListener el = this;
        Request strReq = new ApiStringRequest(url, params, sl, el);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());

        lastRequest = url.toString()+params.toString();
        int socketTimeout = 30000;//30 seconds
        // A 30-second timeout and one retry at 60 seconds (a backoff of 1 adds the current
        // timeout), so up to about 90 seconds can pass before an error arrives.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
