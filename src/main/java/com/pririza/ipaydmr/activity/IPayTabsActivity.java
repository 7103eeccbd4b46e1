/*
 * Shows a remitter's money-transfer dashboard: a header with name, session validity and limits,
 * above a three-tab pager for the beneficiary list, transactions and adding a bank account.
 * onCreate registers the activity as the listener for network replies and as the static
 * settlementClient and kycClient in ApiConfig, binds the header views, then calls
 * loadSessionState. That method sends a history request and a provider-specific verification
 * request, builds the pager and fills the header from AppHelper. Replies come back through
 * onResult, keyed by a response code, and through handle, for a session refresh, a validity update
 * or closing; both can repaint or rebuild what loadSessionState set up.
 */
package com.pririza.ipaydmr.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.banking.TransactionHistoryResponder;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import app.dmr.beneficiary.AddBeneficiaryFragment;
import app.dmr.beneficiary.FilterableListFragment;
import app.dmr.beneficiary.RefreshableListFragment;
import callback.ActionHandler;
import callback.ResponseListener;
import com.pririza.R;
import com.pririza.model.RechargeBean;
import com.google.android.material.tabs.TabLayout;
import constants.AppConstants;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.kyc.KycServiceApi;
import log.Logger2;
import app.network.TransferApi;
import org.json.JSONObject;
import payment.AppHelper;

/**
 * The activity implements all three callback interfaces itself, so the same instance sits in
 * responseListener, errorListener and sessionListener and is handed to the network helpers.
 */
