/*
 * Shows the shared AppStore.historyItems as a searchable, pull-to-refresh transaction list and
 * fetches it from the transactions endpoint. onCreate registers the fragment as the static
 * ApiConfig.kycServiceClient. The transfer screen calls that client's three-argument onResult
 * after its replies, which starts another load. Loads also start when the view is made and on each
 * pull. The client's answer returns through the two-argument onResult tagged "LIST", which rebinds
 * a fresh adapter over the same shared list.
 */
package app.transfer.ui;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import log.Logger2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import callback.ResponseListener;

import app.dialog.DialogType;

import app.config2.ApiConfig;
import app.kyc.KycServiceApi;
import app.net.http.AppStore;
import payment.AppHelper;
import app.payment.TransactionListClient;
import app.transfer.HistoryAdapter;

import app.res2.ColorIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class HistoryListFragment extends Fragment implements ResponseListener, KycServiceApi {

    /**
     * Tag given to Logger2 before exceptions from this screen are recorded.
     */
    public static final String TAG="c";

    public RecyclerView recyclerView;

    public View rootView;
    public ResponseListener responseListener;
    public KycServiceApi dataCallback;
    public HistoryAdapter adapter;
    public AppHelper session;
    public EditText searchField;
    public SwipeRefreshLayout refreshLayout;

    public Activity activity;

    public HistoryListFragment() {

        this.activity=null;
    }
    /**
     * Called by the transfer screen with three nulls after its replies. The values are ignored and
     * history is fetched again, and loadHistory catches its own errors.
     */
    @Override
    public void onResult(String value1, String value2, String value3) {

        loadHistory();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        this.activity = (Activity) getActivity();

        session = new AppHelper(getActivity());

        responseListener = this;

        dataCallback = this;

        // A static slot for one listener: a newer instance replaces this one, and only the
        // registered instance is told to reload.
        ApiConfig.kycServiceClient =this;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The list layout is always used here, so recyclerView, searchField and refreshLayout are
        // set whenever the view exists, even before any rows are loaded.
        rootView = inflater.inflate(LayoutIds.fragment_historynbeneficiary, container, false);


        searchField = rootView.findViewById(ResourceIds.search_input);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceIds.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(ColorIds.colorGreen, ColorIds.colorGray, ColorIds.colorRed);

        recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.recycler_view);
        adapter = new HistoryAdapter(getActivity(), AppStore.historyItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters through the adapter field at edit time, so after onResult swaps adapters
                // the search applies to the new one. The text is lowercased with the default
                // locale.
                adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));

            }
        });
        try{

            // Every new view fetches history at once, so coming back to this screen refreshes it.
            loadHistory();

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadHistory();
                }
            });
        }catch (Exception ee){

            refreshLayout.setRefreshing(false);
            Log.e("Exception"," == "+ee);

        }

        return rootView;
    }
    //Success Response Listener
    @Override
    public void onResult(String from, String mResponse) {

        try {

            // Stopped for any tag, so even a reply that is not "LIST" ends a pull.
            if(refreshLayout != null){refreshLayout.setRefreshing(false);}

            if(from.equals("LIST")){

                // A new adapter over the same shared list makes the rows present after the reply
                // visible. A reply that arrives before onCreateView finds recyclerView null, and
                // the resulting exception is caught and logged.
                adapter = new HistoryAdapter(getActivity(), AppStore.historyItems);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }

        }catch (Exception ee){

            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(ee);

        }

    }

    /**
     * Sends the token, transferer id and JSON format flag to the transactions endpoint. The answer
     * comes back through the two-argument onResult, since responseListener is this fragment.
     */
    public final void loadHistory(){

        try{
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {

                Map<String, String> paramList = new HashMap<String, String>();

                paramList.put(ApiConfig.apiTokenKey, session.getToken());
                paramList.put(ApiConfig.transfererKey, session.getTransfererId());
                paramList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransactionListClient.getInstance(getActivity()).sendRequest(responseListener,
                        ApiConfig.dmtTransactionsUrl, paramList);

            } else {
                // Offline, the pull spinner is stopped here because no reply will come to stop it.
                if(refreshLayout != null){refreshLayout.setRefreshing(false);}
                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet_message));
            }

        }catch(Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is stored; any other context leaves the field unchanged.
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }
}
