/*
 * Sends a status request over Volley through one shared object and passes the server's statuscode
 * and status to the listener given to sendRequest. A body of "null", empty or "[]" goes back as
 * "ELSE" with the raw body. Network errors and replies that cannot be parsed go back as "ERROR"
 * with the error text.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StatusApi implements Response.Listener<String>,
		Response.ErrorListener {

	public static final String TAG = "a";
	public ResponseListener callback;
	public Context context;
	public RequestQueue requestQueue;
	public static StatusApi instance;
	public static AppHelper helper;

	public StatusApi(Context context) {
		this.context = context;
		this.requestQueue = VolleySingleton.getInstance(context)
				.getRequestQueue();
	}

	/**
	 * Only the first call creates the object; its context and helper are kept for every later
	 * caller.
	 */
	public static StatusApi getInstance(Context context) {
		if (instance == null) {
			instance = new StatusApi(context);
			helper = new AppHelper(context);
		}
		return instance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onResult("ERROR", error.toString());
		if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.toString());
	}

	@Override
	public void onResponse(String response) {

		try {

			if (!response.equals("null") && !response.equals("")
					&& !response.equals("[]")) {

				JSONObject resObj = new JSONObject(response);
				// Both keys are required: if either is missing, JSONException is thrown and
				// reported as "ERROR" instead of the status pair.
				String statusCode = resObj.getString("statuscode");
				String status = resObj.getString("status");

				callback.onResult(statusCode, status);
			} else {
				callback.onResult("ELSE", response);
			}
		} catch (Exception e) {
			callback.onResult("ERROR", e.toString());
			if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}
		if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);

	}

	public void sendRequest(ResponseListener callback, String url,
							Map<String, String> nameValuePairs) {
		// One shared listener slot: a newer call replaces it before an older reply arrives.
		this.callback = callback;
		Request<String> stringRequest = new ApiStringRequest(url, nameValuePairs, this,
				this);
		if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + nameValuePairs.toString());
		// 30000 ms first attempt and one retry; multiplier 1.0 gives the retry 30000 + 30000 =
		// 60000 ms.
		int socketTimeout = 30000;// 30 seconds
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				1,
				1.0F);
		stringRequest.setRetryPolicy(policy);

		requestQueue.add(stringRequest);

	}

}
