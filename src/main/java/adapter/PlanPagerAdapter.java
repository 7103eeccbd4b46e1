package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the plan screens: one plan-list fragment per plan type, titled with that type.
 */
public class PlanPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public List<Fragment> pages;
    public List<String> titles;

    public PlanPagerAdapter(Context context, FragmentManager manager, List<Fragment> pages, List<String> titles) {
        super(manager);
        this.context = context;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
