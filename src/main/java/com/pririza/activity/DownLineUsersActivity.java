/*
 * Shows an Android screen that lists downline transactions for one chosen user over a chosen date
 * range. onCreate wires the views, sets both dates to today, fills the user spinner from
 * AppStore.downLineUsers and requests a fresh user list. Transaction requests go out through
 * fetchDownLines from the range spinner, the chained custom date pickers, the submit button or a
 * swipe refresh. Replies come back to onResult tagged with a fetch type: "DOWNUSER" rebuilds the
 * user spinner and "DOWN" shows either the list or an empty image. The shared state is the two
 * date TextViews, selectedUser/selectedUserId, the static ApiConfig.showBalanceFlag and the
 * AppStore lists.
 */
package com.pririza.activity;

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
import android.widget.ArrayAdapter;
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

import app.adapter.DownLineAdapter;
import app.config2.ApiConfig;
import app.config2.SharedInstances;
import app.net.http.AppStore;
import app.network.DownLineLoader;
import app.network.DownLineUserLoader;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import res.StringIds;
import res.ViewIds;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import com.pririza.model.RechargeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own ResponseListener and ActionHandler; onCreate points requestCallback and
 * responseCallback at this, so loader replies land in onResult and adapter actions land in handle.
 */
public class DownLineUsersActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {
    public static final String TAG = "DownLineUsersActivity";

