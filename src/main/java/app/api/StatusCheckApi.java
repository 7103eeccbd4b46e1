/*
 * Queues a status-check request with Volley and passes the statuscode and status from the JSON
 * reply straight to the caller's listener. Bodies of "null", empty or "[]" are returned as "ELSE"
 * with the body unchanged. Volley errors and parse failures come back as "ERROR" with the
 * exception text.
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

public class StatusCheckApi implements Response.Listener<String>,
		Response.ErrorListener {

	public static final String TAG = "b";
	public ResponseListener callback;
	public Context context;
	public RequestQueue requestQueue;
	public static StatusCheckApi instance;
	public static AppHelper helper;
	public StatusCheckApi(Context context) {
		this.context = context;
		this.requestQueue = VolleySingleton.getInstance(context)
				.getRequestQueue();
	}

	/**
	 * Lazy single instance; the context passed on later calls is ignored once the object exists.
	 */
	public static StatusCheckApi getInstance(Context context) {
		if (instance == null) {
			instance = new StatusCheckApi(context);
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
				// getString throws on a missing key, so a reply without both fields is reported as
				// "ERROR".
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
		// Replaces the listener held by the shared object, so any pending earlier reply is
		// delivered here.
		this.callback = callback;
		Request<String> stringRequest = new ApiStringRequest(url, nameValuePairs, this,
				this);
		if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + nameValuePairs.toString());
		// Timeout of 30000 ms with one retry, whose timeout doubles to 60000 ms under multiplier
		// 1.0.
		int socketTimeout = 30000;// 30 seconds
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				1,
				1.0F);
		stringRequest.setRetryPolicy(policy);

		requestQueue.add(stringRequest);

	}

}
