/*
 * Shows saved bank accounts as RecyclerView rows, filters them by text, and lets the user open a
 * transfer screen or delete an account. The account list and context sit in static fields, so each
 * new adapter replaces them for every instance, and the static getItems and getContext read
 * whatever was set last. TransferViewHolder handles row clicks: transfer starts an activity with
 * the account's fields as extras, while delete asks for confirmation, then sendEvent posts the
 * delete request with this adapter as the ResponseListener, and onResult dismisses the progress
 * dialog and reports the outcome.
 */
package app.transfer;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.model.BankAccount;
import app.payment.StatusRemarkClient;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ActionCallback;
import callback.ResponseListener;
import com.pririza.clare.clareactivity.ClareTransferActivity;
import dialogcallback.DialogCallback;
import log.Logger2;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferViewHolder> implements ResponseListener {
    public static final String TAG = "a";
    /**
     * Static and the caller's own list: filter edits it in place, and view holders read it through
     * getItems.
     */
    public static List<BankAccount> items;
    public static Context context;
    public List<BankAccount> backupList;
    /**
     * Always this adapter; handed to the request client so its reply arrives in onResult.
     */
    public ResponseListener listener;
    public LayoutInflater inflater;
    /**
     * Copy taken in the constructor; filter rebuilds items from it, so later changes to the
     * caller's list do not survive a filter call.
     */
    public List<BankAccount> fullList;
    public ActionCallback actionHandler;
    public AppHelper dialogHelper;
    /**
     * Holds the progress dialog of the latest request so onResult can dismiss it.
     */
    public DialogBuilder progressDialog;


    public TransferAdapter(Context context, List<BankAccount> items, ActionCallback callback) {
        TransferAdapter.context = context;
        TransferAdapter.items = items;
        listener = this;
        actionHandler = callback;
        dialogHelper = new AppHelper(TransferAdapter.context);
        inflater = (LayoutInflater) TransferAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList = new ArrayList<>();
        fullList.addAll(TransferAdapter.items);
        backupList = new ArrayList<>();
        backupList.addAll(TransferAdapter.items);
    }

    /**
     * Sends the delete request for one account id. The progress dialog is created before the
     * request so it exists when onResult runs; the map carries the stored API token, the id and
     * the response format. Without a network connection nothing is sent and an alert is shown
     * instead.
     */
    private void sendEvent(String bId) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = dialogHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> dmtParams = new HashMap<>();
                dmtParams.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                dmtParams.put(ApiConfig.bidKey, bId);
                dmtParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                StatusRemarkClient.getInstance(context).sendRequest(listener, ApiConfig.dmtDeleteBeneficiaryUrl, dmtParams);
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alertTitle), context.getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().logInfo(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    public void filter(String query) {
        try {
            // Case-insensitive substring match in the default locale over name, bank name, IFSC
            // code and account number, stopping at the first matching field so each account is
            // added once; an empty query restores the full snapshot.
            String text = query.toLowerCase(Locale.getDefault());
            items.clear();
            if (text.isEmpty()) {
                items.addAll(fullList);
            } else {
                for (BankAccount obj : fullList) {
                    if (obj.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getBankName().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getIfscCode().toLowerCase(Locale.getDefault()).contains(text)) {
                        items.add(obj);
                    } else if (obj.getAccountNumber().toLowerCase(Locale.getDefault()).contains(text)) {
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
    public void onBindViewHolder(@NonNull TransferViewHolder holder, int position) {
        try {
            // Each field row is shown when its text is non-empty and collapsed with GONE
            // otherwise; both branches are needed because a recycled holder would otherwise keep
            // an earlier account's visibility.
            if (!items.isEmpty()) {
                if (!items.get(position).getBankName().isEmpty()) {
                    holder.codeView.setText(items.get(position).getBankName());
                    holder.codeRow.setVisibility(View.VISIBLE);
                } else {
                    holder.codeRow.setVisibility(View.GONE);
                }
                if (!items.get(position).getName().isEmpty()) {
                    holder.titleView.setText(items.get(position).getName());
                    holder.titleRow.setVisibility(View.VISIBLE);
                } else {
                    holder.titleRow.setVisibility(View.GONE);
                }
                if (!items.get(position).getAccountNumber().isEmpty()) {
                    holder.phoneView.setText(items.get(position).getAccountNumber());
                    holder.phoneRow.setVisibility(View.VISIBLE);
                } else {
                    holder.phoneRow.setVisibility(View.GONE);
                }
                if (!items.get(position).getIfscCode().isEmpty()) {
                    holder.statusView.setText(items.get(position).getIfscCode());
                    holder.statusRow.setVisibility(View.VISIBLE);
                } else {
                    holder.statusRow.setVisibility(View.GONE);
                }
                if (!items.get(position).getAmount().isEmpty()) {
                    holder.amountView.setText(items.get(position).getAmount());
                    holder.amountRow.setVisibility(View.VISIBLE);
                } else {
                    holder.amountRow.setVisibility(View.GONE);
                }
                // The row found from noteLayout is collapsed for every account and noteView is
                // never filled.
                holder.unusedRow.setVisibility(View.GONE);
                if (!items.get(position).getMobile().isEmpty()) {
                    holder.dateView.setText(items.get(position).getMobile());
                    holder.dateRow.setVisibility(View.VISIBLE);
                } else {
                    holder.dateRow.setVisibility(View.GONE);
                }
                // Each button's tag stores the position; onClick itself reads getAdapterPosition
                // instead.
                holder.detailsButton.setTag(position);
                holder.transferButton.setTag(position);
            }
        } catch (Exception e) {
            Logger2.getInstance().logInfo(TAG);
            Logger2.getInstance().logError(e);
            Log.e("Exception", " == " + e);
        }
    }

    @NonNull
    @Override
    public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.beneficiaryItem, parent, false);
        return new TransferViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onResult(String result, String message) {
        try {
            // Null when this adapter has sent no request.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result.equals("SUCCESS")) {
                actionHandler.onAction(null, null, null);
                DialogBuilder.getInstance(context).createBuilder(DialogType.SUCCESS)
                        .setTitle(context.getResources().getString(ResourceIds2.successTitle))
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onShown(Dialog successDialog) {
                                super.onShown(successDialog);
                            }
                        });
            } else {
                dialogHelper.showDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alertTitle), message);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logInfo(TAG);
            Logger2.getInstance().logError(e);
        }
    }


    public class TransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView codeView, titleView, phoneView, statusView, dateView, noteView, amountView;
        public LinearLayout codeRow, titleRow, phoneRow, statusRow, dateRow, unusedRow, amountRow;
        public TextView transferButton, detailsButton;

        public TransferViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.nameText);
            phoneView = itemView.findViewById(ResourceIds.numberText);
            statusView = itemView.findViewById(ResourceIds.ifscText);
            dateView = itemView.findViewById(ResourceIds.mobileText);
            codeView = itemView.findViewById(ResourceIds.bankNameText);
            amountView = itemView.findViewById(ResourceIds.amountText);
            noteView = itemView.findViewById(ResourceIds.noteText);
            codeRow = itemView.findViewById(ResourceIds.bankNameLayout);
            titleRow = itemView.findViewById(ResourceIds.nameLayout);
            phoneRow = itemView.findViewById(ResourceIds.numberLayout);
            statusRow = itemView.findViewById(ResourceIds.ifscLayout);
            amountRow = itemView.findViewById(ResourceIds.amountLayout);
            unusedRow = itemView.findViewById(ResourceIds.noteLayout);
            dateRow = itemView.findViewById(ResourceIds.mobileLayout);
            detailsButton = itemView.findViewById(ResourceIds.deleteButton);
            transferButton = itemView.findViewById(ResourceIds.transferButton);
            // Both buttons share this holder as listener, and onClick tells them apart by view id.
            itemView.findViewById(ResourceIds.deleteButton).setOnClickListener(this);
            itemView.findViewById(ResourceIds.transferButton).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                // The confirmation's positive click reads the adapter position when it is pressed,
                // not when the dialog opened, and deletes that account's beneficiary id; the
                // negative click only runs the base handling.
                if (v.getId() == ResourceIds.deleteButton) {
                    DialogBuilder.getInstance(getContext()).createBuilder(DialogType.STANDARD)
                            .setTitle(getContext().getString(ResourceIds2.deleteTitle))
                            .setMessage(getContext().getString(ResourceIds2.deleteMessage))
                            .setIcon(DrawableIds.dialogIcon)
                            .setPositiveText(getContext().getResources().getString(ResourceIds2.positiveText))
                            .setNegativeText(getContext().getResources().getString(ResourceIds2.negativeText))
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onNegativeClick(Dialog dialog) {
                                    super.onNegativeClick(dialog);
                                }

                                @Override
                                public void onPositiveClick(Dialog dialog) {
                                    super.onPositiveClick(dialog);
                                    // Runs after onClick has returned, so the surrounding catch
                                    // does not cover it; an unbound row gives
                                    // RecyclerView.NO_POSITION (-1) and get(-1) throws.
                                    sendEvent(getItems().get(getAdapterPosition()).getBeneficiaryId());
                                }
                            });
                } else if (v.getId() == ResourceIds.transferButton) {
                    // Carries the account's id, name, account number, IFSC code, mobile and bank
                    // name as extras, then starts the activity with custom enter and exit
                    // animations.
                    Intent intent = new Intent(getContext(), ClareTransferActivity.class);
                    intent.putExtra(ApiConfig.dmtBidKey, getItems().get(getAdapterPosition()).getBeneficiaryId());
                    intent.putExtra(ApiConfig.acNameFieldKey, getItems().get(getAdapterPosition()).getName());
                    intent.putExtra(ApiConfig.acNoFieldKey, getItems().get(getAdapterPosition()).getAccountNumber());
                    intent.putExtra(ApiConfig.ifscFieldAltKey, getItems().get(getAdapterPosition()).getIfscCode());
                    intent.putExtra(ApiConfig.mobKey, getItems().get(getAdapterPosition()).getMobile());
                    intent.putExtra(ApiConfig.dmtBankKey, getItems().get(getAdapterPosition()).getBankName());
                    ((Activity) getContext()).startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                }
            } catch (Exception e) {
                Logger2.getInstance().logInfo(TAG);
                Logger2.getInstance().logError(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

    /**
     * Static entry point that runs the private sendEvent on the given adapter.
     */
    public static void showStatusFrom(TransferAdapter s, String ti) {
        s.sendEvent(ti);
    }

    /**
     * Returns the context of the most recently constructed adapter.
     */
    public static Context getContext() {
        return context;
    }

    public static List<BankAccount> getItems() {
        return items;
    }


}
