/*
 * Runs a KYC form screen: it prefills identity, contact, address and bank fields from a session
 * helper, checks them field by field, and posts them with the auth token and saved lat/long to a
 * KYC endpoint. Submission depends on fine-location permission and device location settings, and a
 * bound location service is told to start updates just before the request. onCreate sets up the
 * window and toolbar, starts a token check whose reply runs initViews again, and calls initViews,
 * which fills the form and binds the service. A submit click runs the validators in order, then
 * submitKyc, whose reply arrives in onResult. A "TXN" reply stores the outlet id and opens the
 * e-KYC screen, and other replies show dialogs.
 */
package com.pririza.ipaykyc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callback.ActionHandler;
import callback.ResponseListener;

import app.net.client.UpdateClient;

import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import log.Logger2;

import app.network.LoginClient;

import org.json.JSONObject;

import payment.AppHelper;

import com.pririza.R;

import validation.ValidationUtils;

/**
 * Serves both as the click handler for the date label and submit button and as the
 * ResponseListener that receives the KYC reply in onResult. The fields below are shared by the
 * validators, the text watchers and the submit path.
 */
public class KYCIPayActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public Context context;
    /**
     * Form inputs looked up in initViews. They stay null until initViews runs, so the validators
     * and watchers depend on it having reached them.
     */
    public EditText dateOfBirth, fullName, addressLine1, city, pincode;

    public EditText mobile, pan, aadhaar;
    public EditText address;
    public EditText email;
    public EditText accountNumber;
    /**
     * Error labels paired with the inputs. Each validator shows its label with a message on
     * failure and sets it to GONE on success.
     */
    public TextView mobileError, panError, aadhaarError, emailError, addressError;
    public TextView dateOfBirthError, fullNameError, addressLine1Error, cityError, pincodeError, accountNumberError,genderError;

    public static final String logTag = KYCIPayActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and handed to the update client, so the submission reply
     * comes back through onResult.
     */
    public ResponseListener responseListener;
    public ActionHandler actionHandler;

    public Toolbar toolbar;

    public DatePickerDialog datePickerDialog;
    /**
     * Date-picker state in the picker's own convention, with month zero-based. Each confirmed
     * choice is written back here, so the next opening starts on the last picked date.
     */
    public int day = 1, month = 1, year = 2026;
    /**
     * Created non-cancelable in onCreate. It is shown while a submission is in flight and
     * dismissed at the top of onResult.
     */
    public ProgressDialog progressDialog;
    /**
     * Session helper built on the application context. It supplies the auth token, the saved
     * lat/long and the stored KYC values used to prefill the form, and it receives the outlet id
     * after success.
     */
    public AppHelper sessionManager;
    public RadioGroup genderGroup;

    public SettingsClient locationClient;
    public LocationSettingsRequest locationSettingsRequest;

    /**
     * Holds "M", "F" or "T" once the session value or the radio group has set it. It stays null
     * until then, and validateGender rejects null.
     */
    public String gender;

    static {
        // Runs once when the class loads, before any instance exists, so it applies to every view
        // this screen inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Converts a stored day-month-year date into year-month-day for display, e.g. "05-03-1990"
     * becomes "1990-03-05". An empty string or unparsable text yields "". So does null, because
     * its isEmpty call throws into the catch.
     */
    public static String reformatDate(String date) {
        try {
            if (!date.isEmpty()) {
                // First parse the input date with the current format
                SimpleDateFormat originalFormat = new SimpleDateFormat("dd-MM-yyyy");
                Date parsedDate = originalFormat.parse(date);

                // Now reformat it to 'yyyy-MM-dd' format
                SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
                return newFormat.format(parsedDate);
            }
        } catch (Exception ignored) {

        }
        return "";
    }

    private void hideProgress() {
        // The guard keeps a call made while no dialog is showing from dismissing anything.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void focusViewAndShowKeyboard(View view) {
        // The keyboard mode changes only when the view actually took focus. onCreate starts the
        // window with the keyboard hidden, so this is what brings it up for a failed field.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void requestLocationPermission() {
        // Either way the request carries REQUEST_PERMISSIONS_REQUEST_CODE (34), so the answer is
        // handled in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(KYCIPayActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
            return;
        }
        ActivityCompat.requestPermissions(KYCIPayActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    private void showDatePicker() {
        try {


            // Opens on the stored year, month and day. The listener replaces the dateOfBirth text
            // with the picked date and saves the picked values back into the fields.
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y_year, int m_month, int d_day) {

                    // The picker's month is zero-based, hence the +1. Picking day 5 of the first
                    // month of 1990 builds "1/5/1990" for the Date parser.
                    Date date = new Date((m_month + 1) + "/" + d_day + "/" + y_year);

                    // Formats with ApiConfig.dateFormatIso under an English locale, so the output
                    // does not follow the device language.
                    dateOfBirth.setText(new SimpleDateFormat(ApiConfig.dateFormatIso, Locale.ENGLISH).format(date));

                    year = y_year;
                    month = m_month;
                    day = d_day;
                }
            }, year, month, day);
            // Caps the picker at the current moment, so a future birth date cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void checkLocationSettings() {
        // Builds a settings check for a high-accuracy request with a 10000 ms interval and a 5000
        // ms fastest interval, then asks the settings client whether the device meets it. On
        // success, updates start on the bound service. On a resolvable failure, the system dialog
        // opens, and its answer returns to onActivityResult with code 100.
        locationClient = LocationServices.getSettingsClient(context);
        // Create the location request to start receiving updates
        LocationRequest mLocationRequestHighAccuracy = new LocationRequest();
        mLocationRequestHighAccuracy.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequestHighAccuracy.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequestHighAccuracy.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequestHighAccuracy);
        locationSettingsRequest = builder.build();

        try {
            locationClient
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // The service is bound asynchronously and may not be connected yet. In
                            // that case no updates are started here.
                            if (locationService != null) {
                                locationService.startLocationUpdates();
                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // The cast expects the settings task to fail with an ApiException.
                            // Only RESOLUTION_REQUIRED is acted on, and other status codes end the
                            // check silently.
                            int statusCode = ((ApiException) e).getStatusCode();
                            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // Request code 100 must match the check in onActivityResult.
                                    // That handler starts updates on OK, or runs this check again
                                    // if the user cancels while location is still off.
                                    rae.startResolutionForResult(KYCIPayActivity.this, 100);
                                } catch (IntentSender.SendIntentException sie) {
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
        }
    }

    /**
     * Called only from onClick, after every validator in its chain has passed and location is on.
     * It sends the trimmed form values with the session token and saved lat/long to
     * ApiConfig.initiateMinUrl. The reply is delivered to onResult through responseListener.
     */
    private void submitKyc() {
        try {
            if (AppHelper.NetworkChecker.isOnline(getApplicationContext())) {

                progressDialog.setMessage(getResources().getString(R.string.msg_loading));
                // Shown before the request is queued. The dialog is non-cancelable, and only
                // onResult hides it.
                showProgress();
                Map<String, String> hashMap = new HashMap<>();

                hashMap.put(ApiConfig.apiTokenKey, sessionManager.getAuthToken());
                hashMap.put(ApiConfig.aadhaarNumberKey, aadhaar.getText().toString().trim());
                hashMap.put(ApiConfig.panCardKey, pan.getText().toString().trim());
                // The lat/long is read from the session helper, not from the bound service, so
                // whatever was last saved there is sent.
                hashMap.put(ApiConfig.latLongKey, sessionManager.getLatLong());
                hashMap.put(ApiConfig.bankAccountNoKey, address.getText().toString().trim());
                hashMap.put(ApiConfig.bankIfscKey, accountNumber.getText().toString().trim());
                hashMap.put(ApiConfig.emailKey, email.getText().toString().trim());
                hashMap.put(ApiConfig.mobileKey, mobile.getText().toString().trim());
                hashMap.put(ApiConfig.nameKey, fullName.getText().toString().trim());
                // Set by the session value or the radio group. validateGender in the submit chain
                // has already required it to be non-empty.
                hashMap.put(ApiConfig.genderFieldKey,gender);
                hashMap.put(ApiConfig.addressFullKey, addressLine1.getText().toString().trim());
                hashMap.put(ApiConfig.cityFieldKey, city.getText().toString().trim());
                hashMap.put(ApiConfig.pincodeFieldKey, pincode.getText().toString().trim());
                hashMap.put(ApiConfig.dateOfBirthKey, dateOfBirth.getText().toString().trim());
                // A fixed key-value pair from ApiConfig, sent with every submission whatever the
                // form holds.
                hashMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);


                UpdateClient.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.initiateMinUrl, hashMap);

            } else {
                // When offline, no request is made and no progress is shown; the user gets a
                // connection alert instead.
                sessionManager.showDialog(
                        context,
                        DialogType.ALERT,
                        getResources().getString(R.string.err_oops),
                        getString(R.string.msg_connection)
                );
            }
        } catch (Exception e) {
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
            if (ApiConfig.enabledFlag) Log.e(logTag, e.toString());
        }
    }

    /**
     * Calls the login client with ApiConfig.verifyTokenUrl, the argument "1" and an empty
     * parameter map. Whatever status comes back, the callback runs initViews again, so the form is
     * refilled from the session helper once the call completes.
     */
    private void fetchOutletId() {
        try {
            if (AppHelper.NetworkChecker.isOnline(getApplicationContext())) {
                HashMap<String, String> hashMap = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(new ResponseListener() {
                    @Override
                    public void onResult(String status, String message) {
                        initViews();
                    }
                }, "1", ApiConfig.verifyTokenUrl, hashMap);

            } else {
                sessionManager.showDialog(
                        context,
                        DialogType.ALERT,
                        getResources().getString(R.string.err_oops),
                        getString(R.string.msg_connection)
                );
            }
        } catch (Exception e) {
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Rejects only a value that is blank after trimming; any other text passes. When this is the
     * first failing field in onClick's chain, its error appears and focus moves here.
     */
    private boolean validateAddressLine1() {
        if (addressLine1.getText().toString().trim().isEmpty()) {
            addressLine1Error.setText(getString(R.string.address_line1_invalid));
            addressLine1Error.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(addressLine1);
            return false;
        }
        addressLine1Error.setVisibility(View.GONE);
        return true;
    }

    /**
     * Same shape as the other presence checks: blank after trimming fails, anything else passes
     * and hides the label.
     */
    private boolean validateCity() {
        if (city.getText().toString().trim().isEmpty()) {
            cityError.setText(getString(R.string.city_invalid));
            cityError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(city);
            return false;
        }
        cityError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Fails for blank input and for anything that does not match Android's EMAIL_ADDRESS pattern.
     * An exception is logged and also counts as a failure, through the final return.
     */
    private boolean validateEmail() {
        try {
            String emailText = email.getText().toString().trim();
            if (emailText.isEmpty() || !isValidEmail(emailText)) {
                emailError.setText(getString(R.string.invalid_email_address));
                emailError.setVisibility(View.VISIBLE);
                focusViewAndShowKeyboard(email);
                return false;
            } else {
                emailError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * Has no focus step, because gender is picked from a radio group. The null check matters
     * because gender stays null until a stored value or a selection sets it.
     */
    private boolean validateGender(){
        if(gender == null || gender.isEmpty()){
            genderError.setText(getString(R.string.select_gender));
            genderError.setVisibility(View.VISIBLE);
            return false;
        }else{
            genderError.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Blank input gets the required message. Input of 9 or fewer characters gets the invalid
     * message, so 9 digits fail and 10 or more pass. In this code it runs only from the mobile
     * text watcher.
     */
    private boolean validateMobile() {
        try {

            if (mobile.getText().toString().trim().isEmpty()) {
                mobileError.setText(getString(R.string.mobile_required));
                mobileError.setVisibility(View.VISIBLE);
                focusViewAndShowKeyboard(mobile);
                return false;
            } else {
                if (mobile.getText().toString().trim().length() <= 9) {
                    mobileError.setText(getString(R.string.mobile_invalid));
                    mobileError.setVisibility(View.VISIBLE);
                    focusViewAndShowKeyboard(mobile);

                    return false;
                } else {
                    mobileError.setVisibility(View.GONE);
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    private boolean validateFullName() {
        if (fullName.getText().toString().trim().isEmpty()) {
            fullNameError.setText(getString(R.string.err_msg_full_name));
            fullNameError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(fullName);
            return false;
        } else {
            fullNameError.setVisibility(View.GONE);
            return true;
        }

    }

    /**
     * Blank and malformed PAN values get different messages. The format rule lives in
     * ValidationUtils.isValidPan.
     */
    private boolean validatePan() {
        if (pan.getText().toString().trim().isEmpty()) {
            panError.setText(getString(R.string.pan_required));
            panError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(pan);
            return false;
        } else if (!ValidationUtils.isValidPan(pan.getText().toString().trim())) {
            panError.setText(getString(R.string.pan_invalid));
            panError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(pan);
            return false;
        } else {
            panError.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Only presence is checked here: blank after trimming fails, any other text passes.
     */
    private boolean validatePincode() {
        if (pincode.getText().toString().trim().isEmpty()) {
            pincodeError.setText(getString(R.string.pincode_invalid));
            pincodeError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(pincode);
            return false;
        }
        pincodeError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Called only from the text watcher on the account-number field. The submit chain in onClick
     * does not call it.
     */
    private boolean validateAccountNumber() {
        if (accountNumber.getText().toString().trim().isEmpty()) {
            accountNumberError.setText(getString(R.string.bank_account_number_invalid));
            accountNumberError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(accountNumber);
            return false;
        }
        accountNumberError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Looks up every view, prefills the inputs from the session helper, wires the gender group,
     * text watchers and click handlers, binds the location service, then runs the location checks.
     * It runs from onCreate and again from the fetchOutletId callback.
     */
    public void initViews() {
        try {

            mobileError = findViewById(R.id.mobileError);
            panError = findViewById(R.id.panError);
            aadhaarError = findViewById(R.id.aadhaarError);
            emailError = findViewById(R.id.emailError);
            addressError = findViewById(R.id.addressError);
            accountNumberError = findViewById(R.id.accountNumberError);
            fullNameError = findViewById(R.id.fullNameError);
            genderError = findViewById(R.id.genderError);
            addressLine1Error = findViewById(R.id.addressLine1Error);
            cityError = findViewById(R.id.cityError);
            pincodeError = findViewById(R.id.pincodeError);
            dateOfBirthError = findViewById(R.id.dateOfBirthError);

            // Mobile is shown but disabled, so it keeps the session value.
            mobile = findViewById(R.id.mobileET);
            mobile.setCursorVisible(false);
            mobile.setEnabled(false);
            mobile.setText(sessionManager.getMobile());
            pan = findViewById(R.id.panET);
            pan.setText(sessionManager.getPan());
            aadhaar = findViewById(R.id.aadhaarET);
            aadhaar.setText(sessionManager.getAadhaar());
            email = findViewById(R.id.emailET);
            email.setText(sessionManager.getEmail());
            address = findViewById(R.id.addressET);
            address.setText(sessionManager.getAddress());
            accountNumber = findViewById(R.id.accountNumberET);
            accountNumber.setText(sessionManager.getAccountNumber());
            fullName = findViewById(R.id.fullNameET);
            fullName.setText(sessionManager.getFullName());
            genderGroup = findViewById(R.id.gender_group);
            // Only "M", "F" or "T" preselects a button and sets gender. Any other stored value
            // leaves the group unchecked and gender as it was.
            if(sessionManager.getGender().equals("M")){
                genderGroup.check(R.id.male);
                gender = "M";
            }
            else if(sessionManager.getGender().equals("F")){
                genderGroup.check(R.id.female);
                gender = "F";
            }else if(sessionManager.getGender().equals("T")){
                genderGroup.check(R.id.transgender);
                gender = "T";
            }
            // Keeps gender in step with the user's choice. An id outside the three buttons leaves
            // the previous value.
            genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the RadioButton selected
                    if (checkedId == R.id.male) {
                        gender = "M"; // Male selected
                    } else if (checkedId == R.id.female) {
                        gender = "F"; // Female selected
                    }else if (checkedId == R.id.transgender) {
                        gender = "T"; // Transgender selected
                    }
                }
            });
            addressLine1 = findViewById(R.id.addressLine1ET);
            addressLine1.setText(sessionManager.getAddressLine1());
            city = findViewById(R.id.cityET);
            city.setText(sessionManager.getCity());
            pincode = findViewById(R.id.pincodeET);
            pincode.setText(sessionManager.getPincode());
            dateOfBirth = findViewById(R.id.dateOfBirthET);
            // The session date is read as day-month-year and shown as year-month-day through
            // reformatDate. An unparsable value shows as empty, which validateDateOfBirth then
            // rejects.
            dateOfBirth.setText(reformatDate(sessionManager.getDateOfBirth()));

            // text clear watcher
            mobile.addTextChangedListener(new FieldClearWatcher(mobile));
            // Watchers cover only the mobile, PAN, Aadhaar, email, address and account-number
            // inputs. The other inputs are checked only on submit.
            pan.addTextChangedListener(new FieldClearWatcher(pan));
            aadhaar.addTextChangedListener(new FieldClearWatcher(aadhaar));
            email.addTextChangedListener(new FieldClearWatcher(email));
            address.addTextChangedListener(new FieldClearWatcher(address));
            accountNumber.addTextChangedListener(new FieldClearWatcher(accountNumber));

            // The title label opens the date picker and submit runs the validation chain; onClick
            // handles both.
            findViewById(R.id.titleTv).setOnClickListener(this);
            findViewById(R.id.submitBtn).setOnClickListener(this);

            // Binding is asynchronous, so locationService is set only once onServiceConnected
            // fires.
            doBindService();

            // Check that the user hasn't revoked permissions by going to Settings.
            if (!hasLocationPermission()) {
                // Without permission, a non-cancelable dialog offers to request it and setup
                // returns. With permission but location off, the settings check runs. Only with
                // both in place does setup go on to requestLocationPermission.
                DialogBuilder.create(this).setDialogType(DialogType.STANDARD)
                        .setTitle(getString(R.string.err_msg_location))
                        .setMessage(getString(R.string.location_permission))
                        .setIcon(R.drawable.ic_location)
                        .setPositiveButtonText(getResources().getString(R.string.button_settings))
                        .setNegativeButtonText(getResources().getString(R.string.cancel_1))
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);
                                // request permission
                                if (!hasLocationPermission()) {
                                    // Permission is checked again at click time because it may
                                    // have changed while the dialog was open. Permission is
                                    // handled first, then location settings.
                                    requestLocationPermission();
                                    return;
                                }

                                if (!AppHelper.isLocationEnabled(context)) {
                                    checkLocationSettings();
                                }
                            }
                        });


                return;
            }

            if (!AppHelper.isLocationEnabled(context)) {
                checkLocationSettings();
                return;
            }

            requestLocationPermission();
        } catch (Exception e) {

        }
    }

    /**
     * Handles the submission reply. "UPDATE" carries a JSON body. "FAILED", "ERROR" and any other
     * result show a dialog with the message as received.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            // Dismissed before any parsing, so the spinner is gone even if the JSON parse below
            // throws.
            hideProgress();
            if (result.equals("UPDATE")) {
                final JSONObject obj = new JSONObject(message);

                String status = "";
                String statuscode = "";
                // A missing key leaves "". A body without statuscode therefore falls to the else
                // branch and shows an alert with an empty title.
                if (obj.has("status"))
                    status = obj.getString("status");
                if (obj.has("statuscode"))
                    statuscode = obj.getString("statuscode");

                // "TXN" is the only success code. A TXN reply without a data object does nothing
                // beyond closing the progress dialog.
                if (statuscode.equals("TXN")) {
                    if (obj.has("data")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        String outletId = "";
                        if (jsonObject.has("outletId"))
                            outletId = jsonObject.getString("outletId");
                        // Stored even when empty, since outletId stays "" if the data object lacks
                        // it.
                        sessionManager.setOutletId(outletId);
                        // The typed Aadhaar is saved only when the session has none, so a stored
                        // value is not overwritten.
                        if(sessionManager.getAadhaar().isEmpty()){
                            sessionManager.setAadhaar(aadhaar.getText().toString().trim());
                        }

                        // Success moves to the e-KYC screen and finishes this one, so back does
                        // not return to the form.
                        Intent intent = new Intent(context, DoEkycIPayActivity.class);
                        ((Activity)context).startActivity(intent);
                        ((Activity) context).finish();
                        ((Activity) context).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);

                    }
                } else {
                    // Example: a body of {"statuscode":"ERR","status":"Invalid PAN"} shows an
                    // alert titled "ERR" with the message "Invalid PAN".
                    sessionManager.showDialog(
                            context,
                            DialogType.ALERT,
                            statuscode,
                            status
                    );
                }
            } else if (result.equals("FAILED")) {
                // The literal result string becomes the dialog title, and the message is shown as
                // received.
                sessionManager.showDialog(
                        context,
                        DialogType.FAILED,
                        result,
                        message
                );
            } else if (result.equals("ERROR")) {
                sessionManager.showDialog(
                        context,
                        DialogType.ALERT,
                        getString(R.string.err_oops),
                        message
                );
            } else {

                sessionManager.showDialog(
                        context,
                        DialogType.ALERT,
                        getString(R.string.err_oops),
                        message
                );
            }
        } catch (Exception e) {
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Runs three checks in order. Blank input gets the required message. A value failing
     * ValidationUtils.isValidAadhaar gets the invalid message. A value that passed but is under 12
     * characters after trimming, e.g. 11 digits, also gets the invalid message, this time without
     * moving focus.
     */
    public final boolean validateAadhaar() {
        if (aadhaar.getText().toString().trim().isEmpty()) {
            aadhaarError.setText(getString(R.string.err_msg_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(aadhaar);
            return false;
        } else if (!ValidationUtils.isValidAadhaar(aadhaar.getText().toString().trim())) {
            aadhaarError.setText(getString(R.string.aadhaar_invalid));
            aadhaarError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(aadhaar);
            return false;
        } else if (aadhaar.getText().toString().trim().length() < 12) {
            aadhaarError.setText(getString(R.string.aadhaar_invalid));
            aadhaarError.setVisibility(View.VISIBLE);
            return false;
        } else {
            aadhaarError.setVisibility(View.GONE);
            return true;
        }
    }


    /**
     * Shown after the permission is denied. The indefinite Snackbar stays until acted on, and its
     * action opens an app details page in system settings.
     */
    private void requestLocationPermissionOnGoTOSetting() {
        Snackbar.make(findViewById(R.id.container), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Build intent that displays the App settings screen.
                        final Intent intent = new Intent();
                        intent.setAction(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Targets the details page of the package "com.pririza".
                        Uri uri = Uri.fromParts("package",
                                "com.pririza", null);
                        intent.setData(uri);
                        // NEW_TASK lets the settings screen open in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, from the settings resolution in checkLocationSettings, is
        // handled.
        if (requestCode == 100) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    locationService.startLocationUpdates();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling while location is still off runs the settings check again, so the
                    // dialog comes back until the user turns location on.
                    if (!AppHelper.isLocationEnabled(context)) {
                        checkLocationSettings();

                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.getInstance().logDebug(logTag);
                Logger2.getInstance().logError(e);
            }

        }
    }

    /**
     * For submit, the permission dialog comes first, then the validation chain. The date label
     * opens the picker.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.submitBtn) {

                if (!hasLocationPermission()) {
                    DialogBuilder.create(this).setDialogType(DialogType.STANDARD)
                            .setTitle(getString(R.string.err_msg_location))
                            .setMessage(getString(R.string.location_permission))
                            .setIcon(R.drawable.ic_location)
                            .setPositiveButtonText(getResources().getString(R.string.button_settings))
                            .setNegativeButtonText(getResources().getString(R.string.cancel_1))
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onNegativeClick(Dialog dialog) {
                                    super.onNegativeClick(dialog);
                                }

                                @Override
                                public void onPositiveClick(Dialog dialog) {
                                    super.onPositiveClick(dialog);
                                    // request permission
                                    if (!hasLocationPermission()) {
                                        requestLocationPermission();
                                        return;
                                    }

                                    if (!AppHelper.isLocationEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            });
                    return;
                }

                // && short-circuits left to right, so only the first failing validator shows its
                // error and takes focus. With a bad PAN, for example, Aadhaar and the later fields
                // are not checked. Location being on is tested last, after all fields pass.
                if (validatePan() && validateAadhaar() && validateEmail() && validateFullName()
                        && validateGender() && validateAddressLine1() && validateCity()
                        && validatePincode() && validateDateOfBirth()
                        && AppHelper.isLocationEnabled(context)) {
                    // Starts updates on the bound service and then submits. The lat/long in the
                    // request is read from the session helper.
                    locationService.startLocationUpdates();
                    submitKyc();
                    return;
                }

                // Reached when a validator failed or location is off. Only location being off
                // triggers the settings check.
                if (!AppHelper.isLocationEnabled(context)) {
                    checkLocationSettings();
                }
            } else if (v.getId() == R.id.titleTv) {
                showDatePicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(logTag);
            Logger2.getInstance().logError(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window starts with the keyboard hidden. focusViewAndShowKeyboard switches the mode
        // to visible after a failed validation.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.apay_activity_ipay_kyc);
        AppHelper helper = new AppHelper(this);
        helper.setupWindow(this.getWindow(), this.getWindow().getDecorView());

        context = KYCIPayActivity.this;

        responseListener = KYCIPayActivity.this;
        actionHandler = ApiConfig.kycClient;
        // A separate AppHelper on the application context serves as the session store. The one
        // above, built on the activity, only sets up the window.
        sessionManager = new AppHelper(getApplicationContext());

        // Non-cancelable, so back does not dismiss it while a request is pending.
        progressDialog = new ProgressDialog(KYCIPayActivity.this);
        progressDialog.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tool_bar_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_nav));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The token check is started first but completes later. initViews runs at once, and again
        // when the token reply arrives.
        fetchOutletId();
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds again when the activity returns after onStop released the binding.
        if (!isServiceBound) {
            doBindService();
        }
    }

    @Override
    public void onStop() {
        // Releases the binding taken in initViews or onStart. isServiceBound is cleared by hand
        // because onServiceDisconnected is not called for a normal unbind.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag) Log.e(logTag, "onRequestPermissionResult");
        // Only code 34 from requestLocationPermission is handled. The first entry is read,
        // matching the single permission requested.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) { // If user interaction was interrupted, the permission request is cancelled and you
            // receive empty arrays.
            if (grantResults.length <= 0) {
                if (ApiConfig.enabledFlag) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission granted.


                // Once permission is granted, the settings check is needed only when location is
                // off.
                if (!AppHelper.isLocationEnabled(context)) {
                    checkLocationSettings();
                }

            } else { // Permission denied.

                // Offer a shortcut to the app settings so the user can grant the permission there.
                requestLocationPermissionOnGoTOSetting();
            }
        }

    }

    /**
     * Called only from the address text watcher; a value that is blank after trimming fails.
     */
    public final boolean validateAddress() {
        if (address.getText().toString().trim().isEmpty()) {
            addressError.setText(getString(R.string.err_msg_address));
            addressError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(address);
            return false;
        }
        addressError.setVisibility(View.GONE);
        return true;
    }

    /**
     * Checks presence only. The picker already caps dates at today, and reformatDate turns an
     * unparsable stored date into "", which fails here.
     */
    public final boolean validateDateOfBirth() {
        if (dateOfBirth.getText().toString().trim().isEmpty()) {
            dateOfBirthError.setText(getString(R.string.date_of_birth_invalid));
            dateOfBirthError.setVisibility(View.VISIBLE);
            focusViewAndShowKeyboard(dateOfBirth);
            return false;
        }
        dateOfBirthError.setVisibility(View.GONE);
        return true;
    }

    /**
     * One watcher per watched input, matched by the view's id in afterTextChanged. Non-empty text
     * is validated again on every edit, while emptying a field hides its error instead of
     * reporting it.
     */
    public class FieldClearWatcher implements TextWatcher {
        public View view;

        public FieldClearWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // An id not listed below falls through without any action.
                if (view.getId() == R.id.mobileET) {
                    if (!mobile.getText().toString().trim().isEmpty()) {
                        validateMobile();
                        return;
                    }
                    mobileError.setVisibility(View.GONE);
                } else if (view.getId() == R.id.panET) {
                    if (!pan.getText().toString().trim().isEmpty()) {
                        validatePan();
                        return;
                    }
                    panError.setVisibility(View.GONE);
                } else if (view.getId() == R.id.emailET) {
                    if (!email.getText().toString().trim().isEmpty()) {
                        validateEmail();
                        return;
                    }
                    emailError.setVisibility(View.GONE);
                } else if (view.getId() == R.id.aadhaarET) {
                    if (!aadhaar.getText().toString().trim().isEmpty()) {
                        validateAadhaar();
                        return;
                    }
                    aadhaarError.setVisibility(View.GONE);
                } else if (view.getId() == R.id.addressET) {
                    if (!address.getText().toString().trim().isEmpty()) {
                        validateAddress();
                        return;
                    }
                    addressError.setVisibility(View.GONE);
                } else if (view.getId() == R.id.accountNumberET) {
                    if (!accountNumber.getText().toString().trim().isEmpty()) {
                        validateAccountNumber();
                        return;
                    }
                    accountNumberError.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.getInstance().logError(e);
            }
        }
    }

    /*  Location update using service*/

    private boolean hasLocationPermission() {
        // Checks fine location only. It runs in the location checks in initViews, before
        // submission, and again inside the permission dialog.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // A reference to the service used to get location updates.
    public LocationUpdatesService locationService = null;

    // Tracks the bound state of the service.
    public boolean isServiceBound = false;

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to LocationUpdatesService.LocationBinder, so the service must
            // return that type from onBind.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            // locationService stays null until this first connection, and the location calls in
            // this class depend on it being set.
            locationService = binder.getService();
            // The flag keeps onStart from binding twice and onStop from unbinding when nothing is
            // bound.
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            isServiceBound = false;
        }
    };

    /**
     * Binds the activity to the location service; the binding is released in onStop.
     */
    private void doBindService() {
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Must match the check in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * The fastest interval is half the normal one: 10000 / 2 = 5000 ms.
     */
    private static final long
            UPDATE_INTERVAL_IN_MILLISECONDS = 10000,
            FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;

}
