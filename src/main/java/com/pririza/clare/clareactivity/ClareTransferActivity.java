/*
 * Screen that sends money to one beneficiary whose bank details arrive in the launch intent's
 * extras. onCreate fills the read-only bank labels, shows only the transfer-mode radio buttons
 * that the transfer settings list, and wires the ID-proof spinner, the amount watcher and the
 * transfer button. Tapping the button runs validateIdProof and then validateAmount, asks for
 * confirmation, and goes through startTransfer to initiateTransfer, which posts the request at
 * once or after a PIN is entered. The activity is its own ResponseListener, so onResult closes the
 * progress dialog, reports the status, resets the inputs and, for some statuses, calls
 * refreshAccount, which passes this same listener to its balance request.
 */
package com.pririza.clare.clareactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import details.DetailsCallback;
import details.DetailsLoader;
import app.network.BalanceApi;
import app.payment.PaymentStatusClient;
import com.pririza.R;
import validation.ValidationUtils;

import base.BaseActivity;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener for the transfer button and ResponseListener so that both network
 * requests made here pass this activity as their listener.
 */
public class ClareTransferActivity extends BaseActivity implements OnClickListener, ResponseListener {

    public EditText idProofInput;
    public TextView idProofErrorView;
    public Spinner idProofSpinner;

    public EditText amountInput;

    public TextView amountErrorView;
    public TextView payingToView;
    public TextView bankNameView;
    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView ifscCodeView;

    public Context context;
    public ResponseListener responseListener;
    public AppHelper appHelper;
    public DialogBuilder progressDialog;
    public String accountName;
    public String accountNumber;
    public String ifscCode;
    public String remarks;
    public String bankName;
    public String beneficiaryId;

    /**
     * Holds the spinner's current label. validateIdProof, the confirm dialog and onResult compare
     * against this exact placeholder text to mean that no ID proof is chosen.
     */
    public String idProofType = "--Select ID Proof Type--";
    /**
     * The mode sent as the type parameter; it changes only when the radio listener sees the IMPS,
     * NEFT, RTGS or UPI button checked.
     */
    public String transferMode = "IMPS";

    public RadioGroup transferModeGroup;

    public static final String TAG = ClareTransferActivity.class.getSimpleName();


    /**
     * Validates the amount as the user types; it keeps the view it was built with and acts only
     * when that view is the amount input.
     */
    public class AmountWatcher implements TextWatcher  {

        public View view;

