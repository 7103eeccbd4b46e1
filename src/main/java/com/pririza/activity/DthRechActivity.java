/*
 * Runs a DTH recharge screen. The user picks an operator, enters a subscriber number, optional
 * extra fields and an amount, can look up customer details and browse plans, and then pays from a
 * wallet, through a gateway, or through a transaction PIN screen. selectProvider and
 * applyOperatorConfig copy the operator's rules from AppStore.operators into fields: length and
 * amount limits, extra field flags, and the info and plan switches. The validators and
 * submitPayment later read those same fields. Request results come back into this activity through
 * the listener interfaces it implements. It also registers itself in static slots of ApiConfig and
 * PayoutRepository, so those slots refer to the most recently created instance.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import data.CircleData;

import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import com.pririza.model.RechargeBean;
import com.pririza.payment.PaymentManager;
import com.pririza.secure.TransactionPinActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import app.history.ItemAdapter;
import app.history.JsonCallback;
import app.history.PayoutEntry;
import app.history.PayoutRepository;

import imageloader.ImageLoader;

import info.CustomerInfoRequest;
import info.PlanInfoRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import listener.ActivityCallback;

import log.Logger2;

import app.network.RechargeRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import adapter.PlanPagerAdapter;

import payment.AppHelper;

import plans.PlanRequestHandler;
import plans.RechargeFragment;

import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import listener.PlanSelectListener;

import app.net.http.AppStore;

/**
 * The recharge screen is its own click handler and the callback for each request it starts. One
 * instance therefore holds all form, operator and payment state for as long as the screen lives.
 */
