/*
 * Screen for KYC checks: Aadhaar verification in two steps, number first and then OTP, plus PAN
 * verification. initViews redraws every field from the stored verification and KYC state, locking
 * verified entries and pre-filling the rest. onClick validates input, and submitVerification posts
 * it through KeyedResponseLoader tagged AADHAAR, AADHAAR_OTP or PANCARD, the same tag onResult
 * receives. A successful AADHAAR reply stores an OTP reference and hash and reveals the OTP row;
 * the OTP request then sends both back with the code. Successful OTP or PAN checks call
 * refreshStatus, and a SUCCESS key rebuilds the screen.
 */
package com.pririza.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.network.KeyedResponseLoader;

import app.network.LoginClient;

import base.BaseActivity;

import callback.ResponseListener;

import com.pririza.activity.MainGateActivity;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

import androidx.activity.OnBackPressedCallback;

import org.json.JSONObject;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import payment.AppHelper;

import validation.ValidationUtils;

public class KycPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = KycPageActivity.class.getSimpleName();
    /**
     * Both context and listener are set to this activity in initViews for the network and dialog
     * helpers.
     */
    public Context context;
    public ResponseListener listener;
    /**
     * Built in initViews and null until then; every verification and KYC lookup goes through it.
     */
    public AppHelper utils;
    public DialogBuilder progressDialog;

    public EditText aadhaarEdit;
    public EditText otpEdit;
    public EditText panEdit;

    public TextView aadhaarError;
    public TextView otpError;
    public TextView panError;
    public TextView kycStatusText;

    /**
     * otpReference and otpHash are filled from the data object of a successful AADHAAR reply and
     * sent back with the OTP. Both stay empty until that reply arrives, and the OTP button stays
     * hidden until then too.
     */
    public String otpReference = "";
    public String otpHash = "";
    /**
     * Copy of the EXTRA_SHOW_ACTIONS intent extra. Only the exact value "ON" shows the finish and
     * home buttons, and it stays "" when the intent has no extras.
     */
    public String showCompletionActions = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyboard starts hidden; focusView makes it visible when a validation error focuses a
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_kyc_page);
        initViews();
    }

    /**
     * Repeats the login call with an empty map and request id "1" to fetch fresh KYC and
     * verification state after an OTP or PAN check succeeds. The reply goes to onResult through
     * listener. With no connection it shows the no-network alert instead.
     */
    private void refreshStatus() {
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = utils.showDialog(context, DialogType.PROGRESS, 0, false);
                HashMap<String, String> inputMap = new HashMap<>();
                int requestId = 1;
                LoginClient.getInstance(getApplicationContext()).login(listener, String.valueOf(requestId), ApiConfig.LOGIN_URL, inputMap);
            } else {
                utils.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_network_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Null check covers a reply that arrives when no progress dialog was created here.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs at creation and again on each SUCCESS key in onResult. Exceptions are logged and
     * swallowed, so a failure partway leaves the later views and listeners unset.
     */
    @SuppressLint("SetTextI18n")
    public void initViews() {
        try {
            registerBackCallback(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
            // The inner try keeps a failure while reading the intent extra from stopping the rest
            // of the setup.
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    showCompletionActions = bundle.getString(ApiConfig.EXTRA_SHOW_ACTIONS, "");
                }
                // With "ON", the finish button appears at once, before the KYC status below is
                // checked.
                if (showCompletionActions.equals("ON")) {
                    findViewById(ResourceIds.finish_button).setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
            }

            new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
            // These must be set before the verification lookups below, which all go through utils.
            context = this;
            listener = this;
            utils = new AppHelper(getApplicationContext());

            aadhaarEdit = (EditText) findViewById(ResourceIds.aadhaar_input);
            aadhaarError = (TextView) findViewById(ResourceIds.aadhaar_error);

            otpEdit = (EditText) findViewById(ResourceIds.otp_input);
            otpError = (TextView) findViewById(ResourceIds.otp_error);


            // The OTP row and button start hidden on every redraw; only a successful AADHAAR reply
            // with data shows them.
            findViewById(ResourceIds.otp_layout).setVisibility(View.GONE);
            findViewById(ResourceIds.otp_verify_button).setVisibility(View.GONE);

            findViewById(ResourceIds.aadhaar_verify_button).setOnClickListener(this);
            findViewById(ResourceIds.otp_verify_button).setOnClickListener(this);

            // Verified Aadhaar: the field is locked read-only, the Aadhaar verify and OTP controls
            // and the note are hidden, and the PAN verify button is made visible.
            if (utils.getVerification().Aadhaarverify.Isverified) {
                findViewById(ResourceIds.aadhaar_verified_badge).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.otp_layout).setVisibility(View.GONE);
                findViewById(ResourceIds.aadhaar_verify_button).setVisibility(View.GONE);
                findViewById(ResourceIds.otp_verify_button).setVisibility(View.GONE);
                aadhaarEdit.setText(utils.getVerification().Aadhaarverify.Value);
                aadhaarEdit.setFocusable(false);
                aadhaarEdit.setEnabled(false);
                aadhaarEdit.setCursorVisible(false);
                aadhaarEdit.setKeyListener(null);
                aadhaarEdit.setBackgroundColor(Color.TRANSPARENT);
                findViewById(ResourceIds.aadhaar_note).setVisibility(View.GONE);
                findViewById(ResourceIds.pan_verify_button).setVisibility(View.VISIBLE);
            } else {
                // Not verified: any stored Aadhaar value is put back for correction.
                if(utils.getVerification().Aadhaarverify.Value!=null) {
                    aadhaarEdit.setText(utils.getVerification().Aadhaarverify.Value);
                }
            }


            panEdit = (EditText) findViewById(ResourceIds.pan_input);
            panError = (TextView) findViewById(ResourceIds.pan_error);

            findViewById(ResourceIds.pan_verify_button).setOnClickListener(this);
            // A verified PAN hides its verify button again, overriding the visibility set in the
            // Aadhaar branch above.
            if (utils.getVerification().Pancardverify.Isverified) {
                findViewById(ResourceIds.pan_verified_badge).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.pan_verify_button).setVisibility(View.GONE);
                panEdit.setText(utils.getVerification().Pancardverify.Value);
                panEdit.setFocusable(false);
                panEdit.setEnabled(false);
                panEdit.setCursorVisible(false);
                panEdit.setKeyListener(null);
                panEdit.setBackgroundColor(Color.TRANSPARENT);
            } else {
                if(utils.getVerification().Pancardverify.Value!=null) {
                    panEdit.setText(utils.getVerification().Pancardverify.Value);
                }
            }

            kycStatusText = (TextView) findViewById(ResourceIds.kyc_status_text);
            // Only the exact status APPROVED shows the approval message, built from the user name,
            // support contact and app name. With the actions extra set to "ON" both exit buttons
            // show; otherwise both are hidden.
            if (utils.getKycStatus().equals("APPROVED")) {
                findViewById(ResourceIds.kyc_status_text).setVisibility(View.VISIBLE);
                kycStatusText.setText("Dear " + utils.getUserName() + ", your KYC verification has been successfully approved. " +
                        "You can now access all our services. For any assistance, contact us at " + utils.getSupportContact() +
                        ". Thank you for choosing." + getString(ResourceIds2.app_name));
                if (showCompletionActions.equals("ON")) {
                    findViewById(ResourceIds.finish_button).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.home_button).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ResourceIds.finish_button).setVisibility(View.GONE);
                    findViewById(ResourceIds.home_button).setVisibility(View.GONE);
                }
            } else {
                // Any other status hides the message and clears its text.
                findViewById(ResourceIds.kyc_status_text).setVisibility(View.GONE);
                kycStatusText.setText("");
            }

            findViewById(ResourceIds.back_button).setOnClickListener(this);
            findViewById(ResourceIds.finish_button).setOnClickListener(this);
            findViewById(ResourceIds.home_button).setOnClickListener(this);
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
     * activity is destroyed; action runs on each back press while it is enabled.
     */
    public void registerBackCallback(Runnable action) {
        try {
            this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    action.run();
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }
    /**
     * requestFocus returns false for a view that cannot take focus, such as a locked field, and
     * then the keyboard mode is left as it was.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Three checks in order: non-empty after trimming, ValidationUtils.isValidAadhaar, then a
     * length of at least 12. For example, an 11-character value the format test accepts is still
     * rejected. The first two failures move focus to the field; the length failure only shows the
     * message.
     */
    private boolean validateAadhaar() {
        if (aadhaarEdit.getText().toString().trim().length() < 1) {
            aadhaarError.setText(getString(ResourceIds2.err_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarEdit);
            return false;

        } else if (!ValidationUtils.isValidAadhaar(aadhaarEdit.getText().toString().trim())) {
            aadhaarError.setText(getString(ResourceIds2.err_invalid_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            focusView(aadhaarEdit);
            return false;

        } else if (aadhaarEdit.getText().toString().trim().length() < 12) {
            aadhaarError.setText(getString(ResourceIds2.err_invalid_aadhaar));
            aadhaarError.setVisibility(View.VISIBLE);
            return false;

        } else {
            aadhaarError.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Checks only that the trimmed OTP is non-empty; its length and format are left to the server
     * reply.
     */
    public final boolean validateOtp() {
        if (otpEdit.getText().toString().trim().length() < 1) {
            otpError.setText(getString(ResourceIds2.err_otp));
            otpError.setVisibility(View.VISIBLE);
            focusView(otpEdit);
            return false;

        } else {
            otpError.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Two checks in order: empty after trimming, then ValidationUtils.isValidPan. Each failure
     * sets its own message and focuses the field.
     */
    private boolean validatePan() {
        if (panEdit.getText().toString().trim().length() < 1) {
            panError.setText(getString(ResourceIds2.err_pan));
            panError.setVisibility(View.VISIBLE);
            focusView(panEdit);
            return false;
        } else if (!ValidationUtils.isValidPan(panEdit.getText().toString().trim())) {
            panError.setText(getString(ResourceIds2.err_invalid_pan));
            panError.setVisibility(View.VISIBLE);
            focusView(panEdit);
            return false;
        } else {
            panError.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            // A valid number is submitted, and the OTP row is then hidden on every tap of this
            // button, valid or not. The row reappears only when the new AADHAAR reply succeeds.
            if (view.getId() == ResourceIds.aadhaar_verify_button) {
                if (validateAadhaar()) {
                    String aadhaar = aadhaarEdit.getText().toString().trim();
                    submitVerification("AADHAAR", aadhaar, "", "");
                }
                    findViewById(ResourceIds.otp_layout).setVisibility(View.GONE);
                    findViewById(ResourceIds.otp_verify_button).setVisibility(View.GONE);

            } else if (view.getId() == ResourceIds.otp_verify_button) {
                // Revalidates the Aadhaar field too, so the OTP is sent only while the number
                // field still passes. The OTP goes out with the otpReference and otpHash from the
                // earlier reply.
                if (validateAadhaar() && validateOtp()) {
                    String otp = otpEdit.getText().toString().trim();
                    submitVerification("AADHAAR_OTP", otp, otpReference, otpHash);
                }
            } else if (view.getId() == ResourceIds.pan_verify_button) {
                if (validatePan()) {
                    String pan = panEdit.getText().toString().trim();
                    submitVerification("PANCARD", pan, "", "");
                }
            } else if (view.getId() == ResourceIds.back_button) {
                finish();
            } else if (view.getId() == ResourceIds.finish_button) {
                // Stores ApiConfig.KYC_STATE through utils before closing the screen.
                utils.saveKycState(ApiConfig.KYC_STATE);
                finish();
            } else if (view.getId() == ResourceIds.home_button) {
                // Opens MainGateActivity and closes this screen.
                startActivity(new Intent(context, MainGateActivity.class));
                finish();
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Every request carries the session id and channel, and the tag picks the endpoint and fields.
     * feild2 and feild3 are sent only for AADHAAR_OTP, as the OTP reference and hash. The tag is
     * also passed along as the key that onResult receives.
     */
    private void submitVerification(final String request, final String feild1, String feild2, String feild3) {
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = utils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> inputMap = new HashMap<String, String>();
                inputMap.put(ApiConfig.KEY_SESSION_ID, utils.getSessionId());
                inputMap.put(ApiConfig.KEY_CHANNEL, ApiConfig.CHANNEL_VALUE);

                if (request.equals("AADHAAR")) {
                    inputMap.put(ApiConfig.KEY_AADHAAR, feild1);
                    KeyedResponseLoader.getInstance(context).fetchForKey(listener, ApiConfig.AADHAAR_VERIFY_URL, inputMap, request);
                } else if (request.equals("AADHAAR_OTP")) {
                    inputMap.put(ApiConfig.KEY_OTP, feild1);
                    inputMap.put(ApiConfig.KEY_OTP_REFERENCE, feild2);
                    inputMap.put(ApiConfig.KEY_HASH, feild3);
                    KeyedResponseLoader.getInstance(context).fetchForKey(listener, ApiConfig.AADHAAR_OTP_URL, inputMap, request);
                } else if (request.equals("PANCARD")) {
                    inputMap.put(ApiConfig.KEY_PAN, feild1);
                    KeyedResponseLoader.getInstance(context).fetchForKey(listener, ApiConfig.PAN_VERIFY_URL, inputMap, request);
                }
            } else {
                utils.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_network_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String keyValue, String message) {
        try {
            dismissProgress();
            // The AADHAAR step does not verify by itself. On SUCCESS, the reply's data field
            // supplies the OTP reference and hash for the second step; a SUCCESS reply without
            // data shows nothing.
            if (keyValue.equals("AADHAAR")) {
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonObject = new JSONObject(message);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");

                    if (statusCode.equals("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            // data is read as a string and parsed again, which accepts both a
                            // nested object and a JSON-encoded string. A missing otpreference or
                            // hash throws, and the exception is logged.
                            JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                            otpReference = dataObject.getString("otpreference");
                            otpHash = dataObject.getString("hash");
                            utils.showMessage(context, DialogType.SUCCESS, statusCode, status);
                            findViewById(ResourceIds.otp_layout).setVisibility(View.VISIBLE);
                            findViewById(ResourceIds.otp_verify_button).setVisibility(View.VISIBLE);
                        }
                    } else {
                        utils.showMessage(context, DialogType.ALERT, statusCode, status);
                    }
                }
            } else if (keyValue.equals("AADHAAR_OTP") || keyValue.equals("PANCARD")) {
                // A body of "null" or "" shows nothing, and the progress dialog is already closed.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonObject = new JSONObject(message);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    // Both tags end a check, so success shows the status and calls refreshStatus,
                    // whose later SUCCESS key rebuilds the screen from the new state.
                    if (statusCode.equals("SUCCESS")) {
                        utils.showMessage(context, DialogType.SUCCESS, statusCode, status);
                        refreshStatus();
                    } else {
                        utils.showMessage(context, DialogType.ALERT, statusCode, status);
                    }
                }
            } else if (keyValue.equals("SUCCESS")) {
                // A bare SUCCESS key, not one of the submit tags, redraws every field from the
                // refreshed state.
                initViews();
            } else if (keyValue.equals("FAILED")) {
                utils.showMessage(context, DialogType.FAILED, getResources().getString(ResourceIds2.alert_title), message);
            } else if (keyValue.equals("ERROR")) {
                utils.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
            } else {
                utils.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
