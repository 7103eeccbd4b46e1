/*
 * Fetches the user's profile, checks the server's "statuscode" and passes a trimmed JSON object
 * with four name fields to the caller's ResponseListener. Nothing is stored in AppStore; the
 * result travels only through the listener's tag and message. As in the other loaders, getInstance
 * returns a shared object that acts as its own Volley listener. sendRequest saves the caller's
 * listener and a request key before queueing. The request is sent once with a 30 second timeout
 * and no retries.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import payment.AppHelper;
import log.Logger2;
import app.net.http.MapUtils;
import network.ApiStringRequest;
import network.VolleySingleton;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;

import java.util.Map;

import org.json.JSONObject;

public class ProfileLoader implements Listener<String>, ErrorListener {

    public Context context;
    public RequestQueue requestQueue;
    /**
     * Replaced by every sendRequest; all pending replies on the shared instance go to the last
     * listener given.
     */
    public callback.ResponseListener callback;
    public static ProfileLoader instance;
    public static AppHelper helper;
    public static final String TAG = "y";
    public String requestKey = "blank";

    public ProfileLoader(Context context) {
        this.context = context;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Only the first call creates the loader and helper, keeping that call's Context.
     */
    public static ProfileLoader getInstance(Context context) {
        if(instance == null) {
            instance = new ProfileLoader(context);
            helper = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // A failure without a network response reports the error text to the listener.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int code = error.networkResponse.statusCode;
                if (code == 404){
                    callback.onResult("ERROR",ApiConfig.notFoundMessage);
                } else if (code == 500) {
                    callback.onResult("ERROR",ApiConfig.serverErrorMessage);
                } else if (code == 503){
                    callback.onResult("ERROR",ApiConfig.maintenanceMessage);
                } else if (code == 504){
                    callback.onResult("ERROR",ApiConfig.gatewayTimeoutMessage);
                } else {
                    // Status codes other than the four above arrive as "code - " plus
                    // ApiConfig.internalErrorTitle, for example "400 - " and the title.
                    callback.onResult("ERROR", code+" - "+ApiConfig.internalErrorTitle);
                }
                if(ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " +error.getMessage());
            } else {
                callback.onResult("ERROR", error.toString());
            }

        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            callback.onResult("ERROR",ex.toString());
        }
        // Recorded for every failure path above, with the request key identifying which url and
        // params failed.
        Logger2.getInstance().recordException(new Exception(requestKey+" "+error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {

                JSONObject json;

                json = new JSONObject(response);

            // "{}" parses to an empty object, so that body reaches this check and is passed
            // through as "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]") || response.equals("{}")) {
                callback.onResult("ELSE", response);
            } else {
                //      firstname, lastname, username, outletname
                String statusCode = json.getString("statuscode");
                String status;

                // Both "statuscode" and "status" must be present; if either is missing, getString
                // throws and the listener receives "ERROR".
                status = json.getString("status");

                if (statusCode.equals("SUCCESS")) {

                    if (json.has("data")) {
                        // The "data" value is read as text and parsed again, so it must itself be
                        // a JSON object; each of the four fields defaults to an empty string when
                        // absent.
                        JSONObject json1 = new JSONObject(json.getString("data"));
                        String firstname = "", lastname = "", username = "", outletname = "";
                        if (json1.has("username")) username = json1.getString("username");
                        if (json1.has("firstname")) firstname = json1.getString("firstname");
                        if (json1.has("lastname")) lastname = json1.getString("lastname");
                        if (json1.has("outletname")) outletname = json1.getString("outletname");
                        JsonObject obj = new JsonObject();
                        obj.addProperty("firstname", firstname);
                        obj.addProperty("lastname", lastname);
                        obj.addProperty("username", username);
                        obj.addProperty("outletname", outletname);
                        // Sent as Gson's JSON text in insertion order, e.g.
                        // {"firstname":"","lastname":"","username":"u1","outletname":""} when only
                        // username is given.
                        callback.onResult("200", obj.toString());
                    } else {
                        // SUCCESS without a "data" key is reported as "201" with the whole
                        // unparsed body.
                        callback.onResult("201", response);
                    }
                } else {
                    // Any other status code is passed on as the tag, with the "status" text as the
                    // message.
                    callback.onResult(statusCode, status);
                }

            }
        } catch (Exception e) {
            callback.onResult("ERROR",e.toString());
            Logger2.getInstance().recordException(new Exception(requestKey+" "+response));
            if(ApiConfig.enabledFlag)Log.e(TAG, e.toString());
        }
        if(ApiConfig.enabledFlag)Log.e(TAG, "Response  :: " +response);
    }

    public void sendRequest(callback.ResponseListener listener, String url, Map<String, String> params){

        callback = listener;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if(ApiConfig.enabledFlag)Log.e(TAG, url + MapUtils.format(params));
        requestKey = url+params.toString();
        // Zero retries and zero backoff mean a single attempt that fails if no reply comes within
        // 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(1000 * 30, 0, 0.0F));
        requestQueue.add(request);
    }
}
