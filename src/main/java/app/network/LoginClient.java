/*
 * Keeps one process-wide LoginClient that sends a login request through the shared Volley queue
 * and acts as both its success and its error listener. login stores the caller's ResponseListener,
 * can rebuild the parameters from the stored credentials, records the URL and parameter names in
 * requestInfo, and queues the request. onResponse parses the body as a JSON object, copies each
 * field it knows into the static AppHelper session with a default for every missing key, then
 * calls the listener with the session's response code and message. onErrorResponse turns the HTTP
 * status into a message for the same listener and sends a non-fatal report to Crashlytics.
 * getInstance is the only place the static session is created, and both onResponse and type "1"
 * logins read it.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import callback.ResponseListener;
import network.ApiStringRequest;
import network.VolleySingleton;
import payment.AppHelper;

/**
 * Sends the login request through Volley and handles both of its callbacks. One shared instance
 * copies the parsed login response into the static SessionManager and reports the outcome to the
 * ResponseListener given to login. Only one callback is held at a time, so each new request
 * replaces the listener of the one before it.
 */
public class LoginClient implements Response.Listener<String>, Response.ErrorListener {
    /**
     * Log tag for the debug-only Log.e calls in both callbacks and in login. It is assigned once
     * in the static initialiser below.
     */
    public static final String TAG;
    /**
     * The shared client, set by the first getInstance call and returned unchanged on every later
     * call.
     */
    public static LoginClient instance;
    /**
     * Static session object that onResponse writes field by field and that login reads stored
     * credentials from. It is created together with the instance in getInstance, so it lives as
     * long as the singleton.
     */
    public static AppHelper session;
    /**
     * Listener for the request most recently started. Because this one object is the Volley
     * listener for every request it queues, a late reply to an earlier login is delivered to
     * whichever listener the latest login call stored here.
     */
    public ResponseListener callback;
    public String requestKind = "logout";
    /**
     * Prefix for crash reports sent by both callbacks. It starts as "blank", so an error reported
     * before any login still has a non-empty prefix, and each login call overwrites it with that
     * request's URL and parameter names.
     */
    public String requestInfo = "blank";
    public Context context;
    public SharedPreferences preferences;
    /**
     * Queue taken once from VolleySingleton in the constructor; every request built in login is
     * added to it.
     */
    public RequestQueue requestQueue;

    static {
        TAG = "d0";
    }

    /**
     * The context passed here is kept in a field for as long as the singleton exists, because
     * getInstance never builds a second client.
     */
    public LoginClient(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app.
        preferences = context.getSharedPreferences("com.squareup.picasso", 0);
        // Uses the application-wide queue from VolleySingleton rather than creating a new
        // RequestQueue for this client.
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
    }

