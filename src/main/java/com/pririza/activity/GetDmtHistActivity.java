/*
 * Shows a list of transaction history records for a chosen date range, fetched from a remote
 * endpoint. onCreate wires the toolbar, search bar, range spinner, date pickers and swipe refresh.
 * Picking a preset range fills the from/to text fields and calls requestHistory; "Custom" opens
 * the from-date picker, which chains to the to-date picker and then to a request. requestHistory
 * sends the token and both date strings through TransactionHistoryResponder with this activity as
 * listener. onResult then clears the progress UI and either rebinds the list from the shared
 * AppConstants.transactionHistory or shows an error dialog.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.beneficiary.TransactionAdapter;
import app.banking.TransactionHistoryResponder;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ResponseListener;
import constants.AppConstants;
import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

/**
 * Implements ResponseListener so the activity itself can receive request results in onResult, and
 * View.OnClickListener so one onClick can route every search and date button by view id.
 */
public class GetDmtHistActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    static {
        // Runs once when the class loads, before any layout is inflated, so AppCompat can load
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = "GetDmtHistActivity";
    public Context context;
    /**
     * Points at this activity from onCreate onward; it is the listener handed to sendRequest,
     * which is how results reach onResult.
     */
    public ResponseListener responseListener;
    public EditText edSearchview;
    public TextView edFromDate;
    /**
     * Built from the application context in onCreate; it supplies the network check, API token,
     * progress dialog and message dialogs used below.
     */
    public AppHelper dialogs;
    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public LinearLayout search_layout;

    public AppCompatImageView img_empty;
    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;
    public Spinner spinner;
    public SwipeRefreshLayout swipeRefreshLayout;
    public String transactionMode = "ALL";
    public TextView toDate;
    /**
     * Seeds for the from/to pickers; months are 0-based, as in Calendar.MONTH and DatePicker.
     * onCreate replaces these 1 placeholders with today's date before any picker opens.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 1;

    public int toDay = 1, toMonth = 1, toYear = 1;
    public Calendar myCalendar;
    /**
     * Label of the last spinner choice; the spinner listener compares it against fixed strings to
     * pick a range.
     */
    public String selectedRange = "Today";
    /**
     * Progress dialog from the last request that showed one; onResult dismisses it when it is
     * non-null.
     */
    public DialogBuilder pDialog;


