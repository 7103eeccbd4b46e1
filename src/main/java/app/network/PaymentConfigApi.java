/*
 * Fetches payment-gateway settings over Volley and saves them through AppHelper.savePaymentConfig.
 * No listener is told of the result: a good reply only updates saved settings, and failures are
 * only logged. Missing keys fall back to fixed defaults, so a partial reply still saves a full
 * set.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import log.Logger2;
import payment.AppHelper;

import java.util.Map;

import org.json.JSONObject;

public class PaymentConfigApi implements Response.Listener<String>, Response.ErrorListener {
    public static PaymentConfigApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = PaymentConfigApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public PaymentConfigApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and its dbHelper; later contexts are ignored.
     */
    public static PaymentConfigApi getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentConfigApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Failures go only to the debug log, and only when ApiConfig.enabledFlag is set; no listener
     * is called and Logger2 gets no report.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
        }
    }


    @Override
    public void onResponse(String response) {
        try {
            // Bodies of null, empty or [] are skipped, and nothing is saved for them.
            if (!response.equals("null") && !response.isEmpty() && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                
                // A missing flag reads as false. A value that is neither a boolean nor the text
                // true or false throws, and then nothing is saved.
                boolean enablePg = jsonObject.has("enablepg") && jsonObject.getBoolean("enablepg");
                boolean enableUpiNative = jsonObject.has("enableupinative") && jsonObject.getBoolean("enableupinative");
                String upiNativeApi = jsonObject.has("upinativeapi") ? jsonObject.getString("upinativeapi") : "";
                // Missing limits fall back to 1.0 and 100000.0, kept as text for
                // savePaymentConfig.
                String pgMinAmt = jsonObject.has("pgminamt") ? jsonObject.getString("pgminamt") : "1.0";
                String pgMaxAmt = jsonObject.has("pgmaxamt") ? jsonObject.getString("pgmaxamt") : "100000.0";

                // All five values are saved in one call, only after every read has succeeded.
                dbHelper.savePaymentConfig(enablePg, enableUpiNative, upiNativeApi, pgMinAmt, pgMaxAmt);
            }
        } catch (Exception e) {
            Logger2.getInstance().logError(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();

        // 30 s first timeout; Volley's default single retry with multiplier 1 gives the retry 60
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }
}
