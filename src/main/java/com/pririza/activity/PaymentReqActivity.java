/*
 * Shows two payment-request fragments as swipeable pages with matching tabs, under a toolbar whose
 * back icon closes the screen. setupViewPager fills a PaymentPagerAdapter, whose parallel lists of
 * fragments and titles give each page its content and tab label. The TabLayout is then bound to
 * the pager, so the tabs take those titles.
 */
package com.pririza.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.payment2.AllPaymentRequestFragment;
import app.payment2.PaymentRequestFragment;

import com.pririza.R;

import log.Logger2;

import payment.AppHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentReqActivity extends AppCompatActivity {

    public static final String TAG = "PaymentReqActivity";

    public Context context;

    public AppHelper dialogHelper;

    public TabLayout tabLayout;

    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_request);

        AppHelper appHelper=new AppHelper(PaymentReqActivity.this);
        appHelper.configureWindow(getWindow(), getWindow().getDecorView());

        context = this;

        // Helper on the application context, kept separately from the window-configuring helper
        // above.
        dialogHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_toolbar);

        toolbar.setTitle(getString(R.string.payment_request));
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Failures while building the pager or tabs are logged and not rethrown.
        try {

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Must follow setupViewPager, because the tabs read their titles from the adapter
            // already set on the pager.
            tabLayout.setupWithViewPager(viewPager);

        } catch (Exception e) {
            Logger2.getInstance().logDebug(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }

    }

    private void setupViewPager(ViewPager viewPager) {

        PaymentPagerAdapter adapter = new PaymentPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets both page and tab order, and all pages are added
        // before setAdapter.
        adapter.addFragment(new PaymentRequestFragment(), "Payment Request");
        adapter.addFragment(new AllPaymentRequestFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }

    public static class PaymentPagerAdapter extends FragmentPagerAdapter {

        /**
         * fragments and titles are parallel lists: index i of each describes page i, and
         * addFragment keeps them in step by appending to both.
         */
        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();



        public PaymentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }



        @Override
        public CharSequence getPageTitle(int position) {
            // Positions come from the pager and stay below getCount, so both lists have an entry
            // there.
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



}
