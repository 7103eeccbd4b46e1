/*
 * Runs the sign-in screen, where a mobile number is entered with either a password or a one-time
 * code and a terms checkbox must be ticked before either button works. onCreate clears stored
 * login flags, starts a settings request, wires the views and permission prompts, and binds to the
 * location service. Each network request passes this activity as the ResponseListener, so every
 * reply comes back to onResult. onResult dismisses the shared progressDialog and branches on the
 * reply type, either switching the screen between password mode and code mode or starting the next
 * activity. Location permission, the device settings check and their results run through
 * requestLocationPermission, checkLocationSettings, onRequestPermissionsResult and
 * onActivityResult. onStop releases the service binding and onRestart makes it again, with isBound
 * tracking which state holds.
 */
package com.pririza.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.network.LoginClient;
import app.network.OtpValueLoader;
import app.network.ResendOtpRequestSender;
import app.network.SettingsRequest;
import app.network.TransferStatusRequest;

import app.config2.ApiConfig;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;

import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own OnClickListener, so every clickable view on the screen routes to
 * onClick. It is also its own ResponseListener, so each request helper reports back to onResult.
 */
@SuppressWarnings("deprecation")
public class LoginPageActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set as the Logger2 tag before each exception is logged, so logged errors are attributed to
     * this screen.
     */
    public static final String LOG_TAG = LoginPageActivity.class.getSimpleName();
    public TextView versionText;
    public EditText mobileInput, passwordInput;
    public TextView mobileError, passwordError;
    public TextView passwordToggle;
    public Button nextButton;
    /**
     * True means the next tap on the eye icon shows the password as plain text; onClick inverts it
     * on every tap.
     */
    public boolean passwordVisible = true;
    /**
     * Set true when the service connects and reset in onStop; onRestart reads it to decide whether
     * to bind again.
     */
    public boolean isBound = false;
    /**
     * Stays null until onServiceConnected runs, so callers that start location updates must expect
     * null before the binding completes.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Always this activity, which is why the casts to Activity in onResult and onClick succeed.
     */
    public Context context;
    /**
     * Empty unless the screen was opened from a VIEW link; it is forwarded only to
     * RegisterPageActivity from the OTP_LOGINOTP reply.
     */
    public String referralCode = "";
    /**
     * Mirrors the terms checkbox; the OTP and login buttons both require it before sending
     * anything.
     */
    public boolean termsAccepted = false;
    public ResponseListener listener;
    public AppHelper prefs;
    /**
     * Holds the latest progress dialog; each request overwrites it and onResult dismisses it, so
     * only one request is expected in flight at a time.
     */
    public DialogBuilder progressDialog;
    /**
     * Both settings fields are rebuilt on every checkLocationSettings call.
     */
    public SettingsClient locationClient;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Resets stored login state, starts the settings fetch, the Firebase token fetch and the
     * service binding, and decides which location prompt to show. Everything after the window
     * setup runs inside one try, so an exception part way through skips the rest of the wiring and
     * is only logged.
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens; focusAndShowKeyboard switches it to
        // always visible when a field fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_login_page);
        AppHelper appHelper = new AppHelper(LoginPageActivity.this);
        appHelper.applyWindow(getWindow(), getWindow().getDecorView());
        context = LoginPageActivity.this;
        listener = LoginPageActivity.this;
        prefs = new AppHelper(context);
        // These three writes run on every creation, so reaching this screen always leaves the
        // stored token and logged-in flag cleared until a SUCCESS reply sets the flag again.
        prefs.setDeviceToken("");
        prefs.setFirstRun(false);
        prefs.setLoggedIn(false);
        try {
            // Sent before the views are looked up; its reply arrives as type SET, which onResult
            // accepts without an alert.
            fetchSettings();
            mobileInput = findViewById(ResourceIds.mobile_input);
            mobileError = findViewById(ResourceIds.mobile_error);
            // The password frame and Next button start hidden, and the block's last four lines
            // show them again, so password mode is what the user sees once setup finishes without
            // error.
            findViewById(ResourceIds.password_frame).setVisibility(View.GONE);
            passwordInput = findViewById(ResourceIds.password_input);
            passwordError = findViewById(ResourceIds.password_error);
            passwordToggle = findViewById(ResourceIds.password_toggle);
            findViewById(ResourceIds.password_eye).setOnClickListener(this);
            nextButton = findViewById(ResourceIds.btn_next);
            nextButton.setVisibility(View.GONE);
            findViewById(ResourceIds.btn_otp).setOnClickListener(this);
            findViewById(ResourceIds.btn_next).setOnClickListener(this);
            findViewById(ResourceIds.text_forgot).setOnClickListener(this);
            findViewById(ResourceIds.text_register).setOnClickListener(this);
            findViewById(ResourceIds.text_terms).setOnClickListener(this);
            findViewById(ResourceIds.text_policy).setOnClickListener(this);
            findViewById(ResourceIds.text_contact).setOnClickListener(this);
            findViewById(ResourceIds.text_website).setOnClickListener(this);
            mobileInput.addTextChangedListener(new MobileTextWatcher(mobileInput));
            versionText = findViewById(ResourceIds.version);
            try {
                final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionText.setText("App Version: " + pInfo.versionName);
            } catch (Exception exe) {
                Logger2.getInstance().setTag(LOG_TAG);
                Logger2.getInstance().logException(exe);
                Log.e("Exception", " == " + exe);
            }
            // Both buttons start faded and unclickable; only the checkbox listener below makes
            // them usable.
            termsAccepted = false;
            findViewById(ResourceIds.btn_otp).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary_opacity));
            findViewById(ResourceIds.btn_otp).setClickable(false);
            findViewById(ResourceIds.btn_next).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary_opacity));
            findViewById(ResourceIds.btn_next).setClickable(false);
            ((CheckBox) findViewById(ResourceIds.check_terms)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking restores the solid background and clickability on both buttons, and
                    // unticking reverses it, keeping termsAccepted and the button state in step.
                    if (isChecked) {
                        termsAccepted = true;
                        findViewById(ResourceIds.btn_otp).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary));
                        findViewById(ResourceIds.btn_otp).setClickable(true);
                        findViewById(ResourceIds.btn_next).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary));
                        findViewById(ResourceIds.btn_next).setClickable(true);
                    } else {
                        termsAccepted = false;
                        findViewById(ResourceIds.btn_otp).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary_opacity));
                        findViewById(ResourceIds.btn_otp).setClickable(false);
                        findViewById(ResourceIds.btn_next).setBackground(ContextCompat.getDrawable(context, DrawableIds.shape_round_primary_opacity));
                        findViewById(ResourceIds.btn_next).setClickable(false);
                    }
                }
            });
            // Runs asynchronously; on success the token is saved through prefs, and on failure
            // nothing is stored and the error is logged only when ApiConfig.enabledFlag is set.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (!task.isSuccessful()) {
                        if (ApiConfig.enabledFlag)
                            Log.w("TOKEN Failed", task.getException());
                    } else {
                        String token_str = task.getResult();
                        prefs.saveToken(token_str);
                        if (ApiConfig.enabledFlag)
                            Log.e("TOKEN", token_str);
                    }
                }
            });
            Intent intent = new Intent(this, LocationUpdatesService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; serviceConnection then
            // fills locationService and isBound.
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Without fine location permission an explanatory dialog is shown first, and the
            // system request is made only after the user agrees.
            if (!hasLocationPermission()) {
                DialogBuilder.create(this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.location_permission_title))
                        .setMessage(getString(ResourceIds2.location_permission_message))
                        .setIcon(DrawableIds.icon_location)
                        .setPositiveText(getResources().getString(ResourceIds2.fragment_yesText))
                        .setNegativeText(getResources().getString(ResourceIds2.fragment_noText))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);
                                // The permission is checked again because it may have been granted
                                // while the dialog was open; if it was, only the location-off case
                                // needs handling.
                                if (!hasLocationPermission()) {
                                    requestLocationPermission();
                                } else {
                                    if (!AppHelper.isLocationEnabled(context)) {
                                        checkLocationSettings();
                                    }
                                }
                            }
                        });

            } else {
                // With permission already held, a location-off device gets the settings check, and
                // otherwise requestLocationPermission runs, which either shows the rationale
                // dialog or calls the system request again.
                if(!AppHelper.isLocationEnabled(context)) {
                    checkLocationSettings();
                } else {
                    requestLocationPermission();
                }
            }
            // On API 33 and above the notification permission is requested at runtime; 0 is
            // PackageManager.PERMISSION_GRANTED, and the result for code 100 is not acted on.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 100);
                }
            }
            try {
                Intent intent_data = getIntent();
                String action = intent_data.getAction();
                Uri data = intent_data.getData();
                // A VIEW intent with data takes the URI's last path segment as the referral code;
                // for example, a link ending in /invite/XY12 gives "XY12".
                if (Intent.ACTION_VIEW.equals(action) && data != null) {
                    referralCode = data.getLastPathSegment();
                }
            } catch (Exception exe) {
                Log.e("Exception", " == " + exe);
            }
            // Switches to password mode: the forgot link, password frame and Next shown, the OTP
            // button hidden.
            findViewById(ResourceIds.text_forgot).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.password_frame).setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            findViewById(ResourceIds.btn_otp).setVisibility(View.GONE);
        } catch (Exception exe) {
            Log.e("Exception", " == " + exe);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
        }

    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder from LocationUpdatesService to be its LocationBinder;
            // getService gives the instance used to start location updates.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            isBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process is lost, not on unbindService, which
            // is why onStop clears isBound itself.
            locationService = null;
            isBound = false;
        }
    };

    /**
     * Checks fine location only, so a device that granted just coarse location counts as not
     * permitted.
     */
    public final boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void focusAndShowKeyboard(View v) {
        // The keyboard mode changes only if the view actually took focus; requestFocus returns
        // false for a view that cannot be focused.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the trimmed number and password together with stored device data to the login
     * endpoint; nothing is sent offline, where only an alert appears.
     */
    private void submitLogin() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Stored in the shared field so that onResult can dismiss it whatever the reply
                // type.
                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.uidKey, mobileInput.getText().toString().trim());
                params.put(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                params.put(ApiConfig.ipKey, prefs.getIp());
                params.put(ApiConfig.locationKey, prefs.getLocation());
                params.put(ApiConfig.regIdKey, prefs.getRegId());
                params.put(ApiConfig.versionKey, ApiConfig.appVersion);
                // The device name is the manufacturer and model joined by one space.
                params.put(ApiConfig.deviceNameKey, Build.MANUFACTURER + " " + Build.MODEL);
                params.put(ApiConfig.typeKey, "android");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply comes back through listener.onResult with a type such as "SUCCESS",
                // "LOGINOTP", or an error type.
                LoginClient.getInstance(getApplicationContext()).login(listener, "0",
                        ApiConfig.loginUrl, params);
            } else {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.title_wrong),
                        getString(ResourceIds2.message_offline));
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            exe.printStackTrace();
        }
    }

    /**
     * Requests the remote settings without a progress dialog; at startup progressDialog is still
     * null, so onResult has nothing to dismiss for this reply.
     */
    private void fetchSettings() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                SettingsRequest.obtain(context).fetchSettings(listener, ApiConfig.settingsUrl, params);
            } else {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.title_wrong),
                        getString(ResourceIds2.message_offline));
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            Log.e("Exception", " == " + exe);
        }
    }

    /**
     * Returns true when the number passes, and on failure shows the error text and moves focus to
     * the field; an exception returns false, so the button handlers send nothing.
     */
    private boolean checkMobileField() {
        try {
            if (mobileInput.getText().toString().trim().isEmpty()) {
                mobileError.setText(getString(ResourceIds2.mobile_error));
                mobileError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileInput);
                return false;
            } else if (prefs.isTenDigitRequired()) {
                if (mobileInput.getText().toString().trim().length() <= 9) {
                    mobileError.setText(getString(ResourceIds2.mobile_error));
                    mobileError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(mobileInput);
                    return false;
                } else {
                    mobileError.setVisibility(View.GONE);
                    return true;
                }
            } else if (!prefs.isTenDigitRequired()) {
                if (mobileInput.getText().toString().trim().isEmpty()) {
                    mobileError.setText(getString(ResourceIds2.mobile_error));
                    mobileError.setVisibility(View.VISIBLE);
                    focusAndShowKeyboard(mobileInput);
                    return false;
                } else {
                    mobileError.setVisibility(View.GONE);
                    return true;
                }
            } else {
                mobileError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception exe) {
            Log.e("Exception", " == " + exe);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            return false;
        }
    }

    /**
     * Asks the server whether this number signs in by code; the reply comes back as type OTP_VAL,
     * where "1" selects code mode.
     */
    public final void requestOtp(String mobile) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.uidKey, mobile);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                OtpValueLoader.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.otpValUrl, params);
            } else {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.title_wrong),
                        getString(ResourceIds2.message_offline));
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            exe.printStackTrace();
        }
    }

    /**
     * Asks the server to send a login code to the number; the reply arrives as OTP_LOGINOTP and
     * carries the hash and the registration flag.
     */
    public final void requestOtpLogin(String mobile) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.mobileKey, mobile);
                params.put(ApiConfig.ipKey, prefs.getIp());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ResendOtpRequestSender.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.loginOtpNoAuthSendUrl, params);
            } else {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.title_wrong),
                        getString(ResourceIds2.message_offline));
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            exe.printStackTrace();
        }
    }

    /**
     * Only checks that the trimmed password is non-empty; an empty one shows the hint error and
     * focuses the field.
     */
    public final boolean validatePassword() {
        try {
            if (passwordInput.getText().toString().trim().isEmpty()) {
                passwordError.setText(getString(ResourceIds2.error_password_hint));
                passwordError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(passwordInput);
                return false;
            } else {
                return true;
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            exe.printStackTrace();
            return false;
        }
    }

    /**
     * Sends the trimmed number to the forgot-password endpoint; like every other request here, its
     * reply is handled in onResult.
     */
    public final void sendMobileOtp() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = prefs.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.uidKey, mobileInput.getText().toString().trim());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferStatusRequest.getInstance(context).sendRequest(listener, ApiConfig.forgotUrl, params);
            } else {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.title_wrong),
                        getString(ResourceIds2.message_offline));
            }
        } catch (Exception exe) {
            exe.printStackTrace();
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
        }
    }

    /**
     * Routes each reply by its type string. Unknown types other than SET are shown as failure
     * alerts, and exceptions, including JSON parse errors, are only logged.
     */
    @Override
    public void onResult(String type, String response) {
        try {
            // Dismissed before any branching so that error replies also close the spinner.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // "1" puts the screen in code mode and immediately requests a code; any other value
            // puts it back in password mode.
            if (type.equals("OTP_VAL")) {
                if (response.equals("1")) {
                    findViewById(ResourceIds.text_forgot).setVisibility(View.GONE);
                    findViewById(ResourceIds.password_frame).setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    findViewById(ResourceIds.btn_otp).setVisibility(View.VISIBLE);
                    requestOtpLogin(mobileInput.getText().toString().trim());
                } else {
                    findViewById(ResourceIds.text_forgot).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.password_frame).setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.btn_otp).setVisibility(View.GONE);
                }
            } else if (type.equals("OTP_LOGINOTP")) {
                // getString throws if a key is missing, so a reply without "hash" or "isreg" ends
                // in the catch below with no alert shown.
                JSONObject response_obj = new JSONObject(response);
                String code = response_obj.getString("statuscode");
                String message = response_obj.getString("status");
                if (code.equals("LOGINOTP")) {
                    String isreg = response_obj.getString("isreg");
                    String hash = response_obj.getString("hash");
                    // "true" opens code entry with the hash, and "false" opens registration with
                    // the hash and referral code; any other value neither navigates nor alerts.
                    if (isreg.equals("true")) {
                        Intent intent = new Intent(this.context, OtpPageHashActivity.class);
                        intent.putExtra(ApiConfig.inputNumberType, mobileInput.getText().toString().trim());
                        intent.putExtra(ApiConfig.hashKey, hash);
                        ((Activity) this.context).startActivity(intent);
                        ((Activity) this.context).finish();
                    } else if (isreg.equals("false")) {
                        Intent intent = new Intent(this.context, RegisterPageActivity.class);
                        intent.putExtra(ApiConfig.inputNumberType, mobileInput.getText().toString().trim());
                        intent.putExtra(ApiConfig.hashKey, hash);
                        intent.putExtra(ApiConfig.referralCodeKey, referralCode);
                        ((Activity) this.context).startActivity(intent);
                        ((Activity) this.context).finish();
                    }
                } else {
                    // The status code is used as the alert title and the status text as its
                    // message.
                    prefs.showAlert(context, DialogType.FAILED, code, message);
                }
            } else if (type.equals("SUCCESS")) {
                // Only this branch sets the logged-in flag; this screen is finished so Back does
                // not return to it.
                prefs.setLoggedIn(true);
                startActivity(new Intent(context, MainGateActivity.class));
                ((Activity) context).finish();
            } else if (type.equals("LOGINOTP")) {
                // A LOGINOTP reply to a password login moves to code entry, passing along the
                // password that was just typed.
                Intent intent = new Intent(this.context, OtpPageActivity.class);
                intent.putExtra(ApiConfig.pwdKey, passwordInput.getText().toString().trim());
                ((Activity) this.context).startActivity(intent);
                ((Activity) this.context).finish();
            } else if (type.equals("SEND")) {
                // Shows the reply text as the message under a success alert.
                prefs.showAlert(context, DialogType.SUCCESS, context.getString(ResourceIds2.suffix_rs), response);
            } else if (!type.equals("SET")) {
                prefs.showAlert(context, DialogType.FAILED, type, response);
            }
        } catch (Exception exe) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
            Log.e("Exception", " == " + exe);
        }
    }

    /**
     * Watches the mobile field, validating it live and falling back to code mode when the field is
     * cleared.
     */
    public class MobileTextWatcher implements TextWatcher {

        public View view;

        public MobileTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // The id check keeps the watcher inert if it is ever attached to a different view.
                if (view.getId() == ResourceIds.mobile_input) {
                    // Non-empty text is validated on each edit, so the error appears or clears as
                    // the user types; emptied text just hides the error.
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        checkMobileField();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                    // An empty field always resets the screen to code mode, hiding the password
                    // frame and Next until an OTP_VAL reply changes it.
                    if (mobileInput.getText().toString().trim().length() == 0) {
                        findViewById(ResourceIds.text_forgot).setVisibility(View.GONE);
                        findViewById(ResourceIds.password_frame).setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        findViewById(ResourceIds.btn_otp).setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception exe) {
                Log.e("Exception", " == " + exe);
                Logger2.getInstance().logException(exe);
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The eye icon toggles between plain and masked text without clearing what was typed.
            if (view.getId() == ResourceIds.password_eye) {
                if (passwordVisible) {
                    // setInputType can reset the typeface, so bold is applied after it, and the
                    // cursor is moved back to the end of the text.
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordInput.setTypeface(null, Typeface.BOLD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordVisible = false;
                    passwordToggle.setTextColor(Color.BLACK);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordInput.setTypeface(null, Typeface.BOLD);
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordVisible = true;
                    // Masked state dims the toggle label to semi-transparent black.
                    passwordToggle.setTextColor(Color.parseColor("#90000000"));
                }
            } else if (view.getId() == ResourceIds.btn_otp) {
                // Both conditions must hold even though the button is unclickable while the box is
                // unticked; the keyboard is hidden either way.
                if (checkMobileField() && termsAccepted) {
                    prefs.saveMobile(mobileInput.getText().toString().trim());
                    requestOtp(mobileInput.getText().toString().trim());
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (view.getId() == ResourceIds.btn_next) {
                // Password login needs a valid number, a non-empty password and accepted terms,
                // checked in that order, so a bad number is flagged before the password.
                if (checkMobileField() && validatePassword() && termsAccepted) {
                    prefs.saveMobile(mobileInput.getText().toString().trim());
                    submitLogin();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mobileInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (view.getId() == ResourceIds.text_forgot) {
                // The forgot flow needs only a valid number and does not check the terms box.
                if (checkMobileField()) {
                    sendMobileOtp();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else if (view.getId() == ResourceIds.text_register) {
                // Registration is opened on top of this screen without finishing it and without
                // the referral code.
                Intent intent = new Intent(context, RegisterPageActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == ResourceIds.text_terms) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.terms_conditions_title));
                // The typeKey extra carries the page address, built by appending a path to
                // ApiConfig.baseHost.
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/terms-conditions");
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == ResourceIds.text_policy) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.privacy_policy_title));
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost + "/privacy-policy");
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == ResourceIds.text_contact) {
                Intent intent = new Intent(context, ContactDetailsActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == ResourceIds.text_website) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.app_link_title));
                // The website entry passes baseHost alone as the address.
                intent.putExtra(ApiConfig.typeKey, ApiConfig.baseHost);
                ((Activity) context).startActivity(intent);
            }
        } catch (Exception exe) {
            Log.e("Exception", " == " + exe);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    Log.e(LOG_TAG, "User agreed to make required location settings changes.");
                    // Relies on the service already being bound; if locationService is still null
                    // the call throws and is only logged.
                    locationService.startLocationUpdates();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    Log.e(LOG_TAG, "User chose not to make required location settings changes.");
                }
            } catch (Exception exe) {
                Log.e("Exception", " == " + exe);
                Logger2.getInstance().setTag(LOG_TAG);
                Logger2.getInstance().logException(exe);
            }
        }
    }

    /**
     * If the user has denied the permission before, a rationale dialog runs first and the request
     * is made only on its positive button; otherwise the system prompt appears directly. Either
     * way the answer reaches onRequestPermissionsResult under REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    public final void requestLocationPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (shouldProvideRationale) {
            DialogBuilder.create(this)
                    .setType(DialogType.IOS)
                    .setTitle(getResources().getString(ResourceIds2.location_dialog_error))
                    .setMessage(getResources().getString(ResourceIds2.location_checking_error))
                    .setPositiveText(getResources().getString(ResourceIds2.fragment_yesText))
                    .setNegativeText(getResources().getString(ResourceIds2.fragment_noText))
                    .setCancelable(false)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            super.onNegativeClick(dialog);
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            super.onPositiveClick(dialog);
                            ActivityCompat.requestPermissions(LoginPageActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
                        }
                    });
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Asks Play services whether device settings meet a request for updates every 10 seconds, at
     * most every 5, at priority 100, which is LocationRequest.PRIORITY_HIGH_ACCURACY.
     */
    public final void checkLocationSettings() {
        locationClient = LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
        try {
            Task<LocationSettingsResponse> task = locationClient.checkLocationSettings(locationSettingsRequest);
            task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                @SuppressLint("MissingPermission")
                public void onSuccess(LocationSettingsResponse response) {
                    // All location settings are satisfied.
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only RESOLUTION_REQUIRED is acted on, by opening the system dialog whose
                    // answer returns to onActivityResult with code 100; other status codes are
                    // dropped.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                resolvable.startResolutionForResult(LoginPageActivity.this, 100);
                            } catch (IntentSender.SendIntentException sendEx) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        } catch (Exception exe) {
            Log.e("Exception", " == " + exe);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(exe);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag)
            Log.e(LOG_TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.enabledFlag)
                    Log.e(LOG_TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, location switched off leads to the settings check, and otherwise
                // updates start if the service is already bound; if it is not yet connected,
                // nothing starts here.
                if (!AppHelper.isLocationEnabled(context)) {
                    checkLocationSettings();
                } else if (locationService != null) {
                    locationService.startLocationUpdates();
                }
            } else {
                // On denial a dialog offers to open this app's system settings page, where the
                // permission can be granted by hand.
                DialogBuilder.create(this)
                        .setType(DialogType.IOS)
                        .setTitle(getResources().getString(ResourceIds2.location_dialog_error))
                        .setMessage(getResources().getString(ResourceIds2.location_not_allow_error))
                        .setPositiveText(getResources().getString(ResourceIds2.action_settings))
                        .setNegativeText(getResources().getString(ResourceIds2.fragment_noText))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // FLAG_ACTIVITY_NEW_TASK opens the settings page in its own task
                                // rather than on top of this screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The unbind is guarded because unbinding a connection that was never bound throws
        // IllegalArgumentException. The binding is made in onCreate and again in onRestart.
        if (isBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            // Cleared here because unbindService does not trigger onServiceDisconnected.
            isBound = false;
        }
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The binding released in onStop is made again when the screen comes back.
        if (!isBound) {
            // Makes the same binding as onCreate; locationService is filled again once
            // onServiceConnected runs.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
