/*
 * Lets the user enter an amount, pick one of two modes and request a UPI order from the server,
 * then opens the returned payment link in an app the user picks from a chooser. The server's reply
 * comes back through the ResponseListener interface to onResult, which stores the order id, deep
 * link and callback URL in fields. When the chooser or payment app returns, onActivityResult posts
 * the stored order id to the callback URL in the background. It then builds a success or failure
 * dialog from the reply, and dismissing that dialog closes the screen. The mode and order fields
 * are state shared across these steps, so the verification uses whatever order reply was parsed
 * last.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.ApiConfig;
import app.net.http.HttpRequester;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;
import request.RequestManager;

public class UsingUPICashfreeActivity extends AppCompatActivity implements View.OnClickListener,ResponseListener {

    public static final String TAG = "UsingUPICashfreeActivity";
    public Context context;
    public AppHelper helper;
    public EditText inputField;
    public TextView errorView;
    /**
     * Set to this activity in onCreate; it is the listener handed to the request manager, so
     * replies land in onResult.
     */
    public ResponseListener resultListener;
    /**
     * Holds the current dialog: the progress dialog during the order request, later the result
     * dialog. onResult and onDestroy dismiss it when it is set.
     */
    public DialogBuilder mboloader;
    public LinearLayout footerLayout;
    public Button walletbutton, dmrbutton;
    /**
     * Sent as the type parameter. It starts as "main" to match the button styled as selected in
     * onCreate, and the mode buttons switch it between "main" and "dmr".
     */
    public String modename = "main";
    /**
     * Order id from the last order reply. It keeps "0" until a reply is parsed, survives
     * recreation through the saved-state bundle, and is the id the verification request sends.
     */
    public String orderid = "0";
    /**
     * deeplink is replaced by each order reply and is not saved. callback is the base of the
     * verification URL and is saved in the bundle.
     */
    public String deeplink = "0", callback = "0";

    static {
        // Runs once when the class loads, so AppCompat can load vector drawables referenced from
        // resources for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the order id and callback URL only when the screen is recreated; on a first
        // start the "0" defaults stay.
        if (savedInstanceState != null) {
            orderid = savedInstanceState.getString("orderId", orderid);
            callback = savedInstanceState.getString("callbackUrl", callback);
        }



        // The keyboard starts hidden; focusView makes it visible only when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityUsingUpiCashfree);
        // A helper bound to the activity styles the window, while the helper kept in the field
        // uses the application context.
        AppHelper helper1=new AppHelper(this);
        helper1.applyWindowTheme(getWindow(), getWindow().getDecorView());
        context = this;
        resultListener = this;
        helper = new AppHelper(getApplicationContext());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(helper.getAppTitle());
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        inputField = findViewById(ResourceIds.amountInput);
        errorView = findViewById(ResourceIds.errorText);
        footerLayout = findViewById(ResourceIds.footerLayout);

        // The first styling marks the main button as selected, which matches the default modename.
        walletbutton = findViewById(ResourceIds.mainButton);
        dmrbutton = findViewById(ResourceIds.dmrButton);
        walletbutton.setText(helper.getMainButtonText());
        dmrbutton.setText(helper.getDmrButtonText());
        walletbutton.setTextColor(Color.WHITE);
        walletbutton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
        dmrbutton.setTextColor(Color.BLACK);
        dmrbutton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));

        if (helper.isFooterVisible()) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }

        // All three buttons route to onClick below, which tells them apart by view id.
        findViewById(ResourceIds.mainButton).setOnClickListener(this);
        findViewById(ResourceIds.dmrButton).setOnClickListener(this);
        findViewById(ResourceIds.submitButton).setOnClickListener(this);

    }

    private void focusView(View view) {
        // The keyboard mode changes only if the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns false only for empty input, after showing the error and focusing the field. A
     * non-empty entry hides any earlier error.
     */
    private boolean validateInput() {

        try {
            // Whitespace-only input counts as empty after trim, so "  " shows the empty-amount
            // error. Here "abc" passes, because only emptiness is checked.
            String input = inputField.getText().toString().trim();
            if (input.isEmpty()) {
                errorView.setText(getString(ResourceIds2.emptyAmountError));
                errorView.setVisibility(View.VISIBLE);
                focusView(inputField);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
                return true;
            }
        }catch (Exception e){
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }

        return true;
    }


    /**
     * Sends the order request with the API token, mode, amount and a JSON format flag. The
     * server's answer is delivered later through onResult.
     */
    private void submitRequest(String type, String amount) {
        try {
            // With no network only an alert appears and no progress dialog is created, so
            // mboloader keeps its previous value.
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                // The progress dialog is kept in mboloader so onResult can dismiss it when the
                // reply arrives.
                mboloader = helper.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, helper.getApiToken());
                map.put(ApiConfig.typeKey, type);
                map.put(ApiConfig.amountKey, amount);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RequestManager.getInstance(context).sendRequest(resultListener, ApiConfig.generateOrderUpiNativeV8Url, map);
            } else {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.networkErrorTitle), getString(ResourceIds2.networkErrorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Receives results from the request manager, keyed by an outcome label. Only "ORDERID" carries
     * order JSON and starts a payment.
     */
    @Override
    public void onResult(String key, String result) {

        try {
            // Dismisses the progress dialog first, whatever the key, so an error reply does not
            // leave the screen blocked.
            if (mboloader != null) {
                mboloader.dismiss();
            }

            if (key.equals("ORDERID")) {

                // The literal texts "null", "" and "[]" count as no order and only show a failure
                // toast.
                if (result.equals("null") || result.equals("") || result.equals("[]")) {

                    Toast.makeText(context, getResources().getString(ResourceIds2.orderFailedMessage), Toast.LENGTH_LONG).show();

                } else {
                    JSONObject obj = new JSONObject(result);
                    //Hold orderid
                    // deeplink and callback url
                    orderid = obj.has("orderid") ? obj.getString("orderid") : "";
                    deeplink = obj.has("deeplink") ? obj.getString("deeplink") : "upi://pay";
                    callback = obj.has("callback") ? obj.getString("callback") : "";
                    //Call deeplink here
                    if (!deeplink.isEmpty()) {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deeplink));
                        // The chooser lets the user pick any app that handles the link.
                        // onActivityResult runs when it returns, and that method does not compare
                        // request code 4400 or the result code.
                        startActivityForResult(Intent.createChooser(intent, "Pay with..."), 4400, null);
                    } else {
                        Toast.makeText(context, getResources().getString(ResourceIds2.orderFailedMessage), Toast.LENGTH_LONG).show();
                    }
                }

            } else if (key.equals("SUCCESS")) {

            } else {
                // Any other key is shown as an alert, with the key as title and the result as
                // message.
                helper.showAlert(context, DialogType.ALERT, key, result);
            }
            // Clears the amount after every handled reply, alerts included. An exception above
            // skips this line.
            inputField.setText("");
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View view) {

        try {
            // The mode buttons only restyle themselves and set modename; no request is sent until
            // submit.
            if (view.getId() == ResourceIds.mainButton) {

                try {
                    modename = "main";
                    walletbutton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.mainButton).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
                    dmrbutton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmrButton).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }
            } else if (view.getId() == ResourceIds.dmrButton) {

                try {
                    modename = "dmr";
                    walletbutton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.mainButton).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.unselectedButtonBackground));
                    dmrbutton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmrButton).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.selectedButtonBackground));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }
            } else if (view.getId() == ResourceIds.submitButton) {

                // The trimmed text is sent as the amount, which is the same value validateInput
                // checked.
                if (validateInput()) {
                    submitRequest(modename, inputField.getText().toString().trim());
                }
            }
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
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderid);
        outState.putString("callbackUrl", callback);
    }

    /**
     * Verifies the payment with the server after the chooser or payment app returns to this
     * screen.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            // Verification runs only with a network and while the screen is not finishing;
            // otherwise nothing at all happens.
            super.onActivityResult(requestCode, resultCode, data);
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    // The request is built on a new thread, and enqueue runs it asynchronously, so
                    // the callbacks below arrive off the UI thread.
                    final Thread background = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The body holds only the order id, for example {"orderId":"A1"}, and
                            // goes to helper.buildUrl(callback). If no order reply arrived, the id
                            // is still "0" or the restored value.
                            JSONObject map = new JSONObject();
                            try {
                                map.put("orderId", orderid);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            // The request URL and body are logged only when ApiConfig.enabledFlag
                            // is set.
                            if (ApiConfig.enabledFlag) {
                                Log.e("map : ", helper.buildUrl(callback) + map.toString());
                            }

                            HttpRequester.getInstance().buildPostRequest(helper.buildUrl(callback), map.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(final Call call, final IOException e) {
                                    // Error
                                    // The Toast is made on the UI thread, since this callback
                                    // thread has no looper of its own.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // OkHttp's string() reads the whole body at once and can be
                                    // called only once per response.
                                    final String res = response.body().string();

                                    if (ApiConfig.enabledFlag) {
                                        Log.e("success........", "success" + res);
                                    }

                                    // A reply of "null", "" or "[]" ends silently: no dialog
                                    // appears and the screen stays open.
                                    if (!res.equals("null")) {

                                        if (!res.equals("") && !res.equals("[]")) {
                                            try {
                                                JSONObject resJsonObj = new JSONObject(res);
                                                // Missing fields become empty strings, so a reply
                                                // without statuscode falls into the failed branch.
                                                final String statuscode = resJsonObj.has("statuscode") ? resJsonObj.getString("statuscode") : "";
                                                final String verifystatus = resJsonObj.has("status") ? resJsonObj.getString("status") : "";

                                                // Checked again because the screen may have started
                                                // finishing while the request was in flight.
                                                if (!isFinishing()) {

                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // SUCCESS and PENDING both get the success type. For
                                                            // example {"statuscode":"PENDING","status":"Awaiting
                                                            // bank"} gets the title PENDING with that message,
                                                            // and any other code gets the failed type.
                                                            if (statuscode.equals("SUCCESS") || statuscode.equals("PENDING") ) {
                                                                mboloader = DialogBuilder.create(context);
                                                                mboloader.setType(DialogType.SUCCESS)
                                                                        .setTitle(statuscode)
                                                                        .setMessage(verifystatus)
                                                                        .setCancelable(false)
                                                                        .setCallback(new DialogCallback() {
                                                                            @Override
                                                                            public void onDismiss(Dialog dialog) {
                                                                                super.onDismiss(dialog);
                                                                                // Dismissing either result dialog finishes the
                                                                                // activity, which ends the payment flow.
                                                                                finish();
                                                                            }
                                                                        });
                                                            } else {
                                                                mboloader = DialogBuilder.create(context);
                                                                mboloader.setType(DialogType.FAILED)
                                                                        .setTitle(statuscode)
                                                                        .setMessage(verifystatus)
                                                                        .setCancelable(false)
                                                                        .setCallback(new DialogCallback() {
                                                                            @Override
                                                                            public void onDismiss(Dialog dialog) {
                                                                                super.onDismiss(dialog);
                                                                                finish();
                                                                            }
                                                                        });
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    if (ApiConfig.enabledFlag) {
                                                        Log.e(TAG, "CLOSE");
                                                    }
                                                }
                                            } catch (JSONException ex) {
                                                // A malformed body is dropped here, so no dialog
                                                // appears and the screen stays open.
                                                ex.fillInStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                    background.start();
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses whichever dialog is still held, so it is not left attached to the destroyed
        // window.
        if (mboloader != null) {
            mboloader.dismiss();
        }
    }

}
