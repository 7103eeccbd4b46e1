/*
 * Tabbed money-transfer home screen: a ViewPager holds three pages in a fixed order (beneficiary
 * list, transaction history, add bank account), and a TabLayout takes its tab titles from the
 * pager's adapter. onCreate titles the toolbar with the transferer's name and calls setupTabs,
 * which builds the adapter and chooses the opening page by whether AppStore.beneficiaryList has
 * entries.
 */
package com.pririza.clare.clareactivity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.net.http.AppStore;
import com.pririza.R;
import app.transfer.ui.BeneficiaryListFragment;
import app.transfer.ui.HistoryListFragment;
import app.transfer.ui.TransferFragment;

import base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import log.Logger2;

import payment.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MoneyIconTextTabsActivity extends BaseActivity {
  /**
   * Both values are indexes into the page order set in setupAdapter: 0 is the beneficiary list and
   * 2 is the bank account page.
   */
  public int     startTab     = 0;
  public int     fallbackTab  = 2;
  public Context  context;
  public AppHelper appHelper;
  public ViewPager viewPager;
  public TabLayout tabLayout;

  public static final String TAG = MoneyIconTextTabsActivity.class.getSimpleName();
    /**
     * Keeps two parallel lists; addFragment appends to both, so index i gives both the page and
     * its title.
     */
    public static class TabsPagerAdapter extends FragmentPagerAdapter {

    public final    List<Fragment> fragments = new ArrayList();
    public final List<String> titles    = new ArrayList();

    @Override
    public int getCount() {
      return fragments.size();

    }

    @Override
    public CharSequence getPageTitle(int i) {
      // This relies on titles staying the same length as fragments, which addFragment maintains.
      return (CharSequence) titles.get(i);
    }

    @Override
    public Fragment getItem(int i) {
      return (Fragment) fragments.get(i);
    }

    public void addFragment(Fragment fragment, String str) {
      fragments.add(fragment);
      titles.add(str);
    }

    public TabsPagerAdapter(FragmentManager supportFragmentManager) {
      super(supportFragmentManager);
    }
  }

  private void setupTabs() {
    try {
      this.viewPager = (ViewPager) findViewById(R.id.viewpager);
      setupAdapter(this.viewPager);
      // The beneficiary check below sets the page again, so this first call only takes effect on
      // its own if that check throws.
      this.viewPager.setCurrentItem(this.startTab);
      // If the sender has no beneficiaries (AppStore.beneficiaryList is empty), the pager opens on fallbackTab (index 2, the third page added
      // in setupAdapter).
      if (!AppStore.beneficiaryList.isEmpty()) {
        this.viewPager.setCurrentItem(this.startTab);
      } else {
        this.viewPager.setCurrentItem(this.fallbackTab);
      }
      // The tabs are linked after the adapter is set, so setupWithViewPager creates one tab per
      // page, each with its page title.
      this.tabLayout = findViewById(R.id.tabs);
      this.tabLayout.setupWithViewPager(this.viewPager);
    } catch (Exception e) {
      Log.e("Exception", " == " + e);

      Logger2.getInstance().setTag(TAG);
      Logger2.getInstance().logException(e);
    }
  }

  private void setupAdapter(ViewPager viewPager2) {
    // This order fixes the indexes that startTab and fallbackTab refer to.
    TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
    tabsPagerAdapter.addFragment(new BeneficiaryListFragment(), "Beneficiary");
    tabsPagerAdapter.addFragment(new HistoryListFragment(), "Transactions");
    tabsPagerAdapter.addFragment(new TransferFragment(), "Bank A/C (+)");
    viewPager2.setAdapter(tabsPagerAdapter);
  }

  @Override
  public void onCreate(Bundle bundle) {
    // The keyboard mode is set to stay hidden before super.onCreate runs.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    super.onCreate(bundle);
    setContentView((int) R.layout.tabs_layout);
    new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
    context = this;
    appHelper = new AppHelper(getApplicationContext());
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(appHelper.getTransferer());
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MoneyIconTextTabsActivity.this.finish();
      }
    });
    try {
      // Resets the opening page to the beneficiary list before the tabs are built.
      this.startTab = 0;
      this.setupTabs();
    } catch (Exception e) {
      Logger2.getInstance().setTag(TAG);
      Logger2.getInstance().logException(e);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
