/*
 * Loads a remitter's beneficiaries through Volley and reports to a ResponseListener.
 * requestBeneficiaries records the listener, a request type and the URL in fields, then queues a
 * request whose callbacks return here. onResponse parses the beneficiary array into Remitter
 * objects and adds them to the global AppConstants.beneficiaryList only when the server answers
 * TXN and the recorded type is ADD_BEN. Every successful parse reports the server's statuscode and
 * status unchanged, and HTTP failures are mapped to ApiConfig messages.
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
import model.Remitter;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.VolleyError;

public class BeneficiaryListLoader implements com.android.volley.Response.Listener<String>, com.android.volley.Response.ErrorListener {

	public Context context;
    public com.android.volley.RequestQueue requestQueue;
	public ResponseListener listener;
	public static BeneficiaryListLoader instance = null;
	public static AppHelper store;
	public List<Remitter> beneficiaries;
	public String lastRequest = "blank";
    /**
     * Holds the type of the latest request, and a response is read by this value rather than by
     * the type its own request carried.
     */
    public String requestType = "";

	public BeneficiaryListLoader(Context ctx) {
		this.context = ctx;
		requestQueue = VolleySingleton.getInstance(this.context).getRequestQueue();
	}

	/**
	 * Only the first caller's context is used, and store is created once along with the instance.
	 */
	public static BeneficiaryListLoader getInstance(Context ctx) {
		if (instance == null) {
			instance = new BeneficiaryListLoader(ctx);
			store = new AppHelper(ctx);
		}
		return instance;
	}

    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            // Failures with no response body reach the listener with the generic title.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // Example: a 404 with a body reports notFoundMessage, and a 504 reports
                // gatewayTimeoutMessage.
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
			// Rebuilt for each response; entries from earlier responses remain only in the global
			// list.
			beneficiaries = new ArrayList<Remitter>();

			// A body that is not a JSON object, including null, empty or [], throws here and
			// reaches the catch as ERROR.
			JSONObject ob = new JSONObject(response);
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

				String statuscode = ob.getString("statuscode");
				String status = ob.getString("status");

				// Example: TXN with type "ADD_BEN" parses and stores the list; TXN with any other
				// type, or any non-TXN code, only reports (statuscode, status).
				if (statuscode.equals("TXN") && requestType.equals("ADD_BEN")) {
					JSONObject object = new JSONObject(ob.getString("data"));
					// Beneficiaries sit under data.beneficiary; data and the array are each read
					// as strings and parsed again, which accepts nested JSON or JSON held in a
					// string.
					JSONArray array = new JSONArray(object.getString("beneficiary"));
					for (int i = 0; i < array.length(); i++) {
						JSONObject beneficiaryobj = array.getJSONObject(i);
						Remitter beneficiary = new Remitter();
						// A missing key in any entry throws, so none of the entries parsed so far
						// reach the global list.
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
						beneficiaries.add(beneficiary);
					}
					// Adds to the global list without clearing it first, so repeated loads keep
					// the earlier entries as well.
					AppConstants.beneficiaryList.addAll(beneficiaries);
					// The listener hears the same pair in all three branches; only this one
					// changes state.
					listener.onResult(statuscode, status);
				} else if (statuscode.equals("TXN")) {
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

	public static final String TAG = "b";

	public void requestBeneficiaries(final ResponseListener listener, final String url,
                                     final Map<String, String> param, String type) {
		// Both fields are overwritten for any request still in flight, and that request's answer
		// is then handled with the new type and listener.
		this.listener = listener;
		this.requestType = type;

		com.android.volley.Request<String> req = new ApiStringRequest(url,
				param, this, this);

		if(ApiConfig.enabledFlag) Log.e(TAG, url.toString() + param.toString());
        lastRequest = url.toString();

		// 30 s timeout, one retry
		int socketTimeout = 30000;
		// The first attempt waits 30 s and the single retry up to 60 s, because Volley grows the
		// timeout by itself times 1.0.
		com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(
				socketTimeout, 1, 1.0f);
		req.setRetryPolicy(policy);

		requestQueue.add(req);

	}

}
