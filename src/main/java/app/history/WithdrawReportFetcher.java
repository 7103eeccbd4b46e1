/*
 * Fetches the withdrawal report list over Volley and passes the outcome to a ResponseListener.
 * fetchReports stores the listener and a request key in fields, then queues a request whose
 * success and error both come back to this object. onResponse parses the JSON array into
 * WithdrawReport objects and publishes them in AppStore.withdrawReports before signalling.
 * onErrorResponse maps the HTTP status to a message. callback and lastRequestKey are single
 * fields, so each new fetch replaces them, and a reply to an earlier request goes to the latest
 * listener.
 */
package app.history;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import app.net.http.AppStore;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WithdrawReportFetcher implements Response.Listener<String>,
        Response.ErrorListener {

    public static final String TAG = "f";
    public static WithdrawReportFetcher instance;
    public List<WithdrawReport> withdrawals;

    public RequestQueue requestQueue;
    public static AppHelper helper;
    public Context context;
    public ResponseListener callback;
    /**
     * The request url plus params, attached to logged exceptions; it stays "blank" until the first
     * fetch.
     */
    public String lastRequestKey = "blank";

    public WithdrawReportFetcher(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates one shared instance and a static AppHelper on the first call; later calls
     * ignore their context and return the instance bound to the first one.
     */
    public static WithdrawReportFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new WithdrawReportFetcher(context);
            helper = new AppHelper(context);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only errors that carry a response with a body get a specific message: 404, 500, 503
            // and 504 each have their own. Any other code gets internalErrorTitle, as does an
            // error with no response at all.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                switch (error.networkResponse.statusCode) {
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
                        callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                        break;
                }
                if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }

        // Runs on every error path, including after the catch, tagging the Volley error with the
        // request key.
        Logger2.getInstance().logException(new Exception(lastRequestKey + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {

        try {
            // A fresh list for each response, so lists handed out by earlier responses are never
            // changed.
            withdrawals = new ArrayList<>();
            // Only these three exact strings count as empty; " []" with whitespace still goes to
            // the parser, yields zero reports and signals WITH0.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                AppStore.withdrawReports = withdrawals;
                callback.onResult("WITH1", "Withdraw Reports not found!");
            } else {
                JSONArray reportsArr = new JSONArray(response);
                for (int i = 0; i < reportsArr.length(); i++) {
                    JSONObject object = reportsArr.getJSONObject(i);
                    WithdrawReport report = new WithdrawReport();

                    // getString throws when a key is missing, so one object lacking any of these
                    // twelve keys sends the whole response to the catch, and AppStore keeps its
                    // previous list.
                    report.setAccountNumber(object.getString("acno"));
                    report.setIfsc(object.getString("ifsc"));
                    report.setBank(object.getString("bank"));
                    report.setOptxnId(object.getString("optxn"));
                    report.setStatus(object.getString("status"));
                    report.setAmount(object.getString("amount"));
                    report.setTimestamp(object.getString("timestamp"));
                    report.setTranId(object.getString("tranid"));
                    report.setIpayId(object.getString("ipay_id"));
                    report.setCustId(object.getString("cust_id"));
                    report.setType(object.getString("type"));
                    report.setBeneficiaryName(object.getString("bene_name"));

                    withdrawals.add(report);

                }
                AppStore.withdrawReports = withdrawals;
                callback.onResult("WITH0", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On parse failure the listener gets the exception text, and the raw response is
            // logged with the request key.
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception(lastRequestKey + " " + response));
            if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);

    }

    public void fetchReports(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;

        ApiStringRequest request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + params.toString());

        this.lastRequestKey = url.toString() + params.toString();

        // 30 s timeout with one retry; with a backoff multiplier of 1.0, Volley doubles the
        // timeout for the retry, to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0F));
        requestQueue.add(request);
    }
}