public class IPayTabsActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler, KycServiceApi {
    public static final String TAG = "IPayTabsActivity";
    public AppHelper session;
    public TextView nameText,validTillText,totalText,walletBalanceText,commissionText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ResponseListener responseListener;
    public ActionHandler errorListener;
    public KycServiceApi sessionListener;
    public Context context;
    public DialogBuilder progressDialog;
    public String gender="FEMALE";
    public Bundle savedState;
    /**
     * Indexes into the adapter order fixed in setupViewPager: 0 is the beneficiary list, and 2 is
     * the add-bank-account form, used when there are no beneficiaries.
     */
    public int firstTab=0;
    public int fallbackTab=2;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and the layout, so the screen opens without the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        new AppHelper(IPayTabsActivity.this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = IPayTabsActivity.this;
        savedState = savedInstanceState;
        responseListener = IPayTabsActivity.this;
        errorListener = IPayTabsActivity.this;
        sessionListener = IPayTabsActivity.this;
        // Static slots in ApiConfig, so other code can reach this activity through them; each new
        // instance overwrites the previous one.
        ApiConfig.settlementClient=IPayTabsActivity.this;
        ApiConfig.kycClient=IPayTabsActivity.this;
        firstTab=0;
        // Built on the application context for data access, while the AppHelper above only styles
        // the window.
        session = new AppHelper(getApplicationContext());
        nameText= findViewById(R.id.name);
        validTillText= findViewById(R.id.valid_till);
        totalText= findViewById(R.id.lorem);
        walletBalanceText= findViewById(R.id.wallet_balance);
        commissionText= findViewById(R.id.commission);
        // Must run after the header views are found, because it writes into them.
        loadSessionState();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Sends the token, operation code and amount to the discount URL through TransferApi. onResult
     * handles a "DIS" reply by storing its total in the session. When offline, only an alert is
     * shown. loadSessionState calls this with amount "1" and an operation code chosen by provider.
     */
    public final void requestVerification(String amount, String op) {
        try {
            if (AppHelper.networkChecker.isOnline(context)) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(ApiConfig.apiTokenKey, session.getToken());
                requestParams.put(ApiConfig.opKey,op);
                requestParams.put(ApiConfig.amountKey,amount);
                requestParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferApi.getInstance(context).sendRequest(responseListener, ApiConfig.calculateDiscountUrl,requestParams);
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt), getString(R.string.text_no_connection));
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Each call builds a new adapter with fresh fragment instances. The order of the addFragment
     * calls fixes the tab indexes that firstTab and fallbackTab refer to.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FilterableListFragment(), "Beneficiary");
        adapter.addFragment(new RefreshableListFragment(), "Transactions");
        adapter.addFragment(new AddBeneficiaryFragment(), "Bank A/C (+)");
        viewPager.setAdapter(adapter);
    }


    /**
     * Requests the remitter's history with the token and remitter id, choosing the URL by
     * provider; any other provider value sends nothing. TransactionHistoryResponder reports back
     * to onResult through responseListener.
     */
    public void refreshRemitterStatus() {
        try {
            if (AppHelper.networkChecker.isOnline(context)) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(ApiConfig.apiTokenKey, session.getToken());
                requestParams.put("remitter_id", session.getRemitterId());
                requestParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if(session.getProvider().equals(ApiConfig.ipayProvider)) {
                    TransactionHistoryResponder.getInstance(context).sendRequest(responseListener, ApiConfig.ipayDmrHistoryUrl, requestParams);
                }else if(session.getProvider().equals(ApiConfig.dmr6Provider)) {
                    TransactionHistoryResponder.getInstance(context).sendRequest(responseListener, ApiConfig.dmr6HistoryUrl, requestParams);
                }
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt), getString(R.string.text_no_connection));
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * The second argument carries whatever the reply holds: a message for RGH1 and for unknown
     * codes, and a JSON body for DIS. Any exception, such as a missing "total" key, is logged and
     * the rest of the branch is skipped.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResult(String api, String validTill) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // IPAYH0 rebuilds the pager and reapplies the tab rule from loadSessionState: an empty
            // beneficiary list opens the add-account tab, otherwise the list tab opens.
            if (api.equals("IPAYH0")) {
                setupViewPager(viewPager);
                if(AppConstants.beneficiaries.isEmpty()) {
                    viewPager.setCurrentItem(fallbackTab);
                }else{
                    viewPager.setCurrentItem(firstTab);
                }

            } else if (api.equals("IPAYH1")) {
                // nothing to do for this response
            }  else if (api.equals("RGH1")) {
                Toast.makeText(getApplicationContext(),validTill,Toast.LENGTH_LONG).show();
            }else if(api.equals("DIS")){
                JSONObject responseData=new JSONObject(validTill);
                String total=responseData.getString("total");
                session.setTotal(total);
            }else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt), validTill);
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Repaints the header from the supplied session, or from this activity's own session when none
     * is given, then applies the action: VAL replaces the validity text with validTill, and OUT
     * closes the screen. The repaint comes first, so VAL's text is not overwritten by it.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void handle(AppHelper session, RechargeBean rechargeBean, String validTill, String action, String type) {
        try {
            if(session!=null) {
                // Limits arrive as strings. For remaining "4000" and consumed "1000" the total is
                // 5000, shown as "5000.0" after the Double conversion. A non-integer string makes
                // parseInt throw, which skips the rest of the method, including the action.
                int total=Integer.parseInt(session.getRemainingLimit())+Integer.parseInt(session.getConsumedLimit());
                nameText.setText(session.getName() + " ( " + session.getRemitterId() + " )");
                validTillText.setText("Session valid till : " + session.getSessionValidTill());
                totalText.setText(ApiConfig.totalLimitLabel + Double.valueOf(total).toString());
                walletBalanceText.setText(ApiConfig.consumedLabel + Double.valueOf(session.getConsumedLimit()).toString());
                commissionText.setText(ApiConfig.remainingLabel+ Double.valueOf(session.getRemainingLimit()).toString());

            }else{
                int total=Integer.parseInt(this.session.getRemainingLimit())+Integer.parseInt(this.session.getConsumedLimit());
                nameText.setText(this.session.getName() + " ( " + this.session.getRemitterId() + " )");
                validTillText.setText("Session valid till : " + this.session.getSessionValidTill());
                totalText.setText(ApiConfig.totalLimitLabel + Double.valueOf(total).toString());
                walletBalanceText.setText(ApiConfig.consumedLabel + Double.valueOf(this.session.getConsumedLimit()).toString());
                commissionText.setText(ApiConfig.remainingLabel + Double.valueOf(this.session.getRemainingLimit()).toString());
            }
            if (action.equals("VAL")) {
                validTillText.setText("Session valid till : " + validTill);
            }
            if (action.equals("OUT")) {
                IPayTabsActivity.this.finish();
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Sends the history and verification requests, then builds the pager, picks the opening tab,
     * links the tab strip and paints the header from the stored session.
     */
    @SuppressLint("SetTextI18n")
    public final void loadSessionState(){
        try {
            refreshRemitterStatus();
            if (session.getProvider().equals(ApiConfig.ipayProvider)) {
                requestVerification("1", "504");
            }else if (session.getProvider().equals(ApiConfig.dmr6Provider)) {
                requestVerification("1", "DMR6ACVERIFY");
            }
            viewPager = findViewById(R.id.tabviewPager);
            setupViewPager(viewPager);
            // This selection is replaced at once by the empty-list check that follows.
            viewPager.setCurrentItem(firstTab);
            if(AppConstants.beneficiaries.isEmpty()) {
                viewPager.setCurrentItem(fallbackTab);
            }else{
                viewPager.setCurrentItem(firstTab);
            }
            tabLayout = findViewById(R.id.tabLayout);
            tabLayout.setupWithViewPager(viewPager);
            // Same limit arithmetic as in handle. A parse failure here leaves the header texts as
            // the layout set them, but the pager is already built.
            int total=Integer.parseInt(session.getRemainingLimit())+Integer.parseInt(session.getConsumedLimit());
            nameText.setText(session.getName() + " ( " +session.getRemitterId()+ " )");
            validTillText.setText("Session valid till : " + session.getSessionValidTill());
            totalText.setText(ApiConfig.totalLimitLabel + Double.valueOf(total).toString());
            walletBalanceText.setText(ApiConfig.consumedLabel + Double.valueOf(session.getConsumedLimit()).toString());
            commissionText.setText(ApiConfig.remainingLabel+ Double.valueOf(session.getRemainingLimit()).toString());
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Keeps fragments and titles in two lists that addFragment fills together, so index i in one
     * matches index i in the other. getItem hands back the instance that was added, not a new one.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> mFragments = new ArrayList<>();
        public final List<String> mFragmentTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


}
