/*
 * Lets a signed-in user change their password through a three-field form with show/hide toggles.
 * onClick validates the old field, then the new and confirm pair. submitPasswordUpdate then posts
 * the old and new passwords with the session's API token through StatusLoader while a progress
 * dialog is shown. The server's answer returns to onResult through the ResponseListener. On
 * SUCCESS, a dialog that cannot be dismissed appears, and confirming it clears the stored token
 * and returns to the login screen. FAILED and any other tag show an alert instead. Each field's
 * masking state is tracked by its own flag.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import app.network.StatusLoader;

import base.BaseActivity;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import app.config2.ApiConfig;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "UpdatePasswordActivity";
    public Context context;
    /**
     * While a flag is true, the next tap on that field's toggle reveals the text and sets the flag
     * to false; the tap after that masks the field and sets it back to true.
     */
    public boolean oldPasswordVisible = true;
    public boolean newPasswordVisible = true;
    public boolean confirmPasswordVisible = true;
    public String showText = "Show";
    public String hideText = "Hide";
    /**
     * Assigned when a request is sent and closed by dismissProgress at the start of onResult.
     */
    public DialogBuilder progressDialog;
    public AppHelper session;
    public ResponseListener responseListener;
    public EditText oldPasswordInput;
    public TextView oldPasswordError;
    public TextView oldPasswordToggle;
    public EditText newPasswordInput;
    public TextView newPasswordError;
    public TextView newPasswordToggle;
    public EditText confirmPasswordInput;
    public TextView confirmPasswordError;
    public TextView confirmPasswordToggle;

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry. showKeyboard raises it only when validation focuses
        // an empty field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityUpdatePassword);
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        responseListener = this;
        session = new AppHelper(context);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.changePasswordTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        oldPasswordInput = findViewById(ResourceIds.oldPasswordInput);
        oldPasswordError = findViewById(ResourceIds.oldPasswordError);
        oldPasswordToggle = findViewById(ResourceIds.oldPasswordToggleText);
        newPasswordInput = findViewById(ResourceIds.newPasswordInput);
        newPasswordError = findViewById(ResourceIds.newPasswordError);
        newPasswordToggle = findViewById(ResourceIds.newPasswordToggleText);
        confirmPasswordInput = findViewById(ResourceIds.confirmPasswordInput);
        confirmPasswordError = findViewById(ResourceIds.confirmPasswordError);
        confirmPasswordToggle = findViewById(ResourceIds.confirmPasswordToggleText);
        findViewById(ResourceIds.oldPasswordToggleLayout).setOnClickListener(this);
        findViewById(ResourceIds.newPasswordToggleLayout).setOnClickListener(this);
        findViewById(ResourceIds.confirmPasswordToggleLayout).setOnClickListener(this);
        findViewById(ResourceIds.changePasswordButton).setOnClickListener(this);
    }

    @Override
    public void onResult(String tag, String message) {
        try {
            // Closed before branching so that every outcome removes the progress dialog.
            dismissProgress();

            if (tag.equals("SUCCESS")) {
                // The dialog uses the server tag as its title and the message as its body, and it
                // cannot be cancelled, so the user has to confirm it to move on.
                DialogBuilder.with(UpdatePasswordActivity.this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(tag)
                        .setMessage(message)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // Clears the stored token and sends the user back to login.
                                session.setApiToken(ApiConfig.emptyString);
                                Intent intent = new Intent(context, LoginPageActivity.class);
                                // CLEAR_TOP removes any activities above an existing login screen
                                // in the task, and finish also removes this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                // The fields are cleared right after the dialog is shown, before the user confirms
                // it.
                oldPasswordInput.setText("");
                newPasswordInput.setText("");
                confirmPasswordInput.setText("");
            } else if (tag.equals("FAILED")) {
                // FAILED gets the failure dialog type and any other tag falls through to a plain
                // alert. Both are titled with the tag itself.
                session.showAlert(context,
                        DialogType.FAILED, tag, message);
            } else {
                session.showAlert(context,
                        DialogType.ALERT, tag, message);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final boolean validateOldPassword() {
        try {
            // Whitespace-only input counts as empty. The error is shown, and the field is focused
            // with the keyboard raised.
            if (oldPasswordInput.getText().toString().trim().isEmpty()) {
                oldPasswordError.setText(getString(ResourceIds2.oldPasswordRequired));
                oldPasswordError.setVisibility(View.VISIBLE);
                showKeyboard(oldPasswordInput);
                return false;
            }
            // Hides any error left over from an earlier attempt.
            oldPasswordError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
            return false;
        }
    }

    public final boolean validateNewPassword() {
        try {
            if (newPasswordInput.getText().toString().trim().isEmpty()) {
                newPasswordError.setText(getString(ResourceIds2.newPasswordRequired));
                newPasswordError.setVisibility(View.VISIBLE);
                showKeyboard(newPasswordInput);
                return false;
            }
            // Both sides are trimmed before comparing, so "abc " and "abc" match. A mismatch shows
            // both error views and returns false.
            if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                newPasswordError.setVisibility(View.VISIBLE);
                confirmPasswordError.setVisibility(View.VISIBLE);
                return false;
            }
            // Both error views are cleared only when the pair passes.
            newPasswordError.setVisibility(View.GONE);
            confirmPasswordError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
            return false;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.changePasswordButton) {
                try {
                    // The && operator short-circuits, so an empty old field stops the check before
                    // the new pair is validated.
                    if (validateOldPassword() && validateNewPassword()) {
                        // The confirm text is sent as the new password. validateNewPassword has
                        // just required it to equal the trimmed new text.
                        submitPasswordUpdate(oldPasswordInput.getText().toString().trim(),
                                confirmPasswordInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (v.getId() == ResourceIds.oldPasswordToggleLayout) {
                if (oldPasswordVisible) {
                    // Changing the input type can reset the typeface and move the cursor, so bold
                    // and the selection at the end of the text are reapplied afterwards.
                    oldPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordInput.setTypeface(null, Typeface.BOLD);
                    oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                    oldPasswordVisible = false;
                    oldPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    // Masking again uses the text class with the password variation, and the
                    // toggle label switches back to its other color.
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordInput.setTypeface(null, Typeface.BOLD);
                    oldPasswordInput.setSelection(oldPasswordInput.getText().length());
                    oldPasswordVisible = true;
                    oldPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            } else if (v.getId() == ResourceIds.newPasswordToggleLayout) {
                // Same toggle steps as for the old password field, tracked by this field's own
                // flag.
                if (newPasswordVisible) {
                    newPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordInput.setTypeface(null, Typeface.BOLD);
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    newPasswordVisible = false;
                    newPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordInput.setTypeface(null, Typeface.BOLD);
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    newPasswordVisible = true;
                    newPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            } else if (v.getId() == ResourceIds.confirmPasswordToggleLayout) {
                // Same toggle steps again, using the confirm field's flag.
                if (confirmPasswordVisible) {
                    confirmPasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    confirmPasswordInput.setTypeface(null, Typeface.BOLD);
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    confirmPasswordVisible = false;
                    confirmPasswordToggle.setTextColor(Color.BLACK);
                } else {
                    confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    confirmPasswordInput.setTypeface(null, Typeface.BOLD);
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    confirmPasswordVisible = true;
                    confirmPasswordToggle.setTextColor(Color.parseColor("#40000000"));
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void showKeyboard(View ivFocus) {
        // The soft input mode changes only if the field actually took focus.
        if (ivFocus.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void submitPasswordUpdate(String oldPassword, String newPassword) {
        try {
            // When offline, only an alert is shown; no request is sent and no progress dialog
            // starts.
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // The request body holds the session token, the old and new passwords under their
                // keys, and the JSON format flag.
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.oldPasswordKey, oldPassword);
                params.put(ApiConfig.newPasswordKey, newPassword);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // StatusLoader reports back through responseListener, so the answer lands in
                // onResult.
                StatusLoader.getInstance(context).sendRequest(responseListener, ApiConfig.changeUrl, params);
            } else {
                session.showAlert(context,
                        DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
}
