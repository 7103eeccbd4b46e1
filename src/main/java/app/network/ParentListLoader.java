/*
 * Fetches a list of parent accounts over Volley and turns the JSON reply into ParentsBean objects
 * stored in AppStore.parentsList. A caller gets the shared loader from getInstance, then calls
 * sendRequest, which records the callback and request text and queues the request. Volley later
 * calls onResponse or onErrorResponse on this same object. Each outcome reaches
 * ResponseListener.onResult as a (code, message) pair: "PARENTS" for a parsed reply and "ERROR"
 * for every failure. The callback field is replaced on each sendRequest, so replies reach
 * whichever callback was set last.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import callback.ResponseListener;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririza.model.ParentsBean;
import app.net.http.AppStore;
import app.net.http.MapUtils;
import app.config2.ApiConfig;
import log.Logger2;
import payment.AppHelper;
import network.ApiStringRequest;
import network.VolleySingleton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentListLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "n0";
    /**
     * Created lazily by getInstance and kept for the process; later getInstance calls return it
     * and ignore their context argument.
     */
    public static ParentListLoader instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public List<ParentsBean> parents;
    /**
     * Holds the url plus params text from the last sendRequest so error reports can name the
     * request; it reads "blank" until then.
     */
    public String requestInfo="blank";

    public ParentListLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static ParentListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ParentListLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            NetworkResponse networkResponse = response.networkResponse;
            // Status-specific messages only when an HTTP reply exists.
            if (networkResponse != null && networkResponse.data != null) {
                // Known HTTP codes map to fixed ApiConfig messages; any other code is prefixed,
                // e.g. a 401 reply yields "401 - " followed by ApiConfig.UNKNOWN_ERROR_MESSAGE.
                if (networkResponse.statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.NOT_FOUND_MESSAGE);
                } else if (networkResponse.statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.SERVER_ERROR_MESSAGE);
                } else if (networkResponse.statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.SERVICE_UNAVAILABLE_MESSAGE);
                } else if (networkResponse.statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.GATEWAY_TIMEOUT_MESSAGE);
                } else {
                    callback.onResult("ERROR", networkResponse.statusCode + " - " + ApiConfig.UNKNOWN_ERROR_MESSAGE);
                }
                if (ApiConfig.DEBUG)
                    Log.e(TAG, "onErrorResponse  :: " + response.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.UNKNOWN_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", "" + e.toString());
        }
        // Runs after every error path, the catch included, so each failure is also reported to
        // Logger2 with the request text.
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

            // Reset before parsing, so a failed parse leaves this field empty or partly filled
            // while AppStore.parentsList keeps its previous value.
            parents = new ArrayList<>();
            // A body that is not a JSON object makes this throw and sends control to the catch,
            // which answers ERROR with the exception text.
            JSONObject object = new JSONObject(response);

            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                String statsuCode = object.getString("statuscode");
                String status = object.getString("status");

                if (statsuCode.equals("SUCCESS")) {
                    // getString returns the JSON text of an array value too, so "data" may arrive
                    // either as an array or as a string holding one; both parse here.
                    JSONArray array = new JSONArray(object.getString("data"));
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);
                        ParentsBean parent = new ParentsBean();
                        // Every item needs all eleven keys; one missing key throws, aborts the
                        // whole list and skips the AppStore assignment.
                        parent.setUserid(obj.getString("userid"));
                        parent.setCreatedby(obj.getString("createdby"));
                        parent.setFirstName(obj.getString("firstName"));
                        parent.setLvl(obj.getString("lvl"));
                        parent.setUsername(obj.getString("username"));
                        parent.setRoleName(obj.getString("roleName"));

                        parent.setOutletname(obj.getString("outletname"));
                        parent.setUname(obj.getString("uname"));
                        parent.setGstin(obj.getString("gstin"));
                        parent.setAddress(obj.getString("address"));
                        parent.setRoleDisplayName(obj.getString("roleDisplayName"));

                        parents.add(parent);
                    }
                }
                // The list is stored even when the status is not SUCCESS (then it is empty)
                AppStore.parentsList = parents;
                // The message passed on is the server's "status" text, not the list; callers read
                // the list from AppStore.
                callback.onResult("PARENTS", status);
            } else {
                callback.onResult("ERROR", response);
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            Logger2.getInstance().report(new Exception(requestInfo+" "+response));
            if (ApiConfig.DEBUG)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> stringRequest = new ApiStringRequest(url, params,this, this);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + MapUtils.format(params));
        requestInfo= url.toString() + params.toString();
        // The first timeout is 30000 ms with one retry; with backoff 1.0 Volley doubles the
        // timeout, so the retry waits 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
