/*
 * Lists settlement accounts loaded from a server and lets the user add one through a two-field
 * dialog, which is only offered once fine location permission is held and device location is on.
 * onCreate binds to the location service, requests the account list and starts a permission or
 * location-settings check; onStop undoes the binding and onStart restores it, with the bound flag
 * tracking which state applies. Both network requests report back through onResult with a tag
 * string, which closes any progress indicator and then either rebuilds the list or shows a
 * message. The location path runs through requestLocationPermission, onRequestPermissionsResult,
 * checkLocationSettings and onActivityResult, and each branch ends by starting updates on the
 * bound service; submitSettlement sends the helper's lat-long value with the two entered fields.
 */
package com.pririza.ipaysettlement.act;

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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.payout.ui.PayoutAdapter;
import app.request.AccountAddClient;
import app.request.AccountListClient;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import base.BaseActivity;
import callback.ActionCallback;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;

/**
 * Acts as the click listener for the location button, as the ResponseListener that receives both
 * network responses in onResult, and as the ActionCallback whose onAction reloads the list.
 */
public class SettlementActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionCallback {

    /**
     * Tag set on Logger2 before each logged exception and used for the debug Log calls.
     */
    public static final String TAG = SettlementActivity.class.getSimpleName();
    /**
     * Code used in requesting runtime permissions.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Constant used in the location settings dialog.
     */
    private static final int REQUEST_CHECK_SETTINGS = 100;

    /**
     * Replaced with a new adapter each time a list response arrives.
     */
    public PayoutAdapter adapter;
    // A reference to the service used to get location updates.
    public LocationUpdatesService locationService = null;
    // Tracks the bound state of the service.
    public boolean bound = false;
    /**
     * The activity itself, set in onCreate and used for dialogs, location checks and the settings
     * client.
     */
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to this in onCreate and handed to both request clients, so their responses come back to
     * onResult.
     */
    public ResponseListener listener;
    /**
     * Built from the application context in onCreate; the separate AppHelper built on the activity
     * is used only for window styling.
     */
    public AppHelper helper;
    /**
     * Most recent progress dialog shown, or null before any; dismissProgress closes it when a
     * response arrives.
     */
    public DialogBuilder progressDialog;
    public LinearLayout linearLayout;
    /**
     * Last trimmed values submitted from the edit dialog, used to prefill it when it reopens, for
     * example after a FAILED response.
     */
    public String firstInput, secondInput;

    /**
     * Shows the helper's settlement status once the list has loaded.
     */
    public TextView statusView;


