/*
 * Takes an amount and a wallet choice, asks the server to create a UPI order, opens the returned
 * payment link in a chooser of payment apps, and on return posts the order id to the callback URL
 * to show the final status. onCreate wires the views and calls loadAppGrid. A submit click runs
 * validateAmount and then submitPayment, whose server answer arrives in onResult. onResult
 * launches the payment app with request code 4400, and onActivityResult then runs the status
 * check. orderId and callbackUrl are shared between onResult and onActivityResult and survive
 * recreation through the saved instance state, while paymentMode carries the selected tab into the
 * request.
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

import app.net.http.AppStore;
import app.net.http.HttpRequester;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import androidx.core.content.ContextCompat;
import log.Logger2;
import payment.AppHelper;
import request.RequestManager;
import app.picker.UpiApp;
import app.picker.UpiAppAdapter;
import app.picker.UpiAppClickListener;

/**
 * Acts as its own click listener and as the ResponseListener that RequestManager reports to, so
 * every server answer for the order request comes back into onResult.
 */
public class UsingUPIUnlimitActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "UsingUPIUnlimitActivity";

    static {
        // Static, so it runs once when the class loads and before any instance inflates the vector
        // back icon or tab drawables used below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public ResponseListener callback;
    public AppHelper config;
    public DialogBuilder progressDialog;
    /**
     * The "0" values are placeholders until onResult stores the server's values; onActivityResult
     * sends whatever orderId and callbackUrl hold at that moment.
     */
    public String orderId = "0";
    public String deeplink = "0";
    public String callbackUrl = "0";
    /**
     * Sent as the request's type parameter; only "main" and "dmr" are ever assigned, by the two
     * tab buttons, and "main" matches the tab styled as selected in onCreate.
     */
    public String paymentMode = "main";
    public TextView messageView;
    public EditText amountInput;
    public Button mainTabButton, dmrTabButton;
    public LinearLayout optionsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending order after a recreation, so the status check that follows the
        // payment app's return still targets it; deeplink is not restored because it is only read
        // when the app is launched.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }
        // Keeps the keyboard closed on entry; focusWithKeyboard switches this mode to always
        // visible when the amount is missing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi_unlimit);
        // The window is set up through a helper built on this activity, while config is a separate
        // helper built on the application context and used for all later settings.
        AppHelper configs = new AppHelper(UsingUPIUnlimitActivity.this);
        configs.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        // Stored so submitPayment can hand this activity to RequestManager as the listener for the
        // reply.
        callback = this;
        config = new AppHelper(getApplicationContext());

        // Toolbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(config.getUnlimitTitle());
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        amountInput = findViewById(ResourceIds.amount_input);
        messageView = findViewById(ResourceIds.error_text);
        optionsLayout = findViewById(ResourceIds.wallet_layout);
        mainTabButton = findViewById(ResourceIds.main_button);
        dmrTabButton = findViewById(ResourceIds.dmr_button);

        // Set tab titles
        mainTabButton.setText(config.getMainWalletName());
        dmrTabButton.setText(config.getDmrWalletName());

        // Default tab selection
        mainTabButton.setTextColor(Color.WHITE);
        mainTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected));
        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected));


        // Show/hide option layout
        if (config.isWalletSelectionEnabled()) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }

        // Click listeners for tabs and submit button
        findViewById(ResourceIds.main_button).setOnClickListener(this);
        findViewById(ResourceIds.dmr_button).setOnClickListener(this);
        findViewById(ResourceIds.submit_button).setOnClickListener(this);

        // Load UPI apps
        loadAppGrid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog may hold the progress dialog or a result dialog; dismissing it here keeps
        // it from outliving the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the payment app list from the comma-separated setting and shows it as a grid. It is
     * called from onCreate and again after each server answer in onResult. When the setting is
     * empty, AppStore.upiApps is left as it was, so a list stored earlier stays in use. Example:
     * the setting "A,B" gives two items labelled "A" and "B".
     */
    private void loadAppGrid() {
        try {
            List<UpiApp> items = new ArrayList<>();
            if (!config.getUpiApps().isEmpty()) {
                // split keeps inner empty tokens and drops trailing ones, so "A,,B" yields an item
                // with an empty label while "A,B," yields just two items.
                String[] tokens = config.getUpiApps().split(",");

                for (String token : tokens) {
                    UpiApp item = new UpiApp();
                    item.setLabel(token);
                    items.add(item);
                }
                // Replaces a static list that the other payment screen's loadAppGrid also writes,
                // so the last screen to load decides its contents.
                AppStore.upiApps = items;
            }
            GridView gridView = findViewById(ResourceIds.upi_grid);

            // The boolean is turned into a string only to switch on it; only these two cases can
            // occur.
            switch (config.isUpiAppsEnabled() ? "true" : "false") {
                case "false":
                    findViewById(ResourceIds.upi_grid_layout).setVisibility(View.GONE);
                    break;
                case "true":
                    // While the grid is shown the amount cannot be typed; it is filled only
                    // through the adapter's onSelected callback.
                    amountInput.setFocusable(false);
                    amountInput.setEnabled(false);
                    amountInput.setCursorVisible(false);
                    amountInput.setKeyListener(null);
                    findViewById(ResourceIds.upi_grid_layout).setVisibility(View.VISIBLE);
                    // Reads the shared list even when nothing was parsed above; when it is empty,
                    // this call sets no adapter and the grid area stays visible but unfilled.
                    if (!AppStore.upiApps.isEmpty()) {
                        gridView.setAdapter(new UpiAppAdapter(context, AppStore.upiApps, new UpiAppClickListener() {
                            @Override
                            public void onSelected(String amount, String appName, String packageName) {
                                // An empty amount from the adapter leaves the current input
                                // unchanged.
                                if (!amount.isEmpty()) {
                                    amountInput.setText(amount);
                                }
                            }
                        }));
                        // Selection is delivered through the adapter's own listener; this item
                        // listener does nothing.
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }

                        });
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * A tab click sets paymentMode and swaps the selected and unselected styling between the two
     * buttons. A submit click sends the current mode and the trimmed amount, but only after
     * validateAmount passes.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.main_button) {
                try {
                    paymentMode = "main";
                    mainTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.main_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected));
                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmr_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }else if (view.getId() == ResourceIds.dmr_button) {
                try {
                    paymentMode = "dmr";
                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.main_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_unselected));
                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmr_button).setBackground(ContextCompat.getDrawable(context, DrawableIds.tab_selected));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }else if (view.getId() == ResourceIds.submit_button) {
                if (validateAmount()) {
                    submitPayment(paymentMode, amountInput.getText().toString().trim());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Posts the order request with the API token, mode, amount and response format, and leaves the
     * progress dialog open until onResult dismisses it. Without a connection it only shows an
     * alert, and nothing is sent.
     */
    private void submitPayment(String mode, String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // Kept in the field so that onResult and onDestroy can dismiss it.
                progressDialog = config.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.api_token_placeholder, config.getApiToken());
                params.put(ApiConfig.typeKey, mode);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestManager.getInstance(context).post(callback, ApiConfig.generateOrderUpiNativeUnlimitUrl, params);
            } else {
                config.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_network_title), getString(ResourceIds2.no_network_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles RequestManager's answer, keyed by a status word. "ORDERID" carries the order JSON,
     * "SUCCESS" does nothing, and any other key is shown as an alert, with the key as title and
     * the payload as message. For every key the amount is then cleared and the grid reloaded.
     */
    @Override
    public void onResult(String key, String jsonObject) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            switch (key) {
                case "ORDERID":

                    // The payloads "null", "" and "[]" count as no order.
                    if (jsonObject.equals("null") || jsonObject.equals("") || jsonObject.equals("[]")) {
                        Toast.makeText(context, getResources().getString(ResourceIds2.order_failed), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        orderId = jsonObject1.has("orderid") ? jsonObject1.getString("orderid") : "";
                        deeplink = jsonObject1.has("deeplink") ? jsonObject1.getString("deeplink") : "upi://pay";
                        callbackUrl = jsonObject1.has("callback") ? jsonObject1.getString("callback") : "";

                        // Only an explicitly empty deeplink from the server reaches the failure
                        // toast, because a missing one was defaulted above.
                        if (!deeplink.isEmpty()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(deeplink));
                            // The chooser lets the user pick which installed app handles the link;
                            // 4400 is the request code handed back to onActivityResult.
                            Intent chooser = Intent.createChooser(intent, "Pay with...");
                            startActivityForResult(chooser, 4400, null);
                        } else {
                            Toast.makeText(context, getResources().getString(ResourceIds2.order_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                case "SUCCESS":
                    break;

                default:
                    config.showAlert(context, DialogType.ALERT, key, jsonObject);
                    break;
            }
            amountInput.setText("");
            loadAppGrid();

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Only checks that the trimmed amount is non-empty. When it is empty, it shows the error,
     * focuses the field and returns false. If anything throws, it returns true, so the submit goes
     * ahead.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                messageView.setText(getString(ResourceIds2.amount_required));
                messageView.setVisibility(View.VISIBLE);
                focusWithKeyboard(amountInput);
                return false;
            } else {
                messageView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);
            return true;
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

    /**
     * Runs the status check whenever a started activity returns, whatever the request and result
     * codes are, as long as there is a connection and the activity is not finishing. It posts the
     * order id to config.buildUrl(callbackUrl) and shows the reply's statuscode and status in a
     * dialog whose confirm button closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (AppHelper.NetworkChecker.isConnected(context)) {

                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();

                if (!isFinishing()) {
                    // Check the payment status on a background thread
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The body is a JSON object with the single key orderId, read from the
                            // field when the thread runs.
                            JSONObject json = new JSONObject();
                            try {
                                json.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }

                            // Logs the request only when ApiConfig.enabledFlag is set.
                            if (ApiConfig.enabledFlag) {
                                Log.e("map : ", config.buildUrl(callbackUrl) + json.toString());
                            }

                            // The callbacks fire on the HTTP client's thread. UI work is posted
                            // to the main thread.
                            HttpRequester.getInstance().buildPostRequest(config.buildUrl(callbackUrl), json.toString()).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // string() consumes the body, so it is read exactly once here
                                    // on the client's thread.
                                    String jsonResponse = response.body().string();

                                    if (ApiConfig.enabledFlag) {
                                        Log.e("success........", "success" + jsonResponse);
                                    }

                                    // Empty, "null" and "[]" bodies are ignored, leaving the
                                    // screen open with no dialog.
                                    if (!jsonResponse.equals("null") && !jsonResponse.equals("") && !jsonResponse.equals("[]")) {
                                        try {

                                            JSONObject jsonObject1 = new JSONObject(jsonResponse);
                                            // Missing fields become empty strings, so a reply
                                            // without a statuscode takes the failure branch with
                                            // an empty title.
                                            String mstatus = jsonObject1.has("statuscode") ? jsonObject1.getString("statuscode") : "";
                                            String mdetail = jsonObject1.has("status") ? jsonObject1.getString("status") : "";

                                            // Checked on the client's thread before posting, so no
                                            // dialog is built once the screen is closing.
                                            if (!isFinishing()) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // "SUCCESS" and "PENDING" both get the success
                                                        // style, and any other code gets the failure style;
                                                        // either way, confirming closes the activity.
                                                        if (mstatus.equals("SUCCESS") || mstatus.equals("PENDING")) {
                                                            // The result dialog takes over the progressDialog
                                                            // reference, so onDestroy dismisses it.
                                                            progressDialog = DialogBuilder.create(context);
                                                            progressDialog.setType(DialogType.SUCCESS).setTitle(mstatus).setMessage(mdetail).setCancelable(false).show(new DialogCallback() {
                                                                @Override
                                                                public void onConfirm(Dialog dialog) {
                                                                    super.onConfirm(dialog);
                                                                    finish();
                                                                }
                                                            });
                                                        } else {
                                                            progressDialog = DialogBuilder.create(context);
                                                            progressDialog.setType(DialogType.FAILED).setTitle(mstatus).setMessage(mdetail).setCancelable(false).show(new DialogCallback() {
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
                                                    Log.e(TAG, "CLOSE");
                                                }
                                            }

                                        } catch (JSONException e) {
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
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Changes the keyboard mode only if focus was granted, and nothing here sets it back to
     * hidden. When the grid has made the input unfocusable, requestFocus fails and the mode is
     * left unchanged.
     */
    private void focusWithKeyboard(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
