/*
 * Runs the beneficiary screen of a money-transfer flow. onCreate fills the header, sends two
 * requests, one from requestBeneficiaries and one from fetchBalance, and both report back to this
 * activity's onResult. The pager gets its adapter only inside onResult, so the tabs appear once a
 * response arrives, and each response builds the pages again. updateTotal sums the static
 * AppConstants.transactionHistory and shows an amount; both onCreate and the ActionHandler
 * callback handle run it. The progressHandle and viewPager fields tie the request methods to
 * onResult.
 */
package com.pririza.ekodmr.eko;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config2.ApiConfig;
import constants.AppConstants;
import app.net.http.AppStore;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.screen.BankTransferFragment;
import app.screen.DetailListFragment;
import app.screen.SearchFragment;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import com.pririza.model.RechargeBean;
import com.google.android.material.tabs.TabLayout;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import requests.BalanceRequester;
import app.api.BankListApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBeneMain
        extends BaseActivity
        implements ResponseListener, ActionHandler {

    public static final String logTag = AddBeneMain.class.getSimpleName();

    public AppHelper appHelper;

    public ViewPager viewPager;

    public TabLayout tabLayout;
    /**
     * Page index opened when beneficiaries exist or a request fails; it is the first page added in
     * setupViewPager, titled "Beneficiary".
     */
    public int beneTabIndex = 0;
    /**
     * Index 2 is the third page added in setupViewPager, titled "Bank A/C (+)", not the page
     * titled "Transactions" at index 1; it opens when a "0" response finds AppStore.beneficiaries
     * empty.
     */
    public int transactionsTabIndex = 2;

    public Context context;
    public Bundle savedState;

    public TextView amountText;
    public TextView headerText;

    public ResponseListener responseListener;
    public ActionHandler balanceListener;
    /**
     * Holds only the latest progress dialog opened by fetchBalance; onResult dismisses it when any
     * response arrives.
     */
    public DialogBuilder progressHandle;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the keyboard stays hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityAddBeneMain);

        AppHelper _appHelper = new AppHelper(this);
        _appHelper.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;

        savedState = savedInstanceState;

        responseListener = this;

        balanceListener = this;

        // Stores this activity in a static ApiConfig field, where it stays until that field is
        // assigned again.
        ApiConfig.dmtClient = this;

        // This application-context helper is the default that onCreate and handle pass to
        // updateTotal; it must exist before the two requests below, which read its token and
        // mobile number.
        appHelper = new AppHelper(getApplicationContext());

        headerText = (TextView) findViewById(ResourceIds.headerTextId);
        headerText.setText(ApiConfig.transferLimitLabel);

        amountText = (TextView) findViewById(ResourceIds.amountTextId);

        findViewById(ResourceIds.backButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        try {

            // Both requests report to this activity's onResult; only fetchBalance opens a progress
            // dialog.
            requestBeneficiaries();

            fetchBalance();

            // onResult passes this field to setupViewPager, so it must be assigned before any
            // response is delivered; until then the tabs have no adapter.
            viewPager = (ViewPager) findViewById(ResourceIds.viewPagerId);

            tabLayout = (TabLayout) findViewById(ResourceIds.tabLayoutId);

            tabLayout.setupWithViewPager(viewPager);

            updateTotal(appHelper);

        } catch (Exception e) {

            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }

    }

    /**
     * Each call builds a new adapter with three pages in a fixed order that the tab index fields
     * rely on: 0 Beneficiary, 1 Transactions, 2 Bank A/C (+).
     */
    public final void setupViewPager(ViewPager viewPager) {

        AddBeneMain.TabPagerAdapter pagerAdapter = new AddBeneMain.TabPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(new SearchFragment(), "Beneficiary");

        pagerAdapter.addFragment(new DetailListFragment(), "Transactions");

        pagerAdapter.addFragment(new BankTransferFragment(), "Bank A/C (+)");

        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    public void handle(AppHelper _appHelper, RechargeBean rechargeBean,
                                String message, String type, String status) {

        // A null helper from the caller falls back to this activity's own helper, so the total is
        // recomputed either way.
        if (_appHelper != null) {
            updateTotal(_appHelper);
        } else {
            updateTotal(appHelper);
        }
    }

    @Override
    public void onResult(String status, String message) {

        try {

            // Dismissed before branching, so the dialog closes on success and on failure; a null
            // status throws at the equals call below and is caught after the dialog is already
            // gone.
            if (progressHandle != null) {
                progressHandle.dismiss();
            }

            // Status "0" opens page 0 when AppStore.beneficiaries is non-empty and page 2 when it
            // is empty; any other status still builds the pages and opens page 0.
            if (status.equals("0")) {

                setupViewPager(viewPager);

                if (!AppStore.beneficiaries.isEmpty()) {
                    viewPager.setCurrentItem(beneTabIndex);
                } else {
                    viewPager.setCurrentItem(transactionsTabIndex);
                }
            } else {
                setupViewPager(viewPager);
                viewPager.setCurrentItem(beneTabIndex);

            }

        } catch (Exception e) {

            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Sums the loaded transfer history (AppConstants.transactionHistory) and stores the total in the
     * helper. The parameter shadows the field, so the caller decides which helper is written.
     */
    @SuppressLint("SetTextI18n")
    public final void updateTotal(AppHelper appHelper) {

        try {

            // An empty history leaves both the helper's total and amountText unchanged.
            if (!AppConstants.transactionHistory.isEmpty()) {

                double total = 0;

                // only entries with status "1" count towards the total
                for (int i = 0; i < AppConstants.transactionHistory.size(); i++) {

                    // Example: entries with status and amount ("1","100"), ("1","50.5") and
                    // ("0","30") give 150.5, stored as "150.5"; a non-numeric amount throws
                    // NumberFormatException, which the catch logs before setTotal runs, so nothing
                    // is stored.
                    if (AppConstants.transactionHistory.get(i).getStatus().equals("1")) {
                        total += Double.parseDouble(AppConstants.transactionHistory.get(i).getAmount());
                    }
                }

                appHelper.setTotal(Double.toString(total));

                // The text shown is the helper's getBalance value after the rupee prefix and two
                // spaces, not the local total just stored.
                amountText.setText(ApiConfig.rupeePrefix + "  " + appHelper.getBalance());

            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
        }


    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both, so each
     * position indexes a matching pair.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list; the title list has the same length only
            // because every page is added through addFragment.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void fetchBalance() {

        try {

            // When offline, an alert is shown and no dialog or request is made, so this call leads
            // to no onResult.
            if (AppHelper.NetworkChecker.isOnline(context)) {

                progressHandle = appHelper.showProgress(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, appHelper.getToken());

                params.put(ApiConfig.ekoCustIdKey, appHelper.getMobileNumber());

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Sends the token, the helper's mobile number as customer id and the json format
                // flag to the recipients URL; the reply arrives in onResult.
                BalanceRequester.with(getApplicationContext()).send(responseListener, ApiConfig.ekoGetAllReceipientsUrl, params);

            } else {
                appHelper.showAlert(context,
                                DialogType.ALERT,
                                getResources().getString(ResourceIds2.titleError),
                                getString(ResourceIds2.messageNoInternet));
            }


        } catch (Exception e) {
            Log.e("Exception", " == " + e.toString());
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    public void requestBeneficiaries() {

        try {

            if (AppHelper.NetworkChecker.isOnline(context)) {

                Map<String, String> params = new HashMap<>();

                params.put(ApiConfig.apiTokenKey, appHelper.getToken());

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Sends only the token and the format flag to the bank list URL, and opens no
                // progress dialog.
                BankListApi.getInstance(getApplicationContext()).sendRequest(responseListener, ApiConfig.ekoGetBankListUrl, params);

            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.titleError), getString(ResourceIds2.messageNoInternet));
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }

    }

}
