/*
 * Requests an OTP through Volley and tells a ResponseListener whether one was sent. requestOtp
 * stores the listener and URL on the shared instance and queues the request. onResponse saves
 * data.referenceKey through the shared AppHelper, then uses statuscode and the otp flag to choose
 * the code it reports. onErrorResponse maps HTTP failures to ApiConfig messages.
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

public class OtpSender implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {

	public Context context;
    public com.android.volley.RequestQueue requestQueue;
	public ResponseListener listener;
	public static OtpSender instance = null;
	public static AppHelper store;
    public String lastRequest = "blank";

	public OtpSender(Context ctx) {
		this.context = ctx;
		requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
	}

	/**
	 * Only the first caller's context is kept; store is created once along with the instance.
	 */
	public static OtpSender getInstance(Context ctx) {
		if (instance == null) {
			instance = new OtpSender(ctx);
			store = new AppHelper(ctx);
		}
		return instance;
	}


	@Override
	public void onErrorResponse(VolleyError error) {

		try {
			// Network failures with no body get the generic error.
			if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 503 with a body reports maintenanceMessage, and an unlisted code
                // reports the internal error title.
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
			// The check runs before parsing, so a body of null, empty or [] produces no callback
			// at all.
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				JSONObject ob = new JSONObject(response);
				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");

				// data must hold referenceKey, otp and otpReference whatever the status code; a
				// missing key sends control to the catch, which reports ERROR.
				JSONObject object = new JSONObject(ob.getString("data"));
                // Saved before the status is examined, so it is stored whatever the outcome.
                store.setReferenceKey(object.getString("referenceKey"));
                String otp = object.getString("otp");
                String refId = object.getString("otpReference");
				// Example: OTP or TXN with otp "1" reports ("SEND", otpReference), and with otp
				// "0" reports ("0", status); any other pair, such as FAIL with "1", reports
				// (statuscode, status).
				if (statuscode.equals("OTP") && otp.equals("1")) {
					listener.onResult("SEND", refId);
				} else if (statuscode.equals("TXN") && otp.equals("1")) {
					listener.onResult("SEND", refId);
				} else if (statuscode.equals("OTP") && otp.equals("0")) {
					listener.onResult("0", status);
				} else if (statuscode.equals("TXN") && otp.equals("0")) {
                    listener.onResult("0", status);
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

	public static final String TAG = "d";

	public void requestOtp(final ResponseListener listener, final String url,
			final Map<String, String> param) {
		// Replaces the listener of any OTP request still in flight.
		this.listener = listener;

		com.android.volley.Request<String> req = new ApiStringRequest(url,
				param, this, this);

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        lastRequest = url.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		// The first attempt waits 30 s; Volley adds the timeout times 1.0 on the one retry, which
		// then waits up to 60 s.
		com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(
				socketTimeout, 1, 1.0f);
		req.setRetryPolicy(policy);

		requestQueue.add(req);

	}

}
