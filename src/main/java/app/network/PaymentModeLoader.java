/*
 * Loads the list of payment modes through the RequestQueue from VolleySingleton and parses the
 * JSON array reply into PaymentMode objects. The list is stored both in AppStore.paymentModes and
 * through the static AppHelper store. fetchPaymentModes records the listener and a log key before
 * queueing an ApiStringRequest that has this shared instance as both listeners. A stored list is
 * announced to the listener as "MODE"; empty replies come back as "ELSE" and failures as "ERROR".
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import callback.ResponseListener;
import com.pririza.model.PaymentMode;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentModeLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "o0";
    public static PaymentModeLoader instance;
    /**
     * Set only inside getInstance, on its first call; onResponse writes the parsed modes through
     * it.
     */
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    public String lastRequestKey = "blank";
    /**
     * Replaced only when a non-empty reply arrives, so after an "ELSE" reply it still holds the
     * previous list.
     */
    public List<PaymentMode>modes;
    public PaymentModeLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the store; later calls return it unchanged and
     * ignore their context.
     */
    public static PaymentModeLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentModeLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // A missing response or body reaches the listener with the error text.
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 get fixed ApiConfig messages; any other status, such as
                // 403, becomes "403 - " plus ApiConfig.internalErrorTitle.
                switch (response.statusCode) {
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
                        callback.onResult("ERROR", response.statusCode+" - "+ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR",e.toString());
        }
        // Runs after every branch, so each failed request is logged with its URL and parameters.
        Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            // The bodies "null", "" and "[]" mean no modes and go to the listener unchanged as
            // "ELSE".
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {
                modes=new ArrayList<>();
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    PaymentMode mode = new PaymentMode();
                    // Each item needs "id" and "paymentmode"; if one is missing, the catch reports
                    // "ERROR" and neither store is updated.
                    mode.setId(item.getString("id"));
                    mode.setPaymentmode(item.getString("paymentmode"));

                    modes.add(mode);
                }
                // Written to AppStore first and then through store, only after the full array has
                // parsed and before the listener is told "MODE".
                AppStore.paymentModes=modes;
                store.setPaymentModes(modes);
                callback.onResult("MODE", "Load");
            } else {
                callback.onResult("ELSE","" +response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void fetchPaymentModes(ResponseListener response, String url, Map<String, String> params) {
        callback = response;
        Request<String> string_request = new ApiStringRequest( url, params,this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString();
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        // The first attempt has a 30000 ms timeout and there is one retry, which Volley's backoff
        // with multiplier 1 gives 60000 ms.
        queue.add(string_request);
    }
}
