/*
 * Loads the list of payment requests from a caller-given URL through Volley, stores it in
 * AppStore.requests and tells a ResponseListener whether records were found. getInstance creates
 * one shared instance; sendRequest keeps the listener and request info and queues an
 * ApiStringRequest handled by this object. Unlike a statuscode answer, the body here must be a
 * bare JSON array of request objects, each parsed into a RequestsListBean. AppStore.requests is
 * replaced on an empty body or a fully parsed array; a parse failure leaves it unchanged and
 * reports ERROR. Network failures are mapped to ERROR messages from ApiConfig and recorded through
 * Logger2.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.pririza.model.RequestsListBean;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;
import app.net.http.AppStore;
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

public class PaymentRequestsLoader implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public static final String TAG = "a1";
    public RequestQueue requestQueue;
    /**
     * URL plus parameters of the most recent request, attached to each recorded exception; "blank"
     * until the first send.
     */
    public String lastRequestInfo  = "blank";
    public static PaymentRequestsLoader instance = null;
    public static AppHelper session;
    public ResponseListener callback;

    public PaymentRequestsLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first call fixes the context; later calls get the same instance whatever context they
     * pass.
     */
    public static PaymentRequestsLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequestsLoader(context);
            session = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Rebuilt on each response and published to AppStore.requests as a whole, never element by
     * element.
     */
    public List<RequestsListBean> requests;
    @Override
    public void onResponse(String response) {
        try {
            requests = new ArrayList<>();
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                // An empty body clears the stored requests by publishing the empty list before
                // reporting ELSE.
                AppStore.requests = requests;
                callback.onResult("ELSE", "No Payment Requests");
            } else {
                // The body must be a top-level array; an object body, such as one with a
                // statuscode, throws and is reported as ERROR.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    RequestsListBean record = new RequestsListBean();
                    // All twelve keys are required in every element; one missing key throws,
                    // reports ERROR and leaves AppStore.requests as it was.
                    record.setPrid(jsonObj.getString("prid"));
                    record.setUsername(jsonObj.getString("username"));
                    record.setName(jsonObj.getString("name"));
                    record.setPaymentmode(jsonObj.getString("paymentmode"));
                    record.setPaymentmodeid(jsonObj.getString("paymentmodeid"));
                    record.setTimestamp(jsonObj.getString("timestamp"));
                    record.setType(jsonObj.getString("type"));
                    record.setAmt(jsonObj.getString("amt"));
                    record.setBankid(jsonObj.getString("bankid"));
                    record.setBank(jsonObj.getString("bank"));
                    record.setAccountnumber(jsonObj.getString("accountnumber"));
                    record.setSlip(jsonObj.getString("slip"));
                    requests.add(record);
                }
                // Stored before the listener runs, so on REQ the listener can read
                // AppStore.requests at once; e.g. a two-element array gives two records and
                // onResult("REQ", "Load").
                AppStore.requests = requests;
                callback.onResult("REQ", "Load");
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
            // A failure without a network response, such as a timeout, still reports ERROR, so
            // the caller's progress state is cleared.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                final int statusCode = error.networkResponse.statusCode;
                // Example: a 500 with a body gives onResult("ERROR",
                // ApiConfig.serverErrorMessage); a 502 gives "502 - " followed by
                // ApiConfig.internalErrorTitle.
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
            // Logs the raw parameter map's toString when logging is enabled.
            Log.e(TAG, url.toString() + params.toString());
        }
        lastRequestInfo = url.toString() + params.toString();
        // 30 s timeout with one retry; with the 1.0 multiplier the retry waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1.0f));
        requestQueue.add(request);
    }
}
