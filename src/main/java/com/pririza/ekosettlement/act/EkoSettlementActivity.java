/*
 * Shows the user's settlement accounts and lets them add one. Adding is allowed only after the
 * location permission and the device location settings are in place. onCreate requests the bank
 * list and the account list. Every reply comes back through onResult, keyed by a tag string. A
 * SETTLEMENT reply rebuilds the list from AppStore.settlementList, and a FAILED reply after adding
 * an account reopens the add dialog. The add dialog and the bank search dialog share state through
 * fields: the picked bank id, the last entered values, and the bank-name field that a search pick
 * writes into. A bound LocationUpdatesService is started once location settings are satisfied, and
 * it is unbound in onStop.
 */
package com.pririza.ekosettlement.act;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.payment.transfer.TransferAdapter;
import base.BaseActivity;
import callback.ActionCallback;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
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
import com.google.android.material.snackbar.Snackbar;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import network.AddSettlementApi;
import app.api.BankListApi;
import app.api.SettlementApi;
import payment.AppHelper;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.net.http.AppStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The activity is its own ResponseListener, so each API call below passes this instance and every
 * reply is routed into onResult. The ActionCallback hook only triggers a quiet reload.
 */
public class EkoSettlementActivity extends BaseActivity implements  View.OnClickListener, ResponseListener,
        ActionCallback {

    /**
     * Set to this in onCreate before any request is sent, so every API call in the class reports
     * back to onResult.
     */
    public ResponseListener callback;
    /**
     * The activity itself, used for every dialog built here. It is assigned in onCreate before the
     * first dialog can be shown.
     */
    public Context context;
    public AppHelper helper;
    /**
     * Holds only the most recent progress dialog, from loadData(true) or submitSettlement. Any
     * reply dismisses it through hideProgress.
     */
    public DialogBuilder progressDialog;
    public LinearLayout container;
    public TextView amountText;

    public TransferAdapter adapter;
    public SwipeRefreshLayout swipeLayout;

    public AlertDialog.Builder dialogBuilder;
    /**
     * amountInput is the bank-name field of the add dialog. It is reassigned each time
     * showEditDialog runs, so a pick in the search dialog writes into the dialog that is currently
     * open.
     */
    public EditText amountInput, refInput;
    public static final String TAG = EkoSettlementActivity.class.getSimpleName();
    public ArrayAdapter<String> searchAdapter;
    /**
     * Bank names rebuilt from AppStore.bankItems by loadItems. While a search query is typed it is
     * replaced by the filtered list, so a row position always indexes the name shown at that row.
     */
    public ArrayList<String> items;
    public ListView searchList;
    /**
     * selectedBankId stays empty until a bank is picked in the search dialog, and submitting
     * requires it to be non-empty. bName, bCode and bRef keep the last submitted values so a
     * reopened add dialog is prefilled with them.
     */
    public String searchValue = "", selectedBankId = "", bName, bCode, bRef;
    public TextView detailText;

    /**
     * Both objects are rebuilt on every call to requestLocationSettings.
     */
    public SettingsClient mSettingsClient;
    public LocationSettingsRequest mLocationSettingsRequest;

    /**
     * Null until the binding made in onCreate or onStart connects, and set back to null in onStop
     * and on disconnect.
     */
    public LocationUpdatesService mService = null;

    // Tracks the bound state of the service.
    public boolean mBound = false;

    // Monitors the state of the connection to the service.
    public final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because the service returns its own LocationBinder. The binder
            // gives direct access to the service object in this process.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service's process goes away. Both fields are cleared
            // so later checks see the service as unbound.
            mService = null;
            mBound = false;
        }
    };

    /**
     * The order matters here. helper must exist before the toolbar title and balance are read from
     * it. Both network loads start before the refresh listener is set. Permission handling runs
     * last, inside a catch that logs any failure instead of crashing.
     */
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityEkoSettlement);
        AppHelper appHelper = new AppHelper(EkoSettlementActivity.this);
        // A separate helper built on the activity is used for the status bar only. The shared
        // helper below is built on the application context.
        appHelper.setupStatusBar( getWindow(), getWindow().getDecorView());
        context = this;
        callback = this;
        ApiConfig.altSession = this;
        helper = new AppHelper(getApplicationContext());

        // Define the SwipeRefreshLayout and set up a listener to handle the swipe gesture
        swipeLayout = findViewById(ResourceIds.swipeRefreshLayout);
        // Configure the refreshing colors
        swipeLayout.setColorSchemeResources(ColorIds.refreshColorPrimary,
                ColorIds.refreshColorSecondary,
                ColorIds.refreshColorTertiary);


        Toolbar toolbar =  findViewById(ResourceIds.toolbar);
        // The toolbar title comes from the current service's settlement name held by helper.
        toolbar.setTitle(helper.getCurrentService().getSettlementname());
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        container =  findViewById(ResourceIds.containerLayout);
        amountText =  findViewById(ResourceIds.balanceText);
        // Shows the balance the helper already holds. It is refreshed again when a SETTLEMENT
        // reply arrives.
        amountText.setText(helper.getBalance());
        findViewById(ResourceIds.addAccountButton).setOnClickListener(this);
        // Despite its name, this requests the bank list through BankListApi. Its reply also comes
        // back through onResult.
        fetchSettlements();

        // true shows a blocking progress dialog for the first load. The swipe listener passes
        // false because the swipe spinner is the indicator there.
        loadData(true);
        try {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(false);
                }
            });

            //start service
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);

            // Without fine location, a dialog explains the need before the system prompt appears.
            // Declining it leaves the screen usable, but adding an account stays blocked.
            if (!hasFineLocationPermission()) {
                DialogBuilder.create(EkoSettlementActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.locationPermissionTitle))
                        .setMessage(getString(ResourceIds2.locationPermissionMessage))
                        .setIcon(DrawableIds.locationIcon)
                        .setPositiveText(getResources().getString(ResourceIds2.allowText))
                        .setNegativeText(getResources().getString(ResourceIds2.cancelText))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);
                                // The check is repeated because the permission may have changed
                                // while the explanation dialog was open. With the permission held,
                                // only the location settings remain to be checked.
                                if (!hasFineLocationPermission()) {
                                    requestLocationPermission();
                                }
                                else if(!AppHelper.isLocationEnabled(context)){
                                    requestLocationSettings();
                                }
                            }
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);
                            }
                        });
            }
            else if(!AppHelper.isLocationEnabled(context)){
                requestLocationSettings();
            }
        }
        catch (Exception e) {
            // Failures are recorded to Logger2 and logcat, and the screen stays open.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }


    /**
     * onStop unbinds and clears mBound, so this binds again whenever the activity returns to the
     * foreground.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mBound) {
            bindService(new Intent(this, LocationUpdatesService.class), mServiceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        // 34 is the request code passed by requestLocationPermission. Results for any other code
        // are ignored here.
        if (requestCode == 34) {
            // An empty result array means the prompt was dismissed without an answer. Nothing
            // further happens until the user tries again.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if(ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                if(!AppHelper.isLocationEnabled(context)){
                    requestLocationSettings();
                }

            } else {
                // Permission denied.

                // Notify the user via a SnackBar that they have rejected a core permission for the
                // functionality of this app. They can easily enable the permission with a button
                // click via that SnackBar.

                Snackbar.make(findViewById(ResourceIds.rootLayout), ResourceIds2.permissionDeniedText, Snackbar.LENGTH_INDEFINITE)
                        .setAction(ResourceIds2.settingsText, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.pririza", null);
                                intent.setData(uri);
                                // NEW_TASK opens the settings screen in its own task rather than
                                // on top of this activity's stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Only fine location counts. A user who granted coarse location alone is treated as not
     * granted.
     */
    private boolean hasFineLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches send the same request with code 34. The rationale flag is read, but it does
     * not change what happens.
     */
    private void requestLocationPermission() {
        // True if the user denied the request previously, but didn't check the
        // "Don't ask again" checkbox.
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        if (shouldProvideRationale) {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(EkoSettlementActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);


        } else {
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(EkoSettlementActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * Asks Play services whether the current device settings satisfy a high-accuracy request with
     * a 10 000 ms interval and a 5 000 ms fastest interval. If they do, location updates start. If
     * the user can fix them, the system resolution dialog is shown.
     */
    private void requestLocationSettings() {
        mSettingsClient = LocationServices.getSettingsClient(context);

        // Create a LocationRequest.
        final LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create a LocationSettingsRequest object using location request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
        try {
            // The listeners are registered with this activity, so Play services drops them when
            // the activity stops.
            mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse response) {
                    // mService is set only after the bind in onCreate has connected. If this runs
                    // earlier, nothing is started.
                    if (mService != null) {
                        mService.startLocationUpdates();
                    }
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The cast assumes the failure is an ApiException, which is the type whose
                    // status code decides whether the user can fix the settings.
                    int statusCode = ((ApiException) e).getStatusCode();
                    // Only RESOLUTION_REQUIRED leads to a dialog. Any other status code ends the
                    // flow silently.
                    if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            ResolvableApiException rae = (ResolvableApiException) e;
                            // 100 is the request code that onActivityResult matches to handle the
                            // user's answer.
                            rae.startResolutionForResult(EkoSettlementActivity.this, 100);
                        } catch (IntentSender.SendIntentException sie) {
                        }
                    }
                }
            });
        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }


    /**
     * Handles only request code 100 from the settings resolution dialog. RESULT_OK starts location
     * updates. RESULT_CANCELED runs the settings check again while location is still off, so a
     * user who declines is asked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check for the integer request code originally supplied to startResolutionForResult().
        try {
            if (requestCode == 100) {
                switch (resultCode) {
                    case RESULT_OK:
                        try{
                            mService.startLocationUpdates();
                        }catch(Exception e){
                            Log.e("Exception"," == "+e);
                            Logger2.getInstance().log(TAG);
                            Logger2.getInstance().recordException(e);
                        }
                        break;
                    case RESULT_CANCELED:
                        if(!AppHelper.isLocationEnabled(context)){
                            requestLocationSettings();
                        }
                        break;
                }
            }
        }catch (Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(ex);
        }
    }
    /**
     * Rebuilds items in the same order as AppStore.bankItems, so index i names bankItems.get(i)
     * until a search filters the list. Null or empty bank data leaves an empty list.
     */
    private void loadItems(){
        items = new ArrayList<>();
        if(AppStore.bankItems!=null && !AppStore.bankItems.isEmpty()) {
            for (int i = 0; i < AppStore.bankItems.size(); i++) {
                items.add(i, AppStore.bankItems.get(i).getName());
            }
        }
    }
    @Override
    public void onClick(final View view) {
        try {
            // Only the add-account button is registered with this listener. The flow is:
            // permission first, then location settings, then the add dialog.
            if (view.getId() == ResourceIds.addAccountButton) {
                if (!hasFineLocationPermission()) {
                    DialogBuilder.create(EkoSettlementActivity.this)
                            .setType(DialogType.STANDARD)
                            .setTitle(getString(ResourceIds2.locationPermissionTitle))
                            .setMessage(getString(ResourceIds2.locationPermissionMessage))
                            .setIcon(DrawableIds.locationIcon)
                            .setPositiveText(getResources().getString(ResourceIds2.allowText))
                            .setNegativeText(getResources().getString(ResourceIds2.cancelText))
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    super.onPositive(dialog);
                                    if (!hasFineLocationPermission()) {
                                        requestLocationPermission();
                                    }
                                    else if(!AppHelper.isLocationEnabled(context)){
                                        requestLocationSettings();
                                    }
                                }
                                @Override
                                public void onNegative(Dialog dialog) {
                                    super.onNegative(dialog);
                                }
                            });
                }
                else if(AppHelper.isLocationEnabled(context)){
                    // When permission is held and location is on, the add dialog opens first and
                    // location updates are then started on the bound service.
                    showEditDialog();
                    mService.startLocationUpdates();
                }
                else if(!AppHelper.isLocationEnabled(context)){
                    requestLocationSettings();
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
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
     * Clearing mService here means a settings check that succeeds while the activity is stopped
     * does not start updates.
     */
    @Override
    public void onStop() {
        // Unbinds in onStop; onStart binds again after a stop and restart.
        if (mBound) {
            // Unbind from the service.
            unbindService(mServiceConnection);
            mBound = false;
            mService = null;
        }
        super.onStop();
    }

    /**
     * Dismisses the most recent progress dialog, if one was created. Calling it when none exists
     * does nothing.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Builds a new add-account dialog on each call. The dialog is not cancelable, so only its
     * cancel button or a valid submit closes it. The fields are prefilled from bName, bCode and
     * bRef, so after a FAILED reply the user sees what they typed before.
     */
    public final void showEditDialog(){
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own background shape show instead
            // of the default dialog frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialogAddAccount);
            TextView title =  dialog.findViewById(ResourceIds.dialogTitle);

            final EditText nameText =  dialog.findViewById(ResourceIds.accountInput);
            nameText.setText(bName);
            // Moving the selection to the text length puts the cursor after any prefilled text.
            nameText.setSelection(nameText.length());
            final TextView nameError =  dialog.findViewById(ResourceIds.accountError);

            // Kept in a field so the search dialog's item click can write the chosen bank name
            // into it.
            amountInput =  dialog.findViewById(ResourceIds.bankNameInput);
            amountInput.setText(bCode);
            amountInput.setSelection(amountInput.length());

            refInput =  dialog.findViewById(ResourceIds.ifscInput);
            refInput.setText(bRef);
            refInput.setSelection(refInput.length());
            final TextView refError =  dialog.findViewById(ResourceIds.ifscError);

            ImageView searchView =  dialog.findViewById(ResourceIds.bankSearchIcon);
            searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bank is chosen in a separate search dialog, which sets selectedBankId
                    // and fills the bank-name field.
                    showSearchDialog(context);
                }
            });

            Button cancelButton =  dialog.findViewById(ResourceIds.cancelButton);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Button sendButton =  dialog.findViewById(ResourceIds.submitButton);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The account and IFSC error labels are toggled independently on each press.
                    // There is no error label for the bank, so a missing selection leaves the
                    // dialog open without any message.
                    if (nameText.getText().toString().trim().length() < 1) {
                        nameError.setVisibility(View.VISIBLE);
                    }
                    else{
                        nameError.setVisibility(View.GONE);
                    }
                    if (refInput.getText().toString().trim().length() < 1) {
                        refError.setVisibility(View.VISIBLE);
                    }
                    else{
                        refError.setVisibility(View.GONE);
                    }

                    // All three values are needed. For example, account "123", IFSC "ABC0" and no
                    // bank picked (selectedBankId "") hides both error labels but does not submit.
                    if(nameText.getText().toString().trim().length()>0 && refInput.getText().toString().trim().length()>0 && selectedBankId.length()>0) {
                        dialog.dismiss();
                        // The trimmed values are stored before submitting so a FAILED reply can
                        // reopen the dialog with them.
                        bName = nameText.getText().toString().trim();
                        bCode = amountInput.getText().toString().trim();
                        bRef = refInput.getText().toString().trim();
                        // The first argument is the account-number text, which submitSettlement
                        // sends under accountNoKey.
                        submitSettlement(nameText.getText().toString().trim(), refInput.getText().toString().trim(), selectedBankId);
                    }

                }
            });
            dialog.show();

        }catch (Exception e){
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }

    }


    /**
     * Sends the token, account number, IFSC code, the helper's current lat/long, the bank id and
     * the format key to the add-account URL. The reply arrives in onResult, usually as SUCCESS or
     * FAILED. When offline, only an alert is shown and no progress dialog is created.
     */
    public void submitSettlement(String name, String ifsc, String bankId) {
        try {
            if (AppHelper.networkChecker.isOnline(context)) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey,helper.getToken());
                params.put(ApiConfig.accountNoKey,name);
                params.put(ApiConfig.ifscCodeKey,ifsc);
                params.put(ApiConfig.latLongKey, helper.getLatLong());
                params.put(ApiConfig.bankIdKey,bankId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                AddSettlementApi.getInstance(context).request(callback, ApiConfig.ekoAddSettlementAccountUrl, params);
            } else {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkErrorMessage));
            }
        }catch (Exception e){
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

        }
    }

    public EditText searchET;
    /**
     * Inflates a new search view and reloads the bank names on each call. A tapped row writes the
     * bank name and detail and sets selectedBankId straight away, before any button is pressed.
     */
    public void showSearchDialog(Context context) {
        try {
            View promptsView = View.inflate(context, LayoutIds.dialogBankSearch, null);
            loadItems();
            detailText = promptsView.findViewById(ResourceIds.bankDetailText);
            searchList = promptsView.findViewById(ResourceIds.bankListView);
            // The adapter wraps the items list as it stands when the dialog opens.
            searchAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);

            searchET = promptsView.findViewById(ResourceIds.bankSearchInput);
            searchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query restores the full bank list through a new adapter.
                    if(s.length() == 0) {
                        loadItems();
                        searchList.setAdapter(new ArrayAdapter<>(EkoSettlementActivity.this.context, android.R.layout.simple_list_item_1, items));
                    } else {
                        // Each keystroke starts again from the full list and keeps names that
                        // contain the query, ignoring case. For example, "th" keeps both "North
                        // Bank" and "South Bank", while "no" keeps only "North Bank".
                        loadItems();
                        ArrayList<String> sList = new ArrayList<>(items.size());
                        for (int k = 0; k < items.size(); k++) {
                            String name = items.get(k);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                sList.add(name);
                            }
                        }
                        // items is replaced by the filtered list, so onItemClick's items.get(pos)
                        // reads the name shown at that row.
                        items.clear();
                        items = sList;
                        searchList.setAdapter(new ArrayAdapter<>(EkoSettlementActivity.this.context, android.R.layout.simple_list_item_1, items));
                    }
                    searchAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            searchList.setAdapter(searchAdapter);
            searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int pos, long id) {
                    // Looks up the first bank whose name equals the tapped row. With duplicate
                    // names, the earliest entry in AppStore.bankItems wins.
                    if (AppStore.bankItems != null && !AppStore.bankItems.isEmpty()) {
                        for (int i = 0; i < AppStore.bankItems.size(); i++) {

                            if (AppStore.bankItems.get(i).getName().equals(items.get(pos))) {
                                amountInput.setText(AppStore.bankItems.get(i).getName());
                                selectedBankId = AppStore.bankItems.get(i).getBankId();
                                detailText.setText(AppStore.bankItems.get(i).getDetail());
                                break;
                            }
                        }
                    }
                }
            });

            // AlertDialog closes itself after either button is pressed. The pick was already
            // applied on the row tap, so Cancel does not undo it.
            dialogBuilder = new AlertDialog.Builder(context)
                    .setView(promptsView)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

            AlertDialog mAlertDialog = dialogBuilder.create();
            mAlertDialog.show();

        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(ex);
        }
    }

    /**
     * Requests the bank list with only the token and format. No progress dialog is shown, and when
     * offline only an alert is shown.
     */
    public void fetchSettlements() {
        try {
            if (AppHelper.networkChecker.isOnline(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey,helper.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                BankListApi.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.ekoGetBankListUrl, params);
            } else {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkErrorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * refresh true shows the progress dialog; false relies on the swipe spinner. When offline, the
     * spinner is stopped here because no reply will reach onResult to stop it.
     */
    public final void loadData(boolean refresh) {
        try {
            if (AppHelper.networkChecker.isOnline(getApplicationContext())) {

                if (refresh) {
                    progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                }

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey,helper.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                SettlementApi.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.ekoGetSettlementAccountsUrl, params);
            } else {
                swipeLayout.setRefreshing(false);
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkErrorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * All three arguments are ignored. The call only reloads the account list without a progress
     * dialog.
     */
    @Override
    public void onAction(String merchantId, String imeiNumber, String txtOutlets) {
        loadData(false);
    }

    /**
     * Creates a new adapter over AppStore.settlementList on each SETTLEMENT reply, so the list
     * shows whatever that static list holds at that moment. The row click and long-click callbacks
     * are empty.
     */
    public void setupRecyclerView() {
        try {
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView =  findViewById(ResourceIds.settlementRecyclerView);
            adapter = new TransferAdapter(EkoSettlementActivity.this, AppStore.settlementList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
    /**
     * Every reply first dismisses the progress dialog and stops the swipe spinner, whatever the
     * tag. The tag then selects what is shown.
     */
    @Override
    public void onResult(String tag, final String result) {
        try {
            hideProgress();
            swipeLayout.setRefreshing(false);
            // SETTLEMENT refreshes the balance text and rebuilds the account list.
            if (tag.equals("SETTLEMENT")) {
                amountText.setText(helper.getBalance());
                setupRecyclerView();
            }
            else if (tag.equals("SUCCESS")) {
                // SUCCESS shows the result with the tag itself as the title, and the account list
                // is not reloaded here.
                helper.showAlert(context, DialogType.SUCCESS, tag, result);
            }
            else if (tag.equals("FAILED")) {

                // FAILED shows an alert that cannot be cancelled. Closing it reopens the add
                // dialog, prefilled with the values saved before submitting.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setTitle(tag)
                        .setMessage(result)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);

                                showEditDialog();
                            }
                        });

            }
            else if (tag.equals("ELSE")) {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle),result);
            }
            else if (tag.equals("ERROR")) {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), result);
            }
            else{
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), result);
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }
    }


}
