/*
 * Shows money-transfer transactions as RecyclerView rows, each with its status colored, its
 * timestamp reformatted and buttons to open an invoice, share a text summary or start a refund.
 * The constructor keeps a snapshot of the supplied list, and filter() rebuilds the displayed list
 * from that snapshot. onBindViewHolder and the holder's click handlers both read the displayed
 * list, so what a row shows and what its buttons act on come from the same entry. The refund flow
 * checks the network, shows a progress dialog and posts to a provider-specific URL. On a "TXN"
 * reply it opens the OTP screen and closes the host activity.
 */
package app.beneficiary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.banking.StatusResponder;

import app.config2.ApiConfig;

import app.res2.AnimIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import com.pririza.ipaydmr.activity.IPayOTPActivity;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import model.DmtTransaction;

import payment.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The adapter and its inner holder share the fields below; the holder is non-static so its click
 * handlers can reach items, session and the progress dialog directly.
 */
public class TransactionAdapter  extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    public final static String TAG = TransactionAdapter.class.getSimpleName();
    /**
     * On a successful refund response this is cast to Activity, so the refund path needs an
     * Activity context and not an application context.
     */
    public final Context context;
    public AppHelper session;
    /**
     * This is the very list object the caller passed in, not a copy, so filter() clearing and
     * refilling it also changes the caller's list.
     */
    public List<DmtTransaction> items ;
    /**
     * Holds the progress dialog opened in startRefund so the asynchronous response callback can
     * dismiss it later.
     */
    public DialogBuilder listener;
    public LayoutInflater inflater;
    /**
     * A copy taken once at construction; filter() always searches this snapshot, so later changes
     * to the caller's list do not reach the search.
     */
    public List<DmtTransaction> unfilteredItems ;
    public String searchQuery = "";
    public String statusFilter = "";
    public List<DmtTransaction> backupItems;

    public TransactionAdapter(Context context, List<DmtTransaction> items) {
        this.context = context ;
        this.items = items ;
        session = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.unfilteredItems = new ArrayList<>();
        this.unfilteredItems.addAll(items);

        this.backupItems = new ArrayList<>();
        this.backupItems.addAll(items);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params come from the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.transactionItem,parent,false);

        return new TransactionViewHolder(view);
    }

    /**
     * Turns an ISO-like server timestamp into day-first 12-hour text for the share message, for
     * example an 18:05 input time comes out as 06:05 with the PM marker. If parsing fails, the
     * caught exception is logged and the original string is returned unchanged, so the caller
     * always gets text back.
     */
    private String formatTimestamp(String dateText) {
        String newDateText = dateText;
        try {

            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date dateInput = sdfInput.parse(dateText);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
             newDateText = newFormat.format(dateInput);

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
        return newDateText;
    }

    /**
     * Lower-cases the query with the default locale and keeps each snapshot entry where status,
     * bank, IFSC, account number, transaction id or amount contains it. For example "Pen" becomes
     * "pen" and matches status "PENDING". The else-if chain adds an entry at most once, even when
     * several fields match.
     */
    public void filter(String text) {
        try {
            String charText = text.toLowerCase(Locale.getDefault());
            // Clearing first means the result replaces the previous filter rather than narrowing
            // it further.
            items.clear();
            // An empty query restores the whole snapshot, which is how the search is cleared.
            if (charText.length() == 0) {
                items.addAll(unfilteredItems);
            } else {
                for (DmtTransaction m : unfilteredItems) {
                    if (m.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    } else if (m.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    } else if (m.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    } else if (m.getAcno().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    } else if (m.getTranId().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    } else if (m.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(m);
                    }
                }
            }
            // Full refresh, because the list may shrink, grow or reorder in any way.
            notifyDataSetChanged();
        }catch (Exception e) {
            // If any getter throws part way through, items keeps only the matches added so far and
            // no refresh is sent.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG+" FILTER");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Fills one row from items at this position. Every field gets a fixed label prefix, the amount
     * gets the currency prefix from config, and the "type" value is shown in parentheses.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {


        try {
            // An empty list binds nothing; getItemCount would be zero in that case anyway.
            if (items.size() > 0) {
                holder.bankNameView.setText("Bank. " + items.get(position).getBank());
                holder.accountNoView.setText("A/C No. " + items.get(position).getAcno());
                holder.ifscView.setText("IFSC Code. " + items.get(position).getIfsc());
                holder.beneficiaryNameView.setText("( " + items.get(position).getType() + " )");
                holder.amountView.setText(ApiConfig.rupeePrefix + items.get(position).getAmount());
                holder.transIdView.setText("Trans ID. " + items.get(position).getTranId());
                holder.rrnView.setText("Bank RRN. : " + items.get(position).getOpTxn());
                holder.customerNoView.setText("Customer No. " + items.get(position).getCustId());

                try {

                    // The status match is exact and case-sensitive: "SUCCESS" is green, "PENDING"
                    // blue and "FAILED" red; anything else, including "success", is black.
                    if (items.get(position).getStatus().equals("SUCCESS")) {
                        holder.statusView.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                        holder.statusView.setText(items.get(position).getStatus());
                    } else if (items.get(position).getStatus().equals("PENDING")) {
                        holder.statusView.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                        holder.statusView.setText(items.get(position).getStatus());
                    } else if (items.get(position).getStatus().equals("FAILED")) {
                        holder.statusView.setTextColor(Color.parseColor(ApiConfig.colorRed));
                        holder.statusView.setText(items.get(position).getStatus());
                    } else {
                        holder.statusView.setTextColor(Color.BLACK);
                        holder.statusView.setText(items.get(position).getStatus());
                    }

                     // A server value of the literal text "null" is shown as-is instead of being
                     // parsed.
                     if (!items.get(position).getTimestamp().equals("null")){

                         SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                         Date dateInput = sdfInput.parse(items.get(position).getTimestamp());

                         // The hh with aa pattern gives a 12-hour clock with an AM/PM marker.
                         SimpleDateFormat newFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                         String date = newFormat.format(dateInput);
                         holder.dateView.setText(date);
                     }else {
                         holder.dateView.setText(items.get(position).getTimestamp());
                     }

                     // Only the exact string "true" shows the refund button.
                     if (items.get(position).getAllowRefund().equals("true")){
                         holder.refundButton.setVisibility(View.VISIBLE);
                     }else {
                         // INVISIBLE rather than GONE keeps the button's space, so rows keep the
                         // same layout whether or not a refund is offered.
                         holder.refundButton.setVisibility(View.INVISIBLE);
                     }

                    holder.refundButton.setTag(position);
                    holder.detailsButton.setTag(position);
                    holder.receiptButton.setTag(position);
                    holder.shareButton.setTag(position);

                } catch (Exception e) {
                    // Reached when status, timestamp or refund flag is missing or the date does
                    // not parse. The raw timestamp is shown, and because the refund visibility and
                    // tag steps come after the parse in the same try, they are skipped for this
                    // binding.
                    holder.dateView.setText(items.get(position).getTimestamp());
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                }
            }
        }catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

    }

    @Override
    public int getItemCount() {

        // Counts the displayed list, so after filter() only matching rows exist as far as
        // RecyclerView knows.
        return items.size();
    }

    /**
     * One holder per row; it registers itself as the click listener for the details, receipt,
     * share and refund views, and onClick tells them apart by view id.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView bankNameView;
        public TextView accountNoView;
        public TextView ifscView;
        public TextView beneficiaryNameView;
        public TextView amountView;
        public TextView transIdView;
        public TextView rrnView;
        public TextView customerNoView;
        public TextView statusView;
        public TextView dateView;

        public AppCompatImageView detailsButton;
        public AppCompatImageView receiptButton;
        public AppCompatImageView shareButton;

        public TextView refundButton;


         public TransactionViewHolder(View itemView) {
            super(itemView);

            bankNameView = (TextView) itemView.findViewById(ResourceIds.bankName);
            accountNoView = (TextView) itemView.findViewById(ResourceIds.accountNo);
            ifscView = (TextView) itemView.findViewById(ResourceIds.ifsc);
            amountView = (TextView) itemView.findViewById(ResourceIds.amount);
            statusView = (TextView) itemView.findViewById(ResourceIds.status);
            transIdView = (TextView) itemView.findViewById(ResourceIds.transId);
            beneficiaryNameView = (TextView) itemView.findViewById(ResourceIds.beneficiaryName);
            rrnView = (TextView) itemView.findViewById(ResourceIds.rrn);
            customerNoView = (TextView) itemView.findViewById(ResourceIds.customerNo);
            dateView = (TextView) itemView.findViewById(ResourceIds.date);
            detailsButton = (AppCompatImageView) itemView.findViewById(ResourceIds.details);
            receiptButton = (AppCompatImageView) itemView.findViewById(ResourceIds.receipt);
            shareButton = (AppCompatImageView) itemView.findViewById(ResourceIds.share);


            // A single listener instance serves all four buttons; onClick branches on the clicked
            // view's id.
            itemView.findViewById(ResourceIds.details).setOnClickListener(this);
            itemView.findViewById(ResourceIds.receipt).setOnClickListener(this);
            itemView.findViewById(ResourceIds.share).setOnClickListener(this);

            refundButton = (TextView) itemView.findViewById(ResourceIds.refund);
            itemView.findViewById(ResourceIds.refund).setOnClickListener(this);
        }

        /**
          * below method is used to check internet connection and after getting status of internet, it will perform further process.
          */
        public final void startRefund() {

            try {
                if (AppHelper.NetworkChecker.isConnected(context)) {

                    // The dialog is stored on the adapter so the response callback can close it
                    // whatever the outcome.
                    listener = session.showDialog(context, DialogType.PROGRESS,0,false);

                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, session.getApiToken());
                    // The row is resolved through getAdapterPosition, so it is the current
                    // position of this holder, which stays right after filtering moves rows.
                    params.put(ApiConfig.txnIdKey, items.get(getAdapterPosition()).getDmtTxnId());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    String refundUrl = "";
                    // The refund OTP endpoint depends on the session's provider; for any provider
                    // other than the two checked, the URL stays empty and the request is still
                    // sent.
                    if (session.getProvider().equals(ApiConfig.ipayProvider)){
                        refundUrl = ApiConfig.ipaySendRefundOtpUrl;
                    }else  if (session.getProvider().equals(ApiConfig.dmr6Provider)){
                        refundUrl = ApiConfig.dmr6SendRefundOtpUrl;
                    }

                    // The request is asynchronous; everything in onResult runs once
                    // StatusResponder reports a status and message.
                    StatusResponder.getInstance(context).sendRequest(
                            new ResponseListener() {
                                @Override
                                public void onResult(String status, String responseMessage) {

                                    if (listener != null) {
                                        listener.dismiss();
                                    }

                                    // "TXN" is the only status that moves on to OTP entry; any
                                    // other status is shown to the user with the server's message.
                                    if (status.equals("TXN")){

                                        // The OTP screen gets the DMT transaction id, the
                                        // transaction id and the unique transaction id of the same
                                        // row, plus a "REFUND" marker. The host activity is
                                        // finished after launch, with the configured enter and
                                        // exit animations.
                                        Intent intent = new Intent(context, IPayOTPActivity.class);
                                        intent.putExtra("beneficiary_id",items.get(getAdapterPosition()).getDmtTxnId());
                                        intent.putExtra("otpReference",items.get(getAdapterPosition()).getTranId());
                                        intent.putExtra(ApiConfig.acNoKey,items.get(getAdapterPosition()).getUniqueTxnId());
                                        intent.putExtra("false","REFUND");
                                        ((Activity)context).startActivity(intent);
                                        ((Activity)context).finish();
                                        ((Activity)context).overridePendingTransition(AnimIds.enter,
                                                AnimIds.exit);

                                    }else {
                                        session.showAlert(context, DialogType.ALERT, status, responseMessage);
                                    }
                                }
                            },refundUrl, params
                    );
                } else {
                    // Without a connection no dialog is opened and no request is made; only an
                    // alert is shown.
                    session.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alertTitle),
                            context.getString(ResourceIds2.networkErrorMessage));
                }

            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }

        /**
         * Each button branch has its own try, so a failure in one action is logged without ending
         * the handler. The outer catch covers anything thrown outside those inner blocks.
         */
        @Override
        public void onClick(View v) {

            Intent intent ;
            try {
                if (v.getId() == ResourceIds.details) {

                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        // The details button opens the invoice URL for this transaction id with
                        // the PDF query appended; the receipt branch below opens the same URL
                        // without it.
                        intent.setData(Uri.parse(ApiConfig.invoiceUrl + items.get(getAdapterPosition()).getTranId() + ApiConfig.pdfTypeQuery));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                } else if (v.getId() == ResourceIds.receipt) {

                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ApiConfig.invoiceUrl + items.get(getAdapterPosition()).getTranId()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }

                } else if (v.getId() == ResourceIds.share) {

                    try {
                        // Builds a plain-text summary of the row, one labelled field per line,
                        // with the timestamp passed through formatTimestamp so it matches the
                        // on-screen style.
                        String details =  ApiConfig.bankNameLabel + items.get(getAdapterPosition()).getBank() + "\n" +
                                ApiConfig.bankAccountNumberLabel + items.get(getAdapterPosition()).getAcno() + "\n" +
                                ApiConfig.bankIfscLabel + items.get(getAdapterPosition()).getIfsc() + "\n" +
                                ApiConfig.statusLabel + items.get(getAdapterPosition()).getStatus() + "\n" + ApiConfig.amountLabel +
                                ApiConfig.rupeePrefix + items.get(getAdapterPosition()).getAmount() + "\n" + ApiConfig.transIdLabel + items.get(getAdapterPosition()).getTranId() +
                                    "\nBank RRN " + items.get(getAdapterPosition()).getOpTxn() + "\nCustomer No. " + items.get(getAdapterPosition()).getCustId() + "\n" +
                                    ApiConfig.transIdLabel + items.get(getAdapterPosition()).getTranId() + "\n" + ApiConfig.timestampLabel + formatTimestamp(items.get(getAdapterPosition()).getTimestamp()) + "\n";
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, details);
                        sendIntent.setType("text/plain");
                        // A chooser is forced, so the user picks the target app each time instead
                        // of a saved default.
                        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    } catch (Exception e) {
                        // If building the text or starting the chooser fails, a centered short
                        // toast tells the user, and the error is also logged and recorded.
                        Toast toast = Toast.makeText(context, context.getResources().getString(ResourceIds2.shareErrorMessage), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().log(TAG);
                        Logger2.getInstance().recordException(e);
                    }
                }else if (v.getId() == ResourceIds.refund){

                    try {
                        // A refund is started only for rows with a non-empty DMT transaction id;
                        // otherwise an alert says the id is not valid and no request is made.
                        if (items.get(getAdapterPosition()).getDmtTxnId().length() > 0) {

                            startRefund();
                        }else {
                            session.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alertTitle),
                                    "Trans ID not valid");
                        }

                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().log(TAG);
                        Logger2.getInstance().recordException(e);
                    }
                }


            }catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
