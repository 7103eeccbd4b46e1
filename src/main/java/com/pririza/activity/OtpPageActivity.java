/*
 * OTP entry screen shown after login: it shows a countdown, fills in the code from an SMS
 * Retriever broadcast and sends the code to the server. onCreate stores the value passed under
 * ApiConfig.pwdKey as mobileNumber, sizes the PIN view and starts the timer. It then starts the
 * SMS retriever and registers a receiver whose listener submits the code on its own. verifyOtp and
 * resendOtp both post through LoginClient with the same device details, and replies reach
 * onResult. There "LOGINOTP" restarts the countdown and "SUCCESS" marks the user logged in and
 * opens MainGateActivity. Back returns to LoginPageActivity, and onDestroy unregisters the
 * receiver.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.network.LoginClient;

import com.chaos.view.PinView;
import com.pririza.receiver.MySMSBroadcastReceiver;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

import androidx.activity.OnBackPressedCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import payment.AppHelper;

import log.Logger2;

import callback.ResponseListener;

import app.config2.ApiConfig;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

public class OtpPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public Context context;
    public DialogBuilder progressDialog;
    public ResponseListener callback;
    public AppHelper utils;
    public TextView titleText, resendText, timerText;
    public PinView otpInput;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public MySMSBroadcastReceiver smsReceiver;
    public Timer timer = new Timer();
    public static final String TAG = OtpPageActivity.class.getSimpleName();
    /**
     * Stays "" when no extras are passed; becomes null if the extras lack the key.
     */
    public String mobileNumber = "";

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_otp_page);
        new AppHelper(this).applyWindowTheme(getWindow(), getWindow().getDecorView());
        context = this;
        callback = this;
        utils = new AppHelper(getApplicationContext());
        setupBackNavigation();
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The value passed under pwdKey is sent back under the same key in both requests.
                // If it is not a String, the cast throws, the error is logged and mobileNumber
                // keeps its previous value.
                mobileNumber = (String) extras.get(ApiConfig.pwdKey);
            }
        } catch (Exception e) {

            e.printStackTrace();
            Logger2.getInstance().error(e);
        }

        titleText = findViewById(ResourceIds.otp_title);
        // Only the uid from index 8 onwards is appended, e.g. for a 12-character uid the last 4
        // characters are shown.
        titleText.setText(getString(ResourceIds2.otp_sent_message) + utils.getUid().substring(8));
        otpInput = findViewById(ResourceIds.otp_pin_view);
        // The PIN view keeps the layout's box count unless the configured OTP length is 8; only
        // then is the static ApiConfig.otpLength also set.
        if (utils.getOtpLength() == 8) {
            otpInput.setItemCount(8);
            ApiConfig.otpLength = 8;
        }
        timerText = findViewById(ResourceIds.otp_timer);
        timerText.setVisibility(View.VISIBLE);
        // The timeout value is treated as seconds by startCountdown.
        startCountdown(utils.getOtpTimeout(), timerText);

        resendText = findViewById(ResourceIds.resend_otp);
        resendText.setVisibility(View.GONE);
        findViewById(ResourceIds.resend_otp).setOnClickListener(this);
        findViewById(ResourceIds.verify_otp).setOnClickListener(this);
        startSmsRetriever();
        smsReceiver = new MySMSBroadcastReceiver();
        // The receiver accepts only broadcasts from senders holding SmsRetriever.SEND_PERMISSION.
        // It is exported because the broadcast comes from Google Play services, outside this app.
        registerReceiver(smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);

        smsReceiver.setListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onCodeReceived(String code) {

                otpInput.setText(code);
                // Only a code of six or more characters after trimming is submitted on its own; a
                // shorter code stays in the field for manual entry.
                if (Objects.requireNonNull(otpInput.getText()).toString().trim().length() > 5) {
                    verifyOtp(otpInput.getText().toString().trim());
                }
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * Back does not simply pop this screen; it opens a fresh LoginPageActivity and finishes this
     * one.
     */
    public final void setupBackNavigation() {
        try {

            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent i = new Intent(context, LoginPageActivity.class);
                    startActivity(i);
                    finish();
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the entered code along with the uid, the stored mobileNumber, IP, location,
     * registration id, app version and device name to the OTP login URL.
     */
    private void verifyOtp(String otp) {
        try {
            if (AppHelper.networkChecker.isConnected(getApplicationContext())) {
                progressDialog = utils.showProgress(context, DialogType.PROGRESS,
                        0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.uidKey, utils.getUid());
                params.put(ApiConfig.pwdKey, mobileNumber);
                params.put(ApiConfig.otpKey, otp);
                params.put(ApiConfig.ipKey, utils.getIpAddress());
                params.put(ApiConfig.locationKey, utils.getLocation());
                params.put(ApiConfig.regIdKey, utils.getRegistrationId());
                params.put(ApiConfig.versionKey, ApiConfig.appVersion);
                // Device name is manufacturer and model joined by a space.
                params.put(ApiConfig.deviceNameKey, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(ApiConfig.typeKey, "android");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                LoginClient.getInstance(getApplicationContext()).login(callback, "0", ApiConfig.loginOtpUrl, params);
            } else {
                utils.showAlert(context, DialogType.ALERT,
                        getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as verifyOtp minus the code, to the plain login URL. A "LOGINOTP"
     * reply then restarts the countdown in onResult.
     */
    public final void resendOtp() {
        try {

            if (AppHelper.networkChecker.isConnected(context)) {
                progressDialog = utils.showProgress(context, DialogType.PROGRESS,
                        0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.uidKey, utils.getUid());
                params.put(ApiConfig.pwdKey, mobileNumber);
                params.put(ApiConfig.ipKey, utils.getIpAddress());
                params.put(ApiConfig.locationKey, utils.getLocation());
                params.put(ApiConfig.regIdKey, utils.getRegistrationId());
                params.put(ApiConfig.versionKey, ApiConfig.appVersion);
                params.put(ApiConfig.deviceNameKey, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(ApiConfig.typeKey, "android");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                LoginClient.getInstance(getApplicationContext()).
                        login(callback, "0", ApiConfig.loginUrl, params);
            } else {
                utils.showAlert(context, DialogType.ALERT,
                        getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    public void startCountdown(int minutesToRun, final TextView timerView) {
        // The duration is the value in seconds plus one extra second, so the first tick still
        // shows the full time. For example, 120 gives 121000 ms and a first display of "02:00".
        new CountDownTimer(minutesToRun * 1000 + 1000, 1000L) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {

                // When time runs out the timer text is replaced by the resend link.
                timerView.setText("00:00");
                timerText.setVisibility(View.GONE);
                resendText.setVisibility(View.VISIBLE);
                resendText.setTextColor(Color.BLACK);
            }

            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick hides the resend link again, so a restarted countdown takes the link
                // away until it finishes.
                timerText.setVisibility(View.VISIBLE);
                resendText.setVisibility(View.GONE);
                // The remaining seconds are split into zero-padded minutes and seconds, e.g. 95000
                // ms left gives 95 s, shown as "01:35".
                timerView.setText(String.format("%02d", (int) (millisUntilFinished / 1000) / 60) + ":" + String.format("%02d", (int) (millisUntilFinished / 1000) % 60));
            }
        }.start();
    }

    // The OTP itself arrives through the SMS_RETRIEVED broadcast registered in onCreate.
    public final void startSmsRetriever() {
        // Both task listeners are empty, so a failure to start the retriever is ignored and the
        // code must be typed by hand.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {
        });
        task.addOnFailureListener(e -> {
        });
    }

    @Override
    public void onResult(String requestCode, String result) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A new code was issued: the server message is shown with the reply code as title, and
            // the countdown starts over.
            if (requestCode.equals("LOGINOTP")) {
                utils.showAlert(context, DialogType.SUCCESS,
                        requestCode, result);
                startCountdown(utils.getOtpTimeout(), timerText);
            } else if (requestCode.equals("SUCCESS")) {
                // The logged-in flag is set before the main screen opens, and this screen is
                // finished so back does not return to it.
                utils.setLoggedIn(true);
                startActivity(new Intent(context, MainGateActivity.class));
                ((Activity) context).finish();
            } else if (requestCode.equals("FAILED")) {
                // A "FAILED" reply keeps the user here with the server's message; any other code
                // is titled with the generic alert title.
                utils.showAlert(context, DialogType.FAILED, requestCode, result);
            } else {
                utils.showAlert(context, DialogType.FAILED,
                        getResources().getString(ResourceIds2.alert_title), result);
            }
        } catch (Exception e) {

            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.verify_otp) {
                // The same six-character minimum as the SMS path applies; a shorter entry is
                // ignored without a message.
                if (otpInput.getText().toString().trim().length() > 5) {
                    verifyOtp(otpInput.getText().toString().trim());
                }
            } else if (v.getId() == ResourceIds.resend_otp) {
                resendOtp();
            }
        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the receiver was created in
        // onCreate.
        if (smsReceiver != null)
            context.unregisterReceiver(smsReceiver);
    }

}
