/*
 * Sends a transaction-status request through the shared Volley queue and turns the reply into one
 * listener callback. requestTxnStatus stores the caller's listener, tags the request with its url
 * and queues it. Volley then calls onResponse or onErrorResponse on this same object. When a
 * reply's statuscode is "TXN", its data and remitter details are copied into the shared AppHelper
 * session before the listener hears "TXN11"; any other code is passed straight through. Errors are
 * mapped to ApiConfig messages and also sent to Logger2 with the url as prefix.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import log.Logger2;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

/**
 * Meant to be shared as one instance. listener and requestKey hold only the latest request's
 * values, so a reply that arrives after a newer request is reported to the newer listener.
 */
public class AadhaarTxnHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "m";

    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static AadhaarTxnHandler instance;
    public static AppHelper session;
    public String requestKey = "blank";

    public AadhaarTxnHandler(Context con) {
        this.context = con;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Builds the instance and the static session from the first context passed in; later calls
     * return that object and ignore their argument. session is assigned only here, so onResponse
     * depends on getInstance having run.
     */
    public static AadhaarTxnHandler getInstance(Context c) {

        if (instance == null) {
            instance = new AadhaarTxnHandler(c);
            session = new AppHelper(c);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every path, including a thrown exception, ends with the crash report built from
        // requestKey and the error text, so requestKey decides which url that report names.
        try {
            NetworkResponse response = error.networkResponse;
            // Errors without a response body are reported to the listener as the default error.
            if (response != null && response.data != null) {
                // Only four status codes get their own message; for example a 504 gives
                // errorGatewayTimeout, while a 502, 401 or any other code falls to errorDefault.
                switch (response.statusCode) {
                    case 404:
                        listener.onResult("ERROR", ApiConfig.errorNotFound);
                        break;
                    case 500:
                        listener.onResult("ERROR", ApiConfig.errorInternalServer);
                        break;
                    case 503:
                        listener.onResult("ERROR", ApiConfig.errorServiceUnavailable);
                        break;
                    case 504:
                        listener.onResult("ERROR", ApiConfig.errorGatewayTimeout);

                        break;
                    default:
                        listener.onResult("ERROR", ApiConfig.errorDefault);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR", ApiConfig.errorDefault);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.errorDefault);
        }
        //log error
        Logger2.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {

        try {


            // "null", empty and "[]" bodies are reported to the listener as the default error.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject resultjsonObject = new JSONObject(response);
                // Both statuscode and status must be present. getString throws on a missing key,
                // and the catch below then reports "ERROR" with the exception text.
                String statuscode = resultjsonObject.getString("statuscode");
                String status = resultjsonObject.getString("status");

                if (statuscode.equals("TXN")) {


                    // data is read as a string and parsed again, which accepts either a nested
                    // object or an object encoded as a string.
                    JSONObject jsonObjectData = new JSONObject(resultjsonObject.getString("data"));

                    // Session writes happen one at a time. If a later key such as remitter is
                    // missing, the reference key and Aadhaar number from this reply are already
                    // saved even though the listener gets "ERROR".
                    session.setReferenceKey(jsonObjectData.getString("referenceKey"));
                    session.setAadhaarNumber(jsonObjectData.getString("aadhaarnumber"));


                    JSONObject jsonObjectRem = new JSONObject(jsonObjectData.getString("remitter"));
                    String is_verified = jsonObjectRem.getString("is_verified");
                    String remitter_id = jsonObjectRem.getString("id");

                    session.setRemitterId(remitter_id);
                    session.setRemitterVerified(is_verified);


                    // The listener gets the code "TXN11" rather than the server's "TXN", together
                    // with the server's status text.
                    listener.onResult("TXN11", status);


                } else {
                    listener.onResult(statuscode, status);
                }

            } else {
                listener.onResult("ERROR", ApiConfig.errorDefault);
            }


        } catch (Exception e) {
            // The crash report here carries only the exception class name, not the url or body as
            // on the error path.
            listener.onResult("ERROR", e.toString());

            //log error
            Logger2.getInstance().recordException(new Exception(e.getClass().getName()));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());

        }


        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }


    public void requestTxnStatus(final ResponseListener rl, String url, Map<String, String> params) {
        // The listener must be set before the request is queued, because both callbacks read it.
        this.listener = rl;

        ApiStringRequest stringRequest = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());

        requestKey = url.toString();

        int socketTimeout = 30000;//30 seconds
        // Volley's DefaultRetryPolicy allows one retry here. With backoff multiplier 1 the timeout
        // grows by 30000 × 1, so the first attempt waits 30000 ms and the retry 60000 ms before
        // onErrorResponse is called.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

}
