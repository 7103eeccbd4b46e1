/*
 * Loads the package list for a url and params and publishes it as PackageBean objects in
 * AppStore.PACKAGE. request() stores the listener and the request text, then queues a string
 * request answered by this object. Success, including an empty reply, ends with "PK" and "Load",
 * so the listener reads the store for the data. Parse failures and HTTP errors send "ERROR" plus a
 * Logger2 report.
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
import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.PackageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageRequest implements Response.Listener<String>,  Response.ErrorListener {

    public static PackageRequest instance;

    public static final String TAG = "l0";
    /**
     * Replaced at the start of each onResponse, then published to AppStore.PACKAGE.
     */
    public List<PackageBean> packages;
    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Overwritten by every request(); a reply goes to the listener stored by the latest call.
     */
    public ResponseListener callback;
    public String lastRequest = "blank";


    public PackageRequest(Context c) {
        this.context = c;
        queue = VolleySingleton.getInstance(c).getRequestQueue();

    }

    public static PackageRequest getInstance(Context c) {
        if (instance == null) {
            instance = new PackageRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors with a response body are mapped by status code. Other failures pass the error text
        // to the callback.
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
                        // For example, a 401 sends "401 - " plus ApiConfig.internalErrorTitle.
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
        // Reached after the try/catch, so the report follows whatever the callback received.
        Logger2.getInstance().report(new Exception(lastRequest +" "+ error.toString()));
    }


    @Override
    public void onResponse(String response)
    {
        try {

            packages = new ArrayList<>();

            // The literal "null", "" or "[]" means no packages, and an empty list is stored so
            // earlier packages don't remain.
            if ((response.equals("null")) || (response.equals("")) || (response.equals("[]"))) {
                AppStore.PACKAGE = packages;
                callback.onResult("PK", "Load");

            } else {

                // The body must be a JSON array of objects, each with id and name; anything else
                // throws, and the store keeps its previous list.
                JSONArray listArray = new JSONArray(response);

                for (int i = 0; i < listArray.length(); i++)
                {
                    JSONObject feedObj = (JSONObject) listArray.get(i);
                    PackageBean packageBean = new PackageBean();
                    packageBean.setId(feedObj.getString("id"));
                    packageBean.setName(feedObj.getString("name"));
                    packages.add(packageBean);
                }
                // Published only after the loop, so a partial list never reaches the store.
                AppStore.PACKAGE = packages;

                callback.onResult("PK", "Load");

            }
        } catch (Exception e) {
            // Unlike the empty case, a failure leaves AppStore.PACKAGE untouched.
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
            Logger2.getInstance().report(new Exception(lastRequest +" "+response));
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }


    public void request(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;
        Response.Listener listener = this;
        Response.ErrorListener errorListener = this;
        Request strReq = new ApiStringRequest(url, params, listener, errorListener);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + MapUtils.format(params));
        // Stored for the reports made by either listener method.
        lastRequest = url.toString() + params.toString();
        int socketTimeout = 30000;//30 seconds
        // A 30 000 ms timeout with one retry, whose timeout grows to 60 000 ms because the backoff
        // adds 30 000 × 1.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,  1, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
