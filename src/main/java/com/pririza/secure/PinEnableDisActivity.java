/*
 * Lets the user switch the PIN lock on or off through a server round trip confirmed by an OTP.
 * Tapping the switch asks for confirmation before disabling but goes straight on when enabling,
 * and both paths then call sendPinRequest, which posts the token to the disable or enable URL
 * chosen from the stored PIN flag. Replies reach onResult by key. "PIN" reveals the OTP entry,
 * whose submit button sends the code through submitOtp, "PINV" reports success and calls
 * requestOtp, and "SET" redraws the switch. An SMS retriever and receiver fill the OTP field when
 * a message arrives, and the receiver is unregistered in onDestroy.
 */
package com.pririza.secure;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.SettingsRequest;
import app.config2.ApiConfig;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import base.BaseActivity;
import request.PinOtpRequest;
import request.PinToggleRequest;
import callback.ResponseListener;
import com.pririza.receiver.MySMSBroadcastReceiver;
import com.github.angads25.toggle.widget.LabeledSwitch;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;
import com.google.android.gms.tasks.Task;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

public class PinEnableDisActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = PinEnableDisActivity.class.getSimpleName();
    /**
     * context and responseListener are both this activity; responseListener is passed to each
     * request so replies land in onResult.
     */
    public Context context;
    public AppHelper session;
    public ResponseListener responseListener;
    public EditText pinInput;
    public TextView errorView;
    public Button submitButton;
    public LabeledSwitch pinToggle;
    /**
     * Set by sendPinRequest and submitOtp and dismissed at the start of onResult; requestOtp opens
     * none.
     */
    public DialogBuilder progressDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; its listener writes each received code
     * into pinInput.
     */
    public MySMSBroadcastReceiver smsReceiver;

    /**
     * WrongConstant covers the raw flag value passed to registerReceiver below.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; requestFocusWithKeyboard switches it to always visible when
        // validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.pinSettingsLayout);

        AppHelper appHelper = new AppHelper(this);
        appHelper.applyWindow(getWindow(), getWindow().getDecorView());

        context = this;
        responseListener = this;

        session = new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.pinSettingsTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        pinToggle = findViewById(ResourceIds.pinSwitch);

        // The switch starts from session.isPinEnabled(), a flag this class reads but never writes.
        if (session.isPinEnabled()) {

            pinToggle.setLabelOn("ON");
            pinToggle.setOn(true);

        } else {

            pinToggle.setLabelOff("OFF");
            pinToggle.setOn(false);

        }

        // The stored flag, not the switch's own state, decides which way the user is going.
        pinToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (session.isPinEnabled()) {

                    // The switch is shown off before the user confirms, and cancelling puts it
                    // back.
                    pinToggle.setLabelOff("OFF");
                    pinToggle.setOn(false);
                    DialogBuilder
                            .create(PinEnableDisActivity.this.context)
                            .setType(DialogType.STANDARD)
                            .setTitle(PinEnableDisActivity.this.getString(ResourceIds2.disablePinTitle))
                            .setMessage(PinEnableDisActivity.this.getString(ResourceIds2.disablePinMessage))
                            .setIcon(DrawableIds.dialogIcon)
                            .setCancelable(false)
                            .setCallback(
                                    new DialogCallback() {

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            super.onCancel(dialog);

                                            // Cancelling restores the switch to the stored PIN state
                                            if (session.isPinEnabled()) {

                                                pinToggle.setLabelOn("ON");
                                                pinToggle.setOn(true);

                                            } else {

                                                pinToggle.setLabelOff("OFF");
                                                pinToggle.setOn(false);

                                            }

                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            super.onConfirm(dialog);
                                            // The flag is still enabled at this point, so
                                            // sendPinRequest picks the disable URL.
                                            sendPinRequest();
                                        }

                                    });

                } else {

                    // Enabling needs no confirmation; the flag is still off here, so
                    // sendPinRequest picks the enable URL.
                    pinToggle.setLabelOn("ON");
                    pinToggle.setOn(true);
                    sendPinRequest();
                }

            }
        });
        submitButton = findViewById(ResourceIds.submitButton);

        // The button label follows the same stored flag and is not changed anywhere else in this
        // class.
        if (session.isPinEnabled()) {

            submitButton.setText(getString(ResourceIds2.disablePinLabel));

        } else {

            submitButton.setText(getString(ResourceIds2.enablePinLabel));

        }

        pinInput = findViewById(ResourceIds.otpInput);
        errorView = findViewById(ResourceIds.otpErrorText);
        findViewById(ResourceIds.resendOtpButton).setOnClickListener(this);
        findViewById(ResourceIds.submitButton).setOnClickListener(this);
        initSmsRetriever();

        // The received OTP is filled into the input field
        smsReceiver = new MySMSBroadcastReceiver();
        // The flag value 2 matches Context.RECEIVER_EXPORTED; passing it as a raw int is why
        // WrongConstant is suppressed above.
        registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), 2);
        smsReceiver.setListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onCodeReceived(String code) {
                pinInput.setText(code);
            }

            @Override
            public void onTimeout() {
            }
        });

    }

    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Raises the keyboard only if the view actually took focus, replacing the always-hidden mode
     * set in onCreate.
     */
    private void requestFocusWithKeyboard(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void initSmsRetriever() {
        // Starts the Play services SMS retriever, whose message is delivered through the
        // SMS_RETRIEVED broadcast that onCreate registers for.
        Task task = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(unused -> {

        });
        task.addOnFailureListener(e -> {

        });
    }

    /**
     * Posts only the format key to settingsUrl, with no progress dialog; its reply also arrives in
     * onResult.
     */
    private void requestOtp() {

        try {

            if (AppHelper.NetworkChecker.isOnline(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                SettingsRequest.obtain(context).fetchSettings(responseListener, ApiConfig.settingsUrl, params);
            } else {

                session.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternetMessage));

            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }


    }

    /**
     * The URL is chosen from the stored flag at call time: enabled means the disable URL,
     * otherwise the enable URL. The resend button also calls this, so resending repeats the same
     * request.
     */
    public final void sendPinRequest() {

        try {

            if (AppHelper.NetworkChecker.isOnline(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);


                if (session.isPinEnabled()) {
                    PinToggleRequest.getInstance(context).send(responseListener, ApiConfig.disablePinUrl, params);
                } else {
                    PinToggleRequest.getInstance(context).send(responseListener, ApiConfig.enablePinUrl, params);
                }
            } else {

                session.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternetMessage));

            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Checks only that the trimmed input is non-empty: for example "  " trims to "", so the
     * required message is shown, the field takes focus with the keyboard and false is returned.
     * Any exception also returns false.
     */
    private boolean validatePinInput() {
        try {
            if (pinInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(ResourceIds2.otpRequired));
                errorView.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(pinInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            return false;
        }

        return true;
    }

    /**
     * Mirrors sendPinRequest with the OTP added under the key "otp" and the two verify URLs, again
     * choosing disable or enable from the stored flag.
     */
    private void submitOtp(String otp) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {

                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (session.isPinEnabled()) {

                    PinOtpRequest.getInstance(context).send(responseListener, ApiConfig.disablePinVerifyUrl, params);

                } else {
                    PinOtpRequest.getInstance(context).send(responseListener, ApiConfig.enablePinVerifyUrl, params);
                }
            } else {

                session.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternetMessage));

            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String key, String response) {
        try {
            hideProgress();

            if (key.equals("PIN")) {

                findViewById(ResourceIds.otpLayout).setVisibility(View.VISIBLE);

                // The empty-string concatenation turns a null response into the text "null"
                // instead of failing.
                Toast.makeText(this.context, "" + response, Toast.LENGTH_LONG).show();


            } else if (key.equals("PINV")) {

                // After a success alert the OTP entry is hidden and emptied, and then requestOtp
                // fetches settings.
                session.showAlert(context, DialogType.SUCCESS, context.getString(ResourceIds2.successTitle), response);
                findViewById(ResourceIds.otpLayout).setVisibility(View.GONE);
                pinInput.setText("");
                requestOtp();

            } else if (key.equals("SET")) {

                // Hides the OTP entry and redraws the switch from the stored flag, which this
                // class does not change itself.
                findViewById(ResourceIds.otpLayout).setVisibility(View.GONE);

                if (session.isPinEnabled()) {
                    pinToggle.setLabelOn("ON");
                    pinToggle.setOn(true);
                } else {
                    pinToggle.setLabelOff("OFF");
                    pinToggle.setOn(false);
                }
                findViewById(ResourceIds.otpLayout).setVisibility(View.GONE);

            } else {

                // Any other key carries an error text, which is shown as an alert while the OTP
                // input is emptied.
                session.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alertTitle), response);
                pinInput.setText("");
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            // Unregisters through context, which is this activity, pairing with the registration
            // in onCreate.
            context.unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Resend repeats sendPinRequest; submit sends the trimmed OTP only after validatePinInput
     * passes.
     */
    @Override
    public void onClick(View view) {

        try {
            if (view.getId() == ResourceIds.resendOtpButton) {
                sendPinRequest();
            } else if (view.getId() == ResourceIds.submitButton) {
                if (validatePinInput()) {
                    submitOtp(pinInput.getText().toString().trim());

                }
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }
}
