/*
 * Binds a list of history records to RecyclerView rows, colouring the status and showing or hiding
 * row sections by each record's status string. From a row, the user can filter, page, share a
 * receipt image, open invoices and request a refund. Paging starts in onBindViewHolder when the
 * last row is bound: loadHistory sends the request and the loader replies to this adapter's
 * onResult, which appends the page to both lists. The static ApiConfig.showBalanceFlag, set and
 * cleared in onResult, decides whether the next page is requested. Refunds run from a row click
 * through a confirm dialog and a remark dialog to requestRefund, whose reply also comes back
 * through onResult.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.pririza.model.DMRHistoryBean;

import imageloader.ImageLoader;
import image.ImageSaver;
import base.BaseActivity;
import log.Logger2;
import payment.AppHelper;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import callback.ResponseListener;
import callback.ActionHandler;
import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.DmrHistoryLoader;
import app.network.StatusLoader2;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as both the adapter and the ResponseListener, so history and refund replies arrive in
 * onResult. Most methods wrap their body in a catch-all that logs through Logger2 and Log. A
 * failing step therefore ends that call quietly instead of propagating to the caller.
 */
public class DmrHistoryAdapter extends RecyclerView.Adapter<DmrHistoryAdapter.HistoryViewHolder> implements ResponseListener {

    /**
     * Passed to Logger2.debug before each logged exception, as the only context string for those
     * log entries.
     */
    public static final String TAG = "d";
    /**
     * Used for resources, dialogs, toasts and starting activities. Sharing casts it to
     * BaseActivity, so a row's share button only works when the adapter is built with a
     * BaseActivity context.
     */
    public final Context context;
    /**
     * historyList is the list shown and is mutated in place by filter and paging; fullHistory is a
     * snapshot taken in the constructor, extended by paging, and is the source for filtering.
     */
    public List<DMRHistoryBean> historyList;
    public List<DMRHistoryBean> fullHistory;
    /**
     * Supplies the image host and path for operator logos, the API token sent with every request,
     * and the alert and progress dialogs used below.
     */
    public AppHelper appUtils;
    /**
     * Spinner shown only while a history page loads; onResult dismisses it through
     * dismissProgress.
     */
    public ProgressDialog progressDialog;
    /**
     * Progress dialog created by requestRefund. It stays null until the first refund request,
     * which is why dismissProgress checks it before dismissing.
     */
    public DialogBuilder dialogBuilder;
    /**
     * Optional hook told when a refund request completes; it may be null, and onResult checks for
     * that.
     */
    public ActionHandler transactionCallback;
    public LayoutInflater inflater;
    /**
     * Always this adapter; it is handed to both loaders so their replies reach onResult.
     */
    public ResponseListener responseHandler;
    /**
     * Filter values captured at construction and passed unchanged to every later page request from
     * onBindViewHolder.
     */
    public String customerId;
    public String operatorId;
    public String startDate;
    public String transactionType;

