/*
 * Shows a filterable report of past transactions, loaded from the server for a chosen date range
 * and status. onCreate wires the views, and the date spinner, status spinner, find button,
 * pull-to-refresh and adapter callbacks all end in fetchReports. fetchReports picks
 * DmrHistoryLoader or HistoryLoader by reportType and passes this activity as the listener. The
 * answer comes back through onResult, which reads the shared AppStore lists and rebuilds the list
 * through setupRecyclerView. The date fields keep month indexes zero-based, as DatePickerDialog
 * expects, while the on-screen text is formatted with ApiConfig.dateFormatDmy.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import app.adapter.DmrHistoryAdapter;
import adapter.HistoryAdapter;
import base.BaseActivity;
import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import app.network.DmrHistoryLoader;
import app.network.HistoryLoader;
import payment.AppHelper;
import com.pririza.R;
import app.net.http.AppStore;

import com.pririza.model.RechargeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the report listener for the loaders (onResult) and as the action handler for the list
 * adapters (handle), so both paths return here and trigger a new fetch.
 */
public class RechReportsActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {

    private static final String TAG = "RechReportsActivity";
    EditText searchInput;
    private LinearLayout searchLayout;
    private AppHelper appHelper;
    private HistoryAdapter historyAdapter;
    private DmrHistoryAdapter dmrAdapter;
    private Context context;
    private ResponseListener reportCallback;
    private DialogBuilder loadingDialog;
    private TextView fromDateView, toDateView;
    private AppCompatImageView emptyImage;
    private Spinner dateSpinner, statusSpinner;
    /**
     * Holds the status spinner's text as shown. The placeholder "Select Status" is turned into an
     * empty filter only inside fetchReports.
     */
    private String status = "Select Status";
    private Calendar calendar;
    /**
     * Seed values for the date pickers. onCreate replaces them with today's date, and each picker
     * then stores the chosen date, so it reopens there. The month is zero-based, so 0 means
     * January.
     */
    private int fromDay = 1, fromMonth = 1, fromYear = 1, toDay = 1, toMonth = 1, toYear = 1;
    private DatePickerDialog fromDatePicker, toDatePicker;
    private EditText numberInput;
    /**
     * "dmr" selects the DMR loader, adapter, list and title. Any other value uses the main history
     * path. It can be replaced from the intent extras in onCreate.
     */
    private String reportType = "main";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ActionHandler rechargeCallback;
    /**
     * Last text read from the date spinner. Only the exact labels tested in its listener change
     * the dates.
     */
    private String dateRange = "Today";

