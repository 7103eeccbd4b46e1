/*
 * Runs a payment screen: the user enters or picks a value, and submitting it sends an order
 * request with the selected mode ("main" or "dmr") as its type and that value as the amount.
 * onResult parses the order response and opens its UPI deep link through a chooser. On return,
 * onActivityResult posts the order id to the callback URL on a background request and shows a
 * success or failure dialog that closes the screen. The shared fields orderId, callbackUrl and
 * progressDialog carry state between these steps, so the order request must finish before the
 * payment app returns.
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

import androidx.appcompat.widget.Toolbar;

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

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.net.http.HttpRequester;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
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
 * The activity is its own click listener for the tabs and submit button, and its own
 * ResponseListener for RequestManager, which is why callback is set to this in onCreate.
 */
public class UsingUPIPayuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = "UsingUPIPayuActivity";

    public Context context;
    public DialogBuilder progressDialog;
    public ResponseListener callback;
    public EditText inputField;
    public TextView errorText;
    public AppHelper helper;
    public LinearLayout tabsLayout;
    public Button mainTabButton;
    public Button dmrTabButton;
    /**
     * Only the tab handlers change this, to "main" or "dmr"; startPayment sends it unchanged as
     * the request type, and it starts as "main" to match the tab styled as selected in onCreate.
     */
    public String mode = "main";
    /**
     * These three hold "0" until onResult parses an order response or onCreate restores the saved
     * values.
     */
    public String callbackUrl="0";
    public String deepLink="0";
    public String orderId="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each restored key falls back to the current field value when absent, so a bundle without
        // "orderId" leaves it at "0".
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }
        // The keyboard starts hidden; focusAndShowKeyboard switches the window to always-visible
        // only when validation fails and focus is granted.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi_payu);
        // This styling helper gets the activity itself, while the helper stored below is built on
        // the application context.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        callback = this;
        helper = new AppHelper(getApplicationContext());
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(helper.getAppTitle());
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputField = findViewById(ResourceIds.input_field);

        errorText = findViewById(ResourceIds.error_text);
        tabsLayout = findViewById(ResourceIds.tabs_layout);
        mainTabButton = findViewById(ResourceIds.main_tab_button);
        dmrTabButton = findViewById(ResourceIds.dmr_tab_button);
        mainTabButton.setText(helper.getUpiLabel());
        dmrTabButton.setText(helper.getDmrLabel());
        mainTabButton.setTextColor(Color.WHITE);
        mainTabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
        // When DMR is off the tab row is hidden, so mode stays "main" for every submission.
        if (helper.isDmrEnabled()) {
            tabsLayout.setVisibility(View.VISIBLE);
        } else {
            tabsLayout.setVisibility(View.GONE);
        }
        findViewById(ResourceIds.main_tab_button).setOnClickListener(this);
        findViewById(ResourceIds.dmr_tab_button).setOnClickListener(this);
        findViewById(ResourceIds.submit_button).setOnClickListener(this);
        setupAppGrid();
    }


    /**
     * Builds the picker grid from a comma-separated operator list, each part becoming one UpiApp
     * whose label is that part, so "a,b,c" yields three items labelled a, b and c.
     */
    private void setupAppGrid() {
        try {
            List<UpiApp> data = new ArrayList<>();
            if (!helper.getOperatorList().isEmpty()) {
                String[] operators = helper.getOperatorList().split(",");
                for (String operator : operators) {
                    UpiApp item = new UpiApp();
                    item.setLabel(operator);
                    data.add(item);
                }
                // AppStore.upiApps is replaced only when the operator list is non-empty; with an
                // empty list the grid below shows whatever AppStore.upiApps already holds.
                AppStore.upiApps = data;
            }

            GridView gridView = findViewById(ResourceIds.grid_view);
            // With UPI off the grid container is hidden and the method returns before the input is
            // locked, so the field stays typeable.
            if (!helper.isUpiEnabled()) {
                findViewById(ResourceIds.grid_container).setVisibility(View.GONE);
                return;
            }
            // With the grid shown, the input is only filled by picking an item
            inputField.setFocusable(false);
            inputField.setEnabled(false);
            inputField.setCursorVisible(false);
            inputField.setKeyListener(null);
            findViewById(ResourceIds.grid_container).setVisibility(View.VISIBLE);

            if (!AppStore.upiApps.isEmpty()) {
                UpiAppAdapter adapter = new UpiAppAdapter(context, AppStore.upiApps, new UpiAppClickListener() {
                    @Override
                    public void onSelected(String value, String id, String name) {
                        // An empty picked value leaves the current input text unchanged.
                        if (!value.isEmpty()) {
                            inputField.setText(value);
                        }
                    }
                });
                gridView.setAdapter(adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Without a connection only an alert is shown and no progress dialog is created; otherwise the
     * progress dialog stays up until onResult or onDestroy dismisses it.
     */
    private void startPayment(String type, String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> data = new HashMap<>();
                data.put(ApiConfig.KEY_TOKEN, helper.getToken());
                data.put(ApiConfig.KEY_TYPE, type);
                data.put(ApiConfig.KEY_AMOUNT, amount);
                data.put(ApiConfig.KEY_SOURCE, ApiConfig.SOURCE_APP);
                // The reply arrives in onResult through the callback field, which onCreate set to
                // this activity.
                RequestManager.getInstance(context).sendRequest(callback, ApiConfig.UPI_ORDER_URL, data);
            } else {
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.network_title), getString(ResourceIds2.network_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void focusAndShowKeyboard(View view) {
        // requestFocus returns false for the field once setupAppGrid has made it non-focusable, so
        // in grid mode the keyboard is never switched on.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns false only for blank or whitespace-only input, showing the error text; if reading
     * the views throws, the exception is logged and the method still returns true.
     */
    private boolean validateInput() {
        try {
            if (inputField.getText().toString().trim().isEmpty()) {
                errorText.setText(getString(ResourceIds2.empty_input_error));
                errorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(inputField);
                return false;
            } else {
                errorText.setVisibility(View.GONE);
            }
        } catch (Exception e){
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }

        return true;
    }

    @Override
    public void onResult(final String result, String data) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result.equals("ORDERID")) {
                // The literal strings "null" and "[]" count as empty replies alongside "", and all
                // three only produce the payment link toast.
                if (data.equals("null") || data.equals("") || data.equals("[]")) {
                    Toast.makeText(context, getResources().getString(ResourceIds2.payment_link_error), Toast.LENGTH_LONG).show();
                } else {
                    JSONObject jsonObject = new JSONObject(data);
                    orderId = (jsonObject.has("orderid") ? jsonObject.getString("orderid") : "");
                    deepLink = (jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay");
                    callbackUrl = (jsonObject.has("callback") ? jsonObject.getString("callback") : "");

                    if (!deepLink.isEmpty()) {
                        Intent in2 = new Intent();
                        in2.setAction(Intent.ACTION_VIEW);
                        in2.setData(Uri.parse(deepLink));
                        // The chooser lets the user pick any app that handles the URI; its return
                        // lands in onActivityResult with request code 4400.
                        startActivityForResult(Intent.createChooser(in2, "Pay with..."), 4400, null);
                    } else {
                        Toast.makeText(context, getResources().getString(ResourceIds2.payment_link_error), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (!result.equals("SUCCESS")) {
                    helper.showAlert(context, DialogType.ALERT, result, data);
                }
            }
            // The input is cleared after every handled result, including errors, but not when
            // parsing throws, since the exception skips this line.
            inputField.setText("");
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }
    @Override
    public void onClick(View v) {
        try {
            // The two tab branches mirror each other: the chosen tab gets white text and the
            // selected background, the other black text and the unselected one.
            if (v.getId() == ResourceIds.main_tab_button) {
                try {
                    mode = "main";
                    mainTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.main_tab_button).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmr_tab_button).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
                } catch (Exception e){
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }

            } else if (v.getId() == ResourceIds.dmr_tab_button) {
                try {

                    mode = "dmr";
                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.main_tab_button).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmr_tab_button).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
                } catch (Exception e){
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }

            } else if (v.getId() == ResourceIds.submit_button && validateInput()) {
                startPayment(mode, inputField.getText().toString().trim());
            }
        } catch(Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    static {
        // Runs once when the class loads and lets AppCompat inflate vector drawables from
        // resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (AppHelper.NetworkChecker.isConnected(context)) {
                Toast.makeText(context, ApiConfig.STATUS_CHECK_MESSAGE, Toast.LENGTH_LONG).show();
                if (!isFinishing()) {
                    // Ask the callback URL for the final status of the order
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject map = new JSONObject();
                            try {
                                map.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            if (ApiConfig.DEBUG)
                                Log.e("map : ", helper.buildUrl(callbackUrl) + map.toString());
                            // helper.buildUrl turns the callbackUrl saved from the order response
                            // into the full address to post to.
                            HttpRequester.getInstance().buildPostRequest(helper.buildUrl(callbackUrl), map.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(final Call call, IOException e) {
                                    // Toasts are posted to the UI thread, which has a Looper
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The body can be read only once, so it is kept in res for
                                    // logging and parsing.
                                    String res = response.body().string();
                                    if (ApiConfig.DEBUG) {
                                        Log.e("success........", "success" + res);
                                    }
                                    // An empty, "null" or "[]" reply ends the check silently, with
                                    // no dialog and the screen left open.
                                    if (res.equals("null") || res.equals("") || res.equals("[]")) return;

                                    try {
                                        JSONObject jsonObject = new JSONObject(res);
                                        // Missing keys become empty strings, so a reply without
                                        // "statuscode" falls into the failure branch below.
                                        String mCode = (jsonObject.has("statuscode") ? jsonObject.getString("statuscode") : "");
                                        String status = (jsonObject.has("status") ? jsonObject.getString("status") : "");
                                        // Checked again because the screen may have started
                                        // finishing while the request was in flight; if so,
                                        // nothing is shown.
                                        if (!isFinishing()) {
                                            final String finalMCode = mCode;
                                            final String finalStatus = status;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The new result dialog replaces the reference in
                                                    // progressDialog, so onDestroy dismisses this one.
                                                    progressDialog = DialogBuilder.create(context);
                                                    // "SUCCESS" and "PENDING" both get the success
                                                    // style; any other code, for example "FAILED" or "",
                                                    // gets the failed style, with the code as title and
                                                    // the status text as message.
                                                    if (finalMCode.equals("SUCCESS") || finalMCode.equals("PENDING")) {
                                                        progressDialog.setType(DialogType.SUCCESS).setTitle(finalMCode)
                                                                .setMessage(finalStatus).setCancelable(false)
                                                                .setCallback(new DialogCallback() {
                                                                    @Override
                                                                    public void onClose(Dialog dialog) {
                                                                        super.onClose(dialog);
                                                                        // Closing either result dialog ends this screen,
                                                                        // since the payment outcome has been reported.
                                                                        UsingUPIPayuActivity.this.finish();
                                                                    }
                                                                });
                                                    } else {
                                                        progressDialog.setType(DialogType.FAILED).setTitle(finalMCode)
                                                                .setMessage(finalStatus).setCancelable(false)
                                                                .setCallback(new DialogCallback() {
                                                                    @Override
                                                                    public void onClose(Dialog dialog) {
                                                                        super.onClose(dialog);
                                                                        UsingUPIPayuActivity.this.finish();
                                                                    }
                                                                });
                                                    }
                                                }
                                            });
                                        } else {
                                            if (ApiConfig.DEBUG) Log.e(TAG, "CLOSE");
                                        }
                                    } catch (JSONException e) {
                                        e.fillInStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }
}
