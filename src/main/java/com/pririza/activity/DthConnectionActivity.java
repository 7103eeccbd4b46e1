/*
 * Screen for buying a DTH connection package. It reads the operator from the launching intent,
 * asks the server for that operator's plans and fills a spinner from the package list the loader
 * leaves in AppStore. Once a plan is picked, it reveals the customer, number, PIN, mobile and
 * amount fields. The recharge button runs the validators in a fixed order and then builds a
 * confirmation dialog whose confirm step calls startRecharge, which either hands the data to
 * TransactionPinActivity or posts it directly, with the reply arriving in onRechargeResult. The
 * activity is its own plan-list and recharge callback, and both callbacks dismiss one shared
 * progress dialog field.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.PackageListLoader;
import app.network.RechargeRequest;
import base.BaseActivity;
import callback.ItemSelectListener;
import callback.ResponseListener;
import com.pririza.R;
import com.pririza.model.RechargeBean;
import com.pririza.secure.TransactionPinActivity;
import com.google.android.material.textfield.TextInputLayout;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import imageloader.ImageLoader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import log.Logger2;
import payment.AppHelper;

/**
 * Suppresses the lint warning raised by setText calls built from concatenation, such as the rupee
 * prefix joined to a wallet balance.
 */
@SuppressLint("SetTextI18n")
public class DthConnectionActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener {

    /**
     * Used as the prefix of every Logger2 breadcrumb in this class; each catch block appends its
     * own short marker so logged exceptions can be told apart.
     */
    public static final String TAG = DthConnectionActivity.class.getSimpleName();
    /**
     * Set to this in onCreate; startRecharge casts it back to Activity to start the PIN screen, so
     * it must always hold an Activity.
     */
    public Context context;
    /**
     * The eight layouts below start hidden in onCreate and are hidden again whenever the form is
     * reset; planLayout is shown when plans arrive, the other seven when a real plan is picked in
     * the spinner.
     */
    public LinearLayout planLayout;
    public LinearLayout subProductLayout;
    public LinearLayout nameLayout;
    public LinearLayout amountLayout;
    public LinearLayout descriptionLayout;
    public LinearLayout mobileLayout;
    public LinearLayout customerLayout;
    public LinearLayout pinLayout;

    public TextInputLayout customerIdInputLayout;
    public EditText customerIdField;
    public TextInputLayout numberInputLayout;
    public EditText numberField;

    public TextInputLayout pinInputLayout;
    public EditText pinField;

    public TextInputLayout mobileInputLayout;
    public EditText mobileField;

    public TextInputLayout amountInputLayout;
    public EditText amountField;
    public ImageView logoView;
    public TextView balanceView;
    public TextView noticeView;
    public TextView planNameView;
    public TextView subProductView;
    public TextView descriptionView;
    public TextView operatorView;
    public Spinner planSpinner;
    /**
     * Stays null until the spinner reports a selection; validatePlan then compares it with the
     * select_plan prompt text.
     */
    public String selectedPlan;
    /**
     * Package key of the chosen plan, copied from the matching AppStore package and sent as
     * field1; it starts empty and is emptied again on each reset.
     */
    public String packageKey = "";
    /**
     * Spinner entries, rebuilt from scratch on every PLAN result, with the prompt string always at
     * index 0.
     */
    public ArrayList<String> planList;
    /**
     * Key used both for AppHelper.getSetting in startRecharge and for matching a provider type in
     * loadBalance; onCreate overwrites the default when extras are present.
     */
    public String rechargeType = "Recharge";
    public String operatorName = "";
    /**
     * Operator code from the intent; fetchPlans and the recharge request both use it, and an empty
     * value makes validateOperator fail.
     */
    public String providerCode = "";
    /**
     * Serves twice: as the source the logo image is loaded from, and as the opIcon extra passed to
     * the PIN screen.
     */
    public String providerId = "";
    /**
     * Holds the latest progress dialog so that whichever callback answers (onResult or
     * onRechargeResult) can dismiss it; a new request replaces the reference.
     */
    public DialogBuilder progressDialog;
    /**
     * Both callback fields point at this activity (set in onCreate) and are handed to the request
     * singletons, so replies come back into onRechargeResult and onResult.
     */
    public ItemSelectListener rechargeCallback;
    public ResponseListener plansCallback;
    public String pendingPackage;
    public AppHelper appUtils;

