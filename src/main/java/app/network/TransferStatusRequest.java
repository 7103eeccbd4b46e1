/*
 * Asks the server for a transfer's status and reports a tag and message to a ResponseListener.
 * sendRequest stores the listener, records lastRequest and queues an ApiStringRequest with one
 * retry. onResponse reads "statuscode" and "status" and chooses the tag from the code.
 * onErrorResponse maps HTTP failures to ApiConfig messages. The shared instance means the listener
 * set by the newest sendRequest receives any pending answer.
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

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import log.Logger2;
import payment.AppHelper;

public class TransferStatusRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "r";
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static TransferStatusRequest instance = null;
    public static AppHelper dbHelper;
    public Context context;
    /**
     * Starts as "blank" and then holds the url and params of the newest request. It prefixes
     * failures logged through Logger2.
     */
    public String lastRequest = "blank";

    public TransferStatusRequest(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the instance and the static dbHelper; later calls ignore their
     * context.
     */
    public static TransferStatusRequest getInstance(Context context){
        if(instance == null){
            instance = new TransferStatusRequest(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){

        // HTTP responses with data are mapped by status code. Network-level failures report the
        // error text.
        try {
            NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Holds the HTTP status code. For example, a 400 is unmapped and reports "400 - "
                // followed by ApiConfig.internalErrorTitle.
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
            // An exception raised while mapping is reported as ERROR with its own text.
            Log.e("Exception" , " == "+e);
            callback.onResult("ERROR", e.toString());
        }
        Logger2.getLogger().error(new Exception(lastRequest + " "+ error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing comes before the emptiness check. A body that does not begin with "{", such
            // as "", "[]" or "null", throws and reaches the catch as ERROR.
            JSONObject jsonObject = new JSONObject(response);
            if(!response.equals("null") && !response.equals("")  && !response.equals("[]")) {
                    // Both keys are required; a missing one throws and is reported as ERROR with
                    // the exception text.
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    // "SUCCESS" is reported as tag "SEND" with the status text, and "FAILED" keeps
                    // its own tag with the status text.
                    if (statusCode.equals("SUCCESS")) {
                        callback.onResult("SEND",  status);
                    }else if(statusCode.equals("FAILED")){
                        callback.onResult(statusCode,  status);
                    }else{
                        // Any other code is used as the tag, and the full body is sent as the
                        // message.
                        callback.onResult(statusCode,  response);
                    }
            }else{
                callback.onResult("ELSE",  response);
            }
        }catch (Exception e){
            callback.onResult("ERROR",  e.toString());
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){

        this.callback = callback;
        byte b = 1;
        float f = 1.0F;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url + MapUtils.toQueryString(params) );
        lastRequest = url + params.toString();

        // A 30000 ms first timeout with one retry at multiplier 1.0, so the retry's timeout
        // becomes 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }

}
