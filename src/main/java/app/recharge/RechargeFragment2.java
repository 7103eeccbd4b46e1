/*
 * Lets the user pick an operator and a circle from two spinners, fetches the plans for that pair
 * and shows them as tabs, one per plan type. loadOperators, loadOperatorsFor and loadCircles parse
 * JSON strings held by AppHelper, fill the spinners and publish the parsed rows to CircleData. The
 * spinner listeners use those shared rows to turn a chosen display name into a code stored in
 * selectedOperator or selectedCircle. Once both hold real codes, a URL is built from AppHelper's
 * template and sent through HttpClient with this fragment as listener. onResult then groups
 * CircleData.planList by type and builds a ViewPager of OfferListFragment pages tied to the
 * TabLayout.
 */
package app.recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import log.Logger2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dialog.DialogType;
import payment.AppHelper;
import callback.ResponseListener;
import network.HttpClient;
import app.config2.ApiConfig;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.ResourceIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds2;
import adapter.OperatorSpinnerAdapter;
import adapter.PlanPagerAdapter;
import data.CircleData;
import model.CircleItem;
import app.model.OperatorInfo;
import app.model.OperatorItem;

public class RechargeFragment2 extends Fragment implements ResponseListener {
    public static final String LOG_TAG = "d";
    /**
     * Static, so the last values read in onCreateView are shared by every instance of this
     * fragment.
     */
    public static String initialCode = "OPCODE";
    public static String initialName = "OPNAME";
    public AppHelper appPrefs;
    public ProgressDialog dialog;
    public ResponseListener callback;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PlanPagerAdapter pagerAdapter;

    public View rootView;
    public Spinner circleSpinner;
    public Spinner operatorSpinner;
    /**
     * "Select Operator" and "Select Circle" are sentinels; isOperatorSelected and isCircleSelected
     * compare against these literals, so changing the default text here also changes what counts
     * as unselected.
     */
    public String selectedCircle = "Select Circle";
    public String selectedOperator = "Select Operator";
    public String defaultCircle = "Select Circle";
    public String defaultOperator = "Select Operator";
    /**
     * Spinner rows; a row's index is the spinner position handed to the listeners.
     */
    public ArrayList<OperatorItem> operatorOptions, circleOptions;
    public ArrayList<String> types;
    /**
     * Every parsed operator row, including ones hidden from the spinner; published as
     * CircleData.operatorInfos.
     */
    public List<OperatorInfo> offers;
    public List<CircleItem> circles;

    public RechargeFragment2() {
    }

