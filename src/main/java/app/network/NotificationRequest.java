/*
 * Loads notifications for a url and params and publishes them as NotificationItem objects in
 * AppStore.NOTIFICATIONS. request() stores the listener and the request text, then queues a string
 * request answered by this object's listener methods. onResponse reads an optional unread count
 * and an optional data array from the reply object and builds each item's icon URL from helper. It
 * then signals "ND" with the count. HTTP and transport failures signal "ERROR" and are reported
 * through Logger2.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import callback.ResponseListener;
import log.Logger2;
import model.NotificationItem;
import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static final String TAG = "j0";
    public static NotificationRequest instance;
    /**
     * Static and set only by getInstance. onResponse needs it to build icon URLs, so without
     * getInstance having run, the first item fails to parse.
     */
    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Overwritten by every request(); a reply goes to the listener stored by the latest call.
     */
    public ResponseListener callback;
    public String lastRequest = "blank";

    /**
     * Replaced at the start of each onResponse.
     */
    public List<NotificationItem> notifications;


    public NotificationRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();

    }

    public static NotificationRequest getInstance(Context c) {
        if (instance == null) {
            instance = new NotificationRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // A response with a body is mapped by status code. A timeout or connection failure without
        // one passes the error text to the callback.
        try {
            final NetworkResponse networkResponse = error.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                switch (networkResponse.statusCode) {
                    case 404:
                        callback.onResult("ERROR", ApiConfig.notFoundMessage);
                        break;
                    case 500:
                        callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                        break;
                    case 503:
                        callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                        break;
                    case 504:
                        callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                        break;
                    default:
                        callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }
        // Made after the callback has been told, using the url and params stored by request().
        Logger2.getInstance().report(new Exception(lastRequest +" "+ error.toString()));
    }


    @Override
    public void onResponse(String response)
    {
        try {

            notifications = new ArrayList<>();

            // No data stores an empty list and sends "ND" with the count "0", so the listener sees
            // zero notifications rather than an error.
            if ((response.equals("null")) || (response.equals("")) || (response.equals("[]"))) {
                AppStore.NOTIFICATIONS = notifications;
                callback.onResult("ND", "0");

            } else {

                // The body here must be an object; a bare array or other text throws and goes to
                // the catch.
                JSONObject lObj = new JSONObject(response);
                // unReadCount stays "" when the key is absent, and that empty text is what the
                // listener receives.
                String unReadCount = "", notiString;

                if(lObj.has("unreadcount"))
                {
                    unReadCount =  lObj.getString("unreadcount");
                }
                if(lObj.has("data"))
                {
                    // getString on an array value returns its JSON text, which is parsed again
                    // below. A missing data key falls back to "[]", which gives an empty list.
                    notiString = lObj.getString("data");
                }else{
                    notiString = "[]";
                }

                JSONArray listArray = new JSONArray(notiString);

                for (int i = 0; i < listArray.length(); i++)
                {
                    JSONObject feedObj = (JSONObject) listArray.get(i);

                    NotificationItem notification = new NotificationItem();
                    notification.setId(feedObj.getString("id"));
                    notification.setMessage(feedObj.getString("message"));
                    notification.setTimestamp(feedObj.getString("timestamp"));
                    // The icon URL is helper.getBaseUrl() + helper.getIconPath() + opname +
                    // ApiConfig.pngExtension, joined with no separator, so any slash must already
                    // be in those parts.
                    notification.setIcon(helper.getBaseUrl()+helper.getIconPath()+feedObj.getString("opname")+ApiConfig.pngExtension);
                    notifications.add(notification);
                }
                // Assigned only after all items have parsed, so a bad item leaves the previous
                // list in the store.
                AppStore.NOTIFICATIONS = notifications;

                callback.onResult("ND", unReadCount);

            }
        } catch (Exception e) {
            // Failures use the same "ND" tag as success, with the exception text in place of the
            // count, so the listener can tell them apart only by that second argument.
            callback.onResult("ND", e.toString());
            Logger2.getInstance().report(new Exception(lastRequest +" "+ response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }


    public void request(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;
        Response.Listener listener = this;
        Response.ErrorListener errorListener = this;
        Request strReq = new ApiStringRequest(url, params, listener, errorListener);

        // The log shows params through MapUtils.format, while lastRequest below keeps
        // params.toString().
        if (ApiConfig.enabledFlag)
            Log.e(TAG, url + MapUtils.format(params));

        lastRequest = url +""+params.toString();
        int socketTimeout = 30000;//30 seconds
        // Zero retries: one 30-second attempt, after which onErrorResponse runs. The backoff value
        // has no effect without a retry.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
