/*
 * Shows payment requests as rows and lets the user accept or reject each one after a confirmation
 * dialog. Accepting stores the row's prid in rep and posts the request to addBalanceUrl through
 * CrDrRequester, first asking for a PIN through DetailsLoader when the session needs one.
 * Rejecting needs a typed reason and posts status "2" with it through RejectRequest. Every request
 * passes this adapter as listener, so replies come back to onResult, which dismisses the shared
 * progressDialog and dispatches on the action string. A "CRDR" reply triggers a second status
 * update for the stored rep, and its reply arrives in onResult again. filter rebuilds the shown
 * list from the snapshot taken at construction.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.DateUtils;
import app.network.CrDrRequester;
import app.network.RejectRequest;
import app.network.StatusRequest;

import details.DetailsCallback;
import details.DetailsLoader;

import callback.ActionCallback;
import callback.ResponseListener;

import com.pririza.R;
import com.pririza.model.RequestsListBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.RequestViewHolder> implements ResponseListener {

    /**
     * Tag written to Logger2 just before each recorded exception, so logs can be traced to this
     * adapter.
     */
    private static final String TAG = "q";
    private final Context context;
    /**
     * Set to this adapter in the constructor; every requester gets it, so all server replies are
     * handled by onResult below.
     */
    private ResponseListener listener;
    /**
     * The caller's list itself, not a copy: filter clears and refills it, so the caller's list
     * changes too, and getItemCount follows it.
     */
    private List<RequestsListBean> items;
    private AppHelper session;
    /**
     * Holds only the most recent progress dialog; each submit method replaces it, and onResult
     * dismisses whichever one is current.
     */
    private DialogBuilder progressDialog;
    /**
     * Snapshot taken at construction; filter searches only this copy, so it restores rows that an
     * earlier search removed from items.
     */
    private List<RequestsListBean> allItems;
    private List<RequestsListBean> backupItems;
    private ActionCallback callback;
    int position = 0;
    /**
     * prid of the request last confirmed for acceptance; onResult reads it when "CRDR" arrives to
     * mark that request's status. It stays null until the first accept.
     */
    private String rep = null;


    /**
     * Both copies are filled from items at this moment; later changes to the caller's list do not
     * reach them.
     */
    public RequestsAdapter(Context context, List<RequestsListBean> items, ActionCallback callback) {
        this.context = context;
        this.items = items;
        listener = this;
        this.callback = callback;
        session = new AppHelper(context);
        allItems = new ArrayList<>();
        allItems.addAll(items);
        backupItems = new ArrayList<>();
        backupItems.addAll(items);
    }


    /**
     * One click listener serves the slip image, accept and reject views; onClick tells them apart
     * by view id.
     */
    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText, userIdText, modeText, typeText, amountText, bankText, accountText, timeText, acceptView, rejectView;
        EditText reason;
        AppCompatImageView avatar, slipImage;

        public RequestViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            slipImage = itemView.findViewById(R.id.mSlipImage);
            userIdText = itemView.findViewById(R.id.fps_str);
            nameText = itemView.findViewById(R.id.ps_str);
            amountText = itemView.findViewById(R.id.amt_str);
            modeText = itemView.findViewById(R.id.pmt_str);
            typeText = itemView.findViewById(R.id.type_str);
            timeText = itemView.findViewById(R.id.time_str);
            bankText = itemView.findViewById(R.id.bankName);
            accountText = itemView.findViewById(R.id.accNum);
            acceptView = itemView.findViewById(R.id.mAccept);
            rejectView = itemView.findViewById(R.id.mReject);
            reason = itemView.findViewById(R.id.mReason);
            itemView.findViewById(R.id.mSlipImage).setOnClickListener(this);
            itemView.findViewById(R.id.mAccept).setOnClickListener(this);
            itemView.findViewById(R.id.mReject).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Exceptions from any branch are logged, not thrown; for example the cast to
            // BitmapDrawable throws ClassCastException if the slip view holds another drawable
            // type.
            try {
                if (v.getId() == R.id.mSlipImage) {
                    Dialog zoomDialog = new Dialog(context);
                    zoomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    zoomDialog.setCancelable(true);
                    // getWindow may return null, in which case requireNonNull throws and the catch
                    // below handles it.
                    Objects.requireNonNull(zoomDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                    zoomDialog.setContentView(R.layout.payment_slip_viewer);
                    ImageView zoomImageView = zoomDialog.findViewById(R.id.mZoomImage);
                    // Reuses the bitmap already loaded into the row's slip view, so zooming needs
                    // no new download.
                    zoomImageView.setImageBitmap(((BitmapDrawable) slipImage.getDrawable()).getBitmap());
                    zoomDialog.show();

                } else if (v.getId() == R.id.mAccept) {
                    // Accepting needs no reason, so the field is hidden; onBindViewHolder makes it
                    // visible again when the row is rebound.
                    reason.setVisibility(View.GONE);
                    DialogBuilder.with(context)
                            .setType(DialogType.STANDARD)
                            .setTitle(context.getString(R.string.trans_request))
                            .setMessage(context.getString(R.string.accept_request))
                            .setIcon(R.drawable.cnf)
                            .setPositiveText(context.getResources().getString(R.string.yes_txt))
                            .setNegativeText(context.getResources().getString(R.string.no_txt))
                            .setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onConfirm(Dialog d) {
                                    super.onConfirm(d);
                                    // Runs after onClick has returned, so the try block above does
                                    // not cover it. rep must be set before the request is sent
                                    // because onResult reads it when the reply arrives.
                                    // getAdapterPosition is read at confirmation time, so it
                                    // reflects the list as filtered then.
                                    rep = items.get(RequestViewHolder.this.getAdapterPosition()).getPrid();
                                    // The literal "Accept" is sent as the action parameter,
                                    // together with the row's username, amount, payment mode id
                                    // and type.
                                    submitAcceptAction(items.get(RequestViewHolder.this.getAdapterPosition()).getUsername(), items.get(RequestViewHolder.this.getAdapterPosition()).getAmt(), "Accept", items.get(RequestViewHolder.this.getAdapterPosition()).getPaymentmodeid(), items.get(RequestViewHolder.this.getAdapterPosition()).getType());
                                }

                                @Override
                                public void onCancel(Dialog d) {
                                    super.onCancel(d);
                                }
                            });


                } else if (v.getId() == R.id.mReject) {


                    // A reason that is empty or only spaces, such as "  " which trims to length 0,
                    // shows an error and opens no dialog.
                    if (reason.getText().toString().trim().length() < 1) {
                        reason.setError("pls enter reject Reason ?");
                        reason.setVisibility(View.VISIBLE);
                    } else {
                        DialogBuilder.with(context).setType(DialogType.STANDARD).setTitle(context.getString(R.string.trans_request)).setMessage(context.getString(R.string.reject_request)).setIcon(R.drawable.cnf).setPositiveText(context.getResources().getString(R.string.yes_txt)).setNegativeText(context.getResources().getString(R.string.no_txt)).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog d) {
                                super.onConfirm(d);
                                // Status "2" marks a rejection, unlike the "1" sent after a CRDR
                                // reply. The reason is read again at confirmation, so edits made
                                // while the dialog was open are sent.
                                submitRejectAction(items.get(RequestViewHolder.this.getAdapterPosition()).getPrid(), "2", reason.getText().toString().trim());
                            }

                            @Override
                            public void onCancel(Dialog d) {
                                super.onCancel(d);
                            }
                        });
                    }


                }
            } catch (Exception e) {
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
                Log.e("Exception", " == " + e);
            }

        }
    }

    /**
     * Case-insensitive substring search over amount, account number, type, bank, username and
     * name, checked in that order. The else-if chain adds a row once at its first matching field,
     * so a row matching several fields is not duplicated. Example: "sbi" keeps a row whose bank is
     * "SBI". An empty query restores every row from allItems.
     */
    public void filter(String charText) {
        try {
            // The query and each field are lowercased with the same default locale, so both sides
            // compare in one case.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the caller's list as well, since items is the same reference.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                for (RequestsListBean am : allItems) {
                    if (am.getAmt().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getAccountnumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    } else if (am.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(am);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Fills a recycled holder from items at the given position; everything runs in a try block, so
     * an exception leaves the fields set before it unchanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        try {
            if (items.size() > 0) {

                // Holders are reused, so text, error and visibility left by the previous row must
                // be reset here, including the GONE set by an accept click.
                holder.reason.setText("");
                holder.reason.setError(null);
                holder.reason.setVisibility(View.VISIBLE);
                holder.nameText.setText("Name : " + items.get(position).getName());
                holder.userIdText.setText("User ID : " + items.get(position).getUsername());
                holder.modeText.setText("Mode : " + items.get(position).getPaymentmode());
                holder.amountText.setText("Amount : ₹ " + items.get(position).getAmt());
                holder.bankText.setText("Bank Name : " + items.get(position).getBank());
                holder.accountText.setText("A/C Number : " + items.get(position).getAccountnumber());
                holder.typeText.setText("Type : " + items.get(position).getType());

                // Avatar URL is base URL, profile image path, username and suffix joined; the
                // default avatar shows until the load finishes or if it fails.
                ImageLoader.get().load(session.getBaseUrl() + ApiConfig.profileImagePath + items.get(position).getUsername() + ApiConfig.profileImageSuffix).placeholder(R.drawable.default_avatar).into(holder.avatar);
                // The slip path from the record is appended directly to the base URL.
                ImageLoader.get().load(session.getBaseUrl() + items.get(position).getSlip()).placeholder(R.drawable.slip_placeholder).into(holder.slipImage);

                // A timestamp that is the literal string "null" is shown as-is; any other value is
                // parsed and reformatted by DateUtils.
                if (!items.get(position).getTimestamp().equals("null")) {
                    Date date = DateUtils.parse(items.get(position).getTimestamp());
                    holder.timeText.setText("Time : " + DateUtils.format(date));
                } else {
                    holder.timeText.setText("Time : " + items.get(position).getTimestamp());
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * submit accept action
     *
     * @param user   selected user
     * @param amount sending amount
     */
    private void submitAcceptAction(String user, String amount, String txn, String pmodeid, String type) {
        // Nothing is sent when offline. With PIN enabled and required, the request is built only
        // inside the DetailsLoader callback and adds the PIN; otherwise it is sent at once. Both
        // paths post the same other fields to addBalanceUrl through CrDrRequester.
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                if (session.isPinEnabled() && session.isPinRequired()) {
                    DetailsLoader.show(context, new DetailsCallback() {
                        @Override
                        public void onDetails(String transPin, String detail, String extra) {
                            // The progress dialog appears only after details are entered, so none
                            // is shown while the PIN prompt is open.
                            progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                            Map<String, String> params = new HashMap<>();
                            params.put(ApiConfig.tokenKey, session.getUserToken());
                            params.put(ApiConfig.usernameKey, user);
                            params.put(ApiConfig.amountKey, amount);
                            params.put(ApiConfig.paymentModeIdKey, pmodeid);
                            params.put(ApiConfig.actionKey, txn);
                            params.put(ApiConfig.typeKey, type);
                            params.put(ApiConfig.pinKey, transPin);
                            params.put(ApiConfig.formatKey, ApiConfig.formatValue);
                            CrDrRequester.getInstance(context).sendRequest(listener, ApiConfig.addBalanceUrl, params);
                        }
                    });
                } else {
                    progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.tokenKey, session.getUserToken());
                    params.put(ApiConfig.usernameKey, user);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.paymentModeIdKey, pmodeid);
                    params.put(ApiConfig.actionKey, txn);
                    params.put(ApiConfig.typeKey, type);
                    params.put(ApiConfig.formatKey, ApiConfig.formatValue);
                    CrDrRequester.getInstance(context).sendRequest(listener, ApiConfig.addBalanceUrl, params);
                }
            } else {
                // Offline case: an alert is shown and no request is made, but rep still holds the
                // value set on confirmation.
                session.showMessage(context, DialogType.ALERT, context.getString(R.string.ooops), context.getString(R.string.net_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public RequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_item_row, parent, false);
        return new RequestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, not the full snapshot.
        return items.size();
    }

    /**
     * update the status of a payment request
     *
     * @param id payment request id
     */
    private void submitCrDr(String id, String s) {
        // Called only from onResult after a "CRDR" reply, and only with status "1"; the reply from
        // StatusRequest comes back to onResult.
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.tokenKey, session.getUserToken());
                params.put(ApiConfig.requestIdKey, id);
                params.put(ApiConfig.statusKey, s);
                params.put(ApiConfig.formatKey, ApiConfig.formatValue);
                StatusRequest.getInstance(context).request(listener, ApiConfig.updatePaymentRequestStatusUrl, params);
            } else {
                session.showMessage(context, DialogType.ALERT, context.getString(R.string.ooops), context.getString(R.string.net_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Posts the request id, status, reason and format to the same status URL as submitCrDr, but
     * through RejectRequest.
     */
    private void submitRejectAction(String txId, String reject, String reason) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = session.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.tokenKey, session.getUserToken());
                params.put(ApiConfig.requestIdKey, txId);
                params.put(ApiConfig.statusKey, reject);
                params.put(ApiConfig.reasonKey, reason);
                params.put(ApiConfig.formatKey, ApiConfig.formatValue);
                RejectRequest.getInstance(context).request(listener, ApiConfig.updatePaymentRequestStatusUrl, params);
            } else {
                session.showMessage(context, DialogType.ALERT, context.getString(R.string.ooops), context.getString(R.string.net_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The progress dialog is dismissed before any branch runs. "CRDR" starts the status update for
     * rep and shows success. "ACCEPT" only notifies the callback, while "REJECT" notifies it and
     * shows success. "FAILED" and "ERROR" show an alert with the generic title. Any other action
     * string becomes the alert's title.
     */
    @Override
    public void onResult(String action, String msg) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (action.equals("CRDR")) {
                if (rep != null) {
                    submitCrDr(rep, "1");
                } else {
                    // With no accepted id stored, the string "0" is sent as the request id.
                    submitCrDr(String.valueOf(0), "1");
                }
                session.showMessage(context, DialogType.SUCCESS, context.getString(R.string.success), msg);
            } else if (action.equals("ACCEPT")) {
                if (callback != null) {
                    // Called with all three arguments null, so the callback can use the call only
                    // as a signal.
                    callback.onAction(null, null, null);
                }

            } else if (action.equals("REJECT")) {
                if (callback != null) {
                    callback.onAction(null, null, null);
                }
                session.showMessage(context, DialogType.SUCCESS, context.getString(R.string.success), msg);
            } else if (action.equals("FAILED")) {
                session.showMessage(context, DialogType.ALERT, context.getString(R.string.ooops), msg);
            } else if (action.equals("ERROR")) {
                session.showMessage(context, DialogType.ALERT, context.getString(R.string.ooops), msg);
            } else {
                session.showMessage(context, DialogType.ALERT, action, msg);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

}
