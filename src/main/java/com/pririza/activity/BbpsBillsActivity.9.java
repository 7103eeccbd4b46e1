package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.history.JsonCallback;
import listener.ActivityCallback;
import log.Logger2;
import payment.AppHelper;
import app.net.http.AppStore;

import com.pririza.R;
import com.pririza.model.FieldEightContent;
import com.pririza.model.FieldFiveContent;
import com.pririza.model.FieldFourContent;
import com.pririza.model.FieldNineContent;
import com.pririza.model.FieldOneContent;
import com.pririza.model.FieldSevenContent;
import com.pririza.model.FieldSixContent;
import com.pririza.model.FieldTenContent;
import com.pririza.model.FieldThreeContent;
import com.pririza.model.FieldTwoContent;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for fetching and paying bills, where the form is built from up to ten configurable
 * fields. It handles its own clicks, list selections and server responses.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements
        View.OnClickListener, ItemSelectListener, ResponseListener,
        ActivityCallback, ActionHandler, JsonCallback {

    public static final String logTag;
    public TextView billerNameText;
    public ListView optionListView;
    public CheckBox termsCheck;
    public ArrayAdapter<String> optionAdapter;
    public CheckBox confirmCheck;
    public LinearLayout optionPanel;
    public TextView optionTitleText;
    public CheckBox autoPayCheck;
    public ImageView optionCloseImage;
    public ImageView headerImage;
    public LinearLayout filterPanel;
    public ImageView logoImage;
    public EditText filterInput;
    public Context context;
    public TextView filterTitleText;
    public LinearLayout detailsPanel;
    public LinearLayout filterListPanel;
    public AppHelper appHelper;
    public String selectedValue;
    public EditText accountInput3;
    public EditText amountInput3;
    public EditText remarkInput;
    public EditText searchInput;
    public LinearLayout extraPanel;
    public EditText noteInput;
    public String noteText;
    public EditText cityInput;
    public TextView statusText;
    public TextView cityLabel;
    public LinearLayout cityPanel;
    public EditText pinInput;
    public TextView titleText;
    public TextView pinLabel;
    public TextView operatorText;
    public LinearLayout pinPanel;
    public LinearLayout accountPanel;
    public EditText emailInput;
    public ListView resultListView;
    public ImageView statusImage;
    public TextView balanceText;
    public EditText mobileInput;
    public String selectedId;
    public TextView customerNameText;
    public TextView mobileLabel;
    public TextView billDateText;
    public LinearLayout mobilePanel;
    public ArrayList<String> filterNames;
    public TextView dueDateText;
    public LinearLayout amountPanel;
    public EditText confirmInput;
    public ListView filterListView;
    public TextView billAmountText;
    public String selectedOperatorId;
    public ArrayAdapter<String> filterAdapter;
    public TextView billNumberText;
    public TextView billPeriodText;
    public ArrayList<String> optionNames;
    public boolean fetchBillEnabled = false;
    public String serviceType = "Recharge";
    public String billNumber = "";
    public String billNumber2 = "";
    public String actionLabel = "Pay";
    public boolean isBusy = false;
    public String billerId2 = "";
    public String nullValue = null;
    public boolean field3Mandatory = false;
    public boolean hasField4 = false;
    public boolean hasField4Textbox = false;
    public boolean hasCycleData = false;
    public boolean hasField4Dropdown = false;
    public boolean hasField4File = false;
    public String errorMessage = "invalid ";
    public boolean hasError = false;
    public String invalidMobileMessage = "invalid ";
    public String fieldFiveHint = "";
    public boolean isRecharge = false;
    public String currentNote = "";
    public boolean hasBillerData = false;
    public boolean hasCoupon = false;
    public boolean hasAmountData = false;
    public boolean isFirstLoad = false;
    public boolean isBillPayMode = false;

    /**
     * Handles every click on the screen by view id. Each branch returns after handling its id, so
     * one click runs at most one action. Each branch has its own try/catch, so a failure there is
     * logged and the screen stays open. The outer catch only sees what escapes the id checks.
     */
    @Override
    public void onClick(View view) {
        try {
            // Opens operator selection, passing the action label and service type, which default
            // to "Pay" and "Recharge". Field one is fixed to "1" for this entry.
            if (view.getId() == R.id.select_operator) {
                Intent intent = new Intent(context, OperatorsSelectActivity.class);
                intent.putExtra(ApiConfig.titleKey, actionLabel);
                intent.putExtra(ApiConfig.rechargeTypeKey, serviceType);
                intent.putExtra(ApiConfig.field1Key, "1");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.screen_enter, R.anim.screen_exit);
                return;
            }

            if (view.getId() == R.id.fetch_bill) {
                try {
                    // The checks short-circuit left to right. The first one that fails stops the
                    // rest, so this order decides which field's error the user sees first. Fetch
                    // skips validateOptionalInputs, which Pay requires.
                    if (validateOperator() && validateNumber() && validateElectricityNumber() &&
                            validateInputs() && validateMobileNumber() && validateBillerId() &&
                            validateConsumerNumber() && validateAmount() && validateCustomerId() &&
                            validateReferenceId() && validateMeterNumber() && validateAccountHolder()
                            && validateAccountNumber()) {
                        // Argument order must match submitBillRequest's parameters. billNumber2 is
                        // passed as it stands and is not read from an input.
                        submitBillRequest(accountInput3.getText().toString().trim(),
                                billNumber2, getMobileNumber(), getAmount(),
                                getBillerId(), getConsumerNumber(), getCycleValue(),
                                getFieldFourValue(), getFieldFiveValue(), getFieldSixValue(),
                                getFieldSevenValue(), getAccountNumber());
                    }
                    // The keyboard is hidden even when validation fails. The error then shows
                    // without the keyboard covering it.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(accountInput3.getWindowToken(), 0);
                    // SOFT_INPUT_STATE_ALWAYS_HIDDEN also keeps the keyboard from reopening when
                    // this window next gains focus.
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.pay_bill) {
                try {
                    // Same chain as fetch, plus validateOptionalInputs at the end. A bill can
                    // therefore be fetched with optional inputs that would still block payment.
                    if (validateOperator() && validateNumber() && validateElectricityNumber() &&
                            validateInputs() && validateMobileNumber() && validateBillerId() &&
                            validateConsumerNumber() && validateAmount() && validateCustomerId() &&
                            validateReferenceId() && validateMeterNumber() && validateAccountHolder()
                            && validateAccountNumber() && validateOptionalInputs()) {

                        // Only the "Member1" user type goes through the payment-mode rules below.
                        // Every other user type goes straight to the confirm dialog at the outer
                        // else. The string comparisons are case-sensitive.
                        if (appHelper.getUserType().equals("Member1")) {
                            if (appHelper.getPaymentMode().equals("gateway")) {
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    // Double.valueOf throws on an empty or non-numeric amount. The
                                    // catch below logs it, and no payment or dialog is started.
                                    startPaymentForAmount(Double.valueOf(amountInput3.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else if (appHelper.getPaymentMode().equals("walletandgatewayseparate")) {
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    startPaymentForAmount(Double.valueOf(amountInput3.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else if (appHelper.getPaymentMode().equals("walletandgatewaycombine")) {
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    // Only the part of the amount not covered by the wallet goes to the gateway
                                    if (Double.parseDouble(appHelper.getWalletBalance()) <
                                            Double.parseDouble(amountInput3.getText().toString().trim())) {
                                        // The gateway is charged only for the part the wallet
                                        // cannot cover. For example, a 500 amount with a 320
                                        // wallet balance sends 180 to the gateway. Both values are
                                        // parsed again from text here, so a non-numeric balance or
                                        // amount throws and lands in the catch below.
                                        startPaymentForAmount(Double.parseDouble(amountInput3.getText().toString().trim()) -
                                                Double.parseDouble(appHelper.getWalletBalance()));
                                    } else {
                                        // Reached when the wallet alone covers the amount,
                                        // including when the balance exactly equals it. No gateway
                                        // is started; payment goes ahead only after confirmation.
                                        DialogBuilder.with(context)
                                                .setType(DialogType.STANDARD)
                                                .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                                .setTitle(getString(R.string.confirm_title))
                                                .setIcon(logoImage.getDrawable())
                                                .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                                .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                                .setCancelable(false)
                                                .show(new DialogCallback() {
                                                    @Override
                                                    public void onNegative(Dialog dialog) {
                                                        super.onNegative(dialog);
                                                        // Cancel clears the amount and search inputs, so the
                                                        // user has to re-enter them before trying again.
                                                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                                        BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                                    }

                                                    @Override
                                                    public void onPositive(Dialog dialog) {
                                                        super.onPositive(dialog);
                                                        // proceedWithPayment runs only from an explicit
                                                        // confirm, never straight from the click.
                                                        BbpsBillsActivity.this.proceedWithPayment();
                                                    }
                                                });
                                    }
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The message lists the bill number, the trimmed account text and
                                // the amount with the rupee prefix, each on its own line.
                                DialogBuilder.with(context)
                                        .setType(DialogType.STANDARD)
                                        .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                        .setTitle(getString(R.string.confirm_title))
                                        .setIcon(logoImage.getDrawable())
                                        .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                        .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onNegative(Dialog dialog) {
                                                super.onNegative(dialog);
                                                BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                                BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                            }

                                            @Override
                                            public void onPositive(Dialog dialog) {
                                                super.onPositive(dialog);
                                                BbpsBillsActivity.this.proceedWithPayment();
                                            }
                                        });
                            }
                        } else {
                            // This dialog is built from the activity itself rather than from the
                            // context field. Its content and callbacks are the same as the dialogs
                            // above.
                            DialogBuilder.with(this)
                                    .setType(DialogType.STANDARD)
                                    .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                    .setTitle(getString(R.string.confirm_title))
                                    .setIcon(logoImage.getDrawable())
                                    .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                    .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative(dialog);
                                            BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                            BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive(dialog);
                                            BbpsBillsActivity.this.proceedWithPayment();
                                        }
                                    });
                        }
                    }
                    // Runs whether or not the payment flow started. The keyboard is hidden using
                    // the amount field's window token.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(amountInput3.getWindowToken(), 0);
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    // Only the pay path also reports to Logger2, tagged with the class log tag,
                    // because it is the path that moves money.
                    Logger2.getInstance().log(logTag + "  rechclk()");
                    Logger2.getInstance().recordException(e);
                }
                return;
            }

            if (view.getId() == R.id.field_one_select) {
                try {
                    List<FieldOneContent> items = AppStore.fieldOneList;
                    // The chooser opens only when the shared field list has been loaded and is
                    // non-empty. Otherwise the click does nothing.
                    if (items != null && items.size() > 0) {
                        showFieldOneDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_one_image) {
                try {
                    // Image pickers use request codes 101 to 109 for fields one to nine. Field ten
                    // uses 1010. The result handler must use the same codes to tell fields apart.
                    pickImage(101);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            // PDF pickers use request codes 111 to 119 and 1110 for fields one to ten
            if (view.getId() == R.id.field_one_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    // The result arrives in onActivityResult under code 111. ACTION_GET_CONTENT
                    // lets any app that offers PDFs supply the file.
                    startActivityForResult(intent, 111);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_two_select) {
                try {
                    List<FieldTwoContent> items = AppStore.fieldTwoList;
                    if (items != null && items.size() > 0) {
                        showFieldTwoDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_two_image) {
                try {
                    pickImage(102);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_two_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 112);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_three_select) {
                try {
                    List<FieldThreeContent> items = AppStore.fieldThreeList;
                    if (items != null && items.size() > 0) {
                        showFieldThreeDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_three_image) {
                try {
                    pickImage(103);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_three_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 113);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_four_select) {
                try {
                    List<FieldFourContent> items = AppStore.fieldFourList;
                    if (items != null && items.size() > 0) {
                        showFieldFourDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_four_image) {
                try {
                    pickImage(104);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_four_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 114);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_five_select) {
                try {
                    List<FieldFiveContent> items = AppStore.fieldFiveList;
                    if (items != null && items.size() > 0) {
                        showFieldFiveDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_five_image) {
                try {
                    pickImage(105);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_five_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_six_select) {
                try {
                    List<FieldSixContent> items = AppStore.fieldSixList;
                    if (items != null && items.size() > 0) {
                        showFieldSixDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_six_image) {
                try {
                    pickImage(106);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_six_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 116);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_seven_select) {
                try {
                    List<FieldSevenContent> items = AppStore.fieldSevenList;
                    if (items != null && items.size() > 0) {
                        showFieldSevenDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_seven_image) {
                try {
                    pickImage(107);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_seven_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 117);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_eight_select) {
                try {
                    List<FieldEightContent> items = AppStore.fieldEightList;
                    if (items != null && items.size() > 0) {
                        showFieldEightDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_eight_image) {
                try {
                    pickImage(108);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_eight_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 118);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_nine_select) {
                try {
                    List<FieldNineContent> items = AppStore.fieldNineList;
                    if (items != null && items.size() > 0) {
                        // Field nine's list opens the biller dialog rather than a field-specific
                        // one.
                        showBillerDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_nine_image) {
                try {
                    pickImage(109);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_nine_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 119);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_ten_select) {
                try {
                    List<FieldTenContent> items = AppStore.fieldTenList;
                    if (items != null && items.size() > 0) {
                        showFieldTenDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_ten_image) {
                try {
                    // 1010 rather than 110 keeps field ten's code in the same "10" + field-number
                    // pattern as the others.
                    pickImage(1010);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field_ten_pdf) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    // 1110 follows the "11" + field-number pattern for field ten, and does not
                    // clash with 110 or the image codes.
                    startActivityForResult(intent, 1110);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }

        } catch (Exception e) {
            // Catches anything thrown outside the inner try blocks, such as reading the view id.
            // It logs locally and to Logger2 with the click tag.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  onClk");
            Logger2.getInstance().recordException(e);
        }
    }
}