        public AmountWatcher(View view) {

            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The switch keys on the constructor's view, so attaching this watcher to any other
            // field does nothing.
            switch (this.view.getId()) {
                case R.id.input_amount:
                    try {
                        if (!amountInput.getText().toString().trim().isEmpty()) {
                            // A lone 0 is cleared instead of validated. Clearing fires
                            // onTextChanged again with empty text, which hides the error. Other
                            // text, e.g. 05 or 0.5, goes on to validateAmount.
                            if (amountInput.getText().toString().trim().equals("0")) {
                                amountInput.setText("");
                                break;
                            }
                            validateAmount();
                            break;
                        }
                        // Empty text hides any earlier error; the required-amount message appears
                        // only when validateAmount runs from the transfer button.
                        amountErrorView.setVisibility(View.GONE);

                        return;
                    } catch (Exception e) {
                        Logger2.getInstance().setTag(TAG);
                        Logger2.getInstance().logException(e);
                        Log.e("Exception", " == " + e);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard as soon as the screen opens; focusField reapplies this mode when
        // a field with an error takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setContentView(R.layout.activity_transfer);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        // context and responseListener both point at this activity; the anonymous callbacks below
        // and both network calls use them.
        context = this;

        responseListener = this;

        // This AppHelper, built on the application context, supplies the settings, API token,
        // transferer and dialogs for the rest of the activity.
        appHelper = new AppHelper(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payingToView = (TextView) findViewById(R.id.paying_to_textview);
        bankNameView = (TextView) findViewById(R.id.bankname_textview);
        accountNameView = (TextView) findViewById(R.id.ac_name_textview);
        accountNumberView = (TextView) findViewById(R.id.ac_no_textview);
        ifscCodeView = (TextView) findViewById(R.id.ifsc_textview);


        try {
            Bundle extras = getIntent().getExtras();
            // Without extras, beneficiaryId stays null and onClick never opens the confirmation
            // dialog.
            if (extras != null) {

                // Each value is cast to String, so an extra stored under another type throws
                // ClassCastException. The outer catch only logs it, and the listeners set up later
                // in this block are then never attached.
                beneficiaryId = (String) extras.get(ApiConfig.dmtBidKey);
                accountName = (String) extras.get(ApiConfig.acNameFieldKey);
                accountNumber = (String) extras.get(ApiConfig.acNoFieldKey);
                ifscCode = (String) extras.get(ApiConfig.ifscFieldAltKey);
                remarks = (String) extras.get(ApiConfig.mobKey);
                bankName = (String) extras.get(ApiConfig.dmtBankKey);


                payingToView.setText("Paying to \n" + accountName);
                bankNameView.setText("Bank Name. : " + bankName);
                accountNameView.setText("A/C Name : " + accountName);
                accountNumberView.setText("A/C Number : " + accountNumber);
                ifscCodeView.setText("IFSC Code : " + ifscCode);


            }

            transferModeGroup = findViewById(R.id.transfer_mode_radio_group);
            // The transfer modes in the settings decide which radio buttons become visible. Each
            // mode is matched by its exact name, so a mode other than IMPS, NEFT, RTGS or UPI
            // makes no button visible.
            if (!appHelper.getTransferSettings().getTransfermodes().isEmpty()) {

                findViewById(R.id.transfer_mode_textview).setVisibility(View.VISIBLE);

                if (appHelper.getTransferSettings().getTransfermodes().contains("IMPS")) {

                    findViewById(R.id.imps_radiobutton).setVisibility(View.VISIBLE);
                }

                if (appHelper.getTransferSettings().getTransfermodes().contains("NEFT")) {

                    findViewById(R.id.neft_radiobutton).setVisibility(View.VISIBLE);
                }

                if (appHelper.getTransferSettings().getTransfermodes().contains("RTGS")) {

                    findViewById(R.id.rtgs_radiobutton).setVisibility(View.VISIBLE);
                }

                if (appHelper.getTransferSettings().getTransfermodes().contains("UPI")) {

                    findViewById(R.id.upi_radiobutton).setVisibility(View.VISIBLE);
                }


            } else {
                findViewById(R.id.transfer_mode_textview).setVisibility(View.GONE);
                // When the settings list no modes, the mode label is hidden and IMPS is the mode
                // sent with the request.
                transferMode = "IMPS";
            }

            // Maps the checked button's id to the mode string. Any other id leaves the previous
            // mode in place.
            transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    if (i == R.id.imps_radiobutton) {
                        setTransferMode("IMPS");
                    } else if (i == R.id.neft_radiobutton) {
                        setTransferMode("NEFT");
                    } else if (i == R.id.rtgs_radiobutton) {
                        setTransferMode("RTGS");
                    } else if (i == R.id.upi_radiobutton) {
                        setTransferMode("UPI");
                    }


                }
            });

            idProofInput = (EditText) findViewById(R.id.input_id_proof);
            idProofErrorView = (TextView) findViewById(R.id.input_layout_id_proof);

            idProofSpinner = (Spinner) findViewById(R.id.select_id_proof);
            idProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Every selection is stored, including the placeholder. The hint changes
                        // only for a real type, so going back to the placeholder keeps the
                        // previous hint.
                        setIdProofType(idProofSpinner.getSelectedItem().toString());
                        if (!getIdProofType().equals("--Select ID Proof Type--")) {
                            idProofInput.setHint(getIdProofType());
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            amountInput = (EditText) findViewById(R.id.input_amount);

            amountErrorView = (TextView) findViewById(R.id.input_layout_amount);


            // The activity handles this button itself; see onClick.
            findViewById(R.id.button_transfer).setOnClickListener(this);


            // The amount EditText itself is handed to AmountWatcher, so the id check in
            // onTextChanged matches R.id.input_amount.
            TextView textView = amountInput;
            textView.addTextChangedListener(new AmountWatcher(textView));


        } catch (Exception ex) {
            // Any failure while wiring the views is only logged, and the screen stays open with
            // whatever was set up before it.
            Log.e("Exception", " == " + ex);

        }
    }

    /**
     * progressDialog is set only by initiateTransfer, so it is null until the first transfer
     * request is made.
     */
    private void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }



