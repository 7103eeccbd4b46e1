/*
 * Posts a status request over Volley and passes the JSON status and remark straight to a callback,
 * with no renaming of codes. sendRequest stores the callback, records the URL and parameters for
 * later exception logs, and queues a request whose success and failure both return to this object.
 * The single shared instance keeps only the latest callback and description.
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

public class StatusRemarkClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "c";
    public static StatusRemarkClient instance;
    public static AppHelper dbHelper;
    public String requestDescription = "blank";
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;

    public StatusRemarkClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static StatusRemarkClient getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRemarkClient(context);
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
            // All three empty forms, "null", "" and "[]", give code ELSE, and each is also logged
            // as an exception with the request description.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", response);
                Logger2.getInstance().logException(new Exception( requestDescription + " "+response));
            } else {

                JSONObject jsonObj = new JSONObject(response);

                String statusCode = jsonObj.getString("status");
                String statusDesc = jsonObj.getString("remark");
                // The status is forwarded as it is, so a server SUCCESS arrives as SUCCESS and not
                // as 00.
                callback.onResult(statusCode, statusDesc);

            }
        } catch (Exception e) {
            // An exception thrown by the callback's own onResult also lands here, and the callback
            // is then called a second time with ERROR.
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception( requestDescription + " "+response));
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
        // Set before queueing, so any response to this request logs its own URL and parameters,
        // unless a later sendRequest has overwritten them.
        requestDescription =(url.toString() + parameters.toString());
        // One retry; the first attempt times out at 30000 ms, and the retry, with multiplier 1.0,
        // times out at 60000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }
}