    /**
     * Keeps the caller's list as the live list and copies its rows into fullHistory, which is what
     * lets filter restore rows after clearing the live list. The progress dialog is made
     * non-cancelable here, so it stays up until onResult dismisses it.
     */
    public DmrHistoryAdapter(Context context, List<DMRHistoryBean> historyList, ActionHandler transactionCallback, String customerId, String operatorId, String startDate, String transactionType) {
        this.context = context;
        this.historyList = historyList;
        this.transactionCallback = transactionCallback;
        this.responseHandler = this;
        this.customerId = customerId;
        this.operatorId = operatorId;
        this.startDate = startDate;
        this.transactionType = transactionType;
        appUtils = new AppHelper(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullHistory = new ArrayList<>();
        fullHistory.addAll(historyList);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of the view's current size. It paints the
     * background drawable first or, when the view has none, a white fill, so the image has no
     * transparent areas. If the view has not been laid out, its width or height is 0 and
     * Bitmap.createBitmap throws. The exception is then logged and null is returned.
     */
    private Bitmap captureBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
        return bitmap;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's root params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Fills one row by branching on the record's status: success, pending, failed, refund, the
     * recharge type constant, or anything else. Views are recycled, so each branch sets the status
     * colour and the visibility of every section it can toggle: commission, progress bar, amount,
     * deduction, details, balance, transaction id, refund card and refund text. This stops a
     * reused row from keeping the previous record's layout. After the branch, binding the last row
     * may trigger the next page load.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        try {
            if (historyList.size() > 0) {
                // Logo URL is the image host, the image path, the operator name and the png
                // extension joined together, so all rows of one operator load the same image.
                String imageUrl = appUtils.getImageHost() + appUtils.getImagePath() + historyList.get(position).getOpname() + ApiConfig.pngExtension;

                ImageLoader.getInstance().load(imageUrl).into(holder.logoImage);
                // Success rows hide the progress bar, show the commission and deduction lines, and
                // colour the status green.
                if (historyList.get(position).getStatus().equals(ApiConfig.statusSuccess)) {
                    holder.progressBar.setVisibility(View.GONE);
                    // Amount is hidden with INVISIBLE, which keeps its space, when the string is
                    // empty or exactly "0"; a value such as "0.00" is still shown. In the success
                    // and pending branches the currency and amount are joined with "-", in the
                    // others with a space.
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + "-" + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }

                    if (!historyList.get(position).getComm().isEmpty()) {
                        holder.commLayout.setVisibility(View.VISIBLE);
                        holder.commText.setTextColor(Color.BLACK);
                        // Commission is parsed as a double and printed with "##.##", which drops
                        // trailing zeros: "7.00" shows as 7 and "2.50" as 2.5. A non-numeric value
                        // makes parseDouble throw into the outer catch. The remaining fields of
                        // this row then keep whatever the recycled view held, and the paging check
                        // at the end is skipped.
                        holder.commText.setText(context.getResources().getString(ResourceIds2.currency) + " " + new DecimalFormat("##.##").format(Double.parseDouble(historyList.get(position).getComm())));
                    } else {
                        holder.commLayout.setVisibility(View.GONE);
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                    // Deduction text is only filled in the branches that make deductionLayout
                    // visible, success and the recharge branch.
                    holder.deductionText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getDeduction());

                    // Balance line is removed with GONE, not INVISIBLE, when the balance string is
                    // empty, so the details block shrinks.
                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else
                        holder.tranIdLayout.setVisibility(View.GONE);

                    // Timestamps equal to ApiConfig.nullString are shown as they are; others go
                    // through formatTimestamp, which already returns its input when parsing fails.
                    // This inner catch handles other errors, such as a null timestamp, and still
                    // falls back to the raw value so the rest of the row binds.
                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));

                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    // Refund card and refund text are visible for success, pending and the
                    // recharge branch, and hidden for failed, refund and unknown statuses. Because
                    // the refund click listener sits on refundText, a refund can only be started
                    // from rows in those first three groups.
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusPending)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + "-" + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);

                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusFailed)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mobileText.setText(historyList.get(position).getMn());
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {

                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);

                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusRefund)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mobileText.setText(historyList.get(position).getMn());
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {

                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorPurple));
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);

                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                } else if (historyList.get(position).getStatus().equals(ApiConfig.txnTypeRecharge)) {

                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.VISIBLE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);
                    holder.deductionText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getDeduction());

                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }

                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else
                        holder.tranIdLayout.setVisibility(View.GONE);

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));

                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);

                } else {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (!historyList.get(position).getAmt().isEmpty() && !historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getAmt());
                    } else {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    holder.deductionLayout.setVisibility(View.GONE);
                    holder.detailsLayout.setVisibility(View.VISIBLE);


                    if (!historyList.get(position).getBalance().isEmpty()) {
                        holder.balanceText.setVisibility(View.VISIBLE);
                        holder.balanceText.setText(context.getResources().getString(ResourceIds2.currency) + " " + historyList.get(position).getBalance());
                    } else {
                        holder.balanceText.setVisibility(View.GONE);
                    }
                    if (!historyList.get(position).getOptranid().isEmpty()) {
                        holder.tranIdLayout.setVisibility(View.VISIBLE);
                        holder.tranIdText.setText(historyList.get(position).getOptranid());
                    } else {
                        holder.tranIdLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timestampText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timestampText.setText(historyList.get(position).getTimestamp());

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        holder.timestampText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.cardView.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);
                }
            }
            // Load the next page once the last row is bound
            if (position == getItemCount() - 1) {
                // Offset for the next page is the size of fullHistory, meaning every row fetched
                // so far, not the possibly filtered visible count. Example: after one page of 50
                // rows, binding position 49 requests the next rows starting at offset "50".
                String countStr = Integer.toString(fullHistory.size());
                // Paging runs only while ApiConfig.showBalanceFlag is true and at least 50 rows
                // are visible. onResult clears the flag on an "ELSE" reply, and while it stays
                // false this adapter sends no further page requests. The flag is static, so its
                // value is shared with any other code that reads ApiConfig.
                if (ApiConfig.showBalanceFlag && getItemCount() >= 50) {
                    loadHistory(countStr, ApiConfig.pageSizeDefault, customerId, operatorId, startDate, transactionType);
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Parses a date-time of the form yyyy-MM-dd'T'HH:mm:ss and rewrites it as day-month-year on
     * one line and 12-hour time with an AM/PM marker on the next; for example, a time part of
     * 14:07:09 becomes 02:07 PM under the date. Locale.ENGLISH keeps the marker in English
     * whatever the device language. Text after the seconds is ignored, because parse reads only a
     * leading match. Input that does not match, or null, is logged and returned unchanged.
     */
    public final String formatTimestamp(String timestamp) {
        try {
            // Define the input format
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // Parse the input timestamp
            Date date = inputFormat.parse(timestamp);

            // Define the output format
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            // Format the date to the desired output format
            return outputFormat.format(date);
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
        return timestamp;
    }

    /**
     * Rebuilds historyList from fullHistory. An empty query restores every row; otherwise a row is
     * kept when its balance, status or optranid contains the query, all compared in lower case
     * with the default locale. The else-if chain adds each row at most once, and kept rows stay in
     * fullHistory order. Example: the query "Succ" becomes "succ" and keeps every row whose status
     * is "SUCCESS".
     */
    public void filter(String text) {
        try {
            text = text.toLowerCase(Locale.getDefault());
            historyList.clear();
            if (text.length() == 0) {
                historyList.addAll(fullHistory);
            } else {
                for (DMRHistoryBean history : fullHistory) {
                    if (history.getBalance().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(history);
                    } else if (history.getStatus().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(history);
                    } else if (history.getOptranid().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(history);
                    }
                }
            }
            // Needed because the list was changed in place; without it RecyclerView keeps its old
            // row count and content.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Second step of a refund: shows the row's summary and asks for a remark. The dialog has no
     * title and cannot be cancelled by back or outside touch, only through its buttons. Submitting
     * an empty remark shows a toast and leaves the dialog open. Otherwise the dialog closes and
     * requestRefund receives the transaction id and the trimmed remark.
     */
    public final void showRemarkDialog(final String textSummary, final String transactionId) {

        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background means only the layout's own background is drawn, not
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_refund);
            TextView receiptText = dialog.findViewById(ResourceIds.summary_text);
            receiptText.setText(textSummary);
            final EditText remarkField = dialog.findViewById(ResourceIds.remark_input);
            Button submitButton = dialog.findViewById(ResourceIds.btn_submit);
            Button cancelButton = dialog.findViewById(ResourceIds.btn_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (remarkField.getText().toString().length() < 1) {
                        Toast.makeText(context, context.getString(ResourceIds2.remark_required), Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        requestRefund(transactionId, remarkField.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Requests one page of history, where size is the offset and range the number of rows; the
     * reply reaches onResult. Parameters go under the keys the code assigns: customerId under
     * fromDateKey, operatorId under toDateKey, startDate under mnKey and sortOrder under
     * statusKey. The API token and the JSON format flag are sent with them. With no network an
     * alert is shown and no progress dialog opens.
     */
    public final void loadHistory(String size, String range, String customerId, String operatorId, String startDate, String sortOrder) {

        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                progressDialog.setMessage("Please wait loading...");
                // Window gravity is set on the dialog before show, placing the spinner at the
                // bottom of the screen so the list above stays visible.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // The exact string "ALL" is sent as an empty status value. The comparison is case
                // sensitive, so "all" is sent unchanged.
                if (sortOrder.equals("ALL")) {
                    sortOrder = "";
                }
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.offsetKey, size);
                params.put(ApiConfig.rowsKey, range);
                params.put(ApiConfig.fromDateKey, customerId);
                params.put(ApiConfig.toDateKey, operatorId);
                params.put(ApiConfig.mnKey, startDate);
                params.put(ApiConfig.statusKey, sortOrder);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                DmrHistoryLoader.getInstance(context).fetchHistory(responseHandler, ApiConfig.transactionsDmrUrl, params);
            } else {
                appUtils.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title), context.getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Counts the visible, possibly filtered list, so filtering changes both the row count and the
     * 50-row paging threshold in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        return historyList.size();
    }

    /**
     * Sends a complaint for the given request id, with the remark as the reason, after showing a
     * progress dialog. StatusLoader2 replies to onResult, which dismisses the dialog and handles a
     * "COMP" or "ERROR" type. When offline, only an alert is shown.
     */
    public final void requestRefund(String reqId, String message) {

        try {
            if (AppHelper.networkChecker.isConnected(context)) {
                dialogBuilder = appUtils.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appUtils.getApiToken());
                params.put(ApiConfig.reqIdKey, reqId);
                params.put(ApiConfig.reasonKey, message);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                StatusLoader2.getInstance(context).sendRequest(responseHandler, ApiConfig.complaintUrl, params);

            } else {
                appUtils.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title), context.getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * onResult cannot tell which request finished, so this closes both the page-loading dialog and
     * the refund progress dialog whenever either is up.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        if (dialogBuilder != null)
            dialogBuilder.dismiss();
    }

    /**
     * Avoids calling show again while the dialog is already up, for example when a second page is
     * requested during a load.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Handles every reply from both loaders, keyed by type. "HISTORY" appends a page, "ELSE" stops
     * paging, and "COMP" reports a completed refund. "ERROR" and any other type build an alert
     * with the message; in the last case the type itself is the title. Progress is dismissed first
     * for every type.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            dismissProgress();
            if (type.equals("HISTORY")) {
                // Rows are appended only when AppStore.histories holds at least
                // ApiConfig.initialCount entries; otherwise the reply adds nothing and the paging
                // flag keeps its value. The rows appended are taken from AppStore.dmrHistories.
                if (AppStore.histories.size() >= ApiConfig.initialCount) {
                    // Rows are appended to both historyList and fullHistory, so a later filter
                    // call keeps every page loaded since the constructor.
                    historyList.addAll(AppStore.dmrHistories);
                    fullHistory.addAll(AppStore.dmrHistories);
                    // Re-enables paging, so binding the new last row can request the following
                    // page.
                    ApiConfig.showBalanceFlag = true;
                    notifyDataSetChanged();

                }
            } else if (type.equals("ELSE")) {
                ApiConfig.showBalanceFlag = false;

            } else if (type.equals("COMP")) {
                // A success dialog is built through DialogBuilder with the server message; its
                // dismiss callback only runs the default behaviour.
                DialogBuilder.create(context)
                        .setType(DialogType.SUCCESS)
                        .setTitle(context.getString(ResourceIds2.alert_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });

                // The callback receives appUtils with null and empty arguments, telling the caller
                // that a refund request completed.
                if (transactionCallback != null)
                    transactionCallback.handle(appUtils, null, "", "", "");

            } else if (type.equals("ERROR")) {
                DialogBuilder.create(context)

                        .setType(DialogType.ALERT)
                        .setTitle(context.getString(ResourceIds2.alert_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });

            } else {
                // Unknown reply types become an alert titled with the type string itself, with the
                // message as its body.
                DialogBuilder.create(context)

                        .setType(DialogType.ALERT)
                        .setTitle(type)
                        .setMessage(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Holds one row's views, found once per inflated row, and routes clicks from the refund text
     * and the download-invoice, view-invoice and share buttons to onClick. The record is read with
     * getAdapterPosition at click time, so it follows the row's current position after filtering
     * or paging changes the list.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView logoImage;
        public TextView mobileText;
        public TextView opNameText;
        public TextView amountText;
        public LinearLayout commLayout;
        public TextView commText;
        public TextView statusText;
        public ProgressBar progressBar;
        public TextView timestampText;
        public LinearLayout tranIdLayout;
        public TextView tranIdText;
        public LinearLayout deductionLayout;
        public TextView deductionText;
        public LinearLayout detailsLayout;
        public TextView balanceText;
        public TextView summaryText;
        public CardView cardView;
        public TextView refundText;
        public RelativeLayout captureLayout;

        public HistoryViewHolder(View view) {
            super(view);
            // Each id must exist in the row layout. captureLayout is used straight after its
            // lookup, so a row layout without capture_layout makes creating the holder throw.
            logoImage = view.findViewById(ResourceIds.operator_logo);
            mobileText = view.findViewById(ResourceIds.mobile_number);
            opNameText = view.findViewById(ResourceIds.operator_name);
            amountText = view.findViewById(ResourceIds.amount);
            commLayout = view.findViewById(ResourceIds.commission_layout);
            commText = view.findViewById(ResourceIds.commission);
            statusText = view.findViewById(ResourceIds.status);
            progressBar = view.findViewById(ResourceIds.progress_bar);
            timestampText = view.findViewById(ResourceIds.timestamp);
            tranIdLayout = view.findViewById(ResourceIds.tran_id_layout);
            tranIdText = view.findViewById(ResourceIds.tran_id);
            deductionLayout = view.findViewById(ResourceIds.deduction_layout);
            deductionText = view.findViewById(ResourceIds.deduction);
            detailsLayout = view.findViewById(ResourceIds.balance_layout);
            balanceText = view.findViewById(ResourceIds.balance);
            summaryText = view.findViewById(ResourceIds.summary_text);
            cardView = view.findViewById(ResourceIds.refund_card);
            refundText = view.findViewById(ResourceIds.refund);
            view.findViewById(ResourceIds.refund).setOnClickListener(this);

            captureLayout = view.findViewById(ResourceIds.capture_layout);
            captureLayout.setDrawingCacheEnabled(true);

            view.findViewById(ResourceIds.btn_download_invoice).setOnClickListener(this);
            view.findViewById(ResourceIds.btn_view_invoice).setOnClickListener(this);
            view.findViewById(ResourceIds.btn_share).setOnClickListener(this);
        }

        /**
         * Dispatches on the clicked view's id. Both invoice buttons open invoiceUrl plus the
         * record's tranid in an ACTION_VIEW intent; the download variant also appends
         * pdfTypeQuery. Each intent has its own catch, so a device with no app for the link only
         * logs. Share captures a receipt image, and refund asks for confirmation before the remark
         * dialog.
         */
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {

            try {
                if (v.getId() == ResourceIds.btn_download_invoice) {
                    try {
                        Intent txnIntent = new Intent(Intent.ACTION_VIEW);
                        txnIntent.setData(Uri.parse(ApiConfig.invoiceUrl + historyList.get(getAdapterPosition()).getTranid() + ApiConfig.pdfTypeQuery));
                        context.startActivity(txnIntent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }
                } else if (v.getId() == ResourceIds.btn_view_invoice) {
                    try {
                        Intent txnIntent = new Intent(Intent.ACTION_VIEW);
                        txnIntent.setData(Uri.parse(ApiConfig.invoiceUrl + historyList.get(getAdapterPosition()).getTranid()));
                        context.startActivity(txnIntent);
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                    }

                } else if (v.getId() == ResourceIds.btn_share) {
                    // Before the capture the balance section is made INVISIBLE. Success rows keep
                    // the deduction's space with INVISIBLE, while other rows collapse it with
                    // GONE.
                    if (historyList.get(getAdapterPosition()).getStatus().equals(ApiConfig.statusSuccess)) {
                        deductionLayout.setVisibility(View.INVISIBLE);
                        detailsLayout.setVisibility(View.INVISIBLE);

                    } else {
                        deductionLayout.setVisibility(View.GONE);
                        detailsLayout.setVisibility(View.INVISIBLE);

                    }
                    captureLayout.buildDrawingCache();
                    Bitmap bitmap = captureBitmap(captureLayout);
                    // File name is the current time in milliseconds, an underscore and a resource
                    // string, so repeated shares get different names. The cast requires the
                    // adapter's context to be a BaseActivity.
                    ImageSaver.saveImage((BaseActivity) context, bitmap, System.currentTimeMillis() + "_" + context.getResources().getString(ResourceIds2.receipt_file_name), context.getResources().getString(ResourceIds2.share_title), context.getResources().getString(ResourceIds2.share_message), false);
                    // Rebinding every row restores the visibility changed above for the capture,
                    // because onBindViewHolder sets it again from each record.
                    notifyDataSetChanged();
                } else if (v.getId() == ResourceIds.refund) {
                    final String transId = historyList.get(getAdapterPosition()).getTranid();
                    String refundStatus = historyList.get(getAdapterPosition()).getIsrefundprocessed();
                    final String summary = historyList.get(getAdapterPosition()).getSummary();
                    // A null or empty tranid shows an alert instead of the confirm dialog, because
                    // the refund request sends the tranid as its request id.
                    if (transId != null && transId.length() > 0) {
                        DialogBuilder.create(context)

                                .setType(DialogType.STANDARD)
                                .setTitle(context.getString(ResourceIds2.refund_title))
                                .setMessage(context.getString(ResourceIds2.refund_message))
                                .setIcon(DrawableIds.ic_refund)
                                .setPositiveText(context.getResources().getString(ResourceIds2.refund_confirm))
                                .setNegativeText(context.getResources().getString(ResourceIds2.refund_cancel))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {


                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        super.onConfirm(dialog);
                                        // Confirming opens the remark dialog with this row's
                                        // summary and tranid; cancelling only closes the confirm
                                        // dialog.
                                        showRemarkDialog(summary, transId);
                                    }
                                });
                    } else {
                        appUtils.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title), context.getResources().getString(ResourceIds2.tran_id_missing));
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().debug(TAG);
                Logger2.getInstance().error(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
