/*
 * Fetches the user's balances over Volley and saves them through the shared AppHelper. getInstance
 * builds one shared object on its first call. sendRequest records the caller's listener and a key
 * for error reports, then queues a request that uses this object as both success and error
 * handler. The reply is parsed as a JSON object. On SUCCESS, the balances, the reward and bonus
 * amounts and any recent-transaction list are saved before the listener is told, and each outcome
 * reaches the listener as a code plus text.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pririza.model.LastTenBean;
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

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BalanceApi implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Static, so every caller shares one object and one request queue; dbHelper is created
     * together with it.
     */
    public static BalanceApi instance;
    /**
     * Holds the URL and parameters of the latest request, and is put in front of each Logger2
     * report; it reads "blank" until sendRequest runs.
     */
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = BalanceApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public BalanceApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is kept; later contexts are ignored because the instance
     * already exists.
     */
    public static BalanceApi getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Holds only the most recent caller of sendRequest, so a reply that arrives after a newer
     * sendRequest goes to the newer listener. It is null until sendRequest runs, so sendRequest
     * must come before any reply is handled.
     */
    public ResponseListener listener;

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport and HTTP failures both reach the listener as code ERROR with Volley's error
        // text, whatever the status code.
        listener.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().logError(new Exception(lastRequestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {

            // Parsing comes before the emptiness check, so a body that is not a JSON object throws
            // here and is reported by the catch block as ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // All four keys must be present even on a FAILED reply, because getString throws
                // on a missing key and the reply then ends in the catch block.
                String statuscode = jsonObject.getString("statuscode");
                String status = jsonObject.getString("status");
                String balance = jsonObject.getString("balance");
                String dmrBalance = jsonObject.getString("dmrbalance");

                if (statuscode.equals("SUCCESS")) {
                    dbHelper.setBalance(balance);
                    dbHelper.setDmrBalance(dmrBalance);
                    // Home's reward and bonus amounts come with the balances.
                    dbHelper.setTotalRewards(jsonObject.optString("totalrewards"));
                    dbHelper.setBonusAmount(jsonObject.optString("bonusamount"));
                    // The recent transactions in the reply replace AppStore.lastTen, and the home
                    // screen rebinds its list to them.
                    if (jsonObject.has("lastten")) {
                        // This Gson fills only the LastTenBean fields marked @Expose; other fields
                        // keep their defaults.
                        AppStore.lastTen = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(
                                jsonObject.getJSONArray("lastten").toString(), new TypeToken<List<LastTenBean>>() {}.getType());
                        // Without a primary client the list is still stored; only the notification
                        // is skipped.
                        if (ApiConfig.primaryClient != null) {
                            ApiConfig.primaryClient.handle(null, null, "LAST_10_FCM", "", "");
                        }
                    }
                    listener.onResult(statuscode, status);
                } else if (statuscode.equals("FAILED")) {
                    listener.onResult(statuscode, status);
                } else {
                    // For a statuscode other than SUCCESS or FAILED, the listener gets the whole
                    // raw reply body instead of the status text.
                    listener.onResult(statuscode, response);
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
        // Runs after both success and failure; the raw reply is logged only when
        // ApiConfig.enabledFlag is set.
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> balanceRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestKey = url.toString() + params.toString();

        // The first attempt waits 30 s. With Volley's default of one retry and a backoff
        // multiplier of 1, the retry's timeout grows to 30000 + 30000 × 1 = 60000 ms.
        balanceRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(balanceRequest);
    }


}
