/*
 * Runs a UPI payment screen that hands the payment to whichever app the user picks from a system
 * chooser. The proceed button validates the amount and posts it, with the API token and the chosen
 * wallet type, to an order endpoint. onResult receives the reply under ORDERID, stores orderId and
 * callbackUrl, and opens the reply's deeplink for a result. When any result comes back,
 * onActivityResult posts the orderId to the callback URL on a background thread and shows the
 * returned status in a dialog; dismissing that dialog finishes the screen. orderId and callbackUrl
 * are saved and restored across recreation, so the status check still has them.
 */
package com.pririza.usingupi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import app.net.http.HttpRequester;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import androidx.core.content.ContextCompat;

import log.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import payment.AppHelper;

import request.RequestManager;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class UsingUPIActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public LinearLayout buttonLayout;
    public EditText amountEditText;
    public Button upiButton, dmrButton;
    public TextView errorTextView;
    public ResponseListener responseListener;
    /**
     * Wallet type sent as the order's type parameter. Only "main" and "dmr" are assigned, by the
     * toggle buttons. It starts as "main", matching the initial highlight, and stays "main"
     * whenever the wallet layout is hidden.
     */
    public String selectedPaymentType = "main";

    /**
     * Order id from the last order reply, "0" until one arrives. The status check posts it exactly
     * as it stands.
     */
    public String orderId = "0";

    public Context context;
    public AppHelper appUtils;
    /**
     * Holds the current dialog: the progress dialog while the order is created, then the status
     * dialog. onResult and onDestroy dismiss it.
     */
    public DialogBuilder progressDialog;
    public String deeplink = "0", callbackUrl = "0";
    public static final String TAG = UsingUPIActivity.class.getSimpleName();

    static {
        // Lets vector drawables from resources be used on older platform versions. It runs once,
        // when the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the order values written in onSaveInstanceState and keeps the field defaults
        // when a key is absent. This way a screen recreated while the payment app was in front can
        // still post the right order to the right URL.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }
        // Keeps the keyboard hidden on open. focusAndShowKeyboard switches it to always visible
        // after a failed validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityUsingUpi);
        // A helper on the activity context sets up the window. appUtils below uses the application
        // context.
        AppHelper appHelper = new AppHelper(UsingUPIActivity.this);
        appHelper.setupWindow(getWindow(), getWindow().getDecorView());
        context = UsingUPIActivity.this;
        // RequestManager delivers the order reply to this listener's onResult.
        responseListener = UsingUPIActivity.this;
        appUtils = new AppHelper(getApplicationContext());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(appUtils.getUpiTitle());
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        // The back arrow simply finishes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        amountEditText = findViewById(ResourceIds.amountInput);
        errorTextView = findViewById(ResourceIds.amountError);
        buttonLayout = findViewById(ResourceIds.walletTypeLayout);
        upiButton = findViewById(ResourceIds.mainWalletButton);
        dmrButton = findViewById(ResourceIds.dmrWalletButton);

        // The main wallet starts out drawn as selected, matching the initial selectedPaymentType.
        upiButton.setText(appUtils.getMainWalletLabel());
        dmrButton.setText(appUtils.getDmrWalletLabel());
        upiButton.setTextColor(Color.WHITE);
        upiButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));

        // When wallet types are disabled the choice is hidden, and every order goes out with the
        // type "main".
        if (appUtils.isWalletTypeEnabled()) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        // All three buttons share onClick, which dispatches on the view id.
        findViewById(ResourceIds.mainWalletButton).setOnClickListener(UsingUPIActivity.this);
        findViewById(ResourceIds.dmrWalletButton).setOnClickListener(UsingUPIActivity.this);
        findViewById(ResourceIds.proceedButton).setOnClickListener(UsingUPIActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left on a destroyed window.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Each wallet branch has its own try. selectedPaymentType is assigned before the restyling, so
     * the chosen type holds even if redrawing throws. Proceed sends only when validateAmount
     * returns true.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.mainWalletButton) {
                try {
                    selectedPaymentType = "main";
                    upiButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.mainWalletButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmrWalletButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }
            } else if (view.getId() == ResourceIds.dmrWalletButton) {
                try {
                    selectedPaymentType = "dmr";
                    upiButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.mainWalletButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmrWalletButton).setBackground(ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }
            } else if (view.getId() == ResourceIds.proceedButton) {
                if (validateAmount()) {
                    // Sends the same trimmed text that was validated, so "  250 " goes out as
                    // "250". Only emptiness is checked, so any non-blank text is sent.
                    requestPayment(selectedPaymentType, amountEditText.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Returns false for a blank trimmed amount, after showing the error and focusing the field.
     * Non-blank input hides the error and returns true. Unlike the blank case, an exception here
     * returns true, so the request still goes out.
     */
    private boolean validateAmount() {
        try {
            if (amountEditText.getText().toString().trim().isEmpty()) {
                errorTextView.setText(getString(ResourceIds2.emptyAmountError));
                errorTextView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountEditText);
                return false;
            } else {
                errorTextView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
            return true;
        }
    }

    private void focusAndShowKeyboard(View view) {
        // The soft-input mode changes only when the view accepts focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Offline, only an alert is shown. Online, it shows the progress dialog and posts the token,
     * wallet type, trimmed amount and format to the native order endpoint. The reply arrives later
     * in onResult.
     */
    private void requestPayment(String paymentType, String amount) {
        try {

            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = appUtils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.typeKey, paymentType);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestManager.getInstance(context).sendRequest(responseListener, ApiConfig.generateOrderUpiNativeV3Url, params);
            } else {
                appUtils.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.noInternetTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Dispatches on the key RequestManager passes. ORDERID carries the order JSON, SUCCESS is
     * ignored, and any other key is shown as an alert titled with the key. The progress dialog is
     * dismissed first in every case.
     */
    @Override
    public void onResult(String key, String response) {
        try {
            if (progressDialog != null) progressDialog.dismiss();
            if (key.equals("ORDERID")) {
                // An empty body, the text "null" and an empty JSON array all count as no order.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject o = new JSONObject(response);
                    orderId = o.has("orderid") ? o.getString("orderid") : "";
                    deeplink = o.has("deeplink") ? o.getString("deeplink") : "upi://pay";

                    callbackUrl = o.has("callback") ? o.getString("callback") : "";

                    if (!deeplink.isEmpty()) {
                        // Wraps the deeplink in a VIEW intent behind a chooser titled "Pay
                        // with...", so the user picks the paying app. The outcome returns to
                        // onActivityResult under request code 4400.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplink));
                        Intent chooserIntent = Intent.createChooser(intent, "Pay with...");
                        startActivityForResult(chooserIntent, 4400, null);
                    } else {
                        Toast.makeText(context, getResources().getString(ResourceIds2.invalidResponseMessage), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(context, getResources().getString(ResourceIds2.invalidResponseMessage), Toast.LENGTH_LONG).show();
                }

            } else if (!key.equals("SUCCESS")) {
                appUtils.showAlert(context, DialogType.ALERT, key, response);
            }

            // The field is cleared after every reply that raises no exception, error alerts
            // included.
            amountEditText.setText("");
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    // The order outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only orderId and callbackUrl are saved, the two values the status check reads. deeplink
        // and the wallet choice are not kept.
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putString("callbackUrl", callbackUrl);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (AppHelper.NetworkChecker.isConnected(context)) {
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    // The request is built on a new thread, and enqueue then hands the HTTP work
                    // to OkHttp's own threads.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The body is a JSON object with the single orderId field, so order A1
                            // gives {"orderId":"A1"}.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("orderId", orderId);
                            } catch (JSONException e1) {
                                e1.fillInStackTrace();
                            }
                            // Logs the target and the body only when the config flag is set.
                            if (ApiConfig.enabledFlag) {
                                Log.e("map : ", appUtils.resolveUrl(callbackUrl) + object.toString());
                            }

                            // The callback URL from the order reply, or a restored one, is
                            // resolved by appUtils before the post.
                            HttpRequester.getInstance()
                                    .buildPostRequest(appUtils.resolveUrl(callbackUrl), object.toString())
                                    .enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, final IOException e) {
                                            // The Toast is shown on the UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            // An OkHttp body can be consumed only once, so it is
                                            // read here into a string. A read failure propagates
                                            // out of this method to OkHttp.
                                            String mMessage = response.body().string();
                                            if (ApiConfig.enabledFlag)
                                                Log.e("success........", "success" + mMessage);

                                            // Uses the same empty, "null" and "[]" filter as the
                                            // order reply.
                                            if (!mMessage.isEmpty() && !mMessage.equals("null") && !mMessage.equals("[]")) {
                                                try {
                                                    JSONObject object = new JSONObject(mMessage);
                                                    // A missing statuscode or status becomes an empty
                                                    // string, and an empty code falls into the failed
                                                    // branch.
                                                    String statuscode = object.has("statuscode") ? object.getString("statuscode") : "";
                                                    String mstatus = object.has("status") ? object.getString("status") : "";
                                                    // A screen that is already finishing gets no dialog.
                                                    // Otherwise the dialog is built on the UI thread.
                                                    if (!isFinishing()) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Only an exact "SUCCESS" or "PENDING" uses the
                                                                // success type. Any other code, lower-case forms
                                                                // included, uses the failed type. Both dialogs are
                                                                // non-cancelable, titled with the code, and finish
                                                                // the screen when dismissed.
                                                                if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING")) {
                                                                    progressDialog = DialogBuilder.create(context);
                                                                    progressDialog.setType(DialogType.SUCCESS).setTitle(statuscode).setMessage(mstatus).setCancelable(false).show(new DialogCallback() {
                                                                        @Override
                                                                        public void onDismiss(Dialog alertDialog) {
                                                                            super.onDismiss(alertDialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                                } else {
                                                                    progressDialog = DialogBuilder.create(context);
                                                                    progressDialog.setType(DialogType.FAILED).setTitle(statuscode).setMessage(mstatus).setCancelable(false).show(new DialogCallback() {
                                                                        @Override
                                                                        public void onDismiss(Dialog alertDialog) {
                                                                            super.onDismiss(alertDialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        if (ApiConfig.enabledFlag) Log.e(TAG, "CLOSE");
                                                    }
                                                } catch (JSONException e) {
                                                    // A reply that is not a JSON object is ignored, with
                                                    // no feedback on screen.
                                                    e.fillInStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }
}
