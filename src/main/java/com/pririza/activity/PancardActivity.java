/*
 * Collects PAN application details in one form, checks them locally, posts them to a PAN endpoint
 * and opens the URL the server returns in a browser custom tab. initForm builds five choice
 * spinners, each with a hint row at index 0 added by populateSpinner. Their listeners store the
 * chosen item's code in a matching field, and initForm also resets the text inputs and the consent
 * checkbox. onClick runs the validators in a fixed order and calls submitForm only when all pass
 * and consent is given. submitForm sends the request with this activity as listener, and onResult
 * hides the progress dialog and either opens the returned URL and resets the form or shows an
 * alert.
 */
package com.pririza.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;

import app.network.PaymentStatusLoader;

import com.pririza.R;

import callback.ResponseListener;

import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import com.pririza.model.SpinnerSelectBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the click handler for the submit button and the date row, and as the ResponseListener
 * that receives the server reply.
 */
public class PancardActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    /**
     * The activity itself, used for toasts, adapters, dialogs and the custom tab launch.
     */
    public Context context;
    public static final String TAG = "PancardActivity";

    public EditText nameEditText, dobEditText, mobileEditText, emailEditText;
    public TextView nameErrorText, dobErrorText, mobileErrorText, emailErrorText;

    public Toolbar toolbar;

    public DatePickerDialog datePickerDialog;
    /**
     * Date the picker opens on. Month is zero-based, as DatePickerDialog expects, so the first
     * opening shows 1 February 2023. After a pick, these hold the chosen date, so the picker
     * reopens there.
     */
    public int year = 2023;
    public int month = 1;
    public int day = 1;
    /**
     * Codes of the current spinner choices. An empty string means nothing has been chosen yet, and
     * the validators treat that as missing.
     */
    public String appModeCode = "", appTypeCode = "", appCategoryCode = "", genderCode = "", physicalPanCode = "";
    /**
     * Each hint is the text of row 0 in its spinner and also the toast shown when the matching
     * code is empty.
     */
    public String appModeHint = "Select Application Mode", appTypeHint = "Select Application Type", appCategoryHint = "Select Application Category", genderHint = "Select Gender", physicalPanHint = "Select Physical PAN Required";

    public Spinner appModeSpinner, appTypeSpinner, appCategorySpinner, genderSpinner, physicalPanSpinner;

    /**
     * Built on the application context. It supplies the API token for requests and shows the alert
     * dialogs.
     */
    public AppHelper alertHelper;
    public ProgressDialog progressDialog;
    /**
     * Mirrors the consent checkbox; onClick refuses to submit while it is false.
     */
    public boolean termsAccepted = false;
    /**
     * Points at this activity and is handed to the network loader, so replies arrive in onResult.
     */
    public ResponseListener responseListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pancard_services);

        // This helper uses the activity itself only to configure the window; a separate helper on
        // the application context is kept in alertHelper.
        AppHelper appHelper=new AppHelper(PancardActivity.this);
        appHelper.configureWindow(getWindow(), getWindow().getDecorView());

        context = this;
        responseListener = PancardActivity.this;

        alertHelper = new AppHelper(getApplicationContext());

        progressDialog = new ProgressDialog(PancardActivity.this);
        // Not cancelable, so it stays up until hideProgress runs in onResult.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.tv_toolbar);

        toolbar.setTitle(getResources().getString(R.string.PAN_Services));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run after setContentView, because it looks up every form view by id.
        initForm();
    }

    @Override
    public void onClick(View v) {

        try {

            if (v.getId() == R.id.btnSubmit) {

                // Checks run left to right and stop at the first failure, so only that field
                // reports an error. Later error labels keep whatever state they had from an
                // earlier attempt. Missing consent fails silently, with no message.
                if (!validateAppMode() || !validateName() || !validateDob() || !validateGender() || !validateEmail()
                        || !validateMobile() || !validatePhysicalPan() || !termsAccepted) {
                    return;

                } else {

                    submitForm();

                }

            } else if (v.getId() == R.id.dateLayout) {

                // The date field itself is disabled, so the surrounding layout row is what opens
                // the picker.
                showDatePicker();
            }

        } catch (Exception e) {
            // Any failure is logged and swallowed, leaving the screen as it was.
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }

    }

    /**
     * Spinners have no error label, so a missing gender is reported with a toast of the gender
     * hint.
     */
    public final boolean validateGender() {
        try {
            if (genderCode.isEmpty()) {
                Toast.makeText(context, genderHint, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }

        return false;
    }

    /**
     * Requires non-empty trimmed text longer than nine characters. For example "98765" (length 5)
     * shows the second mobile message, while a ten-digit number passes. Only the length is
     * checked, not which characters are used.
     */
    private boolean validateMobile() {
        try {
            // Empty input gets its own message, distinct from the too-short one below.
            if (mobileEditText.getText().toString().trim().isEmpty()) {
                mobileErrorText.setText(getString(R.string.err_msg_mobile));
                mobileErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {

                if (mobileEditText.getText().toString().trim().length()<=9) {
                    mobileErrorText.setText(getString(R.string.err_msg_mobile1));
                    mobileErrorText.setVisibility(View.VISIBLE);
                    return false;
                } else {
                    mobileErrorText.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * True only for non-empty text that matches the platform's email address pattern.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Passes any non-blank name and hides the label; text of only spaces counts as empty because
     * of trim.
     */
    private boolean validateName() {
        try {
            if (nameEditText.getText().toString().trim().isEmpty()) {
                nameErrorText.setText(getString(R.string.err_msg_name));
                nameErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {
                nameErrorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }

        return false;

    }

    /**
     * The date text is filled only by the picker, so empty here means no date has been picked
     * since the last reset.
     */
    public final boolean validateDob() {
        try {
            if (dobEditText.getText().toString().trim().isEmpty()) {
                dobErrorText.setText("Select Date Of Birth");
                dobErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {
                dobErrorText.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }

        return false;
    }

    /**
     * Fails with a toast when no physical PAN choice has been stored.
     */
    public final boolean validatePhysicalPan() {
        try {
            if (physicalPanCode.isEmpty()) {
                Toast.makeText(context, physicalPanHint, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }

        return false;
    }

    /**
     * Checks mode, type and category in that order and toasts the hint of the first one that is
     * still empty.
     */
    public final boolean validateAppMode() {
        try {
            if (appModeCode.isEmpty()) {
                Toast.makeText(context, appModeHint, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (appTypeCode.isEmpty()) {
                Toast.makeText(context, appTypeHint, Toast.LENGTH_SHORT).show();
                return false;
            }

            if (appCategoryCode.isEmpty()) {
                Toast.makeText(context, appCategoryHint, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }

        return false;
    }

    /**
     * Empty text and malformed addresses both show the same email error.
     */
    private boolean validateEmail() {
        try {
            String email = emailEditText.getText().toString().trim();
            if (email.isEmpty() || !isValidEmail(email)) {
                emailErrorText.setText(getString(R.string.err_msg_email));
                emailErrorText.setVisibility(View.VISIBLE);
                return false;
            } else {
                emailErrorText.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * Builds a new dialog on every call, opening on the stored year, month and day.
     */
    private void showDatePicker() {
        try {

            datePickerDialog = new DatePickerDialog(PancardActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // Picker months are zero-based, so one is added to build a month/day/year
                    // string. Picking 5 March 1990 gives monthOfYear 2 and the text "3/5/1990".
                    Date date1 = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    // Reformats to two-digit month and day joined by hyphens: the example becomes
                    // "03-05-1990". This is the value later sent as the date of birth.
                    String input = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH).format(date1);

                    dobEditText.setText(input);
                    // Stores the pick, with the month still zero-based, so the next opening starts
                    // on it.
                    PancardActivity.this.year = year;
                    PancardActivity.this.month = monthOfYear;
                    PancardActivity.this.day = dayOfMonth;
                }
            }, year, month, day);
            // Blocks dates after the current moment, so no future birth date can be picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();

        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    public final void submitForm() {

        try {

            // Without a connection only an alert is shown, and no progress dialog appears.
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage(ApiConfig.PROGRESS_MESSAGE);
                // Shown before sending and hidden again only in onResult.
                showProgress();
                Map<String, String> params = new HashMap<>();

                // The API token from the helper is sent with every request, alongside the form
                // fields.
                params.put(ApiConfig.PARAM_TOKEN, alertHelper.getApiToken());

                params.put(ApiConfig.PARAM_APP_MODE, appModeCode);
                params.put(ApiConfig.PARAM_APP_TYPE, appTypeCode);
                params.put(ApiConfig.PARAM_APP_CATEGORY, appCategoryCode);
                params.put(ApiConfig.PARAM_NAME, nameEditText.getText().toString().trim());
                // Sent in the MM-dd-yyyy form produced by the date picker.
                params.put(ApiConfig.PARAM_DOB, dobEditText.getText().toString().trim());
                params.put(ApiConfig.PARAM_GENDER, genderCode);
                params.put(ApiConfig.PARAM_MOBILE, mobileEditText.getText().toString().trim());
                params.put(ApiConfig.PARAM_EMAIL, emailEditText.getText().toString().trim());
                params.put(ApiConfig.PARAM_PHYSICAL_PAN, physicalPanCode);
                // Always "Y", since onClick reaches submitForm only when termsAccepted is true.
                params.put(ApiConfig.PARAM_CONSENT, "Y");
                params.put(ApiConfig.PARAM_SOURCE, ApiConfig.SOURCE);

                // The reply is delivered to onResult through responseListener, which is this
                // activity.
                PaymentStatusLoader.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.PAN_URL, params);
            } else {
                alertHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.warning), getString(R.string.no_internet));
            }


        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }


    }

    /**
     * Also runs after a successful submission, to return the screen to its starting state. It
     * clears the codes, restores the hint texts, rebuilds every spinner adapter so each shows its
     * hint again, empties the text fields and unchecks the consent box. The hints must be set
     * before populateSpinner runs, because it copies them into row 0.
     */
    public final void initForm() {
        try {
            appModeCode = "";
            appTypeCode = "";
            appCategoryCode = "";
            genderCode = "";
            physicalPanCode = "";
            appModeHint = "Select Application Mode";
            appTypeHint = "Select Application Type";
            appCategoryHint = "Select Application Category";
            genderHint = "Select Gender";
            physicalPanHint = "Select Physical PAN Required";

            appModeSpinner = (Spinner) findViewById(R.id.appModeSpinner);

            List<SpinnerSelectBean> appModeList = new ArrayList<>();
            // Each bean pairs a visible label with the code sent to the server. The listener
            // matches on the label, so labels within one list must differ.
            appModeList.add(new SpinnerSelectBean("EKYC - Instant PAN application through e-KYC method (Biometric/Aadhaar OTP)", "EKYC"));

            appModeList.add(new SpinnerSelectBean("ESIGN - Scan Based PAN application", "ESIGN"));

            // The type string chooses which spinner receives the adapter; it must be one of the
            // literals tested in populateSpinner.
            populateSpinner(appModeList, "APPMODE");
            appModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {

                        // The selection is compared by its label text, not by position. The hint
                        // row matches no bean, so picking it leaves the stored code as it was;
                        // after initForm that is the empty string, until a real item is chosen.
                        String selectedItem = appModeSpinner.getSelectedItem()
                                .toString();
                        if (!appModeList.isEmpty()) {
                            // There is no break, so if two labels were equal the last match would
                            // win.
                            for (int i = 0; i < appModeList.size(); i++) {
                                if (appModeList.get(i).getName().equals(selectedItem)) {

                                    appModeCode = appModeList.get(i).getValue();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.getInstance().logDebug(TAG);
                        Logger2.getInstance().logError(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            appTypeSpinner = (Spinner) findViewById(R.id.appTypeSpinner);

            List<SpinnerSelectBean> appTypeList = new ArrayList<>();
            // These labels map to the codes "49A" and "CR", which submitForm sends.
            appTypeList.add(new SpinnerSelectBean("New PAN application", "49A"));

            appTypeList.add(new SpinnerSelectBean("Changes/Correction/Reprint PAN application", "CR"));

            populateSpinner(appTypeList, "APPTYPE");
            appTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {

                        // Same label-to-code lookup as for the application mode.
                        String selectedItem = appTypeSpinner.getSelectedItem()
                                .toString();
                        if (!appTypeList.isEmpty()) {
                            for (int i = 0; i < appTypeList.size(); i++) {
                                if (appTypeList.get(i).getName().equals(selectedItem)) {

                                    appTypeCode = appTypeList.get(i).getValue();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.getInstance().logDebug(TAG);
                        Logger2.getInstance().logError(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            appCategorySpinner = (Spinner) findViewById(R.id.appCategorySpinner);

            List<SpinnerSelectBean> appCategoryList = new ArrayList<>();
            // Only one category is offered, but the user must still pick it over the hint row
            // before validateAppMode passes.
            appCategoryList.add(new SpinnerSelectBean("Individual", "P"));

            populateSpinner(appCategoryList, "APPCAT");
            appCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {

                        // Same label-to-code lookup as for the application mode.
                        String selectedItem = appCategorySpinner.getSelectedItem()
                                .toString();
                        if (!appCategoryList.isEmpty()) {
                            for (int i = 0; i < appCategoryList.size(); i++) {
                                if (appCategoryList.get(i).getName().equals(selectedItem)) {

                                    appCategoryCode = appCategoryList.get(i).getValue();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.getInstance().logDebug(TAG);
                        Logger2.getInstance().logError(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            // Text fields are cleared here, so a reset after submission empties them.
            nameEditText = (EditText) findViewById(R.id.signUpName);
            nameEditText.setText("");
            nameErrorText = (TextView) findViewById(R.id.error_signup_name);
            emailEditText = (EditText) findViewById(R.id.etEmail);
            emailEditText.setText("");
            emailErrorText = (TextView) findViewById(R.id.error_email);
            mobileEditText = (EditText) findViewById(R.id.signUpMobile);
            mobileEditText.setText("");
            mobileErrorText = (TextView) findViewById(R.id.error_signup_mobile);
            dobEditText = (EditText) findViewById(R.id.etDate);
            // The date field cannot be focused or typed into; its text comes only from the picker
            // opened through dateLayout.
            dobEditText.setCursorVisible(false);
            dobEditText.setEnabled(false);
            dobEditText.setText("");
            dobErrorText = (TextView) findViewById(R.id.error_label_dob);

            genderSpinner = (Spinner) findViewById(R.id.genderSpinner);

            List<SpinnerSelectBean> genderList = new ArrayList<>();
            // The codes M, F and T are what genderCode receives.
            genderList.add(new SpinnerSelectBean("Male", "M"));
            genderList.add(new SpinnerSelectBean("Female", "F"));
            genderList.add(new SpinnerSelectBean("Transgender", "T"));
            populateSpinner(genderList, "APPGEN");
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {

                        // Same label-to-code lookup as for the application mode.
                        String selectedItem = genderSpinner.getSelectedItem()
                                .toString();
                        if (!genderList.isEmpty()) {
                            for (int i = 0; i < genderList.size(); i++) {
                                if (genderList.get(i).getName().equals(selectedItem)) {

                                    genderCode = genderList.get(i).getValue();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.getInstance().logDebug(TAG);
                        Logger2.getInstance().logError(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            physicalPanSpinner = (Spinner) findViewById(R.id.physicalPanSpinner);

            List<SpinnerSelectBean> physicalPanList = new ArrayList<>();
            // Y or N is what physicalPanCode receives.
            physicalPanList.add(new SpinnerSelectBean("Physical & e-PAN", "Y"));
            physicalPanList.add(new SpinnerSelectBean("Only e-PAN", "N"));
            populateSpinner(physicalPanList, "APPPHY");
            physicalPanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    try {

                        // Same label-to-code lookup as for the application mode.
                        String selectedItem = physicalPanSpinner.getSelectedItem()
                                .toString();
                        if (!physicalPanList.isEmpty()) {
                            for (int i = 0; i < physicalPanList.size(); i++) {
                                if (physicalPanList.get(i).getName().equals(selectedItem)) {

                                    physicalPanCode = physicalPanList.get(i).getValue();

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.getInstance().logDebug(TAG);
                        Logger2.getInstance().logError(e);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            // Reset before the checkbox is unchecked below.
            termsAccepted = false;
            CheckBox checkBox = (CheckBox) findViewById(R.id.cbSignup);
            // Keeps termsAccepted, the submit button's background and its clickable state in step
            // with the checkbox.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        PancardActivity.this.termsAccepted = true;
                        PancardActivity.this.findViewById(R.id.btnSubmit).setBackground(androidx.core.content.ContextCompat.getDrawable(PancardActivity.this.context, R.drawable.button_hover));
                        PancardActivity.this.findViewById(R.id.btnSubmit).setClickable(true);
                    } else {
                        PancardActivity.this.termsAccepted = false;
                        PancardActivity.this.findViewById(R.id.btnSubmit).setBackground(androidx.core.content.ContextCompat.getDrawable(PancardActivity.this.context, R.drawable.button_normal));
                        PancardActivity.this.findViewById(R.id.btnSubmit).setClickable(false);
                    }
                }
            });
            // Called after the listener is attached. When a reset unchecks a box that was checked,
            // the listener runs and disables the submit button.
            checkBox.setChecked(false);
            // The activity's onClick handles both the submit button and the date row.
            findViewById(R.id.btnSubmit).setOnClickListener(this);
            findViewById(R.id.dateLayout).setOnClickListener(this);

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the display list for one spinner: the current hint for that type at index 0, then
     * each bean's label in order. For the gender list this gives "Select Gender", "Male",
     * "Female", "Transgender". An empty list or an unrecognised type sets no adapter, leaving that
     * spinner unchanged.
     */
    public final void populateSpinner(List<SpinnerSelectBean> lables, String type) {

        try {
            if (!lables.isEmpty() && type.equals("APPMODE")) {
                ArrayList<String> spinnerArray = new ArrayList<>();

                spinnerArray.add(0, appModeHint);
                // j always equals i + 1, so the labels follow the hint in their original order.
                int j = 1;
                for (int i = 0; i < lables.size(); i++) {

                    spinnerArray.add(j, lables.get(i).getName());
                    j = j + 1;
                }

                // The same one-line platform layout is used for both the closed view and the
                // dropdown rows.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_list_item_1, spinnerArray);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                // Setting a new adapter puts the spinner back on its first row, the hint.
                appModeSpinner.setAdapter(spinnerArrayAdapter);

            } else if (!lables.isEmpty() && type.equals("APPTYPE")) {
                ArrayList<String> spinnerArray = new ArrayList<>();

                spinnerArray.add(0, appTypeHint);
                int j = 1;
                for (int i = 0; i < lables.size(); i++) {

                    spinnerArray.add(j, lables.get(i).getName());
                    j = j + 1;
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_list_item_1, spinnerArray);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                appTypeSpinner.setAdapter(spinnerArrayAdapter);

            } else if (!lables.isEmpty() && type.equals("APPCAT")) {

                ArrayList<String> spinnerArray = new ArrayList<>();

                spinnerArray.add(0, appCategoryHint);
                int j = 1;
                for (int i = 0; i < lables.size(); i++) {

                    spinnerArray.add(j, lables.get(i).getName());
                    j = j + 1;
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_list_item_1, spinnerArray);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                appCategorySpinner.setAdapter(spinnerArrayAdapter);

            } else if (!lables.isEmpty() && type.equals("APPGEN")) {

                ArrayList<String> spinnerArray = new ArrayList<>();

                spinnerArray.add(0, genderHint);
                int j = 1;
                for (int i = 0; i < lables.size(); i++) {

                    spinnerArray.add(j, lables.get(i).getName());
                    j = j + 1;
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_list_item_1, spinnerArray);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                genderSpinner.setAdapter(spinnerArrayAdapter);

            } else if (!lables.isEmpty() && type.equals("APPPHY")) {

                ArrayList<String> spinnerArray = new ArrayList<>();

                spinnerArray.add(0, physicalPanHint);
                int j = 1;
                for (int i = 0; i < lables.size(); i++) {

                    spinnerArray.add(j, lables.get(i).getName());
                    j = j + 1;
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        context, android.R.layout.simple_list_item_1, spinnerArray);

                spinnerArrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_list_item_1);
                physicalPanSpinner.setAdapter(spinnerArrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only if it is not already visible.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }
    }

    /**
     * Dismisses only when visible, so a reply that arrives while no dialog is up does nothing
     * here.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives the loader's reply. Code "PAN" with a non-empty message treats the message as a
     * URL, opens it in a custom tab and resets the form. "PAN" with an empty message shows a
     * toast. Any other code shows the message in an alert.
     */
    @Override
    public void onResult(String resCode, String message) {
        try {
            // Hidden first so the dialog never stays over the result, whatever the code.
            hideProgress();
            if (resCode.equals("PAN")) {
                if (!message.isEmpty()) {

                    // Custom tab with the theme toolbar colour, no page title and instant apps
                    // off, aimed at the Chrome package.
                    androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
                    builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.theme_original));
                    builder.setShowTitle(false);
                    builder.setShareState(2);
                    builder.setInstantAppsEnabled(false);
                    builder.build().intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    builder.build().intent.setPackage("com.android.chrome");
                    builder.build().launchUrl(context, Uri.parse(message));
                    ((Activity) context).startActivityForResult(builder.build().intent, 1000, null);

                    // Returns the form to its initial empty state once the URL has been opened.
                    initForm();
                } else {
                    Toast.makeText(context, "URL " + message, Toast.LENGTH_SHORT).show();
                }

            } else if (resCode.equals("101")) {
                // "101", "ERROR" and any other code are all handled the same way: an alert showing
                // the server's message.
                alertHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.warning), message);

            } else if (resCode.equals("ERROR")) {

                alertHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.warning), message);

            } else {
                alertHelper.showDialog(context, DialogType.ALERT, getResources().getString(R.string.warning), message);
            }

        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }

    }
}
