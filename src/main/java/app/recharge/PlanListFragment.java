/*
 * Shows the plans of one type as a scrolling list. It reads the "type" argument and keeps, in
 * their original order, the entries of the shared CircleData.planList2 whose type equals it. It
 * binds them to a RecyclerView through PlanListAdapter in a vertical LinearLayoutManager. When
 * that shared list is null or empty it shows a "no data" toast. Any exception is logged through
 * Logger2 under this fragment's tag, and the inflated view is still returned.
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
import plans.PlanListAdapter;
import data.CircleData;
import model.PlanItem2;
import payment.AppHelper;

public class PlanListFragment extends Fragment {

    // Log tag
    public final static String TAG = "e";
    public AppHelper appPrefs;
    public String fallbackType = "Recharge";
    public View rootView;

    public PlanListFragment() {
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
        // Keeps the soft keyboard hidden while this page is shown; onCreateView sets the same mode
        // again.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        appPrefs = new AppHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // attachToRoot is false because the fragment manager attaches the returned view.
        rootView = inflater.inflate(LayoutIds.planList, container, false);

        try {
            // Both keys come from the argument Bundle; without one, getArguments() is null and
            // control jumps to the catch.
            int position = getArguments().getInt("position");
            String type = getArguments().getString("type");

            if (CircleData.planList2 != null && CircleData.planList2.size() > 0) {
                List<PlanItem2> offers = new ArrayList<>();
                RecyclerView recyclerView = rootView.findViewById(ResourceIds.recyclerView);
                for (int i = 0; i < CircleData.planList2.size(); i++) {
                    // Case-sensitive equality; e.g. types COMBO, FRC, COMBO with type "COMBO" keep
                    // the first and third entries. A null type on any entry throws and leaves the
                    // list unbound.
                    if (CircleData.planList2.get(i).getType().equals(type)) {
                        offers.add(CircleData.planList2.get(i));
                    }
                }

                PlanListAdapter adapter = new PlanListAdapter(getActivity(), offers, type);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            } else {
                // Only when planList2 is null or empty; when no entry matches, an empty adapter is
                // bound instead.
                Toast.makeText(getActivity(), getResources().getString(ResourceIds2.noData), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }

        // Returned even after an exception, so the page falls back to the bare layout.
        return rootView;
    }
}
