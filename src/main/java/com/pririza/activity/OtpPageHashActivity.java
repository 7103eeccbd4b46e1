/*
 * A login screen where the user enters a one-time code that was sent to their mobile number. The
 * screen checks the code with the server and can resend it on request. onCreate reads the mobile
 * number and a hash from the intent extras. It then starts a countdown and starts the SMS
 * Retriever, whose receiver fills in the code and submits it automatically. verifyOtp, sendOtp and
 * verifyToken each show a progress dialog and send a request with this activity as the listener.
 * onResult dismisses that dialog and acts on the returned methodId. The hash field is shared
 * state: it comes from the intent, is sent with each verification, and is replaced when a resend
 * succeeds.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.network.LoginClient;
import network.OtpLoginRequestSender;
import app.network.ResendOtpRequestSender;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ResponseListener;

import com.chaos.view.PinView;
import com.pririza.receiver.MySMSBroadcastReceiver;

import androidx.activity.OnBackPressedCallback;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import static app.config2.ApiConfig.appVersion;
import static app.config2.ApiConfig.deviceNameKey;
import static app.config2.ApiConfig.formatKey;
import static app.config2.ApiConfig.inputNumberType;
import static app.config2.ApiConfig.ipKey;
import static app.config2.ApiConfig.jsonKey;
import static app.config2.ApiConfig.locationKey;
import static app.config2.ApiConfig.loginOtpNoAuthSendUrl;
import static app.config2.ApiConfig.loginOtpNoAuthUrl;
import static app.config2.ApiConfig.mobileKey;
import static app.config2.ApiConfig.otpLength;
import static app.config2.ApiConfig.regIdKey;
import static app.config2.ApiConfig.typeKey;
import static app.config2.ApiConfig.verifyTokenUrl;

public class OtpPageHashActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "OtpPageHashActivity";
    /**
     * Read from the intent extras and sent with both verification and resend requests; it stays
     * empty if the extras do not contain it.
     */
    public String mobile = "";
    public TextView timerText,mobileText,resendText;
    public Context context;
    public DialogBuilder progressDialog;
    public ResponseListener responseListener;
    public PinView otpInput;
    public AppHelper appHelper;
    public String pendingValue = "";
    /**
     * Sent with every verification request; starts as the intent extra and is overwritten by the
     * "hash" field of a successful resend response.
     */
    public String hash = "";
    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    public MySMSBroadcastReceiver smsReceiver;

    /**
     * Handles the button's onClick function
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.submitButton) {
                // Submits only when the trimmed code has at least six characters, so "12345" is
                // ignored without any message.
                if(otpInput.getText().toString().trim().length()>5)
                {
                    verifyOtp(otpInput.getText().toString().trim());
                }
            }
            else if (v.getId() == ResourceIds.resendButton) {
                // A resend always uses the mobile number stored from the intent, not anything the
                // user has typed.
                sendOtp(mobile);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Initialize activity
     *
     * @param savedInstanceState Bundle
     */

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.otpLayout);
        AppHelper helper = new AppHelper(this);
        helper.configureWindow(getWindow(), getWindow().getDecorView());
        context = this;
        // All three request types report back to onResult through this reference.
        responseListener = this;
        appHelper = new AppHelper(getApplicationContext());

        registerBackHandler();

        try {
            // If there are no extras, mobile and hash keep their empty defaults. An extra of the
            // wrong type throws ClassCastException, which is caught below and leaves the remaining
            // fields unchanged.
            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                mobile = (String) bundle.get(inputNumberType);
                hash = (String) bundle.get(ApiConfig.hashKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logError(e);
        }

        mobileText = findViewById(ResourceIds.mobileText);
        // Only the part of the masked number from index 8 onward is shown; for example, a
        // 12-character masked number shows its last 4 characters.
        mobileText.setText(getString(ResourceIds2.otpSentPrefix) + appHelper.getMaskedMobile().substring(8));
        otpInput = findViewById(ResourceIds.otpInput);

        // Besides widening the pin field to 8 boxes, this writes the static ApiConfig.otpLength,
        // which any other code reading that value will see.
        if (appHelper.getOtpLength() == 8) {
            otpInput.setItemCount(8);
            otpLength = 8;
        }

        timerText = findViewById(ResourceIds.timerText);
        timerText.setVisibility(View.VISIBLE);
        // The countdown starts at once, and the resend button stays hidden until the countdown
        // finishes.
        startCountdown(appHelper.getOtpTimeout(), timerText);
        resendText = findViewById(ResourceIds.resendButton);
        resendText.setVisibility(View.GONE);
        findViewById(ResourceIds.resendButton).setOnClickListener(this);
        findViewById(ResourceIds.submitButton).setOnClickListener(this);

        // The retriever must be started so that SMS_RETRIEVED broadcasts arrive. The permission
        // argument limits senders to apps that hold the SEND permission.
        setupSmsClient();
        smsReceiver = new MySMSBroadcastReceiver();
        registerReceiver(
                smsReceiver,
                new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                "com.google.android.gms.auth.api.phone.permission.SEND",
                null,
                RECEIVER_EXPORTED
        );
        // An incoming code is written into the pin field and auto-submitted under the same
        // six-character rule as the submit button.
        smsReceiver.setListener(new MySMSBroadcastReceiver.SmsListener() {
            @Override
            public void onCodeReceived(String otp) {
                otpInput.setText(otp);
                 if(Objects.requireNonNull(otpInput.getText()).toString().trim().length() > 5) {

                     verifyOtp(otpInput.getText().toString().trim());
                 }

            }

            @Override
            public void onTimeout() { }
        });
    }

    private void registerBackHandler() {
        try {
            // Back goes to LoginPageActivity and finishes this screen, so this screen is not left
            // on the back stack.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    Intent intent = new Intent(OtpPageHashActivity.this.context, LoginPageActivity.class);
                    OtpPageHashActivity.this.startActivity(intent);
                    OtpPageHashActivity.this.finish();
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The progress dialog shown here stays open until onResult dismisses it; the server's answer
     * arrives there.
     */
    private void verifyOtp(String otpText) {
        try {
            if (AppHelper.networkChecker.isConnected(getApplicationContext())) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ipKey, appHelper.getIpAddress());
                params.put(mobileKey, mobile);
                params.put(regIdKey, appHelper.getRegId());
                params.put(locationKey, appHelper.getLocation());
                params.put(formatKey, jsonKey);
                params.put(ApiConfig.otpKey, otpText);
                params.put(ApiConfig.hashKey, hash);

                params.put(deviceNameKey, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(typeKey, "android");
                params.put(ApiConfig.versionPrefix, appVersion);
                OtpLoginRequestSender.getInstance(getApplicationContext()).sendRequest(responseListener, loginOtpNoAuthUrl, params);
            } else {
               // When offline, only an alert is shown and no request is sent.
               appHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void setupSmsClient() {
        // Both listeners are empty, so a failed start is silent and the user has to type the code
        // by hand.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        task.addOnSuccessListener((OnSuccessListener<Void>) v -> { });

        task.addOnFailureListener(e -> { });
    }

    /*
     * Verifies the login token
     * */
    public final void verifyToken() {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                HashMap<String, String> data = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(responseListener, "1",verifyTokenUrl, data);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
    }

    //region Send OTP to mobile number
    public final void sendOtp(String inputValue) {
        try {
            // Sends only the mobile number, IP address and format; the new hash comes back in the
            // "OTP_LOGINOTP" branch of onResult.
            String loginUrl = loginOtpNoAuthSendUrl;
            if (AppHelper.networkChecker.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(mobileKey, inputValue);
                params.put(ipKey, appHelper.getIpAddress());
                params.put(formatKey, jsonKey);
                ResendOtpRequestSender.getInstance(getApplicationContext()).sendRequest(responseListener, loginUrl, params);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    public void startCountdown(int timeInSeconds, TextView timerText) {
        // One extra second is added so that the first tick, which fires right after start with
        // slightly under 61000 ms left for a 60-second timeout, shows 01:00 after truncation.
        new CountDownTimer((timeInSeconds * 1000) + 1000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // Writes to the TextView passed in, then hides the field timer and shows the
                // resend button in black.
                timerText.setText("00:00");
                OtpPageHashActivity.this.timerText.setVisibility(View.GONE);
                resendText.setVisibility(View.VISIBLE);
                resendText.setTextColor(Color.BLACK);
            }

            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                // Every tick hides the resend button again, so it shows only after onFinish.
                OtpPageHashActivity.this.timerText.setVisibility(View.VISIBLE);
                resendText.setVisibility(View.GONE);
                // Whole seconds are truncated; for example, 125400 ms gives 125 s, which is 2
                // minutes and 5 seconds, shown as "02:05".
                int totalSeconds = (int) (millisUntilFinished / 1000);
                int minutes = totalSeconds / 60;
                int seconds = totalSeconds % 60;

                timerText.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }
        }.start();
    }

    @Override
    public void onResult(String methodId, String string) {
        try {
            // The dialog is dismissed first, whatever the methodId.
            if(progressDialog != null) progressDialog.dismiss();
            if (methodId.equals("OTP")) {
                // This starts a second request, whose result also comes back to this method.
                verifyToken();
            }else if (methodId.equals("OTP_LOGINOTP"))
            {
                    // The response must contain both "statuscode" and "status"; if either key is
                    // missing, a JSONException is thrown and logged by the catch below.
                    JSONObject jsonObject = new JSONObject(string);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");

                    // On LOGINOTP, "isreg" must be present or the branch throws. The new hash
                    // replaces the old one for the next verification, and the countdown restarts.
                    if (statusCode.equals("LOGINOTP"))
                    {
                        jsonObject.getString("isreg");
                        hash= jsonObject.getString("hash");
                        startCountdown(appHelper.getOtpTimeout(),timerText);
                    } else
                        {
                            // Any other status code is shown as a failure, with the code as the
                            // title and the status as the message.
                            appHelper.showMessage(context, DialogType.FAILED, statusCode, status);
                        }
            }
            else if (methodId.equals("SUCCESS")) {
                /*Mark the user as logged in and open the main screen*/
                appHelper.setLoggedIn(true);

                Intent intent = new Intent(context, MainGateActivity.class);
                startActivity(intent);
                ((Activity) context).finish();
            } else if (methodId.equals("FAILED")) {
                // The title is the literal "FAILED", and the raw response string is the message.
                appHelper.showMessage(context, DialogType.FAILED, methodId, string);
            } else {
                 // Any other methodId shows the generic error title with the raw response string.
                 appHelper.showMessage(context, DialogType.FAILED, getResources().getString(ResourceIds2.errorTitle), string);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate did not reach the point of creating the
        // receiver.
        if (smsReceiver != null) {
            context.unregisterReceiver(smsReceiver);
        }
    }
}
