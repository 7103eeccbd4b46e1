/*
 * Shows a date-filtered list of fund-received records for either the default "main" type or "dmr",
 * chosen by an intent extra. A filter spinner, two chained date pickers and swipe-to-refresh each
 * set the from/to date text views and call loadReport, which sends the request through
 * FundReceivedLoader with this activity as the ResponseListener. onResult later dismisses the
 * progress dialog, stops the refresh spinner and either rebuilds the list from
 * AppStore.fundReceived through setupList or shows an empty image and alert. The two date text
 * views are the shared state: pickers and presets write them, validators check them, and both the
 * request and the adapter read their trimmed text.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.FundReceivedAdapter;
import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.net.http.AppStore;
import app.network.FundReceivedLoader;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import com.pririza.model.RechargeBean;
import log.Logger2;
import payment.AppHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FundRecActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionHandler
{

    /**
     * Assigned in the static block and passed to Logger2 in every catch block.
     */
    public static final String TAG;

    /**
     * This activity as a Context, set in onCreate and passed to dialogs, the loader and the
     * adapters.
     */
    public Context activity;

    public EditText searchField;
    public LinearLayout searchLayout;

    /**
     * Their text, in ApiConfig.dateFormatDmy, is the from/to range sent to the server and handed
     * to the adapter.
     */
    public TextView fromDateView, toDateView;
    /**
     * adapter serves the non-"dmr" type and dmrAdapter the "dmr" type; setupList assigns only the
     * one matching rechargeType, so the search watcher must branch the same way.
     */
    public FundReceivedAdapter adapter,dmrAdapter;

    /**
     * The from picker opens at day/month/year and the to picker at toDay/toMonth/toYear; months
     * are zero-based as in Calendar.MONTH, and onCreate overwrites the initial 1s with today.
     */
    public int day = 1, month = 1, year = 1, toDay = 1, toMonth = 1, toYear = 1;
    public DatePickerDialog fromDatePickerDialog;
    public Calendar myCalendar;
    /**
     * Holds the spinner's label, which onItemSelected compares against exact strings.
     */
    public String selectedFilter = "Today";

    /**
     * Both this activity, set in onCreate; responseListener receives loader results in onResult.
     */
    public ResponseListener responseListener;
    public ActionHandler actionHandler;

    /**
     * Assigned only when loadReport runs with showBalanceFlag true; onResult dismisses it only if
     * it is non-null.
     */
    public DialogBuilder progressDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public DatePickerDialog toDatePickerDialog;
    public AppHelper appHelper;
    public AppCompatImageView emptyImageView;
    public Spinner filterSpinner;
    /**
     * "dmr" switches the request URL, toolbar title and adapter; any other value uses the main
     * ones.
     */
    public String rechargeType = "main";

    /**
     * Runs once when the class loads, so vector drawables from resources are enabled before any
     * instance inflates its layout.
     */
    static
    {
        TAG = "FundRecActivity";
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }


    /**
     * Moves focus to an invalid date view and forces the soft keyboard visible, but only when the
     * view actually accepted focus.
     */
    private void focusAndShowKeyboard(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens the from-date dialog at the last stored from-date; a choice updates the text and
     * fields and then opens the to-date dialog. Any failure is logged and swallowed, so no dialog
     * appears.
     */
    private void showFromDatePicker()
    {
        try
        {

            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth)
                {

                    // DatePicker months are zero-based, so the third month arrives as 2 and the
                    // string built here starts with 3/ for the deprecated month/day/year Date
                    // parser.
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + selectedyear);

                    // Reformats into ApiConfig.dateFormatDmy, the same format showToDatePicker
                    // parses back to set its minimum date.
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));

                    // Stored zero-based so the next dialog reopens on this choice.
                    year = selectedyear;
                    month = monthOfYear;
                    day = dayOfMonth;

                    // Chains to the to-date dialog so a custom range is picked in one pass; no
                    // request is made until the to-date is chosen.
                    showToDatePicker();
                }
            }, year, month, day);


            // Blocks future dates as the range start.
            fromDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            fromDatePickerDialog.show();

        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Opens the to-date dialog bounded between the current from-date and now; choosing a date
     * validates both texts and, if both pass, loads the first page for the range.
     */
    private void showToDatePicker()
    {
        try
        {
            // Falls back to now when the from-date text cannot be parsed
            long minDateInMillis = System.currentTimeMillis();

            toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int selectedyear, int monthOfYear, int dayOfMonth)
                {

                    // Same zero-based month conversion as the from-date callback.
                    Date date = new Date(monthOfYear + 1 + "/" + dayOfMonth + "/" + selectedyear);

                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));

                    toYear = selectedyear;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;

                    // A failed check leaves the offending view red and focused, and no request is
                    // sent.
                    if (!isFromDateValid())
                        return;

                    if (!isToDateValid())
                        return;

                    // Always starts from ApiConfig.defaultOffset with ApiConfig.pageSizeDefault
                    // rows; the progress dialog depends on the current global showBalanceFlag.
                    loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                }
            }, toYear, toMonth, toDay);

            // Parsing the from-date text gives the earliest allowed to-date, so the range cannot
            // end before it starts.
            try
            {
                String from = fromDateView.getText().toString().trim();

                minDateInMillis = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).parse(from).getTime();


            } catch (ParseException e)
            {
                Log.e("Exception", " == " + e);
            }

            // With min set to the from-date and max set to now, a from-date of today leaves only
            // today selectable.
            toDatePickerDialog.getDatePicker().setMinDate(minDateInMillis);
            toDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());


            toDatePickerDialog.show();

        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);


            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Rejects an empty text or one that sessionStore.isValidDate refuses by turning it red and
     * focusing it; a valid text is set back to black, clearing any earlier red.
     */
    private boolean isFromDateValid()
    {
        if (fromDateView.getText().toString().trim().length() < 1)
        {
            fromDateView.setTextColor(Color.RED);

            focusAndShowKeyboard(fromDateView);

            return false;
        }

        // The format check itself is delegated to the shared session store.
        if (!SharedInstances.sessionStore.isValidDate(fromDateView.getText().toString().trim()))
        {
            fromDateView.setTextColor(Color.RED);

            focusAndShowKeyboard(fromDateView);

            return false;
        }

        fromDateView.setTextColor(Color.BLACK);

        return true;
    }

    /**
     * Same checks as isFromDateValid, applied to the to-date view.
     */
    private boolean isToDateValid()
    {
        if (toDateView.getText().toString().trim().length() < 1)
        {
            toDateView.setTextColor(Color.RED);

            focusAndShowKeyboard(toDateView);

            return false;
        }

        if (!SharedInstances.sessionStore.isValidDate(toDateView.getText().toString().trim()))
        {
            toDateView.setTextColor(Color.RED);

            focusAndShowKeyboard(toDateView);

            return false;
        }

        toDateView.setTextColor(Color.BLACK);

        return true;
    }

    /**
     * Sends the report request when connected; the answer arrives later in onResult via
     * responseListener. When offline, no request goes out and onResult never runs, so this method
     * itself stops the refresh spinner and shows the network alert. Exceptions are logged and
     * swallowed.
     */
    public final void loadReport(String offset, String rows, String fromDate, String toDate, boolean showBalanceFlag)
    {
        try
        {
            if (AppHelper.networkUtil.isConnected(getApplicationContext()))
            {
                // Only requests flagged to show progress open the dialog that onResult dismisses.
                if (showBalanceFlag)
                {
                    progressDialog = appHelper.showDialog(activity, DialogType.PROGRESS, 0, false);
                }

                // A fresh map per call carrying the API token, paging values, date range and the
                // JSON format value.
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, rows);
                params.put(ApiConfig.fromDateKey, fromDate);
                params.put(ApiConfig.toDateKey, toDate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The URL depends on rechargeType, matching the title and adapter chosen
                // elsewhere.
                if (rechargeType.equals("dmr"))
                {
                    FundReceivedLoader.getInstance(activity).sendRequest(responseListener, ApiConfig.fundReceivedStatementDmrUrl, params);
                }
                else
                {
                    FundReceivedLoader.getInstance(activity).sendRequest(responseListener, ApiConfig.fundReceivedStatementUrl, params);
                }


            }
            else
            {
                // Needed because onResult will not run to stop a spinner started by a
                // pull-to-refresh.
                swipeRefreshLayout.setRefreshing(false);

                appHelper.showAlert(activity, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.networkError));
            }
        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Rebuilds the RecyclerView's layout manager and adapter from AppStore.fundReceived, passing
     * the current date texts and rechargeType, and attaches the search watcher. onResult calls it
     * for each non-empty "FUND" response.
     */
    public void setupList()
    {
        try
        {
            // Sets the global flag, so later loadReport calls that read ApiConfig.showBalanceFlag
            // show the progress dialog.
            ApiConfig.showBalanceFlag = true;
            RecyclerView recyclerView = (RecyclerView) findViewById(ResourceIds.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Only the adapter for the current type is created; the other field stays unassigned.
            if (rechargeType.equals("dmr"))
            {
                dmrAdapter = new FundReceivedAdapter(FundRecActivity.this, AppStore.fundReceived, actionHandler, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(),rechargeType);
                recyclerView.setAdapter(dmrAdapter);
            }
            else
            {
                adapter = new FundReceivedAdapter(FundRecActivity.this, AppStore.fundReceived, actionHandler, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(),rechargeType);
                recyclerView.setAdapter(adapter);
            }



            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, recyclerView, new RecyclerItemClickListener.ItemClickCallback()
            {
                @Override
                public void onItemClick(View view, int position)
                {

                }

                @Override
                public void onItemLongClick(View view, int position)
                {

                }
            }));

            // Each edit lowercases the query in the default locale and passes it to the current
            // adapter's filter.
            searchField = (EditText) findViewById(ResourceIds.searchText);
            searchField.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // Must mirror the branch in setupList so filtering goes to the adapter that
                    // was actually created.
                    if (rechargeType.equals("dmr"))
                    {
                        dmrAdapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));

                    }
                    else
                    {
                        adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            });


        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Routes four click ids: the search button opens the search bar, the close button hides it,
     * and the two date containers open their pickers. Exceptions are logged and swallowed.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view)
    {
        try
        {
            if (view.getId() == ResourceIds.searchButton)
            {
                // Showing the bar and hiding the search button keeps only one of them visible at a
                // time.
                searchLayout.setVisibility(View.VISIBLE);

                findViewById(ResourceIds.searchButton).setVisibility(View.GONE);
            }
            else if (view.getId() == ResourceIds.closeSearchButton)
            {
                searchLayout.setVisibility(View.GONE);

                findViewById(ResourceIds.searchButton).setVisibility(View.VISIBLE);

                // Keyboard-hiding failures are ignored so the rest of the close sequence still
                // runs.
                try
                {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e)
                {
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                // Clearing the text fires the search watcher attached in setupList, passing an
                // empty query to the adapter's filter.
                searchField.setText("");
            }
            else if (view.getId() == ResourceIds.fromDate)
            {
                showFromDatePicker();
            }
            else if (view.getId() == ResourceIds.toDate)
            {
                showToDatePicker();
            }
        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Inflates the layout, reads rechargeType from the extras, then builds the toolbar, search
     * bar, date views, spinner and refresh listeners. rechargeType must be read before the toolbar
     * title branch, which depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.fundRecActivity);

        // A separate helper bound to the activity sets up the window; appHelper below uses the
        // application context.
        AppHelper appHelper1 = new AppHelper(FundRecActivity.this);
        appHelper1.setupWindow(getWindow(), getWindow().getDecorView());

        activity = FundRecActivity.this;
        responseListener = this;
        actionHandler = this;
        appHelper = new AppHelper(getApplicationContext());

        try
        {
            // Any failure reading extras is logged and the default "main" type stays.
            Bundle bundle;
            if ((bundle = getIntent().getExtras()) != null)
            {
                // Only the extra's value is used. A bundle without this key keeps the default type.
                rechargeType = bundle.getString(ApiConfig.rechargeTypeKey, rechargeType);
            }

        } catch (Exception e)
        {
            Log.e("Exception", " == " + e);

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
        }


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ResourceIds.swipeRefresh);
        swipeRefreshLayout.setColorSchemeResources(ColorIds.refreshColorFirst, ColorIds.refreshColorSecond, ColorIds.refreshColorThird);

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);

        // The title prefix comes from appHelper according to the type, followed by the shared
        // suffix string.
        if (rechargeType.equals("dmr"))
        {
            toolbar.setTitle(appHelper.getDmrTitle() + " " + getResources().getString(ResourceIds2.titleSuffix));
        }
        else
        {
            toolbar.setTitle(appHelper.getMainTitle() + " " + getResources().getString(ResourceIds2.titleSuffix));
        }


        toolbar.setNavigationIcon(DrawableIds.backArrow);
        // Back navigation just closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });



        findViewById(ResourceIds.searchButton).setOnClickListener(this);
        findViewById(ResourceIds.closeSearchButton).setOnClickListener(this);

        searchLayout = (LinearLayout) findViewById(ResourceIds.searchLayout);
        searchField = (EditText) findViewById(ResourceIds.searchText);


        // Seeds both pickers' fields with today's day, zero-based month and year.
        myCalendar = Calendar.getInstance();

        day = myCalendar.get(Calendar.DAY_OF_MONTH);
        month = myCalendar.get(Calendar.MONTH);
        year = myCalendar.get(Calendar.YEAR);

        toDay = myCalendar.get(Calendar.DAY_OF_MONTH);
        toMonth = myCalendar.get(Calendar.MONTH);
        toYear = myCalendar.get(Calendar.YEAR);

        fromDateView = (TextView) findViewById(ResourceIds.fromDateText);
        toDateView = (TextView) findViewById(ResourceIds.toDateText);

        emptyImageView = (AppCompatImageView) findViewById(ResourceIds.emptyImage);

        // Both range ends start as today in the shared date format.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        filterSpinner = (Spinner) findViewById(ResourceIds.filterSpinner);
        // Each selection hides the custom-date row, computes a range relative to now, sets the
        // global progress flag and loads the first page. Today and Yesterday use a single day;
        // Last 7/30/60 days subtract N days for the start and end today, so Last 7 days spans
        // eight calendar days inclusive. Custom shows the row, resets both texts to today and
        // starts the picker chain. An unmatched label only hides the row.
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                try
                {
                    findViewById(ResourceIds.customDateLayout).setVisibility(View.GONE);

                    Calendar calendar = Calendar.getInstance();

                    // The calendar starts at now so each add below counts back from today.
                    calendar.setTime(new Date(System.currentTimeMillis()));

                    selectedFilter = filterSpinner.getSelectedItem().toString();

                    if (selectedFilter.equals("Today"))
                    {
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;

                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                    else if (selectedFilter.equals("Yesterday"))
                    {
                        // Subtracting one day gives yesterday, used as both ends of the range.
                        calendar.add(Calendar.DATE, -1);

                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));

                        ApiConfig.showBalanceFlag = true;

                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                    else if (selectedFilter.equals("Last 7 days"))
                    {
                        // Only the start moves back; the end is set to today on the next lines.
                        calendar.add(Calendar.DATE, -7);

                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;

                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                    else if (selectedFilter.equals("Last 30 days"))
                    {
                        // Same pattern as Last 7 days with a 30-day offset.
                        calendar.add(Calendar.DATE, -30);

                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;

                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                    else if (selectedFilter.equals("Last 60 days"))
                    {
                        // Same pattern with a 60-day offset.
                        calendar.add(Calendar.DATE, -60);

                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(calendar.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        ApiConfig.showBalanceFlag = true;

                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                    }
                    else if (selectedFilter.equals("Custom"))
                    {
                        // The custom row shows the tappable date containers wired below to
                        // onClick.
                        findViewById(ResourceIds.customDateLayout).setVisibility(View.VISIBLE);

                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

                        // No request here; the to-date callback sends it once both dates are
                        // chosen and valid.
                        showFromDatePicker();
                    }
                } catch (Exception e)
                {
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().logException(e);

                    Log.e("Exception", " == " + e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        // The clickable containers have their own ids, separate from the text views that hold the
        // dates.
        findViewById(ResourceIds.fromDate).setOnClickListener(this);
        findViewById(ResourceIds.toDate).setOnClickListener(this);

        try
        {
            // Pull-to-refresh reloads with the current dates only when both pass validation;
            // otherwise it stops the spinner itself, since no request means onResult will not stop
            // it.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    if (isFromDateValid() && isToDateValid())
                    {
                        loadReport(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), ApiConfig.showBalanceFlag);
                        return;
                    }

                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void handle(AppHelper appHelper, RechargeBean bean, String output, String param, String msg)
    {
    }

    /**
     * Handles the loader's result keyword: "FUND" shows either the list or the no-records image,
     * "ERROR" or "ELSE" alerts with the server message, and anything else alerts with a generic
     * error. The dialog and spinner are cleared first so every branch leaves them closed.
     * Exceptions are logged and swallowed.
     */
    @Override
    public void onResult(String response, String msg)
    {
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }

            swipeRefreshLayout.setRefreshing(false);

            if (response.equals("FUND"))
            {
                // Only a non-empty store rebuilds the list; an empty one hides it and shows the
                // no-records image.
                if (AppStore.fundReceived.size() > 0)
                {
                    findViewById(ResourceIds.recyclerView).setVisibility(View.VISIBLE);

                    setupList();

                    emptyImageView.setVisibility(View.GONE);
                    emptyImageView.setImageResource(DrawableIds.recordsFound);
                }
                else
                {
                    findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);

                    emptyImageView.setVisibility(View.VISIBLE);
                    emptyImageView.setImageResource(DrawableIds.noRecords);
                }
            }
            else if (response.equals("ERROR") || response.equals("ELSE"))
            {
                // A message of exactly "[]" is replaced by the generic error text; any other
                // message is shown as received.
                if (msg.equals("[]"))
                {
                    appHelper.showAlert(activity, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.genericError));
                }
                else
                {
                    appHelper.showAlert(activity, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), msg);
                }

                findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);

                emptyImageView.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(DrawableIds.noRecords);
            }
            else
            {
                // Unrecognised keywords are treated as failures and hide the list.
                appHelper.showAlert(activity, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.genericError));

                findViewById(ResourceIds.recyclerView).setVisibility(View.GONE);

                emptyImageView.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(DrawableIds.noRecords);
            }
        } catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);

            Log.e("Exception", " == " + e);
        }
    }
}