    /**
     * Creates the client lazily on the first call. Only that first call's context is used; a
     * different context passed later is ignored and the existing instance is returned.
     */
    public static LoginClient getInstance(Context context) {
        if (instance == null) {
            instance = new LoginClient(context);
            // The session is created only here, inside the first-call branch, so the client and
            // the session are set up together and neither is replaced later.
            session = new AppHelper(context);
        }
        return instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // When there is no network response or no body, as with timeouts or no connection, the
            // generic message is reported to the listener.
            if (networkResponse != null && networkResponse.data != null) {
                // The status code selects the message. For example 404 gives
                // ApiConfig.ERROR_NOT_FOUND, 503 gives ERROR_SERVICE_UNAVAILABLE, and any status
                // without its own branch, such as 401, gives the text "401 - " followed by
                // ERROR_UNKNOWN, so the listener still sees the numeric code.
                int statusCode = networkResponse.statusCode;
                if (statusCode == 404) {
                    callback.onResult("ERROR", ApiConfig.ERROR_NOT_FOUND);
                } else if (statusCode == 500) {
                    callback.onResult("ERROR", ApiConfig.ERROR_SERVER);
                } else if (statusCode == 503) {
                    callback.onResult("ERROR", ApiConfig.ERROR_SERVICE_UNAVAILABLE);
                } else if (statusCode == 504) {
                    callback.onResult("ERROR", ApiConfig.ERROR_GATEWAY_TIMEOUT);
                } else {
                    callback.onResult("ERROR", statusCode + " - " + ApiConfig.ERROR_UNKNOWN);
                }
                // The Volley error message is logged only in debug builds and only on the branch
                // that had a response body; failures without a body are not logged here.
                if (ApiConfig.DEBUG) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                callback.onResult("ERROR", ApiConfig.ERROR_UNKNOWN);
            }
        } catch (Exception e) {
            // Any exception raised while choosing the message, including one thrown from inside
            // the listener, is logged and then passed to the listener as text built from
            // e.toString().
            Log.e("Exception", " == " + e);
            callback.onResult("ERROR", e.toString());
        }
        // This line is outside the try block, so it runs after every error path. The report text
        // joins requestInfo from the latest login call with the VolleyError's own string, and
        // Crashlytics records it as a non-fatal exception.
        FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        // Default for the referral steps field below, kept as JSON array text so the stored value
        // parses as an empty array when the key is missing.
        String emptyArray = "[]";
        try {
            // Default API token stored when a successful login without a pending OTP carries no
            // "apiToken" key.
            String emptyToken = "";
            // The body must be JSON object text. Anything else, such as an array body, throws here
            // and goes straight to the catch block, so no session field is written for that
            // response.
            JSONObject object = new JSONObject(response);
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // The status code and status are written before the branch on the response code,
                // so a failed login still overwrites the values left by the previous response. A
                // missing key stores "" rather than keeping the older value.
                LoginClient.session.setStatusCode(object.has("statuscode") ? object.getString("statuscode") : "");
                LoginClient.session.setStatus(object.has("status") ? object.getString("status") : "");
                // Only a response code of SUCCESS or LOGINOTP goes on to copy the profile. FAILED
                // reports the stored code and message; any other code, including "", reports
                // "ERROR" with the raw body.
                if (!LoginClient.session.getResponseCode().equals("SUCCESS") && !LoginClient.session.getResponseCode().equals("LOGINOTP")) {
                    if (LoginClient.session.getResponseCode().equals("FAILED")) {
                        callback.onResult(LoginClient.session.getResponseCode(), LoginClient.session.getResponseMessage());
                    } else {
                        // The whole raw body is passed as the message here, so the listener can
                        // show or log whatever the server sent for a code it does not expect.
                        callback.onResult("ERROR", response);
                    }
                } else {
                    // Every field from here on follows one rule: a missing key stores the default
                    // after the colon. A key that is present still goes through the typed getter,
                    // so a value of the wrong type throws, the catch block reports "ERROR", and
                    // every field already written above stays in the session.
                    LoginClient.session.setUserName(object.has("username") ? object.getString("username") : "");
                    // Local alias for the same static object; it is only used on the next few
                    // lines and the calls after that go back to LoginClient.session.
                    AppHelper session = LoginClient.session;
                    boolean hasAllowCreateMember = object.has("allowcreatemember");
                    // Fallback for the OTP flag written further down when "otpstatus" is missing
                    // or false.
                    boolean otpDefault = false;
                    // getBoolean accepts a JSON boolean or the text true or false in any letter
                    // case. A number such as 1, or a JSON null, throws and stops the copying here.
                    session.setAllowCreateMember(hasAllowCreateMember ? object.getBoolean("allowcreatemember") : false);
                    LoginClient.session.setAllowAddBalance(object.has("allowaddbalance") ? object.getBoolean("allowaddbalance") : false);
                    LoginClient.session.setAllowReverseBalance(object.has("allowreversebalance") ? object.getBoolean("allowreversebalance") : false);
                    LoginClient.session.setAllowRequestPayment(object.has("allowrequestpayment") ? object.getBoolean("allowrequestpayment") : false);
                    LoginClient.session.setValidateAadharAndPan(object.has("validateaadharandpan") ? object.getBoolean("validateaadharandpan") : false);
                    LoginClient.session.setAllowCreateMDealer(object.has("allowcreatemdealer") ? object.getBoolean("allowcreatemdealer") : false);
                    LoginClient.session.setAllowCreateVendor(object.has("allowcreatevendor") ? object.getBoolean("allowcreatevendor") : false);
                    LoginClient.session.setAllowCreateDealer(object.has("allowcreatedealer") ? object.getBoolean("allowcreatedealer") : false);
                    LoginClient.session.setAllowCreateSDealer(object.has("allowcreatesdealer") ? object.getBoolean("allowcreatesdealer") : false);
                    LoginClient.session.setAllowCreateFranchise(object.has("allowcreatefranchise") ? object.getBoolean("allowcreatefranchise") : false);
                    LoginClient.session.setPgAmtBox(object.has("pgamtbox") ? object.getString("pgamtbox") : "");
                    // Money values stay as strings. getString turns a JSON number into its text,
                    // so 125.5 is stored as "125.5". A missing balance stores "0.0" and a missing
                    // minimum stores "0", so these fields always hold a number, unlike the text
                    // fields below that default to "".
                    LoginClient.session.setBalance(object.has("balance") ? object.getString("balance") : "0.0");
                    LoginClient.session.setDmrBalance(object.has("dmrbalance") ? object.getString("dmrbalance") : "0.0");
                    LoginClient.session.setMinBalance(object.has("minbalance") ? object.getString("minbalance") : "0");
                    LoginClient.session.setMinBalanceDmr(object.has("minbalancedmr") ? object.getString("minbalancedmr") : "0");
                    LoginClient.session.setBusWalletBalance(object.has("buswalletbalance") ? object.getString("buswalletbalance") : "0.0");
                    // Time values are stored as the exact text the server sent, with "" when the
                    // key is missing; nothing here parses or reformats them.
                    LoginClient.session.setLastLogin(object.has("lastlogin") ? object.getString("lastlogin") : "");
                    LoginClient.session.setLastActivity(object.has("lastactivity") ? object.getString("lastactivity") : "");
                    // Per-service enable flags, each false when the key is missing. A key that is
                    // present with JSON null passes has() but makes getBoolean throw, which aborts
                    // the copy at that field.
                    LoginClient.session.setEnableMobile(object.has("enablemobile") ? object.getBoolean("enablemobile") : false);
                    LoginClient.session.setEnableDth(object.has("enabledth") ? object.getBoolean("enabledth") : false);
                    LoginClient.session.setEnableDataCard(object.has("enabledatacard") ? object.getBoolean("enabledatacard") : false);
                    LoginClient.session.setEnablePostpaid(object.has("enablepostpaid") ? object.getBoolean("enablepostpaid") : false);
                    LoginClient.session.setEnableElectricity(object.has("enableelectricity") ? object.getBoolean("enableelectricity") : false);
                    LoginClient.session.setEnableGas(object.has("enablegas") ? object.getBoolean("enablegas") : false);
                    LoginClient.session.setEnableInsurance(object.has("enableinsurance") ? object.getBoolean("enableinsurance") : false);
                    LoginClient.session.setEnableMoneyTransferImps(object.has("enablemoneytransferimps") ? object.getBoolean("enablemoneytransferimps")
                            : false);
                    LoginClient.session.setEnableDthConnection(object.has("enabledthconnection") ? object.getBoolean("enabledthconnection") : false);
                    LoginClient.session.setEnableBusBooking(object.has("enablebusbooking") ? object.getBoolean("enablebusbooking") : false);
                    LoginClient.session.setEnableUtilities(object.has("enableutilities") ? object.getBoolean("enableutilities") : false);
                    LoginClient.session.setEnableMicroAtm(object.has("enablemicroatm") ? object.getBoolean("enablemicroatm") : false);
                    LoginClient.session.setEnableAeps(object.has("enableaeps") ? object.getBoolean("enableaeps") : false);
                    LoginClient.session.setEnableAadhaarPay(object.has("enableaadhaarpay") ? object.getBoolean("enableaadhaarpay") : false);
                    LoginClient.session.setEnableHotel(object.has("enablehotel") ? object.getBoolean("enablehotel") : false);
                    LoginClient.session.setEnableFlight(object.has("enableflight") ? object.getBoolean("enableflight") : false);
                    LoginClient.session.setEnableLandline(object.has("enablelandline") ? object.getBoolean("enablelandline") : false);
                    LoginClient.session.setEnableWaterBill(object.has("enablewaterbill") ? object.getBoolean("enablewaterbill") : false);
                    LoginClient.session.setEnablePanCardApplication(object.has("enablepancardapplication") ? object.getBoolean("enablepancardapplication")
                            : false);
                    LoginClient.session.setEnableJioPhoneBooking(object.has("enablejiophonebooking") ? object.getBoolean("enablejiophonebooking") : false);
                    LoginClient.session.setEnableBroadband(object.has("enablebroadband") ? object.getBoolean("enablebroadband") : false);
                    LoginClient.session.setEnableTrain(object.has("enabletrain") ? object.getBoolean("enabletrain") : false);
                    LoginClient.session.setEnableTrafficChallan(object.has("enabletrafficchallan") ? object.getBoolean("enabletrafficchallan") : false);
                    LoginClient.session.setEnableFastag(object.has("enablefastag") ? object.getBoolean("enablefastag") : false);
                    LoginClient.session.setEnableWalletRecharge(object.has("enablewalletrecharge") ? object.getBoolean("enablewalletrecharge") : false);
                    LoginClient.session.setEnableGiftingSolutions(object.has("enablegiftingsolutions") ? object.getBoolean("enablegiftingsolutions") : false);
                    LoginClient.session.setEnableDonation(object.has("enabledonation") ? object.getBoolean("enabledonation") : false);
                    LoginClient.session.setEnableRecurringDeposit(object.has("enablerecurringdeposit") ? object.getBoolean("enablerecurringdeposit") : false);
                    LoginClient.session.setEnableDmrNepal(object.has("enabledmrnepal") ? object.getBoolean("enabledmrnepal") : false);
                    // Profile text fields default to "". A key present with a JSON null value
                    // passes has() and is stored as the text "null" by getString, not as "".
                    LoginClient.session.setFirstName(object.has("firstname") ? object.getString("firstname") : "");
                    LoginClient.session.setMiddleName(object.has("middlename") ? object.getString("middlename") : "");
                    LoginClient.session.setLastName(object.has("lastname") ? object.getString("lastname") : "");
                    LoginClient.session.setOutletName(object.has("outletname") ? object.getString("outletname") : "");
                    LoginClient.session.setEmail(object.has("email") ? object.getString("email") : "");
                    LoginClient.session.setDob(object.has("dob") ? object.getString("dob") : "");
                    LoginClient.session.setAddress(object.has("address") ? object.getString("address") : "");
                    LoginClient.session.setPincode(object.has("pincode") ? object.getString("pincode") : "");
                    LoginClient.session.setTaluk(object.has("taluk") ? object.getString("taluk") : "");
                    LoginClient.session.setDistrict(object.has("district") ? object.getString("district") : "");
                    LoginClient.session.setCity(object.has("city") ? object.getString("city") : "");
                    LoginClient.session.setState(object.has("state") ? object.getString("state") : "");
                    // The role is stored verbatim with an empty default, so an absent role and an
                    // empty role look the same to anything reading the session.
                    LoginClient.session.setRole(object.has("role") ? object.getString("role") : "");
                    LoginClient.session.setAllowUpdatePaymentRequests(object.has("allowupdatepaymentrequests") ? object.getBoolean("allowupdatepaymentrequests")
                            : false);
                    // Unlike the fields around it, "lastrecharge" is read without a has() check.
                    // If the key is missing or is not an object, getJSONObject throws, the fields
                    // after this line are not written, and the listener receives "ERROR".
                    JSONObject jsonObject = object.getJSONObject("lastrecharge");
                    LoginClient.session.setLastRechargeProviderName(jsonObject.has("providername") ? jsonObject.getString("providername") : "");
                    // These keys are read from the nested lastrecharge object, not from the top
                    // level, so a top-level "status" does not affect the last recharge status
                    // stored here.
                    LoginClient.session.setLastRechargeMobileNumber(jsonObject.has("mn") ? jsonObject.getString("mn") : "");
                    LoginClient.session.setLastRechargeAmount(jsonObject.has("amt") ? jsonObject.getString("amt") : "");
                    LoginClient.session.setLastRechargeTimestamp(jsonObject.has("timestamp") ? jsonObject.getString("timestamp") : "");
                    LoginClient.session.setLastRechargeStatus(jsonObject.has("status") ? jsonObject.getString("status") : "");
                    // "notices" is also required: a missing key or a non-array value throws.
                    // String.valueOf stores the array's JSON text, so a two-item list is saved as
                    // the text of that array, brackets included.
                    LoginClient.session.setNotices(String.valueOf(object.getJSONArray("notices")));
                    LoginClient.session.setShowBackground(object.has("showbackground") ? object.getBoolean("showbackground") : false);
                    LoginClient.session.setBackgroundImagePath(object.has("backgroundimagepath") ? object.getString("backgroundimagepath") : "");
                    LoginClient.session.setEnableClareImps(object.has("enableclareimps") ? object.getBoolean("enableclareimps") : false);
                    // Separate balance flags, each false when the key is missing. They are plain
                    // booleans and do not change the balance strings stored above.
                    LoginClient.session.setSeparateDmrBalance(object.has("separatedmrbalance") ? object.getBoolean("separatedmrbalance") : false);
                    LoginClient.session.setSeparatePostpaidBalance(object.has("separatepostpaidbalance") ? object.getBoolean("separatepostpaidbalance")
                            : false);
                    LoginClient.session.setSeparateElectricityBalance(object.has("separateelectricitybalance") ? object.getBoolean("separateelectricitybalance")
                            : false);
                    LoginClient.session.setSeparateGasBalance(object.has("separategasbalance") ? object.getBoolean("separategasbalance") : false);
                    LoginClient.session.setSeparateInsuranceBalance(object.has("separateinsurancebalance") ? object.getBoolean("separateinsurancebalance")
                            : false);
                    LoginClient.session.setSeparateBusBookingBalance(object.has("separatebusbookingbalance") ? object.getBoolean("separatebusbookingbalance")
                            : false);
                    LoginClient.session.setSeparateHotelBookingBalance(object.has("separatehotelbookingbalance")
                            ? object.getBoolean("separatehotelbookingbalance") : false);
                    LoginClient.session.setSeparateEcommerceBalance(object.has("separateecommercebalance") ? object.getBoolean("separateecommercebalance")
                            : false);
                    LoginClient.session.setSeparateUtilitiesBalance(object.has("separateutilitiesbalance") ? object.getBoolean("separateutilitiesbalance")
                            : false);
                    LoginClient.session.setSeparateAntivirusBalance(object.has("separateantivirusbalance") ? object.getBoolean("separateantivirusbalance")
                            : false);
                    LoginClient.session.setSeparateDthConBalance(object.has("separatedthconbalance") ? object.getBoolean("separatedthconbalance") : false);
                    LoginClient.session.setSeparateBroadbandBalance(object.has("separatebroadbandbalance") ? object.getBoolean("separatebroadbandbalance")
                            : false);
                    LoginClient.session.setSeparateWaterBillBalance(object.has("separatewaterbillbalance") ? object.getBoolean("separatewaterbillbalance")
                            : false);
                    LoginClient.session.setSeparateLandlineBalance(object.has("separatelandlinebalance") ? object.getBoolean("separatelandlinebalance")
                            : false);
                    // Paths and URLs are stored as received; an empty default means no path was
                    // sent, and no URL is built or checked here.
                    LoginClient.session.setIconPath(object.has("iconpath") ? object.getString("iconpath") : "");
                    LoginClient.session.setEnableEkoImps(object.has("enableekoimps") ? object.getBoolean("enableekoimps") : false);
                    LoginClient.session.setShowCustomerMobileInElectricity(object.has("showcustomermobileinelectricity")
                            ? object.getBoolean("showcustomermobileinelectricity") : false);
                    // This flag is stored as text, not as a boolean, with "false" as the default.
                    // getString turns a JSON true into "true", so the stored value is always text.
                    LoginClient.session.setEnableMembers(object.has("enablemembers") ? object.getString("enablemembers") : "false");
                    // Member-role enable flags, each false when the key is missing; they are
                    // written one after another with no dependency between them.
                    LoginClient.session.setEnableSDealer(object.has("enablesdealer") ? object.getBoolean("enablesdealer") : false);
                    LoginClient.session.setEnableMDealer(object.has("enablemdealer") ? object.getBoolean("enablemdealer") : false);
                    LoginClient.session.setEnableDealer(object.has("enabledealer") ? object.getBoolean("enabledealer") : false);
                    LoginClient.session.setEnableVendor(object.has("enablevendor") ? object.getBoolean("enablevendor") : false);
                    LoginClient.session.setEnableApiMember(object.has("enableapimember") ? object.getBoolean("enableapimember") : false);
                    // Identity and bank text fields default to "" and are stored exactly as sent,
                    // with no format check.
                    LoginClient.session.setAadhaarNumber(object.has("aadhaarnumber") ? object.getString("aadhaarnumber") : "");
                    LoginClient.session.setPanCard(object.has("pancard") ? object.getString("pancard") : "");
                    LoginClient.session.setGstin(object.has("gstin") ? object.getString("gstin") : "");
                    LoginClient.session.setVoterIdNumber(object.has("voteridnumber") ? object.getString("voteridnumber") : "");
                    // has() is case-sensitive, so these mixed-case keys must match the server's
                    // exact spelling; a lower-case "bankname", for example, would leave the
                    // default "".
                    LoginClient.session.setBankAccountNumber(object.has("BankAccountNumber") ? object.getString("BankAccountNumber") : "");
                    LoginClient.session.setBankName(object.has("BankName") ? object.getString("BankName") : "");
                    LoginClient.session.setIfscCode(object.has("IFSCODE") ? object.getString("IFSCODE") : "");
                    LoginClient.session.setAadhaarFilePath(object.has("aadhaarfilepath") ? object.getString("aadhaarfilepath") : "");
                    LoginClient.session.setPanCardFilePath(object.has("pancardfilepath") ? object.getString("pancardfilepath") : "");
                    // Verification results default to false, so a response that leaves one out
                    // reads as not verified.
                    LoginClient.session.setIsAadharVerified(object.has("isaadharverified") ? object.getBoolean("isaadharverified") : false);
                    LoginClient.session.setIsPanCardVerified(object.has("ispancardverified") ? object.getBoolean("ispancardverified") : false);
                    LoginClient.session.setIsGstinVerified(object.has("isgstinverified") ? object.getBoolean("isgstinverified") : false);
                    // Downline package values are kept as text with "" when absent; nothing here
                    // checks them against the role stored above.
                    LoginClient.session.setDownlineMasterDistPackage(object.has("downlinemasterdistpackage") ? object.getString("downlinemasterdistpackage")
                            : "");
                    LoginClient.session.setDownlineDistributorPackage(object.has("downlinedistributorpackage") ? object.getString("downlinedistributorpackage")
                            : "");
                    LoginClient.session.setDownlineRetailerPackage(object.has("downlineretailerpackage") ? object.getString("downlineretailerpackage") : "");
                    LoginClient.session.setDownlineMemberPackage(object.has("downlinememberpackage") ? object.getString("downlinememberpackage") : "");
                    LoginClient.session.setDownlineSuperDistributorPackage(object.has("downlinesuperdistributorpackage")
                            ? object.getString("downlinesuperdistributorpackage") : "");
                    LoginClient.session.setEnableTranserveDmr(object.has("enabletranservedmr") ? object.getBoolean("enabletranservedmr") : false);
                    // Transaction totals are stored as text. A missing total stores "", not "0",
                    // so code that parses these fields as numbers has to allow empty text.
                    LoginClient.session.setTotalSuccess(object.has("totalsuccess") ? object.getString("totalsuccess") : "");
                    LoginClient.session.setTotalFailed(object.has("totalfailed") ? object.getString("totalfailed") : "");
                    LoginClient.session.setTotalPending(object.has("totalpending") ? object.getString("totalpending") : "");
                    LoginClient.session.setTotalRefund(object.has("totalrefund") ? object.getString("totalrefund") : "");
                    // Credit and money-transfer flags default to false when the key is missing.
                    LoginClient.session.setEnableCredit(object.has("enablecredit") ? object.getBoolean("enablecredit") : false);
                    LoginClient.session.setEnableInstantPayDmr(object.has("enableinstantpaydmr") ? object.getBoolean("enableinstantpaydmr") : false);
                    LoginClient.session.setEnableDmr6(object.has("enabledmr6") ? object.getBoolean("enabledmr6") : false);
                    LoginClient.session.setEnableSaleTarget(object.has("enablesaletarget") ? object.getBoolean("enablesaletarget") : false);
                    // Target figures are stored as text. For example "saletarget": 5000 is stored
                    // as "5000" and a missing key as ""; nothing here computes the remaining
                    // target from the other two.
                    LoginClient.session.setSaleTarget(object.has("saletarget") ? object.getString("saletarget") : "");
                    LoginClient.session.setTotalSales(object.has("totalsales") ? object.getString("totalsales") : "");
                    LoginClient.session.setRemainingTarget(object.has("remainingtarget") ? object.getString("remainingtarget") : "");
                    LoginClient.session.setEnableBillingTarget(object.has("enablebillingtarget") ? object.getBoolean("enablebillingtarget") : false);
                    LoginClient.session.setEnableBtIncentive(object.has("enablebtincentive") ? object.getBoolean("enablebtincentive") : false);
                    LoginClient.session.setBillingTarget(object.has("billingtarget") ? object.getString("billingtarget") : "");
                    LoginClient.session.setTotalBilling(object.has("totalbilling") ? object.getString("totalbilling") : "");
                    LoginClient.session.setRemainingBillingTarget(object.has("remainingbillingtarget") ? object.getString("remainingbillingtarget") : "");
                    // KYC values: the enable flag is a boolean, while status, remark and the kyc
                    // value itself are free text with "" as the default.
                    LoginClient.session.setEnableKyc(object.has("enablekyc") ? object.getBoolean("enablekyc") : false);
                    LoginClient.session.setKycStatus(object.has("kycstatus") ? object.getString("kycstatus") : "");
                    LoginClient.session.setKycRemark(object.has("kycremark") ? object.getString("kycremark") : "");
                    LoginClient.session.setKyc(object.has("kyc") ? object.getString("kyc") : "");
                    // Account values for other services are copied as text with empty defaults,
                    // like the rest of the profile.
                    LoginClient.session.setUtiUserName(object.has("utiusername") ? object.getString("utiusername") : "");
                    LoginClient.session.setUtiPassword(object.has("utipassword") ? object.getString("utipassword") : "");
                    LoginClient.session.setIpayOutletId(object.has("ipayoutletid") ? object.getString("ipayoutletid") : "");
                    LoginClient.session.setEnableBulkImps(object.has("enablebulkimps") ? object.getBoolean("enablebulkimps") : false);
                    LoginClient.session.setEnableQRecharge(object.has("enableqrecharge") ? object.getBoolean("enableqrecharge") : false);
                    // getInt accepts a JSON number or numeric text; a value with a fraction is cut
                    // down to an int, so 3.7 is stored as 3, and non-numeric text throws. A
                    // missing key stores 0.
                    LoginClient.session.setQRechargeCount(object.has("qrechargecount") ? object.getInt("qrechargecount") : 0);
                    // Booking operation codes and amounts stay as text with "" defaults; the
                    // amounts are not parsed here.
                    LoginClient.session.setPanCardBookingOpCode(object.has("pancardbookingopcode") ? object.getString("pancardbookingopcode") : "");
                    LoginClient.session.setPanCardBookingAmount(object.has("pancardbookingamount") ? object.getString("pancardbookingamount") : "");
                    LoginClient.session.setJioPhoneBookingOpCode(object.has("jiophonebookingopcode") ? object.getString("jiophonebookingopcode") : "");
                    LoginClient.session.setJioPhoneBookingAmount(object.has("jiophonebookingamount") ? object.getString("jiophonebookingamount") : "");
                    // Menu labels are stored as text with empty defaults.
                    LoginClient.session.setVendorMenuName(object.has("vendormenuname") ? object.getString("vendormenuname") : "");
                    LoginClient.session.setDealerMenuName(object.has("dealermenuname") ? object.getString("dealermenuname") : "");
                    LoginClient.session.setMDealerMenuName(object.has("mdealermenuname") ? object.getString("mdealermenuname") : "");
                    LoginClient.session.setSDealerMenuName(object.has("sdealermenuname") ? object.getString("sdealermenuname") : "");
                    LoginClient.session.setMemberMenuName(object.has("apimembermenuname") ? object.getString("apimembermenuname") : "");
                    LoginClient.session.setMemberMenuName(object.has("membermenuname") ? object.getString("membermenuname") : "");
                    // Wallet display names default to "" when the server sends none.
                    LoginClient.session.setMainWalletName(object.has("mainwalletname") ? object.getString("mainwalletname") : "");
                    LoginClient.session.setDmrWalletName(object.has("dmrwalletname") ? object.getString("dmrwalletname") : "");
                    LoginClient.session.setCommWalletName(object.has("commwalletname") ? object.getString("commwalletname") : "");
                    LoginClient.session.setEnableMoveWalletDmrToMain(object.has("enablemovewalletdmrtomain") ? object.getBoolean("enablemovewalletdmrtomain")
                            : false);
                    LoginClient.session.setEnableMPlan(object.has("enablemplan") ? object.getBoolean("enablemplan") : false);
                    // Twelve text fields copied verbatim, each with an empty default.
                    LoginClient.session.setTaip1(object.has("taip1") ? object.getString("taip1") : "");
                    LoginClient.session.setTaip2(object.has("taip2") ? object.getString("taip2") : "");
                    LoginClient.session.setTaip3(object.has("taip3") ? object.getString("taip3") : "");
                    LoginClient.session.setTaiv1(object.has("taiv1") ? object.getString("taiv1") : "");
                    LoginClient.session.setTaiv2(object.has("taiv2") ? object.getString("taiv2") : "");
                    LoginClient.session.setTaiv3(object.has("taiv3") ? object.getString("taiv3") : "");
                    LoginClient.session.setAtaip1(object.has("ataip1") ? object.getString("ataip1") : "");
                    LoginClient.session.setAtaip2(object.has("ataip2") ? object.getString("ataip2") : "");
                    LoginClient.session.setAtaip3(object.has("ataip3") ? object.getString("ataip3") : "");
                    LoginClient.session.setAtaiv1(object.has("ataiv1") ? object.getString("ataiv1") : "");
                    LoginClient.session.setAtaiv2(object.has("ataiv2") ? object.getString("ataiv2") : "");
                    LoginClient.session.setAtaiv3(object.has("ataiv3") ? object.getString("ataiv3") : "");
                    // Stores false when the key is missing, so an older response without it reads
                    // as not created by an admin.
                    LoginClient.session.setIsCreatedByAdmin(object.has("iscreatedbyadmin") ? object.getBoolean("iscreatedbyadmin") : false);
                    // The key "Remarks" starts with a capital letter; since has() is
                    // case-sensitive, a lower-case key would leave this field "".
                    LoginClient.session.setRemarks(object.has("Remarks") ? object.getString("Remarks") : "");
                    LoginClient.session.setEnableAepsSettlement(object.has("enableaepssettlement") ? object.getBoolean("enableaepssettlement") : false);
                    LoginClient.session.setEnableEkoSettlement(object.has("enableekosettlement") ? object.getBoolean("enableekosettlement") : false);
                    LoginClient.session.setEnablePaysprintSettlement(object.has("enablepaysprintsettlement") ? object.getBoolean("enablepaysprintsettlement")
                            : false);
                    // Gateway limits are kept as text, so "pgmaxamt": 10000 is stored as "10000";
                    // no range check between minimum and maximum happens here.
                    LoginClient.session.setShowQrCode(object.has("showqrcode") ? object.getBoolean("showqrcode") : false);
                    LoginClient.session.setEnablePg(object.has("enablepg") ? object.getBoolean("enablepg") : false);
                    LoginClient.session.setPgMaxAmt(object.has("pgmaxamt") ? object.getString("pgmaxamt") : "");
                    LoginClient.session.setPgMinAmt(object.has("pgminamt") ? object.getString("pgminamt") : "");
                    LoginClient.session.setEnablePgMain(object.has("enablepgmain") ? object.getBoolean("enablepgmain") : false);
                    LoginClient.session.setEnablePgDmr(object.has("enablepgdmr") ? object.getBoolean("enablepgdmr") : false);
                    LoginClient.session.setPgUpiNativeMinAmt(object.has("pgupinativeminamt") ? object.getString("pgupinativeminamt") : "");
                    LoginClient.session.setPgUpiNativeMaxAmt(object.has("pgupinativemaxamt") ? object.getString("pgupinativemaxamt") : "");
                    LoginClient.session.setEnableUpiNative(object.has("enableupinative") ? object.getBoolean("enableupinative") : false);
                    LoginClient.session.setEnablePgUpiNativeMain(object.has("enablepgupinativemain") ? object.getBoolean("enablepgupinativemain") : false);
                    LoginClient.session.setEnablePgUpiNativeDmr(object.has("enablepgupinativedmr") ? object.getBoolean("enablepgupinativedmr") : false);
                    // Unlike the other text fields, the payment mode has a non-empty default,
                    // "wallet", used whenever the key is missing.
                    LoginClient.session.setDefaultPaymentMode(object.has("defaultpaymentmode") ? object.getString("defaultpaymentmode") : "wallet");
                    LoginClient.session.setBulkPayToken(object.has("bulkpaytoken") ? object.getString("bulkpaytoken") : "");
                    // The user id is stored as text even when the server sends a number, because
                    // getString turns the number into its text.
                    LoginClient.session.setUserId(object.has("userid") ? object.getString("userid") : "");
                    LoginClient.session.setEnableScanToPay(object.has("enablescantopay") ? object.getBoolean("enablescantopay") : false);
                    LoginClient.session.setEnableWalletToWalletTransfer(object.has("enablewallettowallettransfer")
                            ? object.getBoolean("enablewallettowallettransfer") : false);
                    LoginClient.session.setEnableOfferCheck(object.has("enableoffercheck") ? object.getBoolean("enableoffercheck") : false);
                    // Service category flags, each false when the key is missing.
                    LoginClient.session.setEnableEcommerce(object.has("enableecommerce") ? object.getBoolean("enableecommerce") : false);
                    LoginClient.session.setEnableSlPrepaid(object.has("enableslprepaid") ? object.getBoolean("enableslprepaid") : false);
                    LoginClient.session.setEnableSlPostpaid(object.has("enableslpostpaid") ? object.getBoolean("enableslpostpaid") : false);
                    LoginClient.session.setEnableSlUtility(object.has("enableslutility") ? object.getBoolean("enableslutility") : false);
                    LoginClient.session.setEnableSlBanking(object.has("enableslbanking") ? object.getBoolean("enableslbanking") : false);
                    LoginClient.session.setEnableCableTv(object.has("enablecabletv") ? object.getBoolean("enablecabletv") : false);
                    LoginClient.session.setEnableClubsAndAssociations(object.has("enableclubsandassociations") ? object.getBoolean("enableclubsandassociations")
                            : false);
                    LoginClient.session.setEnableCreditCard(object.has("enablecreditcard") ? object.getBoolean("enablecreditcard") : false);
                    LoginClient.session.setEnableEducationFees(object.has("enableeducationfees") ? object.getBoolean("enableeducationfees") : false);
                    LoginClient.session.setEnableHealthInsurance(object.has("enablehealthinsurance") ? object.getBoolean("enablehealthinsurance") : false);
                    LoginClient.session.setEnableHospital(object.has("enablehospital") ? object.getBoolean("enablehospital") : false);
                    LoginClient.session.setEnableHousingSociety(object.has("enablehousingsociety") ? object.getBoolean("enablehousingsociety") : false);
                    LoginClient.session.setEnableLifeInsurance(object.has("enablelifeinsurance") ? object.getBoolean("enablelifeinsurance") : false);
                    LoginClient.session.setEnableLpgGas(object.has("enablelpggas") ? object.getBoolean("enablelpggas") : false);
                    LoginClient.session.setEnableMunicipalServices(object.has("enablemunicipalservices") ? object.getBoolean("enablemunicipalservices")
                            : false);
                    LoginClient.session.setEnableMunicipalTaxes(object.has("enablemunicipaltaxes") ? object.getBoolean("enablemunicipaltaxes") : false);
                    LoginClient.session.setEnableMutualFund(object.has("enablemutualfund") ? object.getBoolean("enablemutualfund") : false);
                    LoginClient.session.setEnableSubscriptionFees(object.has("enablesubscriptionfees") ? object.getBoolean("enablesubscriptionfees") : false);
                    LoginClient.session.setEnableNationalPensionSystem(object.has("enablenationalpensionsystem")
                            ? object.getBoolean("enablenationalpensionsystem") : false);
                    LoginClient.session.setEnableNcmcRecharge(object.has("enablencmcrecharge") ? object.getBoolean("enablencmcrecharge") : false);
                    LoginClient.session.setEnablePrepaidMeter(object.has("enableprepaidmeter") ? object.getBoolean("enableprepaidmeter") : false);
                    LoginClient.session.setEnableRecurringDeposit(object.has("enablerecurringdeposit") ? object.getBoolean("enablerecurringdeposit") : false);
                    LoginClient.session.setEnableRental(object.has("enablerental") ? object.getBoolean("enablerental") : false);
                    LoginClient.session.setEnableAntivirus(object.has("enableantivirus") ? object.getBoolean("enableantivirus") : false);
                    LoginClient.session.setEnableLoan(object.has("enableloan") ? object.getBoolean("enableloan") : false);
                    // Domain and settlement values are copied as text or boolean with the usual
                    // empty or false defaults.
                    LoginClient.session.setFilesDomain(object.has("filesdomain") ? object.getString("filesdomain") : "");
                    LoginClient.session.setFingpayMerchantLoginPin(object.has("fingpay_merchantLoginPin") ? object.getString("fingpay_merchantLoginPin") : "");
                    LoginClient.session.setValidateAepsSettlementAmt(object.has("validateaepssettlementamt") ? object.getBoolean("validateaepssettlementamt")
                            : false);
                    LoginClient.session.setEnableIpayAeps(object.has("enableipayaeps") ? object.getBoolean("enableipayaeps") : false);
                    LoginClient.session.setEnableFingpayAeps(object.has("enablefingpayaeps") ? object.getBoolean("enablefingpayaeps") : false);
                    LoginClient.session.setEnableEzypayAeps(object.has("enableezypayaeps") ? object.getBoolean("enableezypayaeps") : false);
                    // Four text fields copied as received, each defaulting to "".
                    LoginClient.session.setEzypayAuthId(object.has("ezypayauthid") ? object.getString("ezypayauthid") : "");
                    LoginClient.session.setEzypayMerchantId(object.has("ezypaymerchantid") ? object.getString("ezypaymerchantid") : "");
                    LoginClient.session.setEzypayRetailerId(object.has("ezypayretailerid") ? object.getString("ezypayretailerid") : "");
                    LoginClient.session.setEzypayMpin(object.has("ezypaympin") ? object.getString("ezypaympin") : "");
                    LoginClient.session.setEnableEzypaySettlement(object.has("enableezypaysettlement") ? object.getBoolean("enableezypaysettlement") : false);
                    LoginClient.session.setEnableRazorpayUpiIntent(object.has("enablerazorpayupiintent") ? object.getBoolean("enablerazorpayupiintent")
                            : false);
                    LoginClient.session.setEnableRazorpayPg(object.has("enablerazorpaypg") ? object.getBoolean("enablerazorpaypg") : false);
                    LoginClient.session.setUpiNativeApi(object.has("upinativeapi") ? object.getString("upinativeapi") : "");
                    // The JSON keys read on this line and the next do not match the setters'
                    // names, so search for the quoted key when tracing this value back to the
                    // server response.
                    LoginClient.session.setEnableLordafenUpiApis(object.has("enableclareinfotechupiapis") ? object.getBoolean("enableclareinfotechupiapis")
                            : false);
                    LoginClient.session.setLordafenUpiApis(object.has("clareinfotechupiapis") ? object.getString("clareinfotechupiapis") : "");
                    LoginClient.session.setEnablePaytmUpiIntent(object.has("enablepaytmupiintent") ? object.getBoolean("enablepaytmupiintent") : false);
                    LoginClient.session.setEnableIciciUpiIntent(object.has("enableiciciupiintent") ? object.getBoolean("enableiciciupiintent") : false);
                    // Per-provider KYC approval flags; a missing key reads as not approved.
                    LoginClient.session.setIsIpayKycApproved(object.has("isipaykycapproved") ? object.getBoolean("isipaykycapproved") : false);
                    LoginClient.session.setIsFingpayKycApproved(object.has("isfingpaykycapproved") ? object.getBoolean("isfingpaykycapproved") : false);
                    LoginClient.session.setIsEkoKycApproved(object.has("isekokycapproved") ? object.getBoolean("isekokycapproved") : false);
                    LoginClient.session.setIsEzypayKycApproved(object.has("isezypaykycapproved") ? object.getBoolean("isezypaykycapproved") : false);
                    LoginClient.session.setIsMahagramKycApproved(object.has("ismahagramkycapproved") ? object.getBoolean("ismahagramkycapproved") : false);
                    LoginClient.session.setIsPaysprintKycApproved(object.has("ispaysprintkycapproved") ? object.getBoolean("ispaysprintkycapproved") : false);
                    LoginClient.session.setEnableQrLinking(object.has("enableqrlinking") ? object.getBoolean("enableqrlinking") : false);
                    LoginClient.session.setEnableVoiceNotification(object.has("enablevoicenotification") ? object.getBoolean("enablevoicenotification")
                            : false);
                    // The log view flag is copied like the others and has no effect on the debug
                    // logging in this class, which depends only on ApiConfig.DEBUG.
                    LoginClient.session.setLogView(object.has("logview") ? object.getBoolean("logview") : false);
                    LoginClient.session.setEnableCashfreeAutoCollect(object.has("enablecashfreeautocollect") ? object.getBoolean("enablecashfreeautocollect")
                            : false);
                    LoginClient.session.setEnableMerchantUpiGateway(object.has("enablemerchantupigateway") ? object.getBoolean("enablemerchantupigateway")
                            : false);
                    // Referral texts default to "", except the steps field, which defaults to
                    // "[]".
                    LoginClient.session.setPlanApiName(object.has("planapiname") ? object.getString("planapiname") : "");
                    LoginClient.session.setReferralTitle(object.has("referraltitle") ? object.getString("referraltitle") : "");
                    LoginClient.session.setReferralSteps(object.has("referralsteps") ? object.getString("referralsteps") : emptyArray);
                    LoginClient.session.setReferralNotes(object.has("referralnotes") ? object.getString("referralnotes") : "");
                    LoginClient.session.setReferalCode(object.has("referalcode") ? object.getString("referalcode") : "");
                    LoginClient.session.setReferralMessage(object.has("referralmessage") ? object.getString("referralmessage") : "");
                    // Merchant key and salt are stored as text with empty defaults.
                    LoginClient.session.setPayuMerchantKey(object.has("payumerchantkey") ? object.getString("payumerchantkey") : "");
                    LoginClient.session.setPayuMerchantSalt(object.has("payumerchantsalt") ? object.getString("payumerchantsalt") : "");
                    // Email and mobile verification flags default to false.
                    LoginClient.session.setIsEmailVerified(object.has("isemailverified") ? object.getBoolean("isemailverified") : false);
                    LoginClient.session.setIsMobileVerified(object.has("ismobileverified") ? object.getBoolean("ismobileverified") : false);
                    LoginClient.session.setEnableQrAutoSettlement(object.has("enableqrautosettlement") ? object.getBoolean("enableqrautosettlement") : false);
                    // Account setup flags, each false when the key is missing.
                    LoginClient.session.setCreatePin(object.has("createpin") ? object.getBoolean("createpin") : false);
                    LoginClient.session.setEditEmail(object.has("editemail") ? object.getBoolean("editemail") : false);
                    LoginClient.session.setIpayDmrKycMandatory(object.has("ipaydmrkycmandatory") ? object.getBoolean("ipaydmrkycmandatory") : false);
                    LoginClient.session.setDmr6KycMandatory(object.has("dmr6kycmandatory") ? object.getBoolean("dmr6kycmandatory") : false);
                    LoginClient.session.setEnablePaysprintAeps(object.has("enablepaysprintaeps") ? object.getBoolean("enablepaysprintaeps") : false);
                    LoginClient.session.setEnableEkoAeps(object.has("enableekoaeps") ? object.getBoolean("enableekoaeps") : false);
                    LoginClient.session.setEnablePaysprintDmt(object.has("enablepaysprintdmt") ? object.getBoolean("enablepaysprintdmt") : false);
                    LoginClient.session.setEnablePaysprintMatm(object.has("enablepaysprintmatm") ? object.getBoolean("enablepaysprintmatm") : false);
                    LoginClient.session.setEnableVpaVerification(object.has("enablevpaverification") ? object.getBoolean("enablevpaverification") : false);
                    LoginClient.session.setScanToPayOpCode(object.has("scantopayopcode") ? object.getString("scantopayopcode") : "");
                    // Verification feature flags; each is copied on its own, so turning on the
                    // general flag does not turn on any of the specific ones here.
                    LoginClient.session.setEnableVerifications(object.has("enableverifications") ? object.getBoolean("enableverifications") : false);
                    LoginClient.session.setEnableAadhaarVerify(object.has("enableaadhaarverify") ? object.getBoolean("enableaadhaarverify") : false);
                    LoginClient.session.setEnablePanVerify(object.has("enablepanverify") ? object.getBoolean("enablepanverify") : false);
                    LoginClient.session.setEnableVoterIdVerify(object.has("enablevoteridverify") ? object.getBoolean("enablevoteridverify") : false);
                    LoginClient.session.setEnableDlVerify(object.has("enabledlverify") ? object.getBoolean("enabledlverify") : false);
                    LoginClient.session.setEnablePassportVerify(object.has("enablepassportverify") ? object.getBoolean("enablepassportverify") : false);
                    LoginClient.session.setEnableRcVerify(object.has("enablercverify") ? object.getBoolean("enablercverify") : false);
                    LoginClient.session.setEnableBankAcVerify(object.has("enablebankacverify") ? object.getBoolean("enablebankacverify") : false);
                    LoginClient.session.setEnableVpaVerify(object.has("enablevpaverify") ? object.getBoolean("enablevpaverify") : false);
                    LoginClient.session.setEnableUdyogAadhaarVerify(object.has("enableudyogaadhaarverify") ? object.getBoolean("enableudyogaadhaarverify")
                            : false);
                    LoginClient.session.setEnableGstinVerify(object.has("enablegstinverify") ? object.getBoolean("enablegstinverify") : false);
                    LoginClient.session.setEnableCompanyVerify(object.has("enablecompanyverify") ? object.getBoolean("enablecompanyverify") : false);
                    LoginClient.session.setEnableDinVerify(object.has("enabledinverify") ? object.getBoolean("enabledinverify") : false);
                    LoginClient.session.setEnableAadhaarDemographicVerify(object.has("enableaadhaardemographicverify")
                            ? object.getBoolean("enableaadhaardemographicverify") : false);
                    LoginClient.session.setEnableCompanySearch(object.has("enablecompanysearch") ? object.getBoolean("enablecompanysearch") : false);
                    LoginClient.session.setEnableAadhaarPanLinkVerify(object.has("enableaadhaarpanlinkverify") ? object.getBoolean("enableaadhaarpanlinkverify")
                            : false);
                    LoginClient.session.setEnableSearchGstinByPan(object.has("enablesearchgstinbypan") ? object.getBoolean("enablesearchgstinbypan") : false);
                    LoginClient.session.setEnableSearchIfsc(object.has("enablesearchifsc") ? object.getBoolean("enablesearchifsc") : false);
                    LoginClient.session.setEnableCardBinVerify(object.has("enablecardbinverify") ? object.getBoolean("enablecardbinverify") : false);
                    // Two-factor and eKYC flags per provider, each false by default.
                    LoginClient.session.setEnableAeps2faIpay(object.has("enableaeps2faipay") ? object.getBoolean("enableaeps2faipay") : false);
                    LoginClient.session.setEnableAp2faIpay(object.has("enableap2faipay") ? object.getBoolean("enableap2faipay") : false);
                    LoginClient.session.setEnableAeps2faFingpay(object.has("enableaeps2fafingpay") ? object.getBoolean("enableaeps2fafingpay") : false);
                    LoginClient.session.setEnableAp2faFingpay(object.has("enableap2fafingpay") ? object.getBoolean("enableap2fafingpay") : false);
                    LoginClient.session.setEnableAeps2faEko(object.has("enableaeps2faeko") ? object.getBoolean("enableaeps2faeko") : false);
                    LoginClient.session.setEnableAp2faEko(object.has("enableap2faeko") ? object.getBoolean("enableap2faeko") : false);
                    LoginClient.session.setEnableEkoAepsEkycOtp(object.has("enableekoaepsekycotp") ? object.getBoolean("enableekoaepsekycotp") : false);
                    LoginClient.session.setEnableEkoAepsEkyc(object.has("enableekoaepsekyc") ? object.getBoolean("enableekoaepsekyc") : false);
                    LoginClient.session.setEnableAeps2faRegPaysprint(object.has("enableaeps2faregpaysprint") ? object.getBoolean("enableaeps2faregpaysprint")
                            : false);
                    LoginClient.session.setEnableAeps2faPaysprint(object.has("enableaeps2fapaysprint") ? object.getBoolean("enableaeps2fapaysprint") : false);
                    LoginClient.session.setEnableAp2faPaysprint(object.has("enableap2fapaysprint") ? object.getBoolean("enableap2fapaysprint") : false);
                    LoginClient.session.setEnablePaysprintAepsEkycOtp(object.has("enablepaysprintaepsekycotp") ? object.getBoolean("enablepaysprintaepsekycotp")
                            : false);
                    LoginClient.session.setEnablePaysprintAepsEkyc(object.has("enablepaysprintaepsekyc") ? object.getBoolean("enablepaysprintaepsekyc")
                            : false);
                    LoginClient.session.setEnableAeps2faLordafen(object.has("enableaeps2faclareinfotech") ? object.getBoolean("enableaeps2faclareinfotech")
                            : false);
                    LoginClient.session.setEnableAp2faLordafen(object.has("enableap2faclareinfotech") ? object.getBoolean("enableap2faclareinfotech")
                            : false);
                    LoginClient.session.setEnableLordafenAepsEkycOtp(object.has("enableclareinfotechaepsekycotp")
                            ? object.getBoolean("enableclareinfotechaepsekycotp") : false);
                    LoginClient.session.setEnableLordafenAepsEkyc(object.has("enableclareinfotechaepsekyc")
                            ? object.getBoolean("enableclareinfotechaepsekyc") : false);
                    LoginClient.session.setEnableYesbankAepsEkycOtp(object.has("enableyesbankaepsekycotp") ? object.getBoolean("enableyesbankaepsekycotp")
                            : false);
                    LoginClient.session.setEnableYesbankAepsEkyc(object.has("enableyesbankaepsekyc") ? object.getBoolean("enableyesbankaepsekyc") : false);
                    // The KYC charge and its message are text, so an amount like 50 is stored as
                    // "50"; the default kyc value is also text.
                    LoginClient.session.setKycMandatory(object.has("kycmandatory") ? object.getBoolean("kycmandatory") : false);
                    LoginClient.session.setEnableKycCharge(object.has("enablekyccharge") ? object.getBoolean("enablekyccharge") : false);
                    LoginClient.session.setKycCharge(object.has("kyccharge") ? object.getString("kyccharge") : "");
                    LoginClient.session.setKycChargeMsg(object.has("kycchargemsg") ? object.getString("kycchargemsg") : "");
                    LoginClient.session.setDefaultKyc(object.has("defaultkyc") ? object.getString("defaultkyc") : "");
                    LoginClient.session.setEnableKycMobileVerify(object.has("enablekycmobileverify") ? object.getBoolean("enablekycmobileverify") : false);
                    LoginClient.session.setEnableKycAadhaarVerify(object.has("enablekycaadhaarverify") ? object.getBoolean("enablekycaadhaarverify") : false);
                    LoginClient.session.setEnableKycEmailVerify(object.has("enablekycemailverify") ? object.getBoolean("enablekycemailverify") : false);
                    LoginClient.session.setEnableKycPanVerify(object.has("enablekycpanverify") ? object.getBoolean("enablekycpanverify") : false);
                    LoginClient.session.setEnableKycGstinVerify(object.has("enablekycgstinverify") ? object.getBoolean("enablekycgstinverify") : false);
                    LoginClient.session.setEnableKycBankAcVerify(object.has("enablekycbankacverify") ? object.getBoolean("enablekycbankacverify") : false);
                    LoginClient.session.setEnableKycVoterIdVerify(object.has("enablekycvoteridverify") ? object.getBoolean("enablekycvoteridverify") : false);
                    // Terms acceptance defaults to false, so a response without the key reads as
                    // not accepted.
                    LoginClient.session.setIsTermsAccepted(object.has("istermsaccepted") ? object.getBoolean("istermsaccepted") : false);
                    LoginClient.session.setCertificateUrl(object.has("certificateurl") ? object.getString("certificateurl") : "");
                    LoginClient.session.setAgreementUrl(object.has("agreementurl") ? object.getString("agreementurl") : "");
                    LoginClient.session.setEnableEkoGateway(object.has("enableekogateway") ? object.getBoolean("enableekogateway") : false);
                    LoginClient.session.setEkoEkycApproved(object.has("ekoekycapproved") ? object.getBoolean("ekoekycapproved") : false);
                    LoginClient.session.setEnableJustClickWhiteLabel(object.has("enablejustlickwhitelabel") ? object.getBoolean("enablejustlickwhitelabel")
                            : false);
                    LoginClient.session.setJustClickWlUrl(object.has("justclickwlurl") ? object.getString("justclickwlurl") : "");
                    // Feature flags for logging, downline transactions and display options, each
                    // false by default.
                    LoginClient.session.setEnableAppLog(object.has("enableapplog") ? object.getBoolean("enableapplog") : false);
                    LoginClient.session.setEnableDownlineTransactions(object.has("enabledownlinetransactions") ? object.getBoolean("enabledownlinetransactions")
                            : false);
                    LoginClient.session.setEnableSocialMediaIcons(object.has("enablesocialmediaicons") ? object.getBoolean("enablesocialmediaicons") : false);
                    LoginClient.session.setEnableGooglePlayRecharge(object.has("enablegoogleplayrecharge") ? object.getBoolean("enablegoogleplayrecharge")
                            : false);
                    LoginClient.session.setEnablePlans(object.has("enableplans") ? object.getBoolean("enableplans") : false);
                    // Gender is stored as text with an empty default.
                    LoginClient.session.setIpayGender(object.has("ipaygender") ? object.getString("ipaygender") : "");
                    // has() && getBoolean gives the same result as the ternary form above:
                    // getBoolean only runs when the key exists, and a missing key gives false.
                    LoginClient.session.setEnableUpiAtm(object.has("enableupiatm") && object.getBoolean("enableupiatm"));
                    LoginClient.session.setEnableIpayUpiAtm(object.has("enableipayupiatm") && object.getBoolean("enableipayupiatm"));
                    LoginClient.session.setEnableUpiAtmGatewayIpay(object.has("enableupiatmgatewayipay") && object.getBoolean("enableupiatmgatewayipay"));
                    // This approval is kept as text with "false" as its default, not as a boolean,
                    // so a JSON true is stored as "true".
                    LoginClient.session.setIpayBiometricKycApprovedUpiAtm(object.has("ipaybiometrickycapproved_upiatm")
                            ? object.getString("ipaybiometrickycapproved_upiatm") : "false");
                    LoginClient.session.setEnableUpiAtmConsent(object.has("enableupiatmconsent") && object.getBoolean("enableupiatmconsent"));
                    LoginClient.session.setUpiAtmConsentAccepted(object.has("upiatmconsentaccepted") && object.getBoolean("upiatmconsentaccepted"));
                    LoginClient.session.setUpiAtmConsentRequired(object.has("upiatmconsentrequired") && object.getBoolean("upiatmconsentrequired"));
                    // Stores true only when "otpstatus" is present and true; otherwise it stores
                    // the false held in otpDefault.
                    LoginClient.session.setOtpStatus(object.has("otpstatus") && object.getBoolean("otpstatus") ? true : otpDefault);
                    // While an OTP is pending no API token is stored
                    if (object.has("otpstatus") && object.getBoolean("otpstatus")) {
                        LoginClient.session.setApiToken("");
                        callback.onResult(LoginClient.session.getResponseCode(), LoginClient.session.getResponseMessage());
                    } else {
                        // The token is written before the listener is called, so the listener can
                        // already read the new token from the session. The key "apiToken" is
                        // matched case-sensitively, and a missing key stores "".
                        LoginClient.session.setApiToken(object.has("apiToken") ? object.getString("apiToken") : emptyToken);
                        callback.onResult(LoginClient.session.getResponseCode(), LoginClient.session.getResponseMessage());
                    }
                }
            } else {
                callback.onResult("ELSE", response);
            }
        } catch (Exception e) {
            // Any parse or type error from the copying above lands here. The listener gets "ERROR"
            // with the exception text, and fields written before the failure keep their new
            // values.
            callback.onResult("ERROR", e.toString());
            // The report includes the full response body after requestInfo, so Crashlytics shows
            // the exact text that failed to parse.
            FirebaseCrashlytics.getInstance().recordException(new Exception(requestInfo + " " + response));
            if (ApiConfig.DEBUG) {
                Log.e(TAG, e.toString());
            }
        }
        // The raw body is logged in debug builds after the listener has run, on both the success
        // and the error path.
        if (ApiConfig.DEBUG) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

    /**
     * Stores the listener, builds the request and adds it to the queue; the result arrives later
     * through onResponse or onErrorResponse on this same object. type must not be null, and params
     * must not be null unless type is "1", because the key set is read below.
     */
    public void login(ResponseListener callback, String type, String url, Map<String, String> params) {
        this.callback = callback;
        // Type "1" rebuilds the login parameters from the stored session
        if (type.equals("1")) {
            // For type "1" the caller's params are replaced, not merged, so any key the caller
            // passed is dropped and only the seven keys below are sent.
            params = new HashMap<>();
            params.put(ApiConfig.KEY_LOGIN_USER, session.getLoginUser());
            params.put(ApiConfig.KEY_LOGIN_PASSWORD, session.getLoginPassword());
            params.put(ApiConfig.KEY_LOGIN_CODE, session.getLoginCode());
            params.put(ApiConfig.KEY_APP_INFO, ApiConfig.APP_INFO);
            // The device name is the manufacturer and the model joined by one space.
            params.put(ApiConfig.KEY_DEVICE_NAME, Build.MANUFACTURER + " " + Build.MODEL);
            params.put(ApiConfig.KEY_OS, "android");
            params.put(ApiConfig.KEY_CLIENT_TYPE, ApiConfig.CLIENT_TYPE);
        }
        requestKind = "login";
        // This object is passed twice, as both the success listener and the error listener, which
        // is why both callbacks read the shared callback field.
        Request<String> request = new ApiStringRequest(url, params, this, this);
        if (ApiConfig.DEBUG) {
            // Only the URL and the parameter names are logged; the parameter values are not
            // included.
            Log.e(TAG, url.toString() + params.keySet());
        }
        // requestInfo holds the URL followed by the key set text, such as the URL then "[user,
        // password]" in brackets; crash reports from both callbacks use it as their prefix.
        requestInfo = url.toString() + params.keySet().toString();
        // A 30000 ms timeout with one retry. With a backoff multiplier of 1.0, Volley adds the
        // timeout times the multiplier before the retry, so the second attempt gets 60000 ms and
        // the whole request can take about 90 seconds before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        // Adding the request to the queue returns at once; login does not wait for the reply.
        requestQueue.add(request);
    }
}
