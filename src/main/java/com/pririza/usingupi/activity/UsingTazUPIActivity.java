/*
 * Runs an amount-entry payment screen. The user types an amount and, when the wallet choice is
 * shown, picks the main or dmr type. The proceed button then validates the amount and posts it,
 * with the API token, to an order-creation endpoint through RequestManager. The reply reaches
 * onResult under the key ORDERID. Its data object supplies per-app payment links and a QR name,
 * which are packed into PaymentData and handed to the checkout SDK with the stored orderId. The
 * SDK reports its outcome through tezPaymentCallback, while onActivityResult starts
 * checkOrderStatus, which posts the orderId to the stored callback URL and lets
 * PaymentStatusCallback show the status. Each outcome dialog, whether from the SDK or from the
 * status check, finishes the screen when dismissed.
 */
package com.pririza.usingupi.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import com.galnoto.sdk.GalnoTo;
import com.galnoto.sdk.interfaces.TezPaymentCallback;
import com.galnoto.sdk.models.PaymentData;
import com.galnoto.sdk.ui.TezCheckoutBottomSheet;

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

/**
 * Screen where the user enters an amount, picks a wallet type and pays through the GalnoTo SDK.
 * The order is created on the server first, then the gateway runs, and the callback URL is posted
 * for the final status.
 */
