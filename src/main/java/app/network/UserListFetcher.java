/*
 * Downloads a user list over Volley, builds UserListBean objects from the JSON array reply and
 * stores them in AppStore.userList. getInstance returns one shared loader. sendRequest sets its
 * callback and request text and queues the request, after which Volley calls onResponse or
 * onErrorResponse on it. Callers get "USER" once the list is stored, "ELSE" for an empty body and
 * "ERROR" for network or parse failures. The shared list is replaced only after every item parses.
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

public class UserListFetcher implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "m1";
    /**
     * Created lazily on the first getInstance call; later context arguments are ignored.
     */
    public static UserListFetcher instance;
    public static AppHelper helper;
    public ResponseListener callback;
    public Context context;
    public RequestQueue requestQueue;
    public List<UserListBean> users;
    /**
     * Request text from the last sendRequest, used in Logger2 reports; it reads "blank" before any
     * request.
     */
    public String requestInfo="blank";

    public UserListFetcher(Context context) {
        this.context = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static UserListFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new UserListFetcher(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError response) {
        try {
            NetworkResponse networkResponse = response.networkResponse;
            // Without an HTTP reply the callback gets a generic error.
            if (networkResponse != null && networkResponse.data != null) {
                // 404, 500, 503 and 504 get fixed messages; for any other code, e.g. 429, the
                // message is "429 - " plus the unknown-error text.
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
        // Every error is reported, after the callback has run.
        Logger2.getInstance().report(new Exception(requestInfo+" "+response.toString()));
    }

    @Override
    public void onResponse(String response) {
        JSONArray array;
        try {
            // Rebuilt on each reply, so the field never mixes items from two responses.
            users = new ArrayList<>();
            JSONObject obj = null;
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The body must be a top-level JSON array; an object body throws and goes to the
                // catch.
                array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    UserListBean user = new UserListBean();
                    // All eleven keys are required in each element; getString throws on a missing
                    // one and stores numbers or booleans as their text.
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
                // Assigned only after the loop, so a failure partway through leaves the previous
                // list in place.
                AppStore.userList = users;

                // The message is the fixed word "Load"; the data itself is read from AppStore.
                callback.onResult("USER", "Load");
            } else {
                // Bodies "null", "" and "[]" land here with the raw body as the message; the
                // stored list is left as it was.
                callback.onResult("ELSE", response);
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
        Request<String> stringRequest = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.DEBUG)
            Log.e(TAG, url.toString() + params.toString());
        requestInfo=url.toString() + params.toString();
        // The first timeout is 30000 ms with one retry, which Volley runs at 60000 ms under
        // backoff 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        requestQueue.add(stringRequest);
    }
}
