/*
 * Sends a request and hands its raw answer to dbHelper.applyProviderTypes. Neither handler reports
 * back to the caller. Failures and parse problems are logged, and only when ApiConfig.enabledFlag
 * is set.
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

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

public class ForwardRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "r0";
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static ForwardRequest instance = null;
    public static AppHelper dbHelper;
    public Context context;
    public ForwardRequest(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * onResponse uses the static dbHelper, which only this method assigns. This method must
     * therefore have run before a response arrives.
     */
    public static ForwardRequest getInstance(Context context){
        if(instance == null){
            instance = new ForwardRequest(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){
        if(ApiConfig.enabledFlag) Log.e(TAG ,  "onErrorResponse  :: " + error.toString() );
    }

    @Override
    public void onResponse(String response) {
        try {
            // The bodies "null", "" and "[]" are skipped, and nothing is applied.
            if(!response.equals("null") && !response.isEmpty()  && !response.equals("[]")) {
                dbHelper.applyProviderTypes(response);
            }
        }catch (Exception e){
            if(ApiConfig.enabledFlag) Log.e(TAG, e.toString());
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){
        this.callback = callback;
        byte b = 0;
        float f = 0;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + MapUtils.toQueryString(params) );

        // Zero retries and a zero multiplier give one attempt with a 30000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }

}
