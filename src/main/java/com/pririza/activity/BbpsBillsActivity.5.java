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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;

import com.pririza.model.FieldEightContent;
import com.pririza.model.FieldFiveContent;
import com.pririza.model.FieldSevenContent;
import com.pririza.model.FieldSixContent;

import app.net.http.AppStore;

import listener.ActivityCallback;

import java.util.ArrayList;
import java.util.List;

import app.history.JsonCallback;

import log.Logger2;

import payment.AppHelper;

import app.res2.LayoutIds;
import app.res2.ResourceIds;

/**
 * Text is set by string concatenation in this class, so the lint check for translatable text is
 * suppressed here.
 */
@SuppressLint({"SetTextI18n"})
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {

    public static final String logTag;
    public TextView summaryText;
    public String billType;
    public TextView dateLabel;
    public String billerName;
    public ImageView field1FileIcon;
    public String billerId;
    public String customerName;
    public LinearLayout field3TextLayout;
    public EditText codeInput;
    public Context context;
    public TextView customerNameView;
    public ArrayList<String> fieldEightNames;
    public ListView fieldEightList;
    public AppHelper appHelper;
    public ArrayAdapter<String> fieldEightAdapter;
    public EditText amountInput2;
    public TextView infoLabel;
    public ArrayList<String> fieldSixNames;
    public LinearLayout field4TextLayout;
    public ListView fieldSixList;
    public EditText amountInput3;
    public ArrayAdapter<String> fieldSixAdapter;
    public ArrayList<String> billItems;
    public ListView billerListView;
    public EditText accountInput2;
    public ArrayAdapter<String> billAdapter;
    public TextView billLabel;
    public ListView customerList;
    public ArrayAdapter<String> customerAdapter;
    public LinearLayout emailLayout;
    public TextView field4TextLabel;
    public EditText customerInput;
    public AlertDialog.Builder dialogBuilder;
    public EditText searchInput;
    public TextView emptyText;
    public LinearLayout billerLayout;
    public TextView categoryText;
    public ArrayList<String> fieldSevenNames;
    public LinearLayout detailsLayout;
    public ListView fieldSevenList;
    public LinearLayout customerLayout;
    public ArrayAdapter<String> fieldSevenAdapter;
    public EditText accountInput3;
    public ArrayList<String> fieldFiveNames;
    public LinearLayout dataPanel;
    public ListView fieldFiveList;
    public TextView accountLabel;
    public String imageBase;
    public ArrayAdapter<String> fieldFiveAdapter;
    public TextView balanceText;
    public TextView dueDateView;
    public LinearLayout billerNameLayout;
    public ArrayList<String> accountNames;
    // Defaults chosen so that reads before any server data arrives see an empty string or "Pay"
    // rather than null.
    public String logoUrl = "";
    public String actionLabel = "Pay";
    // Validation starts as failed, so nothing counts as valid until a check has passed.
    public boolean amountValid = false;
    public String amountError = "invalid ";
    // Null until a biller is chosen, so readers must handle a missing code.
    public String billerCode = null;
    public boolean hasField3File = false;
    public boolean hasField3Dropdown = false;
    public boolean field4Mandatory = false;
    public String dateError = "invalid ";
    public String billerPrefix = "";
    public String accountError = "invalid ";
    public String currentValue = "";
    public boolean hasField5Dropdown = false;
    public boolean confirmFlag = false;
    public String fieldFiveHint = "";
    public String currentNote = "";
    public String fieldSevenHint = "";
    public String fieldEightHint = "";

    // Shows a searchable picker for the field five values.
    @SuppressLint({"InflateParams"})
    public void showFieldFiveDialog(Context context2) {
        // Names are loaded before the adapter is built, because the adapter is bound to the list
        // as it stands at that moment.
        try {
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldFiveNames();
            // These fields are overwritten on every call, so they always refer to the views of the
            // most recently opened picker.
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldFiveList = inflate.findViewById(ResourceIds.list_view);
            this.fieldFiveAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldFiveNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // The hint text comes from a field that is set elsewhere. If it has not been set, the
            // default is an empty string.
            editText.setHint(fieldFiveHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // An empty query first resets the picker's state through the reset helper and
                    // then rebinds the list to the full set. Clearing the search box is therefore
                    // the only way back from a narrowed list.
                    if (charSequence.length() == 0) {
                        BbpsBillsActivity.resetFieldFiveState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldFiveList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getValidBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldFiveState(BbpsBillsActivity.this);
                        // The list is sized to the current list's length, because a filter can
                        // only keep as many entries as it started with.
                        ArrayList<String> arrayList = new ArrayList<>(getValidBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < getValidBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getValidBillers(BbpsBillsActivity.this).get(i4);
                            // Matching is a case-insensitive substring test on the lowercased
                            // strings, so a query of "ele" matches "Electricity" and "Tele".
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // The filtered list replaces the current one. Each further keystroke
                        // filters what is already narrowed rather than the full set, which is why
                        // the empty-query branch above must restore the full list.
                        getValidBillers( BbpsBillsActivity.this).clear();

                        BbpsBillsActivity.setValidBillers( BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldFiveList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getValidBillers(BbpsBillsActivity.this))
                        );
                    }
                    // The adapter is notified after the list object has been swapped. Otherwise
                    // the view could still draw from the list it was first bound to.
                    BbpsBillsActivity.getCurrencyAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldFiveList.setAdapter(this.fieldFiveAdapter);
            this.fieldFiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldFiveContent> contents = AppStore.fieldFiveContents;
                    // If the store has no entries, a tap does nothing and no field is filled.
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldFiveContents.size(); i2++) {
                            // The position i indexes into the list the view currently shows, which
                            // may be filtered. The row is mapped back to its store entry by
                            // comparing names. When two entries share a name, the first one in the
                            // store wins.
                            if (AppStore.fieldFiveContents.get(i2).getName().equals(getValidBillers(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getConfirmInput(BbpsBillsActivity.this).setText(AppStore.fieldFiveContents.get(i2).getName());
                                // The entry's value, not its display name, is what gets stored as
                                // the selection. The name only goes into the input box.
                                BbpsBillsActivity.setSelectedCategory(BbpsBillsActivity.this, AppStore.fieldFiveContents.get(i2).getValue());
                                // All four pickers write their value into the same biller-name
                                // view, so whichever picker was used last decides what that view
                                // shows.
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldFiveContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // Both buttons have empty handlers. A choice is made only by tapping a row, and
            // pressing either button just closes the dialog.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field six values.
    @SuppressLint({"InflateParams"})
    public void showFieldSixDialog(Context context2) {
        try {
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldSixNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldSixList = inflate.findViewById(ResourceIds.list_view);
            this.fieldSixAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldSixNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // This picker takes its hint from the current note field rather than from a dedicated
            // field-six hint.
            editText.setHint(currentNote);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // An empty query resets the field-six state and then rebinds the full list,
                    // which is the only way to undo a narrowed search.
                    if (charSequence.length() == 0) {
                        BbpsBillsActivity.resetFieldSixState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldSixList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldSixState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < getFetchedBills(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // The filtered result replaces the current list, so successive queries
                        // narrow from the previous result rather than from the full set.
                        BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setFetchedBills(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldSixList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this))
                        );
                    }
                    // The adapter is notified after the list object has been swapped, so the view
                    // does not keep showing stale rows.
                    BbpsBillsActivity.getSubtypeAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldSixList.setAdapter(this.fieldSixAdapter);
            this.fieldSixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldSixContent> contents = AppStore.fieldSixContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldSixContents.size(); i2++) {
                            // The position refers to the list as currently filtered. The row is
                            // matched back to its store entry by name, and the first entry with an
                            // equal name is chosen.
                            if (AppStore.fieldSixContents.get(i2).getName().equals(getFetchedBills(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getPinInput(BbpsBillsActivity.this).setText(AppStore.fieldSixContents.get(i2).getName());
                                // The stored selection is the entry's value, while the input box
                                // shows its name.
                                BbpsBillsActivity.setLastResponse(BbpsBillsActivity.this, AppStore.fieldSixContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldSixContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // Selection happens only on a row tap. Both buttons have empty handlers and merely
            // close the dialog.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field seven values.
    @SuppressLint({"InflateParams"})
    public void showFieldSevenDialog(Context context2) {
        try {
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldSevenNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldSevenList = inflate.findViewById(ResourceIds.list_view);
            this.fieldSevenAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldSevenNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            editText.setHint(fieldSevenHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // An empty query resets the field-seven state and restores the full list,
                    // which is the only way to widen the list again after filtering.
                    if (charSequence.length() == 0) {
                        BbpsBillsActivity.resetFieldSevenState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldSevenList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldSevenState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getQueuedBillers(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // The narrowed list replaces the current one, so each keystroke filters
                        // the previous result.
                        BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setQueuedBillers(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldSevenList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this))
                        );
                    }
                    // The adapter is notified after the list object has been swapped, so the
                    // displayed rows follow the new list.
                    BbpsBillsActivity.getCategoryAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldSevenList.setAdapter(this.fieldSevenAdapter);
            this.fieldSevenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldSevenContent> contents = AppStore.fieldSevenContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldSevenContents.size(); i2++) {
                            // The tap position is resolved against the filtered list and then
                            // matched to the store by name. When names repeat, the first match
                            // wins.
                            if (AppStore.fieldSevenContents.get(i2).getName().equals(getQueuedBillers(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getDueDateInput(BbpsBillsActivity.this).setText(AppStore.fieldSevenContents.get(i2).getName());
                                // The entry's value becomes the selected region, and its name is
                                // shown in the input.
                                BbpsBillsActivity.setSelectedRegion(BbpsBillsActivity.this, AppStore.fieldSevenContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldSevenContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // The buttons carry no action. Only a row tap records a choice.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field eight values.
    @SuppressLint({"InflateParams"})
    public void showFieldEightDialog(Context context2) {
        try {
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldEightNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldEightList = inflate.findViewById(ResourceIds.list_view);
            this.fieldEightAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldEightNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            editText.setHint(fieldEightHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // An empty query resets the field-eight state and shows the full list again.
                    if (charSequence.length() == 0) {
                        BbpsBillsActivity.resetFieldEightState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldEightList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldEightState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getPendingBillers(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // Filtering replaces the current list with its narrowed copy, so later
                        // queries search only what remains.
                        BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setPendingBillers(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldEightList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this))
                        );
                    }
                    // The adapter is notified after the list object has been swapped, so the view
                    // refreshes from the new data.
                    BbpsBillsActivity.getRechargeAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldEightList.setAdapter(this.fieldEightAdapter);
            this.fieldEightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldEightContent> contents = AppStore.fieldEightContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldEightContents.size(); i2++) {
                            // The position refers to the filtered list. The name is used to find
                            // the store entry, and the first equal name wins.
                            if (AppStore.fieldEightContents.get(i2).getName().equals(getPendingBillers(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getNameInput(BbpsBillsActivity.this).setText(AppStore.fieldEightContents.get(i2).getName());
                                // The selected province stores the entry's value, while the name
                                // input shows the entry's name.
                                BbpsBillsActivity.setSelectedProvince(BbpsBillsActivity.this, AppStore.fieldEightContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldEightContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // The buttons only close the dialog. A choice is recorded only by a row tap.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }
}
