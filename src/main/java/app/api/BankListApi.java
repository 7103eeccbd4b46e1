/*
 * Requests a bank list over Volley and turns the JSON array it gets back into BankItem objects. A
 * caller takes the shared object from getInstance, then calls sendRequest, which stores the
 * listener and queues an ApiStringRequest whose success and error both return to this object.
 * onResponse publishes the parsed list in AppStore.bankItems and does not call the listener on
 * success. The listener hears only about failures, as "ERROR" with a message.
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
import app.model.BankItem;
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

public class BankListApi implements Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = "d";
	public List<BankItem> bankList;
	public ResponseListener callback;
	public Context context;
	public RequestQueue requestQueue;
	public static BankListApi instance;
	public static AppHelper helper;

	public BankListApi(Context context) {
		this.context = context;
		this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
	}

	/**
	 * Creates the shared object lazily on the first call; the context and helper from that call
	 * are kept, and contexts passed later are ignored.
	 */
	public static BankListApi getInstance(Context context) {
		if (instance == null) {
			instance = new BankListApi(context);
			helper = new AppHelper(context);
		}
		return instance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onResult("ERROR", error.getMessage());
		if (ApiConfig.enabledFlag) Log.e(TAG, "onErrorResponse  :: " + error.toString());
	}

	@Override
	public void onResponse(String response) {

		try {
			bankList = new ArrayList<>();
			// Bodies of "null", empty or "[]" skip parsing, so AppStore.bankItems keeps its
			// earlier list and no listener is called.
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				JSONArray bankListJsonArray = new JSONArray(response);
				for (int i = 0; i < bankListJsonArray.length(); i++) {
					// getString throws when any of these keys is missing, which drops the whole
					// list, leaves AppStore unchanged and reports "ERROR".
					JSONObject bankObj = bankListJsonArray.getJSONObject(i);
					BankItem bank = new BankItem();
					bank.setBankName(bankObj.getString("Bank_Name"));
					bank.setBankCode(bankObj.getString("bank_code"));
					bank.setBankId(bankObj.getString("bank_id"));
					bank.setNeftAvailability(bankObj.getString("NEFT_availability"));
					bank.setImpsAvailability(bankObj.getString("IMPS_availability"));
					bank.setAccountVerificationAvailable(bankObj.getString("Account_VerficationAvailable"));
					bankList.add(bank);
				}
				AppStore.bankItems = bankList;
			}
		} catch (Exception e) {
			Logger2.getInstance().log(response);
			Logger2.getInstance().logException(e);
			callback.onResult("ERROR", e.toString());
			if (ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}
		if (ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);

	}

	public void sendRequest(ResponseListener callback, String url,
								  Map<String, String> nameValuePairs) {
		// The listener is overwritten on each call to the shared object, so the reply to an
		// earlier request that is still pending reaches the newest listener.
		this.callback = callback;
		Request<String> stringRequest = new ApiStringRequest(url, nameValuePairs, this, this);
		if (ApiConfig.enabledFlag) Log.e(TAG, url.toString() + nameValuePairs.toString());
		// 30000 ms timeout, one retry and multiplier 1.0: the retry's timeout grows to 30000 +
		// 30000 × 1.0 = 60000 ms.
		int socketTimeout = 30000;
		DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
				1.0F);
		stringRequest.setRetryPolicy(policy);
		requestQueue.add(stringRequest);
	}

}
