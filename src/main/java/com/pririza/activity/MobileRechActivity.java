/*
 * Runs a prepaid mobile recharge screen. The user enters a number and an operator is picked or
 * looked up. The form is then rebuilt from that operator's rules held in AppStore, and a validated
 * recharge goes out by one of three routes: straight to the recharge API, through a transaction
 * PIN screen, or through a payment-mode dialog that can hand off to PaymentManager. Network
 * replies come back through the listener interfaces this activity implements, which onCreate
 * points at itself; they drive operator selection, plan tabs built from CircleData.plans, and the
 * result dialogs. Most state sits in public fields shared by these callbacks, so selectOperator,
 * configureOperator and updateBalanceDisplay must fill operatorCode, the field flags and
 * walletBalance before submitPayment reads them.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.PlanPagerAdapter;

import base.BaseActivity;

import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import data.CircleData;

import com.pririza.R;
import com.pririza.model.RechargeBean;
import com.pririza.payment.PaymentManager;
import com.pririza.secure.TransactionPinActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import androidx.core.view.WindowCompat;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import listener.ActivityCallback;

import log.Logger2;

import mplan.PlanFragment;
import mplan.ROfferRequest;
import mplan.SimplePlanRequest;

import app.network.RechargeRequest;

import org.json.JSONObject;

import payment.AppHelper;

import app.history.ItemAdapter;
import app.history.JsonCallback;
import app.history.PayoutEntry;
import app.history.PayoutRepository;

import listener.PlanSelectListener;

import app.net.http.AppStore;

/**
 * The activity is its own click handler, plan-pick listener, request listener and text-to-speech
 * init listener. onCreate sets every callback field to this instance, so replies land in the
 * overloaded onResult methods, handle, onRechargeResult and onResponse further down.
 */
