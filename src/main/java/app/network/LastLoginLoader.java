/*
 * Fetches the recent-login records for a caller-given URL through Volley, stores them in
 * AppStore.lastLogins and tells a ResponseListener the outcome. getInstance creates one shared
 * instance; sendRequest keeps the listener and request info, then queues an ApiStringRequest
 * handled by this object. onResponse expects a JSON object with statuscode and status and, on
 * SUCCESS, a data array of login objects. Each record is parsed into a LastLogin and the list is
 * published before the listener is called. Network failures are mapped to ERROR messages from
 * ApiConfig and recorded through Logger2.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.pririza.model.LastLogin;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastLoginLoader  implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public static final String TAG = "b0";
    public RequestQueue requestQueue;
    /**
     * URL plus parameters of the most recent request, used in every recorded exception; "blank"
     * until the first send.
     */
    public String lastRequestInfo  = "blank";
    public static LastLoginLoader instance = null;
    public static AppHelper session;
    public ResponseListener callback;

    public LastLoginLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first call fixes the context; later calls reuse the same instance and queue.
     */
    public static LastLoginLoader getInstance(Context context) {
        if (instance == null) {
            instance = new LastLoginLoader(context);
            session = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Rebuilt on every response; it is published to AppStore.lastLogins only after a SUCCESS
     * answer has been fully parsed.
     */
    public List<LastLogin> logins;
    @Override
    public void onResponse(String response) {
        try {
            logins = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // An empty body reports ELSE with a fixed text and leaves AppStore.lastLogins as
                // it was.
                callback.onResult("ELSE", "No Record Found!");
            } else {
                JSONObject jsonObj = new JSONObject(response);
                String statuscode = jsonObj.getString("statuscode");
                String status = jsonObj.getString("status");
                if (statuscode.equals("SUCCESS")) {
                    // A SUCCESS answer without data still publishes an empty list.
                    if (jsonObj.has("data")) {
                        // data is read as text and parsed again as an array; every element needs
                        // all five keys, since one missing key throws and the load reports ERROR
                        // without touching AppStore.lastLogins.
                        JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LastLogin record = new LastLogin();
                            record.setDevice(jsonObject.getString("device"));
                            record.setIp(jsonObject.getString("ip"));
                            record.setLocation(jsonObject.getString("location"));
                            record.setType(jsonObject.getString("type"));
                            record.setTimestamp(jsonObject.getString("timestamp"));
                            logins.add(record);
                        }
                    }
                    AppStore.lastLogins = logins;
                    // The list is stored before the listener runs, so the listener can read
                    // AppStore.lastLogins at once.
                    callback.onResult("LASTLOGIN", status);
                } else {
                    // Any other statuscode, FAILED included, reports ELSE with the server's status
                    // text.
                    callback.onResult("ELSE", status);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // When the error has no response body, for example after a timeout, the error text
            // is reported instead.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                final int statusCode = error.networkResponse.statusCode;
                // Example: a 404 with a body gives onResult("ERROR", ApiConfig.notFoundMessage); a
                // 401 gives "401 - " followed by ApiConfig.internalErrorTitle.
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", statusCode + " - " + ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            // Reached if the listener itself throws; it is called again with the exception text.
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getInstance().recordException( new Exception(lastRequestInfo + " " + error.toString()));
    }


    public void sendRequest(ResponseListener mCallback, String url, final Map<String, String> params) {
        callback = mCallback;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url + MapUtils.toLogString(params));
        }
        lastRequestInfo = url + params.toString();
        // 30 s timeout with one retry; DefaultRetryPolicy grows the timeout by the 1.0 multiplier,
        // so the retry waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
