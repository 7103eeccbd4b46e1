/*
 * Shows a one-entry plan-type spinner and swaps a plan fragment into the screen's container to
 * match that entry. onCreate reads the recharge type, operator code and name, number type, offer
 * type and circle key from the launching intent. It then picks one of three spinner setups from
 * the recharge type and offer type. Each setup replaces items with a single named entry. The
 * selection listener matches that entry's name against string resources to choose which fragment
 * to build, passing on the fields read from the intent. The simple and rOffer branches also reset
 * the shared CircleData.planList before the new fragment loads.
 */
package com.pririza.plan.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import adapter.OperatorSpinnerAdapter;
import base.BaseActivity;
import app.config2.ApiConfig;
import data.CircleData;
import payment.AppHelper;
import log.Logger2;
import app.model.OperatorItem;
import app.recharge.RechargeFragment2;
import app.recharge.OperatorFragment;
import app.recharge.RechargeFragment;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import java.util.ArrayList;

public class PlanActivity extends BaseActivity {

    public Toolbar toolbar;
    public Context context;
    public ProgressDialog progressDialog;
    public Spinner spinner;
    public ArrayList<OperatorItem> items;

    /**
     * Filled from intent extras in onCreate; whenever a bundle exists these defaults are replaced,
     * so a missing extra leaves the field null rather than empty.
     */
    public String opCode = "", opName = "", inputNumberType = "";
    public static final String TAG = PlanActivity.class.getSimpleName();
    public String offerType = "";
    public String circleKey = "";

    /**
     * Kept only when the activity starts without extras; onCreate replaces it from the intent, and
     * the selection listener later overwrites it with the chosen entry's name.
     */
    public String rechargeType = "Mobile Plans";

