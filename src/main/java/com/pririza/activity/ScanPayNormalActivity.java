/*
 * Lets the user pick a payee by typing a ten-character username or by scanning a QR code, then
 * looks that user up before opening the payment screen. Typed input goes through CodeInputWatcher,
 * which submits as soon as the trimmed text reaches length 10 and is not the user's own username.
 * Scanning needs camera permission, starts BarcodeScanningActivity with request code 101 and reads
 * the "username" field from the JSON it returns. Both paths end in submitCode, whose result comes
 * back to onResult. On code "200" onResult opens QRScannerNormalActivity, and on any other code it
 * shows an alert.
 */
package com.pririza.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.network.ProfileLoader;
import app.res2.DrawableIds;
import com.pririza.R;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ResponseListener;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import com.pririza.qrcodescanner.BarcodeScanningActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScanPayNormalActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public EditText codeInput;
    public TextView errorView;
    public Context context;
    public ResponseListener callback;
    public AppHelper helper;
    public DialogBuilder progressDialog;
    public final String tag = "ScanPayNormalActivity";

    /**
     * Name of the intent extra that carries the scanner's decoded text. It must match the key the
     * scanner writes, spelling included.
     */
    public final String qrResultKey = "GOT_QR_SCAN_RELULT";
    /**
     * Extra that is present on a non-OK scanner result when the image could not be decoded.
     */
    public final String decodeErrorKey = "error_decoding_image";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_and_pay);
        AppHelper helper2 = new AppHelper(this);
        helper2.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        callback = this;
        helper = new AppHelper(context);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(ResourceIds2.scan_and_pay_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        codeInput = findViewById(R.id.codeInput);
        errorView = findViewById(R.id.errorView);
        // focusField may set the keyboard to always visible, but the setSoftInputMode call at the
        // end of onCreate runs later and sets it to always hidden. The last call wins, so the
        // keyboard starts hidden.
        focusField(codeInput);


        findViewById(R.id.imageScanQr).setOnClickListener(ScanPayNormalActivity.this);
        findViewById(R.id.myQrView).setOnClickListener(ScanPayNormalActivity.this);

        // The watcher is given codeInput itself, so its id check in onTextChanged matches.
        codeInput.addTextChangedListener(new CodeInputWatcher(codeInput));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


    }

    /**
     * The keyboard is requested only when the view actually takes focus.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Works on the trimmed text. Length 0 shows the required error, length 1 to 9 shows the
     * invalid error (for example, "12345" is invalid), and any longer text hides the error. A
     * thrown exception is logged and the method falls through to return true.
     */
    private boolean validateInput() {
        try {
            if (codeInput.getText().toString().trim().length() < 1) {
                errorView.setText(getString(ResourceIds2.username_required));
                errorView.setVisibility(View.VISIBLE);
                focusField(codeInput);
                return false;
            }
            else if (codeInput.getText().toString().trim().length() <= 9) {
                errorView.setText(getString(ResourceIds2.username_invalid));
                errorView.setVisibility(View.VISIBLE);
                focusField(codeInput);
                return false;
            }
            else {
                errorView.setVisibility(View.GONE);
            }
        }

        catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(tag);
            Logger2.getInstance().recordException(e);
        }
        return true;
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.imageScanQr) {
                try {
                    // Without permission, a non-cancelable dialog explains why the camera is
                    // needed. Allow requests the permission, and Deny only closes the dialog.
                    if (!hasCameraPermission()) {

                        DialogBuilder.with(ScanPayNormalActivity.this)
                                .setType(DialogType.STANDARD)
                                .setTitle(getString(ResourceIds2.camera_permission_title))
                                .setMessage(getString(ResourceIds2.camera_permission_message))
                                .setIcon(DrawableIds.ic_camera)
                                .setPositiveText(getResources().getString(ResourceIds2.permission_allow))
                                .setNegativeText(getResources().getString(ResourceIds2.permission_deny))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onNegativeClick(Dialog dialog) {
                                        super.onNegativeClick(dialog);

                                    }

                                    @Override
                                    public void onPositiveClick(Dialog dialog) {
                                        super.onPositiveClick(dialog);
                                        if (!hasCameraPermission()) {
                                            requestCameraPermission();
                                        }
                                    }
                                });
                    }

                    // The dialog does not block, so this check runs right after it appears. On a
                    // first tap without permission the scanner does not start, and the user must
                    // tap again once access is granted.
                    if (hasCameraPermission()) {
                        // Request code 101 is the one onActivityResult matches to read the scan.
                        startActivityForResult(new Intent(context, BarcodeScanningActivity.class), 101);
                    }


                }
                catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(tag);
                    Logger2.getInstance().recordException(e);
                }
            }
            else if (view.getId() == R.id.myQrView) {
                try {
                    startActivity(new Intent(context, QRCodeNormalActivity.class));
                }
                catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(tag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * True only when CAMERA is granted at the time of the call.
     */
    public final boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the system for CAMERA under request code 1. The outcome is picked up on the next scan
     * tap through hasCameraPermission.
     */
    public final void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK results are routed by request code. Any other result code only checks for the
        // decode-error extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Result of the scanner started from onClick
                    case 101:
                        if (data != null) {

                            String mBarcodeValue = data.getStringExtra(qrResultKey);
                            try {
                                if (mBarcodeValue != null) {

                                    // Text that is not JSON throws here, and the catch below shows
                                    // the invalid-user toast.
                                    JSONObject json = new JSONObject(mBarcodeValue);
                                    // A missing "username" field becomes "0", whose length of 1
                                    // falls into the toast branch. A ten-character value, such as
                                    // "abcdefghij", is submitted.
                                    String opCode = json.has("username") ? json.getString("username") : "0";

                                    if (opCode.length() == 10) {
                                        submitCode(opCode);
                                    } else {
                                        // On a wrong length, the raw scanned text is shown as it
                                        // came from the scanner.
                                        Toast.makeText(context, mBarcodeValue, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(context, context.getResources().getString(ResourceIds2.invalid_user), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, context.getResources().getString(ResourceIds2.invalid_user), Toast.LENGTH_LONG).show();
                            }
                        }

                        break;
                }
                break;
            default:
                // A cancelled or failed scan without the decode-error extra is ignored silently.
                if (data != null && data.getStringExtra(decodeErrorKey) != null) {
                    helper.showMessage(context, DialogType.FAILED, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.qr_decode_error));
                }
                break;
        }
    }

    /**
     * Looks up the username by sending the API token, the username as UID and the format key to
     * nameByUsernameUrl through ProfileLoader, with results going to onResult. When offline it
     * shows an alert and opens no progress dialog.
     */
    public final void submitCode(String username) {
        try {
            if (AppHelper.network.isConnected(context))
            {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> mapRequest = new HashMap<>();
                mapRequest.put(ApiConfig.API_TOKEN, helper.getApiToken());
                mapRequest.put(ApiConfig.UID, username);
                mapRequest.put(ApiConfig.FORMAT, ApiConfig.jsonKey);
                ProfileLoader.getInstance(context).sendRequest(callback, ApiConfig.nameByUsernameUrl, mapRequest);
            }
            else
            {
                helper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_internet_message));
            }
        }
        catch (Exception e)
        {
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String resp, String message) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            // On "200", the message is forwarded as the opCodeKey extra together with typeKey
            // "false". This activity stays on the back stack.
            if (resp.equals("200")) {

                Intent intent = new Intent(context, QRScannerNormalActivity.class);
                intent.putExtra(ApiConfig.opCodeKey, message);
                intent.putExtra(ApiConfig.typeKey, "false");
                ((Activity) context).startActivity(intent);
            } else if (resp.equals("201")) {
                // "201" and every other code show the server message in an alert.
                helper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
            }
            else {
                helper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
        }
    }


    /**
     * Drives the typed path. Each edit revalidates the text and submits when the length hits
     * exactly 10.
     */
    public class CodeInputWatcher implements TextWatcher {

        public View view;

        public CodeInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // The watcher acts only when it is attached to codeInput.
            if (view.getId() == R.id.codeInput) {
                try {
                    // Clearing the field hides any error shown earlier.
                    if (!codeInput.getText().toString().trim().isEmpty()) {
                        validateInput();

                        // Any edit that leaves exactly 10 characters submits again, for example
                        // replacing one character. Text longer than 10 is not submitted and only
                        // refocuses the field.
                        if (codeInput.getText().toString().trim().length() == 10) {

                            // Paying to one's own username is not allowed
                            if (!codeInput.getText().toString().trim().equals(helper.getUsername())) {
                                submitCode(codeInput.getText().toString().trim());
                            } else {
                                Toast.makeText(context, context.getResources().getString(ResourceIds2.invalid_user), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            focusField(codeInput);
                        }
                    } else {
                        errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(tag);
                    Logger2.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }
    }

}
