/*
 * Builds a sender-registration screen for money transfer, whose extra input fields are driven by
 * the shared definition list in AppConstants.resultInfos. Only enabled definitions are copied into
 * fieldDefinitions; that copy decides which of the fifteen input rows are shown, their hints,
 * input types, defaults, length limits and request parameter names. Submit validates the mobile
 * number and the visible fields, then sends a create-sender request; the server reply comes back
 * through onResult, which reveals the OTP section, opens the tabs screen, finishes or starts
 * fingerprint capture. A captured result returns in onActivityResult and is posted as JSON for
 * KYC. Location is handled alongside: the activity binds LocationUpdatesService, requests
 * fine-location permission, checks device location settings and starts service updates once these
 * succeed.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.banking.AadhaarTxnHandler;
import app.banking.RemitterDetailsResponder;
import callback.ResponseListener;
import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;
import com.pririza.R;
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
import com.google.android.material.snackbar.Snackbar;

import app.config2.ApiConfig;
import constants.AppConstants;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.net.http.HttpRequester;
import log.Logger2;
import model.ResultInfo;
import payment.AppHelper;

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
 * Acts as its own click handler for the three buttons and as the ResponseListener that receives
 * create-sender and OTP replies, so every network reply in the first two steps lands in onResult.
 */
public class IPayCreateSenderActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Used as the tag passed to Logger2 before exceptions are recorded, and in permission-callback
     * logs.
     */
    public static final String TAG = IPayCreateSenderActivity.class.getSimpleName();
    /**
     * messagePrefix is joined to a field's title to form its validation error text. The remaining
     * values are lookup keys: fieldKeyN is compared against ResultInfo labels, and titleKey,
     * typeKey, defaultValueKey and parameterNameKey select which ResultInfo property
     * getFieldAttribute returns. maleValue is not read anywhere in this class.
     */
    public String messagePrefix = "Please enter the ", titleKey = "title", maleValue = "MALE",
            defaultValueKey = "defaultvalue", typeKey = "type", parameterNameKey = "parametername",
            fieldKey1 = "field1", fieldKey2 = "field2", fieldKey3 = "field3",
            fieldKey4 = "field4", fieldKey5 = "field5", fieldKey6 = "field6",
            fieldKey7 = "field7", fieldKey8 = "field8", fieldKey9 = "field9",
            fieldKey10 = "field10", fieldKey11 = "field11", fieldKey12 = "field12",
            fieldKey13 = "field13", fieldKey14 = "field14", fieldKey15 = "field15";
    /**
     * Holds this activity; it is cast back to Activity when finishing or launching the fingerprint
     * scanner from callbacks.
     */
    public Context context;
    /**
     * Set each time a progress dialog is shown and dismissed in onResult or hideProgressDialog; it
     * still refers to the last dialog after dismissal.
     */
    public DialogBuilder progressDialog;
    /**
     * Built from the application context in initViews and read for sender mobile, tokens,
     * references, provider, outlet and KYC data that go into every request.
     */
    public AppHelper session;
    /**
     * Always this activity; passed to the request helpers so their replies reach onResult.
     */
    public ResponseListener responseListener;
    public EditText mobileInput, otpInput;
    /**
     * One EditText per dynamic field, found in initViews even when its row is hidden, so these are
     * non-null after setup whether or not the field is used.
     */
    public EditText field1Input, field2Input, field3Input, field4Input, field5Input, field6Input,
            field7Input, field8Input, field9Input, field10Input, field11Input, field12Input, field13Input, field14Input, field15Input;
    /**
     * Each input has a matching error TextView that the validators show with text and hide again
     * once the input passes.
     */
    public TextView mobileErrorView, otpErrorView;
    public TextView field1ErrorView, field2ErrorView, field3ErrorView, field4ErrorView,
            field5ErrorView, field6ErrorView, field7ErrorView, field8ErrorView, field9ErrorView,
            field10ErrorView, field11ErrorView, field12ErrorView, field13ErrorView, field14ErrorView, field15ErrorView;
    /**
     * Panel that holds the OTP input; hidden until the create-sender reply is TXN11.
     */
    public LinearLayout resultLayout;
    /**
     * Enabled field definitions copied from AppConstants.resultInfos. ResultInfo properties are
     * reused as follows: label is the field key, title is the hint and error text, code is the
     * input type, link is the default value, url is the request parameter name, width is the
     * minimum length, height is the maximum length, valid turns length checks on, and enabled
     * shows the row.
     */
    public List<ResultInfo> fieldDefinitions;

    // A reference to the service used to get location updates.
    public LocationUpdatesService locationService = null;

    // Tracks the bound state of the service.
    public boolean serviceBound = false;

    // Checks the device location settings.
    public SettingsClient locationClient;
    /**
     * Built in startLocationUpdates from a high-accuracy request and passed to the settings client
     * check.
     */
    public LocationSettingsRequest locationSettingsRequest;

    static {
        // Lets AppCompat widgets load vector drawables referenced from resources, such as the
        // toolbar back icon and dialog icons, on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens; focusView switches it to always visible
        // only after a validator moves focus to a field with an error.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // All layout, field setup, service binding and permission prompting happen in initViews,
        // which onResult can call again later to rebuild the screen.
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // serviceBound is only set true by onServiceConnected, so a bind still pending from
        // initViews may lead to a second bindService call here.
        if (!serviceBound) {
            // BIND_AUTO_CREATE creates the service if needed; locationService stays null until
            // serviceConnection reports the connection.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection, Context.BIND_AUTO_CREATE);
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

        // Unbinding only when bound matches the flag kept by serviceConnection; onStop clears it
        // so the next onStart binds again.
        if (serviceBound) {
            // Unbind from the service.
            unbindService(serviceConnection);
            // onServiceDisconnected is not called for a client's own unbind, so the flag is
            // cleared here by hand.
            serviceBound = false;
        }
        super.onStop();
    }

    /**
     * Inflates the layout and configures every view from the current field definitions, then binds
     * the location service and handles the location permission prompt. Any exception, such as a
     * missing view id, is printed and recorded, and the rest of the setup after the failing line
     * is skipped.
     */
    private void initViews() {

        try {

            // Calling this again from onResult replaces the whole view tree, which is why every
            // view reference below is looked up anew.
            setContentView(R.layout.activity_ipay_create_sender);

            // A separate AppHelper bound to the activity applies the window styling; the session
            // helper below uses the application context instead.
            AppHelper appHelper = new AppHelper(IPayCreateSenderActivity.this);
            appHelper.applyWindowStyle(getWindow(), getWindow().getDecorView());

            context = IPayCreateSenderActivity.this;
            responseListener = IPayCreateSenderActivity.this;
            // The session helper supplies stored values for prefilling and for request parameters,
            // and shows dialogs.
            session = new AppHelper(getApplicationContext());

            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(getResources().getString(R.string.create_sender));

            toolbar.setNavigationIcon(R.drawable.ic_nav_back);
            // Back navigation simply finishes the activity without sending anything.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Must run before any hasField or getFieldAttribute call below, since they all read
            // fieldDefinitions.
            loadFieldDefinitions();

            // The mobile input is prefilled from the stored sender mobile; submitCreateSender also
            // sends the stored value under "mobile", not this input's text.
            mobileInput = findViewById(R.id.mobileInput);
            mobileInput.setText(session.getSenderMobile());
            mobileErrorView = findViewById(R.id.mobileErrorView);

            // Each field row follows the same pattern: find the input and its error view, then
            // show the row only if a definition with this key exists, set the hint from its title,
            // prefill the default and choose the keyboard from the type.
            field1Input = findViewById(R.id.field1Input);
            field1ErrorView = findViewById(R.id.field1ErrorView);
            // Since fieldDefinitions only holds enabled entries, hasField is true when any
            // definition carries this label.
            if (hasField(fieldKey1)) {
                findViewById(R.id.layoutField1).setVisibility(View.VISIBLE);
                // The hint comes from the definition title, which is also the text appended to
                // messagePrefix in validation errors.
                field1Input.setHint(getFieldAttribute(fieldKey1, titleKey));

                // A default is written only when it is non-empty and not the literal text "null",
                // so an absent default from the server does not appear as that word in the box.
                if (!(getFieldAttribute(fieldKey1, defaultValueKey).isEmpty() || getFieldAttribute(fieldKey1, defaultValueKey).equals("null"))) {
                    field1Input.setText(getFieldAttribute(fieldKey1, defaultValueKey));
                }

                // Only "text" and "numeric" change the keyboard; any other type leaves the input
                // type set in the layout.
                if (getFieldAttribute(fieldKey1, typeKey).equals("text")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey1, typeKey).equals("numeric")) {
                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                // Hidden rows still keep their input and watcher, but submitCreateSender skips
                // them and their validator passes once isFieldEnabled returns false.
                findViewById(R.id.layoutField1).setVisibility(View.GONE);
            }

            // Field 2 follows the same show, hint, default and type steps as field 1; its default
            // test uses length instead of isEmpty, with the same effect.
            field2Input = findViewById(R.id.field2Input);
            field2ErrorView = findViewById(R.id.field2ErrorView);
            if (hasField(fieldKey2)) {
                findViewById(R.id.layoutField2).setVisibility(View.VISIBLE);
                field2Input.setHint(getFieldAttribute(fieldKey2, titleKey));

                if (getFieldAttribute(fieldKey2, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey2, defaultValueKey).equals("null")) {
                    field2Input.setText(getFieldAttribute(fieldKey2, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey2, typeKey).equals("text")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey2, typeKey).equals("numeric")) {
                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField2).setVisibility(View.GONE);
            }

            // Field 3 row, configured from the definition labelled field3.
            field3Input = findViewById(R.id.field3Input);
            field3ErrorView = findViewById(R.id.field3ErrorView);
            if (hasField(fieldKey3)) {
                findViewById(R.id.layoutField3).setVisibility(View.VISIBLE);
                field3Input.setHint(getFieldAttribute(fieldKey3, titleKey));

                if (getFieldAttribute(fieldKey3, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey3, defaultValueKey).equals("null")) {
                    field3Input.setText(getFieldAttribute(fieldKey3, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey3, typeKey).equals("text")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey3, typeKey).equals("numeric")) {
                    field3Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField3).setVisibility(View.GONE);
            }

            // Field 4 row, configured from the definition labelled field4.
            field4Input = findViewById(R.id.field4Input);
            field4ErrorView = findViewById(R.id.field4ErrorView);
            if (hasField(fieldKey4)) {
                findViewById(R.id.layoutField4).setVisibility(View.VISIBLE);
                field4Input.setHint(getFieldAttribute(fieldKey4, titleKey));

                if (getFieldAttribute(fieldKey4, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey4, defaultValueKey).equals("null")) {
                    field4Input.setText(getFieldAttribute(fieldKey4, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey4, typeKey).equals("text")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey4, typeKey).equals("numeric")) {
                    field4Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField4).setVisibility(View.GONE);
            }

            // Field 5 row, configured from the definition labelled field5.
            field5Input = findViewById(R.id.field5Input);
            field5ErrorView = findViewById(R.id.field5ErrorView);
            if (hasField(fieldKey5)) {
                findViewById(R.id.layoutField5).setVisibility(View.VISIBLE);
                field5Input.setHint(getFieldAttribute(fieldKey5, titleKey));

                if (getFieldAttribute(fieldKey5, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey5, defaultValueKey).equals("null")) {
                    field5Input.setText(getFieldAttribute(fieldKey5, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey5, typeKey).equals("text")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey5, typeKey).equals("numeric")) {
                    field5Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField5).setVisibility(View.GONE);
            }

            // Field 6 row, configured from the definition labelled field6.
            field6Input = findViewById(R.id.field6Input);
            field6ErrorView = findViewById(R.id.field6ErrorView);
            if (hasField(fieldKey6)) {
                findViewById(R.id.layoutField6).setVisibility(View.VISIBLE);
                field6Input.setHint(getFieldAttribute(fieldKey6, titleKey));

                if (getFieldAttribute(fieldKey6, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey6, defaultValueKey).equals("null")) {
                    field6Input.setText(getFieldAttribute(fieldKey6, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey6, typeKey).equals("text")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey6, typeKey).equals("numeric")) {
                    field6Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField6).setVisibility(View.GONE);
            }

            // Field 7 row, configured from the definition labelled field7.
            field7Input = findViewById(R.id.field7Input);
            field7ErrorView = findViewById(R.id.field7ErrorView);
            if (hasField(fieldKey7)) {
                findViewById(R.id.layoutField7).setVisibility(View.VISIBLE);
                field7Input.setHint(getFieldAttribute(fieldKey7, titleKey));

                if (getFieldAttribute(fieldKey7, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey7, defaultValueKey).equals("null")) {
                    field7Input.setText(getFieldAttribute(fieldKey7, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey7, typeKey).equals("text")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey7, typeKey).equals("numeric")) {
                    field7Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField7).setVisibility(View.GONE);
            }

            // Field 8 row, configured from the definition labelled field8.
            field8Input = findViewById(R.id.field8Input);
            field8ErrorView = findViewById(R.id.field8ErrorView);
            if (hasField(fieldKey8)) {
                findViewById(R.id.layoutField8).setVisibility(View.VISIBLE);
                field8Input.setHint(getFieldAttribute(fieldKey8, titleKey));

                if (getFieldAttribute(fieldKey8, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey8, defaultValueKey).equals("null")) {
                    field8Input.setText(getFieldAttribute(fieldKey8, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey8, typeKey).equals("text")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey8, typeKey).equals("numeric")) {
                    field8Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField8).setVisibility(View.GONE);
            }

            // Field 9 row, configured from the definition labelled field9.
            field9Input = findViewById(R.id.field9Input);
            field9ErrorView = findViewById(R.id.field9ErrorView);
            if (hasField(fieldKey9)) {
                findViewById(R.id.layoutField9).setVisibility(View.VISIBLE);
                field9Input.setHint(getFieldAttribute(fieldKey9, titleKey));

                if (getFieldAttribute(fieldKey9, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey9, defaultValueKey).equals("null")) {
                    field9Input.setText(getFieldAttribute(fieldKey9, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey9, typeKey).equals("text")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey9, typeKey).equals("numeric")) {
                    field9Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField9).setVisibility(View.GONE);
            }

            // Field 10 row, configured from the definition labelled field10.
            field10Input = findViewById(R.id.field10Input);
            field10ErrorView = findViewById(R.id.field10ErrorView);
            if (hasField(fieldKey10)) {
                findViewById(R.id.layoutField10).setVisibility(View.VISIBLE);
                field10Input.setHint(getFieldAttribute(fieldKey10, titleKey));

                if (getFieldAttribute(fieldKey10, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey10, defaultValueKey).equals("null")) {
                    field10Input.setText(getFieldAttribute(fieldKey10, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey10, typeKey).equals("text")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey10, typeKey).equals("numeric")) {
                    field10Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField10).setVisibility(View.GONE);
            }

            // Field 11 row, configured from the definition labelled field11.
            field11Input = findViewById(R.id.field11Input);
            field11ErrorView = findViewById(R.id.field11ErrorView);
            if (hasField(fieldKey11)) {
                findViewById(R.id.layoutField11).setVisibility(View.VISIBLE);
                field11Input.setHint(getFieldAttribute(fieldKey11, titleKey));

                if (getFieldAttribute(fieldKey11, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey11, defaultValueKey).equals("null")) {
                    field11Input.setText(getFieldAttribute(fieldKey11, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey11, typeKey).equals("text")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey11, typeKey).equals("numeric")) {
                    field11Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField11).setVisibility(View.GONE);
            }

            // Field 12 row, configured from the definition labelled field12.
            field12Input = findViewById(R.id.field12Input);
            field12ErrorView = findViewById(R.id.field12ErrorView);
            if (hasField(fieldKey12)) {
                findViewById(R.id.layoutField12).setVisibility(View.VISIBLE);
                field12Input.setHint(getFieldAttribute(fieldKey12, titleKey));

                if (getFieldAttribute(fieldKey12, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey12, defaultValueKey).equals("null")) {
                    field12Input.setText(getFieldAttribute(fieldKey12, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey12, typeKey).equals("text")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey12, typeKey).equals("numeric")) {
                    field12Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField12).setVisibility(View.GONE);
            }

            // Field 13 row, configured from the definition labelled field13.
            field13Input = findViewById(R.id.field13Input);
            field13ErrorView = findViewById(R.id.field13ErrorView);
            if (hasField(fieldKey13)) {
                findViewById(R.id.layoutField13).setVisibility(View.VISIBLE);
                field13Input.setHint(getFieldAttribute(fieldKey13, titleKey));

                if (getFieldAttribute(fieldKey13, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey13, defaultValueKey).equals("null")) {
                    field13Input.setText(getFieldAttribute(fieldKey13, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey13, typeKey).equals("text")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey13, typeKey).equals("numeric")) {
                    field13Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField13).setVisibility(View.GONE);
            }

            // Field 14 row, configured from the definition labelled field14.
            field14Input = findViewById(R.id.field14Input);
            field14ErrorView = findViewById(R.id.field14ErrorView);
            if (hasField(fieldKey14)) {
                findViewById(R.id.layoutField14).setVisibility(View.VISIBLE);
                field14Input.setHint(getFieldAttribute(fieldKey14, titleKey));

                if (getFieldAttribute(fieldKey14, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey14, defaultValueKey).equals("null")) {
                    field14Input.setText(getFieldAttribute(fieldKey14, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey14, typeKey).equals("text")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey14, typeKey).equals("numeric")) {
                    field14Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField14).setVisibility(View.GONE);
            }

            // Field 15 row, configured from the definition labelled field15.
            field15Input = findViewById(R.id.field15Input);
            field15ErrorView = findViewById(R.id.field15ErrorView);
            if (hasField(fieldKey15)) {
                findViewById(R.id.layoutField15).setVisibility(View.VISIBLE);
                field15Input.setHint(getFieldAttribute(fieldKey15, titleKey));

                if (getFieldAttribute(fieldKey15, defaultValueKey).length() > 0 && !getFieldAttribute(fieldKey15, defaultValueKey).equals("null")) {
                    field15Input.setText(getFieldAttribute(fieldKey15, defaultValueKey));
                }

                if (getFieldAttribute(fieldKey15, typeKey).equals("text")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                } else if (getFieldAttribute(fieldKey15, typeKey).equals("numeric")) {
                    field15Input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
            } else {
                findViewById(R.id.layoutField15).setVisibility(View.GONE);
            }

            // The OTP panel starts hidden; onResult reveals it after a TXN11 reply.
            resultLayout = findViewById(R.id.resultLayout);
            resultLayout.setVisibility(View.GONE);

            // The OTP input has no text watcher; it is checked only by validateOtp when Verify OTP
            // is pressed.
            otpInput = findViewById(R.id.otpInput);
            otpErrorView = findViewById(R.id.otpErrorView);

            // Only Submit is visible at first; Verify OTP and Proceed appear later depending on
            // the server status code handled in onResult.
            findViewById(R.id.buttonSubmit).setOnClickListener(IPayCreateSenderActivity.this);
            findViewById(R.id.buttonSubmit).setVisibility(View.VISIBLE);

            findViewById(R.id.buttonVerifyOTP).setOnClickListener(IPayCreateSenderActivity.this);
            findViewById(R.id.buttonVerifyOTP).setVisibility(View.GONE);

            findViewById(R.id.buttonProceed).setOnClickListener(IPayCreateSenderActivity.this);
            findViewById(R.id.buttonProceed).setVisibility(View.GONE);

            // Watchers are attached after the mobile and default values were written, so those
            // prefills do not trigger validation, error messages or focus changes.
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

            // Binds the location service during setup as well, so locationService can be ready
            // before the user reaches the fingerprint step.
            bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);

            // Without fine-location permission, an explanation dialog is shown first, and the
            // system permission request starts only when the user confirms.
            if (!hasLocationPermission()) {

                // Not cancelable, so the user must pick OK or Cancel; Cancel only closes the
                // dialog and leaves permission ungranted.
                DialogBuilder.with(IPayCreateSenderActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(R.string.location_required))
                        .setMessage(getString(R.string.location_permission_message))
                        .setIcon(R.drawable.ic_location)
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);

                                // Permission is checked again on OK because it may have been
                                // granted while the dialog was open; the result of the request
                                // arrives in onRequestPermissionsResult under code 34.
                                if (!hasLocationPermission()) {
                                    requestLocationPermission();
                                } else {

                                    // With permission already present, the settings check runs
                                    // only when device location is off, which can prompt the user
                                    // to turn it on.
                                    if (!AppHelper.isLocationEnabled(context)) {
                                        startLocationUpdates();
                                    }
                                }
                            }
                        });

            } else {

                // Permission was already granted; only a disabled location setting needs handling
                // here.
                if (!AppHelper.isLocationEnabled(context)) {
                    startLocationUpdates();
                }

            }

        } catch (Exception e) {
            // Any failure in setup lands here and is only logged, so the screen may be left partly
            // configured.
            e.printStackTrace();
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Tolerates being called before any request has shown a dialog; the network callbacks use this
     * from the UI thread.
     */
    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds fieldDefinitions from scratch on every call, copying each enabled entry of the
     * shared AppConstants.resultInfos into a new ResultInfo. When the shared list is null or
     * empty, the result is an empty list and every dynamic row is hidden.
     */
    private void loadFieldDefinitions() {

        fieldDefinitions = new ArrayList<>();

        try {
            // The size check avoids iterating an empty list; a null shared list leaves
            // fieldDefinitions empty but non-null.
            if (AppConstants.resultInfos != null && AppConstants.resultInfos.size() > 0) {

                for (int i = 0; i < AppConstants.resultInfos.size(); i++) {

                    // Disabled entries are dropped here, so later lookups never see them and
                    // hasField returns false for their labels.
                    if (AppConstants.resultInfos.get(i).isEnabled()) {
                        // Each property is copied one by one into a new object, so
                        // fieldDefinitions holds its own ResultInfo instances rather than the
                        // shared ones.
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

                        // Order of the shared list is kept; lookups scan it in this order.
                        fieldDefinitions.add(resultInfo);
                    }

                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Returns the enabled flag of the definition whose label matches, or false when none does. The
     * loop does not stop at the first match, so with duplicate labels the last matching entry
     * decides. A null label on any entry throws, which is caught and returns whatever was found
     * before it.
     */
    private boolean hasField(String label) {

        boolean isEnabled = false;

        try {

            // With no definitions loaded, the method returns false without scanning.
            if (fieldDefinitions != null && fieldDefinitions.size() > 0) {

                for (int i = 0; i < fieldDefinitions.size(); i++) {

                    // Matching uses exact, case-sensitive equality against the field key, such as
                    // "field7".
                    if (fieldDefinitions.get(i).getLabel().equals(label)) {
                        isEnabled = fieldDefinitions.get(i).isEnabled();
                    }

                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

        // Because only enabled entries were copied, a match always yields true here.
        return isEnabled;
    }

    /**
     * Returns the valid flag of the matching definition, which decides whether length checks run
     * for that field; false when no definition matches. As with hasField, the last matching entry
     * wins.
     */
    private boolean isFieldEnabled(String label) {

        boolean isValid = false;

        try {

            if (fieldDefinitions != null && fieldDefinitions.size() > 0) {

                for (int i = 0; i < fieldDefinitions.size(); i++) {

                    if (fieldDefinitions.get(i).getLabel().equals(label)) {
                        isValid = fieldDefinitions.get(i).isValid();
                    }

                }

            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

        return isValid;
    }

    /**
     * Returns a length limit for a field: "min" reads the definition's width and "max" its height;
     * any other key, or no matching label, returns 0. For example, a definition with width 10 and
     * height 12 gives 10 for "min" and 12 for "max".
     */
    private int getFieldLengthLimit(String label, String key) {

        int length = 0;

        try {

            if (fieldDefinitions != null && fieldDefinitions.size() > 0) {

                for (int i = 0; i < fieldDefinitions.size(); i++) {

                    // The loop keeps scanning after a match, so duplicate labels resolve to the
                    // last entry's limits.
                    if (fieldDefinitions.get(i).getLabel().equals(label)) {

                        // Key strings are compared exactly; the validators pass only the literals
                        // "min" and "max".
                        if (key.equals("min")) {
                            length = fieldDefinitions.get(i).getWidth();
                        } else if (key.equals("max")) {
                            length = fieldDefinitions.get(i).getHeight();
                        }

                    }

                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

        return length;
    }

    /**
     * Looks up one string property of the definition with the given label, chosen by key: title,
     * code as type, link as default value, or url as request parameter name. Returns an empty
     * string for no match or an unknown key, and whatever the getter returns otherwise, which may
     * be null.
     */
    private String getFieldAttribute(String label, String key) {

        String value = "";

        try {

            if (fieldDefinitions != null && fieldDefinitions.size() > 0) {

                for (int i = 0; i < fieldDefinitions.size(); i++) {

                    // Later matches overwrite earlier ones, so the last definition with this label
                    // supplies the value.
                    if (fieldDefinitions.get(i).getLabel().equals(label)) {

                        // Keys are compared against this instance's key fields, so changing those
                        // strings changes what callers must pass.
                        if (key.equals(titleKey)) {
                            value = fieldDefinitions.get(i).getTitle();
                        } else if (key.equals(typeKey)) {
                            value = fieldDefinitions.get(i).getCode();
                        } else if (key.equals(defaultValueKey)) {
                            value = fieldDefinitions.get(i).getLink();
                        } else if (key.equals(parameterNameKey)) {
                            value = fieldDefinitions.get(i).getUrl();
                        }
                    }

                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

        return value;
    }

    /**
     * Collects the sender request parameters and sends them to the remitter endpoint of the
     * configured provider. Without a network connection, an alert is shown and nothing is sent.
     * The reply is delivered to onResult through responseListener.
     */
    public final void submitCreateSender() {

        try {

            // The connectivity check comes first so no progress dialog is shown when the request
            // cannot be made.
            if (AppHelper.networkChecker.isConnected(context)) {


                // Stored in progressDialog so onResult can dismiss it when the reply arrives.
                progressDialog = session.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                // A HashMap, so if two fields share a parameter name the later field's value
                // replaces the earlier one.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                // The mobile sent is the stored sender mobile, not the text of mobileInput.
                params.put("mobile", session.getSenderMobile());
                params.put(ApiConfig.referenceKeyName, session.getRemitterReference());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Each visible field is sent under the parameter name from its definition, with
                // surrounding whitespace trimmed; hidden fields are left out entirely.
                if (hasField(fieldKey1)) {
                    params.put(getFieldAttribute(fieldKey1, parameterNameKey), field1Input.getText().toString().trim());
                }
                if (hasField(fieldKey2)) {
                    params.put(getFieldAttribute(fieldKey2, parameterNameKey), field2Input.getText().toString().trim());
                }
                if (hasField(fieldKey3)) {
                    params.put(getFieldAttribute(fieldKey3, parameterNameKey), field3Input.getText().toString().trim());
                }
                if (hasField(fieldKey4)) {
                    params.put(getFieldAttribute(fieldKey4, parameterNameKey), field4Input.getText().toString().trim());
                }
                if (hasField(fieldKey5)) {
                    params.put(getFieldAttribute(fieldKey5, parameterNameKey), field5Input.getText().toString().trim());
                }
                if (hasField(fieldKey6)) {
                    params.put(getFieldAttribute(fieldKey6, parameterNameKey), field6Input.getText().toString().trim());
                }
                if (hasField(fieldKey7)) {
                    params.put(getFieldAttribute(fieldKey7, parameterNameKey), field7Input.getText().toString().trim());
                }
                if (hasField(fieldKey8)) {
                    params.put(getFieldAttribute(fieldKey8, parameterNameKey), field8Input.getText().toString().trim());
                }
                if (hasField(fieldKey9)) {
                    params.put(getFieldAttribute(fieldKey9, parameterNameKey), field9Input.getText().toString().trim());
                }
                if (hasField(fieldKey10)) {
                    params.put(getFieldAttribute(fieldKey10, parameterNameKey), field10Input.getText().toString().trim());
                }
                if (hasField(fieldKey11)) {
                    params.put(getFieldAttribute(fieldKey11, parameterNameKey), field11Input.getText().toString().trim());
                }
                if (hasField(fieldKey12)) {
                    params.put(getFieldAttribute(fieldKey12, parameterNameKey), field12Input.getText().toString().trim());
                }
                if (hasField(fieldKey13)) {
                    params.put(getFieldAttribute(fieldKey13, parameterNameKey), field13Input.getText().toString().trim());
                }
                if (hasField(fieldKey14)) {
                    params.put(getFieldAttribute(fieldKey14, parameterNameKey), field14Input.getText().toString().trim());
                }
                if (hasField(fieldKey15)) {
                    params.put(getFieldAttribute(fieldKey15, parameterNameKey), field15Input.getText().toString().trim());
                }


                // The endpoint depends on the stored provider; a request is sent only when it
                // equals the ipay or dmr6 provider value, and for any other value nothing is sent
                // from here.
                if (session.getDmrProvider().equals(ApiConfig.ipayProvider)) {
                    AadhaarTxnHandler.getInstance(context).requestTxnStatus(responseListener, ApiConfig.ipayRemitterUrl, params);
                } else if (session.getDmrProvider().equals(ApiConfig.dmr6Provider)) {
                    AadhaarTxnHandler.getInstance(context).requestTxnStatus(responseListener, ApiConfig.dmr6RemitterUrl, params);
                }


            } else {
                // Shown instead of sending when the device reports no connection.
                session.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.error), getString(R.string.network_error_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Watches one input and re-runs that input's validator after each edit. The view passed in is
     * matched by id against every input, so one class serves the mobile number and all fifteen
     * fields.
     */
    public class FieldTextWatcher implements TextWatcher {

        /**
         * The watched view; only its id is used, to pick which validator to run.
         */
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * Non-empty text is validated as typed, so errors and focus changes appear while editing;
         * clearing the box only hides the error and runs no validation, so an emptied field shows
         * no error until Submit.
         */
        public void afterTextChanged(Editable s) {

            try {

                // Ids are compared against the current layout; after initViews re-inflates, new
                // watchers are attached to the new inputs.
                if (view.getId() == R.id.mobileInput) {

                    // Text is trimmed before the emptiness check, so input made only of spaces
                    // counts as empty and just hides the error.
                    if (!mobileInput.getText().toString().trim().isEmpty()) {
                        validateMobile();
                    } else {
                        mobileErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field1Input) {

                    if (!field1Input.getText().toString().trim().isEmpty()) {
                        validateField1();
                    } else {
                        field1ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field2Input) {

                    if (!field2Input.getText().toString().trim().isEmpty()) {
                        validateField2();
                    } else {
                        field2ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field3Input) {

                    if (!field3Input.getText().toString().trim().isEmpty()) {
                        validateField3();
                    } else {
                        field3ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field4Input) {

                    if (!field4Input.getText().toString().trim().isEmpty()) {
                        validateField4();
                    } else {
                        field4ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field5Input) {

                    if (!field5Input.getText().toString().trim().isEmpty()) {
                        validateField5();
                    } else {
                        field5ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field6Input) {

                    if (!field6Input.getText().toString().trim().isEmpty()) {
                        validateField6();
                    } else {
                        field6ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field7Input) {

                    if (!field7Input.getText().toString().trim().isEmpty()) {
                        validateField7();
                    } else {
                        field7ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field8Input) {

                    if (!field8Input.getText().toString().trim().isEmpty()) {
                        validateField8();
                    } else {
                        field8ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field9Input) {

                    if (!field9Input.getText().toString().trim().isEmpty()) {
                        validateField9();
                    } else {
                        field9ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field10Input) {

                    if (!field10Input.getText().toString().trim().isEmpty()) {
                        validateField10();
                    } else {
                        field10ErrorView.setVisibility(View.GONE);
                    }
                } else if (view.getId() == R.id.field11Input) {

                    if (!field11Input.getText().toString().trim().isEmpty()) {
                        validateField11();
                    } else {
                        field11ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field12Input) {

                    if (!field12Input.getText().toString().trim().isEmpty()) {
                        validateField12();
                    } else {
                        field12ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field13Input) {

                    if (!field13Input.getText().toString().trim().isEmpty()) {
                        validateField13();
                    } else {
                        field13ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field14Input) {

                    if (!field14Input.getText().toString().trim().isEmpty()) {
                        validateField14();
                    } else {
                        field14ErrorView.setVisibility(View.GONE);
                    }

                } else if (view.getId() == R.id.field15Input) {

                    if (!field15Input.getText().toString().trim().isEmpty()) {
                        validateField15();
                    } else {
                        field15ErrorView.setVisibility(View.GONE);
                    }

                }

            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().recordException(e);
            }

        }
    }

    /**
     * Moves focus to a field that failed validation; only when focus is actually granted is the
     * keyboard mode switched to always visible, reversing the hidden mode set in onCreate.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the trimmed mobile number and shows an error on the first rule it breaks. An empty
     * value gets the enter-mobile message; a value of nine characters or fewer gets the invalid
     * message. For example "98765" (5 characters) is rejected, while any 10-character value
     * passes. Content is not checked for digits.
     */
    private boolean validateMobile() {

        boolean isValid = true;

        try {

            // The empty case is handled separately so the user sees a request to enter the number
            // rather than an invalid-number message.
            if (mobileInput.getText().toString().trim().length() < 1) {
                mobileErrorView.setText(getString(R.string.enter_mobile_number));
                mobileErrorView.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            }

            // The limit is inclusive: length 9 fails and length 10 passes.
            if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileErrorView.setText(getString(R.string.invalid_mobile_number));
                mobileErrorView.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            }

            // Hiding the error on success clears a message left by an earlier attempt.
            mobileErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;
    }

    /**
     * Checks only that the trimmed OTP is non-empty; its length and content are left to the
     * server.
     */
    private boolean validateOtp() {

        boolean isValid = true;

        try {

            // Whitespace-only input is treated as empty.
            if (otpInput.getText().toString().trim().length() < 1) {
                otpErrorView.setText(getString(R.string.enter_otp));
                otpErrorView.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            }

            otpErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;
    }

    /**
     * Checks the trimmed length of field 1 against its definition limits. Returns true without
     * checks when length checks are off or when both limits are 0. Otherwise text shorter than min
     * or longer than max shows "Please enter the " followed by the field title and moves focus to
     * the input. For example, with min 10 and max 12, lengths 10 to 12 pass, while 9 or 13 fail
     * with the same message. Fields 2 to 15 use the same steps with their own keys and views.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField1() {

        boolean isValid = true;

        try {

            // A field with no definition or with its valid flag off is always accepted, which is
            // how hidden rows pass the submit chain.
            if(!isFieldEnabled(fieldKey1)) return isValid;

            // Both limits 0 means no length rule for this field.
            if(getFieldLengthLimit(fieldKey1, "min") == 0 && getFieldLengthLimit(fieldKey1, "max") == 0) return isValid;

            // The minimum is inclusive: a length equal to min passes.
            if (field1Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey1, "min")) {
                field1ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey1, titleKey));
                field1ErrorView.setVisibility(View.VISIBLE);
                focusView(field1Input);
                return false;
            }

            // Too-long text reuses the same message as too-short text, so the error does not say
            // which limit was broken.
            if(field1Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey1, "max")) {
                field1ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey1, titleKey));
                field1ErrorView.setVisibility(View.VISIBLE);
                focusView(field1Input);
                return false;
            }

            // Reached only when both limits pass; hides any earlier error for this field.
            field1ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 2 with its definition's limits.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField2() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey2)) return isValid;

            if(getFieldLengthLimit(fieldKey2, "min") == 0 && getFieldLengthLimit(fieldKey2, "max") == 0) return isValid;

            if (field2Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey2, "min")) {
                field2ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey2, titleKey));
                field2ErrorView.setVisibility(View.VISIBLE);
                focusView(field2Input);
                return false;
            }

            if(field2Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey2, "max")) {
                field2ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey2, titleKey));
                field2ErrorView.setVisibility(View.VISIBLE);
                focusView(field2Input);
                return false;
            }

            field2ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 3.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField3() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey3)) return isValid;

            if(getFieldLengthLimit(fieldKey3, "min") == 0 && getFieldLengthLimit(fieldKey3, "max") == 0) return isValid;

            if (field3Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey3, "min")) {
                field3ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey3, titleKey));
                field3ErrorView.setVisibility(View.VISIBLE);
                focusView(field3Input);
                return false;
            }

            if(field3Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey3, "max")) {
                field3ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey3, titleKey));
                field3ErrorView.setVisibility(View.VISIBLE);
                focusView(field3Input);
                return false;
            }

            field3ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 4.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateField4() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey4)) return isValid;

            if(getFieldLengthLimit(fieldKey4, "min") == 0 && getFieldLengthLimit(fieldKey4, "max") == 0) return isValid;

            if (field4Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey4, "min")) {
                field4ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey4, titleKey));
                field4ErrorView.setVisibility(View.VISIBLE);
                focusView(field4Input);
                return false;
            }

            if(field4Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey4, "max")) {
                field4ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey4, titleKey));
                field4ErrorView.setVisibility(View.VISIBLE);
                focusView(field4Input);
                return false;
            }

            field4ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 5.
     */
    private boolean validateField5() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey5)) return isValid;

            if(getFieldLengthLimit(fieldKey5, "min") == 0 && getFieldLengthLimit(fieldKey5, "max") == 0) return isValid;

            if (field5Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey5, "min")) {
                field5ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey5, titleKey));
                field5ErrorView.setVisibility(View.VISIBLE);
                focusView(field5Input);
                return false;
            }

            if(field5Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey5, "max")) {
                field5ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey5, titleKey));
                field5ErrorView.setVisibility(View.VISIBLE);
                focusView(field5Input);
                return false;
            }

            field5ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 6.
     */
    private boolean validateField6() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey6)) return isValid;

            if(getFieldLengthLimit(fieldKey6, "min") == 0 && getFieldLengthLimit(fieldKey6, "max") == 0) return isValid;

            if (field6Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey6, "min")) {
                field6ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey6, titleKey));
                field6ErrorView.setVisibility(View.VISIBLE);
                focusView(field6Input);
                return false;
            }

            if(field6Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey6, "max")) {
                field6ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey6, titleKey));
                field6ErrorView.setVisibility(View.VISIBLE);
                focusView(field6Input);
                return false;
            }

            field6ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 7.
     */
    private boolean validateField7() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey7)) return isValid;

            if(getFieldLengthLimit(fieldKey7, "min") == 0 && getFieldLengthLimit(fieldKey7, "max") == 0) return isValid;

            if (field7Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey7, "min")) {
                field7ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey7, titleKey));
                field7ErrorView.setVisibility(View.VISIBLE);
                focusView(field7Input);
                return false;
            }

            if(field7Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey7, "max")) {
                field7ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey7, titleKey));
                field7ErrorView.setVisibility(View.VISIBLE);
                focusView(field7Input);
                return false;
            }

            field7ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 8.
     */
    private boolean validateField8() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey8)) return isValid;

            if(getFieldLengthLimit(fieldKey8, "min") == 0 && getFieldLengthLimit(fieldKey8, "max") == 0) return isValid;

            if (field8Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey8, "min")) {
                field8ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey8, titleKey));
                field8ErrorView.setVisibility(View.VISIBLE);
                focusView(field8Input);
                return false;
            }

            if(field8Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey8, "max")) {
                field8ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey8, titleKey));
                field8ErrorView.setVisibility(View.VISIBLE);
                focusView(field8Input);
                return false;
            }

            field8ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 9.
     */
    private boolean validateField9() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey9)) return isValid;

            if(getFieldLengthLimit(fieldKey9, "min") == 0 && getFieldLengthLimit(fieldKey9, "max") == 0) return isValid;

            if (field9Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey9, "min")) {
                field9ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey9, titleKey));
                field9ErrorView.setVisibility(View.VISIBLE);
                focusView(field9Input);
                return false;
            }

            if(field9Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey9, "max")) {
                field9ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey9, titleKey));
                field9ErrorView.setVisibility(View.VISIBLE);
                focusView(field9Input);
                return false;
            }

            field9ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 10.
     */
    private boolean validateField10() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey10)) return isValid;

            if(getFieldLengthLimit(fieldKey10, "min") == 0 && getFieldLengthLimit(fieldKey10, "max") == 0) return isValid;

            if (field10Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey10, "min")) {
                field10ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey10, titleKey));
                field10ErrorView.setVisibility(View.VISIBLE);
                focusView(field10Input);
                return false;
            }

            if(field10Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey10, "max")) {
                field10ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey10, titleKey));
                field10ErrorView.setVisibility(View.VISIBLE);
                focusView(field10Input);
                return false;
            }

            field10ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 11.
     */
    private boolean validateField11() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey11)) return isValid;

            if(getFieldLengthLimit(fieldKey11, "min") == 0 && getFieldLengthLimit(fieldKey11, "max") == 0) return isValid;

            if (field11Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey11, "min")) {
                field11ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey11, titleKey));
                field11ErrorView.setVisibility(View.VISIBLE);
                focusView(field11Input);
                return false;
            }

            if(field11Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey11, "max")) {
                field11ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey11, titleKey));
                field11ErrorView.setVisibility(View.VISIBLE);
                focusView(field11Input);
                return false;
            }

            field11ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 12.
     */
    private boolean validateField12() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey12)) return isValid;

            if(getFieldLengthLimit(fieldKey12, "min") == 0 && getFieldLengthLimit(fieldKey12, "max") == 0) return isValid;

            if (field12Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey12, "min")) {
                field12ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey12, titleKey));
                field12ErrorView.setVisibility(View.VISIBLE);
                focusView(field12Input);
                return false;
            }

            if(field12Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey12, "max")) {
                field12ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey12, titleKey));
                field12ErrorView.setVisibility(View.VISIBLE);
                focusView(field12Input);
                return false;
            }

            field12ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 13.
     */
    private boolean validateField13() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey13)) return isValid;

            if(getFieldLengthLimit(fieldKey13, "min") == 0 && getFieldLengthLimit(fieldKey13, "max") == 0) return isValid;

            if (field13Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey13, "min")) {
                field13ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey13, titleKey));
                field13ErrorView.setVisibility(View.VISIBLE);
                focusView(field13Input);
                return false;
            }

            if(field13Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey13, "max")) {
                field13ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey13, titleKey));
                field13ErrorView.setVisibility(View.VISIBLE);
                focusView(field13Input);
                return false;
            }

            field13ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 14.
     */
    private boolean validateField14() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey14)) return isValid;

            if(getFieldLengthLimit(fieldKey14, "min") == 0 && getFieldLengthLimit(fieldKey14, "max") == 0) return isValid;

            if (field14Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey14, "min")) {
                field14ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey14, titleKey));
                field14ErrorView.setVisibility(View.VISIBLE);
                focusView(field14Input);
                return false;
            }

            if(field14Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey14, "max")) {
                field14ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey14, titleKey));
                field14ErrorView.setVisibility(View.VISIBLE);
                focusView(field14Input);
                return false;
            }

            field14ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Same length checks as validateField1, applied to field 15, the last of the submit chain
     * before the OTP check.
     */
    private boolean validateField15() {

        boolean isValid = true;

        try {

            if(!isFieldEnabled(fieldKey15)) return isValid;

            if(getFieldLengthLimit(fieldKey15, "min") == 0 && getFieldLengthLimit(fieldKey15, "max") == 0) return isValid;

            if (field15Input.getText().toString().trim().length() < getFieldLengthLimit(fieldKey15, "min")) {
                field15ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey15, titleKey));
                field15ErrorView.setVisibility(View.VISIBLE);
                focusView(field15Input);
                return false;
            }

            if(field15Input.getText().toString().trim().length() > getFieldLengthLimit(fieldKey15, "max")) {
                field15ErrorView.setText(messagePrefix + getFieldAttribute(fieldKey15, titleKey));
                field15ErrorView.setVisibility(View.VISIBLE);
                focusView(field15Input);
                return false;
            }

            field15ErrorView.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return false;
        }

        return isValid;

    }

    /**
     * Sends the entered OTP with the stored remitter id, outlet id and OTP reference to the
     * provider's validate endpoint. Its reply goes to onResult like the create-sender reply, so
     * the same status codes drive what follows.
     */
    public final void submitOtp(String otp) {

        try {

            // Without a connection, an alert is shown and no dialog or request is started.
            if (AppHelper.networkChecker.isConnected(context)) {

                progressDialog = session.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                // Unlike the create-sender request, no dynamic field values are sent here; the
                // request relies on the remitter id and OTP reference stored in the session.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put("mobile", session.getSenderMobile());
                params.put("remitter_id", session.getRemitterId());
                params.put("otp", otp);
                params.put(ApiConfig.outletIdKey, session.getOutletId());
                // The reference comes from the stored OTP reference, not the remitter reference
                // used for create-sender and KYC.
                params.put(ApiConfig.referenceKeyName, session.getOtpReference());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // As in submitCreateSender, only the ipay and dmr6 provider values lead to a
                // request.
                if (session.getDmrProvider().equals(ApiConfig.ipayProvider)) {
                    RemitterDetailsResponder.getInstance(context).sendRequest(responseListener, ApiConfig.ipayRemitterValidateUrl, params);
                } else if (session.getDmrProvider().equals(ApiConfig.dmr6Provider)) {
                    RemitterDetailsResponder.getInstance(context).sendRequest(responseListener, ApiConfig.dmr6RemitterValidateUrl, params);
                }

            } else {
                session.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.error), getString(R.string.network_error_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles replies to both create-sender and OTP requests by status code. TXN11 reveals the OTP
     * step; TXN0 with stored remitter status "0" reports an error and closes on OK; TXN0 with
     * status "1" reports success and opens the tabs screen; KYC starts fingerprint capture; any
     * other code shows the message as an error. A null status code throws inside the try and is
     * only logged.
     */
    @Override
    public void onResult(String statusCode, String message) {

        try {

            // The progress dialog is dismissed before any branch so it never stays over the result
            // dialogs.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // TXN11 moves the screen to the OTP step: the panel appears and Verify OTP replaces
            // Submit.
            if (statusCode.equals("TXN11")) {

                // The entered field values stay in place so they can be checked again by the
                // Verify OTP chain.
                resultLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.buttonSubmit).setVisibility(View.GONE);
                findViewById(R.id.buttonVerifyOTP).setVisibility(View.VISIBLE);

                DialogBuilder.with(IPayCreateSenderActivity.this).setType(DialogType.SUCCESS).setTitle(context.getResources().getString(R.string.transaction_successful)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOkClick(Dialog dialog) {
                        super.onOkClick(dialog);

                    }
                });

            } else if (statusCode.equals("TXN0") && session.getRemitterStatus().equals("0")) {

                resultLayout.setVisibility(View.GONE);
                findViewById(R.id.buttonSubmit).setVisibility(View.VISIBLE);
                findViewById(R.id.buttonVerifyOTP).setVisibility(View.GONE);

                // initViews re-inflates the layout and reloads definitions, so typed values are
                // replaced by the stored mobile and field defaults before the dialog appears.
                initViews();

                DialogBuilder.with(IPayCreateSenderActivity.this).setType(DialogType.ALERT).setTitle(context.getResources().getString(R.string.error)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOkClick(Dialog dialog) {
                        super.onOkClick(dialog);
                        ((Activity) context).finish();
                    }
                });

            } else if (statusCode.equals("TXN0") && session.getRemitterStatus().equals("1")) {

                // The TXN0 branches also depend on a remitter status already stored in the session
                // by code outside this class; a TXN0 with any other stored status falls to the
                // generic error branch.
                initViews();

                DialogBuilder.with(IPayCreateSenderActivity.this).setType(DialogType.SUCCESS).setTitle(context.getResources().getString(R.string.transaction_successful)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOkClick(Dialog dialog) {
                        super.onOkClick(dialog);
                        // Opens the tabs screen with a slide animation and finishes this one, so
                        // back navigation does not return to registration.
                        startActivity(new Intent(context, IPayTabsActivity.class));
                        ((Activity) context).overridePendingTransition(R.anim.right_to_left_enter, R.anim.left_to_right_exit);
                        ((Activity) context).finish();
                    }
                });

            } else if (statusCode.equals("KYC")) {
                // For KYC, both earlier buttons are hidden and Proceed lets the user start the
                // scan again later, for example after turning on location.
                findViewById(R.id.buttonSubmit).setVisibility(View.GONE);
                findViewById(R.id.buttonVerifyOTP).setVisibility(View.GONE);
                findViewById(R.id.buttonProceed).setVisibility(View.VISIBLE);

                // The scan starts immediately; Proceed exists for repeating it.
                startFingerprintScan();

            } else {

                // Unknown codes show the server message and leave the screen as it was, so the
                // user can correct input and retry.
                DialogBuilder.with(IPayCreateSenderActivity.this).setType(DialogType.ALERT).setTitle(context.getResources().getString(R.string.error)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOkClick(Dialog dialog) {
                        super.onOkClick(dialog);
                    }
                });
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Routes the three buttons: Submit validates and sends create-sender, Verify OTP validates and
     * sends the OTP, and Proceed starts fingerprint capture or the location settings check.
     * Failures in each branch are logged without being shown to the user.
     */
    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.buttonSubmit) {

                try {

                    // The && chain stops at the first failing validator, so only one error is
                    // shown and focused at a time, checked in screen order from mobile through
                    // field 15.
                    if (validateMobile() && validateField1() && validateField2() && validateField3() && validateField4()
                            && validateField5() && validateField6() && validateField7() && validateField8() && validateField9()
                            && validateField10() && validateField11() && validateField12() && validateField13() && validateField14()
                            && validateField15()) {
                        submitCreateSender();
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }

            } else if (view.getId() == R.id.buttonVerifyOTP) {

                try {

                    // The same fields are checked again before the OTP, so an edit made after the
                    // OTP panel appeared must still pass; validateOtp runs last.
                    if (validateMobile() && validateField1() && validateField2() && validateField3() && validateField4()
                            && validateField5() && validateField6() && validateField7() && validateField8() && validateField9()
                            && validateField10() && validateField11() && validateField12() && validateField13() && validateField14()
                            && validateField15() && validateOtp()) {
                        submitOtp(otpInput.getText().toString().trim());
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }

            } else if(view.getId() == R.id.buttonProceed) {

                try {

                    // Fingerprint capture is started only when device location is on; otherwise
                    // the settings check runs and the user must press Proceed again afterwards.
                    if (!AppHelper.isLocationEnabled(context)) {
                        startLocationUpdates();
                    }else {
                        startFingerprintScan();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Handles two results: fingerprint capture under Constants.CAPTURE_DATA_REQUEST, and the
     * location settings dialog under request code 100, started in startLocationUpdates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // Capture result: status, captured data and capture type are read from the returned
            // intent; on SUCCESS they are posted as JSON to the KYC endpoint.
            if (requestCode == Constants.CAPTURE_DATA_REQUEST) {

                // Defaults cover a null intent, as when the scanner screen is closed without a
                // result: status "USER CANCELLED" with empty data and type.
                String capture_data_status = "USER CANCELLED";
                String capture_data  ="";
                String capture_type = "";

                // Each extra replaces its default only when present, so a missing extra keeps the
                // default instead of becoming null.
                if(data != null){

                    if(data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) != null){
                        capture_data_status = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS);
                    }

                    if(data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) != null){
                        capture_data = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
                    }

                    if(data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) != null){
                        capture_type = data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE);
                    }

                }

                if(capture_data_status != null){

                    // Any status other than SUCCESS is shown as a toast naming it, and nothing is
                    // sent.
                    if(capture_data_status.equals("SUCCESS")) {

                        // Connectivity is checked before showing the progress dialog; without it
                        // an alert is shown and the capture is not kept.
                        if (AppHelper.networkChecker.isConnected(context)) {

                            progressDialog = session.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                            // JSON body for KYC: stored sender mobile, outlet id, stored Aadhaar
                            // number, remitter reference and lat-long, plus the captured data and
                            // its type.
                            JSONObject requestJson = new JSONObject();
                            try {
                                requestJson.put("mobile", session.getSenderMobile());
                                requestJson.put(ApiConfig.outletIdKey, session.getOutletId());
                                requestJson.put(ApiConfig.captureDataKey, capture_data);
                                requestJson.put(ApiConfig.aadhaarNumberAltKey, session.getAadhaarNumber());
                                requestJson.put(ApiConfig.referenceKeyName, session.getRemitterReference());
                                requestJson.put(ApiConfig.latLongKey, session.getLatLong());
                                requestJson.put(ApiConfig.captureTypeKey, capture_type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A final copy is needed so the anonymous Runnable below can read the
                            // object.
                            final JSONObject finalJson = requestJson;

                            // The request is built on a new thread and enqueued; OkHttp calls the
                            // callbacks on its own threads, so each branch below switches to the
                            // UI thread before touching dialogs or toasts.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    if (ApiConfig.enabledFlag) {
                                        Log.e("map : ", finalJson.toString());
                                    }

                                    // Submit the captured data for remitter KYC.
                                    HttpRequester.getInstance().buildPostRequest(ApiConfig.ipayRemitterKycUrl + "?" + ApiConfig.apiTokenKey + "=" + session.getApiToken() + "&" + ApiConfig.formatKey + "=" + ApiConfig.jsonKey, finalJson.toString()).enqueue(new Callback() {
                                        // A network-level failure dismisses the progress dialog
                                        // and shows the exception text in a short toast.
                                        @Override
                                        public void onFailure(Call call, final IOException e) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    Toast.makeText(IPayCreateSenderActivity.this, "onFailure." + e.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            // The body is read once into a string; an absent body
                                            // is treated as an empty reply.
                                            final String strResponse = response.body() != null ? response.body().string() : "";

                                            if (ApiConfig.enabledFlag) {
                                                Log.e("success........", "success" + strResponse);
                                            }

                                            // An empty body, "null" or "[]" only dismisses the
                                            // progress dialog.
                                            if (!(strResponse.equals("null") || strResponse.isEmpty() || strResponse.equals("[]"))) {

                                                try {
                                                    // A body that is not a JSON object throws
                                                    // JSONException, caught below, which only dismisses
                                                    // the dialog.
                                                    final JSONObject jObject = new JSONObject(strResponse);

                                                    // Missing keys become empty strings, so a reply
                                                    // without statuscode goes to the error branch with
                                                    // an empty dialog title.
                                                    final String statusCode = jObject.has("statuscode") ? jObject.getString("statuscode") : "";
                                                    final String status = jObject.has("status") ? jObject.getString("status") : "";

                                                    // Only the exact code "TXN" counts as KYC success.
                                                    if (statusCode.equals("TXN")) {

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressDialog();
                                                                Toast.makeText(context, "KYC_UPDATE = "+ status, Toast.LENGTH_LONG).show();

                                                                // The activity finishes only when a payment client
                                                                // is configured, after asking it to handle
                                                                // "REMITTER_DETAILS"; otherwise the screen stays
                                                                // open after the toast.
                                                                if (ApiConfig.paymentClient != null) {
                                                                    ApiConfig.paymentClient.handle(session, null, "REMITTER_DETAILS", "", "");
                                                                    ((Activity) context).finish();
                                                                }

                                                            }
                                                        });

                                                    } else {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                hideProgressDialog();

                                                                // The dialog title is the raw status code and the
                                                                // message is the status text, e.g. statuscode "ERR"
                                                                // with its status shown under that title.
                                                                session.showMessageDialog(context, DialogType.ALERT, statusCode, status);
                                                            }
                                                        });
                                                    }

                                                } catch (JSONException e) {
                                                    // Parse failures print the stack trace and just
                                                    // dismiss the dialog, leaving the user on this
                                                    // screen without a message.
                                                    e.printStackTrace();
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            hideProgressDialog();
                                                        }
                                                    });
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideProgressDialog();
                                                    }
                                                });
                                            }

                                        }
                                    });

                                }
                            }).start();
                        } else {
                            session.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.error), getString(R.string.network_error_message));
                        }

                    }else {
                        Toast.makeText(this, "CAPTURE_DATA_STATUS == "+capture_data_status, Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(this, "USER CANCELLED", Toast.LENGTH_LONG).show();
                }

            }else if (requestCode == 100) {

                // Result of the location settings resolution; result codes other than OK and
                // CANCELED are ignored.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        if(locationService != null) {
                            // Updates are started only when the service is bound; otherwise the
                            // toast is shown instead.
                            locationService.startLocationUpdates();
                        }else {
                            Toast.makeText(this, "Lost location permission. Could not request updates.", Toast.LENGTH_LONG).show();
                        }

                        break;
                    // If the user declines and location is still off, the settings check runs
                    // again, which can show the resolution dialog again.
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        if (!AppHelper.isLocationEnabled(context)) {
                            startLocationUpdates();
                        }

                        break;
                }

            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Launches fingerprint capture with finger mode and the stored scanner device, after
     * confirming the KYC charge when it is above zero. Location updates are started right after
     * the dialog or launch, without waiting for the user's choice. A null or non-numeric charge
     * makes parseDouble throw, which is caught, so neither the scanner nor the updates start.
     */
    private void startFingerprintScan() {
        try {

            // Compares the stored charge with 0.0: "0" or "0.00" launches directly, while "25"
            // first shows "E-KYC Charge : ₹ 25" for confirmation.
            if (Double.parseDouble("0.0") < Double.parseDouble(session.getKycCharge())) {

                // Cancel only closes the dialog; the user can start again with Proceed.
                DialogBuilder.with(IPayCreateSenderActivity.this)
                        .setType(DialogType.STANDARD)
                        .setTitle(getString(R.string.confirm))
                        .setMessage("E-KYC Charge : \u20b9 "+ session.getKycCharge())
                        .setIcon(R.drawable.ic_info)
                        .setPositiveText(getResources().getString(R.string.ok))
                        .setNegativeText(getResources().getString(R.string.cancel))
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onNegativeClick(Dialog dialog) {
                                super.onNegativeClick(dialog);
                            }

                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                super.onPositiveClick(dialog);

                                // The scanner is started for a result, so its outcome comes back
                                // to onActivityResult under the capture request code.
                                ScanFingerprintDataActivity.Companion.startWithResult((Activity) context, "FINGER", session.getScannerDevice());
                            }
                        });

            } else {
                // No charge, so the scanner opens without confirmation.
                ScanFingerprintDataActivity.Companion.startWithResult((Activity) context, "FINGER", session.getScannerDevice());
            }

            // Requests location from the bound service so a current lat-long can be stored; when
            // the service is not yet bound, nothing is started.
            if(locationService != null) {
                locationService.startLocationUpdates();
            }

        } catch (Exception e) {

            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    // Monitors the state of the connection to the service.
    public final ServiceConnection serviceConnection = new ServiceConnection() {

        // The binder is cast to LocationUpdatesService.LocationBinder, so the service must return
        // that binder type.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once this runs, locationService is non-null and the other location paths can start
            // updates.
            LocationUpdatesService.LocationBinder binder = (LocationUpdatesService.LocationBinder) service;
            locationService = binder.getService();
            serviceBound = true;
        }

        // Called when the service connection is lost unexpectedly; clearing both fields makes
        // onStart bind again.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            serviceBound = false;
        }
    };

    /**
     * Return the current state of the permissions needed.
     */
    private boolean hasLocationPermission() {

        // Only fine location is checked, matching the single permission requested below.
        int permissionState = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Uses request code 34, which onRequestPermissionsResult matches to recognise this request.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 34);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // The result handling below is for code 34 only; other codes are just passed to the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ApiConfig.enabledFlag) {
            Log.e(TAG, "onRequestPermissionResult");
        }


        // Matches the code from requestLocationPermission.
        if (requestCode == 34) {
            // An empty result array ends the request with only a log line when logging is on.
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you
                // receive empty arrays.
                if (ApiConfig.enabledFlag) {
                    Log.e(TAG, "User interaction was cancelled.");
                }

            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // With permission granted, a disabled location setting leads to the settings
                // check; otherwise updates start directly through the bound service.
                if (!AppHelper.isLocationEnabled(context)) {
                    startLocationUpdates();
                }else {
                    // If the service is not bound yet, the toast is shown and updates are not
                    // retried here.
                    if(locationService != null) {
                        locationService.startLocationUpdates();
                    }else {
                        Toast.makeText(this, "Could not updates location.", Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                // Permission denied.

                // Notify the user via a SnackBar that they have rejected a core permission.

                Snackbar.make(findViewById(R.id.rootLayout), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.WHITE)
                        .setAction(R.string.settings, new View.OnClickListener() {
                            // The Snackbar stays until dismissed; its Settings action opens this
                            // app's system details screen so the user can grant the permission
                            // there.
                            @Override
                            public void onClick(View view) {
                                // Build intent that displays the App settings screen.
                                Intent intent = new Intent();
                                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming
                                // the app, built just below from a fixed package name.
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        "com.pririza", null);
                                intent.setData(uri);
                                // NEW_TASK starts the settings screen in its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();

            }
        }

    }

    /**
     * Asks the Play services settings client whether the device settings allow high-accuracy
     * location. On success, updates are started through the bound service; when the user must
     * change settings, the resolution dialog is started with request code 100 and its result
     * handled in onActivityResult. Other failure codes are ignored.
     */
    private void startLocationUpdates() {
        locationClient = LocationServices.getSettingsClient(context);
        // This request only describes the desired settings for the check; the updates themselves
        // are started by LocationUpdatesService.
        LocationRequest locationRequest = new LocationRequest();
        // Interval values are milliseconds: updates wanted about every 10 seconds, and never
        // faster than every 5 seconds.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The settings request is kept in a field and built from the single location request
        // above.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();

        try {

            // Registered with this activity so the listeners are removed when the activity stops.
            locationClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                @SuppressLint("MissingPermission")
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                    // This is reached only when the settings check succeeds. locationService is
                    // null until the service is bound, and then nothing is started.
                    if (locationService != null) {
                        locationService.startLocationUpdates();
                    }
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The failure is cast to ApiException to read its status code, which decides
                    // whether a resolution dialog can be offered.
                    int statusCode = ((ApiException) e).getStatusCode();
                    // Only RESOLUTION_REQUIRED is handled; any other status code leaves location
                    // off without telling the user.
                    switch (statusCode) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied, but this can be fixed
                            // by showing the user a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                ResolvableApiException rae = (ResolvableApiException) e;
                                // Opens the system dialog to turn on location; its result returns
                                // to onActivityResult with code 100.
                                rae.startResolutionForResult(IPayCreateSenderActivity.this, 100);
                            } catch (IntentSender.SendIntentException sie) {
                                // Ignore the error.
                            }
                            break;
                    }

                }
            });

        }catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

}
