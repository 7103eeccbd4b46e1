/*
 * Loads a list of transaction records sent as a JSON array and turns each entry that is kept into
 * a HistoryBean. It publishes the list in AppStore.histories before signalling "HISTORY" to the
 * caller's ResponseListener. getInstance hands out one shared loader. sendRequest records the
 * listener and a request key and queues the request, and Volley then calls onResponse or
 * onErrorResponse on this object. Failed HTTP replies that carry a status code are mapped to
 * ApiConfig messages, and every failure is reported as "ERROR" and recorded through Logger2.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import payment.AppHelper;
import log.Logger2;
import app.net.http.AppStore;
import network.ApiStringRequest;
import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.pririza.model.HistoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryLoader implements Listener<String>, ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Overwritten by each sendRequest, so any reply still pending is delivered to the most
     * recently supplied listener.
     */
    public callback.ResponseListener callback;
    public static HistoryLoader instance;
    public static AppHelper helper;
    /**
     * Replaced by a fresh list at the start of every reply, even one that later fails, while
     * AppStore.histories only changes after a full parse.
     */
    public List<HistoryBean> history;

    public static final String TAG = "z";
    public String requestKey = "blank";

    public HistoryLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first caller's Context builds both the loader and the static helper; later calls return
     * that same loader unchanged.
     */
    public static HistoryLoader getInstance(Context context) {
        if(instance == null) {
            instance = new HistoryLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // With no network response the listener gets "ERROR" with the error text; the
            // exception below is also logged.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int code = error.networkResponse.statusCode;
                if (code == 404){
                    callback.onResult("ERROR",ApiConfig.notFoundMessage);
                } else if (code == 500) {
                    callback.onResult("ERROR",ApiConfig.serverErrorMessage);
                } else if (code == 503){
                    callback.onResult("ERROR",ApiConfig.maintenanceMessage);
                }else if (code == 504){
                    callback.onResult("ERROR",ApiConfig.gatewayTimeoutMessage);
                } else {
                    // Codes without their own message are reported as the number, a dash and
                    // ApiConfig.internalErrorTitle, for example "401 - " plus that title.
                    callback.onResult("ERROR", code+" - "+ApiConfig.internalErrorTitle);
                }

                if(ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " +error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }

        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            callback.onResult("ERROR",ex.toString());
        }
        // Reached after every branch above, including the catch, so each failed request is
        // recorded once with its request key.
        Logger2.getInstance().recordException(new Exception(requestKey+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            history = new ArrayList<>();

            // Checked before parsing, so an empty body, the text "null" or an empty array yields
            // "ELSE" with a fixed message instead of a parse error.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE", "No record found!");
            } else {
                JSONArray jsonArray = new JSONArray(response);
                // For example, three entries with the second marked as an opening balance produce
                // a two-element list that keeps the server's order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json1 = jsonArray.getJSONObject(i);

                    // entries with this status are left out of the history
                    if (json1.getString("status").equals(ApiConfig.txnTypeOpeningBalance)) {
                        continue;
                    } else {
                        //summary,deduction,amt,comm,balance,status,timestamp,
                        // isrefundrequest,isrefundprocessed,opname,mn,tranid,
                        // optranid,enablecomplaint,serviceproviderid,providertype

                        HistoryBean bean = new HistoryBean();
                        // All sixteen keys are read with getString, so one entry lacking any of
                        // them throws and aborts the whole list.
                        bean.setSummary(json1.getString("summary"));
                        bean.setDeduction(json1.getString("deduction"));
                        bean.setAmt(json1.getString("amt"));
                        bean.setComm(json1.getString("comm"));
                        bean.setBalance(json1.getString("balance"));
                        bean.setStatus(json1.getString("status"));
                        bean.setTimestamp(json1.getString("timestamp"));
                        bean.setIsrefundrequest(json1.getString("isrefundrequest"));
                        bean.setIsrefundprocessed(json1.getString("isrefundprocessed"));
                        bean.setOpname(json1.getString("opname"));
                        bean.setMn(json1.getString("mn"));
                        bean.setTranid(json1.getString("tranid"));
                        bean.setOptranid(json1.getString("optranid"));
                        bean.setEnablecomplaint(json1.getString("enablecomplaint"));
                        bean.setServiceproviderid(json1.getString("serviceproviderid"));
                        bean.setProvidertype(json1.getString("providertype"));
                        history.add(bean);
                    }
                }

                // Set only after the loop finishes and before the callback, so the listener can
                // read the complete list from AppStore when it gets "HISTORY".
                AppStore.histories = history;
                callback.onResult("HISTORY","History Load");
            }
        } catch (Exception e) {
            callback.onResult("ERROR",e.toString());
            Logger2.getInstance().recordException(new Exception(requestKey+" "+response));
            if(ApiConfig.enabledFlag)Log.e(TAG, e.toString());
        }
        if(ApiConfig.enabledFlag)Log.e(TAG, "Response  :: " +response);
    }

    public void sendRequest(callback.ResponseListener listener, String url, Map<String, String> params){
        callback = listener;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag)Log.e(TAG, url.toString() + params.toString());
        requestKey = url.toString()+params.toString();
        // The request first waits 30000 ms; Volley's defaults allow one retry, and with multiplier
        // 1 that retry waits 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
