/*
 * Fetches a single report object over Volley, copies its twelve string fields into a
 * ReportDmrBean, publishes that bean in AppStore.reportDmr and then tells the caller through a
 * ResponseListener. One shared instance comes from getInstance. sendRequest stores the listener
 * and a request key and queues the request. Volley later calls onResponse or onErrorResponse on
 * that same object. Each outcome reaches the listener as a tag and a message: "RPD" on success, or
 * "ERROR" with a text when the request or the parsing fails.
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
import com.pririza.model.ReportDmrBean;

import java.util.Map;

import org.json.JSONObject;

public class DmrReportLoader implements Listener<String>, ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Set by every sendRequest call and shared by all queued requests, so the reply to an earlier
     * request is delivered to whichever listener was passed last.
     */
    public callback.ResponseListener callback;
    public static DmrReportLoader instance;
    public static AppHelper helper;
    public ReportDmrBean dmrReport;
    public static final String TAG = "y0";
    /**
     * Holds the url plus the params text of the latest request and is attached to every recorded
     * exception; it stays "blank" until the first sendRequest.
     */
    public String requestKey = "blank";

    public DmrReportLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the instance and the static helper only on the first call, so the Context passed
     * then is kept and the Context of any later call is ignored.
     */
    public static DmrReportLoader getInstance(Context context) {
        if(instance == null) {
            instance = new DmrReportLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // With no network response (timeout, no connection) the listener gets the error text;
            // the exception below is also recorded.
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
                    // Codes without their own message arrive as the number, a dash and the title;
                    // for example 403 becomes "403 - " followed by ApiConfig.internalErrorTitle.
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
        // Runs after whichever branch above was taken, so every failed request is recorded with
        // its request key even though the listener has already been told.
        Logger2.getInstance().recordException(new Exception(requestKey+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            dmrReport = new ReportDmrBean();

            JSONObject json;

            json = new JSONObject(response);

            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE",response);
            } else {
                ReportDmrBean bean = new ReportDmrBean();
                // getString throws when a key is absent, so one missing field sends the whole
                // reply to the catch block and AppStore.reportDmr keeps its previous bean.
                bean.setUser(json.getString("user"));
                bean.setRolename(json.getString("Rolename"));
                bean.setOpeningbal(json.getString("openingbal"));
                bean.setAddbalance(json.getString("addbalance"));
                bean.setBaltransfer(json.getString("baltransfer"));
                bean.setAddoldrefund(json.getString("addoldrefund"));
                bean.setCommission(json.getString("commission"));
                bean.setSurcharge(json.getString("surcharge"));
                bean.setTotalrecharge(json.getString("totalrecharge"));
                bean.setClosingbalance(json.getString("closingbalance"));
                bean.setExpectedclosing(json.getString("expectedclosing"));
                bean.setDiff(json.getString("diff"));
                dmrReport = bean;
                // Published before the listener is called, so the listener can read the new report
                // from AppStore as soon as it gets "RPD".
                AppStore.reportDmr = dmrReport;
                callback.onResult("RPD","");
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
        // First timeout of 30000 ms with Volley's default single retry and backoff multiplier of
        // 1, so a retried attempt waits 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
