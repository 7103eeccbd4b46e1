package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.RecyclerItemClickListener;
import callback.ResponseListener;
import com.pririza.model.FieldOneContent;
import com.pririza.payment.PaymentManager;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.history.ItemAdapter;
import app.history.JsonCallback;
import app.history.PayoutEntry;
import app.history.PayoutRepository;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import listener.ActivityCallback;
import log.Logger2;
import payment.AppHelper;
import app.res2.LayoutIds;
import res.StringIds;
import res.ViewIds;
import app.net.http.AppStore;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {

    public static final String logTag;
    public TextView infoLabel;
    public EditText field1DropdownInput;
    public ListView field3List;
    public CheckBox agreeBox;
    public String field1DropdownValue;
    public ArrayAdapter<String> field3Adapter;
    public CheckBox autoPayBox;
    public LinearLayout field3FileLayout;
    public ArrayList<String> field1Names;
    public TextView field3FileText;
    public ListView field1List;
    public ImageView field3FileImage;
    public CheckBox confirmBox;
    public ArrayAdapter<String> field1Adapter;
    public EditText field8TextInput;
    public ImageView field1FileImage;
    public EditText field8MultilineInput;
    public EditText field6TextInput;
    public ListView field10List;
    public EditText field6MultilineInput;
    public String field8DropdownValue;
    public ImageView logoImage;
    public Context context;
    public ListView field8List;
    public AppHelper paymentHelper;
    public EditText field4MultilineInput;
    public String field6DropdownValue;
    public ResponseListener responseListener;
    public TextView field4MultilineError;
    public LinearLayout field4DropdownLayout;
    public EditText extraFieldInput;
    public EditText field4DropdownInput;
    public ListView field6List;
    public TextView extraFieldText;
    public String field4DropdownValue;
    public LinearLayout field2DropdownLayout;
    public ArrayList<String> field4Names;
    public ListView field4List;
    public EditText accountInput;
    public ArrayAdapter<String> field4Adapter;
    public TextView billerNameText;
    public LinearLayout field4FileLayout;
    public ListView field2List;
    public EditText amountInput;
    public EditText field9TextInput;
    public TextView amountErrorText;
    public TextView balanceText;
    public ImageView field2FileImage;
    public EditText field9MultilineInput;
    public EditText field7TextInput;
    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    public EditText searchInput;
    public LinearLayout field5TextLayout;
    public EditText field7MultilineInput;
    public String field9DropdownValue;
    public TextView field1ValueText;
    public EditText field5TextInput;
    public Button submitButton;
    public ListView field9List;
    public LinearLayout field3TextLayout;
    public EditText field5MultilineInput;
    public String field7DropdownValue;
    public TextView customerNameView;
    public EditText field3TextInput;
    public TextView billDateView;
    public TextView field3TextError;
    public LinearLayout field3MultilineLayout;
    public ListView field7List;
    public TextView billNumberView;
    public LinearLayout field1TextLayout;
    public EditText field3MultilineInput;
    public String field5DropdownValue;
    public EditText field1TextInput;
    public TextView field3MultilineError;
    public TextView billMessageView;
    public TextView field1TextError;
    public LinearLayout field3DropdownLayout;
    public LinearLayout field1MultilineLayout;
    public EditText field3DropdownInput;
    public ListView field5List;
    public TextView amountLabel;
    public EditText field1MultilineInput;
    public String field3DropdownValue;
    public TextView field1MultilineError;
    public TextView accountLabel;
    public LinearLayout field1DropdownLayout;
    public ArrayList<String> field3Names;
    /**
     * Defaults in force until biller settings overwrite them: amount limits of 1 to 100000, and
     * fund source "Wallet" until the payment dialog clears it.
     */
    public boolean fetchBillEnabled = false;
    public String billNumber = "";
    public int amountMinLimit = 1;
    public int amountMaxLimit = 100000;
    public String amountErrorMsg = "invalid ";
    public boolean field1Enabled = false;
    public boolean field1IsText = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1ErrorMsg = "invalid ";
    public String field1Hint = "";
    public boolean field2IsText = false;
    public boolean field2IsMultiline = false;
    public String field2FileValue = null;
    public boolean field3Mandatory = false;
    public boolean field3Enabled = false;
    public boolean field3IsText = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3ErrorMsg = "invalid ";
    public String field3Hint = "";
    public String field3FileValue = null;
    public boolean field4Mandatory = false;
    public boolean field4Enabled = false;
    public String field4Hint = "";
    public boolean field5Mandatory = false;
    public boolean field5Enabled = false;
    public boolean field5IsText = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5ErrorMsg = "invalid ";
    public String field5FileValue = null;
    public boolean field6Enabled = false;
    public boolean field6IsText = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6FileValue = null;
    public boolean field7Mandatory = false;
    public boolean field7Enabled = false;
    public boolean field7IsText = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7FileValue = null;
    public boolean field8Enabled = false;
    public boolean field8IsText = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8FileValue = null;
    public boolean field9Enabled = false;
    public boolean field9IsText = false;
    public boolean field9IsMultiline = false;
    public boolean field9IsDropdown = false;
    public boolean field9IsFile = false;
    public String field9FileValue = null;
    public boolean extraFieldEnabled = false;
    public double walletBalance = 0.0;
    public String fundSource = "Wallet";
    public String amountText = "0.0";

    /**
     * The static accessors below read and write this activity's fields and call its loaders. The
     * listener classes in this file go through them.
     */
    public static CheckBox getConfirmBox(BbpsBillsActivity activity) {
        return activity.confirmBox;
    }

    public static void setField9DropdownValue(BbpsBillsActivity activity, String value) {
        activity.field9DropdownValue = value;
    }

    public static TextView getAmountErrorText(BbpsBillsActivity activity) {
        return activity.amountErrorText;
    }

    public static void reloadField1Names(BbpsBillsActivity activity) {
        activity.loadField1Names();
    }

    public static TextView getBillerNameText(BbpsBillsActivity activity) {
        return activity.billerNameText;
    }

    public static void reloadField2Names(BbpsBillsActivity activity) {
        activity.loadField2Names();
    }

    public static TextView getExtraFieldText(BbpsBillsActivity activity) {
        return activity.extraFieldText;
    }

    public static void reloadField3Names(BbpsBillsActivity activity) {
        activity.loadField3Names();
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static ImageView getLogoImage(BbpsBillsActivity activity) {
        return activity.logoImage;
    }

    public static void reloadField4Names(BbpsBillsActivity activity) {
        activity.loadField4Names();
    }

    // A value that cannot be parsed is logged and rejected.
    private boolean validateAmountRange() {
        try {
            // Blank input and the literal text "null" are rejected before parsing. Both get the
            // same message as an out-of-range amount, without logging an exception.
            if (amountInput.getText().toString().trim().isEmpty() || amountInput.getText().toString().trim().equals("null")) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(amountMinLimit))) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(amountMaxLimit))) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else {
                amountErrorText.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateAmount");
            Logger2.getInstance().recordException(e);
            amountErrorText.setText(amountErrorMsg);
            amountErrorText.setVisibility(View.VISIBLE);
            requestFocusWithKeyboard(amountInput);
            return false;
        }
    }

    public static EditText getAmountInput(BbpsBillsActivity activity) {
        return activity.amountInput;
    }

    public static void reloadField5Names(BbpsBillsActivity activity) {
        activity.loadField5Names();
    }

    public static ListView getField1List(BbpsBillsActivity activity) {
        return activity.field1List;
    }

    public static void reloadField6Names(BbpsBillsActivity activity) {
        activity.loadField6Names();
    }

    public static ListView getField10List(BbpsBillsActivity activity) {
        return activity.field10List;
    }

    public static void reloadField7Names(BbpsBillsActivity activity) {
        activity.loadField7Names();
    }

    public static ListView getField2List(BbpsBillsActivity activity) {
        return activity.field2List;
    }

    public static void reloadField8Names(BbpsBillsActivity activity) {
        activity.loadField8Names();
    }

    public static ListView getField3List(BbpsBillsActivity activity) {
        return activity.field3List;
    }

    public static void reloadField9Names(BbpsBillsActivity activity) {
        activity.loadField9Names();
    }

    public static ListView getField4List(BbpsBillsActivity activity) {
        return activity.field4List;
    }

    public static void reloadField10Names(BbpsBillsActivity activity) {
        activity.loadField10Names();
    }

    public static ListView getField5List(BbpsBillsActivity activity) {
        return activity.field5List;
    }

    /**
     * Delegates to validateAmountRange, so calling it also updates the error label and focus.
     */
    public static boolean isAmountValid(BbpsBillsActivity activity) {
        return activity.validateAmountRange();
    }

    public static ListView getField6List(BbpsBillsActivity activity) {
        return activity.field6List;
    }

    public static boolean isAccountValid(BbpsBillsActivity activity) {
        return activity.validateAccount();
    }

    public static ListView getField7List(BbpsBillsActivity activity) {
        return activity.field7List;
    }

    public static boolean areFieldsValid(BbpsBillsActivity activity) {
        return activity.validateFields();
    }

    public static ListView getField8List(BbpsBillsActivity activity) {
        return activity.field8List;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static ListView getField9List(BbpsBillsActivity activity) {
        return activity.field9List;
    }

    public static EditText getAccountInput(BbpsBillsActivity activity) {
        return activity.accountInput;
    }

    public static EditText getExtraFieldInput(BbpsBillsActivity activity) {
        return activity.extraFieldInput;
    }

    public static Button getSubmitButton(BbpsBillsActivity activity) {
        return activity.submitButton;
    }

    public static String getFundSource(BbpsBillsActivity activity) {
        return activity.fundSource;
    }

    public static TextView getField1ValueText(BbpsBillsActivity activity) {
        return activity.field1ValueText;
    }

    // Each field value is read from the text box, the multiline box, the dropdown or the file, whichever the field uses.
    public final String resolveField5Value() {
        String result = "";
        try {
            if (field5Enabled) {
                if (field5IsText) {
                    result = field5TextInput.getText().toString().trim();
                } else if (field5IsMultiline) {
                    result = field5MultilineInput.getText().toString().trim();
                } else if (field5IsDropdown) {
                    result = field5DropdownValue;
                } else if (field5IsFile) {
                    result = field5FileValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same rule as resolveField5Value. When a field is disabled, or none of its kind flags is set,
     * the result is "". The text kinds take precedence over dropdown, and dropdown over file.
     * Dropdown and file values are returned untrimmed and may be null.
     */
    public final String resolveField6Value() {
        String result = "";
        try {
            if (field6Enabled) {
                if (field6IsText) {
                    result = field6TextInput.getText().toString().trim();
                } else if (field6IsMultiline) {
                    result = field6MultilineInput.getText().toString().trim();
                } else if (field6IsDropdown) {
                    result = field6DropdownValue;
                } else if (field6IsFile) {
                    result = field6FileValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    public final String resolveField7Value() {
        String result = "";
        try {
            if (field7Enabled) {
                if (field7IsText) {
                    result = field7TextInput.getText().toString().trim();
                } else if (field7IsMultiline) {
                    result = field7MultilineInput.getText().toString().trim();
                } else if (field7IsDropdown) {
                    result = field7DropdownValue;
                } else if (field7IsFile) {
                    result = field7FileValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    public final String resolveField8Value() {
        String result = "";
        try {
            if (field8Enabled) {
                if (field8IsText) {
                    result = field8TextInput.getText().toString().trim();
                } else if (field8IsMultiline) {
                    result = field8MultilineInput.getText().toString().trim();
                } else if (field8IsDropdown) {
                    result = field8DropdownValue;
                } else if (field8IsFile) {
                    result = field8FileValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    public final String resolveField9Value() {
        String result = "";
        try {
            if (field9Enabled) {
                if (field9IsText) {
                    result = field9TextInput.getText().toString().trim();
                } else if (field9IsMultiline) {
                    result = field9MultilineInput.getText().toString().trim();
                } else if (field9IsDropdown) {
                    result = field9DropdownValue;
                } else if (field9IsFile) {
                    result = field9FileValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    public final void showAmountDialog(Double amount) {
        try {
            fundSource = "";
            // The pattern "#.00" always keeps two decimals but drops a leading zero. For example,
            // 1234.5 becomes "1234.50" and 0.456 becomes ".46". Double.parseDouble still reads
            // ".46" as 0.46.
            amountText = new DecimalFormat("#.00").format(amount);
            // Amounts below one are raised to 1.
            if (Double.parseDouble(amountText) <= .99) {
                amountText = "1";
            }
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.gatewayDialog);

            TextView payoutTitle = dialog.findViewById(ViewIds.dialogTitle);
            payoutTitle.setText(getResources().getString(StringIds.paymentOptionsTitle));
            TextView balText = dialog.findViewById(ViewIds.walletBalance);
            balText.setText("" + walletBalance);
            if (paymentHelper.getPaymentOption().equals("gateway")) {
                dialog.findViewById(ViewIds.walletOption).setVisibility(View.GONE);

            } else {
                dialog.findViewById(ViewIds.walletOption).setVisibility(View.VISIBLE);
            }
            // In combined mode, the wallet stays marked as selected whatever the balance, and the
            // low-balance note is hidden.
            if (paymentHelper.getPaymentOption().equals("walletandgatewaycombine")) {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.GONE);
            } else if (walletBalance < Double.parseDouble(amountInput.getText().toString().trim())) {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.INVISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.GONE);
            }
            // The list starts from getPayouts(500000). The wallet row's click reloads with the
            // same argument, so both show the same initial set.
            List<PayoutEntry> payouts = new PayoutRepository(context).getPayouts(500000);
            RecyclerView recyclerView = dialog.findViewById(ViewIds.gatewayList);
            ItemAdapter adapter = new ItemAdapter(context, payouts, ApiConfig.rupeePrefix + amountText);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            recyclerView.k(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // A tap reloads the adapter with the entries returned for the tapped entry's
                    // id. The tapped entry's note becomes the fund source that is passed on to the
                    // payment screen.
                    adapter.updateItems(new PayoutRepository(BbpsBillsActivity.this.context).getPayouts(payouts.get(position).getId()));
                    if (BbpsBillsActivity.getPaymentHelper(BbpsBillsActivity.this).getPaymentOption().equals("walletandgatewaycombine")) {
                        dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                    } else {
                        dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.INVISIBLE);
                    }
                    BbpsBillsActivity.setFundSource(BbpsBillsActivity.this, payouts.get(position).getNote());
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            dialog.findViewById(ViewIds.walletOption).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Outside combined mode, tapping the wallet leaves any earlier gateway choice
                    // as the fund source. In combined mode it clears the choice, so a gateway has
                    // to be picked again before Proceed.
                    if (BbpsBillsActivity.getPaymentHelper(BbpsBillsActivity.this).getPaymentOption().equals("walletandgatewaycombine")) {
                        BbpsBillsActivity.setFundSource(BbpsBillsActivity.this, "");
                    }
                    adapter.updateItems(new PayoutRepository(BbpsBillsActivity.this.context).getPayouts(500000));
                    dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                }
            });
            dialog.findViewById(ViewIds.proceedButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The equals("") check and the length check reject the same case, an empty
                    // fund source. A null fund source would throw here instead.
                    if (BbpsBillsActivity.getFundSource(BbpsBillsActivity.this).equals("") || BbpsBillsActivity.getFundSource(BbpsBillsActivity.this).length() <= 0) {
                        Toast.makeText(BbpsBillsActivity.this.context, "Please Select gateway..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    // The confirm message has three lines: biller name, account number, and the
                    // amount as typed, prefixed with the rupee sign. Cancelling clears both
                    // inputs. Confirming starts the payment screen with the fund source, the
                    // payment amount and the payment type.
                    DialogBuilder.with(BbpsBillsActivity.this.context).setType(DialogType.STANDARD).setMessage(BbpsBillsActivity.getBillerName(BbpsBillsActivity.this) + "\n" + BbpsBillsActivity.getAccountInput(BbpsBillsActivity.this).getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim())
                            .setTitle(BbpsBillsActivity.this.getString(StringIds.confirmTitle))
                            .setIcon(BbpsBillsActivity.getLogoImage(BbpsBillsActivity.this).getDrawable())
                            .setPositiveText(BbpsBillsActivity.this.getResources().getString(StringIds.proceedLabel))
                            .setNegativeText(BbpsBillsActivity.this.getResources().getString(StringIds.cancelLabel)).setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                    BbpsBillsActivity.getAccountInput(BbpsBillsActivity.this).setText("");
                                    BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    Intent intent = new Intent(BbpsBillsActivity.this.context, PaymentManager.class);
                                    intent.putExtra(PayoutRepository.pgTypeKey, BbpsBillsActivity.getFundSource(BbpsBillsActivity.this));
                                    intent.putExtra(PayoutRepository.amountKey, BbpsBillsActivity.getPaymentAmount(BbpsBillsActivity.this));
                                    intent.putExtra(PayoutRepository.typeKey, BbpsBillsActivity.getPaymentType(BbpsBillsActivity.this));
                                    ((Activity) BbpsBillsActivity.this.context).startActivity(intent);
                                }
                            });

                }
            });

            dialog.show();

        } catch (
                Exception e) {
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    public void startPayment() {
        try {

        // The arguments are positional: account, amount, bill number, then field values 1 to 10 in
        // order. Any exception, including one from proceedPayment, is only printed, so the user
        // gets no feedback.
        proceedPayment(accountInput.getText().toString().trim(),amountInput.getText().toString().trim(),billNumber,
                resolveField1Value(),resolveField2Value(),resolveField3Value(),resolveField4Value(),resolveField5Value(),
                resolveField6Value(),resolveField7Value(),resolveField8Value(),resolveField9Value(),resolveField10Value());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a searchable list for field 1. The choice is applied on item tap. The Select and
     * Cancel buttons only close the dialog.
     */
    public void showField1Picker(Context ctx) {
        try {
            View view = View.inflate(ctx, LayoutIds.searchableList, null);

            // The name list is reloaded before the adapter is built, so the list opens with the
            // full set of names.
            loadField1Names();

            field1ValueText = (TextView) view.findViewById(ViewIds.selectedValue);
            field1List = (ListView) view.findViewById(ViewIds.itemList);
            field1Adapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, field1Names);

            searchInput = (EditText) view.findViewById(ViewIds.searchInput);
            searchInput.setHint(field1Hint);
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke first reloads the full name list and only then filters it. A
                    // query is therefore always matched against all names, not against the
                    // previous result, and deleting characters widens the list again.
                    if (s.length() == 0) {
                        reloadField1Names(BbpsBillsActivity.this);
                        getField1List(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getField1Names(BbpsBillsActivity.this)));
                    } else {
                        reloadField1Names(BbpsBillsActivity.this);
                        ArrayList<String> filtList = new ArrayList<>(getField1Names(BbpsBillsActivity.this).size());
                        // Matching is a case-insensitive substring test. For example, "ele"
                        // matches "Electricity" and "Tele". An empty query shows everything.
                        String query = s.toString().toLowerCase();
                        int i = 0;
                        while (i < getField1Names(BbpsBillsActivity.this).size()) {
                            String item = (String) getField1Names(BbpsBillsActivity.this).get(i);
                            if (item.toLowerCase().contains(query)) {
                                filtList.add(item);
                            }
                            i++;
                        }
                        // After filtering, field1Names holds only the matches. A later item
                        // position indexes this filtered list, not the full one.
                        getField1Names(BbpsBillsActivity.this).clear();
                        setField1Names(BbpsBillsActivity.this, filtList);
                        getField1List(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getField1Names(BbpsBillsActivity.this)));
                    }
                    // The list is shown through a new adapter each time. This call notifies the
                    // adapter from the first load.
                    getField1Adapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            field1List.setAdapter(field1Adapter);
            field1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row is resolved by name against AppStore.fieldOneContents, and
                    // the first entry with an equal name wins. Its name fills the input box, and
                    // its value is stored and shown as the dropdown value. If no entry matches, or
                    // the store is null or empty, nothing changes.
                    List<FieldOneContent> contents = AppStore.fieldOneContents;
                    if (contents != null && contents.size() > 0) {
                        int i = 0;
                        while (i < AppStore.fieldOneContents.size()) {
                            if (AppStore.fieldOneContents.get(i).getName().equals(getField1Names(BbpsBillsActivity.this).get(position))) {
                                getField1DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldOneContents.get(i).getName());
                                setField1DropdownValue(BbpsBillsActivity.this, AppStore.fieldOneContents.get(i).getValue());
                                getField1ValueText(BbpsBillsActivity.this).setText(AppStore.fieldOneContents.get(i).getValue());
                                break;
                            }
                            i++;
                        }
                    }
                }
            });
            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ctx).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }
}