    /**
     * requestFocus returns false when the view cannot take focus. In that case the soft input mode
     * is left as it is.
     */
    private void focusViewWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens a calendar dialog at the last chosen from-date, with future days blocked. When a day
     * is picked, the to-date dialog opens right away, so a custom range is always picked as a
     * pair.
     */
    private void showFromDatePicker() {
        try {
            Calendar newCalendar = Calendar.getInstance();
            newCalendar.setTime(new Date(System.currentTimeMillis()));
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months run from 0 to 11, hence the +1 before building the
                    // month/day/year text. For example, monthOfYear 2 and dayOfMonth 5 give
                    // "3/5/<year>", which is the fifth of March.
                    Date fromDateFull = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    String strDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(fromDateFull);
                    fromDateView.setText(strDate);
                    // The zero-based month is stored unchanged, so passing these fields back to a
                    // DatePickerDialog opens the same day.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // The maximum is the current instant, so no day after today can be chosen.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Opens the to-date dialog and limits it to days from the current from-date up to today. A
     * completed pick fetches the report at once, as long as both date texts pass validation.
     */
    private void showToDatePicker() {
        try {
            long fromDateValue = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Date toDateFull = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    String strDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(toDateFull);
                    toDateView.setText(strDate);
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    // Both fields are checked again because the from-date text can also be set by
                    // the spinner. Both must pass before anything is sent to the server.
                    if (validateFromDate()) {
                        if (validateToDate()) {
                            // The mobile-number filter is sent empty here. Only the find button
                            // passes numberInput's text.
                            fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                        }
                    }
                }
            }, toYear, toMonth, toDay);
            // Parses the from-date text back into milliseconds to use as the lower bound. If
            // parsing fails, the bound stays at the current time, so only today can be chosen.
            try {
                String fromDateString = fromDateView.getText().toString().trim();
                SimpleDateFormat sdf = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
                Date mDate = sdf.parse(fromDateString);
                fromDateValue = mDate.getTime();
            } catch (ParseException e) {
                Log.e("Exception", " == " + e);
            }
            toDatePicker.getDatePicker().setMinDate(fromDateValue);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The date text must be non-empty and accepted by sessionStore.isValidDate. A failure turns
     * the text red and focuses it. A pass turns it black again, which clears an earlier red mark.
     */
    private boolean validateFromDate() {
        if (fromDateView.getText().toString().trim().length() < 1) {
            fromDateView.setTextColor(Color.RED);
            focusViewWithKeyboard(fromDateView);
            return false;
        }
        if (!SharedInstances.sessionStore.isValidDate(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusViewWithKeyboard(fromDateView);
            return false;
        } else {
            fromDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Applies the same rules as validateFromDate to the to-date field, with the same colour and
     * focus feedback.
     */
    private boolean validateToDate() {
        if (toDateView.getText().toString().trim().length() < 1) {
            toDateView.setTextColor(Color.RED);
            focusViewWithKeyboard(toDateView);
            return false;
        }
        if (!SharedInstances.sessionStore.isValidDate(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusViewWithKeyboard(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Sends one page request (offset and rows) for the given range, number and status. The result
     * comes back asynchronously through reportCallback, which is this activity, into onResult.
     * When offline, it stops the refresh spinner and shows an alert instead of sending anything.
     */
    private void fetchReports(String offset, String rows, String fromDate, String toDate, String mobileNumber, String status, boolean showProgress) {
        try {
            if (AppHelper.network.isConnected(context)) {
                // The dialog is kept in loadingDialog so onResult can dismiss it. When
                // showProgress is false, no new dialog is created.
                if (showProgress) {
                    loadingDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                }
                // Only the local parameter is cleared, so the request sends an empty status while
                // the status field keeps the placeholder text.
                if (status.equals("Select Status")) {
                    status = "";
                }
                //request parameters
                Map<String, String> apiParams = new HashMap<>();
                apiParams.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                apiParams.put(ApiConfig.offsetKey, offset);
                apiParams.put(ApiConfig.rowsKey, rows);
                apiParams.put(ApiConfig.fromDateKey, fromDate);
                apiParams.put(ApiConfig.toDateKey, toDate);
                apiParams.put(ApiConfig.mnKey, mobileNumber);
                apiParams.put(ApiConfig.statusKey, status);
                apiParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The same parameter map goes to both loaders. Only the endpoint and loader change
                // with reportType, so the response arrives as either "DMRHISTORY" or "HISTORY" in
                // onResult.
                if (reportType.equals("dmr")) {
                    //make api call
                    DmrHistoryLoader.getInstance(this).fetchHistory(reportCallback, ApiConfig.transactionsDmrUrl, apiParams);
                } else {
                    //make api call
                    HistoryLoader.getInstance(this).sendRequest(reportCallback, ApiConfig.transactionsUrl, apiParams);
                }
            } else {
                // Stops a pull-to-refresh spinner, because no onResult call will come to stop it.
                swipeRefreshLayout.setRefreshing(false);
                appHelper.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.ots), getString(R.string.cmpi));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Builds a fresh adapter over the shared AppStore list that matches reportType. It passes the
     * current filter values and this activity as the action handler, then hooks the search box to
     * that adapter's filter. onResult calls it after each non-empty load.
     */
    public void setupRecyclerView() {
        try {
            // Resets the shared static flag, so later fetches from any caller show the progress
            // dialog.
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter type must match the list that fetchReports loaded, because the search
            // watcher below calls the adapter for the same reportType.
            if (reportType.equals("dmr")) {
                dmrAdapter = new DmrHistoryAdapter(this, AppStore.dmrHistories, rechargeCallback, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), numberInput.getText().toString().trim(), status);
                recyclerView.setAdapter(dmrAdapter);
            } else {
                historyAdapter = new HistoryAdapter(this, AppStore.histories, rechargeCallback, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), numberInput.getText().toString().trim(), status);
                recyclerView.setAdapter(historyAdapter);
            }
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            // The search box is looked up again here so the watcher is attached to the current
            // view instance.
            searchInput = (EditText) findViewById(R.id.search_input);
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void afterTextChanged(Editable searchKeys) {
                    // Filters on every edit using the lower-cased query, so the adapters get
                    // case-folded text. Clearing the box passes an empty string.
                    if (reportType.equals("dmr")) {
                        dmrAdapter.filter(
                                searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                    } else {
                        historyAdapter.filter(
                                searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Called back from the list adapters. It reloads the report with the current dates and status
     * and no number filter, so the list reflects any change an item action made.
     */
    @Override
    public void handle(AppHelper appHelper, RechargeBean rechargeBean, String message, String apiServiceCode, String rechargeNumber) {
        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);

    }

    /**
     * Handles every loader reply. It first dismisses the progress dialog and stops the refresh
     * spinner, then shows either the rebuilt list or the empty-state image, depending on the
     * status tag and on the size of the matching AppStore list.
     */
    @Override
    public void onResult(String responseStatus, String message) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);
            // "HISTORY" and "DMRHISTORY" read different shared lists. An empty list hides the
            // RecyclerView and shows the error image rather than an empty list.
            if (responseStatus.equals("HISTORY")) {
                if (AppStore.histories.size() > 0) {
                    findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.ic_history_filled);
                } else {
                    findViewById(R.id.recyclerView).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.ic_empty_error);
                }
            } else if (responseStatus.equals("DMRHISTORY")) {
                if (AppStore.dmrHistories.size() > 0) {
                    findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.ic_history_filled);
                } else {
                    findViewById(R.id.recyclerView).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.ic_empty_error);
                }
            } else if (responseStatus.equals("ERROR") || responseStatus.equals("ELSE")) {
                // A bare "[]" message carries no readable text, so a generic string resource is
                // shown in its place. Any other message is shown as received.
                if (message.equals("[]")) {
                    appHelper.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.ots), getString(R.string.sww));
                } else {
                    appHelper.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.ots), message);
                }
                findViewById(R.id.recyclerView).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.ic_empty_error);
            } else {
                appHelper.showMessageDialog(context, DialogType.ALERT, getResources().getString(R.string.ots), getString(R.string.sww));
                findViewById(R.id.recyclerView).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.ic_empty_error);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * A single click handler covers the search toggle, both date buttons and the find button, and
     * branches on the view id.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.search_button) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.search_button).setVisibility(View.GONE);
            } else if (v.getId() == R.id.search_close_btn) {
                searchLayout.setVisibility(View.GONE);
                findViewById(R.id.search_button).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchInput.setText("");
            } else if (v.getId() == R.id.find_from_date_btn) {
                showFromDatePicker();
            } else if (v.getId() == R.id.find_to_date_btn) {
                showToDatePicker();
            } else if (v.getId() == R.id.find_btn) {
                try {
                    if (validateFromDate()) {
                        if (validateToDate()) {
                            fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), numberInput.getText().toString().trim(), status, ApiConfig.showBalanceFlag);
                        }
                    }
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sets up the screen in a fixed order. The callbacks and appHelper are assigned before any
     * listener is attached, because listeners such as the date spinner's can call fetchReports,
     * which depends on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_history);
        Window window = getWindow();
        // This AppHelper takes the activity, for window styling. The one kept in appHelper takes
        // the application context.
        AppHelper windowHelper = new AppHelper(this);
        windowHelper.setupWindow(window, window.getDecorView());
        context = this;
        // Both callback fields point at this activity. fetchReports passes one to the loaders, and
        // setupRecyclerView passes the other to the adapters.
        reportCallback = this;
        rechargeCallback = this;
        // Session manager
        appHelper = new AppHelper(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The extra decides the report type, and the code below uses it to pick the
                // toolbar title.
                reportType = (String) bundle.get(ApiConfig.rechargeTypeKey);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (reportType.equals("dmr")) {
            toolbar.setTitle(appHelper.getDmrTitle() + " " + getResources().getString(R.string.report));
        } else {
            toolbar.setTitle(appHelper.getRechargeTitle() + " " + getResources().getString(R.string.report));
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(this);
        findViewById(R.id.search_close_btn).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        // All six picker fields start at today, with the month taken zero-based from
        // Calendar.MONTH to match DatePickerDialog.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(R.id.txn_from_date);
        toDateView = (TextView) findViewById(R.id.txn_to_date);
        emptyImage = (AppCompatImageView) findViewById(R.id.empty_view);
        // Both date texts start as today, so validation and the first fetch have a range even
        // before the user picks one.
        String strDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        fromDateView.setText(strDate);
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dateSpinner = (Spinner) findViewById(R.id.date_spinner);
        // Each named range sets both date texts and fetches at once. A spinner also reports its
        // initial selection, so the first entry can trigger the first load.
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                try {
                    // The custom date row is hidden first and shown again only for "Custom".
                    findViewById(R.id.from_to_date_layout).setVisibility(View.GONE);
                    Calendar newCalendar = Calendar.getInstance();
                    Date todayDate1 = new Date(System.currentTimeMillis());
                    newCalendar.setTime(todayDate1);
                    dateRange = dateSpinner.getSelectedItem().toString();
                    if (dateRange.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else if (dateRange.equals("Yesterday")) {
                        // Calendar.add rolls across month and year boundaries. On the first day of
                        // a month, minus one gives the last day of the previous month, and both
                        // fields show that single day.
                        newCalendar.add(Calendar.DAY_OF_MONTH, -1);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(newCalendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(newCalendar.getTime()));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else if (dateRange.equals("Last 7 days")) {
                        // The from-date is seven days before today and the to-date is today. The
                        // 30- and 60-day branches below work the same way with their own offsets.
                        newCalendar.add(Calendar.DAY_OF_MONTH, -7);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(newCalendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else if (dateRange.equals("Last 30 days")) {
                        newCalendar.add(Calendar.DAY_OF_MONTH, -30);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(newCalendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else if (dateRange.equals("Last 60 days")) {
                        newCalendar.add(Calendar.DAY_OF_MONTH, -60);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(newCalendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else if (dateRange.equals("Custom")) {
                        findViewById(R.id.from_to_date_layout).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        numberInput = (EditText) findViewById(R.id.number_input);
        statusSpinner = (Spinner) findViewById(R.id.status_spinner);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                try {
                    // Every choice is stored, but the placeholder text does not fetch. A real
                    // status reloads at once with the current dates.
                    status = statusSpinner.getSelectedItem().toString();
                    if (!status.equals("Select Status")) {
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    }
                } catch (Exception e) {
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        findViewById(R.id.find_from_date_btn).setOnClickListener(this);
        findViewById(R.id.find_to_date_btn).setOnClickListener(this);
        findViewById(R.id.find_btn).setOnClickListener(this);
        try {
            // A pull refreshes only when both date texts are valid. Otherwise the spinner is
            // stopped here, because no onResult call will arrive to stop it.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateFromDate() && validateToDate()) {
                        fetchReports(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", status, ApiConfig.showBalanceFlag);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }
}
