/*
 * Shows the user's past transactions for a chosen date range, status and reference, and reloads
 * the list from the server whenever one of these filters changes. The date-range spinner, the
 * custom from/to date pickers, the status spinner, the submit button, pull-to-refresh and the
 * adapter's handle callback all end in fetchHistory. fetchHistory builds a parameter map and hands
 * it to HistoryLoader with this activity as the ResponseListener. onResult then dismisses any
 * progress dialog and either binds the RecyclerView to AppStore.histories or shows the empty-state
 * image with an alert. The two date text views are the shared state, because every request reads
 * its from and to dates back out of them, so they must be set before fetchHistory runs.
 */
package com.pririza.payment;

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

import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.history.HistoryAdapter;
import app.network.HistoryLoader;
import app.net.http.AppStore;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import com.pririza.model.RechargeBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import payment.AppHelper;

import log.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own View.OnClickListener for the buttons, its own ResponseListener so loader
 * results come back to onResult, and its own ActionHandler so the adapter can ask for a reload
 * through handle.
 */
@SuppressLint("NonConstantResourceId")
public class HistoryActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {
    public static final String TAG = HistoryActivity.class.getSimpleName();
    public Context context;
    /**
     * Set to this activity in onCreate and passed to HistoryLoader, so responses reach onResult.
     */
    public ResponseListener historyListener;
    /**
     * Created only when fetchHistory is called with showProgress true, so onResult checks it for
     * null. Each new request replaces the reference.
     */
    public DialogBuilder progressDialog;
    /**
     * Built on the application context. It supplies the API token and shows the progress and alert
     * dialogs.
     */
    public AppHelper dialogHelper;
    public AppCompatImageView emptyImage;
    public HistoryAdapter adapter;
    public LinearLayout searchLayout;
    public EditText searchInput;
    /**
     * Also this activity. It is handed to each new HistoryAdapter so the adapter can trigger
     * handle.
     */
    public ActionHandler statusListener;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Used only in onCreate, to seed the from/to fields with today's date.
     */
    public Calendar calendar;
    public TextView fromDateView;
    public TextView toDateView;
    public DatePickerDialog fromDatePicker, toDatePicker;
    public Spinner dateSpinner;
    /**
     * Holds the label last picked in dateSpinner. The default "Today" matches the first branch of
     * the spinner listener.
     */
    public String selectedDate = "Today";
    public Spinner statusSpinner;
    /**
     * "Select Status" is the spinner's placeholder label, and fetchHistory sends it as an empty
     * status.
     */
    public String selectedStatus = "Select Status";
    public EditText referenceInput;
    /**
     * These six fields hold the dates the pickers reopen on. Months are zero-based, as in
     * Calendar.MONTH and DatePicker. The initial 1s are overwritten in onCreate before any picker
     * can open.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 1;
    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens. focusInput switches the mode to
        // ALWAYS_VISIBLE only when a date view fails validation.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityHistory);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        context = HistoryActivity.this;
        historyListener = HistoryActivity.this;
        statusListener = HistoryActivity.this;
        dialogHelper = new AppHelper(getApplicationContext());
        swipeRefresh = findViewById(ResourceIds.swipeRefreshLayout);
        // The refresh indicator cycles through these three colours.
        swipeRefresh.setColorSchemeResources(ColorIds.refreshPrimary, ColorIds.refreshSecondary, ColorIds.refreshTertiary);
        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.historyTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        // The back arrow closes the screen without any other cleanup.
        toolbar.setNavigationOnClickListener((View v) -> finish());
        // Both search buttons are handled in onClick, which shows or hides searchLayout.
        findViewById(ResourceIds.searchButton).setOnClickListener(HistoryActivity.this);
        findViewById(ResourceIds.closeSearchButton).setOnClickListener(HistoryActivity.this);
        searchLayout = findViewById(ResourceIds.searchLayout);
        searchInput = findViewById(ResourceIds.searchField);
        // One Calendar reading seeds both ends of the range, so from and to start on the same day.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        fromDateView = findViewById(ResourceIds.fromDateText);
        toDateView = findViewById(ResourceIds.toDateText);
        emptyImage = findViewById(ResourceIds.emptyImage);
        // Both labels start at today. They are formatted with the shared ApiConfig.dateFormatDmy
        // pattern and Locale.ENGLISH so the text does not vary with the device locale, and
        // validation and parsing later read this text back.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        dateSpinner = findViewById(ResourceIds.dateRangeSpinner);
        // Android spinners also report their initial selection. This listener therefore normally
        // sends the first request when the screen opens.
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Hidden first so that only the Custom branch shows the custom date row again.
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);
                    // A fresh Calendar set to now, so each preset offset is counted back from
                    // today.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));
                    // The branches compare the exact English labels of the spinner entries. If a
                    // label is renamed, no branch matches and nothing is fetched.
                    selectedDate = dateSpinner.getSelectedItem().toString();
                    if (selectedDate.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        // showBalanceFlag is passed to fetchHistory as showProgress, so setting it
                        // true makes each preset show a progress dialog.
                        ApiConfig.showBalanceFlag = true;
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else if (selectedDate.equals("Yesterday")) {
                        // Yesterday uses the same single day for both ends of the range.
                        cal.add(Calendar.DAY_OF_MONTH, -1);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        ApiConfig.showBalanceFlag = true;
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else if (selectedDate.equals("Last 7 days")) {
                        // Only the start moves back; the end stays today. Calendar.add rolls
                        // across month and year boundaries, so seven days back from the third of a
                        // month lands near the end of the previous month.
                        cal.add(Calendar.DAY_OF_MONTH, -7);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else if (selectedDate.equals("Last 30 days")) {
                        // Same pattern as the seven-day preset, with the start set thirty days
                        // back.
                        cal.add(Calendar.DAY_OF_MONTH, -30);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else if (selectedDate.equals("Last 60 days")) {
                        // Same pattern with the start set sixty days back.
                        cal.add(Calendar.DAY_OF_MONTH, -60);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else if (selectedDate.equals("Custom")) {
                        // Custom sends no request here. It resets both ends to today and opens the
                        // from-picker, which chains into the to-picker, and the to-picker's
                        // callback performs the fetch.
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    // A failure is only logged, and the screen keeps its previous list.
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(e);
                    Log.e("Exception", " == " + e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        referenceInput = findViewById(ResourceIds.referenceField);
        statusSpinner = findViewById(ResourceIds.statusSpinner);
        // Reloads using the dates already shown, so a status change keeps the current range.
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectedStatus = statusSpinner.getSelectedItem().toString();
                    // Going back to the placeholder sends no request, and the list keeps the
                    // previous status's results until the next fetch. The initial placeholder
                    // selection therefore adds no extra request.
                    if (!selectedStatus.equals("Select Status")) {
                        // The reference is sent empty here. Only the submit button passes
                        // referenceInput to the server.
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    }
                } catch (Exception e) {
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(e);
                    Log.e("Exception", " == " + e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        findViewById(ResourceIds.fromDateButton).setOnClickListener(HistoryActivity.this);
        findViewById(ResourceIds.toDateButton).setOnClickListener(HistoryActivity.this);
        findViewById(ResourceIds.submitButton).setOnClickListener(HistoryActivity.this);
        try {
            // Pull-to-refresh reloads with the current filters. When either date fails validation,
            // no request is sent, so the spinner has to be stopped here because onResult will
            // never run.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateFromDate() && validateToDate()) {
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sends one history request. offset and rows are strings taken from ApiConfig. The dates are
     * in the dateFormatDmy text form, mn is passed through under ApiConfig.mnKey, and showProgress
     * decides whether a progress dialog opens. The reply arrives asynchronously in onResult
     * through historyListener.
     */
    private void fetchHistory(final String offset, final String rows, final String fromDate, final String toDate, final String mn, final String status, final boolean showProgress) {
        try {
            if (AppHelper.networkChecker.isNetworkAvailable(context)) {
                if (showProgress) {
                    // The dialog reference is kept so onResult can dismiss it.
                    progressDialog = dialogHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                }
                // The placeholder entry of the status spinner means no status filter
                final String orderStatus;
                // Example: "Select Status" is sent as "", while any other label such as a real
                // status name is sent unchanged.
                if (status.equals("Select Status")) {
                    orderStatus = "";
                } else {
                    orderStatus = status;
                }
                Map<String, String> request = new HashMap<>();
                // The token is read from dialogHelper on every request, not cached in this class.
                request.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                request.put(ApiConfig.offsetKey, offset);
                request.put(ApiConfig.rowsKey, rows);
                request.put(ApiConfig.fromDateKey, fromDate);
                request.put(ApiConfig.toDateKey, toDate);
                request.put(ApiConfig.mnKey, mn);
                request.put(ApiConfig.statusKey, orderStatus);
                // Asks the server for a JSON reply under ApiConfig.formatKey.
                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The loader is obtained as a shared instance bound to this activity, and this
                // activity receives its callback.
                HistoryLoader.getInstance(HistoryActivity.this).sendRequest(historyListener, ApiConfig.transactionsUrl, request);
            } else {
                // With no network, no request goes out and onResult never runs, so the refresh
                // spinner is cleared here before the alert is shown.
                swipeRefresh.setRefreshing(false);
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkErrorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Switches the keyboard mode to ALWAYS_VISIBLE only if the view actually takes focus. The
     * close and submit branches of onClick set it back to hidden.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens on the last stored from-date. The date that is picked is written to fromDateView, and
     * the to-picker opens straight after.
     */
    private void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(HistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before building the
                    // month/day/year string that Date parses. A month index of 0 with day 9
                    // becomes "1/9/" followed by the year.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));
                    // Stored so the picker reopens on this day next time.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    // The chain continues here; no request is sent until the end date is also
                    // picked.
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // Future dates cannot be picked as the start.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Opens on the last stored to-date. Its callback writes toDateView and, when both dates pass
     * validation, reloads the list.
     */
    private void showToDatePicker() {
        try {
            // Default minimum is now. If fromDateView cannot be parsed, the earliest selectable
            // end date stays today.
            long initDate = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(HistoryActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same month+1 conversion as in the from-picker.
                    Date date = new Date((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    // When the from-date fails validation, the && means the to-date is not checked
                    // or coloured.
                    if (validateFromDate() && validateToDate()) {
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
                    }
                }
            }, toYear, toMonth, toDay);
            // The end date cannot lie before the chosen start date
            try {
                // The start date is read back from its label, not from fromYear/fromMonth/fromDay,
                // so the minimum follows whatever text is shown.
                String fromDate = fromDateView.getText().toString().trim();
                Date formatteddate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).parse(fromDate);
                initDate = formatteddate.getTime();
            } catch (ParseException e) {
                // Only parse errors are caught here, and the picker still opens with the default
                // minimum. Other errors fall to the outer catch, and then no picker is shown.
                Log.e("Exception", " == " + e);
            }
            // When the start date is today, the minimum and maximum are both today, so only today
            // can be picked.
            toDatePicker.getDatePicker().setMinDate(initDate);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Returns false and marks the view red and focused when the from text is blank or
     * SharedInstances.sessionStore rejects it. Otherwise it restores black text and returns true.
     */
    private boolean validateFromDate() {
        if (fromDateView.getText().toString().trim().length() < 1) {
            fromDateView.setTextColor(Color.RED);
            focusInput(fromDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusInput(fromDateView);
            return false;
        } else {
            fromDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Same rules as validateFromDate, applied to the end date.
     */
    private boolean validateToDate() {
        if (toDateView.getText().toString().trim().length() < 1) {
            toDateView.setTextColor(Color.RED);
            focusInput(toDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusInput(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
        }
        return true;
    }

    /**
     * Called from onResult after each non-empty result. Each call builds a new HistoryAdapter over
     * AppStore.histories with the filter values shown at that moment, replacing the previous
     * adapter.
     */
    public void setupRecyclerView() {
        try {
            // Reset to true so the next request again shows a progress dialog.
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView = findViewById(ResourceIds.historyRecycler);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets statusListener so it can call handle on this activity.
            adapter = new HistoryAdapter(HistoryActivity.this, AppStore.histories, statusListener, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), referenceInput.getText().toString().trim(), selectedStatus);
            recyclerView.setAdapter(adapter);
            // Taps and long presses on rows have no effect here.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            // The search field is looked up again and given a watcher, so filtering applies to the
            // adapter just created.
            searchInput = (EditText) findViewById(ResourceIds.searchField);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Filters on every edit using the lower-cased text. Clearing the field, which
                    // the close button does, filters with an empty string.
                    adapter.filterHistory(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    // Reloads the history with the current filters
    @Override
    public void handle(AppHelper dialogHelper, RechargeBean rechargeBean, String s, String transStatus, String s1) {
        // All five arguments are ignored. The reload uses the dates on screen and selectedStatus,
        // with an empty reference.
        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), "", selectedStatus, ApiConfig.showBalanceFlag);
    }

    /**
     * Handles the loader's reply. The result tag selects the list that is checked for content, and
     * message is shown on error.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            // Null when the request was sent with showProgress false.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Cleared for every outcome, since each request ends here.
            swipeRefresh.setRefreshing(false);
            // For "HISTORY", a non-empty AppStore.histories rebuilds the list; an empty one hides
            // the list and shows the empty-state image.
            if (result.equals("HISTORY")) {
                if (AppStore.histories.size() > 0) {
                    findViewById(ResourceIds.historyRecycler).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImage.setVisibility(View.GONE);
                    // The data-state image is set even though the view is hidden at this point.
                    emptyImage.setImageResource(DrawableIds.dataStateImage);
                } else {
                    findViewById(ResourceIds.historyRecycler).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.emptyStateImage);
                }
            } else if (result.equals("DMRHISTORY")) {
                if (AppStore.dmrHistories.size() > 0) {
                    findViewById(ResourceIds.historyRecycler).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.dataStateImage);
                } else {
                    findViewById(ResourceIds.historyRecycler).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.emptyStateImage);
                }
            } else if (result.equals("ERROR") || (result.equals("ELSE"))) {
                if (message.equals("[]")) {
                    dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.defaultErrorMessage));
                } else {
                    dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), message);
                }
                findViewById(ResourceIds.historyRecycler).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.emptyStateImage);
            } else {
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.defaultErrorMessage));
                findViewById(ResourceIds.historyRecycler).setVisibility(View.GONE);
                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.emptyStateImage);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Dispatches on the clicked view's id. Each branch handles one button registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.searchButton) {
                // Shows the search row and hides the search button until the search is closed.
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.closeSearchButton) {
                // Closing the search hides the row, restores the button, hides the keyboard and
                // clears the text. Clearing the text fires afterTextChanged, which resets the
                // adapter's filter if a list has been built.
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token of searchLayout is enough to close the keyboard for this
                    // window.
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                searchInput.setText("");
            } else if (v.getId() == ResourceIds.fromDateButton) {
                // Opening the from-picker again chains into the to-picker, just as in the Custom
                // branch.
                showFromDatePicker();
            } else if (v.getId() == ResourceIds.toDateButton) {
                // Picks only the end date, with its minimum taken from the current from-date text.
                showToDatePicker();
            } else if (v.getId() == ResourceIds.submitButton) {
                // Submit is the only path that sends referenceInput as mn.
                try {
                    if (validateFromDate() && validateToDate()) {
                        fetchHistory(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), referenceInput.getText().toString().trim(), selectedStatus, ApiConfig.showBalanceFlag);
                    }
                    // The keyboard is hidden whether or not validation passed.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }
}