    public AppHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.op_list_activity);
        // This helper is built on the activity itself to style its window, while the field below
        // holds one built on the application context.
        AppHelper appHelper1 = new AppHelper(PlanActivity.this);
        appHelper1.styleWindow(getWindow(), getWindow().getDecorView());
        context = PlanActivity.this;
        appHelper = new AppHelper(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(DrawableIds.ic_baseline_arrow_back_24));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // bundle.get returns null for an absent key, so each of these fields may become
                // null here.
                rechargeType = (String) bundle.get(ApiConfig.rechargeTypeKey);
                opCode = (String) bundle.get(ApiConfig.opCodeKey);
                opName = (String) bundle.get(ApiConfig.opNameKey);
                inputNumberType = (String) bundle.get(ApiConfig.inputNumberType);
                offerType = (String) bundle.get(ApiConfig.simpleROfferType);
                circleKey = (String) bundle.get(ApiConfig.mplanCircleKey);
            }

            spinner = findViewById(ResourceIds.spinner);

            // The constant is the receiver of equals, so a null rechargeType falls through both
            // branches, no adapter is set and items stays null.
            if (ApiConfig.mobileType.equals(rechargeType)) {
                // offerType is the receiver here and must be non-null on the mobile path, or the
                // exception ends in the outer catch before the listener is attached; any value
                // other than rOfferType gets the simple spinner.
                if (offerType.equals(ApiConfig.simpleType)) {
                    setupSimpleSpinner();
                } else if (offerType.equals(ApiConfig.rOfferType)) {
                    setupROfferSpinner();
                } else {
                    setupSimpleSpinner();
                }
            } else if (ApiConfig.dthType.equals(rechargeType)) {
                setupDthSpinner();
            }

            // A Spinner reports its initial selection once its adapter is set, so with one entry
            // this runs for position 0 and loads a fragment without any user action.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    try {
                        // From here rechargeType holds the displayed entry name, not the value
                        // read from the intent.
                        rechargeType = items.get(position).getName();

                        if (rechargeType.equals(getResources().getString(StringIds.plan_type_simple))) {
                            // Clears the shared plan list before the new fragment fills it; the
                            // DTH branch leaves it untouched.
                            CircleData.planList = new ArrayList<>();

                            Bundle bundle = new Bundle();
                            bundle.putString(ApiConfig.opCodeKey, opCode);
                            bundle.putString(ApiConfig.opNameKey, opName);
                            // Only this branch passes the circle key; the rOffer branch passes
                            // inputNumberType instead.
                            bundle.putString(ApiConfig.mplanCircleKey, circleKey);

                            Fragment rechargeFragment = RechargeFragment2.newInstance();
                            rechargeFragment.setArguments(bundle);

                            // replace removes whatever fragment the container held, so a new
                            // selection swaps rather than stacks fragments, and nothing is added
                            // to the back stack.
                            getSupportFragmentManager().beginTransaction()
                                    .replace(ResourceIds.fragment_container_view, rechargeFragment).commit();

                        } else if (rechargeType.equals(getResources().getString(StringIds.plan_type_roffer))) {
                            CircleData.planList = new ArrayList<>();

                            Bundle bundle = new Bundle();
                            bundle.putString(ApiConfig.opCodeKey, opCode);
                            bundle.putString(ApiConfig.opNameKey, opName);
                            bundle.putString(ApiConfig.inputNumberType, inputNumberType);

                            Fragment rechargeFragment = RechargeFragment.newInstance();
                            rechargeFragment.setArguments(bundle);

                            getSupportFragmentManager().beginTransaction()
                                    .replace(ResourceIds.fragment_container_view, rechargeFragment).commit();

                        } else if (rechargeType.equals(getResources().getString(StringIds.plan_type_dth))) {
                            Bundle bundle = new Bundle();
                            bundle.putString(ApiConfig.opCodeKey, opCode);
                            bundle.putString(ApiConfig.opNameKey, opName);
                            Fragment operatorFragment = OperatorFragment.newInstance();
                            operatorFragment.setArguments(bundle);

                            getSupportFragmentManager().beginTransaction()
                                    .replace(ResourceIds.fragment_container_view, operatorFragment).commit();
                        }
                    } catch (Exception e) {
                        // A failure while building the fragment is logged and the container keeps
                        // its current fragment.
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
            // The tag is logged first so the exception that follows can be traced to this
            // activity.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Rebuilds items with only the rOffer entry; items and the adapter are replaced together
     * because the listener reads items by the selected position.
     */
    public final void setupROfferSpinner() {
        try {
            items = new ArrayList<>();
            items.add(0, new OperatorItem(getResources().getString(StringIds.plan_type_roffer), DrawableIds.ic_plan_item));

            OperatorSpinnerAdapter operatorSpinnerAdapter = new OperatorSpinnerAdapter(context, ResourceIds.operator_list_item, items, 0, 0, 0);
            spinner.setAdapter(operatorSpinnerAdapter);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Same as the rOffer setup but with the simple-plan entry, used for the simple offer type and
     * any unrecognised one.
     */
    public final void setupSimpleSpinner() {
        try {
            items = new ArrayList<>();
            items.add(0, new OperatorItem(getResources().getString(StringIds.plan_type_simple), DrawableIds.ic_plan_item));

            OperatorSpinnerAdapter operatorSpinnerAdapter = new OperatorSpinnerAdapter(context, ResourceIds.operator_list_item, items, 0, 0, 0);
            spinner.setAdapter(operatorSpinnerAdapter);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Same pattern with the DTH entry, which leads the listener to the operator fragment.
     */
    public final void setupDthSpinner() {
        try {
            items = new ArrayList<>();
            items.add(0, new OperatorItem(getResources().getString(StringIds.plan_type_dth), DrawableIds.ic_plan_item));

            OperatorSpinnerAdapter operatorSpinnerAdapter = new OperatorSpinnerAdapter(context, ResourceIds.operator_list_item, items, 0, 0, 0);
            spinner.setAdapter(operatorSpinnerAdapter);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }
}
