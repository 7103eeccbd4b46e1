/*
 * Shows the beneficiaries held in AppConstants.beneficiaries as a list with a search box and
 * pull-to-refresh, or a no-beneficiary layout when that list is empty at the moment the view is
 * made. onCreateView finds the search box, refresh layout and recycler view, then calls loadList.
 * loadList builds a BeneficiaryAdapter over the static list and sends every search-box change to
 * the adapter's filter. A pull to refresh runs loadList again and makes no network request, so it
 * only rebuilds from the data already in memory. loadList relies on onCreateView having set
 * recyclerView and searchBox first.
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

import app.beneficiary.BeneficiaryAdapter;
import com.pririza.R;
import constants.AppConstants;
import log.Logger2;
import payment.AppHelper;

import java.util.Locale;

public class FilterableListFragment extends Fragment {
    public static final String TAG = "c";
    public RecyclerView recyclerView;
    public BeneficiaryAdapter adapter;
    public AppHelper session;
    public SwipeRefreshLayout swipeRefresh;
    public EditText searchBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window gets focus, so the search box does not
        // open it on entry; requireActivity works here because the fragment is attached by
        // onCreate and throws otherwise.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        this.session = new AppHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // The layout is chosen once per view creation: if beneficiaries are added to the static
        // list later, the empty layout stays until the view is created again.
        if (!AppConstants.beneficiaries.isEmpty()) {
            v = inflater.inflate(R.layout.fragment_search, container, false);
            searchBox =v.findViewById(R.id.search_box);
            swipeRefresh = v.findViewById(R.id.swipeRefresh);
            swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
            try {
                this.recyclerView = v.findViewById(R.id.recyclerView);
                loadList();
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadList();
                    }
                });
            } catch (Exception e) {
                // swipeRefresh is assigned before the try, so it is set here when a later step
                // throws.
                swipeRefresh.setRefreshing(false);
                Log.e("Exception", " == " + e);
            }
        } else {
            v = inflater.inflate(R.layout.fragment_no_beneficiary, container, false);
        }
        return v;
    }

    public final void loadList() {
        try {
            // swipeRefresh is null when only the empty layout was inflated; the rebuild below is
            // synchronous, so the spinner can be stopped before it.
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            // Each call replaces the adapter with a new one over the same static list, so a
            // refresh shows whatever AppConstants.beneficiaries holds at that moment.
            this.adapter = new BeneficiaryAdapter(getActivity(), AppConstants.beneficiaries);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.recyclerView.setAdapter(this.adapter);
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the adapter field rather than a captured copy, so after a refresh the
                    // text reaches the newest adapter; the query is lower-cased in the default
                    // locale, e.g. "ABC" is passed as "abc".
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
        } catch (Exception e) {
            // A failure is logged locally and recorded through Logger2 under this class's tag; the
            // user sees no message.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }
}
