/*
 * Runs a sign-up screen: on start it jumps to the main screen when a saved login exists, and
 * otherwise binds eleven text inputs and eleven error labels. Each of ten inputs gets a
 * FieldTextWatcher, and for most of them an edit re-runs that field's validate method, which shows
 * or hides the matching error label. Tapping the register button runs a chain of validators and,
 * if all pass, submitRegistration posts the trimmed inputs through StatusApi with this activity as
 * the listener. onResult then closes the progress dialog made by submitRegistration and shows an
 * outcome dialog, leading to the login screen on success.
 */
package com.pririza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.network.StatusApi;
import app.res2.AnimIds;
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
import validation.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for both buttons and its own ResponseListener for the register
 * request, so both kinds of callback land in this instance.
 */
public class RegisterPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set to this activity in onCreate; later code casts it back to Activity to start, finish and
     * animate screens.
     */
    public Context context;
    public EditText codeInput, nameInput, emailInput, mobileInput, confirmPasswordInput, pinInput, contactInput,
            extraInput, passwordInput, usernameInput, referralInput;
    /**
     * Built from the application context in onCreate; its dialog methods are given the activity
     * context field instead.
     */
    public AppHelper appSettings;
    public TextView emailErrorView, passwordErrorView, nameErrorView, mobileErrorView, contactErrorView,
            confirmErrorView, usernameErrorView, pinErrorView, codeErrorView, extraErrorView, unusedErrorView;


    /**
     * Set only when submitRegistration finds a connection; onResult dismisses it only if present,
     * so a result without a prior dialog does not fail there.
     */
    public DialogBuilder progressDialog;
    /**
     * Points at this activity and is handed to StatusApi, so the request's outcome comes back
     * through onResult.
     */
    public ResponseListener requestListener;
    public static final String TAG = "RegisterPageActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        new AppHelper(RegisterPageActivity.this).setupWindow(getWindow(), getWindow().getDecorView());

        context = RegisterPageActivity.this;
        requestListener = RegisterPageActivity.this;

        appSettings = new AppHelper(getApplicationContext());

        // Already signed in: go straight to the main screen
        if (!appSettings.getSavedLogin().isEmpty()) {
            // finish does not end onCreate, so the layout, view lookups and listeners below are
            // still set up on this instance before it closes.
            startActivity(new Intent(RegisterPageActivity.this, MainGateActivity.class));
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(AnimIds.enterTransition,
                    AnimIds.exitTransition);
        }
        // The layout must be set before the findViewById calls below, which look views up in it.
        setContentView(LayoutIds.activityRegister);

        nameInput = findViewById(ResourceIds.nameInput);
        passwordInput = findViewById(ResourceIds.passwordInput);
        emailInput = findViewById(ResourceIds.emailInput);
        mobileInput = findViewById(ResourceIds.mobileInput);
        contactInput = findViewById(ResourceIds.contactInput);
        referralInput = findViewById(ResourceIds.referralInput);
        usernameInput = findViewById(ResourceIds.usernameInput);
        confirmPasswordInput = findViewById(ResourceIds.confirmPasswordInput);
        codeInput = findViewById(ResourceIds.codeInput);
        pinInput = findViewById(ResourceIds.pinInput);
        extraInput = findViewById(ResourceIds.extraInput);

        nameErrorView = findViewById(ResourceIds.nameError);
        passwordErrorView = findViewById(ResourceIds.passwordError);
        emailErrorView = findViewById(ResourceIds.emailError);
        mobileErrorView = findViewById(ResourceIds.mobileError);
        contactErrorView = findViewById(ResourceIds.contactError);
        extraErrorView = findViewById(ResourceIds.extraError);
        usernameErrorView = findViewById(ResourceIds.usernameError);
        confirmErrorView = findViewById(ResourceIds.confirmError);
        codeErrorView = findViewById(ResourceIds.codeError);
        pinErrorView = findViewById(ResourceIds.pinError);
        unusedErrorView = findViewById(ResourceIds.unusedError);

        // Each watcher keeps its own input so afterTextChanged can tell which field changed.
        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
        contactInput.addTextChangedListener(new FieldTextWatcher(contactInput));
        referralInput.addTextChangedListener(new FieldTextWatcher(referralInput));
        usernameInput.addTextChangedListener(new FieldTextWatcher(usernameInput));
        confirmPasswordInput.addTextChangedListener(new FieldTextWatcher(confirmPasswordInput));
        codeInput.addTextChangedListener(new FieldTextWatcher(codeInput));
        pinInput.addTextChangedListener(new FieldTextWatcher(pinInput));


        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(ResourceIds.backButton).setOnClickListener(this);
        findViewById(ResourceIds.registerButton).setOnClickListener(this);
    }

    /**
     * Inner, non-static class, so it reads the activity's inputs and error labels directly.
     */
    public class FieldTextWatcher implements TextWatcher {
        public View watchedView;

        public FieldTextWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Only the branch whose id matches watchedView runs. A non-blank value is checked at once,
         * but a blanked field only hides its label, so "required" messages appear only when the
         * register button runs the validators. Validator return values are ignored here. Any
         * exception, including one from validateContact, which has no catch of its own, is logged
         * and recorded rather than ending the edit.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (watchedView.getId() == ResourceIds.nameInput) {
                    if (!nameInput.getText().toString().trim().isEmpty()) {
                        validateName();
                    } else nameErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.passwordInput) {
                    if (!passwordInput.getText().toString().trim().isEmpty()) {
                        validatePassword();
                    } else passwordErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.emailInput) {
                    if (!emailInput.getText().toString().trim().isEmpty()) {
                        validateEmail();
                    } else emailErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.mobileInput) {
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    } else mobileErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.contactInput) {
                    if (!contactInput.getText().toString().trim().isEmpty()) {
                        validateContact();
                    } else contactErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.usernameInput) {
                    if (!usernameInput.getText().toString().trim().isEmpty()) {
                        validateUsername();
                    } else usernameErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.confirmPasswordInput) {
                    if (!confirmPasswordInput.getText().toString().trim().isEmpty()) {
                        validateConfirmPassword();
                    } else confirmErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.codeInput) {
                    if (!codeInput.getText().toString().trim().isEmpty()) {
                        validateCode();
                    } else codeErrorView.setVisibility(View.GONE);
                }
                if (watchedView.getId() == ResourceIds.pinInput) {
                    if (!pinInput.getText().toString().trim().isEmpty()) {
                        validatePin();
                    } else pinErrorView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                // Log.e writes to the device log, while Logger2 records the exception itself.
                Logger2.getInstance().recordException(e);
            }
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Each validate method shares one shape: read the trimmed text, and on failure set a message,
     * show the label and return false; on success hide the label and return true; an exception
     * also returns false. Here any non-space character passes, while "  " trims to length 0 and
     * fails.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameErrorView.setText(getString(ResourceIds2.nameRequired));
                nameErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                nameErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            // The TAG goes to Logger2 before the exception, so recorded failures can be traced to
            // this screen.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes any non-blank code; surrounding spaces are ignored by the check.
     */
    private boolean validateCode() {
        try {
            if (codeInput.getText().toString().trim().isEmpty()) {
                codeErrorView.setText(getString(ResourceIds2.codeRequired));
                codeErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                codeErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG + " VA");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes any non-blank username.
     */
    private boolean validateUsername() {
        try {
            if (usernameInput.getText().toString().trim().isEmpty()) {
                usernameErrorView.setText(getString(ResourceIds2.usernameRequired));
                usernameErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                usernameErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG + " VA");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Blank and malformed addresses share the invalidEmail message, whereas most other fields have
     * a separate "required" text for blank input.
     */
    private boolean validateEmail() {
        try {
            String email = emailInput.getText().toString().trim();
            if (!email.isEmpty() && isValidEmail(email)) {
                emailErrorView.setVisibility(View.GONE);
            } else {
                emailErrorView.setText(getString(ResourceIds2.invalidEmail));
                emailErrorView.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Passes any non-blank password; the value sent later is trimmed the same way.
     */
    private boolean validatePassword() {
        try {
            if (passwordInput.getText().toString().trim().length() < 1) {
                passwordErrorView.setText(getString(ResourceIds2.passwordRequired));
                passwordErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                passwordErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Two failure messages: blank gives mobileRequired, and 1 to 9 characters after trimming gives
     * invalidMobile. Only length is counted, so "12345" fails while any 10-character string, such
     * as "9876543210", passes.
     */
    private boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().isEmpty()) {
                mobileErrorView.setText(getString(ResourceIds2.mobileRequired));
                mobileErrorView.setVisibility(View.VISIBLE);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileErrorView.setText(getString(ResourceIds2.invalidMobile));
                mobileErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                mobileErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * No try/catch here, so an exception from ValidationUtils.isValidPan reaches the caller. Blank
     * input and input that isValidPan rejects get different messages.
     */
    private boolean validateContact() {
        if (contactInput.getText().toString().trim().isEmpty()) {
            contactErrorView.setText(getString(ResourceIds2.contactRequired));
            contactErrorView.setVisibility(View.VISIBLE);
            return false;
        } else if (!ValidationUtils.isValidPan(contactInput.getText().toString().trim())) {
            contactErrorView.setText(getString(ResourceIds2.invalidContact));
            contactErrorView.setVisibility(View.VISIBLE);
            return false;
        } else {
            contactErrorView.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Passes any non-blank pin.
     */
    private boolean validatePin() {
        try {
            if (pinInput.getText().toString().trim().length() < 1) {
                pinErrorView.setText(getString(ResourceIds2.pinRequired));
                pinErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                pinErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG + " VPIN");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Only emptiness is checked here.
     */
    private boolean validateConfirmPassword() {
        try {
            if (confirmPasswordInput.getText().toString().trim().isEmpty()) {
                confirmErrorView.setText(getString(ResourceIds2.confirmPasswordRequired));
                confirmErrorView.setVisibility(View.VISIBLE);
                return false;
            } else {
                confirmErrorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG + " VA");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Sends nothing without a connection as judged by AppHelper.NetworkChecker; the user gets a
     * no-network alert instead.
     */
    public final void submitRegistration() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // The progress dialog is created before the request so onResult has a dialog to
                // dismiss when the response arrives.
                progressDialog = appSettings.createDialog(context, DialogType.PROGRESS, 0, false);

                // Values are the trimmed texts; keys come from ApiConfig, and the server sees only
                // those keys, so which input feeds which key decides what gets registered.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.outletNameKey, nameInput.getText().toString().trim());
                params.put(ApiConfig.addressLabel, usernameInput.getText().toString().trim());
                params.put(ApiConfig.talukKey, confirmPasswordInput.getText().toString().trim());
                params.put(ApiConfig.districtKey, codeInput.getText().toString().trim());
                params.put(ApiConfig.pincodeKey, pinInput.getText().toString().trim());
                params.put(ApiConfig.mobileKey, mobileInput.getText().toString().trim());
                params.put(ApiConfig.aadhaarNumberKey, referralInput.getText().toString().trim());
                params.put(ApiConfig.panCardKey, contactInput.getText().toString().trim());
                params.put(ApiConfig.emailKey, emailInput.getText().toString().trim());
                params.put(ApiConfig.nameKey, passwordInput.getText().toString().trim());
                params.put(ApiConfig.referralCodeKey, extraInput.getText().toString().trim());
                // The format entry is fixed rather than taken from any input.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The response comes back through requestListener, that is, onResult on this
                // activity.
                StatusApi.getInstance(getApplicationContext()).sendRequest(requestListener, ApiConfig.registerUrl, params);
            } else {
                appSettings.showDialog(context, DialogType.ALERT, getString(ResourceIds2.dialogTitle),
                        getString(ResourceIds2.noNetwork));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Called with a status string and a message. A switch on a null String throws
     * NullPointerException, which the catch below logs and records.
     */
    @Override
    public void onResult(String result, String msg) {
        try {
            // Dismissed first, so the progress dialog is closed whatever the outcome.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only the exact strings SUCCESS, FAILED and ERROR are told apart; ERROR and any other
            // value both show the same alert.
            switch (result) {
                case "SUCCESS":
                    // The status string itself becomes the title. The dialog cannot be cancelled,
                    // so the user leaves it through onConfirm.
                    DialogBuilder.with(context)
                            .setType(DialogType.SUCCESS)
                            .setTitle(result)
                            .setMessage(msg)
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    Intent intent = new Intent(context, LoginPageActivity.class);
                                    // CLEAR_TOP removes activities above an existing
                                    // LoginPageActivity in the task, and finish closes this screen
                                    // so back does not return to the form.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).finish();
                                }

                            });
                    break;

                case "FAILED":
                    // A FAILED result shows the server's message in a failure-style dialog and
                    // leaves the form filled in for another attempt.
                    appSettings.showDialog(context, DialogType.FAILED, getString(ResourceIds2.dialogTitle), msg);
                    break;

                case "ERROR":
                    appSettings.showDialog(context, DialogType.ALERT, getString(ResourceIds2.dialogTitle), msg);
                    break;

                default:
                    appSettings.showDialog(context, DialogType.ALERT, getString(ResourceIds2.dialogTitle), msg);
                    break;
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
            // The && chain stops at the first failing check, so only that field's error label is
            // shown, and fields earlier in the chain take priority. All eight checks must pass
            // before submitRegistration runs.
            if (v.getId() == ResourceIds.registerButton) {
                if (validateName() && validatePassword() && validateEmail() && validateMobile() && validateUsername() && validateConfirmPassword() && validateCode() && validatePin()) {
                    submitRegistration();
                }
            } else if (v.getId() == ResourceIds.backButton) {
                // The back button closes the screen without sending anything.
                finish();
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

}
