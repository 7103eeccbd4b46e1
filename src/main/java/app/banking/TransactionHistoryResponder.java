/*
 * Downloads a transaction history and publishes it in AppConstants as a list of DmtTransaction
 * models, then signals the ResponseListener. sendRequest stores the listener and url and queues
 * the request. onResponse expects a top-level JSON array, copies each entry's fields into a model,
 * and only after the loop assigns the finished list to AppConstants.transactionHistory. A parsed
 * reply gives "IPAYH0", and an empty reply gives an empty list with "IPAYH1". Network errors are
 * mapped to ApiConfig messages and reported to FirebaseCrashlytics.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import model.DmtTransaction;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TransactionHistoryResponder implements Response.Listener<String>, Response.ErrorListener {
    // base variables
    public static final String TAG = "i";
    public static AppHelper prefs;
    public static TransactionHistoryResponder instance = null;
    public Context appContext;
    public RequestQueue requestQueue;
    /**
     * Set again by every sendRequest, so overlapping requests report to the last listener.
     */
    public ResponseListener callback;
    public String lastRequest = "blank";
    /**
     * Replaced with a new list on each reply; AppConstants receives this same object.
     */
    public List<DmtTransaction> transactions;

    public TransactionHistoryResponder(Context context) {
        this.appContext = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionHistoryResponder getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionHistoryResponder(context);
            prefs = new AppHelper(context);
        }
        return instance;
    }

    /**
     * The callback always runs; an error without a response body reports the internal error title. FirebaseCrashlytics is always told.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {

                int statusCode = error.networkResponse.statusCode;
                // For example, a 504 reply yields the gateway timeout message, and a 429 would get
                // the internal error title.
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                }

                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }
        // Adds the url from the last sendRequest to the report, so failures can be told apart by
        // endpoint.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Created before the empty-body check, so the empty branch below also publishes a
            // fresh, empty list.
            transactions = new ArrayList<>();
            // The body is a bare JSON array, so "[]" is the usual empty history and yields IPAYH1;
            // "[ ]" with a space is parsed instead and yields IPAYH0 with no entries.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONArray historyArray = new JSONArray(response);
                // Each entry must carry all 18 keys read below; one missing key throws, and the
                // whole reply ends in ERROR.
                for (int i = 0; i < historyArray.length(); i++) {
                    JSONObject object = historyArray.getJSONObject(i);
                    DmtTransaction model = new DmtTransaction();
                    model.setAcno(object.getString("acno"));
                    model.setIfsc(object.getString("ifsc"));
                    model.setBank(object.getString("bank"));
                    model.setOpTxn(object.getString("optxn"));
                    model.setStatus(object.getString("status"));
                    model.setAmount(object.getString("amount"));
                    model.setTimestamp(object.getString("timestamp"));
                    model.setTranId(object.getString("tranid"));
                    model.setIpayId(object.getString("ipay_id"));
                    model.setCustId(object.getString("cust_id"));
                    model.setType(object.getString("type"));
                    model.setBeneName(object.getString("bene_name"));
                    model.setOpCode(object.getString("opcode"));
                    model.setSource(object.getString("source"));
                    model.setDmtTxnId(object.getString("dmttxnid"));
                    model.setGroupId(object.getString("groupid"));
                    model.setUniqueTxnId(object.getString("uniquetxnid"));
                    model.setAllowRefund(object.getString("allowrefund"));
                    transactions.add(model);
                }

                // Assigned only after the loop finishes, so a parse failure leaves the previous
                // history in AppConstants rather than a partial list.
                AppConstants.transactionHistory = transactions;
                callback.onResult("IPAYH0", "");

            } else {
                AppConstants.transactionHistory = transactions;
                callback.onResult("IPAYH1", "transaction record not found!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The listener gets ("ERROR", exception text), and Crashlytics gets the url with the
            // raw body.
            callback.onResult("ERROR", e.toString());
            FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> Request = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString();
        // Timeout of 30000 ms with one retry at 60000 ms, since Volley grows the timeout by its
        // own length at a 1.0 multiplier.
        Request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(Request);
    }
}
