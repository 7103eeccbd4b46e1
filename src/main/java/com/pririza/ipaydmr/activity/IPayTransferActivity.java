/*
 * Collects a transfer amount, and optionally an OTP, for one beneficiary whose details arrive as
 * intent extras. It checks the amount against limits read from AppHelper, then sends OTP,
 * transfer, remitter-status and balance requests through singleton handlers. All of those handlers
 * report back to onResult through the ResponseListener this activity implements. onCreate binds
 * the views and shows either the OTP button or the transfer button; onClick validates and either
 * requests an OTP or confirms and calls sendTransfer. onResult switches on the result type string
 * to update the UI and reset the form. referenceKey, encodedRequest, transferMode and
 * progressDialog are shared state, so an "OTP" result must arrive before a transfer click for the
 * reference key to be filled in.
 */
package com.pririza.ipaydmr.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.network.LoginClient;

import app.banking.OtpVerifyResponder;
import app.banking.PaymentStatusHandler;
import app.banking.RemitterResponseHandler;

import app.config2.ApiConfig;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import payment.AppHelper;

import log.Logger2;

import callback.ResponseListener;

import details.DetailsCallback;
import details.DetailsLoader;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IPayTransferActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set as the Logger2 tag just before each exception is logged, so logged errors are attributed
     * to this activity.
     */
    public static final String TAG = IPayTransferActivity.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public AppHelper appHelper;
    /**
     * Both hold this activity once onCreate has run; every request method passes listener to its
     * handler, so their results arrive in onResult. Before onCreate they are null.
     */
    public Context context;
    public ResponseListener listener;
    public EditText amountInput, otpInput;
    /**
     * The four info views show bank, account name, account number and IFSC from the extras; the
     * two error views sit under the amount and OTP fields and are shown or hidden by the
     * validators.
     */
    public TextView balanceText, limitText, infoViewOne, infoViewTwo, infoViewThree, infoViewFour, amountError, otpError;
    public Button actionButton;
    /**
     * infoOne to infoFour keep the raw extras for the confirmation dialog title. referenceKey is
     * the message of the last "OTP" result; it is merged into encodedRequest on each transfer
     * click and reset to "" after a SIPAY or PIPAY result.
     */
    public String infoOne, infoTwo, infoThree, infoFour, referenceKey;
    /**
     * JSON string read from the "bencode" extra; each transfer click parses it, writes the current
     * otp and referenceKey into it and stores it back, so it carries the latest values when sent.
     */
    public String encodedRequest;
    public RadioGroup transferModeGroup;
    /**
     * Starts as IMPS and is changed only by the radio group listener; it is passed as the mode
     * argument of sendTransfer.
     */
    public String transferMode = "IMPS";
    /**
     * Overwritten with the whole encodedRequest JSON just before sendTransfer, so the field1 value
     * sent is that JSON and not an id on its own.
     */
    public String beneficiaryId = "";
    /**
     * Replaced by a new progress dialog for each OTP or transfer request and dismissed at the top
     * of onResult; only the most recently created dialog is reachable from here.
     */
    public DialogBuilder progressDialog;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources can be inflated on the compat path.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The keyboard mode is only changed when requestFocus succeeds, so a view that cannot take
     * focus leaves the window's soft input mode as it was.
     */
    private void focusWithSoftInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Posts to the verify-token URL through LoginClient with an empty parameter map and request
     * code "1"; the response comes back through listener to onResult. Offline, an alert is shown
     * instead. Exceptions are logged and never rethrown, so callers go on unaffected.
     */
    private void refreshBalance() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(listener, "1", ApiConfig.verifyTokenUrl, params);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Checks run in this order and the first failure wins: empty, below the configured minimum,
     * above the configured maximum, above the monthly limit. For example, with minimum 100,
     * maximum 25000, monthly limit 10000 and an amount of 15000, the first two checks pass and the
     * monthly check shows "Available Monthly Limit ₹ 10000". If the amount or any limit string
     * fails to parse, the catch returns false without changing the error text.
     */
    private boolean validateAmountRemote() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                amountError.setText(getString(StringIds.amountRequired));
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            // Each comparison parses the trimmed text again; the configured limits come back as
            // strings and are parsed to doubles on every call.
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(appHelper.getAmountLimits().getMinamt())) {
                amountError.setText(appHelper.getAmountLimits().getDisplaymessage());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(appHelper.getAmountLimits().getMaxamt())) {
                amountError.setText(appHelper.getAmountLimits().getValidationmessage());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(appHelper.getMonthlyLimit())) {
                amountError.setText("Available Monthly Limit ₹ " + appHelper.getMonthlyLimit());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            // The error is hidden only once every check has passed, so a stale message stays
            // visible until the amount is valid.
            amountError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * The OTP is only required when the flag string equals "true" exactly; any other value,
     * including "TRUE", skips the check and returns true. False comes only from an empty OTP or an
     * exception.
     */
    private boolean validateOtpInput() {
        try {
            if (appHelper.getOtpRequiredFlag().equals("true")) {
                if (otpInput.getText().toString().trim().isEmpty()) {
                    otpError.setText(getString(StringIds.otpRequired));
                    otpError.setVisibility(View.VISIBLE);
                    focusWithSoftInput(otpInput);
                    return false;
                } else
                    otpError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Requests remitter details from the URL that matches the current provider, sending token,
     * mobile, outlet id and format. If the provider matches neither constant, no request is sent.
     * Called after a SIPAY or PIPAY result so that the remitter state is refreshed after a
     * transfer.
     */
    public final void sendTransactionStatus() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put("mobile", appHelper.getMobileNumber());
                params.put(ApiConfig.outletIdKey, appHelper.getOutletId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if (appHelper.getProvider().equals(ApiConfig.ipayProvider))
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(listener, ApiConfig.ipayRemitterDetailsUrl, params);
                else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider))
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(listener, ApiConfig.dmr6RemitterDetailsUrl, params);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Shows a progress dialog, then sends token, mobile, amount, reference name and format to the
     * OTP handler. A successful response arrives in onResult as type "OTP", and its message
     * becomes referenceKey for the following transfer.
     */
    public final void requestOtp(String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {

                progressDialog = appHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.mobileKey, appHelper.getMobileNumber());
                params.put(ApiConfig.dmtAmountKey, amount);
                params.put(ApiConfig.referenceKeyName, appHelper.getReferenceName());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if (appHelper.getProvider().equals(ApiConfig.ipayProvider))
                    OtpVerifyResponder.getInstance(context).sendRequest(listener, ApiConfig.ipayGenerateTxnOtpUrl, params);
                else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider))
                    OtpVerifyResponder.getInstance(context).sendRequest(listener, ApiConfig.ipayGenerateTxnOtpUrl, params);

            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Takes one of two paths. When details are required and the banking setting is "true", the
     * request is built only inside the DetailsLoader callback, so nothing is sent until that
     * callback fires. Otherwise it is built at once. reqId joins the API token and the current
     * time in milliseconds, for example token "abc" at time 123456 gives "abc_123456", so two
     * quick requests from the same token still differ.
     */
    public final void sendTransfer(String amount, String beneficiaryId, String mode) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                if (appHelper.isDetailsRequired() && AppHelper.getSettingValue(ApiConfig.bankingCategory).equals("true")) {

                    // The first value delivered by the loader is sent as the PIN
                    DetailsLoader.load(context, new DetailsCallback() {
                        @Override
                        public void onDetails(String mn, String field1, String field2) {
                            // The progress dialog is created inside the callback, so it appears
                            // only once details have been delivered, not while they load.
                            progressDialog = appHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                            Map<String, String> params = new HashMap<>();
                            params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                            params.put(ApiConfig.mnKey, appHelper.getMobileNumber());
                            params.put(ApiConfig.amountKey, amount);
                            params.put(ApiConfig.field1Key, beneficiaryId);
                            params.put(ApiConfig.field2Key, mode);
                            params.put(ApiConfig.reqIdKey, appHelper.getApiToken() + "_" + System.currentTimeMillis());
                            params.put(ApiConfig.pinKey, mn);
                            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                            // The op value and the URL are picked together by provider; with any
                            // other provider the request is built but never sent.
                            if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                                params.put(ApiConfig.opKey, "503");
                                PaymentStatusHandler.getInstance(context).requestPaymentStatus(listener, ApiConfig.ipayRechargeIpayUrl, params);

                            } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                                params.put(ApiConfig.opKey, "DMR6");
                                PaymentStatusHandler.getInstance(context).requestPaymentStatus(listener, ApiConfig.dmr6RechargeIpayUrl, params);
                            }
                        }
                    });

                } else {
                    // Same parameters as the callback path except that no PIN entry is added.
                    progressDialog = appHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                    params.put(ApiConfig.mnKey, appHelper.getMobileNumber());
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.field1Key, beneficiaryId);
                    params.put(ApiConfig.field2Key, mode);
                    params.put(ApiConfig.reqIdKey, appHelper.getApiToken() + "_" + System.currentTimeMillis());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                        params.put(ApiConfig.opKey, "503");
                        PaymentStatusHandler.getInstance(context).requestPaymentStatus(listener, ApiConfig.ipayRechargeIpayUrl, params);

                    } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                        params.put(ApiConfig.opKey, "DMR6");
                        PaymentStatusHandler.getInstance(context).requestPaymentStatus(listener, ApiConfig.dmr6RechargeIpayUrl, params);
                    }
                }


            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.networkErrorTitle), getString(StringIds.networkErrorMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * The callback is tied to this activity's lifecycle and enabled from the start, so each back
     * press runs action in place of the default back behaviour.
     */
    public void registerBackAction(Runnable action) {
        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    action.run();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same order and messages as validateAmountRemote, but the upper bound is a fixed 49999.0
     * instead of the configured maximum. For example, 49999.5 fails here even when the configured
     * maximum is higher. Selected when the transfer type is "1".
     */
    public final boolean validateAmountLocal() {
        try {
            // length() < 1 after trim is the same test as isEmpty, so whitespace-only input counts
            // as missing.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(StringIds.amountRequired));
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(appHelper.getAmountLimits().getMinamt())) {
                amountError.setText(appHelper.getAmountLimits().getDisplaymessage());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            // Fixed upper bound for this transfer type instead of the configured maximum
            if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble("49999.0")) {
                amountError.setText(appHelper.getAmountLimits().getValidationmessage());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(appHelper.getMonthlyLimit())) {
                amountError.setText("Available Monthly Limit ₹ " + appHelper.getMonthlyLimit());
                amountError.setVisibility(View.VISIBLE);
                focusWithSoftInput(amountInput);
                return false;
            }
            amountError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * The soft input mode is set before setContentView; setContentView must run before any
     * findViewById call below. One AppHelper built on the activity sets up the window; the stored
     * appHelper is built on the application context.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
        setContentView(LayoutIds.activityIpayTransfer);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        // context and listener must be set before any request method runs, since those methods
        // pass them on to the network handlers.
        context = this;
        listener = this;
        appHelper = new AppHelper(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(ResourceIds.coordinator);
        // The on-screen back button opens IPayTabsActivity and finishes this activity, the same as
        // the system back action registered at the end of onCreate.
        findViewById(ResourceIds.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity)context).finish();
            }
        });
        balanceText = (TextView) findViewById(ResourceIds.balanceText);
        limitText = (TextView) findViewById(ResourceIds.monthlyLimitText);
        amountInput = (EditText) findViewById(ResourceIds.amountInput);
        amountError = (TextView) findViewById(ResourceIds.amountError);
        otpInput = (EditText) findViewById(ResourceIds.otpInput);
        otpError = (TextView) findViewById(ResourceIds.otpError);
        actionButton = (Button) findViewById(ResourceIds.otpButton);
        infoViewOne = (TextView) findViewById(ResourceIds.bankName);
        infoViewTwo = (TextView) findViewById(ResourceIds.accountName);
        infoViewThree = (TextView) findViewById(ResourceIds.accountNumber);
        infoViewFour = (TextView) findViewById(ResourceIds.ifscCode);
        // When there are no extras, the info fields stay null and encodedRequest stays null, which
        // later stops the transfer path at its null check. Failures in this block are written only
        // to Logcat.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                encodedRequest = (String) bundle.get("bencode");
                infoOne = (String) bundle.get(ApiConfig.bankKey);
                infoTwo = (String) bundle.get(ApiConfig.acNameKey);
                infoThree = (String) bundle.get(ApiConfig.acNoKey);
                infoFour = (String) bundle.get(ApiConfig.ifscFieldKey);
                infoViewOne.setText(infoOne);
                infoViewTwo.setText(infoTwo);
                infoViewThree.setText(infoThree);
                infoViewFour.setText(infoFour);
            }
            // For example, balance "500" and commission "2" show as "500 ( " + rupeePrefix + "2
            // )".
            balanceText.setText(appHelper.getWalletBalance() + " ( " + ApiConfig.rupeePrefix + appHelper.getCommission() + " )");
            // The limit is parsed and printed back as a double, so "10000" is shown as "10000.0".
            limitText.setText("Available Monthly Limit ₹ " + Double.valueOf(appHelper.getMonthlyLimit()).toString());
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

        // Any checked id other than the IMPS or NEFT option leaves transferMode unchanged.
        transferModeGroup = (RadioGroup) findViewById(ResourceIds.transferModeGroup);
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == ResourceIds.impsOption)
                    transferMode = "IMPS";
                else if (id == ResourceIds.neftOption)
                    transferMode = "NEFT";
            }
        });

        // Validation runs on each keystroke, so the amount error updates while the user types.
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

        // With OTP required, only the OTP button is shown at first, labelled "Generate OTP"; the
        // transfer button appears after an "OTP" result. Without OTP required, only the transfer
        // button is shown.
        if (appHelper.getOtpRequiredFlag().equals("true")) {
            actionButton.setText("Generate OTP");
            findViewById(ResourceIds.otpButton).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.transferButton).setVisibility(View.GONE);

        } else {
            findViewById(ResourceIds.otpButton).setVisibility(View.GONE);
            findViewById(ResourceIds.transferButton).setVisibility(View.VISIBLE);

        }

        // Both buttons go through onClick, which tells them apart by view id.
        findViewById(ResourceIds.otpButton).setOnClickListener(this);
        findViewById(ResourceIds.transferButton).setOnClickListener(this);

        // The system back action does the same as the on-screen back button, with its exceptions
        // logged.
        registerBackAction(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity)context).finish();

                } catch (Exception e) {
                    Logger2.getInstance().setTag(TAG);
                    Logger2.getInstance().logException(e);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Transfer type "1" uses the local check with its fixed maximum; any other value uses the
     * configured limits. The OTP button sends the trimmed amount only when that check passes.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.otpButton) {
                if (appHelper.getTransferType().equals("1")) {
                    if (validateAmountLocal())
                        requestOtp(amountInput.getText().toString().trim());

                } else {
                    if (validateAmountRemote())
                        requestOtp(amountInput.getText().toString().trim());

                }
            } else if (view.getId() == ResourceIds.transferButton) {
                // The OTP and reference key are merged into encodedRequest before any validation,
                // so even a click that fails validation rewrites the stored JSON. A JSON parse
                // failure is caught by the inner catch and written only to Logcat.
                try {
                    if (encodedRequest!=null){
                        JSONObject jsonObject = new JSONObject(encodedRequest);
                        jsonObject.put("otp", otpInput.getText().toString().trim());
                        jsonObject.put("referenceKey", referenceKey);
                        encodedRequest = jsonObject.toString();
                    }
                    if (appHelper.getTransferType().equals("1")) {
                        if (validateAmountLocal()) {
                            // A null or empty encodedRequest stops the flow here without any
                            // message to the user.
                            if (encodedRequest != null && !encodedRequest.isEmpty()) {
                                if (validateOtpInput()) {
                                    // The dialog cannot be dismissed by touching outside it; its
                                    // title stacks bank, account name and amount so the user can
                                    // confirm who is being paid and how much.
                                    DialogBuilder.with(this)
                                            .setType(DialogType.STANDARD)
                                            .setTitle(infoOne + "\n" + infoTwo + "\n" + ApiConfig.rupeePrefix+amountInput.getText().toString().trim())
                                            .setMessage(getResources().getString(StringIds.transferConfirmMessage))
                                            .setIcon(DrawableIds.transferIcon)
                                            .setPositiveText(getResources().getString(StringIds.confirmText))
                                            .setNegativeText(getResources().getString(StringIds.cancelText))
                                            .setCancelable(false)
                                            .show(new DialogCallback() {
                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    super.onCancel(dialog);
                                                    // Cancelling clears the amount and unlocks it, so the
                                                    // user has to enter it again before the next attempt.
                                                    amountInput.setEnabled(true);
                                                    amountInput.setText("");
                                                }

                                                @Override
                                                public void onConfirm(Dialog dialog) {
                                                    super.onConfirm(dialog);
                                                    // The whole merged JSON goes out as the beneficiary
                                                    // value, so the OTP and reference key reach the
                                                    // server inside field1.
                                                    beneficiaryId = encodedRequest ;
                                                    sendTransfer(amountInput.getText().toString().trim(), beneficiaryId, transferMode);
                                                    // The keyboard is hidden only after sendTransfer has
                                                    // been called, using the amount field's window
                                                    // token.
                                                    View focusedView = amountInput;
                                                    if (focusedView != null) {
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                                    }
                                                }
                                            });
                                }
                            }
                        }

                    } else {
                        // Same confirmation flow as the type "1" branch, only gated by the
                        // configured limits.
                        if (validateAmountRemote())
                            if (encodedRequest != null && !encodedRequest.isEmpty()) {
                                if (validateOtpInput()) {
                                    DialogBuilder.with(this)
                                            .setType(DialogType.STANDARD)
                                            .setTitle(infoOne + "\n" + infoTwo + "\n" + ApiConfig.rupeePrefix+amountInput.getText().toString().trim())
                                            .setMessage(getResources().getString(StringIds.transferConfirmMessage))
                                            .setIcon(DrawableIds.transferIcon)
                                            .setPositiveText(getResources().getString(StringIds.confirmText))
                                            .setNegativeText(getResources().getString(StringIds.cancelText))
                                            .setCancelable(false)
                                            .show(new DialogCallback() {
                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    super.onCancel(dialog);
                                                    amountInput.setEnabled(true);
                                                    amountInput.setText("");
                                                }

                                                @Override
                                                public void onConfirm(Dialog dialog) {
                                                    super.onConfirm(dialog);
                                                    beneficiaryId = encodedRequest ;
                                                    sendTransfer(amountInput.getText().toString().trim(), beneficiaryId, transferMode);
                                                    View focusedView = amountInput;
                                                    if (focusedView != null) {
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                                                    }
                                                }
                                            });
                                }
                            }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * The progress dialog is dismissed first, whatever the type, so it never stays on screen after
     * a response. The type string picks the branch; a "FAILED" type with any message other than
     * "Invalid Pin!" falls through to the final else.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // SUCCESS changes nothing on this screen; it only forwards to the payment and
            // secondary clients when they are set.
            if (type.equals("SUCCESS")) {
                if (ApiConfig.paymentClient != null)
                    ApiConfig.paymentClient.handle(appHelper, null, "1", "2", "");

                if (ApiConfig.secondaryClient != null)
                    ApiConfig.secondaryClient.handle(appHelper, null, "BAL", "BAL", "BAL");
            } else if (type.equals("TXN")) {
                // TXN first redraws balance and limit from appHelper, then forwards to the same
                // clients as SUCCESS.
                balanceText.setText(appHelper.getWalletBalance() + " ( " + ApiConfig.rupeePrefix + appHelper.getCommission() + " )");
                limitText.setText("Available Monthly Limit ₹ " + Double.valueOf(appHelper.getMonthlyLimit()).toString());
                if (ApiConfig.paymentClient != null)
                    ApiConfig.paymentClient.handle(appHelper, null, "1", "2", "");

                if (ApiConfig.secondaryClient != null)
                    ApiConfig.secondaryClient.handle(appHelper, null, "BAL", "BAL", "BAL");
            } else if (type.equals("OTP")) {
                // The OTP message becomes referenceKey, the OTP field is shown, and the amount is
                // locked so the amount sent with the transfer matches the amount the OTP was
                // requested for.
                DialogBuilder.with(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(StringIds.otpSentTitle))
                        .setMessage("OTP Successfully sent")
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);

                            }
                        });
                referenceKey = message;
                findViewById(ResourceIds.otpLayout).setVisibility(View.VISIBLE);
                ((Button) findViewById(ResourceIds.otpButton)).setText("Resend OTP");
                amountInput.setEnabled(false);
                findViewById(ResourceIds.transferButton).setVisibility(View.VISIBLE);

            } else if (type.equals("IST")) {
                // On dismiss the activity finishes; the payment client is asked for remitter
                // details only when it is set.
                DialogBuilder.with(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle("Session Expired")
                        .setMessage(message)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                                finish();
                                if (ApiConfig.paymentClient != null) {
                                    ApiConfig.paymentClient.handle(appHelper, null, "REMITTER_DETAILS", "", "");
                                    ((Activity) context).finish();
                                }

                            }
                        });

            } else if (type.equals("SIPAY")) {
                // After a successful transfer the remitter status and balance are requested again,
                // retryCount returns to 1, and the form goes back to its onCreate layout with the
                // amount, OTP and reference key cleared.
                sendTransactionStatus();
                refreshBalance();
                ApiConfig.retryCount = 1;

                appHelper.showMessage(context, DialogType.SUCCESS, "SUCCESS", message);
                findViewById(ResourceIds.otpLayout).setVisibility(View.GONE);
                if (appHelper.getOtpRequiredFlag().equals("true")) {
                    ((Button) findViewById(ResourceIds.otpButton)).setText("Generate OTP");
                    findViewById(ResourceIds.otpButton).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.transferButton).setVisibility(View.GONE);

                } else {
                    findViewById(ResourceIds.otpButton).setVisibility(View.GONE);
                    findViewById(ResourceIds.transferButton).setVisibility(View.VISIBLE);

                }
                amountInput.setEnabled(true);
                amountInput.setText("");
                otpInput.setText("");
                referenceKey = "";
            } else if (type.equals("PIPAY")) {
                // Same reset as SIPAY; only the dialog title differs, "PENDING".
                sendTransactionStatus();
                refreshBalance();
                ApiConfig.retryCount = 1;
                appHelper.showMessage(context, DialogType.SUCCESS, "PENDING", message);
                findViewById(ResourceIds.otpLayout).setVisibility(View.GONE);
                if (appHelper.getOtpRequiredFlag().equals("true")) {
                    ((Button) findViewById(ResourceIds.otpButton)).setText("Generate OTP");
                    findViewById(ResourceIds.otpButton).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.transferButton).setVisibility(View.GONE);

                } else {
                    findViewById(ResourceIds.otpButton).setVisibility(View.GONE);
                    findViewById(ResourceIds.transferButton).setVisibility(View.VISIBLE);

                }
                amountInput.setEnabled(true);
                amountInput.setText("");
                otpInput.setText("");
                referenceKey = "";
            } else if (type.equals("FAILED") && message.equalsIgnoreCase("Invalid Pin!")) {
                appHelper.showMessage(context, DialogType.ALERT, type, message);
            } else if (type.equals("RNF")) {
                // With no settlement client set, an RNF result does nothing on this screen.
                if (ApiConfig.settlementClient != null) {
                    ApiConfig.settlementClient.handle(appHelper, null, "", "OUT", "");
                    ((Activity) context).finish();
                }
            } else {
                // Unmatched result types end up here: the transfer button is shown again and the
                // amount is unlocked and cleared, while the OTP and reference key are kept.
                ApiConfig.retryCount = 1;
                findViewById(ResourceIds.transferButton).setVisibility(View.VISIBLE);
                amountInput.setEnabled(true);
                amountInput.setText("");
                // The raw type string is used as the alert title.
                appHelper.showMessage(context, DialogType.ALERT, type, message);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }

    }

    /**
     * Validates the amount while it is typed, using the same local or remote rule as onClick so
     * the error view matches what a click would report.
     */
    public class AmountTextWatcher implements TextWatcher {

        public View watchedView;

        public AmountTextWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The id check keeps this watcher inert if it is attached to any view other than the
            // amount field.
            if (watchedView.getId() == ResourceIds.amountInput) {

                try {
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        // Only the exact text "0" is cleared. setText("") fires onTextChanged
                        // again with empty text, which hides the error; inputs such as "00" or
                        // "0.5" are validated as numbers instead.
                        if (amountInput.getText().toString().trim().equals("0")){
                            amountInput.setText("");
                            return;
                        }

                        if (appHelper.getTransferType().equals("1")) {
                            validateAmountLocal();

                        } else {
                            validateAmountRemote();
                        }
                    } else {
                        // Clearing the field hides the error rather than showing the "amount
                        // required" message.
                        amountError.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().setTag(TAG);
                    Logger2.getInstance().logException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

    }

}
