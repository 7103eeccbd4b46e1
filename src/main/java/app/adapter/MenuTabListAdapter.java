/*
 * Builds rows for a list of menu tabs from MenuTabBean items using the menuTabListItem layout.
 * Each row shows the tab name beside a Lottie animation when the enable text is "true", and beside
 * a plain image otherwise. A holder with the three child views is attached as the tag of each
 * newly inflated row, so reused rows skip the id lookups.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import com.airbnb.lottie.LottieAnimationView;
import com.pririza.model.MenuTabBean;
import adapter.BaseListAdapter;

import java.util.List;

public class MenuTabListAdapter extends BaseListAdapter<String> {

    public static final String TAG = "k";

    public final Context context;
    public List<MenuTabBean> menuTabs;
    public LayoutInflater inflater;
    public String label;

    public MenuTabListAdapter(Context context, List<MenuTabBean> menuTabs, String label) {
        this.context = context;
        this.menuTabs = menuTabs;
        this.label = label;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return menuTabs.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A non-null convertView is a row handed back for reuse, and its tag already holds the
        // matching holder.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.menuTabListItem, parent, false);

            holder = new ViewHolder();

            holder.imageIcon = (ImageView) convertView.findViewById(ResourceIds.iconImage);
            holder.lottieIcon = (LottieAnimationView) convertView.findViewById(ResourceIds.lottieIcon);
            holder.nameText = (TextView) convertView.findViewById(ResourceIds.nameText);


            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        try {

            if(menuTabs.size() > 0) {

                // The comparison is exact and case-sensitive, so any other text, including "TRUE",
                // takes the image branch.
                if(menuTabs.get(position).getEnable().equals("true")) {

                    // Switching visibility in both branches keeps a reused row from showing both
                    // icons or the wrong one.
                    holder.imageIcon.setVisibility(View.GONE);
                    holder.lottieIcon.setVisibility(View.VISIBLE);
                    // The same getIcon value feeds setAnimation here and setImageResource below,
                    // so the bean must hold a resource id that suits the branch its flag selects.
                    holder.lottieIcon.setAnimation(menuTabs.get(position).getIcon());
                    holder.nameText.setText(menuTabs.get(position).getName());

                } else {
                    holder.lottieIcon.setVisibility(View.GONE);
                    holder.imageIcon.setVisibility(View.VISIBLE);
                    holder.imageIcon.setImageResource(menuTabs.get(position).getIcon());
                    holder.nameText.setText(menuTabs.get(position).getName());
                }

            }

        } catch (Exception e) {
            // Errors are logged to Crashlytics and swallowed; the view is returned either way, so
            // the list still receives a row.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageIcon;
        public LottieAnimationView lottieIcon;
        public TextView nameText;
    }

}
