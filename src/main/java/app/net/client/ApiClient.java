package app.net.client;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

import java.util.Map;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Singleton client that forwards every response to the listener from the latest sendRequest; it
 * serves as both the success and the error listener of its own requests.
 */
public class ApiClient implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "a";

    public static ApiClient instance;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static AppHelper store;
    public String lastRequest = "blank";

    /**
     * Lazily creates the shared instance; the check is unsynchronized, and later calls ignore
     * their Context argument.
     */
    public static ApiClient getInstance(Context ic) {
        if (instance == null) {
            instance = new ApiClient(ic);
            store = new AppHelper(ic);
        }
        return instance;
    }

    public ApiClient(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Error path: the listener receives "ERROR" with the error text, then the error and last
     * request are reported through FirebaseCrashlytics even if the listener threw.
     */
    @Override
    public void onErrorResponse(VolleyError ve) {

        try {
            callback.onResult("ERROR", ve.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + ve.toString()));

    }

    /**
     * A listener exception is turned into an "ERROR" callback to the same listener; if that call
     * throws too, it propagates.
     */
    @Override
    public void onResponse(String response) {

        try {
            callback.onResult("BIO", response);
        } catch (Exception ie) {
            callback.onResult("ERROR", ie.toString());
            if (ApiConfig.enabledFlag) Log.e(TAG, ie.toString());

            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener obj, String apiPath, final Map<String, String> sendParamsn) {
        // Only one listener is held, so a second request sent before the first answers redirects
        // both results to the newer listener.
        callback = obj;
        Request<String> req = new ApiStringRequest(apiPath, sendParamsn, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, apiPath.toString() + sendParamsn.toString());
        lastRequest = apiPath.toString() + sendParamsn.toString();
        // 30000 ms timeout, no retry (a settlement must not be sent twice), backoff multiplier 1.0.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
        requestQueue.add(req);
    }

    /**
     * The same request, with the reply handed to the listener under the given code instead of BIO.
     */
    public void sendAs(final String code, final ResponseListener obj, String apiPath, Map<String, String> params) {
        sendRequest(new ResponseListener() {
            @Override
            public void onResult(String result, String response) {
                obj.onResult(result.equals("BIO") ? code : result, response);
            }
        }, apiPath, params);
    }

    /** Operator lookup by number: the reply (opid, cname) comes back as OPCODE. */
    public void execute(ResponseListener obj, String apiPath, Map<String, String> params) {
        sendAs("OPCODE", obj, apiPath, params);
    }

    /** Receive-payment QR: the listener hears QR with the QR image's link, or the reply's statuscode with its status text. */
    public void serverRequest(ResponseListener obj, String apiPath, Map<String, String> params) {
        sendParsed("QR", "qrcodelink", obj, apiPath, params);
    }

    /** Settlement transfer: the listener hears the reply's statuscode (SUCCESS, FAILED...) with its status text. */
    public void request(ResponseListener obj, String apiPath, Map<String, String> params) {
        sendParsed(null, null, obj, apiPath, params);
    }

    /**
     * The request with its JSON reply read: the listener hears the reply's statuscode with its status text, or, on
     * SUCCESS when successCode is given, successCode with the reply's successKey.
     */
    public void sendParsed(final String successCode, final String successKey, final ResponseListener obj, String apiPath,
            Map<String, String> params) {
        sendRequest(new ResponseListener() {
            @Override
            public void onResult(String result, String response) {
                try {
                    org.json.JSONObject reply = result.equals("BIO") ? new org.json.JSONObject(response) : null;
                    if (reply == null) {
                        obj.onResult(result, response);
                    } else if (successCode != null && reply.optString("statuscode").equals("SUCCESS")) {
                        obj.onResult(successCode, reply.optString(successKey));
                    } else {
                        obj.onResult(reply.optString("statuscode"), reply.optString("status"));
                    }
                } catch (org.json.JSONException e) {
                    obj.onResult("ERROR", e.toString());
                }
            }
        }, apiPath, params);
    }

}
