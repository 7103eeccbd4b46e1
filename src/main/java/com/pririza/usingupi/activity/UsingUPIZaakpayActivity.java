/*
 * Takes an amount and a wallet choice, asks the server to create an order, and opens the returned
 * payment page in WebViewZaakPgActivity together with the callback URL. onCreate sets up the tabs,
 * a notice text and the app grid. A submit click runs validateAmount and then submitPayment, whose
 * server answer arrives in onResult. This screen runs no status check of its own: it passes the
 * callback URL to the web screen, then clears the amount and reloads the grid. paymentMode carries
 * the selected tab into the request.
 */
package com.pririza.usingupi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.net.http.AppStore;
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
import androidx.core.content.ContextCompat;
import log.Logger2;
import payment.AppHelper;
import request.RequestManager;
import app.picker.UpiApp;
import app.picker.UpiAppAdapter;
import app.picker.UpiAppClickListener;

/**
 * Acts as its own click listener and as the ResponseListener that RequestManager reports to, so
 * the order reply returns to onResult.
 */
public class UsingUPIZaakpayActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "UsingUPIZaakpayActivity";

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public ResponseListener callback;
    public AppHelper config;
    public DialogBuilder progressDialog;
    /**
     * Filled from the last order reply in onResult; redirectUrl and callbackUrl are then passed on
     * to the web payment screen.
     */
    public String orderId = "0";
    public String redirectUrl = "";
    public String callbackUrl = "0";
    /**
     * Sent as the request's type parameter; only "main" and "dmr" are ever assigned, by the tab
     * buttons.
     */
    public String paymentMode = "main";
    public TextView messageView;
    public EditText amountInput;
    public Button mainTabButton, dmrTabButton;
    public LinearLayout optionsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry; focusWithKeyboard switches to always visible when
        // the amount is missing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_upi_zaakpay);
        AppHelper configs = new AppHelper(UsingUPIZaakpayActivity.this);
        configs.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        callback = this;
        config = new AppHelper(getApplicationContext());

        // Toolbar
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(config.getZaakpayTitle());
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
        ((TextView) findViewById(ResourceIds.notice_text)).setText(Html.fromHtml(ApiConfig.paymentNoticeHtml, 0));
        findViewById(ResourceIds.submit_button).setOnClickListener(this);

        // Load UPI apps
        loadAppGrid();
    }

    /**
     * Parses the comma-separated app setting into AppStore.upiApps, a static list the other
     * payment screen also writes, and shows the grid when it is enabled. While the grid is shown
     * the amount field is read-only and is filled only by the adapter's onSelected callback. An
     * empty setting keeps the list stored earlier, and an empty list leaves the grid without an
     * adapter.
     */
    private void loadAppGrid() {
        try {
            List<UpiApp> items = new ArrayList<>();
            if (!config.getUpiApps().isEmpty()) {
                String[] tokens = config.getUpiApps().split(",");

                for (String token : tokens) {
                    UpiApp item = new UpiApp();
                    item.setLabel(token);
                    items.add(item);
                }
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
                    amountInput.setFocusable(false);
                    amountInput.setEnabled(false);
                    amountInput.setCursorVisible(false);
                    amountInput.setKeyListener(null);
                    findViewById(ResourceIds.upi_grid_layout).setVisibility(View.VISIBLE);
                    if (!AppStore.upiApps.isEmpty()) {
                        gridView.setAdapter(new UpiAppAdapter(context, AppStore.upiApps, new UpiAppClickListener() {
                            @Override
                            public void onSelected(String amount, String appName, String packageName) {
                                if (!amount.isEmpty()) {
                                    amountInput.setText(amount);
                                }
                            }
                        }));
                        // Selection is delivered through the adapter's listener; this item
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
     * Tab clicks set paymentMode and swap the button styling; a submit click sends the mode and
     * the trimmed amount only after validateAmount passes.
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
     * Posts to this screen's order URL with the token, mode, amount and response format, and
     * leaves the progress dialog open until onResult. Offline, it only shows an alert and sends
     * nothing.
     */
    private void submitPayment(String mode, String amount) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = config.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.api_token_placeholder, config.getApiToken());
                params.put(ApiConfig.typeKey, mode);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestManager.getInstance(context).post(callback, ApiConfig.generateOrderZaakpayUrl, params);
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
     * The "ORDERID" key opens the payment page, "SUCCESS" does nothing, and any other key is shown
     * as an alert, with the key as title and the payload as message. For every key the amount is
     * then cleared and the grid reloaded.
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
                    if (jsonObject.equals("null") || jsonObject.isEmpty() || jsonObject.equals("[]")) {
                        Toast.makeText(context, getResources().getString(ResourceIds2.order_failed), Toast.LENGTH_LONG).show();
                    } else {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        // Missing fields become empty strings; with no "url" the toast below is
                        // shown.
                        orderId = jsonObject1.has("orderid") ? jsonObject1.getString("orderid") : "";
                        redirectUrl = jsonObject1.has("url") ? jsonObject1.getString("url") : "";
                        callbackUrl = jsonObject1.has("callback") ? jsonObject1.getString("callback") : "";

                        String newUrl = redirectUrl.replace("http://", "https://");

                        if (!newUrl.isEmpty()) {
                            // The web screen receives the page URL and the callback URL as extras;
                            // the cast holds because context is this activity.
                            Intent intent = new Intent(context, WebViewZaakPgActivity.class);
                            intent.putExtra(ApiConfig.urlKey, newUrl);
                            intent.putExtra(ApiConfig.extraValueKey, callbackUrl);
                            ((Activity) context).startActivity(intent);
                        } else {
                            Toast.makeText(context, "URL = null", Toast.LENGTH_LONG).show();
                        }
                    }

                    break;

                case "SUCCESS":

                    break;

                default:
                    config.showAlert(context, DialogType.ALERT, key, jsonObject);
                    break;
            }
            // Runs for every key, so after the web page is launched, the amount is already cleared
            // when the user comes back.
            amountInput.setText("");
            loadAppGrid();

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Only checks that the trimmed amount is non-empty, showing the error and focusing the field
     * when it is empty. If anything throws, it returns true, so the submit goes ahead.
     */
    private boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().isEmpty()) {
                messageView.setText(getResources().getString(ResourceIds2.amount_required));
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

    /**
     * Changes the keyboard mode only if focus was granted; when the grid has made the input
     * unfocusable, the mode stays hidden.
     */
    private void focusWithKeyboard(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

}
