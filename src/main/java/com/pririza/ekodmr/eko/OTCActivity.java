/*
 * Shows a screen where the user enters an OTP for the customer id stored in AppHelper, can ask for
 * a new one, and moves on to AddBeneMain once the server accepts. verifyOtp, requestNewOtp and
 * sendOtp each show a progress dialog and post through a different API client with this activity
 * as listener, so every reply arrives in onResult. Result 0 shows a success dialog whose confirm
 * posts the customer id to the lookup URL again. Result 00 opens AddBeneMain and closes this
 * screen, OTP shows a success dialog only, and anything else shows an alert.
 */
package com.pririza.ekodmr.eko;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;
import ekoapi.EkoApiClient;
import ekoapi.OtcApiClient;
import ekoapi.TransferApiClient;

import java.util.HashMap;
import java.util.Map;

public class OTCActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * The message read from the launching intent's ekoEmptyKey extra; it stays null when the
     * intent carries no extras.
     */
    public String passedValue;
    public static final String TAG = OTCActivity.class.getSimpleName();
    public Context context;
    public ResponseListener responseListener;
    public AppHelper appHelper;
    public TextView errorText;
    public EditText otpInput;
    /**
     * The progress dialog last shown by a request; onResult dismisses it, if set, before it
     * handles the reply.
     */
    public DialogBuilder progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_otc);
        AppHelper app = new AppHelper(this);
        app.applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        responseListener = this;
        // This helper is built on the application context, so calls that show dialogs pass
        // context, the activity, explicitly.
        appHelper = new AppHelper(getApplicationContext());

        // set toolbar title
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.otc_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        errorText = findViewById(ResourceIds.error_otp);
        otpInput = findViewById(ResourceIds.input_otp);

        try {
            Bundle bundle = getIntent().getExtras();
            // The cast assumes the extra is a String; any other type throws and is only written to
            // Logcat.
            if (bundle != null) passedValue = (String) bundle.get(ApiConfig.ekoEmptyKey);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

        // onclick listener
        findViewById(ResourceIds.btn_verify).setOnClickListener(this);
        findViewById(ResourceIds.btn_resend).setOnClickListener(this);

    }


    @Override
    public void onResult(String result, String resultMsg) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            // Result 0 shows a success dialog that cannot be cancelled, so the user has to
            // confirm.
            if (result.equals("0")) {
                DialogBuilder.with(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(ResourceIds2.success_title))
                        .setMessage(resultMsg)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);

                                // Confirm re-posts the stored customer id to the customer lookup
                                // URL, and that reply comes back into onResult.
                                sendOtp(appHelper.getCustomerId());
                            }
                        });

            } else if (result.equals("00")) {
                // For 00 this screen is finished right after AddBeneMain starts, so going back
                // from there skips this screen.
                Intent s = new Intent(context, AddBeneMain.class);
                startActivity(s);
                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
                ((Activity) context).finish();

            }else if (result.equals("OTP")) {
                // Result OTP only informs the user; confirming just closes the dialog and sends
                // nothing.
                DialogBuilder.with(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(ResourceIds2.success_title))
                        .setMessage(resultMsg)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                            }
                        });

            }

            else {

                // Any other result shows the server message in a plain alert.
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), resultMsg);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Sends the same request as submitMobile in EkoMoneyActivity: the token, the customer id and
     * json format to the customer lookup URL through EkoApiClient.
     */
    private void sendOtp(String custId) {
        try {
            if (AppHelper.network.isConnected(getApplicationContext())) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, custId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                EkoApiClient.getInstance(context).post(responseListener, ApiConfig.ekoGetCustomersUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Verify posts only after the field passes validation; resend always posts.
            if (v.getId() == ResourceIds.btn_verify) {
                if (validateOtpInput()) {
                    verifyOtp(otpInput.getText().toString().trim());
                }
            } else if (v.getId() == ResourceIds.btn_resend) {
                requestNewOtp();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Sends the token, the stored customer id, the stored OTP reference id, the entered code and
     * json format to the verification URL through OtcApiClient. Without a connection it shows the
     * network alert. Exceptions are recorded through Logger2 but are not written to Logcat.
     */
    public final void verifyOtp(String code) {
        try {
            if (AppHelper.network.isConnected(getApplicationContext())) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, appHelper.getCustomerId());
                params.put(ApiConfig.ekoOtpRefIdKey, appHelper.getOtpRefId());
                params.put(ApiConfig.otpKey, code);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                OtcApiClient.getInstance(getApplicationContext()).post(responseListener, ApiConfig.ekoVerificationUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }


    /**
     * Checks only for emptiness after trimming, so any non-empty text, even "1", passes and hides
     * the error text.
     */
    public final boolean validateOtpInput() {
        try {
            if (otpInput.getText().toString().trim().isEmpty()) {
                errorText.setText(getString(ResourceIds2.error_otp_empty));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }

    }

    /**
     * Posts the token and the stored customer id to the resend URL through TransferApiClient. No
     * OTP is sent, and the reply is routed in onResult.
     */
    public final void requestNewOtp() {
        try {
            if (AppHelper.network.isConnected(getApplicationContext())) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, appHelper.getCustomerId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferApiClient.getInstance(context).post(responseListener, ApiConfig.ekoResendOtpUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Focuses the view and, only if it took focus, switches the window to keep the keyboard
     * visible, overriding the hidden mode set in onCreate.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
