package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import bc.h_2;
import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import s3.e_2;
import s3.k_2;
import s3.m_2;
import s3.n_2;
import s3.o_2;
import s3.t_2;

/**
 * Looks up an IFSC code. A single shared instance is used, so callback and lastRequest follow the
 * latest sendRequest call.
 */
public class IfscLookupResponder implements o_2.b_2<String>, o_2.a_2 {
    // base variables
    public static final String TAG = "j";
    public static AppHelper prefs;
    public static IfscLookupResponder instance = null;
    public Context appContext;
    public n_2 requestQueue;
    public ResponseListener callback;
    public String lastRequest = "blank";

    public IfscLookupResponder(Context context) {
        this.appContext = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The first caller's context is kept, and prefs is built only when the instance is first
     * created.
     */
    public static IfscLookupResponder getInstance(Context context) {
        if (instance == null) {
            instance = new IfscLookupResponder(context);
            prefs = new AppHelper(context);
        }
        return instance;
    }

    /**
     * The callback runs only when the error carries a response with a body. Otherwise the error
     * only goes to h_2.
     */
    @Override
    public void a(t_2 error) {

        try {
            k_2 response = error.n;
            if (response != null && response.b != null) {

                int statusCode = error.n.a;
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                }

                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }
        h_2.b().e(new Exception(lastRequest + " " + error.toString()));
    }

    /**
     * The replies "null", "" and "[]" make no callback. A null reply ends as "ERROR" through the
     * catch.
     */
    @Override
    public void b(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject responseObject = new JSONObject(response);
                String status_code = responseObject.getString("statuscode");
                String status = responseObject.getString("status");

                if (status_code.equals("TXN")) {
                    // On "TXN", the code is read from the top level of the reply, and the callback
                    // key becomes "IFSCCODE". Other codes pass through with the status.
                    String ifsc_code = responseObject.getString("masterIfscCode");
                    callback.onResult("IFSCCODE", ifsc_code);
                } else {
                    callback.onResult("" + status_code, status);
                }
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            h_2.b().e(new Exception(lastRequest + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    /**
     * This replaces the shared callback, so a reply to an earlier pending request goes to this
     * caller.
     */
    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        m_2<String> Request = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString() + params.toString();
        Request.U(new e_2(30000, 1, 1.0f));
        requestQueue.a(Request);
    }
}
