package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.history.JsonCallback;
import app.net.http.AppStore;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import java.util.ArrayList;
import listener.ActivityCallback;
import log.Logger2;
import payment.AppHelper;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener,
        ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {

    /**
     * Tag written to Logger2 ahead of each logged exception.
     */
    public static final String logTag = BbpsBillsActivity.class.getSimpleName();
    public Context context;

    public LinearLayout detailsLayout, emailLayout;
    public TextView amountLabel, customerNameView, dueDateView, counterLabel, billMessageView, billPeriodView;
    public LinearLayout field2TextLayout;
    public LinearLayout choosePlanLayout;
    public LinearLayout field3DropdownLayout;
    public CheckBox agreeBox, confirmBox, option2Check, option3Check;
    public String serviceType = "Recharge";
    public String billNumber = "";
    public String billNumber2 = "";
    public boolean getOptionsList = false;
    public boolean firstFieldMode = false;
    public boolean getCustomerList = false;
    public boolean fourContentSelected = false;
    public String field1Label = "";
    public boolean hasBills = false;
    public boolean hasDue = false;
    public TextView emptyText;
    public String emailError = "invalid ";
    public String field2Label = "";
    public ListView providerList, customerList, billListView, historyList, billerListView;
    public ArrayAdapter<String> providerAdapter, customerAdapter, billerAdapter, historyAdapter, billAdapter;
    public EditText amountInputField, additionalInfo, amountConfirmInput, additionalInfo2, searchInput;
    public ItemSelectListener clickListener;
    public boolean field2Mandatory = false;
    public boolean hasField3 = false;
    public boolean hasField3Textbox = false;
    public boolean fourContentLoaded = false;
    public String billerId2 = "";
    public boolean hasField4Textbox = false;
    public boolean hasCycleData = false;
    public boolean hasField4Dropdown = false;
    public boolean hasField4File = false;
    public String billerPrefix = "";
    public boolean field4Mandatory = false;
    public boolean hasField5Dropdown = false;
    public String filterKey = "";
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout field2DropdownLayout, field4DropdownLayout;
    public ArrayList<String> billItems, cachedBillers, accountNames, fieldTenNames;
    public String billerId, billAmount, billerData;
    public AppHelper appHelper;


    /**
     * Shows a searchable picker for field ten. Tapping a row copies the entry's name into the
     * remark input and its value into the selected plan and the biller name text. Any exception is
     * logged and no dialog appears.
     */
    public void showFieldTenDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            // Must run before the adapter is built, because the adapter wraps fieldTenNames.
            loadFieldTenNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            providerList = view.findViewById(ResourceIds.itemList);
            providerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenNames);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // The search box hint is filterKey, so it is blank while filterKey is "".
            searchInput.setHint(filterKey);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query takes a separate branch that shows the list without running
                    // the substring filter.
                    if (s.length() == 0) {
                        BbpsBillsActivity.clearFilterOne(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFirstFieldListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterOne(BbpsBillsActivity.this);
                        // Capacity is sized to the unfiltered count, the most the filter can keep.
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).get(i);
                            // Matching is a case-insensitive substring test on the whole query, so
                            // "ele" matches "Electricity Board".
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        // The filtered list replaces the list the click handler reads, so a later
                        // tap resolves against exactly the names on screen.
                        BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setRecentBillers(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getFirstFieldListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this)));
                    }
                    // Notifies the adapter held by the activity after the list view's adapter has
                    // been replaced.
                    BbpsBillsActivity.getProviderAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            providerList.setAdapter(providerAdapter);

            providerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A null or empty content list leaves the inputs unchanged, so the tap does
                    // nothing.
                    if (AppStore.fieldTenContents != null && AppStore.fieldTenContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldTenContents.size(); i++){
                            // Position indexes the list currently shown, which may be a filtered
                            // subset, so the match is made on the display name rather than on the
                            // index into AppStore.fieldTenContents.
                            if (AppStore.fieldTenContents.get(i).getName().equals(BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getRemarkInput(BbpsBillsActivity.this).setText(AppStore.fieldTenContents.get(i).getName());
                                BbpsBillsActivity.setSelectedPlan(BbpsBillsActivity.this, AppStore.fieldTenContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldTenContents.get(i).getValue());
                                // Only the first entry whose name matches is applied; later
                                // entries with a duplicate name are never selected.
                                break;
                            }
                        }
                    }
                }
            });

            // The Select and Cancel handlers are empty. The selection is applied when a row is
            // tapped, not when a button is pressed.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            // Failures are logged to both logcat and Logger2 and are not rethrown, so the caller
            // cannot tell whether the dialog was shown.
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }


    /**
     * Searchable picker for field two. A tap copies the name into the due input and the value into
     * the current biller and the biller name text.
     */
    public void showFieldTwoDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            // Fills cachedBillers, which the adapter below wraps, so it has to run first.
            loadFieldTwoNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            customerList = view.findViewById(ResourceIds.itemList);
            customerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cachedBillers);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // The hint comes from field2Label.
            searchInput.setHint(field2Label);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty query takes its own branch without the substring filter.
                    if (s.length() == 0) {
                        BbpsBillsActivity.clearFilterTwo(BbpsBillsActivity.this);
                        BbpsBillsActivity.getCustomerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterTwo(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).get(i);
                            // Case-insensitive substring match on the query text.
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        // The filtered names become the list the click handler resolves positions
                        // against.
                        BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setCachedBillers(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getCustomerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this)));
                    }
                    // Notifies the adapter held by the activity after the list view's adapter has
                    // been replaced.
                    BbpsBillsActivity.getPlanAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            customerList.setAdapter(customerAdapter);

            customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no loaded contents the tap has no effect.
                    if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldTwoContents.size(); i++){
                            // Position refers to the visible, possibly filtered list, so the
                            // tapped name is looked up in AppStore.fieldTwoContents rather than
                            // indexed directly.
                            if (AppStore.fieldTwoContents.get(i).getName().equals(BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getDueInput(BbpsBillsActivity.this).setText(AppStore.fieldTwoContents.get(i).getName());
                                BbpsBillsActivity.setCurrentBiller(BbpsBillsActivity.this, AppStore.fieldTwoContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldTwoContents.get(i).getValue());
                                // Stops at the first entry with a matching name.
                                break;
                            }
                        }
                    }

                }
            });

            // The selection is made by tapping a row, so both button handlers do nothing.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }


    /**
     * Searchable picker for field three. A tap copies the name into the name-confirm input and the
     * value into the selected currency and the biller name text.
     */
    public void showFieldThreeDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            // Fills accountNames before the adapter wraps it.
            loadFieldThreeNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            billListView = view.findViewById(ResourceIds.itemList);
            billerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, accountNames);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // The hint comes from billerId2.
            searchInput.setHint(billerId2);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty query skips the substring filter.
                    if (s.length() == 0) {
                        BbpsBillsActivity.clearFilterThree(BbpsBillsActivity.this);
                        BbpsBillsActivity.getOptionsListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterThree(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).get(i);
                            // Case-insensitive substring match.
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        // Keeps the click handler's list in step with what is displayed.
                        BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setBillerCandidates(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getOptionsListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this)));
                    }
                    // Notifies the adapter held by the activity after the list view's adapter has
                    // been replaced.
                    BbpsBillsActivity.getBillerAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



            billListView.setAdapter(billerAdapter);

            billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no loaded contents the tap has no effect.
                    if (AppStore.fieldThreeContents != null && AppStore.fieldThreeContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldThreeContents.size(); i++){
                            // The tapped name is matched against AppStore.fieldThreeContents,
                            // because position is only valid for the list as currently filtered.
                            if (AppStore.fieldThreeContents.get(i).getName().equals(BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getNameConfirmInput(BbpsBillsActivity.this).setText(AppStore.fieldThreeContents.get(i).getName());
                                BbpsBillsActivity.setSelectedCurrency(BbpsBillsActivity.this, AppStore.fieldThreeContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldThreeContents.get(i).getValue());
                                // First name match wins.
                                break;
                            }
                        }

                    }

                }
            });

            // The selection is made by tapping a row, so both button handlers do nothing.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }


    /**
     * Searchable picker for field four. A tap copies the name into the account input and the value
     * into the biller subtype and the biller name text.
     */
    public void showFieldFourDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            // Fills billItems before the adapter wraps it.
            loadFieldFourNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            billerListView = view.findViewById(ResourceIds.itemList);
            billAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billItems);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // The hint comes from billerPrefix.
            searchInput.setHint(billerPrefix);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Empty query skips the substring filter.
                    if (s.length() == 0) {
                        BbpsBillsActivity.clearFilterFour(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFourContentListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterFour(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).get(i);
                            // Case-insensitive substring match.
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        // Keeps the click handler's list in step with what is displayed.
                        BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setBillerRecords(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getFourContentListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this)));
                    }
                    // Notifies the adapter held by the activity after the list view's adapter has
                    // been replaced.
                    BbpsBillsActivity.getServiceAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            billerListView.setAdapter(billAdapter);

            billerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // With no loaded contents the tap has no effect.
                    if (AppStore.fieldFourContents != null && AppStore.fieldFourContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldFourContents.size(); i++){
                            // Position belongs to the visible, possibly filtered list, so the name
                            // is looked up in AppStore.fieldFourContents.
                            if (AppStore.fieldFourContents.get(i).getName().equals(BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getAccountInput(BbpsBillsActivity.this).setText(AppStore.fieldFourContents.get(i).getName());
                                BbpsBillsActivity.setBillerSubtype(BbpsBillsActivity.this, AppStore.fieldFourContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldFourContents.get(i).getValue());
                                // First name match wins.
                                break;
                            }
                        }

                    }

                }
            });

            // The selection is made by tapping a row, so both button handlers do nothing.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }

}
