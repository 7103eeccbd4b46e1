/*
 * Shows a paged list of downline transactions, one card per DownLineBean, and lets the user filter
 * them and share any one as plain text. The adapter is its own ResponseListener. Binding the last
 * row can call fetchItems, which posts a page request to DownLineLoader. onResult then appends the
 * rows from AppStore.downLines to both items and allItems. Paging is controlled by the static
 * ApiConfig.showBalanceFlag: a page of at least ApiConfig.initialCount rows sets it to true, and
 * an "ELSE" result sets it to false. filter rebuilds items in place from allItems, so items is the
 * visible list and allItems holds everything loaded so far.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.DownLineLoader;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res.StringIds;
import callback.ActionHandler;
import callback.ResponseListener;
import app.dialog.DialogType;
import imageloader.ImageLoader;
import log.Logger2;
import payment.AppHelper;

import com.pririza.model.DownLineBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownLineAdapter extends RecyclerView.Adapter<DownLineAdapter.DownLineViewHolder> implements ResponseListener {

    /**
     * Written to Logger2 before each logged exception to identify this adapter.
     */
    public static final String TAG = "e";

    public final Context context;
    public List<DownLineBean> items;
    public ActionHandler listener;
    /**
     * Set to this in the constructor and handed to DownLineLoader, so page responses arrive in
     * this adapter's onResult.
     */
    public ResponseListener callback;
    public AppHelper helper;
    /**
     * One non-cancelable dialog per adapter. fetchItems shows it and every onResult hides it.
     */
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    /**
     * Stored once at construction and passed unchanged to every page request, as the from-date,
     * to-date and username parameters in that order.
     */
    public String providerCode, typeCode, moduleCode;

    /**
     * allItems is the unfiltered list of loaded rows and is the source for filter.
     * Pages added later go into it as well, so clearing the filter keeps them.
     */
    public List<DownLineBean> allItems;

    /**
     * items is kept by reference and filter and onResult change it in place, so the caller's list
     * changes as well.
     */
    public DownLineAdapter(Context context, List<DownLineBean> items, ActionHandler listener, String accountCode, String agentCode, String module) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.callback = this;
        this.providerCode = accountCode;
        this.typeCode = agentCode;
        this.moduleCode = module;
        helper = new AppHelper(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        // allItems starts as a separate copy of the initial rows, so clearing items in filter does
        // not empty it.
        allItems.addAll(this.items);
    }

    @Override
    public DownLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.downLineItem, parent, false);
        return new DownLineViewHolder(itemView);
    }

    @SuppressLint("SimpleDateFormat")
    private String reformatTimestamp(String dateString) {
        // Starts out as the input, so any parse or format failure returns the raw string
        // unchanged.
        String formattedString = dateString;
        try {

            String originalFormat = "yyyy-MM-dd'T'HH:mm:ss";
            String targetFormat = "dd-MM-yyyy hh:mm aa";

            // Both formats use the default locale and time zone, so the clock time is not shifted.
            // Only the layout changes to day-month-year with a 12-hour clock and AM/PM marker, and
            // seconds are dropped.
            SimpleDateFormat originalDateFormat = new SimpleDateFormat(originalFormat);

            Date date = originalDateFormat.parse(dateString);

            SimpleDateFormat targetDateFormat = new SimpleDateFormat(targetFormat);

            formattedString = targetDateFormat.format(date);
            return formattedString;

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
        return formattedString;
    }

    /**
     * Both show and hide check isShowing first, so repeated calls are harmless.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DownLineViewHolder holder, int position) {
        try {

            // Rows are only bound when the list has entries. An empty list binds nothing and goes
            // straight to the paging check.
            if (items.size() > 0 && items != null) {

                holder.nameView.setText(items.get(position).getUname());
                holder.providerView.setText(items.get(position).getProvidername() + " ( " + items.get(position).getProvidertype() + " ) ");
                holder.mnView.setText(items.get(position).getMn());
                // The amount string is parsed and printed as a Double, so "10" shows as "10.0".
                // Text that does not parse throws, and the outer catch leaves the rest of this row
                // unbound and skips the paging check.
                holder.amountChargedView.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getAmountcharged()).toString());
                holder.statusView.setText(items.get(position).getStatus());

                // Each ID line is hidden when empty, and visibility is set in both branches
                // because a recycled holder may still show a previous row's ID.
                if (items.get(position).getOptranid().length() > 0) {

                    holder.opTxnIdView.setVisibility(View.VISIBLE);
                    holder.opTxnIdView.setText(items.get(position).getOptranid() + " ( OP Txn. ID )");

                } else {
                    holder.opTxnIdView.setVisibility(View.GONE);
                }

                if (items.get(position).getTranid().length() > 0) {

                    holder.txnIdView.setVisibility(View.VISIBLE);
                    holder.txnIdView.setText(items.get(position).getTranid() + " ( Txn. ID )");

                } else {
                    holder.txnIdView.setVisibility(View.GONE);
                }

                if (items.get(position).getReqid().length() > 0) {

                    holder.reqIdView.setVisibility(View.VISIBLE);
                    holder.reqIdView.setText(items.get(position).getReqid() + " ( Req. ID )");

                } else {
                    holder.reqIdView.setVisibility(View.GONE);
                }


                holder.amountView.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getAmt()).toString());

                try {
                    // The icon URL joins the base URL, the icon path, the provider name and the
                    // png extension. The placeholder drawable shows until the image loads or if it
                    // fails.
                    ImageLoader.get().load(helper.getBaseUrl() + helper.getProviderIconPath() + items.get(position).getProvidername() + ApiConfig.pngExtension).placeholder(DrawableIds.providerPlaceholder).into(holder.providerIconView);

                    // A literal "null" string and an empty string are shown as they are instead of
                    // being parsed.
                    if (!items.get(position).getTimestamp().equals("null") && !items.get(position).getTimestamp().equals("")) {
                        // This display keeps the seconds and breaks the date and time onto two
                        // lines, unlike the share text produced by reformatTimestamp.
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(items.get(position).getTimestamp());
                        DateFormat df = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        holder.timestampView.setText(df.format(date));
                    } else {
                        holder.timestampView.setText(items.get(position).getTimestamp());
                    }

                } catch (Exception e) {
                    // Any failure with the icon or the date falls back to the raw timestamp text.
                    holder.timestampView.setText(items.get(position).getTimestamp());
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().logException(e);
                    Log.e("Exception", " == " + e);
                }
            }

            // Binding the last row of a full list requests the next page
            if (position == getItemCount() - 1) {

                // The offset is the number of rows loaded so far, not the filtered count, so with
                // 50 rows fetched the next request asks from offset "50".
                String lastRecord = Integer.toString(allItems.size());

                // Paging needs the shared flag set by a large enough earlier page, and at least 50
                // visible rows, so a filter that narrows the list below 50 stops further loads.
                if (ApiConfig.showBalanceFlag && getItemCount() >= 50) {
                    fetchItems(lastRecord, ApiConfig.pageSizeDefault, providerCode, typeCode, moduleCode);
                }
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so the share handler can read the adapter's items and context.
     */
    public class DownLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameView, providerView, mnView, amountChargedView, opTxnIdView, txnIdView, reqIdView, timestampView, statusView, amountView;
        public ImageView providerIconView;
        public AppCompatImageView shareButton;

        public DownLineViewHolder(View view) {

            super(view);

            nameView = view.findViewById(ResourceIds.downLineName);
            providerView = view.findViewById(ResourceIds.providerName);
            providerIconView = view.findViewById(ResourceIds.providerIcon);

            mnView = view.findViewById(ResourceIds.mobileNumber);
            amountChargedView = view.findViewById(ResourceIds.amountCharged);
            opTxnIdView = view.findViewById(ResourceIds.opTxnId);
            txnIdView = view.findViewById(ResourceIds.txnId);
            reqIdView = view.findViewById(ResourceIds.reqId);
            timestampView = view.findViewById(ResourceIds.timestamp);
            statusView = view.findViewById(ResourceIds.status);
            amountView = view.findViewById(ResourceIds.amount);

            shareButton = view.findViewById(ResourceIds.share);

            view.findViewById(ResourceIds.share).setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            try {

                if (view.getId() == ResourceIds.share) {

                    try {

                        // Every field is read at the current adapter position, so the text
                        // describes the card that was tapped.
                        String optranidString = items.get(getAdapterPosition()).getOptranid();
                        String tranidString = items.get(getAdapterPosition()).getTranid();
                        String reqidString = items.get(getAdapterPosition()).getReqid();
                        String uname = items.get(getAdapterPosition()).getUname();
                        String provName = items.get(getAdapterPosition()).getProvidername();
                        String provType = items.get(getAdapterPosition()).getProvidertype();
                        String tag = items.get(getAdapterPosition()).getMn();
                        String status = items.get(getAdapterPosition()).getStatus();
                        String price = items.get(getAdapterPosition()).getAmt();
                        String amountCharged = items.get(getAdapterPosition()).getAmountcharged();

                        // Unlike the bound card, the amounts here are the raw strings, not
                        // reformatted as Double. The timestamp goes through reformatTimestamp.
                        String str = "Name ( ID ) : " + uname +
                                "\nProvider ( Type ) : " + provName + " ( " + provType + " ) " +
                                "\nNumber : " + tag + "\nStatus : " + status
                                + "\nAmount : " + ApiConfig.rupeePrefix + price
                                + "\nAmount Charged : " + ApiConfig.rupeePrefix + amountCharged
                                + "\nOP Txn ID : " + optranidString
                                + "\nTxn ID : " + tranidString
                                + "\nReq ID : " + reqidString
                                + "\nTimestamp : " + reformatTimestamp(items.get(getAdapterPosition()).getTimestamp())
                                + "\n";

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, str);
                        // The chooser lets the user pick the target app. Any failure while
                        // building or starting the share shows a centered share-failed toast.
                        context.startActivity(Intent.createChooser(shareIntent, "Share via"));

                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Toast toast = Toast.makeText(context, context.getResources().getString(StringIds.shareFailed), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }

            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().logException(e);
                Log.e("Exception", " == " + e);
            }

        }
    }

    /**
     * Case-insensitive substring search over name, status, amount charged, transaction ID,
     * operator transaction ID, request ID and mobile number. The else-if chain adds each matching
     * row once, in allItems order. An empty query restores every loaded row, and a query like
     * "suc" keeps rows whose status contains "SUCCESS".
     */
    public void filter(String charText) {

        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Cleared only after the query is lowercased, so a null query throws before items is
            // touched. An exception inside the loop leaves items partly rebuilt and skips the
            // notify.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {

                for (DownLineBean item : allItems) {


                    if (item.getUname().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getStatus().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getAmountcharged().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getTranid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getOptranid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getReqid().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    } else if (item.getMn().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        items.add(item);
                    }

                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Only runs with a network connection. Otherwise it shows a no-internet alert and sends
     * nothing, so the progress dialog is never shown.
     */
    public final void fetchItems(String offset, String pageCount, String startDate, String endDate, String txnType) {

        try {

            if (AppHelper.NetworkChecker.isConnected(context)) {

                progressDialog.setMessage("Please wait loading...");
                // The dialog sits at the bottom of the screen so the list above stays visible
                // while the next page loads.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, pageCount);
                params.put(ApiConfig.fromDateKey, startDate);
                params.put(ApiConfig.toDateKey, endDate);
                params.put(ApiConfig.usernameKey, txnType);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // The loader receives callback, which is this adapter, as its listener.
                DownLineLoader.getInstance(context).sendRequest(callback, ApiConfig.downlineTransactionsUrl, params);

            } else {
                helper.showAlert(context, DialogType.ALERT, context.getString(StringIds.alertTitle), context.getString(StringIds.noInternet));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResult(String type, String details) {
        try {

            // Hidden first, so the dialog closes whatever the outcome.
            hideProgress();

            if (type.equals("DOWN")) {
                // A page is appended only when AppStore.downLines holds at least
                // ApiConfig.initialCount rows. A smaller page leaves the lists and the paging flag
                // as they were.
                if (AppStore.downLines.size() >= ApiConfig.initialCount) {
                    // Rows are appended to items and to allItems, so a later filter searches
                    // every loaded row.
                    items.addAll(AppStore.downLines);
                    // Appending to allItems as well means a later empty filter does not drop the
                    // pages that were loaded.
                    allItems.addAll(AppStore.downLines);
                    // Turns paging on for every adapter that reads this static flag, not only this
                    // one.
                    ApiConfig.showBalanceFlag = true;
                    notifyDataSetChanged();
                }

            } else if (type.equals("ELSE")) {
                // "ELSE" turns paging off, so binding the last row no longer requests more.
                ApiConfig.showBalanceFlag = false;
            } else if (type.equals("ERROR")) {
                helper.showAlert(context, DialogType.ALERT, context.getString(StringIds.alertTitle), details);
            } else {
                // Any type other than the three known ones is shown as the alert title, with
                // details as the message.
                helper.showAlert(context, DialogType.ALERT, type, details);
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }
}
