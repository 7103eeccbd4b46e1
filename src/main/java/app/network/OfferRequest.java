/*
 * Fetches offer settings for a url and params and saves the enableoffer, title and content fields
 * through helper.saveOffer. Results go to storage only: neither listener method calls the stored
 * callback, and errors are only reported through Logger2 with lastRequest.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;
import app.config2.ApiConfig;
import app.net.http.MapUtils;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class OfferRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static OfferRequest instance;
    public static final String TAG = "k0";
    public String lastRequest = "blank";
    /**
     * Static and set only in getInstance; onResponse saves the offer through it.
     */
    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    public ResponseListener callback;


    public OfferRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    public static OfferRequest getInstance(Context c) {
        if (instance == null) {
            instance = new OfferRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only a report is made; offers get no status mapping and no listener call.
            Logger2.getInstance().report(new Exception(lastRequest+" "+ error.toString()));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResponse(String response)
    {
        try {
            // Parsing comes first, so any body that isn't a JSON object throws here and goes to
            // the catch.
            JSONObject resObj = new JSONObject(response);
            if ((response.equals("null")) || (response.equals(""))||(response.equals("[]")))
            {
            }
            else{
                String enableOffer = resObj.getString("enableoffer");
                String title = resObj.getString("title");
                String content = resObj.getString("content");
                // All three keys must be present, because getString throws otherwise; if one is
                // missing, nothing is saved.
                helper.saveOffer(enableOffer, title, content);
            }
        } catch (Exception e) {
            // The report carries the raw body next to lastRequest.
            Logger2.getInstance().report(new Exception(lastRequest+" "+ response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response.toString());
    }


    /**
     * Stores the listener and the request text, then queues one request that this object handles.
     */
    public void request(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;
        Response.Listener sl = this;
        Response.ErrorListener el = this;
        Request strReq = new ApiStringRequest(url, params, sl, el);

        if (ApiConfig.enabledFlag) Log.e(TAG, url + MapUtils.format(params));
        lastRequest = url+params.toString();
        int socketTimeout = 30000;//30 seconds
        // No retry: one 30-second attempt. The backoff multiplier applies only to retries.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
