/*
 * Asks the server for an order's status and turns the JSON answer into a tag and message for a
 * ResponseListener. sendRequest stores the listener, records lastRequest and queues an
 * ApiStringRequest. onResponse reads "statuscode" and "status" and picks the tag from the status
 * code. onErrorResponse passes the raw Volley error text under "ERROR". Only one attempt is made,
 * and the listener stored by the newest sendRequest receives any pending answer.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;

public class OrderStatusRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "q0";
    public RequestQueue requestQueue;

    public ResponseListener callback;
    public static OrderStatusRequest instance = null;
    public static AppHelper dbHelper;
    public Context context;
    public String lastRequest = "blank";

    public OrderStatusRequest(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first call creates the instance and the static dbHelper; later calls ignore their
     * context.
     */
    public static OrderStatusRequest getInstance(Context context){
        if(instance == null){
            instance = new OrderStatusRequest(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        // Every failure, HTTP status errors included, reports error.toString() without mapping to
        // ApiConfig messages.
        callback.onResult("ERROR",  error.toString());
        if(ApiConfig.enabledFlag) Log.e(TAG ,  "onErrorResponse  :: " + error.toString());
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing happens before the emptiness check. Any body that does not begin with "{",
            // including "", "[]" and "null", throws here and is reported through the catch as
            // ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                    // Both keys are required; a missing one throws and is reported as ERROR.
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");

                    // For example, {"statuscode":"SUCCESS","status":"X"} gives tag "ORDERID" with
                    // "X", and "FAILED" gives tag "FAILED" with the status text.
                    if (statusCode.equals("SUCCESS")) {
                        callback.onResult("ORDERID",  status);
                    }else if(statusCode.equals("FAILED")){
                        callback.onResult(statusCode,  status);
                    }else{
                        // Any other code becomes the tag itself and the whole body becomes the
                        // message. For example, a statuscode of PENDING gives tag "PENDING".
                        callback.onResult(statusCode,  response);
                    }
            }else{
                callback.onResult("ELSE",  response);
                Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
            }
        }catch (Exception e){
            callback.onResult("ERROR",  e.toString());
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url, Map<String, String> params ){

        this.callback = callback;
        byte b = 0;
        float f = 0;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + params.toString() );
        lastRequest =  url.toString() + params.toString();

        // Zero retries give one attempt with a 30000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }
}
