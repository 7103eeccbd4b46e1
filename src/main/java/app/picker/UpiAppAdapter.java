/*
 * Drives a ListView-style picker of UpiApp options with single selection. getView inflates or
 * reuses a row, prefixes each label with the rupee marker, and colours only the row at
 * selectedPosition as selected. A row tap goes through onItemClicked, which updates
 * selectedPosition, reports the label to the UpiAppClickListener and refreshes every row.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import log.Logger2;

import adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

import app.config2.ApiConfig;

public class UpiAppAdapter extends BaseListAdapter<String> {
    public static final String TAG = "c";
    public final Context context;
    public UpiAppClickListener selectionListener;
    /**
     * Both lists start with the same elements; filteredItems is a separate ArrayList copy, while
     * getCount and getView read items.
     */
    public List<UpiApp> items, filteredItems;
    /**
     * -1 means no row has been picked yet.
     */
    public int selectedPosition = -1;
    public LayoutInflater inflater;

    public UpiAppAdapter(Context context, List<UpiApp> items, UpiAppClickListener selectionListener) {
        this.context = context;
        this.items = items;
        this.selectionListener = selectionListener;

        filteredItems = new ArrayList<>();
        filteredItems.addAll(items);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The whole refresh at the end is what moves the highlight: for example, after picking row 2
     * and then row 5, row 5 is set to bg_selected at once because a previous pick exists, and the
     * redraw gives row 2 bg_default. On the first pick the old index is -1, so the row is coloured
     * only by the redraw.
     */
    public final void onItemClicked(int position, PickerViewHolder viewholder, View v) {
        int currentSelectionIndex = selectedPosition;
        selectedPosition = position;
        if (currentSelectionIndex != -1) {
            viewholder.containerView.setBackgroundResource(DrawableIds.bg_selected);
        }
        selectionListener.onSelected(items.get(position).getLabel(), "", "");

        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PickerViewHolder holder;
        // Standard holder reuse: a new row stores its holder in the view tag, and a recycled row
        // takes the holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.item_picker, parent, false);
            holder = new PickerViewHolder();
            holder.containerView = convertView.findViewById(ResourceIds.container);
            holder.labelView = convertView.findViewById(ResourceIds.label);
            convertView.setTag(holder);
        } else {
            holder = (PickerViewHolder) convertView.getTag();
        }

        try {
            if (!items.isEmpty()) {
                holder.labelView.setText(ApiConfig.rupeePrefix + items.get(position).getLabel());
            }
            if (position == selectedPosition) {
                holder.containerView.setBackgroundResource(DrawableIds.bg_selected);
            } else {
                holder.containerView.setBackgroundResource(DrawableIds.bg_default);
            }

            // The listener is set again on every bind, so it captures this call's position and
            // holder rather than those from the row's earlier use.
            holder.containerView.setOnClickListener(v -> onItemClicked(position, holder, v));
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
        return convertView;
    }

    public static class PickerViewHolder {
        public TextView labelView;
        public LinearLayout containerView;
    }
}
