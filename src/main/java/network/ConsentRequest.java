/*
 * Sends a request through the shared Volley queue and passes the outcome to a ResponseListener as
 * a tag and a message. send stores the caller's listener. Each request's own listeners put that
 * caller back into the shared callback field before the shared handlers run. A usable body goes on
 * unchanged under CONSENT, and an empty, "null" or "[]" body gives ELSE. A network failure or an
 * exception gives ERROR.
 */
package network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;

import callback.ResponseListener;

import app.config2.ApiConfig;

import log.Logger2;

import java.util.Map;

import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ConsentRequest implements Response.Listener<String>,
        Response.ErrorListener {
    public static final String TAG = "a";
    /**
     * Created by the first getInstance call and reused afterwards, so later context arguments are
     * ignored.
     */
    public static ConsentRequest instance;
    public RequestQueue queue;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;

    /**
     * Holds the URL and parameters of the latest send. The log entries written on failures start
     * with this text.
     */
    public String lastRequest = "blank";

    public ConsentRequest(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static ConsentRequest getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentRequest(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    /**
     * Error callback from the queue. It uses the callback field, which each request's own listener
     * sets to that request's caller just before calling here.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
         if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.toString());
        Logger2.getInstance().logException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
            try {
            // A null body makes equals throw, which lands in the catch and reports ERROR. A body
            // of [] reports ELSE with the not-responding message.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                callback.onResult("CONSENT", response);
            } else {
                callback.onResult("ELSE", "Server not Responding!");
                Logger2.getInstance().logException(new Exception(lastRequest + " " + response));
            }

        } catch (Exception e) {
            callback.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
            Logger2.getInstance().logException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    /**
     * Saves the listener, builds the request with listeners that pass the outcome to this object
     * for this caller's listener, then queues it.
     */
    public void send(final ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> request = new ApiStringRequest(url,
                params, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Restores this request's listener, because a later send may have replaced
                        // the shared field before this reply arrives.
                        ConsentRequest.this.callback = callback;
                        ConsentRequest.this.onResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ConsentRequest.this.callback = callback;
                        ConsentRequest.this.onErrorResponse(error);
                    }
                });
        // url and params must be non-null, because both are turned to text on the next line even
        // with logging off.
        if (ApiConfig.enabledFlag) Log.e(TAG,url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        // 45 s timeout, no retries
        int socketTimeout = 45000;
        // With no retries, a timeout reaches onErrorResponse once and gives the caller the ERROR
        // tag.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }
}
