/*
 * Shows the user's past logins fetched from the server, with pull-to-refresh and a text filter
 * over the list. onCreate wires the toolbar, the search open and close buttons and the refresh
 * gesture, then calls loadHistory. loadHistory shows a progress dialog and sends a token-bearing
 * request through LastLoginLoader, with this activity as the callback. The reply comes back
 * through onResult. On "LASTLOGIN" it calls setupRecycler, which builds the adapter over the
 * static AppStore.lastLogins list rather than parsing the reply text. Any other reply code ends in
 * an alert.
 */
package com.pririza.activity;

import app.adapter.LoginHistoryAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.LastLoginLoader;

import app.config2.ApiConfig;

import app.net.http.AppStore;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LoginDeviceHistoryActivity extends BaseActivity implements
        View.OnClickListener, ResponseListener {

    /**
     * Holds this activity; dialogs are created with it because they need an activity window, not
     * the application context.
     */
    public Context context;
    /**
     * Kept so onResult can close the dialog; each loadHistory call that finds a network replaces
     * it.
     */
    public DialogBuilder progressDialog;
    public AppHelper utils;
    public LoginHistoryAdapter adapter;
    public EditText searchField;
    public LinearLayout searchLayout;
    /**
     * Always this activity; it is the listener handed to LastLoginLoader, so replies arrive in
     * onResult.
     */
    public ResponseListener callback;
    public SwipeRefreshLayout swipeRefresh;
    public static final String TAG = LoginDeviceHistoryActivity.class
            .getSimpleName();

    static {
        // Runs once when the class loads, before any layout is inflated. It turns on AppCompat's
        // process-wide support for vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the layout contains the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_login_device_history);
        new AppHelper(this).applyWindowTheme(getWindow(), getWindow().getDecorView());
        context = this;
        callback = this;
        utils = new AppHelper(getApplicationContext());
        swipeRefresh = findViewById(ResourceIds.swipe_refresh);
        // The refresh spinner cycles through these three colours.
        swipeRefresh.setColorSchemeResources(ColorIds.swipe_refresh_primary, ColorIds.swipe_refresh_secondary, ColorIds.swipe_refresh_accent);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.login_history_title));
        toolbar.setNavigationIcon(DrawableIds.ic_navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow only finishes this screen; no state needs saving.
                finish();
            }
        });
        searchLayout = findViewById(ResourceIds.search_layout);
        searchField = findViewById(ResourceIds.search_input);
        // Both search buttons are handled by this activity's onClick, which tells them apart by
        // view id.
        findViewById(ResourceIds.search_close).setOnClickListener(this);
        findViewById(ResourceIds.search_open).setOnClickListener(this);

        // loadHistory catches its own exceptions, so this guard mainly covers attaching the
        // refresh listener.
        try {
            loadHistory();
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull re-sends the same request; the spinner keeps turning until onResult
                    // or the offline branch calls setRefreshing(false).
                    loadHistory();
                }

            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }

    }

    /**
     * The dialog is null until a request has been started while online.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void loadHistory() {
        try {
            // With no network no reply will ever reach onResult, so the offline branch must stop
            // the refresh spinner itself.
            if (AppHelper.networkChecker.isConnected(getApplicationContext())) {
                progressDialog = utils.showProgress(context,
                        DialogType.PROGRESS,
                        0,
                        false);
                Map<String, String> params = new HashMap<>();
                // The stored token and the response format are the only parameters sent.
                params.put(ApiConfig.apiTokenKey, utils.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // This returns before the reply; the result arrives later in onResult with a
                // request code.
                LastLoginLoader.getInstance(this.getApplicationContext()).
                        sendRequest(callback, ApiConfig.loginHistoryUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                utils.showAlert(context,
                        DialogType.ALERT,
                        getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    public void setupRecycler() {
        try {
            // Sets the shared static flag ApiConfig.showBalanceFlag each time the list is rebuilt.
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView = findViewById(ResourceIds.login_history_list);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter takes its rows from the static AppStore.lastLogins list; a new adapter
            // replaces the old one on every successful refresh.
            adapter = new LoginHistoryAdapter(this, AppStore.lastLogins);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                        // Item taps and long presses are captured but do nothing.
                        @Override
                        public void onItemClick(View view, int position) {


                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }


                    })
            );
            searchField = findViewById(ResourceIds.search_input);

            // The watcher is only attached once setupRecycler has run, so the adapter it calls is
            // never null here.
            searchField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // The query is lower-cased with the device locale before filtering, e.g.
                    // "Chrome" becomes "chrome". Clearing the field from search_close fires this
                    // method with an empty query.
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String requestCode, final String result) {
        try {
            dismissProgress();
            swipeRefresh.setRefreshing(false);
            if (requestCode.equals("LASTLOGIN")) {
                setupRecycler();
            } else if (requestCode.equals("ERROR") || requestCode.equals("ELSE")) {
                // "[]" is an empty JSON array, so the reply carried no rows and the generic
                // no-data message is shown instead of the raw text.
                if (result.equals("[]")) {
                    utils.showAlert(context,
                            DialogType.ALERT,
                            getResources().getString(ResourceIds2.alert_title),
                            getString(ResourceIds2.no_data_message));
                } else {
                    // Any other error text from the server is shown as the alert body.
                    utils.showAlert(context,
                            DialogType.ALERT,
                            getResources().getString(ResourceIds2.alert_title),
                            result);
                }
            } else {
                // A request code not handled above falls back to the no-data message.
                utils.showAlert(context,
                        DialogType.ALERT,
                        getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_data_message));
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Closing hides the bar, brings back the open button, hides the keyboard and clears
            // the query.
            if (v.getId() == ResourceIds.search_close) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.search_open).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // This has its own try so that a failure to hide the keyboard does not skip
                    // clearing the query below.
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text makes the TextWatcher filter again with an empty query.
                searchField.setText("");
            } else if (v.getId() == ResourceIds.search_open) {
                // Opening only shows the bar and hides the open button; it does not focus the
                // field or show the keyboard.
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.search_open).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }

    }

}
