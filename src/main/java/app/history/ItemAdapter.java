/*
 * Adapts a list of PayoutEntry records to RecyclerView rows. onCreateViewHolder inflates one row
 * layout, ItemViewHolder caches its five views, and onBindViewHolder fills them from the entry at
 * each position. updateItems replaces the contents of the held items list in place and redraws the
 * rows, and getItemCount reads that same list. A row shows its check mark and currentLabel only
 * when the entry's id equals its status code, and failures while binding or updating are logged
 * rather than thrown.
 */
package app.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    public static final String TAG = "b";
    public final Context context;
    public List<PayoutEntry> items;
    public List<PayoutEntry> filteredItems;
    public LayoutInflater inflater;
    public String currentLabel;

    public ItemAdapter(Context context, List<PayoutEntry> items, String label) {
        this.context = context;
        this.items = items;
        this.currentLabel = label;
        // filteredItems gets its own copy of the starting entries, so later changes made to items
        // through updateItems do not reach it.
        this.filteredItems = new ArrayList<>();
        filteredItems.addAll(this.items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateItems(List<PayoutEntry> newItems) {
        try {
            // items is the caller's list, cleared in place, so the caller's list is emptied and
            // refilled too. newItems is copied first, so passing that same list keeps its entries.
            List<PayoutEntry> copy = new ArrayList<>(newItems);
            items.clear();
            if (copy.size() > 0) {
                items.addAll(copy);
            }
            // Every row is rebound, because no position range is given for the change.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().recordException(e);
        }
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutIds.listItemRow, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, final int i) {
        try {
            if (items.size() > 0) {
                holder.icon.setImageResource(items.get(i).getAmount());
                holder.title.setText(items.get(i).getLabel());
                // A null code makes length() throw, which the catch below records; an empty code
                // hides the subtitle with GONE so the row closes up.
                if (items.get(i).getCode().length() > 0) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    holder.subtitle.setText(items.get(i).getCode());
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }

                // The check mark and currentLabel appear only when id equals status code;
                // otherwise the mark is INVISIBLE, keeping its space, and the label is emptied so
                // a reused row loses its old text.
                if (items.get(i).getId() == items.get(i).getStatusCode()) {
                    holder.check.setVisibility(View.VISIBLE);
                    holder.label.setText(currentLabel);
                } else {
                    holder.check.setVisibility(View.INVISIBLE);
                    holder.label.setText("");
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public ImageView check;
        public TextView label;
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.itemIcon);
            title = itemView.findViewById(ResourceIds.itemTitle);
            subtitle = itemView.findViewById(ResourceIds.itemSubtitle);
            check = itemView.findViewById(ResourceIds.itemCheck);
            label = itemView.findViewById(ResourceIds.itemLabel);
        }
    }
}
