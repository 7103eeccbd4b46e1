package com.pririza.upiqrcode;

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
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import base.BaseActivity;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import network.PostRequester;
import payment.AppHelper;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import com.pririza.qrcodescanner.BarcodeScanningActivity;
import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the verify, scan and continue buttons, and as the
 * ResponseListener for the verify request. Request codes 34 (location) and 2 (camera) pair
 * requestLocationPermission and requestCameraPermission with onRequestPermissionsResult. Codes 100
 * (location settings) and 101 (scan) pair with onActivityResult.
 */
public class UPIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    //  Controls
    public TextView payToLabel, errorText;
    /**
     * Holds the payee handle. Validation, the verify request and the continue button all read it
     * trimmed, and a scanned pa= value is written into it.
     */
    public EditText upiIdInput;
    /**
     * Rebuilt by every enableLocationSettings call from a fresh high-accuracy request.
     */
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Set to this in onCreate and handed to PostRequester, so server replies arrive in onResult.
     */
    public ResponseListener callback;
    /**
     * Set to this in onCreate, and most intents, toasts and dialogs here use it, so it is null
     * until onCreate has run.
     */
    public Context context;

    //  Helper classes
    public DialogBuilder progressDialog;
    /**
     * AppHelper built on context in onCreate. It supplies the API token, transferer and lat/long
     * for the verify request, the message dialogs, and the flag that shows or hides the verify
     * button.
     */
    public AppHelper utils;
    /**
     * Created in enableLocationSettings, so it stays null until location settings are first
     * checked.
     */
    public SettingsClient locationClient;

    //  Variable
    public String payeeName, payeeVpa;

    /**
     * Written to Logger2 just before each recorded exception, so the crash report is tagged with
     * this screen.
     */
    public final String logTag = "QRCScanner-MainActivity";
    /**
     * Key under which the scan result string is read in onActivityResult; the scanning activity
     * must put its result under the same key.
     */
    public final String qrResultExtra = "GOT_QR_SCAN_RELULT";
    /**
     * Tracks the bound state of the service.
     */
    public boolean isServiceBound = false;
    public final String errorDecodingKey = "error_decoding_image";

    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * asynchronous bind from onCreate completes.
     */
    public LocationUpdatesService locationService = null;

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because LocationUpdatesService hands out a LocationBinder from
            // the same process, which exposes the service object directly.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            // Marks the connection live so that onStop unbinds it and onRestart does not bind a
            // second time.
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away, not on a normal unbind, so onStop
            // clears isServiceBound itself.
            locationService = null;
            isServiceBound = false;
        }
    };

    private boolean hasCameraPermission() {
        // Fine location alone is checked here; the camera check at the line above works the same
        // way for CAMERA.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * progressDialog stays null until the first submitPayeeQuery, so the null check lets onResult
     * run before any dialog exists; only the most recently created dialog is dismissed.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /*  Focus the input fields */
    private void focusInputField(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /*  Request Location Permission*/
    private void requestLocationPermission() {

        // Both branches make the same request with code 34, the value that
        // onRequestPermissionsResult matches for location.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /*  Request Camera Permission*/
    private void requestCameraPermission() {

        // Both branches make the same request with code 2, the value that
        // onRequestPermissionsResult matches for the camera.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    2);
        }
    }

    /*  Prompt to enable device location */
    private void enableLocationSettings() {

        //  Location settings client
        locationClient = LocationServices.getSettingsClient(context);

        // Asks for a 10000 ms (10 s) interval, with updates no faster than 5000 ms (5 s), at high
        // accuracy. Here the request only describes what the device settings must support for the
        // settings check.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Kept in the field as well, so it outlives this call.
        locationSettingsRequest = builder.build();

        try {
            // The check runs asynchronously; both listeners are tied to this activity, so they are
            // dropped if the activity stops first.
            final Task<LocationSettingsResponse> task = locationClient.checkLocationSettings(locationSettingsRequest);
            // Success means the device settings already meet the request, so nothing more is
            // needed.
            task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                @SuppressLint("MissingPermission")
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                }
            });

            task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Status codes other than RESOLUTION_REQUIRED fall through the switch and are
                    // ignored.
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Shows the system dialog for turning location on. Its outcome
                                // comes back to onActivityResult with code 100, where RESULT_OK
                                // starts location updates.
                                rae.startResolutionForResult(UPIPayActivity.this, 100);
                            } catch (IntentSender.SendIntentException ignored) {
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    public void submitPayeeQuery(String upiHandle) {
        try {
            // Without a connection, only the no-internet alert is shown and no progress dialog is
            // created.
            if (AppHelper.networkChecker.isConnected(context)) {
                // Created before the post and dismissed by hideProgressDialog when onResult fires,
                // whatever the response tag.
                progressDialog = utils.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, utils.getApiToken());
                params.put(ApiConfig.transfererKey, utils.getTransferer());
                params.put(ApiConfig.upiHandleKey, upiHandle);
                // The lat/long comes from AppHelper at the moment of sending; the updates started
                // just before in onClick feed the service, not this call directly.
                params.put(ApiConfig.latLongKey, utils.getLatLong());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply arrives later in onResult through callback, tagged "UPI", "FAILED",
                // "ERROR" or something else.
                PostRequester.getInstance(context).post(callback, ApiConfig.dmtVerifyUpiUrl, params);
            } else {
                utils.showMessageDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Only checks that the trimmed text is non-empty, so "   " fails and any other text passes. It
     * shows or hides errorText as a side effect. If anything throws, the input is treated as
     * valid.
     */
    public final boolean validateUpiId() {
        boolean validated;
        try {
            if (upiIdInput.getText().toString().trim().isEmpty()) {
                /*Display error message and focus*/
                errorText.setText(getString(StringIds.upiIdEmptyError));
                errorText.setVisibility(View.VISIBLE);
                // Moving focus back to the field also raises the keyboard, through
                // focusInputField.
                focusInputField(upiIdInput);
                validated = false;
            } else {
                errorText.setVisibility(View.GONE);
                validated = true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            validated = true;
        }
        return validated;
    }

    /**
     * Handles replies from submitPayeeQuery. The dialog is hidden first so it closes on every
     * path, including the empty and non-UPI ones.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onResult(String resp, final String result) {
        try {
            hideProgressDialog();

            // Only the "UPI" tag is parsed. The other three branches all show the raw result text
            // in the same alert.
            if (resp.equals("UPI")) {
                // An empty, "null" or "[]" body ends silently, with just the progress dialog
                // closed.
                if (result.equals("null") || result.equals("")
                        || result.equals("[]")) {

                } else {
                    // Each of status, remark and acname is optional and defaults to "". A reply
                    // that lacks status is therefore handled as a failure, and its remark is
                    // shown.
                    final JSONObject jsonObject = new JSONObject(result);
                    String status = "", remark = "", accountHolder = "";

                    if (jsonObject.has("status"))
                        status = jsonObject.getString("status");

                    if (jsonObject.has("remark"))
                        remark = jsonObject.getString("remark");

                    if (jsonObject.has("acname"))
                        accountHolder = jsonObject.getString("acname");

                    if (status.equals("SUCCESS")) {
                        // The handle is taken again from the input at reply time, so text edited
                        // while the request was in flight is what gets sent on.
                        payeeVpa = upiIdInput.getText().toString().trim();
                        payeeName = accountHolder;

                        payToLabel.setText("Pay to " + payeeName);
                        // Shown even when acname was missing, in which case the label reads just
                        // "Pay to " and no activity is started.
                        findViewById(ResourceIds.payToLayout).setVisibility(View.VISIBLE);

                        if (!payeeVpa.isEmpty() && !payeeName.isEmpty()) {
                            Intent intent = new Intent(context, UPIQRScanActivity.class);
                            intent.putExtra(ApiConfig.dmtAcNameKey, payeeName);
                            intent.putExtra(ApiConfig.upiHandleKey, payeeVpa);
                            // On this path the raw-data extra is the handle itself, whereas the
                            // scan path passes the whole UPI string.
                            intent.putExtra(ApiConfig.upiDataKey, payeeVpa);
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                        }
                    } else {
                        // Any status other than SUCCESS shows the server's remark, which may be
                        // empty.
                        Toast.makeText(context, remark, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (resp.equals("FAILED")) {
                utils.showMessageDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), result);
            } else if (resp.equals("ERROR")) {
                utils.showMessageDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), result);
            } else {
                utils.showMessageDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), result);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets the base class and its fragments see the result before this
        // dispatch.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Check for the integer request code originally supplied to startResolutionForResult().
            switch (requestCode) {
                // Code 100 comes from startResolutionForResult in enableLocationSettings.
                // RESULT_OK means the user turned location on, so updates start now; any other
                // result is ignored.
                case 100:
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            locationService.startLocationUpdates();
                            break;
                    }
                    break;

                // Code 101 comes from the scan button. A cancelled scan or missing data does
                // nothing.
                case 101:
                    if (resultCode == RESULT_OK && data != null) {
                        final String upiString = data.getStringExtra(qrResultExtra);
                        try {
                            if (upiString != null) {
                                if (upiString.contains("upi://pay?")) {

                                    payeeVpa = null;
                                    payeeName = null;
                                    for (String r : upiString.replace("upi://pay?", "").split("&")) {
                                        if (r.contains("pa=")) {
                                            payeeVpa = r.replaceFirst("pa=", "");
                                        }
                                        if (r.contains("pn=")) {
                                            // Only %20 is turned back into a space; other percent
                                            // escapes stay as they are.
                                            payeeName = r.replaceFirst("pn=", "").replace("%20", " ");
                                        }

                                    }

                                    // Both fields are reset to null before each scan, so a missing pa=
                                    // or pn= part never keeps an earlier value: length() throws and
                                    // the inner catch shows the scan-failed toast.
                                    if (payeeVpa.length() > 0) {
                                        // Moves the cursor to the end so that further typing
                                        // appends to the scanned handle.
                                        upiIdInput.setText(payeeVpa);
                                        upiIdInput.setSelection(upiIdInput.length());

                                    }

                                    if (payeeName.length() > 0) {
                                        payToLabel.setText("Pay to " + payeeName);

                                    }
                                    if (payeeVpa.length() > 0 && payeeName.length() > 0 && upiString.length() > 0) {
                                        Intent intent = new Intent(context, UPIQRScanActivity.class);
                                        intent.putExtra(ApiConfig.dmtAcNameKey, payeeName);
                                        intent.putExtra(ApiConfig.upiHandleKey, payeeVpa);
                                        // Passes the full scanned string as the raw data, so the
                                        // next screen gets every parameter, such as am=10.
                                        intent.putExtra(ApiConfig.upiDataKey, upiString);
                                        ((Activity) context).startActivity(intent);
                                        ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                                    }
                                }
                            } else {
                                Toast.makeText(context, context.getResources().getString(StringIds.qrScanFailedMessage), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Also reached when the pa= or pn= part is missing, since the null
                            // field then throws on length().
                            Toast.makeText(context, context.getResources().getString(StringIds.qrScanFailedMessage), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // The three button ids are checked in turn; any other view does nothing.
            if (view.getId() == ResourceIds.verifyButton) {
                try {
                    if (!hasLocationPermission()) {
                        // Builds the same location-permission dialog as onCreate. Nothing is
                        // verified on this click; the user taps verify again after granting.
                        DialogBuilder.with(this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(StringIds.locationPermissionTitle))
                                .setMessage(getString(StringIds.locationPermissionMessage))
                                .setIcon(DrawableIds.locationIcon)
                                .setConfirmText(getResources().getString(StringIds.confirmText))
                                .setCancelText(getResources().getString(StringIds.cancelText))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        super.onConfirm(dialog);
                                        // Permission is checked again on confirm because it may
                                        // have been granted while the dialog was open. If it is
                                        // held, only the device location switch is checked.
                                        if (!hasLocationPermission()) {
                                            requestLocationPermission();
                                        } else {
                                            if (!AppHelper.isLocationEnabled(context)) {
                                                enableLocationSettings();
                                            }
                                        }
                                    }
                                });

                    } else {
                        // validateUpiId runs first and shows its error even when location is off.
                        // If the handle is empty but location is on, nothing else happens.
                        if (validateUpiId() && AppHelper.isLocationEnabled(context)) {
                            // Updates are started before the query, so the service is running
                            // while the request's lat/long is read.
                            locationService.startLocationUpdates();
                            submitPayeeQuery(upiIdInput.getText().toString().trim());
                        } else if (!AppHelper.isLocationEnabled(context)) {
                            // Reached when location is off, whether or not the handle is valid;
                            // the user taps verify again once it is on.
                            enableLocationSettings();
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag);
                    Logger2.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.scanButton) {
                try {
                    if (!hasCameraPermission()) {
                        DialogBuilder.with(this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(StringIds.cameraPermissionTitle))
                                .setMessage(getString(StringIds.cameraPermissionMessage))
                                .setIcon(DrawableIds.cameraIcon)
                                .setConfirmText(getResources().getString(StringIds.confirmText))
                                .setCancelText(getResources().getString(StringIds.cancelText))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        super.onConfirm(dialog);
                                        if (!hasCameraPermission()) {
                                            requestCameraPermission();
                                        }
                                    }
                                });
                    } else {
                        if (hasCameraPermission()) {
                            final Intent intent = new Intent(UPIPayActivity.this, BarcodeScanningActivity.class);
                            // Code 101 routes the scanner's result to onActivityResult.
                            startActivityForResult(intent, 101);
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag);
                    Logger2.getInstance().recordException(e);
                }
            } else if (view.getId() == ResourceIds.continueButton) {
                try {
                    // Skips server verification entirely, so the payee name sent on is "" and the
                    // typed handle fills both the handle and the raw-data extras.
                    if (validateUpiId()) {
                        Intent intent = new Intent(context, UPIQRScanActivity.class);
                        intent.putExtra(ApiConfig.dmtAcNameKey, "");
                        intent.putExtra(ApiConfig.upiHandleKey, upiIdInput.getText().toString().trim());
                        intent.putExtra(ApiConfig.upiDataKey, upiIdInput.getText().toString().trim());
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityUpiPay);

        // This AppHelper is used only for window setup; utils below is a separate instance built
        // once context is set.
        AppHelper appHelper = new AppHelper(this);
        appHelper.setupWindow(getWindow(), getWindow().getDecorView());

        //  Initialize App variables
        context = this;
        // Must be set before any verify click, because submitPayeeQuery passes callback to
        // PostRequester.
        callback = this;
        utils = new AppHelper(context);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(context.getResources().getString(StringIds.upiPayTitle));
        toolbar.setNavigationIcon(DrawableIds.backIcon);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //  Initialize the Controls
        payToLabel = findViewById(ResourceIds.payToText);
        upiIdInput = findViewById(ResourceIds.upiIdInput);
        // Gives the field focus at once; the soft-input mode set further down overrides the
        // visible keyboard that this call requests.
        focusInputField(upiIdInput);
        errorText = findViewById(ResourceIds.upiIdError);

        findViewById(ResourceIds.payToLayout).setVisibility(View.GONE);
        findViewById(ResourceIds.verifyButton).setOnClickListener(this);
        findViewById(ResourceIds.continueButton).setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the button's space in the layout when verification is
        // turned off, so the other controls do not shift.
        if (utils.isUpiVerifyEnabled()) {
            findViewById(ResourceIds.verifyButton).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds.verifyButton).setVisibility(View.INVISIBLE);
        }

        findViewById(ResourceIds.scanButton).setOnClickListener(this);

        // The watcher only hides errorText or re-runs validation on non-empty text, so typing can
        // clear the empty-handle error but never shows it.
        upiIdInput.addTextChangedListener(new UpiIdTextWatcher(upiIdInput));

        // Applied last, so the screen opens with the field focused but the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //  Bind service
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // On start, a missing permission builds the explanation dialog, while a held permission
        // with location off goes straight to the settings prompt.
        if (!hasLocationPermission()) {
            DialogBuilder.with(this)
                    .setType(DialogType.STANDARD)
                    .setTitle(getString(StringIds.locationPermissionTitle))
                    .setMessage(getString(StringIds.locationPermissionMessage))
                    .setIcon(DrawableIds.locationIcon)
                    .setConfirmText(getResources().getString(StringIds.confirmText))
                    .setCancelText(getResources().getString(StringIds.cancelText))
                    .setCancelable(false)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            super.onCancel(dialog);
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            super.onConfirm(dialog);
                            if (!hasLocationPermission()) {
                                requestLocationPermission();
                            } else {
                                if (!AppHelper.isLocationEnabled(context)) {
                                    enableLocationSettings();
                                }
                            }
                        }
                    });
        } else {
            if (!AppHelper.isLocationEnabled(context)) {
                enableLocationSettings();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Calling super passes the result on to the base class and any fragments before the codes
        // are matched below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ApiConfig.enabledFlag) Log.e(logTag, "onRequestPermissionResult");

        // 34 is the location code from requestLocationPermission. When it is granted, updates
        // start at once if the service is already connected.
        if (requestCode == 34) {
            // Only the first grant result is read, since each request here asks for a single
            // permission.
            if (grantResults.length <= 0) {
                /*  If user interaction was interrupted, the permission request is cancelled and you
                 receive empty arrays.*/
                if (ApiConfig.enabledFlag) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /*  Permission was granted.*/
                if (locationService != null) locationService.startLocationUpdates();
            } else {
                /**
                 Permission denied.
                 Notify the user via a SnackBar that they have rejected a core permission for the
                 App, which makes the Activity useless. In a real App, core permissions would
                 typically be best requested during a welcome-screen flow.

                 Additionally, it is important to remember that a permission rationale should be
                 displayed only when the user has attempted to use the functionality with respect
                 to which the permission is needed and subsequently denied the grant of that
                 permission.
                 */
                Snackbar.make(findViewById(ResourceIds.rootLayout),
                                StringIds.permissionDeniedMessage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(StringIds.settingsText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings page opens for the fixed package name
                                // "com.pririza", not one read from the running app.
                                Uri uri = Uri.fromParts("package", "com.pririza", null);
                                intent.setData(uri);
                                // The new-task flag starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }

        // Code 1 is handled like the others: cancellation is logged, a grant does nothing, and a
        // denial shows the same settings snackbar.
        if (requestCode == 1) {
            if (grantResults.length <= 0) {
                /*  If user interaction was interrupted, the permission request is cancelled and you
                 receive empty arrays.*/
                if (ApiConfig.enabledFlag) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /*  Permission was granted.*/
            } else {
                /**
                 Permission denied.
                 Notify the user via a SnackBar that they have rejected a core permission for the
                 App, which makes the Activity useless. In a real App, core permissions would
                 typically be best requested during a welcome-screen flow.

                 Additionally, it is important to remember that a permission rationale should be
                 displayed only when the user has attempted to use the functionality with respect
                 to which the permission is needed and subsequently denied the grant of that
                 permission.
                 */
                Snackbar.make(findViewById(ResourceIds.rootLayout),
                                StringIds.permissionDeniedMessage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(StringIds.settingsText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.pririza", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }


        //  Camera Permission
        if (requestCode == 2) {
            // Code 2 is the camera request. A grant does not open the scanner by itself, so the
            // user taps scan again; a denial shows the settings snackbar.
            if (grantResults.length <= 0) {
                /*  If user interaction was interrupted, the permission request is cancelled and you
                 receive empty arrays.*/
                if (ApiConfig.enabledFlag) Log.e(logTag, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /*  Permission was granted.*/
            } else {
                /**
                 Permission denied.
                 Notify the user via a SnackBar that they have rejected a core permission for the
                 App, which makes the Activity useless. In a real App, core permissions would
                 typically be best requested during a welcome-screen flow.

                 Additionally, it is important to remember that a permission rationale should be
                 displayed only when the user has attempted to use the functionality with respect
                 to which the permission is needed and subsequently denied the grant of that
                 permission.
                 */
                Snackbar.make(findViewById(ResourceIds.rootLayout),
                                StringIds.permissionDeniedMessage, Snackbar.LENGTH_INDEFINITE)
                        .setAction(StringIds.settingsText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.pririza", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onStop unbinds, so coming back to the screen binds again here; the flag guards against a
        // second bind if the connection is still live.
        if (!isServiceBound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // The flag is cleared by hand because unbinding does not call onServiceDisconnected.
        // Without it, onRestart would skip the rebind. locationService still holds the old
        // reference after this.
        if (isServiceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        super.onStop();
    }

    /**
     * Inner class, so it reads and updates the activity's upiIdInput and errorText directly.
     */
    public class UpiIdTextWatcher implements TextWatcher {
        /**
         * The view this watcher was built for; onTextChanged acts only when its id is upiIdInput.
         */
        public View mView;

        public UpiIdTextWatcher(View v) {
            mView = v;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (mView.getId()) {
                case ResourceIds.upiIdInput:
                    try {
                        // For a non-empty value, validateUpiId takes its valid branch and hides
                        // the error; an empty value just hides it. Typing therefore only ever
                        // clears the error shown by a button press.
                        if (!upiIdInput.getText().toString().trim().isEmpty()) {
                            validateUpiId();
                        } else {
                            errorText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().log(logTag);
                        Logger2.getInstance().recordException(e);
                    }
                    break;
            }

        }
    }
}
