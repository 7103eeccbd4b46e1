/*
 * Collects a new customer's details in a form and submits them. The mobile field starts filled
 * from the helper. On submit, onClick runs eight field validators in a fixed order and stops at
 * the first that fails, which shows its error label and moves focus there. Once all pass,
 * submitCustomer puts the trimmed values under fixed ApiConfig keys and sends them through
 * CustomerRequester with this activity as listener. onResult then closes the progress dialog, and
 * on status "00" it opens OTCActivity with the email and closes this form; any other status shows
 * the server message.
 */
package com.pririza.ekodmr.eko;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.res2.DrawableIds;
import app.res2.AnimIds;
import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import requester.CustomerRequester;

import java.util.HashMap;
import java.util.Map;

public class CreateCustomerActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String logTag = CreateCustomerActivity.class.getSimpleName();
    public Context context;
    public ResponseListener responseListener;
    public AppHelper appHelper;
    public DialogBuilder progressHandle;
    /**
     * Each input pairs with an error label that its validator shows with a message on failure and
     * hides on success.
     */
    public EditText mobileInput;
    public TextView mobileErrorText;
    public EditText emailInput;
    public TextView emailErrorText;
    public EditText nameInput;
    public TextView nameErrorText;
    public EditText lastNameInput;
    public TextView lastNameErrorText;
    public EditText addressInput;
    public TextView addressErrorText;
    public EditText cityInput;
    public TextView cityErrorText;
    public EditText pinCodeInput;
    public TextView pinCodeErrorText;
    public EditText stateInput;
    public TextView stateErrorText;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; requestFocusWithKeyboard switches the window to
        // always-visible when a validator moves focus to a failing field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(LayoutIds.activityCreateCustomer);

        // This activity-context helper only configures the window; the application-context helper
        // below handles data, dialogs and requests.
        AppHelper _appHelper = new AppHelper(this);
        _appHelper.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;

        // Stored so submitCustomer can pass this activity to CustomerRequester as the callback.
        responseListener = this;

        appHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbarId);

        toolbar.setTitle(getResources().getString(ResourceIds2.titleCreateCustomer));

        toolbar.setNavigationIcon(DrawableIds.backIcon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mobileInput = (EditText) findViewById(ResourceIds.mobileInputId);
        // The mobile field starts with the helper's stored number and stays editable.
        mobileInput.setText(appHelper.getMobileNumber());
        mobileErrorText = (TextView) findViewById(ResourceIds.mobileErrorId);

        emailInput = (EditText) findViewById(ResourceIds.emailInputId);
        emailErrorText = (TextView) findViewById(ResourceIds.emailErrorId);

        nameInput = (EditText) findViewById(ResourceIds.nameInputId);
        nameErrorText = (TextView) findViewById(ResourceIds.nameErrorId);

        lastNameInput = (EditText) findViewById(ResourceIds.lastNameInputId);
        lastNameErrorText = (TextView) findViewById(ResourceIds.lastNameErrorId);

        addressInput = (EditText) findViewById(ResourceIds.addressInputId);
        addressErrorText = (TextView) findViewById(ResourceIds.addressErrorId);

        cityInput = (EditText) findViewById(ResourceIds.cityInputId);
        cityErrorText = (TextView) findViewById(ResourceIds.cityErrorId);

        pinCodeInput = (EditText) findViewById(ResourceIds.pinInputId);
        pinCodeErrorText = (TextView) findViewById(ResourceIds.pinErrorId);

        stateInput = (EditText) findViewById(ResourceIds.stateInputId);
        stateErrorText = (TextView) findViewById(ResourceIds.stateErrorId);

        // Only the submit button is wired to onClick, which also checks the id before validating.
        findViewById(ResourceIds.submitButtonId).setOnClickListener(this);
    }

    public final boolean validateMobile() {
        try {
            // Checks the trimmed text: empty shows the required message and 1 to 9 characters show
            // the invalid one, so "12345" fails with length 5 while any 10 or more characters
            // pass, with no digit or upper-length check.
            if (mobileInput.getText().toString().trim().isEmpty()) {
                mobileErrorText.setText(getString(ResourceIds2.msgMobileRequired));
                mobileErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileErrorText.setText(getString(ResourceIds2.msgMobileInvalid));
                mobileErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(mobileInput);
                return false;
            }

            // Hiding the label on success clears an error left by an earlier failed submit.
            mobileErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    public final boolean validateEmail() {
        try {
            // Only emptiness is checked; text such as "abc" passes with no format test.
            if (emailInput.getText().toString().trim().isEmpty()) {
                emailErrorText.setText(getString(ResourceIds2.msgEmailRequired));
                emailErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(emailInput);
                return false;
            }

            emailErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    /**
     * Like the other required-field checks: trimmed empty text shows the message and takes focus,
     * any other text hides the label.
     */
    private boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().isEmpty()) {
                nameErrorText.setText(getString(ResourceIds2.msgNameRequired));
                nameErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(nameInput);
                return false;
            }

            nameErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    private boolean validateLastName() {
        try {
            if (lastNameInput.getText().toString().trim().isEmpty()) {
                lastNameErrorText.setText(getString(ResourceIds2.msgLastNameRequired));
                lastNameErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(lastNameInput);
                return false;
            }

            lastNameErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    private boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().isEmpty()) {
                addressErrorText.setText(getString(ResourceIds2.msgAddressRequired));
                addressErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(addressInput);
                return false;
            }

            addressErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    private boolean validateCity() {
        try {
            if (cityInput.getText().toString().trim().isEmpty()) {
                cityErrorText.setText(getString(ResourceIds2.msgCityRequired));
                cityErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(cityInput);
                return false;
            }

            cityErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    public final boolean validatePinCode() {
        try {
            if (pinCodeInput.getText().toString().trim().isEmpty()) {
                pinCodeErrorText.setText(getString(ResourceIds2.msgPinCodeRequired));
                pinCodeErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(pinCodeInput);
                return false;
            }

            pinCodeErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    public final boolean validateState() {
        try {
            if (stateInput.getText().toString().trim().isEmpty()) {
                stateErrorText.setText(getString(ResourceIds2.msgStateRequired));
                stateErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(stateInput);
                return false;
            }

            stateErrorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return false;
        }
    }

    /**
     * Focus can be refused, for example by a view that is not focusable; the soft input mode then
     * stays unchanged.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            // Once set, this mode stays for the window, since nothing here sets it back to hidden
            // after onCreate.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            // Compares the clicked view's id, so any other view given this listener does nothing.
            if (view.getId() == ResourceIds.submitButtonId) {

                try {

                    // The && chain stops at the first false result, so only that field shows an
                    // error and takes focus; labels of later fields keep whatever visibility an
                    // earlier click left.
                    if (validateMobile()
                            && validateEmail()
                            && validateName()
                            && validateLastName()
                            && validateAddress()
                            && validateCity()
                            && validatePinCode()
                            && validateState()) {

                        // Values are trimmed again here, so submitted text matches what the
                        // validators checked.
                        // The form asks for no district or area; the email goes on to OTCActivity.
                        submitCustomer(mobileInput.getText().toString().trim(),
                                nameInput.getText().toString().trim() + " " + lastNameInput.getText().toString().trim(),
                                addressInput.getText().toString().trim(),
                                cityInput.getText().toString().trim(),
                                stateInput.getText().toString().trim(),
                                "",
                                "",
                                pinCodeInput.getText().toString().trim());

                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e.toString());
                    Logger2.getInstance().debug(logTag);
                    Logger2.getInstance().error(e);
                }
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Receives the response to the request sent by submitCustomer.
     */
    @Override
    public void onResult(String status, String message) {

        try {
            // progressHandle stays null unless submitCustomer opened a dialog while online.
            if (progressHandle != null) {
                progressHandle.dismiss();
            }

            // Only "00" counts as success here; any other status, including "0", shows the server
            // message in an alert and keeps the form open for correction.
            if (status.equals("00")) {

                Intent intent = new Intent(CreateCustomerActivity.this, OTCActivity.class);

                // The email is read from the field when the response arrives, so an edit made
                // while the request was running is the value passed on.
                intent.putExtra(ApiConfig.ekoEmptyKey, emailInput.getText().toString().trim());

                CreateCustomerActivity.this.startActivity(intent);

                // Finishing removes this form from the back stack, so returning from OTCActivity
                // does not show it again.
                finish();

                // Called right after startActivity and finish, so these enter and exit animations
                // replace the default transition for this switch.
                CreateCustomerActivity.this.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);

            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.titleError), message);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Values go into the request map unchanged under fixed ApiConfig keys, with no checks here, so
     * callers must validate first; empty district and region strings from onClick are sent as
     * empty values.
     */
    public final void submitCustomer(String customerId, String name, String address, String city, String state, String district, String region, String pin) {

        try {

            // When offline only an alert appears; no dialog opens and no request is sent, so
            // onResult is not called.
            if (AppHelper.NetworkChecker.isOnline(context)) {

                // Non-cancelable dialog kept in progressHandle until onResult dismisses it.
                progressHandle = appHelper.showProgress(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, appHelper.getToken());

                params.put(ApiConfig.ekoCustIdKey, customerId);

                params.put(ApiConfig.nameKey, name);

                params.put(ApiConfig.ekoResidenceAddressLineKey, address);

                params.put(ApiConfig.ekoResidenceCityKey, city);

                params.put(ApiConfig.ekoResidenceStateKey, state);

                params.put(ApiConfig.ekoResidenceDistrictKey, district);

                params.put(ApiConfig.ekoResidenceAreaKey, region);

                params.put(ApiConfig.ekoResidencePincodeKey, pin);

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The response comes back to onResult through responseListener.
                CustomerRequester.with(context).send(responseListener, ApiConfig.ekoCreateCustomerUrl, params);

            } else

            {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.titleError), getString(ResourceIds2.messageNoInternet));
            }

        } catch (Exception e) {
            // A failure while building or sending the request is only logged; the user sees no
            // alert.
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e.toString());
        }
    }

}
