/*
 * Sends a request through the RequestQueue from VolleySingleton and hands the raw reply text,
 * unparsed, to the listener under a key chosen by the caller. fetchForKey wraps the request in
 * listeners that first copy that request's listener, key and log key back into the shared fields.
 * They then call this class's onResponse or onErrorResponse, so overlapping fetches on the one
 * shared instance are each reported with their own listener and key. Empty replies come back as
 * "ELSE" and failures as "ERROR" with the error text.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import app.net.http.MapUtils;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public class KeyedResponseLoader implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "o1";
    public static KeyedResponseLoader instance;
    public static AppHelper store;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;
    /**
     * responseKey starts empty and becomes the result key passed with any non-empty reply.
     */
    public String lastRequestKey = "blank",responseKey="";
    public KeyedResponseLoader(Context context) {
        this.context = context;
        queue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static KeyedResponseLoader getInstance(Context context) {
        if (instance == null) {
            instance = new KeyedResponseLoader(context);
            store = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No HTTP status is examined here; the listener receives the error's toString text
        // whatever the cause.
        callback.onResult("ERROR", error.toString());
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
        Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ error.toString()));
    }
    @Override
    public void onResponse(String response) {
        try {
            if ( !response.equals("null") && !response.equals("") && !response.equals("[]")) {
               // The body is passed through unchanged; for example, a reply {"a":1} fetched with
               // key "OPS" reaches the listener as ("OPS", that same text).
               callback.onResult(responseKey, response);
            } else {
                callback.onResult("ELSE","" +response);
                // Empty replies are also logged as exceptions here, tagged with the log key of the
                // request that produced them.
                Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
            Logger2.getInstance().logException(new Exception(lastRequestKey+" "+ response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Each fetch keeps its own key and listener, which are restored into responseKey and callback
     * when its reply arrives.
     */
    public void fetchForKey(ResponseListener response, String url, Map<String, String> params,String key) {
        responseKey=key;
        callback = response;
        final ResponseListener requestCallback = response;
        final String requestKey = key;
        // Captured alongside the listener and key, so a failure log names this request rather than
        // whichever fetch ran last.
        final String requestLogKey = url.toString() + params.toString();
        Request<String> string_request = new ApiStringRequest( url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String reply) {
                callback = requestCallback;
                responseKey = requestKey;
                lastRequestKey = requestLogKey;
                KeyedResponseLoader.this.onResponse(reply);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback = requestCallback;
                responseKey = requestKey;
                lastRequestKey = requestLogKey;
                KeyedResponseLoader.this.onErrorResponse(error);
            }
        });
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, url.toString()  + MapUtils.mapToString(params));
        }
        lastRequestKey = url.toString() + params.toString() ;
        // The first attempt has a 30000 ms timeout and there is one retry; with multiplier 1,
        // Volley gives that retry 60000 ms.
        string_request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1F));
        queue.add(string_request);
    }
}
