/*
 * Loads the funds-received ledger over Volley and publishes it for the rest of the app.
 * sendRequest stores the listener, records lastRequest and queues an ApiStringRequest that answers
 * back to this object. onResponse builds FundReceivedBean objects from a JSON array, stores them
 * in AppStore.fundReceived and reports "FUND", or "ELSE" when there are no records.
 * onErrorResponse maps HTTP failures to ApiConfig messages under "ERROR". The single shared
 * instance means each new sendRequest redirects pending answers to its own listener.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.FundReceivedBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;

public class FundReceivedLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "s";
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static FundReceivedLoader instance = null;
    public static AppHelper dbHelper;
    /**
     * A fresh list is made on each response, so a list already published is never altered by later
     * loads.
     */
    public List<FundReceivedBean> fundsReceived;
    public Context context;
    /**
     * Starts as "blank" and then holds the url and params of the newest request. It tags failures
     * logged through Logger2.
     */
    public String lastRequest = "blank";
    public FundReceivedLoader(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first call builds the loader and the static dbHelper; later calls ignore their context.
     */
    public static FundReceivedLoader getInstance(Context context){
        if(instance == null){
            instance = new FundReceivedLoader(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){

        // HTTP responses with data notify the caller with a status message. Timeouts and connection
        // failures notify it with the error text.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Holds the HTTP status code. For example, a 502 matches no branch and reports
                // "502 - " followed by ApiConfig.internalErrorTitle.
                int postion = error.networkResponse.statusCode;
                if (postion == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (postion == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (postion == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (postion == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", postion + " - " + ApiConfig.internalErrorTitle);
                }
                if(ApiConfig.enabledFlag) Log.e(TAG ,  "onErrorResponse  :: " + error.getMessage() );
            } else {
                callback.onResult("ERROR", error.toString());
            }
        }catch (Exception e){
            // An exception raised during mapping is reported as ERROR with its own text.
            Log.e("Exception" , " == "+e);
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            fundsReceived = new ArrayList<>();
            // The bodies "null", "" and "[]" mean no funds; every other body must parse as a JSON
            // array.
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    FundReceivedBean fundReceived = new FundReceivedBean();
                    // The keys are case-sensitive and must match exactly, as in "CREDIT" and
                    // "UserId". One missing key throws and aborts the whole load before anything
                    // is published.
                    fundReceived.setCREDIT(object.getString("CREDIT"));
                    fundReceived.setDEBIT(object.getString("DEBIT"));
                    fundReceived.setUserId(object.getString("UserId"));
                    fundReceived.setBalance(object.getString("Balance"));
                    fundReceived.setPaymentinfo(object.getString("paymentinfo"));
                    fundReceived.setTranid(object.getString("tranid"));
                    fundReceived.setTimestamp(object.getString("timestamp"));
                    fundReceived.setPaymentMode(object.getString("PaymentMode"));
                    fundReceived.setPaymentby(object.getString("paymentby"));
                    fundsReceived.add(fundReceived);
                }
                // Stored before the listener hears "FUND", so the listener can read it
                // immediately.
                AppStore.fundReceived = fundsReceived;
                callback.onResult("FUND", "Load");
            }else{
                // The empty list is published here, so readers of AppStore.fundReceived see no
                // records rather than the previous load.
                AppStore.fundReceived = fundsReceived;
                callback.onResult("ELSE", "No Record Found User!");
            }
        }catch (Exception e){
            // Reports the exception text; the raw body goes to Logger2 with lastRequest.
            callback.onResult("ERROR", e.toString());
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){

        this.callback = callback;
        byte b = 1;
        float f = 1.0F;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url + MapUtils.toQueryString(params) );
        lastRequest =  url.toString() + params.toString();

        // A 30000 ms timeout with one retry at multiplier 1.0, so the retry may take up to 60000
        // ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }
}
