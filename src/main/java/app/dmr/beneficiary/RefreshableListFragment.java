/*
 * Shows AppConstants.transactionHistory as a searchable list that can be refreshed from the
 * server, or a no-transaction layout when the list is empty when the view is made. onCreateView
 * builds the first TransactionAdapter and search filter from the static list without any request.
 * A pull to refresh calls reload, which checks the connection and sends a history request through
 * TransactionHistoryResponder with this fragment as listener. The answer arrives in onResult,
 * which stops the spinner and then swaps in a new adapter, does nothing, or shows an alert,
 * depending on the status. reload and onResult use session, swipeRefresh and recyclerView, so they
 * rely on onCreate and the list layout of onCreateView having run.
 */
package app.dmr.beneficiary;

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

import app.beneficiary.TransactionAdapter;
import com.pririza.R;
import app.banking.TransactionHistoryResponder;
import callback.ResponseListener;
import app.config2.ApiConfig;
import constants.AppConstants;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RefreshableListFragment extends Fragment  implements ResponseListener {
    public static final String TAG = "d";
    public RecyclerView recyclerView;
    public TransactionAdapter adapter;
    public AppHelper session;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set to this fragment in onCreate; it is the listener handed to the responder, so results
     * come back to onResult.
     */
    public ResponseListener callback;
    public EditText searchBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window gets focus, so the search box does not
        // open it on entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        this.session = new AppHelper(getActivity());
        callback = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // The layout is chosen once per view creation; history that arrives later does not replace
        // the empty layout until the view is created again.
        if (!AppConstants.transactionHistory.isEmpty()) {
            v = inflater.inflate(R.layout.fragment_search, container, false);
            searchBox =v.findViewById(R.id.search_box);
            swipeRefresh = v.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
            this.recyclerView = v.findViewById(R.id.recyclerView);
            this.adapter = new TransactionAdapter(getActivity(), AppConstants.transactionHistory);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter);
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Uses the adapter field, so after onResult swaps in a new adapter the typed
                    // text filters that one; the text is lower-cased in the default locale, e.g.
                    // "ABC" becomes "abc".
                    adapter.filter(searchBox.getText().toString().toLowerCase(Locale.getDefault()));
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
                }
            });
            // Only the listener is set here; no request is made until the user pulls to refresh.
            try {
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reload();
                    }
                });
            } catch (Exception e) {
                swipeRefresh.setRefreshing(false);
                Log.e("Exception", " == " + e);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_no_transaction, container, false);
        }
        return v;
    }


    public void reload() {
        try {
            // When offline, the spinner is stopped here because no request is sent and onResult
            // will not run to stop it.
            if (!AppHelper.NetworkChecker.isConnected(getActivity())) {
                swipeRefresh.setRefreshing(false);
                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(R.string.connection_timed_out),
                        getString(R.string.oops_connect_your_internet));
            } else {
                // The token and remitter id come from session, the format pair from ApiConfig;
                // both provider branches send the same params.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put("remitter_id", session.getRemitterId());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The provider picks the history URL; if it matches neither, nothing is sent and
                // the refresh indicator is left as it is.
                if (session.getDmrProvider().equals(ApiConfig.ipayProvider)) {
                    TransactionHistoryResponder.getInstance(getActivity()).sendRequest(callback, ApiConfig.ipayDmrHistoryUrl, params);
                } else if (session.getDmrProvider().equals(ApiConfig.dmr6Provider)) {
                    TransactionHistoryResponder.getInstance(getActivity()).sendRequest(callback, ApiConfig.dmr6HistoryUrl, params);
                }
            }
        } catch (Exception e) {
            // A failure here, such as a null provider from session, is logged and recorded but
            // shows no alert.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // The spinner is stopped for every status before branching; the check is needed
            // because swipeRefresh is null when the empty layout was shown.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // A new adapter is built on IPAYH0 and attached to recyclerView, replacing the old
            // adapter in the visible list.
            if (status.equals("IPAYH0")) {
                this.adapter = new TransactionAdapter(getActivity(), AppConstants.transactionHistory);
                this.recyclerView.setAdapter(this.adapter);
            } else if (status.equals("IPAYH1")) {
                // no action for this status
            } else {
                // Any other status is passed with its message to session's alert dialog.
                session.showDialog(getActivity(), DialogType.ALERT, status, message);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }
}
