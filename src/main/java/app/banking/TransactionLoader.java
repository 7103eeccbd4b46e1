package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import s3.t_2;

/**
 * Relays only the status of a transaction reply; nothing is parsed from data.
 */
public class TransactionLoader implements s3.o_2.b_2<String>, s3.o_2.a_2 {

	public Context context;
    public s3.n_2 requestQueue;
	public ResponseListener listener;
	public static TransactionLoader instance = null;
	public static AppHelper store;
	public String lastRequest = "blank";
    public String requestType = "";

	public TransactionLoader(Context ctx) {
		this.context = ctx;
		requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
	}

	public static TransactionLoader getInstance(Context ctx) {
		if (instance == null) {
			instance = new TransactionLoader(ctx);
			store = new AppHelper(ctx);
		}
		return instance;
	}

	@Override
	public void a(t_2 error) {

		try {
			// Failures without a response body are reported but not passed on to the listener.
			if (error.n != null && error.n.b != null) {
				switch (error.n.a) {
					case 404:
						listener.onResult("ERROR", ApiConfig.notFoundMessage);
						break;
					case 500:
						listener.onResult("ERROR", ApiConfig.serverErrorMessage);
						break;
					case 503:
						listener.onResult("ERROR", ApiConfig.maintenanceMessage);
						break;
					case 504:
						listener.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
						break;
					default:
						listener.onResult("ERROR", ApiConfig.internalErrorTitle);
						break;

				}
				if(ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			listener.onResult("ERROR", ApiConfig.internalErrorTitle);
		}
        bc.h_2.b().e(new Exception(lastRequest + " " + error.toString()));
	}

	@Override
	public void b(final String response) {
		try {
			// An empty reply is not passed on; the listener gets no callback.
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				JSONObject ob = new JSONObject(response);

				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");

				// Both branches pass statuscode and status on unchanged.
				if (statuscode.equals("TXN")) {
					listener.onResult(statuscode, status);
				} else {
					listener.onResult(statuscode, status);
				}
			}

		} catch (Exception e) {
			listener.onResult("ERROR", e.toString());
            bc.h_2.b().e(new Exception(lastRequest + " " + response));
			if(ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}

		if(ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
	}

	public static final String TAG = "e";

	/**
	 * Replaces the shared listener, so overlapping transactions send results to the last caller.
	 */
	public void requestTransaction(final ResponseListener listener, final String url,
			final Map<String, String> param) {
		this.listener = listener;

		s3.m_2<String> req = new ApiStringRequest(url,
				param, this, this);

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        // Kept only for failure reports; it is overwritten by each new request.
        lastRequest = url.toString() + param.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		s3.e_2 policy = new s3.e_2(
				socketTimeout, 1, 1.0f);
		req.U(policy);

		requestQueue.a(req);

	}

}
