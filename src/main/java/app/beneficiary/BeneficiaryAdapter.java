/*
 * Backs a list of beneficiary accounts, binding each Remitter's name, account, bank and IFSC into
 * a row with delete, transfer and activate actions. A text filter rebuilds the shown list from a
 * snapshot taken at construction. Deleting asks for confirmation, stores the chosen id in the
 * adapter, then posts a request through OtpSender whose answer comes back to onResult. onResult
 * either opens the OTP screen, drops the id from the shared AppConstants list and sets up a
 * success dialog, or shows an alert. Screen switches cast the context to Activity and finish it,
 * so the adapter must be built with an Activity.
 */
package app.beneficiary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririza.ipaydmr.activity.IPayOTPActivity;
import com.pririza.ipaydmr.activity.IPayTabsActivity;
import com.pririza.ipaydmr.activity.IPayTransferActivity;

import app.banking.OtpSender;
import constants.AppConstants;
import app.config2.ApiConfig;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import log.Logger2;
import model.Remitter;
import payment.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Row adapter that is also the network response listener; the inner view holder reaches back into
 * it through the static accessors below.
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> implements ResponseListener {

    public LayoutInflater inflater;
    public final Context context;
    public AppHelper appHelper;
    public ResponseListener listener;
    public DialogBuilder progressDialog;
    /**
     * The list the view shows; it is the very list passed to the constructor, so filter clears and
     * refills the caller's list in place.
     */
    public List<Remitter> beneficiaries;
    /**
     * Copy of the list taken at construction and the source for every filter; items added to or
     * removed from the caller's list later do not appear here.
     */
    public List<Remitter> fullList;
    public List<Remitter> backupList;
    public String beneficiaryName = "";
    /**
     * Id of the beneficiary being deleted; it is set on confirm before the request and read again
     * in onResult, so it must still hold that id when the reply arrives.
     */
    public String beneficiaryId = "";
    public String serviceCode = "504";
    public String modeCode = "1";
    public Intent intent;
    public static final String TAG = "a";

    /**
     * The caller's list is kept as is and copied twice, so it must be mutable for filter's clear
     * and addAll to work.
     */
    public BeneficiaryAdapter(Context ctx, List<Remitter> beneficiarys) {
        this.context = ctx;
        this.beneficiaries = beneficiarys;
        // Replies from OtpSender come back to this adapter's onResult.
        listener = this;
        appHelper = new AppHelper(context);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fullList = new ArrayList<Remitter>();
        fullList.addAll(beneficiaries);
        backupList = new ArrayList<Remitter>();
        backupList.addAll(beneficiaries);
    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_beneficiary, parent, false);
        return new BeneficiaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder viewHolder, int position) {
        try {
            // Rows are only bound when the list has items; any exception, such as a null status,
            // is logged and leaves the row showing whatever it held before.
            if (beneficiaries.size() > 0) {
                viewHolder.nameText.setText(beneficiaries.get(position).getName());
                // Status "1" shows the status icon and transfer button; every other status shows
                // only the activate button.
                if (beneficiaries.get(position).getStatus().equals("1")) {
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                    viewHolder.transferButton.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the activate button's space in the layout, whereas the other
                    // branch uses GONE to collapse the icon and transfer button.
                    viewHolder.activateButton.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.transferButton.setVisibility(View.GONE);
                    viewHolder.activateButton.setVisibility(View.VISIBLE);
                }
                viewHolder.accountText.setText(beneficiaries.get(position).getAccount());
                viewHolder.bankText.setText(beneficiaries.get(position).getBank());
                viewHolder.ifscText.setText(beneficiaries.get(position).getIfsc());
                viewHolder.deleteButton.setTag(position);
                viewHolder.transferButton.setTag(position);
                viewHolder.activateButton.setTag(position);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shown, possibly filtered list, not fullList.
        return beneficiaries.size();
    }

    // Accessors used by the view holder and its dialog callbacks
    public static List getBeneficiaries(BeneficiaryAdapter adapter) {
        return adapter.beneficiaries;
    }

    public static Context getContext(BeneficiaryAdapter adapter) {
        return adapter.context;
    }

    public static String getBeneficiaryId(BeneficiaryAdapter adapter) {
        return adapter.beneficiaryId;
    }

    public static void setBeneficiaryId(BeneficiaryAdapter adapter, String beneficiaryId1) {
        adapter.beneficiaryId = beneficiaryId1;
    }

    /**
     * Lets the holder's dialog callback start the private delete request.
     */
    public static void sendRequestFor(BeneficiaryAdapter adapter, String beneId) {
        adapter.sendBeneficiaryRequest(beneId);
    }

    /**
     * Posts the remove request for the given id; the result arrives later in onResult, which
     * decides what happens next.
     */
    private void sendBeneficiaryRequest(String beneficiaryId) {
        try {

            // Without a connection an alert is shown and neither a progress dialog nor a request
            // is made.
            if (!AppHelper.networkChecker.isConnected(context)) {
                appHelper.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title), context.getString(ResourceIds2.no_internet));
                return;
            }

            // Kept in a field so onResult can dismiss it when the reply arrives.
            progressDialog = appHelper.createDialog(context, DialogType.PROGRESS, 0, false);

            Map<String, String> params = new HashMap<>();
            params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
            params.put("remitter_id", appHelper.getRemitterId());
            params.put("beneficiary_id", beneficiaryId);
            params.put(ApiConfig.outletIdKey, appHelper.getOutletId());
            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // The endpoint depends on the stored provider; with a provider matching neither value
            // no request is sent.
            if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                OtpSender.getInstance(context).requestOtp(listener, ApiConfig.ipayBeneficiaryRemoveUrl, params);
            } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                OtpSender.getInstance(context).requestOtp(listener, ApiConfig.dmr6BeneficiaryRemoveUrl, params);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Rebuilds the shown list from fullList by case-insensitive substring match on name, bank,
     * IFSC or account, then refreshes the view.
     */
    public void filter(String charText) {

        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // The shown list is emptied first; if a later step throws, it stays as filled so far
            // and no refresh is issued.
            beneficiaries.clear();
            // An empty query restores every item from the snapshot.
            if (charText.length() == 0) {
                beneficiaries.addAll(fullList);
            } else {
                // The else-if chain adds each beneficiary at most once: for query "sbi", an item
                // whose bank and IFSC both contain "sbi" is added once, on the bank test.
                for (Remitter beneficiary : fullList) {
                    if (beneficiary.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiary);
                    } else if (beneficiary.getAccount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(beneficiary);
                    }
                }
            }
            // A full refresh is used because items may have been removed or added anywhere in the
            // list.
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG + " FILTER");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Handles the reply from OtpSender: the type decides between opening the OTP screen,
     * completing a deletion, or showing the reply as an alert.
     */
    @Override
    public void onResult(String type, String response) {

        try {
            // The progress dialog is closed whatever the outcome; it is null if no request was
            // ever started.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // "SEND" passes the reply text on as the OTP reference together with the stored
            // beneficiary id, then finishes the current screen.
            if (type.equals("SEND")) {
                intent = new Intent(context, IPayOTPActivity.class);
                intent.putExtra("beneficiary_id", beneficiaryId);
                intent.putExtra("otpReference", response);
                intent.putExtra(ApiConfig.acNoKey, "");
                // The value "DEL" is stored under the key "false" as it stands; the activate flow
                // uses the same key with "VAL_BEN".
                intent.putExtra("false", "DEL");
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);

            } else if (type.equals("0")) {

                // Type "0" is handled as success: the first entry in the shared AppConstants list
                // with the stored id is removed and the loop stops there, so any later duplicate
                // remains.
                if (AppConstants.beneficiaries.size() > 0) {
                    for (int i = 0; i < AppConstants.beneficiaries.size(); i++) {
                        if (AppConstants.beneficiaries.get(i).getId().equals(beneficiaryId)) {
                            AppConstants.beneficiaries.remove(i);
                            break;
                        }
                    }
                }


                DialogBuilder.getInstance(context).setType(DialogType.SUCCESS).setTitle(context.getResources().getString(ResourceIds2.success_title)).
                        setMessage(response).setCancelable(false).setCallback(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                        // Confirming the success dialog opens the tabs screen and finishes the
                        // current one.
                        getContext(BeneficiaryAdapter.this).startActivity(new Intent(getContext(BeneficiaryAdapter.this), IPayTabsActivity.class));
                        ((Activity) getContext(BeneficiaryAdapter.this)).finish();
                    }
                });

            } else {
                // Any other type shows the reply text as an alert message.
                appHelper.showAlert(context, DialogType.ALERT, context.getString(ResourceIds2.alert_title), response);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
        }

    }

    /**
     * Row view holder; one click handler serves all three buttons and tells them apart by view id.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView accountText;
        public TextView bankText;
        public TextView ifscText;
        public TextView deleteButton;
        public TextView transferButton;
        public TextView activateButton;
        public ImageView statusIcon;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceIds.name_text);
            statusIcon = itemView.findViewById(ResourceIds.status_icon);
            accountText = itemView.findViewById(ResourceIds.account_text);
            bankText = itemView.findViewById(ResourceIds.bank_text);
            ifscText = itemView.findViewById(ResourceIds.ifsc_text);
            transferButton = itemView.findViewById(ResourceIds.transfer_button);
            deleteButton = itemView.findViewById(ResourceIds.delete_button);
            activateButton = itemView.findViewById(ResourceIds.activate_button);
            // The three buttons share this holder as click listener; their views are looked up
            // again here rather than through the fields.
            itemView.findViewById(ResourceIds.delete_button).setOnClickListener(this);
            itemView.findViewById(ResourceIds.transfer_button).setOnClickListener(this);
            itemView.findViewById(ResourceIds.activate_button).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            try {
                // Delete path: a non-cancellable confirm dialog whose cancel does nothing beyond
                // the base behaviour.
                if (view.getId() == ResourceIds.delete_button) {
                    DialogBuilder.getInstance(getContext(BeneficiaryAdapter.this)).setType(DialogType.STANDARD).setTitle(getContext(BeneficiaryAdapter.this).getString(ResourceIds2.delete_title)).
                            setMessage(getContext(BeneficiaryAdapter.this).getString(ResourceIds2.delete_message)).setIcon(DrawableIds.delete_icon).
                            setPositiveText(getContext(BeneficiaryAdapter.this).getResources().getString(ResourceIds2.confirm_label)).
                            setNegativeText(getContext(BeneficiaryAdapter.this).getResources().getString(ResourceIds2.cancel_label)).setCancelable(false).setCallback(new DialogCallback() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            super.onCancel(dialog);
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            super.onConfirm(dialog);
                            // The position is read when the user confirms, not at bind time, so it
                            // refers to the row's current place in the possibly filtered list.
                            setBeneficiaryId(BeneficiaryAdapter.this, ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(BeneficiaryViewHolder.this.getAdapterPosition())).getId());

                            // The id is stored before the request is sent because onResult reads
                            // the same field.
                            sendRequestFor(BeneficiaryAdapter.this, getBeneficiaryId(BeneficiaryAdapter.this));

                        }
                    });

                } else if (view.getId() == ResourceIds.transfer_button) {
                    // Transfer path: copies the row's response, name, account, bank and IFSC into
                    // extras for the transfer screen, then finishes the current screen.
                    Intent intent = new Intent(getContext(BeneficiaryAdapter.this), IPayTransferActivity.class);
                    intent.putExtra("bencode", ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(getAdapterPosition())).getResponse());
                    intent.putExtra(ApiConfig.acNameKey, ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(getAdapterPosition())).getName());
                    intent.putExtra(ApiConfig.acNoKey, ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(getAdapterPosition())).getAccount());
                    intent.putExtra(ApiConfig.bankKey, ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(getAdapterPosition())).getBank());
                    intent.putExtra(ApiConfig.ifscFieldKey, ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(getAdapterPosition())).getIfsc());
                    ((Activity) getContext(BeneficiaryAdapter.this)).startActivity(intent);
                    ((Activity) getContext(BeneficiaryAdapter.this)).finish();
                    ((Activity) getContext(BeneficiaryAdapter.this)).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);

                } else if (view.getId() == ResourceIds.activate_button) {
                    // Activate path: after confirmation it opens the OTP screen directly, with no
                    // network request from this adapter.
                    DialogBuilder.getInstance(getContext(BeneficiaryAdapter.this)).setType(DialogType.STANDARD).setTitle(getContext(BeneficiaryAdapter.this).getString(ResourceIds2.activate_title)).
                            setMessage("Are you sure to active this beneficiary account?").setIcon(DrawableIds.activate_icon).
                            setPositiveText(getContext(BeneficiaryAdapter.this).getResources().getString(ResourceIds2.confirm_label)).
                            setNegativeText(getContext(BeneficiaryAdapter.this).getResources().getString(ResourceIds2.cancel_label)).setCancelable(false).setCallback(new DialogCallback() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            super.onCancel(dialog);
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            super.onConfirm(dialog);

                            Intent intent = new Intent(getContext(BeneficiaryAdapter.this), IPayOTPActivity.class);
                            intent.putExtra("beneficiary_id", ((Remitter) getBeneficiaries(BeneficiaryAdapter.this).get(BeneficiaryViewHolder.this.getAdapterPosition())).getId());
                            // An empty OTP reference here, unlike the delete flow, which passes
                            // the reference from the reply.
                            intent.putExtra("otpReference", "");
                            intent.putExtra(ApiConfig.acNoKey, "");
                            intent.putExtra("false", "VAL_BEN");
                            ((Activity) getContext(BeneficiaryAdapter.this)).startActivity(intent);
                            ((Activity) getContext(BeneficiaryAdapter.this)).finish();
                            ((Activity) getContext(BeneficiaryAdapter.this)).overridePendingTransition(AnimIds.enter_anim, AnimIds.exit_anim);
                        }
                    });
                }

            } catch (Exception e) {
                Logger2.getInstance().debug(TAG);
                Logger2.getInstance().error(e);
                Log.e("Exception", " == " + e);
            }
        }
    }
}
