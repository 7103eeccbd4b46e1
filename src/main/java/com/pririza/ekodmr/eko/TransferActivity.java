/*
 * Screen for sending a money transfer to one beneficiary, whose details arrive as intent extras.
 * onCreate fills the labels from the extras, binds LocationUpdatesService and leads the user
 * through the location permission and location-settings prompts, whose outcomes return through
 * onRequestPermissionsResult and onActivityResult. A tap on the transfer button starts location
 * updates, checks the amount with validateAmount and asks for confirmation before calling
 * submitTransfer. submitTransfer posts the request map with this activity as the listener.
 * onResult dismisses the progress dialog that submitTransfer stored and, for some statuses, clears
 * the amount and calls refreshBalance, which passes the same listener.
 */
package com.pririza.ekodmr.eko;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import payment.AppHelper;

import app.network.LoginClient;

import details.DetailsCallback;
import details.DetailsLoader;

import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;

import java.util.HashMap;

import callback.ResponseListener;

import app.config2.ApiConfig;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;

import app.kyc.KycServiceApi;

import s5.RefreshClient;
import s5.ReportApiClient;

import com.google.android.gms.common.api.ResolvableApiException;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

/**
 * The activity is its own click listener for the transfer button, and it is the ResponseListener
 * passed with both the transfer request and the balance refresh.
 */
