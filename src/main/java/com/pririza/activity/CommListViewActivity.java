/*
 * Fetches commission rates from the server and shows them as an expandable list of provider types,
 * each opening to rows of providers with their commission and an optional slab dropdown. onCreate
 * wires the toolbar and calls fetchCommissionData, which shows a progress dialog and sends a
 * request with this activity as the listener. The reply comes back through onResult, which
 * dismisses the dialog and, on the "COMM" key, calls setupExpandableList. That method turns the
 * shared AppStore.commissions list into CommissionGroup and CommissionItem objects through
 * buildGroups and hands them to CommissionAdapter, which binds each row through view holders.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import callback.ResponseListener;

import com.pririza.utilities.AnimatedExpandList;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger2;

import app.network.CommissionRequest;

import payment.AppHelper;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import app.net.http.AppStore;

public class CommListViewActivity extends BaseActivity implements ResponseListener {
    public static final String TAG = "CommListViewActivity";
    public AppHelper helper;
    /**
     * Holds the activity itself rather than the application context, so dialogs and the spinner
     * adapters are built on an activity context.
     */
    public Context context;
    /**
     * Set to this activity in onCreate and passed to CommissionRequest, so replies arrive in
     * onResult.
     */
    public ResponseListener listener;
    /**
     * Stays null when there is no connection, which is why onResult checks it before dismissing.
     */
    public DialogBuilder progressDialog;
    /**
     * The provider and slab offsets are held in fields rather than locals, and buildGroups
     * sets them again on every call.
     */
    public int dataEnd = 0;
    public int dataStart = 0;
    public int slabEnd = 0;
    public int slabStart = 0;
    /**
     * Assigned only in setupExpandableList, so the group click listener reads this field rather
     * than the parent argument to call the animated expand and collapse methods.
     */
    public AnimatedExpandList expandList;
    /**
     * Given its groups in setupExpandableList before it is attached to the list; getGroupCount
     * would throw on a null groups list otherwise.
     */
    public CommissionAdapter adapter;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityCommList);
        // Window setup uses a helper built on the activity, while the helper field below is built
        // on the application context.
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        listener = this;
        helper = new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(ResourceIds2.commissionTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Any exception from starting the request is logged and swallowed, leaving the screen with
        // only its toolbar.
        try {
            fetchCommissionData();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final void fetchCommissionData() {
        try {
            // Offline, no request is made and no progress dialog is created; only an alert is
            // shown, and nothing retries later.
            if (AppHelper.networkChecker.isConnected(getApplicationContext())) {
                // The dialog is shown before the request is sent and is dismissed in onResult
                // whatever key comes back.
                progressDialog = helper.showDialog(context, DialogType.PROGRESS, 0, false);
                // The request carries only the stored API token and the response format key.
                Map<String, String> params = new HashMap<String, String>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                CommissionRequest stRequest = CommissionRequest.getInstance(getApplicationContext());
                stRequest.request(listener, ApiConfig.commissionUrl, params);
            } else {
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), getString(ResourceIds2.noInternet));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    private void setupExpandableList() {
        try {
            // A fresh list is passed in on each call, so calling this again rebuilds the groups
            // rather than adding to older ones.
            List<CommissionGroup> groups = buildGroups(new ArrayList<CommissionGroup>());
            adapter = new CommissionAdapter(this);
            adapter.setGroups(groups);
            expandList = findViewById(ResourceIds.commissionList);
            expandList.setAdapter(adapter);
            expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                    // Expansion is toggled by hand with the animated methods, and returning true
                    // consumes the click so the default expand does not also run.
                    if (expandList.isGroupExpanded(groupPosition)) {
                        expandList.collapseGroupAnimated(groupPosition);
                    } else {
                        expandList.expandGroupAnimated(groupPosition);
                    }
                    return true;
                }

            });
            expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    // Returning false leaves child clicks unhandled, so the list's default
                    // behaviour applies.
                    return false;
                }
            });
            // The screen width in pixels puts the group indicator in the last 50dp of the row. For
            // example, a 1080px screen at density 3 gives 150px, so the bounds are 930 to 1080.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int indicatorWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
            expandList.setIndicatorBoundsRelative(width - indicatorWidth,
                    width);
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    // Provider and slab positions start from zero in each entry's and item's own list
    public final List<CommissionGroup> buildGroups(List<CommissionGroup> groups) {
        try {
            // On an empty store the passed list is returned unchanged, so the adapter gets zero
            // groups and the list stays blank.
            if (!AppStore.commissions.isEmpty()) {
                for (int i = 0; i < AppStore.commissions.size(); i++) {

                    if (i == 0) {
                        dataStart = 0;
                        dataEnd = AppStore.commissions.get(i).getProviderscount();
                    } else {
                        // Each entry's range starts from zero in its own data list.
                        dataStart = 0;
                        // With dataStart at zero, the loop below reads the first
                        // getProviderscount() entries of this entry's data list; a count larger
                        // than that list throws and ends the build early.
                        dataEnd = dataStart + AppStore.commissions.get(i).getProviderscount();
                    }

                    // A group is added to the result only after all its children are built, so a
                    // failure inside one entry drops that whole group. Groups that were already
                    // added stay in the returned list.
                    CommissionGroup group = new CommissionGroup();
                    group.providerType = AppStore.commissions.get(i).getProvidertype();
                    group.icon = AppStore.commissions.get(i).getIcon();

                    // These debug lines are written at error level and only when
                    // ApiConfig.enabledFlag is set.
                    if (ApiConfig.enabledFlag)
                        Log.e(TAG, "Commission  :: " + AppStore.commissions.get(i).getProvidertype());
                    if (ApiConfig.enabledFlag)
                        Log.e(TAG, "size  :: " + AppStore.commissions.get(i).getIcon());
                    if (ApiConfig.enabledFlag)
                        Log.e(TAG, "old  :: " + dataStart);
                    if (ApiConfig.enabledFlag)
                        Log.e(TAG, "new  :: " + dataEnd);

                    // Children are read from this entry's own data list at offsets
                    // dataStart..dataEnd, starting from zero.
                    for (int k = dataStart; k < dataEnd; k++) {
                        CommissionItem child = new CommissionItem();
                        child.providerName = AppStore.commissions.get(i).getData().get(k).getProvidername();
                        // The label puts the unit before the value. A percent rate of 2.0 becomes
                        // " % 2.0" and a flat one becomes " ₹ 2.0".
                        if (AppStore.commissions.get(i).getData().get(k).ispercent()) {
                            child.commission = " % " + AppStore.commissions.get(i).getData().get(k).getCommission();
                        } else {
                            child.commission = " ₹ " + AppStore.commissions.get(i).getData().get(k).getCommission();
                        }

                        // Items that are not slab-based keep the empty list from CommissionItem,
                        // which getChildItemView takes as no spinner.
                        if (AppStore.commissions.get(i).getData().get(k).isslab()) {
                            child.slabs = new ArrayList<>();

                            String percent = "";
                            // Each item's slab range starts from zero in its own slab list.
                            if (k == 0) {
                                slabStart = 0;
                                slabEnd = AppStore.commissions.get(i).getData().get(k).getSlabcount();
                            } else {
                                // Each item reads its own slab list from zero.
                                slabStart = 0;
                                slabEnd = slabStart + AppStore.commissions.get(i).getData().get(k).getSlabcount();
                            }

                            // Index 0 always holds the "slab" heading, so the spinner shows it
                            // first. Even a slab count of zero leaves one entry, and the spinner
                            // is then still shown.
                            child.slabs.add(0, "slab");
                            int adapterIndex = 1;
                            for (int l = slabStart; l < slabEnd; l++) {
                                // Each slab picks its own unit, independent of the item's flag
                                // used for the main commission label.
                                percent = (AppStore.commissions.get(i).getData().get(k).getSlab().get(l).getIspercent()) ? " % " : " ₹ ";
                                // Min 100, max 500, a percent slab and commission 1.5 give "100 to
                                // 500 =  % 1.5", with a double space from the unit string's
                                // padding.
                                child.slabs.add(adapterIndex, AppStore.commissions.get(i).getData().get(k).getSlab().get(l).getMin() + " to "
                                        + AppStore.commissions.get(i).getData().get(k).getSlab().get(l).getMax() + " = " + percent +
                                        AppStore.commissions.get(i).getData().get(k).getSlab().get(l).getCommission()
                                );
                                // adapterIndex runs one ahead of l because of the heading, so each
                                // add lands at the list's end.
                                adapterIndex++;
                            }
                        }
                        group.items.add(child);
                    }
                    groups.add(group);
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return groups;
    }

    @Override
    public void onResult(String key, String value) {
        try {
            // Dismissal comes first so that the dialog closes on every reply, including errors.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only "COMM" builds the list, from whatever AppStore.commissions holds at that
            // moment. A null key throws here and is caught below, leaving the dialog already
            // dismissed.
            if (key.equals("COMM")) {
                setupExpandableList();
            } else if (key.equals("ELSE")) {
                // "ELSE" and "ERROR" both show the value under the generic alert title. Any other
                // key is itself used as the dialog title.
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), value);
            } else if (key.equals("ERROR")) {
                helper.showMessageDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle), value);
            } else {
                helper.showMessageDialog(context, DialogType.ALERT, key, value);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * As an inner class it reads the activity's helper and context fields directly when binding
     * rows.
     */
    public class CommissionAdapter extends AnimatedExpandList.ExpandAdapter implements View.OnClickListener {
        public List<CommissionGroup> groups;
        public LayoutInflater inf;

        public CommissionAdapter(Context context) {
            inf = LayoutInflater.from(context);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public CommissionItem getChild(int groupPosition, int childPosition) {
            // Positions index straight into the group and item lists, so they must match the
            // counts reported below.
            return groups.get(groupPosition).items.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the positions themselves, and getGroupId does the same for groups.
            return childPosition;
        }

        @Override
        public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            CommissionItem commissionItem = getChild(groupPosition, childPosition);
            CommissionGroup group = getGroup(groupPosition);
            // A new row is inflated and its views cached in a holder only when there is no
            // recycled view. Otherwise the holder stored in the tag is reused and every field is
            // set again below.
            if (convertView == null) {
                holder = new ChildViewHolder();
                convertView = inf.inflate(LayoutIds.commChildItem, parent, false);
                holder.container = convertView.findViewById(ResourceIds.container);
                holder.icon = convertView.findViewById(ResourceIds.icon);
                holder.titleView = convertView.findViewById(ResourceIds.providerName);
                holder.commissionView = convertView.findViewById(ResourceIds.commission);
                holder.slabSpinner = convertView.findViewById(ResourceIds.slabSpinner);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // The icon URL joins the base URL, the icon folder, the provider name as it stands and
            // the PNG extension, with no encoding of the name.
            String url = helper.getBaseUrl() + helper.getIconFolder()
                    + commissionItem.providerName + ApiConfig.pngExtension;
            ImageLoader.get().load(url).into(holder.icon);
            holder.titleView.setText(commissionItem.providerName);
            holder.commissionView.setText(commissionItem.commission);
            // Both branches set visibility so a recycled row never keeps the previous provider's
            // spinner. INVISIBLE keeps the spinner's space in the layout.
            if (commissionItem.slabs.size()>0) {
                holder.slabSpinner.setVisibility(View.VISIBLE);
                // This local adapter is a new ArrayAdapter on every bind and is separate from the
                // activity's adapter field.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, commissionItem.slabs);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                holder.slabSpinner.setAdapter(adapter);
            } else {
                holder.slabSpinner.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        @Override
        public int getChildItemCount(int groupPosition) {
            return groups.get(groupPosition).items.size();
        }

        @Override
        public CommissionGroup getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            CommissionGroup group = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inf.inflate(LayoutIds.commGroupItem, parent, false);
                holder.titleView = convertView.findViewById(ResourceIds.groupTitle);
                holder.iconView = convertView.findViewById(ResourceIds.icon);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.titleView.setText(group.providerType);
            // The group icon comes from a drawable looked up by provider type, not from the icon
            // string stored on the group.
            holder.iconView.setImageResource(helper.getProviderIcon(group.providerType));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Keeps the caller's list rather than a copy, and changes are not announced to the list
         * view.
         */
        public void setGroups(List<CommissionGroup> groups) {
            this.groups = groups;
        }

    }

    /**
     * Caches the child row's views so recycled rows skip repeated findViewById lookups.
     */
    public static class ChildViewHolder {
        public LinearLayout container;
        public TextView titleView;
        public TextView commissionView;
        public AppCompatImageView icon;
        public Spinner slabSpinner;
    }

    /**
     * One expandable section per commission entry. items is filled in order by buildGroups.
     */
    public static class CommissionGroup {
        public String providerType;
        public String icon;
        public List<CommissionItem> items = new ArrayList<CommissionItem>();
    }

    public static class CommissionItem {
        /**
         * Empty for items without slabs. For slab items, index 0 is the "slab" heading and each
         * later entry is one range label.
         */
        public ArrayList<String> slabs = new ArrayList<>();
        /**
         * Holds the unit symbol followed by the rate, built in buildGroups.
         */
        public String commission;
        public String providerName;
    }

    /**
     * Caches the group row's title and icon views across recycling.
     */
    public static class GroupViewHolder {
        public TextView titleView;
        public AppCompatImageView iconView;
    }

}
