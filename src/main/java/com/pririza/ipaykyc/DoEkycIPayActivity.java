/*
 * Runs an e-KYC screen that reads the user's Aadhaar number, outlet id and token from an AppHelper
 * session, checks KYC status with the server, captures a fingerprint or face and posts the capture
 * for verification. onCreate fires two requests: a device-list request through SessionClient and a
 * KYC-status request through ApiClient. Both pass this activity as the ResponseListener, so
 * replies come back in onResult, which stores the outlet id, pid option and reference key and can
 * reveal the action layout. A button click validates the Aadhaar number and opens the capture
 * screen, whose reply reaches onActivityResult; that method posts the capture as JSON through
 * OkHttp and, on SUCCESS, calls requestBioAuth. One non-cancelable progress dialog is shown before
 * the status and capture requests and dismissed in their callbacks.
 */
package com.pririza.ipaykyc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.network.LoginClient;

import log.Logger2;

import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.client.ApiClient;
import app.net.client.SessionClient;
import app.net.http.HashHelper;
import app.net.http.HttpRequester;
import app.config2.ApiConfig;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import base.BaseActivity;
import androidx.appcompat.app.AppCompatDelegate;
import callback.ResponseListener;
import app.dialog.DialogType;
import payment.AppHelper;

/**
 * SetTextI18n is suppressed because setText is given concatenated literals, such as the masked
 * Aadhaar text in onCreate.
 */
