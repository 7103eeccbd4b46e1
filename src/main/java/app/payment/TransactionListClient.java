/*
 * Fetches a transaction history list over Volley, publishes it in AppStore.historyItems and then
 * tells a callback how it went. sendRequest stores the callback and a URL-plus-parameters
 * description, then queues a request that reports back to this object. onResponse parses a JSON
 * array into TransactionRecord objects, and onErrorResponse passes the Volley error on with code
 * ERROR and logs it. One shared instance holds the callback, the description and the last parsed
 * list, so a new sendRequest replaces the callback used for any later response.
 */
package app.payment;

import android.content.Context;
import android.util.Log;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.net.http.AppStore;
import callback.ResponseListener;
import app.config2.ApiConfig;
import payment.AppHelper;
import app.model.TransactionRecord;
import network.ApiStringRequest;
import network.VolleySingleton;

public class TransactionListClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "d";
    public static TransactionListClient instance;
    public static AppHelper dbHelper;
    public String requestDescription = "blank";
    public ResponseListener callback;
    public Context context;
    public List<TransactionRecord> transactions;
    public RequestQueue requestQueue;

    public TransactionListClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the shared client only on the first call, using that call's context; later contexts
     * are not used.
     */
    public static TransactionListClient getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionListClient(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());


       // The exception log pairs the last request description with the Volley error text, for
       // example a URL and its parameter map followed by a timeout error.
       Logger2.getInstance().logException(new Exception( requestDescription + " "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reset on every response, failures included, so this field never mixes rows from two
            // calls.
            transactions = new ArrayList<>();
            // "null" or an empty body gives code ELSE plus an exception log. "[]" is a real but
            // empty history: it empties AppStore.historyItems and reports code LIST.
            if (response.equals("null") || response.isEmpty()) {
                callback.onResult("ELSE", response);
                Logger2.getInstance().logException(new Exception(requestDescription + " " + response));
            } else if ((response.equals("[]"))) {
                AppStore.historyItems = transactions;
                callback.onResult("LIST", "Data Not Found!");
            } else {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                    TransactionRecord transaction = new TransactionRecord();
                    // All eight keys are read with getString, so one missing key in any row stops
                    // the whole parse. The catch block then reports ERROR, and
                    // AppStore.historyItems keeps what it held before, while the transactions
                    // field holds only the rows read so far.
                    transaction.setAccountName(jsonobject.getString("acname"));
                    transaction.setAccountNumber(jsonobject.getString("acno"));
                    transaction.setIfsc(jsonobject.getString("ifsc"));
                    transaction.setAmount(jsonobject.getString("amt"));
                    transaction.setYourCost(jsonobject.getString("yourcost"));
                    transaction.setStatus(jsonobject.getString("status"));
                    transaction.setRrn(jsonobject.getString("rrn"));
                    transaction.setTimestamp(jsonobject.getString("timestamp"));
                    transactions.add(transaction);
                }


                // For example, a body with two objects adds two records and reports LIST with
                // Load.
                AppStore.historyItems = transactions;
                callback.onResult("LIST", "Load");

            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().logException(new Exception(requestDescription + " " + response));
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
        requestDescription =(url.toString() + parameters.toString());
        // 30000 ms first timeout and one retry; the 1.0 multiplier raises the retry's timeout to
        // 60000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }
}
