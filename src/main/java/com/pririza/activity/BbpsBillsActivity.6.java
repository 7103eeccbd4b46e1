package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config2.ApiConfig;
import app.history.JsonCallback;
import app.network.RechargeRequest;
import app.network.ViewBillLoader;
import app.net.http.AppStore;
import app.res2.AnimIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import listener.ActivityCallback;

import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import com.pririza.model.RechargeBean;
import com.pririza.secure.TransactionPinActivity;

import payment.AppHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {
    public static final String logTag = BbpsBillsActivity.class.getSimpleName();
    public CheckBox autoPayBox;
    public ArrayList<String> billerNames;
    public String selectedType;
    public ArrayList<String> fieldTenNames;
    public Context context;
    public ArrayList<String> fieldEightNames;
    public DialogBuilder alertDialog;
    public LinearLayout fieldThreeLayout;
    public AppHelper appHelper;
    public EditText fieldOneInput;
    public ResponseListener itemClickListener;
    public TextView fieldOneLabel;
    public ItemSelectListener clickListener;
    public LinearLayout fieldFourLayout;
    public ArrayList<String> fieldSixNames;
    public EditText cardInput;
    public EditText fieldTwoInput;
    public String selectedValue;
    public TextView balanceText;
    public ArrayList<String> cachedBillers;
    public ListView optionListView;
    public EditText accountInput3;
    public ArrayAdapter<String> optionAdapter;
    public LinearLayout fieldFiveLayout;
    public ArrayList<String> billItems;
    public ImageView operatorIcon;
    public EditText amountInput3;
    public ImageView fieldImage;
    public EditText fieldThreeInput;
    public AlertDialog.Builder listDialogBuilder;
    public EditText searchInput;
    public TextView emptyText;
    public ArrayList<String> fieldNineNames;
    public ListView cachedList;
    public ArrayAdapter<String> dialogAdapter;
    public TextView titleText;
    public EditText fieldFourInput;
    public ArrayList<String> fieldSevenNames;
    public LinearLayout fieldOneLayout;
    public EditText fieldFiveInput;
    public TextView fieldTwoLabel;
    public TextView operatorText;
    public LinearLayout fieldTwoLayout;
    public ArrayList<String> fieldFiveNames;
    public LinearLayout operatorLayout;
    public EditText fieldSixInput;
    public String inputValue;
    public LinearLayout numberLayout;
    public ArrayList<String> accountNames;
    public String serviceType = "Recharge";
    public String billNumber = "";
    public String billNumber2 = "";
    public String logoUrl = "";
    public int minNumberLength = 1;
    public boolean fieldVisibility = false;
    public String referenceId = "";
    public String statusText = "";
    public String encodedImage = null;
    public boolean field4Mandatory = false;
    public boolean field4Visible = false;
    public boolean hasField5 = false;
    public boolean hasField5Textbox = false;
    public boolean hasField5Dropdown = false;
    public String draftNote = "";

    public void showBillerDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.dialogList, null);
            // The option names must be loaded before the adapter below is built, because the
            // adapter wraps fieldNineNames as it stands at that moment.
            loadFieldNineNames();
            emptyText = dialogView.findViewById(ResourceIds.emptyView);
            this.cachedList = dialogView.findViewById(ResourceIds.listView);
            this.dialogAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldNineNames);
            searchInput = dialogView.findViewById(ResourceIds.searchInput);
            searchInput.setHint(draftNote);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // An empty query restores the full history list; any other text narrows that
                    // list to the entries containing it, ignoring case.
                    if (charSequence.length() == 0) {
                        clearBillerSearch(BbpsBillsActivity.this);
                        getBillerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getHistoryBillers(BbpsBillsActivity.this)));
                    } else {
                        clearBillerSearch(BbpsBillsActivity.this);
                        // The matches are collected into a fresh list first, because the source
                        // list is cleared right after the loop and then replaced by these matches.
                        ArrayList<String> billerNames = new ArrayList<>(getHistoryBillers(BbpsBillsActivity.this).size());


                        for (int i3 = 0; i3 < getHistoryBillers(BbpsBillsActivity.this).size(); i3++) {
                            String nameItem = getHistoryBillers(BbpsBillsActivity.this).get(i3);
                            // Matching is a case-insensitive substring test, so typing "pow" keeps
                            // both "Power Grid" and "MPOWER".
                            if (nameItem.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                billerNames.add(nameItem);
                            }
                        }

                        // Clearing and replacing the history list means each keystroke filters the
                        // previous result rather than the full set, so deleting characters never
                        // widens it again until the box is empty.
                        getHistoryBillers(BbpsBillsActivity.this).clear();
                        setHistoryBillers(BbpsBillsActivity.this, billerNames);

                        getBillerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getHistoryBillers(BbpsBillsActivity.this)));
                    }
                    getRegionAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            this.cachedList.setAdapter(this.dialogAdapter);
            this.cachedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                    // A tapped row is matched back to its entry by name; when two entries share a
                    // name, only the first match is applied, because of the break.
                    if (AppStore.fieldNineContents != null && AppStore.fieldNineContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldNineContents.size(); i++) {
                            // Position j indexes the list shown now, the filtered history, so it
                            // must be read from that list and not from fieldNineNames.
                            if (AppStore.fieldNineContents.get(i).getName().equals(getHistoryBillers(BbpsBillsActivity.this).get(j))) {
                                getEmailAltInput(BbpsBillsActivity.this).setText(AppStore.fieldNineContents.get(i).getName());
                                setBillerId(BbpsBillsActivity.this, AppStore.fieldNineContents.get(i).getValue());
                                getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldNineContents.get(i).getValue());
                                break;

                            }
                        }
                    }
                }
            });
            // Both buttons do nothing beyond closing the dialog, so the choice takes effect only
            // through a row tap, which fills the fields at once.
            this.listDialogBuilder = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            this.listDialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    // Each loader keeps the names of the options that belong to the selected operator (billNumber2).
    public final void loadFieldOneNames() {
        billerNames = new ArrayList<>();
        if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldOneContents.size(); i++) {
                if (AppStore.fieldOneContents.get(i).getId().equals(billNumber2)) {
                    // l counts only the matched entries, so add(l, ...) always appends. For store
                    // ids [A, B, A] with billNumber2 = A, the list ends up holding the first and
                    // third names.
                    billerNames.add(l, AppStore.fieldOneContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    public final void loadFieldTenNames() {
        fieldTenNames = new ArrayList<>();
        if (AppStore.fieldTenContents != null && AppStore.fieldTenContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldTenContents.size(); i++) {
                if (AppStore.fieldTenContents.get(i).getId().equals(billNumber2)) {
                    fieldTenNames.add(l, AppStore.fieldTenContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    public final void loadFieldTwoNames() {
        billItems = new ArrayList<>();
        if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldTwoContents.size(); i++) {
                if (AppStore.fieldTwoContents.get(i).getId().equals(billNumber2)) {
                    billItems.add(l, AppStore.fieldTwoContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldThreeNames() {
        accountNames = new ArrayList<>();
        if (AppStore.fieldThreeContents != null && AppStore.fieldThreeContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldThreeContents.size(); i++) {
                if (AppStore.fieldThreeContents.get(i).getId().equals(billNumber2)) {
                    accountNames.add(l, AppStore.fieldThreeContents.get(i).getName());
                    l++;
                }
            }
        }


    }

    public final void loadFieldFourNames() {
        cachedBillers = new ArrayList<>();
        if (AppStore.fieldFourContents != null && AppStore.fieldFourContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldFourContents.size(); i++) {
                if (AppStore.fieldFourContents.get(i).getId().equals(billNumber2)) {
                    cachedBillers.add(l, AppStore.fieldFourContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldFiveNames() {
        fieldFiveNames = new ArrayList<>();
        if (AppStore.fieldFiveContents != null && AppStore.fieldFiveContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldFiveContents.size(); i++) {
                if (AppStore.fieldFiveContents.get(i).getId().equals(billNumber2)) {
                    fieldFiveNames.add(l, AppStore.fieldFiveContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldSixNames() {
        fieldSixNames = new ArrayList<>();
        if (AppStore.fieldSixContents != null && AppStore.fieldSixContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldSixContents.size(); i++) {
                if (AppStore.fieldSixContents.get(i).getId().equals(billNumber2)) {
                    fieldSixNames.add(l, AppStore.fieldSixContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldSevenNames() {
        fieldSevenNames = new ArrayList<>();
        if (AppStore.fieldSevenContents != null && AppStore.fieldSevenContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldSevenContents.size(); i++) {
                if (AppStore.fieldSevenContents.get(i).getId().equals(billNumber2)) {
                    fieldSevenNames.add(l, AppStore.fieldSevenContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldEightNames() {
        fieldEightNames = new ArrayList<>();
        if (AppStore.fieldEightContents != null && AppStore.fieldEightContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldEightContents.size(); i++) {
                if (AppStore.fieldEightContents.get(i).getId().equals(billNumber2)) {
                    fieldEightNames.add(l, AppStore.fieldEightContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    public final void loadFieldNineNames() {
        fieldNineNames = new ArrayList<>();
        if (AppStore.fieldNineContents != null && AppStore.fieldNineContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldNineContents.size(); i++) {
                if (AppStore.fieldNineContents.get(i).getId().equals(billNumber2)) {
                    fieldNineNames.add(l, AppStore.fieldNineContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    @SuppressLint("Range")
    public String getFileNameFromUri(Uri uri) {
        try {
            String result = "";
            String uriString = uri.toString();
            File myFile = new File(uriString);
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    // This runs even when the query returned null, so a null cursor throws here
                    // and the outer catch returns "" instead of any name.
                    cursor.close();
                }
            } else if (uriString.startsWith("file://")) {
                result = myFile.getName();
                // The file name is URL-decoded as UTF-8, so "bill%20may.jpg" comes back as "bill
                // may.jpg".
                result = URLDecoder.decode(result, "UTF-8");
            }
            return result;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return "";
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 and returns it as Base64 with no line breaks, so
     * the result can sit in a single request field. A null bitmap or a compression failure gives
     * "".
     */
    public String encodeBitmapBase64(Bitmap thePic) {
        String value = "";
        if (thePic != null) {
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                thePic.compress(Bitmap.CompressFormat.JPEG, 80, bs);
                byte[] b = bs.toByteArray();
                return Base64.encodeToString(b, Base64.NO_WRAP).toString();
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().debug(logTag);
                Logger2.getInstance().error(e);
                return "";
            }
        }

        return value;
    }

    /**
     * Asks the server for the bill details of the chosen operator and customer before any payment
     * is made. The result goes to itemClickListener, and while offline only a network alert is
     * shown.
     */
    public final void submitBillRequest(String mobile, String operator, String f1, String f2, String f3, String f4, String f5, String f6, String f7, String f8, String f9, String f10) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // The progress dialog is kept in alertDialog so it can be closed when the response
                // arrives; it stays open if this request is never sent.
                alertDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getToken());
                params.put(ApiConfig.mnKey, mobile);
                params.put(ApiConfig.opKey, operator);
                // The customer mobile is always read from cardInput at the moment of the call, not
                // passed in, so that field must be set up before this runs.
                params.put(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                params.put(ApiConfig.field1Key, f1);
                params.put(ApiConfig.field2Key, f2);
                params.put(ApiConfig.field3Key, f3);
                params.put(ApiConfig.field4Key, f4);
                params.put(ApiConfig.field5Key, f5);
                params.put(ApiConfig.field6Key, f6);
                params.put(ApiConfig.field7Key, f7);
                params.put(ApiConfig.field8Key, f8);
                params.put(ApiConfig.field9Key, f9);
                params.put(ApiConfig.field10Key, f10);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ViewBillLoader.getInstance(context).fetchBills(itemClickListener, ApiConfig.viewBillUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.networkTitle), getString(ResourceIds2.networkMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + " GETALOP");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Any server reply, whatever its code, rebuilds the bill form.
     */
    @Override
    public void onResponse(AppHelper appHelper, String responseCode, String message, Map<String, String> responses) {
        try {
            setupBillForm();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + "  oRC");
            Logger2.getInstance().error(e);
        }
    }


    /**
     * The operator ids and logo must be stored before setupBillForm runs, because the form and the
     * option loaders read billNumber2, billNumber and logoUrl.
     */
    @Override
    public void handle(AppHelper helper, RechargeBean response, String billNumber2, String billNumber, String logoUrl) {
        try {
            this.billNumber2 = billNumber2;
            this.billNumber = billNumber;
            this.logoUrl = logoUrl;
            setupBillForm();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    // When a PIN is required for this service, the payment goes through the PIN screen; otherwise it is sent directly.
    public final void proceedPayment(String mobile, String amount, String operator, String f1, String f2, String f3, String f4, String f5, String f6, String f7, String f8, String f9, String f10) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // Going through the PIN screen needs both the per-service preference, stored as
                // the text "true", and PIN entry being enabled. Either one off sends the payment
                // straight from here.
                if (AppHelper.getPreference(serviceType).equals("true") && appHelper.isPinEnabled()) {
                    // This summary goes to the PIN screen to be shown as-is. For example, operator
                    // "X", number 98 and amount 100 give three lines, ending in "Amount " +
                    // rupeePrefix + "100".
                    String dialogMessage = "Operator : " + billNumber + "\n" +
                            "Number : " + mobile + "\n" + "Amount " + ApiConfig.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(ApiConfig.typeKey, serviceType);
                    intent.putExtra(ApiConfig.mnKey, mobile);
                    intent.putExtra(ApiConfig.opKey, operator);
                    intent.putExtra(ApiConfig.amountKey, amount);
                    intent.putExtra(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                    intent.putExtra(ApiConfig.field1Key, f1);
                    intent.putExtra(ApiConfig.field2Key, f2);
                    intent.putExtra(ApiConfig.field3Key, f3);
                    intent.putExtra(ApiConfig.field4Key, f4);
                    intent.putExtra(ApiConfig.field5Key, f5);
                    intent.putExtra(ApiConfig.field6Key, f6);
                    intent.putExtra(ApiConfig.field7Key, f7);
                    intent.putExtra(ApiConfig.field8Key, f8);
                    intent.putExtra(ApiConfig.field9Key, f9);
                    intent.putExtra(ApiConfig.field10Key, f10);
                    // The PIN screen gets every value the direct request would send, plus the logo
                    // and the summary, so it can send the same payment itself.
                    intent.putExtra(ApiConfig.opIconKey, logoUrl);
                    intent.putExtra(ApiConfig.textKey, dialogMessage);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                    // The account and amount inputs are cleared and the form is rebuilt once the
                    // PIN screen opens, so coming back shows an empty form rather than the last
                    // payment.
                    accountInput3.setText("");
                    amountInput3.setText("");
                    setupBillForm();
                } else {
                    alertDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, appHelper.getToken());
                    params.put(ApiConfig.mnKey, mobile);
                    params.put(ApiConfig.opKey, operator);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                    params.put(ApiConfig.field1Key, f1);
                    params.put(ApiConfig.field2Key, f2);
                    params.put(ApiConfig.field3Key, f3);
                    params.put(ApiConfig.field4Key, f4);
                    params.put(ApiConfig.field5Key, f5);
                    params.put(ApiConfig.field6Key, f6);
                    params.put(ApiConfig.field7Key, f7);
                    params.put(ApiConfig.field8Key, f8);
                    params.put(ApiConfig.field9Key, f9);
                    params.put(ApiConfig.field10Key, f10);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    // The direct payment reports to clickListener, which is not the listener the
                    // bill lookup uses.
                    RechargeRequest.getInstance(context).sendRequest(clickListener, ApiConfig.rechargeUrl, params);
                }
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.networkTitle), getString(ResourceIds2.networkMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + "  oRC");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Opens the image picker with the given request code, so that code is what the result handler
     * sees. A failure to launch it is only logged.
     */
    public void pickImage(int req) {
        try {
            com.github.dhaval2404.imagepicker.ImagePicker.with(BbpsBillsActivity.this).crop().galleryOnly().compress(1024).maxResultSize(1080, 1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker")).start(req);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

}
