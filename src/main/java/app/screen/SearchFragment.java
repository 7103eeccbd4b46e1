/*
 * Shows a searchable, swipe-to-refresh list of AppStore.beneficiaries through a
 * BeneficiaryAdapter. Opening the view builds the list from what AppStore already holds, without
 * any request. Only a swipe calls fetchData, which turns the spinner on and sends the stored token
 * and customer id to the recipients URL through BalanceRequester. onResult then stops the spinner
 * and either rebuilds the list through setupList on code "0" or shows the returned message in an
 * alert.
 */
package app.screen;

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
import app.list.BeneficiaryAdapter;
import app.net.http.AppStore;
import app.res2.ColorIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ResponseListener;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import requests.BalanceRequester;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SearchFragment extends Fragment implements ResponseListener {

    public static final String TAG = "b";
    public AppHelper appHelper;
    public ResponseListener listener;
    public RecyclerView recyclerView;
    public BeneficiaryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;
    public EditText searchBox;

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached; the flag
        // keeps the soft keyboard hidden when the screen opens.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        appHelper = new AppHelper(getActivity());
        listener = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragmentSearch, container, false);
        searchBox = rootView.findViewById(ResourceIds.searchInput);

        refreshLayout = rootView.findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.swipeColorPrimary, ColorIds.swipeColorSecondary, ColorIds.swipeColorTertiary);

        searchBox = rootView.findViewById(ResourceIds.searchInput);
        refreshLayout = rootView.findViewById(ResourceIds.swipeRefresh);
        refreshLayout.setColorSchemeResources(ColorIds.swipeColorPrimary, ColorIds.swipeColorSecondary, ColorIds.swipeColorTertiary);

        try {
            recyclerView = rootView.findViewById(ResourceIds.recyclerView);
            // setupList catches its own exceptions, so this catch covers only the refresh listener
            // setup.
            setupList();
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

    /**
     * Builds a fresh adapter over the current AppStore.beneficiaries, gives the list a new layout
     * manager and wires the search box. It stops the spinner first, so both a first load and a
     * refresh result end with it hidden.
     */
    private void setupList() {
        try {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            adapter = new BeneficiaryAdapter(getActivity(), AppStore.beneficiaries);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            // Each call adds one more TextWatcher to the same search box. Every watcher reads the
            // adapter field at edit time, so all of them filter the latest adapter, with the query
            // lowercased in the default locale.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    adapter.filter(searchBox.getText().toString().toLowerCase(Locale.getDefault()));
                }
            });
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // Only code "0" rebuilds the list; any other code shows message unchanged under the
            // alert title, and the current rows stay.
            if (code.equals("0")) {
                setupList();
            } else {
                appHelper.showAlert(getActivity(),
                        DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), message);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }


    public void fetchData() {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(getActivity())) {
                // Turned on here so the spinner also shows when fetchData is not started by a
                // swipe; onResult turns it off when the reply arrives.
                refreshLayout.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, appHelper.getEkoCustId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is delivered to listener, set to this fragment in onCreate.
                BalanceRequester.getInstance(getActivity()).sendRequest(listener, ApiConfig.ekoGetAllReceipientsUrl, params);
            } else {
                // When offline, nothing is sent: the spinner is stopped and a no-internet alert is
                // shown.
                refreshLayout.setRefreshing(false);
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
}