@SuppressLint("SetTextI18n")
public class MobileRechActivity extends BaseActivity implements View.OnClickListener,
        ItemSelectListener, ActivityCallback, ResponseListener, ActionHandler,
        PlanSelectListener, JsonCallback, TextToSpeech.OnInitListener {

    /**
     * Passed to Logger2 before each recorded exception; several methods append a short suffix so
     * the log shows which method failed.
     */
    public static final String logTag = "MobileRechActivity";
    /**
     * Like the other callback fields below, this is assigned this activity in onCreate, so it
     * holds the same object through a narrower interface type.
     */
    public ActionHandler fetchCallback = null;
    /**
     * Handed to RechargeRequest.sendRequest in submitRecharge as the receiver of the recharge
     * reply.
     */
    public ItemSelectListener rechargeRequestTag;
    public ActivityCallback rechargeCallback = null;
    /**
     * Holds the most recent progress dialog from prefs.showProgress. Each new request overwrites
     * it, and the reply handlers dismiss whatever it holds when they run.
     */
    public DialogBuilder progressDialog;
    public JsonCallback walletCallback;
    public AppHelper prefs;
    public Context context;
    /**
     * Balance of the wallet chosen by updateBalanceDisplay. onClick and showPaymentDialog compare
     * it with the typed amount to decide whether the wallet covers the recharge.
     */
    public double walletBalance = 0.0;
    /**
     * Empty until selectOperator or handle sets it. validateOperator refuses a recharge while it
     * is empty, and the same code filters dropdown entries and fills the operator placeholder in
     * plan URLs.
     */
    public String operatorCode = "";
    public String operatorName = "";
    public String operatorIconUrl = "";
    public String customerName = "";
    public String operatorId = "";
    /**
     * Gate for the automatic operator lookup in InputWatcher. It is cleared when the lookup screen
     * opens and set back to true only when an OPCODE reply arrives in onResult.
     */
    public boolean numberLookupEnabled = true;
    /**
     * Copied from the operator entry as text and compared with the literal "true" in
     * fetchSimplePlans, as is rOfferEnabled below.
     */
    public String simplePlanEnabled = "";
    public String rOfferEnabled = "";
    public ResponseListener requestTag;
    public PlanSelectListener contactPickListener;
    /**
     * Key used to find the wallet rule in updateBalanceDisplay and the PIN setting in
     * submitRecharge.
     */
    public String providerType = "Prepaid";

    public TextToSpeech speech;
    public ImageView operatorIcon;
    public TextView operatorText, operatorLabel, infoText, balanceText;
    public EditText numberInput, amountInput, field1Input, field2Input, searchInput, dropdown1Input, dropdown2Input;
    public TextView numberError, amountError, field1Error, field2Error, selectedValueText;
    public LinearLayout field1Layout, field2Layout, dropdown1Layout, dropdown2Layout;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Button rechargeButton;
    public ListView optionList;
    public ArrayAdapter<String> optionAdapter;
    public ArrayList<String> dropdown1Options, dropdown2Options, tabTypes;
    public PlanPagerAdapter pagerAdapter;
    public AlertDialog.Builder optionDialog;
    /**
     * Each starts as a bare prefix. configureOperator appends the operator's label for that input,
     * and the validators show the result as the error text.
     */
    public String invalidNumberMsg = "invalid ", invalidField1Msg = "invalid ", invalidField2Msg = "invalid ", invalidAmountMsg = "invalid ";

    /**
     * The anyField flags say a field is shown in either form; the IsDropdown and IsTextbox flags
     * say which form. The validation chain in onClick and the branches in submitPayment both key
     * off them.
     */
    public boolean anyField1Shown = false, field1IsDropdown = false, field1IsTextbox = false,
            anyField2Shown = false, field2IsDropdown = false, field2IsTextbox = false;

    public boolean field1Mandatory = false;
    public boolean field2Mandatory = false;
    /**
     * field1Value and field2Value hold the value of the picked dropdown entry, not its displayed
     * name, and stay null until an entry is tapped. field1Label and field2Label feed the search
     * hint and the missing-value alert.
     */
    public String field1Value, field2Value, field1Label = "", field2Label = "", lastOperatorCode = "";
    /**
     * "Wallet" means pay from the wallet. Any other non-empty text is the note of a tapped payout
     * entry, sent to PaymentManager as the gateway type. Empty means nothing is chosen yet, and
     * the accept button refuses.
     */
    public String selectedWallet = "Wallet";
    public String pendingSelection = "";
    /**
     * Defaults used until configureOperator copies the operator's limits. With these defaults a
     * 10-character number fails validateNumber, because 10 exceeds the maximum of 9.
     */
    public int numberMinLength = 1, numberMaxLength = 9, minAmount = 1, maxAmount = 100000;
    public boolean fetchBillEnabled = false;

    /**
     * Two-decimal amount text built in showPaymentDialog. It is shown in the payout list and sent
     * to PaymentManager as the amount.
     */
    public String rechargeAmountText = "0.0";
    /**
     * Either "main" or "dmr", set by updateBalanceDisplay, and forwarded to PaymentManager so the
     * gateway payment is tied to that wallet.
     */
    public String walletType = "main";

    /**
     * Builds the payment-mode dialog for the given amount. The layout depends on
     * prefs.getPaymentMode(). The payout list lets the user drill into entries, and the last entry
     * tapped becomes selectedWallet. Accept then confirms and either pays from the wallet via
     * submitPayment or opens PaymentManager. In the combine mode, onClick passes only the
     * shortfall: an amount of 250 with a wallet of 100 arrives here as 150.
     */
    @SuppressLint("SetTextI18n")
    private void showPaymentDialog(Double amount) {
        try {

            // Cleared first so that accept refuses until a choice is made. The separate mode below
            // is the exception, because it preselects the wallet.
            selectedWallet = "";

            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // For example, 150.0 formats to "150.00", and 0.5 formats to ".50", which parses back
            // to 0.5. Any amount that parses to 0.99 or less is raised to the text "1", so a tiny
            // shortfall is still charged as 1.
            rechargeAmountText = decimalFormat.format(amount);

            if (Double.parseDouble(rechargeAmountText) <= 0.99) {
                rechargeAmountText = "1";
            }

            Dialog transactionModeDialog = new Dialog(context);
            transactionModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            transactionModeDialog.setCancelable(true);
            Objects.requireNonNull(transactionModeDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            transactionModeDialog.setContentView(R.layout.dialog_transaction_modes);

            ((TextView) transactionModeDialog.findViewById(R.id.dr_txt)).setText(getResources().getString(R.string.Append_Ammount));
            ((TextView) transactionModeDialog.findViewById(R.id.wallet_balance)).setText("" + walletBalance);
            // In gateway-only mode the wallet block is hidden, because the wallet cannot be used
            // to pay.
            if (prefs.getPaymentMode().equals("gateway")) {
                transactionModeDialog.findViewById(R.id.wallet_layout).setVisibility(View.GONE);
            } else {
                transactionModeDialog.findViewById(R.id.wallet_layout).setVisibility(View.VISIBLE);
            }

            // Combine mode shows the payout list at once and hides the proceed button.
            if (prefs.getPaymentMode().equals("walletandgatewaycombine")) {
                transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                transactionModeDialog.findViewById(R.id.proceed_btn).setVisibility(View.GONE);
            } else if (prefs.getPaymentMode().equals("walletandgatewayseparate")) {
                // Separate mode preselects the wallet, so accept works immediately; tapping a
                // payout entry replaces the choice.
                selectedWallet = "Wallet";
                transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                transactionModeDialog.findViewById(R.id.proceed_btn).setVisibility(View.GONE);
            } else {
                // In the remaining modes this compares the wallet with the amount box text rather
                // than with the amount argument. For example, a wallet of 100 against 250 typed
                // hides the list and shows only proceed; a wallet of 300 shows the list directly.
                if (walletBalance < Double.parseDouble(amountInput.getText().toString().trim())) {
                    transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.INVISIBLE);
                    transactionModeDialog.findViewById(R.id.proceed_btn).setVisibility(View.VISIBLE);
                } else {
                    transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                    transactionModeDialog.findViewById(R.id.proceed_btn).setVisibility(View.GONE);
                }
            }


            // The top-level payout entries fill the adapter. shownPayouts is a separate copy kept
            // in step with the adapter, so a tap position can be mapped back to the entry on
            // screen.
            PayoutRepository dbPayouts = new PayoutRepository(context);
            List<PayoutEntry> payouts = dbPayouts.getPayouts(500000);
            final List<PayoutEntry> shownPayouts = new ArrayList<>(payouts);


            RecyclerView recyclerView = transactionModeDialog.findViewById(R.id.recyuserwallet);
            // The adapter also receives the amount label, prefixed with the currency sign, to
            // display alongside the entries.
            ItemAdapter adapter = new ItemAdapter(context, payouts, ApiConfig.rupeePrefix + rechargeAmountText);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                    // A tap loads the child entries of the tapped entry by its id. The new list
                    // replaces both the adapter contents and shownPayouts, so the next tap indexes
                    // the new list.
                    PayoutRepository dbPayouts = new PayoutRepository(context);
                    PayoutEntry tapped = shownPayouts.get(position);
                    List<PayoutEntry> spayouts = dbPayouts.getPayouts(tapped.getId());
                    adapter.updateItems(spayouts);
                    shownPayouts.clear();
                    shownPayouts.addAll(spayouts);

                    // After a tap, the list stays visible in combine mode. In other modes it stays
                    // hidden while the proceed button is showing, which keeps the wallet-short
                    // case routed through proceed first.
                    if (prefs.getPaymentMode().equals("walletandgatewaycombine")) {
                        transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                    } else if (transactionModeDialog.findViewById(R.id.proceed_btn).getVisibility() == View.VISIBLE) {
                        transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.INVISIBLE);
                    } else {
                        transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                    }

                    // The note is read from the list shown at the time of this tap, so the
                    // position refers to what was on screen when it was tapped.
                    selectedWallet = tapped.getNote();
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            transactionModeDialog.findViewById(R.id.proceed_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In combine mode proceed drops any earlier choice, so a gateway entry must be
                    // tapped again after the list reloads.
                    if (prefs.getPaymentMode().equals("walletandgatewaycombine")) {
                        selectedWallet = "";
                    }

                    // Reloads the same top-level list as the first load and makes the list
                    // visible. This is how the wallet-short layout reveals the gateways.
                    PayoutRepository dbPayouts = new PayoutRepository(context);
                    List<PayoutEntry> spayouts = dbPayouts.getPayouts(500000);
                    adapter.updateItems(spayouts);
                    shownPayouts.clear();
                    shownPayouts.addAll(spayouts);

                    transactionModeDialog.findViewById(R.id.rechchather).setVisibility(View.VISIBLE);
                }
            });

            transactionModeDialog.findViewById(R.id.accept_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Accept needs a non-empty selectedWallet. It closes this dialog before
                    // opening the confirmation, whose title stacks the operator name, the number
                    // and the amount.
                    if (!selectedWallet.isEmpty()) {


                        transactionModeDialog.dismiss();
                        DialogBuilder.with(context).setType(DialogType.STANDARD)
                                .setTitle(operatorName + "\n" + numberInput.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                .setMessage(getString(R.string.confirmrecharge))
                                .setIcon(operatorIcon.getDrawable())
                                .setPositiveText(MobileRechActivity.this.getResources().getString(R.string.recharge_confirm))
                                .setNegativeText(MobileRechActivity.this.getResources().getString(R.string.cancel))
                                .setCancelable(false)
                                .show(new DialogCallback() {
                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        super.onCancel(dialog);
                                        // Cancelling the confirmation wipes both inputs, so the
                                        // user has to re-enter them to try again.
                                        numberInput.setText("");
                                        amountInput.setText("");
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        super.onConfirm(dialog);

                                        // The exact text "Wallet" sends the recharge at once
                                        // through submitPayment. Anything else starts
                                        // PaymentManager with the gateway type, the formatted
                                        // amount and the wallet type, and no recharge request is
                                        // sent from here.
                                        if (selectedWallet.equals("Wallet")) {
                                            submitPayment();
                                        } else {
                                            Intent in = new Intent(context, PaymentManager.class);
                                            in.putExtra(PayoutRepository.pgTypeKey, selectedWallet);
                                            in.putExtra(PayoutRepository.amountKey, rechargeAmountText);
                                            in.putExtra(PayoutRepository.typeKey, walletType);
                                            ((Activity) context).startActivity(in);
                                        }
                                    }
                                });
                    } else {
                        // Shown when accept is pressed with no mode chosen. The dialog stays open
                        // so the user can pick one.
                        Toast.makeText(context, "Please Select gateway..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            transactionModeDialog.show();

        } catch (Exception e) {
            // An exception before transactionModeDialog.show() leaves no dialog on screen; it is
            // only logged.
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Resets the shared CircleData.plans to a new empty list, so plan fragments built later cannot
     * show plans from an earlier operator. It also hides the pager and its tabs.
     */
    private void hideTabs() {
        try {
            CircleData.plans = new ArrayList<>();
            findViewById(R.id.viewpager).setVisibility(View.GONE);
            findViewById(R.id.tabs).setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Creates one PlanFragment per entry of tabTypes, passing its index and type in the arguments.
     * showPlanTabs hands this list and tabTypes together to PlanPagerAdapter, so fragment i lines
     * up with tab title i. If tabTypes is empty, so is the result.
     */
    private List<Fragment> buildFragments() {

        List<Fragment> fragments = new ArrayList<>();
        try {
            for (int i1 = 0; i1 < tabTypes.size(); i1++) {
                Bundle args = new Bundle();
                args.putInt("position", i1);
                args.putString("type", tabTypes.get(i1));
                Fragment frag = Fragment.instantiate(context, PlanFragment.class.getName(), args);
                fragments.add(frag);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
        return fragments;
    }

    /**
     * Rebuilds the names of fieldOneContents entries whose id equals operatorCode, keeping their
     * source order. Because i always equals the current size, add(i, …) appends. The field gets a
     * new list object on each call, and it stays empty when the contents are null or nothing
     * matches.
     */
    private void loadDropdown1OptionList() {
        dropdown1Options = new ArrayList();
        if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
            int i = 0;
            for (int j = 0; j < AppStore.fieldOneContents.size(); j++) {
                if (AppStore.fieldOneContents.get(j).getId().equals(operatorCode)) {
                    dropdown1Options.add(i, AppStore.fieldOneContents.get(j).getName());
                    i++;
                }
            }
        }
    }

    /**
     * Same rebuild as loadDropdown1OptionList, for the field-two entries of the current
     * operatorCode.
     */
    private void loadDropdown2OptionList() {
        dropdown2Options = new ArrayList<>();
        if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
            int i1 = 0;
            for (int j = 0; j < AppStore.fieldTwoContents.size(); j++) {
                if (AppStore.fieldTwoContents.get(j).getId().equals(operatorCode)) {
                    dropdown2Options.add(i1, AppStore.fieldTwoContents.get(j).getName());
                    i1++;
                }
            }
        }
    }

    /**
     * Refreshes the balance and header, reveals the input area and recharge button, then applies
     * the rules of every enabled operator entry whose provider code equals the operatorCode field.
     * The loop does not stop at a match, so if several entries match, the last one's settings
     * stand. If none match, earlier limits and field state remain. onResult and onRechargeResult
     * call this again to refresh the screen.
     */
    private void configureOperator(String operatorCode1) {
        try {

            updateBalanceDisplay();
            ImageLoader.get().load(operatorIconUrl).into(operatorIcon);
            operatorText.setText(operatorName);
            findViewById(R.id.rech_left_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.rechinputlayout).setVisibility(View.VISIBLE);
            findViewById(R.id.rechbuttonr).setVisibility(View.VISIBLE);
            findViewById(R.id.rechbuttonr).setOnClickListener(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            try {

                // The optional-field views are looked up here rather than in onCreate. The
                // dropdown taps are wired only once an operator has been chosen.
                dropdown1Layout = findViewById(R.id.drpdwn1_layout);
                dropdown1Input = findViewById(R.id.drpdwn1Input);
                findViewById(R.id.dropdown1Tap).setOnClickListener(this);
                field1Layout = findViewById(R.id.field1_layout);
                field1Input = findViewById(R.id.field1Input);
                field1Error = findViewById(R.id.field1Error);
                dropdown2Layout = findViewById(R.id.drpdwn2_layout);
                dropdown2Input = findViewById(R.id.drpdwn2Input);
                findViewById(R.id.dropdown2Tap).setOnClickListener(this);
                field2Layout = findViewById(R.id.field2_layout);
                field2Input = findViewById(R.id.field2Input);
                field2Error = findViewById(R.id.field2Error);


                if (AppStore.operators != null && AppStore.operators.size() > 0) {
                    for (int i = 0; i < AppStore.operators.size(); i++) {
                        if (AppStore.operators.get(i).getProvidercode().equals(operatorCode) && AppStore.operators.get(i).getIsenabled().equals("true")) {
                            numberInput.setHint(AppStore.operators.get(i).getMnlabel());
                            numberMinLength = AppStore.operators.get(i).getMnlengthmin();
                            numberMaxLength = AppStore.operators.get(i).getMnlengthmax();

                            // A datatype other than ALPHANUMERIC or NUMERIC leaves the number
                            // box's input type as it was.
                            if (AppStore.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                                numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getMndatatype().equals("NUMERIC")) {
                                numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }

                            amountInput.setHint(AppStore.operators.get(i).getAmtlabel());
                            // These bounds drive validateAmount. For example, a min of 10 and a
                            // max of 5000 accept "10" and "5000" but refuse "9.5".
                            minAmount = AppStore.operators.get(i).getMinamt();
                            maxAmount = AppStore.operators.get(i).getMaxamt();


                            // Field one is shown as a text box only when both showfield1 is "true"
                            // and the type is "textbox". An unknown datatype falls back to plain
                            // text input.
                            if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("textbox")) {
                                anyField1Shown = true;
                                field1IsTextbox = true;
                                field1Layout.setVisibility(View.VISIBLE);
                                field1Input.setHint(AppStore.operators.get(i).getField1label());


                                if (AppStore.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppStore.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                    field1Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field1Input.setInputType(InputType.TYPE_CLASS_TEXT);
                                }

                                field1Mandatory = AppStore.operators.get(i).isField1ismandatory();
                            } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("dropdown")) {
                                // In dropdown form the label is kept in field1Label for the search
                                // hint and for the alert raised by validateDropdown1. The options
                                // are loaded for the current operator now.
                                anyField1Shown = true;
                                field1IsDropdown = true;
                                dropdown1Layout.setVisibility(View.VISIBLE);
                                field1Label = AppStore.operators.get(i).getField1label();
                                dropdown1Input.setHint(field1Label);


                                loadDropdown1OptionList();
                                field1Mandatory = AppStore.operators.get(i).isField1ismandatory();
                            } else {
                                // Hidden: every field-one flag is reset, so the validation chain
                                // and submitPayment skip field one entirely.
                                anyField1Shown = false;
                                field1Mandatory = false;
                                field1IsTextbox = false;
                                field1Layout.setVisibility(View.GONE);
                                field1IsDropdown = false;
                                dropdown1Layout.setVisibility(View.GONE);
                            }


                            // Field two follows the same textbox, dropdown or hidden rules as
                            // field one.
                            if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("textbox")) {
                                anyField2Shown = true;
                                field2IsTextbox = true;
                                field2Layout.setVisibility(View.VISIBLE);
                                field2Input.setHint(AppStore.operators.get(i).getField2label());


                                if (AppStore.operators.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (AppStore.operators.get(i).getField2datatype().equals("NUMERIC")) {
                                    field2Input.setInputType(InputType.TYPE_CLASS_NUMBER);
                                } else {
                                    field2Input.setInputType(InputType.TYPE_CLASS_TEXT);
                                }

                                field2Mandatory = AppStore.operators.get(i).isField2ismandatory();
                            } else if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("dropdown")) {
                                anyField2Shown = true;
                                field2IsDropdown = true;
                                dropdown2Layout.setVisibility(View.VISIBLE);
                                field2Label = AppStore.operators.get(i).getField2label();
                                dropdown2Input.setHint(field2Label);


                                loadDropdown2OptionList();
                                field2Mandatory = AppStore.operators.get(i).isField2ismandatory();
                            } else {
                                anyField2Shown = false;
                                field2Mandatory = false;
                                field2IsDropdown = false;
                                dropdown2Layout.setVisibility(View.GONE);
                                field2IsTextbox = false;
                                field2Layout.setVisibility(View.GONE);
                            }


                            fetchBillEnabled = AppStore.operators.get(i).isEnablefetchbill();
                            // For example, an operator number label of "Mobile Number" produces
                            // the error text "invalid Mobile Number".
                            invalidNumberMsg = "invalid " + AppStore.operators.get(i).getMnlabel();
                            invalidField1Msg = "invalid " + AppStore.operators.get(i).getField1label();
                            invalidField2Msg = "invalid " + AppStore.operators.get(i).getField2label();
                            invalidAmountMsg = "invalid " + AppStore.operators.get(i).getAmtlabel();
                            // Watchers are attached after the mandatory flags are set, so the live
                            // validation they trigger uses this operator's rules.
                            field1Input.addTextChangedListener(new InputWatcher(field1Input));
                            field2Input.addTextChangedListener(new InputWatcher(field2Input));
                        }
                    }
                }
            } catch (Exception e) {
                // The inner catch covers the operator rules; the outer catch only covers the
                // header and visibility steps above it.
                Log.e("Exception", " == " + e);
                Logger2.getInstance().log(logTag);
                Logger2.getInstance().recordException(e);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sends one recharge by one of three routes. With a PIN required it opens
     * TransactionPinActivity; online without a PIN it calls the recharge API directly; offline it
     * only shows an alert. Callers pass field values already chosen by submitPayment.
     */
    private void submitRecharge(String mobileNo, String amount, String operatorCode, String field1, String field2) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                // The PIN route needs both the PIN setting for this provider type to be "true" and
                // the user to have set a PIN. Extra fields three to ten go as "0" and the customer
                // number as empty. The inputs are cleared right after launch, so the PIN screen
                // carries the only copy of the values.
                if (AppHelper.getPinSetting(providerType).equals("true") && prefs.isPinSet()) {
                    String info = "Operator : " + operatorName + "\nMobile Number : " + mobileNo + "\nAmount " + ApiConfig.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    intent.putExtra(ApiConfig.typeKey, ApiConfig.prepaidCategory);
                    intent.putExtra(ApiConfig.mnKey, mobileNo);
                    intent.putExtra(ApiConfig.opKey, operatorCode);
                    intent.putExtra(ApiConfig.amountKey, amount);
                    intent.putExtra(ApiConfig.custMnKey, "");
                    intent.putExtra(ApiConfig.field1Key, field1);
                    intent.putExtra(ApiConfig.field2Key, field2);
                    intent.putExtra(ApiConfig.field3Key, "0");
                    intent.putExtra(ApiConfig.field4Key, "0");
                    intent.putExtra(ApiConfig.field5Key, "0");
                    intent.putExtra(ApiConfig.field6Key, "0");
                    intent.putExtra(ApiConfig.field7Key, "0");
                    intent.putExtra(ApiConfig.field8Key, "0");
                    intent.putExtra(ApiConfig.field9Key, "0");
                    intent.putExtra(ApiConfig.field10Key, "0");
                    intent.putExtra(ApiConfig.opIconKey, operatorIconUrl);
                    intent.putExtra(ApiConfig.textKey, info);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.animation_hold);
                    numberInput.setText("");
                    amountInput.setText("");
                } else {

                    // The progress dialog stored here is dismissed in onRechargeResult or onResult
                    // when the reply comes back. The parameters carry the API token, and the reply
                    // goes to rechargeRequestTag, which is this activity.
                    progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, prefs.getToken());
                    params.put(ApiConfig.mnKey, mobileNo);
                    params.put(ApiConfig.opKey, operatorCode);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.field1Key, field1);
                    params.put(ApiConfig.field2Key, field2);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    RechargeRequest.getInstance(context).sendRequest(rechargeRequestTag, ApiConfig.rechargeUrl, params);
                }

            } else {

                // With no connection, nothing is sent and the inputs are kept, so the user can
                // retry.
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.server_error));
            }


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  oRC");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Takes the first operator entry that matches the code, is of type Prepaid and is enabled, and
     * copies its identity and plan flags. configureOperator runs before fetchSimplePlans because
     * the plan request reads the operatorCode set here. If no entry matches, nothing changes.
     */
    private void selectOperator(String operatorId) {
        try {
            if (AppStore.operators != null && !AppStore.operators.isEmpty()) {
                for (int i = 0; i < AppStore.operators.size(); i++) {
                    if (AppStore.operators.get(i).getProvidercode().equals(operatorId) && AppStore.operators.get(i).getProvidertype().equals("Prepaid") && AppStore.operators.get(i).getIsenabled().equals("true")) {
                        operatorCode = AppStore.operators.get(i).getProvidercode();
                        operatorName = AppStore.operators.get(i).getProvidername();
                        operatorIconUrl = AppStore.operators.get(i).getProvidericon();
                        this.operatorId = AppStore.operators.get(i).getId();
                        simplePlanEnabled = AppStore.operators.get(i).getEnablesimpleplan();
                        rOfferEnabled = AppStore.operators.get(i).getEnableroffer();
                        configureOperator(operatorCode);
                        fetchSimplePlans();
                        break;
                    }
                }

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The soft keyboard is asked to show only when the view actually takes focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Accepts a trimmed number whose length lies between numberMinLength and numberMaxLength
     * inclusive. For example, with both limits at 10, "98765" is refused and a 10-digit entry
     * passes. Focus moves to the number box in every outcome, including success.
     */
    private boolean validateNumber() {

        try {
            if (!numberInput.getText().toString().trim().isEmpty()) {
                if (numberInput.getText().toString().trim().length() < numberMinLength) {
                    numberError.setText(invalidNumberMsg);
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                } else if (numberInput.getText().toString().trim().length() > numberMaxLength) {
                    numberError.setText(invalidNumberMsg);
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                } else {
                    numberError.setVisibility(View.GONE);
                    focusView(numberInput);
                    return true;
                }
            } else {
                numberError.setText(invalidNumberMsg);
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateNumber");
            Logger2.getInstance().recordException(e);
            // An unexpected exception counts as valid here, so the flow continues. The other
            // validators return false instead.
            return true;
        }
    }

    /**
     * Accepts a parsed amount within minAmount and maxAmount inclusive. For example, with limits
     * of 1 and 100000, "0.5" and "100000.01" are refused while "1" and "100000" pass. The other
     * validators in onClick run before this one, so this error shows only once the earlier inputs
     * pass.
     */
    private boolean validateAmount() {

        try {
            // The literal text "null" is treated as empty. A value that does not parse falls into
            // the catch below and is refused.
            if (amountInput.getText().toString().trim().length() > 0 && !amountInput.getText().toString().trim().equals("null")) {

                // Converting the int bound through its text gives the same double as a direct
                // widening, so 10 compares as 10.0.
                if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(minAmount))) {
                    amountError.setText(invalidAmountMsg);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(maxAmount))) {
                    amountError.setText(invalidAmountMsg);
                    amountError.setVisibility(View.VISIBLE);
                    focusView(amountInput);
                    return false;
                } else {
                    amountError.setVisibility(View.GONE);
                    return true;
                }
            } else {
                amountError.setText(invalidAmountMsg);
                amountError.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateAmount");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Checks only that the trimmed text is non-empty, and only when field one is mandatory. A
     * non-mandatory field always passes, and any error already shown is left as it is.
     */
    private boolean validateField1() {
        try {
            if (field1Mandatory) {
                if (field1Input.getText().toString().trim().length() < 1) {
                    field1Error.setText(invalidField1Msg);
                    field1Error.setVisibility(View.VISIBLE);
                    focusView(field1Input);
                    return false;
                } else {
                    field1Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VTO");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Same rule as validateField1, applied to field two and its own error view.
     */
    private boolean validateField2() {
        try {
            // field2Mandatory decides whether field two is required.
            if (field2Mandatory) {
                if (field2Input.getText().toString().trim().length() < 1) {
                    field2Error.setText(invalidField2Msg);
                    field2Error.setVisibility(View.VISIBLE);
                    focusView(field2Input);
                    return false;
                } else {
                    field2Error.setVisibility(View.GONE);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDT");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * A missing mandatory dropdown value raises a modal alert whose message is the field label,
     * instead of an inline error.
     */
    private boolean validateDropdown1() {
        try {
            if (field1Mandatory) {
                if (dropdown1Input.getText().toString().trim().length() < 1) {
                    prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), field1Label);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    private boolean validateDropdown2() {
        try {
            if (field2Mandatory) {
                if (dropdown2Input.getText().toString().trim().length() < 1) {
                    prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), field2Label);
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDT");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * An empty operatorCode means no operator has been selected or looked up yet.
     */
    private boolean validateOperator() {
        try {
            if (operatorCode.equals("")) {
                prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.invalid_select_operator));
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateOP");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }


    /**
     * The message text becomes the amount, and the cursor moves to its end. A null or empty
     * message leaves the amount untouched.
     */
    @Override
    public void onPlanSelected(String message, String opId, String amt) {
        try {
            if (message != null && message.length() > 0) {
                amountInput.setText(message);
                amountInput.setSelection(amountInput.length());
                focusView(amountInput);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Whatever arrives, the form is rebuilt for the current operatorCode, which also rereads the
     * wallet balance.
     */
    @Override
    public void onResult(AppHelper appHelper, String type, String message, Map<String, String> responseMap) {
        try {
            configureOperator(operatorCode);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  oRC");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Applies an operator found elsewhere. A customer name equal to "null" in any letter case is
     * stored but not shown. selectOperator then configures the form only if the code matches an
     * enabled Prepaid entry.
     */
    @Override
    public void handle(AppHelper appHelper, RechargeBean result, String operatorCode, String cName, String type) {
        try {

            this.operatorCode = operatorCode;
            findViewById(R.id.rechdth).setVisibility(View.VISIBLE);
            findViewById(R.id.rechdthautop).setVisibility(View.VISIBLE);
            if (!cName.equalsIgnoreCase("null")) {
                operatorLabel.setText(cName);
                customerName = cName;
            } else {
                customerName = cName;
            }
            selectOperator(operatorCode);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Maps a recharge reply to a dialog. Status SUCCESS and PENDING both use the success style;
     * FAILED and REFUND use the failed style; any other status gets an alert. Type ERROR shows the
     * message under the oops title, and any other type uses itself as the title.
     */
    @Override
    public void onRechargeResult(String type, String message, RechargeBean result) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A RECHARGE reply with a null result does not reach this branch. It falls to the
            // final alert, titled "RECHARGE" with the message.
            if (type.equals("RECHARGE") && result != null) {
                if (result.getStatus().equals("SUCCESS")) {
                    DialogBuilder.with(this).setType(DialogType.SUCCESS).setTitle(result.getStatus()).setMessage(result.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                        }
                    });
                } else if (result.getStatus().equals("PENDING")) {
                    DialogBuilder.with(this).setType(DialogType.SUCCESS).setTitle(result.getStatus()).setMessage(result.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                        }
                    });
                } else if (!result.getStatus().equals("FAILED") && !result.getStatus().equals("REFUND")) {
                    DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(result.getStatus()).setMessage(result.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                        }
                    });
                } else {
                    DialogBuilder.with(this).setType(DialogType.FAILED).setTitle(result.getStatus()).setMessage(result.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onOk(Dialog dialog) {
                            super.onOk(dialog);
                        }
                    });
                }
                // After any recharge result the inputs are cleared and the form is rebuilt, which
                // refreshes the balance shown.
                numberInput.setText("");
                amountInput.setText("");
                configureOperator(operatorCode);
            } else if (type.equals("ERROR")) {
                DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(getString(R.string.oops)).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
            } else {
                DialogBuilder.with(this).setType(DialogType.ALERT).setTitle(type).setMessage(message).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onOk(Dialog dialog) {
                        super.onOk(dialog);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  oR");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Dispatches on type. OPCODE carries the operator lookup, "R" asks for the simple plans, "S"
     * says plans are ready to show, ERROR is dropped silently, and any other type is shown as an
     * alert.
     */
    @Override
    public void onResult(String type, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (type.equals("OPCODE")) {
                try {
                    // Re-arms the lookup in InputWatcher, so typing a fresh 10-character number
                    // can open the operator screen again.
                    numberLookupEnabled = true;
                    // A reply of "null", an empty string or "[]" means no operator was found. The
                    // user is sent to pick one by hand and the plan tabs are cleared.
                    if (message.equals("null") || message.equals("") || message.equals("[]")) {
                        findViewById(R.id.rechdth).setVisibility(View.GONE);
                        findViewById(R.id.rechdthautop).setVisibility(View.GONE);
                        Intent intent = new Intent(context, OperatorsSelectActivity.class);
                        intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.mobile));
                        intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.prepaidCategory);
                        intent.putExtra(ApiConfig.field1Key, "");
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.animation_hold);
                        hideTabs();
                    } else {
                        String opId, cName;
                        // The reply must be a JSON object with string keys opid and cname. A
                        // missing key throws, and the inner catch swallows it with only a log
                        // line.
                        JSONObject obj = new JSONObject(message);
                        opId = obj.getString("opid");
                        cName = obj.getString("cname");

                        // Both values must be non-empty to auto-select. Otherwise the manual
                        // operator screen opens just as in the empty-reply case.
                        if (!opId.isEmpty() && !cName.isEmpty()) {
                            findViewById(R.id.rechdth).setVisibility(View.VISIBLE);
                            findViewById(R.id.rechdthautop).setVisibility(View.VISIBLE);
                            if (!cName.equalsIgnoreCase("null")) {
                                operatorLabel.setText(cName);
                                customerName = cName;
                            } else {
                                customerName = cName;
                            }
                            selectOperator(opId);
                        } else {
                            findViewById(R.id.rechdth).setVisibility(View.GONE);
                            findViewById(R.id.rechdthautop).setVisibility(View.GONE);
                            Intent intent = new Intent(context, OperatorsSelectActivity.class);
                            intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.mobile));
                            intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.prepaidCategory);
                            intent.putExtra(ApiConfig.field1Key, "");
                            ((Activity) context).startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.animation_hold);
                            hideTabs();
                        }
                    }

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (type.equals("R")) {
                // The customer name is passed as the argument to fetchRechargeInfo.
                fetchRechargeInfo(customerName);
            } else if (type.equals("S")) {
                showPlanTabs();
            } else if (type.equals("ERROR")) {
            } else {

                prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), message);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Fills the stored simple-plan URL template by replacing the token, circle and operator
     * placeholders, then turns spaces into %20. The argument goes to prefs.getCircleCode.
     * String.replaceAll treats each placeholder as a regular expression. The reply goes to
     * requestTag, which is this activity.
     */
    public final void fetchRechargeInfo(String planCategory) {
        try {
            if (AppHelper.NetworkChecker.isConnected(context)) {

                progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                String url = ApiConfig.siteHost + prefs.getSimplePlanUrl().replaceAll(ApiConfig.mplanTokenKey, prefs.getToken()).replaceAll(ApiConfig.mplanCircleKey, prefs.getCircleCode(planCategory)).replaceAll(ApiConfig.mplanOpKey, operatorCode).replaceAll(" ", "%20");
                HashMap<String, String> params = new HashMap<>();
                SimplePlanRequest.getInstance(context).sendRequest(requestTag, url, params);

            } else {

                prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.server_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    public final void showPlanTabs() {
        try {
            // Tab titles are the distinct plan types in first-seen order. For example, plan types
            // A, B, A, C give the tabs A, B, C. An empty plan list hides the pager instead.
            if (CircleData.plans.size() > 0) {
                findViewById(R.id.viewpager).setVisibility(View.VISIBLE);
                findViewById(R.id.tabs).setVisibility(View.VISIBLE);
                tabTypes = new ArrayList<>();
                if (CircleData.plans != null && !CircleData.plans.isEmpty()) {
                    for (int i = 0; i < CircleData.plans.size(); i++) {
                        if (!tabTypes.contains(CircleData.plans.get(i).getType())) {
                            tabTypes.add(CircleData.plans.get(i).getType());
                        }
                    }
                }
                List<Fragment> fragments = buildFragments();
                pagerAdapter = new PlanPagerAdapter(context, getSupportFragmentManager(), fragments, tabTypes);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                hideTabs();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Any call, whatever its arguments, proceeds straight to submitPayment with the current
     * inputs.
     */
    @Override
    public void onResponse(String type, String message, String statusCode, JsonObject responseObject) {
        try {
            submitPayment();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The R-offer request takes priority when enabled. When neither flag is "true", no plans are
     * requested and the tabs stay as they were.
     */
    public final void fetchSimplePlans() {
        try {
            if (rOfferEnabled.equals("true")) {
                fetchOperatorByNumber();
            } else if (simplePlanEnabled.equals("true")) {
                fetchRechargeInfo(customerName);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Empties the shared plan list before the request, so only plans from this reply can be shown.
     * The URL takes the token, the trimmed typed number and the operator code.
     */
    public final void fetchOperatorByNumber() {
        try {
            CircleData.plans = new ArrayList<>();
            if (AppHelper.NetworkChecker.isConnected(context)) {
                progressDialog = prefs.showProgress(context, DialogType.PROGRESS, 0, false);
                HashMap<String, String> params = new HashMap<>();
                String url = ApiConfig.siteHost + prefs.getROfferUrl().replaceAll(ApiConfig.mplanTokenKey, prefs.getToken()).replaceAll(ApiConfig.mplanNoKey, numberInput.getText().toString().trim()).replaceAll(ApiConfig.mplanOpKey, operatorCode).replaceAll(" ", "%20");
                ROfferRequest.getInstance(context).sendRequest(requestTag, url, params);
            } else {

                prefs.showAlert(context, DialogType.ALERT, getResources().getString(R.string.oops), getString(R.string.server_error));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the contact pick started from onClick. It reads the phone number of the chosen row,
     * strips spaces and dashes and a leading prefix, and puts the rest into the number box.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        try {
            super.onActivityResult(i, i1, intent);
            // 91 is the request code onClick passes when it starts the contact picker.
            if (i == 91) {
                if (i1 == RESULT_OK) {
                    Uri result = intent.getData();
                    // The text "null" marks that no row was read. If the cursor has no first row,
                    // the box stays unchanged.
                    String pn = "null";
                    Cursor contact = context.getContentResolver().query(result, null, null, null, null);
                    if (contact.moveToFirst()) {
                        pn = contact.getString(contact.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    contact.close();
                    if (!pn.equals("null")) {
                        // For example, "+91 98765-43210" becomes "+919876543210", which has 13
                        // characters. Its first four are "+919", not "+910", so the "+91" branch
                        // keeps "9876543210".
                        pn = pn.replace(" ", "").replace("-", "");
                        if (pn.length() > 8) {
                            String fchar = pn.substring(0, 1);
                            String fchar2 = pn.substring(0, 3);
                            String fchar3 = pn.substring(0, 4);
                            // "+910" is tested before "+91" because the shorter prefix also
                            // matches it and would leave the extra 0 in place.
                            if (fchar.equals("0")) {
                                numberInput.setText(pn.substring(1));
                            } else if (fchar3.equals("+910")) {
                                numberInput.setText(pn.substring(4));
                            } else if (fchar2.equals("+91")) {
                                numberInput.setText(pn.substring(3));
                            } else {
                                numberInput.setText(pn);
                            }
                        } else {
                            // Numbers of 8 characters or fewer are not entered; a toast shows the
                            // number that was read instead.
                            Toast.makeText(context, getString(R.string.cntct_err) + pn, Toast.LENGTH_LONG).show();
                        }

                    }
                    // The cursor moves to the end only when more than 7 characters are in the box.
                    if (numberInput.length() > 7) {
                        numberInput.setSelection(numberInput.length());
                    }
                }
            }

        } catch (Exception ex) {
            Logger2.getInstance().log(logTag + " == " + ex.toString());
            Logger2.getInstance().recordException(ex);
        }
    }

    /**
     * Routes taps on the contact button, the operator label, the two dropdown taps and the
     * recharge button. The recharge branch validates inputs and then picks a payment route from
     * the user type and payment mode.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.contact) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 91, null);
            } else if (view.getId() == R.id.rechdthautop) {
                // Tapping the detected operator label discards it and opens the manual operator
                // screen, clearing any plan tabs.
                findViewById(R.id.rechdth).setVisibility(View.GONE);
                findViewById(R.id.rechdthautop).setVisibility(View.GONE);
                Intent intent = new Intent(context, OperatorsSelectActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.mobile));
                intent.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.prepaidCategory);
                intent.putExtra(ApiConfig.field1Key, "");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.animation_hold);
                hideTabs();
            } else if (view.getId() == R.id.dropdown1Tap) {
                try {
                    // A dropdown opens only when its shared content list exists and has entries.
                    // It may still show no rows if none belong to the current operator.
                    if (AppStore.fieldOneContents != null && !AppStore.fieldOneContents.isEmpty()) {
                        showDropdown1Dialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == R.id.dropdown2Tap) {
                try {
                    if (AppStore.fieldTwoContents != null && !AppStore.fieldTwoContents.isEmpty()) {
                        showDropdown2Dialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            } else if (view.getId() == R.id.rechbuttonr) {

                try {
                    // The checks run in order and stop at the first failure. A field's validator
                    // runs only when that field is shown in that form, so hidden fields never
                    // block a recharge.
                    if (validateOperator() && validateNumber() &&
                            (!field1IsDropdown || validateDropdown1()) && (!field1IsTextbox || validateField1()) &&
                            (!field2IsDropdown || validateDropdown2()) && (!field2IsTextbox || validateField2()) &&
                            validateAmount()) {
                        // Only the user type "Member1" goes through payment modes. Every other
                        // user type goes straight to the confirmation and pays from the wallet.
                        if (prefs.getUserType().equals("Member1")) {

                            // The gateway and separate modes need at least one live gateway.
                            // Without one, a toast appears and no dialog opens.
                            if (prefs.getPaymentMode().equals("gateway")) {
                                if (prefs.isPrimaryGatewayLive() || prefs.isSecondaryGatewayLive()) {
                                    showPaymentDialog(Double.valueOf(amountInput.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.live_api_message, Toast.LENGTH_LONG).show();
                                }
                            } else if (prefs.getPaymentMode().equals("walletandgatewayseparate")) {

                                if (prefs.isPrimaryGatewayLive() || prefs.isSecondaryGatewayLive()) {
                                    showPaymentDialog(Double.valueOf(amountInput.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.live_api_message, Toast.LENGTH_LONG).show();
                                }
                            } else if (prefs.getPaymentMode().equals("walletandgatewaycombine")) {

                                if (prefs.isPrimaryGatewayLive() || prefs.isSecondaryGatewayLive()) {
                                    // For example, amount 250 with wallet 100 opens the payment
                                    // dialog for 150. Amount 80 with wallet 100 skips the dialog
                                    // and confirms a wallet recharge.
                                    if (walletBalance < Double.parseDouble(amountInput.getText().toString().trim())) {
                                        showPaymentDialog(Double.parseDouble(amountInput.getText().toString().trim()) - walletBalance);
                                    } else {
                                        DialogBuilder.with(context).setType(DialogType.STANDARD)
                                                .setTitle(operatorName + "\n" + numberInput.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                                .setMessage(getString(R.string.confirmrecharge))
                                                .setIcon(operatorIcon.getDrawable())
                                                .setPositiveText(getResources().getString(R.string.recharge_confirm))
                                                .setNegativeText(getResources().getString(R.string.cancel))
                                                .setCancelable(false)
                                                .show(new DialogCallback() {
                                                    @Override
                                                    public void onCancel(Dialog dialog) {
                                                        super.onCancel(dialog);
                                                        numberInput.setText("");
                                                        amountInput.setText("");
                                                    }

                                                    @Override
                                                    public void onConfirm(Dialog dialog) {
                                                        super.onConfirm(dialog);
                                                        submitPayment();
                                                    }
                                                });

                                    }
                                } else {
                                    Toast.makeText(context, R.string.live_api_message, Toast.LENGTH_LONG).show();
                                }
                            } else {

                                // An unrecognised payment mode for a Member1 user falls back to a
                                // plain wallet confirmation.
                                DialogBuilder.with(context).setType(DialogType.STANDARD)
                                        .setTitle(operatorName + "\n" + numberInput.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                        .setMessage(getString(R.string.confirmrecharge))
                                        .setIcon(operatorIcon.getDrawable())
                                        .setPositiveText(getResources().getString(R.string.recharge_confirm))
                                        .setNegativeText(getResources().getString(R.string.cancel))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onCancel(Dialog dialog) {
                                                super.onCancel(dialog);
                                                numberInput.setText("");
                                                amountInput.setText("");
                                            }

                                            @Override
                                            public void onConfirm(Dialog dialog) {
                                                super.onConfirm(dialog);
                                                submitPayment();
                                            }
                                        });
                            }

                        } else {

                            DialogBuilder.with(context).setType(DialogType.STANDARD)
                                    .setTitle(operatorName + "\n" + numberInput.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput.getText().toString().trim())
                                    .setMessage(getString(R.string.confirmrecharge))
                                    .setIcon(operatorIcon.getDrawable())
                                    .setPositiveText(getResources().getString(R.string.recharge_confirm))
                                    .setNegativeText(getResources().getString(R.string.cancel))
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            super.onCancel(dialog);
                                            numberInput.setText("");
                                            amountInput.setText("");
                                        }

                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            super.onConfirm(dialog);
                                            submitPayment();
                                        }
                                    });
                        }
                    }

                    // The keyboard is hidden after every recharge tap, whether validation passed
                    // or not.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + "  rechclk()");
                    Logger2.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  onClk");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Builds the screen, wires every callback to this activity, shows the notice and balance, and
     * attaches the number and amount watchers. The operator-specific views stay hidden until an
     * operator is configured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard mode and status-bar appearance are set on the window before super.onCreate
        // runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        new AppHelper(this).setupStatusBar(getWindow(), getWindow().getDecorView());
        // context must be set before AppHelper and the text-to-speech engine are created, since
        // later code uses it for dialogs and intents.
        context = this;
        // The engine starts asynchronously; onInit receives its status later.
        speech = new TextToSpeech(getApplicationContext(), this, ApiConfig.ttsEnginePackage);
        prefs = new AppHelper(context);

        // Along with the instance fields, static slots on ApiConfig and PayoutRepository are
        // assigned this activity. Any code reading them reaches the instance that most recently
        // ran onCreate.
        requestTag = this;
        rechargeRequestTag = this;
        rechargeCallback = this;
        ApiConfig.dmrApi = this;
        contactPickListener = this;
        ApiConfig.upiSdkClient = this;
        fetchCallback = this;
        ApiConfig.tertiaryClient = this;
        walletCallback = this;
        PayoutRepository.callback = this;

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.mobile));
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        infoText = findViewById(R.id.info);
        // A notice longer than one character is rendered from HTML on a single selected line;
        // otherwise the banner is hidden.
        if (prefs.getNotice().length() > 1) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(Html.fromHtml(prefs.getNotice(), Html.FROM_HTML_MODE_LEGACY));
            infoText.setSingleLine(true);
            infoText.setSelected(true);
        } else {
            infoText.setVisibility(View.GONE);
        }

        balanceText = findViewById(R.id.balnce_txt);

        // balanceText must be found before this call, because updateBalanceDisplay writes into it.
        updateBalanceDisplay();

        operatorIcon = findViewById(R.id.opicon);
        operatorText = findViewById(R.id.opname);
        operatorLabel = findViewById(R.id.rechdth);
        // The operator header stays hidden until configureOperator reveals it.
        findViewById(R.id.rech_left_layout).setVisibility(View.GONE);
        numberInput = findViewById(R.id.input_pn);
        numberError = findViewById(R.id.number_error);
        numberInput.addTextChangedListener(new InputWatcher(numberInput));
        amountInput = findViewById(R.id.input_amt);
        amountError = findViewById(R.id.amt_error);
        amountInput.addTextChangedListener(new InputWatcher(amountInput));
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        rechargeButton = findViewById(R.id.rechbuttonr);

        findViewById(R.id.contact).setOnClickListener(this);
        findViewById(R.id.rechdthautop).setOnClickListener(this);
    }

    /**
     * Stops any speech and releases the engine before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        try {
            if (speech != null) {
                speech.stop();
                speech.shutdown();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The language tag from prefs is applied only when the engine reports SUCCESS; on any other
     * status the engine is left as created.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                speech.setLanguage(Locale.forLanguageTag(prefs.getTtsLanguage()));

                speech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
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
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Saves the amount, then sends the recharge with the values of whichever optional fields are
     * shown. A dropdown contributes its stored entry value and a text box its trimmed text. For
     * example, dropdown field one and text field two send field1Value and field two's text. If
     * both fields are shown but no form flag matches, nothing is sent.
     */
    @SuppressLint("SetTextI18n")
    public void submitPayment() {
        try {

            // The last amount is stored before sending, even if sending later fails.
            prefs.setLastAmount(amountInput.getText().toString().trim());

            if (anyField1Shown && anyField2Shown) {
                if (field1IsDropdown && field2IsDropdown) {
                    submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Value, field2Value);
                } else if (field1IsDropdown && field2IsTextbox) {
                    submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Value, field2Input.getText().toString().trim());
                } else if (field1IsTextbox && field2IsDropdown) {
                    submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Input.getText().toString().trim(), field2Value);
                } else if (field1IsTextbox && field2IsTextbox) {
                    submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Input.getText().toString().trim(), field2Input.getText().toString().trim());
                } else {
                }
            } else {
                // With only field one shown, field two goes as empty, and the same applies the
                // other way round below.
                if (anyField1Shown) {
                    if (field1IsTextbox) {
                        submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Input.getText().toString().trim(), "");
                    } else if (field1IsDropdown) {
                        submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, field1Value, "");
                    } else {
                        submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", "");
                    }
                } else {
                    if (anyField2Shown) {
                        if (field2IsTextbox) {
                            submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", field2Input.getText().toString().trim());
                        } else if (field2IsDropdown) {
                            submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", field2Value);
                        } else {
                            submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", "");
                        }
                    } else {
                        submitRecharge(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), operatorCode, "", "");
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Shows a searchable list of field-one names for the current operator. Tapping a name sets
     * dropdown1Input to it and stores the matching entry's value in field1Value. The Select and
     * Cancel buttons only close the dialog, because the choice is already made on tap.
     */
    public void showDropdown1Dialog(final Context context) {
        try {
            View alertCustomdialog = View.inflate(context, R.layout.list_view, null);
            loadDropdown1OptionList();


            selectedValueText = alertCustomdialog.findViewById(R.id.select_value);
            optionList = (ListView) alertCustomdialog.findViewById(R.id.operator_list);
            optionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdown1Options);
            searchInput = alertCustomdialog.findViewById(R.id.input_search);
            searchInput.setHint(field1Label);

            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence filterKey, int arg1,
                                          int arg2, int arg3) {

                    // Clearing the search restores this operator's full list.
                    if (filterKey.length() == 0) {
                        loadDropdown1OptionList();
                        optionList.setAdapter(new ArrayAdapter<String>(MobileRechActivity.this.context,
                                android.R.layout.simple_list_item_1, dropdown1Options));

                    } else {
                        // Reloads the full list, then keeps names whose lower-cased text contains
                        // the typed text. For example, options "Alpha Zone" and "Beta" with "zo"
                        // typed leave only "Alpha Zone". The ListView gets a new adapter over the
                        // filtered list.
                        loadDropdown1OptionList();
                        ArrayList<String> filterList = new ArrayList<>(dropdown1Options.size());
                        for (int i = 0; i < dropdown1Options.size(); i++) {
                            String filterNameKey = dropdown1Options.get(i);
                            if (filterNameKey.toLowerCase().contains(filterKey)) {
                                filterList.add(filterNameKey);
                            }
                        }

                        dropdown1Options.clear();
                        dropdown1Options = filterList;
                        optionList.setAdapter(new ArrayAdapter<String>(MobileRechActivity.this.context,
                                android.R.layout.simple_list_item_1, dropdown1Options));
                    }
                    optionAdapter.notifyDataSetChanged();

                }

            });

            optionList.setAdapter(optionAdapter);
            // The position refers to dropdown1Options as last set, which is the filtered list
            // currently shown.
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
                        for (int j = 0; j < AppStore.fieldOneContents.size(); j++) {
                            // The tapped entry is matched by name among this operator's entries,
                            // and the first one with that name wins.
                            if (AppStore.fieldOneContents.get(j).getId().equals(operatorCode) && AppStore.fieldOneContents.get(j).getName().equals(dropdown1Options.get(position))) {
                                dropdown1Input.setText(AppStore.fieldOneContents.get(j).getName());
                                field1Value = AppStore.fieldOneContents.get(j).getValue();
                                selectedValueText.setText(AppStore.fieldOneContents.get(j).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            optionDialog = new AlertDialog.Builder(context)
                    .setView(alertCustomdialog)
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
            optionDialog.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Same searchable picker as showDropdown1Dialog, for field two. A tap stores the chosen
     * entry's value in field2Value.
     */
    public void showDropdown2Dialog(final Context context) {
        try {
            View alertCustomdialog = View.inflate(context, R.layout.list_view, null);
            loadDropdown2OptionList();


            selectedValueText = alertCustomdialog.findViewById(R.id.select_value);
            optionList = (ListView) alertCustomdialog.findViewById(R.id.operator_list);
            optionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dropdown2Options);
            searchInput = alertCustomdialog.findViewById(R.id.input_search);
            searchInput.setHint(field2Label);

            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence filterKey, int arg1,
                                          int arg2, int arg3) {

                    if (filterKey.length() == 0) {
                        loadDropdown2OptionList();
                        optionList.setAdapter(new ArrayAdapter<String>(MobileRechActivity.this.context,
                                android.R.layout.simple_list_item_1, dropdown2Options));

                    } else {
                        loadDropdown2OptionList();
                        ArrayList<String> filterList = new ArrayList<>(dropdown2Options.size());
                        for (int i = 0; i < dropdown2Options.size(); i++) {
                            String filterNameKey = dropdown2Options.get(i);
                            if (filterNameKey.toLowerCase().contains(filterKey)) {
                                filterList.add(filterNameKey);
                            }
                        }

                        dropdown2Options.clear();
                        dropdown2Options = filterList;
                        optionList.setAdapter(new ArrayAdapter<String>(MobileRechActivity.this.context,
                                android.R.layout.simple_list_item_1, dropdown2Options));
                    }
                    optionAdapter.notifyDataSetChanged();

                }

            });

            optionList.setAdapter(optionAdapter);
            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
                        for (int j = 0; j < AppStore.fieldTwoContents.size(); j++) {
                            if (AppStore.fieldTwoContents.get(j).getId().equals(operatorCode) && AppStore.fieldTwoContents.get(j).getName().equals(dropdown2Options.get(position))) {
                                dropdown2Input.setText(AppStore.fieldTwoContents.get(j).getName());
                                field2Value = AppStore.fieldTwoContents.get(j).getValue();
                                selectedValueText.setText(AppStore.fieldTwoContents.get(j).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            optionDialog = new AlertDialog.Builder(context)
                    .setView(alertCustomdialog)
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
            optionDialog.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Finds the provider-type entry matching providerType and reads the main or dmr balance
     * depending on its usemainwallet flag. With several matching entries, the last one wins. With
     * no provider types loaded, the dmr wallet is used when prefs makes it the default. A balance
     * that does not parse is caught, leaving walletBalance unchanged.
     */
    public void updateBalanceDisplay() {
        try {
            if (AppStore.providerTypes != null && !AppStore.providerTypes.isEmpty()) {
                for (int i = 0; i < AppStore.providerTypes.size(); i++) {
                    if (AppStore.providerTypes.get(i).getProvidertype().equals(providerType)) {
                        if (AppStore.providerTypes.get(i).getUsemainwallet().equals("true")) {
                            walletType = "main";
                            walletBalance = Double.parseDouble(prefs.getMainBalance());
                            balanceText.setText(ApiConfig.rupeePrefix + prefs.getMainBalance());
                        } else {
                            walletType = "dmr";
                            walletBalance = Double.parseDouble(prefs.getDmrBalance());
                            balanceText.setText(ApiConfig.rupeePrefix + prefs.getDmrBalance());
                        }
                    }
                }
            } else {
                if (prefs.isDmrWalletDefault()) {
                    walletType = "dmr";
                    walletBalance = Double.parseDouble(prefs.getDmrBalance());
                    balanceText.setText(ApiConfig.rupeePrefix + prefs.getDmrBalance());
                } else {
                    walletType = "main";
                    walletBalance = Double.parseDouble(prefs.getMainBalance());
                    balanceText.setText(ApiConfig.rupeePrefix + prefs.getMainBalance());
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * One watcher per input; onTextChanged branches on the id of the view it was built for, so the
     * same class serves the number, the optional fields and the amount.
     */
    public class InputWatcher implements TextWatcher {

        public View watchedView;

        public InputWatcher(View view) {
            watchedView = view;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Number box: reaching exactly 10 characters opens the operator selection once.
            // Shorter text does nothing, and an empty box hides the error.
            if (watchedView.getId() == R.id.input_pn) {
                try {
                    if (numberInput.getText().toString().trim().isEmpty()) {
                        numberError.setVisibility(View.GONE);
                    } else {
                        if (numberInput.getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                            if (numberLookupEnabled) {
                                // The flag is cleared before launching, so further edits at length
                                // 10 do not reopen the screen until an OPCODE reply re-arms it.
                                numberLookupEnabled = false;
                                findViewById(R.id.rechdth).setVisibility(View.GONE);
                                findViewById(R.id.rechdthautop).setVisibility(View.GONE);
                                Intent in = new Intent(context, OperatorsSelectActivity.class);
                                in.putExtra(ApiConfig.titleKey, context.getResources().getString(R.string.mobile));
                                in.putExtra(ApiConfig.rechargeTypeKey, ApiConfig.prepaidCategory);
                                in.putExtra(ApiConfig.field1Key, "");
                                ((Activity) context).startActivity(in);
                                ((Activity) context).overridePendingTransition(R.anim.slide_up, R.anim.animation_hold);
                                hideTabs();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + "  input_pn");
                    Logger2.getInstance().recordException(e);
                }
            } else if (watchedView.getId() == R.id.field1Input) {
                try {
                    // Empty text hides the error; any other text revalidates on each keystroke.
                    if (field1Input.getText().toString().trim().isEmpty()) {
                        field1Error.setVisibility(View.GONE);
                    } else {
                        validateField1();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + "  input_pn");
                    Logger2.getInstance().recordException(e);
                }
            } else if (watchedView.getId() == R.id.field2Input) {
                try {
                    if (field2Input.getText().toString().trim().isEmpty()) {
                        field2Error.setVisibility(View.GONE);
                    } else {
                        validateField2();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + "  input_pn");
                    Logger2.getInstance().recordException(e);
                }
            } else if (watchedView.getId() == R.id.input_amt) {
                // Amount box: empty text resets the button to the plain label; other text is
                // validated and echoed on the button.
                if (amountInput.getText().toString().trim().isEmpty()) {
                    amountError.setVisibility(View.GONE);
                    rechargeButton.setText(getString(R.string.Recharge_Now));
                } else {
                    validateAmount();
                    // A lone "0" is wiped. The wipe fires this watcher again with empty text,
                    // which resets the button label.
                    if (amountInput.getText().toString().trim().equals("0")) {
                        amountInput.setText("");
                    } else {
                        // For example, typing "250" sets the button to the Recharge_Now text, two
                        // spaces, the currency prefix and "250".
                        rechargeButton.setText(getString(R.string.Recharge_Now) + "  " + ApiConfig.rupeePrefix + amountInput.getText().toString().trim());
                    }
                }

            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
