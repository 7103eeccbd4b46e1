/*
 * Shows a list of payment requests loaded from the server, with pull-to-refresh and a text filter.
 * onCreate wires the views and calls loadPayments, which checks connectivity, may show a progress
 * dialog, and sends the API token and format through PaymentRequestsLoader with this activity as
 * the listener. The reply arrives in onResult, which ends any progress indicator and either builds
 * the list from the shared AppStore.requests through setupList, shows an empty-state image, or
 * shows an alert. An action reported by a list item reloads the data. onClick opens and closes the
 * search bar, and the watcher added in setupList filters the adapter on each edit.
 */
package com.pririza.activity;

import app.adapter.RequestsAdapter;
import base.BaseActivity;
import callback.ActionCallback;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import app.network.PaymentRequestsLoader;
import payment.AppHelper;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.net.http.AppStore;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserPaymentRequestActivity extends BaseActivity implements View.OnClickListener,ResponseListener,ActionCallback {

    public static final String TAG = "UserPaymentRequestActivity";

    /**
     * context, itemListener and callback are all set to this activity in onCreate and handed to
     * the loader and adapter as their respective interfaces.
     */
    public Context context;
    public AppHelper dialogHelper;

    public LinearLayout searchLayout;
    public DialogBuilder progressDialog;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchInput;

    public AppCompatImageView emptyImage;

    /**
     * Replaced by a new instance each time setupList runs, so the search watcher reads it through
     * getAdapter at filter time rather than capturing one instance.
     */
    public RequestsAdapter adapter;


    public ActionCallback itemListener;
    public ResponseListener callback;


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // keep the keyboard hidden on start

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_user_payment_request);

        // Two helpers are kept: this one is bound to the activity for window setup, while
        // dialogHelper below uses the application context for dialogs and the stored token.
        AppHelper appHelper = new AppHelper(this);
        appHelper.setupWindow(getWindow(),getWindow().getDecorView());

        context = this;
        itemListener = this;
        callback = this;

        dialogHelper = new AppHelper(getApplicationContext());

        // colors for refresh
        swipeRefresh = findViewById(ResourceIds.swipe_refresh);
        swipeRefresh.setColorSchemeResources(
                ColorIds.refresh_color_1,
                ColorIds.refresh_color_2,
                ColorIds.refresh_color_3);

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.payment_requests_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        // The open and close buttons of the search bar both route to onClick, which tells them
        // apart by view id.
        findViewById(ResourceIds.search_open).setOnClickListener(this);
        searchLayout = findViewById(ResourceIds.search_layout);
        searchInput = findViewById(ResourceIds.search_input);
        findViewById(ResourceIds.search_close).setOnClickListener(this);

        emptyImage = findViewById(ResourceIds.empty_image);

        // The first load passes ApiConfig.showBalanceFlag as isLoading; setupList sets that flag
        // to true, so reloads after a list has been built show the progress dialog.
        loadPayments(ApiConfig.showBalanceFlag);

        try {
            // refresh listener
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-to-refresh load passes ApiConfig.disabledFlag as isLoading; the swipe
                    // spinner is stopped either in onResult or in the offline branch of
                    // loadPayments.
                    loadPayments(ApiConfig.disabledFlag);
                }
            });
        }catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

            Log.e("Exception"," == "+e);
        }
    }


    //  load payment
    public void loadPayments(boolean isLoading)
    {
        // check network

        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // show progress
                if (isLoading) {
                    progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                }
                // The reply is delivered asynchronously to callback.onResult, not returned here.
                Map<String,String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentRequestsLoader.getInstance(context).sendRequest(callback,ApiConfig.paymentRequestsUrl,params);
            } else {
                swipeRefresh.setRefreshing(false);
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_internet));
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
     * Builds the list over the shared AppStore.requests and marks showBalanceFlag true. It runs
     * after every successful reply, so each call also adds another touch listener and another text
     * watcher; every watcher filters whichever adapter is current.
     */
    public void setupList(){

        try {
        ApiConfig.showBalanceFlag = true;

        RecyclerView recyclerView = findViewById(ResourceIds.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setFitsSystemWindows(true);

        adapter = new RequestsAdapter(UserPaymentRequestActivity.this, AppStore.requests, itemListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context,
        recyclerView, new RecyclerItemClickListener.ItemClickCallback()
        {
            @Override
            public void onItemClick(View view, int position) {
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // on edit text change listener
            searchInput = findViewById(ResourceIds.search_input);
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The query is lowercased in the default locale before filtering, so typing
                    // "Abc" filters with "abc".
                    getAdapter(UserPaymentRequestActivity.this).filter(getSearchInput(UserPaymentRequestActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

            Log.e("Exception"," == "+e);
        }



    }

    /**
     * Any action reported by a list item reloads the whole list; taskId, result and message are
     * not read.
     */
    @Override
    public void onAction(String taskId, String result, String message) {
        loadPayments(ApiConfig.showBalanceFlag);
    }
    

    /**
     * The progress dialog and swipe spinner are ended first, so they stop whatever the result code
     * is. "REQ" and "ELSE" are handled identically; "ERROR" and any unrecognised code show the
     * message in an alert. A null resultCode throws and is only logged.
     */
    @Override
    public void onResult(String resultCode, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            swipeRefresh.setRefreshing(false);

            if (resultCode.equals("REQ")) {
                // data fetched
                if (AppStore.requests.size() > 0) {

                    findViewById(ResourceIds.recycler_view).setVisibility(View.VISIBLE);
                    setupList();

                    // The image is swapped even though it is being hidden, so the view holds a
                    // matching drawable if it is shown later.
                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.data_available);


                }
                // empty list
                else {
                    findViewById(ResourceIds.recycler_view).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.no_data);
                }
            } else if (resultCode.equals("ERROR")) {
                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
            } else if (resultCode.equals("ELSE")) {
                // data fetched
                if (!AppStore.requests.isEmpty()) {
                    findViewById(ResourceIds.recycler_view).setVisibility(View.VISIBLE);
                    setupList();

                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(DrawableIds.data_available);


                }
                // empty list
                else {
                    findViewById(ResourceIds.recycler_view).setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(DrawableIds.no_data);
                }
            } else {

                dialogHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), message);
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
     * Opening shows the search bar and hides the open button; closing reverses this, hides the
     * keyboard and clears the query.
     */
    @Override
    public void onClick(View view) {
        
        try{
        if(view.getId() == ResourceIds.search_open)
        {
            searchLayout.setVisibility(View.VISIBLE);
            findViewById(ResourceIds.search_open).setVisibility(View.GONE);

        }

        else if(view.getId() == ResourceIds.search_close)
        {
            searchLayout.setVisibility(View.GONE);
            findViewById(ResourceIds.search_open).setVisibility(View.VISIBLE);
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
            }
            catch (Exception e)
            {
                Log.e("Exception"," == "+e);
            }
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Clearing the text fires afterTextChanged, so once setupList has run the adapter is
            // filtered with an empty string.
            searchInput.setText("");

        }
        }catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

            Log.e("Exception"," == "+e);
        }


    }

    /**
     * Static accessors let the anonymous TextWatcher reach the current adapter and input through
     * the activity instance.
     */
    public static RequestsAdapter getAdapter(UserPaymentRequestActivity activity) {
        return activity.adapter;
    }

    public static EditText getSearchInput(UserPaymentRequestActivity activity) {
        return activity.searchInput;
    }
}
