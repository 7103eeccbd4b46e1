/*
 * Lists transaction records in a RecyclerView and filters them by free text. The list passed in is
 * the one displayed and is edited in place by filter, while fullList, copied once at construction,
 * is the source every filter pass reads. onCreateViewHolder inflates a row, HistoryViewHolder
 * looks up its text views, and onBindViewHolder fills them with the record's fields, a status
 * color and a reformatted date. Failures while filtering or binding are caught and logged instead
 * of thrown.
 */
package app.transfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.model.TransactionRecord;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import log.Logger2;
import payment.AppHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    public static final String TAG = "b";
    public final Context context;
    /**
     * The caller's own list, not a copy; filter clears and refills it, so the caller sees the
     * filtered contents too.
     */
    public List<TransactionRecord> items;
    public List<TransactionRecord> backupList;
    public LayoutInflater inflater;
    /**
     * Snapshot from construction; records added to the caller's list later are dropped by the next
     * filter call, which rebuilds items from this copy.
     */
    public List<TransactionRecord> fullList;
    public AppHelper dialogHelper;

    public HistoryAdapter(Context context, List<TransactionRecord> items) {
        this.context = context;
        this.items = items;
        dialogHelper = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList = new ArrayList<>();
        fullList.addAll(this.items);
        backupList = new ArrayList<>();
        backupList.addAll(this.items);
    }

    public void filter(String query) {
        try {
            // Case-insensitive substring match in the default locale; checks stop at the first
            // matching field, in the order status, name, detail, phone, hidden amount, reference,
            // so a record is added at most once. For query "pend", a record with status PENDING
            // matches on the first check.
            String text = query.toLowerCase(Locale.getDefault());
            items.clear();
            // An empty query restores every record from the snapshot.
            if (text.isEmpty()) {
                items.addAll(fullList);
            } else {
                for (TransactionRecord obj : fullList) {
                    if (obj.getStatus().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getDetail().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getPhone().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getHiddenAmount().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getReference().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logInfo(TAG + " FILTER");
            Logger2.getInstance().logError(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        try {
            // Nothing is bound while the list is empty.
            if (!items.isEmpty()) {
                holder.nameView.setText(items.get(position).getName());
                holder.phoneView.setText(items.get(position).getPhone());
                holder.detailView.setText(items.get(position).getDetail());
                holder.amountView.setText(ApiConfig.RupeeString + items.get(position).getAmount());
                holder.hiddenView.setText(ApiConfig.RupeeString + items.get(position).getHiddenAmount());
                // The hidden amount gets its text but is INVISIBLE, so it still takes up its space
                // in the row.
                holder.hiddenView.setVisibility(View.INVISIBLE);
                holder.referenceView.setText("RRN " + items.get(position).getReference());
                // Status strings are compared exactly and case-sensitively; each of the four known
                // values gets its own fixed color and any other status is shown in black.
                if (items.get(position).getStatus().equals("SUCCESS")) {
                    holder.statusView.setText(items.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#009900"));
                } else if (items.get(position).getStatus().equals("PENDING")) {
                    holder.statusView.setText(items.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#226DFF"));
                } else if (items.get(position).getStatus().equals("FAILED")) {
                    holder.statusView.setText(items.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#FF1616"));
                } else if (items.get(position).getStatus().equals("REFUND")) {
                    holder.statusView.setText(items.get(position).getStatus());
                    holder.statusView.setTextColor(Color.parseColor("#5f50e1"));
                } else {
                    holder.statusView.setText(items.get(position).getStatus());
                    holder.statusView.setTextColor(Color.BLACK);
                }
                try {
                    // The literal text "null" is shown as is. Otherwise the 'T' between date and
                    // time becomes a space; parse ignores characters after the seconds, and text
                    // that does not match throws and falls back to the raw string below.
                    if (!items.get(position).getDate().equals("null")) {
                        // Parsing uses the default locale. The output uses HH, a 24-hour clock,
                        // so hour 15 prints as 15.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(items.get(position).getDate());
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        holder.dateView.setText(formatter.format(date));
                    } else {
                        holder.dateView.setText(items.get(position).getDate());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    holder.dateView.setText(items.get(position).getDate());
                    Logger2.getInstance().logInfo(TAG);
                    Logger2.getInstance().logError(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logInfo(TAG);
            Logger2.getInstance().logError(e);
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.historyItem, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count follows each filter call.
        return items.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView, phoneView, detailView, statusView, amountView, hiddenView, referenceView, dateView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(ResourceIds.nameText);
            phoneView = itemView.findViewById(ResourceIds.numberText);
            detailView = itemView.findViewById(ResourceIds.ifscText);
            amountView = itemView.findViewById(ResourceIds.historyAmountText);
            hiddenView = itemView.findViewById(ResourceIds.hiddenAmountText);
            statusView = itemView.findViewById(ResourceIds.statusText);
            referenceView = itemView.findViewById(ResourceIds.referenceText);
            dateView = itemView.findViewById(ResourceIds.dateText);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
