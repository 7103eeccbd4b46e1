/*
 * Lets a user confirm a refund by entering an OTP for a transaction whose id arrives in the
 * launching Intent, or ask for that OTP again. Both buttons go through onClick: submit checks that
 * the field is not blank, then posts the token, tid, OTP and a fixed state through RequestManager,
 * while resend posts the token and tid through RequestClient. Each request first shows a progress
 * dialog kept in progressHandle. The shared onResult callback dismisses that dialog and branches
 * on the status string. With no connectivity, neither request is sent and an alert is shown
 * instead.
 */
package com.pririza.ekodmr.eko;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import com.pririza.R;
import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import network.RequestClient;
import request.RequestManager;
import payment.AppHelper;

import java.util.HashMap;
import java.util.Map;

public class ResendRf extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String logTag = "ResendRf";

    public Context context;
    public EditText otpInput;
    public DialogBuilder progressHandle;
    public AppHelper appHelper;
    public ResponseListener responseListener;
    /**
     * ekoTid is the value sent with both requests. When the Intent has extras but no entry for the
     * key, the cast of a null lookup replaces the "0" default with null.
     */
    public String txnId = "",ekoTid = "0";
  public TextView errorView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens; focusView switches this to always
        // visible once the OTP field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.refand_otp_activity);
        new AppHelper(this).applyWindowSettings(this.getWindow(), this.getWindow().getDecorView());
        context = this;
        // Both request clients receive this reference, so every server reply lands in onResult on
        // this activity.
        responseListener = this;
        appHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_refund_status));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        errorView = (TextView) findViewById(R.id.error_desc);
        otpInput = (EditText) findViewById(R.id.input_otp_code);

        // An extra that is not a String throws ClassCastException here, which is logged; any field
        // assigned before the failure keeps its new value and the rest keep their defaults.
        try{
            Bundle bd = getIntent().getExtras();
            if(bd != null) {
                ekoTid = (String) bd.get(ApiConfig.tidKey);
                txnId = (String) bd.get(ApiConfig.txnKey);
            }
        }catch (Exception e){
            Log.e("Exception"," == "+e);
        }

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.resend_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.submit_btn) {
                if (validateOtp()) {
                    submitOtp(otpInput.getText().toString().trim());
                }
            }else if (view.getId() == R.id.resend_btn) {
                resendOtp();
            }
        } catch (Exception e) {
            Log.e("Exception"," == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    //Validates the OTP field
    private boolean validateOtp() {
        // Whitespace-only input such as "   " trims to empty and fails. Any exception also returns
        // false, so submitOtp is never reached on error.
        try {
            if (otpInput.getText().toString().trim().isEmpty()) {
                errorView.setText(getString(R.string.err_msg_otp));
                errorView.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * requestFocus returns true only if the view actually took focus, and only then is the
     * keyboard forced visible.
     */
    private void focusView(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void resendOtp(){
        try {
            if (AppHelper.connectivity.isConnected(getApplicationContext())) {
                // Each request overwrites progressHandle, so onResult dismisses only the most
                // recently shown dialog.
                progressHandle = appHelper.showProgressDialog(context, DialogType.PROGRESS,0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoTidKey, ekoTid);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // Unlike submitOtp, this request carries no OTP or state and goes through
                // RequestClient rather than RequestManager.
                RequestClient.getInstance(context).sendRequest(responseListener, ApiConfig.ekoResendRefundOtpUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(R.string.network_title), getString(R.string.no_internet_err));
            }
        }catch (Exception e){
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    //Submits the entered OTP to the backend
    public final void submitOtp(String otp) {
        try {
            if (AppHelper.connectivity.isConnected(getApplicationContext())) {
                progressHandle = appHelper.showProgressDialog(context, DialogType.PROGRESS,0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoTidKey, ekoTid);
                params.put(ApiConfig.otpKey, otp);
                // Fixed value sent with every OTP submission; resend does not include it.
                params.put(ApiConfig.stateKey, "1");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestManager.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.ekoRefundUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(R.string.network_title), getString(R.string.no_internet_err));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }


    //Handles server response
    @Override
    public void onResult(String status, final String message) {
        try {
            // The progress dialog is dismissed before any result dialog is shown, whichever
            // request produced the reply.
            if (progressHandle != null) progressHandle.dismiss();

            // Status "0" ends the flow. A null status throws here, and the catch below only logs
            // it.
            if (status.equals("0")) {
                DialogBuilder.create(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(R.string.msg_success))
                        .setMessage(message)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // Opens AddBeneMain with a slide animation and finishes this
                                // screen, so Back does not return to the OTP form.
                                startActivity(new Intent(context, AddBeneMain.class));
                                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                ((Activity) context).finish();
                            }
                        });
            } else if(status.equals("OTP")) {
                // Shows the server message as a success alert but keeps the user on this screen to
                // enter the OTP.
                appHelper.showAlert(context, DialogType.SUCCESS, getString(R.string.msg_success), message);
            } else {
                // Any other status, including unexpected values, is shown as an error alert under
                // the network title with the server's message.
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(R.string.network_title), message);
            }
        } catch (Exception e) {
            Log.e("Exception"," == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

}
