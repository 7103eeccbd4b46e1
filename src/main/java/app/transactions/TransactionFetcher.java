/*
 * Sends a transaction-list request through a Volley queue and turns the reply into Transaction
 * objects. sendRequest stores the listener and a text copy of the URL and parameters, then queues
 * the request with this object as both success and error handler. onResponse parses the JSON,
 * publishes the list to AppStore.transactionList and reports a result code, while onErrorResponse
 * maps HTTP failures to messages. Callers share one instance from getInstance, so listener and
 * lastRequest belong to the latest sendRequest, and a late reply to an earlier request reaches the
 * newer listener.
 */
package app.transactions;

import android.content.Context;
import android.util.Log;

import app.net.http.AppStore;

import app.config2.ApiConfig;

import callback.ResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import log.Logger2;

import network.ApiStringRequest;
import network.VolleySingleton;

import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "c";
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    public static TransactionFetcher instance;
    public List<Transaction> transactions;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public Context context;
    public static AppHelper sessionHelper;

    public TransactionFetcher(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static TransactionFetcher getInstance(Context context) {
        // Only the first caller's context is used. Later calls return the same object whatever
        // context they pass.
        if (instance == null) {
            instance = new TransactionFetcher(context);
            sessionHelper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Maps HTTP failures to user messages. When there is no response at all, such as a timeout or
     * no network, the listener gets the internal error title.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // A status code is mapped only when the response also has a body. A reply with a code
            // but null data takes the no-response branch.
            if (networkResponse != null && networkResponse.data != null) {
                int statusCode = networkResponse.statusCode;
                if (statusCode == 404) {
                    this.listener.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    this.listener.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    this.listener.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    this.listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    // Any other code is sent as the code, " - ", and then the internal error
                    // title; for example, "401 - " followed by that title.
                    this.listener.onResult("ERROR", statusCode + " - " + ApiConfig.internalErrorTitle);
                }
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                this.listener.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            this.listener.onResult("ERROR", e.toString());
        }
        // This runs after the branch above. It records the error with lastRequest, which may
        // already belong to a newer request.
        Logger2.getInstance().recordException(new Exception(this.lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list is made for each reply, so a list handed to AppStore by an earlier
            // reply is not changed afterwards.
            this.transactions = new ArrayList<>();
            // Bodies of "null", empty or "[]" go to the listener as ELSE and leave AppStore unchanged.
            if (!response.equals("null")
                    && !response.equals("")
                    && !response.equals("[]")) {

                // A body that is not a JSON object, such as an array with items, throws here and
                // reaches the listener as ERROR.
                JSONObject jSONObject = new JSONObject(response);
                // A missing key reads as "", so a body without statuscode goes to the A102 branch.
                String statusCode = jSONObject.has("statuscode") ? jSONObject.getString("statuscode") : "";
                String status = jSONObject.has("status") ? jSONObject.getString("status") : "";

                if (statusCode.equals("SUCCESS")) {
                    // data is read as a string and then parsed again as an array. A missing key
                    // counts as no records.
                    String data = jSONObject.has("data") ? jSONObject.getString("data") : "[]";
                    JSONArray jSONArray = new JSONArray(data);
                    int i = 0;
                    // Every item must carry each key read below, because getString throws on a
                    // missing one; that aborts the whole reply as ERROR and stores nothing in
                    // AppStore. A JSON null arrives as the text "null", which the adapter checks
                    // for.
                    while (i < jSONArray.length()) {
                        JSONObject objectJson = jSONArray.getJSONObject(i);
                        Transaction transaction = new Transaction();
                        transaction.setUsername(objectJson.getString("username"));
                        transaction.setFirstName(objectJson.getString("FirstName"));
                        transaction.setMiddleName(objectJson.getString("MiddleName"));
                        transaction.setLastName(objectJson.getString("LastName"));
                        transaction.setOutletName(objectJson.getString("outletname"));
                        transaction.setTransactionId(objectJson.getString("id"));
                        transaction.setAmount(objectJson.getString("amt"));
                        transaction.setSettledAmount(objectJson.getString("settledamt"));
                        transaction.setOgStatus(objectJson.getString("ogstatus"));
                        transaction.setStatus(objectJson.getString("status"));
                        transaction.setPgRefNo(objectJson.getString("pgrefno"));
                        transaction.setMatmBank(objectJson.getString("aeps_matm_bank"));
                        transaction.setMatmCardNumber(objectJson.getString("aeps_aadhaar_matm_card"));
                        transaction.setMatmType(objectJson.getString("aeps_matm_type"));
                        transaction.setMatmMobile(objectJson.getString("aeps_matm_mobile"));
                        transaction.setIstTime(objectJson.getString("ist"));
                        transaction.setCommission(objectJson.getString("comm"));
                        transaction.setPgMode(objectJson.getString("pgmode"));
                        transaction.setPgName(objectJson.getString("pgname"));
                        transaction.setUserName(objectJson.getString("uname"));
                        transaction.setTimestamp(objectJson.getString("timestamp"));
                        transaction.setDeclineReason(objectJson.getString("declinereason"));
                        transaction.setPrintUrl(objectJson.getString("printurl"));
                        transaction.setPdfUrl(objectJson.getString("pdfurl"));
                        transaction.setUserName(objectJson.getString("uname"));

                        this.transactions.add(transaction);
                        i++;
                    }
                    // The list is published before the listener hears A101, so the listener can
                    // read AppStore.transactionList at once.
                    AppStore.transactionList = this.transactions;
                    this.listener.onResult("A101", "");
                } else {
                    // A code other than SUCCESS still replaces AppStore.transactionList with an
                    // empty list before A102 is reported.
                    AppStore.transactionList = this.transactions;
                    this.listener.onResult("A102", "transaction record not found!");
                }
            } else {
                // The raw body is passed back as the message.
                this.listener.onResult("ELSE", response);
            }
        } catch (Exception e) {
            this.listener.onResult("ERROR", e.toString());
            // Records the request text with the raw body, not the exception itself.
            Logger2.getInstance().recordException(new Exception(this.lastRequest + " " + response));
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Holds "blank" until the first sendRequest; both handlers attach it to their exception
     * records.
     */
    public String lastRequest = "blank";
    public void sendRequest(ResponseListener responseListener, String str, Map<String, String> map) {
        this.listener = responseListener;
        // This object handles both success and error, so a reply goes to whichever listener was
        // stored most recently when it arrives.
        Request<String> request = new ApiStringRequest(str, map, this, this);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, str.toString() + map.toString());
        }
        // map must not be null, because its toString is called here before anything is queued.
        this.lastRequest = str.toString() + map.toString();
        // The request has a 30-second timeout and one retry with backoff multiplier 1.0, which
        // doubles the retry's timeout to 60 seconds. A silent server therefore takes about 90
        // seconds to reach onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        this.requestQueue.add(request);
    }


}
