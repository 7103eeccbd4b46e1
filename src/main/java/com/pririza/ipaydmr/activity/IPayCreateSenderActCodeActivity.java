/*
 * Collects the details needed to register a remitter, then drives the remitter status,
 * registration and fingerprint KYC requests for that mobile. Fifteen numbered form fields are
 * switched on and shaped at start-up from the entries in AppConstants.fieldInfos, which
 * loadFieldList copies into fieldList; every lookup (visibility, required flag, limits, title,
 * type, default value, request parameter name) scans that list by label. A register tap runs the
 * validators in a fixed order and, if all pass, submitRegistration posts the form to a
 * provider-specific URL; every handler reply comes back through onResult, which routes by status
 * code to the next screen, a status re-check or a KYC scan. The scan result arrives in
 * onActivityResult and is posted as JSON with OkHttp off the main thread. Alongside this, a bound
 * location service, a permission request (code 34) and a location-settings resolution (code 100)
 * try to keep location updates running.
 */
package com.pririza.ipaydmr.activity;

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
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import app.banking.AadhaarTxnHandler;
import app.banking.RemitterResponseHandler;
import app.config2.ApiConfig;
import app.net.http.HttpRequester;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import androidx.core.content.ContextCompat;
import constants.AppConstants;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationServices;
import log.Logger2;
import model.ResultInfo;
import payment.AppHelper;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;
import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the register and KYC buttons and its own
 * ResponseListener, so the status, registration and re-check requests it starts all report back to
 * onResult in this class.
 */
public class IPayCreateSenderActCodeActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "IPayCreateSenderActCodeActivity";
    /**
     * Holds only the most recent progress dialog. Each request path assigns a new one here before
     * it starts, and onResult, hideProgressDialog and the KYC callbacks dismiss whichever dialog
     * this field points to at that moment.
     */
    public DialogBuilder progressDialog;
    /**
     * Set to this in initViews and handed to RemitterResponseHandler and AadhaarTxnHandler, which
     * is how their replies reach onResult.
     */
    public ResponseListener responseListener;
    /**
     * Built on the application context in initViews. It supplies the stored mobile, OTP mode,
     * provider, API token, outlet id, reference key, e-KYC charge, scan key and lat/long used
     * throughout, and also shows the progress and alert dialogs.
     */
    public AppHelper prefs;
    /**
     * Points at this activity. Several callbacks cast it back to Activity to call finish and
     * overridePendingTransition, so it must stay an Activity.
     */
    public Context context;
    public LinearLayout otpLayout;
    /**
     * One input per configured field plus the mobile and OTP boxes. Each numbered input is paired
     * by number with the error view in the next declaration, and fieldN is configured by the
     * fieldList entry whose label is the matching FIELDn_KEY.
     */
    public EditText mobileInput, field1Input, field2Input, field3Input, field4Input, field5Input, field6Input, field7Input, field8Input, field9Input, field10Input,
            field11Input, field12Input, field13Input, field14Input, field15Input, otpInput;
    /**
     * Error views stay GONE while their input is empty or valid. A validator fills in the message
     * and shows the view only when its check fails.
     */
    public TextView mobileError, field1Error, field2Error, field3Error, field4Error, field5Error, field6Error, field7Error, field8Error, field9Error,
            field10Error, field11Error, field12Error, field13Error, field14Error, field15Error, otpError;
    /**
     * Rebuilt on every startLocationUpdates call from a high-accuracy request, then passed to the
     * settings client.
     */
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient locationClient;
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected. Every caller of
     * startLocationUpdates on it checks for null first, and onActivityResult and
     * onRequestPermissionsResult show a toast instead when it is still null.
     */
    public LocationUpdatesService locationService = null;
    /**
     * Only the ServiceConnection callbacks set this to true, and onStop and onServiceDisconnected
     * clear it. onStart and onStop read it to decide whether to bind or unbind.
     */
    public boolean serviceBound = false;

    /**
     * Joined to a field's title to form its error text. For a field titled "City", a value that is
     * too short or too long produces "Please enter the City".
     */
    public String errorPrefix = "Please enter the ";
    /**
     * Holds copies of only the enabled entries from AppConstants.fieldInfos. A label that is
     * missing here reads as not visible, not required, with limits 0 and empty attributes.
     */
    public List<ResultInfo> fieldList;

    /**
     * These four attribute keys are not the names of ResultInfo properties. getFieldAttribute maps
     * title to getTitle, type to getCode, defaultvalue to getLink and parametername to getUrl.
     */
    public String KEY_TITLE = "title";
    public String KEY_DEFAULT_VALUE = "defaultvalue";
    public String KEY_TYPE = "type";
    public String KEY_PARAMETER_NAME = "parametername";

    /**
     * Matched against ResultInfo.getLabel. The layout ids input_fieldN, error_fieldN and
     * layout_fieldN must line up with these labels by number.
     */
    public String FIELD1_KEY = "field1", FIELD2_KEY = "field2", FIELD3_KEY = "field3", FIELD4_KEY = "field4",
            FIELD5_KEY = "field5", FIELD6_KEY = "field6", FIELD7_KEY = "field7", FIELD8_KEY = "field8",
            FIELD9_KEY = "field9", FIELD10_KEY = "field10", FIELD11_KEY = "field11", FIELD12_KEY = "field12",
            FIELD13_KEY = "field13", FIELD14_KEY = "field14", FIELD15_KEY = "field15";

    public String GENDER_MALE = "MALE";

    static {AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes before any window or view work, because initViews calls
        // setContentView and then looks views up.
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches the mode to ALWAYS_VISIBLE the first time
        // a validation failure moves focus to a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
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
        // The flag turns true only in onServiceConnected, not when bindService is called. Until
        // the service connects, this check does not stop a second bind request.
        if (!serviceBound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStop() {
        // The service is bound in onCreate and unbound here; onStart binds it again after the
        // activity returns from the background.
        if (serviceBound) {
            unbindService(serviceConnection);
            // Cleared by hand because an explicit unbindService does not trigger
            // onServiceDisconnected. Without this, the next onStart would see true and skip
            // rebinding.
            serviceBound = false;
        }
        super.onStop();
    }

    /**
     * Runs all view setup inside one try block. If any step throws, the error is logged and every
     * step after it is skipped, so views declared later in the method can stay null.
     */
    private void initViews() {
        try {
            // The layout must be inflated before any findViewById below. Every view lookup in this
            // method relies on it.
            setContentView(LayoutIds.activity_ipay_create_sender);
            AppHelper appHelper = new AppHelper(this);
            appHelper.applyWindowStyle(getWindow(), getWindow().getDecorView());
            context = IPayCreateSenderActCodeActivity.this;
            // The activity registers itself here so the network handlers can call back into
            // onResult.
            responseListener = this;
            // A second AppHelper, built on the application context, is kept as prefs for settings
            // and dialogs. The one created above is used only to style the window.
            prefs = new AppHelper(getApplicationContext());

            Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
            toolbar.setTitle("Register Remitter");
            toolbar.setNavigationIcon(DrawableIds.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow finishes the activity directly, with no transition animation.
                    finish();
                }
            });
            // Must run before the field blocks below, because isFieldVisible and getFieldAttribute
            // read fieldList. If fieldList were still null, every field would be hidden.
            loadFieldList();

            mobileInput = (EditText) findViewById(ResourceIds.input_mobile);
            // The stored mobile pre-fills the box. validateMobile checks this box's text, but
            // submitRegistration and the KYC body send prefs.getMobile(), so an edit here affects
            // validation only.
            mobileInput.setText(prefs.getMobile());
            mobileError = (TextView) findViewById(ResourceIds.error_mobile);
            field1Input = (EditText) findViewById(ResourceIds.input_field1);
            field1Error = (TextView) findViewById(ResourceIds.error_field1);
            // isFieldVisible is true only when an entry labelled field1 exists, since fieldList
            // holds enabled entries only. The same four steps repeat for every numbered field:
            // show the row, use the title as the hint, pre-fill a default, and pick the keyboard
            // type.
            if (isFieldVisible(FIELD1_KEY)) {
                findViewById(ResourceIds.layout_field1).setVisibility(View.VISIBLE);
                field1Input.setHint(getFieldAttribute(FIELD1_KEY, KEY_TITLE));
                // A default is applied only when it is non-empty and not the literal text "null".
                // A getLink of "null" or "" leaves the box blank, while "IN" pre-fills "IN".
                if (getFieldAttribute(FIELD1_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD1_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field1Input.setText(getFieldAttribute(FIELD1_KEY, KEY_DEFAULT_VALUE));
                }
                // Only "text" and "numeric" change the keyboard. A type of "numeric" gives
                // TYPE_CLASS_NUMBER, and any other value keeps the input type set in the layout.
                if (getFieldAttribute(FIELD1_KEY, KEY_TYPE).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD1_KEY, KEY_TYPE).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                // A hidden field has no entry in fieldList, so isFieldRequired is false for it.
                // Its validator therefore passes on register, and submitRegistration leaves it out
                // of the request.
                findViewById(ResourceIds.layout_field1).setVisibility(View.GONE);
            }
            field2Input = (EditText) findViewById(ResourceIds.input_field2);
            field2Error = (TextView) findViewById(ResourceIds.error_field2);
            // Same steps as field1, driven by the entry labelled field2. Each block reads
            // fieldList again for every attribute.
            if (isFieldVisible(FIELD2_KEY)) {
                findViewById(ResourceIds.layout_field2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldAttribute(FIELD2_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD2_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD2_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field2Input.setText(getFieldAttribute(FIELD2_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD2_KEY, KEY_TYPE).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD2_KEY, KEY_TYPE).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field2).setVisibility(View.GONE);
            }
            field3Input = (EditText) findViewById(ResourceIds.input_field3);
            field3Error = (TextView) findViewById(ResourceIds.error_field3);
            if (isFieldVisible(FIELD3_KEY)) {
                findViewById(ResourceIds.layout_field3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldAttribute(FIELD3_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD3_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD3_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field3Input.setText(getFieldAttribute(FIELD3_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD3_KEY, KEY_TYPE).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD3_KEY, KEY_TYPE).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field3).setVisibility(View.GONE);
            }
            field4Input = (EditText) findViewById(ResourceIds.input_field4);
            field4Error = (TextView) findViewById(ResourceIds.error_field4);
            if (isFieldVisible(FIELD4_KEY)) {
                findViewById(ResourceIds.layout_field4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldAttribute(FIELD4_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD4_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD4_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field4Input.setText(getFieldAttribute(FIELD4_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD4_KEY, KEY_TYPE).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD4_KEY, KEY_TYPE).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field4).setVisibility(View.GONE);
            }
            field5Input = (EditText) findViewById(ResourceIds.input_field5);
            field5Error = (TextView) findViewById(ResourceIds.error_field5);
            if (isFieldVisible(FIELD5_KEY)) {
                findViewById(ResourceIds.layout_field5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldAttribute(FIELD5_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD5_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD5_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field5Input.setText(getFieldAttribute(FIELD5_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD5_KEY, KEY_TYPE).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD5_KEY, KEY_TYPE).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field5).setVisibility(View.GONE);
            }
            field6Input = (EditText) findViewById(ResourceIds.input_field6);
            field6Error = (TextView) findViewById(ResourceIds.error_field6);
            if (isFieldVisible(FIELD6_KEY)) {
                findViewById(ResourceIds.layout_field6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldAttribute(FIELD6_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD6_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD6_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field6Input.setText(getFieldAttribute(FIELD6_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD6_KEY, KEY_TYPE).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD6_KEY, KEY_TYPE).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field6).setVisibility(View.GONE);
            }
            field7Input = (EditText) findViewById(ResourceIds.input_field7);
            field7Error = (TextView) findViewById(ResourceIds.error_field7);
            if (isFieldVisible(FIELD7_KEY)) {
                findViewById(ResourceIds.layout_field7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldAttribute(FIELD7_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD7_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD7_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field7Input.setText(getFieldAttribute(FIELD7_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD7_KEY, KEY_TYPE).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD7_KEY, KEY_TYPE).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field7).setVisibility(View.GONE);
            }
            field8Input = (EditText) findViewById(ResourceIds.input_field8);
            field8Error = (TextView) findViewById(ResourceIds.error_field8);
            if (isFieldVisible(FIELD8_KEY)) {
                findViewById(ResourceIds.layout_field8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldAttribute(FIELD8_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD8_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD8_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field8Input.setText(getFieldAttribute(FIELD8_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD8_KEY, KEY_TYPE).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD8_KEY, KEY_TYPE).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field8).setVisibility(View.GONE);
            }
            field9Input = (EditText) findViewById(ResourceIds.input_field9);
            field9Error = (TextView) findViewById(ResourceIds.error_field9);
            if (isFieldVisible(FIELD9_KEY)) {
                findViewById(ResourceIds.layout_field9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldAttribute(FIELD9_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD9_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD9_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field9Input.setText(getFieldAttribute(FIELD9_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD9_KEY, KEY_TYPE).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD9_KEY, KEY_TYPE).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field9).setVisibility(View.GONE);
            }
            field10Input = (EditText) findViewById(ResourceIds.input_field10);
            field10Error = (TextView) findViewById(ResourceIds.error_field10);
            if (isFieldVisible(FIELD10_KEY)) {
                findViewById(ResourceIds.layout_field10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldAttribute(FIELD10_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD10_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD10_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field10Input.setText(getFieldAttribute(FIELD10_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD10_KEY, KEY_TYPE).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD10_KEY, KEY_TYPE).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field10).setVisibility(View.GONE);
            }
            field11Input = (EditText) findViewById(ResourceIds.input_field11);
            field11Error = (TextView) findViewById(ResourceIds.error_field11);
            if (isFieldVisible(FIELD11_KEY)) {
                findViewById(ResourceIds.layout_field11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldAttribute(FIELD11_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD11_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD11_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field11Input.setText(getFieldAttribute(FIELD11_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD11_KEY, KEY_TYPE).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD11_KEY, KEY_TYPE).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field11).setVisibility(View.GONE);
            }
            field12Input = (EditText) findViewById(ResourceIds.input_field12);
            field12Error = (TextView) findViewById(ResourceIds.error_field12);
            if (isFieldVisible(FIELD12_KEY)) {
                findViewById(ResourceIds.layout_field12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldAttribute(FIELD12_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD12_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD12_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field12Input.setText(getFieldAttribute(FIELD12_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD12_KEY, KEY_TYPE).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD12_KEY, KEY_TYPE).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field12).setVisibility(View.GONE);
            }
            field13Input = (EditText) findViewById(ResourceIds.input_field13);
            field13Error = (TextView) findViewById(ResourceIds.error_field13);
            if (isFieldVisible(FIELD13_KEY)) {
                findViewById(ResourceIds.layout_field13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldAttribute(FIELD13_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD13_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD13_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field13Input.setText(getFieldAttribute(FIELD13_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD13_KEY, KEY_TYPE).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD13_KEY, KEY_TYPE).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field13).setVisibility(View.GONE);
            }
            field14Input = (EditText) findViewById(ResourceIds.input_field14);
            field14Error = (TextView) findViewById(ResourceIds.error_field14);
            if (isFieldVisible(FIELD14_KEY)) {
                findViewById(ResourceIds.layout_field14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldAttribute(FIELD14_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD14_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD14_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field14Input.setText(getFieldAttribute(FIELD14_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD14_KEY, KEY_TYPE).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD14_KEY, KEY_TYPE).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field14).setVisibility(View.GONE);
            }
            field15Input = (EditText) findViewById(ResourceIds.input_field15);
            field15Error = (TextView) findViewById(ResourceIds.error_field15);
            // This is the last of the fifteen matching blocks. A new field would need its own
            // inputs, error view, layout row, key, watcher, validator and request entry, since
            // nothing here loops over the fields.
            if (isFieldVisible(FIELD15_KEY)) {
                findViewById(ResourceIds.layout_field15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldAttribute(FIELD15_KEY, KEY_TITLE));
                if (getFieldAttribute(FIELD15_KEY, KEY_DEFAULT_VALUE).length() > 0 && !getFieldAttribute(FIELD15_KEY, KEY_DEFAULT_VALUE).equals("null")) {
                    field15Input.setText(getFieldAttribute(FIELD15_KEY, KEY_DEFAULT_VALUE));
                }
                if (getFieldAttribute(FIELD15_KEY, KEY_TYPE).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if (getFieldAttribute(FIELD15_KEY, KEY_TYPE).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layout_field15).setVisibility(View.GONE);
            }

            otpLayout = (LinearLayout) findViewById(ResourceIds.layout_otp);
            // OTP mode "0" is the only value that shows the OTP row. validateOtp and
            // submitRegistration test the same value, so the row's visibility, the OTP check and
            // the "otp" request parameter stay in step.
            if (prefs.getOtpMode().equals("0")) {
                otpLayout.setVisibility(View.VISIBLE);
            } else {
                otpLayout.setVisibility(View.GONE);
            }
            otpInput = (EditText) findViewById(ResourceIds.input_otp);
            otpError = (TextView) findViewById(ResourceIds.error_otp);
            // Register is the only active action at first. The KYC button gets its listener now
            // but stays hidden until onResult receives the status code "KYC".
            findViewById(ResourceIds.btn_register).setOnClickListener(this);
            findViewById(ResourceIds.btn_register).setVisibility(View.VISIBLE);
            // The verify button is hidden here and again in the KYC branch of onResult, and no
            // code in this class ever shows it.
            findViewById(ResourceIds.btn_verify).setVisibility(View.GONE);
            findViewById(ResourceIds.btn_kyc).setOnClickListener(this);
            findViewById(ResourceIds.btn_kyc).setVisibility(View.GONE);

            // Each watcher stores its own EditText and dispatches by view id, so one watcher class
            // serves all sixteen boxes. The OTP box gets no watcher and is checked only on
            // register.
            mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
            field1Input.addTextChangedListener(new FieldTextWatcher(field1Input));
            field2Input.addTextChangedListener(new FieldTextWatcher(field2Input));
            field3Input.addTextChangedListener(new FieldTextWatcher(field3Input));
            field4Input.addTextChangedListener(new FieldTextWatcher(field4Input));
            field5Input.addTextChangedListener(new FieldTextWatcher(field5Input));
            field6Input.addTextChangedListener(new FieldTextWatcher(field6Input));
            field7Input.addTextChangedListener(new FieldTextWatcher(field7Input));
            field8Input.addTextChangedListener(new FieldTextWatcher(field8Input));
            field9Input.addTextChangedListener(new FieldTextWatcher(field9Input));
            field10Input.addTextChangedListener(new FieldTextWatcher(field10Input));
            field11Input.addTextChangedListener(new FieldTextWatcher(field11Input));
            field12Input.addTextChangedListener(new FieldTextWatcher(field12Input));
            field13Input.addTextChangedListener(new FieldTextWatcher(field13Input));
            field14Input.addTextChangedListener(new FieldTextWatcher(field14Input));
            field15Input.addTextChangedListener(new FieldTextWatcher(field15Input));

            // Binds with BIND_AUTO_CREATE; locationService stays null until onServiceConnected
            // fires. Callers therefore null-check it.
            Intent locationintent = new Intent(this, LocationUpdatesService.class);
            bindService(locationintent, serviceConnection, Context.BIND_AUTO_CREATE);

            // Without fine location permission, an explanation dialog comes first, and the system
            // permission request waits for its positive button. Cancel simply closes the dialog
            // and requests nothing.
            if (!hasLocationPermission()) {
                DialogBuilder.create(IPayCreateSenderActCodeActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.location_permission_title))
                        .setMessage(getString(ResourceIds2.location_permission_message))
                        .setIcon(DrawableIds.ic_location)
                        .setPositiveText(getResources().getString(ResourceIds2.ok))
                        .setNegativeText(getResources().getString(ResourceIds2.cancel))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);
                            }

                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);
                                // Permission is checked again on tap because it may have been
                                // granted while the dialog was open. When it has been, the code
                                // moves straight to the location-settings check.
                                if (!hasLocationPermission()) {
                                    requestLocationPermissionDialog();
                                } else {
                                    if (!AppHelper.isLocationEnabled(context)) {
                                        startLocationUpdates();
                                    }
                                }
                            }
                        });
            }else{
                // The settings check runs only when location is off. When it is on, no updates
                // start here; they start later from startKycScan or from a permission or
                // resolution result.
                if (!AppHelper.isLocationEnabled(context)) {
                    startLocationUpdates();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logError(e);
        }
    }

    private boolean hasLocationPermission() {
        // Checks only ACCESS_FINE_LOCATION. That is also the only permission that
        // requestLocationPermissionDialog asks for.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks Play services whether device settings allow high-accuracy updates. On success, the
     * bound service starts updating. On a resolvable failure, the system dialog opens and its
     * answer comes back to onActivityResult under request code 100.
     */
    private void startLocationUpdates() {
        locationClient = LocationServices.getSettingsClient(context);
        LocationRequest locationRequest = new LocationRequest();
        // The intervals are in milliseconds: updates are wanted every 10 s and accepted as often
        // as every 5 s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();

        try {
            // Passing the activity scopes both listeners to it, so Play services drops them if the
            // activity stops before the check finishes.
            locationClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    // locationService is null until the service has connected.
                    if (locationService != null) {
                        locationService.startLocationUpdates();
                    }
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // status 6: the settings can be fixed through a resolution dialog
                    if (((ApiException) e).getStatusCode() == 6) {
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            // Request code 100 is the one that onActivityResult checks for this
                            // settings dialog.
                            resolvable.startResolutionForResult(IPayCreateSenderActCodeActivity.this, 100);
                        } catch (IntentSender.SendIntentException err) {
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(ex);
        }
    }

    private void requestLocationPermissionDialog() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Request code 34 is matched in onRequestPermissionsResult, and other request codes are
        // ignored there.
        ActivityCompat.requestPermissions(this, permissions, 34);
    }

    /**
     * Starts the fingerprint capture, asking the user to confirm first when a charge applies. The
     * capture result is handled in onActivityResult under Constants.CAPTURE_DATA_REQUEST, which
     * then posts the KYC request.
     */
    public final void startKycScan() {
        try {
            // A charge of "0" or "0.00" skips the dialog and launches the scan at once, while
            // "10.50" shows the confirmation first. A non-numeric charge throws here, so the catch
            // block below logs it and no scan starts.
            if (Double.parseDouble("0.0") < Double.parseDouble(prefs.getEkycCharge())) {
                DialogBuilder.create(IPayCreateSenderActCodeActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(ResourceIds2.ekyc_title))
                        .setMessage("E-KYC Charge : ₹ " + prefs.getEkycCharge())
                        .setIcon(DrawableIds.ic_kyc)
                        .setPositiveText(getResources().getString(ResourceIds2.ok))
                        .setNegativeText(getResources().getString(ResourceIds2.cancel))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);
                            }

                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);
                                // The launch passes the activity through context because this code
                                // runs inside the dialog callback, not directly in the activity.
                                ScanFingerprintDataActivity.Companion.startWithResult(
                                        (Activity) context, "FINGER", prefs.getScanKey());
                            }
                        });
            } else {
                // No charge applies, so the scan launches without a confirmation step.
                ScanFingerprintDataActivity.Companion.startWithResult(
                        IPayCreateSenderActCodeActivity.this, "FINGER", prefs.getScanKey());
            }

            // This runs right after the dialog is shown or the scan launched, without waiting for
            // the user's answer. It is skipped while the service has not yet connected.
            if(locationService != null) {
                locationService.startLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
    }

    /**
     * Rebuilds fieldList from scratch and returns it. Disabled entries are dropped entirely; for
     * example, fieldInfos with field1 enabled, field2 disabled and field3 enabled gives a
     * two-entry list, so field2 reads as absent.
     */
    public final List<ResultInfo> loadFieldList() {
        fieldList = new ArrayList<>();
        try {
            // A null or empty AppConstants.fieldInfos leaves fieldList empty, which hides all
            // fifteen fields and makes every validator pass.
            if (AppConstants.fieldInfos != null && AppConstants.fieldInfos.size() > 0) {
                for (int i = 0; i < AppConstants.fieldInfos.size(); i++) {
                    if (AppConstants.fieldInfos.get(i).isEnabled()) {
                        // Each entry is copied property by property into a new ResultInfo, so
                        // later lookups read this copy and not the shared source list.
                        ResultInfo fieldInfo = new ResultInfo();
                        fieldInfo.setLabel(AppConstants.fieldInfos.get(i).getLabel());
                        fieldInfo.setTitle(AppConstants.fieldInfos.get(i).getTitle());
                        fieldInfo.setCode(AppConstants.fieldInfos.get(i).getCode());
                        fieldInfo.setValid(AppConstants.fieldInfos.get(i).isValid());
                        fieldInfo.setWidth(AppConstants.fieldInfos.get(i).getWidth());
                        fieldInfo.setHeight(AppConstants.fieldInfos.get(i).getHeight());
                        fieldInfo.setDescription(AppConstants.fieldInfos.get(i).getDescription());
                        fieldInfo.setLink(AppConstants.fieldInfos.get(i).getLink());
                        fieldInfo.setEnabled(AppConstants.fieldInfos.get(i).isEnabled());
                        fieldInfo.setUrl(AppConstants.fieldInfos.get(i).getUrl());
                        fieldInfo.setIcon(AppConstants.fieldInfos.get(i).getIcon());
                        fieldList.add(fieldInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return fieldList;
    }

    /**
     * Reads the entry's isValid flag as the required flag. The loop does not stop at a match, so
     * with duplicate labels the last one wins, and a missing label gives false.
     */
    public final boolean isFieldRequired(String key) {
        boolean status = false;
        try {
            if (fieldList != null && fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getLabel().equals(key)) {
                        status = fieldList.get(i).isValid();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return status;
    }

    /**
     * Returns isEnabled of the last entry with this label. Since loadFieldList keeps only enabled
     * entries, the result is true exactly when the label is present.
     */
    public final boolean isFieldVisible(String key) {
        boolean status = false;
        try {
            if (fieldList != null && fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getLabel().equals(key)) {
                        status = fieldList.get(i).isEnabled();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return status;
    }

    /**
     * Returns "" for a missing label or an unknown attribute name. The result can be null if the
     * matching ResultInfo property is null, and callers call length or equals on it directly.
     */
    public final String getFieldAttribute(String key, String attribute) {
        String value = "";
        try {
            if (fieldList != null && fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getLabel().equals(key)) {
                        if (attribute.equals(KEY_TITLE)) {
                            value = fieldList.get(i).getTitle();
                        } else if (attribute.equals(KEY_TYPE)) {
                            value = fieldList.get(i).getCode();
                        } else if (attribute.equals(KEY_DEFAULT_VALUE)) {
                            value = fieldList.get(i).getLink();
                        } else if (attribute.equals(KEY_PARAMETER_NAME)) {
                            value = fieldList.get(i).getUrl();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return value;
    }

    /**
     * The min limit comes from getWidth and the max from getHeight. Both are 0 for a missing label
     * or any other attribute name, and the validators treat 0 for both as "no limits".
     */
    public final int getFieldLimit(String key, String attribute) {
        int value = 0;
        try {
            if (fieldList != null && fieldList.size() > 0) {
                for (int i = 0; i < fieldList.size(); i++) {
                    if (fieldList.get(i).getLabel().equals(key)) {
                        if (attribute.equals("min")) {
                            value = fieldList.get(i).getWidth();
                        } else if (attribute.equals("max")) {
                            value = fieldList.get(i).getHeight();
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return value;
    }

    /**
     * One watcher class serves every input. It keeps the view it was attached to and, after each
     * edit, runs that field's validator or hides its error.
     */
    public class FieldTextWatcher implements TextWatcher {

        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Non-blank text is validated live, but blank or whitespace-only text just hides the
         * error. Clearing a field therefore shows no error until register runs the validators.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (view.getId() == ResourceIds.input_mobile) {
                    // Validating while typing also calls focusView on failure. That keeps focus on
                    // this box and switches the keyboard to always visible.
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field1) {
                    if (!field1Input.getText().toString().trim().isEmpty()) {
                        validateField1Input();
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field2) {
                    if (!field2Input.getText().toString().trim().isEmpty()) {
                        validateField2Input();
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field3) {
                    if (!field3Input.getText().toString().trim().isEmpty()) {
                        validateField3Input();
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field4) {
                    if (!field4Input.getText().toString().trim().isEmpty()) {
                        validateField4Input();
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field5) {
                    if (!field5Input.getText().toString().trim().isEmpty()) {
                        validateField5Input();
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field6) {
                    if (!field6Input.getText().toString().trim().isEmpty()) {
                        validateField6Input();
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field7) {
                    if (!field7Input.getText().toString().trim().isEmpty()) {
                        validateField7Input();
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field8) {
                    if (!field8Input.getText().toString().trim().isEmpty()) {
                        validateField8Input();
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field9) {
                    if (!field9Input.getText().toString().trim().isEmpty()) {
                        validateField9Input();
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field10) {
                    if (!field10Input.getText().toString().trim().isEmpty()) {
                        validateField10Input();
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field11) {
                    if (!field11Input.getText().toString().trim().isEmpty()) {
                        validateField11Input();
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field12) {
                    if (!field12Input.getText().toString().trim().isEmpty()) {
                        validateField12Input();
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field13) {
                    if (!field13Input.getText().toString().trim().isEmpty()) {
                        validateField13Input();
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field14) {
                    if (!field14Input.getText().toString().trim().isEmpty()) {
                        validateField14Input();
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.input_field15) {
                    if (!field15Input.getText().toString().trim().isEmpty()) {
                        validateField15Input();
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().logError(e);
            }
        }
    }

    /**
     * Checks only the trimmed length. An empty box gives the "mobile required" message, 1 to 9
     * characters give the "valid mobile" message, and 10 or more pass; for example, "98765" fails
     * and "9876543210" passes. There is no upper bound or digit check.
     */
    private boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(ResourceIds2.err_msg_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(ResourceIds2.err_msg_valid_mobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * Runs length checks only for required fields that have a nonzero limit, so an optional field
     * always passes, and a required field with both limits 0 accepts anything, including empty.
     * With min 3 and max 20: "ab" fails, 21 characters fail, and "abc" passes.
     */
    @SuppressLint("SetTextI18n")
    public final boolean validateField1Input() {
        try {
            if (isFieldRequired(FIELD1_KEY)) {
                if (getFieldLimit(FIELD1_KEY, "min") != 0 || getFieldLimit(FIELD1_KEY, "max") != 0) {
                    if (field1Input.getText().toString().trim().length() < getFieldLimit(FIELD1_KEY, "min")) {
                        // Too short and too long produce the same "Please enter the" message with
                        // the field's title, so the user is not told which bound was broken.
                        field1Error.setText(errorPrefix + getFieldAttribute(FIELD1_KEY, KEY_TITLE));
                        field1Error.setVisibility(View.VISIBLE);
                        // Moves focus to the failing field and raises the keyboard. On register,
                        // only the first failing field gets this, because the chain in onClick
                        // stops there.
                        focusView(field1Input);
                        return false;
                    } else if (field1Input.getText().toString().trim().length() > getFieldLimit(FIELD1_KEY, "max")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(FIELD1_KEY, KEY_TITLE));
                        field1Error.setVisibility(View.VISIBLE);
                        focusView(field1Input);
                        return false;
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                }
            }
            // Reached both when the field passed its bounds and when no check applied. The catch
            // path below returns false, so an exception during validation blocks registration.
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField2Input() {
        try {
            if (isFieldRequired(FIELD2_KEY)) {
                if (getFieldLimit(FIELD2_KEY, "min") != 0 || getFieldLimit(FIELD2_KEY, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getFieldLimit(FIELD2_KEY, "min")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(FIELD2_KEY, KEY_TITLE));
                        field2Error.setVisibility(View.VISIBLE);
                        focusView(field2Input);
                        return false;
                    } else if (field2Input.getText().toString().trim().length() > getFieldLimit(FIELD2_KEY, "max")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(FIELD2_KEY, KEY_TITLE));
                        field2Error.setVisibility(View.VISIBLE);
                        focusView(field2Input);
                        return false;
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField3Input() {
        try {
            if (isFieldRequired(FIELD3_KEY)) {
                if (getFieldLimit(FIELD3_KEY, "min") != 0 || getFieldLimit(FIELD3_KEY, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getFieldLimit(FIELD3_KEY, "min")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(FIELD3_KEY, KEY_TITLE));
                        field3Error.setVisibility(View.VISIBLE);
                        focusView(field3Input);
                        return false;
                    } else if (field3Input.getText().toString().trim().length() > getFieldLimit(FIELD3_KEY, "max")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(FIELD3_KEY, KEY_TITLE));
                        field3Error.setVisibility(View.VISIBLE);
                        focusView(field3Input);
                        return false;
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    public final boolean validateField4Input() {
        try {
            if (isFieldRequired(FIELD4_KEY)) {
                if (getFieldLimit(FIELD4_KEY, "min") != 0 || getFieldLimit(FIELD4_KEY, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getFieldLimit(FIELD4_KEY, "min")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(FIELD4_KEY, KEY_TITLE));
                        field4Error.setVisibility(View.VISIBLE);
                        focusView(field4Input);
                        return false;
                    } else if (field4Input.getText().toString().trim().length() > getFieldLimit(FIELD4_KEY, "max")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(FIELD4_KEY, KEY_TITLE));
                        field4Error.setVisibility(View.VISIBLE);
                        focusView(field4Input);
                        return false;
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * Same rules as validateField1Input, applied to the field5 entry, input and error view.
     */
    public final boolean validateField5Input() {
        try {
            if (isFieldRequired(FIELD5_KEY)) {
                if (getFieldLimit(FIELD5_KEY, "min") != 0 || getFieldLimit(FIELD5_KEY, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getFieldLimit(FIELD5_KEY, "min")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(FIELD5_KEY, KEY_TITLE));
                        field5Error.setVisibility(View.VISIBLE);
                        focusView(field5Input);
                        return false;
                    } else if (field5Input.getText().toString().trim().length() > getFieldLimit(FIELD5_KEY, "max")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(FIELD5_KEY, KEY_TITLE));
                        field5Error.setVisibility(View.VISIBLE);
                        focusView(field5Input);
                        return false;
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField6Input() {
        try {
            if (isFieldRequired(FIELD6_KEY)) {
                if (getFieldLimit(FIELD6_KEY, "min") != 0 || getFieldLimit(FIELD6_KEY, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getFieldLimit(FIELD6_KEY, "min")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(FIELD6_KEY, KEY_TITLE));
                        field6Error.setVisibility(View.VISIBLE);
                        focusView(field6Input);
                        return false;
                    } else if (field6Input.getText().toString().trim().length() > getFieldLimit(FIELD6_KEY, "max")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(FIELD6_KEY, KEY_TITLE));
                        field6Error.setVisibility(View.VISIBLE);
                        focusView(field6Input);
                        return false;
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField7Input() {
        try {
            if (isFieldRequired(FIELD7_KEY)) {
                if (getFieldLimit(FIELD7_KEY, "min") != 0 || getFieldLimit(FIELD7_KEY, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getFieldLimit(FIELD7_KEY, "min")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(FIELD7_KEY, KEY_TITLE));
                        field7Error.setVisibility(View.VISIBLE);
                        focusView(field7Input);
                        return false;
                    } else if (field7Input.getText().toString().trim().length() > getFieldLimit(FIELD7_KEY, "max")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(FIELD7_KEY, KEY_TITLE));
                        field7Error.setVisibility(View.VISIBLE);
                        focusView(field7Input);
                        return false;
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField8Input() {
        try {
            if (isFieldRequired(FIELD8_KEY)) {
                if (getFieldLimit(FIELD8_KEY, "min") != 0 || getFieldLimit(FIELD8_KEY, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getFieldLimit(FIELD8_KEY, "min")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(FIELD8_KEY, KEY_TITLE));
                        field8Error.setVisibility(View.VISIBLE);
                        focusView(field8Input);
                        return false;
                    } else if (field8Input.getText().toString().trim().length() > getFieldLimit(FIELD8_KEY, "max")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(FIELD8_KEY, KEY_TITLE));
                        field8Error.setVisibility(View.VISIBLE);
                        focusView(field8Input);
                        return false;
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField9Input() {
        try {
            if (isFieldRequired(FIELD9_KEY)) {
                if (getFieldLimit(FIELD9_KEY, "min") != 0 || getFieldLimit(FIELD9_KEY, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getFieldLimit(FIELD9_KEY, "min")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(FIELD9_KEY, KEY_TITLE));
                        field9Error.setVisibility(View.VISIBLE);
                        focusView(field9Input);
                        return false;
                    } else if (field9Input.getText().toString().trim().length() > getFieldLimit(FIELD9_KEY, "max")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(FIELD9_KEY, KEY_TITLE));
                        field9Error.setVisibility(View.VISIBLE);
                        focusView(field9Input);
                        return false;
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField10Input() {
        try {
            if (isFieldRequired(FIELD10_KEY)) {
                if (getFieldLimit(FIELD10_KEY, "min") != 0 || getFieldLimit(FIELD10_KEY, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getFieldLimit(FIELD10_KEY, "min")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(FIELD10_KEY, KEY_TITLE));
                        field10Error.setVisibility(View.VISIBLE);
                        focusView(field10Input);
                        return false;
                    } else if (field10Input.getText().toString().trim().length() > getFieldLimit(FIELD10_KEY, "max")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(FIELD10_KEY, KEY_TITLE));
                        field10Error.setVisibility(View.VISIBLE);
                        focusView(field10Input);
                        return false;
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField11Input() {
        try {
            if (isFieldRequired(FIELD11_KEY)) {
                if (getFieldLimit(FIELD11_KEY, "min") != 0 || getFieldLimit(FIELD11_KEY, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getFieldLimit(FIELD11_KEY, "min")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(FIELD11_KEY, KEY_TITLE));
                        field11Error.setVisibility(View.VISIBLE);
                        focusView(field11Input);
                        return false;
                    } else if (field11Input.getText().toString().trim().length() > getFieldLimit(FIELD11_KEY, "max")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(FIELD11_KEY, KEY_TITLE));
                        field11Error.setVisibility(View.VISIBLE);
                        focusView(field11Input);
                        return false;
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * Same rules as validateField1Input, applied to the field12 entry, input and error view.
     */
    public final boolean validateField12Input() {
        try {
            if (isFieldRequired(FIELD12_KEY)) {

                if (getFieldLimit(FIELD12_KEY, "min") != 0 || getFieldLimit(FIELD12_KEY, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getFieldLimit(FIELD12_KEY, "min")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(FIELD12_KEY, KEY_TITLE));
                        field12Error.setVisibility(View.VISIBLE);
                        focusView(field12Input);
                        return false;
                    } else if (field12Input.getText().toString().trim().length() > getFieldLimit(FIELD12_KEY, "max")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(FIELD12_KEY, KEY_TITLE));
                        field12Error.setVisibility(View.VISIBLE);
                        focusView(field12Input);
                        return false;
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField13Input() {
        try {
            if (isFieldRequired(FIELD13_KEY)) {
                if (getFieldLimit(FIELD13_KEY, "min") != 0 || getFieldLimit(FIELD13_KEY, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getFieldLimit(FIELD13_KEY, "min")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(FIELD13_KEY, KEY_TITLE));
                        field13Error.setVisibility(View.VISIBLE);
                        focusView(field13Input);
                        return false;
                    } else if (field13Input.getText().toString().trim().length() > getFieldLimit(FIELD13_KEY, "max")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(FIELD13_KEY, KEY_TITLE));
                        field13Error.setVisibility(View.VISIBLE);
                        focusView(field13Input);
                        return false;
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    public final boolean validateField14Input() {
        try {
            if (isFieldRequired(FIELD14_KEY)) {
                if (getFieldLimit(FIELD14_KEY, "min") != 0 || getFieldLimit(FIELD14_KEY, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getFieldLimit(FIELD14_KEY, "min")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(FIELD14_KEY, KEY_TITLE));
                        field14Error.setVisibility(View.VISIBLE);
                        focusView(field14Input);
                        return false;
                    } else if (field14Input.getText().toString().trim().length() > getFieldLimit(FIELD14_KEY, "max")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(FIELD14_KEY, KEY_TITLE));
                        field14Error.setVisibility(View.VISIBLE);
                        focusView(field14Input);
                        return false;
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * The last field validator in the register chain; only validateOtp runs after it.
     */
    public final boolean validateField15Input() {
        try {
            if (isFieldRequired(FIELD15_KEY)) {
                if (getFieldLimit(FIELD15_KEY, "min") != 0 || getFieldLimit(FIELD15_KEY, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getFieldLimit(FIELD15_KEY, "min")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(FIELD15_KEY, KEY_TITLE));
                        field15Error.setVisibility(View.VISIBLE);
                        focusView(field15Input);
                        return false;
                    } else if (field15Input.getText().toString().trim().length() > getFieldLimit(FIELD15_KEY, "max")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(FIELD15_KEY, KEY_TITLE));
                        field15Error.setVisibility(View.VISIBLE);
                        focusView(field15Input);
                        return false;
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    /**
     * In OTP mode "0", any non-blank OTP passes, with no length or digit rule. In any other mode,
     * the row is hidden again and the check passes without reading the box.
     */
    public final boolean validateOtp() {
        try {
            if (prefs.getOtpMode().equals("0")) {
                if (otpInput.getText().toString().trim().length() < 1) {
                    otpError.setText(getString(ResourceIds2.err_msg_otp));
                    otpError.setVisibility(View.VISIBLE);
                    focusView(otpInput);
                    return false;
                } else {
                    otpError.setVisibility(View.GONE);
                }
            } else {
                otpLayout.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.btn_register) {
                try {
                    // The && chain stops at the first failure, so only that field shows its error
                    // and takes focus, in the order mobile, field1 to field15, then OTP. Fields
                    // after it keep whatever error state they had from earlier edits.
                    if (validateMobile() && validateField1Input() && validateField2Input() && validateField3Input() && validateField4Input() && validateField5Input() &&
                            validateField6Input() && validateField7Input() && validateField8Input() && validateField9Input() && validateField10Input() && validateField11Input()
                            && validateField12Input() && validateField13Input() && validateField14Input() && validateField15Input() && validateOtp()) {
                        // The OTP text is passed in every mode. submitRegistration adds it to the
                        // request only when the OTP mode is "0".
                        submitRegistration(otpInput.getText().toString().trim());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == ResourceIds.btn_kyc) {
                try {
                    // When location is off, a tap runs only the settings check. The scan starts on
                    // a later tap, after location has been turned on.
                    if (!AppHelper.isLocationEnabled(context)) {
                        startLocationUpdates();
                    } else {
                        startKycScan();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
    }

    private void focusView(View view) {
        // requestFocus can return false, for example for a view that cannot take focus. In that
        // case the keyboard mode stays as it was.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Despite the name, this sends the remitter status request, with the API token, mobile, outlet
     * id and format, to the URL of the stored provider. Its reply comes back to onResult like
     * every other handler reply.
     */
    public final void sendOtp(final String mobile) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // A new progress dialog replaces the reference in progressDialog. onResult
                // dismisses it when the reply arrives.
                progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                final Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, prefs.getApiToken());
                map.put("mobile", mobile);
                map.put(ApiConfig.outletIdKey, prefs.getOutletId());
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Only the ipay and dmr6 providers are handled. For any other provider value, no
                // request is made after the progress dialog is shown.
                if (prefs.getProvider().equals(ApiConfig.ipayProvider)) {
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(responseListener, ApiConfig.ipayRemitterDetailsUrl, map);
                } else if (prefs.getProvider().equals(ApiConfig.dmr6Provider)) {
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(responseListener, ApiConfig.dmr6RemitterDetailsUrl, map);
                }
            } else {
                prefs.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.oops), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
    }

    /**
     * Builds the registration request from stored settings plus the visible fields, then sends it
     * through AadhaarTxnHandler to the provider's remitter URL. The reply is routed by onResult.
     */
    public final void submitRegistration(final String otp) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                final Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, prefs.getApiToken());
                // The stored mobile is sent, not the text in mobileInput.
                map.put("mobile", prefs.getMobile());
                if (prefs.getOtpMode().equals("0")) {
                    map.put("otp", otp);
                }
                map.put(ApiConfig.referenceKeyName, prefs.getReferenceKey());
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Each visible field is sent under the parameter name from its entry's getUrl. For
                // example, field3 with parametername "pincode" and text " 110001 " adds
                // pincode=110001. Because the map is a HashMap, two fields with the same parameter
                // name leave only the later value.
                if (isFieldVisible(FIELD1_KEY)) {
                    map.put(getFieldAttribute(FIELD1_KEY, KEY_PARAMETER_NAME), field1Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD2_KEY)) {
                    map.put(getFieldAttribute(FIELD2_KEY, KEY_PARAMETER_NAME), field2Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD3_KEY)) {
                    map.put(getFieldAttribute(FIELD3_KEY, KEY_PARAMETER_NAME), field3Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD4_KEY)) {
                    map.put(getFieldAttribute(FIELD4_KEY, KEY_PARAMETER_NAME), field4Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD5_KEY)) {
                    map.put(getFieldAttribute(FIELD5_KEY, KEY_PARAMETER_NAME), field5Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD6_KEY)) {
                    map.put(getFieldAttribute(FIELD6_KEY, KEY_PARAMETER_NAME), field6Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD7_KEY)) {
                    map.put(getFieldAttribute(FIELD7_KEY, KEY_PARAMETER_NAME), field7Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD8_KEY)) {
                    map.put(getFieldAttribute(FIELD8_KEY, KEY_PARAMETER_NAME), field8Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD9_KEY)) {
                    map.put(getFieldAttribute(FIELD9_KEY, KEY_PARAMETER_NAME), field9Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD10_KEY)) {
                    map.put(getFieldAttribute(FIELD10_KEY, KEY_PARAMETER_NAME), field10Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD11_KEY)) {
                    map.put(getFieldAttribute(FIELD11_KEY, KEY_PARAMETER_NAME), field11Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD12_KEY)) {
                    map.put(getFieldAttribute(FIELD12_KEY, KEY_PARAMETER_NAME), field12Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD13_KEY)) {
                    map.put(getFieldAttribute(FIELD13_KEY, KEY_PARAMETER_NAME), field13Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD14_KEY)) {
                    map.put(getFieldAttribute(FIELD14_KEY, KEY_PARAMETER_NAME), field14Input.getText().toString().trim());
                }
                if (isFieldVisible(FIELD15_KEY)) {
                    map.put(getFieldAttribute(FIELD15_KEY, KEY_PARAMETER_NAME), field15Input.getText().toString().trim());
                }

                // The provider chooses between the two remitter URLs, as in sendOtp.
                if (prefs.getProvider().equals(ApiConfig.ipayProvider)) {
                    AadhaarTxnHandler.getInstance(context).requestTxnStatus(responseListener, ApiConfig.ipayRemitterUrl, map);
                } else if (prefs.getProvider().equals(ApiConfig.dmr6Provider)) {
                    AadhaarTxnHandler.getInstance(context).requestTxnStatus(responseListener, ApiConfig.dmr6RemitterUrl, map);
                }
            } else {
                prefs.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.oops), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Dismisses the current progress dialog, then routes on the handler's status code. TXN11
     * re-requests remitter status, TXN moves on, IRN offers a restart, RNF goes back to the sender
     * form, KYC switches to the scan, and anything else shows the message as an alert.
     */
    @Override
    public void onResult(String statusCode, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (statusCode.equals("TXN11")) {
                // The status request's reply also lands in this method, so a TXN11 reply to that
                // request starts another round.
                sendOtp(prefs.getMobile());
            } else if (statusCode.equals("TXN")) {
                // OTP mode "0" leads to the verification screen, and any other mode goes straight
                // to the tabs screen. Both paths finish this activity with the same animation.
                if (prefs.getOtpMode().equals("0")) {
                    startActivity(new Intent(context, IPayCreateSenderIsVerifiedActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                } else {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                }
            } else if (statusCode.equals("IRN")) {
                DialogBuilder.create(context)
                        .setType(DialogType.STANDARD)
                        .setTitle(statusCode)
                        .setMessage("Remitter not registered correctly. Please submit registration data again.")
                        .setIcon(DrawableIds.ic_alert)
                        .setPositiveText(context.getResources().getString(ResourceIds2.ok))
                        .setNegativeText(context.getResources().getString(ResourceIds2.cancel))
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);
                            }

                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);
                                // Confirming opens a fresh copy of this activity and finishes the
                                // current one, so the form is rebuilt with the configured
                                // defaults.
                                Intent intent = new Intent(context, IPayCreateSenderActCodeActivity.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                                ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            }
                        });
            } else if (statusCode.equals("RNF")) {
                // RNF sends the user to the IPayCreateSenderActivity screen and closes this form.
                startActivity(new Intent(context, IPayCreateSenderActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
            } else if (statusCode.equals("KYC")) {
                // Both the register and verify buttons are hidden and the KYC button is shown, so
                // the user can start the scan again after cancelling. The scan is also started
                // right away.
                findViewById(ResourceIds.btn_register).setVisibility(View.GONE);
                findViewById(ResourceIds.btn_verify).setVisibility(View.GONE);
                findViewById(ResourceIds.btn_kyc).setVisibility(View.VISIBLE);
                startKycScan();
            } else {
                // Any unlisted code shows the handler's message as an alert titled with the oops
                // string, and the form stays open.
                prefs.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.oops), message);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Two kinds of result come back here: the fingerprint capture
            // (Constants.CAPTURE_DATA_REQUEST) and the location-settings resolution (100). Any
            // other request code is ignored.
            if (requestCode == Constants.CAPTURE_DATA_REQUEST) {
                String captureData = "";
                // These defaults stand when no data Intent comes back, for example when the user
                // backs out of the capture screen, so the status reads "USER CANCELLED".
                String captureStatus = "USER CANCELLED";
                String captureType = "";
                if (data != null) {
                    // Each extra falls back to its default on its own, so a result can carry a
                    // status but no capture data or type.
                    captureStatus = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) != null ? data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) : "USER CANCELLED";
                    captureData = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) != null ? data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) : "";
                    captureType = data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) != null ? data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) : "";
                }
                if (captureStatus != null) {
                    // Only the status "SUCCESS" sends the KYC request. Any other status is shown
                    // in a toast, and no request is made.
                    if (captureStatus.equals("SUCCESS")) {
                        if (AppHelper.NetworkChecker.isOnline(context)) {
                            progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                            // The KYC body is JSON built from the stored mobile, outlet id,
                            // Aadhaar number, reference key and lat/long, together with the
                            // captured data and its type.
                            final JSONObject map = new JSONObject();
                            try {
                                map.put("mobile", prefs.getMobile());
                                map.put(ApiConfig.outletIdKey, prefs.getOutletId());
                                map.put(ApiConfig.captureDataKey, captureData);
                                map.put(ApiConfig.aadhaarNumberAltKey, prefs.getAadhaarNumber());
                                map.put(ApiConfig.referenceKeyName, prefs.getReferenceKey());
                                map.put(ApiConfig.latLongKey, prefs.getLatLong());
                                map.put(ApiConfig.captureTypeKey, captureType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The request is built on a new thread, but enqueue is asynchronous,
                            // so OkHttp runs the callbacks on its own worker threads. That is why
                            // every UI change below goes through runOnUiThread.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ApiConfig.enabledFlag) {
                                        // only the field names; the values hold Aadhaar and biometric data
                                        Log.e("map : ", String.valueOf(map.names()));
                                    }

                                    // The token and format go in the query string and the JSON
                                    // goes in the POST body. Unlike sendOtp and
                                    // submitRegistration, this URL does not depend on the stored
                                    // provider.
                                    Call call = HttpRequester.getInstance().buildPostRequest(ApiConfig.ipayRemitterKycUrl + "?" + ApiConfig.apiTokenKey + "=" +
                                            prefs.getApiToken() + "&" + ApiConfig.formatKey + "=" + ApiConfig.jsonKey, map.toString());

                                    call.enqueue(new Callback() {

                                        @Override
                                        public void onFailure(Call call, final IOException e) {

                                            if (Looper.myLooper() == null) {
                                                Looper.prepare(); //For Preparing Message Pool for the child Thread
                                            }

                                            // A transport failure dismisses the progress dialog
                                            // and shows the exception text in a short toast.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    Toast.makeText(IPayCreateSenderActCodeActivity.this, "onFailure." + e.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            Looper.myLooper().quitSafely();
                                            Looper.loop(); //Loop in the message queue
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            if (Looper.myLooper() == null) {
                                                Looper.prepare(); //For Preparing Message Pool for the child Thread
                                            }

                                            // The body can be read only once. Its text is kept in
                                            // res for both the logging and the parsing below.
                                            final String res = (response.body() != null) ? response.body().string() : "";
                                            if (ApiConfig.enabledFlag) {
                                                Log.e("success........", "success" + res);
                                            }
                                            // An empty body, "null" or "[]" only dismisses the
                                            // progress dialog.
                                            if (res.equals("null") || res.isEmpty() || res.equals("[]")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                    }
                                                });
                                            } else {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(res);
                                                    // Missing keys default to "". For example, a reply
                                                    // of {"status":"Failed"} has no statuscode, so it
                                                    // takes the else branch and shows an alert with an
                                                    // empty title and the message "Failed".
                                                    String statusCode = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
                                                    String message = jsonObject.has("status") ? jsonObject.getString("status") : "";

                                                    // Only "TXN" counts as success. It shows the status
                                                    // in a toast, then hands control to
                                                    // ApiConfig.paymentClient with "REMITTER_DETAILS"
                                                    // and finishes this activity. Both steps are skipped
                                                    // if no client is set, so the activity then stays
                                                    // open.
                                                    if (statusCode.equals("TXN")) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressDialog();
                                                                Toast.makeText(context, "KYC_UPDATE = " + message, Toast.LENGTH_LONG).show();
                                                                final ActionHandler paymentClient = ApiConfig.paymentClient;
                                                                if (paymentClient != null) {
                                                                    paymentClient.handle(prefs, null, "REMITTER_DETAILS", "", "");
                                                                    ((Activity) context).finish();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressDialog();
                                                                // On failure, the alert uses the server's statuscode
                                                                // as its title and its status text as the message.
                                                                prefs.showDialog(context, DialogType.ALERT, statusCode, message);
                                                            }
                                                        });
                                                    }
                                                    // Looper.loop is reached only after a parsed
                                                    // response. A JSONException skips it and reports
                                                    // the error instead.
                                                    Looper.myLooper().quitSafely();
                                                    Looper.loop();

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            hideProgressDialog();
                                                            prefs.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.oops), e.getMessage());
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                            thread.start();
                        } else {
                            prefs.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.oops), getString(ResourceIds2.network_error));
                        }
                    } else {
                        Toast.makeText(this, "CAPTURE_DATA_STATUS == " + captureStatus, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "USER CANCELLED", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 100) {
                // Settings accepted starts updates on the bound service, or shows a toast if it
                // has not connected yet. Cancelled runs the settings check again while location is
                // still off, so the system dialog comes back until the user accepts.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (null != locationService) {
                            locationService.startLocationUpdates();
                        } else {
                            Toast.makeText(this, "Could not updates location.", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        if (!AppHelper.isLocationEnabled(context)) {
                            startLocationUpdates();
                        }
                        break;
                    default:
                        break;
                }

            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    /**
     * The binder must be the service's LocationBinder, or the cast throws. Both callbacks run on
     * the main thread, so the fields they set are read without locking.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Null-safe dismissal used by the KYC callbacks. Dismissing an already dismissed dialog only
     * matters if DialogBuilder treats that as an error.
     */
    private void hideProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }

        if (requestCode == 34) {
            // An empty result array means the permission prompt was interrupted. Nothing is
            // retried, and only a debug log is written.
            if (grantResults.length <= 0) {
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!AppHelper.isLocationEnabled(context)) {
                    startLocationUpdates();
                } else {
                    if (null != locationService) {
                        locationService.startLocationUpdates();
                    } else {
                        Toast.makeText(this, "Could not updates location.", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                // On denial, an indefinite snackbar stays on screen. Its action opens the system
                // app-details screen so the user can grant the permission by hand.
                Snackbar.make(findViewById(ResourceIds.coordinator), ResourceIds2.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction(ResourceIds2.settings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", "com.pririza", null);
                                intent.setData(uri);
                                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task
                                // instead of on top of this activity's task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
            }
        }
    }

}
