/*
 * Fetches commission rates for a url and params and turns the JSON reply into Commission objects,
 * each holding DataOuter entries and, for slab-based entries, Slab ranges. request() stores the
 * caller's listener and the request text, then queues a string request whose success and error
 * listeners are this object. onResponse publishes the parsed list to AppStore.commissions and
 * signals "COMM". Failure paths signal "ERROR" and send a report through Logger2 that carries
 * lastRequest. The instance from getInstance is shared, so its fields hold the state of the latest
 * request.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import network.ApiStringRequest;
import network.VolleySingleton;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.Commission;
import com.pririza.model.DataOuter;
import com.pririza.model.Slab;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommissionRequest implements Response.Listener<String>,  Response.ErrorListener {


    /**
     * Created on the first getInstance call and kept from then on; later calls return it whatever
     * Context they pass.
     */
    public static CommissionRequest instance;

    public static final String TAG = "k";
    /**
     * Set to the url plus params text by request(); error reports prefix it so the failing call
     * can be identified. Holds "blank" until the first request.
     */
    public String lastRequest = "blank";
    public static AppHelper helper;
    public Context context;
    public RequestQueue queue;
    /**
     * Overwritten by each request(); both listener methods read it, so a reply is delivered to the
     * listener stored by the most recent request.
     */
    public ResponseListener callback;
    /**
     * Rebuilt on each onResponse. After a parse, commissions holds every provider type, while
     * dataOuters and slabs point at the lists built for the last entry.
     */
    public List<Commission> commissions;
    public List<DataOuter> dataOuters;
    public List<Slab> slabs;

    public CommissionRequest(Context c) {
        this.context = c;
        // Each request class here takes its queue from VolleySingleton.getInstance(c).
        queue = VolleySingleton.getInstance(c).getRequestQueue();
    }

    /**
     * Only the first caller's Context is kept, for both the instance and the static helper; later
     * Contexts are ignored.
     */
    public static CommissionRequest getInstance(Context c) {
        if (instance == null) {
            instance = new CommissionRequest(c);
            helper = new AppHelper(c);
        }
        return instance;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        // Errors carrying a response body are mapped by status code. Others pass the error
        // text to the callback.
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
                        // Any other status, such as 502, sends "502 - " followed by
                        // ApiConfig.internalErrorTitle.
                        callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.internalErrorTitle);
                        break;
                }
                // Debug logging is gated by ApiConfig.enabledFlag, as are the other log calls here
                // except the one in the catch below.
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }

        // Sits after the try/catch, so the report is made once the callback has been told.
        Logger2.getInstance().report(new Exception(lastRequest +" "+ error.toString()));
    }

    @Override
    public void onResponse(String response)
    {
        try {

            Commission commission;
            DataOuter dataOuter;
            Slab slab;

            // All three lists are replaced before parsing. AppStore.commissions is assigned only
            // after the loop, so a failed parse leaves its earlier value in place.
            commissions = new ArrayList<>();
            dataOuters = new ArrayList<>();
            slabs = new ArrayList<>();

            // The literal texts "null", "" and "[]" count as no data, and the text is passed back
            // unchanged as the "ERROR" message.
            if ((response.equals("null")) || (response.equals("")) || (response.equals("[]"))) {
                callback.onResult("ERROR", response);
            } else {

                // the response is a bare array, so it is wrapped in an object first
                String NotitemsStr = "{\"listview\":" + response + "}";
                StringBuffer sb = new StringBuffer(NotitemsStr);
                JSONObject lObj = new JSONObject(sb.toString());
                // For example, a body [{...}] becomes {"listview":[{...}]}, and listArray is then
                // the original array.
                JSONArray listArray = lObj.getJSONArray("listview");

                for (int i = 0; i < listArray.length(); i++) {

                    // Each element must be an object with providertype, icon, providerscount and
                    // data. A missing key or a non-object element throws and aborts the whole
                    // parse.
                    JSONObject feedObj = (JSONObject) listArray.get(i);
                    commission = new Commission();
                    commission.setProvidertype(feedObj.getString("providertype"));
                    commission.setIcon(feedObj.getString("icon"));
                    commission.setProviderscount(feedObj.getInt("providerscount"));
                    // A fresh list for each provider type, so each Commission keeps only its own
                    // entries.
                    dataOuters = new ArrayList<>();

                    JSONArray dataObj = feedObj.getJSONArray("data");

                    for (int j=0;j<dataObj.length();j++)
                    {
                        JSONObject feedObj2 = (JSONObject) dataObj.get(j);
                        dataOuter = new DataOuter();
                        dataOuter.setProvidername(feedObj2.getString("providername"));
                        dataOuter.setProvidercode(feedObj2.getString("providercode"));
                        dataOuter.setIspercent(feedObj2.getBoolean("ispercent"));
                        dataOuter.setCommission(feedObj2.getString("commission"));
                        dataOuter.setIsslab(feedObj2.getBoolean("isslab"));
                        dataOuter.setSlabcount(feedObj2.getInt("slabcount"));

                        // isslab decides whether a slab array is read; when it is false, setSlab
                        // is not called for that entry.
                        if (feedObj2.getBoolean("isslab"))
                        {
                            JSONArray dataObj2 = feedObj2.getJSONArray("slab");
                            // A fresh list for each slab-based entry, so entries don't share Slab
                            // objects.
                            slabs = new ArrayList<>();

                            for (int k=0;k<dataObj2.length();k++) {

                                JSONObject feedObj3 = (JSONObject) dataObj2.get(k);
                                slab = new Slab();
                                slab.setMin(feedObj3.getInt("min"));
                                slab.setMax(feedObj3.getInt("max"));
                                slab.setIspercent(feedObj3.getBoolean("ispercent"));
                                slab.setCommission(feedObj3.getString("commission"));
                                slabs.add(slab);
                                // Set on each pass with the same list object, so the entry ends up
                                // holding all the slabs read.
                                dataOuter.setSlab(slabs);
                            }
                        }
                        dataOuters.add(dataOuter);
                        // Re-set for each entry with the same list. A provider type whose data
                        // array is empty never has setData called.
                        commission.setData(dataOuters);
                    }
                    commissions.add(commission);
                }

                // Published only after every element has parsed. The "COMM" signal then tells the
                // listener to read AppStore.commissions; its second argument is the literal text
                // "null".
                AppStore.commissions = commissions;
                callback.onResult("COMM", "null");
            }

        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            // The report carries the raw body rather than the exception, next to lastRequest.
            Logger2.getInstance().report(new Exception(lastRequest +" "+response));
            if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
        }
        // Logged on success and failure alike, after the callback has run.
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response.toString());
    }


    /**
     * Stores the listener, builds the request with this object as both listeners and queues it.
     * The reply arrives later through onResponse or onErrorResponse.
     */
    public void request(ResponseListener callback, String url, Map<String, String> params) {

        this.callback = callback;
        Response.Listener sl = this;
        Response.ErrorListener el = this;
        Request strReq = new ApiStringRequest(url, params, sl, el);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());

        lastRequest = url.toString()+params.toString();
        int socketTimeout = 30000;//30 seconds
        // A 30 000 ms timeout, one retry and a backoff of 1: the retry waits 30 000 + 30 000 × 1 =
        // 60 000 ms, so it can take about 90 seconds before onErrorResponse runs.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        strReq.setRetryPolicy(policy);
        queue.add(strReq);
    }

}
