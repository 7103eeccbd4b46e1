package network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import callback.ResponseListener;
import log.Logger2;

/**
 * Shared body of the small singleton requesters: a Volley form POST through ApiStringRequest on the
 * app-wide queue, whose reply each requester reads in handle(). Only one listener is held, so a
 * second request sent before the first answers redirects both results to the newer listener.
 */
public abstract class BaseRequester implements Response.Listener<String>, Response.ErrorListener {
    public Context context;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public BaseRequester(Context context) {
        this.context = context;
    }

    /**
     * Reads a non-empty reply and tells the listener; anything it throws is reported as ERROR.
     */
    public abstract void handle(String response) throws Exception;

    /**
     * The usual answer: SUCCESS goes to the listener under successCode, any other statuscode under
     * itself, each with the server's status text.
     */
    public void reportStatus(String response, String successCode) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        report(statuscode.equals("SUCCESS") ? successCode : statuscode, object.getString("status"));
    }

    public void report(String code, String message) {
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {
                report("ELSE", response);
            } else {
                handle(response);
            }
        } catch (Exception e) {
            report("ERROR", e.toString());
            Logger2.getInstance().recordException(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) {
            Log.e(getClass().getSimpleName(), "Response  :: " + response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String message = error.toString();
        if (error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
            if (statusCode == 404) {
                message = ApiConfig.notFoundMessage;
            } else if (statusCode == 500) {
                message = ApiConfig.serverErrorMessage;
            } else if (statusCode == 503) {
                message = ApiConfig.maintenanceMessage;
            } else if (statusCode == 504) {
                message = ApiConfig.gatewayTimeoutMessage;
            } else {
                message = statusCode + " - " + ApiConfig.internalErrorTitle;
            }
        }
        report("ERROR", message);
        Logger2.getInstance().recordException(new Exception(lastRequest + " " + error));
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        callback = listener;
        Request<String> request = new ApiStringRequest(url, params, this, this);
        lastRequest = url + params;
        if (ApiConfig.enabledFlag) {
            Log.e(getClass().getSimpleName(), lastRequest);
        }
        // One 30 s attempt, no retry: a retried payment or OTP request would be sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        VolleySingleton.getInstance(context).getRequestQueue().add(request);
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }

    public void send(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
