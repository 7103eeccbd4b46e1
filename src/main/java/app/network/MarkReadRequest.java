/*
 * Sends a request and, when any successful response arrives, signals ApiConfig.primaryClient with
 * the action "READ". The response body itself is only logged. A failed request is dropped without
 * a callback or a log entry. Only one attempt is made.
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
import log.Logger2;
import payment.AppHelper;

public class MarkReadRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "s0";
    public RequestQueue requestQueue;
    public ResponseListener callback;
    public static MarkReadRequest instance = null;
    public static AppHelper dbHelper;
    public Context context;
    /**
     * Starts as "blank" and then holds the url and params. It is logged with the body if notifying
     * primaryClient throws.
     */
    public String lastRequest = "blank";

    public MarkReadRequest(Context context){
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call builds the object and the static dbHelper; later calls ignore their
     * context.
     */
    public static MarkReadRequest getInstance(Context context){
        if(instance == null){
            instance = new MarkReadRequest(context);
            dbHelper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error){
    }

    @Override
    public void onResponse(String response) {
        try {
            // The body is not inspected, so any successful answer counts. The call is skipped when
            // primaryClient is null.
            if(ApiConfig.primaryClient != null) ApiConfig.primaryClient.handle(null, null, "READ", "","");
        }catch (Exception e){
            // A throw from handle is logged with lastRequest and the body and is not passed on.
            Logger2.getLogger().error(new Exception(lastRequest + " "+ response));
            if(ApiConfig.enabledFlag) Log.e(TAG , e.toString());
        }
        if(ApiConfig.enabledFlag) Log.e(TAG , "Response  :: " + response );
    }

    public void sendRequest (ResponseListener callback, String url,  Map<String, String> params ){

        this.callback = callback;
        byte b = 0;
        float f = 0;

        Request<String> stringRequest =  new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag) Log.e(TAG ,  url.toString() + MapUtils.toQueryString(params) );
        lastRequest = url.toString() + params.toString();
        // Zero retries give one attempt with a 30000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, b, f));
        requestQueue.add(stringRequest);
    }

}
