/*
 * Shows transaction history records as RecyclerView rows and picks which amount, commission,
 * deduction, balance, progress and refund views are visible from each record's status. A row can
 * copy its operator transaction id, open a receipt or invoice link, share a bitmap of its receipt
 * area, or start a complaint. Rows come from historyList, a working list that filter() rebuilds
 * from allHistory, which keeps every record loaded so far. Binding the last row requests the next
 * page through HistoryLoader. The adapter is its own ResponseListener, so onResult gets that reply
 * and also the complaint reply from StatusLoader2. It closes any open progress dialog, appends
 * loaded pages to both lists and shows result dialogs.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.HistoryLoader;
import app.network.StatusLoader2;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ResponseListener;

import com.pririza.model.HistoryBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import image.ImageSaver;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One instance serves as RecyclerView adapter, row click host and network callback, so its lists,
 * flags and dialogs are shared state across binding, clicks and replies.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements ResponseListener {

    /**
     * Passed to Logger2.log before each exception is recorded, and returned by getTag() for the
     * view holder's catch block.
     */
    public static final String TAG = "p";

    public String filterBalance = "",filterStatus = "",filterOpname = "",filterTranId = "",
            filterSummary = "";

    /**
     * Used for system services, string resources, dialogs and starting activities. The share
     * branch of onClick casts it to BaseActivity, so sharing needs the adapter to be built with
     * such an activity.
     */
    public final Context context;

    /**
     * Holds the caller's list object itself, not a copy, so filter() clearing and refilling it
     * also changes the list the caller passed in.
     */
    public List<HistoryBean> historyList;
    public AppHelper dialogHelper;
    public ProgressDialog progressDialog;
    /**
     * Master list of everything loaded: seeded from historyList in the constructor and extended by
     * each page in onResult. filter() draws from it, and its size is the offset for the next page
     * request.
     */
    public List<HistoryBean> allHistory;

    public LayoutInflater inflater;
    /**
     * Told about a successful complaint from onResult, with the helper and empty strings. May be
     * null, which onResult checks for.
     */
    public ActionHandler listener;
    /**
     * Set to this in the constructor, so replies from both HistoryLoader and StatusLoader2 come
     * back to this adapter's onResult.
     */
    public ResponseListener callback;
    /**
     * Created only by requestDetails, so it stays null until the first complaint is sent;
     * hideProgress checks for null before dismissing it.
     */
    public DialogBuilder loadingDialog;

    /**
     * Query values reused for every page request. In onBindViewHolder, filterType is passed as the
     * mobile-number argument of requestHistory and filterCode as its status argument.
     */
    public String fromDate,toDate,filterType,filterCode;

    /**
     * Stores the query values and builds the helpers and dialogs that later requests use. The
     * progress dialog is made non-cancelable, so a page load cannot be dismissed by the user.
     */
    public HistoryAdapter(Context cont, List<HistoryBean> historyList,
                          ActionHandler listener,String fromDate,String toDate,
                          String filterType, String filterCode) {
        this.context = cont;
        this.historyList = historyList;
        this.listener = listener;
        callback = this;

        this.fromDate = fromDate;
        this.toDate = toDate;
        this.filterType = filterType;
        this.filterCode = filterCode;

        // Helper that supplies the API token, base URL, image path and alert dialogs used
        // throughout the adapter.
        dialogHelper = new AppHelper(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // allHistory must be a separate list: filter() calls historyList.clear(), and if both
        // fields referred to one list that would erase the records it filters from.
        this.allHistory = new ArrayList<>();
        allHistory.addAll(historyList);
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);
    }

    /**
     * These static forwarders let the inner view holder and anonymous listeners reach adapter
     * state and private methods; each one only delegates to the given instance.
     */
    public static Context getContext(HistoryAdapter adapter) {
        return adapter.context;
    }

    public static List<HistoryBean> getHistoryList(HistoryAdapter adapter) {
        return adapter.historyList;
    }

    public static AppHelper getDialogHelper(HistoryAdapter adapter) {
        return adapter.dialogHelper;
    }

    /**
     * Entry point of the complaint's second step: opens the reason input dialog for one
     * transaction.
     */
    public static void openInputDialog(HistoryAdapter adapter, String title, String requestId) {
        adapter.showInputDialog(title, requestId);
    }

    /**
     * Returns null if the capture fails, because drawViewToBitmap catches its own exceptions.
     */
    public static Bitmap captureView(HistoryAdapter adapter, View view) {
        return adapter.drawViewToBitmap(view);
    }

    /**
     * Final complaint step, called from the input dialog once a non-empty reason was typed.
     */
    public static void sendComplaint(HistoryAdapter adapter, String reqId, String refundReason) {
        adapter.requestDetails(reqId, refundReason);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Shows the dialog only when it is not already visible, so a second page request while one is
     * loading does not call show again.
     */
    private void showProgress() {
        if (! progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * onResult calls this for every reply. It closes both the page-load dialog and the complaint
     * loading dialog, so the indicator disappears whichever request answered.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }



    /**
     * Handles replies by status string. "HISTORY" appends a loaded page, "ELSE" turns pagination
     * off, "COMP" confirms a complaint, "ERROR" shows an alert with the message, and any other
     * status becomes an alert titled with that status. A null status throws in equals and is only
     * logged.
     */
    @Override
    public void onResult(String status, String message) {

        try {
            hideProgress();

            if (status.equals("HISTORY")) {
                // A page is appended only when AppStore.histories holds at least
                // ApiConfig.initialCount records. A shorter reply leaves both lists and
                // showBalanceFlag unchanged, so the rows do not refresh.
                if (AppStore.histories.size() >= ApiConfig.initialCount) {
                    // Loaded pages go into both historyList and allHistory, so a later filter()
                    // still covers them.
                    historyList.addAll(AppStore.histories);
                    allHistory.addAll(AppStore.histories);
                    // Keeping this flag true leaves the next-page check in onBindViewHolder
                    // active.
                    ApiConfig.showBalanceFlag = true;
                    notifyDataSetChanged();
                }
            } else if (status.equals("ELSE")) {
                // With the flag cleared, binding the last row no longer sends page requests until
                // a later "HISTORY" reply sets it again.
                ApiConfig.showBalanceFlag = false;
            } else if (status.equals("COMP")) {
                // The dialog callbacks in this method only call the default handlers; nothing else
                // happens when OK is pressed.
                DialogBuilder.with(context).setType(DialogType.SUCCESS).setTitle(context.getString(ResourceIds2.alert_title)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
                // Runs right after the success dialog is shown, without waiting for OK, so the
                // listener can react at once.
                if (listener != null) {
                    listener.handle(dialogHelper, null, "","","");
                }
            } else if (status.equals("ERROR")) {
                DialogBuilder.with(context).setType(DialogType.ALERT).setTitle(context.getString(ResourceIds2.alert_title)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
            } else {
                // Unrecognised status strings are shown as the alert title, with the reply message
                // as the body.
                DialogBuilder.with(context).setType(DialogType.ALERT).setTitle(status).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Caches one row's views and handles clicks on five of them. It is an inner class, so it
     * reaches the adapter through HistoryAdapter.this, and it reads the record for its current
     * adapter position at click time.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView statusText, summaryText, deductionText, optranText, refundText, amtText,
                balanceText, commText, timeText, opNameText, mnText;
        public LinearLayout deductionLayout, balanceLayout, commLayout, optranLayout;
        public CardView card;
        public ImageView iconView;
        public ProgressBar progressBar;
        public RelativeLayout shareLayout;

        public HistoryViewHolder(View view) {
            super(view);
            iconView = view.findViewById(ResourceIds.operator_icon);

            mnText = view.findViewById(ResourceIds.mobile_number);
            opNameText = view.findViewById(ResourceIds.operator_name);
            amtText = view.findViewById(ResourceIds.amount);
            commLayout = view.findViewById(ResourceIds.commission_layout);
            commText = view.findViewById(ResourceIds.commission);
            statusText = view.findViewById(ResourceIds.status);
            progressBar = view.findViewById(ResourceIds.progress_bar);
            timeText = view.findViewById(ResourceIds.timestamp);
            optranLayout = view.findViewById(ResourceIds.operator_txn_layout);
            optranText = view.findViewById(ResourceIds.operator_txn_id);
            // The operator transaction id, refund status, download, view and share controls all
            // route to this holder's onClick.
            view.findViewById(ResourceIds.operator_txn_id).setOnClickListener(this);
            deductionLayout = view.findViewById(ResourceIds.deduction_layout);
            deductionText = view.findViewById(ResourceIds.deduction);
            balanceLayout = view.findViewById(ResourceIds.balance_layout);
            balanceText = view.findViewById(ResourceIds.balance);
            summaryText = view.findViewById(ResourceIds.summary);
            card = view.findViewById(ResourceIds.refund_card);
            refundText = view.findViewById(ResourceIds.refund_status);
            view.findViewById(ResourceIds.refund_status).setOnClickListener(this);

            shareLayout = view.findViewById(ResourceIds.receipt_layout);
            // Drawing cache is turned on so the share branch can call buildDrawingCache before
            // capturing the receipt area.
            shareLayout.setDrawingCacheEnabled(true);
            view.findViewById(ResourceIds.invoice_download).setOnClickListener(this);
            view.findViewById(ResourceIds.invoice_view).setOnClickListener(this);
            view.findViewById(ResourceIds.share).setOnClickListener(this);
        }

        /**
         * Picks a branch by view id. Every branch looks up historyList at getAdapterPosition(). If
         * the holder has no position, get(-1) throws, and the outer catch only logs it.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            try {
                if (view.getId() == ResourceIds.operator_txn_id) {
                    ClipboardManager clipboard = (ClipboardManager) getContext(HistoryAdapter.this).getSystemService(Context.CLIPBOARD_SERVICE);
                    // The operator transaction id row copies the operator transaction id it shows.
                    ClipData clip = ClipData.newPlainText("text", getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getOptranid());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getContext(HistoryAdapter.this), "Copied to clipboard", Toast.LENGTH_SHORT).show();
                } else if (view.getId() == ResourceIds.invoice_download) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // ADDBAL records open the receipt URL and all other statuses the invoice
                        // URL; both are built as base URL plus tranid plus a PDF suffix or query.
                        if (getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getStatus().equals("ADDBAL")) {
                            intent.setData(Uri.parse(ApiConfig.receiptUrl + getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getTranid() + ApiConfig.pdfTypeSuffix));
                        } else {
                            intent.setData(Uri.parse(ApiConfig.invoiceUrl + getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getTranid() + ApiConfig.pdfTypeQuery));
                        }
                        // If no app can handle ACTION_VIEW for the URL, the exception is caught
                        // here and only logged, so the tap has no visible effect.
                        getContext(HistoryAdapter.this).startActivity(intent);
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                    }
                } else if (view.getId() == ResourceIds.invoice_view) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Same choice of receipt or invoice URL as the download branch, but the
                        // tranid is not followed by a PDF suffix or query.
                        if (getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getStatus().equals("ADDBAL")) {
                            intent.setData(Uri.parse(ApiConfig.receiptUrl + getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getTranid()));
                        } else {
                            intent.setData(Uri.parse(ApiConfig.invoiceUrl + getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getTranid()));
                        }
                        getContext(HistoryAdapter.this).startActivity(intent);
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                    }
                } else if (view.getId() == ResourceIds.share) {

                    // Before capture, successful rows set deduction, balance and commission to
                    // INVISIBLE, which keeps the card size but leaves them out of the image. Other
                    // statuses set deduction to GONE and balance to INVISIBLE.
                    if (getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getStatus().equals(ApiConfig.statusSuccess)) {
                        deductionLayout.setVisibility(View.INVISIBLE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                        commLayout.setVisibility(View.INVISIBLE);
                    } else {
                        deductionLayout.setVisibility(View.GONE);
                        balanceLayout.setVisibility(View.INVISIBLE);
                    }
                    shareLayout.buildDrawingCache();
                    // Draws shareLayout at its current laid-out size, after the visibility changes
                    // above.
                    Bitmap bitmap = captureView(HistoryAdapter.this, shareLayout);
                    // The current time in milliseconds is placed before the file name, so each
                    // share writes a different image name.
                    ImageSaver.saveImage((BaseActivity) getContext(HistoryAdapter.this),
                            bitmap, System.currentTimeMillis() + "_" + getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.receipt_file_name),
                            getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.share_subject),
                            getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.share_text), false);
                    // Rebinding every row lets onBindViewHolder restore the layouts hidden for the
                    // capture to their status-based visibility.
                    HistoryAdapter.this.notifyDataSetChanged();
                } else if (view.getId() == ResourceIds.refund_status) {
                    // Values are read into locals so the anonymous dialog callback below can
                    // capture them.
                    String tranId = getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getTranid();
                    String isRefund = getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getIsrefundprocessed();
                    String summary = getHistoryList(HistoryAdapter.this).get(getAdapterPosition()).getSummary();
                    // The complaint flow starts only when the refund field equals "Complain"; with
                    // any other value a tap on the refund status does nothing. A null refund value
                    // throws here and is only logged.
                    if (isRefund.equals("Complain")) {
                        // A missing or empty transaction id shows an alert instead of the
                        // confirmation dialog.
                        if (tranId != null && !tranId.isEmpty()) {
                            DialogBuilder.with(getContext(HistoryAdapter.this)).setType(DialogType.STANDARD).
                                    setTitle(getContext(HistoryAdapter.this).getString(ResourceIds2.complaint_title)).setMessage(getContext(HistoryAdapter.this).getString(ResourceIds2.complaint_message)).
                                    setIcon(DrawableIds.complaint_icon).setPositiveText(getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.positive_label)).
                                    setNegativeText(getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.negative_label)).setCancelable(false).show(new DialogCallback() {
                                @Override
                                public void onNegative(Dialog dialog) {
                                    super.onNegative(dialog);
                                }

                                @Override
                                public void onPositive(Dialog dialog) {
                                    super.onPositive(dialog);
                                    // On confirm, opens the reason dialog using the record's
                                    // summary as its title and the transaction id as the request
                                    // id.
                                    openInputDialog(HistoryAdapter.this, summary, tranId);
                                }
                            });
                        } else {
                            getDialogHelper(HistoryAdapter.this).showDialog(getContext(HistoryAdapter.this), DialogType.ALERT, getContext(HistoryAdapter.this).getString(ResourceIds2.alert_title), getContext(HistoryAdapter.this).getResources().getString(ResourceIds2.missing_transaction_id));
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().log(getTag());
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

    /**
     * Builds the page query and sends it through HistoryLoader with this adapter as callback. When
     * offline it shows a network alert and sends nothing, so no progress dialog appears and
     * showBalanceFlag is unchanged.
     */
    private void requestHistory(String offset, String rows, String fromDate, String toDate,
                                String mn, String status) {
        try {
            if (!AppHelper.networkChecker.isConnected(context)) {

                dialogHelper.showDialog(context, DialogType.ALERT,
                        context.getString(ResourceIds2.alert_title),
                        context.getString(ResourceIds2.network_error));
            } else {
                progressDialog.setMessage("Please wait loading...");
                // The progress dialog's window is placed at the bottom of the screen.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                String statusCode = "";
                // "ALL" is sent as an empty status string; any other value is sent as it is. For
                // example "ALL" becomes "", while a concrete status code passes through unchanged.
                if (!status.equals("ALL")) {
                    statusCode = status;
                }

                // Every request carries the API token from the helper, paging values (offset,
                // rows), the date range, the mobile-number and status filters, and the response
                // format.
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                map.put(ApiConfig.offsetKey, offset);
                map.put(ApiConfig.rowsKey, rows);
                map.put(ApiConfig.fromDateKey, fromDate);
                map.put(ApiConfig.toDateKey, toDate);
                map.put(ApiConfig.mnKey, mn);
                map.put(ApiConfig.statusKey, statusCode);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                HistoryLoader.getInstance(context).sendRequest(callback, ApiConfig.transactionsUrl, map);

            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Fills one row by exact match on the record's status: success, pending, failed, refund, add
     * balance, recharge, or a fallback. Branches differ in amount prefix ("-", "+", " " or none),
     * status colour, and whether deduction, commission, progress bar and refund card show. Any
     * exception is logged, and the row is left part-bound.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int i) {
        String imgUrl = "";
        try {
            if (!historyList.isEmpty()) {
                // The operator icon URL is the helper's base URL plus image path plus the operator
                // name plus ApiConfig.pngExtension.
                imgUrl = dialogHelper.getBaseUrl() + dialogHelper.getImagePath() +
                        historyList.get(i).getOpname() + ApiConfig.pngExtension;
                ImageLoader.get().load(imgUrl).into(holder.iconView);

                if (historyList.get(i).getStatus().equals(ApiConfig.statusSuccess)) {
                    holder.progressBar.setVisibility(View.GONE);
                    // An empty or "0" amount is made INVISIBLE, which keeps its space. Otherwise
                    // the amount shows after the currency symbol and "-", e.g. "150" becomes
                    // symbol + "-150".
                    if (historyList.get(i).getAmt().isEmpty() || historyList.get(i).getAmt().equals("")
                            || historyList.get(i).getAmt().equals("0")) {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amtText.setVisibility(View.VISIBLE);
                        holder.amtText.setTextColor(Color.BLACK);
                        holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + "-"
                                + historyList.get(i).getAmt());
                    }
                    // Commission is parsed as a double and formatted with "##.##", which drops
                    // trailing zeros, e.g. "2.50" shows as "2.5" and "3.00" as "3". A non-numeric
                    // value throws, and the outer catch stops the rest of the row from being
                    // bound.
                    if (historyList.get(i).getComm().isEmpty()) {

                        holder.commLayout.setVisibility(View.GONE);
                    } else {
                        holder.commLayout.setVisibility(View.VISIBLE);
                        holder.commText.setTextColor(Color.BLACK);
                        holder.commText.setText(context.getResources().getString(ResourceIds2.currency_symbol)
                                + " " + new DecimalFormat("##.##").format(Double.parseDouble(historyList.get(i).getComm())));
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    // Colours come from ApiConfig strings through Color.parseColor; a value it
                    // cannot parse throws and ends binding for this row.
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                            + historyList.get(i).getDeduction());
                    // With an empty balance, only the balance text is set to GONE; the balance
                    // layout itself stays visible.
                    if(!historyList.get(i).getBalance().isEmpty()){
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    }else{
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (!historyList.get(i).getOptranid().isEmpty()) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        // Timestamps equal to ApiConfig.nullString are shown raw, and all others
                        // go through formatTimestamp. formatTimestamp already returns its input
                        // when parsing fails, so this catch only sees other exceptions, such as a
                        // null timestamp.
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());

                    // Only success, pending and recharge rows show the refund card and text, so
                    // refund_status clicks, and with them complaints, can only be reached on those
                    // rows.
                    holder.card.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (historyList.get(i).getStatus().equals(ApiConfig.statusPending)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (historyList.get(i).getAmt().length() <= 0 || historyList.get(i).getAmt().equals("")
                            || historyList.get(i).getAmt().equals("0")) {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amtText.setVisibility(View.VISIBLE);
                        holder.amtText.setTextColor(Color.BLACK);
                        holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + "-"
                                + historyList.get(i).getAmt());
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);

                    if(!historyList.get(i).getBalance().isEmpty()){
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    }else{
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else if (historyList.get(i).getStatus().equals(ApiConfig.statusFailed)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mnText.setText(historyList.get(i).getMn());
                    if (historyList.get(i).getAmt().length() <= 0 || historyList.get(i).getAmt().equals("")
                            || historyList.get(i).getAmt().equals("0")) {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amtText.setVisibility(View.VISIBLE);
                        holder.amtText.setTextColor(Color.BLACK);
                        holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getAmt());
                    }
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (historyList.get(i).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                } else if (historyList.get(i).getStatus().equals(ApiConfig.statusRefund)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (!(historyList.get(i).getAmt().length() <= 0 || historyList.get(i).getAmt().equals("")
                            || historyList.get(i).getAmt().equals("0"))) {
                        if (historyList.get(i).getAmt().equals("") || historyList.get(i).getAmt().equals("0")) {
                            holder.amtText.setVisibility(View.INVISIBLE);
                        } else {
                            holder.amtText.setVisibility(View.VISIBLE);
                            holder.amtText.setTextColor(Color.BLACK);
                            holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + "+"
                                    + historyList.get(i).getAmt());
                        }
                    } else {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (historyList.get(i).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                } else if (historyList.get(i).getStatus().equals(ApiConfig.txnTypeAddBalance)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (!(historyList.get(i).getDeduction().length() <= 0 || historyList.get(i).getDeduction().equals("")
                            || historyList.get(i).getDeduction().equals("0"))) {
                        if (historyList.get(i).getDeduction().equals("") || historyList.get(i).getDeduction().equals("0")) {
                            holder.amtText.setVisibility(View.INVISIBLE);
                        } else {
                            holder.amtText.setVisibility(View.VISIBLE);
                            holder.amtText.setTextColor(Color.BLACK);
                            holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol)
                                    + historyList.get(i).getDeduction());
                        }
                    } else {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (historyList.get(i).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }

                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                } else if (historyList.get(i).getStatus().equals(ApiConfig.txnTypeRecharge)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (historyList.get(i).getAmt().length() <= 0 || historyList.get(i).getAmt().equals("")
                            || historyList.get(i).getAmt().equals("0")) {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amtText.setVisibility(View.VISIBLE);
                        holder.amtText.setTextColor(Color.BLACK);
                        holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol)
                                + " " + historyList.get(i).getAmt());
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                            + historyList.get(i).getDeduction());
                    if (historyList.get(i).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);
                } else {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (historyList.get(i).getAmt().isEmpty() || historyList.get(i).getAmt().equals("0")) {
                        holder.amtText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amtText.setVisibility(View.VISIBLE);
                        holder.amtText.setTextColor(Color.BLACK);
                        holder.amtText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getAmt());
                    }
                    holder.mnText.setText(historyList.get(i).getMn());
                    holder.statusText.setText(historyList.get(i).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(i).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.balanceLayout.setVisibility(View.VISIBLE);
                    if (historyList.get(i).getBalance().length() > 0) {
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency_symbol) + " "
                                + historyList.get(i).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (historyList.get(i).getOptranid().length() > 0) {
                        holder.optranLayout.setVisibility(View.VISIBLE);
                        holder.optranText.setText(historyList.get(i).getOptranid());
                    } else {
                        holder.optranLayout.setVisibility(View.GONE);
                    }
                    try {
                        if (!historyList.get(i).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(i).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(i).getTimestamp());
                        }
                    } catch (Exception ex) {
                        Log.e("Exception", " == " + ex);
                        holder.timeText.setText(historyList.get(i).getTimestamp());
                        Logger2.getInstance().recordException(ex);
                    }
                    holder.summaryText.setText(historyList.get(i).getSummary());
                    holder.refundText.setText(historyList.get(i).getIsrefundprocessed());
                    holder.card.setVisibility(View.INVISIBLE);
                    holder.refundText.setVisibility(View.INVISIBLE);
                }
            }
            // Request the next page once the last row is bound
            if (i == getItemCount() - 1) {
                // The offset is the size of allHistory rather than of the filtered list, so the
                // next page continues after the last loaded record, e.g. 50 loaded records give
                // offset "50".
                String countS = Integer.toString(allHistory.size());
                // A request is sent only while showBalanceFlag is true and the shown list holds at
                // least 50 rows, so a shorter first page or a narrow filter result never triggers
                // one.
                if (ApiConfig.showBalanceFlag && getItemCount() >= 50) {
                    requestHistory(countS, ApiConfig.pageSizeDefault,
                            fromDate,toDate,filterType,filterCode);
                }
            }

        } catch (Exception ex) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" in English and reformats it as "dd-MM-yyyy hh:mm aa", so a
     * time of 14:05:00 shows as "02:05 PM". parse(String) ignores text after the seconds. On any
     * failure the input is returned unchanged.
     */
    private String formatTimestamp(String timestamp) {
        String formattedDate = timestamp;

        try {
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.ENGLISH);
            formattedDate = myFormat.format(fromUser.parse(timestamp));
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return formattedDate;
    }

    /**
     * Inflates the row layout with attachToRoot false, because RecyclerView attaches the row
     * itself. The parent's context is used for inflation.
     */
    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutIds.item_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }


    /**
     * The count follows the filtered list, so binding, click positions and the next-page check all
     * index into historyList, not allHistory.
     */
    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Sends a complaint for one transaction through StatusLoader2; onResult receives "COMP" or
     * "ERROR" in reply. The progress dialog is stored in loadingDialog so hideProgress can dismiss
     * it. When offline, an alert is shown and nothing is sent.
     */
    private void requestDetails(String reqId, String refundReason) {
        try {
            if (!AppHelper.networkChecker.isConnected(context)) {

                dialogHelper.showDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title),
                        context.getString(ResourceIds2.network_error));
            } else {

                loadingDialog = dialogHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                map.put(ApiConfig.reqIdKey, reqId);
                map.put(ApiConfig.reasonKey, refundReason);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                StatusLoader2.getInstance(context).sendRequest(callback, ApiConfig.complaintUrl, map);

            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Builds a non-cancelable custom dialog with no title and a transparent window background,
     * puts the record summary in its summary view, and requires a typed reason before it sends the
     * complaint.
     */
    private void showInputDialog(String title, String requestId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_complaint);

            ((TextView) dialog.findViewById(ResourceIds.summary)).setText(title);
            EditText text = dialog.findViewById(ResourceIds.reason_input);


            Button btnCancel = dialog.findViewById(ResourceIds.cancel_button);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });
            Button ok = dialog.findViewById(ResourceIds.submit_button);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty reason shows a toast and keeps the dialog open; otherwise the
                    // trimmed text is sent.
                    if (text.getText().toString().length() < 1) {
                        Toast.makeText(getContext(HistoryAdapter.this), getContext(HistoryAdapter.this).getString(ResourceIds2.enter_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The input dialog closes before the request starts, so only the loading
                        // dialog from requestDetails stays on screen.
                        dialog.dismiss();
                        sendComplaint(HistoryAdapter.this, requestId, text.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(ex);
            Log.e("Exception", " == " + ex);
        }

    }
    // Filters the list by balance, status or operator transaction id
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            historyList.clear();
            if (charText.length() == 0) {
                historyList.addAll(allHistory);
            }
            else
            {
                for (HistoryBean wp : allHistory)
                {
                    if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        historyList.add(wp);
                    }
                    else if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        historyList.add(wp);
                    }
                    else if (wp.getOptranid().toLowerCase(Locale.getDefault()).contains(charText))
                    {
                        historyList.add(wp);
                    }
                }
            }
            // Refreshes all rows, because the list contents were replaced rather than changed item
            // by item.
            notifyDataSetChanged();
        }catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current width and height. The background
     * drawable is painted first, or white if there is none, and then the view on top. A view that
     * is not laid out yet has zero size, so createBitmap throws and the method returns null.
     */
    private Bitmap drawViewToBitmap(View view) {
        Bitmap b = null;
        try {
             b= Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable d = view.getBackground();
            if (d != null)
                d.draw(c);
            else
                c.drawColor(Color.WHITE);
            view.draw(c);
        }catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return b;
    }
}
