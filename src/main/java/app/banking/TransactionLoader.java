/*
 * Submits a transaction request through Volley and passes the server's statuscode and status to a
 * ResponseListener. requestTransaction wraps the response and error callbacks. Each wrapper puts
 * back its own request's listener before delegating to onResponse or onErrorResponse, which read
 * the shared listener field. HTTP failures become ApiConfig messages, and any parsed server answer
 * is passed on as given.
 */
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
import com.android.volley.VolleyError;

public class TransactionLoader implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {

	public Context context;
    public com.android.volley.RequestQueue requestQueue;
	public ResponseListener listener;
	public static TransactionLoader instance = null;
	public static AppHelper store;
	/**
	 * Holds only the latest URL, so a crash report for an older request carries the newer address.
	 */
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
	public void onErrorResponse(VolleyError error) {

		try {
			// Failures without a response body are reported and passed on as an internal error.
			if (error.networkResponse != null && error.networkResponse.data != null) {
				// Example: a 504 with a body reports gatewayTimeoutMessage, and a 400 reports the
				// internal error title.
				switch (error.networkResponse.statusCode) {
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
			} else {
				listener.onResult("ERROR", ApiConfig.internalErrorTitle);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			listener.onResult("ERROR", ApiConfig.internalErrorTitle);
		}
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
	}

	@Override
	public void onResponse(final String response) {
		try {
			// A body of null, empty or [] is skipped, and the listener is not called.
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				JSONObject ob = new JSONObject(response);

				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");

				// Both branches report the same pair, such as ("TXN", "Success"), exactly as the
				// server sent it.
				if (statuscode.equals("TXN")) {
					listener.onResult(statuscode, status);
				} else {
					listener.onResult(statuscode, status);
				}
			}

		} catch (Exception e) {
			listener.onResult("ERROR", e.toString());
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
			if(ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}

		if(ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
	}

	public static final String TAG = "e";

	/**
	 * Each request delivers its result to the listener it was made with.
	 */
	public void requestTransaction(final ResponseListener listener, final String url,
			final Map<String, String> param) {
		// The field holds the newest listener until a callback below puts its own one back.
		this.listener = listener;

		com.android.volley.Request<String> req = new ApiStringRequest(url,
				param, new com.android.volley.Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The captured parameter, not the field, decides the target: if a later
						// call replaced the field, this restores the right listener just before
						// onResponse reads it.
						TransactionLoader.this.listener = listener;
						TransactionLoader.this.onResponse(response);
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures get the same treatment, so an error goes to the listener of the
						// request that failed.
						TransactionLoader.this.listener = listener;
						TransactionLoader.this.onErrorResponse(error);
					}
				});

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        lastRequest = url.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		// The first attempt waits 30 s, and the single retry waits up to 60 s because Volley grows
		// the timeout by itself times 1.0.
		com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(
				socketTimeout, 1, 1.0f);
		req.setRetryPolicy(policy);

		requestQueue.add(req);

	}

}
