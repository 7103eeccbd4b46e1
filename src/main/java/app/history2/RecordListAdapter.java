/*
 * Shows notification records in a RecyclerView and lets the user ask the server to clear one.
 * onBindViewHolder fills each row with a reformatted date and the message text. A tap on a row's
 * action button opens a confirmation dialog, and its confirm step calls refreshData, which calls
 * requestData to post that item's id with the API token. The adapter passes itself as the request
 * listener, and its onResult either shows an alert or calls the ActionCallback with three empty
 * strings.
 */
package app.history2;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import payment.AppHelper;

import app.network.ResultRequest;

import log.Logger2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResponseListener;

import dialogcallback.DialogCallback;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import app.config2.ApiConfig;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import callback.ActionCallback;

import model.NotificationItem;

public class RecordListAdapter extends RecyclerView.Adapter<RecordListAdapter.ItemViewHolder> implements ResponseListener {
    /**
     * Written to Logger2 just before each exception is recorded, so every logged failure from this
     * adapter carries the same marker.
     */
    public static final String TAG = "a";
    public final Context context;
    /**
     * Held by reference, not copied; nothing in this adapter adds to or removes from it, and
     * getItemCount reads its size on every call.
     */
    public List<NotificationItem> items;
    public ResponseListener listener;
    public AppHelper dataHelper;
    public LayoutInflater inflater;
    public ActionCallback callback;

    public RecordListAdapter(Context context, List<NotificationItem> listItem, ActionCallback callback) {
        this.context = context;
        this.items = listItem;
        // Points at the adapter itself, so requestData hands this object to ResultRequest and
        // onResult below is the handler this class provides.
        this.listener = this;
        this.callback = callback;
        // Supplies the API token for requests and shows the alert dialogs for network and server
        // failures.
        dataHelper = new AppHelper(this.context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Parses an ISO-style local timestamp and rewrites it as day-month-year with a 12-hour clock,
     * so a time of 14:30:00 becomes 02:30 PM after the reordered date. The AM/PM marker follows
     * the device's default locale. If parsing fails, the exception is only logged and the input
     * string comes back unchanged.
     */
    private String formatDate(String dateText) {
        try {
            DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date date = format1.parse(dateText);
            DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            dateText = format.format(date);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
        return dateText;
    }

    /**
     * Posts a clear request for one item, with three parameters: the stored API token, the item id
     * and a format value. Any exception is logged and swallowed, so the caller gets no failure
     * signal.
     */
    public final void requestData(String dataId) {
        try {
            // Without a network connection nothing is sent, and only the network alert is shown.
            if (AppHelper.network.isAvailable(context)) {
                Map<String, String> dataParams = new HashMap<>();
                dataParams.put(ApiConfig.apiTokenKey, dataHelper.getApiToken());
                dataParams.put(ApiConfig.idKey, dataId);
                dataParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ResultRequest.getInstance(context).request(listener, ApiConfig.clearNotificationsUrl, dataParams);
            } else {
                dataHelper.showDialog(context, DialogType.ALERT, context.getString(StringIds.network_alert_title), context.getString(StringIds.network_alert_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    //Create new views (invoked by the layout manager)
    @Override
    public RecordListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates against the parent with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView itself adds the view.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_record, viewGroup, false);
        RecordListAdapter.ItemViewHolder ih = new RecordListAdapter.ItemViewHolder(view);
        return ih;
    }

    //Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecordListAdapter.ItemViewHolder viewHolder, int position) {
        try {
            // Skips binding when the list is empty, leaving a recycled row showing its old text.
            if (items.size() > 0) {

                // Only non-null dates go through formatDate; a null date is passed straight to
                // setText, which clears the title.
                if (items.get(position).getDate() != null) {
                    viewHolder.titleView.setText(formatDate(items.get(position).getDate()));
                } else {
                    viewHolder.titleView.setText(items.get(position).getDate());
                }
                viewHolder.subtitleView.setText(items.get(position).getMessage());

                // Records the bound position on the button, although onClick later reads
                // getAdapterPosition instead of this tag.
                viewHolder.actionButton.setTag(position);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView subtitleView;

        public ImageView actionButton;

        public ItemViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            titleView = itemLayoutView.findViewById(ResourceIds.title_text);
            subtitleView = itemLayoutView.findViewById(ResourceIds.subtitle_text);
            actionButton = itemLayoutView.findViewById(ResourceIds.action_button);
            // Looks the button up again to attach the holder as its click listener; this is the
            // same view stored in actionButton.
            itemLayoutView.findViewById(ResourceIds.action_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // Only the action button opens the dialog. The dialog cannot be cancelled from
                // outside, so the user must pick one of the two buttons.
                if (view.getId() == ResourceIds.action_button) {
                    // Ask for confirmation before requesting the item's removal
                    DialogBuilder.getInstance(getContext(RecordListAdapter.this))
                            .createBuilder(DialogType.STANDARD)
                            .setTitle(getContext(RecordListAdapter.this).getString(StringIds.confirm_title))
                            .setMessage(getContext(RecordListAdapter.this).getString(StringIds.confirm_message))
                            .setIcon(DrawableIds.dialog_icon)
                            .setPositiveText(getContext(RecordListAdapter.this).getResources().getString(StringIds.confirm_positive))
                            .setNegativeText(getContext(RecordListAdapter.this).getResources().getString(StringIds.confirm_negative))
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    // Reads the holder's adapter position when the user confirms,
                                    // not when the button was tapped, then takes that item's id
                                    // and starts the clear request.
                                    refreshData(RecordListAdapter.this, ((NotificationItem) getItems(RecordListAdapter.this).get(ItemViewHolder.this.getAdapterPosition())).getId());
                                }
                            });
                }
            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

    @Override
    public void onResult(String response, String message) {
        try {
            // Any response other than exactly "SUCCESS" shows an alert, with the response as the
            // title and the message as the body. A null response throws inside the try and is only
            // logged.
            if (!response.equals("SUCCESS")) {
                dataHelper.showDialog(context, DialogType.ALERT, response, message);
            } else {
                // On success the callback is told with three empty strings; a null callback makes
                // success silent.
                if (callback != null) {
                    callback.onAction("", "", "");
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Static accessors used by the holder's anonymous dialog callback to reach the outer adapter's
     * context and list, and to start the request.
     */
    public static Context getContext(RecordListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns a raw List, so the caller casts each element to NotificationItem.
     */
    public static List getItems(RecordListAdapter adapter) {
        return adapter.items;
    }

    public static void refreshData(RecordListAdapter adapter, String itemId) {
        adapter.requestData(itemId);
    }
}