    public static RechargeFragment2 newInstance() {
        return new RechargeFragment2();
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
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        appPrefs = new AppHelper(getActivity());
        // HttpClient is given this reference, so its replies arrive in onResult.
        callback = this;
        dialog = new ProgressDialog(getActivity());
        // Not cancelable, so the dialog stays up until onResult dismisses it.
        dialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(LayoutIds.rechargePlans, container, false);

        try {
            initialCode = getArguments().getString(ApiConfig.opCodeKey);
            initialName = getArguments().getString(ApiConfig.opNameKey);
            // Read under the same key that marks the circle placeholder in the plan URL template.
            selectedCircle = getArguments().getString(ApiConfig.mplanCircleKey);

            // An absent value or the literal text "null" falls back to ApiConfig.odishaState.
            // defaultCircle labels the circle spinner's first row and is the value the circle
            // listener falls back to.
            if (selectedCircle != null && !selectedCircle.equalsIgnoreCase("null")) {
                defaultCircle = selectedCircle;
            } else {
                defaultCircle = ApiConfig.odishaState;
            }

            viewPager = rootView.findViewById(ResourceIds.viewPager);
            tabLayout = rootView.findViewById(ResourceIds.tabLayout);

            // operator spinner

            operatorSpinner = rootView.findViewById(ResourceIds.operatorSpinner);

            // If no operator code or name was passed in, getString returns null and the full
            // operator list is loaded.
            if(initialCode != null && initialName != null && !initialCode.isEmpty() && !initialName.isEmpty()){
                // With both code and name present, the operator spinner lists only operators with
                // that code.
                loadOperatorsFor(initialCode);
            }else {
                loadOperators();
            }

            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Reset first, so a row with no name match (such as the "Select Operator"
                        // placeholder) leaves the sentinel and blocks the request. When several
                        // entries share a name, the last match wins.
                        selectedOperator = defaultOperator;
                        String selectedOp = operatorOptions.get(position).getName();
                        if (CircleData.operatorInfos != null && CircleData.operatorInfos.size() > 0) {
                            for (int j = 0; j < CircleData.operatorInfos.size(); j++) {
                                if (CircleData.operatorInfos.get(j).getOperator().equals(selectedOp)) {
                                    selectedOperator = CircleData.operatorInfos.get(j).getCode();
                                }
                            }
                        }
                        requestPlansIfReady();
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            circleSpinner = rootView.findViewById(ResourceIds.circleSpinner);
            // Filled before the listener is set; Spinner still reports its initial selection to
            // the listener once laid out.
            loadCircles();
            // A circle change or an operator change triggers a plan request once both are
            // selected.
            circleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The first row is labelled defaultCircle and rarely matches a title, so
                        // choosing it keeps selectedCircle = defaultCircle. E.g. with no argument
                        // that is ApiConfig.odishaState, which is not a sentinel, so it already
                        // counts as a selected circle.
                        selectedCircle = defaultCircle;
                        String selectedCir = circleOptions.get(position).getName();
                        if (CircleData.circleItems != null && CircleData.circleItems.size() > 0) {
                            for (int j = 0; j < CircleData.circleItems.size(); j++) {
                                if (CircleData.circleItems.get(j).getTitle().equals(selectedCir)) {
                                    selectedCircle = CircleData.circleItems.get(j).getCode();
                                }
                            }
                        }
                        if (isOperatorSelected() && isCircleSelected()) {
                            // replaceAll treats each key as a regular expression and '$' or '\' in
                            // a replacement value as group syntax. Spaces in the result become
                            // %20. Builds the same URL as requestPlansIfReady.
                            String url = ApiConfig.siteHost + appPrefs.getPlanUrlTemplate().replaceAll(ApiConfig.mplanTokenKey, appPrefs.getToken()).replaceAll(ApiConfig.mplanCircleKey, selectedCircle).replaceAll(ApiConfig.mplanOpKey, selectedOperator).replaceAll(" ", "%20");
                            requestPlans(url);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
        return rootView;
    }

    private boolean isOperatorSelected() {
        try {
            // A null selectedOperator throws and is reported as not selected.
            if (selectedOperator.equals("Select Operator")) {
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
        return true;
    }

    public final boolean isCircleSelected() {
        try {
            // An empty string also counts as unselected, as does null through the catch.
            if (selectedCircle.equals("Select Circle") || selectedCircle.equals("")) {
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }
        return true;
    }

    @Override
    public void onResult(String result, String msg) {
        try {
            // Dismissed before the result is checked, so every reply, including failures, clears
            // the progress dialog.
            hideProgressDialog();
            if (result.equals("SUCCESS")) {
                // create fragment pages
                types = new ArrayList<>();
                if(CircleData.planList != null && CircleData.planList.size() > 0) {
                    for (int i = 0; i < CircleData.planList.size(); i++) {
                        types.add(CircleData.planList.get(i).getType());
                    }
                }
                // The HashSet removes duplicates but loses order; the fixed order below restores
                // it.
                Set<String> set = new HashSet<>(types);

                types.clear();

                types.addAll(set);

                // known plan types come first in this order, the others follow
                ArrayList<String> sortedTypes = new ArrayList<>();
                // Example: plan types SMS, DATA, TOPUP, SMS become TOPUP, SMS, DATA, with known
                // types first in this order and unknown ones after, in HashSet order.
                ArrayList<String> order = new ArrayList<>(Arrays.asList( "FULLTT", "TOPUP", "3G/4G", "RATE CUTTER", "SMS", "Romaing", "COMBO", "FRC"));

                for(int i=0; i<order.size(); i++){
                    String item = order.get(i);
                    if(types.contains(item)){
                        sortedTypes.add(item);
                        // remove(Object) drops the string, so the types left over are only the
                        // unknown ones appended next.
                        types.remove(item);
                    }
                }

                sortedTypes.addAll(types);

                types = sortedTypes;

                // Must follow the sort, since each page's position and type come from the final
                // types order.
                List<Fragment> fragments = createPageFragments();

                pagerAdapter = new PlanPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), fragments, types);
                viewPager.setAdapter(pagerAdapter);

                // set fragment pager
                tabLayout.setupWithViewPager(viewPager);
            } else if (result.equals("FAILED")) {
                appPrefs.showDialog(getActivity(), DialogType.FAILED, getResources().getString(ResourceIds2.dialogTitle), msg);
            } else if (result.equals("ERROR")) {
                appPrefs.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.dialogTitle), msg);
            } else {
                // An unrecognised result string becomes the dialog title, with msg as its body.
                appPrefs.showDialog(getActivity(), DialogType.ALERT, result, msg);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Builds one OfferListFragment per entry of types, passing "position" and "type" as its
     * arguments. If an exception occurs midway, the pages built so far are returned.
     */
    private List<Fragment> createPageFragments() {
        List<Fragment> fragments = new ArrayList<>();
        try {
            for (int i = 0; i < types.size(); i++) {
                Bundle bundle = new Bundle();

                bundle.putInt("position", i);
                bundle.putString("type", types.get(i));
                fragments.add(Fragment.instantiate(getActivity(), OfferListFragment.class.getName(), bundle));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
        return fragments;
    }

    /**
     * Checks connectivity first; without it an alert is shown and no progress dialog appears. The
     * request has no parameters, since everything is in the URL.
     */
    private void requestPlans(String url) {
        try {
            if (AppHelper.networkChecker.isConnected(getActivity())) {
                dialog.setMessage(ApiConfig.pleaseWaitText);
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                HttpClient.getInstance(getActivity()).execute(callback, url, params);
            } else {
                appPrefs.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.dialogTitle), getString(ResourceIds2.noConnection));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Guarded so that a reply arriving while no dialog is showing does not dismiss it again.
     */
    private void hideProgressDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Guarded so that two requests in a row do not show the dialog twice.
     */
    private void showProgress() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Row 0 is a placeholder labelled defaultCircle; the JSON entry at index i becomes row i+1 and
     * gets id i+1. Each entry needs "title" and "code"; a missing field throws, and the spinner is
     * left without an adapter. Nothing happens when the stored JSON is null or empty.
     */
    public final void loadCircles() {
        try {
            if (getActivity() != null && appPrefs.getCircleListJson() != null && appPrefs.getCircleListJson().length() > 0) {
                circles = new ArrayList<>();
                circleOptions = new ArrayList<>();
                circleOptions.add(0, new OperatorItem(defaultCircle, DrawableIds.defaultIcon));
                JSONArray objects = new JSONArray(appPrefs.getCircleListJson());

                int k = 1;
                for (int i = 0; i < objects.length(); i++) {
                    JSONObject myJson = objects.getJSONObject(i);

                    CircleItem circleItem = new CircleItem();
                    circleItem.setId("" + k);
                    circleItem.setTitle(myJson.getString("title"));
                    circleItem.setCode(myJson.getString("code"));

                    circles.add(circleItem);
                    circleOptions.add(k, new OperatorItem(myJson.getString("title"), DrawableIds.circleIcon));
                    k++;
                }
                // Published so the circle listener can map a chosen title to its code.
                CircleData.circleItems = circles;
                // text size 14, gravity 48 (top)
                OperatorSpinnerAdapter spinnerAdapter = new OperatorSpinnerAdapter(getActivity(), ResourceIds.spinnerText, circleOptions, 14, getResources().getColor(ColorIds.spinnerText), 48);
                circleSpinner.setAdapter(spinnerAdapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Every entry is parsed into offers, but only those whose "simple" value is longer than one
     * character become spinner rows. E.g. an entry with simple "X" is kept in offers but not
     * shown. Spinner positions therefore do not track ids, which is why the listener matches on
     * name.
     */
    private void loadOperators() {
        try {
            if (getActivity() != null && appPrefs.getOperatorListJson() != null && appPrefs.getOperatorListJson().length() > 0) {
                offers = new ArrayList<>();
                operatorOptions = new ArrayList<>();
                operatorOptions.add(0, new OperatorItem(defaultOperator, DrawableIds.defaultIcon));
                JSONArray objects = new JSONArray(appPrefs.getOperatorListJson());

                int k = 1;
                for (int i = 0; i < objects.length(); i++) {
                    JSONObject myJson = objects.getJSONObject(i);

                    OperatorInfo op = new OperatorInfo();
                    op.setId("" + k);
                    op.setOperator(myJson.getString("operator"));
                    op.setCode(myJson.getString("code"));
                    op.setSimple(myJson.getString("simple"));
                    op.setRoffer(myJson.getString("roffer"));

                    offers.add(op);
                    if (myJson.getString("simple").length() > 1) {
                        operatorOptions.add(new OperatorItem(myJson.getString("operator"), DrawableIds.operatorIcon));
                    }
                    k++;
                }
                CircleData.operatorInfos = offers;
                OperatorSpinnerAdapter spinnerAdapter = new OperatorSpinnerAdapter(getActivity(), ResourceIds.spinnerText, operatorOptions, 14, getResources().getColor(ColorIds.spinnerText), 48);
                operatorSpinner.setAdapter(spinnerAdapter);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Lists only the operators whose code equals the given code and whose "simple" value is longer
     * than one character, with no placeholder row. Each match is inserted at index 0, so with
     * several matches the last one comes first and is selected. Ids are not set here.
     */
    private void loadOperatorsFor(String code) {
        try {
            if (getActivity() != null && appPrefs.getOperatorListJson() != null && appPrefs.getOperatorListJson().length() > 0) {
                offers = new ArrayList<>();
                operatorOptions = new ArrayList<>();
                JSONArray objects = new JSONArray(appPrefs.getOperatorListJson());

                for (int i = 0; i < objects.length(); i++) {
                    JSONObject myJson = objects.getJSONObject(i);

                    OperatorInfo op = new OperatorInfo();
                    op.setOperator(myJson.getString("operator"));
                    op.setCode(myJson.getString("code"));
                    op.setSimple(myJson.getString("simple"));
                    op.setRoffer(myJson.getString("roffer"));

                    offers.add(op);
                    if (myJson.getString("simple").length() > 1 && myJson.getString("code").equals(code)) {
                        operatorOptions.add(0, new OperatorItem(myJson.getString("operator"), DrawableIds.operatorIcon));
                    }
                }

                // With no match the spinner falls back to the single "Select Operator" row, which
                // keeps selectedOperator at its sentinel.
                if(operatorOptions.size() == 0) {
                    operatorOptions.add(0, new OperatorItem(defaultOperator, DrawableIds.defaultIcon));
                }

                CircleData.operatorInfos = offers;
                OperatorSpinnerAdapter spinnerAdapter = new OperatorSpinnerAdapter(getActivity(), ResourceIds.spinnerText, operatorOptions, 14, getResources().getColor(ColorIds.spinnerText), 48);
                operatorSpinner.setAdapter(spinnerAdapter);
                // Requests only if both selections already hold codes. On a fresh view
                // selectedOperator is still the sentinel, so the request follows from the operator
                // listener instead.
                requestPlansIfReady();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Called by the operator listener and loadOperatorsFor; the circle listener builds the same
     * URL inline. Exceptions here are only written to Log.
     */
    public final void requestPlansIfReady() {
        try {
            if (isOperatorSelected() && isCircleSelected()) {
                String url = ApiConfig.siteHost + appPrefs.getPlanUrlTemplate().replaceAll(ApiConfig.mplanTokenKey, appPrefs.getToken()).replaceAll(ApiConfig.mplanCircleKey, selectedCircle).replaceAll(ApiConfig.mplanOpKey, selectedOperator).replaceAll(" ", "%20");
                requestPlans(url);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }
}
