package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import ekyc.MoneyApiClient;
import ekyc.PaymentApiClient;

import imageloader.ImageLoader;

import log.Logger2;

import image.ImageUtils;

import app.network.AccountClient;
import app.network.KeyedResponseLoader;
import app.network.LoginClient;
import app.network.StatusUpdateRequester;

import payment.AppHelper;

import com.github.dhaval2404.imagepicker.ImagePicker;

import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import resource.StringIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Acts as the click listener for the buttons and upload layouts bound in populateForm and as the
 * ResponseListener for every network call it makes, so onClick dispatches on view ids and onResult
 * dispatches on type strings instead of using a separate callback per view or per request.
 */
public class KycUpdateActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Status row at the top of the form; the icon, text and reason are set by the status branches
     * at the end of populateForm, and stay as the layout defines them for a status those branches
     * do not handle.
     */
    public ImageView statusIcon;
    public TextView statusText;
    public TextView statusReason;
    /**
     * Each field comes as a TextInputLayout, which carries the hint and the error message, paired
     * with the EditText that holds the value; validators read the EditText and write errors to the
     * layout, and setErrorEnabled(false) is how a passing check clears an earlier error.
     */
    public TextInputLayout nameLayout;
    public EditText nameInput;
    public TextInputLayout fatherNameLayout;
    public EditText fatherNameInput;
    public TextInputLayout surnameLayout;
    public EditText surnameInput;
    public TextInputLayout addressLayout;
    public EditText addressInput;
    public TextInputLayout dobLayout;
    public EditText dobInput;
    public TextInputLayout districtLayout;
    public EditText districtInput;
    public TextInputLayout stateLayout;
    public EditText stateInput;
    public TextInputLayout pincodeLayout;
    public EditText pincodeInput;
    public TextInputLayout cityLayout;
    public EditText cityInput;
    public TextInputLayout altMobileLayout;
    public EditText altMobileInput;
    public TextInputLayout mobileLayout;
    public EditText mobileInput;
    public TextInputLayout emailLayout;
    public EditText emailInput;
    public TextInputLayout aadhaarLayout;
    public EditText aadhaarInput;
    public TextInputLayout panLayout;
    public EditText panInput;
    public TextInputLayout gstinLayout;
    public EditText gstinInput;
    public TextInputLayout bankAccountLayout;
    public EditText bankAccountInput;
    public TextInputLayout ifscLayout;
    public EditText ifscInput;
    public TextInputLayout voterIdLayout;
    public EditText voterIdInput;
    /**
     * ImageViews for the eight document slots; each shows either an image picked in this session,
     * drawn by onActivityResult, or the server copy loaded by populateForm.
     */
    public ImageView aadhaarFrontImage;
    public ImageView aadhaarBackImage;
    public ImageView profileImage;
    public ImageView panImage;
    public ImageView shopImage;
    public ImageView gstImage;
    public ImageView bankPassbookImage;
    public ImageView passportPhotoImage;
    /**
     * Helper built on the application context in onCreate, before populateForm first reads it; it
     * supplies the stored profile values, the per-document KYC settings, the status, the API
     * token, and the alert and progress dialogs.
     */
    public AppHelper appUtils;
    /**
     * Set to this activity and handed to every network client, so every reply, whatever the
     * client, is delivered to onResult.
     */
    public ResponseListener responseListener;
    /**
     * The activity itself; used to build dialogs and cast back to Activity in onResult to start
     * screens and finish.
     */
    public Context context;
    /**
     * Holds only the most recent picked Uri across all eight slots; the images themselves are kept
     * in the separate bitmap fields below.
     */
    public Uri imageUri;
    /**
     * The latest progress dialog opened by a request method through appUtils.showProgress;
     * onResult dismisses it before handling any reply.
     */
    public DialogBuilder progressDialog;
    /**
     * Bitmaps picked in this session, null until onActivityResult fills them. submitKyc turns a
     * null one into an empty string; only the Aadhaar front, Aadhaar back, profile and PAN bitmaps
     * are required by the submit chain in onClick.
     */
    public Bitmap aadhaarFrontBitmap = null;
    public Bitmap aadhaarBackBitmap = null;
    public Bitmap panBitmap = null;
    public Bitmap profileBitmap = null;
    public Bitmap shopBitmap = null;
    public Bitmap gstBitmap = null;
    public Bitmap bankBitmap = null;
    public Bitmap passportBitmap = null;
    /**
     * Kept from the last showDatePicker call; each call builds and shows a new dialog rather than
     * reusing this one.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Start date handed to the date picker. populateForm overwrites these with today's date and
     * each pick stores the chosen date back, so reopening starts on the last choice. month is
     * zero-based like Calendar, so March is 2.
     */
    public int day = 1, month = 1, year = 2022;
    public Calendar calendar;
    /**
     * Launch mode read from the intent extras under ApiConfig.rechargeTypeKey. onCreate compares
     * it with "true" to decide on the automatic OTP request, while populateForm and the UPDATE
     * dialog compare it with "JAI" for the logout button and the restart. It stays "false" when no
     * extras are passed.
     */
    public String mode = "false";
    /**
     * Message text under each upload slot; populateForm sets the two Aadhaar hints from AppHelper
     * and, for uploads ending in pdf, the open-PDF label.
     */
    public TextView aadhaarFrontMsg, aadhaarBackMsg, profileMsg, panMsg, shopMsg, gstMsg, bankPassbookMsg, passportPhotoMsg;
    /**
     * Placeholder icons inside the upload slots; for a PDF upload the icon is swapped for the PDF
     * icon, while for an image upload the icon's surrounding layout is hidden so the preview
     * shows.
     */
    public ImageView aadhaarFrontIcon, aadhaarBackIcon, profileIcon, panIcon, shopIcon, gstIcon, bankPassbookIcon, passportPhotoIcon;

    /**
     * The null check covers replies to requests that opened no dialog, such as loadKycData and
     * requestKycOtp, when no earlier request has set the field yet.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static final String TAG = "KycUpdateActivity";

    /**
     * A null or empty string is rejected by TextUtils.isEmpty before the pattern runs; the pattern
     * itself is Android's Patterns.EMAIL_ADDRESS, matched against the whole string.
     */
    private static boolean isValidEmail(String email) {

        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Moves focus to a field that failed validation and, only when focus was granted, switches the
     * window so the keyboard shows; a field that refuses focus, such as the disabled date of
     * birth, leaves the keyboard state unchanged.
     */
    private void focusField(View field) {
        if (field.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    /**
     * Live validation for the Aadhaar and PAN inputs while the user types. populateForm attaches
     * one instance to each of the two fields, and onTextChanged tells them apart by the id of the
     * view it was given; the other two callbacks do nothing.
     */
    public class VerifyTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to; only its id is read, to choose between the
         * Aadhaar and PAN checks.
         */
        public View view;

        public VerifyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The id tested here is the one aadhaarInput is bound to in populateForm, so this
            // branch handles Aadhaar typing.
            if (view.getId() == ResourceIds.dl_number) {
                try {
                    // An empty field clears the error instead of validating, so deleting all text
                    // does not leave a too-short message. Non-empty input is checked with key
                    // false, so typing never shows verification pending; the full check runs only
                    // on submit.
                    if (aadhaarInput.getText().toString().trim().isEmpty()) {
                        aadhaarLayout.setErrorEnabled(false);
                    } else {
                        validateAadhaarField(false);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == "+e);
                    Logger2.getInstance().logException(e);
                }
            } else if (view.getId() == ResourceIds.pan_card) {
                try {
                    if (panInput.getText().toString().trim().isEmpty()) {
                        panLayout.setErrorEnabled(false);
                    } else {
                        validatePanField(false);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == "+e);
                    Logger2.getInstance().logException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Opens a picker starting at the stored day, month and year; on selection it writes the
     * formatted date into dobInput and remembers the choice for the next opening. onClick calls it
     * only while the status is REQUIRED or REJECTED, so locked forms cannot change the date.
     */
    private void showDatePicker() {
        try {
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months run 0 to 11, so one is added to build the month/day/year
                    // string that the Date(String) constructor reads; picking 5 March 2001 gives
                    // monthOfYear 2 and the string "3/5/2001".
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    // The Date is re-formatted with ApiConfig.dateFormatDmy for display and
                    // submission; Locale.ENGLISH keeps digits and any month names the same
                    // whatever the device language.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dmyFormat = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
                    String dateEr = dmyFormat.format(date);
                    dobInput.setText(dateEr);
                    // Storing the raw picker values, including the zero-based month, lets the
                    // constructor below reopen the dialog on exactly this date.
                    KycUpdateActivity.this.year = year;
                    KycUpdateActivity.this.month = monthOfYear;
                    KycUpdateActivity.this.day = dayOfMonth;
                }

            }, year, month, day);
            // Caps the picker at the current moment so a date of birth in the future cannot be
            // chosen; no lower limit is set.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }catch (Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: appUtils must exist before populateForm reads it, and
        // populateForm must bind the views before any reply reaches onResult and touches them.
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusField later switches to always
        // visible when a validation error moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_kyc_entry);
        AppHelper appHelper = new AppHelper(this);
        // This helper is built on the activity context and only configures the window and decor
        // view; the long-lived appUtils below is a separate instance on the application context.
        appHelper.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        // Every network call below passes responseListener, so setting it here routes all replies
        // to this activity's onResult.
        responseListener = this;
        appUtils = new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.title_kyc_update));
        toolbar.setNavigationIcon(DrawableIds.ic_arrow_back_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // populateForm runs before mode is read from the extras below, so on this first pass it
        // sees the default "false" and hides the logout button; a later call after a SUCCESS
        // result sees the value read from the extras.
        populateForm();

        // Starts the refresh whose SUCCESS reply redraws the form; until then the fields show what
        // AppHelper already held when the screen opened.
        loadKycData();

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.get returns null when the key is missing, which leaves mode null; the
                // equals call below then throws, the catch logs it, and no automatic OTP request
                // is made.
                mode = (String) bundle.get(ApiConfig.rechargeTypeKey);
            }
            if (mode.equals("true")) {
                // An OTP is requested on open only when the status is pending or rejected and not
                // already complete; with mode "true" and a complete KYC nothing is sent.
                if ((appUtils.isKycPending() || appUtils.isKycRejected()) && !appUtils.isKycComplete()) {
                    requestKycOtp();
                }
            }
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Posts the API token to one of two logout endpoints: the all-devices URL when logoutAll is
     * true, otherwise the single-session URL. Within this class the only call passes true, from
     * the logout button. onResult's LOGOUT branch clears the session and opens the login screen.
     */
    public void requestVerification(boolean logoutAll) {
        try {
            // Each request method checks connectivity first and, without a network, shows the
            // alert instead of sending; nothing is queued for later, so the user must tap again.
            if (AppHelper.networkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (logoutAll) {
                    AccountClient.getInstance(context).request(responseListener, ApiConfig.logoutAllDevicesUrl, params);

                } else {
                    AccountClient.getInstance(context).request(responseListener, ApiConfig.logoutUrl, params);

                }
            } else {
                // No progress dialog is opened on this path, so there is nothing for onResult to
                // dismiss.
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }

        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Reuses the OTP dialog layout to collect a code for the user-verification call: it shows the
     * server message and, on confirm, sends the trimmed input to submitMobileOtp. onResult opens
     * it for the 1282 and 302 types.
     */
    public final void showMessageDialog(String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside taps do not close it; only its two
            // buttons do.
            dialog.setCancelable(false);
            // requireNonNull turns a missing window into an exception that the catch below logs,
            // in which case no dialog is shown.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_otp);
            TextView txt = dialog.findViewById(ResourceIds.txt_message);
            txt.setText(message);
            final EditText input = dialog.findViewById(ResourceIds.et_otp);

            // The button bound from btn_cancel only closes the dialog and the one bound from
            // btn_confirm is the one that submits, whatever the local names say.
            Button submit = dialog.findViewById(ResourceIds.btn_cancel);
            Button cancel = dialog.findViewById(ResourceIds.btn_confirm);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Input must be at least two characters after trimming; a single character or
                    // blank leaves the dialog open and sends nothing, with no error shown.
                    if (input.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        submitMobileOtp(input.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        }catch (Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Sends the OTP with the API token to the user-verification URL through PaymentApiClient,
     * opening a progress dialog that onResult dismisses on the reply. Without a connection only
     * the no-network alert appears.
     */
    public final void submitMobileOtp(String otp) {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                progressDialog = appUtils.showProgress(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.otpKey, otp);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentApiClient.getInstance(context).request(responseListener, ApiConfig.ekoKycVerifyUserUrl, params);
            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }
        }catch (Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Shows the server message and an OTP box after a send-OTP reply, then maps the send section
     * in type to its verify section: "0" (mobile) to "1", "2" (email) to "3" and "4" (Aadhaar) to
     * "5". The otpRef and hash from the send reply are forwarded for mobile and Aadhaar.
     */
    public final void showOtpDialog(String type, String message, String otpRef, String hash) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_otp);
            TextView txt = dialog.findViewById(ResourceIds.txt_message);
            txt.setText(message);
            final EditText input = dialog.findViewById(ResourceIds.et_otp);

            // As in showMessageDialog, the btn_cancel button closes the dialog and the btn_confirm
            // button submits.
            Button submit = dialog.findViewById(ResourceIds.btn_cancel);
            Button cancel = dialog.findViewById(ResourceIds.btn_confirm);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same two-character minimum applies; shorter input keeps the dialog open
                    // without feedback.
                    if (input.getText().toString().trim().length() > 1) {
                        // A type outside "0", "2" and "4" matches no branch, so the confirm button
                        // does nothing and only the close button ends the dialog.
                        if (type.equals("0")) {
                            dialog.dismiss();
                            submitKycSection("1", input.getText().toString().trim(), otpRef, hash);

                        } else if (type.equals("2")) {
                            dialog.dismiss();
                            // The email verify request carries only the OTP; submitKycSection does
                            // not read detail1 or detail2 for section "3", so these empty strings
                            // are never sent.
                            submitKycSection("3", input.getText().toString().trim(), "", "");
                        } else if (type.equals("4")) {
                            dialog.dismiss();
                            submitKycSection("5", input.getText().toString().trim(), otpRef, hash);

                        }
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Asks for a KYC OTP through MoneyApiClient with only the API token. Unlike the other request
     * methods it opens no progress dialog, so the screen stays usable while waiting. onCreate
     * calls it on open in "true" mode for pending or rejected KYC.
     */
    public final void requestKycOtp() {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                MoneyApiClient.getInstance(context).request(responseListener, ApiConfig.ekoKycRequestOtpUrl, params);

            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }


    }

    /**
     * Single entry point for per-document verification requests. section selects the endpoint and
     * what detail, detail1 and detail2 mean: the value to check for send and lookup sections, and
     * for verify sections "1" and "5" the OTP, OTP reference and hash. section is also passed to
     * fetchForKey as the key, and onResult branches on the same strings.
     */
    public final void submitKycSection(String section, String detail, String detail1, String detail2) {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                // The progress dialog opens before the section is matched, so a section outside
                // "0" to "9" shows it but sends nothing.
                progressDialog = appUtils.showProgress(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Mobile send-OTP adds no detail: the number onClick passes in is not put into the
                // request, which carries only the token and format.
                if (section.equals("0")) {

                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycMobileSendOtpUrl, params, section);

                } else if (section.equals("1")) {
                    // Mobile verify sends the OTP together with the reference and hash that the
                    // section "0" reply carried, handed on through showOtpDialog.
                    params.put(ApiConfig.otpKey, detail);
                    params.put(ApiConfig.otpReferenceKey, detail1);
                    params.put(ApiConfig.hashKey, detail2);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycMobileVerifyOtpUrl, params, section);

                } else if (section.equals("2")) {
                    // Email send-OTP posts the address typed in the email field; its reply opens
                    // the OTP dialog without a reference or hash.
                    params.put(ApiConfig.emailKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycEmailSendOtpUrl, params, section);

                } else if (section.equals("3")) {
                    // Email verify posts only the OTP, relying on the token to identify the
                    // pending request.
                    params.put(ApiConfig.otpKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycEmailVerifyOtpUrl, params, section);
                } else if (section.equals("4")) {
                    // Aadhaar send-OTP posts the typed number; its reply, like section "0",
                    // carries the reference and hash that section "5" sends back.
                    params.put(ApiConfig.aadhaarNumberKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycAadhaarSendOtpUrl, params, section);

                } else if (section.equals("5")) {
                    // Aadhaar verify mirrors mobile verify, with the OTP, reference and hash from
                    // the section "4" reply.
                    params.put(ApiConfig.otpKey, detail);
                    params.put(ApiConfig.otpReferenceKey, detail1);
                    params.put(ApiConfig.hashKey, detail2);

                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycAadhaarVerifyOtpUrl, params, section);
                } else if (section.equals("6")) {

                    // PAN, GSTIN, bank and voter ID are single-step checks with no OTP; their
                    // replies show a dialog and refresh the form through loadKycData in onResult.
                    params.put(ApiConfig.panCardKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycPanUrl, params, section);

                } else if (section.equals("7")) {
                    params.put(ApiConfig.gstinKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycGstUrl, params, section);

                } else if (section.equals("8")) {
                    // Bank lookup is the only section that uses detail1 for a second value, the
                    // IFSC code onClick read from its own field.
                    params.put(ApiConfig.acNumberKey, detail);
                    params.put(ApiConfig.ifscCodeKey, detail1);

                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycBankAcUrl, params, section);

                } else if (section.equals("9")) {
                    params.put(ApiConfig.voterIdNumberKey, detail);
                    KeyedResponseLoader.getInstance(context).fetchForKey(responseListener, ApiConfig.kycVoterIdUrl, params, section);

                }
            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Re-fetches the account and KYC state by posting to the token-verify URL through LoginClient
     * with an empty map and the argument "1"; onResult's SUCCESS branch then runs populateForm.
     * Called from onCreate, after an UPDATE reply, and after non-empty replies of types "1", "3"
     * and "5" to "9".
     */
    public final void loadKycData() {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                HashMap<String, String> params = new HashMap<>();
                // The map stays empty, while the other requests in this class each put the API
                // token and format into theirs.
                LoginClient.getInstance(getApplicationContext()).login(responseListener, "1", ApiConfig.verifyTokenUrl, params);
            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }
        }catch (Exception e){
            // This catch only reports to Logger2, without the Log.e line most other handlers add.
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Sends the full KYC form in one request through StatusUpdateRequester to the update URL. Text
     * values go in as given; each of the eight bitmaps becomes a Base64 JPEG string through
     * bitmapToBase64, where a missing image becomes an empty string, so optional documents that
     * were not picked are still sent as empty values.
     */
    public final void submitKyc(String firstName, String middleName, String lastName, String address,
                           String aadhaar, String panCard, String dob, String pincode, String mobile, String email,
                           String city, String district, String state, String altNumber, String gstin,
                           String voterId, String bankAcNumber,
                           Bitmap aadhaarFront, Bitmap aadhaarBack, Bitmap panImage, Bitmap profileImage, Bitmap shopImage,
                           Bitmap gstImage, Bitmap bankPassbookImage, Bitmap passportPhotoImage) {
        try {
            if (AppHelper.networkChecker.isConnected(getApplicationContext())) {
                // The progress dialog opens before encoding, so it is on screen while the images
                // are compressed; encoding runs on the UI thread because onClick calls this
                // directly.
                progressDialog = appUtils.showProgress(context, DialogType.PROGRESS, 0, false);
                // Each conversion is independent, and a failure in one yields an empty string for
                // that image only rather than aborting the request.
                String aadhaarFrontImage = bitmapToBase64(aadhaarFront);
                String aadhaarBackImage = bitmapToBase64(aadhaarBack);
                String panCardImage = bitmapToBase64(panImage);
                String profileImage2 = bitmapToBase64(profileImage);
                String shopImage2 = bitmapToBase64(shopImage);
                String gstImage2 = bitmapToBase64(gstImage);
                String bankPassbookImage2 = bitmapToBase64(bankPassbookImage);
                String passportPhotoImage2 = bitmapToBase64(passportPhotoImage);

                // The keys come from ApiConfig; the text values are the trimmed field contents
                // passed by onClick, in the same order as the parameters.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.firstNameKey, firstName);
                // onClick passes the father name field here, so it is sent under the middle-name
                // key.
                params.put(ApiConfig.middleNameKey, middleName);
                params.put(ApiConfig.lastNameKey, lastName);
                params.put(ApiConfig.addressKey, address);
                params.put(ApiConfig.mobileKey, mobile);
                params.put(ApiConfig.emailKey, email);
                params.put(ApiConfig.dobKey, dob);
                params.put(ApiConfig.pincodeKey, pincode);
                params.put(ApiConfig.cityKey, city);
                params.put(ApiConfig.districtKey, district);
                params.put(ApiConfig.stateKey, state);
                params.put(ApiConfig.altNumberKey, altNumber);
                params.put(ApiConfig.kycAadhaarNumberKey, aadhaar);
                params.put(ApiConfig.kycPanCardKey, panCard);
                params.put(ApiConfig.kycGstinKey, gstin);
                params.put(ApiConfig.voterIdNumberKey, voterId);
                params.put(ApiConfig.acNumberKey, bankAcNumber);
                params.put(ApiConfig.aadhaarCopyFrontKey, aadhaarFrontImage);
                params.put(ApiConfig.aadhaarCopyBackKey, aadhaarBackImage);
                params.put(ApiConfig.kycPanCopyKey, panCardImage);
                params.put(ApiConfig.kycProfileImageKey, profileImage2);
                params.put(ApiConfig.shopImageKey, shopImage2);
                params.put(ApiConfig.gstFileKey, gstImage2);
                params.put(ApiConfig.bankPassbookKey, bankPassbookImage2);
                params.put(ApiConfig.passportPhotoKey, passportPhotoImage2);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // An UPDATE reply in onResult refreshes the data and shows the server message in a
                // success dialog.
                StatusUpdateRequester.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.updateKycUrl, params);

            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_network), getString(StringIds.msg_no_network));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Fails on an empty trimmed first-name field, showing the error on its layout and moving focus
     * there; otherwise it clears any earlier error. A failure while reading the field also counts
     * as invalid.
     */
    public final boolean validateName() {
        try {
            // Trimming first means a value of only spaces counts as empty.
            if (nameInput.getText().toString().trim().length() < 1) {
                nameLayout.setError(getString(StringIds.msg_error_name));
                focusField(nameInput);
                return false;
            } else {
                nameLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the mobile number against appUtils.getKycDetails().Mobileverify, only when
     * Ismandatory is set; otherwise any content passes. Lengths are inclusive: with Minlength 10
     * and Maxlength 10, "98765" fails and "9876543210" passes. key true adds the gate used on
     * submit.
     */
    public final boolean validateMobile(boolean key) {
        try {
            if (appUtils.getKycDetails().Mobileverify.Ismandatory) {
                if (mobileInput.getText().toString().trim().length() < appUtils.getKycDetails().Mobileverify.Minlength) {
                    mobileLayout.setError(getString(StringIds.msg_error_mobile));
                    focusField(mobileInput);
                    return false;
                } else if (mobileInput.getText().toString().trim().length() > appUtils.getKycDetails().Mobileverify.Maxlength) {
                    mobileLayout.setError(getString(StringIds.msg_error_mobile));
                    focusField(mobileInput);
                    return false;
                } else {
                    // With key true, a number that needs verification and is not yet verified
                    // fails with the pending message, without moving focus; the verify button
                    // passes false so an unverified number can still start its OTP.
                    if (key && appUtils.getKycDetails().Mobileverify.Verify && !appUtils.getKycDetails().Mobileverify.Isverified) {
                        mobileLayout.setError(getString(StringIds.verification_pending));
                        return false;
                    } else {
                        mobileLayout.setErrorEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Requires a non-empty alternate number; there is no length or format rule for it.
     */
    public final boolean validateAltNumber() {
        try {
            if (altMobileInput.getText().toString().trim().length() < 1) {
                altMobileLayout.setError(getString(StringIds.msg_error_alt_mobile));
                focusField(altMobileInput);
                return false;
            } else {
                altMobileLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            // Unlike validateName, an exception here returns true, so a failure while reading this
            // field does not stop submission.
            return true;
        }
        return true;
    }

    /**
     * Runs only when Emailidverify.Ismandatory is set: an empty value or one that does not match
     * the email pattern fails, and with key true an unverified address needing verification fails
     * too. Unlike the other field checks it never calls focusField, so an email error does not
     * move focus or raise the keyboard.
     */
    public final boolean validateEmail(boolean key) {
        try {
            if (appUtils.getKycDetails().Emailidverify.Ismandatory) {
                String email = emailInput.getText().toString().trim();
                // There are no length limits for email; the pattern alone decides the format.
                if (email.isEmpty() || !isValidEmail(email)) {
                    emailLayout.setError(getString(StringIds.msg_error_email));
                    return false;
                } else if (key && appUtils.getKycDetails().Emailidverify.Verify && !appUtils.getKycDetails().Emailidverify.Isverified) {
                    emailLayout.setError(getString(StringIds.verification_pending));
                    return false;
                } else {
                    emailLayout.setErrorEnabled(false);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Requires a non-empty trimmed address, with the usual error, focus and clearing behaviour.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressLayout.setError(getString(StringIds.msg_error_address));
                focusField(addressInput);
                return false;
            } else {
                addressLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * The value can only come from the date picker, since populateForm disables the field.
     * Anything up to nine characters fails, so a ten-character string such as "05-03-2001" is the
     * shortest that passes; the content is not parsed. With no try/catch, a throw here reaches
     * onClick's catch.
     */
    public final boolean validateDobField() {

        if (dobInput.getText().toString().trim().length() < 1) {
            dobLayout.setError(getString(StringIds.msg_error_dob));
            focusField(dobInput);
            return false;
        } else if (dobInput.getText().toString().trim().length() <= 9) {
            dobLayout.setError(getString(StringIds.msg_error_dob));
            focusField(dobInput);
            return false;
        } else {
            dobLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * This checks districtInput.
     */
    private boolean validateCity() {
        // Requires non-empty district text, showing the city error message on the district layout;
        // an exception here returns true and does not block submission.
        try {
            if (districtInput.getText().toString().trim().length() < 1) {
                districtLayout.setError(getString(StringIds.msg_error_city));
                focusField(districtInput);
                return false;
            } else {
                districtLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return true;
        }
        return true;
    }

    /**
     * Requires a non-empty state; an exception returns true like the other address checks.
     */
    private boolean validateStateField() {
        try {
            if (stateInput.getText().toString().trim().length() < 1) {
                // The state error reuses the city message resource rather than a state-specific
                // one.
                stateLayout.setError(getString(StringIds.msg_error_city));
                focusField(stateInput);
                return false;
            } else {
                stateLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return true;
        }
        return true;
    }


    /**
     * Only requires a non-empty pincode; its length and digits are not checked here.
     */
    private boolean validatePincode() {
        try {
            if (pincodeInput.getText().toString().trim().length() < 1) {
                pincodeLayout.setError(getString(StringIds.msg_error_pincode));
                focusField(pincodeInput);
                return false;
            } else {
                pincodeLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return true;
        }
        return true;
    }

    /**
     * This checks cityInput.
     */
    public final boolean validateDob() {
        // Requires a non-empty city value and shows the generic field-required message; it is the
        // last text check in the submit chain before the alternate number.
        try {
            if (cityInput.getText().toString().trim().length() < 1) {
                cityLayout.setError(getString(StringIds.msg_error_field_required));
                focusField(cityInput);
                return false;
            } else {
                cityLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return true;
        }
        return true;
    }

    /**
     * Requires a non-empty surname; an exception counts as invalid, as in validateName.
     */
    public final boolean validateSurname() {
        try {
            if (surnameInput.getText().toString().trim().length() < 1) {
                surnameLayout.setError(getString(StringIds.msg_error_surname));
                focusField(surnameInput);
                return false;
            } else {
                surnameLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Same length and verification rules as validateMobile, read from Aadhaarverify. There is no
     * try/catch, so an exception reaches the caller: onClick's catch or the text watcher's. It
     * also runs on each keystroke with key false, so the length error shows while typing until the
     * length is in range.
     */
    public final boolean validateAadhaarField(boolean key) {
        if (appUtils.getKycDetails().Aadhaarverify.Ismandatory) {
            if (aadhaarInput.getText().toString().trim().length() < appUtils.getKycDetails().Aadhaarverify.Minlength) {
                aadhaarLayout.setError(getString(StringIds.msg_error_adhar));
                focusField(aadhaarInput);
                return false;
            } else if (aadhaarInput.getText().toString().trim().length() > appUtils.getKycDetails().Aadhaarverify.Maxlength) {
                // Input longer than Maxlength shows the msg_error_username string, while input
                // shorter than Minlength shows the Aadhaar message.
                aadhaarLayout.setError(getString(StringIds.msg_error_username));
                focusField(aadhaarInput);
                return false;
            } else {
                // key true adds the verification gate, failing without moving focus when Verify is
                // set and Isverified is not.
                if (key && appUtils.getKycDetails().Aadhaarverify.Verify && !appUtils.getKycDetails().Aadhaarverify.Isverified) {
                    aadhaarLayout.setError(getString(StringIds.verification_pending));
                    return false;
                } else {
                    aadhaarLayout.setErrorEnabled(false);
                }
            }
        }
        return true;
    }

    /**
     * Same length and verification rules from Pancardverify, plus a format check with
     * AppHelper.isValidPan. Like the Aadhaar check it has no try/catch and runs on each keystroke
     * through VerifyTextWatcher.
     */
    public final boolean validatePanField(boolean key) {
        if (appUtils.getKycDetails().Pancardverify.Ismandatory) {
            if (panInput.getText().toString().trim().length() < appUtils.getKycDetails().Pancardverify.Minlength) {
                panLayout.setError(getString(StringIds.msg_error_pan_required));
                focusField(panInput);
                return false;
            } else if (panInput.getText().toString().trim().length() > appUtils.getKycDetails().Pancardverify.Maxlength) {
                panLayout.setError(getString(StringIds.msg_error_panCard));
                focusField(panInput);
                return false;
            } else if (!AppHelper.isValidPan(panInput.getText().toString().trim())) {
                panLayout.setError(getString(StringIds.msg_error_panCard));
                focusField(panInput);
                return false;
            } else {
                if (key && appUtils.getKycDetails().Pancardverify.Verify && !appUtils.getKycDetails().Pancardverify.Isverified) {
                    panLayout.setError(getString(StringIds.verification_pending));
                    return false;
                } else {
                    panLayout.setErrorEnabled(false);
                }
            }
        }
        return true;
    }

    /**
     * Same length and verification rules from Gstinverify. onClick calls it only for the GSTIN
     * verify button; the submit chain does not include it.
     */
    public final boolean validateGstin(boolean key) {
        try {
            if (appUtils.getKycDetails().Gstinverify.Ismandatory) {
                if (gstinInput.getText().toString().trim().length() < appUtils.getKycDetails().Gstinverify.Minlength) {
                    gstinLayout.setError(getString(StringIds.msg_error_gstin));
                    focusField(gstinInput);
                    return false;
                } else if (gstinInput.getText().toString().trim().length() > appUtils.getKycDetails().Gstinverify.Maxlength) {
                    gstinLayout.setError(getString(StringIds.msg_error_gstin));
                    focusField(gstinInput);
                    return false;
                } else {
                    if (key && appUtils.getKycDetails().Gstinverify.Verify && !appUtils.getKycDetails().Gstinverify.Isverified) {
                        gstinLayout.setError(getString(StringIds.verification_pending));
                        return false;
                    } else {
                        gstinLayout.setErrorEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Same length and verification rules from Voteridverify; it is the last of the key-true checks
     * in the submit chain.
     */
    public final boolean validateVoterId(boolean key) {
        try {
            if (appUtils.getKycDetails().Voteridverify.Ismandatory) {
                if (voterIdInput.getText().toString().trim().length() < appUtils.getKycDetails().Voteridverify.Minlength) {
                    voterIdLayout.setError(getString(StringIds.msg_error_voterId));
                    focusField(voterIdInput);
                    return false;
                } else if (voterIdInput.getText().toString().trim().length() > appUtils.getKycDetails().Voteridverify.Maxlength) {
                    voterIdLayout.setError(getString(StringIds.msg_error_voterId));
                    focusField(voterIdInput);
                    return false;
                } else {
                    if (key && appUtils.getKycDetails().Voteridverify.Verify && !appUtils.getKycDetails().Voteridverify.Isverified) {
                        voterIdLayout.setError(getString(StringIds.verification_pending));
                        return false;
                    } else {
                        voterIdLayout.setErrorEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Only requires a non-empty IFSC; it runs alongside the bank account check for the bank verify
     * button.
     */
    public final boolean validateIfsc() {
        try {
            if (ifscInput.getText().toString().trim().length() < 1) {
                ifscLayout.setError(getString(StringIds.msg_error_ifsc));
                focusField(ifscInput);
                return false;
            } else {
                ifscLayout.setErrorEnabled(false);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Same length and verification rules from Bankacverify, applied to the account number only;
     * used by the bank verify button.
     */
    public final boolean validateBankAccount(boolean key) {
        try {
            if (appUtils.getKycDetails().Bankacverify.Ismandatory) {
                if (bankAccountInput.getText().toString().trim().length() < appUtils.getKycDetails().Bankacverify.Minlength) {
                    bankAccountLayout.setError(getString(StringIds.msg_error_accountNumber));
                    focusField(bankAccountInput);
                    return false;
                } else if (bankAccountInput.getText().toString().trim().length() > appUtils.getKycDetails().Bankacverify.Maxlength) {
                    bankAccountLayout.setError(getString(StringIds.msg_error_accountNumber));
                    focusField(bankAccountInput);
                    return false;
                } else {
                    if (key && appUtils.getKycDetails().Bankacverify.Verify && !appUtils.getKycDetails().Bankacverify.Isverified) {
                        bankAccountLayout.setError(getString(StringIds.verification_pending));
                        return false;
                    } else {
                        bankAccountLayout.setErrorEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().logException(e);
            return false;
        }
        return true;
    }

    /**
     * Passes only when a front image was picked in this session through onActivityResult; a server
     * copy shown by populateForm does not set the bitmap, so a rejected KYC must pick every
     * required image again before submitting.
     */
    public final boolean hasAadhaarFrontImage() {
        if (aadhaarFrontBitmap == null) {
            Toast.makeText(context, getString(StringIds.msg_error_adhar_front), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule for the Aadhaar back image, with its own toast text.
     */
    public final boolean hasAadhaarBackImage() {
        if (aadhaarBackBitmap == null) {
            Toast.makeText(context, getString(StringIds.msg_error_adhar_back), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule for the PAN image; it is the last check before submitKyc runs.
     */
    public final boolean hasPanImage() {
        if (panBitmap == null) {
            Toast.makeText(context, getString(StringIds.msg_error_pan_image), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same rule for the profile image.
     */
    public final boolean hasProfileImage() {
        if (profileBitmap == null) {
            Toast.makeText(context, getString(StringIds.msg_error_profile_image), Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Starts the image picker library with cropping, compress(1024) and a 1080 by 1080 result cap,
     * using imageId as the request code that onActivityResult switches on; onClick assigns 101 to
     * 108 in slot order.
     */
    public void pickImage(int imageId) {
        try {
            // When shouldCompressImage() is true the picker's default source choice is offered;
            // otherwise galleryOnly limits it to the gallery, and both branches share the same
            // size and directory settings.
            if (appUtils.shouldCompressImage()) {
                // Objects.requireNonNull throws when getExternalFilesDir returns null, such as
                // when shared storage is unavailable; the catch then logs it and no picker opens.
                ImagePicker.with(this).crop()
                        .compress(1024)
                        .maxResultSize(1080, 1080)
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(null)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DCIM)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                        .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir("ImagePicker")))
                        .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                        .saveDir(new File(getCacheDir(), "ImagePicker"))
                        .saveDir(new File(getFilesDir(), "ImagePicker"))
                        .start(imageId);
            } else {
                ImagePicker.with(this).crop()
                        .galleryOnly()
                        .compress(1024)
                        .maxResultSize(1080, 1080)
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(null)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DCIM)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
                        .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                        .saveDir(Objects.requireNonNull(getExternalFilesDir("ImagePicker")))
                        .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                        .saveDir(new File(getCacheDir(), "ImagePicker"))
                        .saveDir(new File(getFilesDir(), "ImagePicker"))
                        .start(imageId);
            }
        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Converts a picked image to text for the form request. A null bitmap or a failure gives an
     * empty string, never null, so every image key in submitKyc gets a value.
     */
    public String bitmapToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG at quality 80 re-encodes the image, so the upload size depends on this
                // setting, not on the picked file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                // NO_WRAP keeps the Base64 text on one line, with no newlines every 76 characters,
                // so it travels as a single form value.
                return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP).toString();
            }catch (Exception e){
                Log.e("Exception", " == "+e);
                Logger2.getInstance().setTag(TAG);
                Logger2.getInstance().logException(e);
                return "";
            }

        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    public final void populateForm() {
        try {
            // The logout button shows only in "JAI" mode; on the pass made from onCreate, mode
            // still holds its default.
            if (mode.equals("JAI")) {
                findViewById(ResourceIds.btn_logout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.btn_logout).setVisibility(View.GONE);
            }
            // The listener is set whatever the visibility; a GONE button cannot be tapped, so the
            // logout branch in onClick runs only in "JAI" mode.
            findViewById(ResourceIds.btn_logout).setOnClickListener(KycUpdateActivity.this);
            statusIcon = findViewById(ResourceIds.status_icon);
            statusText = findViewById(ResourceIds.status);
            statusReason = findViewById(ResourceIds.status_reason);
            nameLayout = findViewById(ResourceIds.til_name);
            nameInput = findViewById(ResourceIds.et_name);
            // Personal fields are prefilled from AppHelper's stored values; the identity fields
            // further down take their text from getKycDetails() instead.
            nameInput.setText(appUtils.getName());

            fatherNameLayout = findViewById(ResourceIds.til_father_name);
            fatherNameInput = findViewById(ResourceIds.et_father_name);
            fatherNameInput.setText(appUtils.getFatherName());

            surnameLayout = findViewById(ResourceIds.til_surname);
            surnameInput = findViewById(ResourceIds.et_surname);
            surnameInput.setText(appUtils.getSurname());

            addressLayout = findViewById(ResourceIds.til_address);
            addressInput = findViewById(ResourceIds.et_address);
            addressInput.setText(appUtils.getAddress());

            dobLayout = findViewById(ResourceIds.til_dob);
            dobInput = findViewById(ResourceIds.et_datePicker);
            dobInput.setText(appUtils.getDob());
            // The date of birth is never typed: the field is disabled and the edit_dob control
            // opens showDatePicker, which writes the formatted date here.
            dobInput.setFocusable(false);
            dobInput.setEnabled(false);

            // Seeds the picker with today's date, which the picker's max date also allows, so the
            // first opening starts on the latest allowed day.
            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);

            districtLayout = findViewById(ResourceIds.til_district);
            districtInput = findViewById(ResourceIds.et_district);
            districtInput.setText(appUtils.getDistrict());

            stateLayout = findViewById(ResourceIds.til_state);
            stateInput = findViewById(ResourceIds.et_state);
            stateInput.setText(appUtils.getState());

            pincodeLayout = findViewById(ResourceIds.til_pincode);
            pincodeInput = findViewById(ResourceIds.et_pincode);
            pincodeInput.setText(appUtils.getPincode());

            cityLayout = findViewById(ResourceIds.til_city);
            cityInput = findViewById(ResourceIds.et_city);
            cityInput.setText(appUtils.getCity());

            altMobileLayout = findViewById(ResourceIds.til_alt_mobile);
            altMobileInput = findViewById(ResourceIds.et_alt_mobile);
            altMobileInput.setText(appUtils.getAltNumber());

            // Each identity section follows one pattern: Enabled shows or hides its container,
            // Title becomes the hint, Value the text, and the Verify and Isverified pair picks
            // between a verify button, a verified badge with a locked field, or neither.
            if (appUtils.getKycDetails().Mobileverify.Enabled) {
                findViewById(ResourceIds.rl_mobile).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_mobile).setVisibility(View.GONE);
            }
            mobileLayout = findViewById(ResourceIds.til_mobile_number);
            mobileInput = findViewById(ResourceIds.et_mobile_number);
            mobileLayout.setHint(appUtils.getKycDetails().Mobileverify.Title);
            // Only Value is shown; a hidden section is still bound and filled, so its text is
            // still sent by submitKyc.
            mobileInput.setText(appUtils.getKycDetails().Mobileverify.Value);

            // Unlike the other identity fields, the mobile field is locked on every pass whatever
            // its verification state. setKeyListener(null) removes typing even if focus arrives
            // another way, and the transparent background hides the edit underline.
            mobileInput.setSelection(mobileInput.length());
            mobileInput.setFocusable(false);
            mobileInput.setEnabled(false);
            mobileInput.setCursorVisible(false);
            mobileInput.setKeyListener(null);
            mobileInput.setBackgroundColor(Color.TRANSPARENT);


            // Needs verification and not yet verified: the verify button shows and the badge
            // hides.
            if (appUtils.getKycDetails().Mobileverify.Verify && !appUtils.getKycDetails().Mobileverify.Isverified) {
                findViewById(ResourceIds.mobile_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.mobile_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Mobileverify.Verify && appUtils.getKycDetails().Mobileverify.Isverified) {
                // Verified: the badge replaces the button and the field is locked.
                findViewById(ResourceIds.mobile_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.mobile_verified).setVisibility(View.VISIBLE);

                mobileInput.setSelection(mobileInput.length());
                mobileInput.setFocusable(false);
                mobileInput.setEnabled(false);
                mobileInput.setCursorVisible(false);
                mobileInput.setKeyListener(null);
                mobileInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Mobileverify.Verify && !appUtils.getKycDetails().Mobileverify.Isverified) {
                // Neither flag set: no button and no badge. Verify false with Isverified true
                // matches none of the three branches in this or any section, so both views keep
                // whatever visibility they already had.
                findViewById(ResourceIds.mobile_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.mobile_verified).setVisibility(View.GONE);

            }

            // Email follows the same pattern, but its field stays editable until it is verified.
            if (appUtils.getKycDetails().Emailidverify.Enabled) {
                findViewById(ResourceIds.rl_email).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_email).setVisibility(View.GONE);
            }
            emailLayout = findViewById(ResourceIds.til_email_address);
            emailInput = findViewById(ResourceIds.et_email_address);
            emailLayout.setHint(appUtils.getKycDetails().Emailidverify.Title);
            emailInput.setText(appUtils.getKycDetails().Emailidverify.Value);

            if (appUtils.getKycDetails().Emailidverify.Verify && !appUtils.getKycDetails().Emailidverify.Isverified) {
                findViewById(ResourceIds.email_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.email_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Emailidverify.Verify && appUtils.getKycDetails().Emailidverify.Isverified) {
                findViewById(ResourceIds.email_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.email_verified).setVisibility(View.VISIBLE);

                emailInput.setSelection(emailInput.length());
                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Emailidverify.Verify && !appUtils.getKycDetails().Emailidverify.Isverified) {
                findViewById(ResourceIds.email_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.email_verified).setVisibility(View.GONE);

            }

            // Aadhaar follows the same pattern; its field also gets a live-validation watcher
            // later in this method.
            if (appUtils.getKycDetails().Aadhaarverify.Enabled) {
                findViewById(ResourceIds.rl_adhar).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_adhar).setVisibility(View.GONE);

            }
            aadhaarLayout = findViewById(ResourceIds.til_dl_number);
            aadhaarInput = findViewById(ResourceIds.dl_number);
            aadhaarLayout.setHint(appUtils.getKycDetails().Aadhaarverify.Title);
            aadhaarInput.setText(appUtils.getKycDetails().Aadhaarverify.Value);

            if (appUtils.getKycDetails().Aadhaarverify.Verify && !appUtils.getKycDetails().Aadhaarverify.Isverified) {
                findViewById(ResourceIds.adhar_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.aadhaar_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Aadhaarverify.Verify && appUtils.getKycDetails().Aadhaarverify.Isverified) {
                findViewById(ResourceIds.adhar_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.aadhaar_verified).setVisibility(View.VISIBLE);

                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Aadhaarverify.Verify && !appUtils.getKycDetails().Aadhaarverify.Isverified) {
                findViewById(ResourceIds.adhar_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.aadhaar_verified).setVisibility(View.GONE);

            }

            // PAN follows the same pattern and gets a live-validation watcher too.
            if (appUtils.getKycDetails().Pancardverify.Enabled) {
                findViewById(ResourceIds.rl_pan).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_pan).setVisibility(View.GONE);
            }
            panLayout = findViewById(ResourceIds.til_pan);
            panInput = findViewById(ResourceIds.pan_card);
            panLayout.setHint(appUtils.getKycDetails().Pancardverify.Title);
            panInput.setText(appUtils.getKycDetails().Pancardverify.Value);

            if (appUtils.getKycDetails().Pancardverify.Verify && !appUtils.getKycDetails().Pancardverify.Isverified) {
                findViewById(ResourceIds.pan_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.pan_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Pancardverify.Verify && appUtils.getKycDetails().Pancardverify.Isverified) {
                findViewById(ResourceIds.pan_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.pan_verified).setVisibility(View.VISIBLE);

                panInput.setSelection(panInput.length());
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Pancardverify.Verify && !appUtils.getKycDetails().Pancardverify.Isverified) {
                findViewById(ResourceIds.pan_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.pan_verified).setVisibility(View.GONE);

            }

            // The GSTIN container is hidden on every pass, with no Enabled check; the field is
            // still bound and filled and its value is still sent by submitKyc.
            findViewById(ResourceIds.rl_gstin).setVisibility(View.GONE);
            gstinLayout = findViewById(ResourceIds.til_gstin);
            gstinInput = findViewById(ResourceIds.et_gstin);
            gstinLayout.setHint(appUtils.getKycDetails().Gstinverify.Title);
            gstinInput.setText(appUtils.getKycDetails().Gstinverify.Value);

            if (appUtils.getKycDetails().Gstinverify.Verify && !appUtils.getKycDetails().Gstinverify.Isverified) {
                findViewById(ResourceIds.gstin_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.gstin_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Gstinverify.Verify && appUtils.getKycDetails().Gstinverify.Isverified) {
                findViewById(ResourceIds.gstin_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.gstin_verified).setVisibility(View.VISIBLE);

                gstinInput.setSelection(gstinInput.length());
                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Gstinverify.Verify && !appUtils.getKycDetails().Gstinverify.Isverified) {
                findViewById(ResourceIds.gstin_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.gstin_verified).setVisibility(View.GONE);

            }

            // For bank details, Enabled controls two containers, the account number and the IFSC.
            if (appUtils.getKycDetails().Bankacverify.Enabled) {
                findViewById(ResourceIds.rl_bank_acc).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.rl_bank_ifsc).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_bank_acc).setVisibility(View.GONE);
                findViewById(ResourceIds.rl_bank_ifsc).setVisibility(View.GONE);

            }

            bankAccountLayout = findViewById(ResourceIds.til_bank_acc);
            bankAccountInput = findViewById(ResourceIds.et_bank_acc);
            bankAccountLayout.setHint(appUtils.getKycDetails().Bankacverify.Title);
            // The bank section reads Number and Ifsc instead of Value, and only the account layout
            // gets its hint from the settings.
            bankAccountInput.setText(appUtils.getKycDetails().Bankacverify.Number);

            ifscLayout = findViewById(ResourceIds.til_bank_ifsc);
            ifscInput = findViewById(ResourceIds.et_bank_ifsc);
            ifscInput.setText(appUtils.getKycDetails().Bankacverify.Ifsc);

            if (appUtils.getKycDetails().Bankacverify.Verify && !appUtils.getKycDetails().Bankacverify.Isverified) {
                findViewById(ResourceIds.btn_bank_verification).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.bank_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Bankacverify.Verify && appUtils.getKycDetails().Bankacverify.Isverified) {
                findViewById(ResourceIds.btn_bank_verification).setVisibility(View.GONE);
                findViewById(ResourceIds.bank_verified).setVisibility(View.VISIBLE);

                // A verified bank account locks both the account number and the IFSC fields.
                bankAccountInput.setSelection(bankAccountInput.length());
                bankAccountInput.setFocusable(false);
                bankAccountInput.setEnabled(false);
                bankAccountInput.setCursorVisible(false);
                bankAccountInput.setKeyListener(null);
                bankAccountInput.setBackgroundColor(Color.TRANSPARENT);

                ifscInput.setSelection(ifscInput.length());
                ifscInput.setFocusable(false);
                ifscInput.setEnabled(false);
                ifscInput.setCursorVisible(false);
                ifscInput.setKeyListener(null);
                ifscInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Bankacverify.Verify && !appUtils.getKycDetails().Bankacverify.Isverified) {
                findViewById(ResourceIds.btn_bank_verification).setVisibility(View.GONE);
                findViewById(ResourceIds.bank_verified).setVisibility(View.GONE);

            }


            // Voter ID follows the same pattern as the other identity sections.
            if (appUtils.getKycDetails().Voteridverify.Enabled) {
                findViewById(ResourceIds.rl_Voter_ID).setVisibility(View.VISIBLE);

            } else {
                findViewById(ResourceIds.rl_Voter_ID).setVisibility(View.GONE);
            }

            voterIdLayout = findViewById(ResourceIds.til_voter_id);
            voterIdInput = findViewById(ResourceIds.et_voter_id);
            voterIdLayout.setHint(appUtils.getKycDetails().Voteridverify.Title);
            voterIdInput.setText(appUtils.getKycDetails().Voteridverify.Value);


            if (appUtils.getKycDetails().Voteridverify.Verify && !appUtils.getKycDetails().Voteridverify.Isverified) {
                findViewById(ResourceIds.voterId_verification_btn).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.voterId_verified).setVisibility(View.GONE);
            } else if (appUtils.getKycDetails().Voteridverify.Verify && appUtils.getKycDetails().Voteridverify.Isverified) {
                findViewById(ResourceIds.voterId_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.voterId_verified).setVisibility(View.VISIBLE);

                voterIdInput.setSelection(voterIdInput.length());
                voterIdInput.setFocusable(false);
                voterIdInput.setEnabled(false);
                voterIdInput.setCursorVisible(false);
                voterIdInput.setKeyListener(null);
                voterIdInput.setBackgroundColor(Color.TRANSPARENT);

            } else if (!appUtils.getKycDetails().Voteridverify.Verify && !appUtils.getKycDetails().Voteridverify.Isverified) {
                findViewById(ResourceIds.voterId_verification_btn).setVisibility(View.GONE);
                findViewById(ResourceIds.voterId_verified).setVisibility(View.GONE);

            }



            // All verify buttons route to onClick, which validates the field with key false and
            // sends its section code through submitKycSection.
            findViewById(ResourceIds.mobile_verification_btn).setOnClickListener(this);
            findViewById(ResourceIds.email_verification_btn).setOnClickListener(this);
            findViewById(ResourceIds.adhar_verification_btn).setOnClickListener(this);
            findViewById(ResourceIds.pan_verification_btn).setOnClickListener(this);
            findViewById(ResourceIds.gstin_verification_btn).setOnClickListener(this);
            findViewById(ResourceIds.btn_bank_verification).setOnClickListener(this);
            findViewById(ResourceIds.voterId_verification_btn).setOnClickListener(this);

            // Views for the eight upload slots, in the order Aadhaar front, Aadhaar back, profile,
            // PAN, shop, GST, bank passbook, passport photo; onClick maps the same order to
            // request codes 101 to 108.
            aadhaarFrontImage = findViewById(ResourceIds.aadhaar_front_image);
            aadhaarBackImage = findViewById(ResourceIds.aadhaar_back_image);
            profileImage = findViewById(ResourceIds.profile_image);
            panImage = findViewById(ResourceIds.pan_image);
            shopImage = findViewById(ResourceIds.shop_image);
            gstImage = findViewById(ResourceIds.gst_image);
            bankPassbookImage = findViewById(ResourceIds.bank_passbook_image);
            passportPhotoImage = findViewById(ResourceIds.passport_photo_image);

            aadhaarFrontIcon = findViewById(ResourceIds.aadhaar_front_image_icon);
            aadhaarBackIcon = findViewById(ResourceIds.aadhaar_back_image_icon);
            profileIcon = findViewById(ResourceIds.profile_image_icon);
            panIcon = findViewById(ResourceIds.pan_image_icon);
            shopIcon = findViewById(ResourceIds.shop_image_icon);
            gstIcon = findViewById(ResourceIds.gst_image_icon);
            bankPassbookIcon = findViewById(ResourceIds.bank_passbook_image_icon);
            passportPhotoIcon = findViewById(ResourceIds.passport_photo_image_icon);

            aadhaarFrontMsg = findViewById(ResourceIds.txt_aadhaar_front_msg);
            aadhaarBackMsg = findViewById(ResourceIds.txt_aadhaar_back_msg);
            profileMsg = findViewById(ResourceIds.txt_profile_msg);
            panMsg = findViewById(ResourceIds.txt_pan_msg);
            shopMsg = findViewById(ResourceIds.txt_shop_msg);
            gstMsg = findViewById(ResourceIds.txt_gst_msg);
            bankPassbookMsg = findViewById(ResourceIds.txt_bank_passbook_msg);
            passportPhotoMsg = findViewById(ResourceIds.txt_passport_msg);

            // Tapping a slot's layout opens the picker; for image uploads already on the server,
            // the SCREENING and APPROVED branches below make the layout non-clickable.
            findViewById(ResourceIds.aadhaar_front_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.aadhaar_back_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.profile_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.pan_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.shop_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.gst_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.bank_passbook_image_layout).setOnClickListener(this);
            findViewById(ResourceIds.passport_photo_image_layout).setOnClickListener(this);

            aadhaarFrontMsg = findViewById(ResourceIds.txt_aadhaar_front_msg);
            // Each slot's visibility follows AppHelper's required flags; only the two Aadhaar
            // slots also take their hint text from AppHelper.
            if (appUtils.isAadhaarFrontRequired()) {
                findViewById(ResourceIds.aadhaar_front_image_layout).setVisibility(View.VISIBLE);
                aadhaarFrontMsg.setText(appUtils.getAadhaarFrontHint());
            } else {
                findViewById(ResourceIds.aadhaar_front_image_layout).setVisibility(View.GONE);
            }

            aadhaarBackMsg = findViewById(ResourceIds.txt_aadhaar_back_msg);
            if (appUtils.isAadhaarBackRequired()) {
                findViewById(ResourceIds.aadhaar_back_image_layout).setVisibility(View.VISIBLE);
                aadhaarBackMsg.setText(appUtils.getAadhaarBackHint());
            } else {
                findViewById(ResourceIds.aadhaar_back_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isProfileRequired()) {
                findViewById(ResourceIds.profile_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.profile_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isPanRequired()) {
                findViewById(ResourceIds.pan_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.pan_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isShopRequired()) {
                findViewById(ResourceIds.shop_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.shop_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isGstRequired()) {
                findViewById(ResourceIds.gst_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.gst_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isBankRequired()) {
                findViewById(ResourceIds.bank_passbook_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.bank_passbook_image_layout).setVisibility(View.GONE);
            }

            if (appUtils.isPassportRequired()) {
                findViewById(ResourceIds.passport_photo_image_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(ResourceIds.passport_photo_image_layout).setVisibility(View.GONE);
            }

            findViewById(ResourceIds.btn_submit).setOnClickListener(this);
            findViewById(ResourceIds.edit_dob).setOnClickListener(this);
            // Watchers are attached after the setText calls above, so on the first pass prefilling
            // does not run validation; on later passes, setText calls run the watchers attached
            // earlier.
            TextView tv = aadhaarInput;
            tv.addTextChangedListener(new KycUpdateActivity.VerifyTextWatcher(tv));
            TextView tv1 = panInput;
            tv1.addTextChangedListener(new KycUpdateActivity.VerifyTextWatcher(tv1));

            // Status decides editability. REQUIRED leaves every field as prepared above and shows
            // submit. A status other than the four handled here leaves the status row and the
            // submit button as they were.
            if (appUtils.getStatus().equals("REQUIRED")) {
                statusIcon.setImageResource(DrawableIds.ic_kyc_required);
                statusText.setText(context.getResources().getString(StringIds.kyc_status) + " " + appUtils.getStatus());
                statusReason.setText(appUtils.getStatusReason());
                findViewById(ResourceIds.btn_submit).setVisibility(View.VISIBLE);

            } else if (appUtils.getStatus().equals("SCREENING")) {
                // SCREENING locks every text field, shows the files already on the server, and
                // hides submit while the server reviews the submission.
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_kyc_pending));
                statusText.setText(context.getResources().getString(StringIds.kyc_status) + " " + appUtils.getStatus());
                // Orange status text for screening; the other statuses use ApiConfig colour
                // strings, all parsed by Color.parseColor.
                statusText.setTextColor(Color.parseColor("#FF9900"));
                statusReason.setText(appUtils.getStatusReason());

                // Each field is refilled from AppHelper before being locked, with the same steps
                // repeated field by field below.
                nameInput.setText(appUtils.getName());
                nameInput.setSelection(nameInput.length());
                nameInput.setFocusable(false);
                nameInput.setEnabled(false);
                nameInput.setCursorVisible(false);
                nameInput.setKeyListener(null);
                nameInput.setBackgroundColor(Color.TRANSPARENT);

                fatherNameInput.setText(appUtils.getFatherName());
                fatherNameInput.setSelection(fatherNameInput.length());
                fatherNameInput.setFocusable(false);
                fatherNameInput.setEnabled(false);
                fatherNameInput.setCursorVisible(false);
                fatherNameInput.setKeyListener(null);
                fatherNameInput.setBackgroundColor(Color.TRANSPARENT);

                surnameInput.setText(appUtils.getSurname());
                surnameInput.setSelection(surnameInput.length());
                surnameInput.setFocusable(false);
                surnameInput.setEnabled(false);
                surnameInput.setCursorVisible(false);
                surnameInput.setKeyListener(null);
                surnameInput.setBackgroundColor(Color.TRANSPARENT);

                addressInput.setText(appUtils.getAddress());
                addressInput.setSelection(addressInput.length());
                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);

                dobInput.setText(appUtils.getDob());
                dobInput.setSelection(dobInput.length());
                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);

                districtInput.setText(appUtils.getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);

                stateInput.setText(appUtils.getState());
                stateInput.setSelection(stateInput.length());
                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);

                pincodeInput.setText(appUtils.getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);

                cityInput.setText(appUtils.getCity());
                cityInput.setSelection(cityInput.length());
                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);

                altMobileInput.setText(appUtils.getAltNumber());
                altMobileInput.setSelection(altMobileInput.length());
                altMobileInput.setFocusable(false);
                altMobileInput.setEnabled(false);
                altMobileInput.setCursorVisible(false);
                altMobileInput.setKeyListener(null);
                altMobileInput.setBackgroundColor(Color.TRANSPARENT);

                emailInput.setText(appUtils.getKycDetails().Emailidverify.Value);
                emailInput.setSelection(emailInput.length());
                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);


                aadhaarInput.setText(appUtils.getKycDetails().Aadhaarverify.Value);
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);


                panInput.setText(appUtils.getKycDetails().Pancardverify.Value);
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);


                gstinInput.setText(appUtils.getKycDetails().Gstinverify.Value);
                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);


                // A server file is shown only when a path is stored; an empty path leaves the
                // upload placeholder in place.
                if (appUtils.getKycDetails().getAadhaarfilepathfront().length() > 0) {

                    // The stored path is appended to ApiConfig.baseHost, and the result serves as
                    // both the image URL and the link for the PDF viewer.
                    String file = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathfront();
                    // The extension is the text after the last dot, so "docs/a.pdf" gives "pdf".
                    // If the path has no dot, the last dot anywhere in the joined URL is used, and
                    // the comparison is case-sensitive, so both a dotless path and "PDF" are
                    // treated as images.
                    String getfileName = file.substring(file.lastIndexOf(".") + 1);
                    // A PDF cannot be drawn in the ImageView, so the slot gets the PDF icon and a
                    // label, and tapping the image view opens the URL with ACTION_VIEW in whatever
                    // app handles it.
                    if (getfileName.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarFrontMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarFrontImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(file));
                                startActivity(i);
                            }
                        });
                    } else {
                        // For images, the slot becomes non-clickable so the upload cannot be
                        // replaced while screening, the placeholder icon layout is hidden and
                        // ImageLoader draws the server file; the same steps repeat for each slot
                        // below.
                        findViewById(ResourceIds.aadhaar_front_image_layout).setClickable(false);
                        findViewById(ResourceIds.aadhaar_front_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(file).into(aadhaarFrontImage);
                    }
                }


                if (appUtils.getKycDetails().getAadhaarfilepathback().length() > 0) {

                    String bfile = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathback();
                    String getfileName1 = bfile.substring(bfile.lastIndexOf(".") + 1);
                    if (getfileName1.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarBackMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarBackImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bfile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.aadhaar_back_image_layout).setClickable(false);
                        findViewById(ResourceIds.aadhaar_back_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bfile).into(aadhaarBackImage);
                    }
                }

                if (appUtils.getKycDetails().getProfilepicturepath().length() > 0) {

                    String profile = ApiConfig.baseHost + appUtils.getKycDetails().getProfilepicturepath();
                    String getfileName2 = profile.substring(profile.lastIndexOf(".") + 1);
                    if (getfileName2.equals("pdf")) {
                        profileIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        profileMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        profileImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(profile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.profile_image_layout).setClickable(false);
                        findViewById(ResourceIds.profile_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(profile).into(profileImage);
                    }
                }

                if (appUtils.getKycDetails().getPancardfilepath().length() > 0) {
                    String panpath = ApiConfig.baseHost + appUtils.getKycDetails().getPancardfilepath();
                    String getfileName3 = panpath.substring(panpath.lastIndexOf(".") + 1);
                    if (getfileName3.equals("pdf")) {
                        panIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        panMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        panImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(panpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.pan_image_layout).setClickable(false);
                        findViewById(ResourceIds.pan_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(panpath).into(panImage);
                    }
                }

                if (appUtils.getKycDetails().getShoppicturepath().length() > 0) {
                    String spath = ApiConfig.baseHost + appUtils.getKycDetails().getShoppicturepath();
                    String getfileName4 = spath.substring(spath.lastIndexOf(".") + 1);
                    if (getfileName4.equals("pdf")) {
                        shopIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        shopMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        shopImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(spath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.shop_image_layout).setClickable(false);
                        findViewById(ResourceIds.shop_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(spath).into(shopImage);
                    }
                }

                if (appUtils.getKycDetails().getGstfilepath().length() > 0) {

                    String gstpath = ApiConfig.baseHost + appUtils.getKycDetails().getGstfilepath();
                    String getfileName5 = gstpath.substring(gstpath.lastIndexOf(".") + 1);
                    if (getfileName5.equals("pdf")) {
                        gstIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        gstMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        gstImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(gstpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.gst_image_layout).setClickable(false);
                        findViewById(ResourceIds.gst_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(gstpath).into(gstImage);
                    }
                }

                if (appUtils.getKycDetails().getBankpassbookfilepath().length() > 0) {
                    String bankpath = ApiConfig.baseHost + appUtils.getKycDetails().getBankpassbookfilepath();
                    String getfileName6 = bankpath.substring(bankpath.lastIndexOf(".") + 1);
                    if (getfileName6.equals("pdf")) {
                        bankPassbookIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        bankPassbookMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        bankPassbookImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bankpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.bank_passbook_image_layout).setClickable(false);
                        findViewById(ResourceIds.bank_passbook_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bankpath).into(bankPassbookImage);
                    }
                }

                if (appUtils.getKycDetails().getPassportphotofilepath().length() > 0) {
                    String pasportpath = ApiConfig.baseHost + appUtils.getKycDetails().getPassportphotofilepath();
                    String getfileName7 = pasportpath.substring(pasportpath.lastIndexOf(".") + 1);
                    if (getfileName7.equals("pdf")) {
                        passportPhotoIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        passportPhotoMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        passportPhotoImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(pasportpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.passport_photo_image_layout).setClickable(false);
                        findViewById(ResourceIds.passport_photo_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(pasportpath).into(passportPhotoImage);
                    }
                }

                // INVISIBLE hides submit but keeps its space in the layout, so the form does not
                // shift.
                findViewById(ResourceIds.btn_submit).setVisibility(View.INVISIBLE);
            } else if (appUtils.getStatus().equals("REJECTED")) {
                // REJECTED leaves the fields editable: only the text, cursor position and cursor
                // visibility are reset, so the user can correct the details and submit again.
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_kyc_rejected));
                statusText.setText(context.getResources().getString(StringIds.kyc_status) + " " + appUtils.getStatus());
                statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                statusReason.setText(appUtils.getStatusReason());

                // Cursors are hidden but the fields keep focusability and key listeners, so
                // tapping still allows editing.
                nameInput.setText(appUtils.getName());
                nameInput.setSelection(nameInput.length());
                nameInput.setCursorVisible(false);

                fatherNameInput.setText(appUtils.getFatherName());
                fatherNameInput.setSelection(fatherNameInput.length());
                fatherNameInput.setCursorVisible(false);

                surnameInput.setText(appUtils.getSurname());
                surnameInput.setSelection(surnameInput.length());
                surnameInput.setCursorVisible(false);

                addressInput.setText(appUtils.getAddress());
                addressInput.setSelection(addressInput.length());
                addressInput.setCursorVisible(false);

                dobInput.setText(appUtils.getDob());
                dobInput.setSelection(dobInput.length());
                dobInput.setCursorVisible(false);

                districtInput.setText(appUtils.getDistrict());
                districtInput.setSelection(districtInput.length());
                districtInput.setCursorVisible(false);

                stateInput.setText(appUtils.getState());
                stateInput.setSelection(stateInput.length());
                stateInput.setCursorVisible(false);

                cityInput.setText(appUtils.getCity());
                cityInput.setSelection(cityInput.length());
                cityInput.setCursorVisible(false);

                altMobileInput.setText(appUtils.getAltNumber());
                altMobileInput.setSelection(altMobileInput.length());
                altMobileInput.setCursorVisible(false);

                emailInput.setText(appUtils.getKycDetails().Emailidverify.Value);
                emailInput.setSelection(emailInput.length());
                emailInput.setCursorVisible(false);

                aadhaarInput.setText(appUtils.getKycDetails().Aadhaarverify.Value);
                aadhaarInput.setSelection(aadhaarInput.length());
                aadhaarInput.setCursorVisible(false);

                pincodeInput.setText(appUtils.getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setCursorVisible(false);

                panInput.setText(appUtils.getKycDetails().Pancardverify.Value);
                panInput.setSelection(panInput.length());
                panInput.setCursorVisible(false);

                gstinInput.setText(appUtils.getKycDetails().Gstinverify.Value);
                gstinInput.setSelection(gstinInput.length());
                gstinInput.setCursorVisible(false);

                // Server files are previewed as in SCREENING, but the image slots stay clickable.
                if (appUtils.getKycDetails().getAadhaarfilepathfront().length() > 0) {

                    String file = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathfront();
                    String getfileName = file.substring(file.lastIndexOf(".") + 1);
                    if (getfileName.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarFrontMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarFrontImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(file));
                                startActivity(i);
                            }
                        });
                    } else {
                        // Unlike SCREENING and APPROVED, the layout keeps its click listener, so
                        // tapping opens the picker over the server preview; a new pick is needed
                        // anyway because previews do not fill the bitmaps the submit checks read.
                        findViewById(ResourceIds.aadhaar_front_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(file).into(aadhaarFrontImage);
                    }
                }

                if (appUtils.getKycDetails().getAadhaarfilepathback().length() > 0) {

                    String bfile = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathback();
                    String getfileName1 = bfile.substring(bfile.lastIndexOf(".") + 1);
                    if (getfileName1.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarBackMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarBackImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bfile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.aadhaar_back_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bfile).into(aadhaarBackImage);
                    }
                }

                if (appUtils.getKycDetails().getProfilepicturepath().length() > 0) {

                    String profile = ApiConfig.baseHost + appUtils.getKycDetails().getProfilepicturepath();
                    String getfileName2 = profile.substring(profile.lastIndexOf(".") + 1);
                    if (getfileName2.equals("pdf")) {
                        profileIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        profileMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        profileImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(profile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.profile_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(profile).into(profileImage);
                    }
                }

                if (appUtils.getKycDetails().getPancardfilepath().length() > 0) {
                    String panpath = ApiConfig.baseHost + appUtils.getKycDetails().getPancardfilepath();
                    String getfileName3 = panpath.substring(panpath.lastIndexOf(".") + 1);
                    if (getfileName3.equals("pdf")) {
                        panIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        panMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        panImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(panpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.pan_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(panpath).into(panImage);
                    }
                }

                if (appUtils.getKycDetails().getShoppicturepath().length() > 0) {
                    String spath = ApiConfig.baseHost + appUtils.getKycDetails().getShoppicturepath();
                    String getfileName4 = spath.substring(spath.lastIndexOf(".") + 1);
                    if (getfileName4.equals("pdf")) {
                        shopIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        shopMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        shopImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(spath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.shop_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(spath).into(shopImage);
                    }
                }

                if (appUtils.getKycDetails().getGstfilepath().length() > 0) {

                    String gstpath = ApiConfig.baseHost + appUtils.getKycDetails().getGstfilepath();
                    String getfileName5 = gstpath.substring(gstpath.lastIndexOf(".") + 1);
                    if (getfileName5.equals("pdf")) {
                        gstIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        gstMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        gstImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(gstpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.gst_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(gstpath).into(gstImage);
                    }
                }

                if (appUtils.getKycDetails().getBankpassbookfilepath().length() > 0) {
                    String bankpath = ApiConfig.baseHost + appUtils.getKycDetails().getBankpassbookfilepath();
                    String getfileName6 = bankpath.substring(bankpath.lastIndexOf(".") + 1);
                    if (getfileName6.equals("pdf")) {
                        bankPassbookIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        bankPassbookMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        bankPassbookImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bankpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.bank_passbook_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bankpath).into(bankPassbookImage);
                    }
                }

                if (appUtils.getKycDetails().getPassportphotofilepath().length() > 0) {
                    String pasportpath = ApiConfig.baseHost + appUtils.getKycDetails().getPassportphotofilepath();
                    String getfileName7 = pasportpath.substring(pasportpath.lastIndexOf(".") + 1);
                    if (getfileName7.equals("pdf")) {
                        passportPhotoIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        passportPhotoMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        passportPhotoImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(pasportpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.passport_photo_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(pasportpath).into(passportPhotoImage);
                    }
                }
                // Submit shows again so the corrected form can be resent.
                findViewById(ResourceIds.btn_submit).setVisibility(View.VISIBLE);


            } else if (appUtils.getStatus().equals("APPROVED")) {
                // APPROVED locks everything as SCREENING does, with green status text, and hides
                // submit.
                statusIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_kyc_approved));
                statusText.setText(context.getResources().getString(StringIds.kyc_status) + " " + appUtils.getStatus());
                statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                statusReason.setText(appUtils.getStatusReason());

                // The name field skips setSelection here, unlike most locked fields; the field is
                // disabled, so the cursor position is not shown.
                nameInput.setText(appUtils.getName());
                nameInput.setFocusable(false);
                nameInput.setEnabled(false);
                nameInput.setCursorVisible(false);
                nameInput.setKeyListener(null);
                nameInput.setBackgroundColor(Color.TRANSPARENT);

                fatherNameInput.setText(appUtils.getFatherName());
                fatherNameInput.setSelection(fatherNameInput.length());
                fatherNameInput.setFocusable(false);
                fatherNameInput.setEnabled(false);
                fatherNameInput.setCursorVisible(false);
                fatherNameInput.setKeyListener(null);
                fatherNameInput.setBackgroundColor(Color.TRANSPARENT);

                surnameInput.setText(appUtils.getSurname());
                surnameInput.setSelection(surnameInput.length());
                surnameInput.setFocusable(false);
                surnameInput.setEnabled(false);
                surnameInput.setCursorVisible(false);
                surnameInput.setKeyListener(null);
                surnameInput.setBackgroundColor(Color.TRANSPARENT);

                addressInput.setText(appUtils.getAddress());
                addressInput.setFocusable(false);
                addressInput.setEnabled(false);
                addressInput.setCursorVisible(false);
                addressInput.setKeyListener(null);
                addressInput.setBackgroundColor(Color.TRANSPARENT);

                dobInput.setText(appUtils.getDob());
                dobInput.setFocusable(false);
                dobInput.setEnabled(false);
                dobInput.setCursorVisible(false);
                dobInput.setKeyListener(null);
                dobInput.setBackgroundColor(Color.TRANSPARENT);

                districtInput.setText(appUtils.getDistrict());
                districtInput.setFocusable(false);
                districtInput.setEnabled(false);
                districtInput.setCursorVisible(false);
                districtInput.setKeyListener(null);
                districtInput.setBackgroundColor(Color.TRANSPARENT);

                stateInput.setText(appUtils.getState());
                stateInput.setFocusable(false);
                stateInput.setEnabled(false);
                stateInput.setCursorVisible(false);
                stateInput.setKeyListener(null);
                stateInput.setBackgroundColor(Color.TRANSPARENT);


                pincodeInput.setText(appUtils.getPincode());
                pincodeInput.setSelection(pincodeInput.length());
                pincodeInput.setFocusable(false);
                pincodeInput.setEnabled(false);
                pincodeInput.setCursorVisible(false);
                pincodeInput.setKeyListener(null);
                pincodeInput.setBackgroundColor(Color.TRANSPARENT);

                cityInput.setText(appUtils.getCity());
                cityInput.setFocusable(false);
                cityInput.setEnabled(false);
                cityInput.setCursorVisible(false);
                cityInput.setKeyListener(null);
                cityInput.setBackgroundColor(Color.TRANSPARENT);

                altMobileInput.setText(appUtils.getAltNumber());
                altMobileInput.setFocusable(false);
                altMobileInput.setEnabled(false);
                altMobileInput.setCursorVisible(false);
                altMobileInput.setKeyListener(null);
                altMobileInput.setBackgroundColor(Color.TRANSPARENT);

                emailInput.setText(appUtils.getKycDetails().Emailidverify.Value);
                emailInput.setFocusable(false);
                emailInput.setEnabled(false);
                emailInput.setCursorVisible(false);
                emailInput.setKeyListener(null);
                emailInput.setBackgroundColor(Color.TRANSPARENT);


                aadhaarInput.setText(appUtils.getKycDetails().Aadhaarverify.Value);
                aadhaarInput.setFocusable(false);
                aadhaarInput.setEnabled(false);
                aadhaarInput.setCursorVisible(false);
                aadhaarInput.setKeyListener(null);
                aadhaarInput.setBackgroundColor(Color.TRANSPARENT);


                panInput.setText(appUtils.getKycDetails().Pancardverify.Value);
                panInput.setFocusable(false);
                panInput.setEnabled(false);
                panInput.setCursorVisible(false);
                panInput.setKeyListener(null);
                panInput.setBackgroundColor(Color.TRANSPARENT);

                gstinInput.setText(appUtils.getKycDetails().Gstinverify.Value);
                gstinInput.setFocusable(false);
                gstinInput.setEnabled(false);
                gstinInput.setCursorVisible(false);
                gstinInput.setKeyListener(null);
                gstinInput.setBackgroundColor(Color.TRANSPARENT);

                // Server files are shown the same way as in SCREENING: a PDF opens through the
                // viewer, an image is drawn and its slot locked.
                if (appUtils.getKycDetails().getAadhaarfilepathfront().length() > 0) {

                    String file = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathfront();
                    String getfileName = file.substring(file.lastIndexOf(".") + 1);
                    if (getfileName.equals("pdf")) {
                        aadhaarFrontIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarFrontMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarFrontImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(file));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.aadhaar_front_image_layout).setClickable(false);
                        findViewById(ResourceIds.aadhaar_front_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(file).into(aadhaarFrontImage);
                    }
                }

                if (appUtils.getKycDetails().getAadhaarfilepathback().length() > 0) {

                    String bfile = ApiConfig.baseHost + appUtils.getKycDetails().getAadhaarfilepathback();
                    String getfileName1 = bfile.substring(bfile.lastIndexOf(".") + 1);
                    if (getfileName1.equals("pdf")) {
                        aadhaarBackIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        aadhaarBackMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        aadhaarBackImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bfile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.aadhaar_back_image_layout).setClickable(false);
                        findViewById(ResourceIds.aadhaar_back_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bfile).into(aadhaarBackImage);
                    }
                }

                if (appUtils.getKycDetails().getProfilepicturepath().length() > 0) {

                    String profile = ApiConfig.baseHost + appUtils.getKycDetails().getProfilepicturepath();
                    String getfileName2 = profile.substring(profile.lastIndexOf(".") + 1);

                    if (getfileName2.equals("pdf")) {
                        profileIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        profileMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        profileImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(profile));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.profile_image_layout).setClickable(false);
                        findViewById(ResourceIds.profile_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(profile).into(profileImage);
                    }
                }

                if (appUtils.getKycDetails().getPancardfilepath().length() > 0) {

                    String panpath = ApiConfig.baseHost + appUtils.getKycDetails().getPancardfilepath();
                    String getfileName3 = panpath.substring(panpath.lastIndexOf(".") + 1);
                    if (getfileName3.equals("pdf")) {
                        panIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        panMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        panImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(panpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.pan_image_layout).setClickable(false);
                        findViewById(ResourceIds.pan_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(panpath).into(panImage);
                    }
                }

                if (appUtils.getKycDetails().getShoppicturepath().length() > 0) {

                    String spath = ApiConfig.baseHost + appUtils.getKycDetails().getShoppicturepath();
                    String getfileName4 = spath.substring(spath.lastIndexOf(".") + 1);
                    if (getfileName4.equals("pdf")) {
                        shopIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        shopMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        shopImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(spath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.shop_image_layout).setClickable(false);
                        findViewById(ResourceIds.shop_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(spath).into(shopImage);
                    }
                }


                if (appUtils.getKycDetails().getGstfilepath().length() > 0) {

                    String gstpath = ApiConfig.baseHost + appUtils.getKycDetails().getGstfilepath();
                    String getfileName5 = gstpath.substring(gstpath.lastIndexOf(".") + 1);
                    if (getfileName5.equals("pdf")) {
                        gstIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        gstMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        gstImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(gstpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.gst_image_layout).setClickable(false);
                        findViewById(ResourceIds.gst_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(gstpath).into(gstImage);
                    }
                }

                if (appUtils.getKycDetails().getBankpassbookfilepath().length() > 0) {

                    String bankpath = ApiConfig.baseHost + appUtils.getKycDetails().getBankpassbookfilepath();
                    String getfileName6 = bankpath.substring(bankpath.lastIndexOf(".") + 1);
                    if (getfileName6.equals("pdf")) {
                        bankPassbookIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        bankPassbookMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        bankPassbookImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(bankpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.bank_passbook_image_layout).setClickable(false);
                        findViewById(ResourceIds.bank_passbook_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(bankpath).into(bankPassbookImage);
                    }
                }

                if (appUtils.getKycDetails().getPassportphotofilepath().length() > 0) {

                    String pasportpath = ApiConfig.baseHost + appUtils.getKycDetails().getPassportphotofilepath();
                    String getfileName7 = pasportpath.substring(pasportpath.lastIndexOf(".") + 1);
                    if (getfileName7.equals("pdf")) {
                        passportPhotoIcon.setImageResource(DrawableIds.ic_pdf_icon);
                        passportPhotoMsg.setText(getResources().getString(StringIds.label_open_pdf));
                        passportPhotoImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(pasportpath));
                                startActivity(i);
                            }
                        });
                    } else {
                        findViewById(ResourceIds.passport_photo_image_layout).setClickable(false);
                        findViewById(ResourceIds.passport_photo_image_icon_layout).setVisibility(View.GONE);
                        ImageLoader.getInstance().load(pasportpath).into(passportPhotoImage);
                    }
                }

                // Submit is hidden once approved, keeping its space.
                findViewById(ResourceIds.btn_submit).setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }
    /**
     * One dispatcher for every view registered in populateForm. Upload layouts start the picker
     * with request codes 101 to 108, in the order onActivityResult decodes them. Verify buttons
     * check their field with key false, then hand the trimmed value to submitKycSection.
     * Exceptions from any branch, including checks without their own catch, end in the final
     * catch.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        try{
            if (view.getId() == ResourceIds.aadhaar_front_image_layout) {
                pickImage(101);
                return;
            } else if (view.getId() == ResourceIds.aadhaar_back_image_layout) {
                pickImage(102);
                return;
            } else if (view.getId() == ResourceIds.profile_image_layout) {
                pickImage(103);
                return;
            } else if (view.getId() == ResourceIds.pan_image_layout) {
                pickImage(104);
                return;
            } else if (view.getId() == ResourceIds.shop_image_layout) {
                pickImage(105);
                return;
            } else if (view.getId() == ResourceIds.gst_image_layout) {
                pickImage(106);
                return;
            } else if (view.getId() == ResourceIds.bank_passbook_image_layout) {
                pickImage(107);
                return;
            } else if (view.getId() == ResourceIds.passport_photo_image_layout) {
                pickImage(108);
                return;
            } else if (view.getId() == ResourceIds.edit_dob) {
                // The date picker opens only while the form is editable; in SCREENING or APPROVED
                // the tap does nothing.
                if (appUtils.getStatus().equals("REQUIRED") || appUtils.getStatus().equals("REJECTED")) {
                    showDatePicker();
                }
                return;
            } else if (view.getId() == ResourceIds.mobile_verification_btn) {
                if (validateMobile(false)) {
                    // Section "0" receives the typed number, though submitKycSection does not add
                    // it to the request.
                    submitKycSection("0", mobileInput.getText().toString().trim(), "", "");
                }
                return;
            } else if (view.getId() == ResourceIds.email_verification_btn) {
                if (validateEmail(false)) {
                    submitKycSection("2", emailInput.getText().toString().trim(), "", "");
                }
                return;
            } else if (view.getId() == ResourceIds.adhar_verification_btn) {
                // A throw from the Aadhaar check has no handler of its own and lands in this
                // method's catch, so no request is sent.
                if (validateAadhaarField(false)) {
                    submitKycSection("4", aadhaarInput.getText().toString().trim(), "", "");
                }
                return;
            } else if (view.getId() == ResourceIds.pan_verification_btn) {
                if (validatePanField(false)) {
                    submitKycSection("6", panInput.getText().toString().trim(), "", "");
                }
                return;
            } else if (view.getId() == ResourceIds.gstin_verification_btn) {
                if (validateGstin(false)) {
                    submitKycSection("7", gstinInput.getText().toString().trim(), "", "");
                }
                return;
            } else if (view.getId() == ResourceIds.btn_bank_verification) {
                // The account is checked first, and && skips the IFSC check when it fails, so only
                // one error shows at a time.
                if (validateBankAccount(false) && validateIfsc()) {
                    submitKycSection("8", bankAccountInput.getText().toString().trim(), ifscInput.getText().toString().trim(), "");
                }
                return;
            } else if (view.getId() == ResourceIds.voterId_verification_btn) {
                if (validateVoterId(false)) {
                    submitKycSection("9", voterIdInput.getText().toString().trim(), "", "");
                }
                return;
            }
            else if (view.getId() == ResourceIds.btn_logout) {
                // Always asks for logout on every device.
                requestVerification(true);
            }


            else if (view.getId() == ResourceIds.btn_submit) {
                // Submit runs the checks in a fixed order and stops at the first failure, so only
                // that field shows its error: mobile, email, Aadhaar, PAN and voter ID with the
                // verification gate, then name, surname, address, date of birth, district, state,
                // pincode, city and alternate number, then four images. GSTIN and bank fields are
                // not checked here.
                if (validateMobile(true)) {
                    if (validateEmail(true)) {
                        if (validateAadhaarField(true)) {
                            if (validatePanField(true)) {
                                if (validateVoterId(true)) {
                                    if (validateName()) {
                                        if (validateSurname()) {
                                            if (validateAddress()) {
                                                if (validateDobField()) {
                                                    if (validateCity()) {
                                                        if (validateStateField()) {
                                                            if (validatePincode()) {
                                                                if (validateDob()) {
                                                                    if (validateAltNumber()) {
                                                                        // The image checks come last, so a toast about a
                                                                        // missing image appears only after every text field
                                                                        // has passed.
                                                                        if (hasAadhaarFrontImage()) {
                                                                            if (hasAadhaarBackImage()) {
                                                                                if (hasProfileImage()) {
                                                                                    if (hasPanImage()) {
                                                                                        // The argument order must match submitKyc's
                                                                                        // parameters; the father name field sits in the
                                                                                        // middle-name position, and the eight bitmaps follow
                                                                                        // in the parameter order, which differs from the
                                                                                        // slot order.
                                                                                        submitKyc(nameInput.getText().toString().trim(), fatherNameInput.getText().toString().trim(),
                                                                                                surnameInput.getText().toString().trim(), addressInput.getText().toString().trim(),
                                                                                                aadhaarInput.getText().toString().trim(), panInput.getText().toString().trim(),
                                                                                                dobInput.getText().toString().trim(), pincodeInput.getText().toString().trim(),
                                                                                                mobileInput.getText().toString().trim(), emailInput.getText().toString().trim(),
                                                                                                cityInput.getText().toString().trim(), districtInput.getText().toString().trim(),
                                                                                                stateInput.getText().toString().trim(), altMobileInput.getText().toString().trim(),
                                                                                                gstinInput.getText().toString().trim(), voterIdInput.getText().toString().trim(),
                                                                                                bankAccountInput.getText().toString().trim(), aadhaarFrontBitmap, aadhaarBackBitmap,
                                                                                                panBitmap, profileBitmap, shopBitmap, gstBitmap, bankBitmap, passportBitmap
                                                                                        );
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                return;
            }
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Receives the picker result for the request codes set in onClick. On RESULT_OK the returned
     * Uri is shown in its slot and the bitmap kept for submit is taken from the drawable that
     * setImageURI just created, so setImageURI must come before the cast. Request codes outside
     * 101 to 108 match no case and change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            // The picker's result intent carries the picked image's Uri as its data.
            Uri selectedImage = result.getData();
            switch (requestCode) {
                case 101:
                    // Each case repeats the same steps for one slot: show the image, hide the
                    // placeholder, keep the bitmap, redraw.
                    imageUri = selectedImage;
                    aadhaarFrontImage.setImageURI(imageUri);
                    findViewById(ResourceIds.aadhaar_front_image_icon_layout).setVisibility(View.GONE);
                    // The cast requires the drawable set from the Uri to be a BitmapDrawable; the
                    // bitmap reference is kept in the slot's field for submitKyc.
                    aadhaarFrontBitmap = ((BitmapDrawable) aadhaarFrontImage.getDrawable()).getBitmap();
                    // ImageUtils.loadImage then draws the same Uri again; the bitmap was captured
                    // first, so it is not the one this call draws.
                    ImageUtils.loadImage(aadhaarFrontImage,imageUri, false);
                    break;
                case 102:
                    imageUri = selectedImage;
                    aadhaarBackImage.setImageURI(imageUri);
                    findViewById(ResourceIds.aadhaar_back_image_icon_layout).setVisibility(View.GONE);
                    aadhaarBackBitmap = ((BitmapDrawable) aadhaarBackImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(aadhaarBackImage,imageUri, false);
                    break;
                case 103:
                    imageUri = selectedImage;
                    profileImage.setImageURI(imageUri);
                    findViewById(ResourceIds.profile_image_icon_layout).setVisibility(View.GONE);
                    profileBitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(profileImage,imageUri, false);
                    break;
                case 104:
                    imageUri = selectedImage;
                    panImage.setImageURI(imageUri);
                    findViewById(ResourceIds.pan_image_icon_layout).setVisibility(View.GONE);
                    panBitmap = ((BitmapDrawable) panImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(panImage,imageUri, false);
                    break;
                case 105:
                    imageUri = selectedImage;
                    shopImage.setImageURI(imageUri);
                    findViewById(ResourceIds.shop_image_icon_layout).setVisibility(View.GONE);
                    shopBitmap = ((BitmapDrawable) shopImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(shopImage,imageUri, false);
                    break;
                case 106:
                    imageUri = selectedImage;
                    gstImage.setImageURI(imageUri);
                    findViewById(ResourceIds.gst_image_icon_layout).setVisibility(View.GONE);
                    gstBitmap = ((BitmapDrawable) gstImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(gstImage,imageUri, false);
                    break;
                case 107:
                    imageUri = selectedImage;
                    bankPassbookImage.setImageURI(imageUri);
                    findViewById(ResourceIds.bank_passbook_image_icon_layout).setVisibility(View.GONE);
                    bankBitmap = ((BitmapDrawable) bankPassbookImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(bankPassbookImage,imageUri, false);
                    break;
                case 108:
                    imageUri = selectedImage;
                    passportPhotoImage.setImageURI(imageUri);
                    findViewById(ResourceIds.passport_photo_image_icon_layout).setVisibility(View.GONE);
                    passportBitmap = ((BitmapDrawable) passportPhotoImage.getDrawable()).getBitmap();
                    ImageUtils.loadImage(passportPhotoImage,imageUri, false);
                    break;
            }

        } else if (resultCode == 64) {
            // Result code the image picker reports on failure
            Toast.makeText(this, ImagePicker.getError(result), Toast.LENGTH_SHORT).show();
        } else {
            // Any other result code, such as leaving the picker with back, shows the cancellation
            // toast and keeps the previous image.
            Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single callback for every request in this class; type picks the branch. Named types come
     * first, then numeric codes, then section codes "0" to "9", whose response is a JSON string
     * with statuscode and status. Unknown types reach the last branch. Parse errors or missing
     * keys end in the catch and are only logged.
     */
    @Override
    public void onResult(String type, String response) {

        try{
            // Dismissed before branching, so every reply, including ignored or failed ones, closes
            // the progress dialog a request opened.
            dismissProgress();
            if (type.equals("UPDATE")) {
                // Refresh first; the dialog below shows the server message with the type as its
                // title and cannot be dismissed without confirming.
                loadKycData();
                DialogBuilder.with(this).setType(DialogType.SUCCESS)
                        .setTitle(type)
                        .setMessage(response)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {

                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // In "JAI" mode and unless the status is APPROVED, confirming
                                // restarts this screen with the JAI extra and finishes this one,
                                // so the new instance reads its mode from the extras; the status
                                // is the one AppHelper holds when the button is tapped.
                                if (mode.equals("JAI") && !(appUtils.getStatus().equals("APPROVED"))) {
                                    Intent intent = new Intent(context, KycUpdateActivity.class);
                                    intent.putExtra(ApiConfig.rechargeTypeKey, "JAI");
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).finish();
                                }
                            }
                        });
            } else if (type.equals("LOGOUT")) {
                // Clears the session with ApiConfig.emptyString, opens the login screen and
                // finishes, then shows the server message as a toast.
                appUtils.clearSession(ApiConfig.emptyString);
                startActivity(new Intent(context, LoginPageActivity.class));
                ((Activity) context).finish();
                Toast.makeText(context, response, Toast.LENGTH_LONG).show();
            } else if (type.equals("SUCCESS")) {
                // Rebuilds the form from AppHelper; this is how loadKycData and the verify replies
                // end up redrawing badges and locks.
                populateForm();
            } else if (type.equalsIgnoreCase("FAILED") && response.equalsIgnoreCase("LOGIN FAILED")) {
                // Both strings are compared ignoring case; as with LOGOUT the session is cleared
                // and login opened, here with the custom enter and exit transition.
                appUtils.clearSession(ApiConfig.emptyString);
                startActivity(new Intent(context, LoginPageActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                Toast.makeText(context, "" + response, Toast.LENGTH_LONG).show();
            } else if (type.equals("1317")) {
                // No action for this response code
            } else if (type.equals("1282")) {
                // Opens the code dialog whose confirm sends the entered OTP to submitMobileOtp;
                // type "302" does the same.
                showMessageDialog(response);
            } else if (type.equals("876")) {
                // A short toast centred on screen instead of a dialog.
                Toast msg = Toast.makeText(context, response, Toast.LENGTH_SHORT);
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show();
            } else if (type.equals("302")) {
                showMessageDialog(response);
            } else if (type.equals("0")) {
                // For mobile send-OTP, "null", empty and "[]" replies are ignored; the other
                // section branches ignore only "null" and empty.
                if (response.equals("null") || response.isEmpty() || response.equals("[]")) {

                } else {
                    // Expects a body such as {"statuscode":"SUCCESS","status":"OTP
                    // sent","data":{"otpreference":"r1","hash":"h1"}}; a missing statuscode or
                    // status throws JSONException into the catch.
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            // data is read with getString and parsed again, which works whether
                            // the server sends it as a nested object or as a JSON string holding
                            // one.
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            String ref = data.getString("otpreference");
                            String hash = data.getString("hash");
                            // The send section type is passed on so showOtpDialog can pick the
                            // verify section; a SUCCESS reply without data opens nothing.
                            showOtpDialog(type, status, ref, hash);
                        }
                    } else {
                        // A non-success statuscode becomes the alert title and status its message.
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                }
            } else if (type.equals("1")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        // Verify replies show success or alert depending on statuscode.
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    // Refreshes in both cases, so the badge and lock state follow what the server
                    // now reports.
                    loadKycData();
                }
            } else if (type.equals("2")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        // The email send reply carries no reference or hash, so the OTP dialog
                        // receives empty strings and section "3" sends only the OTP.
                        showOtpDialog(type, status, "", "");
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                }
            } else if (type.equals("3")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else if (type.equals("4")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        if (jsonObject.has("data")) {
                            JSONObject data = new JSONObject(jsonObject.getString("data"));
                            String ref = data.getString("otpreference");
                            String hash = data.getString("hash");
                            // Aadhaar send reply, handled like mobile: the reference and hash go
                            // to the dialog for section "5".
                            showOtpDialog(type, status, ref, hash);
                        }
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                }

            } else if (type.equals("5")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else if (type.equals("6")) {

                // PAN lookup reply; like the other single-step sections it shows the result and
                // refreshes.
                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else if (type.equals("7")) {

                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else if (type.equals("8")) {

                // Bank lookup reply, covering both the account number and IFSC sent together.
                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else if (type.equals("9")) {

                // Voter ID lookup reply, the last section code.
                if (response.equals("null") || response.equals("")) {
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("statuscode");
                    String status = jsonObject.getString("status");
                    if (statusCode.equals("SUCCESS")) {
                        appUtils.showDialog(context, DialogType.SUCCESS, statusCode, status);
                    } else {
                        appUtils.showDialog(context, DialogType.ALERT, statusCode, status);
                    }
                    loadKycData();
                }
            } else {
                // Any other type shows a FAILED dialog with the type as title and the raw response
                // as message.
                appUtils.showDialog(context, DialogType.FAILED, type, response);
            }
        }catch (Exception e){
            // Reached after dismissProgress, so a reply that fails to parse still closes the
            // progress dialog.
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == "+e);
        }
    }


    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources in this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

}
