/*
 * Takes an amount and a wallet tab ("main" or "dmr") and, when the payment mode is "airpay", asks
 * the server for a UPI order. The amount is either typed or picked from a grid of preset values.
 * The reply reaches onResult, which stores the order id, deep link and callback URL in fields and
 * opens a chooser for apps that can view the deep link. When the chosen app returns,
 * onActivityResult posts the order id to the callback URL and shows a success or failure dialog
 * whose confirm button closes the screen. orderId and callbackUrl are saved across recreation, so
 * the status check still names the order that was paid.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.net.http.AppStore;
import app.net.http.HttpRequester;
import log.Logger2;
import payment.AppHelper;
import request.RequestManager;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.picker.UpiApp;
import app.picker.UpiAppAdapter;
import app.picker.UpiAppClickListener;

/**
 * Acts as its own ResponseListener: paymentListener is set to this, so RequestManager replies come
 * back to onResult on this screen.
 */
public class UsingUPICommonActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = UsingUPICommonActivity.class.getSimpleName();
    public EditText amountField;
    public String paymentMode;
    public TextView errorText;
    public ResponseListener paymentListener;
    public Context context;
    public AppHelper utility;
    public Button mainTabButton, dmrTabButton;
    public LinearLayout extraLayout;
    public DialogBuilder progressDialog;
    /**
     * selectedTab starts as "main" to match the button highlighted in onCreate. The "0" values are
     * placeholders until onResult fills them from the order reply.
     */
    public String selectedTab = "main", orderId = "0", deepLink = "0", callbackUrl = "0";
    public String title;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only orderId and callbackUrl are restored, and the current values serve as defaults when
        // a key is absent. deepLink and selectedTab fall back to their initial values.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }

        // The keyboard starts hidden. focusAndShowKeyboard switches the mode to always visible
        // only after a failed validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi_common);

        AppHelper helper = new AppHelper(this);
        helper.applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        paymentListener = this;
        // Read the screen title and the payment mode from the intent extras
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // When there are no extras, title and paymentMode stay null. A non-String value
                // throws ClassCastException, which is caught and recorded below.
                title = (String) extras.get(ApiConfig.field1Key);
                paymentMode = (String) extras.get(ApiConfig.field2Key);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

        }
        // This AppHelper is built on the application context and is kept for every later lookup
        // and dialog. The one above is used only to style the window.
        utility = new AppHelper(getApplicationContext());

        // for add actionbar and button on actionbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(title);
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
        // The initial colours mirror the click handler's "main" state, so the screen opens
        // consistent with selectedTab.
        mainTabButton.setText(utility.getMainWalletName());
        dmrTabButton.setText(utility.getDmrWalletName());

        mainTabButton.setTextColor(Color.WHITE);
        mainTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));

        // The wallet row is shown or hidden purely by the utility flag. selectedTab is sent to the
        // server either way.
        if (utility.isWalletSelectionEnabled()) {
            extraLayout.setVisibility(View.VISIBLE);
        } else {
            extraLayout.setVisibility(View.GONE);
        }

        findViewById(ResourceIds.main_wallet_button).setOnClickListener(this);
        findViewById(ResourceIds.dmr_wallet_button).setOnClickListener(this);
        findViewById(ResourceIds.submit_button).setOnClickListener(this);

        // Runs last because it needs both utility and amountField to be set.
        loadSavedUpiList();

    }

    /**
     * Splits the comma-separated preset string into one UpiApp per entry, labelled with that
     * entry. For example, "100,200,500" gives three items labelled "100", "200" and "500". Entries
     * are not trimmed, so "100, 200" yields a label " 200". When the string is empty,
     * AppStore.savedUpiList is not replaced and keeps whatever it held before. onResult calls this
     * again to rebuild the grid after each reply.
     */
    private void loadSavedUpiList() {
        try {
            List<UpiApp> upiAppList = new ArrayList<>();
            if (!utility.getUpiAmounts().isEmpty()) {
                String[] value = utility.getUpiAmounts().split(",");

                for (String s : value) {
                    UpiApp upiApp = new UpiApp();
                    upiApp.setLabel(s);
                    upiAppList.add(upiApp);
                }
                // The list is kept in a static field on AppStore, so it is shared with anything
                // else reading that field.
                AppStore.savedUpiList = upiAppList;
            }


            // Get reference of widgets from XML layout
            final GridView gridView = findViewById(ResourceIds.amount_grid);


            // In preset mode the text field is made read-only, so the amount can only arrive
            // through the adapter's onSelected callback.
            if (utility.isUpiAmountListEnabled()) {
                amountField.setFocusable(false);
                amountField.setEnabled(false);
                amountField.setCursorVisible(false);
                amountField.setKeyListener(null);
                findViewById(ResourceIds.amount_grid_layout).setVisibility(View.VISIBLE);
                // With an empty list the grid layout stays visible but gets no adapter.
                if (!AppStore.savedUpiList.isEmpty()) {

                    // Initialize a new adapter instance
                    UpiAppAdapter adapter = new UpiAppAdapter(context, AppStore.savedUpiList, new UpiAppClickListener() {
                        @Override
                        public void onSelected(String secPrice, String output, String id) {
                            // An empty secPrice leaves the current amount unchanged.
                            if (!secPrice.isEmpty()) {
                                amountField.setText(secPrice);
                            }
                        }
                    });

                    // Set data adapter to grid view
                    gridView.setAdapter(adapter);
                    // Initialize a new grid view item click listener
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        }
                    });
                }


            } else {
                findViewById(ResourceIds.amount_grid_layout).setVisibility(View.GONE);

            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Does nothing beyond a dialog when offline. Otherwise it shows a progress dialog and builds
     * the request map from the token, the tab, the trimmed amount and the format. Only the
     * "airpay" mode sends the request, whose reply comes back to onResult through paymentListener.
     * Any other mode just dismisses the dialog it opened.
     */
    private void startPayment(String selectedTab, String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Kept in the field so that onResult and onDestroy can dismiss it.
                progressDialog = utility.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, utility.getApiToken());
                params.put(ApiConfig.typeKey, selectedTab);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // paymentMode comes from the intent extras. If it is null this call throws and is
                // caught below.
                if (paymentMode.equals("airpay")) {
                    RequestManager.getInstance(context).sendRequest(paymentListener, ApiConfig.generateOrderUpiNativeAirpayUrl, params);

                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }


            } else {
                utility.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_internet_title),
                        getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void focusAndShowKeyboard(View v) {
        // The keyboard mode is changed only when the field actually takes focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The only check is that the trimmed text is non-empty. "   " fails and shows the
     * required-amount error; any other text passes unchanged to startPayment. A passing call also
     * hides an error left from an earlier attempt.
     */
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


    @Override
    public void onResult(String methodName, String response) {

        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (methodName.equals("ORDERID")) {

                // The bodies "null", "" and "[]" are treated as "no order" and shown as a generic
                // error rather than parsed.
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject jsonObject = new JSONObject(response);
                    orderId = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    deepLink = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    callbackUrl = jsonObject.has("callback") ? jsonObject.getString("callback") : "";

                    if (!deepLink.isEmpty()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(deepLink));
                        // The chooser lets the user pick an app for the deep link.
                        // onActivityResult here does not look at the request code, so any
                        // returning activity triggers the status check.
                        startActivityForResult(Intent.createChooser(intent, "Pay with..."), 4400, null);

                    } else {
                        Toast.makeText(context, "UPI Intent isEmpty", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getResources().getString(ResourceIds2.something_went_wrong), Toast.LENGTH_LONG).show();
                }
            } else if (!methodName.equals("SUCCESS")) {
                utility.showMessage(context, DialogType.ALERT, methodName, response);
            }

            // Runs right after the chooser is started, so the field is already empty when the user
            // comes back from the payment app.
            amountField.setText("");
            loadSavedUpiList();

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }

    }


    // The order outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        outState.putString("callbackUrl", callbackUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppHelper.NetworkChecker.isConnected(context)) {

                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();

                // No request is started if the screen is already closing.
                if (!isFinishing()) {
                    // Ask the callback URL for the status of the order
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The request body is a JSON object with one key. For example, orderId
                            // "A1" gives {"orderId":"A1"}.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }

                            if (ApiConfig.enabledFlag) {
                                // Logging of the resolved URL and body happens only when
                                // ApiConfig.enabledFlag is set.
                                Log.e("map : ", utility.resolveUrl(callbackUrl) + jsonObject.toString());

                            }
                            // The callback path is passed through utility.resolveUrl before use,
                            // and the POST is enqueued so that OkHttp replies on its own thread.
                            HttpRequester.getInstance().buildPostRequest(utility.resolveUrl(callbackUrl), jsonObject.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    // OkHttp calls back on a background thread, so the Toast is
                                    // posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // string() reads and closes the body, so it can be read only
                                    // once. Every later check uses myResponse.
                                    String myResponse = response.body().string();
                                    String statusStrValue = "";
                                    String status = "";
                                    if (ApiConfig.enabledFlag) {
                                        Log.e("success........", "success" + myResponse);

                                    }
                                    // A body of "null", "" or "[]" shows no dialog.
                                    if (!myResponse.equals("null")) {

                                        if (!myResponse.equals("") && !myResponse.equals("[]")) {

                                            try {
                                                JSONObject jsonObject = new JSONObject(myResponse);

                                                // Missing keys become "". With an empty statuscode
                                                // the failure branch is taken below.
                                                statusStrValue = jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "";
                                                status = jsonObject.has("status") ? jsonObject.getString("status") : "";

                                                String finalStatusStrValue = statusStrValue;
                                                String finalStatus = status;
                                                // Checked again because the reply can arrive after
                                                // the user has left the screen. In that case only a
                                                // log line is written.
                                                if (!isFinishing()) {


                                                    runOnUiThread(new Runnable() {

                                                        public void run() {
                                                            // "SUCCESS" and "PENDING" both get a success-type
                                                            // dialog. Anything else, including "", gets a
                                                            // failed-type dialog, with the status code as title
                                                            // and the status text as message. Both are not
                                                            // cancelable, and confirming either one finishes
                                                            // this activity.
                                                            if (finalStatusStrValue.equals("SUCCESS") || finalStatusStrValue.equals("PENDING")) {
                                                                // The dialog replaces progressDialog, so onDestroy
                                                                // dismisses it if the screen goes away first.
                                                                progressDialog = DialogBuilder.create(context);
                                                                progressDialog.setType(DialogType.SUCCESS).setTitle(finalStatusStrValue)
                                                                        .setMessage(finalStatus).setCancelable(false).setCallback(new DialogCallback() {
                                                                    @Override
                                                                    public void onConfirm(Dialog dialog) {
                                                                        super.onConfirm(dialog);
                                                                        UsingUPICommonActivity.this.finish();
                                                                    }
                                                                });

                                                            } else {
                                                                progressDialog = DialogBuilder.create(context);
                                                                progressDialog.setType(DialogType.FAILED).setTitle(finalStatusStrValue)
                                                                        .setMessage(finalStatus).setCancelable(false).setCallback(new DialogCallback() {
                                                                    @Override
                                                                    public void onConfirm(Dialog dialog) {
                                                                        super.onConfirm(dialog);
                                                                        UsingUPICommonActivity.this.finish();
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
                                            } catch (JSONException e) {
                                                e.fillInStackTrace();
                                            }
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
            Logger2.getInstance().recordException(e);
            e.printStackTrace();

        }
    }


    @Override
    public void onDestroy() {
        // Dismisses whichever dialog progressDialog holds last, so it is not left attached to the
        // destroyed window.
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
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
                    startPayment(selectedTab, amountField.getText().toString().trim());
                }
            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);

        }
    }

}