public class UsingTazUPIActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public LinearLayout buttonLayout;
    public EditText amountEditText;
    public Button upiButton, dmrButton;
    public TextView errorTextView;
    public ResponseListener responseListener;
    /**
     * Wallet type sent as the order's type parameter. Only "main" and "dmr" are ever assigned, by
     * the two toggle buttons. It starts as "main" to match the highlight onCreate draws, and it
     * stays "main" whenever the wallet choice is hidden.
     */
    public String selectedPaymentType = "main";

    /**
     * Order values filled from the ORDERID reply, with "0" until one arrives. checkOrderStatus
     * reads orderId and callbackUrl as they stand, so the status check uses whatever the last
     * order reply stored.
     */
    public String orderId = "0", deeplink = "0", callbackUrl = "0", intPermit = "0";
    /**
     * Set to this activity in onCreate and used for dialogs, toasts and drawables, so nothing may
     * read it before onCreate runs.
     */
    public Context context;
    public String message = "";
    public AppHelper appUtils;
    /**
     * Holds whichever dialog is current: first the progress dialog during order creation, then an
     * outcome dialog. onResult and onDestroy dismiss it, and each outcome handler replaces it.
     */
    public DialogBuilder progressDialog;
    public static final String TAG = UsingTazUPIActivity.class.getSimpleName();

    static {
        // Lets vector drawables from resources be used on older platform versions. The static
        // block runs once, when the class loads, which is before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens. focusAndShowKeyboard switches the mode
        // to always visible when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityUsingTazUpi);
        // A helper on the activity context sets up the window. The appUtils helper below is built
        // on the application context instead.
        AppHelper appHelper = new AppHelper(UsingTazUPIActivity.this);
        appHelper.setupWindow(getWindow(), getWindow().getDecorView());
        context = UsingTazUPIActivity.this;
        // Finds a checkout sheet that the fragment manager restored under this tag and points it
        // at this instance's callback. On a first launch there is no such fragment, and the lookup
        // returns null.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag("TezCheckoutBottomSheet");
        if (sheet != null) {
            ((TezCheckoutBottomSheet) sheet).callback = tezPaymentCallback;
        }
        // RequestManager delivers the order reply to this listener's onResult.
        responseListener = UsingTazUPIActivity.this;
        appUtils = new AppHelper(getApplicationContext());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(appUtils.getTezUpiTitle());
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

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
        buttonLayout.setVisibility(appUtils.isWalletTypeEnabled() ? View.VISIBLE : View.GONE);

        // All three buttons share this activity's onClick, which dispatches on the view id.
        findViewById(ResourceIds.mainWalletButton).setOnClickListener(this);
        findViewById(ResourceIds.dmrWalletButton).setOnClickListener(this);
        findViewById(ResourceIds.proceedButton).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing, so it is not left attached to a destroyed
        // window.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each wallet button swaps text colour and background so that exactly one looks selected,
        // and records the matching type. Proceed sends a request only when validateAmount passes.
        // Any exception is logged and not rethrown.
        try {
            if (view.getId() == ResourceIds.mainWalletButton) {
                selectedPaymentType = "main";
                upiButton.setTextColor(Color.WHITE);
                upiButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
                dmrButton.setTextColor(Color.BLACK);
                dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
            } else if (view.getId() == ResourceIds.dmrWalletButton) {
                selectedPaymentType = "dmr";
                upiButton.setTextColor(Color.BLACK);
                upiButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
                dmrButton.setTextColor(Color.WHITE);
                dmrButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
            } else if (view.getId() == ResourceIds.proceedButton) {
                if (validateAmount()) {
                    // Sends the same trimmed text that validateAmount checked, so an input of "
                    // 250 " is sent as "250". Only emptiness is checked, so any non-blank text
                    // goes out as the amount.
                    requestPayment(selectedPaymentType, amountEditText.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true and hides the error when the trimmed amount is non-empty. Blank input such as "
     * " shows the error text, focuses the field and returns false. An exception also returns
     * false, so no request is sent.
     */
    private boolean validateAmount() {
        try {
            if (amountEditText.getText().toString().trim().isEmpty()) {
                errorTextView.setText(ResourceIds2.enterAmountError);
                errorTextView.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountEditText);
                return false;
            } else {
                errorTextView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            return false;
        }
    }

    private void focusAndShowKeyboard(View view) {
        // The soft-input mode changes only when the view accepts focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The toolbar's back arrow closes the screen without any payment step.
     */
    public final void onNavigationClick(View view) {
        finish();
    }

    /**
     * Checks connectivity first. Offline, only an alert is shown, and no progress dialog or
     * request is made. Online, it shows the progress dialog and sends the token, type, amount and
     * format fields to the order endpoint. The reply arrives asynchronously in onResult, which
     * dismisses that dialog.
     */
    public final void requestPayment(String paymentType, String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = appUtils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.typeKey, paymentType);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestManager.getInstance(context).sendRequest(responseListener, ApiConfig.generateOrderTezUrl, params);
            } else {
                appUtils.showAlert(context, DialogType.ALERT, getString(ResourceIds2.noInternetTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the key RequestManager passes. ORDERID carries the order JSON. SUCCESS is
     * ignored. Any other key is shown as an alert, with the key as the title and the response as
     * the message. The progress dialog is dismissed first in every case.
     */
    @Override
    public void onResult(String key, String response) {
        try {
            if (progressDialog != null) progressDialog.dismiss();
            if (key.equals("ORDERID")) {
                // An empty body, the text "null" and an empty JSON array all count as no order.
                if (!response.isEmpty() && !response.equals("null") && !response.equals("[]")) {
                    JSONObject o = new JSONObject(response);
                    orderId = o.optString("orderid", "");
                    deeplink = o.optString("deeplink", "upi://pay");
                    callbackUrl = o.optString("callback", "");

                    // The data field is read as a string and parsed again, so it works both as
                    // nested JSON and as a JSON-encoded string. A JSON null there reads as "null"
                    // and shows a toast instead of starting checkout.
                    if (o.has("data") && !o.getString("data").equals("null")) {
                        JSONObject json = new JSONObject(o.getString("data"));
                        intPermit = json.optString("intPermit", "");
                        String itentLink = json.optString("bhim_link", "");
                        String phonepayLink = json.optString("phonepe_link", "");
                        String paytmLink = json.optString("paytm_link", "");
                        String gpayLink = json.optString("gpay_link", "");
                        String amazonpayLink = json.optString("amazonpay_link", "");
                        String credLink = json.optString("cred_link", "");
                        String qrname = json.optString("qr_image", "");
                        // Each missing link defaults to empty. The first argument is always empty.
                        // The last argument is the rupee prefix joined to the trimmed field text,
                        // so an entry of "250" gives the prefix followed by 250. The field is read
                        // here, before the setText("") below clears it.
                        PaymentData paymentData = new PaymentData("", itentLink, phonepayLink, paytmLink, gpayLink, amazonpayLink, credLink, qrname, ApiConfig.rupeePrefix + amountEditText.getText().toString().trim());
                        launchTezPayment(paymentData);
                    } else {
                        Toast.makeText(context, "data = null", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(ResourceIds2.invalidResponseMessage), Toast.LENGTH_LONG).show();
                }
            } else if (!key.equals("SUCCESS")) {
                appUtils.showAlert(context, DialogType.ALERT, key, response);
            }
            // Clearing has to come after PaymentData is built, because that step reads the amount
            // from this field. It runs after every reply that raises no exception, invalid ones
            // included.
            amountEditText.setText("");
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /** Shows the checkout's outcome on this screen; a checkout sheet that Android makes again with the screen reports here. */
    public final TezPaymentCallback tezPaymentCallback = new TezPaymentCallback() {
        // Replaces progressDialog with a non-cancelable success dialog whose message is the second
        // argument after "UTR ". Dismissing it finishes the screen.
        @Override
        public void onPaymentSuccess(String s, String s1) {
            progressDialog = DialogBuilder.create(context);
            progressDialog.setType(DialogType.SUCCESS).setTitle("SUCCESS").setMessage("UTR " + s1).setCancelable(false).show(new DialogCallback() {
                @Override
                public void onDismiss(Dialog alertDialog) {
                    super.onDismiss(alertDialog);
                    finish();
                }
            });
        }

        // Shows the second argument as the message of a failed-type dialog. As with the other
        // outcomes, dismissing it finishes the screen.
        @Override
        public void onPaymentFailed(String s, String s1) {
            progressDialog = DialogBuilder.create(context);
            progressDialog.setType(DialogType.FAILED).setTitle("Payment Failed").setMessage(s1).setCancelable(false).show(new DialogCallback() {
                @Override
                public void onDismiss(Dialog alertDialog) {
                    super.onDismiss(alertDialog);
                    finish();
                }
            });
        }

        // Pending uses the success dialog type with a "Payment Pending" title. handleStatus groups
        // a PENDING status code with success in the same way.
        @Override
        public void onPaymentPending(String s) {
            progressDialog = DialogBuilder.create(context);
            progressDialog.setType(DialogType.SUCCESS).setTitle("Payment Pending").setMessage(s).setCancelable(false).show(new DialogCallback() {
                @Override
                public void onDismiss(Dialog alertDialog) {
                    super.onDismiss(alertDialog);
                    finish();
                }
            });
        }
    };

    /**
     * Starts the SDK checkout with this activity, the configured key, the orderId from the last
     * order reply and the callback above. An exception from the SDK is only printed, so the user
     * sees no error.
     */
    public final void launchTezPayment(PaymentData paymentData) {
        try {
            GalnoTo.startPayment(this, ApiConfig.galnoToKey, orderId, paymentData, tezPaymentCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for any returning result, whatever the request or result code, and only when the device
     * is online. The status check is skipped if the screen is already finishing. checkOrderStatus
     * runs on a new thread, and its HTTP call is itself enqueued asynchronously.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    new Thread(this::checkOrderStatus).start();
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body holding only the order id to the callback URL once appUtils has resolved
     * it. For example, orderId "A1" gives the body {"orderId":"A1"}. A PaymentStatusCallback bound
     * to this activity handles the answer.
     */
    public final void checkOrderStatus() {
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);

            // Logs the target and the body only when the config flag is set.
            if (ApiConfig.enabledFlag) {
                Log.e("map : ", appUtils.resolveUrl(callbackUrl) + object.toString());
            }

            HttpRequester.getInstance()
                    .buildPostRequest(appUtils.resolveUrl(callbackUrl), object.toString())
                    .enqueue(new PaymentStatusCallback(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Receives the order status from the callback URL and shows it in a dialog.
    public static class PaymentStatusCallback implements Callback {
        /**
         * Kept so the callback can reach the screen's dialog field, run code on its UI thread and
         * finish it.
         */
        private final UsingTazUPIActivity activity;

        public PaymentStatusCallback(UsingTazUPIActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // OkHttp callbacks run on a worker thread with no Looper, and a Toast needs one, so
            // the Toast is posted to the main thread.
            activity.runOnUiThread(() -> Toast.makeText(activity.context, "failed......", Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                // An OkHttp body can be consumed only once, so it is read here into a string. An
                // IOException while reading is printed, and the screen gets no feedback.
                String mMessage = response.body().string();
                if (ApiConfig.enabledFlag)
                    Log.e("success........", "success" + mMessage);

                // Uses the same empty, "null" and "[]" filter as the order reply. Anything else
                // must parse as a JSON object, and a parse error is swallowed with no feedback on
                // screen.
                if (!mMessage.isEmpty() && !mMessage.equals("null") && !mMessage.equals("[]")) {
                    try {
                        JSONObject object = new JSONObject(mMessage);
                        // Missing keys become empty strings, which handleStatus treats as failure.
                        String statuscode = object.optString("statuscode", "");
                        String mstatus = object.optString("status", "");

                        // No dialog is built for a screen that is already finishing. Otherwise
                        // handleStatus is posted to the UI thread, because it builds a dialog
                        // there.
                        if (!activity.isFinishing()) {
                            activity.runOnUiThread(() -> handleStatus(statuscode, mstatus));
                        } else {
                            if (ApiConfig.enabledFlag) Log.e(TAG, "CLOSE");
                        }

                    } catch (JSONException e) {
                        e.fillInStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only an exact "SUCCESS" or "PENDING" gets the success style. Anything else gets the
         * failed style, including "" or a lower-case "success". The status code becomes the title
         * and the status text the message.
         */
        public final void handleStatus(String statuscode, String mstatus) {
            DialogType type = ("SUCCESS".equals(statuscode) || "PENDING".equals(statuscode))
                    ? DialogType.SUCCESS : DialogType.FAILED;

            activity.progressDialog = DialogBuilder.create(activity.context);
            activity.progressDialog.setType(type).setTitle(statuscode).setMessage(mstatus).setCancelable(false).show(new FinishOnDismissCallback(this));
        }

        /**
         * Closes the paying activity once the status dialog is dismissed, reaching it through the
         * owning PaymentStatusCallback.
         */
        public static class FinishOnDismissCallback extends DialogCallback {
            private final PaymentStatusCallback callback;

            public FinishOnDismissCallback(PaymentStatusCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onDismiss(Dialog alertDialog) {
                super.onDismiss(alertDialog);
                callback.activity.finish();
            }
        }
    }
}