    /**
     * Requests the account balance after a transfer outcome. The response goes to
     * responseListener, which is this activity. With no network, only an alert is shown.
     */
    private void refreshAccount() {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {


                Map<String, String> params = new HashMap<>();

                // Only the API token and the json format key are sent; the balance endpoint comes
                // from ApiConfig.
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);


                BalanceApi.getInstance(getApplicationContext()).
                        sendRequest(responseListener,
                                ApiConfig.balanceUrl, params);

            } else {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.network_error_message));
            }
        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }


    /**
     * Moves focus to the invalid field and, only if focus was granted, reapplies the
     * always-visible keyboard mode.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressLint("SetTextI18n")
    private boolean validateAmount() {
        // Checks run in this order: empty, below the minimum, above the maximum. The minimum and
        // maximum are strings in the transfer settings and are parsed on every call. Example: with
        // min 100 and max 25000, 50 fails, 100 and 25000 pass because both bounds are inclusive,
        // and 25000.01 fails.
        if (amountInput.getText().toString().trim().isEmpty()) {
            amountErrorView.setText(getString(R.string.error_amount));
            amountErrorView.setVisibility(View.VISIBLE);

            focusField(amountInput);
            return false;
        } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(appHelper.getTransferSettings().getMinamt())) {
            // One settings message serves both the low bound and the high bound. Appending ""
            // turns a null message into the text "null".
            amountErrorView.setText(appHelper.getTransferSettings().getValidationmessage() + "");
            amountErrorView.setVisibility(View.VISIBLE);
            focusField(amountInput);
            return false;
        } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(appHelper.getTransferSettings().getMaxamt())) {
            amountErrorView.setText(appHelper.getTransferSettings().getValidationmessage() + "");
            amountErrorView.setVisibility(View.VISIBLE);
            focusField(amountInput);
            return false;
        } else {
            amountErrorView.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Returns true when no type is chosen or the label matches none of the three checked below.
     * Otherwise the number must be non-empty and pass a check for its type. The first failure
     * shows the type name as the error, focuses the input and returns false.
     */
    public final boolean validateIdProof() {
        try {

            if (!getIdProofType().equals("--Select ID Proof Type--")) {
                // Only the trimmed length is checked for this type: 11 characters fail, and 12 or
                // more pass.
                if (getIdProofType().equals("Aadhaar Card Number")) {
                    if (idProofInput.getText().toString().trim().isEmpty()) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    } else if (idProofInput.getText().toString().trim().length() < 12) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    } else {
                        idProofErrorView.setVisibility(View.GONE);
                    }
                } else if (getIdProofType().equals("PanCard Number")) {
                    if (idProofInput.getText().toString().trim().isEmpty()) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    }
                    // The PAN format is judged by ValidationUtils.isValidPan on the trimmed text.
                    if (!ValidationUtils.isValidPan(idProofInput.getText().toString().trim())) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    } else {
                        idProofErrorView.setVisibility(View.GONE);
                    }
                } else if (getIdProofType().equals("Driving License Numbe")) {
                    if (idProofInput.getText().toString().trim().isEmpty()) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    } else if (idProofInput.getText().toString().trim().length() < 15) {
                        idProofErrorView.setText(getIdProofType() + "");
                        idProofErrorView.setVisibility(View.VISIBLE);
                        focusField(idProofInput);
                        return false;
                    } else {
                        idProofErrorView.setVisibility(View.GONE);
                    }
                }
            }
            // Reached when the selected type passed its check or matched none of the three labels.
            return true;
        } catch (Exception e) {
            // Any exception counts as invalid input, so onClick does not go on to the confirmation
            // dialog.
            Log.e("Exception", " == " + e);
            return false;
        }
    }


    /**
     * Every mode is posted to the same dmtInitiateImpsUrl; the chosen mode travels in the type
     * parameter. The request id is the API token, an underscore and the current time in
     * milliseconds.
     */
    public final void initiateTransfer(final String beneficiaryId,
                                  final String amount,
                                  final String typeMode,
                                  final String idProofType,
                                  final String idProofNumber) {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                // The PIN path is taken only when a PIN is required and the banking-category
                // setting is exactly the string "true". Otherwise the request goes out at once
                // with the ID proof values.
                if (appHelper.isPinRequired() && AppHelper.getSetting(ApiConfig.bankingCategory).equals("true")) {
                    // The request is sent once the PIN has been entered
                    DetailsLoader.show(context, new DetailsCallback() {
                        @Override
                        public void onDetails(final String pin, String panNumber, String contact) {
                            // Inside the callback, the fields are reached through accessors. The
                            // dialog is stored so that dismissProgress in onResult can close it.
                            setProgressDialog(getAppHelper().showProgressDialog(context, DialogType.PROGRESS, 0, false));
                            Map<String, String> params = new HashMap<>();

                            params.put(ApiConfig.apiTokenKey, getAppHelper().getApiToken());
                            params.put(ApiConfig.transfererKey, getAppHelper().getTransferer());
                            params.put(ApiConfig.bidKey, beneficiaryId);
                            params.put(ApiConfig.dmtAmountKey, amount);
                            params.put(ApiConfig.typeKey, typeMode);
                            // In this path the ID proof type and number are sent as empty strings,
                            // and the entered PIN is added instead.
                            params.put(ApiConfig.idProofTypeKey, "");
                            params.put(ApiConfig.idProofNumberKey, "");
                            params.put(ApiConfig.reqIdKey, getAppHelper().getApiToken() + "_" + System.currentTimeMillis());
                            params.put(ApiConfig.pinKey, pin);
                            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                            //Api call
                            PaymentStatusClient.getInstance(context).sendRequest(responseListener, ApiConfig.dmtInitiateImpsUrl, params);
                        }
                    });

                } else {
                    // Kept in the field so that onResult can dismiss it when the response arrives.
                    progressDialog = appHelper.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                    Map<String, String> params = new HashMap<>();

                    params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                    params.put(ApiConfig.transfererKey, appHelper.getTransferer());
                    params.put(ApiConfig.bidKey, beneficiaryId);
                    params.put(ApiConfig.dmtAmountKey, amount);
                    params.put(ApiConfig.typeKey, typeMode);
                    params.put(ApiConfig.idProofTypeKey, idProofType);
                    params.put(ApiConfig.idProofNumberKey, idProofNumber);
                    params.put(ApiConfig.reqIdKey, appHelper.getApiToken() + "_" + System.currentTimeMillis());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    //Api call
                    PaymentStatusClient.getInstance(context).sendRequest(responseListener, ApiConfig.dmtInitiateImpsUrl, params);
                }


            } else {
                // With no network, no progress dialog is created and nothing is sent.
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.network_error_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Status 00 and PENDING show a success-type dialog, and FAILED shows an alert. Those three
     * clear the stored type and both inputs and then refresh the balance. ERROR and any other
     * status only show an alert, so what the user typed stays in place.
     */
    @Override
    public void onResult(String status, String message) {
        try {
            // Closes the last progress dialog first, whichever request produced this result.
            dismissProgress();
            if (status.equals("00")) {
                appHelper.showDialog(context, DialogType.SUCCESS, "SUCCESS", message);
                // Only the stored type is reset; the spinner's visible selection is left as it
                // was.
                idProofType = "--Select ID Proof Type--";
                idProofInput.setText("");
                // Clearing the amount fires AmountWatcher, which hides the amount error.
                amountInput.setText("");
                refreshAccount();
            } else if (status.equals("SUCCESS")) {
                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(appHelper, null, "", "", "");
                }
                if (ApiConfig.ekoClient != null) {
                    ApiConfig.ekoClient.handle(appHelper, null, "", "", "");
                }
                if (ApiConfig.kycServiceClient != null) {
                    ApiConfig.kycServiceClient.onResult("", "", "");
                }
            } else if (status.equals("PENDING")) {
                appHelper.showDialog(context, DialogType.SUCCESS, "Accepted", message);
                idProofType = "--Select ID Proof Type--";
                idProofInput.setText("");
                amountInput.setText("");
                refreshAccount();
            } else if (status.equals("FAILED")) {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.oops), message);
                idProofType = "--Select ID Proof Type--";
                idProofInput.setText("");
                amountInput.setText("");
                refreshAccount();
            } else if (status.equals("ERROR")) {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.oops), message);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.oops), message);
            }
            // Runs for every status: each static ApiConfig client that is set is called with empty
            // values.
            if (ApiConfig.secondaryClient != null) {
                ApiConfig.secondaryClient.handle(appHelper, null, "", "", "");
            }
            if (ApiConfig.ekoClient != null) {
                ApiConfig.ekoClient.handle(appHelper, null, "", "", "");
            }
            if (ApiConfig.kycServiceClient != null) {
                ApiConfig.kycServiceClient.onResult("", "", "");
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.button_transfer) {

                try {

                    // && short-circuits, so the amount is validated only after the ID proof check
                    // passes; this keeps the focus and error on the first failing field.
                    if (validateIdProof() && validateAmount()) {
                        // Without a beneficiary from the extras, the tap does nothing and shows no
                        // message.
                        if (beneficiaryId != null) {
                            // The confirmation shows the account name, the account number and the
                            // trimmed amount after the rupee prefix. setCancelable(false) is
                            // passed, so the dialog waits for one of its two buttons.
                            DialogBuilder.create(ClareTransferActivity.this).setType(DialogType.STANDARD).setMessage(accountName + "\n" +
                                    accountNumber + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim()).
                                    setPositiveText(getResources().getString(R.string.proceed)).setIcon(R.drawable.ic_account_balance).
                                    setTitle(getResources().getString(R.string.transfer_amount_to_)).setNegativeText(getResources().getString(R.string.cancel)).
                                    setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onNegativeClick(Dialog dialog) {
                                    super.onNegativeClick(dialog);
                                    // Cancel clears both inputs but keeps the chosen ID proof
                                    // type.
                                    idProofInput.setText("");
                                    amountInput.setText("");
                                }

                                @Override
                                public void onPositiveClick(Dialog dialog) {
                                    super.onPositiveClick(dialog);

                                    // While the placeholder is still selected, empty type and
                                    // number are sent instead of the placeholder text.
                                    if (getIdProofType().equals("--Select ID Proof Type--")) {
                                        startTransfer(ClareTransferActivity.this,
                                                getBeneficiaryId(ClareTransferActivity.this),
                                                amountInput.getText().toString().trim(),
                                                getTransferMode(),
                                                "",
                                                "");


                                    } else {
                                        // A chosen type is sent with its trimmed number;
                                        // validateIdProof has already checked it.
                                        startTransfer(ClareTransferActivity.this,
                                                getBeneficiaryId(ClareTransferActivity.this),
                                                amountInput.getText().toString().trim(),
                                                getTransferMode(),
                                                getIdProofType(),
                                                idProofInput.getText().toString().trim());
                                    }


                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }


            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    private static String getBeneficiaryId(ClareTransferActivity clareTransferActivity) {
        return clareTransferActivity.beneficiaryId;
    }

    private String getIdProofType() {
        return idProofType;
    }

    private void setProgressDialog(DialogBuilder progressDialog) {
        this.progressDialog = progressDialog;
    }

    private AppHelper getAppHelper() {
        return appHelper;
    }

    private String getTransferMode() {
        return transferMode;
    }

    private void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    private void setTransferMode(String transferMode) {
        this.transferMode = transferMode;
    }

    /**
     * Static wrapper that passes its arguments unchanged to initiateTransfer on the given
     * activity.
     */
    private static void startTransfer(ClareTransferActivity clareTransferActivity, String beneficiaryId,
                                      String amount,
                                      String typeMode,
                                      String idProofType,
                                      String idProofNumber) {
        clareTransferActivity.initiateTransfer(beneficiaryId, amount, typeMode, idProofType, idProofNumber);
    }


}
