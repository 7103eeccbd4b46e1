/*
 * Takes an amount and a wallet tab, posts them as a multipart form to a Paytm checksum endpoint,
 * and opens a chooser for the deep link found in the nested reply. requestPaytmIntent makes the
 * call on OkHttp's thread and hands the body to handleIntentResponse on the UI thread.
 * handleIntentResponse checks statuscode, walks paytmintent_response, body and deepLinkInfo, and
 * stores orderId. When the payment app returns, onActivityResult passes its result URI to
 * sendPaymentResponse, which sends it with orderId through OrderStatusRequest; the reply reaches
 * onResult, which shows a dialog keyed on the status. progressDialog is shared by every step, and
 * orderId is saved across recreation.
 */
package com.pririza.usingupi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.network.OrderStatusRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class UsingUPIPaytmActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = UsingUPIPaytmActivity.class.getSimpleName();
    public EditText amountField;
    public TextView errorText;
    public ResponseListener paymentListener;
    public Context context;
    public AppHelper utility;
    public LinearLayout extraLayout;
    public Button mainTabButton, dmrTabButton;
    public DialogBuilder progressDialog;
    /**
     * selectedTab starts as "main" to match the button highlighted in onCreate. orderId keeps "0"
     * until a deep link reply supplies one.
     */
    public String selectedTab = "main", orderId = "0", deepLink = "0", callbackUrl = "0";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only orderId is restored, with its current value as default, because it is all that
            // onSaveInstanceState writes.
            orderId = savedInstanceState.getString("orderId", orderId);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi_paytm);

        AppHelper helper = new AppHelper(UsingUPIPaytmActivity.this);
        helper.applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        paymentListener = this;
        utility = new AppHelper(getApplicationContext());

        // for add actionbar and button on actionbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // Unlike the common screen, the title comes from utility rather than from intent extras.
        toolbar.setTitle(utility.getPaytmTitle());
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        amountField = findViewById(ResourceIds.amount_input);
        errorText = findViewById(ResourceIds.amount_error);
        extraLayout = findViewById(ResourceIds.wallet_layout);
        mainTabButton = findViewById(ResourceIds.main_wallet_button);
        dmrTabButton = findViewById(ResourceIds.dmr_wallet_button);
        mainTabButton.setText(utility.getMainWalletName());
        dmrTabButton.setText(utility.getDmrWalletName());

        mainTabButton.setTextColor(Color.WHITE);
        mainTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
        if (utility.isWalletSelectionEnabled()) {
            extraLayout.setVisibility(View.VISIBLE);
        } else {
            extraLayout.setVisibility(View.GONE);
        }

        findViewById(ResourceIds.main_wallet_button).setOnClickListener(this);
        findViewById(ResourceIds.dmr_wallet_button).setOnClickListener(this);
        findViewById(ResourceIds.submit_button).setOnClickListener(this);

    }


    /**
     * A null-safe dismiss, shared by the network callbacks and handleIntentResponse, for whichever
     * dialog progressDialog currently holds.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateAmount() {
        try {
            if (amountField.getText().toString().trim().isEmpty()) {
                errorText.setText(getString(ResourceIds2.amount_required));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountField);
                return false;
            }

            errorText.setVisibility(View.GONE);
            return true;

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return true;

        }

    }

    //This method takes the selectedTab & amountField string user form data during POST procedure
    public void requestPaytmIntent(AppHelper utility, String selectedTab, String txnCurrency, String amountField) {
        try {
            progressDialog = utility.showDialog(context, DialogType.PROGRESS, 0, false);
            // A new OkHttpClient is built on every call.
            OkHttpClient client = new OkHttpClient().newBuilder().build();
            MediaType mediaType = MediaType.parse("text/plain");
            MultipartBody requestBody;
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("TXN_AMOUNT", amountField)
                    .build();
            String url = ApiConfig.paytmChecksumUpiIntentUrl + ApiConfig.apiTokenKey + "=" + utility.getApiToken() + "&format=json&type=" + selectedTab + "&mode=" + txnCurrency;
            if (ApiConfig.enabledFlag) {
                Log.e("U", url.toString());
            }

            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", requestBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissProgress();
                    Log.e("Exception", " == " + e);
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        dismissProgress();
                        if (ApiConfig.enabledFlag) {
                            Log.e("R", response.toString());
                        }
                        final ResponseBody responseBody = response.body();
                        // A non-2xx reply throws here and is caught and logged below. The progress
                        // dialog is already dismissed, but the user sees no message.
                        if (!response.isSuccessful()) {
                            throw new IOException("Unexpected code " + response);
                        }
                        if (responseBody != null) {
                            // The reply is read here and handled on the UI thread, which builds
                            // the dialogs and starts the chooser.
                            final String body = responseBody.string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleIntentResponse(body);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                }
            });

        } catch (Exception e) {
            dismissProgress();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    //This method builts the paytm intent
    public void handleIntentResponse(String response) {
        try {
            String txnTokenStatus = "", txnTokenResponse = "", txnTokenedeepLink = "", txnTokenbodyResponse = "";

            dismissProgress();

            JSONObject jsonObject = new JSONObject(response);
            txnTokenStatus = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
            txnTokenResponse = jsonObject.has("status") ? jsonObject.getString("status") : "0";
            txnTokenbodyResponse = jsonObject.has("paytmintent_response") ? jsonObject.getString("paytmintent_response") : "0";


            if (!txnTokenStatus.equals("SUCCESS")) {
                utility.showMessage(context, DialogType.ALERT, txnTokenStatus, txnTokenResponse);
                return;
            }

            //This piece of code convert the paytmintent_response to json for better access
            if (jsonObject.has("paytmintent_response")) {
                JSONObject paytmintent_response = new JSONObject(jsonObject.getString("paytmintent_response"));
                JSONObject bodyResponse = new JSONObject(paytmintent_response.getString("body"));
                JSONObject deeplink = new JSONObject(bodyResponse.getString("deepLinkInfo"));

                txnTokenedeepLink = deeplink.has("deepLink") ? deeplink.getString("deepLink") : "upi://pay";
                // orderId is stored before the chooser opens, so onActivityResult and the saved
                // state can report the order this payment belongs to.
                orderId = deeplink.has("orderId") ? deeplink.getString("orderId") : "0";

                if (!txnTokenedeepLink.isEmpty()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(txnTokenedeepLink));
                    // 4400 is the request code that onActivityResult checks for.
                    startActivityForResult(Intent.createChooser(intent, "Pay with..."), 4400, null);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
        }
    }

    // The order id outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
    }

    //This method handles the server results for the paytm payment
    @Override
    public void onResult(String status, String message) {

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (status.equals("ORDERID")) {
                utility.showMessage(context, DialogType.SUCCESS, status, message);
                amountField.setText("");
            } else if (status.equals("PENDING")) {
                utility.showMessage(context, DialogType.SUCCESS, status, message);
                amountField.setText("");
            } else if (status.equals("SUCCESS")) {
                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(utility, null, "", "", "");
                }
            } else if (status.equals("FAILED")) {
                utility.showMessage(context, DialogType.ALERT, status, message);
            } else {
                utility.showMessage(context, DialogType.ALERT, status, message);
            }
            amountField.setText("");

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }
    }

    // This method take the paytm response to check if the payment was successfull/failed/pending
    public final void sendPaymentResponse(String orderId, String response) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = utility.showDialog(context, DialogType.PROGRESS, 0, false);

                if (response == null) {
                    response = "null";
                }
                HashMap<String, String> map = new HashMap<>();
                String url = ApiConfig.paytmCallbackUrl + orderId + ApiConfig.responseParamSeparator + URLEncoder.encode(response, "UTF-8");
                OrderStatusRequest.getInstance(context).sendRequest(paymentListener, url, map);

            } else {
                utility.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_internet_title), getString(ResourceIds2.no_internet_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4400 is the request code used when the payment app chooser is opened
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (ApiConfig.enabledFlag) {
                Log.e("Payment", requestCode + " resultCode = " + resultCode + " data = " + data);
            }
            if (requestCode == 4400) {
                if (data != null) {
                    sendPaymentResponse(orderId, data.getDataString());
                } else {
                    sendPaymentResponse(orderId, "null");
                }
                return;
            }

            if (data != null) {
                sendPaymentResponse(orderId, data.getDataString());
            } else {
                sendPaymentResponse(orderId, "null");
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }

    }

    //Switching the button background based on event
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        try {

            if (view.getId() == ResourceIds.main_wallet_button) {
                try {

                    selectedTab = "main";
                    mainTabButton.setTextColor(Color.WHITE);
                    // findViewById returns the same button already held in mainTabButton, so
                    // either reference changes the same view.
                    findViewById(ResourceIds.main_wallet_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmr_wallet_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);

                }
            } else if (view.getId() == ResourceIds.dmr_wallet_button) {
                try {
                    selectedTab = "dmr";
                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.main_wallet_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmr_wallet_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
                } catch (Exception e) {

                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);

                }
            } else if (view.getId() == ResourceIds.submit_button) {
                if (validateAmount()) {
                    requestPaytmIntent(utility, selectedTab, "upi", amountField.getText().toString().trim());
                }
            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }
    }

}