@SuppressLint("SetTextI18n")
public class DoEkycIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Tag written to Logger2 before each logged exception and used for logcat output.
     */
    public static final String TAG = DoEkycIPayActivity.class.getSimpleName();
    /**
     * Session helper bound to the application context; every request reads its token, outlet id,
     * Aadhaar number and other stored values from here, and onResult writes the outlet id, pid
     * option and reference key back into it.
     */
    public AppHelper session;
    /**
     * The activity itself, used for network checks and as the context for every session dialog.
     */
    public Context appContext;
    /**
     * Set to this activity so the network clients deliver replies to onResult.
     */
    public ResponseListener listener;
    public EditText aadhaarInput;
    public TextView errorView;
    /**
     * Non-cancelable dialog shared by the status request and the capture post; showProgress and
     * dismissProgress guard its state.
     */
    public ProgressDialog progressDialog;


    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the soft keyboard hidden; focusAndShowKeyboard may later switch the window
        // to keep it visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.doEkycLayout);
        // A separate AppHelper built on the activity applies the window and decor-view settings,
        // while the session below uses the application context.
        new AppHelper(DoEkycIPayActivity.this).applyWindowSettings(getWindow(), getWindow().getDecorView());
        // appContext, listener, the progress dialog and the session must all be set before the
        // requests below, because both requests read them.
        appContext = DoEkycIPayActivity.this;
        listener = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        session = new AppHelper(getApplicationContext());
        androidx.appcompat.widget.Toolbar toolbar =
                (androidx.appcompat.widget.Toolbar) findViewById(app.res2.ResourceIds.toolbar);
        toolbar.setTitle("Ekyc");
        toolbar.setNavigationIcon(app.res2.DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both requests are sent before any view is looked up; onResult finds the action layout by
        // id itself rather than through a field.
        loadUserStatus();
        submitTransaction();
        aadhaarInput = findViewById(ResourceIds.aadhaarInput);
        if (!session.getAadhaarNumber().isEmpty()) {
            // Only a 12-character number is masked: for 123456789012, substring(8) gives 9012 and
            // the field shows XXXX-XXXX-9012; numbers of other lengths leave the field empty.
            if (session.getAadhaarNumber().length() == 12) {
                // Show only the last four digits
                aadhaarInput.setText("XXXX-XXXX-"+session.getAadhaarNumber().substring(8));
            }
        }
        // Makes the field display-only: it cannot take focus, is disabled, shows no cursor, a null
        // key listener blocks typing, and its background is cleared. The number therefore always
        // comes from the session.
        aadhaarInput.setFocusable(false);
        aadhaarInput.setEnabled(false);
        aadhaarInput.setCursorVisible(false);
        aadhaarInput.setKeyListener(null);
        aadhaarInput.setBackgroundColor(Color.TRANSPARENT);
        errorView = findViewById(ResourceIds.errorView);
        // Both buttons route to onClick, which tells them apart by view id.
        findViewById(ResourceIds.fingerprintButton).setOnClickListener(DoEkycIPayActivity.this);
        findViewById(ResourceIds.faceButton).setOnClickListener(DoEkycIPayActivity.this);
        // Hidden until onResult receives a TXN reply whose action is ACTION-REQUIRED.
        findViewById(ResourceIds.actionLayout).setVisibility(View.GONE);
    }

    /**
     * Sends the token and response format to the device-list URL; the reply goes to onResult
     * through listener. No progress dialog is shown here. Without a network an alert is shown
     * instead, and any exception is logged to Logger2 and, only when ApiConfig.enabledFlag is set,
     * to logcat.
     */
    public final void loadUserStatus() {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(appContext)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                SessionClient.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.paysprintDeviceListUrl, params);
            } else {
                session.showDialog(appContext,
                        DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.okText));
            }
        } catch (Exception exception) {
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, exception.toString());
            }
        }
    }

    /**
     * Shows the progress dialog, then asks for the biometric KYC status with the token, outlet id,
     * KYC type, gateway key and format. The reply reaches onResult, which dismisses the dialog.
     */
    public final void submitTransaction() {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(appContext)) {
                progressDialog.setMessage(ApiConfig.pleaseWaitText);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getToken());
                // The outlet id is sent whether or not it is empty; both branches put the same
                // value.
                if (!session.getOutletId().isEmpty()) {
                    params.put(ApiConfig.outletIdKey, session.getOutletId());
                } else {
                    params.put(ApiConfig.outletIdKey, session.getOutletId());
                }
                params.put(ApiConfig.kycTypeKey, session.getKycType());
                params.put(ApiConfig.gwKey, session.getGatewayKey());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Transaction type UPIATM selects the UPI ATM status URL; any other value selects
                // the general biometric KYC status URL.
                if (session.getTransactionType().equals("UPIATM")) {
                    ApiClient.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.upiAtmBiometricStatusUrl, params);
                } else {
                    ApiClient.getInstance(this.getApplicationContext()).sendRequest(this.listener, ApiConfig.biometricKycStatusUrl, params);
                }
            } else {
                session.showDialog(appContext,
                        DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.okText));
            }
        } catch (Exception exception) {
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
            if (ApiConfig.enabledFlag) {
                Log.e(TAG, exception.toString());
            }
        }
    }

    /**
     * Handles only Constants.CAPTURE_DATA_REQUEST. A SUCCESS capture is posted to the server; any
     * other status is shown in a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == Constants.CAPTURE_DATA_REQUEST) {
                // Defaults apply when the intent is null or an extra is missing: empty type and
                // data, and status USER CANCELLED. A back press with no data therefore shows the
                // toast CAPTURE_DATA_STATUS == USER CANCELLED.
                String captureType = "";
                String captureData = "";
                String captureDataStatus = "USER CANCELLED";
                if (data != null) {
                    if (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS) != null) {
                        captureDataStatus = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS);
                    }
                    if (data.getStringExtra(Constants.INTENTS.CAPTURE_DATA) != null) {
                        captureData = data.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
                    }
                    if (data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE) != null) {
                        captureType = data.getStringExtra(Constants.INTENTS.CAPTURE_TYPE);
                    }
                }
                if (captureDataStatus != null) {
                    // Only an exact, case-sensitive SUCCESS leads to a network call.
                    if (captureDataStatus.equals("SUCCESS")) {
                        if (AppHelper.NetworkChecker.isNetworkAvailable(appContext)) {
                            progressDialog.setMessage(ApiConfig.pleaseWaitText);
                            showProgress();
                            // The body carries the capture, its type, the outlet id, the reference
                            // key stored by onResult for ACTION-REQUIRED, the Aadhaar number and
                            // the lat-long.
                            JSONObject parentObject = new JSONObject();
                            try {
                                parentObject.put(ApiConfig.captureDataKey, captureData);
                                parentObject.put(ApiConfig.captureTypeKey, captureType);
                                parentObject.put(ApiConfig.outletIdKey, session.getOutletId());
                                parentObject.put(ApiConfig.referenceKeyName, session.getReferenceKey());
                                parentObject.put(ApiConfig.aadhaarNumberKey, session.getAadhaarNumber());
                                parentObject.put(ApiConfig.latLongKey, session.getLatLong());
                            } catch (JSONException jsonException) {
                                jsonException.fillInStackTrace();
                            }
                            // The request is built and enqueued on a new thread, and OkHttp's
                            // enqueue then runs the call and its callbacks off the main thread.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Token and format travel in the query string, and the capture
                                    // JSON is passed to buildPostRequest as the body.
                                    HttpRequester.getInstance().buildPostRequest(ApiConfig.biometricKycUrl + "?" + ApiConfig.apiTokenKey + "=" + session.getToken() + "&" + ApiConfig.formatKey + "=" + ApiConfig.jsonKey, parentObject.toString()).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                            // OkHttp runs this callback on its own worker thread,
                                            // so all UI work below is posted through
                                            // runOnUiThread.
                                            DoEkycIPayActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissProgress();
                                                    // The toast shows the IOException text, for example
                                                    // a timeout or an unreachable host.
                                                    Toast.makeText(DoEkycIPayActivity.this, "onFailure." + e.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                            // The body is read once into a string, since an OkHttp
                                            // body can be consumed only once; a null body becomes
                                            // an empty string.
                                            String responseString = response.body() != null ? response.body().string() : "";

                                            if (ApiConfig.enabledFlag) {
                                                Log.e("success........", "success" + responseString);
                                            }
                                            // A literal "null", an empty body or an empty JSON
                                            // array is treated as no answer, and only the
                                            // progress dialog is dismissed for it.
                                            if (!responseString.equals("null") && !responseString.isEmpty() && !responseString.equals("[]")) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(responseString);
                                                    // Missing keys become empty strings, so a reply
                                                    // without statuscode takes the alert branch with an
                                                    // empty title.
                                                    String statuscode = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
                                                    String message = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                                    // On SUCCESS the server's statuscode and status
                                                    // become the success dialog's title and text, and
                                                    // requestBioAuth then runs on the UI thread.
                                                    if (statuscode.equals("SUCCESS")) {
                                                        DoEkycIPayActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dismissProgress();
                                                                session.showDialog(appContext,
                                                                        DialogType.SUCCESS,
                                                                        statuscode,
                                                                        message);
                                                                requestBioAuth();
                                                            }
                                                        });
                                                    } else {
                                                        DoEkycIPayActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dismissProgress();
                                                                session.showDialog(appContext,
                                                                        DialogType.ALERT,
                                                                        statuscode,
                                                                        message);
                                                            }
                                                        });
                                                    }
                                                } catch (JSONException jsonException) {
                                                    // A body that is not a JSON object, such as an HTML
                                                    // error page, is shown raw as the alert message
                                                    // under the error title.
                                                    jsonException.fillInStackTrace();
                                                    DoEkycIPayActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dismissProgress();
                                                            session.showDialog(appContext,
                                                                    DialogType.ALERT,
                                                                    getResources().getString(app.res2.ResourceIds2.errorTitle),
                                                                    responseString);
                                                        }
                                                    });
                                                }
                                            } else {
                                                DoEkycIPayActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissProgress();
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            });
                            thread.start();
                        } else {
                            // With no network the capture is dropped and only an alert is shown;
                            // the progress dialog was not opened in this case.
                            session.showDialog(appContext,
                                    DialogType.ALERT,
                                    getResources().getString(app.res2.ResourceIds2.errorTitle),
                                    getString(app.res2.ResourceIds2.okText));
                        }
                    } else {
                        Toast.makeText(DoEkycIPayActivity.this, "CAPTURE_DATA_STATUS == " + captureDataStatus, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(DoEkycIPayActivity.this, "USER CANCELLED", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception exception) {
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
            exception.fillInStackTrace();
        }
    }

    /**
     * The fingerprint button captures with the session's device code. The face button first needs
     * the face app named in isFaceAppInstalled and captures with the default hash. Both captures
     * return through onActivityResult. Exceptions, including any from the store fallback, are
     * logged here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == app.res2.ResourceIds.fingerprintButton) {
                if (validateAadhaar(session.getAadhaarNumber())) {
                    // Capture starts only if validateAadhaar passes, and that call also shows or
                    // hides the error text.
                    ScanFingerprintDataActivity.Companion.startWithResult(DoEkycIPayActivity.this, "FINGER", session.getDeviceCode());
                }
            } else if (view.getId() == ResourceIds.faceButton) {
                // When the face app is missing, the store page opens and no capture starts; the
                // user must tap again after installing it.
                if (!isFaceAppInstalled()) {
                    openFaceAppStore();
                } else {
                    if (validateAadhaar(session.getAadhaarNumber())) {
                        ScanFingerprintDataActivity.Companion.startWithResult(DoEkycIPayActivity.this, "FACE", HashHelper.getDefaultHash());
                    }
                }
            }
        } catch (Exception exception) {
            Log.e("Exception", " == " + exception);
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is not installed, which maps to
     * false; only whether it exists matters, not the activity list.
     */
    public final boolean isFaceAppInstalled() {
        try {
            getPackageManager().getPackageInfo("in.gov.uidai.facerd", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException noNameException) {
            return false;
        }
    }

    /**
     * Tries the market scheme first, which needs an installed store app; on
     * ActivityNotFoundException it opens the same listing over https. A failure of that second
     * call propagates to onClick's catch.
     */
    public final void openFaceAppStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "in.gov.uidai.facerd")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "in.gov.uidai.facerd")));
        }
    }

    /**
     * Checks in order: empty, then ValidationUtils.isValidAadhaar, then a length under 12. The
     * first two show a message and request focus, and the third only shows the message. For
     * example, an 11-character value that passes isValidAadhaar still fails the third check. When
     * all checks pass the error text is hidden.
     */
    public final boolean validateAadhaar(String aadhaarNumber) {
        if (aadhaarNumber.isEmpty()) {
            errorView.setText(getString(app.res2.ResourceIds2.enterAadhaarMessage));
            errorView.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(aadhaarInput);
            return false;
        } else if (!validation.ValidationUtils.isValidAadhaar(aadhaarNumber)) {
            errorView.setText(getString(app.res2.ResourceIds2.invalidAadhaarMessage));
            errorView.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(aadhaarInput);
            return false;
        } else if (aadhaarNumber.length() < 12) {
            errorView.setText(getString(app.res2.ResourceIds2.invalidAadhaarMessage));
            errorView.setVisibility(View.VISIBLE);
            return false;
        }
        errorView.setVisibility(View.GONE);
        return true;
    }

    /**
     * The keyboard mode changes only when requestFocus reports that the view took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Calls LoginClient.login with the flag "1", the verify-token URL and an empty map. Unlike the
     * other requests, its reply goes to an inner listener and not to onResult. It is called after
     * a SUCCESS capture and after a NO-ACTION-REQUIRED status, and no progress dialog is shown for
     * it.
     */
    public final void requestBioAuth() {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(appContext)) {
                HashMap<String, String> map = new HashMap<>();
                LoginClient.getInstance(getApplicationContext()).login(new ResponseListener() {
                    @Override
                    public void onResult(String resultType, String responseMsg) {
                        // The result is not used here.
                    }
                }, "1", ApiConfig.verifyTokenUrl, map);
            } else {
                session.showDialog(appContext,
                        DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        getString(app.res2.ResourceIds2.okText));
            }
        } catch (Exception exception) {
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Receives replies from the SessionClient and ApiClient requests. The progress dialog is
     * dismissed first for every reply. Only resultType BIO is parsed; any other type shows the raw
     * message under the error title.
     */
    @Override
    public void onResult(String resultType, String responseMsg) {
        try {
            dismissProgress();
            String statuscode;
            String message = "";
            if (resultType.equals("BIO")) {
                JSONObject jsonObject = new JSONObject(responseMsg);
                if (jsonObject.has("status")) {
                    message = jsonObject.getString("status");
                }
                if (jsonObject.has("statuscode")) {
                    statuscode = jsonObject.getString("statuscode");
                } else {
                    statuscode = "";
                }
                // Only statuscode TXN with a data object is acted on; other codes, or TXN without
                // data, become an alert titled with the statuscode.
                if (statuscode.equals("TXN")) {
                    if (jsonObject.has("data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // A missing outletId is stored as "0", and it is stored before the action
                        // is checked, so every TXN reply with data overwrites the session value.
                        String outletId = object.has("outletId") ? object.getString("outletId") : "0";
                        session.setOutletId(outletId);
                        String action = object.has("action") ? object.getString("action") : "";
                        // Example: data {"action":"ACTION-REQUIRED","referenceKey":"R1"} stores
                        // pid option "" and reference key R1 and shows the action layout. R1 is
                        // then sent in the capture post.
                        if (action.equals("ACTION-REQUIRED")) {
                            String pidOptionWadh = object.has("pidOptionWadh") ? object.getString("pidOptionWadh") : "";
                            String referenceKey = object.has("referenceKey") ? object.getString("referenceKey") : "";
                            session.setPidOption(pidOptionWadh);
                            session.setReferenceKey(referenceKey);
                            findViewById(ResourceIds.actionLayout).setVisibility(View.VISIBLE);
                        } else if (action.equals("NO-ACTION-REQUIRED")) {
                            session.showDialog(appContext,
                                    DialogType.SUCCESS,
                                    action,
                                    message);
                            // NO-ACTION-REQUIRED goes straight to requestBioAuth after the success
                            // dialog, with no capture.
                            requestBioAuth();
                        } else {
                            // Any other action, including an empty one, is shown as an alert
                            // titled with the action.
                            session.showDialog(appContext,
                                    DialogType.ALERT,
                                    action,
                                    message);
                        }
                    } else {
                        session.showDialog(appContext,
                                DialogType.ALERT,
                                statuscode,
                                message);
                    }
                } else {
                    session.showDialog(appContext,
                            DialogType.ALERT,
                            statuscode,
                            message);
                }
            } else {
                session.showDialog(appContext,
                        DialogType.ALERT,
                        getResources().getString(app.res2.ResourceIds2.errorTitle),
                        responseMsg);
            }
        } catch (Exception exception) {
            Logger2.getInstance().logTag(TAG);
            Logger2.getInstance().logException(exception);
            Log.e("Exception", " == " + exception);
        }
    }

    /**
     * The isShowing guards make repeated calls harmless; for example, onResult dismisses after the
     * device-list reply even though loadUserStatus never showed the dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
