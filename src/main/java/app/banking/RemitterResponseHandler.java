/*
 * Fetches a remitter's record through the shared Volley queue and spreads the reply across the
 * AppHelper session, this handler's lists and the static lists in AppConstants.
 * requestRemitterStatus stores the listener and url and queues the request. onResponse first saves
 * the KYC charge, the reference key with its validity and the OTP flag, then branches on
 * statuscode. For "TXN" it stores remitter details and, for a verified remitter, builds
 * beneficiary, limit and registration-field lists, publishes them and reports "IRN" or "TXN" by
 * actcode. For "RNF" it saves face-auth data and registration fields and reports "RNF"; any other
 * code is reported as "ELSE".
 */
package app.banking;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import log.Logger2;
import model.Remitter;
import model.ResultInfo;
import model.TransferRequest;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

/**
 * A single shared instance. listener, requestKey and the three lists are replaced per request or
 * reply, so they describe only the latest one.
 */
public class RemitterResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "l";

    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public static RemitterResponseHandler instance;
    public static AppHelper session;
    /**
     * Prefixed to crash reports so an error can be matched to its url. It stays "blank"
     * until the first request is sent.
     */
    public String requestKey = "blank";

    /**
     * Each list is recreated at the start of every onResponse. On a "TXN" reply the same list
     * objects are handed to AppConstants, so a change made through either reference is seen
     * through the other.
     */
    public List<Remitter> beneficiaries;
    public List<TransferRequest> remitterLimits;
    public List<ResultInfo> registrationFields;

    public RemitterResponseHandler(Context con) {
        this.context = con;
        this.requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * The session is created only here, and onResponse writes to it on every parsed reply, so
     * getInstance must have run before a reply arrives.
     */
    public static RemitterResponseHandler getInstance(Context c) {

        if (instance == null) {
            instance = new RemitterResponseHandler(c);
            session = new AppHelper(c);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            if (response != null && response.data != null) {
                // 404, 500, 503 and 504 each get their own ApiConfig message; for example a 502
                // gets errorDefault.
                switch (response.statusCode) {
                    case 404:
                        listener.onResult("ERROR", ApiConfig.errorNotFound);
                        break;
                    case 500:
                        listener.onResult("ERROR", ApiConfig.errorInternalServer);
                        break;
                    case 503:
                        listener.onResult("ERROR", ApiConfig.errorServiceUnavailable);
                        break;
                    case 504:
                        listener.onResult("ERROR", ApiConfig.errorGatewayTimeout);

                        break;
                    default:
                        listener.onResult("ERROR", ApiConfig.errorDefault);
                        break;
                }
                if (ApiConfig.enabledFlag)
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
            } else {
                listener.onResult("ERROR", ApiConfig.errorDefault);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onResult("ERROR", ApiConfig.errorDefault);
        }
        //log error
        Logger2.getInstance().recordException(new Exception(requestKey + " " + error.toString()));
    }


    @Override
    public void onResponse(String response) {

        try {
            // The lists are cleared even when the body turns out empty or fails to parse. After
            // such a reply the handler's lists are empty while AppConstants still holds the
            // previous reply's lists.
            beneficiaries = new ArrayList<>();
            remitterLimits = new ArrayList<>();
            registrationFields = new ArrayList<>();


            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

                JSONObject resultjsonObject = new JSONObject(response);

                // statuscode, status, actcode, kyccharge and data are required on every reply,
                // including "RNF" and unknown codes. A missing one is caught by the outer catch
                // and reported as "ERROR".
                String statuscode = resultjsonObject.getString("statuscode");
                String status = resultjsonObject.getString("status");
                String actcode = resultjsonObject.getString("actcode");

                String kyccharge = resultjsonObject.getString("kyccharge");
                session.setKycCharge(kyccharge);

                JSONObject jsonObjectData = new JSONObject(resultjsonObject.getString("data"));


                // These session writes happen before the statuscode check, so they are kept
                // whatever branch follows, even one that ends in "ERROR".
                session.setReferenceKeyValidity(jsonObjectData.getString("referenceKey"), jsonObjectData.getString("validity"));
                session.setTxnOtpRequired(jsonObjectData.getString("isTxnOtpRequired"));


                if (statuscode.equals("TXN")) {


                    JSONObject jsonObjectRem = new JSONObject(jsonObjectData.getString("remitter"));


                    String is_verified = jsonObjectRem.getString("is_verified");
                    String remitter_id = jsonObjectRem.getString("id");


                    // An unverified remitter ("0") is stored with only its id and flag. kycstatus
                    // is "0", the KYC documents value is "REQUIRED", both limits are "0" and the
                    // rest are empty. No beneficiary, limit or field arrays are read, so empty
                    // lists are published.
                    if (is_verified.equals("0")) {
                        session.setRemitterDetails(remitter_id, "", "",

                                "", "", "", "", "0", "REQUIRED", "0", "0", is_verified, "", "", "");

                    } else {

                        String name = jsonObjectRem.getString("name");
                        String mobile = jsonObjectRem.getString("mobile");
                        String address = jsonObjectRem.getString("address");
                        String pincode = jsonObjectRem.getString("pincode");
                        String city = jsonObjectRem.getString("city");
                        String state = jsonObjectRem.getString("state");
                        String kycstatus = jsonObjectRem.getString("kycstatus");
                        String kyc_docs = jsonObjectRem.getString("kycdocs");
                        String consumedlimit = jsonObjectRem.getString("consumedlimit");
                        String remaininglimit = jsonObjectRem.getString("remaininglimit");
                        String perm_txn_limit = jsonObjectRem.getString("perm_txn_limit");
                        String firstname = jsonObjectRem.getString("firstname");
                        String lastname = jsonObjectRem.getString("lastname");


                        // For a verified remitter, beneficiary is read from data and must be
                        // present. Each entry also keeps its full JSON text through setResponse.
                        JSONArray jsonArrayBen = new JSONArray(jsonObjectData.getString("beneficiary"));
                        for (int i = 0; i < jsonArrayBen.length(); i++) {
                            JSONObject jsonObjectBen = jsonArrayBen.getJSONObject(i);

                            Remitter benbean = new Remitter();

                            benbean.setId(jsonObjectBen.getString("id"));
                            benbean.setName(jsonObjectBen.getString("name"));
                            benbean.setMobile(jsonObjectBen.getString("mobile"));
                            benbean.setAccount(jsonObjectBen.getString("account"));
                            benbean.setBank(jsonObjectBen.getString("bank"));
                            benbean.setIfsc(jsonObjectBen.getString("ifsc"));

                            benbean.setStatus(jsonObjectBen.getString("status"));
                            benbean.setImps(jsonObjectBen.getString("imps"));
                            benbean.setLastSuccessDate(jsonObjectBen.getString("last_success_date"));
                            benbean.setLastSuccessName(jsonObjectBen.getString("last_success_name"));
                            benbean.setLastSuccessImps(jsonObjectBen.getString("last_success_imps"));

                            benbean.setResponse(jsonObjectBen.toString());

                            beneficiaries.add(benbean);
                        }


                        JSONArray jsonArrayLimit = new JSONArray(jsonObjectData.getString("remitter_limit"));
                        for (int i = 0; i < jsonArrayLimit.length(); i++) {
                            JSONObject jsonObjectLimit = jsonArrayLimit.getJSONObject(i);

                            TransferRequest remitbean = new TransferRequest();


                            // Limit values go into TransferRequest fields as follows: code to note
                            // and status to remark. The imps and neft modes go to value and code,
                            // and total, consumed and remaining go to phone, address and name.
                            remitbean.setNote(jsonObjectLimit.getString("code"));
                            remitbean.setRemark(jsonObjectLimit.getString("status"));


                            JSONObject jsonObjectMode = new JSONObject(jsonObjectLimit.getString("mode"));

                            TransferRequest.Parameter m = new TransferRequest.Parameter();
                            m.setValue(jsonObjectMode.getString("imps"));
                            m.setCode(jsonObjectMode.getString("neft"));
                            remitbean.setParameter(m);

                            JSONObject jsonObjectLim = new JSONObject(jsonObjectLimit.getString("limit"));

                            TransferRequest.Sender s = new TransferRequest.Sender();
                            s.setPhone(jsonObjectLim.getString("total"));
                            s.setAddress(jsonObjectLim.getString("consumed"));
                            s.setName(jsonObjectLim.getString("remaining"));
                            remitbean.setSender(s);


                            // Called once per limit entry, so with several entries the session
                            // keeps the consumed and remaining values of the last one.
                            session.setRemitterLimit(jsonObjectLim.getString("consumed"), jsonObjectLim.getString("remaining"));


                            remitterLimits.add(remitbean);
                        }


                        // registrationfields is read from the top-level object, not from data.
                        JSONArray jsonArrayRegFields = new JSONArray(resultjsonObject.getString("registrationfields"));
                        for (int i = 0; i < jsonArrayRegFields.length(); i++) {
                            JSONObject jsonObjectRegField = jsonArrayRegFields.getJSONObject(i);

                            ResultInfo rf = new ResultInfo();

                            rf.setLabel(jsonObjectRegField.getString("name"));
                            rf.setTitle(jsonObjectRegField.getString("title"));
                            rf.setCode(jsonObjectRegField.getString("type"));
                            // ismandatory, enabled, minlength and maxlength are read with
                            // getBoolean and getInt. These throw when a value cannot be read as
                            // that type, which sends the reply to the outer catch.
                            rf.setValid(jsonObjectRegField.getBoolean("ismandatory"));
                            rf.setWidth(jsonObjectRegField.getInt("minlength"));
                            rf.setHeight(jsonObjectRegField.getInt("maxlength"));
                            rf.setDescription(jsonObjectRegField.getString("valueformat"));
                            rf.setLink(jsonObjectRegField.getString("defaultvalue"));
                            rf.setEnabled(jsonObjectRegField.getBoolean("enabled"));
                            rf.setUrl(jsonObjectRegField.getString("parametername"));
                            rf.setIcon(jsonObjectRegField.getString("validationregex"));


                            registrationFields.add(rf);
                        }


                        // Remitter details are saved only after all three arrays parse. A failure
                        // in any of them leaves the earlier details in the session, while limit
                        // values from setRemitterLimit may already be updated.
                        session.setRemitterDetails(remitter_id, name, mobile, address, pincode, city, state, kycstatus, kyc_docs,
                                consumedlimit, remaininglimit, is_verified, perm_txn_limit, firstname, lastname);


                    }


                    // Publishing happens for both verified and unverified remitters.
                    // registrationFields, resultInfos and fieldInfos in AppConstants all end up
                    // pointing to one list.
                    AppConstants.beneficiaries = beneficiaries;
                    AppConstants.remitterLimits = remitterLimits;
                    AppConstants.registrationFields = AppConstants.resultInfos = AppConstants.fieldInfos = registrationFields;

                    // actcode only picks the code sent back: "IRN" is reported as "IRN" and any
                    // other value as "TXN", each with the server's status text.
                    if (actcode.equals("IRN")) {
                        listener.onResult("IRN", status);
                    } else {
                        listener.onResult("TXN", status);
                    }


                } else if (statuscode.equals("RNF")) {

                    // The "RNF" branch has its own catch, so its failures are reported and logged
                    // here and never reach the outer catch. The response is still logged at the
                    // end.
                    try {

                        // isFaceAuthAvailable and pidOptionWadh come from data and are both
                        // required on an "RNF" reply.
                        session.setFaceAuthAvailable(jsonObjectData.getBoolean("isFaceAuthAvailable"));
                        session.setPidOptionWadh(jsonObjectData.getString("pidOptionWadh"));


                        JSONArray jsonArrayRegFields = new JSONArray(resultjsonObject.getString("registrationfields"));
                        for (int i = 0; i < jsonArrayRegFields.length(); i++) {
                            JSONObject jsonObjectRegField = jsonArrayRegFields.getJSONObject(i);

                            ResultInfo rf = new ResultInfo();

                            rf.setLabel(jsonObjectRegField.getString("name"));
                            rf.setTitle(jsonObjectRegField.getString("title"));
                            rf.setCode(jsonObjectRegField.getString("type"));
                            rf.setValid(jsonObjectRegField.getBoolean("ismandatory"));
                            rf.setWidth(jsonObjectRegField.getInt("minlength"));
                            rf.setHeight(jsonObjectRegField.getInt("maxlength"));
                            rf.setDescription(jsonObjectRegField.getString("valueformat"));
                            rf.setLink(jsonObjectRegField.getString("defaultvalue"));
                            rf.setEnabled(jsonObjectRegField.getBoolean("enabled"));
                            rf.setUrl(jsonObjectRegField.getString("parametername"));
                            rf.setIcon(jsonObjectRegField.getString("validationregex"));


                            registrationFields.add(rf);
                        }


                        // Only the registration-field lists in AppConstants are replaced;
                        // beneficiaries and remitterLimits there keep their previous values.
                        AppConstants.registrationFields = AppConstants.resultInfos = AppConstants.fieldInfos = registrationFields;


                        listener.onResult("RNF", status);
                    } catch (Exception e) {
                        listener.onResult("ERROR", e.toString());


                        //log error
                        Logger2.getInstance().recordException(new Exception(requestKey + " " + response));


                        if (ApiConfig.enabledFlag)
                            Log.e(TAG, e.toString());

                    }
                } else {
                    // Any statuscode other than "TXN" or "RNF" is reported as "ELSE" with the
                    // server's status, after the session writes above have already been made.
                    listener.onResult("ELSE", status);
                }


            } else {

                // A body equal to "null", "" or "[]" gives "ELSE" with a fixed message and no
                // crash report; the three lists are already empty at this point.
                listener.onResult("ELSE", "Server not Responding!");

            }


        } catch (Exception e) {
            // The crash report that follows holds the url and the raw body.
            listener.onResult("ERROR", e.toString());

            //log error
            Logger2.getInstance().recordException(new Exception(requestKey + " " + response));
            if (ApiConfig.enabledFlag)
                Log.e(TAG, e.toString());

        }


        if (ApiConfig.enabledFlag)
            Log.e(TAG, "Response  :: " + response);
    }


    public void requestRemitterStatus(final ResponseListener rl, String url, Map<String, String> params) {
        this.listener = rl;

        ApiStringRequest stringRequest = new ApiStringRequest(url, params, this, this);

        if (ApiConfig.enabledFlag)
            Log.e(TAG, url.toString() + params.toString());

        // requestKey is set before queueing, so crash reports from callbacks after this point name
        // this url.
        requestKey = url.toString();

        int socketTimeout = 30000;//30 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        // One retry is allowed. With multiplier 1 the first attempt waits 30000 ms and the retry
        // 60000 ms.
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

}
