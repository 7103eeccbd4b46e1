/*
 * Shows a swipe-to-refresh list of AppStore.formFields through a TransactionAdapter, filtered by
 * the search box as the user types. fetchData sends the stored API token and customer id to the
 * history URL through HistoryRequester, naming this fragment as listener. The two-argument
 * onResult then stops the spinner and, for code "TD", rebuilds the adapter from the current
 * AppStore.formFields. The three-argument onResult starts another fetch. While alive, the fragment
 * is also stored in the static ApiConfig.dmtKycClient, which onDestroy clears.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config2.ApiConfig;
import app.list.TransactionAdapter;
import app.net.http.AppStore;
import app.res2.ColorIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ResponseListener;
import app.dialog.DialogType;
import app.kyc.KycServiceApi;
import log.Logger2;
import payment.AppHelper;
import requests.HistoryRequester;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DetailListFragment extends Fragment implements ResponseListener, KycServiceApi {

    public static final String TAG = "c";
    public AppHelper appHelper;
    public ResponseListener listener;
    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public Activity activity = null;
    public KycServiceApi resultCallback;
    public View rootView;
    public EditText searchBox;

    public DetailListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getActivity is usable before super.onCreate here because onAttach has already run; the
        // flag keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        appHelper = new AppHelper(getActivity());
        listener = this;
        resultCallback = this;
        // The static field keeps a reference to this fragment until onDestroy clears it.
        ApiConfig.dmtKycClient = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragmentDetailList, container, false);
        searchBox = rootView.findViewById(ResourceIds.searchInput);

        refreshLayout = rootView.findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.swipeColorPrimary, ColorIds.swipeColorSecondary, ColorIds.swipeColorTertiary);

        recyclerView = rootView.findViewById(ResourceIds.recyclerView);
        adapter = new TransactionAdapter(getActivity(), AppStore.formFields);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher reads the adapter field on each edit, so after onResult swaps in a
                // new adapter the filter goes to the new one; the query is lowercased in the
                // default locale.
                adapter.filter(searchBox.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });

        try {
            // Loads once as soon as the view is built, and the swipe gesture repeats the same
            // request. fetchData catches its own exceptions, so only the listener setup can reach
            // this catch.
            fetchData();
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchData();
                }
            });
        } catch (Exception e) {
            refreshLayout.setRefreshing(false);
            Log.e("Exception", " == " + e);
        }

        return rootView;
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // refreshLayout is null until onCreateView runs, so a result arriving earlier skips
            // the spinner.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // Only code "TD" rebuilds the list from AppStore.formFields. Other codes just stop
            // the spinner and show nothing.
            if (code.equals("TD")) {
                // A fresh adapter is built over AppStore.formFields and set with a new layout
                // manager, replacing the one made in onCreateView.
                adapter = new TransactionAdapter(getActivity(), AppStore.formFields);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String response, String requester, String label) {
        // Any result on this path, whatever its content, triggers a full reload.
        fetchData();
    }

    public void fetchData() {
        try {
            // No request is sent without a network; the spinner is stopped and a no-internet alert
            // is shown instead. fetchData never turns the spinner on itself, so only a swipe shows
            // it.
            if (AppHelper.NetworkChecker.isNetworkAvailable(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, appHelper.getEkoCustId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is delivered to listener, set to this fragment in onCreate.
                HistoryRequester.getInstance(getActivity()).sendRequest(listener, ApiConfig.ekoHistoryUrl, params);
            } else {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                appHelper.showAlert(getActivity(),
                        DialogType.ALERT,
                        getResources().getString(ResourceIds2.alertTitle),
                        getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared only if it still points here, so a newer fragment that has since registered
        // itself keeps its entry.
        if (ApiConfig.dmtKycClient == this) {
            ApiConfig.dmtKycClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
