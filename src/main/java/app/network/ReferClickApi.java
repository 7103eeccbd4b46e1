/*
 * Loads the list of referral-link clicks over Volley and publishes it as AppStore.referClicks.
 * sendRequest stores the caller's listener and a log key, then queues the request with this shared
 * object as handler. On a SUCCESS reply, each entry of "data" becomes a ReferClick with a click
 * time and a location. The list is stored before the listener is given "REF_COUNT" with the status
 * text. Other outcomes reach the listener as their statuscode, ELSE or ERROR.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import network.ApiStringRequest;
import network.VolleySingleton;
import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.ReferClick;
import log.Logger2;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferClickApi implements Response.Listener<String>, Response.ErrorListener {
    public static ReferClickApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = ReferClickApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public ReferClickApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used; dbHelper is created together with the instance.
     */
    public static ReferClickApi getInstance(Context context) {
        if (instance == null) {
            instance = new ReferClickApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Rebuilt on each reply; the same list object is handed to AppStore.referClicks on success.
     */
    public List<ReferClick> referClicks;
    /**
     * Holds the latest sendRequest caller, so replies to earlier requests go to whoever called
     * last.
     */
    public ResponseListener listener;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every transport or HTTP failure gives the same fixed connection message; the real error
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
            referClicks = new ArrayList<>();
            // Parsed before the emptiness check, so a body that is not a JSON object throws and is
            // reported as ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // With no "data" key the list stays empty, and the listener is still told
                    // REF_COUNT.
                    String data = "[]";
                    if (jsonObject.has("data")) {
                        data = jsonObject.getString("data");
                    }

                    // "data" is read as text and parsed as an array, so it may arrive as an array
                    // or as a string holding one.
                    JSONArray dataInfo = new JSONArray(data);
                    for (int i = 0; i < dataInfo.length(); i++) {
                        JSONObject jsonObject1 = dataInfo.getJSONObject(i);
                        ReferClick b = new ReferClick();
                        // Both keys are required in each entry; one missing key makes the whole
                        // reply an ERROR and leaves AppStore.referClicks unchanged.
                        b.setClickedAt(jsonObject1.getString("ClickedAt"));
                        b.setLocation(jsonObject1.getString("Location"));
                        referClicks.add(b);
                    }
                    // Published before the callback, so a listener can read the new list straight
                    // away.
                    AppStore.referClicks = referClicks;
                    listener.onResult("REF_COUNT", status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    listener.onResult(statuscode, status);
                }
            } else {
                // Empty-looking bodies are reported as ELSE with the raw text and also sent to
                // Logger2.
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
        Request<String> referClicksRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();

        referClicksRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(referClicksRequest);
    }


}
