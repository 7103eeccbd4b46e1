package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.config2.ApiConfig;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import model.PlanItem;

/**
 * Rows of R-offers or plans of one type: amount and description.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferHolder> {
    public Context context;
    public List<PlanItem> items;
    public String type;

    public OfferAdapter(Context context, List<PlanItem> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, int position) {
        holder.amountText.setText(ApiConfig.rupeePrefix + items.get(position).getAmount());
        holder.titleText.setText(items.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class OfferHolder extends RecyclerView.ViewHolder {
        public TextView amountText, titleText;

        public OfferHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(ResourceIds.amountText);
            titleText = itemView.findViewById(ResourceIds.titleText);
        }
    }
}
