/*
 * Queries a payment's status through the shared Volley queue and reports it to a ResponseListener
 * as a code and remark. requestPaymentStatus stores the listener and queues the request.
 * onResponse reads status and remark, turns SUCCESS and PENDING into the codes "SIPAY" and
 * "PIPAY", and passes any other status through unchanged. Network failures of any kind produce one
 * fixed connectivity message.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import log.Logger2;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

public class PaymentStatusHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "o";

    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static PaymentStatusHandler instance;
    public static AppHelper session;

    public PaymentStatusHandler(Context con) {
        this.context = con;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Created once from the first context; later calls reuse it and ignore their argument.
     */
    public static PaymentStatusHandler getInstance(Context c) {

        if (instance == null) {
            instance = new PaymentStatusHandler(c);
            session = new AppHelper(c);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every VolleyError, whether a timeout or an HTTP 500, gives the same message. Unlike the
        // other handlers, nothing goes to Logger2 and no requestKey is kept.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }


    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject resultjsonObject = new JSONObject(response);
                String status = resultjsonObject.getString("status");
                String remark = resultjsonObject.getString("remark");
                // Matching is exact and case-sensitive, so "success" would fall to the last branch
                // and be reported with "success" itself as the code.
                if (status.equals("SUCCESS")) {
                    listener.onResult("SIPAY", remark);
                } else if (status.equals("PENDING")) {
                    listener.onResult("PIPAY", remark);
                } else {
                    listener.onResult(status, remark);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Both the raw body and the exception go to Logger2 before the listener is told.
            Logger2.getInstance().log(response);
            Logger2.getInstance().recordException(e);
            listener.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void requestPaymentStatus(final ResponseListener rl, String url, Map<String, String> params) {
        this.listener = rl;
        ApiStringRequest stringRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());
        int socketTimeout = 30000;//30 seconds
        // One retry is allowed. The first attempt waits 30000 ms and the retry 60000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

}
