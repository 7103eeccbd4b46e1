/*
 * Shows a user's transaction history as RecyclerView rows, loads more pages from the server as the
 * user scrolls, and sends refund complaints for single transactions. onBindViewHolder picks each
 * row's look from the status string, and binding the last row can call requestHistory with an
 * offset equal to the number of rows already held. Both page requests and complaint requests pass
 * this adapter as the ResponseListener, so each answer comes back through onResult. onResult
 * closes the progress dialogs, appends new pages to both row lists, or shows a dialog built from
 * the message. historyList is what the view shows, and fullHistoryList is the full set of rows
 * that filtering and paging work from.
 */
package app.history;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import image.ImageSaver;

import com.pririza.model.HistoryBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as both the list adapter and the network callback, so paging and complaint replies update
 * the same row lists that the view reads.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> implements ResponseListener {

    private static final String TAG = HistoryAdapter.class.getSimpleName();
    /**
     * Rows currently on screen. It is the same List object the caller passed in, so
     * filterHistory's clear and refill also change the caller's list.
     */
    private List<HistoryBean> historyList;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Copy of the rows taken at construction. filterHistory rebuilds the visible list from this
     * copy, and pages appended later in onResponse are added to it as well.
     */
    private List<HistoryBean> fullHistoryList;
 	/**
 	 * Set only by requestRefund and still null until the first complaint is sent, which is why
 	 * hideProgress checks it for null.
 	 */
 	private DialogBuilder loadingDialog;
    private AppHelper utils;
    /**
     * Always this adapter, so the loaders report back to onResult.
     */
    private ResponseListener listener;
    private ActionHandler actionHandler;
    /**
     * Fixed at construction and reused unchanged for every page request. searchKey fills the
     * mobile-number parameter and sortOrder fills the status parameter.
     */
    private String startDate, endDate, searchKey, sortOrder;
    private String dateFrom= "", dateTo="", filterType ="", filterStatus="", filterAccount="";
    /**
     * Used only for history page loads. Complaint requests use loadingDialog instead.
     */
    private ProgressDialog progressDialog;

    public HistoryAdapter(Context context, List<HistoryBean> items, ActionHandler history, String startDate, String endDate, String searchKey, String sortOrder) {
        this.context = context;
        this.historyList = items;
        this.actionHandler = history;
        this.listener = this;
        this.startDate = startDate;
        this.endDate = endDate;
        this.searchKey = searchKey;
        this.sortOrder = sortOrder;

        // The helper supplies the API token, image host and path, and the alert and progress
        // dialogs used below.
        utils = new AppHelper(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A separate ArrayList, so clearing historyList during filtering does not clear it.
        fullHistoryList = new ArrayList<>();
        fullHistoryList.addAll(historyList);

        // Cannot be cancelled by the user; only hideProgress dismisses it, when onResult runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }


    /**
     * Asks for a complaint reason for transaction tranid, with summary shown as the dialog title.
     * OK sends the complaint only when the field is not empty, and Cancel just closes the dialog.
     */
    private void openInputDialog(String summary, String tranid) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.layout_dialog_input);

            TextView tvTitle = (TextView) dialog.findViewById(ResourceIds.tvHistSummary);
            tvTitle.setText(summary);
            final EditText edComplaint = (EditText) dialog.findViewById(ResourceIds.edReason);

            Button btnCancel = dialog.findViewById(ResourceIds.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Button dialogButton = (Button) dialog.findViewById(ResourceIds.btnOk);
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The length is checked before trimming, and requestRefund receives the
                    // trimmed text.
                    if (edComplaint.getText().toString().length() < 1) {
                        Toast.makeText(context, context.getString(ResourceIds2.err_enter_reason), Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is closed before the request starts, so the loading dialog
                        // from requestRefund is not stacked under it.
                        dialog.dismiss();
                        String str_reason = edComplaint.getText().toString().trim();
                        requestRefund(tranid, str_reason);
                    }
                }
            });
            dialog.show();

        } catch (Exception e) {
            // Failures while building or showing the dialog are logged and swallowed, so the
            // dialog simply does not appear.
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Turns a timestamp of the form year-month-day, 'T', hours:minutes:seconds into two lines:
     * day-month-year, then 12-hour time with AM/PM. English locale keeps month and AM/PM text
     * stable whatever the device language.
     */
    private String formatTimestamp(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // parse reads from the start and ignores any trailing text, so fractional seconds or a
            // zone suffix after the seconds are dropped rather than causing a failure.
            Date date = sdf.parse(timestamp);
            SimpleDateFormat resultFormat = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa", Locale.ENGLISH);
            String result = resultFormat.format(date);
            return result;
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
        // When parsing fails, the input string is returned unchanged, so the row still shows
        // something.
        return timestamp;
    }
    /**
     * Draws a view into a new ARGB_8888 bitmap the size of the view. A view not yet laid out has
     * width or height 0, which makes createBitmap throw; that is caught, and null is returned.
     */
    private Bitmap createViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            // Paints the view's own background first, or plain white when it has none, so the
            // saved image has no transparent areas.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            }else{
                canvas.drawColor(Color.WHITE); }
            // Draws the view's content on top of the background.
            view.draw(canvas);
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
        return bitmap;
    }

    /**
     * Closes whichever progress UI is open. onResult calls it for every reply type, including
     * errors.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Requests one page of transactions starting at offSet with at most rows entries. The reply
     * goes to onResult through listener. Offline, it shows an alert and sends nothing.
     */
    private void requestHistory(String offSet, String rows, String startDate, String endDate, String mobileNum, String oprId) {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Puts the progress dialog at the bottom of the screen so the rows above stay
                // visible while the next page loads.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // "ALL" means no status filter, so it is sent as an empty string. A null oprId
                // throws here, and that is caught below.
                if (oprId.equals("ALL"))
                    oprId = "";

                Map<String, String> responseParams = new HashMap<>();
                responseParams.put(ApiConfig.apiTokenKey, utils.getApiToken());
                responseParams.put(ApiConfig.offsetKey, offSet);
                responseParams.put(ApiConfig.rowsKey, rows);
                responseParams.put(ApiConfig.fromDateKey, startDate);
                responseParams.put(ApiConfig.toDateKey, endDate);
                responseParams.put(ApiConfig.mnKey, mobileNum);
                responseParams.put(ApiConfig.statusKey, oprId);
                responseParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Sends the request asynchronously; the progress dialog stays up until onResult
                // calls hideProgress.
                HistoryLoader.getInstance(context).sendRequest(listener, ApiConfig.transactionsUrl, responseParams);

            } else {
                // No request goes out, so onResult is never called, and the progress dialog was
                // never shown on this path.
                utils.showAlertDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alert_label), context.getString(ResourceIds2.alrt_noInternetConnection));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sends a complaint with transaction id and reason. The outcome arrives in onResult as "COMP",
     * "ERROR" or another code.
     */
    private void requestRefund(String id, String reason) {
        try {
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                // A new dialog replaces any earlier reference, so hideProgress closes only the
                // most recent one.
                loadingDialog = utils.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> responseParams = new HashMap<>();
                responseParams.put(ApiConfig.apiTokenKey, utils.getApiToken());
                responseParams.put(ApiConfig.reqIdKey, id);
                responseParams.put(ApiConfig.reasonKey, reason);
                responseParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                StatusLoader2.getInstance(context).sendRequest(listener, ApiConfig.complaintUrl, responseParams);
            } else {
                utils.showAlertDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alert_label), context.getString(ResourceIds2.alrt_noInternetConnection));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The isShowing check avoids a second show() when several binds request pages before a reply
     * arrives.
     */
    private void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the row's layout params are read, and false leaves attaching the
        // view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.layout_history_row, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Filters the visible rows by a case-insensitive substring match on balance, status or
     * operator transaction id. Each row is added at most once, because the else-if chain stops at
     * the first match. Empty text restores every row of the kept copy.
     */
    public void filterHistory(String search_text) {
        try {
            String text = search_text.toLowerCase(Locale.getDefault());
            historyList.clear();
            if (text.length() == 0) {
                historyList.addAll(fullHistoryList);
            } else {
                for (HistoryBean element : fullHistoryList) {
                    if (element.getBalance().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(element);
                    } else if (element.getStatus().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(element);
                    } else if (element.getOptranid().toLowerCase(Locale.getDefault()).contains(text)) {
                        historyList.add(element);
                    }
                }
            }
            notifyDataSetChanged();

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
	public void onBindViewHolder(HistoryViewHolder holder, int position) {
        try {
            // Skips all row filling when the list is empty, but the last-row paging check below
            // still runs.
            if (!historyList.isEmpty()){

                // The icon URL is image host + image path + operator name + PNG extension, so the
                // operator name must match the file name on the server.
                String iconUrl = utils.getImageHost() + utils.getImagePath() + historyList.get(position).getOpname() + ApiConfig.pngExtension;
                ImageLoader.getInstance().load(iconUrl).into(holder.icon);

                // The opening-balance row shows the status text in the mobile field and the
                // balance as the amount. It has no commission, spinner or refund action.
                if (historyList.get(position).getStatus().equals(ApiConfig.txnTypeOpeningBalance)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.GONE);
                    holder.mobileText.setText(historyList.get(position).getStatus());
                    holder.amountText.setVisibility(View.VISIBLE);
                    holder.amountText.setTextColor(Color.BLACK);
                    holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + historyList.get(position).getBalance());
                    holder.summaryText.setText(historyList.get(position).getSummary());

                    try {
                        // A timestamp equal to ApiConfig.nullString is shown as it is instead of
                        // being parsed. Any exception falls back to the raw value.
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                }else if (historyList.get(position).getStatus().equals(ApiConfig.statusSuccess)) {
                    holder.loader.setVisibility(View.GONE);
                    // An empty amount or exactly "0" is hidden with INVISIBLE rather than GONE, so
                    // the row keeps its layout. A value such as "0.00" is still shown.
                    if (historyList.get(position).getAmt().isEmpty() || historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        // Success shows a minus before the amount, for example "-100" for an
                        // amount "100" after the currency text.
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + "" + "-" + historyList.get(position).getAmt());
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor("#007a00"));
                    holder.opNameText.setText(historyList.get(position).getOpname());

                    // A non-empty commission must parse as a number. Otherwise the exception skips
                    // the rest of this row's binding and is caught at the end of the method.
                    if (!historyList.get(position).getComm().isEmpty()) {
                        holder.commLayout.setVisibility(View.VISIBLE);
                        holder.commText.setTextColor(Color.BLACK);
                        // The pattern keeps at most two decimals and drops trailing zeros: "5.00"
                        // shows as 5, "2.5" as 2.5, and "3.456" rounds to 3.46.
                        DecimalFormat df = new DecimalFormat("##.##");
                        double amount = Double.parseDouble(historyList.get(position).getComm());
                        holder.commText.setText(context.getResources().getString(ResourceIds2.rs) + " " + df.format(amount));
                    } else {
                        holder.commLayout.setVisibility(View.GONE);
                    }

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    // The refund card and text are visible only for success and pending rows. The
                    // click handler also requires the refund text to read "Complain".
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusPending)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.VISIBLE);
                    if (historyList.get(position).getAmt().isEmpty() || historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + "" + "-" + historyList.get(position).getAmt());
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                    holder.opNameText.setText(historyList.get(position).getOpname());

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.VISIBLE);
                    holder.refundText.setVisibility(View.VISIBLE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusFailed)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.GONE);
                    holder.mobileText.setText(historyList.get(position).getMn());
                    if (historyList.get(position).getAmt().isEmpty() || historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + " " + historyList.get(position).getAmt());
                    }
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                    holder.opNameText.setText(historyList.get(position).getOpname());

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.statusRefund)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.GONE);
                    if (historyList.get(position).getAmt().isEmpty() || historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + "+" + historyList.get(position).getAmt());
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(position).getOpname());
                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                } else if (historyList.get(position).getStatus().equals(ApiConfig.txnTypeAddBalance)) {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.GONE);
                    holder.amountText.setVisibility(View.INVISIBLE);
                    holder.mobileText.setText("");
                    holder.statusText.setText("");
                    holder.opNameText.setText(context.getString(ResourceIds2.title_pre_balance));

                    // The deduction is cut to a whole number, not rounded: "150.75" shows as 150.
                    // An empty value shows 0.
                    int bal = 0;
                    if (!historyList.get(position).getDeduction().isEmpty())
                        bal = (int) Double.parseDouble(historyList.get(position).getDeduction());
                    holder.summaryText.setText("Redeem Code " + bal + " loaded by " + context.getString(ResourceIds2.title_pre_balance));

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                }else {
                    holder.commLayout.setVisibility(View.GONE);
                    holder.loader.setVisibility(View.GONE);
                    if (historyList.get(position).getAmt().isEmpty() || historyList.get(position).getAmt().equals("0")) {
                        holder.amountText.setVisibility(View.INVISIBLE);
                    } else {
                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountText.setTextColor(Color.BLACK);
                        holder.amountText.setText(context.getResources().getString(ResourceIds2.rs) + " " + historyList.get(position).getAmt());
                    }
                    holder.mobileText.setText(historyList.get(position).getMn());
                    holder.statusText.setText(historyList.get(position).getStatus());
                    holder.statusText.setTextColor(Color.BLACK);
                    holder.opNameText.setText(historyList.get(position).getOpname());

                    try {
                        if (!historyList.get(position).getTimestamp().equals(ApiConfig.nullString)) {
                            holder.timeText.setText(formatTimestamp(historyList.get(position).getTimestamp()));
                        } else {
                            holder.timeText.setText(historyList.get(position).getTimestamp());
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                        holder.timeText.setText(historyList.get(position).getTimestamp());
                        Logger2.getInstance().error(e);
                    }
                    holder.summaryText.setText(historyList.get(position).getSummary());
                    holder.refundText.setText(historyList.get(position).getIsrefundprocessed());
                    holder.refundCard.setVisibility(View.GONE);
                    holder.refundText.setVisibility(View.GONE);

                }
            }
            // Reaching the last row loads the next page
            if (position == getItemCount() - 1) {
                // The offset is the number of rows fetched so far, not the number on screen. After
                // a filter it still points past every loaded row, for example "50" once 50 rows
                // are held.
                String offSet = Integer.toString(fullHistoryList.size());
                String rows = ApiConfig.pageSizeDefault;
                // Paging needs onResult to have set showBalanceFlag and at least 50 visible rows.
                // A filter that leaves fewer than 50 rows stops further loads, and an "ELSE" reply
                // stops them until a later "HISTORY" reply sets the flag again.
                if (ApiConfig.showBalanceFlag && getItemCount()>=50) {
                    requestHistory(offSet, rows, startDate, endDate, searchKey, sortOrder);
                }
            }

        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
	public int getItemCount() {
        // Counts only the visible, possibly filtered, rows, so both the view and the paging check
        // follow the filter.
        return historyList.size();
    }

    /**
     * Holds one row's views. As the click listener for the receipt and refund texts, it works from
     * the row's current adapter position.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView opNameText, statusText;
        private TextView amountText, commText, mobileText, timeText, summaryText, refundText;
        private ProgressBar loader;
        private ImageView icon;
        private RelativeLayout receiptLayout;
        private CardView refundCard;
        private LinearLayout commLayout;

        public HistoryViewHolder(View v) {
            super(v);

            icon = v.findViewById(ResourceIds.ivHistIcon);
            opNameText = v.findViewById(ResourceIds.tvHistOption);
            mobileText = v.findViewById(ResourceIds.tvHistMobile);
            amountText = v.findViewById(ResourceIds.tvHistAmount);
            commText = v.findViewById(ResourceIds.tvHistComm);
            commLayout = v.findViewById(ResourceIds.liHistCom);
            statusText = v.findViewById(ResourceIds.tvHistStatus);
            loader = v.findViewById(ResourceIds.stLoad);
            timeText = v.findViewById(ResourceIds.tvHistTime);
            summaryText=v.findViewById(ResourceIds.tvHistSummary);
            refundCard=v.findViewById(ResourceIds.cvRefund);
            refundText=v.findViewById(ResourceIds.tvRefund);

            // Only the refund text reacts to taps; the card around it has no listener.
            v.findViewById(ResourceIds.tvRefund).setOnClickListener(this);

            receiptLayout = v.findViewById(ResourceIds.rlReceipt);
            // Enables the view's drawing cache for the receipt area that is captured when the
            // receipt text is tapped.
            receiptLayout.setDrawingCacheEnabled(true);
            v.findViewById(ResourceIds.tvReceipt).setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            try {
                // Saves the receipt area as an image named with the current time in milliseconds,
                // an underscore and the balance title text. The context must be a BaseActivity, or
                // the cast throws and the exception is caught below.
                if (view.getId() == ResourceIds.tvReceipt) {
                    receiptLayout.buildDrawingCache();
                    Bitmap captureBitmap = createViewBitmap(receiptLayout);
                    ImageSaver.saveImage((BaseActivity) context, captureBitmap, System.currentTimeMillis() + "_" + context.getResources().getString(ResourceIds2.title_pre_balance),
                            context.getResources().getString(ResourceIds2.title_receipt),
                            context.getResources().getString(ResourceIds2.msg_receipt_desc), false);
                } else if (view.getId() == ResourceIds.tvRefund) {
                    // getAdapterPosition returns -1 while the row is being removed or re-laid out.
                    // get then throws, and the tap is ignored through the catch block.
                    final String id = historyList.get(getAdapterPosition()).getTranid();
                    final String complainStatus = historyList.get(getAdapterPosition()).getIsrefundprocessed();
                    final String summary=historyList.get(getAdapterPosition()).getSummary();
                    // The complaint flow starts only when the refund text is exactly "Complain";
                    // any other text, such as a processed state, does nothing.
                    if (complainStatus.equals("Complain")) {
                        // A missing transaction id shows an error alert instead of asking for a
                        // reason, because the complaint request needs the id.
                        if (id == null || id.isEmpty()) {
                            utils.showAlertDialog(context, DialogType.ALERT, context.getString(ResourceIds2.alert_label),context.getResources().getString(ResourceIds2.err_invalid_complaint));
                        } else {
                            DialogBuilder.with(context)
                                    .setType(DialogType.STANDARD)
                                    .setTitle(context.getString(ResourceIds2.title_complaint))
                                    .setMessage(context.getString(ResourceIds2.title_enter_reason))
                                    .setIcon(DrawableIds.ic_complaint)
                                    .setPositiveButton(context.getResources().getString(ResourceIds2.btn_accept))
                                    .setNegativeButton(context.getResources().getString(ResourceIds2.txt_cancel))
                                    .setCancelable(false)
                                    .setCallback( new DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative( dialog );
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive( dialog );
                                            // Accepting opens the reason dialog, whose OK button
                                            // calls requestRefund with this id. The confirm dialog
                                            // and the reason dialog always come in this order.
                                            openInputDialog(summary,id);
                                        }
                                    });
                        }
                    }
                }

            } catch (Exception e) {
                Logger2.getInstance().debug(TAG);
                Logger2.getInstance().error(e);
                e.fillInStackTrace();
            }
        }
    }

    /**
     * Receives answers to both page requests and complaint requests. It always closes the progress
     * UI first, then acts on the reply code.
     */
    @Override
    public void onResult(String resCode, String resMsg) {
        try {
            // Dismissed before the switch, so an exception in a case cannot leave the
            // non-cancellable dialog on screen.
            hideProgress();
            switch (resCode) {
                case "HISTORY":
                    // A page is appended only if it has at least one row. An empty page is
                    // dropped, and showBalanceFlag keeps its previous value.
                    if (!AppStore.histories.isEmpty()) {
                        // The new page goes into both lists, so later filters include it and the
                        // next page's offset moves past it.
                        historyList.addAll(AppStore.histories);
                        fullHistoryList.addAll(AppStore.histories);
                        ApiConfig.showBalanceFlag = true;
                        notifyDataSetChanged();
                    }
                    break;
                // Clearing the flag blocks the paging call in onBindViewHolder, so scrolling to
                // the end stops requesting pages.
                case "ELSE":
                        ApiConfig.showBalanceFlag = false;
                    break;
                // A complaint was accepted: the reply message goes into a success dialog, and the
                // action handler is told so the caller can react.
                case "COMP":
                    DialogBuilder.with(context)
                            .setType(DialogType.SUCCESS)
                            .setTitle(context.getString(ResourceIds2.alert_label))
                            .setMessage(resMsg)
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                 public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                    // The handler is optional; when one was given it receives the helper and
                    // placeholder values.
                    if (actionHandler != null) {
                        actionHandler.handle(utils,null,"","","");
                    }
                    break;
                // A server error message is put in an alert dialog with a fixed title.
                case "ERROR":
                    DialogBuilder.with(context)
                            .setType(DialogType.ALERT)
                            .setTitle(context.getString(ResourceIds2.alert_label))
                            .setMessage(resMsg)
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                    break;
                // An unknown code is shown as the dialog title with the message as its body, so
                // unexpected replies are still visible.
                default:
                    DialogBuilder.with(context)
                            .setType(DialogType.ALERT)
                            .setTitle(resCode)
                            .setMessage(resMsg)
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }
}
