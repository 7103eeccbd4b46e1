/*
 * Shows received-fund statement rows in a RecyclerView, filters them by text, loads further pages
 * from the server and saves one row's card as an image. items is the list on screen, and allItems
 * keeps every row loaded so far; filter rebuilds items from allItems. When the last row is bound,
 * onBindViewHolder calls loadPage, which sends the request through FundReceivedLoader with this
 * adapter as the ResponseListener. onResult then appends AppStore.fundReceived to both lists and
 * sets or clears the static ApiConfig.showBalanceFlag, which gates the next page request.
 * Exceptions in filtering, loading, binding, result handling and saving are caught and logged, not
 * rethrown.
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

import app.network.FundReceivedLoader;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import app.net.http.AppStore;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ResponseListener;

import com.pririza.model.FundReceivedBean;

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

public class FundReceivedAdapter extends RecyclerView.Adapter<FundReceivedAdapter.ReceivedViewHolder>
        implements ResponseListener {
    /**
     * Written to Logger2's debug log just before each caught exception is logged.
     */
    public static final String TAG = "f";
    public final Context context;
    public LayoutInflater inflater;
    /**
     * One non-cancelable dialog for the whole adapter: loadPage shows it when a request is sent,
     * and onResult hides it when any answer arrives.
     */
    public ProgressDialog progressDialog;
    public String authToken;
    /**
     * userId and authToken are read only when onBindViewHolder passes them to loadPage.
     */
    public String userId;
    /**
     * loadPage reads this to pick the request URL: exactly "dmr" selects the DMR statement URL,
     * and any other value selects the default statement URL.
     */
    public String mode;
    /**
     * Supplies the API token for requests, the base URL and current user for the profile image,
     * and the offline alert.
     */
    public AppHelper session;
    /**
     * The rows on screen; getItemCount and onBindViewHolder read only this list.
     */
    public List<FundReceivedBean> items;
    public ActionHandler listener;
    /**
     * Every row loaded so far, unaffected by filtering; filter copies from it, and its size is the
     * offset of the next page.
     */
    public List<FundReceivedBean> allItems;
    /**
     * Always this adapter, so the loader's answer comes back to onResult.
     */
    public ResponseListener responseHandler;


    /**
     * The items list is kept by reference and mutated in place by filter and handleResult, so the
     * caller's list changes too. allItems is a copy taken here and extended by onResult with
     * each later page, so filter sees those rows too.
     */
    public FundReceivedAdapter(Context context, List<FundReceivedBean> items, ActionHandler listener, String userId, String authToken, String mode) {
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
        // The snapshot must be taken here, before the first filter call clears items, or filter
        // would have nothing to restore.
        allItems = new ArrayList<>();
        allItems.addAll(items);
        // Not cancelable, so the user cannot close it while a page is loading; only hideProgress
        // closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

    }

    // Draws the view onto a bitmap, on white where the view has no background
    private Bitmap captureView(View view) {
        Bitmap bitmap = null;
        try {
            // Bitmap.createBitmap throws for a zero width or height, for example on a card that
            // has not been laid out yet; the catch then leaves bitmap null.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                // Painting the background, or plain white, before the view gives transparent areas
                // an opaque fill in the saved image.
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

        // Reached only after an exception, so this returns null or a bitmap that was not fully
        // drawn.
        return bitmap;

    }

    /**
     * The isShowing check makes this a no-op when onResult runs with no dialog open.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // The guard keeps repeated loadPage calls from showing the dialog again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Rebuilds items from allItems; empty text restores all rows, and otherwise a row is kept if
     * its payer, balance, transaction id, payment info, payment mode or debit contains the text,
     * ignoring case. Example: "upi" keeps a row whose payment mode is "UPI". A null charText
     * throws before items is cleared, so the list stays as it was.
     */
    public void filter(String charText) {
        try {
            // Both the text and each field are lowercased with the default locale, so the match
            // ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                // The else-if chain adds each row at most once, even when several fields match.
                for (FundReceivedBean wp : allItems) {
                    if (wp.getPaymentby().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getTranid().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getPaymentinfo().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getPaymentMode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getDEBIT().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    }
                }
            }
            // The whole list is refreshed because any number of rows may have been removed or
            // restored.
            notifyDataSetChanged();
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Requests pageSize rows starting at offset; the answer comes back through responseHandler to
     * onResult. When offline it shows the network alert and sends nothing.
     */
    public final void loadPage(String offset, String pageSize, String fromdate, String todate) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                progressDialog.setMessage("Please wait loading...");
                // Places the progress dialog at the bottom of the screen.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // Every key name comes from ApiConfig, and the format entry asks for a JSON
                // response.
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey,
                        session.getApiToken());
                params.put(ApiConfig.offsetKey, offset);
                params.put(ApiConfig.rowsKey, pageSize);
                params.put(ApiConfig.fromDateKey, fromdate);
                params.put(ApiConfig.toDateKey, todate);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The same parameters go to one of two statement URLs, chosen by mode.
                if (mode.equals("dmr")) {
                    FundReceivedLoader.getInstance(context)
                            .sendRequest(responseHandler, ApiConfig.fundReceivedStatementDmrUrl, params);
                } else {
                    FundReceivedLoader.getInstance(context)
                            .sendRequest(responseHandler, ApiConfig.fundReceivedStatementUrl, params);
                }

            } else {
                // Offline, no progress dialog is shown, so nothing is left waiting for onResult to
                // close it.
                session.showDialog(context, DialogType.ALERT, context.getString(StringIds.title_alert),
                        context.getString(StringIds.msg_network_error_text));
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ReceivedViewHolder holder, final int position) {
        // Binds the row at position from items; the size check skips all field binding when the
        // list is empty.
        try {
            if (items.size() > 0) {
                // The picture path comes from the logged-in user, not from the row, so every row
                // shows the same image.
                String Url = session.getBaseUrl() + session.getUser().getProfilepicturepath();
               ImageLoader.getInstance().load(Url).into(holder.profileImage);
                // Debit is shown only when it is not null, not empty and not the literal text
                // "null"; Double.valueOf normalizes it, so "500" appears as the rupee prefix
                // followed by "500.0".
                if (items.get(position).getDEBIT() != null && items.get(position).getDEBIT().length() > 0 && !items.get(position).getDEBIT().equals("null")) {
                    holder.debitText.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getDEBIT()).toString());
                } else {
                    holder.debitText.setText("");
                }
                holder.paymentModeText.setText(items.get(position).getPaymentMode());

                // Credit follows the same rules as debit; a missing value clears the text, which a
                // recycled holder needs.
                if (items.get(position).getCREDIT() != null && items.get(position).getCREDIT().length() > 0 && !items.get(position).getCREDIT().equals("null")) {
                    holder.creditText.setText(ApiConfig.rupeePrefix + Double.valueOf(items.get(position).getCREDIT()).toString());
                } else {
                    holder.creditText.setText("");
                }

                // The label view gets fixed text here, and the name view gets the payer.
                holder.paymentByLabel.setText("Payment By");
                holder.paymentByText.setText(items.get(position).getPaymentby());
                // Balance is shown as received, with only the rupee prefix added, unlike debit and
                // credit, which are parsed.
                holder.balanceText.setText((ApiConfig.rupeePrefix + items.get(position).getBalance()));

                // An empty transaction id hides its view with GONE, so it takes no space; VISIBLE
                // is set again in the other branch because holders are reused for other rows.
                if (items.get(position).getTranid().length() > 0) {
                    holder.tranIdText.setVisibility(View.VISIBLE);
                    holder.tranIdText.setText(items.get(position).getTranid());
                } else {
                    holder.tranIdText.setVisibility(View.GONE);
                }

                holder.paymentInfoText.setText(items.get(position).getPaymentinfo());
                try {

                    // Turns a server time into 12-hour display time, for example
                    // "2020-01-05T14:30:00" becomes "05-01-2020 02:30:00 PM".
                    if (!items.get(position).getTimestamp().equals("null") && !items.get(position).getTimestamp().equals("")) {
                        // Both patterns use Locale.ENGLISH, so parsing and the AM/PM marker do not
                        // depend on the device language.
                        Date InputDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(items.get(position).getTimestamp());
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss a", Locale.ENGLISH);
                        holder.timestampText.setText(sdf.format(InputDate));

                    } else {
                        // The literal "null" or an empty value is shown unchanged.
                        holder.timestampText.setText(items.get(position).getTimestamp());
                    }

                } catch (Exception ex) {
                    // If parsing fails, the raw server text is shown.
                    holder.timestampText.setText(items.get(position).getTimestamp());
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(ex);
                    Log.e("Exception", " == " + ex);
                }
            }

            // Binding the last row requests the next page
            if (position == getItemCount() - 1) {
                // The unfiltered row count is used as the offset of the next page. Paging stays off
                // until the list holds at least 50 rows and the shared flag is set.
                String total = Integer.toString(allItems.size());
                if (ApiConfig.showBalanceFlag && getItemCount() >= 50) {
                    // The answer arrives in onResult, which appends rows and refreshes the list,
                    // so binding the new last row can ask for the page after it.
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
    public ReceivedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_fund_statement, parent, false);
        return new ReceivedViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, so the last-row and 50-row paging checks in onBindViewHolder
        // use the list on screen.
        return items.size();
    }

    @Override
    public void onResult(String result, String response) {
        try {
            // Closed first, so the dialog goes away whichever branch runs.
            hideProgress();
            if (result.equals("FUND")) {
                if (AppStore.fundReceived.size() >= ApiConfig.initialCount) {
                    // Both lists get the new rows, so a later filter can still find them.
                    items.addAll(AppStore.fundReceived);
                    allItems.addAll(AppStore.fundReceived);
                    // A static field, so the value also reaches other code that reads
                    // ApiConfig.showBalanceFlag.
                    ApiConfig.showBalanceFlag = true;
                    notifyDataSetChanged();
                }
            } else if (result.equals("ELSE")) {
                // Turns off further paging requests from onBindViewHolder.
                ApiConfig.showBalanceFlag = false;
            } else if (result.equals("ERROR")) {
                // The response text becomes the message, and the title comes from string
                // resources.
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
                // An unknown result string is shown as the dialog title, with the response as the
                // message.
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
     * An inner class, so onClick can use the adapter's context and captureView.
     */
    public class ReceivedViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView paymentByText;
        public TextView debitText;
        public TextView creditText;
        public TextView paymentModeText;
        public TextView balanceText;
        public TextView paymentByLabel;
        public TextView tranIdText;
        public TextView paymentInfoText;
        public TextView timestampText;
        public RelativeLayout cardLayout;
        public ImageView profileImage;

        public ReceivedViewHolder(View view) {
            super(view);

            // Each view is looked up once per holder and reused whenever the holder is bound
            // again.
            profileImage = (ImageView) view.findViewById(ResourceIds.profile_image);

            paymentByLabel = (TextView) view.findViewById(ResourceIds.label_text);
            paymentByText = (TextView) view.findViewById(ResourceIds.name_text);
            balanceText = (TextView) view.findViewById(ResourceIds.balance_text);
            debitText = (TextView) view.findViewById(ResourceIds.debit_text);
            creditText = (TextView) view.findViewById(ResourceIds.credit_text);
            paymentModeText = (TextView) view.findViewById(ResourceIds.payment_mode_text);
            tranIdText = (TextView) view.findViewById(ResourceIds.tran_id_text);
            paymentInfoText = (TextView) view.findViewById(ResourceIds.payment_info_text);
            timestampText = (TextView) view.findViewById(ResourceIds.timestamp_text);
            cardLayout = view.findViewById(ResourceIds.card_layout);
            // The drawing cache is enabled here, and onClick builds it just before capturing.
            cardLayout.setDrawingCacheEnabled(true);

            View saveImage = view.findViewById(ResourceIds.save_image);
            // Only this view gets the listener, so onClick here only ever receives clicks from the
            // save icon.
            saveImage.setOnClickListener(this);

        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            try {
                // Captures the card and saves it under a name made of the current millisecond
                // count, "_" and the app name. The cast needs the context to be a BaseActivity;
                // otherwise the ClassCastException is caught and logged.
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
