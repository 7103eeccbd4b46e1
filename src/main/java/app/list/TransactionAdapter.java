/*
 * Shows a searchable list of past transfers, each row with a colored status, reference, bank,
 * IFSC, account, amount and formatted time. The constructor keeps the caller's list as the live
 * data and copies it into unfilteredList, which filter rebuilds the live list from. Tapping a
 * row's resend view opens ResendRf with that row's ids when its helper value is non-empty, and
 * shows an alert otherwise. The context is cast to Activity to start that screen, so it must be
 * one.
 */
package app.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.model.FormField;
import app.res2.AnimIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import com.pririza.ekodmr.eko.ResendRf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
    /**
     * Logger tag. Filter appends " FILTER" to it so that its failures can be told apart from
     * binding and click failures.
     */
    public static final String TAG = "b";
    public final Context context;
    /**
     * Live list shown by the RecyclerView. It is the caller's own list object, so filter changes
     * the caller's list as well.
     */
    public List<FormField> transactions;
    public AppHelper apiHelper;
    public LayoutInflater inflater;
    /**
     * Copy taken at construction that filter always rebuilds transactions from.
     */
    public List<FormField> unfilteredList;
    public List<FormField> snapshot;

    public TransactionAdapter(Context context, List<FormField> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.apiHelper = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        unfilteredList = new ArrayList<>();
        unfilteredList.addAll(this.transactions);
        snapshot = new ArrayList<>();
        snapshot.addAll(this.transactions);
    }

    /**
     * Lowercases the query in the default locale and restores every row when the query is empty.
     * Otherwise it keeps a row when its unit, value, label, key, placeholder or hint contains the
     * query. For example, "Suc" becomes "suc" and keeps a row whose unit is "SUCCESS" once, even
     * if its hint also contains "suc".
     */
    public void filter(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            // If a getter returns null after this clear, the catch leaves the list partly filled
            // and skips the change notice.
            transactions.clear();
            if (text.isEmpty()) {
                transactions.addAll(unfilteredList);
            } else {
                for (FormField formField : unfilteredList) {
                    if (formField.getUnit().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    } else if (formField.getValue().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    } else if (formField.getLabel().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    } else if (formField.getKey().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    } else if (formField.getPlaceholder().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    } else if (formField.getHint().toLowerCase(Locale.getDefault()).contains(text)) {
                        transactions.add(formField);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG + " FILTER");
            Logger2.getInstance().logException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, final int position) {
        try {
            if (!transactions.isEmpty()) {
                // "SUCCESS" and any unrecognised status both use the opaque dark green #ff007700
                // in ARGB form, and only "FAILED" uses red. The match is case-sensitive, so
                // "failed" shows green.
                if (transactions.get(position).getUnit().equals("SUCCESS")) {
                    holder.statusText.setText("Status : " + transactions.get(position).getUnit());
                    holder.statusText.setTextColor(Color.parseColor("#ff007700"));
                } else if (transactions.get(position).getUnit().equals("FAILED")) {
                    holder.statusText.setText("Status : " + transactions.get(position).getUnit());
                    holder.statusText.setTextColor(Color.RED);
                } else {
                    holder.statusText.setText("Status : " + transactions.get(position).getUnit());
                    holder.statusText.setTextColor(Color.parseColor("#ff007700"));
                }

                // Hint is shown as the operator reference, value as the bank, label as the IFSC,
                // key as the account number and placeholder as the amount.
                holder.txnText.setText("OP Txn. : " + transactions.get(position).getHint());
                holder.bankText.setText("Bank : " + transactions.get(position).getValue());
                holder.ifscText.setText("IFSC : " + transactions.get(position).getLabel());
                holder.accountText.setText("Account No. : " + transactions.get(position).getKey());
                holder.amountText.setText("Amount : " + ApiConfig.rupeePrefix + transactions.get(position).getPlaceholder());
                // Tagged with the position, although onClick looks the row up with
                // getAdapterPosition.
                holder.resendRow.setTag(position);
                try {
                    // The literal text "null" marks a missing time and is shown as it is; any
                    // other value must parse as yyyy-MM-dd'T'HH:mm:ss. For example
                    // 2020-01-05T14:30:00 shows as 2020-01-05 14:30:00, since HH is the 24-hour
                    // clock.
                    if (!transactions.get(position).getError().equals("null")) {
                        // SimpleDateFormat without a Locale uses the default locale. Parsing
                        // starts at the beginning and ignores text after the seconds, so
                        // "2020-01-05T14:30:00Z" still parses, while a value that does not match
                        // throws ParseException, which the catch below handles.
                        @SuppressLint("SimpleDateFormat") Date initDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(transactions.get(position).getError());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String parsedDate = formatter.format(initDate);
                        holder.timeText.setText("Time : " + parsedDate);
                    } else {
                        holder.timeText.setText("Time : " + transactions.get(position).getError());
                    }
                } catch (Exception ex) {
                    // Shows the raw value without the "Time : " prefix, so an unparseable
                    // timestamp is still visible.
                    holder.timeText.setText(transactions.get(position).getError());
                    Log.e("Exception", " == " + ex);
                    Logger2.getInstance().setTag(TAG);
                    Logger2.getInstance().logException(ex);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.transactionItem, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the live, possibly filtered list, so filtering changes the number of rows.
        return transactions.size();
    }

    /**
     * Holds one transfer row's text views. Only the resend view gets a click listener.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusText;
        public TextView txnText;
        public TextView bankText;
        public TextView accountText;
        public TextView ifscText;
        public TextView amountText;
        public TextView timeText;
        public TextView resendRow;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(ResourceIds.statusText);
            txnText = itemView.findViewById(ResourceIds.txnText);
            // bankText is found under the primaryRow id.
            bankText = itemView.findViewById(ResourceIds.primaryRow);
            accountText = itemView.findViewById(ResourceIds.accountNumberText);
            ifscText = itemView.findViewById(ResourceIds.ifscText);
            amountText = itemView.findViewById(ResourceIds.amountText);
            timeText = itemView.findViewById(ResourceIds.timeText);
            resendRow = itemView.findViewById(ResourceIds.resendRow);
            itemView.findViewById(ResourceIds.resendRow).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ResourceIds.resendRow) {
                    try {
                        // An empty helper value counts as having no transaction id, so an alert is
                        // shown instead of opening ResendRf. Otherwise the helper goes under
                        // tidKey and the hint under txnKey.
                        if (!transactions.get(getAdapterPosition()).getHelper().isEmpty()) {
                            Intent intent = new Intent(context, ResendRf.class);
                            intent.putExtra(ApiConfig.tidKey, transactions.get(getAdapterPosition()).getHelper());
                            intent.putExtra(ApiConfig.txnKey, transactions.get(getAdapterPosition()).getHint());
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(AnimIds.slideInRight, AnimIds.slideOut);
                        } else {
                            apiHelper.showMessage(context, DialogType.ALERT, context.getString(StringIds.alertTitle),
                                    "Trans ID not valid");
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().setTag(TAG);
                        Logger2.getInstance().logException(e);
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().setTag(TAG);
                Logger2.getInstance().logException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
