/*
 * Requests one summary report, maps its twelve string fields onto a ReportMainBean and stores it
 * in AppStore.reportMain, then signals "RPM" with an empty message. The shared instance from
 * getInstance is its own Volley success and error listener. sendRequest saves the caller's
 * ResponseListener and a request key, then queues the request. Failures reach that listener as
 * "ERROR", whether they are HTTP errors or parse errors, and they are also recorded through
 * Logger2 with the request key.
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
import com.pririza.model.ReportMainBean;

import java.util.Map;

import org.json.JSONObject;

public class MainReportLoader implements Listener<String>, ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Shared by all requests sent through the single instance; each sendRequest replaces it, so
     * replies go to the latest listener.
     */
    public callback.ResponseListener callback;
    public static MainReportLoader instance;
    public static AppHelper helper;
    public ReportMainBean mainReport;
    public static final String TAG = "z0";
    /**
     * Text of the url and params of the most recent request, used to label recorded exceptions.
     */
    public String requestKey = "blank";

    public MainReportLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call constructs anything, so the Context given then is the one kept for the
     * request queue and helper.
     */
    public static MainReportLoader getInstance(Context context) {
        if(instance == null) {
            instance = new MainReportLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Requests that failed without a network response report the error's own description.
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
                    // Any unlisted status code, say 502, reaches the listener as "502 - " followed
                    // by ApiConfig.internalErrorTitle.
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
        // Sits outside the try, so the exception is recorded even when building the listener
        // message itself failed.
        Logger2.getInstance().recordException(new Exception(requestKey+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {


            mainReport = new ReportMainBean();

            JSONObject json;

            json = new JSONObject(response);

            if(response.equals("null") || response.equals("") || response.equals("[]")) {
                callback.onResult("ELSE",response);
            } else {
                ReportMainBean bean = new ReportMainBean();
                // A missing key makes getString throw; the catch then reports "ERROR", and
                // AppStore.reportMain keeps whatever report it held before.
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

                mainReport = bean;
                // Stored before the callback so a listener reacting to "RPM" finds the fresh
                // report in AppStore.
                AppStore.reportMain = mainReport;
                callback.onResult("RPM","");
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
        // First attempt times out at 30000 ms; Volley's default single retry with backoff 1 allows
        // the second attempt 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
