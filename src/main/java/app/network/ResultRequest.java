/*
 * Sends a result call for a url and params and passes the reply's status code and text to the
 * caller's listener. Unlike the other request classes here, request() wraps the listeners for each
 * call. Each wrapper writes its own listener back into the shared callback field, then runs the
 * shared onResponse or onErrorResponse. Empty-like bodies send "ELSE", status replies send their
 * code and HTTP failures send "ERROR". Errors and parse failures are reported through Logger2 with
 * lastRequest.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;
import app.config2.ApiConfig;
import app.net.http.MapUtils;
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

public class ResultRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static ResultRequest instance;

    public static final String TAG = "j";
    public String lastRequest = "blank";
    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Set directly by request() and again by each wrapper just before it delegates, so the
     * listener methods read the listener of the request being answered.
     */
    public ResponseListener callback;


    public ResultRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    public static ResultRequest getInstance(Context c) {
        if (instance == null) {
            instance = new ResultRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors that carry a response body map to a status message. Other failures pass the
        // error text.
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
                        // For example, a 403 sends "403 - " followed by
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
        // Reached after the try/catch; the text uses lastRequest, which the latest request() set.
        Logger2.getInstance().report(new Exception(lastRequest+" "+ error.toString()));
    }

    @Override
    public void onResponse(String response)
    {
        try {
            // Empty bodies are checked before parsing; any other non-object body goes to the
            // "ERROR" path.
            if ((response.equals("null")) || (response.equals(""))||(response.equals("[]")))
            {
                callback.onResult("ELSE", response);
            }
            else{
                JSONObject resObj = new JSONObject(response);
                // statuscode and status must both exist; otherwise getString throws and the catch
                // sends "ERROR".
                String statuscode = resObj.getString("statuscode");
                String statusdesc = resObj.getString("status");
                // SUCCESS and FAILED both pass the code itself as the tag, with the status text;
                // for example, {"statuscode":"FAILED","status":"x"} sends ("FAILED","x").
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult(statuscode, statusdesc);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, statusdesc);
                }
                else{
                    // For any other code, the code is the tag and the whole raw body is the
                    // message.
                    callback.onResult(statuscode, response);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().report(new Exception(lastRequest+" "+ response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response.toString());
    }


    /**
     * Each request keeps its own listener, so overlapping requests deliver to their own
     * caller.
     */
    public void request(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;
        // Captured in a final local, so each wrapper keeps its own listener even after a later
        // request() overwrites the field.
        final ResponseListener cb = callback;
        Response.Listener sl = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Restoring the field before delegating matters because onResponse reads callback,
                // not cb.
                ResultRequest.this.callback = cb;
                ResultRequest.this.onResponse(response);
            }
        };
        Response.ErrorListener el = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ResultRequest.this.callback = cb;
                ResultRequest.this.onErrorResponse(error);
            }
        };
        Request strReq = new ApiStringRequest(url, params, sl, el);

        if (ApiConfig.enabledFlag) Log.e(TAG, url + MapUtils.format(params));
        // Shared by every pending request, unlike the listener.
        lastRequest = url+params.toString();
        int socketTimeout = 30000;//30 seconds
        // A 30-second timeout with one retry at 60 seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
