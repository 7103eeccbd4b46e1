/*
 * Lists CircleItem entries by name, each row showing the same icon, with a filter that narrows the
 * shown rows by text. The list given to the constructor is shown directly as items, and allItems
 * holds a copy of its first contents. filter clears items and refills it from that copy, and
 * getCount and getView read items.
 */
package plans;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.BaseListAdapter;
import model.CircleItem;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

public class PlanSearchAdapter extends BaseListAdapter<String> {
    public static final String TAG = "a";
    public final Context context;
    public LayoutInflater inflater;
    public List<CircleItem> items, allItems;

    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    public PlanSearchAdapter(Context context, List<CircleItem> items, String type) {
        this.context = context;
        this.items = items;
        allItems = new ArrayList<>();
        allItems.addAll(items);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // Filters the items by name
    public void filter(String charText) {

        try {

            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            // An empty query restores every item. Otherwise a name is kept when it contains the
            // query as a case-insensitive substring, so "ar" keeps "Maharashtra".
            if (charText.length() == 0) {

                items.addAll(allItems);
            } else {
                for (CircleItem fo : allItems) {
                    if (fo.getName().toLowerCase(Locale.getDefault()).contains(charText)) {

                        items.add(fo);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public int getCount() {
        // Counts the filtered items, not allItems, so the rows shown match the last filter.
        return items.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        // Inflates the row and looks up the two views only for a new row. A recycled row gets its
        // holder back from the tag.
        if (view == null) {
            view = inflater.inflate(LayoutIds.item_circle, parent, false);

            holder = new ViewHolder();
            holder.icon = view.findViewById(ResourceIds.circle_icon);
            holder.label = view.findViewById(ResourceIds.circle_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        try {

            // The icon is the same drawable for every row; only the label changes with position.
            if (items.size() > 0) {
                holder.icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.item_icon));
                holder.label.setText(items.get(position).getName());
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
        }
        return view;
    }
}
