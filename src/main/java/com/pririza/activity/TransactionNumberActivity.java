/*
 * Lets the user look up transactions by a number and browse the results in a filterable list. The
 * submit button validates the input and calls submitTransactionNumber, which shows a progress
 * dialog and posts the number with the session's API token through TransactionHistoryLoader,
 * passing this activity as the ResponseListener. The answer arrives in onResult, which closes the
 * dialog. For a TRANS result it builds the list from the shared AppStore.transactions through
 * setupList; otherwise it shows an alert and the no-record image. A search bar, toggled by two
 * buttons, passes its text to the adapter's filter.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransactionsAdapter;

import app.net.http.AppStore;

import app.network.TransactionHistoryLoader;

import base.BaseActivity;

import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import log.Logger2;

import payment.AppHelper;

import app.config2.ApiConfig;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class TransactionNumberActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = "TransactionNumberActivity";
    public Context context;
    /**
     * Holds this activity so that the loader's callback lands in onResult.
     */
    public ResponseListener responseListener;
    public AppHelper session;
    /**
     * Set by submitTransactionNumber and closed by dismissProgress. It stays null until the first
     * submit made while online.
     */
    public DialogBuilder progressDialog;
    public EditText numberInput;
    public AppCompatImageView emptyImage;
    public EditText searchInput;
    public LinearLayout searchLayout;
    /**
     * Recreated on each setupList call. The search watcher reads this field, so it filters
     * whichever adapter was built last.
     */
    public TransactionsAdapter adapter;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityTransactionNumber);
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        responseListener = this;
        session = new AppHelper(context);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.transactionNumberTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        searchLayout = findViewById(ResourceIds.searchLayout);
        searchInput = findViewById(ResourceIds.searchInput);
        findViewById(ResourceIds.searchCloseButton).setOnClickListener(this);
        numberInput = findViewById(ResourceIds.transactionNumberInput);
        findViewById(ResourceIds.transactionSubmitButton).setOnClickListener(this);
        emptyImage = findViewById(ResourceIds.emptyImage);
        // Runs last, so it overrides the hidden keyboard mode set at the top of onCreate once the
        // number field takes focus.
        showKeyboard(numberInput);
    }

    @Override
    public void onResult(String type, String message) {
        try {
            // Closed first so the progress dialog goes away whatever type comes back.
            dismissProgress();
            if (type.equals("TRANS")) {
                // The rows come from the static AppStore.transactions list, not from message. An
                // empty list shows the no-record image instead.
                if (AppStore.transactions.size() > 0) {
                    findViewById(ResourceIds.transactionList).setVisibility(View.VISIBLE);
                    setupList();
                    findViewById(ResourceIds.transactionList).setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.recordsImage);
                } else {
                    findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.noRecordImage);
                }
            } else if (type.equals("ERROR") || type.equals("ELSE")) {
                // A message of "[]" is an empty JSON array, so the generic no-record text is shown
                // in its place. Any other message is shown as it is.
                if (message.equals("[]")) {
                    session.showAlert(context,
                            DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noRecordMessage));
                } else {
                    session.showAlert(context,
                            DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), message);
                }
                // The list is hidden on this path, so rows from an earlier search do not stay
                // visible behind the empty image.
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.noRecordImage);
            } else {
                session.showAlert(context,
                        DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noRecordMessage));
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.noRecordImage);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Opening search swaps the search button for the search layout; the close branch
            // reverses this.
            if (v.getId() == ResourceIds.searchButton) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.searchCloseButton) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text fires the watcher that setupList adds, if the list has been
                // built, so the adapter is filtered again with an empty string.
                searchInput.setText("");
            } else if (v.getId() == ResourceIds.transactionSubmitButton) {
                try {
                    if (validateInput()) {
                        // The trimmed number is sent, then the field is cleared and the keyboard
                        // hidden. On invalid input, only the alert from validateInput appears.
                        submitTransactionNumber(numberInput.getText().toString().trim());
                        numberInput.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS
                        );
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    // Any failure in the submit path still leaves the field empty.
                    numberInput.setText("");
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final void submitTransactionNumber(String number) {

        try {
            // When offline, only an alert is shown and no dialog opens, so progressDialog keeps
            // its previous value.
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // The request body holds the session token, the number under mnKey and the
                // response format set to JSON.
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.mnKey, number);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The loader reports back through responseListener, so the result lands in
                // onResult.
                TransactionHistoryLoader.getInstance(context).sendRequest(responseListener, ApiConfig.transSearchUrl, params);
            } else {
                session.showAlert(context,
                        DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private boolean validateInput() {
        try {
            // Whitespace-only input fails: "  " trims to "" with length 0, which raises the
            // required-field alert.
            if (numberInput.getText().toString().trim().length() < 1) {
                session.showAlert(context,
                        DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.transactionNumberRequired));
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
            // An error counts as invalid, so nothing is submitted.
            return false;
        }
    }

    public void setupList() {
        try {
            RecyclerView list = findViewById(ResourceIds.transactionList);
            list.setVisibility(View.VISIBLE);
            list.setFitsSystemWindows(true);
            // The adapter wraps AppStore.transactions, the same list that onResult just checked.
            adapter = new TransactionsAdapter(context, AppStore.transactions);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setItemAnimator(new DefaultItemAnimator());
            list.setAdapter(adapter);
            // Taps and long presses on rows are accepted but do nothing.
            list.addOnItemTouchListener(new RecyclerItemClickListener(context, list, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            searchInput = findViewById(ResourceIds.searchInput);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit filters by the whole search text, lowercased in the default
                    // locale; for example, typing "AbC" filters with "abc".
                    adapter.filter((searchInput.getText().toString().toLowerCase(Locale.getDefault())));
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showKeyboard(View ivFocus) {
        // The soft input mode changes only if the view actually took focus.
        if (ivFocus.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
