/*
 * Fetches a remitter's details and turns the reply into saved preferences and shared lists in
 * AppConstants, then signals a ResponseListener. sendRequest queues the call. onResponse first
 * resets the three list fields. For statuscode TXN it saves the reference key and validity and
 * reads the remitter; when the remitter is verified, it fills the beneficiaries, remitter limits
 * and registration fields before storing the remitter details. The lists are then published to
 * AppConstants and the listener gets "TXN0". KYC saves only the reference key, and other codes or
 * an empty body give "ELSE".
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import model.Remitter;
import model.ResultInfo;
import model.TransferRequest;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RemitterDetailsResponder implements Response.Listener<String>, Response.ErrorListener {
    // base variables
    public static final String TAG = "g";
    /**
     * Static and set by getInstance; onResponse writes through it on TXN and KYC replies, so
     * getInstance must have run before any reply is handled.
     */
    public static AppHelper prefs;
    public static RemitterDetailsResponder instance = null;
    public Context appContext;
    public RequestQueue requestQueue;
    /**
     * Replaced on every sendRequest; if two requests overlap, both replies go to the listener
     * passed last.
     */
    public ResponseListener callback;
    public String lastRequest = "blank";
    // custom variables
    public List<ResultInfo> registrationFields;
    /**
     * Rebuilt with the other two lists at the start of each onResponse and published to
     * AppConstants only on a TXN reply; each entry also keeps its beneficiary's full JSON text.
     */
    public List<Remitter> beneficiaries;
    /**
     * Holds one TransferRequest per remitter_limit entry, with the mode and limit values placed in
     * its fields as mapped in onResponse.
     */
    public List<TransferRequest> remitterLimits;

    public RemitterDetailsResponder(Context context) {
        this.appContext = context;
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    public static RemitterDetailsResponder getInstance(Context context) {
        if (instance == null) {
            instance = new RemitterDetailsResponder(context);
            prefs = new AppHelper(context);
        }
        return instance;
    }

    /**
     * The callback always runs; an error without a response body gives the generic error title. FirebaseCrashlytics is always told.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {

                int statusCode = error.networkResponse.statusCode;
                // 404, 500, 503 and 504 have their own ApiConfig texts; a 401, for instance, gets
                // the internal error title.
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.notFoundMessage);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.serverErrorMessage);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.maintenanceMessage);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.gatewayTimeoutMessage);
                } else {
                    callback.onResult("ERROR", ApiConfig.internalErrorTitle);
                }

                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                callback.onResult("ERROR", ApiConfig.internalErrorTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult("ERROR", ApiConfig.internalErrorTitle);
        }
        // The report is the url and error text, or "blank" and the error text before the first
        // request.
        FirebaseCrashlytics.getInstance().recordException(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // The lists are replaced before parsing, so an exception or a non-TXN reply leaves
            // them empty or partly filled, while AppConstants keeps what the last TXN reply put
            // there.
            beneficiaries = new ArrayList<>();
            remitterLimits = new ArrayList<>();
            registrationFields = new ArrayList<>();
            JSONObject objectData;
            // An empty, "null" or "[]" body is answered below with ("ELSE", "Server not
            // Responding!").
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject responseObject = new JSONObject(response);
                String status_code = responseObject.getString("statuscode");
                String status = responseObject.getString("status");
                String actcode = responseObject.getString("actcode");

                if (status_code.equals("TXN")) {

                    objectData = new JSONObject(responseObject.getString("data"));
                    // Stored before the remitter is read, so the new reference key stays saved
                    // even if later parsing fails.
                    prefs.setReferenceKeyWithValidity(objectData.getString("referenceKey"), objectData.getString("validity"));
                    JSONObject remitterObject = new JSONObject(objectData.getString("remitter"));

                    String isverified = remitterObject.getString("is_verified");
                    String id = remitterObject.getString("id");

                    // Any is_verified value except the exact string "0" counts as verified; "0"
                    // skips all three arrays and stores placeholder details in the else branch.
                    if (!isverified.equals("0")) {

                        // firstname and lastname take the name and mobile fields; the firstname
                        // and lastname fields themselves go into firstName and lastName below and
                        // are passed last to setRemitterDetails.
                        String firstname = remitterObject.getString("name");
                        String lastname = remitterObject.getString("mobile");
                        String address = remitterObject.getString("address");
                        String pin = remitterObject.getString("pincode");
                        String city = remitterObject.getString("city");
                        String state = remitterObject.getString("state");
                        String kycstatus = remitterObject.getString("kycstatus");
                        String kycdocs = remitterObject.getString("kycdocs");
                        String consumedlimit = remitterObject.getString("consumedlimit");
                        String remaininglimit = remitterObject.getString("remaininglimit");
                        String perm_txn_limit = remitterObject.getString("perm_txn_limit");

                        String firstName = remitterObject.getString("firstname");
                        String lastName = remitterObject.getString("lastname");

                        // beneficiary is read as text and parsed as an array; a missing key in any
                        // entry throws and turns the whole reply into ERROR, with the details left
                        // unsaved.
                        JSONArray beneficiaryArray = new JSONArray(objectData.getString("beneficiary"));

                        for (int i = 0; i < beneficiaryArray.length(); i++) {
                            JSONObject object = beneficiaryArray.getJSONObject(i);
                            Remitter model = new Remitter();
                            model.setId(object.getString("id"));
                            model.setName(object.getString("name"));
                            model.setMobile(object.getString("mobile"));
                            model.setAccount(object.getString("account"));
                            model.setBank(object.getString("bank"));
                            model.setIfsc(object.getString("ifsc"));
                            model.setStatus(object.getString("status"));
                            model.setImps(object.getString("imps"));
                            model.setLastSuccessDate(object.getString("last_success_date"));
                            model.setLastSuccessName(object.getString("last_success_name"));
                            model.setLastSuccessImps(object.getString("last_success_imps"));
                            model.setResponse(object.toString());
                            beneficiaries.add(model);
                        }

                        JSONArray limitArray = new JSONArray(objectData.getString("remitter_limit"));
                        for (int i = 0; i < limitArray.length(); i++) {
                            JSONObject object = limitArray.getJSONObject(i);
                            TransferRequest model = new TransferRequest();
                            // Mapping: code goes to note, status to remark, mode.imps to the
                            // Parameter value and mode.neft to the Parameter code.
                            model.setNote(object.getString("code"));
                            model.setRemark(object.getString("status"));
                            JSONObject modeObject = new JSONObject(object.getString("mode"));

                            TransferRequest.Parameter parameter = new TransferRequest.Parameter();
                            parameter.setValue(modeObject.getString("imps"));
                            parameter.setCode(modeObject.getString("neft"));
                            model.setParameter(parameter);

                            JSONObject limitObject = new JSONObject(object.getString("limit"));

                            // The limit figures are carried in Sender: total as phone, consumed as
                            // address, remaining as name.
                            TransferRequest.Sender sender = new TransferRequest.Sender();
                            sender.setPhone(limitObject.getString("total"));
                            sender.setAddress(limitObject.getString("consumed"));
                            sender.setName(limitObject.getString("remaining"));
                            model.setSender(sender);
                            // Called once per limit entry, so with two entries the second entry's
                            // consumed and remaining values are the ones left saved.
                            prefs.setRemitterLimit(limitObject.getString("consumed"), limitObject.getString("remaining"));

                            remitterLimits.add(model);
                        }

                        // Read from the top-level reply rather than from data.
                        JSONArray registrationArray = new JSONArray(responseObject.getString("registrationfields"));

                        for (int i = 0; i < registrationArray.length(); i++) {
                            JSONObject object = registrationArray.getJSONObject(i);
                            ResultInfo model = new ResultInfo();
                            model.setLabel(object.getString("name"));
                            model.setTitle(object.getString("title"));
                            model.setCode(object.getString("type"));
                            // org.json getBoolean accepts true/false or the strings
                            // "true"/"false", and getInt accepts numbers or numeric strings such
                            // as "10"; anything else throws into the catch.
                            model.setValid(object.getBoolean("ismandatory"));
                            model.setWidth(object.getInt("minlength"));
                            model.setHeight(object.getInt("maxlength"));
                            model.setDescription(object.getString("valueformat"));
                            model.setLink(object.getString("defaultvalue"));
                            model.setEnabled(object.getBoolean("enabled"));
                            model.setUrl(object.getString("parametername"));
                            model.setIcon(object.getString("validationregex"));
                            registrationFields.add(model);
                        }

                        // Reached only when every array above has parsed, so a failure above
                        // leaves the earlier remitter details in place, though the reference key
                        // and limit may already be updated.
                        prefs.setRemitterDetails(id, firstname, lastname, address, pin, city, state, kycstatus, kycdocs, consumedlimit, remaininglimit, isverified, perm_txn_limit, firstName, lastName);

                    } else {
                        // Placeholders for an unverified remitter: empty strings, "0" for KYC
                        // status and both limits, "REQUIRED" for kycdocs, and the received
                        // is_verified value.
                        prefs.setRemitterDetails(id, "", "", "", "", "", "", "0", "REQUIRED", "0", "0", isverified, "","","");
                    }
                    AppConstants.beneficiaries = beneficiaries;
                    AppConstants.remitterLimits = remitterLimits;
                    // All three AppConstants fields end up pointing at the same list object, so a
                    // change made through one shows through the others.
                    AppConstants.registrationFields = AppConstants.resultInfos = AppConstants.fieldInfos = registrationFields;
                    // Sent for verified and unverified remitters alike; an unverified one leaves
                    // all three published lists empty.
                    callback.onResult("TXN0", status);
                } else if (status_code.equals("KYC")) {
                    objectData = new JSONObject(responseObject.getString("data"));
                    // KYC also needs data with referenceKey and validity, and it leaves the
                    // AppConstants lists untouched.
                    prefs.setReferenceKeyWithValidity(objectData.getString("referenceKey"), objectData.getString("validity"));
                    callback.onResult("" + status_code, status);
                } else {
                    // Any other statuscode is reported as "ELSE" with the server's status text,
                    // not with the code itself.
                    callback.onResult("ELSE", status);
                }
            } else {
                callback.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            callback.onResult("ERROR", e.toString());
            // Only the exception's class name goes to Crashlytics here, without the url or the
            // body.
            FirebaseCrashlytics.getInstance().recordException(new Exception(e.getClass().getName()));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());
        }
        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.callback = callback;
        Request<String> Request = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());
        lastRequest = url.toString();
        // 30000 ms timeout and one retry at 60000 ms, since the 1.0 multiplier adds a full
        // timeout.
        Request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(Request);
    }
}
