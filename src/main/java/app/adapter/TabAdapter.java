/*
 * Builds the rows of a tab list from TabBean entries, each showing an icon, a name and an optional
 * status label. getView reuses convertView: a new row is inflated once and its view lookups are
 * cached in a TabViewHolder stored as the view's tag. Count and content come from tabs.
 * displayedTabs is a copy made at construction and is not read by these methods.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import adapter.BaseListAdapter;
import androidx.core.content.ContextCompat;
import log.Logger2;

import com.pririza.model.TabBean;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseListAdapter<String> {

    /**
     * Written to Logger2 before each logged exception.
     */
    public static final String TAG = "a";

    public final Context context;
    public List<TabBean> tabs;
    public LayoutInflater inflater;
    public ProgressDialog progressDialog;
    public String title = "";

    /**
     * A separate copy of the tabs passed in, filled once in the constructor.
     */
    public List<TabBean> displayedTabs;

    public TabAdapter(Context context, List<TabBean> tabs, String moduleTitle) {
        this.context = context;
        this.tabs = tabs;
        this.displayedTabs = new ArrayList<>();
        this.displayedTabs.addAll(this.tabs);
        this.title = moduleTitle;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts tabs, the list getView reads, so the count and positions stay in step.
        return tabs.size();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        TabViewHolder holder;
        // Only a new row is inflated and searched for views. A recycled row gets its cached holder
        // back from the tag.
        if (view == null) {

            view = inflater.inflate(LayoutIds.tabItem, parent, false);

            holder = new TabViewHolder();

            holder.container = view.findViewById(ResourceIds.tabContainer);

            holder.iconView = view.findViewById(ResourceIds.tabIcon);
            holder.nameView = view.findViewById(ResourceIds.tabName);
            holder.statusView = view.findViewById(ResourceIds.tabStatus);

            view.setTag(holder);
        } else {
            holder = (TabViewHolder) view.getTag();
        }

        try {
            if (!tabs.isEmpty()) {

                // getIcon is used as a drawable resource id. An id that does not resolve throws,
                // and the exception is caught and logged below.
                holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, tabs.get(pos).getIcon()));

                holder.nameView.setText(tabs.get(pos).getName());

                // The status label is only shown when the tab carries a status text
                if (!tabs.get(pos).getEnable().isEmpty()) {
                    // Visibility is set in both branches because a recycled row may still show the
                    // status of another tab.
                    holder.statusView.setText(tabs.get(pos).getEnable());
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {
                    holder.statusView.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // The error is only logged and the row is still returned, so some of its views may
            // keep recycled content.
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list view that item ids stay the same for the same data between changes.
        return true;
    }

    /**
     * Static, with no link to the adapter, and holds only the cached views of one row.
     */
    public static class TabViewHolder {
        public LinearLayout container;
        public ImageView iconView;
        public TextView nameView, statusView;
    }
}
