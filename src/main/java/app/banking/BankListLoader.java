/*
 * Fetches the bank list from a server with Volley and hands the parsed result to a caller-supplied
 * ResponseListener. A caller gets the shared instance from getInstance and then calls
 * requestBanks. That call records the listener and URL in fields and queues a request whose
 * success and failure both come back to this object. onResponse turns the JSON body into
 * BankDetails objects, publishes them in the global AppConstants.bankList and reports a LOAD or
 * LOAD2 code, while onErrorResponse maps HTTP failures to messages from ApiConfig. Each outcome
 * goes to whichever listener was set last.
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import model.BankDetails;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.VolleyError;

public class BankListLoader implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {

	public Context context;
    public com.android.volley.RequestQueue requestQueue;
	public ResponseListener listener;
	/**
	 * Created lazily on the first getInstance call and then kept for the life of the process,
	 * together with the static store.
	 */
	public static BankListLoader instance = null;
	public static AppHelper store;
	public List<BankDetails> banks;
    /**
     * Holds the URL of the most recent request, or "blank" before any request, and only serves to
     * tag crash reports.
     */
    public String lastRequest = "blank";

	public BankListLoader(Context ctx) {
		this.context = ctx;
		requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
	}

	/**
	 * Only the first caller's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static BankListLoader getInstance(Context ctx) {
		if (instance == null) {
			instance = new BankListLoader(ctx);
			store = new AppHelper(ctx);
		}
		return instance;
	}

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // With no response or no body, such as timeouts or connection failures, the listener
            // receives the generic error title.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 503 with a body reports the maintenance message, while a 401 falls to
                // the default and reports the internal error title.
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
            // An exception from the mapping above, including one thrown by the listener, ends in a
            // second report with the generic title.
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.internalErrorTitle);
        }
        // Every failure is reported with the last request's URL, even if another
        // request has replaced it since.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
	}

	@Override
	public void onResponse(final String response) {
		try {
			// The list is rebuilt on every response, so a non-TXN answer publishes an empty list
			// below.
			banks = new ArrayList<BankDetails>();

			// The body must be a JSON object. Anything else, including null, empty or [], throws
			// here and reaches the catch, which reports ERROR with the exception text.
			JSONObject ob = new JSONObject(response);
			if (response.equals("null") || response.equals("") || response.equals("[]")) {
				listener.onResult("ERROR", response.toString());
			} else {

				// All three keys must be present, because getString throws on a missing key and
				// sends control to the catch.
				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");
				String type = ob.getString("type");

				if (statuscode.equals("TXN")) {
					// Reading data with getString and parsing it again accepts it either as a
					// nested JSON array or as a string that holds one.
					JSONArray array = new JSONArray(ob.getString("data"));
					for (int i = 0; i < array.length(); i++) {
                        JSONObject bankobj = array.getJSONObject(i);
                        BankDetails bank = new BankDetails();
                        // Every key below must exist in each entry; one missing key aborts the
                        // whole list and nothing is published.
                        bank.setId(bankobj.getString("id"));
                        bank.setBankName(bankobj.getString("bank_name"));
                        bank.setImpsEnabled(bankobj.getString("imps_enabled"));
                        bank.setAepsEnabled(bankobj.getString("aeps_enabled"));
                        bank.setNeftEnabled(bankobj.getString("neft_enabled"));
                        bank.setBankSortName(bankobj.getString("bank_sort_name"));
						bank.setBranchIfsc(bankobj.getString("branch_ifsc"));
						bank.setIfscAlias(bankobj.getString("ifsc_alias"));
						bank.setBankIin(bankobj.getString("bank_iin"));
						bank.setIsDown(bankobj.getString("is_down"));
						bank.setIfscRequired(bankobj.getString("ifscrequired"));
						bank.setIsVerificationAvailable(bankobj.getString("isverificationavailable"));
						banks.add(bank);
					}
				}
				// Replaces the global list outright, so readers see either the new list or, after
				// a non-TXN status, an empty one.
				AppConstants.bankList = banks;
				// Example: type "2" with status "Success" reports ("LOAD2", "Success"); any other
				// type reports ("LOAD", "Success").
				if (type.equals("2")) listener.onResult("LOAD2", status);
				else listener.onResult("LOAD", status);
			}

		} catch (Exception e) {
			listener.onResult("ERROR", e.toString());
            // A failed parse is recorded with the request URL and the raw body.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + response));
			if(ApiConfig.enabledFlag) Log.e(TAG, e.toString());
		}

		if(ApiConfig.enabledFlag) Log.e(TAG, "Response  :: " + response);
	}

	public static final String TAG = "a";

	public void requestBanks(final ResponseListener listener, final String url,
			final Map<String, String> param) {
		// Overwrites the listener of any request still in flight, so that request's answer also
		// goes to this one.
		this.listener = listener;

		com.android.volley.Request<String> req = new ApiStringRequest(url,
				param, this, this);

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        lastRequest = url.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		// On each retry Volley adds the current timeout times the multiplier of 1.0, so the first
		// attempt waits 30 s and the single retry waits up to 60 s.
		com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(
				socketTimeout, 1, 1.0f);
		req.setRetryPolicy(policy);

		// The queue comes from VolleySingleton and is shared; results come back to onResponse or
		// onErrorResponse on this instance.
		requestQueue.add(req);

	}

}