public class TransferActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "TransferActivity";
    /**
     * Read from the extras and shown both in the account-number label and in the confirmation
     * dialog title.
     */
    public String accountNumber;
    public TextView accountNameText;
    public TextView accountNumberText;
    public Context appContext;
    public String bankName;
    public TextView bankText;
    /**
     * Read from the extras and sent as field1 of the request; while it is null, onClick returns
     * before the confirmation dialog.
     */
    public String beneficiaryId;
    public EditText amountEditText;
    public TextView ifscText;
    public String ifscCode;
    public SettingsClient locationClient;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Read from the extras under impsScheduledKey and placed between the channel and the location
     * in the field2 reference string.
     */
    public String referenceCode;
    public ResponseListener responseListener;
    /**
     * Holds the extra read under acNameFieldKey. It is shown as the payee and account name and in
     * the confirmation title, and it is not put in the request map.
     */
    public String transferMode;
    public AppHelper utils;
    /**
     * Assigned by submitTransfer just before a request is posted and dismissed in onResult; it
     * stays null until the first submit.
     */
    public DialogBuilder progressDialog;
    public TextView errorText;
    public TextView payingToText;
    public RadioGroup transferTypeGroup;
    /**
     * Channel code sent as the first part of the reference. The radio listener switches it between
     * "1" and "2", and "2" is used until the user picks an option.
     */
    public String transferMode2 = "2";
    public String addressType = "address";
    public String unusedFieldH = "";
    public String unusedFieldI = "";
    public String unusedFieldJ = "";
    public String unusedFieldK = "";
    /**
     * Latitude and longitude joined by a comma. onClick builds it and the confirm handler rebuilds
     * it with a trailing comma before submitting.
     */
    public String location = "";
    /**
     * Null until onServiceConnected runs, and reset to null on disconnect, so calls on it before
     * binding completes throw.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Tracks the binding so that onStop unbinds only when a bind succeeded and onRestart binds
     * again only when unbound.
     */
    public boolean isServiceBound = false;
    /**
     * One connection object is shared by the binds in onCreate and onRestart and the unbind in
     * onStop; unbindService needs that same instance.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Relies on the service returning its LocationBinder from onBind, since the cast fails
            // for any other binder type.
            TransferActivity.this.locationService = ((LocationUpdatesService.LocationBinder) binder).getService();
            TransferActivity.this.isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            TransferActivity.this.locationService = null;
            TransferActivity.this.isServiceBound = false;
        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens for the amount field as the
        // screen appears.
        getWindow().setSoftInputMode(5);
        setContentView(LayoutIds.activityTransfer);
        // This helper works on the activity's own window. The helper kept in utils below is built
        // on the application context and used for stored values, dialogs and alerts.
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        this.appContext = this;
        // Kept as a field so the anonymous PIN callback in submitTransfer can pass the activity to
        // the network client.
        this.responseListener = this;
        this.utils = new AppHelper(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        // Leaving through the toolbar sends the same "0","0","0" result to ApiConfig.dmtKycClient
        // as onBackPressed does, then closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KycServiceApi kycApi = ApiConfig.dmtKycClient;
                if (kycApi != null) {
                    kycApi.onResult("0", "0", "0");
                }
                TransferActivity.this.finish();
            }
        });
        this.errorText = (TextView) findViewById(ResourceIds.errorText);
        this.amountEditText = (EditText) findViewById(ResourceIds.amountInput);
        this.payingToText = (TextView) findViewById(ResourceIds.payingToText);
        this.bankText = (TextView) findViewById(ResourceIds.bankText);
        this.accountNameText = (TextView) findViewById(ResourceIds.accountNameText);
        this.accountNumberText = (TextView) findViewById(ResourceIds.accountNumberText);
        this.ifscText = (TextView) findViewById(ResourceIds.ifscText);
        try {
            // When there are no extras, every detail field stays null and the labels keep their
            // layout text; a null beneficiaryId later blocks the transfer.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each value is cast to String, so an extra of another type throws here. The catch
                // below then skips the service bind and the permission prompt, but the radio group
                // and button set up after the try still work.
                this.beneficiaryId = (String) extras.get(ApiConfig.dmtIdKey);
                this.bankName = (String) extras.get(ApiConfig.dmtBankKey);
                this.transferMode = (String) extras.get(ApiConfig.acNameFieldKey);
                this.accountNumber = (String) extras.get(ApiConfig.acNoFieldKey);
                this.ifscCode = (String) extras.get(ApiConfig.ifscFieldAltKey);
                this.referenceCode = (String) extras.get(ApiConfig.impsScheduledKey);
                this.payingToText.setText("Paying to \n" + this.transferMode);
                this.bankText.setText("Bank : " + this.bankName);
                this.accountNameText.setText("A/C Name : " + this.transferMode);
                this.accountNumberText.setText("A/C Number : " + this.accountNumber);
                this.ifscText.setText("IFSC Code : " + this.ifscCode);
            }
            // Flag 1 is BIND_AUTO_CREATE, which creates the service if needed. onServiceConnected
            // later sets locationService and isServiceBound.
            bindService(new Intent(this, LocationUpdatesService.class), this.serviceConnection, 1);
            // Three outcomes: without fine-location permission an explanation dialog comes first;
            // with permission but location turned off, the settings check runs; with both in place
            // nothing is shown.
            if (!hasFineLocationPermission()) {
                DialogBuilder.with(this).setType(DialogType.STANDARD).setTitle(getString(ResourceIds2.locationRequiredTitle)).setMessage(getString(ResourceIds2.locationRequiredMessage)).setIcon(DrawableIds.locationIcon).setPositiveText(getResources().getString(ResourceIds2.okText)).setNegativeText(getResources().getString(ResourceIds2.cancelText)).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onNegative(Dialog dialog) {
                        super.onNegative(dialog);
                    }

                    @Override
                    public void onPositive(Dialog dialog) {
                        super.onPositive(dialog);
                        // Checks again when OK is tapped. If permission is already held by then,
                        // the flow goes straight to the location-enabled check.
                        if (!TransferActivity.this.hasFineLocationPermission()) {
                            TransferActivity.this.requestLocationPermission();
                        } else if (!AppHelper.isLocationEnabled(TransferActivity.this.appContext)) {
                            TransferActivity.this.requestLocationSettings();
                        }
                    }
                });
            } else if (!AppHelper.isLocationEnabled(this.appContext)) {
                requestLocationSettings();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
        // Set up outside the try above, so channel selection still works when reading the extras
        // or binding throws.
        RadioGroup radioGroup = (RadioGroup) findViewById(ResourceIds.transferTypeGroup);
        this.transferTypeGroup = radioGroup;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves transferMode2 at its previous value.
                if (checkedId == ResourceIds.channelTwoOption) {
                    TransferActivity.this.transferMode2 = "2";
                } else if (checkedId == ResourceIds.channelOneOption) {
                    TransferActivity.this.transferMode2 = "1";
                }
            }
        });
        // Routes the button to onClick, which filters on the transferButton id.
        findViewById(ResourceIds.transferButton).setOnClickListener(this);
        EditText editText = this.amountEditText;
        // The watcher is given the amount field itself, so its id check against amountInput passes
        // on every edit.
        editText.addTextChangedListener(new AmountTextWatcher(editText));
    }

    @Override
    public void onStop() {
        // Releases the binding while the screen is hidden and clears the flag so onRestart knows
        // to bind again.
        if (this.isServiceBound) {
            unbindService(this.serviceConnection);
            this.isServiceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The binding released in onStop is made again when the screen comes back.
        if (!this.isServiceBound) {
            bindService(new Intent(this, LocationUpdatesService.class), this.serviceConnection, 1);
        }
    }

    private boolean hasFineLocationPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    private void focusInput(View view) {
        // The keyboard mode is reapplied only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(5);
        }
    }

    private void requestLocationPermission() {
        // Explain first when the system says a rationale should be shown
        if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            DialogBuilder.with(this).setType(DialogType.IOS).setTitle(getResources().getString(ResourceIds2.permissionTitle)).setMessage(getResources().getString(ResourceIds2.locationRationaleMessage)).setPositiveText(getResources().getString(ResourceIds2.okText)).setNegativeText(getResources().getString(ResourceIds2.cancelText)).setCancelable(false).show(new DialogCallback() {
                @Override
                public void onNegative(Dialog dialog) {
                    super.onNegative(dialog);
                }

                @Override
                public void onPositive(Dialog dialog) {
                    super.onPositive(dialog);
                    // Request code 34 must match the check at the top of
                    // onRequestPermissionsResult, or the answer is ignored.
                    androidx.core.app.ActivityCompat.requestPermissions(TransferActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
                }
            });
        } else {
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 34);
        }
    }

    private void requestLocationSettings() {
        this.locationClient = LocationServices.getSettingsClient(this.appContext);
        // Describes a high-accuracy request (priority 100) every 10 s, at most every 5 s. It is
        // used only to ask whether the device settings can satisfy such a request; no updates are
        // requested here.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest settingsRequest = builder.build();
        this.locationSettingsRequest = settingsRequest;
        try {
            // When the settings already satisfy the request, nothing more happens.
            this.locationClient.checkLocationSettings(settingsRequest).addOnSuccessListener(this, new com.google.android.gms.tasks.OnSuccessListener<LocationSettingsResponse>() {
                @Override
                @SuppressLint({"MissingPermission"})
                public void onSuccess(LocationSettingsResponse response) {
                }
            }).addOnFailureListener(this, new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception exc) {
                    int statusCode = ((com.google.android.gms.common.api.ApiException) exc).getStatusCode();
                    // Status 6: the settings can be fixed by showing the system resolution dialog
                    if (statusCode == 6) {
                        try {
                            ((ResolvableApiException) exc).startResolutionForResult(TransferActivity.this, 100);
                        } catch (IntentSender.SendIntentException ignored) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ApiConfig.enabledFlag only gates debug logging; the handling below runs either way.
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        if (requestCode != 34) {
            return;
        }
        // An empty result array means the permission dialog was dismissed without an answer, so
        // nothing further is shown.
        if (grantResults.length <= 0) {
            if (ApiConfig.enabledFlag) {
                String tag = TAG;
                Log.e(tag, "User interaction was cancelled.");
                return;
            }
            return;
        }
        // Any value other than 0 means denied. The dialog's positive button opens this app's
        // details page in system settings so the user can grant the permission there.
        if (grantResults[0] != 0) {
            DialogBuilder.with(this).setType(DialogType.IOS).setTitle(getResources().getString(ResourceIds2.permissionTitle)).setMessage(getResources().getString(ResourceIds2.permissionDeniedMessage)).setPositiveText(getResources().getString(ResourceIds2.settingsText)).setNegativeText(getResources().getString(ResourceIds2.cancelText)).setCancelable(false).show(new DialogCallback() {
                @Override
                public void onNegative(Dialog dialog) {
                    super.onNegative(dialog);
                }

                @Override
                public void onPositive(Dialog dialog) {
                    super.onPositive(dialog);
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", TransferActivity.this.getPackageName(), null));
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    TransferActivity.this.startActivity(intent);
                }
            });
        } else if (!AppHelper.isLocationEnabled(this.appContext)) {
            requestLocationSettings();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the resolution started from requestLocationSettings with code 100 is handled.
        if (requestCode != 100) {
            return;
        }
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. A cancel is only logged, and any other code is
        // ignored.
        if (resultCode != -1) {
            if (resultCode != 0) {
                return;
            }
            try {
                Log.e(TAG, "User chose not to make required location settings changes.");
                return;
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                return;
            }
        }
        try {
            Log.e(TAG, "User agreed to make required location settings changes.");
            // Goes through the bound service. If binding has not completed, locationService is
            // null and the exception is logged and recorded instead.
            this.locationService.startLocationUpdates();
        } catch (Exception e2) {
            Log.e("Exception", " == " + e2);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e2);
        }
    }

    // Clears a lone leading zero and revalidates the amount on every edit
    public class AmountTextWatcher implements TextWatcher {
        /**
         * The view whose edits are watched; its id decides whether onTextChanged acts.
         */
        public View view;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public AmountTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (this.view.getId() == ResourceIds.amountInput) {
                try {
                    // Example: typing "0" clears the field. That setText fires this method again
                    // with "", which goes to validateAmount and shows the enter-amount error. Text
                    // such as "05" is not equal to "0", so it is validated as 5.
                    if (TransferActivity.this.amountEditText.getText().toString().trim().equals("0")) {
                        TransferActivity.this.amountEditText.setText("");
                    } else {
                        TransferActivity.this.validateAmount();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TransferActivity.TAG + " ON_TEXTCH");
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Checks run in order: empty, below the service minimum, above the service maximum, above the
     * monthly limit. The first failure sets its message, focuses the field and returns false. The
     * comparisons are strict, so an amount equal to a limit passes. Example: with limits "100",
     * "5000" and monthly "3000", the input "4000" passes the first three checks and fails the
     * monthly one. Text that parseDouble rejects lands in the catch and returns false with the
     * error text unchanged.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateAmount() {
        try {
            if (this.amountEditText.getText().toString().trim().isEmpty()) {
                this.errorText.setText(getString(ResourceIds2.enterAmountError));
                this.errorText.setVisibility(View.VISIBLE);
                focusInput(this.amountEditText);
                return false;
            }
            if (Double.parseDouble(this.amountEditText.getText().toString().trim()) < Double.parseDouble(this.utils.getCurrentService().getMinamt())) {
                this.errorText.setText(this.utils.getCurrentService().getDisplaymessage());
                this.errorText.setVisibility(View.VISIBLE);
                focusInput(this.amountEditText);
                return false;
            }
            if (Double.parseDouble(this.amountEditText.getText().toString().trim()) > Double.parseDouble(this.utils.getCurrentService().getMaxamt())) {
                this.errorText.setText(this.utils.getCurrentService().getValidationmessage());
                this.errorText.setVisibility(View.VISIBLE);
                focusInput(this.amountEditText);
                return false;
            }
            if (Double.parseDouble(this.amountEditText.getText().toString().trim()) > Double.parseDouble(this.utils.getMonthlyLimit())) {
                this.errorText.setText("Available Monthly Limit ₹ " + this.utils.getMonthlyLimit());
                this.errorText.setVisibility(View.VISIBLE);
                focusInput(this.amountEditText);
                return false;
            }
            // Reached only when every check passed, so any earlier message is hidden.
            this.errorText.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Builds the request map and posts it to ApiConfig.ekoRechargeUrl. The field2 reference is
     * channel, referenceCode and geoLocation joined by underscores; for example, channel "2", code
     * "R1" and location "12.9,77.6," give "2_R1_12.9,77.6,". The request id is the API token, an
     * underscore and the current time in milliseconds.
     */
    public final void submitTransfer(String amount, String beneficiary, String channel, String reserved1, String reserved2, String reserved3, String geoLocation) {
        try {
            if (AppHelper.NetworkChecker.isConnected(this.appContext)) {
                // When enabled, a PIN is collected first and sent along with the request
                if (this.utils.isPinEnabled() && AppHelper.getPreference(ApiConfig.bankingCategory).equals("true")) {
                    // The progress dialog and the post happen inside the callback, so nothing is
                    // sent until DetailsLoader returns a PIN.
                    DetailsLoader.load(this.appContext, new DetailsCallback() {
                        @Override
                        public void onDetails(String pin, String extraInfo, String extraData) {
                            TransferActivity transferActivity = TransferActivity.this;
                            transferActivity.progressDialog = transferActivity.utils.createDialog(transferActivity.appContext, DialogType.PROGRESS, 0, false);
                            String reference = channel + "_" + TransferActivity.this.referenceCode + "_" + geoLocation;
                            HashMap hashMap = new HashMap();
                            hashMap.put(ApiConfig.apiTokenKey, TransferActivity.this.utils.getApiToken());
                            hashMap.put(ApiConfig.mnKey, TransferActivity.this.utils.getMobileNumber());
                            hashMap.put(ApiConfig.opKey, "89");
                            hashMap.put(ApiConfig.amountKey, amount);
                            hashMap.put(ApiConfig.field1Key, beneficiary);
                            hashMap.put(ApiConfig.field2Key, reference);
                            hashMap.put(ApiConfig.reqIdKey, TransferActivity.this.utils.getApiToken() + "_" + System.currentTimeMillis());
                            // Only this path adds the PIN to the map; the other map is otherwise
                            // the same.
                            hashMap.put(ApiConfig.pinKey, pin);
                            hashMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                            ReportApiClient.getInstance(TransferActivity.this.appContext).post(TransferActivity.this.responseListener, ApiConfig.ekoRechargeUrl, hashMap);
                        }
                    });
                    // Returns so that the request without a PIN below is not also sent.
                    return;
                }
                // Stored in progressDialog so that onResult can dismiss it when the reply arrives.
                this.progressDialog = this.utils.createDialog(this.appContext, DialogType.PROGRESS, 0, false);
                String reference = channel + "_" + this.referenceCode + "_" + geoLocation;
                HashMap hashMap = new HashMap();
                hashMap.put(ApiConfig.apiTokenKey, this.utils.getApiToken());
                hashMap.put(ApiConfig.mnKey, this.utils.getMobileNumber());
                hashMap.put(ApiConfig.opKey, "89");
                hashMap.put(ApiConfig.amountKey, amount);
                hashMap.put(ApiConfig.field1Key, beneficiary);
                hashMap.put(ApiConfig.field2Key, reference);
                hashMap.put(ApiConfig.reqIdKey, this.utils.getApiToken() + "_" + System.currentTimeMillis());
                hashMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ReportApiClient.getInstance(this.appContext).post(this.responseListener, ApiConfig.ekoRechargeUrl, hashMap);
                return;
            }
            // Without a connection only an alert is shown: no dialog is created and nothing is
            // posted.
            this.utils.showAlert(this.appContext, DialogType.ALERT, getResources().getString(ResourceIds2.noInternetTitle), getString(ResourceIds2.noInternetMessage));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // The null check covers a reply that arrives before any submit has created a dialog.
            DialogBuilder dialogBuilder = this.progressDialog;
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
            // On "SUCCESS" the KYC client, when set, only receives "0","0","0"; no alert is shown
            // and the amount is kept.
            if (status.equals("SUCCESS")) {
                KycServiceApi kycApi = ApiConfig.dmtKycClient;
                if (kycApi != null) {
                    kycApi.onResult("0", "0", "0");
                }
            } else if (status.equals("EKO")) {
                // "EKO" and "PENDING" are handled the same way. Clearing the field fires the
                // amount watcher with "", which shows the enter-amount error. The balance is then
                // refreshed and RefreshClient is asked to refresh.
                this.utils.showAlert(this.appContext, DialogType.SUCCESS, "SUCCESS", message);
                this.amountEditText.setText("");
                refreshBalance();
                RefreshClient.getInstance(this.appContext).refresh();
            } else if (status.equals("PENDING")) {
                this.utils.showAlert(this.appContext, DialogType.SUCCESS, "SUCCESS", message);
                this.amountEditText.setText("");
                refreshBalance();
                RefreshClient.getInstance(this.appContext).refresh();
            } else if (status.equals("FAILED")) {
                // "FAILED" gets the failure dialog style; any other status is shown as the title
                // of a plain alert.
                this.utils.showAlert(this.appContext, DialogType.FAILED, status, message);
            } else {
                this.utils.showAlert(this.appContext, DialogType.ALERT, status, message);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the same "0","0","0" result as the toolbar's back button before the activity
        // closes.
        KycServiceApi kycApi = ApiConfig.dmtKycClient;
        if (kycApi != null) {
            kycApi.onResult("0", "0", "0");
        }
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.transferButton) {
                try {
                    // Location updates are started on each tap. The coordinates are then read from
                    // the values utils holds at that moment.
                    this.locationService.startLocationUpdates();
                    this.location = this.utils.getLatitude() + "," + this.utils.getLongitude();
                    // Returns without a message when beneficiaryId is null; when validateAmount
                    // fails, it has already shown its error.
                    if (this.beneficiaryId == null || !validateAmount()) {
                        return;
                    }
                    String currentLocation = this.location;
                    if (currentLocation == null || currentLocation.isEmpty()) {
                        return;
                    }
                    // The title repeats the payee name, the account number and the trimmed amount
                    // after ApiConfig.rupeePrefix, so the user can check them before sending.
                    DialogBuilder.with(this).setType(DialogType.STANDARD).setTitle(this.transferMode + "\n" + this.accountNumber + "\n" + ApiConfig.rupeePrefix + this.amountEditText.getText().toString().trim()).setMessage(getResources().getString(ResourceIds2.confirmTransferMessage)).setIcon(DrawableIds.transferIcon).setPositiveText(getResources().getString(ResourceIds2.okText)).setNegativeText(getResources().getString(ResourceIds2.cancelText)).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            super.onNegative(dialog);
                            // Cancelling clears the amount, so the next attempt starts from an
                            // empty field.
                            TransferActivity.this.amountEditText.setText("");
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            super.onPositive(dialog);
                            // Rebuilt at confirm time with a trailing comma. For example, latitude
                            // 12.9 and longitude 77.6 give "12.9,77.6,".
                            TransferActivity.this.location = TransferActivity.this.utils.getLatitude() + "," + TransferActivity.this.utils.getLongitude() + ",";
                            // The amount is read again from the field as it is at confirmation
                            // time. The three reserved arguments are passed as empty strings.
                            TransferActivity.this.submitTransfer(TransferActivity.this.amountEditText.getText().toString().trim(), TransferActivity.this.beneficiaryId, TransferActivity.this.transferMode2, "", "", "", TransferActivity.this.location);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions inside the button handling, such as a null locationService, are
                    // only logged here; the outer catch also records to Crashlytics.
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e2) {
            Log.e("Exception", " == " + e2);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG + "ONCK");
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e2);
        }
    }

    /**
     * Sends an empty map with "1" to ApiConfig.verifyTokenUrl using this activity as the listener,
     * so its status also comes back through onResult. Offline, only the no-internet alert is
     * shown.
     */
    private void refreshBalance() {
        try {
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                HashMap<String, String> hashMap = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(this.responseListener, "1", ApiConfig.verifyTokenUrl, hashMap);
            } else {
                this.utils.showAlert(this.appContext, DialogType.ALERT, getResources().getString(ResourceIds2.noInternetTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

}
