/*
 * Lets the user pay a payee whose name, VPA and order value arrive in the launching intent's
 * extras. onCreate copies those extras into fields and shows them. The amount watcher keeps the
 * pay button label in step with the typed amount. A pay click validates the amount and opens a
 * confirmation dialog; confirming calls sendPayment, which posts the transfer with this activity
 * as listener. Replies come back to onResult, which can start a balance request through
 * requestStatus using the same listener, so both replies pass through the same dispatch.
 * progressDialog links sendPayment to dismissProgress.
 */
package com.pririza.upiqrcode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.network.BalanceApi;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;
import app.network.TransferApi;

import java.util.HashMap;
import java.util.Map;

public class UPIQRScanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Holds this activity so the requests made in sendPayment and requestStatus report back to
     * onResult.
     */
    public ResponseListener responseListener;
    /**
     * Assigned only in sendPayment; dismissProgress checks it for null because a reply can arrive
     * before any payment request set it.
     */
    public DialogBuilder progressDialog;

    public AppHelper appUtils;
    public Context context;

    /**
     * Filled from intent extras in onCreate and left null when the intent carries none; orderId is
     * sent unchanged under ApiConfig.upiDataKey.
     */
    public String payeeName, payeeVpa, orderId;

    public TextView nameView, vpaView, amountErrorView, infoView;

    public EditText amountInput, noteInput;

    public Button payButton;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_upi_qr_scan);

        context = UPIQRScanActivity.this;

        responseListener = UPIQRScanActivity.this;

        appUtils = new AppHelper(context);

        Toolbar mToolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        mToolbar.setTitle(context.getResources().getString(StringIds.upi_qr_scan_title));
        mToolbar.setNavigationIcon(DrawableIds.ic_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        nameView = (TextView) findViewById(ResourceIds.payee_name);
        vpaView = (TextView) findViewById(ResourceIds.payee_vpa);
        payButton = (Button) findViewById(ResourceIds.pay_button);

        amountInput = (EditText) findViewById(ResourceIds.amount_input);
        amountErrorView = (TextView) findViewById(ResourceIds.amount_error);

        noteInput = (EditText) findViewById(ResourceIds.note_input);

        infoView = (TextView) findViewById(ResourceIds.info_text);

        try {
            Bundle b = getIntent().getExtras();
            if (b != null) {

                // Each extra is cast to String; a value of another type throws ClassCastException,
                // which is caught below, leaving the later fields unset and the views unfilled.
                payeeName = (String) b.get(ApiConfig.dmtAcNameKey);
                payeeVpa = (String) b.get(ApiConfig.upiHandleKey);
                orderId = (String) b.get(ApiConfig.upiDataKey);

                nameView.setText(payeeName);
                vpaView.setText(payeeVpa);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }

        // This looks up the same view as payButton and routes its clicks to this activity's
        // onClick.
        findViewById(ResourceIds.pay_button).setOnClickListener(this);

        // The watcher is given amountInput so afterTextChanged can confirm which view fired before
        // acting.
        amountInput.addTextChangedListener(new UPIQRScanActivity.AmountTextWatcher(amountInput));

    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onResult(String resp1, String resp2) {
        try {
            dismissProgress();
            if (resp1.equals("SUCCESS")) {

                ActionHandler ah = ApiConfig.secondaryClient;
                if (null != ah) {
                    ah.handle(appUtils, null, "BAL", "BAL", "BAL");
                }

            } else if (resp1.equals("VPA")) {
                requestStatus();
                appUtils.showDialog(context, DialogType.SUCCESS, getString(StringIds.payment_success), resp2);

                amountInput.setText("");
                noteInput.setText("");
            } else {
                appUtils.showDialog(context, DialogType.ALERT, resp1, resp2);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Only afterTextChanged does work; the before and on-change callbacks are left empty.
     */
    public class AmountTextWatcher implements TextWatcher {

        public View view;

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable editable) {

            try {
                if (view.getId() == ResourceIds.amount_input) {

                    // Example: typing "250" hides the error and sets the label to the pay string,
                    // two spaces, ApiConfig.rupeePrefix and "250". Emptying the box hides the
                    // error and restores the plain pay label.
                    if (!amountInput.getText().toString().trim().isEmpty()) {

                        // The boolean result is ignored here; with non-empty text the call only
                        // hides the error view.
                        isAmountValid();

                        // A lone zero is cleared instead of being shown on the button
                        if (amountInput.getText().toString().trim().equals("0")) {
                            // Clearing the text fires afterTextChanged again, which takes the
                            // empty branch and resets the label. Only an exact "0" matches, so
                            // "00" or "0.5" stay and appear on the button.
                            amountInput.setText("");
                        } else {
                            payButton.setText(getString(StringIds.pay) + "  " + ApiConfig.rupeePrefix + amountInput.getText().toString().trim());
                        }

                    } else {
                        amountErrorView.setVisibility(View.GONE);
                        payButton.setText(getString(StringIds.pay));
                    }

                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().logException(e);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Checks only that the trimmed text is non-empty. On empty input it shows the enter-amount
     * error, focuses the field and asks for the keyboard. If anything throws, it logs the
     * exception and returns true, so the pay flow still goes on.
     */
    private boolean isAmountValid() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                amountErrorView.setText(getString(StringIds.enter_amount));
                amountErrorView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountInput);
                return false;
            } else {
                amountErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
            return true;
        }
    }

    /**
     * The soft input mode is changed only when requestFocus succeeds, so a view that cannot take
     * focus leaves the keyboard mode untouched.
     */
    private void focusAndShowKeyboard(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {


        try {
            if (view.getId() == ResourceIds.pay_button) {

                try {
                    // The confirmation message puts the name, the VPA, and the prefixed amount on
                    // three lines, taken from the views as displayed.
                    if (!payeeVpa.isEmpty() && isAmountValid()) {

                        DialogBuilder.create(UPIQRScanActivity.this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(StringIds.confirm_payment))
                                .setMessage(nameView.getText().toString().trim() + "\n" + vpaView.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                .setIcon(DrawableIds.ic_payment_confirm)
                                .setPositiveButton(getResources().getString(StringIds.confirm))
                                .setNegativeButton(getResources().getString(StringIds.cancel))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog) {
                                        super.onNegativeClick(dialog);

                                        // Cancelling clears both inputs; clearing the amount also
                                        // resets the button label through the watcher.
                                        amountInput.setText("");
                                        noteInput.setText("");

                                    }

                                    @Override
                                    public void onPositiveClick(Dialog dialog) {
                                        super.onPositiveClick(dialog);

                                        // Amount and note are read again when the user confirms,
                                        // so edits made before confirming are what gets sent.
                                        sendPayment(amountInput.getText().toString().trim(), noteInput.getText().toString().trim());

                                    }
                                });

                    }

                    // Runs after every pay click, whether or not validation passed. The mode set
                    // just below overrides the ALWAYS_VISIBLE mode that focusAndShowKeyboard may
                    // have set a moment earlier.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }

    }


    /**
     * When offline, it shows an alert and sends nothing, leaving progressDialog as it was. When
     * online, it shows a progress dialog and sends token, orderId, operator code, amount,
     * location, note and JSON format to the transfer endpoint. The reply arrives in onResult.
     */
    public final void sendPayment(String amount, String note) {
        try {

            if (AppHelper.NetworkChecker.isConnected(context)) {

                progressDialog = appUtils.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> rechargeParams = new HashMap<>();
                rechargeParams.put(ApiConfig.apiTokenKey, appUtils.getAccessToken());
                rechargeParams.put(ApiConfig.upiDataKey, orderId);
                rechargeParams.put(ApiConfig.opKey, appUtils.getOperatorCode());
                rechargeParams.put(ApiConfig.dmtAmountKey, amount);
                rechargeParams.put(ApiConfig.latLongKey, appUtils.getLatLong());
                rechargeParams.put(ApiConfig.paymentInfoKey, note);
                rechargeParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransferApi.getInstance(context).sendRequest(responseListener, ApiConfig.vpaTransferUrl, rechargeParams);

            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_internet_title), getString(StringIds.no_internet_message));
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }


    /**
     * Sends only the token and format to the balance endpoint and shows no progress dialog of its
     * own. Its reply also goes to onResult, where dismissProgress acts on whatever dialog
     * sendPayment last created.
     */
    private void requestStatus() {
        try {

            if (AppHelper.NetworkChecker.isConnected(context)) {

                Map<String, String> reportParams = new HashMap<>();
                reportParams.put(ApiConfig.apiTokenKey, appUtils.getAccessToken());
                reportParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BalanceApi.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.balanceUrl, reportParams);

            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_internet_title), getString(StringIds.no_internet_message));
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * The null check covers replies that arrive before sendPayment ever created a dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


}
