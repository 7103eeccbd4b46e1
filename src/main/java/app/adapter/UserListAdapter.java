/*
 * Shows a list of user records in a RecyclerView: each row has outlet, user ID, name, balances and
 * a photo, and its buttons start network requests, a phone intent or a new screen. Rows are read
 * from `users`, which is the caller's own list, while `fullList` keeps every row seen so
 * `filterUsers` can rebuild `users` in place. The two request methods show a progress dialog and
 * pass the adapter itself as the listener, so each reply returns through `onResult`. `onResult`
 * dismisses that dialog and then either appends a page of rows from `AppStore.userList` or shows a
 * message. Each entry point catches any exception and logs it under `TAG2` instead of letting it
 * propagate.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.TransferStatusRequest;
import app.network.UnlockLoader;

import callback.ActionHandler;
import callback.ResponseListener;

import com.pririza.activity.BalanceTransferActivity;
import com.pririza.model.UserListBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import log.Logger2;

import payment.AppHelper;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import resource.StringIds;
import resource.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserViewHolder> implements ResponseListener {
    /**
     * `users` is the list the rows are bound from and is the same list object passed to the
     * constructor, so clearing or appending here changes the caller's list too; `fullList` is the
     * unfiltered source that `filterUsers` reads.
     */
    public List<UserListBean> users, fullList, backupList;
    public final Context context2;
    public static final String TAG2 = "s";
    /**
     * Holds the progress dialog of the latest request so `onResult` can dismiss it; a second
     * request before a reply overwrites the reference, and only the newest dialog is then
     * dismissed.
     */
    public DialogBuilder progressDialog;
    public ActionHandler transferListener;
    /**
     * Set to this adapter in the constructor; both request methods pass it so replies reach
     * `onResult`.
     */
    public ResponseListener resultCallback;
    public AppHelper sessionManager;
    public LayoutInflater inflater2;
    public int selectedIndex = 0;


    /**
     * `fullList` and `backupList` are copies taken now. Rows appended later by `onResult` go into
     * both `users` and `fullList`, so a blank filter brings them back as well.
     */
    public UserListAdapter(Context context, List<UserListBean> users, ActionHandler actionHandler) {
        this.context2 = context;
        this.users = users;
        this.transferListener = actionHandler;
        this.resultCallback = this;
        sessionManager = new AppHelper(context);
        inflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // `fullList` is a separate ArrayList holding the same elements, so clearing `users` during
        // a filter does not empty it.
        fullList = new ArrayList<>();
        fullList.addAll(users);
        backupList = new ArrayList<>();
        backupList.addAll(users);
    }


    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemUserList, parent, false);
        return new UserViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final UserViewHolder holder, final int position) {
        try {
            // Nothing is set when `users` is empty; any other failure while binding, such as a
            // null field, is caught below and logged.
            if (!users.isEmpty()) {
                holder.outletNameView.setText("Outlet Name : " + users.get(position).getOutletname());
                holder.userIdView.setText("User ID : " + users.get(position).getUsername());
                holder.nameView.setText("Name : " + users.get(position).getName());
                holder.currencyView.setText(sessionManager.getCurrency());
                holder.balanceLabelView.setText(sessionManager.getBalanceLabel());
                holder.balanceView.setText(users.get(position).getBalance());
                // The balance label is shown or hidden together with the second balance, both
                // following `isDmrEnabled`.
                if (sessionManager.isDmrEnabled()) {
                    holder.balanceLabelView.setVisibility(View.VISIBLE);
                    holder.dmrBalanceView.setVisibility(View.VISIBLE);
                    holder.dmrBalanceView.setText(users.get(position).getDmrbalance());
                } else {
                    holder.balanceLabelView.setVisibility(View.GONE);
                    holder.dmrBalanceView.setVisibility(View.GONE);
                }

                // Only the exact string "true" shows the unlock button; "True" or any other value
                // hides it, and a null value throws and is logged.
                if (users.get(position).getIslockedout().equals("true")) {
                    holder.unlockButton.setVisibility(View.VISIBLE);
                } else {
                    holder.unlockButton.setVisibility(View.GONE);
                }
                // The photo URL joins the base URL, the images path, the username and the
                // extension, so for username u1 it ends with the images path, then u1, then the
                // extension.
                ImageLoader.getInstance()
                        .load(sessionManager.getBaseUrl() + ApiConfig.imagesPath + users.get(position).getUsername() + ApiConfig.jpgExtension)
                        .placeholder(DrawableIds.userPlaceholder)
                        .into(holder.photoView);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG2);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Sends the user ID under `uidKey`, plus the format key, to `forgotUrl` through
     * `TransferStatusRequest`, and the reply arrives in `onResult`. Without a connection only an
     * alert is shown and no progress dialog is opened.
     */
    public final void requestUnlock(final String userId) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context2)) {
                progressDialog = sessionManager.showDialog(context2, DialogType.PROGRESS, 0, false);
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(ApiConfig.uidKey, userId);
                requestMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferStatusRequest.getInstance(context2).sendRequest(resultCallback, ApiConfig.forgotUrl, requestMap);
            } else {
                sessionManager.showMessage(context2, DialogType.ALERT, context2.getString(StringIds.OOPS), context2.getString(StringIds.INTER_ERROR));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG2);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Works like `requestUnlock`, but also sends the session token under `apiTokenKey`, puts the
     * ID under `userIdKey`, and posts to `unblockUserUrl` through `UnlockLoader`.
     */
    public final void requestTransfer(final String userId) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context2)) {
                progressDialog = sessionManager.showDialog(context2, DialogType.PROGRESS, 0, false);
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put(ApiConfig.apiTokenKey, sessionManager.getToken());
                requestMap.put(ApiConfig.userIdKey, userId);
                requestMap.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UnlockLoader.getInstance(context2).sendRequest(resultCallback, ApiConfig.unblockUserUrl, requestMap);
            } else {
                sessionManager.showMessage(context2, DialogType.ALERT, context2.getString(StringIds.OOPS), context2.getString(StringIds.INTER_ERROR));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG2);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void filterUsers(String text) {
        try {
            // Both the query and the row fields are lowercased with the device locale, so matching
            // ignores case in that locale.
            String charText = text.toLowerCase(Locale.getDefault());
            users.clear();
            // An empty query restores every row in `fullList`, including pages added later by
            // `onResult`.
            if (charText.length() == 0) {
                users.addAll(fullList);
            } else {
                // A row matches if its username, balance or name contains the query, and the
                // else-if chain adds it only once even when several fields match. For example,
                // query "ra" adds a row with username "raj01" at the first test and skips the
                // other two.
                for (UserListBean b : fullList) {
                    if (b.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(b);
                    } else if (b.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(b);
                    } else if (b.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        users.add(b);
                    }
                }
            }
            // The whole list is redrawn because rows may have been added or removed anywhere.
            notifyDataSetChanged();
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG2);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResult(String Status, String message) {
        try {
            // Dismissing first closes the progress dialog for every status, including unknown
            // ones.
            if (progressDialog != null)
                progressDialog.dismiss();
            switch (Status) {
                case "USER":
                    // A page is appended only when `AppStore.userList` holds at least `pageIndex`
                    // rows; otherwise the rows and the flag stay as they were.
                    if (AppStore.userList.size() >= ApiConfig.pageIndex) {
                        // These rows are also added to `fullList`, so a later filter can find
                        // them.
                        users.addAll(AppStore.userList);
                        fullList.addAll(AppStore.userList);
                        // A full page sets `showBalanceFlag` and a short one clears it. With
                        // `pageSize` 20, a page of 20 rows sets it and a page of 12 clears it.
                        if (AppStore.userList.size() == ApiConfig.pageSize) {
                            ApiConfig.showBalanceFlag = true;
                        } else {
                            ApiConfig.showBalanceFlag = false;
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case "ELSE":
                    ApiConfig.showBalanceFlag = false;
                    break;
                case "SEND":
                    sessionManager.showMessage(context2, DialogType.SUCCESS, context2.getString(StringIds.SUCCESS), message);
                    break;
                case "UNLOCK":
                    sessionManager.showMessage(context2, DialogType.SUCCESS, context2.getString(StringIds.SUCCESS), message);
                    if (transferListener != null) {
                        // After a successful unlock the listener is called with the action
                        // "UNLOCK" and empty strings for the other values.
                        transferListener.handle(sessionManager, null, "UNLOCK", "", "");
                    }
                    break;
                case "FAILED":
                    // Here and in the default branch, the status string itself is used as the
                    // dialog title.
                    sessionManager.showMessage(context2, DialogType.ALERT, Status, message);
                    break;
                case "ERROR":
                    sessionManager.showMessage(context2, DialogType.ALERT, context2.getString(StringIds.OOPS), message);

                    break;
                default:
                    sessionManager.showMessage(context2, DialogType.ALERT, Status, message);
                    break;
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG2);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView photoView;
        public TextView userIdView, nameView, currencyView, balanceView, balanceLabelView, dmrBalanceView, unlockButton, transferButton, outletNameView;

        public UserViewHolder(View itemView) {
            super(itemView);
            photoView = (AppCompatImageView) itemView.findViewById(ViewIds.imagePhoto);
            outletNameView = (TextView) itemView.findViewById(ViewIds.textOutletName);
            userIdView = (TextView) itemView.findViewById(ViewIds.textUserId);
            nameView = (TextView) itemView.findViewById(ViewIds.textName);
            currencyView = (TextView) itemView.findViewById(ViewIds.textCurrency);
            balanceLabelView = (TextView) itemView.findViewById(ViewIds.textBalanceName);
            balanceView = (TextView) itemView.findViewById(ViewIds.textBalance);
            dmrBalanceView = (TextView) itemView.findViewById(ViewIds.textDmrBalance);
            transferButton = (TextView) itemView.findViewById(ViewIds.textTransfer);
            unlockButton = (TextView) itemView.findViewById(ViewIds.textUnlock);

            // This check runs once, when the holder is created, not on each bind, so a change to
            // the permission shows only on rows created afterwards.
            if (!sessionManager.isTransferAllowed()) {
                transferButton.setVisibility(View.GONE);
            }


            // The holder handles clicks from four views, and `onClick` tells them apart by view
            // ID.
            itemView.findViewById(ViewIds.textTransfer).setOnClickListener(this);
            itemView.findViewById(ViewIds.textUnlock).setOnClickListener(this);
            itemView.findViewById(ViewIds.textCall).setOnClickListener(this);
            itemView.findViewById(ViewIds.textChat).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // The call button asks for confirmation and, on yes, passes the username to
                // `requestUnlock`; an empty username shows an alert instead.
                if (view.getId() == ViewIds.textCall) {
                    // `getAdapterPosition` returns -1 while a row has no position; `get` then
                    // throws, and the catch below logs it.
                    UserListBean b = users.get(getAdapterPosition());
                    String userId = b.getUsername();
                    if (userId.length() < 1) {
                        sessionManager.showMessage(context2, DialogType.ALERT, context2.getString(StringIds.OOPS), "User Name Not Valid!");
                    } else {
                        DialogBuilder.create(context2)
                                .setType(DialogType.STANDARD)
                                .setTitle(context2.getString(StringIds.AREYOUSURE))
                                .setMessage(context2.getString(StringIds.DO_U_WANT_TO_UNBLOCK))
                                .setIcon(DrawableIds.unblockIcon)
                                .setPositiveText(context2.getResources().getString(StringIds.YES_TEXT))
                                .setNegativeText(context2.getResources().getString(StringIds.CLOSE_TEXT))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        super.onNegative(dialog);
                                    }

                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        super.onPositive(dialog);
                                        requestUnlock(userId);
                                    }
                                });
                    }
                } else if (view.getId() == ViewIds.textChat) {
                    UserListBean b = users.get(getAdapterPosition());
                    // The chat button opens a tel: URI built from the username, and only when it
                    // has more than 8 characters, for example a 10-digit number; shorter values do
                    // nothing.
                    String phone = b.getUsername();
                    if (phone.length() > 8) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("tel:" + users.get(getAdapterPosition()).getUsername()));
                        // NEW_TASK lets the activity start even when `context2` is not an
                        // Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context2.startActivity(i);
                    }
                } else if (view.getId() == ViewIds.textTransfer) {
                    // The transfer button opens `BalanceTransferActivity` with the username as an
                    // extra; `context2` must be an Activity, or the cast throws and the exception
                    // is logged.
                    UserListBean b = users.get(getAdapterPosition());
                    Intent i = new Intent(context2, BalanceTransferActivity.class);
                    i.putExtra(ApiConfig.usernameKey, b.getUsername());
                    ((Activity) context2).startActivity(i);
                } else if (view.getId() == ViewIds.textUnlock) {
                    // The unlock button reads the user ID field, not the username, and on
                    // confirmation passes it to `requestTransfer`; an empty ID shows an alert
                    // instead.
                    UserListBean b = users.get(getAdapterPosition());
                    String userId = b.getUserid();
                    if (!userId.isEmpty()) {
                        DialogBuilder.create(context2)
                                .setType(DialogType.STANDARD)
                                .setTitle(context2.getString(StringIds.AREYOUSURE))
                                .setMessage(context2.getString(StringIds.DO_U_WANT_TO_TRANSFER))
                                .setIcon(DrawableIds.transferIcon)
                                .setPositiveText(context2.getResources().getString(StringIds.YES_TEXT))
                                .setNegativeText(context2.getResources().getString(StringIds.CLOSE_TEXT))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        super.onNegative(dialog);
                                    }

                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        super.onPositive(dialog);
                                        requestTransfer(userId);
                                    }
                                });
                    } else {
                        sessionManager.showMessage(context2, DialogType.ALERT, context2.getString(StringIds.OOPS), "User Name Not Valid!");
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().setTag(TAG2);
                Logger2.getInstance().logException(e);
                Log.e("Exception", " == " + e);
            }
        }
    }

}
