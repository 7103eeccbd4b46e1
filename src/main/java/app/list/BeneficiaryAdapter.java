/*
 * Shows a searchable list of transfer recipients and lets the user start a transfer to one or
 * delete it on the server. The constructor keeps the caller's list as the live data and copies it
 * into unfilteredList, which filter rebuilds the live list from. A delete click asks for
 * confirmation. Then submitRequest posts the recipient id with this adapter as the listener, and
 * onResult dismisses the progress dialog that submitRequest opened and reports the outcome. The
 * context is cast to Activity for navigation, so it must be one.
 */
package app.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.model.Transaction;
import app.net.http.AppStore;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import analytics.Analytics;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import com.pririza.ekodmr.eko.AddBeneMain;
import com.pririza.ekodmr.eko.TransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder>
        implements ResponseListener {
    /**
     * Tag handed to Logger2 before each exception is logged.
     */
    public static final String TAG = "a";
    /**
     * Live list the RecyclerView shows. It is the caller's own list object, not a copy, so
     * filter's clear and add calls change the caller's list too.
     */
    public final List<Transaction> beneficiaries;
    /**
     * Always this adapter, set in the constructor. It is the listener given to Analytics.post, and
     * its callback method is onResult.
     */
    public final ResponseListener listener;
    public final AppHelper apiHelper;
    public final Context context;
    /**
     * Progress dialog opened by submitRequest and dismissed in onResult. It is null until the
     * first request made while online.
     */
    public DialogBuilder progressDialog;
    public LayoutInflater inflater;
    /**
     * Copy of the rows taken at construction. Filter always rebuilds beneficiaries from it, so
     * later changes to the caller's list do not reach it.
     */
    public List<Transaction> unfilteredList;
    public List<Transaction> snapshot;

    public BeneficiaryAdapter(Context context, List<Transaction> beneficiaries) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.listener = this;
        this.apiHelper = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The copies are made here, so unfilteredList still holds every starting row after filter
        // has emptied the live list.
        unfilteredList = new ArrayList<>();
        unfilteredList.addAll(beneficiaries);
        snapshot = new ArrayList<>();
        snapshot.addAll(beneficiaries);
    }

    /**
     * Sends a delete request for the recipient whose id is passed as operator. When the network
     * check fails, it shows a no-internet alert and sends nothing. Any exception from the dialog,
     * the parameters or the post is logged and not rethrown.
     */
    public final void submitRequest(String operator) {
        try {
            if (AppHelper.network.isOnline(context)) {
                // Kept in the field so that onResult can dismiss it when the reply is handled.
                this.progressDialog = apiHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                final Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, apiHelper.getApiToken());
                params.put(ApiConfig.customerIdKey, apiHelper.getUserId());
                params.put(ApiConfig.recipientIdKey, operator);
                // Asks for a JSON reply by setting the format key to ApiConfig.jsonKey.
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                Analytics.getInstance(context).post(listener, ApiConfig.deleteRecipientUrl, params);
            } else {
                apiHelper.showMessage(context, DialogType.ALERT, context.getString(StringIds.alertTitle), context.getString(StringIds.noInternetMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Rebuilds the live list from unfilteredList, case-insensitively in the default locale. An
     * empty query restores every row. Otherwise a row is kept if its currency, plan, email, phone
     * or token contains the query, and the else-if chain adds it at most once even when several
     * fields match. For example, the query "AB" becomes "ab" and keeps a row whose email is
     * "xab@y".
     */
    public void filter(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            // The list is cleared before it is refilled. If a getter returns null, the exception
            // is caught after this point, so the live list keeps only the rows added so far and no
            // change notice is sent.
            beneficiaries.clear();
            if (text.isEmpty()) {
                beneficiaries.addAll(unfilteredList);
            } else {
                for (Transaction transaction : unfilteredList) {
                    if (transaction.getCurrency().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(transaction);
                    } else if (transaction.getPlan().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(transaction);
                    } else if (transaction.getEmail().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(transaction);
                    } else if (transaction.getPhone().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(transaction);
                    } else if (transaction.getToken().toLowerCase(Locale.getDefault()).contains(text)) {
                        beneficiaries.add(transaction);
                    }
                }
            }
            // A full refresh, since rows may have been removed or added anywhere in the list.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final BeneficiaryViewHolder holder, final int position) {
        try {
            if (!beneficiaries.isEmpty()) {
                // Currency goes to the name row, email to the account row, plan to the bank row,
                // token to the number row and phone to the type row.
                if (!beneficiaries.get(position).getCurrency().isEmpty()) {
                    holder.nameRow.setVisibility(View.VISIBLE);
                    holder.nameText.setText(beneficiaries.get(position).getCurrency());
                } else {
                    holder.nameRow.setVisibility(View.GONE);
                }
                if (!beneficiaries.get(position).getEmail().isEmpty()) {
                    holder.accountRow.setVisibility(View.VISIBLE);
                    holder.accountText.setText(beneficiaries.get(position).getEmail());
                } else {
                    holder.accountRow.setVisibility(View.GONE);
                }
                if (!beneficiaries.get(position).getPlan().isEmpty()) {
                    holder.bankRow.setVisibility(View.VISIBLE);
                    holder.bankText.setText(beneficiaries.get(position).getPlan());
                } else {
                    holder.bankRow.setVisibility(View.GONE);
                }
                if (!beneficiaries.get(position).getToken().isEmpty()) {
                    holder.numberRow.setVisibility(View.VISIBLE);
                    holder.numberText.setText(beneficiaries.get(position).getToken());
                } else {
                    holder.numberRow.setVisibility(View.GONE);
                }
                if (!beneficiaries.get(position).getPhone().isEmpty()) {
                    holder.typeRow.setVisibility(View.VISIBLE);
                    holder.typeText.setText(beneficiaries.get(position).getPhone());
                } else {
                    holder.typeRow.setVisibility(View.GONE);
                }
                // Both buttons are tagged with the bound position, but onClick looks the row up
                // with getAdapterPosition instead.
                holder.transferButton.setTag(position);
                holder.deleteButton.setTag(position);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.beneficiaryItem, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the live, possibly filtered list, so filtering changes the number of rows.
        return beneficiaries.size();
    }

    @Override
    public void onResult(String success, String response) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (success.equals("DEL")) {
                // After a delete, return to the beneficiary screen
                DialogBuilder.from(context).setType(DialogType.SUCCESS).setTitle(context.getResources().getString(StringIds.successTitle)).setMessage(response).setCancelable(false).setCallback(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                        // With CLEAR_TOP, if AddBeneMain is already in the task, the activities
                        // above it are closed. This activity is finished afterwards in any case.
                        Intent intent = new Intent(context, AddBeneMain.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(AnimIds.slideInLeft, AnimIds.slideOut);
                        ((Activity) context).finish();
                    }
                });
            } else {
                apiHelper.showMessage(context, DialogType.ALERT, context.getString(StringIds.alertTitle), response);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Holds the views of one recipient row and handles taps on its transfer and delete buttons,
     * acting as the click listener for both.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public TextView accountText;
        public TextView bankText;
        public TextView numberText;
        public TextView typeText;
        public LinearLayout nameRow;
        public LinearLayout accountRow;
        public LinearLayout bankRow;
        public LinearLayout numberRow;
        public LinearLayout typeRow;
        public TextView transferButton;
        public TextView deleteButton;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.nameText);
            accountText = itemView.findViewById(ResourceIds.accountText);
            bankText = itemView.findViewById(ResourceIds.bankText);
            // The number text is found under the ifscText id and the name row under primaryRow, so
            // the field names do not match these ids.
            numberText = itemView.findViewById(ResourceIds.ifscText);
            typeText = itemView.findViewById(ResourceIds.typeText);

            nameRow = itemView.findViewById(ResourceIds.primaryRow);
            accountRow = itemView.findViewById(ResourceIds.accountRow);
            bankRow = itemView.findViewById(ResourceIds.bankRow);
            numberRow = itemView.findViewById(ResourceIds.numberRow);
            typeRow = itemView.findViewById(ResourceIds.typeRow);

            transferButton = itemView.findViewById(ResourceIds.transferButton);
            deleteButton = itemView.findViewById(ResourceIds.deleteButton);

            itemView.findViewById(ResourceIds.transferButton).setOnClickListener(this);
            itemView.findViewById(ResourceIds.deleteButton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == ResourceIds.deleteButton) {
                    DialogBuilder.from(context).setType(DialogType.STANDARD).setTitle(context.getString(StringIds.deleteTitle)).setMessage(context.getString(StringIds.deleteMessage)).setIcon(DrawableIds.warningIcon).setPositiveText(context.getResources().getString(StringIds.yesLabel)).setNegativeText(context.getResources().getString(StringIds.noLabel)).setCancelable(false).setCallback(new DialogCallback() {
                        @Override
                        public void onNegative(Dialog dialog) {
                            super.onNegative(dialog);
                        }

                        @Override
                        public void onPositive(Dialog dialog) {
                            super.onPositive(dialog);
                            // The position is read when Yes is tapped, not when the dialog opened.
                            // The row's operator value becomes the recipient id that submitRequest
                            // sends.
                            submitRequest(beneficiaries.get(getAdapterPosition()).getOperator());
                        }
                    });
                } else if (v.getId() == ResourceIds.transferButton) {
                    Intent intent = new Intent(context, TransferActivity.class);
                    // Passes six fields of the row at the adapter position, read from
                    // AppStore.beneficiaries. The operator goes as the id, followed by currency,
                    // email, plan, token and time under their ApiConfig keys.
                    intent.putExtra(ApiConfig.dmtIdKey, AppStore.beneficiaries.get(getAdapterPosition()).getOperator());
                    intent.putExtra(ApiConfig.dmtBankKey, AppStore.beneficiaries.get(getAdapterPosition()).getCurrency());
                    intent.putExtra(ApiConfig.acNameFieldKey, AppStore.beneficiaries.get(getAdapterPosition()).getEmail());
                    intent.putExtra(ApiConfig.acNoFieldKey, AppStore.beneficiaries.get(getAdapterPosition()).getPlan());
                    intent.putExtra(ApiConfig.ifscKey, AppStore.beneficiaries.get(getAdapterPosition()).getToken());
                    intent.putExtra(ApiConfig.impsScheduledKey, AppStore.beneficiaries.get(getAdapterPosition()).getTime());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(AnimIds.slideInRight, AnimIds.slideOut);
                }
            } catch (Exception e) {
                Logger2.getInstance().setTag(TAG);
                Logger2.getInstance().logException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
