/*
 * Lets a user enter an amount, pick one of two payment modes and pay through a UPI app. Pressing
 * pay validates the amount and posts the token, mode and amount to an order endpoint through
 * RequestManager. The reply comes back to this activity's onResult, which reads the order id,
 * callback URL and UPI link and opens a chooser for that link. When the chosen app returns,
 * onActivityResult posts the stored order id as JSON to the callback URL and turns the reported
 * statuscode into a success or failure dialog whose dismissal finishes the screen. orderId and
 * callbackUrl carry state from the order step to the status step.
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
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import payment.AppHelper;
import log.Logger2;
import app.config2.ApiConfig;
import request.RequestManager;
import app.net.http.HttpRequester;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import com.pririza.R;

/**
 * Acts as the click handler for its three buttons and as the listener for the order request, so
 * both user input and network answers enter through methods of this one instance.
 */
public class UsingMobRobIntentUPIActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = UsingMobRobIntentUPIActivity.class.getSimpleName();
    /**
     * Both context and listener are set to this activity in onCreate; listener is what
     * RequestManager is given, so order replies arrive in onResult.
     */
    public Context context;
    public ResponseListener listener;
    public AppHelper helper;
    public EditText inputField;
    public TextView errorText;
    public Button mainButton, dmrButton;
    public LinearLayout container;
    /**
     * Either "main" or "dmr", sent as the type parameter of the order request; it starts as "main"
     * to match the button styling applied in onCreate.
     */
    public String paymentMode = "main";
    /**
     * These "0" values stand until onResult overwrites them from the order reply; orderId and
     * callbackUrl are what onActivityResult later sends, and bhimLink is the link that gets
     * launched.
     */
    public String orderId = "0";
    public String deeplink = "0";
    public String bhimLink = "0";
    public String callbackUrl = "0";
    /**
     * Holds the progress dialog while the order request runs and is later replaced by the result
     * dialog; onResult and onDestroy dismiss whatever it holds.
     */
    public DialogBuilder progressDialog;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // loaded from resources through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Sends the order request only when the network is up; otherwise it shows an alert and sends
     * nothing. The progress dialog shown first is dismissed in onResult. Any exception is logged
     * and swallowed, so onClick sees no failure. Example: mode "dmr" and amount "250" become the
     * values for typeKey and amountKey, with formatKey paired with ApiConfig.jsonKey.
     */
    private void submitPayment(String type, String amountStr) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.typeKey, type);
                params.put(ApiConfig.amountKey, amountStr);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is handed to listener, which is this activity, so it lands in onResult
                // under a key such as ORDERID.
                RequestManager.getInstance(context).post(listener, ApiConfig.generateOrderUpiNativeMg2Url, params);
            } else {
                helper.showAlert(context, DialogType.ALERT,
                        getResources().getString(R.string.network_error_title),
                        getString(R.string.network_error_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Forces the soft keyboard visible only when the view actually takes focus, overriding the
     * hidden mode set in onCreate.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects an amount that is blank after trimming, showing the error text and focusing the
     * field; otherwise it hides the error. Example: "  " trims to "" and returns false, while "
     * 100 " returns true and onClick then submits "100".
     */
    private boolean validateInput() {
        boolean value = false;
        try {
            if (inputField.getText().toString().trim().isEmpty()) {
                errorText.setText(getString(R.string.input_empty_error));
                errorText.setVisibility(View.VISIBLE);
                focusInput(inputField);
                value = false;
            } else {
                value = true;
                errorText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
            value = true;
        }
        return value;
    }

    @Override
    public void onResult(String key, String jsonResponse) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (key.equals("ORDERID")) {
                // The strings "null", "" and "[]" all count as no order and show the payment link
                // error toast instead of parsing.
                if (!jsonResponse.equals("null") && !jsonResponse.equals("") && !jsonResponse.equals("[]")) {
                    String jsonReq = jsonResponse;
                    JSONObject jsonObject = new JSONObject(jsonReq);
                    orderId = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    deeplink = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    callbackUrl = jsonObject.has("callback") ? jsonObject.getString("callback") : "";
                    // upi_intent holds a nested JSON object as a string, so it is parsed a second
                    // time; when it is absent or empty no link is launched and no toast is shown.
                    String upi_intent = jsonObject.has("upi_intent") ? jsonObject.getString("upi_intent") : "";
                    if (jsonObject.has("upi_intent") && !upi_intent.isEmpty()) {
                        JSONObject jUpi = new JSONObject(upi_intent);
                        bhimLink = jUpi.has("bhim_link") ? jUpi.getString("bhim_link") : "";
                        if (!bhimLink.isEmpty()) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(bhimLink));
                            Intent chooser = Intent.createChooser(intent, "Pay with...");
                            // Request code 4400 tags this launch; whatever the chooser's app
                            // returns comes back through onActivityResult, which then reports the
                            // payment status.
                            startActivityForResult(chooser, 4400, null);
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.payment_link_error), Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    Toast.makeText(context, getResources().getString(R.string.payment_link_error), Toast.LENGTH_LONG).show();

                }

            } else if (key.equals("SUCCESS")) {

            } else {
                helper.showAlert(context, DialogType.ALERT, key, jsonResponse);
            }
            inputField.setText("");
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    // The order outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate; bhimLink, deeplink and paymentMode
        // are not saved and return to their defaults after recreation.
        outState.putString("orderId", orderId);
        outState.putString("callbackUrl", callbackUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The key is a literal, so the catch here is not expected to run
                                // and the body would then simply be {}.
                                jsonObject.put("orderId",getOrderId(UsingMobRobIntentUPIActivity.this));
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            // Request logging happens only while ApiConfig.enabledFlag is set.
                            if(ApiConfig.enabledFlag)
                            {
                                Log.e("map : ",getHelper(UsingMobRobIntentUPIActivity.this).buildUrl(getCallbackUrl(UsingMobRobIntentUPIActivity.this))+jsonObject.toString());
                            }

                            // The callbacks of an enqueued OkHttp call run on OkHttp's own
                            // threads, not the main thread, which is why every UI change below
                            // goes through runOnUiThread.
                            HttpRequester.getInstance().buildPostRequest(getHelper(UsingMobRobIntentUPIActivity.this).buildUrl(getCallbackUrl(UsingMobRobIntentUPIActivity.this)), jsonObject.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The toast is posted to the main thread from this background thread
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // UI work is posted with runOnUiThread, so this OkHttp worker
                                    // thread needs no looper and returns on every path.

                                    String rawResponse;
                                    String status = "";
                                    String statuscode = "";
                                    // The body can be read only once, so it is kept in rawResponse
                                    // for both the log line and the parse.
                                    rawResponse = response.body().string();

                                    if(ApiConfig.enabledFlag)
                                    {
                                        Log.e("success........","success"+rawResponse);
                                    }
                                    // The same three empty forms as in onResult are skipped; the
                                    // screen is then left as it is, with no dialog.
                                    if (!rawResponse.equals("null") && !rawResponse.equals("") && !rawResponse.equals("[]")) {
                                        try {

                                            JSONObject jsonObject = new JSONObject(rawResponse);
                                            // A missing statuscode becomes "", which falls into
                                            // the failure branch below.
                                            statuscode = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
                                            status = jsonObject.has("status") ? jsonObject.getString("status") : "";
                                            // Skips all UI work when the activity is already
                                            // closing, since a dialog could not be attached to it.
                                            if (!isFinishing()) {

                                                // Copied into final locals because the anonymous
                                                // Runnable can capture only effectively final
                                                // values, and status and statuscode were reassigned
                                                // above.
                                                final String finalStatuscode1 = statuscode;
                                                final String finalStatus = status;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // SUCCESS and PENDING both get the SUCCESS dialog
                                                        // type; any other code, including "", gets FAILED.
                                                        // The title is the statuscode and the message is
                                                        // status, e.g. PENDING with "Awaiting bank" builds a
                                                        // success-type dialog titled PENDING.
                                                        if (finalStatuscode1.equals("SUCCESS") || finalStatuscode1.equals("PENDING")) {
                                                            // Replaces progressDialog with a new builder, so
                                                            // onDestroy dismisses this dialog rather than the
                                                            // spent progress one.
                                                            setProgressDialog(UsingMobRobIntentUPIActivity.this, DialogBuilder.create(context));
                                                            getProgressDialog(UsingMobRobIntentUPIActivity.this).setType(DialogType.SUCCESS)
                                                                    .setTitle(finalStatuscode1)
                                                                    .setMessage(finalStatus)
                                                                    .setCancelable(false)
                                                                    .setCallback(new DialogCallback() {
                                                                        @Override
                                                                        public void onDismiss(Dialog dialog) {
                                                                            super.onDismiss(dialog);
                                                                            // Either outcome ends the screen once its dialog is
                                                                            // dismissed; setCancelable(false) keeps a back press
                                                                            // from dismissing it.
                                                                            finish();
                                                                        }
                                                                    });
                                                        }else{
                                                            setProgressDialog(UsingMobRobIntentUPIActivity.this, DialogBuilder.create(context));
                                                            getProgressDialog(UsingMobRobIntentUPIActivity.this).setType(DialogType.FAILED)
                                                                    .setTitle(finalStatuscode1)
                                                                    .setMessage(finalStatus)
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
                                            }
                                            else
                                            {
                                                if(ApiConfig.enabledFlag)
                                                {
                                                    // Only a debug log is written when the activity is
                                                    // closing; the status read from the reply is
                                                    // dropped.
                                                    Log.e(TAG,"CLOSE");
                                                }
                                            }
                                            // Reached only after a non-empty body parses; the
                                            // callback thread then returns.
                                        } catch (JSONException e) {
                                            // A body that is not valid JSON ends the callback with
                                            // no dialog and no message to the user.
                                            e.fillInStackTrace();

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
            // Exceptions on the main thread, such as one from the network check or thread start,
            // are logged and swallowed.
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors read or write fields of the given instance; the anonymous classes in
     * onActivityResult use them with UsingMobRobIntentUPIActivity.this.
     */
    public static String getOrderId(UsingMobRobIntentUPIActivity usingMobRobIntentUPIActivity) {

        return usingMobRobIntentUPIActivity.orderId;
    }

    public static DialogBuilder getProgressDialog(UsingMobRobIntentUPIActivity usingMobRobIntentUPIActivity)
    {
        return usingMobRobIntentUPIActivity.progressDialog;
    }
    public static AppHelper getHelper(UsingMobRobIntentUPIActivity usingMobRobIntentUPIActivity)
    {
        return usingMobRobIntentUPIActivity.helper;
    }

    public static void setProgressDialog(UsingMobRobIntentUPIActivity usingMobRobIntentUPIActivity, DialogBuilder dialog)
    {
        usingMobRobIntentUPIActivity.progressDialog = dialog;
    }
    public static String getCallbackUrl(UsingMobRobIntentUPIActivity usingMobRobIntentUPIActivity)
    {
        return usingMobRobIntentUPIActivity.callbackUrl;
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btnMainPay) {
                try{
                    paymentMode = "main";
                    mainButton.setTextColor(Color.WHITE);
                    // The background is set through findViewById on the same id as mainButton, so
                    // it styles the same view.
                    findViewById(R.id.btnMainPay).setBackground(ContextCompat.getDrawable(context, R.drawable.button_selected_bg));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(R.id.btnDmrPay).setBackground(ContextCompat.getDrawable(context, R.drawable.button_unselected_bg));
                }catch (Exception e)
                    {
                        Log.e("Exception"," == "+e);
                        Logger2.getInstance().logException(e);
                    }
            } else if (v.getId() == R.id.btnDmrPay) {
                try{
                    paymentMode = "dmr";
                    mainButton.setTextColor(Color.BLACK);
                    findViewById(R.id.btnMainPay).setBackground(ContextCompat.getDrawable(context, R.drawable.button_unselected_bg));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(R.id.btnDmrPay).setBackground(ContextCompat.getDrawable(context, R.drawable.button_selected_bg));
                }catch (Exception e)
                {
                    Log.e("Exception"," == "+e);
                    Logger2.getInstance().logException(e);
                }
            } else if (v.getId() == R.id.btnPayNow) {
                if (validateInput()) {
                    submitPayment(paymentMode, inputField.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores orderId and callbackUrl before anything else, so a payment app that returns to
        // a recreated screen still has an order to report on.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }
        // The keyboard starts hidden; focusInput switches it to always visible only after a blank
        // submission.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_mob_rob_intent_upi1);
        // The window style uses a separate AppHelper built from the activity, while helper below
        // is built from the application context.
        new AppHelper(UsingMobRobIntentUPIActivity.this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        listener = this;
        helper = new AppHelper(getApplicationContext());
        Toolbar toolbar_top = findViewById(R.id.toolbar_top);
        toolbar_top.setTitle(helper.getAppTitle());
        toolbar_top.setNavigationIcon(R.drawable.navigation_back_icon);
        toolbar_top.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputField = findViewById(R.id.userInputText);
        errorText = findViewById(R.id.errorText);
        container = findViewById(R.id.container);
        mainButton = findViewById(R.id.btnMainPay);
        dmrButton = findViewById(R.id.btnDmrPay);
        mainButton.setText(helper.getPayButtonText());
        dmrButton.setText(helper.getDmrButtonText());
        // Matches the initial paymentMode of "main", so the styling and the mode sent agree before
        // any tab is pressed.
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_selected_bg));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_unselected_bg));
        // The mode tabs are shown only when helper.shouldShowTabs returns true; otherwise the
        // container is hidden and paymentMode keeps its starting value.
        if (helper.shouldShowTabs()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        findViewById(R.id.btnMainPay).setOnClickListener(this);
        findViewById(R.id.btnDmrPay).setOnClickListener(this);
        findViewById(R.id.btnPayNow).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


}
