/*
 * Shows a statement of fund transfers for a chosen date range, as either the "main" or the "dmr"
 * report depending on an intent extra. A date spinner, two chained date pickers and
 * swipe-to-refresh all write the from/to date text views, and then call loadStatement.
 * loadStatement sends the trimmed text of those views, with the session token, to one of two
 * statement URLs, and passes this activity as the response listener. onResult stops progress and
 * refresh, then either shows the list built by setupList over the shared AppStore.fundTransfers or
 * shows an alert and the no-data image. The two date text views are the shared state: the pickers
 * and spinner write them, the validators check them, and requests and adapters read them.
 */
package com.pririza.activity;

import app.adapter.FundTransferAdapter;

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

import app.network.FundTransferApi;

import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.net.http.AppStore;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import com.pririza.model.RechargeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import log.Logger2;
import payment.AppHelper;

public class FundTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {

    /**
     * Written as the debug tag in every catch block of this activity.
     */
    public static final String TAG = FundTransferActivity.class.getSimpleName();

    /**
     * onCreate sets context, responseListener and actionHandler to this activity so the anonymous
     * listeners and API calls can pass them without referring to the outer instance.
     */
    public Context context;
    public ResponseListener responseListener;
    public ActionHandler actionHandler;
    /**
     * Created only when loadStatement runs with progressFlag true, so it can be null or left over
     * from an earlier request; onResult dismisses it only if non-null.
     */
    public DialogBuilder progressBuilder;
    public AppHelper appHelper;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Only one of these two adapters is built per setupList call, chosen by reportType, and the
     * search watcher filters that same one.
     */
    public FundTransferAdapter mainAdapter;
    public FundTransferAdapter dmrAdapter;

    public EditText searchField;
    public LinearLayout searchLayout;

    /**
     * Both views hold dates formatted with ApiConfig.dateFormatDmy; they are the single source for
     * request dates, validation and the to-picker's minimum date.
     */
    public TextView fromDateText, toDateText;
    public Calendar c;
    /**
     * Seeded with today's values in onCreate; months are zero-based as in Calendar.MONTH, and the
     * pickers store the last picked day here so they reopen on it.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 1;
    public int toDay = 1, toMonth = 1, toYear = 1;

    public Spinner dateSpinner;
    /**
     * Mirrors the spinner's selected label, which the listener compares against fixed English
     * strings.
     */
    public String dateFilter = "Today";
    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;
    public AppCompatImageView emptyImage;
    /**
     * Only "dmr" changes behaviour (title, URL, adapter field); any other value, including the
     * default, is handled as the main report.
     */
    public String reportType = "main";

