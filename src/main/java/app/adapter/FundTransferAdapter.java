/*
 * Shows fund-transfer statement rows in a RecyclerView, filters them by text, loads later pages
 * and saves one row's card as an image. items is the list on screen, and allItems keeps every row
 * loaded so far; filter refills items through the null-safe fieldContains. Binding the last row
 * calls the private loadPage, which sends the request through FundTransferApi with this adapter as
 * the listener. onResult appends AppStore.fundTransfers and sets the static
 * ApiConfig.showBalanceFlag, which gates the next request. Exceptions in filtering, loading,
 * binding, result handling and saving are caught and logged.
 */
package app.adapter;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.FundTransferApi;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import app.net.http.AppStore;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ResponseListener;

import com.pririza.model.FundTransferBean;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import image.ImageSaver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FundTransferAdapter extends RecyclerView.Adapter<FundTransferAdapter.TransferViewHolder>
        implements ResponseListener {

    /**
     * Written to Logger2's debug log just before each caught exception.
     */
    public static final String TAG = "g";
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Shown by loadPage and closed by onResult through hideProgress; it cannot be cancelled by the
     * user.
     */
    public ProgressDialog progressDialog;
    public String authToken;
    /**
     * userId and authToken are read only when onBindViewHolder passes them to loadPage.
     */
    public String userId;
    /**
     * Exactly "dmr" sends the request to the DMR transfer statement URL, and any other value to
     * the default one.
     */
    public String mode;
    /**
     * Supplies the API token, the base URL, the current user and the offline alert.
     */
    public AppHelper session;
    /**
     * The rows on screen, read by getItemCount and onBindViewHolder.
     */
    public List<FundTransferBean> items;
    public ActionHandler listener;
    /**
     * Every row loaded so far, unchanged by filtering; its size is the offset of the next page.
     */
    public List<FundTransferBean> allItems;
    /**
     * Always this adapter, so the request's answer comes back to onResult.
     */
    public ResponseListener responseHandler;

    /**
     * The items list is kept by reference and changed in place; allItems is a copy taken here and
     * extended with every page loaded later, so filter sees all loaded rows.
     */
    public FundTransferAdapter(Context context, List<FundTransferBean> items, ActionHandler listener, String userId, String authToken, String mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.responseHandler = this;
        this.userId = userId;
        this.authToken = authToken;
        this.mode = mode;
        this.session = new AppHelper(context);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copied before any filter call clears items, which is what lets an empty filter restore
        // every row.
        allItems = new ArrayList<>();
        allItems.addAll(items);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    // Draws the view onto a bitmap, on white where the view has no background
    private Bitmap captureView(View view) {

        Bitmap bitmap = null;
        try {
            // Bitmap.createBitmap throws for a zero width or height, and the catch then returns
            // null.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                // The background, or plain white, is painted first so transparent parts of the
                // card are opaque in the image.
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return bitmap;
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
        // Reached only after an exception, so the result is null or only partly drawn.
        return bitmap;
    }

    /**
     * Does nothing when no dialog is showing, so onResult can call it unconditionally.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Private, and called only from onBindViewHolder when the last row is bound; asks for pageSize
     * rows from offset, and the answer goes to onResult. When offline it shows the network alert
     * instead.
     */
    private void loadPage(String offset, String pageSize, String fromdate, String todate) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Places the progress dialog at the bottom of the screen.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // All key names come from ApiConfig, and the format entry requests JSON.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey,
                        session.getApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, pageSize);
                params.put(ApiConfig.fromDateKey, fromdate);
                params.put(ApiConfig.toDateKey, todate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // mode picks the URL, and the parameters are the same for both URLs.
                if (mode.equals("dmr")) {
                    FundTransferApi.getInstance(context)
                            .sendRequest(responseHandler, ApiConfig.fundTransferStatementDmrUrl, params);
                } else {
                    FundTransferApi.getInstance(context)
                            .sendRequest(responseHandler, ApiConfig.fundTransferStatementUrl, params);
                }
            } else {
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.title_alert),
                        context.getString(StringIds.msg_network_error_text));
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }

    }

    /**
     * The isShowing guard keeps repeated loads from showing the dialog twice.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Refills items from the allItems snapshot. Empty text restores every row; otherwise each row
     * is added once, on its first field that contains the text, ignoring case. A null field does
     * not match.
     */
    public void filter(String charText) {
        try {
            // Lowercased once here because fieldContains expects text that is already lowercase.
            charText = charText.toLowerCase(Locale.getDefault());
            // Cleared before refilling; a null charText throws on the line above, so items is left
            // unchanged in that case.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                // Fields are tried in a fixed order: user name, balance, first name, transaction
                // id, payment info, payment mode, debit. Example: "ravi" keeps a row whose first
                // name is "Ravi".
                for (FundTransferBean wp : allItems) {
                    if (fieldContains(wp.getUserName(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getBalance(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getFirstName(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getTranid(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getPaymentinfo(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getPaymentMode(), charText)) {
                        items.add(wp);
                    } else if (fieldContains(wp.getDEBIT(), charText)) {
                        items.add(wp);
                    }
                }
            }
            // A full refresh, since any rows may have been removed or restored.
            notifyDataSetChanged();
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Lowercases only the field, so a caller must pass lowercase text; for example, field "NEFT"
     * with text "neft" matches, but with text "NEFT" it does not.
     */
    private static boolean fieldContains(String field, String text) {
        return field != null && field.toLowerCase(Locale.getDefault()).contains(text);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final TransferViewHolder holder, final int position) {
        // Binds the row at position from items; an empty list skips all field binding.
        try {
            if (items.size() > 0) {
                // Built from the logged-in user, so every row shows the same picture.
                String Url = session.getBaseUrl() + session.getUser().getProfilepicturepath();
                ImageLoader.getInstance().load(Url).into(holder.profileImage);

                // Debit is shown only when it is not null, not empty and not the text "null";
                // Double.valueOf turns "250" into "250.0" after the rupee prefix.
                if (items.get(position).getDEBIT() != null && items.get(position).getDEBIT().length() > 0 && !items.get(position).getDEBIT().equals("null")) {
                    holder.debitText.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getDEBIT()).toString());
                } else {
                    holder.debitText.setText("");
                }
                holder.paymentModeText.setText(items.get(position).getPaymentMode());

                // Credit follows the same rules; an empty result clears any text left by a
                // recycled holder.
                if (items.get(position).getCREDIT() != null && items.get(position).getCREDIT().length() > 0 && !items.get(position).getCREDIT().equals("null")) {
                    holder.creditText.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getCREDIT()).toString());
                } else {
                    holder.creditText.setText("");
                }
                // The view that the received adapter fills with a fixed "Payment By" caption shows
                // the first name here, and the name view shows the user name.
                holder.firstNameText.setText(items.get(position).getFirstName());
                holder.userNameText.setText(items.get(position).getUserName());

                // Balance is shown raw with the prefix, without numeric parsing.
                holder.balanceText.setText((ApiConfig.rupeePrefix + items.get(position).getBalance()));

                // An empty transaction id hides its view with GONE; VISIBLE is set again for other
                // rows because holders are reused.
                if (items.get(position).getTranid().length() > 0) {
                    holder.tranIdText.setVisibility(View.VISIBLE);
                    holder.tranIdText.setText(items.get(position).getTranid());
                } else {
                    holder.tranIdText.setVisibility(View.GONE);
                }

                holder.paymentInfoText.setText(items.get(position).getPaymentinfo());

                try {

                    // Reformats the server time, for example "2020-01-05T14:30:00" becomes
                    // "05-01-2020 02:30:00 PM". The AM/PM marker keeps the morning and
                    // afternoon distinction. If parsing fails, the catch below shows
                    // the raw text instead.
                    if (!items.get(position).getTimestamp().equals("null") && !items.get(position).getTimestamp().equals("")) {
                        // Locale.ENGLISH keeps parsing, and the AM/PM text, independent of the
                        // device language.
                        Date InputDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(items.get(position).getTimestamp());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);
                        holder.timestampText.setText(sdf.format(InputDate));

                    } else {
                        // The literal "null" or an empty timestamp is shown unchanged.
                        holder.timestampText.setText(items.get(position).getTimestamp());
                    }

                } catch (Exception ex) {
                    holder.timestampText.setText(items.get(position).getTimestamp());
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(ex);
                    Log.e("Exception", " == " + ex);
                }
            }

            // Binding the last row requests the next page
            if (position == getItemCount() - 1) {
                // The unfiltered row count becomes the offset of the next request. Paging needs the shared
                // static flag and at least 50 rows.
                String total = Integer.toString(allItems.size());
                if (ApiConfig.showBalanceFlag && getItemCount() >= 50) {
                    // Its answer reaches onResult, which appends rows and refreshes the list, so
                    // binding the new last row can fetch the page after it.
                    loadPage(total, ApiConfig.pageSizeDefault, userId, authToken);
                }
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    @Override
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the received adapter; attachToRoot is false because the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_fund_statement, parent, false);
        return new TransferViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, which the last-row and 50-row paging checks use.
        return items.size();
    }

    /**
     * "FUND" appends AppStore.fundTransfers, but only when it holds at least initialCount rows, and
     * enables paging; "ELSE" disables paging; any other result shows a dialog, titled by the
     * result unless it is "ERROR".
     */
    @Override
    public void onResult(String result, String response) {
        try {
            // Closing the dialog first means it goes away in every branch, including the error
            // dialogs.
            hideProgress();
            if (result.equals("FUND")) {
                if (AppStore.fundTransfers.size() >= ApiConfig.initialCount) {
                    // Added to both lists, so later filters include the new page.
                    items.addAll(AppStore.fundTransfers);
                    allItems.addAll(AppStore.fundTransfers);
                    // Static, so the flag also reaches other code that reads
                    // ApiConfig.showBalanceFlag.
                    ApiConfig.showBalanceFlag = true;
                    notifyDataSetChanged();
                }
            } else if (result.equals("ELSE")) {
                // Stops further paging requests from onBindViewHolder.
                ApiConfig.showBalanceFlag = false;
            } else if (result.equals("ERROR")) {
                // The title comes from string resources, and the server response is the message.
                DialogBuilder.create(context)
                        .setType(DialogType.ALERT)
                        .setTitle(context.getString(StringIds.title_alert))
                        .setMessage(response)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onShow(Dialog dialog) {
                                super.onShow(dialog);
                            }
                        });
            } else {
                // The unknown result string is used as the title, and the response as the message.
                DialogBuilder.create(context)
                        .setType(DialogType.ALERT)
                        .setTitle(result)
                        .setMessage(response)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onShow(Dialog dialog) {
                                super.onShow(dialog);
                            }
                        });
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * An inner class, so onClick can reach the adapter's context and captureView.
     */
    public class TransferViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView firstNameText;
        public TextView userNameText;
        public TextView debitText;
        public TextView creditText;
        public TextView paymentModeText;
        public TextView balanceText;
        public TextView tranIdText;
        public TextView paymentInfoText;
        public TextView timestampText;
        public RelativeLayout cardLayout;
        public ImageView profileImage;

        public TransferViewHolder(View view) {
            super(view);
            // Each view is looked up once here and reused whenever the holder is bound again.
            profileImage = view.findViewById(ResourceIds.profile_image);
            firstNameText = view.findViewById(ResourceIds.label_text);
            userNameText = view.findViewById(ResourceIds.name_text);
            balanceText = view.findViewById(ResourceIds.balance_text);
            debitText = view.findViewById(ResourceIds.debit_text);
            creditText = view.findViewById(ResourceIds.credit_text);
            paymentModeText = view.findViewById(ResourceIds.payment_mode_text);
            tranIdText = view.findViewById(ResourceIds.tran_id_text);
            paymentInfoText = view.findViewById(ResourceIds.payment_info_text);
            timestampText = view.findViewById(ResourceIds.timestamp_text);
            cardLayout = view.findViewById(ResourceIds.card_layout);
            // The drawing cache is enabled here, and onClick builds it just before capturing.
            cardLayout.setDrawingCacheEnabled(true);
            View saveImage = view.findViewById(ResourceIds.save_image);
            // Only the save icon gets this listener, so onClick's id check matches every click it
            // receives.
            saveImage.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                // Saves the captured card under a name made of the current millisecond count, "_"
                // and the app name. The cast needs the context to be a BaseActivity; otherwise the
                // ClassCastException is caught and logged.
                if (v.getId() == ResourceIds.save_image) {
                    cardLayout.buildDrawingCache();
                    Bitmap bitmap = captureView(cardLayout);
                    ImageSaver.saveImage((BaseActivity) context, bitmap,
                            System.currentTimeMillis() + "_" + context.getResources().getString(StringIds.app_name),
                            context.getResources().getString(StringIds.share_title),
                            context.getResources().getString(StringIds.share_message), false);
                }
            } catch (Exception ex) {
                Logger2.getInstance().debug(TAG);
                Logger2.getInstance().error(ex);
                Log.e("Exception", " == " + ex);
            }
        }
    }
}
