/*
 * Sends a withdrawal request to a caller-given URL through Volley and reports the outcome to a
 * ResponseListener. getInstance creates one shared instance; sendRequest stores the listener and
 * request info and queues a single-attempt ApiStringRequest handled by this object. onResponse
 * reads statuscode and status from a JSON object and reports both SUCCESS and PENDING as WITHDRAW.
 * Every failure path, including an empty body, is also recorded through Logger2 with the last
 * request.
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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class WithdrawRequester implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public static final String TAG = "b1";
    public RequestQueue requestQueue;
    /**
     * URL plus parameters of the most recent request, attached to each recorded exception; "blank"
     * until the first send.
     */
    public String lastRequestInfo  = "blank";
    public static WithdrawRequester instance = null;
    public static AppHelper session;
    public ResponseListener callback;

    public WithdrawRequester(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first call fixes the context; later calls return the same instance.
     */
    public static WithdrawRequester getInstance(Context context) {
        if (instance == null) {
            instance = new WithdrawRequester(context);
            session = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // An empty body is reported as ELSE and, unlike the other answers, also recorded
                // as an exception.
                callback.onResult("ELSE", response);
                Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + response));
            } else {
                JSONObject jsonObj = new JSONObject(response);
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    callback.onResult("WITHDRAW", status);
                } else if (statuscode.equals("PENDING")) {
                    // PENDING is reported with the same code as SUCCESS, so the listener can tell
                    // them apart only by the status text.
                    callback.onResult("WITHDRAW", status);
                } else if (statuscode.equals("FAILED")) {
                    callback.onResult(statuscode, status);
                } else {
                    // Other codes pass the status text, not the whole body; e.g. statuscode "HOLD"
                    // with status "Wait" gives onResult("HOLD", "Wait").
                    callback.onResult(statuscode, status);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No HTTP status mapping here: every network failure reports ERROR with the Volley error
        // text.
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + error.toString()));
    }

    public void sendRequest(ResponseListener mCallback, String url, final Map<String, String> params) {
        callback = mCallback;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestInfo = url.toString() + params.toString();
        // 30 s timeout with no retry, so a withdrawal is sent to the server only once.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(request);
    }
}
