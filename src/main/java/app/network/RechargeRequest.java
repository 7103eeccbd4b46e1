/*
 * Submits a recharge and reports its outcome to an ItemSelectListener together with a parsed
 * RechargeBean. sendRequest adds a generated order id to the params, picks up
 * ApiConfig.secondaryClient as a follow-up handler and queues an ApiStringRequest. onResponse
 * fills the bean from the JSON object and reports "RECHARGE" with its status. It then passes the
 * bean and dbHelper to that handler. Failure paths report "ERROR" or "ELSE" with a null bean. Only
 * one attempt is made.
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
import com.pririza.model.RechargeBean;

import java.util.Map;

import org.json.JSONObject;

import callback.ActionHandler;
import callback.ItemSelectListener;
import app.config2.ApiConfig;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;

public class RechargeRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "t0";
    public RequestQueue requestQueue;
    /**
     * onRechargeResult receives a tag, a message and a bean; the bean is null on every failure
     * path.
     */
    public ItemSelectListener callback;
    public static RechargeRequest instance = null;
    public static AppHelper dbHelper;
    /**
     * Holds the bean from the newest successful response and is replaced on each one.
     */
    public RechargeBean recharge;
    /**
     * Captured from ApiConfig.secondaryClient at send time; a null value skips the follow-up call.
     */
    public ActionHandler listener;
    public Context context;
    public String lastRequest = "blank";

    public RechargeRequest(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * dbHelper is static and assigned only here, and sendRequest needs it to generate the order
     * id.
     */
    public static RechargeRequest getInstance(Context context){
        if(instance == null){
            instance = new RechargeRequest(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){

        try {
            NetworkResponse networkResponse = error.networkResponse;
            // HTTP responses with data are mapped by status code. Network-level failures report
            // the error text.
            if (networkResponse != null && networkResponse.data != null) {
                int postion = error.networkResponse.statusCode;
                if (postion == 404) {
                    callback.onRechargeResult("ERROR", ApiConfig.notFoundMessage, null);
                } else if (postion == 500) {
                    callback.onRechargeResult("ERROR", ApiConfig.serverErrorMessage, null);
                } else if (postion == 503) {
                    callback.onRechargeResult("ERROR", ApiConfig.maintenanceMessage, null);
                } else if (postion == 504) {
                    callback.onRechargeResult("ERROR", ApiConfig.gatewayTimeoutMessage, null);
                } else {
                    // Unlike the other branches, the unmapped status code is left out of the
                    // message.
                    callback.onRechargeResult("ERROR", ApiConfig.internalErrorTitle, null);
                }
                if(ApiConfig.enabledFlag) Log.e(TAG ,  "onErrorResponse  :: " + error.getMessage() );
            } else {
                callback.onRechargeResult("ERROR", error.toString(), null);
            }
        }catch (Exception e){
            // An exception thrown while mapping is reported as ERROR with its text and a null
            // bean.
            Log.e("Exception" , " == "+e);
            callback.onRechargeResult("ERROR", e.toString(), null);
        }
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The bodies "null", "" and "[]" give "ELSE" with the body as the message; other
            // bodies must be a JSON object.
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                JSONObject json = new JSONObject(response);
                recharge = new RechargeBean();
                // Every key is optional and defaults to "", so a body such as {"status":"SUCCESS"}
                // yields a bean with only the status set.
                recharge.setReqid(json.has("reqid") ? json.getString("reqid") : "");
                recharge.setStatus(json.has("status")  ? json.getString("status") : "");
                recharge.setRemark(json.has("remark") ? json.getString("remark") : "");
                recharge.setBalance(json.has("balance") ? json.getString("balance") : "");
                recharge.setMn(json.has("mn") ? json.getString("mn") : "");
                recharge.setField1(json.has("field1") ? json.getString("field1") : "");
                recharge.setEc(json.has("ec") ? json.getString("ec") : "");
                recharge.setApirefid(json.has("apirefid") ? json.getString("apirefid") : "");
                recharge.setCommission(json.has("commission") ? json.getString("commission") : "");
                recharge.setWallettype(json.has("wallettype") ? json.getString("wallettype") : "");
                // The listener is told before the follow-up handler runs. If the listener throws,
                // the handler is skipped and the catch reports ERROR as well.
                callback.onRechargeResult("RECHARGE",  recharge.getStatus(), recharge);
                if(listener != null)  listener.handle(dbHelper, recharge, "1" , "2", "");
            }else{
                callback.onRechargeResult("ELSE",  response, null);
            }
        }catch (Exception e){
            callback.onRechargeResult("ERROR",  e.toString(), null);
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
            if(ApiConfig.enabledFlag) Log.e(TAG, e.toString());
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ItemSelectListener callback, String url,  Map<String, String> params ){

        // This mutates the caller's map. It adds the order id before logging and lastRequest, so
        // both include it.
        params.put(ApiConfig.pgOrderIdKey, dbHelper.generateOrderId());
        this.callback = callback;
        listener = ApiConfig.secondaryClient;
        byte b = 0;
        float f = 0;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + MapUtils.toQueryString(params) );
        lastRequest =  url.toString() + params.toString();

        // Zero retries mean a timed-out recharge is not resent; the single attempt has a 30000 ms
        // timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }
}
