/*
 * Fetches referral totals over Volley and saves them through the shared AppHelper. sendRequest
 * stores the caller's listener and a log key, then queues the request with this object handling
 * both outcomes. A SUCCESS reply's "data" object supplies the click count, the created-user count
 * and total rewards, which are saved before the listener gets "REF_CLICK". Other outcomes reach
 * the listener as their statuscode, ELSE or ERROR.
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

public class ReferCountApi implements Response.Listener<String>, Response.ErrorListener {
    public static ReferCountApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = ReferCountApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public ReferCountApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and its dbHelper; later contexts are ignored.
     */
    public static ReferCountApi getInstance(Context context) {
        if (instance == null) {
            instance = new ReferCountApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Replaced by each sendRequest; it must be set before a reply arrives, because both handlers
     * call it directly.
     */
    public ResponseListener listener;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every failure gives the same fixed connection message to the listener; Volley's error
        // text goes only to the logs.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().logError(new Exception(lastRequestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            // Parsing happens first, so a body that is not a JSON object goes straight to the
            // catch block as ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // Without "data", nothing is saved but the listener is still told REF_CLICK.
                    if (jsonObject.has("data")) {
                        String data = jsonObject.getString("data");
                        // "data" is read as text and re-parsed, so it may arrive as an object or
                        // as a string holding one.
                        JSONObject jsonObject1 = new JSONObject(data);
                        // The three setters run in order, and each getString throws on a missing
                        // key. Example: if UserCreatedCount is absent, the click count is already
                        // saved, the other two are not, and the listener gets ERROR.
                        dbHelper.setReferralClickCount(jsonObject1.getString("ReferralClickCount"));
                        dbHelper.setUserCreatedCount(jsonObject1.getString("UserCreatedCount"));
                        dbHelper.setTotalRewards(jsonObject1.getString("TotalRewards"));
                    }
                    // Sent only after the saves have succeeded, so the listener can read the new
                    // counts from dbHelper.
                    listener.onResult("REF_CLICK", status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    listener.onResult(statuscode, status);
                }
            } else {
                listener.onResult("ELSE", response);
                Logger2.getInstance().logError(new Exception(lastRequestKey + " " + response));
            }
        } catch (Exception e) {
            listener.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logError(new Exception(lastRequestKey + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> referCountRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();

        referCountRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(referCountRequest);
    }


}