    static {
        // A static initializer runs once per class load, so AppCompat vector drawables from
        // resources are enabled before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public AppCompatImageView emptyImage;
    public LinearLayout searchLayout;
    public EditText searchField;
    public Spinner rangeSpinner, userSpinner;
    public TextView fromDateView, toDateView;
    /**
     * Position 0 always holds defaultUserLabel and position i+1 holds the name of
     * AppStore.downLineUsers.get(i), so the spinner index is one ahead of the store index.
     */
    public ArrayList<String> userNames;
    public DialogBuilder progressDialog;
    public SwipeRefreshLayout refreshLayout;
    public AppHelper dialogHelper;
    public Calendar calendar;
    public ResponseListener requestCallback;
    public ActionHandler responseCallback;
    public DatePickerDialog fromDatePicker, toDatePicker;
    /**
     * Months are zero-based, as DatePickerDialog and Calendar.MONTH use them; onCreate overwrites
     * these starting values with today's date.
     */
    public int fromDay = 1, fromMonth = 1, fromYear = 2022, toDay = 1, toMonth = 1, toYear = 2022;
    /**
     * selectedUser starts as the placeholder text, so validateUser fails until a real user is
     * picked from the spinner; selectedUserId stays empty until then.
     */
    public String defaultUserLabel = "--Select User--", selectedUserId = "", selectedUser = "--Select User--", selectedRange = "Today", origin = "main";
    public DownLineAdapter adapter;

    /**
     * Rebuilds the user spinner adapter from AppStore.downLineUsers. When the store is null or
     * empty, the spinner still gets a one-item list holding only the placeholder, so it is never
     * left without an adapter.
     */
    private void populateUserSpinner() {
        try {
            if(null != AppStore.downLineUsers && AppStore.downLineUsers.size() > 0) {
                // index runs one ahead of i because the placeholder takes slot 0; with two users A
                // and B the list becomes [placeholder, A, B].
                int index = 1;
                userNames = new ArrayList<String>();
                userNames.add(0, defaultUserLabel);
                for (int i = 0; i < AppStore.downLineUsers.size(); i++) {
                    String name = AppStore.downLineUsers.get(i).getName();
                    userNames.add(index, name);
                    index++;
                }
                ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, userNames);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(spinnerAdapter);
            }
            else
            {
                userNames = new ArrayList<String>();
                userNames.add(0, defaultUserLabel);
                ArrayAdapter spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, userNames);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                userSpinner.setAdapter(spinnerAdapter);
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * The window is only asked to show the soft keyboard when the view actually accepted focus.
     */
    private void focusWithKeyboard(View focusView) {
        if (focusView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Builds the request map (token, offset, row count, both dates, user id, json format) and
     * hands it to DownLineLoader together with requestCallback, so the reply reaches onResult with
     * type "DOWN". showBal only decides whether a progress dialog is shown; onResult dismisses it
     * when it is set.
     */
    public final void fetchDownLines(String offset, String limit, String fromDate, String toDate, String userId, boolean showBal) {
        try {
            if (AppHelper.networkChecker.isOnline(getApplicationContext())) {
                if (showBal)
                    progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, limit);
                params.put(ApiConfig.fromDateKey, fromDate);
                params.put(ApiConfig.toDateKey, toDate);
                params.put(ApiConfig.usernameKey, userId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                DownLineLoader.getInstance(this).sendRequest(requestCallback, ApiConfig.downlineTransactionsUrl, params);
            } else {
                refreshLayout.setRefreshing(false);
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title), getString(StringIds.network_error));
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Requests the user list. The refresh indicator is turned on here and turned off by onResult,
     * by the offline branch or by the catch block, so every path out of a failed start clears it.
     */
    public final void fetchDownLineUsers() {
        try {
            if (AppHelper.networkChecker.isOnline(getApplicationContext())) {
                refreshLayout.setRefreshing(true);

                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                DownLineUserLoader.getInstance(this).sendRequest(requestCallback, ApiConfig.downlineUsersUrl, params);
            } else {
                refreshLayout.setRefreshing(false);
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title), getString(StringIds.network_error));
            }
        } catch (Exception ex) {
            refreshLayout.setRefreshing(false);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Creates a new DownLineAdapter over AppStore.downLines each time, capturing the current
     * from/to text and selectedUserId, and attaches it to the list. It also registers the search
     * watcher that filters this adapter.
     */
    public void setupDownLineList() {
        try {
            RecyclerView downLineRecyclerView = (RecyclerView) findViewById(ViewIds.down_line_list);
            downLineRecyclerView.setVisibility(View.VISIBLE);
            downLineRecyclerView.setFitsSystemWindows(true);
            adapter = new DownLineAdapter(this, AppStore.downLines, responseCallback, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId);
            downLineRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            downLineRecyclerView.setItemAnimator(new DefaultItemAnimator());
            downLineRecyclerView.setAdapter(adapter);
            downLineRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, downLineRecyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));

            // The adapter receives responseCallback, so actions it reports go to handle in this
            // activity.
            searchField = (EditText) findViewById(ViewIds.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                // The watcher reads the adapter field when the text changes, so it always filters
                // the newest adapter. The query is lowercased with the default locale before
                // filtering.
                @Override
                public void afterTextChanged(Editable editable) {
                    adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Opens a date dialog seeded with the saved from date, capped at the current time so a future
     * start cannot be chosen. Choosing a date immediately opens the end-date picker, so the custom
     * range is picked as a chained pair.
     */
    public final void showFromDatePicker() {
        try {
            fromDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so one is added before building an
                    // M/d/yyyy string for the Date(String) constructor. For example, 5 March 2024
                    // arrives as monthOfYear 2 and becomes "3/5/2024", which is then reformatted
                    // with ApiConfig.dateFormatDmy for display.
                    String selectedDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    Date date = new Date(selectedDate);
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));
                    fromYear = year;
                    // The zero-based month is stored unchanged, because it is passed straight back
                    // to DatePickerDialog the next time it opens.
                    fromMonth = monthOfYear;
                    fromDay = dayOfMonth;
                    showToDatePicker();
                }
            }, fromYear, fromMonth, fromDay); //set saved date as initial date in the picker
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Opens the end-date dialog seeded with the saved to date. Once a date is set and all three
     * checks pass, it fetches transactions with the current texts and selectedUserId.
     */
    public final void showToDatePicker() {
        try {
            // Default lower bound is the current time; it stays in place only when the from text
            // cannot be parsed, which limits the choice to today.
            long sinceDate = System.currentTimeMillis();
            toDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    String selectedDate = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;
                    Date date = new Date(selectedDate);
                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));
                    toYear = year;
                    toMonth = monthOfYear;
                    toDay = dayOfMonth;
                    if (validateFromDate() && validateToDate() && validateUser()) {
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    }
                }
            }, toYear, toMonth, toDay); //set saved date as initial date in the picker
            // The end date may not be earlier than the chosen start date
            try {
                String sinceDateString = fromDateView.getText().toString().trim();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH);
                // Parses the displayed from date back with the same format it was written in, so
                // the picker's minimum matches the chosen start day.
                sinceDate = simpleDateFormat.parse(sinceDateString).getTime();
            } catch (ParseException ex) {
                Log.e("Exception", " == " + ex);
            }
            // The minimum is set before the maximum. Both are set before show(), so the dialog
            // opens already restricted to the range from the start date to now.
            toDatePicker.getDatePicker().setMinDate(sinceDate);
            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * ActionHandler callback from the adapter; its body is empty, so actions reported here change
     * nothing on this screen.
     */
    @Override
    public void handle(AppHelper dialogHelper, RechargeBean Pay, String title, String description, String action) {

    }

