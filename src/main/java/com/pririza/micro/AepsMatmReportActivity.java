/*
 * Shows a date-ranged transaction report whose kind (AEPS or MATM) comes from the launching
 * intent, where reportType is both the mode and the endpoint URL. A spinner preset or a pair of
 * chained date pickers fills the from and to text views, and those texts are sent by
 * fetchTransactions through TransactionFetcher with this activity as the listener. onResult then
 * reads AppStore.transactionList to show the list or an empty image, and rebuilds the adapter each
 * time. A search field filters the adapter as text changes, and pull-to-refresh repeats the fetch
 * for the dates on screen.
 */
package com.pririza.micro;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import log.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.dialog.DialogType;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import resources.StringIds;
import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.transactions.TransactionAdapter;
import app.transactions.TransactionFetcher;
import app.net.http.AppStore;
import payment.AppHelper;

public class AepsMatmReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = AepsMatmReportActivity.class.getSimpleName();

    private Context context;

    private TransactionAdapter adapter;

    private AppHelper appHelper;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ResponseListener responseListener;

    /**
     * Placeholders of 1 until onCreate sets them to today. Months are zero-based, as
     * Calendar.MONTH and DatePickerDialog both use, so month 2 means the third month.
     */
    private int fromDay = 1, fromMonth = 1, fromYear = 1, toDay = 1, toMonth = 1, toYear = 1;
    private TextView fromDateView, toDateView;

    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;

    private AppCompatImageView emptyImageView;
    private LinearLayout searchLayout;
    private EditText searchField;

    private Spinner dateFilterSpinner;
    /**
     * Holds the spinner item text, which the listener compares literally against "Today",
     * "Yesterday", "Last 7 days" and so on, so renaming a spinner entry silently disables its
     * branch.
     */
    private String selectedPeriod = "Today";
    private Calendar calendar;

    /**
     * Both the report mode and the URL passed to TransactionFetcher; defaults to the AEPS URL and
     * may be overridden by the intent extra. A value matching neither known URL makes
     * fetchTransactions send nothing.
     */
    private String reportType = ApiConfig.aepsTxnsUrl;

    static {
        // Lets AppCompat inflate vector drawables from resources on older platforms; done once per
        // class load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * The always-visible soft input mode is applied only when the view actually took focus, so a
     * non-focusable view leaves the keyboard state unchanged.
     */
    private void requestFocusOn(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens a picker seeded with the last chosen from-date and capped at today; choosing a date
     * writes it to fromDateView and immediately opens the to-date picker, so a custom range is
     * always picked as a pair.
     */
    private void showFromDatePicker() {
        try {
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                    // The picker's month is zero-based, hence the +1 before building an M/d/yyyy
                    // string for the deprecated Date(String) parser; month index 2 and day 5
                    // become "3/5/...".
                    Date date = new Date(mMonth + 1 + "/" + mDay + "/" + mYear);
                    // Reformats into the app's day-month-year pattern, the same pattern
                    // showToDatePicker later parses back from this view.
                    String strDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date);
                    fromDateView.setText(strDate);
                    fromYear = mYear;
                    fromMonth = mMonth;
                    fromDay = mDay;
                    showToDatePicker();
                }

            }, fromYear, fromMonth, fromDay);
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);

        }
    }

    /**
     * Opens the to-date picker bounded below by the date shown in fromDateView and above by now; a
     * completed choice triggers a fetch only if both views pass validation.
     */
    private void showToDatePicker() {
        try {
            // Fallback lower bound: if the from text cannot be parsed, the minimum becomes the
            // current moment, so only today can be chosen.
            long fromDateInMillis = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
                    Date date = new Date(mMonth + 1 + "/" + mDay + "/" + mYear);
                    String strDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date);
                    toDateView.setText(strDate);
                    toYear = mYear;
                    toMonth = mMonth;
                    toDay = mDay;
                    // && short-circuits, so an invalid from-date is flagged and focused while the
                    // to-date is not checked at all.
                    if (isFromDateValid() && isToDateValid()) {
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    }
                }

            }, toYear, toMonth, toDay);
            try {
                String fromText = fromDateView.getText().toString().trim();
                Date fromDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).parse(fromText);
                fromDateInMillis = fromDate.getTime();
            } catch (ParseException pe) {
                Log.e("Exception", " == " + pe);
            }
            // Keeps the range ordered by forbidding a to-date before the from-date.
            toDatePickerDialog.getDatePicker().setMinDate(fromDateInMillis);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);

        }
    }

    /**
     * Returns false and marks the view red with focus when the text is empty or rejected by
     * sessionStore.isValidDate; otherwise restores black text so an earlier error mark is cleared.
     */
    private boolean isFromDateValid() {
        if (fromDateView.getText().toString().trim().length() < 1) {
            fromDateView.setTextColor(Color.RED);
            requestFocusOn(fromDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            requestFocusOn(fromDateView);
            return false;
        } else {
            fromDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Same checks and colouring as isFromDateValid, applied to the to-date view.
     */
    private boolean isToDateValid() {
        if (toDateView.getText().toString().trim().length() < 1) {
            toDateView.setTextColor(Color.RED);
            requestFocusOn(toDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            requestFocusOn(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Sends the report request for the given day-month-year strings; the outcome arrives later
     * through onResult, which is what turns the refresh indicator off again.
     */
    private void fetchTransactions(String fromDate, String toDate) {
        try {
            // Offline: stops the indicator, shows an alert and returns without any request, so
            // onResult is not called for this attempt.
            if (!AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(false);
                appHelper.showDialog(context, DialogType.ALERT, this.getResources().getString(StringIds.dialogTitle), this.getString(StringIds.noInternetMessage));
                return;
            }
            swipeRefreshLayout.setRefreshing(true);
            // Request body: session token, both dates and the response format key.
            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, appHelper.getToken());
            params.put(ApiConfig.fromDateKey, fromDate);
            params.put(ApiConfig.toDateKey, toDate);
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
            // Only the two known report URLs are dispatched; both branches pass the same listener
            // and parameters and differ only in endpoint.
            if (reportType.equals(ApiConfig.aepsTxnsUrl)) {
                TransactionFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.aepsTxnsUrl, params);
            } else if (reportType.equals(ApiConfig.matmTxnsUrl)) {
                TransactionFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.matmTxnsUrl, params);
            }
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);

        }
    }

    /* Setting up Recycler View */
    public void setupRecyclerView() {
        try {
            RecyclerView recyclerView = findViewById(ResourceIds.transactionList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new TransactionAdapter(this, AppStore.transactionList, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), reportType);
            recyclerView.setAdapter(adapter);
            // Click and long-click callbacks are empty, so tapping a row has no effect here.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filters on every edit with the lower-cased query; clearing the field in
                    // onClick also fires this with an empty string.
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String responseStatus, String responseMessage) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            if (responseStatus.equals("A101")) {
                // A successful but empty result is not an error: the list is hidden and the
                // no-data image shown without a dialog.
                if (!AppStore.transactionList.isEmpty()) {
                    findViewById(ResourceIds.transactionList).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImageView.setVisibility(View.GONE);
                    emptyImageView.setImageResource(DrawableIds.defaultImage);
                } else {
                    findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                    emptyImageView.setVisibility(View.VISIBLE);
                    emptyImageView.setImageResource(DrawableIds.noDataImage);
                }
            } else if (responseStatus.equals("ERROR") || responseStatus.equals("ELSE")) {
                // A bare "[]" message carries no text for the user, so the generic error string
                // replaces it.
                if (responseMessage.equals("[]")) {
                    appHelper.showDialog(context, DialogType.ALERT, this.getResources().getString(StringIds.dialogTitle), this.getString(StringIds.errorMessage));
                } else {
                    appHelper.showDialog(context, DialogType.ALERT, this.getResources().getString(StringIds.dialogTitle), responseMessage);
                }
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(DrawableIds.noDataImage);
            } else {
                appHelper.showDialog(context, DialogType.ALERT, this.getResources().getString(StringIds.dialogTitle), this.getString(StringIds.errorMessage));
                findViewById(ResourceIds.transactionList).setVisibility(View.GONE);
                emptyImageView.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(DrawableIds.noDataImage);
            }
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);

        }
    }

    /**
     * Ids are compared with if/else rather than switch because resource ids are not compile-time
     * constants in library modules, which the suppressed lint check refers to.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // Search button swaps itself for the search bar; the close button reverses this.
            if (view.getId() == ResourceIds.searchButton) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (view.getId() == ResourceIds.searchCloseButton) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                try {
                    // Hides the keyboard explicitly; any failure is ignored and the window mode
                    // below still requests it hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text resets the adapter filter via the text watcher, restoring the
                // full list.
                searchField.setText("");
            } else if (view.getId() == ResourceIds.fromDateButton) {
                showFromDatePicker();
            } else if (view.getId() == ResourceIds.toDateButton) {
                showToDatePicker();
            }
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Wires every view and listener; onCreate requests nothing itself, so the first fetch comes
     * from the spinner listener, the pickers or pull-to-refresh.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.aepsMatmReport);

        // A separate helper built on the activity styles this window, while the field helper below
        // uses the application context for token and dialog calls.
        AppHelper appHelper3 = new AppHelper(this);
        appHelper3.applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        responseListener = this;
        appHelper = new AppHelper(getApplicationContext());
        swipeRefreshLayout = findViewById(ResourceIds.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(ColorIds.refreshColorFirst,
                ColorIds.refreshColorSecond,
                ColorIds.refreshColorThird);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The intent extra overrides reportType only when present; the current default is
                // passed as fallback so a missing key keeps the AEPS URL.
                reportType = extras.getString(ApiConfig.typeKey, reportType);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getLogger().error(e);
        }
        final Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // Title follows the report type, with a plain "Report" when the type matches neither known
        // URL.
        if (reportType.equals(ApiConfig.aepsTxnsUrl)) {
            toolbar.setTitle(this.getResources().getString(StringIds.aepsReportTitle));
        } else if (reportType.equals(ApiConfig.matmTxnsUrl)) {
            toolbar.setTitle(this.getResources().getString(StringIds.matmReportTitle));
        } else {
            toolbar.setTitle("Report");
        }
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        findViewById(ResourceIds.searchCloseButton).setOnClickListener(this);
        searchLayout = findViewById(ResourceIds.searchLayout);
        searchField = findViewById(ResourceIds.searchField);
        // Seeds both picker positions with today so the first picker opens on the current date.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = findViewById(ResourceIds.fromDate);
        toDateView = findViewById(ResourceIds.toDate);
        emptyImageView = findViewById(ResourceIds.emptyImage);
        // Both views start as today, matching the "Today" preset and passing validation for a
        // pull-to-refresh before any selection.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dateFilterSpinner = findViewById(ResourceIds.dateFilterSpinner);
        // Each preset rewrites both date views and fetches at once; "Custom" instead reveals the
        // date buttons and starts the picker chain, fetching only when a to-date is chosen.
        dateFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                try {
                    // Hidden first so that only the "Custom" branch leaves the custom date row
                    // visible.
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);
                    Calendar cal = Calendar.getInstance();
                    Date currentLocalTime = new Date(System.currentTimeMillis());
                    cal.setTime(currentLocalTime);
                    selectedPeriod = dateFilterSpinner.getSelectedItem().toString();
                    if (selectedPeriod.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // Each preset sets the shared static ApiConfig.showBalanceFlag; the
                        // "Custom" branch leaves it as it was.
                        ApiConfig.showBalanceFlag = true;
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedPeriod.equals("Yesterday")) {
                        // Yesterday is a one-day range: from and to both hold the date one day
                        // back.
                        cal.add(Calendar.DATE, -1);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        ApiConfig.showBalanceFlag = true;
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedPeriod.equals("Last 7 days")) {
                        // From-date is seven days before today and the to-date is today, so the
                        // range spans eight calendar dates counting both ends.
                        cal.add(Calendar.DATE, -7);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedPeriod.equals("Last 30 days")) {
                        // Same shape as the 7-day preset with a 30-day offset.
                        cal.add(Calendar.DATE, -30);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedPeriod.equals("Last 60 days")) {
                        // Same shape with a 60-day offset.
                        cal.add(Calendar.DATE, -60);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else if (selectedPeriod.equals("Custom")) {
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);
                        // Resets both views to today before the picker opens, so the to-date
                        // picker's lower bound starts from today's text until a from-date is
                        // chosen.
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    Logger2.getLogger().debug(TAG);
                    Logger2.getLogger().error(e);
                    Log.e("Exception", " == " + e);

                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });
        findViewById(ResourceIds.fromDateButton).setOnClickListener(this);
        findViewById(ResourceIds.toDateButton).setOnClickListener(this);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing with an invalid date stops the spinner right away, since no
                    // request will call onResult.
                    if (isFromDateValid() && isToDateValid()) {
                        fetchTransactions(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getLogger().debug(TAG);
            Logger2.getLogger().error(e);
            Log.e("Exception", " == " + e);

        }
    }
}
