package mplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.config2.ApiConfig;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import data.CircleData;
import listener.PlanSelectListener;
import model.PlanItem2;
import plans.PlanListAdapter;

/**
 * One tab of the mobile plan pager: the plans of CircleData.plans whose type is the "type"
 * argument. Tapping a price hands it to the activity, which fills the amount.
 */
public class PlanFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_plan_list, container, false);
        String type = getArguments().getString("type");
        List<PlanItem2> plans = new ArrayList<>();
        for (PlanItem2 plan : CircleData.plans) {
            if (plan.getType().equals(type)) {
                plans.add(plan);
            }
        }
        // PlanListAdapter reports the chosen price to this listener.
        ApiConfig.secondaryUpiSdkClient = (PlanSelectListener) getActivity();
        RecyclerView planList = rootView.findViewById(ResourceIds.plan_list);
        planList.setLayoutManager(new LinearLayoutManager(getActivity()));
        planList.setAdapter(new PlanListAdapter(getActivity(), plans, type));
        return rootView;
    }
}
