/*
 * Shows a form for a remitter who is already verified: the stored mobile number, up to fifteen
 * optional fields whose visibility, hints, defaults, input types and length limits come from the
 * shared AppConstants.resultInfos list, and an OTP box. When every check passes, the OTP is posted
 * through RemitterDetailsResponder to one of two validate URLs picked by the stored provider, and
 * the reply arrives in onResult. A "KYC" reply switches the screen to fingerprint capture. The
 * captured data is then posted with the stored lat-long to the KYC URL on an OkHttp callback, and
 * each UI change is pushed back to the main thread. Alongside this, the activity binds
 * LocationUpdatesService, asks for fine-location permission and checks the location settings,
 * which can start the settings resolution dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import androidx.core.app.ActivityCompat;
import app.banking.RemitterDetailsResponder;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;
import com.pririza.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.snackbar.Snackbar;
import app.config2.ApiConfig;
import constants.AppConstants;
import androidx.core.content.ContextCompat;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.net.http.HttpRequester;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import log.Logger2;
import model.ResultInfo;
import payment.AppHelper;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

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
 * Implements ResponseListener so that RemitterDetailsResponder can report the OTP validation reply
 * to onResult. Implements View.OnClickListener so that the submit and e-KYC buttons share the one
 * onClick method.
 */
public class IPayCreateSenderIsVerifiedActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Used as the debug tag that Logger2 writes before most logged exceptions, and as the tag for
     * the permission log lines.
     */
    public static final String TAG = IPayCreateSenderIsVerifiedActivity.class.getSimpleName();

    static {
        // Runs once, when the class loads and before any instance exists. It lets AppCompat
        // inflate vector drawables from resources on platforms without native vector support,
        // which the toolbar icons and dialog icons may rely on.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Joined with a field's title to form that field's error text. For example, a field titled
     * "City" gets the error "Please enter the City". The same text is used whether the input is
     * too short or too long.
     */
    public String errorPrefix = "Please enter the ";
    /**
     * The values of titleKey, defaultValueKey, typeKey and parameterNameKey must equal the
     * literals that getFieldAttribute tests for ("title", "defaultvalue", "type",
     * "parametername"). If one is changed without the other, every lookup with that key returns an
     * empty string.
     */
    public String titleKey = "title";
    public String defaultValueKey = "defaultvalue";
    public String typeKey = "type";
    public String parameterNameKey = "parametername";
    /**
     * Each fieldNKey is compared against ResultInfo.getLabel() in the definition list. A key with
     * no matching entry leaves its layout hidden, and its validator always passes because
     * isFieldRequired finds nothing.
     */
    public String field1Key = "field1";
    public String field2Key = "field2";
    public String field3Key = "field3";
    public String field4Key = "field4";
    public String field5Key = "field5";
    public String field6Key = "field6";
    public String field7Key = "field7";
    public String field8Key = "field8";
    public String field9Key = "field9";
    public String field10Key = "field10";
    public String field11Key = "field11";
    public String field12Key = "field12";
    public String field13Key = "field13";
    public String field14Key = "field14";
    public String field15Key = "field15";
    public String genderMale = "MALE";
    public Toolbar toolbar;
    /**
     * Set to this activity in setupView. The casts to Activity in the dialog callbacks and in the
     * fingerprint launch depend on it.
     */
    public Context context;
    /**
     * Holds only the most recent progress dialog. Each request replaces it, and the reply paths
     * dismiss whichever one is stored.
     */
    public DialogBuilder progressDialog;

    public EditText mobileInput;
    public TextView mobileError;
    public EditText otpInput;
    public TextView otpError;
    /**
     * Each numbered input has an error TextView of the same number. The matching validateFieldN
     * shows the error, and the FieldWatcher hides it when the input is cleared.
     */
    public EditText field1Input;
    public TextView field1Error;
    public EditText field2Input;
    public TextView field2Error;
    public EditText field3Input;
    public TextView field3Error;
    public EditText field4Input;
    public TextView field4Error;
    public EditText field5Input;
    public TextView field5Error;
    public EditText field6Input;
    public TextView field6Error;
    public EditText field7Input;
    public TextView field7Error;
    public EditText field8Input;
    public TextView field8Error;
    public EditText field9Input;
    public TextView field9Error;
    public EditText field10Input;
    public TextView field10Error;
    public EditText field11Input;
    public TextView field11Error;
    public EditText field12Input;
    public TextView field12Error;
    public EditText field13Input;
    public TextView field13Error;
    public EditText field14Input;
    public TextView field14Error;
    public EditText field15Input;
    public TextView field15Error;
    /**
     * Always this activity. It is handed to RemitterDetailsResponder so that the OTP validation
     * reply reaches onResult.
     */
    public ResponseListener responseListener;
    /**
     * The content container. setupView makes it visible after the field layouts are configured.
     */
    public LinearLayout contentLayout;
    /**
     * Built from the application context. It supplies every stored value the requests need: mobile
     * number, API token, remitter id, outlet id, reference key, provider, lat-long and e-KYC
     * charge.
     */
    public AppHelper dataHelper;

    /**
     * Copies of only the enabled entries of AppConstants.resultInfos. Every field lookup scans
     * this list, never the shared one.
     */
    public List<ResultInfo> fieldDefinitions;

    /**
     * Null until onServiceConnected runs, and null again after a disconnect. Every caller checks
     * for null before it starts location updates.
     */
    public LocationUpdatesService locationService = null;
    /**
     * True between onServiceConnected and either onStop or onServiceDisconnected. onStart binds
     * only while it is false.
     */
    public boolean serviceBound = false;

    /**
     * Despite its name, this holds a SettingsClient. startLocationUpdates uses it only to check
     * the location settings, not to receive locations.
     */
    public SettingsClient fusedLocationClient;

    /**
     * The settings request built from the 10-second high-accuracy LocationRequest. It is rebuilt
     * on every call to startLocationUpdates.
     */
    public LocationSettingsRequest locationSettingsRequest;

    /**
     * The request code passed with the fine-location permission request.
     * onRequestPermissionsResult acts only on results that carry this code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x0022;
    /**
     * The request code for the location-settings resolution dialog. onActivityResult matches it to
     * start or retry location updates.
     */
    private static final int REQUEST_CODE_LOCATION = 0x0064;

    /**
     * Connects the activity to LocationUpdatesService so that location updates can be started in
     * the service once permission and settings allow.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service's onBind returns its LocationBinder. Any other binder
            // type throws ClassCastException here.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost unexpectedly, not on
            // unbindService. That is why onStop clears serviceBound itself.
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Builds the whole screen, binds the location service and starts the location permission and
     * settings flow. onCreate runs it, and onResult runs it again on a successful TXN0 reply,
     * which resets the button and section visibility to the OTP state. Any exception skips the
     * rest of the setup and is only logged.
     */
    private void setupView() {
        try {
            // Must come first, because every findViewById below looks in this layout.
            setContentView(LayoutIds.activitySenderVerified);
            AppHelper appHelper = new AppHelper(this);
            // Styles the window before the views are filled in, using a helper tied to this
            // activity rather than the application context.
            appHelper.applyWindowStyle(getWindow(), getWindow().getDecorView());
            context = this;
            responseListener = this;
            toolbar = findViewById(ResourceIds.toolbar);
            dataHelper = new AppHelper(getApplicationContext());
            toolbar.setTitle("Verified Remitter");
            toolbar.setNavigationIcon(DrawableIds.iconBack);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar back arrow only closes the activity; no request is cancelled.
                    finish();
                }
            });


            // Must run before any isFieldVisible or getFieldAttribute call below, because those
            // helpers read fieldDefinitions and find nothing while it is null.
            fieldDefinitions = loadFieldDefinitions();
            mobileInput = findViewById(ResourceIds.inputMobile);
            // Prefills the mobile number from storage. submitOtp sends the stored number, not this
            // text, so editing the box affects only validation.
            mobileInput.setText(dataHelper.getMobileNumber());
            mobileError = findViewById(ResourceIds.errorMobile);
            field1Input = findViewById(ResourceIds.inputField1);
            field1Error = findViewById(ResourceIds.errorField1);

            // A field is shown only when its label is in the list, and it takes its title as the
            // hint. Its default text is applied unless the default is empty or the literal string
            // "null". A type of "text" or "numeric" sets the keyboard; any other type keeps the
            // layout's input type. For example, an entry with title "PIN Code", type "numeric" and
            // default "null" shows an empty numeric box with that hint.
            if(isFieldVisible(field1Key)) {
                findViewById(ResourceIds.layoutField1).setVisibility(View.VISIBLE);
                field1Input.setHint(getFieldAttribute(field1Key, titleKey));
                if(getFieldAttribute(field1Key, defaultValueKey).length() > 0 && !getFieldAttribute(field1Key, defaultValueKey).equals("null")) {
                    field1Input.setText(getFieldAttribute(field1Key, defaultValueKey));
                }
                if(getFieldAttribute(field1Key, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field1Key, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                // A field without an entry is hidden with GONE, so it takes no space. Its watcher
                // is still attached below.
                findViewById(ResourceIds.layoutField1).setVisibility(View.GONE);
            }

            field2Input = findViewById(ResourceIds.inputField2);
            field2Error = findViewById(ResourceIds.errorField2);

            // Same rules as field1: the entry's title, default text and type configure this box,
            // and hidden fields are collapsed.
            if(isFieldVisible(field2Key)) {
                findViewById(ResourceIds.layoutField2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldAttribute(field2Key, titleKey));
                if(getFieldAttribute(field2Key, defaultValueKey).length() > 0 && !getFieldAttribute(field2Key, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldAttribute(field2Key, defaultValueKey));
                }
                if(getFieldAttribute(field2Key, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field2Key, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField2).setVisibility(View.GONE);
            }

            field3Input = findViewById(ResourceIds.inputField3);
            field3Error = findViewById(ResourceIds.errorField3);

            // Same rules as field1. getFieldAttribute is called once per check, so each check
            // scans the whole list again.
            if(isFieldVisible(field3Key)) {
                findViewById(ResourceIds.layoutField3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldAttribute(field3Key, titleKey));
                if(getFieldAttribute(field3Key, defaultValueKey).length() > 0 && !getFieldAttribute(field3Key, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldAttribute(field3Key, defaultValueKey));
                }
                if(getFieldAttribute(field3Key, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field3Key, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField3).setVisibility(View.GONE);
            }

            field4Input = findViewById(ResourceIds.inputField4);
            field4Error = findViewById(ResourceIds.errorField4);

            // Same rules as field1. A default of "null" is skipped here too, so a literal null
            // from the server never appears as text.
            if(isFieldVisible(field4Key)) {
                findViewById(ResourceIds.layoutField4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldAttribute(field4Key, titleKey));
                if(getFieldAttribute(field4Key, defaultValueKey).length() > 0  && !getFieldAttribute(field4Key, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldAttribute(field4Key, defaultValueKey));
                }
                if(getFieldAttribute(field4Key, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field4Key, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField4).setVisibility(View.GONE);
            }

            field5Input = findViewById(ResourceIds.inputField5);
            field5Error = findViewById(ResourceIds.errorField5);

            // Same rules as field1. A type value such as "alpha" matches neither branch, so the
            // layout's own input type is kept.
            if(isFieldVisible(field5Key)) {
                findViewById(ResourceIds.layoutField5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldAttribute(field5Key, titleKey));
                if(getFieldAttribute(field5Key, defaultValueKey).length() > 0 && !getFieldAttribute(field5Key, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldAttribute(field5Key, defaultValueKey));
                }
                if(getFieldAttribute(field5Key, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field5Key, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField5).setVisibility(View.GONE);
            }

            field6Input = findViewById(ResourceIds.inputField6);
            field6Error = findViewById(ResourceIds.errorField6);

            // Same rules as field1, keyed by "field6".
            if(isFieldVisible(field6Key)) {
                findViewById(ResourceIds.layoutField6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldAttribute(field6Key, titleKey));
                if(getFieldAttribute(field6Key, defaultValueKey).length() > 0 && !getFieldAttribute(field6Key, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldAttribute(field6Key, defaultValueKey));
                }
                if(getFieldAttribute(field6Key, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field6Key, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField6).setVisibility(View.GONE);
            }

            field7Input = findViewById(ResourceIds.inputField7);
            field7Error = findViewById(ResourceIds.errorField7);

            // Same rules as field1, keyed by "field7".
            if(isFieldVisible(field7Key)) {
                findViewById(ResourceIds.layoutField7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldAttribute(field7Key, titleKey));
                if(getFieldAttribute(field7Key, defaultValueKey).length() > 0 && !getFieldAttribute(field7Key, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldAttribute(field7Key, defaultValueKey));
                }
                if(getFieldAttribute(field7Key, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field7Key, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField7).setVisibility(View.GONE);
            }

            field8Input = findViewById(ResourceIds.inputField8);
            field8Error = findViewById(ResourceIds.errorField8);
            // Same rules as field1, keyed by "field8".
            if(isFieldVisible(field8Key)) {
                findViewById(ResourceIds.layoutField8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldAttribute(field8Key, titleKey));
                if(getFieldAttribute(field8Key, defaultValueKey).length() > 0 && !getFieldAttribute(field8Key, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldAttribute(field8Key, defaultValueKey));
                }
                if(getFieldAttribute(field8Key, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field8Key, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField8).setVisibility(View.GONE);
            }

            field9Input = findViewById(ResourceIds.inputField9);
            field9Error = findViewById(ResourceIds.errorField9);

            // Same rules as field1, keyed by "field9".
            if(isFieldVisible(field9Key)) {
                findViewById(ResourceIds.layoutField9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldAttribute(field9Key, titleKey));
                if(getFieldAttribute(field9Key, defaultValueKey).length() > 0 && !getFieldAttribute(field9Key, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldAttribute(field9Key, defaultValueKey));
                }
                if(getFieldAttribute(field9Key, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field9Key, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField9).setVisibility(View.GONE);
            }

            field10Input = findViewById(ResourceIds.inputField10);
            field10Error = findViewById(ResourceIds.errorField10);

            // Same rules as field1, keyed by "field10".
            if(isFieldVisible(field10Key)) {
                findViewById(ResourceIds.layoutField10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldAttribute(field10Key, titleKey));
                if(getFieldAttribute(field10Key, defaultValueKey).length() > 0 && !getFieldAttribute(field10Key, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldAttribute(field10Key, defaultValueKey));
                }
                if(getFieldAttribute(field10Key, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field10Key, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField10).setVisibility(View.GONE);
            }

            field11Input = findViewById(ResourceIds.inputField11);
            field11Error = findViewById(ResourceIds.errorField11);

            // Same rules as field1, keyed by "field11".
            if(isFieldVisible(field11Key)) {
                findViewById(ResourceIds.layoutField11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldAttribute(field11Key, titleKey));
                if(getFieldAttribute(field11Key, defaultValueKey).length() > 0 && !getFieldAttribute(field11Key, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldAttribute(field11Key, defaultValueKey));
                }
                if(getFieldAttribute(field11Key, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field11Key, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField11).setVisibility(View.GONE);
            }

            field12Input = findViewById(ResourceIds.inputField12);
            field12Error = findViewById(ResourceIds.errorField12);
            // Same rules as field1, keyed by "field12".
            if(isFieldVisible(field12Key)) {
                findViewById(ResourceIds.layoutField12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldAttribute(field12Key, titleKey));
                if(getFieldAttribute(field12Key, defaultValueKey).length() > 0 && !getFieldAttribute(field12Key, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldAttribute(field12Key, defaultValueKey));
                }
                if(getFieldAttribute(field12Key, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field12Key, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField12).setVisibility(View.GONE);
            }

            field13Input = findViewById(ResourceIds.inputField13);
            field13Error = findViewById(ResourceIds.errorField13);

            // Same rules as field1, keyed by "field13".
            if(isFieldVisible(field13Key)) {
                findViewById(ResourceIds.layoutField13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldAttribute(field13Key, titleKey));
                if(getFieldAttribute(field13Key, defaultValueKey).length() > 0 && !getFieldAttribute(field13Key, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldAttribute(field13Key, defaultValueKey));
                }
                if(getFieldAttribute(field13Key, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field13Key, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField13).setVisibility(View.GONE);
            }

            field14Input = findViewById(ResourceIds.inputField14);
            field14Error = findViewById(ResourceIds.errorField14);

            // Same rules as field1, keyed by "field14".
            if(isFieldVisible(field14Key)) {
                findViewById(ResourceIds.layoutField14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldAttribute(field14Key, titleKey));
                if(getFieldAttribute(field14Key, defaultValueKey).length() > 0 && !getFieldAttribute(field14Key, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldAttribute(field14Key, defaultValueKey));
                }
                if(getFieldAttribute(field14Key, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field14Key, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField14).setVisibility(View.GONE);
            }

            field15Input = findViewById(ResourceIds.inputField15);
            field15Error = findViewById(ResourceIds.errorField15);
            // Same rules as field1, keyed by "field15", the last of the fixed fields. Adding a
            // field means adding a key, views, a block like this, a validator, a clause in onClick
            // and a branch in FieldWatcher.
            if(isFieldVisible(field15Key)) {
                findViewById(ResourceIds.layoutField15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldAttribute(field15Key, titleKey));
                if(getFieldAttribute(field15Key, defaultValueKey).length() > 0 && !getFieldAttribute(field15Key, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldAttribute(field15Key, defaultValueKey));
                }
                if(getFieldAttribute(field15Key, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT);
                } else if(getFieldAttribute(field15Key, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            } else {
                findViewById(ResourceIds.layoutField15).setVisibility(View.GONE);
            }

            contentLayout = findViewById(ResourceIds.layoutContent);
            contentLayout.setVisibility(View.VISIBLE);

            // The OTP box is not driven by the definitions list; validateOtp only requires it to
            // be non-empty.
            otpInput = findViewById(ResourceIds.inputOtp);
            otpError = findViewById(ResourceIds.errorOtp);
            // This is the starting OTP state: the extra section is hidden, submit is shown and
            // e-KYC is hidden. onResult flips submit and e-KYC when the reply is "KYC".
            findViewById(ResourceIds.extraSection).setVisibility(View.GONE);
            findViewById(ResourceIds.btnSubmit).setOnClickListener(this);
            findViewById(ResourceIds.btnSubmit).setVisibility(View.VISIBLE);
            findViewById(ResourceIds.btnEkyc).setOnClickListener(this);
            findViewById(ResourceIds.btnEkyc).setVisibility(View.GONE);

            // The watchers are attached after the defaults and the mobile number are set, so those
            // setText calls do not trigger validation or errors.
            mobileInput.addTextChangedListener(new FieldWatcher(mobileInput));
            field1Input.addTextChangedListener(new FieldWatcher(field1Input));
            field2Input.addTextChangedListener(new FieldWatcher(field2Input));
            field3Input.addTextChangedListener(new FieldWatcher(field3Input));
            field4Input.addTextChangedListener(new FieldWatcher(field4Input));
            field5Input.addTextChangedListener(new FieldWatcher(field5Input));
            field6Input.addTextChangedListener(new FieldWatcher(field6Input));
            field7Input.addTextChangedListener(new FieldWatcher(field7Input));
            field8Input.addTextChangedListener(new FieldWatcher(field8Input));
            field9Input.addTextChangedListener(new FieldWatcher(field9Input));
            field10Input.addTextChangedListener(new FieldWatcher(field10Input));
            field11Input.addTextChangedListener(new FieldWatcher(field11Input));
            field12Input.addTextChangedListener(new FieldWatcher(field12Input));
            field13Input.addTextChangedListener(new FieldWatcher(field13Input));
            field14Input.addTextChangedListener(new FieldWatcher(field14Input));
            field15Input.addTextChangedListener(new FieldWatcher(field15Input));

            // Binds with BIND_AUTO_CREATE so that the service is created if needed.
            // locationService is filled in only later, when onServiceConnected arrives.
            Intent intent = new Intent(this, LocationUpdatesService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

            // Without fine-location permission, a non-cancelable dialog explains the need first.
            // Only its confirm button leads to the system permission request.
            if (!hasLocationPermission()) {
                DialogBuilder
                        .create(this)
                        .type(DialogType.STANDARD)
                        .title(getString(ResourceIds2.titleLocationPermission))
                        .message(getString(ResourceIds2.messageLocationPermission))
                        .icon(DrawableIds.iconLocation)
                        .positiveText(getResources().getString(ResourceIds2.textConfirm))
                        .negativeText(getResources().getString(ResourceIds2.textCancel))
                        .cancelable(false)
                        .callback(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // Checked again because permission may have been granted while the
                                // dialog was open. In that case only the location-settings check
                                // is left to run.
                                if (!hasLocationPermission()) {
                                    requestLocationPermission();
                                } else if (!AppHelper.isLocationEnabled(context)) {
                                    startLocationUpdates();
                                }
                            }
                        });
            } else if (!AppHelper.isLocationEnabled(context)) {
                startLocationUpdates();
            }
        } catch (Exception e) {
            // An exception here leaves every later step in setupView undone, for example an unset
            // watcher or an unbound service. It is logged only.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Scans the whole list, so when a label appears more than once the last entry decides. A null
     * or empty list, or a missing label, returns false. loadFieldDefinitions copies only enabled
     * entries, so any label found here is visible.
     */
    private boolean isFieldVisible(String key) {
        boolean isVisible = false;
        try {
            if(fieldDefinitions != null && fieldDefinitions.size() > 0) {
                for(int i = 0; i < fieldDefinitions.size(); i++) {
                    if(fieldDefinitions.get(i).getLabel().equals(key)) {
                        if(fieldDefinitions.get(i).isEnabled()) {
                            isVisible = true;
                        } else {
                            isVisible = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
        return isVisible;
    }

    /**
     * Reads the entry's isValid flag as "required". The whole list is scanned and the last match
     * wins, and a missing label returns false, which makes that field's validator pass.
     */
    private boolean isFieldRequired(String key) {
        boolean isRequired = false;
        try {
            if(fieldDefinitions != null && fieldDefinitions.size() > 0) {
                for(int i = 0; i < fieldDefinitions.size(); i++) {
                    if(fieldDefinitions.get(i).getLabel().equals(key)) {
                        if(fieldDefinitions.get(i).isValid()) {
                            isRequired = true;
                        } else {
                            isRequired = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
        return isRequired;
    }

    // "min" and "max" select the length limits of a field
    private int getFieldLimit(String key, String condition) {
        // The min limit is read from the entry's width and the max from its height. Any other
        // condition string, a missing label or an empty list gives 0.
        int limit = 0;
        try {
            if(fieldDefinitions != null && fieldDefinitions.size() > 0) {
                for (int i = 0; i < fieldDefinitions.size(); i++) {
                    if (fieldDefinitions.get(i).getLabel().equals(key)) {
                        if (condition.equals("min")) {
                            limit = fieldDefinitions.get(i).getWidth();
                        } else if(condition.equals("max")) {
                            limit = fieldDefinitions.get(i).getHeight();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
        return limit;
    }

    /**
     * Maps an attribute name to a ResultInfo getter: title to getTitle, type to getCode,
     * defaultvalue to getLink, parametername to getUrl. An unknown attribute or a missing label
     * returns the empty string, which callers treat as "no value".
     */
    private String getFieldAttribute(String key, String attribute) {
        String value = "";
        try {
            if(fieldDefinitions != null && fieldDefinitions.size() > 0) {
                for (int i = 0; i < fieldDefinitions.size(); i++) {
                    if (fieldDefinitions.get(i).getLabel().equals(key)) {
                        if (attribute.equals("title")) {
                            value = fieldDefinitions.get(i).getTitle();
                        } else if (attribute.equals("type")) {
                            value = fieldDefinitions.get(i).getCode();
                        } else if (attribute.equals("defaultvalue")) {
                            value = fieldDefinitions.get(i).getLink();
                        } else if (attribute.equals("parametername")) {
                            value = fieldDefinitions.get(i).getUrl();
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
        return value;
    }

    // Copies the enabled field definitions from the shared list
    private List<ResultInfo> loadFieldDefinitions() {
        // Assigns the field directly as well as returning it, so the assignment in setupView
        // stores the same list.
        fieldDefinitions = new ArrayList<>();

        try {
            if(AppConstants.resultInfos != null && AppConstants.resultInfos.size() > 0) {
                for(int i = 0; i < AppConstants.resultInfos.size(); i++) {
                    // Only enabled entries are copied, so each copy is a new ResultInfo and later
                    // changes to it do not touch the shared list. If an exception occurs midway,
                    // the entries copied so far are kept.
                    if(AppConstants.resultInfos.get(i).isEnabled()) {
                        ResultInfo resultInfo = new ResultInfo();
                        resultInfo.setLabel(AppConstants.resultInfos.get(i).getLabel());
                        resultInfo.setTitle(AppConstants.resultInfos.get(i).getTitle());
                        resultInfo.setCode(AppConstants.resultInfos.get(i).getCode());
                        resultInfo.setValid(AppConstants.resultInfos.get(i).isValid());
                        resultInfo.setWidth(AppConstants.resultInfos.get(i).getWidth());
                        resultInfo.setHeight(AppConstants.resultInfos.get(i).getHeight());
                        resultInfo.setDescription(AppConstants.resultInfos.get(i).getDescription());
                        resultInfo.setLink(AppConstants.resultInfos.get(i).getLink());
                        resultInfo.setEnabled(AppConstants.resultInfos.get(i).isEnabled());
                        resultInfo.setUrl(AppConstants.resultInfos.get(i).getUrl());
                        resultInfo.setIcon(AppConstants.resultInfos.get(i).getIcon());
                        fieldDefinitions.add(resultInfo);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
        return fieldDefinitions;
    }

    /**
     * Null-safe, because a reply can arrive when no progress dialog has been stored yet.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The trimmed number must have at least 10 characters. An empty box shows the empty-number
     * error, 1 to 9 characters show the invalid-number error, and both cases focus the box. For
     * example, "98765" (5) fails, while "9876543210" (10) passes and hides the error. An exception
     * returns false, which blocks submit.
     */
    private boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileError.setText(getString(ResourceIds2.errorEmptyMobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(ResourceIds2.errorInvalidMobile));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Checks field1 only when its entry is required and has a non-zero min or max. Both bounds
     * then apply to the trimmed length, so a zero max with a non-zero min rejects every length.
     * Returns true when the check is skipped or passes, and false on failure or exception, which
     * stops the onClick chain.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField1() {
        try {
            if(isFieldRequired(field1Key)) {
                // With min 0 and max 0 there is no length check at all, even for a required field,
                // so an empty entry passes.
                if(getFieldLimit(field1Key, "min") != 0 || getFieldLimit(field1Key, "max") != 0) {
                    // For example, with min 4 and max 6, "abc" (3) fails here, "abcdefg" (7) fails
                    // on the next branch, and "abcde" (5) clears the error. Surrounding spaces are
                    // trimmed before counting.
                    if (field1Input.getText().toString().trim().length() < getFieldLimit(field1Key, "min")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusView(field1Input);
                        return false;
                    } else if (field1Input.getText().toString().trim().length() > getFieldLimit(field1Key, "max")) {
                        field1Error.setText(errorPrefix + getFieldAttribute(field1Key, titleKey));
                        field1Error.setVisibility(View.VISIBLE);
                        focusView(field1Input);
                        return false;
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                }
            }
            // Reached when the field is not required, has no limits or passes. Hidden fields
            // always land here because they have no entry.
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
        // Reached only through the catch. Returning false makes onClick stop and skip the submit.
        return false;
    }

    /**
     * Same rule as validateField1 for field2, with limits from the entry's width and height. For
     * example, min 10 and max 10 accepts only exactly 10 trimmed characters.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField2() {
        try {
            if(isFieldRequired(field2Key)) {
                if(getFieldLimit(field2Key, "min") != 0 || getFieldLimit(field2Key, "max") != 0) {
                    if (field2Input.getText().toString().trim().length() < getFieldLimit(field2Key, "min")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
                        field2Error.setVisibility(View.VISIBLE);
                        focusView(field2Input);
                        return false;
                    } else if (field2Input.getText().toString().trim().length() > getFieldLimit(field2Key, "max")) {
                        field2Error.setText(errorPrefix + getFieldAttribute(field2Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field3. getFieldLimit is called up to four times here, and
     * each call rescans the list.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField3() {
        try {
            if(isFieldRequired(field3Key)) {
                if(getFieldLimit(field3Key, "min") != 0 || getFieldLimit(field3Key, "max") != 0) {
                    if (field3Input.getText().toString().trim().length() < getFieldLimit(field3Key, "min")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
                        field3Error.setVisibility(View.VISIBLE);
                        focusView(field3Input);
                        return false;
                    } else if (field3Input.getText().toString().trim().length() > getFieldLimit(field3Key, "max")) {
                        field3Error.setText(errorPrefix + getFieldAttribute(field3Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field4. A failure focuses field4Input and switches the
     * keyboard to always visible through focusView.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField4() {
        try {
            if(isFieldRequired(field4Key)) {
                if(getFieldLimit(field4Key, "min") != 0 || getFieldLimit(field4Key, "max") != 0) {
                    if (field4Input.getText().toString().trim().length() < getFieldLimit(field4Key, "min")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
                        field4Error.setVisibility(View.VISIBLE);
                        focusView(field4Input);
                        return false;
                    } else if (field4Input.getText().toString().trim().length() > getFieldLimit(field4Key, "max")) {
                        field4Error.setText(errorPrefix + getFieldAttribute(field4Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field5, without the lint suppression. For example, min 1 and
     * max 50 reject only an empty box or a box over 50 characters.
     */
    private boolean validateField5() {
        try {
            if(isFieldRequired(field5Key)) {
                if(getFieldLimit(field5Key, "min") != 0 || getFieldLimit(field5Key, "max") != 0) {
                    if (field5Input.getText().toString().trim().length() < getFieldLimit(field5Key, "min")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
                        field5Error.setVisibility(View.VISIBLE);
                        focusView(field5Input);
                        return false;
                    } else if (field5Input.getText().toString().trim().length() > getFieldLimit(field5Key, "max")) {
                        field5Error.setText(errorPrefix + getFieldAttribute(field5Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field6. The one error text covers both bounds, so it does
     * not say which bound was missed.
     */
    private boolean validateField6() {
        try {
            if(isFieldRequired(field6Key)) {
                if(getFieldLimit(field6Key, "min") != 0 || getFieldLimit(field6Key, "max") != 0) {
                    if (field6Input.getText().toString().trim().length() < getFieldLimit(field6Key, "min")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
                        field6Error.setVisibility(View.VISIBLE);
                        focusView(field6Input);
                        return false;
                    } else if (field6Input.getText().toString().trim().length() > getFieldLimit(field6Key, "max")) {
                        field6Error.setText(errorPrefix + getFieldAttribute(field6Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field7. Not required, or both limits 0, means it always
     * returns true.
     */
    private boolean validateField7() {
        try {
            if(isFieldRequired(field7Key)) {
                if(getFieldLimit(field7Key, "min") != 0 || getFieldLimit(field7Key, "max") != 0) {
                    if (field7Input.getText().toString().trim().length() < getFieldLimit(field7Key, "min")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
                        field7Error.setVisibility(View.VISIBLE);
                        focusView(field7Input);
                        return false;
                    } else if (field7Input.getText().toString().trim().length() > getFieldLimit(field7Key, "max")) {
                        field7Error.setText(errorPrefix + getFieldAttribute(field7Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field8.
     */
    private boolean validateField8() {
        try {
            if(isFieldRequired(field8Key)) {
                if(getFieldLimit(field8Key, "min") != 0 || getFieldLimit(field8Key, "max") != 0) {
                    if (field8Input.getText().toString().trim().length() < getFieldLimit(field8Key, "min")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
                        field8Error.setVisibility(View.VISIBLE);
                        focusView(field8Input);
                        return false;
                    } else if (field8Input.getText().toString().trim().length() > getFieldLimit(field8Key, "max")) {
                        field8Error.setText(errorPrefix + getFieldAttribute(field8Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field9.
     */
    private boolean validateField9() {
        try {
            if(isFieldRequired(field9Key)) {
                if(getFieldLimit(field9Key, "min") != 0 || getFieldLimit(field9Key, "max") != 0) {
                    if (field9Input.getText().toString().trim().length() < getFieldLimit(field9Key, "min")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
                        field9Error.setVisibility(View.VISIBLE);
                        focusView(field9Input);
                        return false;
                    } else if (field9Input.getText().toString().trim().length() > getFieldLimit(field9Key, "max")) {
                        field9Error.setText(errorPrefix + getFieldAttribute(field9Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field10. For example, min 2 and max 0 rejects every input,
     * since lengths under 2 fail the min and all others exceed 0.
     */
    private boolean validateField10() {
        try {
            if(isFieldRequired(field10Key)) {
                if(getFieldLimit(field10Key, "min") != 0 || getFieldLimit(field10Key, "max") != 0) {
                    if (field10Input.getText().toString().trim().length() < getFieldLimit(field10Key, "min")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
                        field10Error.setVisibility(View.VISIBLE);
                        focusView(field10Input);
                        return false;
                    } else if (field10Input.getText().toString().trim().length() > getFieldLimit(field10Key, "max")) {
                        field10Error.setText(errorPrefix + getFieldAttribute(field10Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field11.
     */
    private boolean validateField11() {
        try {
            if(isFieldRequired(field11Key)) {
                if(getFieldLimit(field11Key, "min") != 0 || getFieldLimit(field11Key, "max") != 0) {
                    if (field11Input.getText().toString().trim().length() < getFieldLimit(field11Key, "min")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
                        field11Error.setVisibility(View.VISIBLE);
                        focusView(field11Input);
                        return false;
                    } else if (field11Input.getText().toString().trim().length() > getFieldLimit(field11Key, "max")) {
                        field11Error.setText(errorPrefix + getFieldAttribute(field11Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field12.
     */
    private boolean validateField12() {
        try {
            if(isFieldRequired(field12Key)) {
                if(getFieldLimit(field12Key, "min") != 0 || getFieldLimit(field12Key, "max") != 0) {
                    if (field12Input.getText().toString().trim().length() < getFieldLimit(field12Key, "min")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
                        field12Error.setVisibility(View.VISIBLE);
                        focusView(field12Input);
                        return false;
                    } else if (field12Input.getText().toString().trim().length() > getFieldLimit(field12Key, "max")) {
                        field12Error.setText(errorPrefix + getFieldAttribute(field12Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field13.
     */
    private boolean validateField13() {
        try {
            if(isFieldRequired(field13Key)) {
                if(getFieldLimit(field13Key, "min") != 0 || getFieldLimit(field13Key, "max") != 0) {
                    if (field13Input.getText().toString().trim().length() < getFieldLimit(field13Key, "min")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
                        field13Error.setVisibility(View.VISIBLE);
                        focusView(field13Input);
                        return false;
                    } else if (field13Input.getText().toString().trim().length() > getFieldLimit(field13Key, "max")) {
                        field13Error.setText(errorPrefix + getFieldAttribute(field13Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field14.
     */
    private boolean validateField14() {
        try {
            if(isFieldRequired(field14Key)) {
                if(getFieldLimit(field14Key, "min") != 0 || getFieldLimit(field14Key, "max") != 0) {
                    if (field14Input.getText().toString().trim().length() < getFieldLimit(field14Key, "min")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
                        field14Error.setVisibility(View.VISIBLE);
                        focusView(field14Input);
                        return false;
                    } else if (field14Input.getText().toString().trim().length() > getFieldLimit(field14Key, "max")) {
                        field14Error.setText(errorPrefix + getFieldAttribute(field14Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Same rule as validateField1 for field15, the last field check before validateOtp in the
     * onClick chain.
     */
    private boolean validateField15() {
        try {
            if(isFieldRequired(field15Key)) {
                if(getFieldLimit(field15Key, "min") != 0 || getFieldLimit(field15Key, "max") != 0) {
                    if (field15Input.getText().toString().trim().length() < getFieldLimit(field15Key, "min")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
                        field15Error.setVisibility(View.VISIBLE);
                        focusView(field15Input);
                        return false;
                    } else if (field15Input.getText().toString().trim().length() > getFieldLimit(field15Key, "max")) {
                        field15Error.setText(errorPrefix + getFieldAttribute(field15Key, titleKey));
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
            Logger2.getInstance().error(e);
        }
        return false;
    }

    /**
     * Only checks that the trimmed OTP is not empty. There is no length or digit check, so "1"
     * passes.
     */
    private boolean validateOtp() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                otpError.setText(getString(ResourceIds2.errorEmptyOtp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
        return false;
    }

    // Requests focus on the view and shows the keyboard
    private void focusView(View view) {
        // The keyboard mode is changed only when the view actually took focus. This overrides the
        // ALWAYS_HIDDEN mode set in onCreate.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the OTP for validation, and the reply arrives in onResult through responseListener.
     * When the device is offline, no request is made and only a no-network alert is shown.
     */
    private void submitOtp(String otpStr) {
        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                // Stored so that onResult can dismiss it once the reply comes back.
                progressDialog = dataHelper.showProgress(context,
                        DialogType.PROGRESS, 0, false);
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, dataHelper.getApiToken());
                // The mobile number sent is the stored one from dataHelper, not the text in
                // mobileInput. The remitter id, outlet id and reference key also come from
                // storage.
                map.put("mobile", dataHelper.getMobileNumber());
                map.put("remitter_id", dataHelper.getRemitterId());
                map.put("otp", otpStr);
                map.put(ApiConfig.outletIdKey, dataHelper.getOutletId());
                map.put(ApiConfig.referenceKeyName, dataHelper.getReferenceKey());
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The provider decides the endpoint: ipayProvider uses the ipay validate URL and
                // dmr6Provider uses the dmr6 one. Any other provider sends no request.
                if (dataHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                    RemitterDetailsResponder.getInstance(context).sendRequest(responseListener, ApiConfig.ipayRemitterValidateUrl, map);
                } else if (dataHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                    RemitterDetailsResponder.getInstance(context).sendRequest(responseListener, ApiConfig.dmr6RemitterValidateUrl, map);
                }
            } else {
                dataHelper.showAlert(context, DialogType.ALERT,
                        getResources().getString(ResourceIds2.titleAlert),
                        getString(ResourceIds2.messageNoNetwork));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the reply to submitOtp. It branches on the result string and, for "TXN0", on the
     * stored transaction status. A "TXN0" reply whose status is neither "0" nor "1" falls to the
     * last branch and shows a plain alert.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
            // For "TXN0" with status "0", a non-cancelable alert is shown, and its OK button
            // closes this screen.
            if(result.equals("TXN0") && dataHelper.getTxnStatus().equals("0")) {
                DialogBuilder
                        .create(this)
                        .type(DialogType.ALERT)
                        .title(context.getResources().getString(ResourceIds2.titleAlert))
                        .message(message)
                        .cancelable(false)
                        .callback(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                ((Activity)context).finish();
                            }
                        });
            } else if(result.equals("TXN0") && dataHelper.getTxnStatus().equals("1")) {
                // For "TXN0" with status "1", the screen is rebuilt by setupView before the
                // success dialog is shown. OK then opens IPayTabsActivity with the enter and exit
                // animations and closes this screen.
                setupView();
                DialogBuilder
                        .create(this)
                        .type(DialogType.SUCCESS)
                        .title(context.getResources().getString(ResourceIds2.titleSuccess))
                        .message(message)
                        .cancelable(false)
                        .callback(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                                startActivity(new Intent(context,IPayTabsActivity.class));
                                ((Activity)context).overridePendingTransition(AnimIds.enterAnim,AnimIds.exitAnim);
                                ((Activity)context).finish();
                            }
                        });
            }  else if(result.equals("KYC")) {
                // For "KYC", submit is hidden and the e-KYC button is shown, so that a later tap
                // can retry the scan. The capture flow starts at once.
                findViewById(ResourceIds.extraSection).setVisibility(View.GONE);
                findViewById(ResourceIds.btnSubmit).setVisibility(View.GONE);
                findViewById(ResourceIds.btnEkyc).setVisibility(View.VISIBLE);
                startFingerprintScan();
            }else  {
                // Any other result shows the server message, and OK only closes the dialog, so the
                // user can correct the input and submit again.
                DialogBuilder
                        .create(this)
                        .type(DialogType.ALERT)
                        .title(context.getResources().getString(ResourceIds2.titleAlert))
                        .message(message)
                        .cancelable(false)
                        .callback(new DialogCallback() {
                            @Override
                            public void onOk(Dialog dialog) {
                                super.onOk(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Handles two kinds of result: fingerprint capture data, which is posted to the KYC URL, and
     * the location-settings resolution dialog. Any other request code is ignored after the call to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == Constants.CAPTURE_DATA_REQUEST) {
                // These defaults apply when the capture returns no Intent or no extras. A missing
                // status therefore reads as "USER CANCELLED", and missing data and type read as
                // empty strings.
                String fingerprintDataStatus = "USER CANCELLED";
                String fingerprintData = "";
                String captureType = "";
                if (data != null) {
                    fingerprintDataStatus = (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS)
                            != null ?
                            data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) :
                            "USER CANCELLED");
                    fingerprintData = (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) != null ?
                            data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) : "");
                    captureType = (data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) != null ?
                            data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) : "");
                }
                if (fingerprintDataStatus != null) {
                    // Only the exact status "SUCCESS" posts the data. Any other status is shown in
                    // a long toast that includes the status text.
                    if (fingerprintDataStatus.equals("SUCCESS")) {
                        if (AppHelper.networkChecker.isConnected(context)) {
                            progressDialog = dataHelper.showProgress(context,
                                    DialogType.PROGRESS, 0, false);
                            // The payload holds the stored mobile number, outlet id, reference
                            // key, lat-long and the value from getAadhaarNumber, plus the capture
                            // data and capture type.
                            final JSONObject payload = new JSONObject();
                            // Build the request body.
                            try {
                                payload.put("mobile", dataHelper.getMobileNumber());
                                payload.put(ApiConfig.outletIdKey, dataHelper.getOutletId());
                                payload.put(ApiConfig.captureDataKey, fingerprintData);
                                payload.put(ApiConfig.aadhaarNumberAltKey, dataHelper.getAadhaarNumber());
                                payload.put(ApiConfig.referenceKeyName, dataHelper.getReferenceKey());
                                payload.put(ApiConfig.latLongKey, dataHelper.getLatLong());
                                payload.put(ApiConfig.captureTypeKey, captureType);
                            } catch (JSONException e) {
                                // If a put fails, the trace is printed and the payload is still
                                // sent with only the keys added before the failure.
                                e.printStackTrace();
                            }
                            // The request is enqueued from a new thread. The replies still arrive
                            // on OkHttp callbacks, not on this thread or the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ApiConfig.enabledFlag) {
                                        Log.e("map : ", payload.toString());
                                    }
                                    // The token and format travel as query parameters and the
                                    // payload as the body. For example, the result is the KYC URL
                                    // followed by "?", the token key "=" the token, "&", and the
                                    // format key "=" the JSON format value.
                                    HttpRequester.getInstance().buildPostRequest(ApiConfig.ipayRemitterKycUrl + "?" +
                                            (ApiConfig.apiTokenKey + "=" + dataHelper.getApiToken()) +
                                            "&" +
                                            (ApiConfig.formatKey + "=" + ApiConfig.jsonKey), payload.toString())
                                            .enqueue(new Callback() {
                                        // OkHttp runs these callbacks on its own worker threads.
                                        // Every UI change below is therefore posted with
                                        // runOnUiThread.
                                        @Override
                                        public void onFailure(Call call, final IOException e) {
                                            // Error
                                            // Network failures dismiss the progress dialog and
                                            // show the exception text in a short toast.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissProgressDialog();
                                                    Toast.makeText(IPayCreateSenderIsVerifiedActivity.this, "onFailure." + e.toString(),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            String result = "";
                                            // string() reads the whole body into memory. An absent
                                            // body leaves result empty, which is treated like
                                            // "null" or "[]" below.
                                            if (response.body() != null)
                                                result = response.body().string();
                                            if (ApiConfig.enabledFlag) {
                                                Log.e("success........", "success" + result);
                                            }
                                            // The literal strings "null" and "[]" count as empty
                                            // replies, the same as an empty body. For them only the
                                            // progress dialog is dismissed.
                                            if (!result.equals("null") && !result.isEmpty() && !result.equals("[]")) {
                                                try {
                                                    // Replies that are not valid JSON are printed and
                                                    // dropped, and the progress dialog is dismissed.
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    String status = "";
                                                    String message = "";
                                                    // The reply's "statuscode" key fills status and its
                                                    // "status" key fills message. Missing keys leave
                                                    // them empty, which leads to the alert branch with
                                                    // an empty title.
                                                    if (jsonObject.has("statuscode"))
                                                        status = jsonObject.getString("statuscode");
                                                    if (jsonObject.has("status"))
                                                        message = jsonObject.getString("status");
                                                    // A statuscode of "TXN" counts as success. The
                                                    // activity finishes only when
                                                    // ApiConfig.paymentClient is set; otherwise only the
                                                    // toast appears and the screen stays open.
                                                    if (status.equals("TXN")) {
                                                        // These final copies exist because the anonymous
                                                        // Runnable can capture only effectively final
                                                        // locals.
                                                        final String finalMessage = message;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dismissProgressDialog();
                                                                Toast.makeText(context, "KYC_UPDATE = "+finalMessage,
                                                                        Toast.LENGTH_LONG).show();
                                                                ActionHandler handler = ApiConfig.paymentClient;
                                                                if (handler != null) {
                                                                    // Hands dataHelper to the shared handler with the
                                                                    // action "REMITTER_DETAILS" and empty extra strings.
                                                                    handler.handle(dataHelper, null, "REMITTER_DETAILS", "", "");
                                                                    ((Activity)context).finish();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        // For any other statuscode, the statuscode becomes
                                                        // the alert title and the status text becomes its
                                                        // message.
                                                        final String finalStatus = status;
                                                        final String finalMessage = message;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dismissProgressDialog();
                                                                dataHelper.showAlert(context, DialogType.ALERT,
                                                                        finalStatus, finalMessage);
                                                            }
                                                        });
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dismissProgressDialog();
                                                        }
                                                    });
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissProgressDialog();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            dataHelper.showAlert(context, DialogType.ALERT,
                                    getResources().getString(ResourceIds2.titleAlert),
                                    getString(ResourceIds2.messageNoNetwork));
                        }
                    } else {
                        Toast.makeText(IPayCreateSenderIsVerifiedActivity.this,
                                "CAPTURE_DATA_STATUS == " + fingerprintDataStatus,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(IPayCreateSenderIsVerifiedActivity.this,
                            "USER CANCELLED",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Handles the result of the resolution dialog started in startLocationUpdates.
                // RESULT_OK starts updates in the bound service, or shows a toast when the service
                // is not yet connected.
                if (requestCode == REQUEST_CODE_LOCATION) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            // All required changes were successfully made
                            if(locationService != null) {
                                locationService.startLocationUpdates();
                            } else {
                                Toast.makeText(IPayCreateSenderIsVerifiedActivity.this, "Could not updates location.",
                                        Toast.LENGTH_LONG).show();
                            }
                            break;
                        // If the user cancels while location is still off, the settings check runs
                        // again and may show the dialog again. Any other result code is ignored.
                        case Activity.RESULT_CANCELED:
                            if (!AppHelper.isLocationEnabled(context)) {
                                startLocationUpdates();
                            }
                            break;
                    }
                }
            }
        } catch(Exception e){
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Starts fingerprint capture for e-KYC, and onActivityResult handles the capture under
     * Constants.CAPTURE_DATA_REQUEST. A positive e-KYC charge is shown in a confirm dialog first;
     * otherwise the capture starts directly. A charge string that is not numeric throws
     * NumberFormatException, which the catch logs, and no capture starts.
     */
    private void startFingerprintScan() {
        try {
            // For example, a charge of "10.00" is greater than 0.0, so the dialog shows "E-KYC
            // Charge : ₹ 10.00". A charge of "0" or "-5" goes straight to capture.
            if(Double.parseDouble("0.0") < Double.parseDouble(dataHelper.getEkycCharge())) {
                DialogBuilder
                        .create(this)
                        .type(DialogType.STANDARD)
                        .title(getString(ResourceIds2.titleEkyc))
                        .message("E-KYC Charge : \u20B9 " + dataHelper.getEkycCharge())
                        .icon(DrawableIds.iconEkyc)
                        .positiveText(getResources().getString(ResourceIds2.textConfirm))
                        .negativeText(getResources().getString(ResourceIds2.textCancel))
                        .cancelable(false)
                        .callback(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // Capture starts only on confirm. Cancel just closes the dialog
                                // and leaves the e-KYC button visible for another try.
                                ScanFingerprintDataActivity.Companion.startWithResult((Activity) context, "FINGER", dataHelper.getFingerprintRequest());
                            }
                        });
            } else {
                ScanFingerprintDataActivity.Companion.startWithResult((Activity) context, "FINGER", dataHelper.getFingerprintRequest());
            }
            // Runs right after the dialog is shown or the capture is launched, not after the
            // user's choice. Location updates therefore start even if the user later cancels.
            if(locationService != null) {
                locationService.startLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Unbinds so that the service loses this client while the activity is not visible. The flag is
     * reset here because onServiceDisconnected is not called on a normal unbind. onStart binds
     * again.
     */
    @Override
    public void onStop() {
        // Unbind from the service. This removes self as a client.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    /**
     * Handles the fine-location request sent by requestLocationPermission. Only the first grant
     * result is read, since exactly one permission is requested. A denial shows a Snackbar that
     * stays until its settings action or a dismissal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // An empty result array means the request was interrupted. Nothing else happens, and
            // the permission dialog from setupView does not reappear until setupView runs again.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted.
                if (!AppHelper.isLocationEnabled(context)) {
                    // Permission granted but location off: the settings check runs first, and
                    // updates start only after it succeeds.
                    startLocationUpdates();
                } else if(locationService != null) {
                    locationService.startLocationUpdates();
                } else {
                    Toast.makeText(IPayCreateSenderIsVerifiedActivity.this, "Could not updates location.",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Permission denied.
                // User has either selected "Deny" or "Deny & don't ask again".
                Snackbar.make(
                        findViewById(ResourceIds.rootLayout),
                        ResourceIds2.messagePermissionDenied,
                        Snackbar.LENGTH_INDEFINITE)
                        .setActionTextColor(Color.WHITE)
                        .setAction(ResourceIds2.actionSettings, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the system app-details screen so that the permission can
                                // be granted by hand. The result is not observed here, so the next
                                // check happens on a later permission test.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The settings link opens the details page of the
                                // "com.pririza" package. This is the package named in the
                                // code, not one read from the context.
                                Uri uri = Uri.fromParts("package",
                                        "com.pririza", null);
                                intent.setData(uri);
                                // Starts the settings screen as a new task so that it is outside
                                // this activity's back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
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
     * Binds again after onStop has unbound. The check avoids a second bind while serviceBound is
     * true.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!serviceBound) {
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * The keyboard starts hidden, and focusView switches it to always visible only after a
     * validation failure. setupView then builds the screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setupView();
    }

    /**
     * Submit runs every validator in a fixed order and sends the trimmed OTP only when all of them
     * pass. e-KYC starts the scan when location is on, and otherwise runs the location-settings
     * check instead of scanning.
     */
    @Override
    public void onClick(View view) {
        try {
            if(view.getId() == ResourceIds.btnSubmit) {
                try{
                    // The && chain stops at the first failure, so only the first invalid field
                    // shows its error and takes focus. For example, an invalid mobile number means
                    // no field or OTP error is shown on that tap.
                    if (validateMobile() && validateField1() && validateField2() && validateField3() && validateField4() &&
                            validateField5() && validateField6() && validateField7() && validateField8() && validateField9() &&
                            validateField10() && validateField11() && validateField12() && validateField13() && validateField14() &&
                            validateField15() && validateOtp()) {
                        submitOtp(otpInput.getText().toString().trim());
                    }
                }catch (Exception e){
                    Log.e("Exception", " == " + e);
                }

            }
            else if(view.getId() == ResourceIds.btnEkyc) {

                try {
                    // A tap with location off only runs the settings check. The user must tap
                    // e-KYC again after enabling location to start the scan.
                    if(!AppHelper.isLocationEnabled(context)) {
                        startLocationUpdates();
                    } else {
                        startFingerprintScan();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Checks only ACCESS_FINE_LOCATION. Coarse permission alone counts as not granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Start permission requests to the location services.
    private void requestLocationPermission() {
        // The result is delivered to onRequestPermissionsResult with REQUEST_CODE_PERMISSIONS.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_CODE_PERMISSIONS);
    }

    /**
     * Checks whether the device settings allow a high-accuracy location request. When they do,
     * updates start in the bound service. When they can be fixed, the system resolution dialog is
     * shown, and its outcome returns to onActivityResult with REQUEST_CODE_LOCATION. This method
     * never requests locations itself.
     */
    private void startLocationUpdates() {
        fusedLocationClient = LocationServices.getSettingsClient(context);

        // Create the location request to start receiving updates
        LocationRequest mLocationRequest = new LocationRequest();
        // Asks for a location every 10000 ms, and at most one every 5000 ms, at high accuracy.
        // These values only shape the settings check here.
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Create the settings request using the location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        try {
            // Both listeners are tied to this activity, so they are dropped if the activity stops
            // before the check finishes.
            fusedLocationClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(IPayCreateSenderIsVerifiedActivity.this,
                            new OnSuccessListener<LocationSettingsResponse>() {
                                @SuppressLint("MissingPermission")
                                @Override
                                public void onSuccess(LocationSettingsResponse
                                                              locationSettingsResult) {
                                    // All location settings are satisfied. The client can initialize
                                    // location requests here.
                                    if (locationService != null) {
                                        // Nothing starts when the service has not connected yet. A
                                        // later trigger, such as the e-KYC scan or a settings
                                        // result, has to start updates then.
                                        locationService.startLocationUpdates();
                                    }
                                }
                            })
                    .addOnFailureListener(IPayCreateSenderIsVerifiedActivity.this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The failure is cast to ApiException to read its status code. Only
                            // RESOLUTION_REQUIRED is acted on, and every other code is left
                            // without a message.
                            int statusCode = ((ApiException)e).getStatusCode();
                            // Only this code can be fixed by the user. startResolutionForResult
                            // shows the system dialog, and a failure to send its intent is
                            // ignored.
                            if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try {
                                    // Shows the resolution dialog; the result arrives in onActivityResult().
                                    ((ResolvableApiException) e).startResolutionForResult(IPayCreateSenderIsVerifiedActivity.this, REQUEST_CODE_LOCATION);
                                } catch (IntentSender.SendIntentException sie) {
                                    // Ignore the error.
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * One watcher per input, identified by the view it was built with. It validates live as text
     * changes, except when the box is emptied, where the error is hidden instead.
     */
    public class FieldWatcher implements TextWatcher {
        /**
         * The watched input. Its id picks the branch in afterTextChanged.
         */
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Runs after each edit. A non-empty trimmed text runs the field's validator, which may
         * show an error and move focus. An empty text hides the error, so that clearing a box
         * shows no message until submit.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (view.getId() == ResourceIds.inputMobile) {
                    // While the number is typed, validateMobile shows the invalid-number error at
                    // 1 to 9 characters and hides it at 10. For example, after "98765" the error
                    // is visible.
                    if(!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    } else {
                        mobileError.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField1) {
                    // A field that is not required, or has no limits, passes at once, so typing
                    // never shows an error for it.
                    if(!field1Input.getText().toString().trim().isEmpty()) {
                        validateField1();
                    } else {
                        field1Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField2) {
                    if(!field2Input.getText().toString().trim().isEmpty()) {
                        validateField2();
                    } else {
                        field2Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField3) {
                    if(!field3Input.getText().toString().trim().isEmpty()) {
                        validateField3();
                    } else {
                        field3Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField4) {
                    if(!field4Input.getText().toString().trim().isEmpty()) {
                        validateField4();
                    } else {
                        field4Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField5) {
                    if(!field5Input.getText().toString().trim().isEmpty()) {
                        validateField5();
                    } else {
                        field5Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField6) {
                    if(!field6Input.getText().toString().trim().isEmpty()) {
                        validateField6();
                    } else {
                        field6Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField7) {
                    if(!field7Input.getText().toString().trim().isEmpty()) {
                        validateField7();
                    } else {
                        field7Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField8) {
                    if(!field8Input.getText().toString().trim().isEmpty()) {
                        validateField8();
                    } else {
                        field8Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField9) {
                    if(!field9Input.getText().toString().trim().isEmpty()) {
                        validateField9();
                    } else {
                        field9Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField10) {
                    if(!field10Input.getText().toString().trim().isEmpty()) {
                        validateField10();
                    } else {
                        field10Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField11) {
                    if(!field11Input.getText().toString().trim().isEmpty()) {
                        validateField11();
                    } else {
                        field11Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField12) {
                    if(!field12Input.getText().toString().trim().isEmpty()) {
                        validateField12();
                    } else {
                        field12Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField13) {
                    if(!field13Input.getText().toString().trim().isEmpty()) {
                        validateField13();
                    } else {
                        field13Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField14) {
                    if(!field14Input.getText().toString().trim().isEmpty()) {
                        validateField14();
                    } else {
                        field14Error.setVisibility(View.GONE);
                    }
                } else if (view.getId() == ResourceIds.inputField15) {
                    // The last branch. An id that matches no branch, such as one for an input
                    // added later without a branch, is ignored.
                    if(!field15Input.getText().toString().trim().isEmpty()) {
                        validateField15();
                    } else {
                        field15Error.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().error(e);
            }
        }
    }

}
