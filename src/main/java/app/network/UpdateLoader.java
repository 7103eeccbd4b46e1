/*
 * Sends an update request over Volley and turns the JSON reply into a (code, message) pair for a
 * ResponseListener. getInstance hands out one shared loader. sendRequest stores the callback and
 * request text and queues the request, and Volley then calls onResponse or onErrorResponse on that
 * loader. A SUCCESS reply is relabelled "UPDATE", and other server codes pass through unchanged.
 * Network or parse failures become "ERROR" and are reported to Logger2.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.http.MapUtils;
import app.config2.ApiConfig;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

public class UpdateLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "n1";
    /**
     * Made on the first getInstance call only, together with helper.
     */
    public static UpdateLoader instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public String requestInfo="blank";

    public UpdateLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UpdateLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            NetworkResponse networkResponse = response.networkResponse;
            // Without an HTTP reply an unknown error is reported.
            if (networkResponse != null && networkResponse.data != null) {
                // Four HTTP codes have fixed messages; any other, e.g. 400, yields "400 - " plus
                // the unknown-error message.
                if (networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.NOT_FOUND_MESSAGE);
                } else if (networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.SERVER_ERROR_MESSAGE);
                } else if (networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.GATEWAY_TIMEOUT_MESSAGE);
                } else {
                    callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.UNKNOWN_ERROR_MESSAGE);
                }
                if (ApiConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + response.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.UNKNOWN_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", "" + e.toString());
        }
        // Runs on every error after the callback, so the report follows the message shown to the
        // caller.
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // A body that is not a JSON object throws here and goes to the catch, which sends
            // ERROR with the exception text.
            JSONObject object = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statusCode = object.getString("statuscode");
                String status = object.getString("status");
                if (statusCode.equals("SUCCESS")) {

                    // Callers match "UPDATE" rather than "SUCCESS"; the server's status message
                    // comes along with it.
                    callback.onResult("UPDATE", status);
                } else if (statusCode.equals("FAILED")) {
                    // FAILED and any other statuscode behave alike: the code is passed through
                    // with the status message.
                    callback.onResult(statusCode, status);
                } else {
                    callback.onResult(statusCode, status);
                }
            } else {
                callback.onResult("ELSE", response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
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
        // The debug log uses MapUtils.format, while requestInfo below uses the map's own toString.
        if (ApiConfig.DEBUG)
            Log.e(TAG, url + MapUtils.format(params));
        requestInfo= url + params.toString();
        // The first timeout is 30000 ms with one retry, which backoff 1.0 doubles to 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
