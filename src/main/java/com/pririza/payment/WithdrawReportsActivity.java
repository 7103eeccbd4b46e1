/*
 * An Android screen that lists wallet withdrawal reports for a chosen date range and filters them
 * by search text. The period spinner or the two date pickers write formatted dates into
 * fromDateView and toDateView. fetchReports reads those texts back and sends them with the API
 * token to WithdrawReportFetcher, with this activity as the ResponseListener. onResult then hides
 * the progress UI and, on success, builds the list from AppStore.withdrawReports and attaches the
 * search filter. The static ApiConfig.showBalanceFlag decides whether a fetch shows the progress
 * dialog, and every preset period sets it to true before fetching.
 */
package com.pririza.payment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import app.config2.ApiConfig;
import app.config2.SharedInstances;

import app.dialog.DialogType;

import payment.AppHelper;

import app.history.WithdrawReportAdapter;
import app.history.WithdrawReportFetcher;

import log.Logger2;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import app.net.http.AppStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WithdrawReportsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG;
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources work on the compat path for every screen built from this
        // class.
        TAG = "WithdrawReportsActivity";
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    public EditText searchField;
    public LinearLayout searchLayout;
    public Context context;
    public ResponseListener listener;
    public AppHelper helper;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public WithdrawReportAdapter adapter;

    /**
     * Assigned here and read nowhere in this class.
     */
    public String filterType = "ALL";


    public DatePickerDialog fromDatePickerDialog;
    /**
     * These placeholders are replaced with today's date in onCreate. The month fields use
     * Calendar's 0-based month, which DatePickerDialog expects as well.
     */
    public int fromDay = 1;
    public int fromYear = 2025;
    public int fromMonth = 1;
    public Calendar calendar;
    public TextView fromDateView;
    public DatePickerDialog toDatePickerDialog;
    public int toDay = 1;
    public int toYear = 2025;
    public int toMonth = 1;
    public TextView toDateView;

    public Spinner periodSpinner;
    /**
     * Holds the spinner's last selection text; the branch chosen in onItemSelected compares
     * against these exact English strings.
     */
    public String selectedPeriod = "Today";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityWithdrawReports);

        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());



        context = WithdrawReportsActivity.this;
        listener = WithdrawReportsActivity.this;
        // Built from the application context; dialogs still receive the activity context through
        // the context field.
        helper = new AppHelper(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(ResourceIds.coordinatorLayout);
        swipeRefresh = findViewById(ResourceIds.swipeRefreshLayout);
        // The refresh spinner cycles through these three colours while a fetch started by a
        // pull-to-refresh is running.
        swipeRefresh.setColorSchemeResources(ColorIds.refreshPrimary, ColorIds.refreshSecondary, ColorIds.refreshTertiary);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.withdrawReportsTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(ResourceIds.searchOpen).setOnClickListener(this);
        findViewById(ResourceIds.searchClose).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(ResourceIds.searchLayout);
        searchField = (EditText) findViewById(ResourceIds.searchInput);
        // Initialize progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss the loading dialog; only dismissProgress in
        // onResult closes it.
        progressDialog.setCancelable(false);
        calendar=Calendar.getInstance();

        // The picker dialogs open on these values. Calendar.MONTH is 0-based, matching the
        // monthOfYear that DatePickerDialog takes and returns.
        fromDay =calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth=calendar.get(Calendar.MONTH);
        fromYear=calendar.get(Calendar.YEAR);
        toDay =calendar.get(Calendar.DAY_OF_MONTH);
        toMonth=calendar.get(Calendar.MONTH);
        toYear=calendar.get(Calendar.YEAR);
        fromDateView = (TextView) findViewById(ResourceIds.fromDateText);
        toDateView = (TextView) findViewById(ResourceIds.toDateText);
        recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerView);
        // Both labels start at today's date, written with the same pattern and locale used
        // everywhere else, so validation and parsing read them back consistently.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        periodSpinner= (Spinner)findViewById(ResourceIds.periodSpinner);
        // No fetch is issued directly in onCreate. The first request comes from this listener,
        // which a Spinner also calls for its initial selection once it is laid out.
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Hidden first on every selection, so the custom date row shows only while
                    // Custom is the selection.
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);
                    // Used as the base for the preset ranges. Each branch subtracts days from
                    // today, and the "to" side uses the current time again.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));
                    selectedPeriod = periodSpinner.getSelectedItem().toString();
                    String format = ApiConfig.dateFormatDmy;
                    // Exact string matches against the spinner item text. An item that matches
                    // none of these leaves the dates unchanged and issues no fetch.
                    if (selectedPeriod.equals("Today")) {
                        ApiConfig.showBalanceFlag = true;
                        // Both fields are reset to today, since a previous selection may have
                        // changed them.
                        fromDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedPeriod.equals("Yesterday")) {
                        // For Yesterday, both ends are set to the same day, one day before today.
                        cal.add(Calendar.DATE, -1);
                        fromDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime()));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedPeriod.equals("Last 7 days")) {

                        // Worked example: on the 10th of a month, Last 7 days gives a from date of
                        // the 3rd and a to date of the 10th.
                        cal.add(Calendar.DATE, -7);
                        fromDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedPeriod.equals("Last 30 days")) {

                        // Calendar.add rolls across month and year boundaries, so 30 days back
                        // from the 10th of a month lands in the previous month.
                        cal.add(Calendar.DATE, -30);
                        fromDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedPeriod.equals("Last 60 days")) {

                        cal.add(Calendar.DATE, -60);
                        fromDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime()));
                        toDateView.setText(new SimpleDateFormat(format, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);

                    } else if (selectedPeriod.equals("Custom")) {
                        // Custom resets both labels to today and opens the from picker, which then
                        // chains to the to picker. The fetch for Custom happens only in the to
                        // picker's onDateSet.
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                }catch (Exception e){
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(ResourceIds.fromDateLayout).setOnClickListener(this);
        findViewById(ResourceIds.toDateLayout).setOnClickListener(this);
        try {

            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // Pull-to-refresh re-requests the range currently shown in the two labels. If
                    // validation fails, the spinner is stopped here, because no fetch will reach
                    // onResult to stop it.
                    if (validateFromDate() && validateToDate()) {
                        fetchReports(fromDateView.getText().toString().trim(),toDateView.getText().toString().trim(),
                                ApiConfig.showBalanceFlag);
                    } else {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
            registerBackCallback(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
    /**
     * Registers an enabled OnBackPressedCallback bound to this activity's lifecycle, so the
     * dispatcher removes it when the activity is destroyed. Each back press runs backAction;
     * onCreate passes finish().
     */
    public void registerBackCallback(Runnable backAction) {

        try{
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backAction.run();
                }
            });}
        catch (Exception e){
            android.util.Log.e("Exception", " == " + e);
        }
    }
    public void setupList() {

        try {

            // A new adapter is created on each successful result, wrapping
            // AppStore.withdrawReports. The list shows whatever that shared store holds when
            // onResult arrives.
            adapter = new WithdrawReportAdapter(context, AppStore.withdrawReports);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);


            // The search watcher is attached only here, after a successful fetch. Before that,
            // typing in the search field filters nothing.
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                    // The query is lower-cased with the default locale before being passed to the
                    // adapter. An empty field passes "".
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Shows the list on success, otherwise an error dialog
    @Override
    public void onResult(String result, String message) {
        try {

            dismissProgress();
            swipeRefresh.setRefreshing(false);
            // Only the result string "WITH0" builds the list. Any other result shows message in a
            // failure alert. A null result throws and is logged by the catch below, after the
            // progress dialog and refresh spinner have already been stopped.
            if (result.equals("WITH0")) {
                setupList();
            }else {
                helper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.failedTitle), message);
            }


        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The search open and close buttons swap visibility, so exactly one of searchLayout
            // and the open button is visible at a time.
            if (v.getId() == ResourceIds.searchOpen) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchOpen).setVisibility(View.GONE);
            } else if (v.getId() == ResourceIds.searchClose) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchOpen).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text fires the watcher, if setupList has attached it, with an empty
                // query so the list is no longer filtered.
                searchField.setText("");
            } else if (v.getId() == ResourceIds.fromDateLayout) {
                showFromDatePicker();
            } else if (v.getId() == ResourceIds.toDateLayout) {
                showToDatePicker();
            }else if (v.getId() == ResourceIds.submitButton) {
                try {


                    // Fetches only when both labels hold valid dates. The keyboard is hidden
                    // either way.
                    if (validateFromDate() && validateToDate()) {
                        fetchReports(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ignored) {
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            android.util.Log.e("Exception", " == " + e);
        }
    }


    /**
     * Sends the four parameters with the dates exactly as displayed, so ApiConfig.dateFormatDmy is
     * also the date format of the request. Offline, no progress dialog is shown; the refresh
     * spinner is stopped and a no-internet alert is shown instead.
     */
    public final void fetchReports(String fromDate,String toDate,boolean showBalanceFlag) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                    //Show progress
                    if(showBalanceFlag) {
                        progressDialog.setMessage(getResources().getString(ResourceIds2.loadingMessage));
                        showProgress();
                    }


                Map<String, String> stringMap = new HashMap<String, String>();
                stringMap.put(ApiConfig.apiTokenKey, helper.getApiToken());
                stringMap.put(ApiConfig.fromDateKey, fromDate);
                stringMap.put(ApiConfig.toDateKey, toDate);
                stringMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The fetcher reports back through listener, which is this activity, so onResult
                // is the single place where progress is cleared after a request is sent.
                WithdrawReportFetcher.getInstance(this).fetchReports(listener, ApiConfig.walletWithdrawHistoryUrl,stringMap);

            } else {
                swipeRefresh.setRefreshing(false);
                helper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.failedTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Guards against stacking a second show while a request is already loading.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Only dismisses a showing dialog, so onResult can call this even for fetches started with the
     * flag false.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Opens the keyboard only if the view actually took focus. Validation uses this to draw
     * attention to a bad date.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    private void showToDatePicker() {
        try {
            // Fallback lower bound. If the from label cannot be parsed, the to picker cannot go
            // earlier than now.
            long minDate = System.currentTimeMillis();
            toDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    @SuppressLint("SimpleDateFormat")
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy,Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    // Picking a to date is what triggers the fetch for a custom range, so both the
                    // from and to picks end in a request.
                    if (validateFromDate() && validateToDate()) {
                        fetchReports(fromDateView.getText().toString().trim(),toDateView.getText().toString().trim(),ApiConfig.showBalanceFlag);
                    }
                }
            }, toYear, toMonth, toDay);
            try {
                String endDate = fromDateView.getText().toString().trim();
                // Parses the from label back with the same pattern and locale it was written with.
                // This keeps the to picker from choosing a day before the from day.
                minDate=new SimpleDateFormat(ApiConfig.dateFormatDmy,Locale.ENGLISH).parse(endDate).getTime();
            }catch (ParseException e){
                e.printStackTrace();
            }
            toDatePickerDialog.getDatePicker().setMinDate(minDate);
            // Both pickers are capped at the current time, so neither end of a range can be in the
            // future.
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePickerDialog.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private void showFromDatePicker() {
        try {
            fromDatePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    @SuppressLint("SimpleDateFormat")
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
                    // Formats with Locale.ENGLISH, like the other date writes, so the text parses
                    // with the ENGLISH pattern in showToDatePicker.
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));
                    fromYear = year;
                    fromMonth=monthOfYear;
                    fromDay=dayOfMonth;
                    // Opens the to picker right away, so a custom range is always picked as a from
                    // and then a to pair.
                    showToDatePicker();

                }
            }, fromYear, fromMonth, fromDay);

            // Only an upper bound is set; the from date has no lower limit.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePickerDialog.show();

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    private boolean validateFromDate() {
        // An empty label fails before the format check. A failing label turns red and takes focus,
        // and a passing one is reset to black.
        if (fromDateView.getText().toString().trim().length() < 1) {
            fromDateView.setTextColor(Color.RED);
            focusView(fromDateView);
            return false;
        } else {
            // The actual format check is delegated to SharedInstances.sessionStore.isValidDate.
            // This method only maps its answer to the colour, focus and return value.
            if (!SharedInstances.sessionStore.isValidDate(fromDateView.getText().toString().trim())) {
                fromDateView.setTextColor(Color.RED);
                focusView(fromDateView);
                return false;
            } else {
                fromDateView.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

    private boolean validateToDate() {
        // Same rules as validateFromDate, applied to the to label. Callers check from first, so
        // when both fail, only the from label is marked and focused, because && stops at the first
        // false.
        if (toDateView.getText().toString().trim().length() < 1) {
            toDateView.setTextColor(Color.RED);
            focusView(toDateView);
            return false;
        } else {
            if (!SharedInstances.sessionStore.isValidDate(toDateView.getText().toString().trim())) {
                toDateView.setTextColor(Color.RED);
                focusView(toDateView);
                return false;
            } else {
                toDateView.setTextColor(Color.BLACK);
            }
        }
        return true;
    }

}