    // Client used to check the device's location settings.
    public SettingsClient fusedLocationClient;
    // Location settings request checked by the settings client.
    public LocationSettingsRequest locationSettingsRequest;
    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast throws ClassCastException unless the bound service hands back a
            // LocationBinder.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            // Binding completes asynchronously, so bound only turns true here; onStart and onStop
            // both read this flag.
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service connection is lost unexpectedly, not after unbindService, so
            // the reference and flag are cleared here for that case.
            locationService = null;
            bound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.settlementLayout);

        AppHelper baseHelper = new AppHelper(this);
        baseHelper.applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = SettlementActivity.this;
        listener = this;

        // Stores this activity in a static config field, so code outside this class can reach it.
        ApiConfig.currentActivity = SettlementActivity.this;
        helper = new AppHelper(getApplicationContext());

        coordinatorLayout = findViewById(ResourceIds.coordinatorLayout);
        swipeRefreshLayout = findViewById(ResourceIds.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(ColorIds.swipeColorOne,
                ColorIds.swipeColorTwo, ColorIds.swipeColorThree);

        final Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // The toolbar title comes from the provider details held by the helper, not from a fixed
        // resource.
        toolbar.setTitle(helper.getIpayProviderDetails().getSettlementname());
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayout = findViewById(ResourceIds.linearLayout);
        statusView = findViewById(ResourceIds.statusView);

        findViewById(ResourceIds.locationButton).setOnClickListener(this);
        // Passing true shows a progress dialog for the first load, since no refresh spinner is
        // running yet.
        fetchSettlements(true);
        try {

            // Pull-to-refresh reloads with show set to false because the refresh spinner already
            // indicates progress.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchSettlements(false);

                }
            });

            // Binding is asynchronous, so bound is still false when onStart runs right after
            // onCreate, and onStart issues its own bindService call with the same connection.
            Intent bs = new Intent(this, LocationUpdatesService.class);
            bindService(bs, serviceConnection, Context.BIND_AUTO_CREATE);

            // Without fine location permission, an explanation dialog comes first; the system
            // request is only made from its positive button.
            if (!hasLocationPermission()) {
                DialogBuilder.create(SettlementActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.permissionDialogTitle))
                        .setMessage(getString(ResourceIds2.permissionDialogMessage))
                        .setIconRes(DrawableIds.dialogIcon)
                        .setPositiveButton(getResources().getString(ResourceIds2.allowButtonText))
                        .setNegativeButton(getResources().getString(ResourceIds2.denyButtonText))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);

                            }

                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);


                                // Permission is checked again because it may have been granted
                                // while the dialog was open; if held, only the location setting
                                // remains to check.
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
                // Permission is already held, so only a disabled device location needs the
                // settings check.
                if (!AppHelper.isLocationEnabled(context)) {
                    checkLocationSettings();
                }

            }
        } catch (Exception e) {
            // Any setup failure is logged and swallowed, leaving the activity open with whatever
            // was set up before the exception.
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Rebinds after onStop released the service, for example when the user returns to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!bound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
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

    /**
     * Unbinding does not trigger onServiceDisconnected, so bound is reset here to let onStart bind
     * again later.
     */
    @Override
    public void onStop() {
        if (bound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            bound = false;
        }
        super.onStop();
    }


    /**
     * Only the location button is handled; the permission and location checks must pass before the
     * edit dialog appears.
     */
    @Override
    public void onClick(View v) {
try{
    if (v.getId() == ResourceIds.locationButton) {
        if (!hasLocationPermission()) {
            DialogBuilder.create(SettlementActivity.this)
                    .setType(DialogType.STANDARD)
                    .setTitle(getString(ResourceIds2.permissionDialogTitle))
                    .setMessage(getString(ResourceIds2.permissionDialogMessage))
                    .setIconRes(DrawableIds.dialogIcon)
                    .setPositiveButton(getResources().getString(ResourceIds2.allowButtonText))
                    .setNegativeButton(getResources().getString(ResourceIds2.denyButtonText))
                    .setCancelable(false)
                    .setCallback(new DialogCallback() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            super.onNegative(dialog);

                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            super.onPositive(dialog);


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
            // Permission held and location on: the edit dialog opens and location updates start on
            // the bound service.
            if (AppHelper.isLocationEnabled(context)) {
                showEditDialog();

                locationService.startLocationUpdates();
            } else if (!AppHelper.isLocationEnabled(context)) {
                checkLocationSettings();

            }
        }
    }
}catch (Exception e){
    Logger2.getInstance().setTag(TAG);
    Logger2.getInstance().logException(e);
    e.printStackTrace();
}
    }

    /**
     * Receives the outcome of the resolution dialog started from checkLocationSettings; other
     * request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                try {


                    // Check for the integer request code originally supplied to startResolutionForResult().
                    switch (resultCode) {
                        // The user accepted the location settings change, so updates can start.
                        case Activity.RESULT_OK:
                            locationService.startLocationUpdates();
                            break;
                        // When the user declines and location is still off, the settings check
                        // runs again, so the system dialog reappears until location is enabled.
                        case Activity.RESULT_CANCELED:
                            if (!AppHelper.isLocationEnabled(context)) {
                                checkLocationSettings();

                            }

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.getInstance().setTag(TAG);
                    Logger2.getInstance().logException(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the answer to the fine location request made with REQUEST_PERMISSIONS_REQUEST_CODE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }

        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted, but the device location setting may still be off.
                if (!AppHelper.isLocationEnabled(context)) {

                    checkLocationSettings();
                }


            } else {
                // Permission denied: point the user to the app settings screen.
                Snackbar.make(
                        findViewById(ResourceIds.snackbarAnchor),
                        ResourceIds2.permissionDeniedMessage,
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction(ResourceIds2.settingsButtonText, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.pririza", null);
                                intent.setData(uri);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Any action callback reloads the account list without a progress dialog; its arguments are
     * ignored.
     */
    @Override
    public void onAction(String tag, String retry, String transId) {
        fetchSettlements(false);
    }

    /**
     * Dispatches on the tag string given by the request clients; the response text is used only as
     * a dialog message.
     */
    @Override
    public void onResult(String tag, String response) {
        try {
            // The progress dialog and the refresh spinner are both stopped before dispatch, so
            // neither stays visible whatever the tag is.
            dismissProgress();
            swipeRefreshLayout.setRefreshing(false);
            // A list response updates the status text and rebuilds the list from AppStore.itemsI6,
            // not from the response string.
            if (tag.equals("SETTLEMENT")) {
                statusView.setText(helper.getSettlementStatus());
                setupRecyclerView();

            } else if (tag.equals("SUCCESS")) {
                helper.showMessageDialog(context, DialogType.SUCCESS, tag, response);

            } else if (tag.equals("FAILED")) {
                // A failed add shows an alert whose dismissal reopens the edit dialog prefilled
                // with the last inputs, so the user can correct them and resubmit.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(tag)
                        .setMessage(response)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                                showEditDialog();

                            }
                        });
            } else if (tag.equals("ELSE")) {
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), response);
            } else if (tag.equals("ERROR")) {
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), response);

            } else {
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), response);

            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over AppStore.itemsI6 on each call and attaches it with a vertical
     * linear layout; it also sets ApiConfig.showBalanceFlag to true.
     */
    public void setupRecyclerView() {
        try {
            ApiConfig.showBalanceFlag = true;
            final RecyclerView recyclerView = findViewById(ResourceIds.recyclerView);

            adapter = new PayoutAdapter(SettlementActivity.this, AppStore.itemsI6);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The tap and long-press handlers are empty, so touching a row does nothing.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Builds a title-less, non-cancelable dialog with two text fields, so only Cancel or a valid
     * Submit can close it.
     */
    private void showEditDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.setContentView(LayoutIds.editDialogLayout);

            final TextView titleView = dialog.findViewById(ResourceIds.dialogTitle);
            final EditText firstEdit = dialog.findViewById(ResourceIds.dialogFirstInput);
            firstEdit.setText(firstInput);
            // Moves the cursor to the end of any prefilled text.
            firstEdit.setSelection(firstEdit.length());
            final TextView firstError = dialog.findViewById(ResourceIds.dialogFirstError);
            final EditText secondEdit = dialog.findViewById(ResourceIds.dialogSecondInput);
            secondEdit.setText(secondInput);
            secondEdit.setSelection(secondEdit.length());
            final TextView secondError = dialog.findViewById(ResourceIds.dialogSecondError);
            final Button cancelButton = dialog.findViewById(ResourceIds.dialogCancelButton);

            final Button submitButton = dialog.findViewById(ResourceIds.dialogSubmitButton);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each field's error view is toggled on its own, so both errors can show at
                    // once; for example, blank first and filled second shows only the first error.
                    if (firstEdit.getText().toString().trim().length() < 1) {
                        firstError.setVisibility(View.VISIBLE);
                    } else {
                        firstError.setVisibility(View.GONE);
                    }
                    if (secondEdit.getText().toString().trim().length() < 1) {
                        secondError.setVisibility(View.VISIBLE);
                    } else {
                        secondError.setVisibility(View.GONE);
                    }
                    // Submission needs both fields nonblank after trimming, so input made only of
                    // spaces counts as empty.
                    if (firstEdit.getText().toString().trim().length() > 0 && secondEdit.getText().toString().trim().length() > 0) {
                        dialog.dismiss();
                        // The trimmed values are kept in the fields so a reopened dialog starts
                        // with them.
                        firstInput = firstEdit.getText().toString().trim();
                        secondInput = secondEdit.getText().toString().trim();
                        submitSettlement(firstEdit.getText().toString().trim(), secondEdit.getText().toString().trim());
                    }
                }

            });

            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Checks only ACCESS_FINE_LOCATION; coarse location alone counts as not granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /**
     * show decides whether a progress dialog appears; it is true only for the first load from
     * onCreate.
     */
    private void fetchSettlements(boolean show) {
        try {
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                if (show) {
                    progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                }

                // The request carries the helper's API token and the format key set to
                // ApiConfig.jsonKey; the response arrives in onResult through listener.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                AccountListClient.getInstance(getApplicationContext()).request(listener, ApiConfig.getSettlementAccountsUrl, params);
            } else {
                // Offline, the refresh spinner is stopped here because no response will reach
                // onResult to stop it.
                swipeRefreshLayout.setRefreshing(false);
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Both branches use REQUEST_PERMISSIONS_REQUEST_CODE, so the answer is handled in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The rationale snackbar stays until the user taps its action, and only that tap makes
            // the system request.
            Snackbar.make(
                    findViewById(ResourceIds.snackbarAnchor),
                    ResourceIds2.permissionRationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(ResourceIds2.grantButtonText, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(SettlementActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_PERMISSIONS_REQUEST_CODE);

                        }
                    })
                    .show();
        } else {
            // Request permission.
            ActivityCompat.requestPermissions(SettlementActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);


        }
    }

    /**
     * Asks Play services whether device settings satisfy a high-accuracy request and, if not,
     * offers the system dialog to change them.
     */
    private void checkLocationSettings() {
        // A new settings client and request are built on each call and stored in the fields.
        fusedLocationClient = LocationServices.getSettingsClient(context);
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10 * 1000); // 10 seconds, in milliseconds
        mLocationRequest.setFastestInterval(5 * 1000); // 5 seconds, in milliseconds

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        locationSettingsRequest = builder.build();
        try {

            Task<LocationSettingsResponse> task =
                    fusedLocationClient.checkLocationSettings(locationSettingsRequest);

            // Settings already satisfy the request; updates start only if the service is
            // connected, so a call made before binding completes starts nothing here.
            task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    if (locationService != null) {
                        locationService.startLocationUpdates();
                    }
                }
            });


            // The failure is cast to ApiException; only RESOLUTION_REQUIRED is acted on, and any
            // other status code leaves location off without a message.
            task.addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Show the dialog by calling startResolutionForResult(), and check the
                                // result in onActivityResult().
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Opens the system dialog, and its result comes back to
                                // onActivityResult with REQUEST_CHECK_SETTINGS.
                                rae.startResolutionForResult(SettlementActivity.this,
                                        REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException sie) {
                            }
                            break;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }

    }


    /**
     * Sends first under ApiConfig.accountNoKey and second under ApiConfig.dmtIfscKey, with the API
     * token, the helper's lat-long value and the format key, and always shows a progress dialog.
     */
    public void submitSettlement(String first, String second) {
        try {
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.accountNoKey, first);
                params.put(ApiConfig.dmtIfscKey, second);
                params.put(ApiConfig.latLongKey, helper.getLatLong());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The add response is delivered to onResult through listener, where its tag
                // decides between the success and retry dialogs.
                AccountAddClient.getInstance(context).request(listener, ApiConfig.addSettlementAccountUrl, params);
            } else {
                // Offline, only an alert is shown; no progress dialog was opened, so none needs
                // closing.
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));

            }
        } catch (Exception ee) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(ee);

        }
    }

    /**
     * Null before any progress dialog has been shown; otherwise closes the most recent one.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
