/*
 * Collects an amount and a 10-digit mobile number, checks them, and posts a generate-order request
 * for a UPI ATM cash withdrawal. Fields from the response are stored on the activity. Then either
 * a QR screen opens, or a UPI deep link is offered through a chooser, depending on the paymentMode
 * read from the launching intent. When the chooser returns, onActivityResult posts the stored
 * orderId to the stored callback URL and shows a success or failed dialog that closes the activity
 * on confirm. A terms link fetches consent text into a ConsentDialog, and a denomination table is
 * built from two JSON arrays supplied by the helper.
 */
package com.pririza.upiatm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import base.BaseActivity;
import callback.ResponseListener;
import com.pririza.upiatm.model.ConsentDialogModel;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.net.http.HttpRequester;
import log.Logger2;
import network.ConsentRequest;
import payment.AppHelper;
import request.RequestManager;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UpiAtmActivity
 * <p>
 * Hosts UPI ATM payment:
 * • Amount + mobile inputs
 * • Denomination table
 * • Pay button (triggers generate order API)
 * • Status check after returning from the payment app
 * <p>
 * Key fields saved after generate order:
 * orderId, txnId, deepLink, qrCodeLink,
 * expirySec, pollingTimeout, callbackUrl
 * <p>
 * ApiConfig keys used:
 * apiTokenKey, amountKey, mobileKey, typeKey,
 * latitudeKey, longitudeKey, formatKey, jsonKey, generateOrderUpiAtmUrl
 */
