/*
 * Lets the user pick an operator or biller for one payment category and then passes the choice on.
 * onCreate reads the category, title and mode from the launching intent. loadOperatorsByType
 * copies that category's enabled entries from the shared AppStore.operators list into
 * operatorList, and setupGrid binds that list to the grid and wires the item click and the search
 * box. A tap looks up code, icon and name by grid position, then either hands them to
 * ApiConfig.tertiaryClient and closes, or opens the matching detail screen with them as extras.
 * The fetch button sends the typed number to the operator lookup service, and a returned opid
 * narrows operatorList to that operator, or for DTH opens the recharge screen directly.
 */
package com.pririza.activity;

import app.adapter.ProviderAdapter;

import app.config2.ApiConfig;

import app.net.http.AppStore;

import app.net.client.ApiClient;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.AnimIds;
import app.res2.ResourceIds;
import res.StringIds;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import callback.ResponseListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pririza.model.ClickOperatorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener only so onCreate can register the fetch button with this; the
 * grid, search box and toolbar use their own anonymous listeners. Most methods wrap their work in
 * a catch-all that logs through Logger2, so a failure usually leaves partly updated fields rather
 * than ending the screen.
 */
public class OperatorsSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set as the Logger2 tag right before each logError call, so errors logged from this screen
     * carry the simple class name.
     */
    public static final String TAG = OperatorsSelectActivity.class.getSimpleName();
    /**
     * Assigned to this activity in onCreate, which is why the many (Activity) context casts below
     * succeed; it is null until onCreate runs, so none of the methods that use it may be called
     * earlier.
     */
    public Context context;
    /**
     * Built on the application context in onCreate. It supplies the session token sent with the
     * lookup request and shows both the progress dialog and the offline alert.
     */
    public AppHelper dialogHelper;
    /**
     * Replaced by a fresh adapter on every setupGrid call and null before the first one. The
     * search watcher reads this field each time the text changes rather than keeping its own
     * reference.
     */
    public ProviderAdapter operatorAdapter;
    /**
     * Assigned only in fetchOperator and dismissed in its response callback; it stays null until
     * the first lookup starts, which the null check in the callback relies on.
     */
    public DialogBuilder progressDialog;
    /**
     * Text typed here is lowercased and passed to the adapter's filter after every edit.
     */
    public EditText searchEdit;
    /**
     * Grid whose adapter and item click listener are set up again on each setupGrid call.
     */
    public GridView operatorGrid;
    /**
     * Holds the number for the operator lookup; its trimmed text is also forwarded to the DTH
     * recharge screen as the number extra.
     */
    public EditText dthNumberEdit;

    /**
     * Working list behind the grid. loadOperatorsByType and filterOperators each replace it with a
     * new list, and the position lookups index straight into it, so it has to line up with the
     * list last given to the adapter.
     */
    public List<ClickOperatorBean> operatorList;

    /**
     * Code of the most recently matched or tapped operator. filterOperators and the grid click
     * write it, and it is then sent as an intent extra or to the handler. It starts as an empty
     * string.
     */
    public String providerCode = "";
    public String providerIcon = "";
    public String providerName = "";

    /**
     * Category key compared with the ApiConfig category constants to choose the click branch and
     * the DTH-specific steps. It stays "Recharge" only when the intent has no extras; it also
     * gives the toolbar its first title before the intent title replaces it.
     */
    public String rechargeType = "Recharge";
    /**
     * Shown in the toolbar. It is also forwarded as the bill screen title, but only for the
     * electricity and traffic challan categories; the other bill categories use fixed string
     * resources.
     */
    public String title = "Operator";
    /**
     * Defaults to "Recharge", so the handler branches, which test for "1", are taken only when the
     * intent's field1Key extra is exactly "1"; any other value opens a detail screen instead.
     */
    public String mode = "Recharge";

    /**
     * Compared as a string with each cached operator's getIsenabled value. Only entries whose flag
     * is exactly "true" are kept; a value such as "True" or "1" is dropped because equals is
     * case-sensitive.
     */
    public String enabledFlag = "true";
    /**
     * Passed unchanged to every ProviderAdapter this class builds; nothing here ever reassigns it.
     */
    public String connectionType = "Prepaid";

    static {
        // Runs once when the class is loaded, before any instance exists, so AppCompat can inflate
        // vector drawables referenced from resources for every view this screen creates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Acts only on the fetch button id; any other view registered with this listener is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.fetchButton) {
            // The number is trimmed both for the emptiness test and for the request, so a field of
            // only spaces counts as empty and shows the toast, while " 123 " is sent as "123".
            if (!dthNumberEdit.getText().toString().trim().isEmpty()) {
                fetchOperator(dthNumberEdit.getText().toString().trim());
            } else {
                Toast.makeText(context, "Please enter DTH Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds operatorList from the shared cache, keeping entries whose provider type equals key
     * and whose enabled flag equals enabledFlag. For example, with three cached operators typed
     * electricity, electricity and dth, where the second has flag "false", key electricity yields
     * a one-element list. Unlike filterOperators, this method never changes the selected provider
     * fields and never starts a screen.
     */
    public final void loadOperatorsByType(String key) {
        // A new list is created before scanning, so earlier results never carry over; if an
        // exception stops the loop, the list keeps only the entries added before it.
        operatorList = new ArrayList<>();
        ClickOperatorBean operatorBean;

        try {
            // A null or empty cache leaves operatorList empty, and the grid then shows nothing.
            if (AppStore.operators != null && !AppStore.operators.isEmpty()) {
                for (int i = 0; i < AppStore.operators.size(); i++) {
                    // A null key makes every equals call false and yields an empty list. A null
                    // type or flag on a cached entry throws a NullPointerException, which the
                    // catch below logs, ending the scan at that entry.
                    if (AppStore.operators.get(i).getProvidertype().equals(key) && AppStore.operators.get(i).getIsenabled().equals(enabledFlag)) {

                        // Each match is copied field by field into a new ClickOperatorBean, so the
                        // list holds its own beans rather than the cached objects; only the six
                        // fields set below are carried over.
                        operatorBean = new ClickOperatorBean();

                        operatorBean.setProvidercode(AppStore.operators.get(i).getProvidercode());
                        operatorBean.setProvidername(AppStore.operators.get(i).getProvidername());
                        operatorBean.setProvidericon(AppStore.operators.get(i).getProvidericon());
                        operatorBean.setProvidersmscode(AppStore.operators.get(i).getProvidersmscode());
                        operatorBean.setIsenabled(AppStore.operators.get(i).getIsenabled());
                        operatorBean.setProvidertype(AppStore.operators.get(i).getProvidertype());

                        operatorList.add(operatorBean);
                    }
                }
            }
        } catch (Exception e) {
            // Logs to the platform log and to Logger2; the partly built operatorList is left in
            // place for setupGrid.
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

    }

    /**
     * Same scan as loadOperatorsByType with an extra exact match on provider code, used to narrow
     * the grid to the operator the lookup service reported. Besides returning the matches, it
     * replaces operatorList, updates the selected provider fields, and in the DTH category starts
     * the recharge screen and finishes this one.
     */
    public final List<ClickOperatorBean> filterOperators(String providerType, String filterQuery) {
        // operatorList is replaced before matching, so even a search with no hits empties the list
        // the position lookups use.
        operatorList = new ArrayList<>();

        ClickOperatorBean operatorBean;
        try {
            if (AppStore.operators != null && !AppStore.operators.isEmpty()) {
                for (int i = 0; i < AppStore.operators.size(); i++) {
                    // All three must hold: code equal to filterQuery, type equal to providerType
                    // and flag equal to enabledFlag. Each test is exact and case-sensitive, so an
                    // opid of "ab" does not match a stored code "AB".
                    if (AppStore.operators.get(i).getProvidercode().equals(filterQuery) && AppStore.operators.get(i).getProvidertype().equals(providerType) && AppStore.operators.get(i).getIsenabled().equals(enabledFlag)) {
                        operatorBean = new ClickOperatorBean();
                        operatorBean.setProvidercode(AppStore.operators.get(i).getProvidercode());
                        operatorBean.setProvidername(AppStore.operators.get(i).getProvidername());
                        operatorBean.setProvidericon(AppStore.operators.get(i).getProvidericon());
                        operatorBean.setProvidersmscode(AppStore.operators.get(i).getProvidersmscode());
                        operatorBean.setIsenabled(AppStore.operators.get(i).getIsenabled());
                        operatorBean.setProvidertype(AppStore.operators.get(i).getProvidertype());

                        operatorList.add(operatorBean);

                        // These are overwritten on each match, so after the loop they hold the
                        // last matching entry; with no match they keep whatever values they had
                        // before.
                        providerCode = AppStore.operators.get(i).getProvidercode();
                        providerIcon = AppStore.operators.get(i).getProvidericon();
                        providerName = AppStore.operators.get(i).getProvidername();
                        // a matching DTH operator opens the recharge screen right away
                        if(rechargeType.equals(ApiConfig.dthCategory)) {
                            // Runs inside the loop, once for each matching entry while the
                            // category is DTH. It sends the same five extras as the DTH branch of
                            // the grid click, taking the number from dthNumberEdit, then finishes
                            // this activity with the enter/exit animations.
                            Intent launchIntent = new Intent(context, DthRechActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.numberKey, dthNumberEdit.getText().toString().trim());
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }
                    }

                }
            }
        } catch (Exception e) {
            // An exception leaves operatorList partly filled, and that partial list is still
            // returned below.
            e.printStackTrace();
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

        // Returns the same list object now stored in operatorList, so the caller's result and the
        // list setupGrid hands to the adapter are one list.
        return operatorList;
    }

    /**
     * Returns the code at a grid position, used directly as an index into operatorList even though
     * the parameter is named viewId. A null or empty list gives an empty string, and an
     * out-of-range index throws an exception that is caught, so position 5 on a two-element list
     * also returns an empty string.
     */
    public final String providerCodeAt(int viewId) {
        String providerCode = "";
        try {
            if (operatorList != null && !operatorList.isEmpty()) {
                providerCode = operatorList.get(viewId).getProvidercode();
            }
        } catch (Exception e) {
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return providerCode;
    }

    /**
     * Same position lookup as providerCodeAt, returning the icon; the empty string is the result
     * for a missing list or an out-of-range position.
     */
    public final String providerIconAt(int viewId) {
        String providerIcon = "";
        try {
            if (operatorList != null && !operatorList.isEmpty()) {
                providerIcon = operatorList.get(viewId).getProvidericon();
            }
        } catch (Exception e) {
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return providerIcon;
    }

    /**
     * Same position lookup again, returning the display name, with the same empty-string result
     * when the list or the position does not fit.
     */
    public final String providerNameAt(int viewId) {
        String providerName = "";
        try {
            if (operatorList != null && !operatorList.isEmpty()) {
                providerName = operatorList.get(viewId).getProvidername();
            }
        } catch (Exception e) {
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }
        return providerName;
    }


    /**
     * Asks the lookup service which operator serves the given number and, on a usable answer,
     * narrows the grid through filterOperators. The request runs through ApiClient and answers
     * later on the listener, so this method returns before any result arrives.
     */
    public final void fetchOperator(final String number) {
        try {

            // Without a connection no request is made; only the alert below is shown.
            if (AppHelper.NetworkChecker.isConnected(context)) {

                // The progress dialog opens before the request and is closed first thing in the
                // callback, whatever result code comes back.
                progressDialog = dialogHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> apiParams = new HashMap<>();

                // Every request carries the session token from dialogHelper together with the
                // number.
                apiParams.put(ApiConfig.apiTokenKey, dialogHelper.getSessionToken());
                apiParams.put(ApiConfig.mnKey, number);

                // The provider type "dth" is added only in the DTH category; every other category
                // sends the request without a type.
                if (rechargeType.equals(ApiConfig.dthCategory)) {
                    apiParams.put(ApiConfig.providerTypeKey, "dth");
                }

                // Asks for the response in the format that ApiConfig.jsonKey names, which the
                // callback then parses as a JSON object.
                apiParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                // Runs when ApiClient delivers a result; it can fire after this screen has
                // finished, and it reads rechargeType and the views of this instance at that later
                // time.
                ResponseListener signUpResponseListener = new ResponseListener() {
                    @Override
                    public void onResult(String resultCode, String result) {

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        // Only the result code "OPCODE" is processed. Any other code just closes
                        // the dialog and leaves the grid and the selection unchanged.
                        if (resultCode.equals("OPCODE")) {
                            try {
                                // The raw text is compared with "null", the empty string and "[]"
                                // before parsing, so none of those reach the JSON parser. A null
                                // result throws at the first equals call and is caught by the
                                // inner catch below.
                                if (!result.equals("null") && !result.isEmpty() && !result.equals("[]")) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // getString throws a JSONException when the object has no opid
                                    // key; the inner catch prints it and the grid stays as it was.
                                    String opId = jsonObject.getString("opid");


                                    // An empty opid or the text "null" in any letter case is
                                    // skipped without touching operatorList.
                                    if (!opId.isEmpty() && !opId.equalsIgnoreCase("null")) {
                                        // filterOperators replaces operatorList before the
                                        // emptiness test, whether or not anything matched.
                                        // setupGrid runs only for a non-empty result and rebuilds
                                        // the grid from just the matched operators. In the DTH
                                        // category, filterOperators has already started the
                                        // recharge screen and finished this one by the time
                                        // setupGrid runs.
                                        if (!filterOperators(rechargeType, opId).isEmpty()) {
                                            setupGrid();
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Only the stack trace is printed here; this inner catch does not
                                // report to Logger2.
                                e.printStackTrace();
                            }
                        }

                    }
                };
                // Queues the request on the shared ApiClient. The outer try only covers setting up
                // the request; exceptions inside the callback are handled by the callback's own
                // try.
                ApiClient.getInstance(context).execute(signUpResponseListener, ApiConfig.getOperatorUrl, apiParams);

            } else {
                // Shows the title and message string resources for the no-internet case; no
                // progress dialog is opened on this path.
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(StringIds.internet), getString(StringIds.error_internet_connection));
            }
        } catch (Exception e) {
            // Reached if the connectivity check, the dialog or the request setup throws; an
            // already opened progress dialog is not dismissed here.
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
            e.printStackTrace();
        }
    }

    /**
     * Binds operatorList to the grid, installs the click routing for every category and attaches a
     * search watcher. It is called from onCreate, after a successful lookup and from refreshGrid,
     * and each call builds a new adapter and adds another watcher.
     */
    private void setupGrid() {

        try {

            // The adapter receives the current operatorList object together with connectionType;
            // notifyDataSetChanged runs before setAdapter, so the grid draws from the list as it
            // stands at this point.
            operatorAdapter = new ProviderAdapter(context, operatorList, connectionType);
            operatorAdapter.notifyDataSetChanged();
            operatorGrid.setAdapter(operatorAdapter);
            // in mode "1" the chosen operator goes back through the shared handler instead of opening the next screen
            operatorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped position is resolved through operatorList and stored in the
                    // shared fields; a position outside the list gives empty strings, which are
                    // then sent on unchanged.
                    providerCode = providerCodeAt(position);
                    providerIcon = providerIconAt(position);
                    providerName = providerNameAt(position);

                    // Prepaid ignores mode. When the handler exists, it gets the code with
                    // ApiConfig.odishaState and an empty string in the places where other branches
                    // pass name and icon, and the screen then closes without opening another one,
                    // even when no handler is set.
                    if(rechargeType.equals(ApiConfig.prepaidCategory)) {

                        if (ApiConfig.tertiaryClient != null) {
                            ApiConfig.tertiaryClient.handle(null, null, providerCode, ApiConfig.odishaState, "");
                        }

                        ((Activity) context).finish();

                    } else if(rechargeType.equals(ApiConfig.dthCategory)) {
                        // DTH with mode "1" returns code, name and icon through the handler and
                        // closes; calling finish() here is the same as finishing through context,
                        // which is this activity.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {
                            // Opens the DTH recharge screen with the category, code, icon, name
                            // and the trimmed number from dthNumberEdit, then finishes with the
                            // enter/exit animations, so pressing Back on the recharge screen does
                            // not return here.
                            Intent launchIntent = new Intent(context, DthRechActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.numberKey, dthNumberEdit.getText().toString().trim());
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.dataCardCategory)) {

                        // Every branch from here follows the same pattern: mode "1" returns code,
                        // name and icon through the handler and closes, otherwise a detail screen
                        // opens with the category, code, icon, name and a title extra, and this
                        // screen finishes.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            // Data card bills open the shared bill screen with a fixed title from
                            // string resources rather than the intent title.
                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.bbps_bills_data_card));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.broadbandCategory)) {

                        // Broadband uses the same bill screen; only the category value and the
                        // title resource differ from the data card branch.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.bbps_bills_broadband));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.postpaidCategory)) {

                        // Postpaid mobile goes through the bill screen here, unlike prepaid, which
                        // never opens a screen from this class.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.mobile_postpaid));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.landlineCategory)) {

                        // Landline follows the same handler-or-bill-screen choice with its own
                        // title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.landline));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.electricityCategory)) {

                        // Electricity in non-handler mode is one of only two categories whose bill
                        // screen title comes from the title field, so it shows whatever title the
                        // intent supplied, or "Operator" when the intent had no extras.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, title);
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.gasCategory)) {

                        // Gas bills share the bill screen with a gas title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.gas));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.waterBillCategory)) {

                        // Water bills follow the same pattern with the water title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.water));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.insurancePaymentCategory)) {

                        // Insurance payments use the shared bill screen with the insurance title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.insurance));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.dthConnectionCategory)) {

                        // DTH connection in non-handler mode is the only branch that opens
                        // DthConnectionActivity, and it sends no title extra.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            // Only four extras are sent here: category, code, icon and name;
                            // neither the number nor a title is passed.
                            Intent launchIntent = new Intent(context, DthConnectionActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.utilitiesCategory)) {

                        // Utilities use the shared bill screen with the utilities title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.utilities));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.walletsCategory)) {

                        // Wallets use the shared bill screen with the wallets title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.wallets));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.trafficChallanCategory)) {

                        // Traffic challan is the second category whose bill screen title comes
                        // from the title field rather than a string resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, title);
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.loanRepaymentCategory)) {

                        // Loan repayments follow the same pattern with their own title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.loan_repayments));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.fastTagCategory)) {

                        // Fastag payments open the shared bill screen with the fastag title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.fastag));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.cableTvCategory)) {

                        // Cable TV opens the shared bill screen, not the DTH recharge screen.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.cable_tv));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.clubsCategory)) {

                        // Clubs follow the same pattern with the clubs title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.clubs));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.creditCardBillCategory)) {

                        // Credit card bills use the shared bill screen with the credit card title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.credit_card_bill));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.educationFeesCategory)) {

                        // Education fees use the shared bill screen with the education title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.education));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.healthInsuranceCategory)) {

                        // Health insurance is tested separately from the general insurance branch
                        // above, with its own title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.health_insurance));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.hospitalCategory)) {

                        // Hospital bills use the shared bill screen with the hospital title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.hospital));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.housingSocietyCategory)) {

                        // Housing society payments use the shared bill screen with their own
                        // title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.housing_society));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.lifeInsuranceCategory)) {

                        // Life insurance is another separate insurance branch with its own title
                        // resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.life_insurance));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.lpgGasCategory)) {

                        // LPG gas is tested separately from the gas branch above; the branches are
                        // tried in order, so if two category constants held the same text, the
                        // earlier one would win.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.lpg_gas));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.municipalServicesCategory)) {

                        // Municipal services use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.municipal_services));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.municipalTaxesCategory)) {

                        // Municipal taxes use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.municipal_taxes));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.mutualFundCategory)) {

                        // Mutual fund payments use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.mutual_fund));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.subscriptionFeesCategory)) {

                        // Subscription fees use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.subscription_fees));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.nationalPensionCategory)) {

                        // National pension payments use the shared bill screen with their own
                        // title resource.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.national_pension_nsig));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.ncmcRechargeCategory)) {

                        // NCMC recharge also goes through the bill screen rather than the DTH
                        // recharge screen.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.ncmc_recharge));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.prepaidMeterCategory)) {

                        // Prepaid meter payments use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.prepaid_meter));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.recurringDepositCategory)) {

                        // Recurring deposit payments use the shared bill screen with their own
                        // title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.recurring_deposit));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.rentalCategory)) {

                        // Rental payments use the shared bill screen with their own title.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.rental));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    } else if(rechargeType.equals(ApiConfig.antivirusCategory)) {

                        // Antivirus is the last category tested. A rechargeType that equals none
                        // of the constants, or is null, makes a tap do nothing (a null
                        // rechargeType throws inside the listener instead), and the screen stays
                        // open.
                        if (mode.equals("1")) {
                            if (ApiConfig.tertiaryClient != null) {
                                ApiConfig.tertiaryClient.handle(null, null, providerCode, providerName, providerIcon);
                            }

                            finish();
                        } else {

                            Intent launchIntent = new Intent(context, BbpsBillsActivity.class);
                            launchIntent.putExtra(ApiConfig.rechargeTypeKey, rechargeType);
                            launchIntent.putExtra(ApiConfig.opCodeKey, providerCode);
                            launchIntent.putExtra(ApiConfig.opIconKey, providerIcon);
                            launchIntent.putExtra(ApiConfig.opNameKey, providerName);
                            launchIntent.putExtra(ApiConfig.titleKey, context.getResources().getString(StringIds.antivirus));
                            ((Activity) context).startActivity(launchIntent);
                            ((Activity) context).overridePendingTransition(AnimIds.enter, AnimIds.exit);
                            ((Activity) context).finish();
                        }

                    }
                }
            });

            // Another watcher is added on every setupGrid call, so after a lookup two or more
            // watchers run per edit. Each one reads the operatorAdapter field when it fires, so
            // they all filter the most recent adapter.
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text is read back from searchEdit rather than from s and lowercased with the
                    // device's default locale before the adapter filters on it; an empty box
                    // passes an empty string.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    operatorAdapter.filter(text);
                }
            });
        } catch (Exception e) {
            // A failure here, for example operatorGrid still being null, is logged and leaves the
            // grid without an adapter or click handling.
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

    }

    /**
     * Order matters here: the layout is inflated, context and helpers are set and views are looked
     * up before the intent is read, the operators are loaded and setupGrid runs, because setupGrid
     * uses context, operatorList, searchEdit and operatorGrid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout has text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_operators_select);

        // Window styling uses a separate AppHelper built on the activity itself, while
        // dialogHelper below is built on the application context.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = OperatorsSelectActivity.this;
        // The helper used for dialogs, alerts and the session token is created once per activity
        // instance.
        dialogHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        // This first title is the default category text and is replaced by the intent title a few
        // steps later.
        toolbar.setTitle(rechargeType);
        toolbar.setNavigationIcon(DrawableIds.back);
        // The back arrow just finishes the screen; no handler call is made and no detail screen
        // opens, so no selection is delivered.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Views are found only after setContentView; setupGrid and onClick need all three to be
        // non-null.
        searchEdit = (EditText) findViewById(ResourceIds.searchEdit);
        dthNumberEdit = (EditText) findViewById(ResourceIds.dthNumberEdit);
        operatorGrid = (GridView) findViewById(ResourceIds.operatorsGrid);

        try {
            // With no extras at all, the defaults "Operator", "Recharge" and "Recharge" stay. With
            // extras present, each value is cast to String, and a missing key sets that field to
            // null, which loadOperatorsByType turns into an empty grid.
            Bundle appMetaData = getIntent().getExtras();
            if (appMetaData != null) {
                title = (String) appMetaData.get(ApiConfig.titleKey);
                rechargeType = (String) appMetaData.get(ApiConfig.rechargeTypeKey);
                // The mode comes from the field1Key extra and decides whether taps are returned
                // through the handler or open a detail screen.
                mode = (String) appMetaData.get(ApiConfig.field1Key);
            }

            // The title is set, then the operators for the category are loaded, then the grid is
            // built; setupGrid depends on the list loadOperatorsByType has just produced.
            toolbar.setTitle(title);
            loadOperatorsByType(rechargeType);
            setupGrid();

            // The DTH button is always hidden on this screen, and the fetch button is routed to
            // onClick; because both calls are inside the try, an exception earlier in the block
            // skips them.
            findViewById(ResourceIds.dthButton).setVisibility(View.GONE);
            findViewById(ResourceIds.fetchButton).setOnClickListener(this);
        } catch (Exception e) {
            // A failure anywhere in the block is only logged, so the screen stays up with whatever
            // steps had completed.
            Log.e("Exception"," == " + e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logError(e);
        }

    }


    /**
     * Static accessors give code holding an instance direct access to its fields; none of them
     * checks for a null activity, and the getters return the field as it stands, which may still
     * be the empty default.
     */
    public static String getProviderCode(OperatorsSelectActivity activity) {
        return activity.providerCode;
    }


    /**
     * Changes only the stored code; the grid and any extras already sent stay as they are, and the
     * next tap or lookup match overwrites it.
     */
    public static void setProviderCode(OperatorsSelectActivity activity, String providerCode) {
        activity.providerCode = providerCode;
    }


    /**
     * Returns the icon of the last tap or lookup match, or an empty string before either happens.
     */
    public static String getProviderIcon(OperatorsSelectActivity activity) {
        return activity.providerIcon;
    }


    /**
     * Replaces only the stored icon; nothing is refreshed or sent as a result.
     */
    public static void setProviderIcon(OperatorsSelectActivity activity, String providerIcon) {
        activity.providerIcon = providerIcon;
    }


    /**
     * Returns the stored display name, which lookups and taps overwrite.
     */
    public static String getProviderName(OperatorsSelectActivity activity) {
        return activity.providerName;
    }


    /**
     * Replaces only the stored name; a later tap or filterOperators match overwrites it.
     */
    public static void setProviderName(OperatorsSelectActivity activity, String providerName) {
        activity.providerName = providerName;
    }


    /**
     * Returns the category key, which is "Recharge" without intent extras and null when extras
     * lacked that key.
     */
    public static String getRechargeType(OperatorsSelectActivity activity) {
        return activity.rechargeType;
    }


    /**
     * Takes an activity argument, so it is a separate static overload and does not replace the
     * activity's own no-argument getTitle.
     */
    public static String getTitle(OperatorsSelectActivity activity) {
        return activity.title;
    }


    /**
     * Returns the mode string; only "1" selects the handler branches in the grid click.
     */
    public static String getMode(OperatorsSelectActivity activity) {
        return activity.mode;
    }


    /**
     * Null before the first setupGrid call; each later call replaces it, so a caller holding an
     * earlier adapter keeps a detached one.
     */
    public static ProviderAdapter getAdapter(OperatorsSelectActivity activity) {
        return activity.operatorAdapter;
    }


    /**
     * Null until the first lookup starts; afterwards it returns the last dialog shown, even once
     * that dialog has been dismissed.
     */
    public static DialogBuilder getProgressDialog(OperatorsSelectActivity activity) {
        return activity.progressDialog;
    }


    /**
     * Returns the search field whose edits feed the adapter filter.
     */
    public static EditText getSearchEdit(OperatorsSelectActivity activity) {
        return activity.searchEdit;
    }


    /**
     * Returns the field whose trimmed text is used for lookups and forwarded to the DTH recharge
     * screen.
     */
    public static EditText getDthNumberEdit(OperatorsSelectActivity activity) {
        return activity.dthNumberEdit;
    }


    /**
     * Has every side effect of filterOperators: it replaces operatorList, updates the selected
     * provider fields and, in the DTH category, starts the recharge screen and finishes the
     * activity.
     */
    public static List<ClickOperatorBean> filterOperatorsFor(OperatorsSelectActivity activity, String providerType, String filterQuery) {
        return activity.filterOperators(providerType, filterQuery);
    }


    /**
     * Delegates to the position lookup, so an out-of-range position yields an empty string rather
     * than an exception.
     */
    public static String getProviderCodeAt(OperatorsSelectActivity activity, int position) {
        return activity.providerCodeAt(position);
    }


    /**
     * Same delegation for the icon, with the same empty-string result for a bad position.
     */
    public static String getProviderIconAt(OperatorsSelectActivity activity, int position) {
        return activity.providerIconAt(position);
    }


    /**
     * Same delegation for the name, with the same empty-string result for a bad position.
     */
    public static String getProviderNameAt(OperatorsSelectActivity activity, int position) {
        return activity.providerNameAt(position);
    }


    /**
     * Rebuilds the grid from the current operatorList; like every setupGrid call, it also adds
     * another search watcher to searchEdit.
     */
    public static void refreshGrid(OperatorsSelectActivity activity) {
        activity.setupGrid();
    }

}
