/*
 * Fetches settlement accounts over Volley through one shared object obtained from getInstance.
 * sendRequest stores the listener, records the URL and parameters in lastRequestKey and queues the
 * request. onResponse reads a JSON object whose statuscode decides whether the unsettled amount is
 * saved through helper and the data array is parsed into Transfer objects. Whenever parsing
 * finishes, the list replaces AppStore.settlementList. The listener hears "SETTLEMENT" with the
 * status text, "ELSE" for an empty body, or "ERROR".
 */
package app.api;

import android.content.Context;
import android.util.Log;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import settlement.Transfer;

public class SettlementApi implements Response.Listener<String>,
		Response.ErrorListener {

	public static final String TAG = "c";
	public List<Transfer> settlements;
	public ResponseListener callback;
	public Context context;
	public RequestQueue requestQueue;
	public static SettlementApi instance;
	public static AppHelper helper;
	/**
	 * Holds the URL plus parameters of the latest sendRequest so that a parse failure can be
	 * logged with the request behind it; it reads "blank" before the first request.
	 */
	public String lastRequestKey = "blank";

	public SettlementApi(Context context) {
		this.context = context;
		this.requestQueue = VolleySingleton.getInstance(context)
				.getRequestQueue();
	}

	/**
	 * helper is assigned only here, when the object is first created, and onResponse uses it for a
	 * SUCCESS reply.
	 */
	public static SettlementApi getInstance(Context context) {
		if (instance == null) {
			instance = new SettlementApi(context);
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
			settlements = new ArrayList<Transfer>();

			if (!response.equals("null") && !response.equals("")
					&& !response.equals("[]")) {

				JSONObject resObj = new JSONObject(response);
				// Each field defaults to an empty string when it is absent, so a reply with no
				// statuscode counts as not SUCCESS instead of throwing.
				String statusCode = "", status = "", unsettledamount = "", unsettledamountstr = "";

				if (resObj.has("statuscode"))
					statusCode = resObj.getString("statuscode");
				if (resObj.has("status")) status = resObj.getString("status");
				if (resObj.has("unsettledamount"))
					unsettledamount = resObj.getString("unsettledamount");
				if (resObj.has("unsettledamountstr"))
					unsettledamountstr = resObj.getString("unsettledamountstr");

				if (statusCode.equals("SUCCESS")) {
					helper.setUnsettledAmount(unsettledamount, unsettledamountstr);

					if (resObj.has("data")){
						// data is read as a string and parsed again, so the call works whether the
						// server sends an array or a string that holds one.
						JSONArray settlementJsonArray = new JSONArray(resObj.getString("data"));

						for (int i = 0; i < settlementJsonArray.length(); i++) {

							JSONObject settlementObj = settlementJsonArray.getJSONObject(i);
							Transfer settlement = new Transfer();
							settlement.setId(settlementObj.getString("id"));
							settlement.setAccountNo(settlementObj.getString("accountno"));
							settlement.setBank(settlementObj.getString("bank"));
							settlement.setIfsc(settlementObj.getString("ifsc"));
							settlements.add(settlement);
						}
					}
				}
				// This also runs for replies that are not SUCCESS and then stores an empty list;
				// in both cases the listener receives the raw status text.
				AppStore.settlementList = settlements;
				callback.onResult("SETTLEMENT", status);
			} else {
				callback.onResult("ELSE", "No Record Found settlement!");
			}
		} catch (Exception e) {
			callback.onResult("ERROR", e.toString());
			// Logs the request key and the body rather than the caught exception, so the report
			// shows which call produced the bad reply.
			Logger2.getInstance().logException(new Exception(lastRequestKey + " " + response));
			if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}
		if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);

	}

	public void sendRequest(ResponseListener callback, String url,
							Map<String, String> nameValuePairs) {
		this.callback = callback;
		Request<String> stringRequest = new ApiStringRequest(url, nameValuePairs, this,
				this);
		if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + nameValuePairs.toString());
		lastRequestKey = url.toString() + nameValuePairs.toString();
		// One retry with multiplier 1.0 raises the second attempt's timeout to 60000 ms.
		int socketTimeout = 30000;// 30 seconds
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				1,
				1.0F);
		stringRequest.setRetryPolicy(policy);

		requestQueue.add(stringRequest);

	}

}
