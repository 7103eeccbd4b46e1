/*
 * Fetches a beneficiary account list over Volley and reports the outcome to a callback through
 * string codes. sendRequest stores the callback, records the URL and parameters for error logs,
 * and queues a request whose success and error both come back to this object. onResponse turns a
 * JSON array into BankAccount objects and publishes them in AppStore.beneficiaryList before it
 * signals the callback. One shared instance holds the callback and the last request description,
 * so each new sendRequest replaces both for any response still to come.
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
import app.model.BankAccount;
import network.ApiStringRequest;
import network.VolleySingleton;

public class BeneficiaryListClient implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "b";
    public static BeneficiaryListClient instance;
    public static AppHelper dbHelper;
    /**
     * URL plus parameters of the latest request, put in front of every logged exception; it stays
     * "blank" until sendRequest runs.
     */
    public String requestDescription = "blank";
    public ResponseListener callback;
    public Context context;
    public List<BankAccount> beneficiaries;
    public RequestQueue requestQueue;

    public BeneficiaryListClient(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the single shared client lazily, with the first context passed in; later calls
     * return that same instance and ignore their context.
     */
    public static BeneficiaryListClient getInstance(Context context) {
        if (instance == null) {
            instance = new BeneficiaryListClient(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Needs a callback set by sendRequest first. Network failures, timeouts after the retry
        // and HTTP error statuses all arrive here and are reported as code ERROR with the error
        // text.
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());


       Logger2.getInstance().logException(new Exception( requestDescription + " "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list for every response, so entries from an earlier call never carry over
            // into this one.
            beneficiaries = new ArrayList<BankAccount>();

            // A body of "null" or an empty string gets code ELSE and an exception log. An empty
            // array is a valid answer instead: it sets AppStore.beneficiaryList to an empty list
            // and reports code BENE.
            if (response.equals("null") || response.equals("")) {
                callback.onResult("ELSE", response);
                Logger2.getInstance().logException(new Exception(requestDescription + " " + response));
            } else if ((response.equals("[]"))) {
                AppStore.beneficiaryList = beneficiaries;
                callback.onResult("BENE", "Not load!");
            } else {

                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                    BankAccount beneficiary = new BankAccount();
                    // getString throws when a key is missing, so one incomplete object sends the
                    // whole response to the catch block with ERROR, and AppStore keeps its
                    // previous list.
                    beneficiary.setId(jsonobject.getString("id"));
                    beneficiary.setAccountName(jsonobject.getString("acname"));
                    beneficiary.setAccountNumber(jsonobject.getString("acno"));
                    beneficiary.setIfsc(jsonobject.getString("ifsc"));
                    beneficiary.setMobile(jsonobject.getString("mobile"));
                    beneficiary.setBankName(jsonobject.getString("bankname"));
                    beneficiary.setActive(jsonobject.getString("isactive"));
                    beneficiary.setUpiHandle(jsonobject.getString("upihandle"));
                    beneficiaries.add(beneficiary);
                }


                // Published only after every object has parsed, so AppStore never holds a
                // half-built list. For example, a body with three objects stores three accounts
                // and reports BENE with Load.
                AppStore.beneficiaryList = beneficiaries;
                callback.onResult("BENE", "Load");
            }



        } catch (Exception e) {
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
        requestDescription =(url.toString() + parameters.toString());
        // Volley policy: 30000 ms timeout and one retry; the 1.0 multiplier adds the current
        // timeout again, so the retry waits 60000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(strReq);
    }
}
