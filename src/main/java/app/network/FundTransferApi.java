/*
 * Loads the fund-transfer history over Volley and publishes it as AppStore.fundTransfers.
 * getInstance returns one shared object. sendRequest stores the caller's listener and a log key,
 * then queues the request with this object handling both outcomes. A reply must be a JSON array of
 * transfer rows. Each row becomes a FundTransferBean, and the list is published before the
 * listener gets "FUND"/"Load". HTTP errors are turned into configured messages by status code.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.FundTransferBean;
import log.Logger2;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FundTransferApi implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Shared by all callers; created with its AppHelper on the first getInstance call.
     */
    public static FundTransferApi instance;
    public String lastRequestKey = "blank";
    public static AppHelper dbHelper;
    public Context context;
    public static final String TAG = FundTransferApi.class.getSimpleName();
    public RequestQueue requestQueue;

    public FundTransferApi(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static FundTransferApi getInstance(Context context) {
        if (instance == null) {
            instance = new FundTransferApi(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * The list built by the latest reply; AppStore.fundTransfers receives the same list object.
     */
    public List<FundTransferBean> transfers;
    /**
     * Overwritten by each sendRequest, so a reply arriving after a newer request is delivered to
     * the newer caller.
     */
    public ResponseListener listener;

    /**
     * Only replies that carry an HTTP response body are mapped to a message; a timeout or
     * no-connection error has no networkResponse, so the listener gets the error's own text on that
     * path.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Example: a 502 reply gives "502 - " followed by ApiConfig.internalErrorTitle,
                // because only 404, 500, 503 and 504 have their own messages.
                switch (networkResponse.statusCode) {
                    case 404:
                        listener.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        listener.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        listener.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        listener.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }

                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                listener.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            // If the listener itself throws inside the switch, control lands here and the listener
            // is called a second time with the exception text.
            Log.e("Exception", " == " + e);
            listener.onResult("ERROR", e.toString());
        }
        // Runs on every error, so each failure is
        // logged with the request it belongs to.
        Logger2.getInstance().logError(new Exception(lastRequestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {
        try {
            // Reset on every reply. If parsing fails part way, this field keeps the rows read so
            // far, while AppStore.fundTransfers keeps its previous list.
            transfers = new ArrayList<>();
            // Checked before parsing, so the literal bodies null, empty and [] count as no records
            // rather than as a parse error.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The reply must be a bare JSON array; an object body throws and ends as ERROR.
                JSONArray dataInfo = new JSONArray(response);
                for (int i = 0; i < dataInfo.length(); i++) {
                    JSONObject jsonObject = dataInfo.getJSONObject(i);
                    FundTransferBean b = new FundTransferBean();
                    // Every key is required. One missing key in any row throws, the whole reply is
                    // reported as ERROR, and no rows are published.
                    b.setCREDIT(jsonObject.getString("CREDIT"));
                    b.setDEBIT(jsonObject.getString("DEBIT"));
                    b.setUserId(jsonObject.getString("UserId"));
                    b.setBalance(jsonObject.getString("Balance"));
                    b.setPaymentinfo(jsonObject.getString("paymentinfo"));
                    b.setTranid(jsonObject.getString("tranid"));
                    b.setTimestamp(jsonObject.getString("timestamp"));
                    b.setPaymentMode(jsonObject.getString("PaymentMode"));
                    b.setUserName(jsonObject.getString("UserName"));
                    b.setFirstName(jsonObject.getString("FirstName"));
                    transfers.add(b);
                }
                // Published before the listener is told, so a listener that reads
                // AppStore.fundTransfers sees the new rows.
                AppStore.fundTransfers = transfers;
                listener.onResult("FUND", "Load");
            } else {
                // In the empty case the fresh empty list is published, which clears rows left from
                // an earlier reply.
                AppStore.fundTransfers = transfers;
                listener.onResult("ELSE", "No Record Found User!");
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
        Request<String> fundTransferRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) {
            // The debug line formats params with MapUtils, while lastRequestKey below uses
            // Map.toString.
            Log.e(TAG, url + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString();

        // 30 s on the first try. With Volley's default single retry and multiplier 1, the retry
        // waits 60 s.
        fundTransferRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(fundTransferRequest);
    }


}
