package app.net.client;

import android.content.Context;
import android.util.Log;

import app.config2.ApiConfig;
import bc.h_2;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

import java.util.Map;

import s3.e_2;
import s3.m_2;
import s3.n_2;
import s3.o_2;
import s3.t_2;

/**
 * Singleton client that reports results with the tag "UPDATE" and maps HTTP error statuses to
 * ApiConfig messages.
 */
public class UpdateClient implements o_2.b_2<String>, o_2.a_2 {

    public static final String TAG = "d";

    public static UpdateClient instance;
    public ResponseListener callback;
    public Context context;
    public n_2 requestQueue;
    public static AppHelper store;
    public String lastRequest = "blank";

    /**
     * Lazily creates the shared instance; later calls ignore their Context argument.
     */
    public static UpdateClient getInstance(Context ic) {
        if (instance == null) {
            instance = new UpdateClient(ic);
            store = new AppHelper(ic);
        }
        return instance;
    }

    public UpdateClient(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Error path; the listener comes from the most recent sendRequest.
     */
    @Override
    public void a(t_2 ve) {

        try {
            // A status message goes to the listener only when the error carries a response with a
            // body; otherwise the listener gets nothing and only the report below is sent.
            if (ve.n != null && ve.n.b != null) {

                // Statuses 404, 500, 503 and 504 have their own messages; every other code falls
                // back to the generic title.
                switch (ve.n.a) {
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
                        callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                        break;
                }

                if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + ve.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the listener threw while handling the status message, it is called again with the
            // generic title.
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }

        // Every error is reported together with the last request, whatever the status.
        h_2.b().e(new Exception(lastRequest + " " + ve.toString()));

    }

    @Override
    public void b(String response) {

        try {
            callback.onResult("UPDATE", response);
        } catch (Exception ie) {
            // A listener exception is answered with a fixed error text, and the last request and
            // the body are reported.
            callback.onResult("ERROR", "Something wrong happening!!");
            if (ApiConfig.enabledFlag) Log.e(TAG, ie.toString());

            h_2.b().e(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener obj, String apiPath, final Map<String, String> sendParamsn) {
        // Only one listener is held, so overlapping requests deliver to the newest caller.
        callback = obj;
        m_2<String> req = new ApiStringRequest(apiPath, sendParamsn, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, apiPath.toString() + sendParamsn.toString());
        lastRequest = apiPath.toString() + sendParamsn.toString();
        // 30000 ms timeout, one retry, backoff multiplier 1.0.
        req.U(new e_2(30000, 1, 1.0F));
        requestQueue.a(req);
    }

}
