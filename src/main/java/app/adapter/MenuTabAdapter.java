/*
 * Fills a list-style view with menu tabs, each row showing a name and either a Lottie animation or
 * a static image, chosen by the bean's enable text. Rows are recycled: the first inflation stores
 * a holder of the three child views as the row's tag, and later calls read it back instead of
 * searching the view tree again.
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

public class MenuTabAdapter extends BaseListAdapter<String> {

    public static final String TAG = "h";

    public final Context context;
    public List<MenuTabBean> menuTabs;
    public LayoutInflater inflater;
    public String label;

    public MenuTabAdapter(Context context, List<MenuTabBean> menuTabs, String label) {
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

        // convertView is null only when no recycled row is offered, so the id lookups run once per
        // row view.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.menuTabItem, parent, false);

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

                // Only the exact string "true" selects the animation; "True", "yes" or any other
                // value shows the static image, and a null enable throws into the catch.
                if(menuTabs.get(position).getEnable().equals("true")) {

                    // Both visibilities are set on every bind because a recycled row may still
                    // show the other icon.
                    holder.imageIcon.setVisibility(View.GONE);
                    holder.lottieIcon.setVisibility(View.VISIBLE);
                    // getIcon is used as a raw animation resource here and as a drawable resource
                    // in the else branch, so it must name a resource valid for whichever branch
                    // the flag picks.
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
            // Failures are only reported to Crashlytics; the row is still returned, possibly
            // showing what it held before.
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