public class UpiAtmActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate; the network callbacks and dialogs use it after the fields
     * below have been filled.
     */
    public Context context;
    /**
     * Source of the API token, location, denominations, consent flag and URL building; it must be
     * created in onCreate before initViews runs.
     */
    public AppHelper uiHelper;

    // ── Views ─────────────────────────────────────────────────────────────────
    public EditText amountField, mobileField;
    public Button payButton;
    public TextView termsLink, helpText;
    public Toolbar toolbar;
    public LinearLayout rowContainer;


    // ── Session state ─────────────────────────────────────────────────────────
    public String orderId = "0"; // orderid from generate order response
    public String txnId = "0"; // txn id (may be empty)
    public String deepLink = "0"; // UPI deeplink opened via chooser
    public String qrCodeLink = "0"; // QR image URL
    public int expirySec = 0; // QR timer in seconds
    public int pollingTimeout = 0; // polling timeout passed to the QR screen
    /**
     * Used in onActivityResult through uiHelper.buildUrl; stays empty until a generate-order
     * response carries "callback".
     */
    public String callbackUrl = ""; // callback used to check status after intent
    /**
     * Read from the intent extras in onCreate. Any value other than "INTENT" gets the QR layout in
     * initViews, but startPayment opens the QR screen only when the value is exactly "QR".
     */
    public String paymentMode = ""; // "INTENT" | "QR"

    /**
     * Shared by the progress dialogs and the final status dialogs, so closeStatusDialog and
     * onDestroy dismiss whichever one was shown last.
     */
    public DialogBuilder statusDialog;

    // ─────────────────────────────────────────────────────────────────────────
    //  HELPERS
    // ─────────────────────────────────────────────────────────────────────────
    private void closeStatusDialog() {
        // The null check covers the case where no dialog has been created yet, for example when
        // onDestroy runs before any request.
        if (statusDialog != null) statusDialog.dismiss();
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  1. START PAYMENT  /  generate order
    // ─────────────────────────────────────────────────────────────────────────
    public final void startPayment() {
        // The outer try only covers building and sending the request; failures while parsing the
        // response are caught inside the listener.
        try {
            // Trimmed inputs are captured here so the callback can pass the same amount and mobile
            // to the QR screen after the fields are cleared.
            String amount = amountField.getText().toString().trim();
            String mobile = mobileField.getText().toString().trim();

            // Checked before the progress dialog is shown, so an offline attempt never leaves a
            // spinner open.
            if (!AppHelper.NetworkChecker.isConnected(context)) {
                uiHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_internet_title), getString(ResourceIds2.no_internet_message));
                return;
            }
            // Stored in statusDialog so that the listener can dismiss it through
            // closeStatusDialog.
            statusDialog = uiHelper.showDialog(context, DialogType.PROGRESS, 0, false);

            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, uiHelper.getApiToken());
            params.put(ApiConfig.amountKey, amount);
            params.put(ApiConfig.mobileKey, mobile);
            params.put(ApiConfig.typeKey, "main"); // generateOrderUpiAtmUrl uses "main"
            params.put(ApiConfig.latitudeKey, uiHelper.getLatitude());
            params.put(ApiConfig.longitudeKey, uiHelper.getLongitude());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // The listener treats id "ORDERID" as the success path; any other id is shown as an
            // alert, with id as the title and result as the message.
            RequestManager.getInstance(context).send(new ResponseListener() {
                @Override
                public void onResult(String id, String result) {
                    try {
                        // Dismissed first so that the spinner closes on every branch below,
                        // including the early return.
                        closeStatusDialog();
                        if (id.equals("ORDERID")) {
                            // "null", an empty string and "[]" all count as no order and end with
                            // the order_failed toast.
                            if (result.equals("null") || result.isEmpty() || result.equals("[]")) {
                                Toast.makeText(context, ResourceIds2.order_failed, Toast.LENGTH_LONG).show();
                                return;
                            }

                            JSONObject json = new JSONObject(result);
                            orderId = json.has("orderid") ? json.getString("orderid") : "";
                            txnId = json.has("txnid") ? json.getString("txnid") : "";
                            deepLink = json.has("deeplink") ? json.getString("deeplink") : "upi://pay";
                            qrCodeLink = json.has("qrcodelink") ? json.getString("qrcodelink") : "";

                            expirySec = json.has("expirysec") ? json.getInt("expirysec") : 30;
                            pollingTimeout = json.has("pollingTimeout") ? json.getInt("pollingTimeout") : 3;
                            callbackUrl = json.has("callback") ? json.getString("callback") : "";

                            if (!qrCodeLink.isEmpty() && paymentMode.equals("QR")) {

                                // The order id, both inputs, the QR image URL, the expiry seconds
                                // and the polling timeout go to the QR screen under these extra
                                // keys.
                                Intent intent = new Intent(UpiAtmActivity.this, UpiAtmQRCodeActivity.class);
                                intent.putExtra("orderid", orderId);
                                intent.putExtra("amount", amount);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("qr_url", qrCodeLink);
                                intent.putExtra("timer_seconds", expirySec);
                                intent.putExtra("pollingTimeout", pollingTimeout);

                                startActivity(intent);
                                // The inputs are cleared only after the next screen has been
                                // launched, so a failed order leaves them in place for a retry.
                                amountField.setText("");
                                mobileField.setText("");
                            } else if (!deepLink.isEmpty() && paymentMode.equals("INTENT")) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                // The chooser lets the user pick any app that handles this
                                // ACTION_VIEW URI.
                                intent.setData(Uri.parse(deepLink));
                                Intent chooser = Intent.createChooser(intent, "Pay with...");

                                // Returning from the chooser triggers onActivityResult, which runs
                                // the status check against callbackUrl.
                                startActivityForResult(chooser, 4400, null);
                                amountField.setText("");
                                mobileField.setText("");
                            } else {
                                Toast.makeText(context, ResourceIds2.order_failed, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            uiHelper.showAlert(context, DialogType.ALERT, id, result);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A tag line is logged before the exception so the two entries can be
                        // matched in Logger2 output.
                        Logger2.getInstance().log("UpiAtmActivity");
                        Logger2.getInstance().logException(e);
                    }
                }
            }, ApiConfig.generateOrderUpiAtmUrl, params);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log("UpiAtmActivity");
            Logger2.getInstance().logException(e);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  2. CONSENT DIALOG  →  consent API
    // ─────────────────────────────────────────────────────────────────────────
    public void showConsent() {
        try {
            // Same pattern as startPayment: network check, then a progress dialog held in
            // statusDialog, then a request carrying only the token and format.
            if (AppHelper.NetworkChecker.isConnected(context)) {
                statusDialog = uiHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, uiHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The response listener expects id "CONSENT"; other ids appear as an alert with id
                // and result.
                ConsentRequest.getInstance(context).send(new ResponseListener() {
                    @Override
                    public void onResult(String id, String result) {
                        closeStatusDialog();
                        if (id.equals("CONSENT")) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // getString throws JSONException if statuscode or status is
                                // missing; the catch below only logs it, so no dialog appears.
                                String statuscode = json.getString("statuscode");
                                String status = json.getString("status");
                                if (statuscode.equals("SUCCESS")) {
                                    String termsText = json.getString("termstext");
                                    String consentText = json.getString("consenttext");

                                    // The titles and button label are fixed, and only the terms
                                    // and consent bodies come from the server.
                                    ConsentDialogModel upiAtmModel = new ConsentDialogModel("UPI ATM — Cardless Cash Withdrawal",
                                            "UPI ATM — Consent Required",
                                            "UPI ATM — Important Instructions",
                                            termsText,
                                            consentText,
                                            "I Agree & Continue");
                                    // The callback is an empty lambda, so agreeing does nothing
                                    // further in this activity.
                                    new ConsentDialog(context,
                                            1,
                                            upiAtmModel,() -> {}).show();

                                } else {
                                    // A non-SUCCESS statuscode is shown as the alert title, with
                                    // the status text as the message.
                                    uiHelper.showAlert(context, DialogType.ALERT, statuscode, status);
                                }
                            } catch (Exception e) {
                                Logger2.getInstance().log("UpiAtmActivity");
                                Logger2.getInstance().logException(e);
                                Log.e("Exception", " == " + e);
                            }
                        } else {
                            uiHelper.showAlert(context, DialogType.ALERT, id, result);
                        }
                    }
                }, ApiConfig.upiAtmConsentUrl, params);
            } else {
                uiHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_internet_title), getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log("UpiAtmActivity");
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_upi_atm);
        // A separate AppHelper styles the window and decor view; uiHelper is created two lines
        // later.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        // context has to be assigned before uiHelper is built from it.
        context = this;
        uiHelper = new AppHelper(context);

        toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.upi_atm_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, DrawableIds.ic_back));
        // The toolbar back arrow behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        try {
            // The extras must be read before initViews, because the button text, help text and
            // terms visibility all depend on paymentMode.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                paymentMode = (String) bundle.get(ApiConfig.typeKey);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().logException(e);
        }

        // initViews has to come first, because bindClickListeners attaches listeners to termsLink
        // and payButton, which are found there.
        initViews();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress or status dialog still attached when the activity is destroyed.
        closeStatusDialog();
    }


    // ─────────────────────────────────────────────────────────────────────────
    //  VIEW INITIALISATION
    // ─────────────────────────────────────────────────────────────────────────
    public final void initViews() {
        // Looks up all views and adjusts them for paymentMode; populateTable runs last because it
        // needs rowContainer.
        termsLink = findViewById(ResourceIds.tv_terms);
        amountField = findViewById(ResourceIds.et_amount);
        mobileField = findViewById(ResourceIds.et_mobile);
        payButton = findViewById(ResourceIds.btn_pay);
        // In INTENT mode the pay button gets the intent label and the QR section is hidden.
        if (paymentMode.equals("INTENT")) {
            payButton.setText(getString(ResourceIds2.pay_intent));
            findViewById(ResourceIds.qr_section).setVisibility(View.GONE);
        }
        helpText = findViewById(ResourceIds.tv_help);
        if (paymentMode.equals("INTENT")) {
            helpText.setText(HtmlCompat.fromHtml(getString(ResourceIds2.help_intent),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            helpText.setText(HtmlCompat.fromHtml(getString(ResourceIds2.help_qr),
                    HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // The terms link shows only outside INTENT mode and only when uiHelper reports consent as
        // enabled; it is underlined to look like a link.
        if (paymentMode.equals("INTENT")) {
            termsLink.setVisibility(View.GONE);
        } else if (uiHelper.isConsentEnabled()) {
            termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            termsLink.setVisibility(View.VISIBLE);
        } else {
            termsLink.setVisibility(View.GONE);
        }

        rowContainer = findViewById(ResourceIds.row_container);
        // The table is filled once here, and populateTable can be called again, because
        // addTableRows clears the container first.
        populateTable();
    }
    // ─────────────────────────────────────────────────────────────────────────

    // ─────────────────────────────────────────────────────────────────────────
    //  CLICK HANDLERS  /  DENOMINATION TABLE
    // ─────────────────────────────────────────────────────────────────────────
    public final void onTermsClick(View v) {
        // Opens the consent flow, which loads the terms from the server.
        showConsent();
    }

    public final void onPayClick(View v) {
        // The order request is sent only when both inputs pass validation.
        if (validateInputs()) {
            startPayment();
        }
    }

    public final void populateTable() {
        // Both helper strings must parse as JSON arrays; any parse or getString error leaves the
        // table unchanged and is only printed.
        try {
            String denominationsJson = uiHelper.getDenominations();
            String denominationsInrJson = uiHelper.getDenominationsInr();

            JSONArray denominationsArray = new JSONArray(denominationsJson);
            JSONArray denominationsInrArray = new JSONArray(denominationsInrJson);

            List<String> denominations = new ArrayList<>();
            List<String> denominationsInr = new ArrayList<>();

            // Each element is read with getString, so numeric entries such as 100 become the text
            // "100".
            for (int i = 0; i < denominationsArray.length(); i++) {
                denominations.add(denominationsArray.getString(i));
            }

            for (int i = 0; i < denominationsInrArray.length(); i++) {
                denominationsInr.add(denominationsInrArray.getString(i));
            }

            addTableRows(denominations,denominationsInr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addTableRows(List<String> denominations, List<String> denominationsInr) {
        // Clearing first keeps repeated calls from appending duplicate rows.
        rowContainer.removeAllViews();

        // Get the maximum size to loop through both arrays
        int maxSize = Math.max(denominations.size(), denominationsInr.size());

        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < maxSize; i++) {
            // attachToRoot is false so the row can be configured before addView below adds it.
            View rowView = inflater.inflate(LayoutIds.item_upi_atm_row, rowContainer, false);

            TextView tvSerial = rowView.findViewById(ResourceIds.tv_serial);
            TextView tvDenomination = rowView.findViewById(ResourceIds.tv_denomination);
            TextView tvDenominationInr = rowView.findViewById(ResourceIds.tv_denomination_inr);
            LinearLayout contentLayout = rowView.findViewById(ResourceIds.row_content);

            // Set alternating row colors
            if (i % 2 == 0) {
                // Even indices, which are displayed as rows 1, 3, 5 and so on, get white; odd
                // indices get the light tint.
                contentLayout.setBackgroundColor(Color.WHITE);
            } else {
                contentLayout.setBackgroundColor(0xFFF5F9FC); // Light background
            }

            // Set serial number (1-based)
            tvSerial.setText(String.valueOf(i + 1));

            // Set denomination values
            if (i < denominations.size()) {
                // A shorter list leaves blank cells rather than throwing
                // IndexOutOfBoundsException.
                tvDenomination.setText(denominations.get(i));
            } else {
                tvDenomination.setText("");
            }

            if (i < denominationsInr.size()) {
                tvDenominationInr.setText(denominationsInr.get(i));
            } else {
                tvDenominationInr.setText("");
            }

            rowContainer.addView(rowView);
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  CLICK LISTENERS
    // ─────────────────────────────────────────────────────────────────────────
    public final void bindClickListeners() {
        // Method references route the clicks to onTermsClick and onPayClick.
        termsLink.setOnClickListener(this::onTermsClick);
        payButton.setOnClickListener(this::onPayClick);
    }
    // ─────────────────────────────────────────────────────────────────────────

    public final boolean validateInputs() {
        // Checks run in order and stop at the first failure, which sets an error on that field and
        // focuses it.
        String amount = amountField.getText().toString().trim();
        String mob = mobileField.getText().toString().trim();

        if (TextUtils.isEmpty(amount)) {
            amountField.setError("Please enter amount");
            amountField.requestFocus();
            return false;
        }

        // Non-numeric text such as "abc" parses to 0 here, so it gets the same "greater than 0"
        // error as "0" or "-5".
        double parsedAmount;
        try {
            parsedAmount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            parsedAmount = 0;
        }
        if (parsedAmount <= 0) {
            amountField.setError("Amount must be greater than 0");
            amountField.requestFocus();
            return false;
        }

        // The mobile field is checked only after the amount passes.
        if (TextUtils.isEmpty(mob)) {
            mobileField.setError("Please enter mobile number");
            mobileField.requestFocus();
            return false;
        }

        // The trimmed text must be exactly 10 characters long; "98765" fails, and so does an
        // 11-character entry.
        if (mob.length() != 10) {
            mobileField.setError("Enter valid 10-digit mobile number");
            mobileField.requestFocus();
            return false;
        }

        return true;
    }

    // Checks the order status after returning from the payment app
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This runs when the payment chooser started with request code 4400 returns.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // When offline, no status check is made and nothing is shown.
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Tells the user to wait while the status request runs in the background.
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    // The request is enqueued from a worker thread. OkHttp then runs the callbacks
                    // off the UI thread, which is why the toasts and dialogs below go through
                    // runOnUiThread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject map = new JSONObject();
                            try {
                                // The body is {"orderId": orderId}, using whatever generate-order
                                // last stored, or "0" if no order was made.
                                map.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            // The URL and body are logged only when ApiConfig.enabledFlag is set.
                            if (ApiConfig.enabledFlag) {
                                Log.e("map : ", uiHelper.buildUrl(callbackUrl) + map.toString());
                            }
                            // The POST goes to the callback URL from the generate-order response,
                            // expanded by uiHelper.buildUrl.
                            HttpRequester.getInstance().buildPostRequest(uiHelper.buildUrl(callbackUrl), map.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // Toasts are shown on the UI thread
                                    runOnUiThread(() -> Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String statuscode = "";
                                    String status = "";
                                    // The body can be read only once, so it is kept in result for
                                    // both the log and the parse.
                                    String result = response.body().string();
                                    if (ApiConfig.enabledFlag)
                                        Log.e("success........", ("success" + result));
                                    // As in startPayment, "null", empty and "[]" responses are
                                    // ignored, and no dialog is shown.
                                    if (!(result.equals("null") || result.equals("") || result.equals("[]"))) {
                                        try {
                                            JSONObject obj = new JSONObject(result);
                                            // Missing keys become empty strings, so a response
                                            // without statuscode ends up in the FAILED dialog.
                                            statuscode = obj.has("statuscode") ? obj.getString("statuscode") : "";
                                            status = obj.has("status") ? obj.getString("status") : "";
                                            // This is checked again here because the activity may
                                            // have started finishing while the request was in
                                            // flight.
                                            if (!isFinishing()) {
                                                // Final copies are needed because the anonymous
                                                // Runnable can only capture effectively final
                                                // locals.
                                                String finalStatuscode = statuscode;
                                                String finalStatus = status;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Both SUCCESS and PENDING get the SUCCESS dialog
                                                        // type; any other code, including "", gets FAILED.
                                                        if (finalStatuscode.equals("SUCCESS") || finalStatuscode.equals("PENDING")) {
                                                            // Replacing statusDialog lets onDestroy dismiss this
                                                            // result dialog as well.
                                                            statusDialog = DialogBuilder.with(context);
                                                            statusDialog.setType(DialogType.SUCCESS)
                                                                    .setTitle(finalStatuscode)
                                                                    .setMessage(finalStatus)
                                                                    .setCancelable(false)
                                                                    .show(new DialogCallback() {
                                                                        @Override
                                                                        public void onConfirm(Dialog dialog) {
                                                                            super.onConfirm(dialog);
                                                                            // Confirming either result dialog closes the
                                                                            // activity; setCancelable(false) means confirming is
                                                                            // the expected way to leave it.
                                                                            finish();
                                                                        }
                                                                    });
                                                        } else {
                                                            statusDialog = DialogBuilder.with(context);
                                                            statusDialog.setType(DialogType.FAILED)
                                                                    .setTitle(finalStatuscode)
                                                                    .setMessage(finalStatus)
                                                                    .setCancelable(false)
                                                                    .show(new DialogCallback() {
                                                                        @Override
                                                                        public void onConfirm(Dialog dialog) {
                                                                            super.onConfirm(dialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                        }
                                                    }
                                                });
                                            } else {
                                                if (ApiConfig.enabledFlag) {
                                                    Log.e("UpiAtmActivity", "CLOSE");
                                                }
                                            }
                                        } catch (JSONException e2) {
                                            // A malformed response body ends the callback without
                                            // any message to the user.
                                            e2.fillInStackTrace();
                                            return;
                                        }
                                    }
                                }
                            });
                        }
                    });
                    thread.start();
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the check are only logged; the activity stays open.
            Logger2.getInstance().log("UpiAtmActivity");
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }
}