@SuppressLint("SetTextI18n")
public class DthRechActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ActivityCallback,
        ResponseListener, ActionHandler, PlanSelectListener, JsonCallback, TextToSpeech.OnInitListener {


    /**
     * Prefix for Logger2 debug lines, so that log entries can be traced back to this screen.
     */
    public static final String LOG_TAG = DthRechActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate. It is used for dialogs, intents and requests, and it is
     * cast to Activity when another screen is started.
     */
    public Context context;
    /**
     * Session helper created in onCreate. It supplies the API token, wallet balances, payment
     * mode, member type, PIN and gateway switches, and the URL path templates for lookups.
     */
    public AppHelper session;
    /**
     * Progress dialog created just before a network request. The result handlers dismiss it only
     * when it is not null, so a result that arrives before any request does no harm here.
     */
    public DialogBuilder loadingDialog;


    /**
     * onCreate assigns this activity to each of these listener fields. dthListener is passed to
     * the plan info, customer info and DTH plan requests.
     */
    public ResponseListener dthListener;
    /**
     * Passed as the callback to RechargeRequest in submitRecharge when no PIN screen is involved.
     */
    public ItemSelectListener rechargeListener;
    /**
     * The remaining listener fields also point at this activity and are set in onCreate together
     * with the static slots.
     */
    public ActivityCallback dialogListener;
    public PlanSelectListener pinListener;
    public ActionHandler fetchListener;
    public JsonCallback paymentListener;


    /**
     * Created in onCreate with an engine package taken from ApiConfig. onInit sets its language
     * once the engine is ready, and onDestroy stops it and shuts it down.
     */
    public TextToSpeech tts;


    /**
     * nameText, statusText, planText, balanceInfo and rechargeInfo show the customer details
     * parsed in onResult. The four error views hold inline validation messages, which are hidden
     * once the input is valid.
     */
    public TextView infoText, operatorNameText, balanceText,
            statusText, nameText, planText, balanceInfo, rechargeInfo,
            numberError, amountError, optionsTitle, field1Error, field2Error;


    /**
     * Containers and inputs for the two optional extra fields. They are looked up in
     * applyOperatorConfig rather than in onCreate, so they stay null until an operator has been
     * applied.
     */
    public LinearLayout field1DropdownLayout, field1Layout, field2DropdownLayout, field2Layout;
    public EditText numberInput, amountInput, field1DropdownInput, field1Input, field2DropdownInput, field2Input;
    /**
     * Shows the operator icon. Its drawable is reused as the icon of each confirmation dialog.
     */
    public ImageView operatorIcon;
    /**
     * The same view as id Cd. The amount FieldWatcher rewrites its label as the amount changes.
     */
    public Button payButton;
    /**
     * The pager and tab strip for plans. setupPlanTabs fills them and clearPlanTabs hides them.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Distinct plan types in the order first seen. Each entry gets one tab and one fragment, and
     * setupPlanTabs rebuilds the list from scratch each time.
     */
    public ArrayList<String> tabTypes;


    /**
     * Adapter that pairs the plan fragments with tabTypes by index.
     */
    public PlanPagerAdapter pagerAdapter;


    /**
     * Used by updateBalance to choose a wallet and by submitRecharge to look up the PIN setting.
     * It defaults to "DTH", and onCreate overwrites it from the intent extra.
     */
    public String providerType = "DTH";
    public String providerName = "";
    /**
     * Code of the current operator. An empty code means no operator has been chosen yet, which
     * validateProvider rejects. The code is placed into each lookup URL and sent with the
     * recharge.
     */
    public String providerCode = "";
    public String providerIcon = "";
    public String providerId = "";
    /**
     * Number handed in by the launching screen. onCreate copies it into the number field when it
     * is not null.
     */
    public String prefilledNumber = "";

    /**
     * Starts true and becomes false the first time the typed number reaches exactly
     * maxNumberLength. None of the code here sets it back to true.
     */
    public boolean numberComplete = true;
    /**
     * Operator switches kept as strings and compared with "true". When the info switch is on, the
     * amount and pay views wait for a lookup. When the plan switch is on, fetchDthInfo runs.
     */
    public String thInfoEnabled = "";
    public String thPlanEnabled = "";

    /**
     * Fallback limits used until an operator's config replaces them. validateNumber checks the
     * trimmed length against min and max, and validateAmount checks the parsed amount, both bounds
     * inclusive.
     */
    public int minNumberLength = 1, maxNumberLength = 16, minAmount = 1, maxAmount = 100000;
    public boolean fetchBillEnabled = false;

    /**
     * For each extra field, "enabled" means the operator shows it. Dropdown or Textbox tells
     * submitPayment whether to send the chosen option's value or the typed text.
     */
    public boolean field1Enabled = false, field1Dropdown = false, field1Textbox = false;
    public boolean field2Enabled = false, field2Dropdown = false, field2Textbox = false;
    /**
     * When true, the matching check rejects a field that is empty after trimming. When false, the
     * field may be left blank.
     */
    public boolean field1Mandatory = false, field2Mandatory = false;

    /**
     * Labels of the dropdown fields. Each label serves as the search hint in the option dialog and
     * as the alert message when a mandatory dropdown is empty.
     */
    public String field1Label = "", field2Label = "";

    /**
     * Each starts as the bare prefix. Once applyOperatorConfig runs, the operator's label is
     * appended, so a label "Customer ID" gives "invalid Customer ID".
     */
    public String numberErrorMessage = "invalid ", field1ErrorMessage = "invalid ",
            field2ErrorMessage = "invalid ", amountErrorMessage = "invalid ";


    /**
     * The value sent to the server for a dropdown choice, which can differ from the name shown in
     * the dropdown input. It stays null until an option is picked.
     */
    public String field1Value, field2Value;
    /**
     * Names listed in the option dialog for the current operator. They are rebuilt from AppStore
     * on each load and replaced by the filtered subset while the user searches.
     */
    public ArrayList<String> field1Options, field2Options;
    /**
     * Shared by both option dialogs, so opening one dialog replaces the views and adapter left by
     * the other.
     */
    public AlertDialog.Builder optionsDialogBuilder;
    public ArrayAdapter<String> optionsAdapter;
    public ListView optionsList;
    public EditText searchInput;

    /**
     * Balance of the wallet chosen by updateBalance. showPaymentDialog compares it with the typed
     * amount to decide which views to show.
     */
    public double walletBalance = 0.0;
    /**
     * payAmount is the formatted amount handed to the gateway. walletType is "main" or "dmr" as
     * chosen by updateBalance. paymentMode is "Wallet" or a gateway entry's note, and an empty
     * value stops the user from proceeding in the payment dialog.
     */
    public String payAmount = "0.0", walletType = "main", paymentMode = "Wallet";


    /**
     * Checks the amount field against the operator's limits and shows amountError on failure.
     * Empty text or the literal "null" fails. Otherwise the trimmed text is parsed: with minAmount
     * 10 and maxAmount 5000, "5" fails and "250" passes. Text that does not parse lands in the
     * catch and returns false.
     */
    private boolean validateAmount() {
        try {
            // Empty and "null" are tested first so that parseDouble below only sees text that
            // might parse. This branch shows the error but does not move focus.
            if ((amountInput.getText().toString().trim().isEmpty()) || (amountInput.getText().toString().trim().equals("null"))) {
                amountError.setText(amountErrorMessage);
                amountError.setVisibility(View.VISIBLE);
                return false;
            } else {
                // The int limits are turned into doubles, so a decimal entry such as "9.5" is
                // compared exactly against minAmount 10 and fails.
                if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {
                    amountError.setText(amountErrorMessage);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {
                    amountError.setText(amountErrorMessage);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                }
                // All checks passed, so a message left over from an earlier keystroke is hidden.
                amountError.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  validateAmount")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    /**
     * Checks the trimmed number length against minNumberLength and maxNumberLength from the
     * operator's config. On failure it shows numberError and focuses the field. With limits 10 and
     * 12, "12345" (length 5) fails and "1234567890" passes.
     */
    private boolean validateNumber() {
        try {
            if ((numberInput.getText().toString().trim().isEmpty()) || (numberInput.getText().toString().trim().equals("null"))) {
                numberError.setText(numberErrorMessage);
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                // Only the length is tested here. Which characters can be typed depends on the
                // input type that applyOperatorConfig sets.
                if (numberInput.getText().toString().trim().length() < minNumberLength) {
                    numberError.setText(numberErrorMessage);
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                } else if (numberInput.getText().toString().trim().length() > maxNumberLength) {
                    numberError.setText(numberErrorMessage);
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                }
                // On success the field still takes focus, and focusView then asks for the keyboard
                // to stay visible.
                numberError.setVisibility(View.GONE);
                focusView(numberInput);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  validateNumber")));
            Logger2.getInstance().error(e);
            return true;
        }
        return true;
    }


    /**
     * Rejects a submit when no operator has been chosen. It shows an alert rather than an inline
     * error because the operator has no input field to mark.
     */
    private boolean validateProvider() {
        try {
            if (providerCode.equals("")) {
                session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.V3));
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  validateOP")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    /**
     * Only a mandatory textbox is checked, so an optional field always passes. A value made of
     * spaces trims to length 0 and fails.
     */
    public final boolean checkField1() {
        try {
            if (field1Mandatory) {
                if (field1Input.getText().toString().trim().length() < 1) {
                    field1Error.setText(field1ErrorMessage);
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                }
                field1Error.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) (" VTO")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    public final boolean checkField2() {
        try {
            if (field2Mandatory) {
                if (field2Input.getText().toString().trim().length() < 1) {
                    field2Error.setText(field2ErrorMessage);
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                }
                field2Error.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) (" VDT")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    /**
     * Dropdown version of checkField1. It reads the dropdown input, which holds the chosen
     * option's name, and shows an alert with the field label instead of an inline error.
     */
    public final boolean validateField1Dropdown() {
        try {
            if (field1Mandatory) {
                if (field1DropdownInput.getText().toString().trim().length() < 1) {
                    session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), field1Label);
                    return false;

                }

            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) (" VDO")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    public final boolean validateField2Dropdown() {
        try {
            if (field2Mandatory) {
                if (field2DropdownInput.getText().toString().trim().length() < 1) {
                    session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), field2Label);
                    return false;
                }

            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) (" VDT")));
            Logger2.getInstance().error(e);
            return false;
        }
        return true;
    }


    /**
     * Receives an amount picked from the plan list. It writes the amount into the field, shows the
     * view with id a, moves the cursor to the end and focuses the field. A null or empty amount
     * leaves the form unchanged.
     */
    @Override
    public void onPlanSelected(String amount, String code, String isCombo) {
        try {
            if (amount != null && amount.length() > 0) {
                findViewById(ResourceIds.a).setVisibility(View.VISIBLE);
                // Setting the text fires the amount FieldWatcher, which revalidates the amount and
                // updates the pay button label.
                amountInput.setText(amount);
                amountInput.setSelection(amountInput.length());
                focusView(amountInput);
                return;
            }
            return;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            return;
        }
    }

    /**
     * Each result of this kind reapplies the current operator's configuration through
     * applyOperatorConfig. The arguments are not read.
     */
    @Override
    public void onResult(AppHelper session, String key, String amount, Map<String, String> map) {
        try {
            applyOperatorConfig(providerCode);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  oRC")));
            Logger2.getInstance().error(e);
        }
    }


    /**
     * The amount and type arguments are stored as the operator's name and icon before
     * selectProvider runs. If selectProvider finds an enabled DTH operator with this code, it
     * overwrites them from AppStore. Otherwise these values remain.
     */
    @Override
    public void handle(AppHelper session, RechargeBean rechargeBean, String code, String amount, String type) {
        try {
            providerCode = code;
            providerName = amount;
            providerIcon = type;
            selectProvider(code);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the outcome of a recharge request. It dismisses the progress dialog, then builds a
     * dialog through DialogBuilder whose type depends on the result. Only "RECHARGE" with a
     * non-null bean reads the bean. "ERROR" uses name as the title. Any other code shows the code
     * itself as the message.
     */
    @Override
    public void onRechargeResult(String iconcode, String name, RechargeBean rechargeBean) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (iconcode.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS and PENDING both use the success dialog type. FAILED and REFUND use the
                // failed type, and any other status falls back to the alert type. Each dialog
                // shows the status as its message and the remark as its title.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setMessage(rechargeBean.getStatus())
                            .setTitle(rechargeBean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.SUCCESS)
                            .setMessage(rechargeBean.getStatus())
                            .setTitle(rechargeBean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                } else if (rechargeBean.getStatus().equals("FAILED") || rechargeBean.getStatus().equals("REFUND")) {
                    DialogBuilder.create(this)
                            .setType(DialogType.FAILED)
                            .setMessage(rechargeBean.getStatus())
                            .setTitle(rechargeBean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                } else {
                    DialogBuilder.create(this)
                            .setType(DialogType.ALERT)
                            .setMessage(rechargeBean.getStatus())
                            .setTitle(rechargeBean.getRemark())
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                }
                            });
                }
                // After a recharge result, both inputs are cleared and the operator config is
                // applied again. The form is then ready for another entry with the same operator.
                numberInput.setText("");
                amountInput.setText("");
                applyOperatorConfig(providerCode);

            } else if (iconcode.equals("ERROR")) {
                // An error result puts the server's text in the title and a fixed resource string
                // in the message.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setMessage(getString(ResourceIds2.W2))
                        .setTitle(name)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });

            } else {
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setMessage(iconcode)
                        .setTitle(name)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  oR")));
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Handles lookup results keyed by iconCode. "SUCCESS" carries customer details as JSON, "DTHH"
     * carries a description, "SUCCESS_DUMM" only unlocks the form and "DTHPLAN" builds the plan
     * tabs. "FAILED", "ERROR" and any other code show an alert with message as the title. A JSON
     * parsing error is caught and logged, and the form stays as it was.
     */
    @Override
    public void onResult(String iconCode, String message) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (iconCode.equals("SUCCESS")) {
                JSONObject jsonobj = new JSONObject(message);
                String tel = "";
                String operator = "";
                // status defaults to "0", so a reply without a status field is treated as "not
                // found".
                String status = "0";
                String customerName = "";
                String customerStatus = "";
                String PackName = "";
                String MonthlyRecharge = "";
                String Balance = "";
                String NextRechargeDate = "";
                if (jsonobj.has("tel")) {
                    tel = jsonobj.getString("tel");
                }
                if (jsonobj.has("operator")) {
                    operator = jsonobj.getString("operator");
                }
                if (jsonobj.has("status")) {
                    status = jsonobj.getString("status");
                }
                if (status.equals("1")) {
                    if (jsonobj.has("records")) {
                        // records is read as a string and then parsed into an array. Each record
                        // writes to the same text views, so with several records the last one is
                        // what stays on screen.
                        JSONArray recordArray = new JSONArray(jsonobj.getString("records"));

                        for (int i = 0; i < recordArray.length(); i++) {
                            JSONObject object = recordArray.getJSONObject(i);
                            MonthlyRecharge = object.has("MonthlyRecharge") ? object.getString("MonthlyRecharge") : "";
                            Balance = object.has("Balance") ? object.getString("Balance") : "";
                            customerName = object.has("customerName") ? object.getString("customerName") : "";
                            customerStatus = object.has("status") ? object.getString("status") : "";
                            // Only NextRechargeDate falls back to "N/A" when its key is missing.
                            // Other missing keys show as empty text.
                            NextRechargeDate = object.has("NextRechargeDate") ? object.getString("NextRechargeDate") : "N/A";
                            PackName = object.has("planname") ? object.getString("planname") : "";
                            // The details area (Tc) is shown only when at least one record exists.
                            findViewById(ResourceIds.Tc).setVisibility(View.VISIBLE);
                            nameText.setText("Name : " + customerName);
                            statusText.setText("Status : " + customerStatus);
                            planText.setText("Plan : " + PackName);
                            balanceInfo.setText("Balance : ₹ " + Balance);
                            rechargeInfo.setText("Monthly Recharge : ₹ " + MonthlyRecharge + "\nNext Recharge Date : " + NextRechargeDate);


                        }
                    }
                } else {
                    // For a reply that is not a match, only the view with id y4 (nameText) is
                    // hidden. The rest of the details area keeps its current state.
                    findViewById(ResourceIds.y4).setVisibility(View.GONE);
                }
                // Found and not-found replies both hide the lookup trigger Lb and reveal the
                // amount area a and the Cd button, so the user can still pay after an empty
                // lookup.
                findViewById(ResourceIds.Lb).setVisibility(View.GONE);
                findViewById(ResourceIds.a).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.Cd).setVisibility(View.VISIBLE);
                // Plans are fetched only after the customer lookup, and only when the operator
                // enables them.
                if (thPlanEnabled.equals("true")) {
                    fetchDthInfo();
                    return;
                }
                return;


            } else if (iconCode.equals("DTHH")) {

                JSONObject jsonobj = new JSONObject(message);
                String tel = "";
                String operator = "";
                String status = "0";

                if (jsonobj.has("tel")) {
                    tel = jsonobj.getString("tel");
                }
                if (jsonobj.has("operator")) {
                    operator = jsonobj.getString("operator");
                }
                if (jsonobj.has("status")) {
                    status = jsonobj.getString("status");
                }
                // Only status "1" leads to a dialog. Any other status returns without showing
                // anything.
                if (status.equals("1")) {
                    if (jsonobj.has("records")) {
                        // records can arrive as an array or as a single object. For an array the
                        // last element's desc is shown, so records [{"desc":"x"},{"desc":"y"}]
                        // shows "y".
                        if (jsonobj.get("records") instanceof JSONArray) {
                            JSONArray recordArray = new JSONArray(jsonobj.getString("records"));
                            String desc = "";

                            for (int i = 0; i < recordArray.length(); i++) {
                                JSONObject object = recordArray.getJSONObject(i);
                                desc = object.has("desc") ? object.getString("desc") : "";
                            }
                            session.showDialog(context, DialogType.SUCCESS, getString(ResourceIds2.h4), desc);
                        } else {
                            JSONObject object = new JSONObject(jsonobj.getString("records"));
                            String desc = "";
                            if (object.has("desc")) {
                                desc = object.getString("desc");
                            }
                            session.showDialog(context, DialogType.SUCCESS, getString(ResourceIds2.h4), desc);
                        }
                        return;
                    }
                    // With status "1" but no records key, the raw message is shown as it is.
                    session.showDialog(context, DialogType.SUCCESS, getString(ResourceIds2.h4), message);
                }
                return;


            } else if (iconCode.equals("SUCCESS_DUMM")) {
                // Unlocks the form the same way as the SUCCESS branch, but without parsing or
                // showing customer details.
                findViewById(ResourceIds.Lb).setVisibility(View.GONE);
                findViewById(ResourceIds.a).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.Cd).setVisibility(View.VISIBLE);
                if (thPlanEnabled.equals("true")) {
                    fetchDthInfo();
                }
            } else if (iconCode.equals("DTHPLAN")) {
                // Builds the tabs from CircleData.plans as it stands when this result arrives.
                setupPlanTabs();


            } else if (iconCode.equals("FAILED")) {
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setMessage(getString(ResourceIds2.W2))
                        .setTitle(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });

            } else if (iconCode.equals("ERROR")) {

                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setMessage(getString(ResourceIds2.W2))
                        .setTitle(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            } else {

                // For an unrecognised code, the code becomes the message and the server text
                // becomes the title.
                DialogBuilder.create(this)
                        .setType(DialogType.ALERT)
                        .setMessage(iconCode)
                        .setTitle(message)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                            }
                        });
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Shows the plan pager and tab strip and builds one tab per distinct plan type. Types are
     * collected in the order first seen, so plans typed A, B, A, C give tabs A, B, C. An empty
     * plan list hides the pager through clearPlanTabs instead.
     */
    public final void setupPlanTabs() {
        try
        {
            if(CircleData.plans.size() >0 )
            {
                findViewById(ResourceIds.ak).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.Hh).setVisibility(View.VISIBLE);
                // tabTypes is recreated here, so tab types from a previous operator do not carry
                // over.
                tabTypes = new ArrayList<>();
                if (CircleData.plans != null && !CircleData.plans.isEmpty()) {
                    for (int i = 0 ; i < CircleData.plans.size(); i++) {
                        if (!tabTypes.contains(CircleData.plans.get(i).getType())) {
                            tabTypes.add(CircleData.plans.get(i).getType());
                        }
                    }
                }


                // The fragments must be built after tabTypes is filled, because buildPlanFragments
                // reads it. The adapter receives both lists, so tab titles and pages line up by
                // index.
                List<Fragment> fragmentList = buildPlanFragments();
                pagerAdapter = new PlanPagerAdapter(context, getSupportFragmentManager(), fragmentList, tabTypes);
                viewPager.setAdapter(pagerAdapter);
                // Links the tab strip to the pager so that tabs take their titles from the adapter
                // and follow page swipes.
                tabLayout.setupWithViewPager(viewPager);
            }
            else
            {
                clearPlanTabs();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Replaces the shared static plan list with an empty one and hides the pager and tabs. A later
     * setupPlanTabs then shows nothing old unless the list has been filled again.
     */
    public final void clearPlanTabs() {
        try {
            CircleData.plans = new ArrayList<>();
            findViewById(ResourceIds.ak).setVisibility(View.GONE);
            findViewById(ResourceIds.Hh).setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Opens the custom payment dialog for the given amount. The amount is formatted to two
     * decimals and raised to "1" when it is 0.99 or less. The dialog shows the wallet balance and
     * lists payout entries, and the user picks a gateway entry or the wallet before confirming.
     */
    @SuppressLint("SetTextI18n")
    private void showPaymentDialog(Double amount) {
        try{
            // Cleared so that the user must pick a mode in this dialog. In
            // walletandgatewayseparate mode it is set to "Wallet" below as the starting choice.
            paymentMode = "";

            // DecimalFormat "#.00" gives two decimals with no forced integer digit, so 150 becomes
            // "150.00" and 0.5 becomes ".50", which parses back to 0.5.
            payAmount = (new DecimalFormat("#.00")).format(amount);

            // Amounts of 0.99 or less become "1", so a wallet shortfall of 0.4 is charged as 1
            // through the gateway.
            if (Double.parseDouble(payAmount) <= 0.99)
            {
                payAmount = "1";
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            // A transparent window background lets the shape of the custom layout show instead of
            // the default dialog frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.f2);

            ((TextView)dialog.findViewById(ResourceIds.bi)).setText(getResources().getString(ResourceIds2.Q3));
            ((TextView)dialog.findViewById(ResourceIds.hk)).setText(walletBalance+"");
            // The view gk is hidden in pure gateway mode and shown in other modes. Its click
            // handler below restores the starting list.
            if (session.getPaymentMode().equals("gateway"))
            {
                dialog.findViewById(ResourceIds.gk).setVisibility(View.GONE);
            }
            else
            {
                dialog.findViewById(ResourceIds.gk).setVisibility(View.VISIBLE);
            }
            // Both combined modes show ik and hide ub. In other modes ik becomes invisible and ub
            // shows when the wallet balance is below the typed amount: a balance of 100 and an
            // amount of 250 give that case.
            if (session.getPaymentMode().equals("walletandgatewaycombine"))
            {
                dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                dialog.findViewById(ResourceIds.ub).setVisibility(View.GONE);
            }
            else if (session.getPaymentMode().equals("walletandgatewayseparate"))
            {
                paymentMode = "Wallet";
                dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                dialog.findViewById(ResourceIds.ub).setVisibility(View.GONE);
            }
            else if (walletBalance < Double.parseDouble(amountInput.getText().toString().trim()))
            {
                dialog.findViewById(ResourceIds.ik).setVisibility(View.INVISIBLE);
                dialog.findViewById(ResourceIds.ub).setVisibility(View.VISIBLE);
            }
            else
            {
                dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                dialog.findViewById(ResourceIds.ub).setVisibility(View.GONE);
            }

            // The list starts with the payouts returned for the argument 500000. The gk click
            // repeats the same call to restore the list.
            PayoutRepository repository = new PayoutRepository(context);
            List<PayoutEntry> newentry = repository.getPayouts(500000);

            RecyclerView recyclerView = dialog.findViewById(ResourceIds.Ed);
            // The adapter also receives the rupee-prefixed payAmount for display alongside the
            // entries.
            final ItemAdapter adapter = new ItemAdapter(context, newentry, ApiConfig.rupeePrefix+payAmount);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The click handlers swap this list's contents in place, because a local captured by
            // an anonymous class must be effectively final and cannot be reassigned.
            final List<PayoutEntry> finalNewentry = new ArrayList<>(newentry);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    PayoutRepository repository = new PayoutRepository(context);
                    // Reloads the list using the tapped entry's id. finalNewentry is kept in step
                    // with the displayed list, so positions index into what is on screen.
                    PayoutEntry tapped = finalNewentry.get(position);
                    List<PayoutEntry> newentry = repository.getPayouts(tapped.getId());
                    adapter.updateItems(newentry);
                    finalNewentry.clear();
                    finalNewentry.addAll(newentry);

                    // After a tap, ik becomes visible unless ub is showing in a mode other than
                    // the combined one. An insufficient balance therefore keeps ik hidden.
                    if (session.getPaymentMode().equals("walletandgatewaycombine"))
                    {
                        dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                    }
                    else if (dialog.findViewById(ResourceIds.ub).getVisibility() == View.VISIBLE)
                    {
                        dialog.findViewById(ResourceIds.ik).setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                    }
                    // The tapped entry's note becomes the payment mode. A note of "Wallet" later
                    // leads to submitPayment, and any other note leads to PaymentManager.
                    paymentMode = tapped.getNote();

                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            // Restores the starting list. In combine mode it also clears the chosen gateway, so
            // the user has to pick again.
            dialog.findViewById(ResourceIds.gk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (session.getPaymentMode().equals("walletandgatewaycombine"))
                    {
                        paymentMode = "";
                    }
                    PayoutRepository repository = new PayoutRepository(context);
                    List<PayoutEntry> newentry = repository.getPayouts(500000);
                    adapter.updateItems(newentry);
                    finalNewentry.clear();
                    finalNewentry.addAll(newentry);

                    dialog.findViewById(ResourceIds.ik).setVisibility(View.VISIBLE);
                }
            });

            // The proceed button. With no mode picked it only shows a toast. Otherwise it closes
            // this dialog and asks for confirmation, showing operator name, number and typed
            // amount.
            dialog.findViewById(ResourceIds.Mc).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!paymentMode.isEmpty())
                    {
                        dialog.dismiss();
                        DialogBuilder.create(context)
                                .setType(DialogType.STANDARD)
                                .setMessage(providerName+"\n"+  numberInput.getText().toString().trim()+"\n"
                                        + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                .setTitle(getString(ResourceIds2.E3))
                                .setIcon(operatorIcon.getDrawable())
                                .setPositiveText(getResources().getString(ResourceIds2.H3))
                                .setNegativeText(getResources().getString(ResourceIds2.R2))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        super.onPositive(dialog);
                                        // A wallet payment goes through submitPayment with the
                                        // full typed amount. Any gateway mode starts
                                        // PaymentManager with payAmount, which in combine mode is
                                        // only the shortfall, together with walletType.
                                        if (paymentMode.equals("Wallet"))
                                        {
                                            submitPayment();
                                        }
                                        else
                                        {
                                            Intent intent = new Intent(context, PaymentManager.class);
                                            intent.putExtra(PayoutRepository.pgTypeKey, paymentMode);
                                            intent.putExtra(PayoutRepository.amountKey, payAmount);
                                            intent.putExtra(PayoutRepository.typeKey, walletType);
                                            ((Activity)context).startActivity(intent);

                                        }
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        super.onNegative(dialog);
                                        // Declining clears the number and amount, so the user
                                        // starts over instead of returning to the payment dialog.
                                        numberInput.setText("");
                                        amountInput.setText("");
                                    }
                                });
                    }
                    else
                    {
                        Toast.makeText(context, "Please Select gateway..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            dialog.show();
        }catch (Exception e){
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Saves the typed amount in the session, then calls submitRecharge with the number, amount,
     * operator code and the two extra values. For each field, a dropdown sends field1Value or
     * field2Value, a textbox sends the trimmed text, and a disabled field sends "". For example, a
     * field 1 dropdown with value "V1" and a disabled field 2 give submitRecharge(number, amount,
     * code, "V1", "").
     */
    public void submitPayment()
    {
        try{
            session.saveLastAmount(amountInput.getText().toString().trim());

            // With both fields enabled, the four combinations choose either the dropdown value or
            // the typed text for each field.
            if (field1Enabled && field2Enabled)
            {
                if (field1Dropdown && field2Dropdown)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Value,
                            field2Value);
                }
                else if (field1Dropdown && field2Textbox)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Value,
                            field2Input.getText().toString().trim());
                }
                else if (field1Textbox && field2Dropdown)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Input.getText().toString().trim(),
                            field2Value);

                }
                else if (field1Textbox && field2Textbox)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Input.getText().toString().trim(),
                            field2Input.getText().toString().trim());

                }
            }
            else if (field1Enabled)
            {
                if (field1Textbox)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Input.getText().toString().trim(),
                            "");
                }
                else if (field1Dropdown)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            field1Value,
                            "");
                }
                else
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            "",
                            "");
                }
            }
            else if (field2Enabled)
            {
                if (field2Textbox)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            "",
                            field2Input.getText().toString().trim());
                }
                else if (field2Dropdown)
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            "",
                            field2Value);
                }
                else
                {
                    submitRecharge(numberInput.getText().toString().trim(),
                            amountInput.getText().toString().trim(),
                            providerCode,
                            "",
                            "");
                }
            }
            else
            {
                submitRecharge(numberInput.getText().toString().trim(),
                        amountInput.getText().toString().trim(),
                        providerCode,
                        "",
                        "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Creates one RechargeFragment for each entry in tabTypes, passing the index as "position" and
     * the type as "type" so that each page can show plans of its type. Any exception is logged,
     * and the fragments built up to that point are returned.
     */
    public final List<Fragment> buildPlanFragments() {
        List<Fragment> fragments = new ArrayList<>();
        try {
            for (int i = 0; i < tabTypes.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", i);
                bundle.putString("type", tabTypes.get(i));
                Fragment fragment = Fragment.instantiate(context, RechargeFragment.class.getName(), bundle);
                fragments.add(fragment);
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
        return fragments;
    }

    /**
     * Reaching this callback goes straight to submitPayment using whatever the form holds at that
     * moment. Its arguments are not read.
     */
    @Override
    public void onResponse(String itemName, String amount, String id, JsonObject body) {
        try {
            submitPayment();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }


    /**
     * Opens a searchable list of the current operator's options for the first extra field. Typing
     * filters the names by case-insensitive substring. Picking one copies its name into the
     * dropdown input and its value into field1Value.
     */
    public void showField1Dialog(Context context) {
        try {
            View optionsView = View.inflate(context, LayoutIds.b, null);
            // Options are loaded before the adapter is built, so the list starts with every name
            // for providerCode.
            loadField1Options();
            optionsTitle = (TextView) optionsView.findViewById(ResourceIds.i8);
            optionsList = (ListView) optionsView.findViewById(ResourceIds.w0);
            optionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field1Options);
            searchInput = (EditText) optionsView.findViewById(ResourceIds.ue);
            // The field label doubles as the search hint, showing the user what they are choosing.
            searchInput.setHint(field1Label);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each keystroke first reloads the full list from AppStore, so deleting
                    // characters widens the results again. With options "Alpha" and "Beta", typing
                    // "al" keeps only "Alpha".
                    if (s.length() == 0) {
                        loadField1Options();
                        optionsList.setAdapter(new ArrayAdapter<String>(DthRechActivity.this.context, android.R.layout.simple_list_item_1,
                                field1Options));
                    } else {
                        loadField1Options();
                        ArrayList<String> temp = new ArrayList<String>(
                                field1Options.size());
                        for (int i = 0; i < field1Options.size(); i++) {
                            String option = field1Options.get(i);
                            if (option.toLowerCase().contains(s.toString().toLowerCase()))
                                temp.add(option);
                        }
                        field1Options.clear();
                        field1Options = temp;
                        optionsList.setAdapter(new ArrayAdapter<String>(DthRechActivity.this.context, android.R.layout.simple_list_item_1,
                                field1Options));
                    }
                    optionsAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            // The first adapter shows the unfiltered list. Later keystrokes install new adapters
            // over the filtered lists.
            optionsList.setAdapter(optionsAdapter);
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes field1Options as currently filtered, which matches the list
                    // on screen because each filter step installs a new adapter over that same
                    // list.
                    if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldOneContents.size(); i++) {
                            // The picked option is matched back to this operator's entry by display
                            // name. If two entries share a name, the first one wins.
                            if (AppStore.fieldOneContents.get(i).getId().equals(providerCode) && AppStore.fieldOneContents.get(i).getName().equals(field1Options.get(position))) {
                                // The name goes to the visible input and the value to field1Value,
                                // which submitPayment sends. The title view shows the value.
                                field1DropdownInput.setText(AppStore.fieldOneContents.get(i).getName());
                                field1Value = AppStore.fieldOneContents.get(i).getValue();
                                optionsTitle.setText(AppStore.fieldOneContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            // Select and Cancel have empty handlers, so each just closes the dialog. The choice
            // was already applied when the item was tapped.
            optionsDialogBuilder = new AlertDialog.Builder(context).setView(optionsView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

            Dialog optionDialog = optionsDialogBuilder.create();
            optionDialog.show();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Version of showField1Dialog for the second extra field. It reads AppStore.fieldTwoContents
     * and writes to field2DropdownInput and field2Value.
     */
    public void showField2Dialog(Context context) {
        try {
            View optionsView = View.inflate(context, LayoutIds.b, null);
            loadField2Options();
            optionsTitle = (TextView) optionsView.findViewById(ResourceIds.i8);
            optionsList = (ListView) optionsView.findViewById(ResourceIds.w0);
            optionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, field2Options);
            searchInput = (EditText) optionsView.findViewById(ResourceIds.ue);
            searchInput.setHint(field2Label);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The search works the same way as in the first field's dialog: each keystroke
                    // reloads, then filters by case-insensitive substring.
                    if (s.length() == 0) {
                        loadField2Options();
                        optionsList.setAdapter(new ArrayAdapter<String>(DthRechActivity.this.context, android.R.layout.simple_list_item_1,
                                field2Options));
                    } else {
                        loadField2Options();
                        ArrayList<String> temp = new ArrayList<String>(
                                field2Options.size());
                        for (int i = 0; i < field2Options.size(); i++) {
                            String option = field2Options.get(i);
                            if (option.toLowerCase().contains(s.toString().toLowerCase()))
                                temp.add(option);
                        }
                        field2Options.clear();
                        field2Options = temp;
                        optionsList.setAdapter(new ArrayAdapter<String>(DthRechActivity.this.context, android.R.layout.simple_list_item_1,
                                field2Options));
                    }
                    optionsAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });
            optionsList.setAdapter(optionsAdapter);
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldTwoContents.size(); i++) {
                            // An option is matched by operator code and display name. When two
                            // options share a name, the first one's value is used.
                            if (AppStore.fieldTwoContents.get(i).getId().equals(providerCode) && AppStore.fieldTwoContents.get(i).getName().equals(field2Options.get(position))) {
                                field2DropdownInput.setText(AppStore.fieldTwoContents.get(i).getName());
                                field2Value = AppStore.fieldTwoContents.get(i).getValue();
                                optionsTitle.setText(AppStore.fieldTwoContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });
            optionsDialogBuilder = new AlertDialog.Builder(context).setView(optionsView)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

            Dialog optionDialog = optionsDialogBuilder.create();
            optionDialog.show();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Dispatches clicks by view id. D2 opens operator selection, Lb and w4 start lookups, qe and
     * xe open the option dialogs, and Cd validates the form and moves on to payment.
     */
    @Override
    public void onClick(View v) {
        try {

            if (v.getId() == ResourceIds.D2) {
                // Hides the customer details area and clears the plan tabs, so nothing from the
                // old operator stays on screen while a new one is picked.
                findViewById(ResourceIds.Tc).setVisibility(View.GONE);
                Intent intent = new Intent(context, OperatorsSelectActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.o));
                intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthCategory);
                // The extras tell the selection screen its title and that it should list DTH
                // operators.
                intent.putExtra(ApiConfig.field1Key, "1");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(AnimIds.d, AnimIds.a);
                clearPlanTabs();

            } else if (v.getId() == ResourceIds.Lb) {
                // A lookup runs only when the number passes validation. The keyboard is hidden
                // either way.
                if (validateNumber()) {

                        // The placeholder keys in the path template are replaced with token,
                        // number and operator code, and then each space becomes %20. replaceAll
                        // treats each key as a regular expression.
                        String url = ApiConfig.siteHost + session.getPlanInfoPath()
                                .replaceAll(ApiConfig.mplanTokenKey, session.getApiToken())
                                .replaceAll(ApiConfig.mplanNumberKey, numberInput.getText().toString().trim())
                                .replaceAll(ApiConfig.mplanOpKey, providerCode)
                                .replaceAll(" ", "%20");
                        fetchPlanInfo(url);

                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } else if (v.getId() == ResourceIds.w4) {
                if (validateNumber()) {

                    // Builds the URL the same way from the customer info template and hands it to
                    // fetchCustomerInfo.
                    String url = ApiConfig.siteHost + session.getCustomerInfoPath()
                            .replaceAll(ApiConfig.mplanTokenKey, session.getApiToken())
                            .replaceAll(ApiConfig.mplanNumberKey, numberInput.getText().toString().trim())
                            .replaceAll(ApiConfig.mplanOpKey, providerCode)
                            .replaceAll(" ", "%20");
                    fetchCustomerInfo(url);

                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            } else if (v.getId() == ResourceIds.qe) {
                try {
                    // The dialog opens only when option data exists. With an empty store the click
                    // does nothing.
                    if (AppStore.fieldOneContents != null && !AppStore.fieldOneContents.isEmpty()) {
                        showField1Dialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }

            } else if (v.getId() == ResourceIds.xe) {
                try {
                    if (AppStore.fieldTwoContents != null && !AppStore.fieldTwoContents.isEmpty()) {
                        showField2Dialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }

            } else if (v.getId() == ResourceIds.Cd) {
                try {
                    // Checks run left to right and stop at the first failure, so only one error
                    // shows at a time. Dropdown checks run only for a field that is a dropdown,
                    // and text checks only for a field that is a textbox.
                    if (validateProvider() && validateNumber() && (!field1Dropdown || validateField1Dropdown()) && (!field1Textbox || checkField1()) && (!field2Dropdown || validateField2Dropdown()) && (!field2Textbox || checkField2()) && validateAmount()) {
                        // Member1 users go through the payment-mode rules below. All other users
                        // get a confirmation that pays from the wallet through submitPayment.
                        if (session.getMemberType().equals("Member1"))
                        {
                            if (session.getPaymentMode().equals("gateway"))
                            {
                                // When both gateway and wallet are disabled, only a toast is shown
                                // and nothing is submitted.
                                if ((!session.isGatewayEnabled()) && (!session.isWalletEnabled()))
                                {
                                    Toast.makeText(context, ResourceIds2.m3, Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    showPaymentDialog(Double.valueOf(amountInput.getText().toString().trim()));
                                }

                            }
                            else if (session.getPaymentMode().equals("walletandgatewayseparate"))
                            {
                                if ((!session.isGatewayEnabled()) && (!session.isWalletEnabled()))
                                {
                                    Toast.makeText(context, ResourceIds2.m3, Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    showPaymentDialog(Double.valueOf(amountInput.getText().toString().trim()));
                                }

                            }
                            else if (session.getPaymentMode().equals("walletandgatewaycombine"))
                            {
                                if ((!session.isGatewayEnabled()) && (!session.isWalletEnabled()))
                                {
                                    Toast.makeText(context, ResourceIds2.m3, Toast.LENGTH_LONG).show();
                                }
                                else if (Double.parseDouble(session.getMainWalletBalance()) < Double.parseDouble(amountInput.getText().toString().trim()))
                                {
                                    showPaymentDialog((Double.parseDouble(amountInput.getText().toString().trim())-Double.parseDouble(session.getMainWalletBalance())));
                                }
                                else
                                {
                                    DialogBuilder.create(context)
                                            .setType(DialogType.STANDARD)
                                            .setMessage(providerName+"\n"+  numberInput.getText().toString().trim()+"\n"
                                                    + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                            .setTitle(getString(ResourceIds2.J0))
                                            .setIcon(operatorIcon.getDrawable())
                                            .setPositiveText(getResources().getString(ResourceIds2.H3))
                                            .setNegativeText(getResources().getString(ResourceIds2.R2))
                                            .setCancelable(false)
                                            .setCallback(new DialogCallback() {
                                                @Override
                                                public void onPositive(Dialog dialog) {
                                                    super.onPositive(dialog);
                                                    submitPayment();
                                                }

                                                @Override
                                                public void onNegative(Dialog dialog) {
                                                    super.onNegative(dialog);
                                                    numberInput.setText("");
                                                    amountInput.setText("");
                                                }
                                            });
                                }

                            }
                            else
                            {
                                // Any other payment mode confirms and pays from the wallet without
                                // the payment dialog.
                                DialogBuilder.create(context)
                                        .setType(DialogType.STANDARD)
                                        .setMessage(providerName+"\n"+  numberInput.getText().toString().trim()+"\n"
                                                + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                        .setTitle(getString(ResourceIds2.E3))
                                        .setIcon(operatorIcon.getDrawable())
                                        .setPositiveText(getResources().getString(ResourceIds2.H3))
                                        .setNegativeText(getResources().getString(ResourceIds2.R2))
                                        .setCancelable(false)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public void onPositive(Dialog dialog) {
                                                super.onPositive(dialog);
                                                submitPayment();
                                            }

                                            @Override
                                            public void onNegative(Dialog dialog) {
                                                super.onNegative(dialog);
                                                numberInput.setText("");
                                                amountInput.setText("");
                                            }
                                        });
                            }


                        }
                        else
                        {
                            DialogBuilder.create(context)
                                    .setType(DialogType.STANDARD)
                                    .setMessage(providerName+"\n"+  numberInput.getText().toString().trim()+"\n"
                                            + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setTitle(getString(ResourceIds2.E3))
                                    .setIcon(operatorIcon.getDrawable())
                                    .setPositiveText(getResources().getString(ResourceIds2.H3))
                                    .setNegativeText(getResources().getString(ResourceIds2.R2))
                                    .setCancelable(false)
                                    .setCallback(new DialogCallback() {
                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive(dialog);
                                            submitPayment();
                                        }

                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative(dialog);
                                            numberInput.setText("");
                                            amountInput.setText("");
                                        }
                                    });

                        }

                    }
                    // The keyboard is hidden after a submit click, whether validation passed or
                    // not.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().debug(LOG_TAG + ((Object) ("  rechclk()")));
                    Logger2.getInstance().error(e);
                }
                return;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  onClk")));
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Sends the recharge when the device is online and shows an alert otherwise. When the PIN
     * applies, it hands all the values to TransactionPinActivity and closes this screen. Otherwise
     * it shows a progress dialog and posts the parameters with rechargeListener as the callback.
     */
    private void submitRecharge(String number, String amount, String code, String field1, String field2) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // A PIN-protected provider type goes through the transaction PIN screen instead of a direct request
                if (AppHelper.getPinSetting(providerType).equals("true") && session.isPinEnabled()) {
                    // Summary text for the PIN screen, carrying operator name, number and amount.
                    String summary = "Operator : " + providerName + "\nDTH Number : " + number + "\nAmount " + ApiConfig.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(ApiConfig.typeKey, providerType);
                    intent.putExtra(ApiConfig.mnKey, number);
                    intent.putExtra(ApiConfig.operatorParamKey, code);
                    intent.putExtra(ApiConfig.amountParamKey, amount);
                    intent.putExtra(ApiConfig.optionalParamKey, "");
                    intent.putExtra(ApiConfig.field1Key, field1);
                    intent.putExtra(ApiConfig.field2Key, field2);
                    // Fields three to ten are sent as "0" because this screen only collects two
                    // extra fields.
                    intent.putExtra(ApiConfig.field3Key, "0");
                    intent.putExtra(ApiConfig.field4Key, "0");
                    intent.putExtra(ApiConfig.field5Key, "0");
                    intent.putExtra(ApiConfig.field6Key, "0");
                    intent.putExtra(ApiConfig.field7Key, "0");
                    intent.putExtra(ApiConfig.field8Key, "0");
                    intent.putExtra(ApiConfig.field9Key, "0");
                    intent.putExtra(ApiConfig.field10Key, "0");
                    intent.putExtra(ApiConfig.opIconKey, providerIcon);
                    intent.putExtra(ApiConfig.textKey, summary);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    // The inputs are cleared after this screen is finished, so nothing is left
                    // filled in if the activity is shown again before it is destroyed.
                    numberInput.setText("");
                    amountInput.setText("");
                    return;
                }
                // The dialog is kept in loadingDialog so that the result handler can dismiss it.
                loadingDialog = session.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.tokenParamKey, session.getApiToken());
                params.put(ApiConfig.numberParamKey, number);
                params.put(ApiConfig.operatorParamKey, code);
                params.put(ApiConfig.amountParamKey, amount);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                // The channel pair identifies the client type to the server along with the
                // recharge values.
                params.put(ApiConfig.channelKey, ApiConfig.channelValue);
                RechargeRequest.getInstance(context).sendRequest(rechargeListener, ApiConfig.rechargeUrl, params);
                return;
            }
            // Offline: nothing is sent, and the amount and number stay in the form for a retry.
            session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.A2));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  oRC")));
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Requests focus for the view and, only if focus is granted, asks the window to keep the
     * keyboard visible.
     */
    private void focusView(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

    /**
     * Sets up the screen. It hides the keyboard, inflates the layout, creates TTS and the session,
     * registers this activity as each listener, finds the views, and shows the notice and balance.
     * Finally it applies any operator and number passed in the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate so that the keyboard stays hidden when
        // the window first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.x);
        (new AppHelper(DthRechActivity.this)).applyWindow(getWindow(), getWindow().getDecorView());
        context = DthRechActivity.this;
        tts = new TextToSpeech(getApplicationContext(), DthRechActivity.this,ApiConfig.ttsEnginePackage);
        dthListener = DthRechActivity.this;
        rechargeListener = DthRechActivity.this;
        dialogListener = DthRechActivity.this;
        // These static slots point at this instance, so they refer to whichever screen was created
        // last.
        ApiConfig.dmrApi = DthRechActivity.this;
        pinListener = DthRechActivity.this;
        ApiConfig.secondaryUpiSdkClient = DthRechActivity.this;
        fetchListener = DthRechActivity.this;
        ApiConfig.tertiaryClient = DthRechActivity.this;
        paymentListener = DthRechActivity.this;
        PayoutRepository.callback = DthRechActivity.this;

        // The session is created after context is set because its constructor receives context.
        session = new AppHelper(context);

        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.ni);
        toolbar.setTitle(getString(ResourceIds2.o));
        toolbar.setNavigationIcon(DrawableIds.b0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        infoText = (TextView) findViewById(ResourceIds.Jb);
        // A notice longer than one character is rendered from HTML on a single selected line. A
        // shorter notice hides the view.
        if (session.getNotice().length() > 1) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(Html.fromHtml(session.getNotice(), 0));
            infoText.setSingleLine(true);
            infoText.setSelected(true);
        } else {
            infoText.setVisibility(View.GONE);
        }


        balanceText = (TextView) findViewById(ResourceIds.n0);
        // The balance is shown before any operator is chosen, using the default providerType "DTH"
        // unless the intent changes it below.
        updateBalance();

        operatorIcon = (ImageView) findViewById(ResourceIds.d8);
        operatorNameText = (TextView) findViewById(ResourceIds.S9);



        findViewById(ResourceIds.Tc).setVisibility(View.GONE);
        nameText = (TextView) findViewById(ResourceIds.y4);
        statusText = (TextView) findViewById(ResourceIds.B4);
        planText = (TextView) findViewById(ResourceIds.A4);
        balanceInfo = (TextView) findViewById(ResourceIds.x4);
        rechargeInfo = (TextView) findViewById(ResourceIds.z4);
        numberInput = (EditText) findViewById(ResourceIds.Q9);
        numberError = (TextView) findViewById(ResourceIds.J4);
        // One watcher per input, keyed internally by the view's id.
        numberInput.addTextChangedListener(new FieldWatcher(numberInput));
        amountInput = (EditText) findViewById(ResourceIds.H8);
        amountError = (TextView) findViewById(ResourceIds.C5);
        amountInput.addTextChangedListener(new FieldWatcher(amountInput));
        viewPager = (ViewPager) findViewById(ResourceIds.ak);
        tabLayout = (TabLayout) findViewById(ResourceIds.Hh);
        payButton = (Button) findViewById(ResourceIds.Cd);
        // The operator card oc, the Cd button and the amount area a start hidden.
        // applyOperatorConfig shows them once an operator is applied.
        findViewById(ResourceIds.oc).setVisibility(View.GONE);
        findViewById(ResourceIds.Cd).setVisibility(View.GONE);
        findViewById(ResourceIds.a).setVisibility(View.GONE);
        findViewById(ResourceIds.D2).setOnClickListener(DthRechActivity.this);
        findViewById(ResourceIds.w4).setOnClickListener(DthRechActivity.this);

        try {
            Bundle newBundle = getIntent().getExtras();
            if (newBundle != null) {
                // Extras are read as plain strings. A missing operator code leaves providerCode
                // null, the isEmpty call throws, and the catch logs it, which also skips the
                // prefilled number.
                providerType = (String) newBundle.get(ApiConfig.rechargeTypeKey);
                providerCode = (String) newBundle.get(ApiConfig.opCodeKey);
                providerIcon = (String) newBundle.get(ApiConfig.opIconKey);
                providerName = (String) newBundle.get(ApiConfig.opNameKey);
                prefilledNumber = (String) newBundle.get(ApiConfig.numberKey);
                // Only a non-empty code triggers selectProvider. An empty code leaves the screen
                // waiting for the user to pick an operator.
                if (!providerCode.isEmpty()) {
                    selectProvider(providerCode);
                }
            }

            if (prefilledNumber != null) {
                numberInput.setText(prefilledNumber);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
        }

    }

    /**
     * Stops speech and releases the engine before the activity goes away.
     */
    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Called once the TTS engine has started. On success the language comes from the session's
     * tag. The progress listener's callbacks are empty.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                tts.setLanguage(Locale.forLanguageTag(session.getLanguageTag()));
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                    }

                    @Override
                    public void onError(String utteranceId) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the operator's plan list when the device is online. The URL template receives the
     * token and operator code, spaces become %20, and results go to dthListener. An offline device
     * gets an alert instead.
     */
    public final void fetchDthInfo() {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                loadingDialog = session.createDialog(context, DialogType.PROGRESS, 0, false);
                String url = ApiConfig.siteHost + session.getDthInfoPath()
                        .replaceAll(ApiConfig.mplanTokenKey, session.getApiToken())
                        .replaceAll(ApiConfig.mplanOpKey, providerCode)
                        .replaceAll(" ", "%20");
                HashMap<String, String> params = new HashMap<>();
                PlanRequestHandler.getInstance(context).fetchPlans(dthListener, url, params);
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.A2));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(LOG_TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }



    /**
     * Applies live checks to one input, keyed on that input's view id. One instance is attached to
     * each watched field.
     */
    public class FieldWatcher implements TextWatcher {

        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            if (view.getId() == ResourceIds.Q9) {
                try {
                    if (numberInput.getText().toString().trim().isEmpty()) {
                        numberError.setVisibility(View.GONE);
                    } else if ((numberInput.getText().toString().toLowerCase(Locale.getDefault()).length() == maxNumberLength) && numberComplete) {
                        numberComplete = false;
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().debug(LOG_TAG + ((Object) ("  input_pn")));
                    Logger2.getInstance().error(e);
                }
            } else if (view.getId() == ResourceIds.R8) {
                // A non-empty extra field is checked again on each change. Clearing the field
                // hides its error instead of showing one.
                try {
                    if (field1Input.getText().toString().trim().isEmpty()) {
                        field1Error.setVisibility(View.GONE);
                    } else {
                        checkField1();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().debug(LOG_TAG + ((Object) ("  input_pn")));
                    Logger2.getInstance().error(e);
                }

            } else if (view.getId() == ResourceIds.Y8) {
                try {
                    if (field2Input.getText().toString().trim().isEmpty()) {
                        field2Error.setVisibility(View.GONE);
                    } else {
                        checkField2();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().debug(LOG_TAG + ((Object) ("  input_pn")));
                    Logger2.getInstance().error(e);
                }
            } else if (view.getId() == ResourceIds.H8) {
                // Clearing the amount restores the plain pay label.
                if (amountInput.getText().toString().trim().isEmpty()) {
                    amountError.setVisibility(View.GONE);
                   payButton.setText( getString(ResourceIds2.F3));
                } else {

                    validateAmount();
                    // A lone "0" is wiped at once. The setText fires this watcher again with empty
                    // text, which resets the label, so the return skips the rest.
                    if (amountInput.getText().toString().trim().equals("0")) {
                        amountInput.setText("");
                        return;
                    }
                    // The label shows the amount: typing 250 gives the F3 string, two spaces, the
                    // rupee prefix and "250".
                    payButton.setText( getString(ResourceIds2.F3)+"  "+ApiConfig.rupeePrefix+amountInput.getText().toString().trim());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }



    /**
     * Rebuilds field1Options from AppStore.fieldOneContents, keeping the names whose id equals
     * providerCode in store order. The counter i always equals the list size, so add(i, ...)
     * appends. Without store data the list is empty.
     */
    public final void loadField1Options() {
        field1Options = new ArrayList<String>();
        if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
            int i = 0;
            for (int pos = 0; pos < AppStore.fieldOneContents.size(); pos++) {
                if (AppStore.fieldOneContents.get(pos).getId().equals(providerCode)) {
                    field1Options.add(i, AppStore.fieldOneContents.get(pos).getName());
                    i++;
                }
            }
        }
    }

    /**
     * Same as loadField1Options, for the second field and AppStore.fieldTwoContents.
     */
    public final void loadField2Options() {
        field2Options = new ArrayList<String>();
        if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
            int i = 0;
            for (int pos = 0; pos < AppStore.fieldTwoContents.size(); pos++) {
                if (AppStore.fieldTwoContents.get(pos).getId().equals(providerCode)) {
                    field2Options.add(i, AppStore.fieldTwoContents.get(pos).getName());
                    i++;
                }
            }
        }

    }


    /**
     * Applies the current operator to the form: icon, name, balance, click handlers and extra
     * field views. It then copies the limits and field settings of each enabled AppStore operator
     * whose code equals the field this.providerCode; the parameter shadows that field and is not
     * what the loop compares. Finally the info and plan switches decide which views show.
     */
    public final void applyOperatorConfig(String providerCode) {
        try {
            ImageLoader.getInstance().load(providerIcon).into(operatorIcon);
            operatorNameText.setText(providerName);
            findViewById(ResourceIds.oc).setVisibility(View.VISIBLE);
            updateBalance();
            // Click handlers are wired here, so the pay button and lookup trigger respond only
            // after an operator is applied.
            findViewById(ResourceIds.Cd).setOnClickListener(this);

            findViewById(ResourceIds.Lb).setOnClickListener(this);

            // The extra field views are looked up here, so they can only be used after an operator
            // has been applied.
            field1DropdownLayout = (LinearLayout)findViewById(ResourceIds.Te);
            field1DropdownInput = (EditText)findViewById(ResourceIds.r4);
            findViewById(ResourceIds.qe).setOnClickListener(this);
            field1Layout = (LinearLayout)findViewById(ResourceIds.b7);
            field1Input = (EditText)findViewById(ResourceIds.R8);
            field1Error = (TextView)findViewById(ResourceIds.f6);
            field2DropdownLayout = (LinearLayout)findViewById(ResourceIds.Ue);
            field2DropdownInput = (EditText)findViewById(ResourceIds.s4);
            findViewById(ResourceIds.xe).setOnClickListener(this);
            field2Layout = (LinearLayout)findViewById(ResourceIds.k7);
            field2Input = (EditText)findViewById(ResourceIds.Y8);
            field2Error = (TextView)findViewById(ResourceIds.m6);


            if ((AppStore.operators != null) && (!AppStore.operators.isEmpty()))
            {
                // The loop does not break, so when several enabled entries share the code, the
                // last one's settings remain.
                for (int i = 0; i < AppStore.operators.size(); i++)
                {
                    if (AppStore.operators.get(i).getProvidercode().equals(this.providerCode)
                            && AppStore.operators.get(i).getIsenabled().equals("true"))
                    {
                        numberInput.setHint(AppStore.operators.get(i).getMnlabel());
                        minNumberLength = AppStore.operators.get(i).getMnlengthmin();
                        maxNumberLength = AppStore.operators.get(i).getMnlengthmax();

                        // A number data type other than these two leaves the field's previous
                        // input type in place.
                        if (AppStore.operators.get(i).getMndatatype().equals("ALPHANUMERIC"))
                        {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        else if (AppStore.operators.get(i).getMndatatype().equals("NUMERIC"))
                        {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        amountInput.setHint(AppStore.operators.get(i).getAmtlabel());
                        minAmount = AppStore.operators.get(i).getMinamt();
                        maxAmount = AppStore.operators.get(i).getMaxamt();

                        // Field 1 is a textbox when it is shown and typed "textbox", and a
                        // dropdown when it is shown and typed "dropdown". Any other combination
                        // hides both layouts and clears its flags.
                        if ((AppStore.operators.get(i).getShowfield1().equals("true")) && (AppStore.operators.get(i).getField1type().equals("textbox")))
                        {
                            field1Enabled = true;
                            field1Textbox = true;
                            field1Layout.setVisibility(View.VISIBLE);
                            field1Input.setHint(AppStore.operators.get(i).getField1label());

                            // Unknown data types fall back to plain text for the extra fields,
                            // unlike the number field.
                            if (AppStore.operators.get(i).getField1datatype().equals("ALPHANUMERIC"))
                            {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            else if (AppStore.operators.get(i).getField1datatype().equals("NUMERIC"))
                            {
                                field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            else
                            {
                                field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();
                        }
                        else if ((AppStore.operators.get(i).getShowfield1().equals("true")) && (AppStore.operators.get(i).getField1type().equals("dropdown")))
                        {
                            field1Enabled = true;
                            field1Dropdown = true;
                            field1DropdownLayout.setVisibility(View.VISIBLE);
                            field1Label = AppStore.operators.get(i).getField1label();
                            field1DropdownInput.setHint(field1Label);
                            // The options are loaded here so that the dialog has names ready for
                            // this operator.
                            loadField1Options();
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();
                        }
                        else
                        {
                            field1Enabled = false;
                            field1Mandatory = false;
                            field1Textbox = false;
                            field1Layout.setVisibility(View.GONE);
                            field1Dropdown = false;
                            field1DropdownLayout.setVisibility(View.GONE);
                        }

                        if ((AppStore.operators.get(i).getShowfield2().equals("true")) && (AppStore.operators.get(i).getField2type().equals("textbox")))
                        {
                            field2Enabled = true;
                            field2Textbox = true;
                            field2Layout.setVisibility(View.VISIBLE);
                            field2Input.setHint(AppStore.operators.get(i).getField2label());

                            if (AppStore.operators.get(i).getField2datatype().equals("ALPHANUMERIC"))
                            {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            else if (AppStore.operators.get(i).getField2datatype().equals("NUMERIC"))
                            {
                                field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            else
                            {
                                field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();
                        }
                        else if ((AppStore.operators.get(i).getShowfield2().equals("true")) && (AppStore.operators.get(i).getField2type().equals("dropdown")))
                        {
                            field2Enabled = true;
                            field2Dropdown = true;
                            field2DropdownLayout.setVisibility(View.VISIBLE);
                            field2Label = AppStore.operators.get(i).getField2label();
                            field2DropdownInput.setHint(field2Label);
                            loadField2Options();
                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();
                        }
                        else
                        {
                            field2Enabled = false;
                            field2Mandatory = false;
                            field2Dropdown = false;
                            field2DropdownLayout.setVisibility(View.GONE);
                            field2Textbox = false;
                            field2Layout.setVisibility(View.GONE);
                        }

                        fetchBillEnabled = AppStore.operators.get(i).isEnablefetchbill();
                        // Each error message gets the operator's label appended to "invalid ".
                        numberErrorMessage = "invalid "+ AppStore.operators.get(i).getMnlabel();
                        field1ErrorMessage = "invalid "+ AppStore.operators.get(i).getField1label();
                        field2ErrorMessage = "invalid "+AppStore.operators.get(i).getField2label();
                        amountErrorMessage = "invalid "+AppStore.operators.get(i).getAmtlabel();
                        field1Input.addTextChangedListener(new FieldWatcher(field1Input));
                        field2Input.addTextChangedListener(new FieldWatcher(field2Input));
                        thInfoEnabled = AppStore.operators.get(i).getEnabledthinfo();
                        thPlanEnabled = AppStore.operators.get(i).getEnabledthplan();

                    }
                }
            }

            // With info enabled, the user must run the lookup at Lb first, and the amount area and
            // Cd appear when its result reaches onResult. Without it they show at once, and plans
            // are fetched when the plan switch is on.
            if (thInfoEnabled.equals("true"))
            {
                findViewById(ResourceIds.Lb).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.a).setVisibility(View.GONE);
                findViewById(ResourceIds.Cd).setVisibility(View.GONE);
            }
            else
            {
                findViewById(ResourceIds.Lb).setVisibility(View.GONE);
                findViewById(ResourceIds.a).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.Cd).setVisibility(View.VISIBLE);
                if (thPlanEnabled.equals("true"))
                {
                    fetchDthInfo();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Finds the first enabled DTH operator in AppStore with the given code. It copies that
     * operator's code, name, icon, id and info and plan switches, then applies it. With no match
     * nothing changes, so values set before the call remain.
     */
    public final void selectProvider(String providerCode) {
        try {

            if (AppStore.operators != null && AppStore.operators.size() > 0) {
                for (int i = 0; i < AppStore.operators.size(); i++) {
                    if (AppStore.operators.get(i).getProvidercode().equals(providerCode) && AppStore.operators.get(i).getProvidertype().equals("DTH")
                            && AppStore.operators.get(i).getIsenabled().equals("true")) {
                        this.providerCode = AppStore.operators.get(i).getProvidercode();
                        this.providerName = AppStore.operators.get(i).getProvidername();
                        this.providerIcon = AppStore.operators.get(i).getProvidericon();
                        this.providerId = AppStore.operators.get(i).getId();
                        this.thInfoEnabled = AppStore.operators.get(i).getEnabledthinfo();
                        this.thPlanEnabled = AppStore.operators.get(i).getEnabledthplan();
                        applyOperatorConfig(this.providerCode);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }


    /**
     * Chooses the main or "dmr" wallet and shows its balance. With provider type data, the entry
     * for providerType decides through its usemainwallet flag, and when several entries match, the
     * last one wins. Without that data, the session's DMR switch decides. A balance that does not
     * parse is caught and logged, and the earlier balance stays.
     */
    public void updateBalance() {
        try {
            if ((AppStore.providerTypes != null) && (!AppStore.providerTypes.isEmpty())) {
                for (int i = 0; i < AppStore.providerTypes.size(); i++) {
                    if (AppStore.providerTypes.get(i).getProvidertype().equals(providerType))
                    {
                        if (AppStore.providerTypes.get(i).getUsemainwallet().equals("true"))
                        {
                            walletType = "main";
                            walletBalance = Double.parseDouble(session.getMainWalletBalance());
                            balanceText.setText(ApiConfig.rupeePrefix + session.getMainWalletBalance());
                        }
                        else
                        {
                            walletType = "dmr";
                            walletBalance = Double.parseDouble(session.getDmrWalletBalance());
                            balanceText.setText(ApiConfig.rupeePrefix + session.getDmrWalletBalance());
                        }
                    }
                }
            }
            else
            {
                if (session.isDmrEnabled())
                {
                    walletType = "dmr";
                    walletBalance = Double.parseDouble(session.getDmrWalletBalance());
                    balanceText.setText(ApiConfig.rupeePrefix + session.getDmrWalletBalance());
                }
                else
                {
                    walletType = "main";
                    walletBalance = Double.parseDouble(session.getMainWalletBalance());
                    balanceText.setText(ApiConfig.rupeePrefix + session.getMainWalletBalance());
                }

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Starts a plan info lookup at the given URL with a progress dialog, sending results to
     * dthListener. An offline device gets an alert instead.
     */
    public final void fetchPlanInfo(String url) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                loadingDialog = session.createDialog(context, DialogType.PROGRESS, 0, false);
                HashMap<String, String> params = new HashMap<>();
                PlanInfoRequest.getInstance(context).sendRequest(dthListener, url, params);
                return;
            }
            session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.A2));
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  oRC")));
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Same as fetchPlanInfo but through CustomerInfoRequest. It is used by the w4 click.
     */
    public final void fetchCustomerInfo(String url) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                loadingDialog = session.createDialog(context, DialogType.PROGRESS, 0, false);
                HashMap<String, String> params = new HashMap<>();
                CustomerInfoRequest.getInstance(context).sendRequest(dthListener, url, params);
                return;
            }
            session.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.A2));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().debug(LOG_TAG + ((Object) ("  oRC")));
            Logger2.getInstance().error(e);
        }
    }

}