    /**
     * Forces the soft keyboard visible only when the view accepts focus; if requestFocus returns
     * false the input mode is left unchanged.
     */
    private void focusWithKeyboard(View v) {
        if (v.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens a picker at the stored from date, with nothing later than now selectable. A pick
     * rewrites the from field and then opens the to-date picker, so a custom range is chosen in
     * two steps.
     */
    private void showFromDatePicker() {
        try {
            fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @SuppressLint("SimpleDateFormat")
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // DatePicker months are 0-based, so 1 is added to build a month/day/year
                    // string; for example monthOfYear 2 and dayOfMonth 5 give "3/5/" followed by
                    // the year.
                    java.util.Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    SimpleDateFormat sdf1 = new SimpleDateFormat(ApiConfig.dateFormatDmy);
                    edFromDate.setText(sdf1.format(date));
                    fromYear = year;
                    // Keeps the raw 0-based month so that reopening the picker lands on the same
                    // day.
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    showToDatePicker();

                }
            }, fromYear, fromMonth, fromDay);
            // Caps the from date at the current moment, so future dates cannot be picked.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Opens a picker limited to the range from the from field's date to now. Picking a day
     * rewrites the to field and sends a request once both fields pass validation.
     */
    private void showToDatePicker() {
        try {
            // Fallback lower bound when the from text can't be parsed; min and max are then both
            // now, so only today can be picked.
            long fromDateLong = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    java.util.Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    SimpleDateFormat sdf1 = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
                    toDate.setText(sdf1.format(date));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    // Both validators recolour their field, and && stops at the first failure, so
                    // the to field is neither checked nor recoloured while the from field is bad.
                    if (isFromDateValid() && isToDateValid()) {
                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }

                }
            }, toYear, toMonth, toDay);
            try {
                String input = edFromDate.getText().toString().trim();
                SimpleDateFormat f = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
                // Reads back text written by the pickers, spinner or onCreate; they all format
                // with ApiConfig.dateFormatDmy, so parsing with that same pattern round-trips.
                java.util.Date d = f.parse(input);
                fromDateLong = d.getTime();
            } catch (ParseException e) {
                Log.e("Exception", " == " + e);

            }
            // Setting the minimum to the parsed from date means a to date earlier than the from
            // date cannot be picked.
            toDatePickerDialog.getDatePicker().setMinDate(fromDateLong);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Returns true only when the from text is non-empty and accepted by sessionStore.isValidDate.
     * On failure it turns the text red and tries to focus the field; on success it restores black
     * text.
     */
    private boolean isFromDateValid() {
        if (edFromDate.getText().toString().trim().length() < 1) {
            edFromDate.setTextColor(Color.RED);
            focusWithKeyboard(edFromDate);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(edFromDate.getText().toString().trim())) {
            edFromDate.setTextColor(Color.RED);
            focusWithKeyboard(edFromDate);
            return false;
        } else {
            edFromDate.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Mirrors isFromDateValid for the to field, with the same colouring and focus side effects.
     */
    private boolean isToDateValid() {
        if (toDate.getText().toString().trim().length() < 1) {
            toDate.setTextColor(Color.RED);
            focusWithKeyboard(toDate);
            return false;
        } else if (!SharedInstances.sessionStore.isValidDate(toDate.getText().toString().trim())) {
            toDate.setTextColor(Color.RED);
            focusWithKeyboard(toDate);
            return false;
        } else {
            toDate.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Sends the history request when the device is online. The response arrives asynchronously in
     * onResult through responseListener. Both dates go to the server exactly as shown in the
     * fields, in ApiConfig.dateFormatDmy format.
     */
    public final void requestHistory(String fromDate, String toDate, boolean show_balance) {
        try {
            // check internet connection
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {

                if (show_balance) {
                    // The dialog shows only when show_balance is true. Every caller passes
                    // ApiConfig.showBalanceFlag, which each preset range sets to true.
                    pDialog = dialogs.showDialog(context, DialogType.PROGRESS, 0, false);
                }


                // Four fields are sent: token, from date, to date, and a response-format value
                // taken from ApiConfig.jsonKey.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogs.getToken());
                params.put(ApiConfig.fromDateKey, fromDate);
                params.put(ApiConfig.toDateKey, toDate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransactionHistoryResponder.getInstance(GetDmtHistActivity.this).sendRequest(responseListener, ApiConfig.ipayDmrHistoryListUrl, params);

            } else {
                // No request is sent here, so onResult will never stop the refresh indicator; it
                // has to be stopped now.
                swipeRefreshLayout.setRefreshing(false);

                dialogs.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.error_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Builds a new adapter over the shared AppConstants.transactionHistory and wires the search box to
     * filter it.
     */
    public void setupRecyclerView() {
        try {
            // Each call builds a new adapter over whatever the shared list holds at that moment,
            // so rows reflect the latest fill of AppConstants.transactionHistory.
            adapter = new TransactionAdapter(context, AppConstants.transactionHistory);


            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            edSearchview.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lower-cased with the device's default locale before it reaches
                    // adapter.filter; an empty field passes an empty string.
                    String text = edSearchview.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Receives the outcome of requestHistory. The progress dialog and refresh indicator are
     * cleared first so the screen unblocks whatever the result.
     */
    @Override
    public void onResult(String response, String skip) {

        try {

            if (pDialog != null) {
                pDialog.dismiss();
            }
            swipeRefreshLayout.setRefreshing(false);

            // "IPAYH0" is treated as success. On success the rows come from
            // AppConstants.transactionHistory, which is filled outside this class, not from the response
            // string.
            if (response.equals("IPAYH0")) {
                // A success with zero rows hides the list and shows the no_data image instead of
                // binding an empty adapter.
                if (AppConstants.transactionHistory.size() > 0) {
                    findViewById(ResourceIds.history_list).setVisibility(View.VISIBLE);
                    setupRecyclerView();
                    img_empty.setVisibility(View.GONE);
                    // The placeholder image is swapped in even though the view is hidden.
                    img_empty.setImageResource(DrawableIds.hidden_placeholder);
                } else {
                    findViewById(ResourceIds.history_list).setVisibility(View.GONE);
                    img_empty.setVisibility(View.VISIBLE);
                    img_empty.setImageResource(DrawableIds.no_data);
                }


            } else {

                // On any other response the skip argument becomes the alert's message text.
                dialogs.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.error_title), skip);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Routes clicks by view id; ids that match no branch are ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.search_open) {
                search_layout.setVisibility(View.VISIBLE);
                // Opening search hides its own trigger, so only one of the search bar and its open
                // button is visible at a time.
                findViewById(ResourceIds.search_open).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.search_close) {
                search_layout.setVisibility(View.GONE);
                findViewById(ResourceIds.search_open).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_layout.getWindowToken(), 0);
                } catch (Exception ignored) {

                }
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the field fires any TextWatcher that setupRecyclerView attached, which
                // re-filters the adapter with an empty query.
                edSearchview.setText("");
            } else if (v.getId() == ResourceIds.from_date_button) {
                showFromDatePicker();
            } else if (v.getId() == ResourceIds.to_date_button) {
                showToDatePicker();
            } else if (v.getId() == ResourceIds.submit_button) {
                try {
                    // Requests only when both fields validate; the keyboard is hidden either way.
                    if (isFromDateValid() && isToDateValid()) {
                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }

                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search_layout.getWindowToken(), 0);
                } catch (Exception ignored) {

                }
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or those lookups return null.
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden so it does not cover the list when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_dmt_history);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = GetDmtHistActivity.this;
        responseListener = GetDmtHistActivity.this;

        dialogs = new AppHelper(getApplicationContext());
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(ColorIds.refresh_color_start, ColorIds.refresh_color_middle, ColorIds.refresh_color_end);

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.dmt_history_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetDmtHistActivity.this.finish();
            }
        });

        findViewById(ResourceIds.search_open).setOnClickListener(this);
        findViewById(ResourceIds.search_close).setOnClickListener(this);

        search_layout = (LinearLayout) findViewById(ResourceIds.search_layout);
        edSearchview = (EditText) findViewById(ResourceIds.search_field);


        // Both pickers start at today; Calendar.MONTH is already 0-based, matching what
        // DatePickerDialog expects.
        myCalendar = Calendar.getInstance();
        fromDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = myCalendar.get(Calendar.MONTH);
        fromYear = myCalendar.get(Calendar.YEAR);

        toDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        toMonth = myCalendar.get(Calendar.MONTH);
        toYear = myCalendar.get(Calendar.YEAR);

        edFromDate = (TextView) findViewById(ResourceIds.from_date);
        toDate = (TextView) findViewById(ResourceIds.to_date);

        recyclerView = (RecyclerView) findViewById(ResourceIds.history_list);

        // Both fields start as today's date, so validation and refresh succeed before any range is
        // chosen.
        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        img_empty = (AppCompatImageView) findViewById(ResourceIds.empty_image);

        spinner = (Spinner) findViewById(ResourceIds.range_spinner);
        // A Spinner normally reports its initial selection once it is laid out, so the first
        // history request usually comes from this listener rather than directly from onCreate.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                try {
                    // Hides the custom date row on every selection; only the Custom branch shows
                    // it again.
                    findViewById(ResourceIds.custom_date_layout).setVisibility(View.GONE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date(System.currentTimeMillis()));

                    selectedRange = spinner.getSelectedItem().toString();


                    if (selectedRange.equals("Today")) {
                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        // A static flag shared through ApiConfig; once a preset sets it, later
                        // refresh and picker requests also show the progress dialog.
                        ApiConfig.showBalanceFlag = true;

                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedRange.equals("Yesterday")) {


                        // Yesterday sets the same single day in both fields.
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));


                        ApiConfig.showBalanceFlag = true;

                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedRange.equals("Last 7 days")) {

                        // From is seven days before now and to is today, both formatted as
                        // calendar dates.
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));


                        ApiConfig.showBalanceFlag = true;

                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Last 30 days")) {
                        // Same pattern as the seven-day case, with thirty days subtracted from
                        // now.
                        calendar.add(Calendar.DAY_OF_MONTH, -30);

                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));


                        ApiConfig.showBalanceFlag = true;

                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Last 60 days")) {
                        // Same pattern again with sixty days subtracted.
                        calendar.add(Calendar.DAY_OF_MONTH, -60);

                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));


                        ApiConfig.showBalanceFlag = true;

                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Custom")) {

                        // Custom shows the date row, resets both fields to today and opens the
                        // from picker. No request is sent until the chained to-date pick succeeds.
                        findViewById(ResourceIds.custom_date_layout).setVisibility(View.VISIBLE);
                        edFromDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDate.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> view) {

            }
        });

        // The from/to buttons route through onClick to reopen the pickers directly, which is how a
        // custom range is changed later.
        findViewById(ResourceIds.from_date_button).setOnClickListener(this);


        findViewById(ResourceIds.to_date_button).setOnClickListener(this);

        try {
            // A pull-to-refresh reuses the current field text; if validation fails, the indicator
            // is stopped here because no request, and so no onResult, will follow.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if (isFromDateValid() && isToDateValid()) {
                        requestHistory(edFromDate.getText().toString().trim(), toDate.getText().toString().trim(), ApiConfig.showBalanceFlag);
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
