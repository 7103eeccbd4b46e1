/*
 * Shows the users of one role in a searchable list and lets the user send typed text as a search
 * request. onCreate reads the role from the intent extras, sets the toolbar title from it and
 * calls loadUsers. Swipe-to-refresh and an "UNLOCK" result in handle repeat that same load. Both
 * loadUsers and sendMessage pass this activity as the listener, so every reply comes back to
 * onResult. onResult closes the progress dialog, stops the refresh spinner, and then either builds
 * the list from the shared static AppStore.userList through setupList or shows an alert.
 */
package com.pririza.activity;

import app.adapter.UserListAdapter;

import android.annotation.SuppressLint;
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

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.UserListFetcher;
import app.network.UserListLoader;

import com.pririza.R;

import base.BaseActivity;

import callback.ActionHandler;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import com.pririza.model.RechargeBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UsersListActivity
extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {

    /**
     * Holds this activity for dialogs and the adapter, while helper is built on the application
     * context.
     */
    public Context context;
    public LinearLayout searchLayout;
    /**
     * Stays "Vendor" only when the intent carries no extras; otherwise it is overwritten from the
     * extras in onCreate.
     */
    public String userType = "Vendor";
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Created in setupList, so it stays null until a "USER" result arrives with a non-empty list.
     */
    public UserListAdapter userAdapter;

    public EditText searchInput, messageInput;
    public AppHelper helper;
    /**
     * Both listeners point at this activity once onCreate runs, so network replies reach onResult
     * and adapter actions reach handle.
     */
    public ResponseListener requestListener;
    /**
     * Assigned only when a request asks for a progress dialog; onResult dismisses it only if it is
     * non-null.
     */
    public DialogBuilder progressDialog;
    public ActionHandler adapterListener;
    public AppCompatImageView emptyImage;

    public static final String TAG = UsersListActivity.class.getSimpleName();

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        try {
            // The add button and the search bar swap visibility: opening the search hides the
            // button, and searchClose brings it back.
            if (view.getId() == R.id.add) {
                searchLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.add).setVisibility(View.GONE);
            } else if (view.getId() == R.id.searchClose) {
                searchLayout.setVisibility(View.GONE);
                findViewById(R.id.add).setVisibility(View.VISIBLE);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Once setupList has attached its watcher, clearing the text runs the adapter
                // filter with an empty string.
                searchInput.setText("");
            } else if (view.getId() == R.id.sendMessage) {
                try {

                    // Text is sent trimmed, with no language and with a progress dialog, and the
                    // box is cleared only after a successful send.
                    if (isInputValid()) {
                        sendMessage(messageInput.getText().toString().trim(), null, true);
                        messageInput.setText("");
                    }

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);

                } catch (Exception e) {
                    // On any failure the typed text is still discarded.
                    messageInput.setText("");

                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                    Log.e("Exception", " == " + e);
                }
            }
        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_users_list);
        // This short-lived helper is built on the activity context only to configure the window.
        AppHelper helper1 = new AppHelper(this);
        helper1.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        requestListener = this;
        adapterListener = this;
        helper = new AppHelper(getApplicationContext());

        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.color_300, R.color.color_400, R.color.color_500);

        helper = new AppHelper(getApplicationContext());

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // The role stored under ApiConfig.roleKey picks the toolbar title and is also sent
                // as the role parameter of every load.
                userType = (String) bundle.get(ApiConfig.roleKey);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Maps role to title: "Vendor" shows agents, "Dealer" shows vendors, "MDealer" shows
        // mdealers, and any other value shows resellers.
        if (userType.equals("Vendor")) {
            toolbar.setTitle(getResources().getString(R.string.agents));
        } else if (userType.equals("Dealer")) {
            toolbar.setTitle(getResources().getString(R.string.vendors));
        } else if (userType.equals("MDealer")) {
            toolbar.setTitle(getResources().getString(R.string.mdealers));
        } else {
            toolbar.setTitle(getResources().getString(R.string.resellers));
        }

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     finish();
                                                 }
                                             }
        );

        findViewById(R.id.add).setOnClickListener(this);
        searchLayout = findViewById(R.id.searchLayout);
        searchInput = findViewById(R.id.searchInput);
        findViewById(R.id.searchClose).setOnClickListener(this);

        messageInput = findViewById(R.id.messageInput);
        findViewById(R.id.sendMessage).setOnClickListener(this);

        emptyImage = findViewById(R.id.emptyImage);

        // ApiConfig.disabledFlag is passed as the showProgress argument, so that flag decides
        // whether the first load shows a dialog.
        loadUsers(ApiConfig.pageSizeDefault, "Userlist", ApiConfig.disabledFlag, userType);

        try {
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {

                            // Repeats the initial load; the spinner is stopped either by onResult
                            // or by the offline branch of loadUsers.
                            reloadUsers(UsersListActivity.this, ApiConfig.pageSizeDefault, "Userlist", ApiConfig.disabledFlag, userType);

                        }
                    }
            );
        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Returns false and shows an alert when the trimmed text is empty. For example, "   " trims to
     * length 0. Any exception also yields false.
     */
    public final boolean isInputValid() {

        try {

            if (messageInput.getText().toString().trim().length() < 1) {
                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.errorReward));
                return false;
            } else
                return true;

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
            return false;
        }
    }

    @Override
    public void handle(AppHelper helper, RechargeBean data, String result, String message, String type) {

        try {

            // Only the "UNLOCK" result reloads the list; every other result from the adapter is
            // ignored.
            if (result.equals("UNLOCK")) {
                loadUsers(ApiConfig.pageSizeDefault, "Userlist", ApiConfig.disabledFlag, userType);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

    }

    @Override
    public void onResult(String result, String message) {

        try {

            // Runs before the result is examined, so every outcome, including errors, clears the
            // dialog and the spinner.
            if (progressDialog != null)
                progressDialog.dismiss();

            swipeRefresh.setRefreshing(false);

            // "USER" means the reply has filled AppStore.userList. A non-empty list is rebuilt
            // through setupList; an empty one hides the list and shows the empty-state image.
            if (result.equals("USER")) {
                if (!AppStore.userList.isEmpty()) {

                    findViewById(R.id.userList).setVisibility(View.VISIBLE);
                    setupList();

                    emptyImage.setVisibility(View.GONE);
                    emptyImage.setImageResource(R.drawable.search_list);

                } else {

                    findViewById(R.id.userList).setVisibility(View.GONE);

                    emptyImage.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.empty_item);
                }

            } else if (result.equals("ELSE")) {

                // The "ELSE", "NOUSER" and "ERROR" results show the server message under the oops
                // title.
                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), message);

            } else if (result.equals("NOUSER")) {

                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), message);

            } else if (result.equals("ERROR")) {

                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), message);
            } else {

                // Any other result string is used as the dialog title itself.
                helper.showMessage(context, DialogType.ALERT, result, message);
            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public void setupList() {

        try {

            RecyclerView recyclerView = findViewById(R.id.userList);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setFitsSystemWindows(true);

            // Every non-empty "USER" result runs this method again and builds a fresh adapter over
            // the shared list. The touch listener and text watcher below are added to any earlier
            // ones rather than replacing them.
            userAdapter = new UserListAdapter(context, AppStore.userList, adapterListener);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(userAdapter);

            recyclerView.addOnItemTouchListener(
                    new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }

                        @Override
                        public void onItemLongClick(View view, int position) {

                        }
                    })
            );

            searchInput = findViewById(R.id.searchInput);
            searchInput.addTextChangedListener(
                    new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Filters on every edit using the lowercased query, so typing "Ram"
                            // filters with "ram".
                            userAdapter.filterUsers(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                        }
                    }
            );

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * When offline, it stops the spinner, shows the internet alert and sends no request. Otherwise
     * it posts the token, role and JSON format, and the reply comes back through onResult.
     */
    public final void loadUsers(String page, String filter, boolean showProgress, String role) {

        try {

            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {

                if (showProgress) {
                    progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                }

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.roleKey, role);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The request goes through the UserListLoader instance obtained with the
                // application context.
                UserListLoader.getInstance(getApplicationContext()).sendRequest(requestListener, ApiConfig.usersUrl, params);

            } else {
                swipeRefresh.setRefreshing(false);
                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.internetMessage));
            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Same shape as loadUsers, but the text goes under ApiConfig.inputKey to the search-user URL
     * through UserListFetcher. The offline branch here does not touch the refresh spinner.
     */
    public final void sendMessage(String message, String language, boolean progress) {

        try {

            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {

                if (progress) {
                    progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                }

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.inputKey, message);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                UserListFetcher.getInstance(getApplicationContext()).sendRequest(requestListener, ApiConfig.searchUserUrl, params);

            } else {

                helper.showMessage(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.internetMessage));
            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Static accessors that take the activity explicitly; the refresh listener in onCreate reaches
     * loadUsers through reloadUsers.
     */
    public static void reloadUsers(UsersListActivity activity, String page, String filter, boolean showProgress, String role) {
        activity.loadUsers(page, filter, showProgress, role);
    }

    public static EditText getSearchInput(UsersListActivity activity) {
        return activity.searchInput;
    }

    public static UserListAdapter getAdapter(UsersListActivity activity) {
        return activity.userAdapter;
    }

    public static String getUserType(UsersListActivity activity) {
        return activity.userType;
    }
}
