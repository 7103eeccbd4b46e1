/*
 * Shows balance totals for a chosen date range, with one panel for the main wallet and, when the
 * helper reports Dmr as enabled, a second panel for the Dmr wallet. onCreate sets both dates to
 * today, binds the views and starts the main report at once. Each request goes through a loader
 * that reports back to onResult on this activity. A result coded "RPM" fills the user panel from
 * AppStore.reportMain and chains the Dmr request, whose "RPD" result fills the daily panel from
 * AppStore.reportDmr. The date pickers only change the date text views, and every request reads
 * its dates back from those views.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.DmrReportLoader;
import app.network.MainReportLoader;
import app.res2.DrawableIds;
import com.pririza.R;
import app.res2.ResourceIds2;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import imageloader.ImageLoader;

import image.ImageUtils;

import log.Logger2;

import payment.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReportBalActivity extends BaseActivity implements View.OnClickListener,ResponseListener {

    /**
     * Picker state for the from date. onCreate overwrites it with today's date before any picker
     * can open. The month is zero-based, as Calendar and DatePickerDialog both use it.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 1;
    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 1;

    /**
     * Each tap on a date button builds a new dialog and stores it here, replacing the previous
     * one.
     */
    public DatePickerDialog fromDatePicker,toDatePicker;
    public static final String TAG = "ReportBalActivity";
    public Calendar calendar;
    /**
     * Holds the most recent progress dialog. Each request overwrites it, and onResult dismisses
     * whatever it holds before it handles the result.
     */
    public DialogBuilder progressDialog;
    public TextView fromDateView,toDateView,userView;

    public AppCompatImageView profileImage;
    public LinearLayout userLayout;
    public TextView fromTitle,userOpeningBalance,userClosingBalance,userAddBalance,userBalTransfer,userTotalRecharge,userAddOldRefund,userCommission,userSurcharge;

    public LinearLayout dailyLayout;
    public TextView toTitle,dailyOpeningBalance,dailyClosingBalance,dailyAddBalance,dailyBalTransfer,dailyTotalRecharge,dailyAddOldRefund,dailyCommission,dailySurcharge;
    /**
     * Set to this in onCreate, so the loaders deliver their results to onResult.
     */
    public ResponseListener callback;
    public Context context;
    public AppHelper helper;

    static {
        // Runs once when the class loads, before any instance exists, so vector drawables can be
        // used from resources on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_report_bal);
        // This helper is built on the activity context and is used only to set up the window. The
        // helper field below uses the application context.
        AppHelper helper2 = new AppHelper(this);
        helper2.setupWindow(getWindow(), getWindow().getDecorView());
        context = this;
        callback = this;
        helper =new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(ApiConfig.reportsPanelTitle);
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        calendar =  Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2. That value goes straight into
        // DatePickerDialog, which uses the same scheme.
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        fromDateView = findViewById(R.id.dateViewFrom);
        toDateView = findViewById(R.id.dateViewTo);

        userView =findViewById(R.id.user);
        profileImage=findViewById(R.id.profileImage);
        // When a picture path is stored, the image is loaded from the image base URL joined with
        // that path, with a placeholder while it loads. Otherwise the placeholder is set directly.
        if (helper.getUserProfile().getProfilepicturepath().length()>0){
            ImageLoader
                    .get()
                    .load(helper.getImageBaseUrl() + helper.getUserProfile().getProfilepicturepath())
                    .placeholder(DrawableIds.ic_profile_placeholder)
                    .into(profileImage);
        }else {
            ImageUtils.setImage(profileImage, DrawableIds.ic_profile_placeholder, true);
        }

        userLayout =findViewById(R.id.userLayout);
        fromTitle =findViewById(R.id.fromTitle);
        // The panel heading has the form "<panel title> ( <wallet name> )", and the daily panel
        // below uses the Dmr wallet name in the same pattern.
        fromTitle.setText(ApiConfig.reportsPanelTitle+" ( "+helper.getMainWalletName()+" )");
        userOpeningBalance =findViewById(R.id.openingbal);
        userClosingBalance =findViewById(R.id.closingbalance);
        userAddBalance =findViewById(R.id.addbalance);
        userBalTransfer =findViewById(R.id.baltransfer);
        userTotalRecharge =findViewById(R.id.totalrecharge);
        userAddOldRefund =findViewById(R.id.addoldrefund);
        userCommission =findViewById(R.id.commission);
        userSurcharge =findViewById(R.id.surcharge);


        dailyLayout =findViewById(R.id.dailyLayout);
        toTitle =findViewById(R.id.toTitle);
        toTitle.setText(ApiConfig.reportsPanelTitle+" ( "+helper.getDmrWalletName()+" )");
        dailyOpeningBalance =findViewById(R.id.openingbalTo);
        dailyClosingBalance =findViewById(R.id.closingbalanceTo);
        dailyAddBalance =findViewById(R.id.addbalanceTo);
        dailyBalTransfer =findViewById(R.id.baltransferTo);
        dailyTotalRecharge=findViewById(R.id.totalrechargeTo);
        dailyAddOldRefund=findViewById(R.id.addoldrefundTo);
        dailyCommission=findViewById(R.id.commissionTo);
        dailySurcharge =findViewById(R.id.surchargeTo);


        // Both dates start as today, formatted with ApiConfig.dateFormatDmy in the English locale
        // so month names and digits do not follow the device locale. These texts, not the int
        // fields, are what gets sent to the server.
        fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.fromDate).setOnClickListener(this);
        findViewById(R.id.toDate).setOnClickListener(this);
        findViewById(R.id.reportSubmit).setOnClickListener(this);
        // Only the main report is requested here. The Dmr report follows from onResult once the
        // "RPM" result arrives.
        requestDayReport(fromDateView.getText().toString().trim(),toDateView.getText().toString().trim());

    }

    private void showFromDatePicker() {
        try
        {
            // The dialog opens on the last chosen from date, or on today the first time.
            fromDatePicker =new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // The date is rebuilt from a "month/day/year" string, with 1 added because
                    // picker months are zero-based. For example, month 0 and day 5 give
                    // "1/5/<year>", the 5th of January.
                    Date date = new Date(month+1+"/"+day+"/"+year);
                    fromDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));

                    // Stored so that reopening the picker starts at the date just chosen.
                    fromYear =  year;
                    fromMonth =  month;
                    fromDay =  day;

                }
            }, fromYear, fromMonth, fromDay);

            // No date later than the current moment can be picked.
            fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            fromDatePicker.show();
        }
        catch (Exception e)
        {
            // A failure is logged under TAG, recorded as an exception and written to logcat. No
            // dialog is shown.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    /**
     * Mirrors showFromDatePicker for the to date, writing toDateView and the to fields.
     */
    private void showToDatePicker() {
        try
        {
            toDatePicker =new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {

                    // Same month + 1 conversion as in the from picker.
                    Date date = new Date(month+1+"/"+day+"/"+year);
                    toDateView.setText(new SimpleDateFormat(ApiConfig.dateFormatDmy, Locale.ENGLISH).format(date));

                    toYear =  year;
                    toMonth =  month;
                    toDay =  day;
                }
            }, toYear, toMonth, toDay);

            toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            toDatePicker.show();
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    /**
     * Requests the Dmr report. It is called only from onResult, after the main report arrives. It
     * sends the API token, both dates and the format key to todaysReportDmrUrl. When offline it
     * shows an alert and sends nothing, so the daily panel keeps its earlier values.
     */
    public final void requestReport(String fromDate, String toDate){
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> mapRequest = new HashMap<>();
                mapRequest.put(ApiConfig.API_TOKEN, helper.getApiToken());
                mapRequest.put(ApiConfig.FROM_DATE, fromDate);
                mapRequest.put(ApiConfig.TO_DATE, toDate);
                mapRequest.put(ApiConfig.FORMAT, ApiConfig.jsonKey);

                DmrReportLoader.getInstance(context).sendRequest(callback, ApiConfig.todaysReportDmrUrl, mapRequest);
            }
            else {
                helper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_internet_message));
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    /**
     * Requests the main report with the same parameters, sent to todaysReportUrl through
     * MainReportLoader. It is the entry point of the report chain, both from onCreate and from the
     * submit button.
     */
    public final void requestDayReport(String fromDate, String toDate){
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> mapRequest = new HashMap<>();
                mapRequest.put(ApiConfig.API_TOKEN, helper.getApiToken());
                mapRequest.put(ApiConfig.FROM_DATE, fromDate);
                mapRequest.put(ApiConfig.TO_DATE, toDate);
                mapRequest.put(ApiConfig.FORMAT, ApiConfig.jsonKey);

                MainReportLoader.getInstance(context).sendRequest(callback, ApiConfig.todaysReportUrl, mapRequest);
            }
            else {
                helper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_internet_message));
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    /**
     * Copies each total from AppStore.reportDmr into the daily panel. The layout is made visible
     * before the texts are set, so a failure partway leaves it visible with some old values.
     */
    public final void showDailyBalance(){
        try {
            dailyLayout.setVisibility(View.VISIBLE);
            dailyOpeningBalance.setText(AppStore.reportDmr.getOpeningbal());
            dailyClosingBalance.setText(AppStore.reportDmr.getClosingbalance());
            dailyAddBalance.setText(AppStore.reportDmr.getAddbalance());
            dailyBalTransfer.setText(AppStore.reportDmr.getBaltransfer());
            dailyTotalRecharge.setText(AppStore.reportDmr.getTotalrecharge());
            dailyAddOldRefund.setText(AppStore.reportDmr.getAddoldrefund());
            dailyCommission.setText(AppStore.reportDmr.getCommission());
            dailySurcharge.setText(AppStore.reportDmr.getSurcharge());
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    /**
     * Fills the user panel, including the user name, from AppStore.reportMain. Like
     * showDailyBalance, it shows the layout first and then sets the texts.
     */
    public final void showUserBalance(){
        try {
            userLayout.setVisibility(View.VISIBLE);
            userView.setText(AppStore.reportMain.getUser());
            userOpeningBalance.setText(AppStore.reportMain.getOpeningbal());
            userClosingBalance.setText(AppStore.reportMain.getClosingbalance());
            userAddBalance.setText(AppStore.reportMain.getAddbalance());
            userBalTransfer.setText(AppStore.reportMain.getBaltransfer());
            userTotalRecharge.setText(AppStore.reportMain.getTotalrecharge());
            userAddOldRefund.setText(AppStore.reportMain.getAddoldrefund());
            userCommission.setText(AppStore.reportMain.getCommission());
            userSurcharge.setText(AppStore.reportMain.getSurcharge());
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }

    @Override
    public void onResult(String resp, String message) {

        try {
            // The dialog is dismissed before branching, so the spinner clears on every result
            // code, errors included.
            if (progressDialog != null)
                progressDialog.dismiss();

            if (resp.equals("RPM")) {
                showUserBalance();

                // The second report is only requested when the user has it enabled
                if (helper.isDmrEnabled()){
                    // The chained request reads the same date texts, so both panels cover the same
                    // range.
                    requestReport(fromDateView.getText().toString().trim(),toDateView.getText().toString().trim());
                    // The panel is shown now, but its values change only when the "RPD" result
                    // arrives.
                    dailyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // With Dmr disabled, the daily panel stays hidden and no second request is
                    // made.
                    dailyLayout.setVisibility(View.GONE);
                }
            }else if (resp.equals("RPD")) {
                showDailyBalance();
            }
            else if (resp.equals("ERROR")) {
                helper.showMessage(context, DialogType.ALERT, resp, message);
            }
            else {
                helper.showMessage(context, DialogType.ALERT, resp, message);
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }


    /**
     * Dispatches by view id. The date buttons only open pickers, and the submit button starts a
     * new request chain from the current date texts.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.fromDate) {
                showFromDatePicker();

            }else if (view.getId() == R.id.toDate) {
                showToDatePicker();

            }
            else if (view.getId() == R.id.reportSubmit) {
                requestDayReport(fromDateView.getText().toString().trim(),toDateView.getText().toString().trim());
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }

    }

}
