/*
 * Shows a list of transaction rows in a RecyclerView and lets the user start a transfer or a
 * status check for each row's id. A transfer tap opens a custom dialog that collects an amount and
 * a payment mode, and submitTransfer posts them through ApiClient. A check-status tap builds a
 * confirmation dialog whose confirm callback calls requestStatusCheck, which posts through
 * ApiRequester. Both requests pass the adapter itself as the ResponseListener, so onResult closes
 * the shared progressDialog and shows the outcome. The selected mode lives in the adapter-wide
 * paymentMode field, which the dialog's radio listener writes and its submit button reads.
 */
package app.payout.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import payment.AppHelper;

import app.net.client.ApiClient;
import api.ApiRequester;

import log.Logger2;

import app.config2.ApiConfig;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import dialogcallback.DialogCallback;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import app.items.TransactionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds rows by position from items, and also acts as the response listener for the network calls
 * its rows start.
 */
public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.TransactionViewHolder> implements ResponseListener {

    public static final String TAG = PayoutAdapter.class.getSimpleName();

    public final Context context;

    /**
     * The caller's list is kept by reference, not copied, so binding and counting always reflect
     * that list's current contents.
     */
    public List<TransactionItem> items;
    public List<TransactionItem> filteredItems;

    public AppHelper alertHelper;
    /**
     * Replaced by every request, so it holds only the most recently created progress dialog, which
     * dismissProgress closes.
     */
    public DialogBuilder progressDialog;
    /**
     * Set to this in the constructor, so every request started here reports back to onResult
     * below.
     */
    public ResponseListener listener;
    /**
     * The mode is stored on the adapter, not on each dialog. Each new transfer dialog resets it
     * to IMPS.
     */
    public String paymentMode = "IMPS";

    public List<TransactionItem> allItems;

    public LayoutInflater inflater;


    public PayoutAdapter(Context context, List<TransactionItem> items) {
        this.context = context;
        this.items = items;
        this.listener = this;
        this.alertHelper = new AppHelper(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //copied all the item object to list filteredItems
        this.filteredItems = new ArrayList<>();
        // These copies are taken once at construction and are not updated when items changes
        // later.
        this.filteredItems.addAll(items);

        //copied all the item object to list allItems
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemLayout, parent, false);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        try {
            if (items.size() > 0 && items != null) {
                holder.bankName.setText(items.get(position).getName());
                holder.amount.setText(items.get(position).getAmount());
                holder.date.setText(items.get(position).getDate());
                // The position is stored as a tag on both buttons, but onClick reads the holder's
                // current adapter position instead.
                holder.btnTransfer.setTag(position);
                holder.btnCheckStatus.setTag(position);

            }
        } catch (Exception e) {
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from items, so rows beyond its size are never bound.
        return items.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView bankName;
        public TextView amount, date;
        public TextView  btnTransfer, btnCheckStatus;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            bankName = (TextView) itemView.findViewById(ResourceIds.nameText);
            amount = (TextView) itemView.findViewById(ResourceIds.amountText);
            date = (TextView) itemView.findViewById(ResourceIds.dateText);
            btnTransfer = (TextView) itemView.findViewById(ResourceIds.transferButton);
            btnCheckStatus = (TextView) itemView.findViewById(ResourceIds.checkStatusButton);
            // Both buttons share this holder as their click listener, and onClick tells them apart
            // by view id.
            itemView.findViewById(ResourceIds.transferButton).setOnClickListener(this);
            itemView.findViewById(ResourceIds.checkStatusButton).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                // getAdapterPosition returns -1 while a row is being removed, so items.get fails
                // and the outer catch logs it instead of opening a dialog.
                if (view.getId() == ResourceIds.transferButton) {
                    showTransferDialog((items.get(getAdapterPosition()).getId()));
                } else if (view.getId() == ResourceIds.checkStatusButton) {

                    try {
                        // The confirmation dialog cannot be cancelled by tapping outside it; only
                        // its two buttons close it.
                        DialogBuilder.create(context).setType(DialogType.STANDARD).setTitle(context.getResources().getString(ResourceIds2.confirmTitle)).setMessage(context.getResources().getString(ResourceIds2.confirmMessage)).setIcon(DrawableIds.warningIcon).setPositiveButton(context.getResources().getString(ResourceIds2.positiveText)).setNegativeButton(context.getResources().getString(ResourceIds2.negativeText)).setCancelable(false).setCallback(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                // The position is read again when confirm is pressed, so the id
                                // belongs to whatever row the holder shows at that moment.
                                requestStatusCheck((items.get(getAdapterPosition()).getId()));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast toast = Toast.makeText(context, context.getResources().getString(ResourceIds2.transferFailedMessage), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().logError(TAG);
                Logger2.getInstance().logException(e);
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a title-less, non-cancellable dialog with a transparent window for one transaction
     * id, and passes the amount and current paymentMode to submitTransfer on submit.
     */
    private void showTransferDialog(String transactionId) {

        try {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.transferDialog);

            TextView title = (TextView) dialog.findViewById(ResourceIds.transferTitle);

            RadioGroup transferType = (RadioGroup) dialog.findViewById(ResourceIds.transferTypeGroup);
            // The radio listener fires only on a change, so without this reset a mode chosen in an
            // earlier dialog would carry over to this transfer.
            paymentMode = "IMPS";

            transferType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // An id that matches none of the four radios leaves paymentMode unchanged.
                    if (checkedId == ResourceIds.impsRadio) {
                        paymentMode = "IMPS";
                    } else if (checkedId == ResourceIds.neftRadio) {
                        paymentMode = "NEFT";

                    } else if (checkedId == ResourceIds.rtgsRadio) {
                        paymentMode = "RTGS";
                    } else if (checkedId == ResourceIds.upiRadio) {
                        paymentMode = "UPI";
                    }
                }
            });

            final EditText amountInput = (EditText) dialog.findViewById(ResourceIds.amountInput);

            final TextView amountError = (TextView) dialog.findViewById(ResourceIds.amountError);

            Button cancel = (Button) dialog.findViewById(ResourceIds.cancelButton);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            Button submit = (Button) dialog.findViewById(ResourceIds.submitButton);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only blank input is rejected; any other text is trimmed and sent as-is, so "
                    // 250 " is sent as "250".
                    if (amountInput.getText().toString().trim().length() < 1) {
                        amountError.setVisibility(View.VISIBLE);
                    } else {
                        // The dialog closes before the request starts, and the progress dialog
                        // from submitTransfer takes its place.
                        dialog.dismiss();
                        amountError.setVisibility(View.GONE);
                        submitTransfer(transactionId, amountInput.getText().toString().trim(), paymentMode);
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }

    /**
     * progressDialog stays null until a request has run, so a response arriving before that does
     * nothing here.
     */
    private void dismissProgress(){
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * When online, shows a progress dialog and posts the token, the given id and the JSON format
     * flag to ApiConfig.deleteSettlementAccountUrl; when offline, shows an error alert and sends
     * nothing.
     */
    public void requestStatusCheck(String vaId) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = alertHelper.createDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, alertHelper.getApiToken());
                params.put(ApiConfig.idKey, vaId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The reply arrives through listener, which is this adapter's onResult.
                ApiRequester.getInstance(context).request(listener, ApiConfig.deleteSettlementAccountUrl, params);
            } else {
                alertHelper.showDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), context.getString(ResourceIds2.errorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Same shape as requestStatusCheck, but it posts the beneficiary id, amount, current location
     * and mode to ApiConfig.doSettlementUrl through ApiClient.
     */
    public void submitTransfer(String bankId, String amount, String mode) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = alertHelper.createDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, alertHelper.getApiToken());
                params.put(ApiConfig.beneIdKey, bankId);
                params.put(ApiConfig.amountKey, amount);
                // Location comes from alertHelper at send time and travels with the transfer
                // parameters.
                params.put(ApiConfig.latLongKey, alertHelper.getLatLong());
                params.put(ApiConfig.modeKey, mode);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ApiClient.getInstance(context).request(listener, ApiConfig.doSettlementUrl, params);
            } else {
                alertHelper.showDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), context.getString(ResourceIds2.errorMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Called for both transfer and status replies; the progress dialog is closed first, so it goes
     * away even if showing the result fails.
     */
    @Override
    public void onResult(String title, String message) {
        try {
            dismissProgress();

            // The match is exact and case-sensitive: "SUCCESS" gets the success dialog, while
            // "Success" or any other title gets an alert, and a null title throws and is only
            // logged.
            if (title.equals("SUCCESS"))
                alertHelper.showDialog(context, DialogType.SUCCESS, title, message);
            else
                alertHelper.showDialog(context, DialogType.ALERT, title, message);


            // After the result is shown, a registered altSession is notified with three empty
            // strings.
            if (ApiConfig.altSession != null) {
                ApiConfig.altSession.onAction("", "", "");
            }

        } catch (Exception e) {
            Logger2.getInstance().logError(TAG);
            Logger2.getInstance().logException(e);
            e.printStackTrace();
        }
    }
}