    /**
     * Fails when the from text is blank or when sessionStore.isValidInput rejects it; in both
     * cases the text turns red and focus is requested. On success the colour is reset to black,
     * which clears an earlier red mark.
     */
    public final boolean validateFromDate() {
        if (fromDateView.getText().toString().trim().length() < 1) {
            fromDateView.setTextColor(Color.RED);
            focusWithKeyboard(fromDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidInput(fromDateView.getText().toString().trim())) {
            fromDateView.setTextColor(Color.RED);
            focusWithKeyboard(fromDateView);
            return false;
        } else {
            fromDateView.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Same checks and colouring as validateFromDate, applied to the to-date text.
     */
    public final boolean validateToDate() {
        if (toDateView.getText().toString().trim().length() < 1) {
            toDateView.setTextColor(Color.RED);
            focusWithKeyboard(toDateView);
            return false;
        } else if (!SharedInstances.sessionStore.isValidInput(toDateView.getText().toString().trim())) {
            toDateView.setTextColor(Color.RED);
            focusWithKeyboard(toDateView);
            return false;
        } else {
            toDateView.setTextColor(Color.BLACK);
            return true;
        }
    }

    /**
     * Compares selectedUser with the literal placeholder text, which matches defaultUserLabel. It
     * shows an alert while no real user is chosen, and it also returns false if showing the alert
     * throws.
     */
    public final boolean validateUser() {
        try {
            if (selectedUser.equals("--Select User--")) {
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title), getString(StringIds.select_user_message));
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
        return false;
    }

    /**
     * Entry point for loader replies. Before dispatching on fetchType, it dismisses the progress
     * dialog if one exists and stops the refresh indicator, whatever the type. Unknown types are
     * shown as an alert with the type itself as the title.
     */
    @Override
    public void onResult(String fetchType, String response) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            refreshLayout.setRefreshing(false);

            // The user list arrived, so rebuild the spinner from AppStore.downLineUsers.
            if (fetchType.equals("DOWNUSER")) {
                populateUserSpinner();
            } else if (fetchType.equals("DOWN")) {

                // Reads AppStore.downLines when the callback runs. A null list throws here and is
                // only logged by the outer catch.
                if (!AppStore.downLines.isEmpty()) {
                    findViewById(ViewIds.down_line_list).setVisibility(View.VISIBLE);
                    // A non-empty result rebuilds the adapter with the current dates and user; the
                    // placeholder image is restored while hidden so it is reset before the empty
                    // state is shown again.
                    setupDownLineList();
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.image_placeholder);
                } else {
                    // An empty result hides the list and shows the no_data image in its place.
                    findViewById(ViewIds.down_line_list).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.no_data);
                }
            } else if (fetchType.equals("ELSE")) {
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title), response);

            } else if (fetchType.equals("ERROR")) {
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(StringIds.alert_title), response);
            } else {
                dialogHelper.showMessage(context, DialogType.ALERT, fetchType, response);
            }

        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Routes clicks for the search open/close buttons, both date picker buttons and submit; any
     * other view id does nothing.
     */
    @Override
    public void onClick(View clickedView) {
        try {
            if (clickedView.getId() == ViewIds.search_open) {

                // Opening search shows the search bar and hides the open button, so only one of
                // the two is visible at a time.
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(ViewIds.search_open).setVisibility(View.GONE);
            } else if (clickedView.getId() == ViewIds.search_close) {
                searchLayout.setVisibility(View.GONE);
                findViewById(ViewIds.search_open).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ex) {
                    Log.e("Exception", " == " + ex);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clearing the field fires the search watcher (once setupDownLineList has attached
                // it), which filters the adapter with an empty string.
                searchField.setText("");
            } else if (clickedView.getId() == ViewIds.from_date_picker) {
                showFromDatePicker();
            } else if (clickedView.getId() == ViewIds.to_date_picker) {
                showToDatePicker();
            } else if (clickedView.getId() == ViewIds.submit_button) {
                try {
                    if (validateFromDate() && validateToDate() && validateUser()) {
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception ex) {
                    Log.e("Exception", " == " + ex);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Order matters: the layout must be set before any findViewById, and context, the callbacks
     * and dialogHelper must be assigned before populateUserSpinner and fetchDownLineUsers use them
     * near the end.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_down_line_users);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        requestCallback = this;
        responseCallback = this;
        dialogHelper = new AppHelper(getApplicationContext());
        refreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipe_refresh);
        refreshLayout.setColorSchemeResources(ColorIds.refresh_primary, ColorIds.refresh_secondary, ColorIds.refresh_tertiary);

        // Toolbar
        Toolbar actionBar = (Toolbar) findViewById(ViewIds.toolbar);
        actionBar.setTitle(getString(StringIds.down_line_users_title));
        actionBar.setNavigationIcon(DrawableIds.back_arrow);
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(ViewIds.search_open).setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(ViewIds.search_layout);
        searchField = (EditText) findViewById(ViewIds.search_field);
        findViewById(ViewIds.search_close).setOnClickListener(this);

        emptyImage = (AppCompatImageView) findViewById(ViewIds.empty_image);
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which matches the convention the date pickers expect for
        // these fields.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        fromDateView = (TextView) findViewById(ViewIds.from_date_text);
        toDateView = (TextView) findViewById(ViewIds.to_date_text);

        // Both date texts start at today in ApiConfig.dateFormatDmy, so the validators pass on the
        // dates before any range is picked.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        rangeSpinner = (Spinner) findViewById(ViewIds.range_spinner);
        // Each preset hides the custom date row, writes both dates, sets the static
        // ApiConfig.showBalanceFlag to true and fetches at once. This path does not call the three
        // validators, so it sends whatever selectedUserId holds, possibly empty.
        rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    findViewById(ViewIds.custom_date_layout).setVisibility(View.GONE);
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(System.currentTimeMillis()));

                    selectedRange = rangeSpinner.getSelectedItem().toString();
                    if (selectedRange.equals("Today")) {
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Yesterday")) {
                        // Yesterday uses the same day for both ends: one day is taken off today
                        // and written to both texts.
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(c.getTime()));
                        ApiConfig.showBalanceFlag = true;
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Last 7 days")) {
                        // Preset ranges end today and start N days back; for example, "Last 7
                        // days" on 10 January gives 3 January to 10 January.
                        c.add(Calendar.DAY_OF_MONTH, -7);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Last 30 days")) {
                        c.add(Calendar.DAY_OF_MONTH, -30);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Last 60 days")) {
                        c.add(Calendar.DAY_OF_MONTH, -60);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(c.getTime()));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        ApiConfig.showBalanceFlag = true;
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else if (selectedRange.equals("Custom")) {
                        findViewById(ViewIds.custom_date_layout).setVisibility(View.VISIBLE);
                        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
                        showFromDatePicker();
                    }
                } catch (Exception ex) {
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(ex);
                    Log.e("Exception", " == " + ex);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        findViewById(ViewIds.from_date_picker).setOnClickListener(this);
        findViewById(ViewIds.to_date_picker).setOnClickListener(this);
        findViewById(ViewIds.submit_button).setOnClickListener(this);
        userSpinner = (Spinner) findViewById(ViewIds.user_spinner);
        // Stores the chosen display name and, once userNames exists, maps it to the id sent with
        // requests through AppHelper.getUserId. Picking the placeholder leaves selectedUser equal
        // to it, so validateUser blocks the next fetch.
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectedUser = userSpinner.getSelectedItem().toString();
                    if (userNames != null) {
                        // Map the chosen display name to the user id sent with the request
                        selectedUserId = AppHelper.getUserId(context, selectedUser);
                    }
                } catch (Exception ex) {
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(ex);
                    Log.e("Exception", " == " + ex);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The spinner is filled first from whatever AppStore already holds, so it at least shows
        // the placeholder. fetchDownLineUsers then asks for a fresh list, which onResult applies
        // under "DOWNUSER".
        populateUserSpinner();
        fetchDownLineUsers();

        try {
            // A pull to refresh repeats the current query only when the inputs validate.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (validateFromDate() && validateToDate() && validateUser()) {
                        // Refresh items
                        fetchDownLines(ApiConfig.defaultOffset, ApiConfig.pageSizeDefault, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), selectedUserId, ApiConfig.showBalanceFlag);
                    } else {
                        // When validation fails no request is sent and onResult will never run, so
                        // the indicator is stopped here.
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }
}