    /**
     * Shows the soft keyboard only when the view actually accepts focus; onCreate starts with the
     * keyboard hidden, so a failed validation is what first brings it up.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Passes on any non-blank text; a field of only spaces is trimmed to length 0 and rejected. An
     * exception in the check is logged and counts as a failure.
     */
    private boolean validateMobile() {
        boolean bCheck = false;
        try {
            if (mobileField.getText().toString().trim().length() < 1) {
                mobileInputLayout.setError(getString(R.string.err_mobile));
                focusView(mobileField);
            } else {
                // Disabling the error both clears the message and removes the space reserved for
                // it, so a fixed field shrinks back.
                mobileInputLayout.setErrorEnabled(false);
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VA");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Only checks that the amount is not blank; it does not test that the text is numeric or
     * positive. The amount is normally filled from the chosen plan but stays editable.
     */
    private boolean validateAmount() {
        boolean bCheck = false;
        try {
            if (amountField.getText().toString().trim().length() < 1) {
                amountInputLayout.setError(getString(R.string.err_amount));
                focusView(amountField);
            } else {
                amountInputLayout.setErrorEnabled(false);
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VA");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Two rejections share one field: blank input, then anything of nine characters or fewer after
     * trimming.
     */
    private boolean validateNumber() {
        boolean bCheck = false;
        try {
            if (numberField.getText().toString().trim().length() < 1) {
                numberInputLayout.setError(getString(R.string.err_number));
                focusView(numberField);
            } else if (numberField.getText().toString().trim().length() <= 9) {
                numberInputLayout.setError(getString(R.string.err_number_invalid));
                focusView(numberField);
            } else {
                numberInputLayout.setErrorEnabled(false);
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VNO");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Fails with an alert dialog rather than a field error, because the operator comes from the
     * intent and has no input field. A null code throws inside the try and the catch also returns
     * false.
     */
    private boolean validateOperator() {
        boolean bCheck = false;
        try {
            if (providerCode.equals("")) {
                appUtils.showMessage(context, DialogType.ALERT, getResources().getString(R.string.alert_title), getString(R.string.err_operator));
            } else {
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + "  validateOP");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Same rule as the other text checks: any non-blank PIN passes, with no length or digit rule.
     */
    private boolean validatePin() {
        boolean bCheck = false;
        try {
            if (pinField.getText().toString().trim().length() < 1) {
                pinInputLayout.setError(getString(R.string.err_pin));
                focusView(pinField);
            } else {
                pinInputLayout.setErrorEnabled(false);
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VPIN");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * URL-encodes with UTF-8, so "AB 12" becomes "AB+12" and a '|' becomes "%7C"; null or empty
     * input returns "" instead of throwing.
     */
    public final String encode(String input) {
        try {
            if (input != null && input.length() > 0) {
                return URLEncoder.encode(input, "UTF-8");
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG);
            Logger2.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Asks for the plan list of one operator; with no connection it shows the network alert and
     * sends nothing, leaving the spinner empty.
     */
    public final void fetchPlans(String operator) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Stored in the shared field before sending so that onResult can dismiss it when
                // the reply arrives.
                progressDialog = appUtils.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                // Request parameters are the API token, the operator code and the reply format;
                // the loader stores the packages in AppStore.packageModels, which onResult and the
                // spinner listener read.
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.opKey, operator);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PackageListLoader.getInstance(context).sendRequest(plansCallback, ApiConfig.dthPlansUrl, params);
            } else {
                appUtils.showMessage(context, DialogType.ALERT, getResources().getString(R.string.alert_title), getString(R.string.network_error));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The providerCode parameter shadows the field of the same name, which is why the reset below
     * writes this.providerCode explicitly.
     */
    public final void startRecharge(String mobileNo, String providerCode, String amount, String field1, String field2) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Takes the PIN path only when the setting for rechargeType is the string "true"
                // and AppHelper also reports a PIN as required; if either is false, the request
                // goes straight to the server.
                if (AppHelper.getSetting(rechargeType).equals("true") && appUtils.isPinRequired()) {
                    // Summary text the PIN screen receives under textKey, for example "Operator :
                    // X\nNumber : 1234567890\nAmount " followed by the rupee prefix and the
                    // amount.
                    String details = "Operator : " + operatorName + "\n" + "Number : " + mobileNo + "\n" + "Amount " + ApiConfig.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(ApiConfig.typeKey, ApiConfig.dthConnectionCategory);
                    intent.putExtra(ApiConfig.mnKey, mobileNo);
                    intent.putExtra(ApiConfig.opKey, providerCode);
                    intent.putExtra(ApiConfig.amountKey, amount);
                    intent.putExtra(ApiConfig.custMnKey, "");
                    intent.putExtra(ApiConfig.field1Key, field1);
                    intent.putExtra(ApiConfig.field2Key, field2);
                    // This screen only uses field1 (package key) and field2 (joined PIN, customer
                    // id and mobile); field3 to field10 are always sent as "0", and the customer
                    // mobile extra as "".
                    intent.putExtra(ApiConfig.field3Key, "0");
                    intent.putExtra(ApiConfig.field4Key, "0");
                    intent.putExtra(ApiConfig.field5Key, "0");
                    intent.putExtra(ApiConfig.field6Key, "0");
                    intent.putExtra(ApiConfig.field7Key, "0");
                    intent.putExtra(ApiConfig.field8Key, "0");
                    intent.putExtra(ApiConfig.field9Key, "0");
                    intent.putExtra(ApiConfig.field10Key, "0");
                    // The operator icon source is forwarded as well, so the PIN screen gets the
                    // same image source this screen loaded the logo from.
                    intent.putExtra(ApiConfig.opIconKey, providerId);
                    intent.putExtra(ApiConfig.textKey, details);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);

                    // Resetting here empties the operator code, so a second attempt from this same
                    // screen fails validateOperator until it is opened again with fresh extras.
                    this.providerCode = "";
                    selectedPlan = "";
                    pendingPackage = "";
                    packageKey = "";
                    customerIdField.setText("");
                    numberField.setText("");
                    pinField.setText("");
                    mobileField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    subProductLayout.setVisibility(View.GONE);
                    subProductView.setText("");
                    descriptionView.setText("");
                    nameLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);

                } else {
                    // Direct path: a progress dialog is stored, then the same values are posted as
                    // form parameters, and RechargeRequest calls back into onRechargeResult.
                    progressDialog = appUtils.createDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                    params.put(ApiConfig.mnKey, mobileNo);
                    params.put(ApiConfig.opKey, providerCode);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.field1Key, field1);
                    params.put(ApiConfig.field2Key, field2);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    RechargeRequest.getInstance(context).sendRequest(rechargeCallback, ApiConfig.rechargeUrl, params);
                }
            } else {
                appUtils.showMessage(context, DialogType.ALERT, getResources().getString(R.string.alert_title), getString(R.string.network_error));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " ONEHC");
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Chooses which balance to show from the provider types cached in AppStore, falling back to
     * the wallet-only flag when that list is null or empty.
     */
    public void loadBalance() {

        try {
            if (AppStore.providerTypes != null && AppStore.providerTypes.size() > 0) {
                for (int i = 0; i < AppStore.providerTypes.size(); i++) {
                    // The loop does not stop at the first match, so if several entries share
                    // rechargeType the last one decides; with no match at all the balance text is
                    // left as the layout set it.
                    if (AppStore.providerTypes.get(i).getProvidertype().equals(rechargeType)) {
                        // usemainwallet is compared as the string "true"; any other value,
                        // including "TRUE", picks the ordinary wallet balance.
                        if (AppStore.providerTypes.get(i).getUsemainwallet().equals("true")) {
                            balanceView.setText(ApiConfig.rupeePrefix + appUtils.getMainWalletBalance());
                        } else {
                            balanceView.setText(ApiConfig.rupeePrefix + appUtils.getWalletBalance());
                        }
                    }
                }
            } else {
                // Without provider types, wallet-only accounts see the wallet balance and all
                // others the main wallet balance.
                if (appUtils.isWalletOnly()) {
                    balanceView.setText(ApiConfig.rupeePrefix + appUtils.getWalletBalance());
                } else {
                    balanceView.setText(ApiConfig.rupeePrefix + appUtils.getMainWalletBalance());
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }


    /**
     * Checked after the plan and before the number; any non-blank id passes, and the value is
     * URL-encoded only later, when field2 is assembled.
     */
    public final boolean validateCustomerId() {
        boolean bCheck = false;
        try {
            if (customerIdField.getText().toString().trim().length() < 1) {
                customerIdInputLayout.setError(getString(R.string.err_customer_id));
                focusView(customerIdField);
            } else {
                customerIdInputLayout.setErrorEnabled(false);
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VN");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Handles the recharge reply: it dismisses the progress dialog, then picks a dialog from the
     * code and, for "RECHARGE" with a bean, from the bean's status string.
     */
    @Override
    public void onRechargeResult(String code, String message, RechargeBean bean) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // If the code is "RECHARGE" but the bean is null, neither this branch nor "ERROR"
            // matches, and the last else builds an alert titled with the raw code.
            if (code.equals("RECHARGE") && bean != null) {
                if (bean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                    // After a success the form is fully reset: the operator code, plan, package
                    // key, every input and all plan-dependent layouts, matching the reset in
                    // startRecharge.
                    providerCode = "";
                    selectedPlan = "";
                    pendingPackage = "";
                    packageKey = "";
                    customerIdField.setText("");
                    numberField.setText("");
                    pinField.setText("");
                    mobileField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    subProductLayout.setVisibility(View.GONE);
                    subProductView.setText("");
                    descriptionView.setText("");
                    nameLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);


                } else if (bean.getStatus().equals("PENDING")) {
                    // A pending result gets the same success-type dialog and the same full reset
                    // as SUCCESS; only the status text in the title differs.
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                    providerCode = "";
                    selectedPlan = "";
                    pendingPackage = "";
                    packageKey = "";
                    customerIdField.setText("");
                    numberField.setText("");
                    pinField.setText("");
                    mobileField.setText("");
                    amountField.setText("");
                    planLayout.setVisibility(View.GONE);
                    subProductLayout.setVisibility(View.GONE);
                    subProductView.setText("");
                    descriptionView.setText("");
                    nameLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    descriptionLayout.setVisibility(View.GONE);
                    mobileLayout.setVisibility(View.GONE);
                    customerLayout.setVisibility(View.GONE);
                    pinLayout.setVisibility(View.GONE);

                } else if (bean.getStatus().equals("FAILED")) {
                    // On FAILED the form is kept as entered, so the user can correct it and press
                    // recharge again without picking the plan once more.
                    DialogBuilder.create(this)
                            .setType(DialogType.FAILED)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                } else {
                    // Any other status string builds an alert titled with that status and also
                    // keeps the form unchanged.
                    DialogBuilder.create(this)
                            .setType(DialogType.ALERT)
                            .setTitle(bean.getStatus())
                            .setMessage(bean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                }
            } else if (code.equals("ERROR")) {
                // For "ERROR" the title is the generic alert title and the server message becomes
                // the body.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(getString(R.string.alert_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            } else {
                // Any other code is shown as the dialog title itself, with the message as body.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(code)
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " ONRH");
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Handles the plan-list reply; like onRechargeResult, it first dismisses the shared progress
     * dialog.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (code.equals("PLAN")) {
                try {
                    // An empty or null package list leaves planLayout hidden and the spinner
                    // without an adapter, so no plan can be chosen.
                    if (AppStore.packageModels != null && AppStore.packageModels.size() > 0) {
                        planLayout.setVisibility(View.VISIBLE);
                        // The prompt goes in first at index 0; each package's sub_product is then
                        // inserted at index 1, pushing earlier ones down. With packages A, B, C,
                        // the list ends as prompt, C, B, A.
                        planList = new ArrayList<String>();
                        planList.add(0, context.getResources().getString(R.string.select_plan));
                        for (int i = 0; i < AppStore.packageModels.size(); i++) {
                            planList.add(1, AppStore.packageModels.get(i).getSub_product());
                        }
                        // The same single-choice row layout is used for the closed spinner and its
                        // drop-down.
                        ArrayAdapter listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, planList);
                        listAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
                        planSpinner.setAdapter(listAdapter);

                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().addLog(TAG + " PLAN");
                    Logger2.getInstance().recordException(e);
                }

            } else if (code.equals("ERROR")) {

                // A plan-list error builds the same generic alert as a recharge error.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(getString(R.string.alert_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            } else {
                // Unknown codes are shown with the code as the title.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(code)
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " ONST");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Rejects only when the prompt entry is selected. Before any selection selectedPlan is null,
     * the equals call throws, and the catch returns false.
     */
    public final boolean validatePlan() {
        boolean bCheck = false;
        try {
            if (selectedPlan.equals(context.getResources().getString(R.string.select_plan))) {
                appUtils.showMessage(context, DialogType.ALERT, getResources().getString(R.string.alert_title), getString(R.string.select_plan));
            } else {
                bCheck = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " VDB");
            Logger2.getInstance().recordException(e);
            bCheck = false;
        }
        return bCheck;
    }

    /**
     * Only the recharge button is registered with this listener; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.recharge_button) {
                try {
                    // The checks run in a fixed order, and the nested ifs stop at the first
                    // failure, so at most one error is shown per click: operator, plan, package
                    // key, customer id, number, PIN, mobile, amount.
                    if (validateOperator()) {
                        if (validatePlan()) {
                            // Only null stops here; the empty initial key passes this test.
                            if (packageKey != null) {
                                if (validateCustomerId()) {
                                    if (validateNumber()) {
                                        if (validatePin()) {
                                            if (validateMobile()) {
                                                if (validateAmount()) {
                                                    // The confirmation shows the operator name and plan
                                                    // name as title, sub-product, description and rupee
                                                    // amount as the message, and the operator logo as
                                                    // image; nothing is sent until onConfirm.
                                                    DialogBuilder.create(this)
                                                            .setType(DialogType.STANDARD)
                                                            .setTitle(operatorName + "\n" + planNameView.getText().toString().trim())
                                                            .setMessage(subProductView.getText().toString().trim() + "\n" + descriptionView.getText().toString().trim() + "\n\n" + ApiConfig.rupeePrefix + amountField.getText().toString().trim())
                                                            .setImage(logoView.getDrawable())
                                                            .setPositiveText(getResources().
                                                                    getString(R.string.confirm_text))
                                                            .setNegativeText(getResources().getString(R.string.cancel_text))
                                                            .setCancelable(false).setCallback(new DialogCallback() {
                                                                @Override
                                                                public void onCancel(Dialog dialog) {
                                                                    super.onCancel(dialog);
                                                                }

                                                                @Override
                                                                public void onConfirm(Dialog dialog) {
                                                                    // Field values are read again at confirm time, not
                                                                    // when the dialog was built, so the latest text is
                                                                    // sent. With PIN "1234", customer id "AB 12" and
                                                                    // mobile "9876543210", field2 becomes
                                                                    // "1234|AB+12|9876543210|", trailing separator
                                                                    // included.
                                                                    super.onConfirm(dialog);
                                                                    // field2 carries the pin, customer id and mobile joined by '|'
                                                                    startRecharge(numberField.getText().toString().trim(),
                                                                            providerCode,
                                                                            amountField.getText().toString().trim(),
                                                                            packageKey,
                                                                            pinField.getText().toString().trim() + "|" + encode(customerIdField.getText().toString().trim()) + "|" + encode(mobileField.getText().toString().trim()) + "|"
                                                                    );
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().addLog(TAG + " ONPRO");
                    Logger2.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG + " ONCK");
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Setup order matters: context, callbacks and appUtils are set before anything uses them, the
     * extras are read before the logo load and the plan request, and the widgets are looked up
     * before they are reset and before fetchPlans can trigger onResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the keyboard closed on entry; focusView later switches the mode to always visible
        // when a validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dth_connection);
        // A separate AppHelper instance configures the window; appUtils is created a few lines
        // below for everything else.
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        context = this;
        plansCallback = this;
        rechargeCallback = this;
        appUtils = new AppHelper(context);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {

                // Each extra is cast straight to String; a missing key yields null and replaces
                // the field's default, and a non-String value throws into the catch below, leaving
                // the later fields unread.
                rechargeType = (String) extras.get(ApiConfig.rechargeTypeKey);
                providerCode = (String) extras.get(ApiConfig.opCodeKey);
                providerId = (String) extras.get(ApiConfig.opIconKey);
                operatorName = (String) extras.get(ApiConfig.opNameKey);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().addLog(TAG);
            Logger2.getInstance().recordException(e);
        }
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        mTopToolbar.setTitle(getString(R.string.dth_connection_title));
        mTopToolbar.setNavigationIcon(R.drawable.ic_back);
        mTopToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noticeView = findViewById(R.id.notice_text);
        // A notice of one character or fewer keeps the banner hidden; longer text is parsed as
        // HTML with legacy mode.
        if (appUtils.getNoticeText().length() > 1) {

            noticeView.setVisibility(View.VISIBLE);
            noticeView.setText(Html.fromHtml(appUtils.getNoticeText(), Html.FROM_HTML_MODE_LEGACY));
            noticeView.setSingleLine(true);
            noticeView.setSelected(true);
        } else {
            noticeView.setVisibility(View.GONE);
        }
        balanceView = findViewById(R.id.balance_text);
        // Called after balanceView is assigned; it reads the rechargeType that was just taken from
        // the extras.
        loadBalance();
        logoView = findViewById(R.id.operator_icon);
        // The logo is loaded from providerId, so a missing icon extra passes null to the image
        // loader.
        ImageLoader.getInstance().load(providerId).into(logoView);
        operatorView = findViewById(R.id.operator_name);
        operatorView.setText(operatorName);
        planLayout = findViewById(R.id.plan_layout);
        planSpinner = findViewById(R.id.plan_spinner);
        subProductLayout = findViewById(R.id.sub_product_layout);
        planNameView = findViewById(R.id.plan_name);
        subProductView = findViewById(R.id.sub_product);
        descriptionView = findViewById(R.id.description);
        nameLayout = findViewById(R.id.name_layout);
        customerIdInputLayout = findViewById(R.id.customer_id_input_layout);
        customerIdField = findViewById(R.id.customer_id_input);
        amountLayout = findViewById(R.id.amount_layout);
        numberInputLayout = findViewById(R.id.number_input_layout);
        numberField = findViewById(R.id.number_input);
        descriptionLayout = findViewById(R.id.description_layout);
        pinInputLayout = findViewById(R.id.pin_input_layout);
        pinField = findViewById(R.id.pin_input);
        mobileLayout = findViewById(R.id.mobile_layout);
        mobileInputLayout = findViewById(R.id.mobile_input_layout);
        mobileField = findViewById(R.id.mobile_input);
        customerLayout = findViewById(R.id.customer_layout);
        amountInputLayout = findViewById(R.id.amount_input_layout);
        amountField = findViewById(R.id.amount_input);
        pinLayout = findViewById(R.id.pin_layout);

        // Initial state: every plan-dependent layout is hidden and every input is empty until the
        // plan list arrives and a plan is picked.
        planLayout.setVisibility(View.GONE);
        subProductLayout.setVisibility(View.GONE);
        subProductView.setText("");
        descriptionView.setText("");
        nameLayout.setVisibility(View.GONE);
        amountLayout.setVisibility(View.GONE);
        descriptionLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.GONE);
        customerIdField.setText("");
        numberField.setText("");
        pinField.setText("");
        mobileField.setText("");
        customerLayout.setVisibility(View.GONE);
        amountField.setText("");
        pinLayout.setVisibility(View.GONE);

        // Plans are requested only for a non-empty operator code; otherwise the plan row never
        // appears, and validateOperator later blocks the recharge.
        if (providerCode != null && !providerCode.equals("")) {
            fetchPlans(providerCode);
        }

        planSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long l) {
                try {
                    // The spinner's current text drives everything; picking the prompt entry
                    // stores the prompt text, which validatePlan rejects, and leaves the earlier
                    // plan's values and layouts as they were.
                    selectedPlan = planSpinner.getSelectedItem().toString();
                    if (!selectedPlan.equals(context.getResources().getString(R.string.select_plan))) {
                        if (AppStore.packageModels != null && AppStore.packageModels.size() > 0) {
                            for (int j = 0; j < AppStore.packageModels.size(); j++) {
                                // Plans are matched by sub_product text, not by position, because
                                // the list is in reverse order; if two packages share a
                                // sub_product, the last match in AppStore order fills the fields.
                                if (AppStore.packageModels.get(j).getSub_product().equals(selectedPlan)) {
                                    planNameView.setText(AppStore.packageModels.get(j).getName());
                                    subProductView.setText(AppStore.packageModels.get(j).getSub_product());
                                    descriptionView.setText(AppStore.packageModels.get(j).getDescription());
                                    // The amount field is prefilled from the package but stays
                                    // editable, and the edited text is what gets sent.
                                    amountField.setText(AppStore.packageModels.get(j).getAmount());
                                    packageKey = AppStore.packageModels.get(j).getPackage_key();
                                }
                            }
                        }
                        // The plan-dependent layouts are revealed even when no package matched the
                        // text; in that case the fields keep whatever values they held before.
                        subProductLayout.setVisibility(View.VISIBLE);
                        nameLayout.setVisibility(View.VISIBLE);
                        amountLayout.setVisibility(View.VISIBLE);
                        descriptionLayout.setVisibility(View.VISIBLE);
                        mobileLayout.setVisibility(View.VISIBLE);
                        customerLayout.setVisibility(View.VISIBLE);
                        pinLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().addLog(TAG + " ONSELEITEMLIST");
                    Logger2.getInstance().recordException(e);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> adapterView) {

            }
        });

        // The recharge button is the only view wired to this activity's onClick, so its id check
        // is the only branch that ever runs.
        findViewById(R.id.recharge_button).setOnClickListener(this);
    }
}
