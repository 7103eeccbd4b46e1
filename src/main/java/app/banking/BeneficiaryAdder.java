/*
 * Sends an add-beneficiary request through Volley and reports the outcome to a ResponseListener.
 * requestAddBeneficiary stores the listener and URL on the shared instance and queues a request
 * that answers to this object. onResponse saves the server's referenceKey through the shared
 * AppHelper. When the new beneficiary comes back with status 1, it also builds a Remitter and adds
 * it to the global AppConstants.beneficiaryList. A TXN answer reports the code ADD, with either
 * the beneficiary's id or its status as the value, and onErrorResponse maps HTTP failures to
 * ApiConfig messages.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import model.Remitter;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.VolleyError;

public class BeneficiaryAdder implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {

	public Context context;
    public com.android.volley.RequestQueue requestQueue;
	public ResponseListener listener;
	public static BeneficiaryAdder instance = null;
	public static AppHelper store;
	/**
	 * Rebuilt on each response; it holds at most the one beneficiary parsed from that response.
	 */
	public List<Remitter> addedBeneficiaries;
    public String lastRequest = "blank";

	public BeneficiaryAdder(Context ctx) {
		this.context = ctx;
		requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
	}

	/**
	 * The first context wins, and store is created once along with the instance.
	 */
	public static BeneficiaryAdder getInstance(Context ctx) {
		if (instance == null) {
			instance = new BeneficiaryAdder(ctx);
			store = new AppHelper(ctx);
		}
		return instance;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		try {
			// Failures with no response body reach the listener as a generic error.
			if (error.networkResponse != null && error.networkResponse.data != null) {
				// Example: a 500 with a body reports ApiConfig.serverErrorMessage, and any code
				// not listed reports the internal error title.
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
			addedBeneficiaries = new ArrayList<Remitter>();

			// Parsing comes first, so a body that is not a JSON object, including null, empty or
			// [], throws and is reported as ERROR by the catch.
			JSONObject ob = new JSONObject(response);
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");

				if (statuscode.equals("TXN")) {
					JSONObject object = new JSONObject(ob.getString("data"));

					// The reference key is saved before the beneficiary is read, so it stays saved
					// even if a later key is missing and the catch reports ERROR.
					store.setReferenceKey(object.getString("referenceKey"));
					JSONObject remitterobj = new JSONObject(object.getString("remitter"));
					JSONObject beneficiaryobj = new JSONObject(object.getString("beneficiary"));

					String bstatus = beneficiaryobj.getString("status");
					String id = beneficiaryobj.getString("id");

					// Example: status "0" with id "42" reports ("ADD", "42"); status "1" reports
					// ("ADD", "1") after the list is updated; any other status reports ("ADD",
					// id).
					if (bstatus.equals("0")) {
						listener.onResult("ADD", id);
					} else if (bstatus.equals("1")) {
						Remitter beneficiary = new Remitter();
						// Every key below must exist, or getString throws and nothing is added.
						beneficiary.setId(beneficiaryobj.getString("id"));
						beneficiary.setName(beneficiaryobj.getString("name"));
						beneficiary.setMobile(beneficiaryobj.getString("mobile"));
						beneficiary.setAccount(beneficiaryobj.getString("account"));
						beneficiary.setBank(beneficiaryobj.getString("bank"));
						beneficiary.setIfsc(beneficiaryobj.getString("ifsc"));
						beneficiary.setStatus(beneficiaryobj.getString("status"));
						beneficiary.setImps(beneficiaryobj.getString("imps"));
						beneficiary.setLastSuccessDate(beneficiaryobj.getString("last_success_date"));
						beneficiary.setLastSuccessName(beneficiaryobj.getString("last_success_name"));
						beneficiary.setLastSuccessImps(beneficiaryobj.getString("last_success_imps"));
						beneficiary.setResponse(beneficiaryobj.toString());

						addedBeneficiaries.add(beneficiary);
						// Adds the new entry to the global list and leaves the existing entries in
						// place.
						AppConstants.beneficiaryList.addAll(addedBeneficiaries);
						listener.onResult("ADD", bstatus);
					} else {
						listener.onResult("ADD", id);
					}

				} else {
					// A non-TXN answer passes the server's own code and message through unchanged.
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

	public static final String TAG = "c";

	public void requestAddBeneficiary(final ResponseListener listener, final String url,
			final Map<String, String> param) {
		// Replaces the listener of any request still waiting, so both answers reach this one.
		this.listener = listener;

		com.android.volley.Request<String> req = new ApiStringRequest(url,
				param, this, this);

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        lastRequest = url.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		// The first attempt waits 30 s; because Volley adds the current timeout times 1.0 on
		// retry, the single retry waits up to 60 s.
		com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(
				socketTimeout, 1, 1.0f);
		req.setRetryPolicy(policy);

		requestQueue.add(req);

	}

}
