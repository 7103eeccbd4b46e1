package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.ReportRow;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

/**
 * Rows of the UPI-ATM report: order id, time, amount and status; a tap hands the row to the
 * listener.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.RowHolder> {
    public interface OnItemClickListener {
        void onItemClick(ReportRow row);
    }

    public List<ReportRow> items = new ArrayList<>();
    public OnItemClickListener listener;

    public void setItems(List<ReportRow> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_upi_atm_report, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ReportRow row = items.get(position);
        holder.titleText.setText(row.orderId);
        holder.timestampText.setText(row.timestamp);
        holder.amountText.setText(String.format(Locale.getDefault(), "₹%.2f", row.amount));
        holder.statusText.setText(row.status);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        public TextView titleText, timestampText, amountText, statusText;

        public RowHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(ResourceIds.titleText);
            timestampText = itemView.findViewById(ResourceIds.timestampText);
            amountText = itemView.findViewById(ResourceIds.amountText);
            statusText = itemView.findViewById(ResourceIds.statusText);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(items.get(getAdapterPosition()));
                }
            });
        }
    }
}