    static {
        // Runs once when the class loads so AppCompat can inflate vector drawables referenced from
        // other drawable resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Refresh is always stopped first; a "FUND" result with a non-empty shared list rebuilds the
     * list, an empty one shows the no-data image, "ERROR" or "ELSE" shows the server message, and
     * any other type shows the default error.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (progressBuilder != null) {
                progressBuilder.dismiss();
            }
            // Stopped on every path so the swipe indicator does not keep spinning after any
            // response.
            refreshLayout.setRefreshing(false);
            if (type.equals("FUND")) {
                // The size is read from the static AppStore list rather than from the message, so
                // the list must already be filled when this callback runs.
                if (AppStore.fundTransfers.size() > 0) {

                    findViewById(ResourceIds.fundList).setVisibility(View.VISIBLE);
                    setupList();

                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.listPlaceholder);

                } else {

                    findViewById(ResourceIds.fundList).setVisibility(View.GONE);

                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.noDataImage);
                }
            } else if (type.equals("ERROR") || type.equals("ELSE")) {
                // A body of exactly "[]" is replaced with the generic error text instead of
                // showing raw brackets to the user.
                if (message.equals("[]")) {
                    appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.defaultErrorMessage));
                } else {
                    appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), message);
                }

                findViewById(ResourceIds.fundList).setVisibility(View.GONE);

                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.noDataImage);

            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.defaultErrorMessage));

                findViewById(ResourceIds.fundList).setVisibility(View.GONE);

                emptyImage.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(DrawableIds.noDataImage);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Intentionally empty; this activity is passed to the adapters as their ActionHandler, so
     * adapter actions have no effect here.
     */
    @Override
    public void handle(AppHelper appHelper, RechargeBean rechargeBean, String t, String c, String fromDate) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        try {
            // The search button and the search layout swap visibility; the close branch reverses
            // the swap.
            if (view.getId() == ResourceIds.searchButton) {

                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);

            } else if (view.getId() == ResourceIds.searchCloseButton) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);

                // Hiding the keyboard is best effort, and a failure is ignored so the rest of the
                // close steps still run.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ignored) {
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the text fires the watcher added in setupList, if it has run, so the
                // adapter is filtered again with an empty query.
                searchField.setText("");

            } else if (view.getId() == ResourceIds.fromDateButton) {
                // Choosing a from date in this picker opens the to picker next, so both ends are
                // always asked for.
                showFromDatePicker();
            } else if (view.getId() == ResourceIds.toDateButton) {
                showToDatePicker();
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the keyboard hidden when the screen opens, before the search field could take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.fundTransferLayout);

        // Window styling uses a helper built on the activity itself, while the appHelper field
        // below is built on the application context.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        responseListener = this;
        actionHandler = this;
        appHelper = new AppHelper(getApplicationContext());

        try {
            Bundle bundle2 = getIntent().getExtras();

            if (bundle2 != null) {
                // A missing extra falls back to "main"; the value is read before the toolbar and
                // before any request, both of which branch on it.
                reportType = bundle2.getString(ApiConfig.rechargeTypeKey, "main");
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }

        refreshLayout = findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.refreshStartColor, ColorIds.refreshMiddleColor, ColorIds.refreshEndColor);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        // The title is the report's display name from AppHelper followed by the shared fund
        // transfer title string.
        if (reportType.equals("dmr")) {
            toolbar.setTitle(appHelper.getDmrName() + " " + getResources().getString(ResourceIds2.fundTransferTitle));
        } else {
            toolbar.setTitle(appHelper.getMainName() + " " + getResources().getString(ResourceIds2.fundTransferTitle));
        }
        toolbar.setNavigationIcon(DrawableIds.backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        findViewById(ResourceIds.searchCloseButton).setOnClickListener(this);

        searchLayout = findViewById(ResourceIds.searchLayout);
        searchField = findViewById(ResourceIds.searchField);

        // The same calendar snapshot seeds both ends, so the pickers first open on today.
        c = Calendar.getInstance();

        fromDay = c.get(Calendar.DAY_OF_MONTH);
        fromMonth = c.get(Calendar.MONTH);
        fromYear = c.get(Calendar.YEAR);

        toDay = c.get(Calendar.DAY_OF_MONTH);
        toMonth = c.get(Calendar.MONTH);
        toYear = c.get(Calendar.YEAR);

        fromDateText = findViewById(ResourceIds.fromDateText);
        toDateText = findViewById(ResourceIds.toDateText);
        emptyImage = findViewById(ResourceIds.emptyImage);

        // Both fields start at today; no request is sent here, only from the spinner, the refresh
        // gesture or the to picker.
        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        dateSpinner = findViewById(ResourceIds.dateSpinner);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                try {
                    // Hidden on every selection; only the "Custom" branch shows it again.
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);

                    // cal starts at now and each preset moves it back; for example, on day 20 of a
                    // month, "Last 7 days" gives a from date of day 13 and a to date of day 20.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date(System.currentTimeMillis()));

                    // A label that matches none of the branches below changes the filter but sends
                    // no request.
                    dateFilter = dateSpinner.getSelectedItem().toString();
                    if (dateFilter.equals("Today")) {
                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        // This static flag is set before each preset load so loadStatement shows
                        // the progress dialog.
                        ApiConfig.showBalanceFlag = true;
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (dateFilter.equals("Yesterday")) {
                        // "Yesterday" uses the same shifted day for both ends, giving a one-day
                        // range.
                        cal.add(Calendar.DATE, -1);

                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));

                        ApiConfig.showBalanceFlag = true;
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (dateFilter.equals("Last 7 days")) {
                        cal.add(Calendar.DATE, -7);

                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (dateFilter.equals("Last 30 days")) {
                        // The to date stays at today while the from date moves back 30 days; the
                        // 7- and 60-day branches follow the same pattern.
                        cal.add(Calendar.DATE, -30);

                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (dateFilter.equals("Last 60 days")) {
                        cal.add(Calendar.DATE, -60);

                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(cal.getTime()));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else if (dateFilter.equals("Custom")) {

                        // Custom resets both ends to today and opens the from picker; the load
                        // then happens only in the to picker's callback.
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);

                        fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        showFromDatePicker();
                    }
                } catch (Exception e) {
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(e);
                    Log.e("Exception", " == " + e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(ResourceIds.fromDateButton).setOnClickListener(this);
        findViewById(ResourceIds.toDateButton).setOnClickListener(this);

        try {
            // Sends a request only when both dates pass validation; otherwise the indicator is
            // stopped here, because no request will reach onResult to stop it.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateFromDate() && validateToDate()) {
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    } else {
                        refreshLayout.setRefreshing(false);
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
     * Offline, it stops refresh and shows a network alert without creating a dialog; online, it
     * builds the parameter map and sends it to the dmr or main statement URL, with this activity
     * as the listener.
     */
    private void loadStatement(String offset, String limit, String fDate, String toDate, boolean progressFlag) {
        try {
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                if (progressFlag) {
                    // The dialog is created before the request so that onResult can dismiss it
                    // when the response arrives.
                    progressBuilder = appHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                }

                Map<String, String> requestParams = new HashMap<>();

                // Dates go out exactly as displayed, in dateFormatDmy format, with offset and row
                // count passed through as strings and the response format set to JSON.
                requestParams.put(ApiConfig.apiTokenKey, appHelper.getAuthToken());
                requestParams.put(ApiConfig.offsetKey, offset);
                requestParams.put(ApiConfig.rowsKey, limit);
                requestParams.put(ApiConfig.fromDateKey, fDate);
                requestParams.put(ApiConfig.toDateKey, toDate);
                requestParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if (reportType.equals("dmr")) {
                    FundTransferApi.getInstance(context).sendRequest(responseListener, ApiConfig.fundTransferStatementDmrUrl, requestParams);
                } else {
                    FundTransferApi.getInstance(context).sendRequest(responseListener, ApiConfig.fundTransferStatementUrl, requestParams);
                }
            } else {
                // The refresh indicator is stopped here because no request will produce an
                // onResult call.
                refreshLayout.setRefreshing(false);
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkErrorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The soft input mode is changed only if the view actually accepts focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens on the stored from date and caps the maximum at now, so no future day can be picked.
     */
    private void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based
                    Date d = new Date(((monthOfYear + 1) + "/" + dayOfMonth + "/" + year));
                    // The "month/day/year" string is parsed into a Date and reformatted to
                    // dateFormatDmy so this field matches the text written by the spinner
                    // branches.
                    fromDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(d));
                    // These are stored so that reopening the picker starts on the chosen day.
                    fromYear = year;
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;

                    // Chaining here means a custom range is only loaded after both ends have been
                    // set.
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay);
            // The maximum is now, so a from date can be today at most.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

            fromDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * minDate defaults to now and is replaced by the parsed from date, so the to date cannot
     * precede it; if parsing fails, both minimum and maximum are now and only today can be picked.
     */
    private void showToDatePicker() {
        try {
            long minDate = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Same month/day/year conversion as the from picker, written back in
                    // dateFormatDmy.
                    Date d = new Date(((monthOfYear + 1) + "/" + dayOfMonth + "/" + year));
                    toDateText.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(d));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;

                    // This is the load step for a custom range; it runs only after both fields
                    // pass validation.
                    if (validateFromDate() && validateToDate()) {
                        loadStatement(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                }
            }, toYear, toMonth, toDay);

            try {
                String datestr = fromDateText.getText().toString().trim();

                // Parsed with the same format the fields are written in, so text set by any path
                // parses back to its day.
                Date mDate = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).parse(datestr);
                minDate = mDate.getTime();
            } catch (ParseException e) {
                Log.e("Exception", " == " + e);
            }

            // Both bounds come from the clock at show time, so today is always the latest day
            // offered.
            toDatePicker.getDatePicker().setMinDate(minDate);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

            toDatePicker.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * An empty or rejected from date is turned red and focused and returns false; a valid one is
     * reset to black, so an earlier red mark clears on the next good value.
     */
    private boolean validateFromDate() {
        if (fromDateText.getText().toString().trim().length() < 1) {
            fromDateText.setTextColor(Color.RED);
            focusAndShowKeyboard(fromDateText);
            return false;
        }
        // Whether the text counts as valid is decided by the shared session store, not by this
        // activity.
        if (!SharedInstances.sessionStore.isValid(fromDateText.getText().toString().trim())) {
            fromDateText.setTextColor(Color.RED);
            focusAndShowKeyboard(fromDateText);
            return false;
        } else {
            fromDateText.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Mirrors validateFromDate for the to field; callers check the from date first, so the to date
     * is checked only if the from date passed.
     */
    private boolean validateToDate() {
        if (toDateText.getText().toString().trim().length() < 1) {
            toDateText.setTextColor(Color.RED);
            focusAndShowKeyboard(toDateText);
            return false;
        }
        if (!SharedInstances.sessionStore.isValid(toDateText.getText().toString().trim())) {
            toDateText.setTextColor(Color.RED);
            focusAndShowKeyboard(toDateText);
            return false;
        } else {
            toDateText.setTextColor(Color.BLACK);
        }

        return true;
    }

    /**
     * Called on every non-empty "FUND" response. Each call builds a fresh adapter over the shared
     * AppStore.fundTransfers.
     */
    public void setupList() {
        try {
            // Sets the static flag true so later refresh-driven loads also show the progress
            // dialog.
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView = findViewById(ResourceIds.fundList);

            // A new layout manager and animator are set on each call, replacing the previous ones
            // on the same RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter gets the shared list, this activity as its action handler, the current
            // trimmed date texts and reportType, so it reflects the range used for the request.
            if (reportType.equals("dmr")) {
                dmrAdapter = new FundTransferAdapter(FundTransferActivity.this, AppStore.fundTransfers, actionHandler, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), reportType);
                recyclerView.setAdapter(dmrAdapter);
            } else {
                mainAdapter = new FundTransferAdapter(FundTransferActivity.this, AppStore.fundTransfers, actionHandler, fromDateText.getText().toString().trim(), toDateText.getText().toString().trim(), reportType);
                recyclerView.setAdapter(mainAdapter);
            }

            // Both click callbacks are empty, so taps and long presses on rows do nothing here.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            // Looks up the same view that onCreate already stored, so the watcher is attached to
            // that search field.
            searchField = (EditText) findViewById(ResourceIds.searchField);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (reportType.equals("dmr")) {
                        dmrAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    } else {
                        mainAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }
}
