/*
 * Lets a user reset their MPIN in two steps on one screen. At first only the MPIN field and the
 * request-OTP button show, and a valid MPIN is posted with the stored token to the reset endpoint.
 * onResult receives a tag and the server's text. On "PIN" it switches to the OTP field and submit
 * button. On "PINV" it prepares a success dialog, returns the form to step one and runs the
 * secondary client. Each network call shows a progress dialog that onResult dismisses first, and
 * every step catches and logs its own exceptions.
 */
package com.pririza.secure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import app.config2.ApiConfig;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import request.PinOtpRequest;
import request.PinToggleRequest;

import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.res2.LayoutIds;
import app.res2.DrawableIds;

public class ForgotMpinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "ForgotMpinActivity";

    public TextView mpinError, confirmError;
    public EditText mpinInput, confirmInput;

    /**
     * Built on the application context. It supplies the token, the dialogs and the alerts for both
     * requests.
     */
    public AppHelper dialogHelper;
    /**
     * Points at this activity, so both requests deliver their results to onResult.
     */
    public ResponseListener requestCallback;
    public Context context;

    /**
     * Holds only the latest progress dialog, since each request replaces it. dismissProgress
     * closes that one.
     */
    public DialogBuilder progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches it to always visible when validation
        // moves focus to a field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(LayoutIds.activity_forgot_mpin);
        AppHelper helper = new AppHelper(this);
        helper.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        requestCallback = this;
        dialogHelper = new AppHelper(getApplicationContext());

        //configToolbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.forgot_mpin));
        toolbar.setNavigationIcon(DrawableIds.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.mpinInput = findViewById(ResourceIds.input_mpin);
        this.mpinError = findViewById(ResourceIds.error_mpin);
        // The OTP section and submit button start hidden, which gives step one. onResult toggles
        // them.
        findViewById(ResourceIds.layout_otp).setVisibility(View.GONE);
        findViewById(ResourceIds.btn_submit).setVisibility(View.GONE);
        // Here the OTP field fills the confirm role, so confirmInput holds the one-time code sent
        // with the new MPIN.
        this.confirmInput = findViewById(ResourceIds.input_otp);
        this.confirmError = findViewById(ResourceIds.error_otp);
        //Button
        findViewById(ResourceIds.btn_request_otp).setOnClickListener(this);
        findViewById(ResourceIds.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit checks both fields again and sends the trimmed MPIN with the trimmed code. Any
        // exception here is only logged, and the user sees no message.
        try {
            if (v.getId() == ResourceIds.btn_request_otp) {
                //request otp
                if (validateMpinInput()) {
                    requestOtp(mpinInput.getText().toString().trim());
                }
            } else if (v.getId() == ResourceIds.btn_submit) {
                //submit
                if (validateMpinInput() && validateConfirmInput()) {
                    //request
                    submitMpin(mpinInput.getText().toString().trim(), confirmInput.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final boolean validateMpinInput() {
        try {
            if (mpinInput.getText().toString().trim().isEmpty()) {
                mpinError.setText(getString(ResourceIds2.err_msg_mpin));
                mpinError.setVisibility(View.VISIBLE);
                focusView(mpinInput);
                return false;
            } else {
                // Trimmed length must be at least 4: "123" fails and "1234" passes. Both failure
                // cases show the same message.
                if (mpinInput.getText().toString().trim().length() <= 3) {
                    mpinError.setText(getString(ResourceIds2.err_msg_mpin));
                    mpinError.setVisibility(View.VISIBLE);
                    focusView(mpinInput);
                    return false;
                } else {
                    mpinError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    /**
     * Only checks that the code is non-empty. Its length is not checked here.
     */
    private boolean validateConfirmInput() {
        try {
            if (confirmInput.getText().toString().trim().isEmpty()) {
                confirmError.setText(getString(ResourceIds2.err_msg_otp));
                confirmError.setVisibility(View.VISIBLE);
                focusView(confirmInput);
                return false;
            } else {
                confirmError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    /*
     *requesting for otp
     * */
    public final void requestOtp(String param) {
        try {
            // Offline, no progress dialog is created and only an alert appears.
            if (AppHelper.NetworkChecker.isConnected(context)) {
                //show progress
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                map.put(ApiConfig.pinKey, param);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Step one sends only the token, the MPIN and the response format to resetPinUrl.
                // The result returns to onResult through requestCallback.
                PinToggleRequest.getInstance(context).post(requestCallback, ApiConfig.resetPinUrl, map);
            } else {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_connection));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /*
     * Submit new mpin
     * */
    public final void submitMpin(String param, String param1) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                //show progress
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                map.put(ApiConfig.pinKey, param);
                map.put(ApiConfig.otpKey, param1);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Step two adds the OTP under otpKey and posts to resetPinVerifyUrl through a
                // different request class.
                PinOtpRequest.getInstance(context).post(requestCallback, ApiConfig.resetPinVerifyUrl, map);
            } else {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_connection));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String extra, String response) {
        try {
            // Dismissed before branching, so every outcome clears the spinner. A null tag throws
            // on equals and is only logged, after the dismissal.
            dismissProgress();
            if (extra.equals("PIN")) {
                findViewById(ResourceIds.layout_otp).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.btn_submit).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.layout_mpin).setVisibility(View.GONE);
                findViewById(ResourceIds.btn_request_otp).setVisibility(View.GONE);
                // Shows the server's text as a long toast, prefixed with a space.
                Toast.makeText(context, " " + response, Toast.LENGTH_LONG).show();
            } else if (extra.equals("PINV")) {
                // The dialog is not cancelable, and its dismiss callback finishes the activity.
                DialogBuilder.from(this).setType(DialogType.SUCCESS)
                        .setTitle(getString(ResourceIds2.success))
                        .setMessage(response)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                                finish();
                            }
                        });
                // The form returns to step one with both inputs cleared, ready for another reset.
                findViewById(ResourceIds.layout_otp).setVisibility(View.GONE);
                findViewById(ResourceIds.btn_submit).setVisibility(View.GONE);
                findViewById(ResourceIds.layout_mpin).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.btn_request_otp).setVisibility(View.VISIBLE);
                mpinInput.setText("");
                confirmInput.setText("");

                // Runs only when a secondary client is configured, with mode "AUTO", a null second
                // argument and empty strings for the rest.
                ActionHandler handler = ApiConfig.secondaryClient;
                if (handler != null) {
                    handler.handle(dialogHelper, null, "AUTO", "", "");
                }
            } else {
                // Any other tag is treated as a failure, and the response text is shown as an
                // alert.
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), response);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void dismissProgress() {
        // Does nothing before the first request, when no dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


}
