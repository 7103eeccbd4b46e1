/*
 * Lists the user's payment requests in a RecyclerView. Each row shows amount, mode, wallet type, a
 * colored status, payment info, decline reason, time and a slip image fetched from the server,
 * with a delete button and a tap-to-enlarge slip. Deletion runs in two halves joined by
 * progressDialog. After the user confirms, postDeleteRequest opens a progress dialog and sends the
 * request id and token through TransactionStatusLoader with this adapter as listener. onResult
 * later closes that dialog, calls the ActionCallback on success and shows an outcome message. Rows
 * read from requests, the caller's list, while backupRequests and filteredRequests are separate
 * copies made once in the constructor.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.DateUtils;
import app.network.TransactionStatusLoader;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ActionCallback;
import callback.ResponseListener;
import com.pririza.model.MyRequestsListBean;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import com.squareup.picasso.Picasso;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PaymentRequestAdapter extends RecyclerView.Adapter<PaymentRequestAdapter.ViewHolder> implements ResponseListener {

    public static final String TAG = "m";

    public final Context context;
    public List<MyRequestsListBean> requests;
    public List<MyRequestsListBean> backupRequests;
    public List<MyRequestsListBean> filteredRequests;
    public LayoutInflater inflater;

    public AppHelper dialogHelper;
    public ResponseListener listener;
    public ActionCallback callback;
    public int retryCount = 0;

    /**
     * Set by postDeleteRequest and dismissed in onResult; it holds only the most recently opened
     * progress dialog.
     */
    public DialogBuilder progressDialog;

    public PaymentRequestAdapter(Context context, List<MyRequestsListBean> requests, ActionCallback callback) {
        this.context = context;
        this.requests = requests;
        // The loader reports back through this reference, so the result of a delete call arrives
        // at onResult below.
        this.listener = this;
        this.callback = callback;
        dialogHelper = new AppHelper(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        backupRequests = new ArrayList<>();
        backupRequests.addAll(requests);

        filteredRequests = new ArrayList<>();
        filteredRequests.addAll(requests);
    }

    /**
     * Checks connectivity first; when offline, no progress dialog opens and no request is sent,
     * only an error alert. Otherwise the token, the request id and a format key set to the JSON
     * value go as parameters to the delete endpoint, and the outcome comes back through onResult.
     */
    public final void postDeleteRequest(String requestId) {
        try {

            if(AppHelper.Companion.isOnline(context)) {

                // Opened before the call so that onResult has a dialog to dismiss.
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getToken());
                params.put(ApiConfig.prIdKey, requestId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                TransactionStatusLoader.getInstance(context).fetchStatus(listener, ApiConfig.deletePaymentRequestUrl, params);

            } else {
                dialogHelper.showMessage(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), context.getString(ResourceIds2.errorMessage));
            }

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.paymentRequestItem, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            // Skipped for an empty list; otherwise position is below getItemCount.
            if(requests.size() > 0) {

                holder.amountText.setText("Amount : \u20B9 " + requests.get(position).getAmt());
                holder.modeText.setText("Mode : " + requests.get(position).getPaymentmode());
                holder.walletTypeText.setText("Wallet Type : " + requests.get(position).getWallettype());

                // Status is matched ignoring case against three values; any other status sets no
                // color, so the text keeps whatever color the view already had.
                if(requests.get(position).getStatus().equalsIgnoreCase("Approved")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                } else if(requests.get(position).getStatus().equalsIgnoreCase("Pending")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                } else if(requests.get(position).getStatus().equalsIgnoreCase("Rejected")) {
                    holder.statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                }

                holder.statusText.setText("Status : " + requests.get(position).getStatus());
                holder.paymentInfoText.setText("Payment Info : " + requests.get(position).getPaymentinfo());
                holder.declineReasonText.setText("Decline Reason : " + requests.get(position).getDeclinereason());

                // The slip path is appended to the base URL from AppHelper, and the placeholder
                // shows until the image loads; the slip preview later copies from this image view.
                Picasso.get()
                        .load(dialogHelper.getBaseUrl() + requests.get(position).getSlip())
                        .placeholder(DrawableIds.loadingPlaceholder)
                        .into(holder.slipImage);

                // The timestamp is compared with the four-letter text null, which the data can
                // hold as a string; only other values are parsed and reformatted by DateUtils,
                // while that text is shown as is.
                if(!requests.get(position).getTimestamp().equals("null")) {
                    final Date date = DateUtils.parseDate(requests.get(position).getTimestamp());
                    holder.timeText.setText("Time : " + DateUtils.formatDate(date));
                } else {
                    holder.timeText.setText("Time : " + requests.get(position).getTimestamp());
                }

                holder.deleteButton.setTag(position);

            }

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    @Override
    public int getItemCount() {
        return requests.size();
    }

    /**
     * Dismisses the progress dialog first, then branches on the status word. SUCCESS runs the
     * callback and shows a success message, FAILED and ERROR both show an error alert with the
     * server message, and any other response text is itself used as the alert title.
     */
    @Override
    public void onResult(String response, String message) {
        try {

            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            if(response.equals("SUCCESS")) {

                // The callback runs before the message, so it has already been called even if
                // showing the message fails.
                callback.onAction(null, null, null);
                dialogHelper.showMessage(context, DialogType.SUCCESS, context.getString(ResourceIds2.successTitle), message);
            }
            else if(response.equals("FAILED")) {
                dialogHelper.showMessage(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), message);
            }
            else if(response.equals("ERROR")) {
                dialogHelper.showMessage(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), message);
            }
            else {
                dialogHelper.showMessage(context, DialogType.ALERT, response, message);
            }

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Inner class so its click handler can reach requests, context and postDeleteRequest.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView slipImage;
        public TextView amountText;
        public TextView modeText;
        public TextView walletTypeText;
        public TextView statusText;
        public TextView timeText;
        public TextView paymentInfoText;
        public TextView declineReasonText;
        public TextView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);

            slipImage = itemView.findViewById(ResourceIds.slipImage);
            amountText = itemView.findViewById(ResourceIds.amountText);
            modeText = itemView.findViewById(ResourceIds.modeText);
            walletTypeText = itemView.findViewById(ResourceIds.walletTypeText);
            statusText = itemView.findViewById(ResourceIds.statusText);
            timeText = itemView.findViewById(ResourceIds.timeText);
            paymentInfoText = itemView.findViewById(ResourceIds.paymentInfoText);
            declineReasonText = itemView.findViewById(ResourceIds.declineReasonText);
            deleteButton = itemView.findViewById(ResourceIds.deleteButton);

            // Both views route to onClick, which picks the action by view id.
            itemView.findViewById(ResourceIds.deleteButton).setOnClickListener(this);
            itemView.findViewById(ResourceIds.slipImage).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {

                if (v.getId() == ResourceIds.deleteButton) {

                    // Nothing is deleted on tap; the request goes out only from the dialog's
                    // positive button, and the negative button just runs the default handling.
                    DialogBuilder.create(context)
                            .setType(DialogType.STANDARD)
                            .setTitle(context.getString(ResourceIds2.deleteTitle))
                            .setMessage(context.getString(ResourceIds2.deleteMessage))
                            .setIcon(DrawableIds.dialogIcon)
                            .setPositiveButton(context.getResources().getString(ResourceIds2.positiveButton))
                            .setNegativeButton(context.getResources().getString(ResourceIds2.negativeButton))
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onNegativeClick(Dialog dialog) {
                                    super.onNegativeClick(dialog);
                                }

                                @Override
                                public void onPositiveClick(Dialog dialog) {
                                    super.onPositiveClick(dialog);
                                    // The position is read when the user confirms, not when delete
                                    // was tapped, so it names whatever row this holder is bound to
                                    // at that moment.
                                    postDeleteRequest(requests.get(getAdapterPosition()).getPrid());
                                }
                            });

                }
                else if (v.getId() == ResourceIds.slipImage) {

                    // Opens a borderless preview that reuses the bitmap already shown in the row
                    // instead of loading the slip again.
                    final Dialog previewDialog = new Dialog(context);
                    previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    previewDialog.setCancelable(true);
                    // A transparent window background leaves only the preview layout visible;
                    // requireNonNull throws if the dialog has no window.
                    Objects.requireNonNull(previewDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    previewDialog.setContentView(LayoutIds.slipPreviewLayout);

                    ImageView slipPreviewImage = previewDialog.findViewById(ResourceIds.slipPreviewImage);

                    // The cast succeeds only when the row's drawable is a BitmapDrawable;
                    // otherwise it throws, the catch below reports it and no preview is shown.
                    Bitmap bitmap = ((BitmapDrawable) slipImage.getDrawable()).getBitmap();
                    slipPreviewImage.setImageBitmap(bitmap);

                    previewDialog.show();
                }

            } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }
        }

    }

}
