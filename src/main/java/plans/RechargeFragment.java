/*
 * Shows the plans of one category in a RecyclerView, with a search box that filters them as the
 * user types. onCreateView reads the type argument, copies from the static CircleData.plans each
 * plan whose category equals it exactly, and hands that copy to a PlanListAdapter. The list must
 * already be filled before the view is created, or only a toast appears. The soft keyboard is set
 * to stay hidden.
 */
package plans;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import data.CircleData;
import model.PlanItem2;
import payment.AppHelper;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class RechargeFragment extends Fragment {
    public static final String TAG = "d";
    public EditText amountInput;
    public String serviceName = "Recharge";
    public AppHelper preferences;
    public View rootView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.
                        LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        preferences = new AppHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.
                        LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(LayoutIds.fragment_plan_list, container, false);
        amountInput = rootView.findViewById(ResourceIds.search_input);


        // With no arguments, getArguments returns null and the call below throws. The catch logs
        // it, and the layout is still returned without a list.
        try {
            Bundle args = this.getArguments();
            args.getInt("position");
            String type = args.getString("type");
            RecyclerView planRef;

            // Filled by PlanRequestHandler.onResponse. If it is null or empty here, no adapter is
            // set and the toast shows.
            if (CircleData.plans != null && CircleData.plans.size() > 0) {

                List<PlanItem2> tempitems;
                tempitems = new ArrayList<>();

                planRef = rootView.findViewById(ResourceIds.plan_list);
                for (int i = 0; i < CircleData.plans.size(); i++) {
                    // The match is exact and case-sensitive, so type must be "Plan" or "Add-On
                    // Pack", as set by the parser, for any plan to show.
                    if (CircleData.plans.get(i).getCategory().equals(type)) {
                        tempitems.add(CircleData.plans.get(i));
                    }
                }

                // tempitems is a fresh list, so the adapter's filter clears and refills only this
                // copy, never CircleData.plans.
                final PlanListAdapter adapter = new PlanListAdapter(getActivity(), tempitems, type);
                planRef.setLayoutManager(new LinearLayoutManager(getActivity()));
                planRef.setItemAnimator(new DefaultItemAnimator());
                planRef.setAdapter(adapter);

                amountInput.addTextChangedListener(new TextWatcher() {

                    // Reads the whole field after each edit and lowercases it. filter lowercases
                    // again with the same locale, so the result does not change.
                    public void afterTextChanged(Editable s) {
                        String num = amountInput.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(num);
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });


            } else {
                Toast.makeText(getActivity(), getResources().getString(ResourceIds2.plans_not_loaded), Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
