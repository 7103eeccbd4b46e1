/*
 * Sends a request to a caller-given URL through Volley and turns each answer into one
 * onResult(code, message) call on a ResponseListener. getInstance creates a single shared instance
 * on first use. sendRequest stores the listener, keeps the URL and parameters for error reports,
 * and queues an ApiStringRequest with this object as both success and error handler. onResponse
 * maps the JSON statuscode to a result code; onErrorResponse maps HTTP failures to ERROR with a
 * message from ApiConfig. Every parse or network failure is also recorded through Logger2 together
 * with the last request.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;
import app.net.http.MapUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class CrDrRequester implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public static final String TAG = "a";
    public RequestQueue requestQueue;
    /**
     * URL plus parameters of the most recent sendRequest, attached to each recorded exception; it
     * holds "blank" until the first send.
     */
    public String lastRequestInfo  = "blank";
    public static CrDrRequester instance = null;
    public static AppHelper session;
    /**
     * Holds only the listener from the latest sendRequest; both handlers report to it, so an
     * earlier request still in flight also reports there.
     */
    public ResponseListener callback;

    public CrDrRequester(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first call fixes the context and the session; later calls return the same instance
     * whatever context they pass.
     */
    public static CrDrRequester getInstance(Context context) {
        if (instance == null) {
            instance = new CrDrRequester(context);
            session = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Empty answers are matched as text and reach the listener as ELSE with the raw body.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {
                JSONObject jsonObj = new JSONObject(response);
                // getString throws when a key is missing, which lands in the catch as ERROR.
                // Example: {"statuscode":"SUCCESS","status":"Done"} gives onResult("CRDR",
                // "Done"); a statuscode of "PENDING" gives onResult("PENDING", whole body).
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("CRDR", status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, status);
                } else {
                    callback.onResult(statuscode, response);
                }
            }
        } catch (Exception e) {
            // Parse failures report ERROR with the exception text and record the request info
            // together with the raw body.
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after either path, so the raw body is logged even when parsing failed.
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Error responses without a body report the error text; the record below is always made.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                final int statusCode = error.networkResponse.statusCode;
                // Example: a 503 with a body gives onResult("ERROR",
                // ApiConfig.maintenanceMessage); a 403 gives "403 - " followed by
                // ApiConfig.internalErrorTitle.
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", statusCode +" - "+ ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            // Reached if the listener itself throws; it is then called once more with the
            // exception text.
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + error.toString()));
    }

    public void sendRequest(ResponseListener mCallback, String url, final Map<String, String> params) {
        callback = mCallback;
        // This object is both the success and the error handler, so exactly one of onResponse or
        // onErrorResponse answers the request.
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url + MapUtils.toLogString(params));
        }
        lastRequestInfo = url.toString() + params.toString();
        // 30 s timeout with no retry, so a credit or debit is sent to the server only once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(request);
    }
}
