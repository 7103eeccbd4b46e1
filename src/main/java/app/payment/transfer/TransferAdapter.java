/*
 * Lists transfer entries in a RecyclerView and runs a small transfer flow from each row: the row's
 * select button opens a dialog where the user picks a mode and enters an amount, and confirming
 * calls submitTransfer. submitTransfer shows a progress dialog and posts the request through
 * StatusCheckApi with this adapter as the listener, so onResult receives the reply, dismisses the
 * progress dialog and shows the outcome. The dialog's radio listener writes transferMode and the
 * transfer button reads it, while progressHandle is set in submitTransfer and cleared from the
 * screen in onResult.
 */
package app.payment.transfer;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.StatusCheckApi;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import payment.AppHelper;

import settlement.Transfer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Adapter that lists {@link Transfer} entries and opens a transfer dialog for the selected one.
 *
 * @see Transfer
 */
public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.TransferViewHolder> implements ResponseListener {
    /**
     * Used as the only message logged to Crashlytics in every catch block of this class.
     */
    public static final String TAG = "a";
    public final Context context;
    public List<Transfer> transfers;
    /**
     * Set to this adapter in the constructor and handed to StatusCheckApi, so every server reply
     * arrives at onResult below.
     */
    public ResponseListener callback;
    public AppHelper dialogHelper;
    public LayoutInflater inflater;
    public List<Transfer> visibleTransfers;
    /**
     * Null until the first online submitTransfer call; each such call replaces it with the newly
     * shown progress dialog.
     */
    public DialogBuilder progressHandle;
    /**
     * Default when no radio button changes. Each new dialog resets it to this default.
     */
    public String transferMode = "IMPS";

    public List<Transfer> allTransfers;

    public TransferAdapter(Context context, List<Transfer> transfers) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up in binding and
        // getItemCount.
        this.transfers = transfers;

        this.callback = this;
        dialogHelper = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Unlike transfers, these two lists are copies of the elements taken once here, so later
        // adds or removes on the caller's list don't change them.
        visibleTransfers = new ArrayList<>();
        visibleTransfers.addAll(transfers);

        allTransfers = new ArrayList<>();
        allTransfers.addAll(transfers);
    }

    /**
     * Dismisses the progress dialog, if one was shown.
     */
    private void dismissProgress() {
        // The null check covers a result arriving before any progress dialog was shown.
        if (progressHandle != null) progressHandle.dismiss();
    }

    /**
     * Submit a new {@link Transfer} request to the server.
     *
     * @param account beneficiary id to send the money to.
     * @param amount  of the {@link Transfer}.
     * @param mode    in which to send the money.
     */
    public void submitTransfer(final String account, final String amount, final String mode) {
        try {
            // When offline, only an alert is shown: no progress dialog appears and no request is
            // sent.
            if (AppHelper.NetworkChecker.isConnected(context)) {

                // This dialog stays open until onResult dismisses it.
                progressHandle = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                params.put(ApiConfig.beneIdKey, account);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.latLongKey, dialogHelper.getLatLong());
                params.put(ApiConfig.modeKey, mode);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is delivered asynchronously to onResult through callback.
                StatusCheckApi.getInstance(context).sendRequest(callback, ApiConfig.settlementUrl, params);
            } else {
                dialogHelper.showMessage(context, DialogType.ALERT, context.getString(ResourceIds2.network_error_title), context.getString(ResourceIds2.network_error_message));
            }


        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    /**
     * Display {@link  Transfer}'s options to the user.
     *
     * @param account beneficiary id of the selected entry.
     */
    public final void showTransferDialog(final String account) {
        try {
            // Creating Dialog Box
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so it closes only through the cancel or transfer button.
            dialog.setCancelable(false);
            // Throws if the dialog has no window; the catch below then records it and the dialog
            // is never shown.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_transfer);

            // Initializing all views from dialog box
            TextView beneName = (TextView) dialog.findViewById(ResourceIds.bene_name);

            // The radio listener fires only when the selection changes, so without this reset an
            // untouched dialog would send the mode left behind by an earlier dialog.
            transferMode = "IMPS";
            RadioGroup bankTypeGroup = (RadioGroup) dialog.findViewById(ResourceIds.transfer_mode_group);
            bankTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // A checked id outside these four leaves transferMode unchanged.
                    if (checkedId == ResourceIds.mode_imps) {
                        transferMode = "IMPS";
                    } else if (checkedId == ResourceIds.mode_neft) {
                        transferMode = "NEFT";
                    } else if (checkedId == ResourceIds.mode_rtgs) {
                        transferMode = "RTGS";
                    } else if (checkedId == ResourceIds.mode_upi) {
                        transferMode = "UPI";
                    }
                }
            });


            final EditText input = (EditText) dialog.findViewById(ResourceIds.amount_input);
            final TextView error = (TextView) dialog.findViewById(ResourceIds.amount_error);

            Button cancel = (Button) dialog.findViewById(ResourceIds.cancel_button);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button makeTransfer = (Button) dialog.findViewById(ResourceIds.transfer_button);
            makeTransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness after trimming is checked: "   " shows the error and keeps
                    // the dialog open, while " 500 " is sent as "500".
                    if (input.getText().toString().trim().isEmpty()) {
                        error.setVisibility(View.VISIBLE);
                    } else {
                        // The input dialog closes first, then submitTransfer shows its own
                        // progress dialog.
                        dialog.dismiss();
                        error.setVisibility(View.GONE);
                        // Submit Transfer
                        submitTransfer(account, input.getText().toString().trim(), transferMode);
                    }
                }
            });

            dialog.show();


        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    @Override
    public void onBindViewHolder(TransferViewHolder holder, final int position) {
        try {
            // With an empty list getItemCount is 0, so this guard matters only if transfers is
            // emptied between count and bind; an out-of-range position throws and is caught below.
            if (!transfers.isEmpty()) {
                holder.nameView.setText(transfers.get(position).getName());
                holder.accountView.setText(transfers.get(position).getAccount());
                holder.amountView.setText(transfers.get(position).getAmount());
                // The row position is stored on both buttons, though the click handler reads
                // getAdapterPosition instead.
                holder.selectButton.setTag(position);
                holder.hiddenActionButton.setTag(position);
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_transfer, parent, false);
        return new TransferViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Counts the constructor's shared list, not the copied lists.
        return transfers.size();
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Dismissing before the status check means the progress dialog closes even when a null
            // status makes equals throw.
            dismissProgress();
            // Show the result with a success or alert dialog.
            if (status.equals("SUCCESS")) {
                // The status string doubles as the dialog title, and only an exact, case-sensitive
                // "SUCCESS" gets the success style.
                dialogHelper.showMessage(context, DialogType.SUCCESS, status, message);
            } else {
                dialogHelper.showMessage(context, DialogType.ALERT, status, message);
            }

            // After every result, success or not, the shared session hook is called with three
            // empty strings.
            if (ApiConfig.altSession != null) {
                ApiConfig.altSession.onAction("", "", "");
            }


        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    public class TransferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The two buttons are TextViews acting as clickable views.
         */
        public TextView nameView, accountView, amountView, selectButton, hiddenActionButton;

        public TransferViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.name_text);
            accountView = (TextView) itemView.findViewById(ResourceIds.account_text);
            amountView = (TextView) itemView.findViewById(ResourceIds.amount_text);
            selectButton = (TextView) itemView.findViewById(ResourceIds.select_button);
            hiddenActionButton = (TextView) itemView.findViewById(ResourceIds.hidden_action_button);

            // Both clicks route to this holder's onClick, which tells them apart by view id.
            itemView.findViewById(ResourceIds.select_button).setOnClickListener(this);
            itemView.findViewById(ResourceIds.hidden_action_button).setOnClickListener(this);
            // The hidden button starts gone, and its branch in onClick takes no action.
            itemView.findViewById(ResourceIds.hidden_action_button).setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            try {

                if (v.getId() == ResourceIds.hidden_action_button) {

                } else if (v.getId() == ResourceIds.select_button) {
                    // Uses the holder's current adapter position and passes the entry's
                    // beneficiary id; if the position is RecyclerView.NO_POSITION (-1), get throws
                    // and the catch below records it.
                    showTransferDialog(transfers.get(getAdapterPosition()).getBeneId());
                }

            } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }

        }
    }

}
