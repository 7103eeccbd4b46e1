/*
 * Queries a payment's status over Volley and hands the server's status code and remark to a
 * callback. sendRequest stores the callback and a request description, then queues the request.
 * onResponse reads a JSON object, and onErrorResponse reports transport failures with code ERROR
 * and logs them. The single shared instance keeps only the latest callback, so every response goes
 * to whichever caller sent last.
 */
package app.payment;

import android.content.Context;
import android.util.Log;

import log.Logger2;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import callback.ResponseListener;
import app.config2.ApiConfig;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

public class PaymentStatusClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "e";
    public static PaymentStatusClient instance;
    public static AppHelper dbHelper;
    public String requestDescription = "blank";
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;

    public PaymentStatusClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static PaymentStatusClient getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentStatusClient(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());


       Logger2.getInstance().logException(new Exception( requestDescription + " "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Here an empty array is not a valid answer: "null", "" and "[]" all give code ELSE
            // with the raw body, and no exception is logged.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
            } else {

                JSONObject jsonObj = new JSONObject(response);

                // Both status and remark must be present. A missing key, or a body that is not a
                // JSON object, ends in the catch block; for example, a body of "[1]" gives code
                // ERROR with the JSONException text.
                String statusCode = jsonObj.getString("status");
                String statusDesc = jsonObj.getString("remark");
                // a successful payment is passed on with the code "00"
                if (statusCode.equals("SUCCESS")) {
                    callback.onResult("00", statusDesc);
                } else {
                    // Any other status passes through unchanged. For example,
                    // {"status":"FAILED","remark":"x"} gives onResult("FAILED","x").
                    callback.onResult(statusCode, statusDesc);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception(requestDescription + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> parameters) {
        this.callback = callback;

        Request<String> strReq = new ApiStringRequest(
                url,
                parameters,
                this,
                this);

        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + parameters.toString());
        }
        requestDescription =(url.toString() + parameters.toString());
        // The first attempt times out at 30000 ms and there is one retry; the 1.0 multiplier makes
        // the retry's timeout 60000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }


}
