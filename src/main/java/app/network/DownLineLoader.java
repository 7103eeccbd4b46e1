/*
 * Fetches a list of down-line transactions over Volley and reports the outcome to a
 * ResponseListener as a string tag plus a message. sendRequest stores the caller's listener in the
 * shared callback field and records lastRequest. It then queues an ApiStringRequest that uses this
 * object as both success and error listener. onResponse turns the JSON array into DownLineBean
 * objects, publishes them in AppStore.downLines and reports "DOWN". onErrorResponse maps HTTP
 * failures to ApiConfig messages under "ERROR". One instance serves every call, so if a second
 * sendRequest runs before the first answer arrives, both answers go to the newer listener.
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
import com.pririza.model.DownLineBean;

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

public class DownLineLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "p";
    public RequestQueue requestQueue;
    /**
     * Replaced on every sendRequest; both handlers report to whichever listener was stored last.
     */
    public ResponseListener callback;
    public static DownLineLoader instance = null;
    public static AppHelper dbHelper;
    /**
     * A new list is created on each response, so a list already handed to AppStore is not changed
     * by later loads.
     */
    public List<DownLineBean> downLines;
    public Context context;

    /**
     * Holds "blank" until the first sendRequest, then the url followed by params.toString(). It
     * prefixes each failure passed to Logger2, so the log shows which request failed.
     */
    public String lastRequest = "blank";

    public DownLineLoader(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Lazily creates the single shared loader and the static dbHelper. The context is used only on
     * the first call; later calls return the existing object whatever context they pass.
     */
    public static DownLineLoader getInstance(Context context){
        if(instance == null){
            instance = new DownLineLoader(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){

        // A server response with a body is mapped by status code. Timeouts and connection
        // failures pass the error text to the caller.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Holds the HTTP status code. For example, a 401 falls through to the last branch
                // and reports "401 - " followed by ApiConfig.internalErrorTitle.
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
            // Any exception raised while mapping the error is reported as ERROR with its own text
            // in place of the network error.
            Log.e("Exception" , " == "+e);
            callback.onResult("ERROR", e.toString());
        }
        // Runs on every failure path, after the listener has been notified.
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The list is reset before the emptiness check, yet the "ELSE" branch never publishes
            // it, so AppStore.downLines keeps the list from the previous successful load.
            downLines = new ArrayList<>();
            // The literal bodies "null", "" and "[]" count as no records and give "ELSE"; any
            // other body must parse as a JSON array.
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    DownLineBean downLine = new DownLineBean();
                    // getString throws when a key is missing, so one incomplete object sends the
                    // whole response to the catch and nothing is published.
                    downLine.setUsername(object.getString("username"));
                    downLine.setUname(object.getString("uname"));
                    downLine.setAmountcharged(object.getString("amountcharged"));
                    downLine.setMn(object.getString("mn"));
                    downLine.setAmt(object.getString("amt"));
                    downLine.setStatus(object.getString("status"));
                    downLine.setProvidername(object.getString("providername"));
                    downLine.setProvidertype(object.getString("providertype"));
                    downLine.setOptranid(object.getString("optranid"));
                    downLine.setTimestamp(object.getString("timestamp"));
                    downLine.setReqid(object.getString("reqid"));
                    downLine.setTranid(object.getString("tranid"));
                    downLines.add(downLine);
                }
                // AppStore is updated before the listener hears "DOWN", so the listener can read
                // the new list at once.
                AppStore.downLines = downLines;
                callback.onResult("DOWN", "Load");
            }else{
                callback.onResult("ELSE", "No Record Found User!");
            }
        }catch (Exception e){
            // Passes the raw response body as the message, not the exception text.
            callback.onResult("ERROR", response);
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){

        this.callback = callback;
        byte b = 1;
        float f = 1.0F;

        Request<String> stringRequest = new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + MapUtils.toQueryString(params) );
        lastRequest =  url.toString() + params.toString();

        // Volley's DefaultRetryPolicy here means a 30000 ms first timeout, one retry and a backoff
        // multiplier of 1.0. The retry's timeout therefore grows to 30000 + 30000 × 1.0 = 60000
        // ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }


}
