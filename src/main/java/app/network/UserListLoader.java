/*
 * Loads a user list over Volley, parses the JSON array reply into UserListBean objects and
 * publishes them through AppStore.userList. A caller takes the shared loader from getInstance and
 * calls sendRequest, which records the callback and request text and queues the request. Volley
 * then calls onResponse or onErrorResponse on that same loader. Results reach a ResponseListener
 * as "USER" after the list is stored, "NOUSER" for an empty reply, and "ERROR" for network or
 * parse failures. Because the callback is one field, each sendRequest sends later replies to the
 * newest callback.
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
import com.pririza.model.UserListBean;
import app.net.http.AppStore;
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

public class UserListLoader implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "l1";
    /**
     * Built lazily by getInstance; the context from later calls is not used.
     */
    public static UserListLoader instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public List<UserListBean> users;
    /**
     * Set by sendRequest to the url plus params so Logger2 reports identify the request.
     */
    public String requestInfo="blank";

    public UserListLoader(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UserListLoader getInstance(Context context) {
        if (instance == null) {
            instance = new UserListLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            // networkResponse is null for failures with no HTTP reply, such as timeouts or no
            // connection; then a generic ERROR callback fires.
            NetworkResponse networkResponse = response.networkResponse;
            if (networkResponse != null && networkResponse.data != null) {
                // Four codes have fixed messages; any other, e.g. 401, becomes "401 - " plus
                // ApiConfig.UNKNOWN_ERROR_MESSAGE.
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
        // Runs for every error.
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));

    }

    @Override
    public void onResponse(String response) {
        JSONArray array = null;
        try {
            // Reset for each reply; after a failed parse it may hold a partial list, but only a
            // full parse reaches AppStore.
            users = new ArrayList<>();
            JSONObject obj = null;
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // Expects a top-level JSON array; an object or malformed body throws into the
                // catch.
                array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    UserListBean user = new UserListBean();
                    // Each element must carry all eleven keys; one missing key ends the loop with
                    // a JSONException.
                    user.setUsername(obj.getString("username"));
                    user.setName(obj.getString("name"));
                    user.setBalance(obj.getString("balance"));
                    user.setDmrbalance(obj.getString("dmrbalance"));
                    user.setUserid(obj.getString("userid"));
                    user.setOutletname(obj.getString("outletname"));
                    user.setIslocked(obj.getString("islocked"));
                    user.setCreatedby(obj.getString("createdby"));

                    user.setBalanced(obj.getString("balanced"));
                    user.setDmrbalanced(obj.getString("dmrbalanced"));
                    user.setIslockedout(obj.getString("islockedout"));

                    users.add(user);
                }
                AppStore.userList = users;
                // The message is the fixed word "Load"; callers read the list from AppStore.
                callback.onResult("USER", "Load");
            } else {
                // "null", "" and "[]" all mean no users; AppStore.userList keeps its previous
                // value.
                callback.onResult("NOUSER", "No Record Found!");
            }
        } catch (Exception e) {
            // The exception text goes to the caller, and the raw body goes to Logger2.
            callback.onResult("ERROR", e.toString());
            if (ApiConfig.DEBUG)
                Log.e(TAG, e.toString());
            Logger2.getInstance().report(new Exception(requestInfo+" "+response));
        }
        if (ApiConfig.DEBUG)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> stringRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        requestInfo=url.toString() + params.toString();
        // The first timeout is 30000 ms with one retry; backoff 1.0 makes Volley double it to
        // 60000 ms for that retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
