/*
 * Screen where the user submits a bank account number with IFSC code, or a VPA, for verification.
 * initViews reads the stored verification state through AppHelper. It either locks a field with
 * its verified value or pre-fills what was stored before. onClick validates the fields, and
 * submitVerification posts them through KeyedResponseLoader tagged "BANK" or "VPA". The activity
 * is its own ResponseListener, so every reply reaches onResult keyed by that tag. A successful
 * check calls refreshStatus, and when a "SUCCESS" key arrives, onResult reruns initViews to redraw
 * from the updated state.
 */
package com.pririza.payment;

import android.content.Context;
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

public class BankAddActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = BankAddActivity.class.getSimpleName();
    /**
     * Both context and listener are set to this activity in initViews and are handed to the
     * network and dialog helpers.
     */
    public Context context;
    public ResponseListener listener;
    /**
     * Built on the application context in initViews and null until then, so nothing that uses it
     * may run before initViews.
     */
    public AppHelper utils;
    /**
     * Holds the progress dialog opened by the latest request so that dismissProgress can close it
     * when a reply arrives.
     */
    public DialogBuilder progressDialog;

    public EditText accountNumberEdit;
    public EditText ifscEdit;
    public EditText vpaEdit;

    public TextView accountNumberError;
    public TextView ifscError;
    public TextView vpaError;

    public String lastAccountNumber = "";
    public String lastIfsc = "";
    public String lastVpa = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusView switches it to always visible
        // once a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_bank_add);
        initViews();
    }

    /**
     * Repeats the login call with an empty parameter map and request id "1" to fetch fresh account
     * state after a verification succeeds. The reply goes to onResult through listener. With no
     * connection it shows the no-network alert instead and opens no dialog.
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
     * Builds the screen from the stored verification state and runs again from onResult to redraw
     * after a status refresh. Any exception is logged and swallowed, so a failure partway leaves
     * the later views and listeners unset.
     */
    public void initViews() {
        try {
            registerBackCallback(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

            new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
            // context, listener and utils must be set before the verification checks below, which
            // all go through utils.
            context = this;
            listener = this;
            utils = new AppHelper(getApplicationContext());

            accountNumberEdit = (EditText) findViewById(ResourceIds.account_number_input);
            ifscEdit = (EditText) findViewById(ResourceIds.ifsc_input);

            accountNumberError = (TextView) findViewById(ResourceIds.account_number_error);
            ifscError = (TextView) findViewById(ResourceIds.ifsc_error);

            findViewById(ResourceIds.bank_verify_button).setOnClickListener(this);

            // A verified account is shown read-only. The badge replaces the verify button, and the
            // field loses focusability, editing, cursor, key input and background so it reads as
            // plain text.
            if (utils.getVerification().Bankacverify.Isverified) {
                findViewById(ResourceIds.bank_verified_badge).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.bank_verify_button).setVisibility(View.GONE);
                accountNumberEdit.setText(utils.getVerification().Bankacverify.Number);
                accountNumberEdit.setFocusable(false);
                accountNumberEdit.setEnabled(false);
                accountNumberEdit.setCursorVisible(false);
                accountNumberEdit.setKeyListener(null);
                accountNumberEdit.setBackgroundColor(Color.TRANSPARENT);
                findViewById(ResourceIds.ifsc_verified_badge).setVisibility(View.VISIBLE);
                ifscEdit.setText(utils.getVerification().Bankacverify.Ifsc);
                ifscEdit.setFocusable(false);
                ifscEdit.setEnabled(false);
                ifscEdit.setCursorVisible(false);
                ifscEdit.setKeyListener(null);
                ifscEdit.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Not yet verified: any stored values are put back so the user can correct and
                // resubmit them.
                if (utils.getVerification().Bankacverify.Number != null) {
                    accountNumberEdit.setText(utils.getVerification().Bankacverify.Number);
                }
                if (utils.getVerification().Bankacverify.Number != null) {
                    ifscEdit.setText(utils.getVerification().Bankacverify.Ifsc);
                }
            }

            vpaEdit = (EditText) findViewById(ResourceIds.vpa_input);
            vpaError = (TextView) findViewById(ResourceIds.vpa_error);

            findViewById(ResourceIds.vpa_verify_button).setOnClickListener(this);
            // A verified VPA is locked the same way. Its error TextView is reused to show the name
            // stored for that VPA in opaque green (#ff007700).
            if (utils.getVerification().VPAverify.Isverified) {
                findViewById(ResourceIds.vpa_verified_badge).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.vpa_verify_button).setVisibility(View.GONE);
                vpaEdit.setText(utils.getVerification().VPAverify.vpa);
                vpaEdit.setFocusable(false);
                vpaEdit.setEnabled(false);
                vpaEdit.setCursorVisible(false);
                vpaEdit.setKeyListener(null);
                vpaEdit.setBackgroundColor(Color.TRANSPARENT);
                vpaError.setText(utils.getVerification().VPAverify.vpaname);
                vpaError.setVisibility(View.VISIBLE);
                vpaError.setTextColor(Color.parseColor("#ff007700"));
            } else {
                if (utils.getVerification().VPAverify.vpa != null) {
                    vpaEdit.setText(utils.getVerification().VPAverify.vpa);
                }
            }

            findViewById(ResourceIds.back_button).setOnClickListener(this);
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * The callback is tied to this activity's lifecycle, so the dispatcher drops it when the
     * activity is destroyed. It is created enabled, so action runs on each back press.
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
     * requestFocus returns false when the view cannot take focus, for example a locked verified
     * field, and then the keyboard mode is left as it was.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks only that the trimmed text is non-empty, so "   " fails and any other content passes.
     * On failure it shows the error and focuses the field; on success it hides the error.
     */
    private boolean validateAccountNumber() {
        if (accountNumberEdit.getText().toString().trim().length() < 1) {
            accountNumberError.setText(getString(ResourceIds2.err_account_number));
            accountNumberError.setVisibility(View.VISIBLE);
            focusView(accountNumberEdit);
            return false;

        } else {
            accountNumberError.setVisibility(View.GONE);
        }
        return true;
    }

    private boolean validateIfsc() {
        if (ifscEdit.getText().toString().trim().length() < 1) {
            ifscError.setText(getString(ResourceIds2.err_ifsc));
            ifscError.setVisibility(View.VISIBLE);
            focusView(ifscEdit);
            return false;

        } else {
            ifscError.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Two checks in order: empty after trimming, then the format test in
     * ValidationUtils.isValidVpa. Each failure sets its own message and focuses the field.
     */
    public final boolean validateVpa() {
        if (vpaEdit.getText().toString().trim().length() < 1) {
            vpaError.setText(getString(ResourceIds2.err_vpa));
            vpaError.setVisibility(View.VISIBLE);
            focusView(vpaEdit);
            return false;
        } else if (!ValidationUtils.isValidVpa(vpaEdit.getText().toString().trim())) {
            vpaError.setText(getString(ResourceIds2.err_invalid_vpa));
            vpaError.setVisibility(View.VISIBLE);
            focusView(vpaEdit);
            return false;
        } else {
            vpaError.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.bank_verify_button) {
                // && short-circuits, so the IFSC is checked only after the account number passes.
                // Only the first failing field gets focus.
                if (validateAccountNumber() && validateIfsc()) {
                    String accountNumber = accountNumberEdit.getText().toString().trim();
                    String ifsc = ifscEdit.getText().toString().trim();
                    // The tag passed here is also the key onResult receives for the reply.
                    submitVerification("BANK", accountNumber, ifsc, "");
                }

            } else if (view.getId() == ResourceIds.vpa_verify_button) {
                if (validateVpa()) {
                    String vpa = vpaEdit.getText().toString().trim();
                    submitVerification("VPA", vpa, "", "");
                }
            } else if (view.getId() == ResourceIds.back_button) {
                finish();
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Every request carries the session id and channel. The request tag picks the endpoint and the
     * fields sent with it, and is passed along as the key that onResult later receives. For BANK,
     * feild1 is the account number and feild2 the IFSC; for VPA, only feild1 is sent.
     */
    private void submitVerification(final String request, final String feild1, String feild2, String feild3) {
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = utils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> inputMap = new HashMap<String, String>();
                inputMap.put(ApiConfig.KEY_SESSION_ID, utils.getSessionId());
                inputMap.put(ApiConfig.KEY_CHANNEL, ApiConfig.CHANNEL_VALUE);

                if (request.equals("BANK")) {
                    inputMap.put(ApiConfig.KEY_ACCOUNT_NUMBER, feild1);
                    inputMap.put(ApiConfig.KEY_IFSC, feild2);
                    KeyedResponseLoader.getInstance(context).fetchForKey(listener, ApiConfig.BANK_VERIFY_URL, inputMap, request);
                } else if (request.equals("VPA")) {
                    inputMap.put(ApiConfig.KEY_VPA, feild1);
                    KeyedResponseLoader.getInstance(context).fetchForKey(listener, ApiConfig.VPA_VERIFY_URL, inputMap, request);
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

    /**
     * Dispatches on keyValue. The submit tags carry a JSON body with statuscode and status, while
     * the SUCCESS, FAILED and ERROR keys carry a plain message. Exceptions such as malformed JSON
     * or a missing key are logged, and the progress dialog has already been closed.
     */
    @Override
    public void onResult(String keyValue, String message) {
        try {
            dismissProgress();
            if (keyValue.equals("BANK") || keyValue.equals("VPA")) {
                // A body of "null" or "" shows nothing at all.
                if (!message.equals("null") && !message.equals("")) {
                    JSONObject jsonObject = new JSONObject(message);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    // For example, {"statuscode":"SUCCESS","status":"Verified"} shows a success
                    // dialog and then refreshes state. Any other statuscode shows status in an
                    // alert.
                    if (statusCode.equals("SUCCESS")) {
                        utils.showMessage(context, DialogType.SUCCESS, statusCode, status);
                        refreshStatus();
                    } else {
                        utils.showMessage(context, DialogType.ALERT, statusCode, status);
                    }
                }
            } else if (keyValue.equals("SUCCESS")) {
                // A bare SUCCESS key, not one of the submit tags, redraws the whole screen from
                // the refreshed state.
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
