/*
 * Sends form requests through the shared Volley queue and hands each result to the listener from
 * the latest sendRequest. That listener gets the raw body under UPDATE, or ERROR with a message
 * chosen by HTTP status. Errors, and listener failures on success, are also reported to
 * Crashlytics with lastRequest. The listener sits in one field, so a newer sendRequest takes over
 * replies still pending from earlier ones.
 */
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

public class UpdateClient implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "d";

    public static UpdateClient instance;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public static AppHelper store;
    public String lastRequest = "blank";

    /**
     * The first call's Context is kept for the instance's lifetime; later calls' contexts are
     * ignored.
     */
    public static UpdateClient getInstance(Context ic) {
        if (instance == null) {
            instance = new UpdateClient(ic);
            store = new AppHelper(ic);
        }
        return instance;
    }

    public UpdateClient(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    @Override
    public void onErrorResponse(VolleyError ve) {

        try {
            // A status message goes to the listener when the error carries a response with a body;
            // otherwise the listener gets the generic title.
            if (ve.networkResponse != null && ve.networkResponse.data != null) {

                // For example, a 503 with a body gives ERROR plus maintenanceMessage, while a 401
                // falls to default and gives internalErrorTitle.
                switch (ve.networkResponse.statusCode) {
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
                        callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                        break;
                }

                if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + ve.getMessage());
            } else {
                // Errors with no response body, such as a timeout with no reply, get the generic
                // title.
                callback.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the listener throws while handling a status message, it is called once more with
            // the generic title.
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }

        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + ve.toString()));

    }

    @Override
    public void onResponse(String response) {

        try {
            callback.onResult("UPDATE", response);
        } catch (Exception ie) {
            // A listener that throws on UPDATE is called again with ERROR and a fixed message, and
            // the raw response goes to Crashlytics.
            callback.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.enabledFlag) Log.e(TAG, ie.toString());

            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener obj, String apiPath, final Map<String, String> sendParamsn) {
        // Stored before queuing so that the reply handlers find it; all requests of this instance
        // share it.
        callback = obj;
        Request<String> req = new ApiStringRequest(apiPath, sendParamsn, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, apiPath.toString() + sendParamsn.toString());
        lastRequest = apiPath.toString() + sendParamsn.toString();
        // 30000 ms initial timeout, one retry, backoff multiplier 1.0.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(req);
    }

}
