/*
 * Shows the plans of one type as a scrolling list, one tab's worth of rows. It reads the "type"
 * argument and keeps, in their original order, only the entries of the shared CircleData.planList
 * whose type matches it. It then binds them to a RecyclerView through OfferAdapter in a vertical
 * LinearLayoutManager. When the shared list is null or empty it shows a "no data" toast instead.
 * Any exception is logged through Logger2 under this fragment's tag, and the inflated view is
 * still returned.
 */
package app.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.adapter.OfferAdapter;
import data.CircleData;
import model.PlanItem;
import payment.AppHelper;

public class OfferListFragment extends Fragment {

    // Log tag
    public final static String TAG = "f";
    public AppHelper appPrefs;
    public String fallbackType = "Recharge";
    public View rootView;

    public OfferListFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this page is shown; onCreateView sets it again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        appPrefs = new AppHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutIds.planList, container, false);

        try {
            // getArguments() returns null when no Bundle was set, and the exception goes to the
            // catch below; RechargeFragment2.createPageFragments sets both "position" and "type".
            int position = getArguments().getInt("position");
            String type = getArguments().getString("type");

            if (CircleData.planList != null && CircleData.planList.size() > 0) {
                List<PlanItem> offers = new ArrayList<>();
                RecyclerView recyclerView = rootView.findViewById(ResourceIds.recyclerView);
                Log.e("Exception", " == " + CircleData.planList.size());
                for (int i = 0; i < CircleData.planList.size(); i++) {
                    // Exact, case-sensitive match; e.g. types TOPUP, SMS, TOPUP with type "TOPUP"
                    // give two rows in their list order. An entry whose type is null throws, which
                    // stops the list from being bound.
                    if (CircleData.planList.get(i).getType().equals(type)) {
                        offers.add(CircleData.planList.get(i));
                    }
                }

                OfferAdapter adapter = new OfferAdapter(getActivity(), offers, type);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else {
                // Shown only when the shared list is null or empty; a list whose entries all have
                // other types still binds an empty adapter.
                Toast.makeText(getActivity(), getResources().getString(ResourceIds2.noData), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }

        // Returned even after an exception, so the page shows the bare layout rather than failing.
        return rootView;
    }
}
