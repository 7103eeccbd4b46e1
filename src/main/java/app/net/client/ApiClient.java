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
 * Singleton client that forwards every response to the listener from the latest sendRequest; it
 * serves as both the success and the error listener of its own requests.
 */
public class ApiClient implements o_2.b_2<String>, o_2.a_2 {

    public static final String TAG = "a";

    public static ApiClient instance;
    public ResponseListener callback;
    public Context context;
    public n_2 requestQueue;
    public static AppHelper store;
    public String lastRequest = "blank";

    /**
     * Lazily creates the shared instance; the check is unsynchronized, and later calls ignore
     * their Context argument.
     */
    public static ApiClient getInstance(Context ic) {
        if (instance == null) {
            instance = new ApiClient(ic);
            store = new AppHelper(ic);
        }
        return instance;
    }

    public ApiClient(Context ctx) {
        context = ctx;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Error path: the listener receives "ERROR" with the error text, then the error and last
     * request are reported through h_2 even if the listener threw.
     */
    @Override
    public void a(t_2 ve) {

        try {
            callback.onResult("ERROR", ve.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        h_2.b().e(new Exception(lastRequest + " " + ve.toString()));

    }

    /**
     * A listener exception is turned into an "ERROR" callback to the same listener; if that call
     * throws too, it propagates.
     */
    @Override
    public void b(String response) {

        try {
            callback.onResult("BIO", response);
        } catch (Exception ie) {
            callback.onResult("ERROR", ie.toString());
            if (ApiConfig.enabledFlag) Log.e(TAG, ie.toString());

            h_2.b().e(new Exception(lastRequest + " " + response));
        }
        if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener obj, String apiPath, final Map<String, String> sendParamsn) {
        // Only one listener is held, so a second request sent before the first answers redirects
        // both results to the newer listener.
        callback = obj;
        m_2<String> req = new ApiStringRequest(apiPath, sendParamsn, this, this);
        if (ApiConfig.enabledFlag) Log.e(TAG, apiPath.toString() + sendParamsn.toString());
        lastRequest = apiPath.toString() + sendParamsn.toString();
        // 30000 ms timeout, one retry, backoff multiplier 1.0.
        req.U(new e_2(30000, 1, 1.0F));
        requestQueue.a(req);
    }


}
