/*
 * Gates the app behind a four-digit PIN or a fingerprint and routes the user on from there.
 * onCreate first checks the stored session and calls goToSplash when the user is logged out, PIN
 * is disabled, the API token is empty or no PIN is set, then builds the screen either way. Keypad
 * taps feed digits into codeView, and once four are held verifyPin posts the token and PIN with
 * this activity as listener. onResult then opens the main gate or the login page, or shows a
 * toast, depending on the reply, and clears the entry. A successful fingerprint prompt, shown at
 * start or from its button, leads to goToSplash.
 */
package com.pririza.secure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import biometric.FingerprintManager;
import base.BaseActivity;
import request.PinRequest;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import com.pririza.activity.LoginPageActivity;
import com.pririza.activity.MainGateActivity;
import com.pririza.activity.SplashScreenActivity;
import imageloader.ImageLoader;
import log.Logger2;
import image.ImageUtils;
import payment.AppHelper;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import popup.ViewDialog;

import java.util.HashMap;
import java.util.Map;

public class PinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = PinActivity.class.getSimpleName();

    /**
     * Both context and responseListener are this activity; context is cast back to Activity for
     * finish and transitions, and responseListener is handed to each request so replies come back
     * to onResult.
     */
    public Context context;
    /**
     * Holds the progress dialog opened by verifyPin so that onResult can dismiss it through
     * hideProgress; it stays null until the first online verification.
     */
    public DialogBuilder progressDialog;
    /**
     * Session store read throughout this class: login and PIN flags, API token, user name, mobile
     * number, profile picture path and image base URL.
     */
    public AppHelper session;
    public ResponseListener responseListener;

    public PinPFCodeView codeView;
    public TextView hintView;
    /**
     * Replaced with a newly built manager for the automatic prompt in onCreate and again on every
     * tap of the fingerprint button.
     */
    public FingerprintManager fingerprintManager;
    /**
     * Holds the view found by ResourceIds.deleteButton; it carries the backspace and clear
     * listeners and is shown while at least one digit is entered.
     */
    public View fingerprintView;
    public AppCompatImageView profileImage;
    public TextView greetingView;

    /**
     * Shared by all ten digit buttons: the tapped button's own text is the digit, and text that is
     * not exactly one character is ignored.
     */
    public final View.OnClickListener keypadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view instanceof TextView) {
                String value = ((TextView) view).getText().toString();
                if (value.length() != 1) return;

                // appendDigit returns the new length, or the unchanged length when the code is
                // already full, and that length decides whether the backspace view shows.
                int length = codeView.appendDigit(value);
                setBackspaceVisible(length);
            }

            // A complete four-digit PIN is sent for verification
            if (codeView.getCode().length() > 3) {
                verifyPin(codeView.getCode());
            }
        }

    };

    public final View.OnClickListener backspaceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // On an empty code deleteLast changes nothing and returns 0, which keeps the view
            // hidden.
            int length = codeView.deleteLast();
            setBackspaceVisible(length);
        }
    };

    public final View.OnLongClickListener clearListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // A long press wipes the whole code in one step and hides the view; returning true
            // consumes the event so the single-digit backspace click does not also fire.
            codeView.clear();
            setBackspaceVisible(0);
            return true;
        }
    };

    /**
     * Shows and enables the view for any positive length and hides it for zero; any exception is
     * only logged.
     */
    public final void setBackspaceVisible(int inputLength) {
        try {
            if (inputLength > 0) {
                fingerprintView.setVisibility(View.VISIBLE);
            } else {
                fingerprintView.setVisibility(View.GONE);
            }
            if (inputLength>0){
                fingerprintView.setVisibility(View.VISIBLE);
                fingerprintView.setEnabled(true);
            }
        }catch (Exception e){
            Log.e("Exception", " == " + e);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which comes further down in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        AppHelper appHelper = new AppHelper(this);
        appHelper.applyWindow(getWindow(), getWindow().getDecorView());

        context = this;
        responseListener = this;

        // The session helper is built on the application context, while the helper above uses the
        // activity only to style the window.
        session = new AppHelper(getApplicationContext());

        // Each failing check calls goToSplash, which starts the splash screen and calls finish;
        // finish does not stop this method, so the rest of onCreate still builds this screen
        // before it closes.
        if (!session.isLoggedOut()) {

            if (session.isPinEnabled()) {

                if (!session.getApiToken().isEmpty()) {
                    if (!session.hasPinSet()) {
                        goToSplash();
                    }
                } else {
                    goToSplash();
                }


            } else {

                goToSplash();
            }

        } else {
            goToSplash();
        }

        setContentView(LayoutIds.pinLayout);

        codeView = findViewById(ResourceIds.pinCodeView);

        bindKeypad();

        greetingView = findViewById(ResourceIds.greetingText);

        // A null or empty user name falls back to the default greeting string.
        if (session.getUserName() != null && !session.getUserName().isEmpty()) {
            greetingView.setText("Hi, " + session.getUserName());
        } else {
            greetingView.setText(getString(ResourceIds2.defaultGreeting));
        }

        profileImage = (AppCompatImageView) findViewById(ResourceIds.profileImage);


        // A null path or the literal text "null" counts as no picture and shows the placeholder;
        // otherwise the image URL is the base URL with the path appended directly.
        if (session.getUserProfile().getProfilepicturepath() != null && !session.getUserProfile().getProfilepicturepath().equals("null")) {

            ImageLoader.getInstance()
                    .load(session.getImageBaseUrl() + session.getUserProfile().getProfilepicturepath())
                    .placeholder(DrawableIds.profilePlaceholder).into(profileImage);

        } else {
            ImageUtils.showDefault(profileImage, DrawableIds.profilePlaceholder, true);
        }


        hintView = findViewById(ResourceIds.pinHintText);

        hintView.setText(getString(ResourceIds2.enterPinHint));

        fingerprintView = findViewById(ResourceIds.deleteButton);

        // Hidden at start because no digits are entered yet; setBackspaceVisible shows it again
        // after the first digit.
        fingerprintView.setVisibility(View.GONE);


        fingerprintView.setOnClickListener(backspaceListener);
        fingerprintView.setOnLongClickListener(clearListener);

        findViewById(ResourceIds.profileButton).setOnClickListener(this);
        findViewById(ResourceIds.fingerprintButton).setOnClickListener(this);

        findViewById(ResourceIds.forgotPinText).setOnClickListener(this);
        // The fingerprint button is hidden by default and made visible only when the session
        // checks below all pass.
        findViewById(ResourceIds.fingerprintButton).setVisibility(View.GONE);

        // These are the same four conditions whose failure sent the user to the splash screen
        // above, so the automatic prompt runs only when this screen stays open.
        if (!session.isLoggedOut() && session.isPinEnabled() && session.hasPinSet() && !session.getApiToken().isEmpty()) {

            findViewById(ResourceIds.fingerprintButton).setVisibility(View.VISIBLE);
            fingerprintManager = new FingerprintManager.Builder(context).setAllowFallback(false).build();

            // buildFingerprintInfo is called once for the null check and again for the prompt
            // itself, so two prompt descriptions are built per attempt.
            if (fingerprintManager.canAuthenticate(15) && buildFingerprintInfo() != null) {

                fingerprintManager.authenticate(buildFingerprintInfo(), new FingerprintManager.AuthCallback() {
                    @Override
                    public void onAuthResult(FingerprintManager.AuthResult result) {

                        // Status and result are compared by their string form, and success needs
                        // status AUTHENTICATION_SUCCESS together with result SUCCESS; any other
                        // outcome leaves the keypad screen open.
                        if (String.valueOf(result.getStatus()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.getResult()).equals("SUCCESS")) {
                            goToSplash();
                        }

                    }

                    @Override
                    public void onAuthError(Exception error) {
                    }
                });
            }

        } else {
            findViewById(ResourceIds.fingerprintButton).setVisibility(View.GONE);
        }

        // This replaces the listener that was set to the activity earlier, so onClick never
        // receives this button; each tap builds a new manager and runs the same prompt and success
        // check as the automatic one.
        findViewById(ResourceIds.fingerprintButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fingerprintManager = new FingerprintManager.Builder(context).setAllowFallback(false).build();

                if (fingerprintManager.canAuthenticate(15) && buildFingerprintInfo() != null) {

                    fingerprintManager.authenticate(buildFingerprintInfo(), new FingerprintManager.AuthCallback() {
                        @Override
                        public void onAuthResult(FingerprintManager.AuthResult result) {

                            if (String.valueOf(result.getStatus()).equals("AUTHENTICATION_SUCCESS") && String.valueOf(result.getResult()).equals("SUCCESS")) {
                                goToSplash();
                            }

                        }

                        @Override
                        public void onAuthError(Exception error) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds every digit button to the shared keypadListener; the backspace view gets its own
     * listeners in onCreate.
     */
    public final void bindKeypad() {

        findViewById(ResourceIds.keypadButton0).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton1).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton2).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton3).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton4).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton5).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton6).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton7).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton8).setOnClickListener(keypadListener);
        findViewById(ResourceIds.keypadButton9).setOnClickListener(keypadListener);

    }

    /**
     * The negative button reads Enter Pin, so dismissing the prompt leaves the keypad in use; if
     * building throws, null is returned and every caller skips authentication.
     */
    public FingerprintManager.PromptInfo buildFingerprintInfo() {

        try {
            return new FingerprintManager.PromptInfo.Builder(this)
                    .setTitle("Sign in using fingerprint")
                    .setSubtitle("Place your Finger on the fingerprint scanner to process")
                    .setNegativeButtonText("Enter Pin")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a popup at the top with the user's picture, name and mobile number, a close button and
     * a logout button; the context must be an Activity because it is cast both for ViewDialog and
     * for finish.
     */
    public void showProfileDialog(Context context) {
        try {

            ViewDialog.with((Activity) context)
                    .setLayout(LayoutIds.profilePopupLayout)
                    .setOnBind(new ViewDialog.ViewCallback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onBind(View view) {

                            AppCompatImageView popProfileImage = (AppCompatImageView) view.findViewById(ResourceIds.popupProfileImage);

                            // Unlike onCreate, no placeholder is applied when there is no picture
                            // path, so the layout's own image stays.
                            if (session.getUserProfile().getProfilepicturepath() != null && !session.getUserProfile().getProfilepicturepath().equals("null")) {

                                ImageLoader.getInstance()
                                        .load(session.getImageBaseUrl() + session.getUserProfile().getProfilepicturepath())
                                        .placeholder(DrawableIds.profilePlaceholder).into(popProfileImage);

                            }

                            ((TextView) view.findViewById(ResourceIds.popupUserName)).setText(session.getUserName());
                            ((TextView) view.findViewById(ResourceIds.popupUserMobile)).setText(session.getUserMobile());
                            view.findViewById(ResourceIds.popupCloseButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewDialog.dismiss(PinActivity.this);
                                }
                            });

                            view.findViewById(ResourceIds.popupLogoutButton).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewDialog.dismiss(PinActivity.this);
                                    // Logout dismisses the popup, then opens the login page from
                                    // the application context and finishes this screen.
                                    Intent logoutIntent = new Intent(getApplicationContext(), LoginPageActivity.class);
                                    startActivity(logoutIntent);
                                    ((Activity) context).finish();

                                }
                            });
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setTimeout(30000L)
                    .setGravity(Gravity.TOP)
                    .show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Starts the splash screen from the application context, finishes this activity and then
     * applies the enter and exit animations; overridePendingTransition is called right after
     * finish so the animation applies to this close.
     */
    public final void goToSplash() {
        try {
            Intent mainIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(mainIntent);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
        } catch (Exception e) {
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Offline, only an alert appears and the entered code is not cleared, so it stays full until
     * edited. Online, a progress dialog is stored in progressDialog, and the token, PIN and format
     * key are posted to verifyPinUrl with the reply arriving in onResult.
     */
    public final void verifyPin(String pin) {

        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {

                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.pinKey, pin);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                PinRequest.getInstance(context).send(responseListener, ApiConfig.verifyPinUrl, params);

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
     * Does nothing if no dialog was ever opened.
     */
    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * The key names the kind of reply: for "PIN", response "1" opens the main gate and "2" opens
     * the login page, each finishing this screen, and any other response shows a toast. Other keys
     * show the response text as an alert.
     */
    @Override
    public void onResult(String key, String response) {
        try {
            hideProgress();

            if (key.equals("PIN")) {

                if (response.equals("1")) {
                    startActivity(new Intent(getApplicationContext(), MainGateActivity.class));
                    ((Activity) context).finish();

                } else if (response.equals("2")) {
                    startActivity(new Intent(getApplicationContext(), LoginPageActivity.class));
                    ((Activity) context).finish();

                } else {
                    Toast.makeText(this, "Pin validation error", Toast.LENGTH_SHORT).show();
                }
            } else {

                session.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), response);

            }

            // Clearing runs for every key, so a rejected PIN must be typed again from the first
            // digit; it is skipped only when an exception is thrown first.
            codeView.clear();

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the profile button and the forgot-PIN text; the forgot-PIN screen is started without
     * finishing this one, so going back returns here.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.profileButton) {
                showProfileDialog(context);

            } else if (view.getId() == ResourceIds.forgotPinText) {

                Intent forgotPinIntent = new Intent(context, ForgotMpinActivity.class);
                ((Activity) context).startActivity(forgotPinIntent);
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }
}
