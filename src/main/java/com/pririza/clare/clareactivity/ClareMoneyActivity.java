/*
 * Drives a money-transfer entry screen where the user types a mobile number and taps a check icon,
 * which posts the number with the session's auth token to the beneficiaries endpoint and then
 * either opens the beneficiary tabs screen or shows an alert. Submitting requires location: the
 * activity binds LocationUpdatesService, asks for fine-location permission with request code 34,
 * and runs a location settings check whose resolution dialog reports back under request code 100.
 * A shared AppHelper session supplies the wallet balance, banner HTML, transfer settings, auth
 * token and dialogs. A TextWatcher reveals the check icon only when the number has exactly 10
 * characters, and startup also fetches settings and starts a 13-dot frame animation.
 */
package com.pririza.clare.clareactivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import dialogcallback.DialogCallback;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import callback.ActionHandler;
import callback.ResponseListener;
import app.network.SettingsRequest;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.payment.BeneficiaryListClient;

import com.pririza.model.RechargeBean;
import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import com.google.android.gms.common.api.ResolvableApiException;

/**
 * The activity is its own click listener for the check icon and its own network callback target,
 * so replies to the beneficiary request return to onResult and wallet updates return to handle.
 */
@SuppressLint("SetTextI18n")
public class ClareMoneyActivity
        extends androidx.appcompat.app.AppCompatActivity
        implements View.OnClickListener,
        ResponseListener,
        ActionHandler {

    private static final String TAG = "ClareMoneyActivity";

    private Context context;

    /**
     * Set to this in onCreate and handed to BeneficiaryListClient, so the reply to submitRecharge
     * comes back to this activity.
     */
    private ResponseListener rechargeListener;
    private ActionHandler navigationListener;

    private TextView checkIcon;
    private TextView errorText;
    private TextView bannerText;
    private TextView balanceText;
    private TextView messageText;
    private EditText phoneInput;

    /**
     * Holds wallet data, banner HTML, transfer settings, the auth token and dialog helpers; it is
     * created in onCreate and replaced by handle only when a non-null session is passed.
     */
    private payment.AppHelper session;

    /**
     * Thirteen dots, each started with its own animation drawable in startLoaderAnimations.
     */
    private

    ImageView loadingDot1, loadingDot2, loadingDot3, loadingDot4, loadingDot5,

            loadingDot6, loadingDot7, loadingDot8, loadingDot9, loadingDot10,loadingDot11, loadingDot12,
            loadingDot13;

    /**
     * Provides access to the location updates service.
     */
    private LocationUpdatesService locationService = null;

    // Tracks the bound state of the service.
    private boolean serviceBound = false;

    // Monitors the state of the connection to the service.
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        // The binder is cast to LocationUpdatesService.LocationBinder, so the bound service must
        // return that binder type; serviceBound turns true only here, once the connection is live.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference lets the settings-check success path skip the service through
            // its null check while it is gone.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Both this client and the settings request are rebuilt on every startLocationUpdates call, so
     * they hold only the most recent check.
     */
    private SettingsClient locationClient;

    private LocationSettingsRequest locationRequestSettings;

    /**
     * Assigned only by submitRecharge when online, so it stays null until the first request and
     * dismissProgress has to check it.
     */
    private DialogBuilder progressDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.debug) Log.e(TAG, "onRequestPermissionResult");
        // The code 34 must match the one passed in requestFineLocationPermission; results for any
        // other code are ignored.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.debug) Log.e(TAG, "User interaction was cancelled.");

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Once permission is granted, only a disabled GPS triggers the settings check;
                // with GPS already on nothing starts here, and updates begin on the next
                // check-icon tap.
                if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();

            } else {
                // Permission denied.
                // Notify the user via a SnackBar that offers a way to the app settings.
                Snackbar.make(findViewById(ResourceIds.main_layout), ResourceIds2.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .setAction(ResourceIds2.settings, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {

                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();

                                // The Snackbar stays until dismissed, and its action opens the
                                // system app-details page, where a permission that was denied can
                                // still be granted by hand.
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                // The settings screen opened is for the fixed package
                                // "com.pririza", not for the package name read at run time.
                                Uri uri = Uri.fromParts("package", "com.pririza", null);

                                intent.setData(uri);

                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task
                                // rather than on this activity's back stack.
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            // Code 100 is the request code that startLocationUpdates passes to
            // startResolutionForResult, so this branch receives the outcome of the enable-location
            // dialog.
            case 100: //Turn On Location

                try {

                    switch (resultCode) {

                        case Activity.RESULT_OK:

                            // This call is not null-checked, so if the service is not bound at
                            // this point the exception is caught below and sent to Crashlytics.
                            locationService.startLocationUpdates();

                            break;

                        // A refusal re-runs the settings check while GPS remains off, so the
                        // enable dialog comes up again each time the user cancels it.
                        case Activity.RESULT_CANCELED:

                            // The user was asked to change settings, but chose not to

                            if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();

                            break;

                        default:

                            break;
                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }

                break;

            default:

                break;
        }
    }

    @Override
    public void onClick(View view) {

        try {

            // Only the check icon is handled; it is reachable only after the watcher makes it
            // visible for a 10-character number.
            if (view.getId() == ResourceIds.check_icon) {

                try {

                    // Without permission, the same dialog as in onCreate is shown; with permission
                    // but GPS off, the settings check runs instead of a submit.
                    if (checkFineLocationPermission()) {

                        if (validatePhone() && payment.AppHelper.isGpsEnabled(context)) {

                            locationService.startLocationUpdates();

                            // The trimmed number is saved to the session before the request is
                            // sent, and the field is cleared only after submitRecharge returns.
                            session.saveMobile(phoneInput.getText().toString().trim());

                            submitRecharge(phoneInput.getText().toString().trim());

                            // Clearing the field fires the PhoneTextWatcher, and since the new
                            // length 0 is not 10 it hides the check icon again.
                            phoneInput.setText("");

                        } else if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();

                    } else

                        DialogBuilder.with(this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(ResourceIds2.location_permission_title))
                                .setMessage(getString(ResourceIds2.location_permission_message))
                                .setIcon(DrawableIds.ic_location_permission)
                                .setPositiveText(getResources()
                                        .getString(ResourceIds2.dialog_positive))
                                .setNegativeText(getResources()
                                        .getString(ResourceIds2.dialog_negative))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog) {

                                        super.onNegativeClick(dialog);
                                    }

                                    @Override
                                    public void onPositiveClick(Dialog dialog) {

                                        super.onPositiveClick(dialog);

                                        // Permission is checked again on the positive button
                                        // because it may have been granted after the dialog
                                        // opened, in which case only the GPS check remains.
                                        if (!checkFineLocationPermission())

                                            requestFineLocationPermission();

                                        else if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();
                                    }
                                });

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void handle(payment.AppHelper session, RechargeBean response,
                                String errorCode, String errorMessage, String source) {

        try {

            // A null session argument keeps the current one, so the balance is always read from
            // this.session.
            if (session != null) this.session = session;

            // Accounts with a wallet show the main wallet name and balance, otherwise the
            // alternate wallet; unlike onCreate, no space is put between the name and the rupee
            // prefix here.
            if (this.session.hasWallet())

                balanceText.setText(this.session.getWalletName() + ApiConfig.rupeePrefix +
                        this.session.getWalletBalance());

            else balanceText.setText(this.session.getAltWalletName() + ApiConfig.rupeePrefix +
                    this.session.getAltWalletBalance());

        } catch (Exception e) {

            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String errorMessage, String source) {

        try {

            // The progress dialog opened by submitRecharge is dismissed first, whatever the reply.
            dismissProgress();

            // The literal "BENE" in errorMessage is the success signal that opens the beneficiary
            // tabs; any other value shows an alert whose message is source. A null errorMessage
            // throws here and is only recorded in Crashlytics.
            if (errorMessage.equals("BENE")) {

                startActivity(new Intent(context, MoneyIconTextTabsActivity.class));

                // The cast works because context is set to this activity in onCreate.
                Activity activity = (Activity) context;

                activity.overridePendingTransition(AnimIds.anim_slide_in_left, AnimIds.anim_slide_out_left);

            } else session.showDialog(context,
                    DialogType.ALERT,
                    getResources()
                            .getString(ResourceIds2.alert_title),
                    source);

        } catch (Exception e) {

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Listens to one view and acts only when that view is the phone input, toggling the check icon
     * and the keyboard from the input's length.
     */
    private class PhoneTextWatcher implements TextWatcher {

        private View watchedView;

        private PhoneTextWatcher(View watchedView) {

            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The id check means this watcher does nothing when attached to any view other than
            // the phone input.
            if (watchedView.getId() == ResourceIds.phone_input) {

                try {

                    // Only an exact length of 10 shows the icon: typing the tenth digit shows it
                    // and hides the keyboard, and deleting one or adding an eleventh hides it
                    // again.
                    if (phoneInput.getText().toString().toLowerCase(Locale.getDefault()).length() != 10) {

                        checkIcon.setVisibility(View.INVISIBLE);

                        return;
                    }

                    checkIcon.setVisibility(View.VISIBLE);

                    View view1 = phoneInput;

                    if (view1 != null) {

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

                        // Hiding the soft keyboard once the number is complete uncovers the check
                        // icon for tapping.
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // serviceBound is set only in onServiceConnected, so it reflects a live connection rather
        // than a pending bind; after onStop unbinds, this branch binds again.
        if (!serviceBound) {
            // Rebind after onStop released the service.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // Clearing the flag here is what lets onStart bind again when the activity returns to the
        // foreground.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);

            serviceBound = false;
        }
        super.onStop();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the current state of the permissions needed.
     */
    private boolean checkFineLocationPermission() {

        // Checks ACCESS_FINE_LOCATION only; every submit path and both permission dialogs depend
        // on this result.
        return androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void focusAndShowKeyboard(View editText) {
        // The always-visible soft input mode is applied only if the view accepted focus, and it
        // replaces the hidden mode set at the start of onCreate.
        if (editText.requestFocus())

            getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void requestFineLocationPermission() {

        // Either branch below makes the same request with code 34, so the outcome always arrives
        // in onRequestPermissionsResult under that code.
        boolean shouldProvidePermissionRationale = androidx.core.app.ActivityCompat
                .shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvidePermissionRationale) {

            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);

        } else {

            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    private void startLocationUpdates() {

        // Checks, rather than requests, that device settings meet a high-accuracy request; the
        // actual updates are started by the bound service on success or after the resolution
        // dialog.
        locationClient = com.google.android.gms.location.LocationServices.getSettingsClient(context);

            /**
             * Setups up location commands
             */

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

            /**
             * High accuracy location requests, every 10 seconds at most every 5 seconds.
             */
            LocationRequest locationRequest = new LocationRequest();

            // The interval values are in milliseconds, so 10000 asks for updates about every 10
            // seconds and 5000 allows them as often as every 5 seconds.
            locationRequest.setInterval(10000);

            locationRequest.setFastestInterval(5000);

            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            /**
             * Adds location requests for settings check
             */
            builder.addLocationRequest(locationRequest);

            /**
             * Describes the desired location settings.
             */
            locationRequestSettings = builder.build();

            try {

                locationClient.checkLocationSettings(locationRequestSettings)

                        .addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<com.google.android.gms.location.LocationSettingsResponse>() {

                            @SuppressLint("MissingPermission")
                            @Override
                            public void onSuccess(com.google.android.gms.location.LocationSettingsResponse locationSettingsResponse) {

                                // The service may not be connected yet when the check succeeds,
                                // for example right after the bind in onCreate; in that case
                                // nothing starts here.
                                if (locationService != null) {
                                    locationService.startLocationUpdates();
                                }
                            }
                        }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {

                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // This cast assumes every failure delivered here is an ApiException; any other
                        // exception type throws a ClassCastException inside the listener.
                        int statusCode = ((com.google.android.gms.common.api.ApiException) e).getStatusCode();

                        // Only RESOLUTION_REQUIRED is acted on; any other status leaves location
                        // off without telling the user.
                        switch (statusCode) {

                            case CommonStatusCodes.RESOLUTION_REQUIRED:

                                try {

                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().

                                    ResolvableApiException rae = (ResolvableApiException) e;

                                    // Shows the system enable-location dialog, and its answer
                                    // comes back through onActivityResult with request code 100.
                                    rae.startResolutionForResult(ClareMoneyActivity.this, 100);

                                } catch (IntentSender.SendIntentException sie) {
                                }

                                break;
                        }
                    }
                });

            } catch (Exception e) {

                Log.e("Exception", " == " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
    }

    private boolean validatePhone() {

        try {

            // Checks run in order: an empty trimmed number fails with the empty-number message,
            // and a length of 1 to 9 (for example "98765", length 5) fails with the invalid
            // message.
            if (phoneInput.getText().toString().trim().isEmpty()) {

                errorText.setText(getString(ResourceIds2.error_empty_mobile));

                focusAndShowKeyboard(phoneInput);

                return false;

            } else if (phoneInput.getText().toString().trim().length() <= 9) {

                // Both failing branches move focus to the input and force the keyboard open so the
                // user can correct the number straight away.
                errorText.setText(getString(ResourceIds2.error_invalid_mobile));

                focusAndShowKeyboard(phoneInput);

                return false;

            } else errorText.setVisibility(View.GONE);

            // Any trimmed length of 10 or more passes; the error text is hidden only on this path.
            return true;

        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Reached only when an exception was caught above, so an error during validation blocks
        // the submit.
        return false;
    }

    /**
     * Start the loading animation.
     */
    private void startLoaderAnimations() {

        try {

            // The image is cleared so that the animated background is visible, and getBackground
            // must return an AnimationDrawable, which means the resource has to be a frame
            // animation list.
            loadingDot1.setImageDrawable(null);

            loadingDot1.setBackgroundResource(DrawableIds.loading_dot_1_anim);

            // A failed cast on any dot jumps to the catch, so every dot after it stays still; if
            // dot 5 fails, dots 6 to 13 never start.
            AnimationDrawable loadingDot1Frames = (AnimationDrawable) loadingDot1.getBackground();

            loadingDot1Frames.start();

            loadingDot2.setImageDrawable(null);

            loadingDot2.setBackgroundResource(DrawableIds.loading_dot_2_anim);

            AnimationDrawable loadingDot2Frames = (AnimationDrawable) loadingDot2.getBackground();

            loadingDot2Frames.start();

            loadingDot3.setImageDrawable(null);

            loadingDot3.setBackgroundResource(DrawableIds.loading_dot_3_anim);

            AnimationDrawable loadingDot3Frames = (AnimationDrawable) loadingDot3.getBackground();

            loadingDot3Frames.start();

            loadingDot4.setImageDrawable(null);

            loadingDot4.setBackgroundResource(DrawableIds.loading_dot_4_anim);

            AnimationDrawable loadingDot4Frames = (AnimationDrawable) loadingDot4.getBackground();

            loadingDot4Frames.start();

            loadingDot5.setImageDrawable(null);

            loadingDot5.setBackgroundResource(DrawableIds.loading_dot_5_anim);

            AnimationDrawable loadingDot5Frames = (AnimationDrawable) loadingDot5.getBackground();

            loadingDot5Frames.start();

            loadingDot6.setImageDrawable(null);

            loadingDot6.setBackgroundResource(DrawableIds.loading_dot_6_anim);

            AnimationDrawable loadingDot6Frames = (AnimationDrawable) loadingDot6.getBackground();

            loadingDot6Frames.start();

            loadingDot7.setImageDrawable(null);

            loadingDot7.setBackgroundResource(DrawableIds.loading_dot_7_anim);

            AnimationDrawable loadingDot7Frames = (AnimationDrawable) loadingDot7.getBackground();

            loadingDot7Frames.start();

            loadingDot8.setImageDrawable(null);

            loadingDot8.setBackgroundResource(DrawableIds.loading_dot_8_anim);

            AnimationDrawable loadingDot8Frames = (AnimationDrawable) loadingDot8.getBackground();

            loadingDot8Frames.start();

            loadingDot9.setImageDrawable(null);

            loadingDot9.setBackgroundResource(DrawableIds.loading_dot_9_anim);

            AnimationDrawable loadingDot9Frames = (AnimationDrawable) loadingDot9.getBackground();

            loadingDot9Frames.start();

            loadingDot10.setImageDrawable(null);

            loadingDot10.setBackgroundResource(DrawableIds.loading_dot_10_anim);

            AnimationDrawable loadingDot10Frames = (AnimationDrawable) loadingDot10.getBackground();

            loadingDot10Frames.start();

            loadingDot11.setImageDrawable(null);

            loadingDot11.setBackgroundResource(DrawableIds.loading_dot_11_anim);

            AnimationDrawable loadingDot11Frames = (AnimationDrawable) loadingDot11.getBackground();

            loadingDot11Frames.start();

            loadingDot12.setImageDrawable(null);

            loadingDot12.setBackgroundResource(DrawableIds.loading_dot_12_anim);

            AnimationDrawable loadingDot12Frames = (AnimationDrawable) loadingDot12.getBackground();

            loadingDot12Frames.start();

            loadingDot13.setImageDrawable(null);

            loadingDot13.setBackgroundResource(DrawableIds.loading_dot_13_anim);

            AnimationDrawable loadingDot13Frames = (AnimationDrawable) loadingDot13.getBackground();

            loadingDot13Frames.start();

        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void loadBanner() {

        try {

            // The settings fetch is sent only when a connection is available; otherwise the user
            // gets a no-internet alert and nothing is fetched.
            if (payment.AppHelper.NetworkChecker.isConnected(context)) {

                Map<String, String> params = new HashMap<String, String>();

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Passes a null first argument, so this activity receives no reply from this fetch
                // through the call shown.
                SettingsRequest.obtain(context).fetchSettings(null, ApiConfig.settingsUrl, params);

            } else session.showDialog(context, DialogType.ALERT,
                    getResources().getString(ResourceIds2.alert_title),
                    getString(ResourceIds2.no_internet_message));

        } catch (Exception e) {

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void submitRecharge(String trx_id) {

        try {

            // When offline no progress dialog is created, so a later dismissProgress finds the
            // previous dialog or null.
            if (payment.AppHelper.NetworkChecker.isConnected(context)) {

                // The progress dialog is shown before the request is sent and stays up until
                // onResult dismisses it.
                progressDialog = session.showProgressDialog(context, DialogType.PROGRESS,
                        0, false);
                // Set request parameter
                Map<String, String> params = new HashMap<String, String>();

                params.put(ApiConfig.apiTokenKey, session.getAuthToken());

                // The trx_id argument, which onClick passes as the trimmed phone number, is sent
                // under transfererKey next to the auth token and the format key.
                params.put(ApiConfig.transfererKey, trx_id);

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Send request
                BeneficiaryListClient.getInstance(context).sendRequest(rechargeListener, ApiConfig.dmtBeneficiariesUrl, params);

            } else session.showDialog(context, DialogType.ALERT,
                    getResources().getString(ResourceIds2.alert_title),
                    getString(ResourceIds2.no_internet_message));

        } catch (Exception e) {

            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint({"WrongViewCast", "SetTextI18n"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The keyboard is kept hidden at launch until validatePhone forces it open; this is set
        // before super.onCreate and before the layout is inflated.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.recharge_prepaid);

        payment.AppHelper appHelper = new payment.AppHelper(this);

        appHelper.setupWindow(getWindow(), getWindow().getDecorView());

        // Initializing variables

        context = this;

        // Both listener fields are this activity, so the network callbacks come back here.
        rechargeListener = this;

        navigationListener = this;

        // Publishes this activity in a static ApiConfig field for use elsewhere in the app.
        ApiConfig.ekoClient = this;

        // The session must exist before the toolbar title, banner, balance and message are read
        // from it below.
        session = new payment.AppHelper(context);

        final Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);

        toolbar.setTitle(session.getTransferSettings().getName());

        toolbar.setNavigationIcon(DrawableIds.ic_back);

        // The back arrow finishes the activity instead of going to any other screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ClareMoneyActivity.this.finish();
            }
        });

        bannerText = (TextView) findViewById(ResourceIds.banner_text);

        // The banner appears only for HTML longer than one character, so an empty or one-character
        // value leaves it hidden.
        if (session.getBannerHtml().length() > 1) {

            bannerText.setVisibility(View.VISIBLE);
            bannerText.setText(Html.fromHtml(session.getBannerHtml(), Html.FROM_HTML_MODE_LEGACY));
            bannerText.setSingleLine(true);
            // Single-line mode plus the selected state is what lets a TextView marquee scroll the
            // banner text.
            bannerText.setSelected(true);

        }else {

            bannerText.setVisibility(View.GONE);
        }

        // All thirteen dots must be found here, before startLoaderAnimations runs near the end of
        // onCreate.
        loadingDot1 = (ImageView) findViewById(ResourceIds.loading_dot_1);

        loadingDot2 = (ImageView) findViewById(ResourceIds.loading_dot_2);

        loadingDot3 = (ImageView) findViewById(ResourceIds.loading_dot_3);

        loadingDot4 = (ImageView) findViewById(ResourceIds.loading_dot_4);

        loadingDot5 = (ImageView) findViewById(ResourceIds.loading_dot_5);

        loadingDot6 = (ImageView) findViewById(ResourceIds.loading_dot_6);

        loadingDot7 = (ImageView) findViewById(ResourceIds.loading_dot_7);

        loadingDot8 = (ImageView) findViewById(ResourceIds.loading_dot_8);

        loadingDot9 = (ImageView) findViewById(ResourceIds.loading_dot_9);

        loadingDot10 = (ImageView) findViewById(ResourceIds.loading_dot_10);

        loadingDot11 = (ImageView) findViewById(ResourceIds.loading_dot_11);

        loadingDot12 = (ImageView) findViewById(ResourceIds.loading_dot_12);

        loadingDot13 = (ImageView) findViewById(ResourceIds.loading_dot_13);

        phoneInput = (EditText) findViewById(ResourceIds.phone_input);

        errorText = (TextView) findViewById(ResourceIds.error_text);

        checkIcon = (TextView) findViewById(ResourceIds.check_icon);

        balanceText = (TextView) findViewById(ResourceIds.balance_text);

        // The startup balance uses the same wallet choice as handle, with a space between the
        // wallet name and the rupee prefix.
        if (session.hasWallet())

            balanceText.setText(session.getWalletName() + " " + ApiConfig.rupeePrefix +
                    session.getWalletBalance());

        else balanceText.setText(session.getAltWalletName() + " " + ApiConfig.rupeePrefix +
                session.getAltWalletBalance());

        messageText = (TextView) findViewById(ResourceIds.message_text);

        messageText.setText(session.getTransferSettings().getDisplaymessage());

        // Fetches settings in the background while the rest of onCreate goes on, and shows the
        // no-internet alert when offline.
        loadBanner();

        /**
         * Bind service for location updates
         */
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,

                Context.BIND_AUTO_CREATE);

        // Without permission a non-cancelable dialog explains the need first; with permission,
        // only a disabled GPS triggers the settings check.
        if (!checkFineLocationPermission())

            /**
             * Ask the user to allow location access
             */
            DialogBuilder.with(this)
                    .setType(DialogType.STANDARD)
                    .setTitle(getString(ResourceIds2.location_permission_title))
                    .setMessage(getString(ResourceIds2.location_permission_message))
                    .setIcon(DrawableIds.ic_location_permission)
                    .setPositiveText(getResources()
                            .getString(ResourceIds2.dialog_positive))
                    .setNegativeText(getResources()
                            .getString(ResourceIds2.dialog_negative))
                    .setCancelable(false)
                    .show(new DialogCallback() {
                        @Override
                        public void onNegativeClick(Dialog dialog) {

                            super.onNegativeClick(dialog);
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog) {

                            super.onPositiveClick(dialog);

                            if (!checkFineLocationPermission())

                                requestFineLocationPermission();

                            else if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();
                        }
                    });

        else if (!payment.AppHelper.isGpsEnabled(context)) startLocationUpdates();

        // The click listener is attached to the check icon even though the icon stays hidden until
        // a 10-character number is typed.
        findViewById(ResourceIds.check_icon).setOnClickListener(this);

        // Started once here, after all thirteen dot views have been looked up above.
        startLoaderAnimations(); // start loading animation

        /**
         *
         * Instantiating the PhoneTextWatcher class
         *
         * Passing it the EditText field that it will listen for
         */
        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));
    }
}
