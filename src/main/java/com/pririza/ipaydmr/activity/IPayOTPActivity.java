/*
 * Runs the one-time-password step for adding, validating or deleting a money-transfer beneficiary,
 * and for refunding a transaction, under one of two providers. onCreate copies the beneficiary id,
 * OTP reference, secondary id and request type from the intent extras into fields that every later
 * request reads. Submit validates the typed code and routes it by request type to a verify method,
 * while Resend reissues the OTP through requestBeneficiaryAction. Each request picks its URL from
 * the session's provider and reports back through onResult. onResult stores ids returned by send
 * steps, removes a deleted beneficiary from the shared list and, when a transaction completes,
 * returns to IPayTabsActivity.
 */
package com.pririza.ipaydmr.activity;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import payment.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents the OTP verification screen for iPay transactions.
 */
public class IPayOTPActivity extends base.BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Built from the application context in onCreate. It supplies the API token, remitter and
     * outlet ids, the provider name, and the message and progress dialogs.
     */
    public AppHelper session;
    public Context context;
    /**
     * Set to this activity in onCreate, so every loader callback lands in onResult.
     */
    public ResponseListener responseListener;
    /**
     * Holds the most recent progress dialog; each request method replaces it and onResult
     * dismisses it when a response arrives.
     */
    public DialogBuilder progressDialog;

    public EditText otpInput;
    public TextView errorText;

    /**
     * Defaults that apply when the intent has no extras; onCreate overwrites all four when extras
     * exist. For refunds, beneficiaryId carries the transaction id, and an ADD response can
     * replace it; a SEND response replaces otpReference.
     */
    public String beneficiaryId = "0", otpReference = "0", requestType = "false", secondaryId = "0";

    public static final String logTag = IPayOTPActivity.class.getSimpleName();

    static {
        // Lets AppCompat inflate vector drawables referenced from other resources; it is set once,
        // when the class loads, before any view is created.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Brings focus to the specified view and shows the soft keyboard if applicable.
     *
     * @param targetView the view to focus
     */
    private void focusAndShowKeyboard(View targetView) {
        // The keyboard is forced visible only if the view actually took focus; requestFocus
        // returns false for a view that cannot be focused.
        if (targetView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Verifies if the OTP input meets validation requirements.
     * Displays an error if the input is blank.
     *
     * @return true if the input passes validation, false otherwise
     */
    private boolean validateInput() {
        try {
            // Trimming makes an input of only spaces count as empty, so "  " fails validation just
            // as "" does.
            String otpValue = otpInput.getText().toString().trim();
            if (otpValue.isEmpty()) {
                errorText.setText(getString(app.res2.ResourceIds2.otpRequiredError));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpInput);
                return false;
            } else {
                // A non-empty entry clears any earlier error; the code is checked only for being
                // present, not for its length or digits.
                errorText.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(exception);
        }
        // Reached only when the try block throws, so an exception counts as failed validation.
        return false;
    }


    /**
     * Submits an OTP to verify deletion of a beneficiary.
     * Displays progress while awaiting network response.
     *
     * @param otpCode the one-time password to verify deletion
     */
    public final void verifyDeleteOtp(String otpCode) {
        try {
            if (!AppHelper.networkChecker.isNetworkAvailable(getApplicationContext())) {
                session.showMessage(context, DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.networkErrorMessage));
            } else {
                progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                final Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                // Deletion sends getRemitterId here, whereas submitBeneficiaryAddOtp sends
                // getRemitterCode under the same key.
                params.put("remitter_id", session.getRemitterId());
                params.put("beneficiary_id", beneficiaryId);
                params.put("otp", otpCode);
                params.put(ApiConfig.outletIdKey, session.getOutletId());
                params.put(ApiConfig.referenceKeyName, session.getReferenceKey());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The same parameters go to the provider-specific validate URL; when the provider
                // matches neither constant, no request is sent.
                if (session.getProvider().equals(ApiConfig.ipayProvider))
                    app.banking.TransactionLoader.getInstance(getApplicationContext())
                            .requestTransaction(responseListener, ApiConfig.ipayBeneficiaryRemoveValidateUrl, params);
                else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                    app.banking.TransactionLoader.getInstance(getApplicationContext())
                            .requestTransaction(responseListener, ApiConfig.dmr6BeneficiaryRemoveValidateUrl, params);
            }

        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(exception);
        }
    }

    /**
     * Removes a pending item from the list based on the provided ID.
     *
     * @param pendingId ID of the item to remove
     */
    public final void removePendingItem(String pendingId) {
        try {
            if (constants.AppConstants.beneficiaries.size() > 0) {
                // Removes only the first entry whose id matches and then stops, so the index shift
                // caused by remove never skips an element. An empty list, or one with no match, is
                // left unchanged. The list is static, so the removal outlives this activity.
                for (int index = 0; index < constants.AppConstants.beneficiaries.size(); index++) {
                    String currentId = constants.AppConstants.beneficiaries.get(index).getId();
                    if (currentId.equals(pendingId)) {
                        constants.AppConstants.beneficiaries.remove(index);
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(exception);
        }
    }



    /**
     * Submits OTP for verifying beneficiary registration.
     * Sends required details along with OTP to the activation endpoint.
     *
     * @param otpCode the OTP code entered by user
     */
    public final void submitBeneficiaryAddOtp(String otpCode) {
        try {
            if (!AppHelper.networkChecker.isNetworkAvailable(getApplicationContext())) {
                session.showMessage(context, DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.networkErrorMessage));
            } else {
                progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                final Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put("remitter_id", session.getRemitterCode());
                params.put("beneficiary_id", beneficiaryId);
                params.put("otp", otpCode);
                // The bank, name, mobile, account and IFSC values come straight from the intent
                // extras; a missing extra puts null into the map.
                params.put("bankid", getIntent().getStringExtra("bankid"));
                params.put("benificiary_name", getIntent().getStringExtra("benificiary_name"));
                params.put("benificiary_mobile", getIntent().getStringExtra("benificiary_mobile"));
                params.put("benificiary_account_no", getIntent().getStringExtra("benificiary_account_no"));
                params.put("benificiary_ifsc", getIntent().getStringExtra("benificiary_ifsc"));
                params.put(ApiConfig.referenceKeyName, session.getReferenceKey());
                params.put(ApiConfig.outletIdKey, session.getOutletId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // requestType is passed to the loader together with the URL. This is the only way
                // the ADD_BEN and VAL_BEN submits, which both call this method, differ.
                if (session.getProvider().equals(ApiConfig.ipayProvider))
                    app.banking.BeneficiaryListLoader.getInstance(getApplicationContext())
                            .requestBeneficiaries(responseListener, ApiConfig.ipayBeneficiaryRegisterValidateUrl, params, requestType);
                else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                    app.banking.BeneficiaryListLoader.getInstance(getApplicationContext())
                            .requestBeneficiaries(responseListener, ApiConfig.dmr6BeneficiaryRegisterValidateUrl, params, requestType);
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(exception);
        }
    }


    // This function triggers different actions based on a provided action string.
    // It checks network availability, shows progress dialogs, and prepares API parameters
    // to perform operations like adding a beneficiary, requesting a refund, validating a beneficiary,
    // or deleting a beneficiary.
    public final void requestBeneficiaryAction(String action) {
        try {
            if (!AppHelper.networkChecker.isNetworkAvailable(getApplicationContext())) {
                session.showMessage(context, DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.networkErrorMessage));
            } else {
                // Only the strings REFUND, ADD_BEN, VAL_BEN and DEL act. Any other value sends
                // nothing and shows no progress dialog.
                if (action.equals("REFUND")) {
                    progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                    final Map<String, String> params = new HashMap<>();

                    params.put(ApiConfig.apiTokenKey, session.getApiToken());
                    // For refunds, beneficiaryId is sent as the transaction id, and this request
                    // only asks for a refund OTP to be sent.
                    params.put(ApiConfig.txnIdKey, beneficiaryId);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    if (session.getProvider().equals(ApiConfig.ipayProvider))
                        app.banking.StatusResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.ipaySendRefundOtpUrl, params);
                    else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                        app.banking.StatusResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.dmr6SendRefundOtpUrl, params);
                } else if (action.equals("ADD_BEN")) {
                    progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                    final Map<String, String> params = new HashMap<>();

                    params.put(ApiConfig.apiTokenKey, session.getApiToken());
                    // ADD_BEN sends the beneficiary mobile twice, as mobile and as
                    // benificiary_mobile, and takes its reference key from getRemitterCodeAlt
                    // instead of getReferenceKey.
                    params.put("mobile", getIntent().getStringExtra("benificiary_mobile"));
                    params.put("bankid", getIntent().getStringExtra("bankid"));
                    params.put("benificiary_name", getIntent().getStringExtra("benificiary_name"));
                    params.put("benificiary_mobile", getIntent().getStringExtra("benificiary_mobile"));
                    params.put("benificiary_account_no", getIntent().getStringExtra("benificiary_account_no"));
                    params.put("benificiary_ifsc", getIntent().getStringExtra("benificiary_ifsc"));
                    params.put(ApiConfig.referenceKeyName, session.getRemitterCodeAlt());
                    params.put(ApiConfig.outletIdKey, session.getOutletId());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    // The providers diverge here: iPay registers the beneficiary through
                    // BeneficiaryAdder, while dmr6 only asks for the beneficiary OTP to be resent.
                    if (session.getProvider().equals(ApiConfig.ipayProvider))
                        app.banking.BeneficiaryAdder.getInstance(getApplicationContext())
                                .requestAddBeneficiary(responseListener, ApiConfig.ipayBeneficiaryRegisterUrl, params);
                    else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                        app.banking.OtpSendResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.dmr6BeneficiaryResendOtpUrl, params);
                } else if (action.equals("VAL_BEN")) {
                    progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                    final Map<String, String> params = new HashMap<>();
                    // VAL_BEN and DEL build the same parameter set; only the endpoints differ.
                    params.put(ApiConfig.apiTokenKey, session.getApiToken());
                    params.put("remitter_id", session.getRemitterId());
                    params.put("beneficiary_id", beneficiaryId);
                    params.put(ApiConfig.outletIdKey, session.getOutletId());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    if (session.getProvider().equals(ApiConfig.ipayProvider))
                        app.banking.OtpSendResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.ipayBeneficiaryResendOtpUrl, params);
                    else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                        app.banking.OtpSendResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.dmr6BeneficiaryResendOtpUrl, params);
                } else if (action.equals("DEL")) {
                    progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                    final Map<String, String> params = new HashMap<>();

                    params.put(ApiConfig.apiTokenKey, session.getApiToken());
                    params.put("remitter_id", session.getRemitterId());
                    params.put("beneficiary_id", beneficiaryId);
                    params.put(ApiConfig.outletIdKey, session.getOutletId());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    if (session.getProvider().equals(ApiConfig.ipayProvider))
                        app.banking.OtpSendResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.ipayBeneficiaryRemoveUrl, params);
                    else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                        app.banking.OtpSendResponder.getInstance(getApplicationContext())
                                .sendRequest(responseListener, ApiConfig.dmr6BeneficiaryRemoveUrl, params);
                }
            }
        } catch (Exception e) {
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    // This function submits the refund OTP entered by the user for verification.
    // It sends the OTP, tracking IDs, and related parameters to the backend API based on the provider.
    public final void submitRefundOtp(String otp) {
        try {
            if (!AppHelper.networkChecker.isNetworkAvailable(getApplicationContext())) {
                session.showMessage(context, DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.networkErrorMessage));
            } else {
                progressDialog = session.showProgress(context, DialogType.PROGRESS, 0, false);

                final Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                // Three ids go up together: beneficiaryId as the transaction id, otpReference
                // (from the intent or a SEND response) as the tran id, and secondaryId (from the
                // ApiConfig.acNoKey extra) as the unique reference id.
                params.put(ApiConfig.txnIdKey, beneficiaryId);
                params.put(ApiConfig.tranIdKey, otpReference);
                params.put(ApiConfig.uniqueRefIdKey, secondaryId);
                params.put("otp", otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (session.getProvider().equals(ApiConfig.ipayProvider))
                    app.banking.StatusResponder.getInstance(getApplicationContext())
                            .sendRequest(responseListener, ApiConfig.ipayVerifyRefundOtpUrl, params);
                else if (session.getProvider().equals(ApiConfig.dmr6Provider))
                    app.banking.StatusResponder.getInstance(getApplicationContext())
                            .sendRequest(responseListener, ApiConfig.dmr6VerifyRefundOtpUrl, params);
            }
        } catch (Exception e) {
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /***
     * This is an interface override method. This is listening backend response for this api calling.
     */
    @Override
    public void onResult(String tag, String response) {
        try {
            // The dialog is dismissed before branching, so it closes for success and error tags
            // alike.
            if (progressDialog != null)
                progressDialog.dismiss();

            // The tag decides the handling: TXN completes the flow, SEND and ADD carry an id that
            // the next step needs, and any other tag is treated as an error whose text is shown.
            if (tag.equals("TXN")) {
                // Only a completed deletion changes the shared list; for example, requestType DEL
                // with beneficiaryId 42 drops entry 42 before the success dialog is built.
                if (beneficiaryId.length() > 0 && requestType.equals("DEL"))
                    removePendingItem(beneficiaryId);

                DialogBuilder.create(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(app.res2.ResourceIds2.successTitle))
                        .setMessage(response)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            // The dialog is not cancelable, so the screen is left only through
                            // this dismissal, which opens IPayTabsActivity and finishes this
                            // activity.
                            @Override
                            public void onDismissed(Dialog dialog) {
                                super.onDismissed(dialog);
                                startActivity(new Intent(context, IPayTabsActivity.class));
                                ((Activity) context).finish();
                            }
                        });

                // Clearing the field fires OtpTextWatcher with empty text, which hides the error
                // instead of showing the required-OTP message.
                otpInput.setText("");
            } else if (tag.equals("SEND")) {
                // The returned reference is kept for submitRefundOtp; the REFUND branch in onClick
                // submits only while otpReference is non-empty.
                otpReference = response;
                session.showMessage(context, DialogType.SUCCESS, getString(app.res2.ResourceIds2.successTitle),
                        context.getResources().getString(app.res2.ResourceIds2.otpSentMessage));
            } else if (tag.equals("ADD")) {
                // An ADD response replaces beneficiaryId, so the next OTP submit targets the newly
                // created beneficiary.
                beneficiaryId = response;
                session.showMessage(context, DialogType.SUCCESS, getString(app.res2.ResourceIds2.successTitle),
                        context.getResources().getString(app.res2.ResourceIds2.otpSentMessage));
            } else {
                session.showMessage(context, DialogType.ALERT, getResources().getString(app.res2.ResourceIds2.errorTitle), response);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(e);
        }
    }

    /**
     * Called when the user clicks a registered view element.
     * Handles submit and resend OTP actions based on request type.
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(View view) {
        try {
            // Every submit branch needs a non-empty beneficiaryId. A requestType outside the four
            // known values does nothing after validation passes.
            if (view.getId() == app.res2.ResourceIds.submitButton) {
                if (validateInput()) {
                    if (!beneficiaryId.isEmpty() && requestType.equals("ADD_BEN")) {
                        // Handle OTP submission for beneficiary addition
                        submitBeneficiaryAddOtp(otpInput.getText().toString().trim());
                    } else if (!beneficiaryId.isEmpty() && requestType.equals("VAL_BEN")) {
                        // Handle OTP submission for beneficiary validation
                        submitBeneficiaryAddOtp(otpInput.getText().toString().trim());
                    } else if (!beneficiaryId.isEmpty() && requestType.equals("DEL")) {
                        // Handle OTP submission for beneficiary deletion
                        verifyDeleteOtp(otpInput.getText().toString().trim());
                    } else if (!beneficiaryId.isEmpty() && requestType.equals("REFUND") && otpReference.length() > 0) {
                        // Handle OTP submission for refund request
                        submitRefundOtp(otpInput.getText().toString().trim());
                    }
                }
            } else if (view.getId() == app.res2.ResourceIds.resendButton) {
                // Resend passes requestType unchanged to requestBeneficiaryAction, so each flow
                // reissues its own OTP; for example, REFUND resends the refund OTP.
                if (!beneficiaryId.isEmpty()) {
                    if (requestType.equals("ADD_BEN")) {
                        // Resend OTP for beneficiary addition
                        requestBeneficiaryAction("ADD_BEN");
                    } else if (requestType.equals("VAL_BEN")) {
                        // Resend OTP for beneficiary validation
                        requestBeneficiaryAction("VAL_BEN");
                    } else if (requestType.equals("DEL")) {
                        // Resend OTP for beneficiary deletion
                        requestBeneficiaryAction("DEL");
                    } else if (requestType.equals("REFUND")) {
                        // Resend OTP for refund request
                        requestBeneficiaryAction("REFUND");
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            log.Logger2.getInstance().setTag(logTag);
            log.Logger2.getInstance().logError(e);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden; validateInput forces it visible only after an empty submit.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(app.res2.LayoutIds.activityIpayOtp);
        // apply the window styling
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());

        /* initialization */

        context = this;
        // Network loaders report to responseListener, so this assignment is what routes their
        // results into onResult.
        responseListener = this;
        // Uses the application context, while dialogs and navigation use the activity held in
        // context.
        session = new AppHelper(getApplicationContext());

        /* toolbar */

        Toolbar toolbar = (Toolbar) findViewById(app.res2.ResourceIds.toolbar);
        toolbar.setTitle(getString(app.res2.ResourceIds2.otpScreenTitle));
        toolbar.setNavigationIcon(app.res2.DrawableIds.backIcon);
        // The toolbar arrow and the system Back handler registered below both open
        // IPayTabsActivity and finish, rather than only closing this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            }
        });

        otpInput = findViewById(app.res2.ResourceIds.otpInput);
        errorText = findViewById(app.res2.ResourceIds.errorText);

        try {
            Bundle bearer = getIntent().getExtras();
            if (bearer != null) {
                // Bundle.get values are cast to String, and a missing key replaces the default
                // with null. requestType is read from the extra keyed "false".
                beneficiaryId = (String) bearer.get("beneficiary_id");
                otpReference = (String) bearer.get("otpReference");
                secondaryId = (String) bearer.get(ApiConfig.acNoKey);
                requestType = (String) bearer.get("false");
            }

            // Only a validation flow sends its OTP as soon as the screen opens; the other request
            // types send nothing until Resend or Submit is pressed.
            if (!beneficiaryId.isEmpty() && requestType.equals("VAL_BEN")) {
                requestBeneficiaryAction(requestType);
            }
        } catch (Exception e) {
            // Failures while reading extras are only written to Log here, and setup continues with
            // whatever fields were already assigned.
            Log.e("Exception", " == " + e);
        }

        /* button */

        findViewById(app.res2.ResourceIds.submitButton).setOnClickListener(this);
        findViewById(app.res2.ResourceIds.resendButton).setOnClickListener(this);
        otpInput.addTextChangedListener(new OtpTextWatcher(otpInput));
        registerBackHandler(() -> {
            try {
                startActivity(new Intent(context, IPayTabsActivity.class));
                ((Activity) context).finish();
            } catch (Exception e) {
                log.Logger2.getInstance().setTag(getLogTag());
                log.Logger2.getInstance().logError(e);
                e.printStackTrace();
            }
        });
    }

    public void registerBackHandler(final Runnable backAction) {
        try {
            // The callback is created enabled and bound to this activity's lifecycle, so system
            // Back runs backAction instead of the default finish while the activity is active.
            getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backAction.run();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gives static access to logTag; the back-handler lambda in onCreate uses it when logging.
     */
    public static String getLogTag() {
        return logTag;
    }


    /**
     * Watches for text changes in OTP input field
     * and reacts accordingly.
     */
    public class OtpTextWatcher implements TextWatcher {

        /**
         * The view the watcher was built for; afterTextChanged acts only when its id matches the
         * OTP field's id.
         */
        public View watchedView;

        OtpTextWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No operation needed
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No operation needed
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty text only hides the error, so clearing the field never shows the required
                // message. Non-empty text runs validateInput, which hides any error left over from
                // an empty submit.
                if (watchedView.getId() == app.res2.ResourceIds.otpInput) {
                    // Check if the input is not empty before validating
                    if (getOtpInput(IPayOTPActivity.this).getText().toString().trim().isEmpty()) {
                        // If input is empty, hide error message
                        getErrorView(IPayOTPActivity.this).setVisibility(View.GONE);
                    } else {
                        // Otherwise, validate the OTP input
                        validateOtpInput(IPayOTPActivity.this);
                    }
                }
            } catch (Exception e) {
                // Log any exceptions
                Log.e("Exception", " == " + e);
                log.Logger2.getInstance().logError(e);
            }
        }
    }

    /**
     * Static helpers that take the activity instance explicitly; OtpTextWatcher reaches the OTP
     * field, the error view and validation through them.
     */
    public static EditText getOtpInput(IPayOTPActivity Instance) {
        return Instance.otpInput;
    }

    public static boolean validateOtpInput(IPayOTPActivity Instance) {
        return Instance.validateInput();
    }

    public static TextView getErrorView(IPayOTPActivity Instance) {
        return Instance.errorText;
    }
}
