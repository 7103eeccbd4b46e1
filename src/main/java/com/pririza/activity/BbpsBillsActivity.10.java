package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;
import listener.ActivityCallback;
import app.config2.ApiConfig;
import app.dialog.DialogType;
import app.history.JsonCallback;
import app.history.PayoutRepository;
import java.util.ArrayList;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import log.Logger2;
import payment.AppHelper;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import res.StringIds;
import res.ViewIds;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener,
        ResponseListener, ActivityCallback, ActionHandler, JsonCallback {

    public static final String logTag;
    public TextView headerText;
    public String billerCode;
    public EditText field10TextInput;
    public LinearLayout detailsLayout;
    public EditText field10MultilineInput;
    public String billAmount;
    public EditText customerIdInput;
    public EditText field10DropdownInput;
    public EditText consumerInput;
    public String selectedPlan;
    public EditText emailInput;
    public TextView marqueeText;
    public EditText field8DropdownInput;
    public EditText field6MultilineInput;
    public EditText amountInput2;
    public Context context;
    public EditText field6DropdownInput;
    public AppHelper appHelper;
    public EditText addressInput;
    public ResponseListener itemClickListener;
    public EditText codeInput;
    public ItemSelectListener clickListener;
    public EditText accountInput;
    public EditText accountInput2;
    public String billerSubtype;
    public TextView amountHint;
    public ArrayList<String> billItems;
    public EditText dueInput;
    public String currentBiller;
    public JsonCallback pageListener;
    public EditText confirmEdit;
    public EditText dobFieldInput;
    public EditText amountInput4;
    public EditText emailAltInput;
    public EditText searchInput;
    public EditText cvvInput;
    public EditText confirmInput;
    public EditText dueDateInput;
    public EditText accountNumberInput;
    public EditText accountInput4;
    public TextView addressText;
    public TextView codeText;
    public LinearLayout dialogPanel;
    public LinearLayout emailLayout;
    public EditText confirmInput2;
    public EditText cityEdit;
    public String currentValueTwo;
    public EditText customerInput;
    public TextView counterLabel;
    public LinearLayout extraLayout;
    public ArrayList<String> fieldFiveNames;
    public LinearLayout field3DropdownLayout;
    public EditText amountConfirmInput;
    public ListView fieldFiveList;
    public EditText field1MultilineInput;
    public String currentValue;
    public ArrayAdapter<String> billerAdapter2;
    public TextView summaryText;
    public ArrayList<String> accountNames;
    public String serviceType = "Recharge";
    public String categoryCode = "";
    public String billerName = "";
    public String billerType = "";
    public String actionLabel = "Pay";
    /**
     * The defaults allow amounts from 1 to 100000 and numbers of at least one character.
     */
    public int minNumberLength = 1;
    public int amountMinLimit = 1;
    public int amountMaxLimit = 100000;
    /**
     * The error messages start as the bare word "invalid " and are expected to be completed per
     * field before the validators use them.
     */
    public String accountErrorMessage = "invalid ";
    public boolean getOptionsList = false;
    public boolean firstFieldMode = false;
    public boolean getCustomerList = false;
    public boolean fourContentSelected = false;
    public boolean amountValid = false;
    public String firstImagePath = null;
    public boolean hasField2 = false;
    public boolean hasField2Textbox = false;
    public boolean hasField2Multiline = false;
    public boolean hasBills = false;
    public boolean hasDue = false;
    public String emailError = "invalid ";
    public String clearSearchState = null;
    public boolean field2Mandatory = false;
    public boolean hasField3 = false;
    public boolean hasField3Textbox = false;
    public boolean fourContentLoaded = false;
    public boolean hasField3Dropdown = false;
    public boolean hasField3File = false;
    public String dateError = "invalid ";
    public String fieldFiveHint = "";
    public String nullValue = null;
    public boolean field3Mandatory = false;
    public boolean hasField4 = false;
    public boolean hasField4Textbox = false;
    public boolean hasCycleData = false;
    public boolean hasField4Dropdown = false;
    public boolean hasField4File = false;
    public String errorMessage = "invalid ";
    public String fourthImagePath = null;
    public boolean field4Mandatory = false;
    public boolean hasField5 = false;
    public boolean hasField5Textbox = false;
    public boolean hasError = false;
    public boolean hasField5Dropdown = false;
    public boolean hasField5File = false;
    public String invalidMobileMessage = "invalid ";
    public String logoUrl = "";
    public String cachedValue = null;
    public boolean isValidated = false;
    public boolean isRecharge = false;
    public boolean isRequired = false;
    public boolean isExpired = false;
    public boolean isDisabled = false;
    public boolean isPrepaid = false;
    public String cardError = "invalid ";
    public String cachedValueTwo = null;
    public boolean hasBillerData = false;
    public boolean isSuccess = false;
    public boolean isCancelled = false;
    public boolean isPending = false;
    public boolean hasCoupon = false;
    public boolean isDirty = false;
    public String cvvError = "invalid ";
    public String cachedValueThree = null;
    public boolean isFiltered = false;
    public boolean isLoaded = false;
    public boolean hasAmountData = false;
    public boolean isOffline = false;
    public boolean isDefault = false;
    public boolean isTrusted = false;
    public String ifscError = "invalid ";
    public String cachedValueFour = null;
    public boolean isChecked = false;
    public boolean isSubmitted = false;
    public boolean isRetry = false;
    public boolean isDeleted = false;
    public boolean isNew = false;
    public boolean isSecure = false;
    public String upiError = "invalid ";
    public String cachedValueFive = null;
    public boolean isAnimating = false;
    public boolean isHidden = false;
    public boolean isFirstLoad = false;
    public boolean isRequestPending = false;
    public boolean isRecharge2 = false;
    public boolean isForced = false;
    public String addressError = "invalid ";
    public String pendingFilter = null;
    public boolean isBillPayMode = false;
    public ActivityCallback callback = null;
    public ActionHandler tertiaryListener = null;

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_bbps_bills);
        // Setup runs inside one try block. A failure part way through is logged and leaves the
        // rest of the views unset instead of closing the activity.
        try {
            new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
            context = this;
            // The same instance is registered under every listener interface and in the static
            // slots of ApiConfig and PayoutRepository. Those static references point at this
            // activity until another one replaces them.
            itemClickListener = this;
            clickListener = this;
            tertiaryListener = this;
            ApiConfig.billsListener = this;
            pageListener = this;
            PayoutRepository.callback = this;
            callback = this;
            ApiConfig.billsCallback = this;
            // Each extra overwrites its default. A missing key leaves the field null, not the
            // initial value, so toolbar.setTitle may get null when the title extra is absent.
            BaseBundle extras = getIntent().getExtras();
            if (extras != null) {
                serviceType = (String) extras.get(ApiConfig.extraServiceType);
                billerName = (String) extras.get(ApiConfig.extraBillerName);
                billerType = (String) extras.get(ApiConfig.extraBillerType);
                categoryCode = (String) extras.get(ApiConfig.extraCategoryCode);
                actionLabel = (String) extras.get(ApiConfig.extraTitle);
            }
            appHelper = new AppHelper(context);
            Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            toolbar.setTitle(actionLabel);
            toolbar.setNavigationIcon(DrawableIds.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BbpsBillsActivity.this.finish();
                }
            });
            marqueeText = (TextView) findViewById(ViewIds.marquee_text);
            // A marquee of one character or less is treated as empty and the view is hidden.
            if (appHelper.getMarqueeText().length() > 1) {
                marqueeText.setVisibility(View.VISIBLE);
                // The marquee text is parsed as HTML with legacy mode. Single line plus selected
                // state is what makes a TextView scroll.
                marqueeText.setText(Html.fromHtml(appHelper.getMarqueeText(), Html.FROM_HTML_MODE_LEGACY));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
            } else {
                marqueeText.setVisibility(View.GONE);
            }
            setupViews();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Watches one input, chosen by the view id given in the constructor. Only the phone, alternate
     * phone and amount ids are handled, and any other view is ignored.
     */
    public class InputTextWatcher implements TextWatcher {

        public View boundView;

        public InputTextWatcher(View view) {
            boundView = view;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,

                                  int count) {

            if (boundView.getId() == ViewIds.input_pn) {

                try {

                    // A blank phone hides its error label instead of running the check, so
                    // clearing the field also clears the message.
                    if (!BbpsBillsActivity.getPhoneInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                        checkPhoneInput(BbpsBillsActivity.this);

                    } else {

                        BbpsBillsActivity.getPhoneLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);

                    // The alternate phone branch logs under the same "input_pn" tag as the primary
                    // phone, so the logs do not tell the two apart.
                    Logger2.getInstance().log(getLogTag() + "  input_pn");

                    Logger2.getInstance().recordException(e);

                }

                return;

            }

            if (boundView.getId() == ViewIds.input_apn) {

                try {

                    if (!BbpsBillsActivity.getAltPhoneInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                        checkAltPhoneInput(BbpsBillsActivity.this);

                    }

                    else {

                        BbpsBillsActivity.getAltPhoneLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);

                    Logger2.getInstance().log(getLogTag() + "  input_pn");

                    Logger2.getInstance().recordException(e);

                }

                return;

            }

            if (boundView.getId() == ViewIds.input_ma) {

                if(!BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                    // The amount is checked before the zero test, so the label may show for "0"
                    // just before the field is cleared.
                    checkAmountInput(BbpsBillsActivity.this);

                    // A lone zero is cleared instead of being shown as an amount
                    if (BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().equals("0")) {

                        // Clearing the field here triggers onTextChanged again with empty text,
                        // which then goes to the else branch and resets the button to plain "pay".
                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");

                    }

                    else {



                        // The pay button mirrors the typed amount. For example, typing 250 shows
                        // "pay", then the rupee prefix, then 250.
                        BbpsBillsActivity.getAmountButton(BbpsBillsActivity.this).setText(getString(StringIds.pay) + "  " +

                                ApiConfig.rupeePrefix + getAmountInput(BbpsBillsActivity.this).getText().toString().trim());

                    }

                }

                else {

                    BbpsBillsActivity.getAmountLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    BbpsBillsActivity.getAmountButton(BbpsBillsActivity.this).setText(getString(StringIds.pay));

                }

            }

        }



        @Override
        public void afterTextChanged(Editable s) {



        }



        @Override

        public void beforeTextChanged(CharSequence s, int start, int count,

                                      int after) {

        }

    }
    /**
     * Checks the input for the group gated by isHidden and isBillPayMode. Only the first set flag
     * among isFirstLoad, isRequestPending, isRecharge2 and isForced decides which source is
     * checked, so the order of the else-if chain matters. On failure it shows addressError and
     * returns false.
     */
    public final boolean validateAccountNumber() {
        try {
            if (isHidden) {
                if (isBillPayMode) {
                    if (isFirstLoad) {
                        if (field10TextInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isRequestPending) {
                        if (field10MultilineInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isRecharge2) {
                        if (field10DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isForced) {
                        // The file variant checks the stored pendingFilter string instead of a
                        // view. If it is null, length() throws, the catch runs and the check
                        // fails.
                        if (pendingFilter.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception counts as a failed check, so a view that was never bound blocks
            // submission instead of crashing the screen.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Same pattern for the hasField2 group. The check only runs when field2Mandatory is set;
     * optional fields always pass, even when empty.
     */
    public final boolean validateMobileNumber() {
        try {
            if (hasField2) {
                if (field2Mandatory) {
                    if (hasField2Textbox) {
                        if (codeInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasField2Multiline) {
                        if (accountInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasBills) {
                        if (dueInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasDue) {
                        // The last variant reads clearSearchState, which starts as null. A null
                        // value ends in the catch below and returns false.
                        if (clearSearchState.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the hasField3 group against dateError. The branch order is textbox,
     * fourContentLoaded, dropdown, then file. getBillerId follows the same order so that the
     * checked and returned sources match.
     */
    public final boolean validateBillerId() {
        try {
            if (hasField3) {
                if (field3Mandatory) {
                    if (hasField3Textbox) {
                        if (accountInput4.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (fourContentLoaded) {
                        if (cityEdit.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (hasField3Dropdown) {
                        if (amountConfirmInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (hasField3File) {
                        // nullValue holds the file path for this group. It is null until assigned,
                        // so an unassigned path fails through the catch.
                        if (nullValue.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the hasField4 group with errorMessage. hasCycleData picks the multiline addressInput
     * and sits between the textbox and dropdown checks, the same order as in getConsumerNumber.
     */
    public final boolean validateConsumerNumber() {
        try {
            if (hasField4) {
                if (field4Mandatory) {
                    if (hasField4Textbox) {
                        if (amountInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasCycleData) {
                        if (addressInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasField4Dropdown) {
                        if (accountInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasField4File) {
                        if (fourthImagePath.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the hasField5 group. Here isValidated plays the mandatory role and hasError selects
     * the multiline input, so these flags must be set as a pair with hasField5 for the check to
     * run.
     */
    public final boolean validateAmount() {
        try {
            if (hasField5) {
                if (isValidated) {
                    if (hasField5Textbox) {
                        if (confirmInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasError) {
                        if (accountNumberInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasField5Dropdown) {
                        if (confirmInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasField5File) {
                        if (cachedValue.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Checks the group gated by isRecharge and hasBillerData, showing cardError. isRequired,
     * isExpired, isDisabled and isPrepaid choose the textbox, multiline, dropdown and file source,
     * in that order.
     */
    public final boolean validateCustomerId() {
        try {
            if (isRecharge) {
                if (hasBillerData) {
                    if (isRequired) {
                        if (emailInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isExpired) {
                        if (field6MultilineInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isDisabled) {
                        if (field6DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isPrepaid) {
                        if (cachedValueTwo.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the value for the isHidden group. A dropdown gives back selectedPlan, not the text
     * shown in field10DropdownInput, so the two must be kept in step. Unlike
     * validateAccountNumber, this does not check isBillPayMode.
     */
    public final String getAccountNumber() {
        try {
            if (isHidden) {
                if (isFirstLoad) {
                    return field10TextInput.getText().toString().trim();
                } else if (isRequestPending) {
                    return field10MultilineInput.getText().toString().trim();
                } else if (isRecharge2) {
                    // The dropdown branch returns the stored selection as is, so it may be null
                    // here while the text-based branches always return a trimmed string.
                    return selectedPlan;
                } else if (isForced) {
                    return pendingFilter;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // Falls through to an empty string when no flag is set or an exception occurs. Callers
        // cannot tell a blank entry from a missing group.
        return "";
    }

    /**
     * Checks the group gated by isSuccess and isFiltered, showing cvvError. isCancelled,
     * isPending, hasCoupon and isDirty select the source. The first one set wins.
     */
    public final boolean validateReferenceId() {
        try {
            if (isSuccess) {
                if (isFiltered) {
                    if (isCancelled) {
                        if (amountInput4.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (isPending) {
                        if (cvvInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (hasCoupon) {
                        if (dueDateInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (isDirty) {
                        if (cachedValueThree.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the value for the getOptionsList group. firstFieldMode and getCustomerList give
     * trimmed text, while fourContentSelected and amountValid give the stored billerCode or
     * firstImagePath untouched.
     */
    public final String getMobileNumber() {
        try {
            if (getOptionsList) {
                if (firstFieldMode) {
                    return customerInput.getText().toString().trim();
                } else if (getCustomerList) {
                    return field1MultilineInput.getText().toString().trim();
                } else if (fourContentSelected) {
                    return billerCode;
                } else if (amountValid) {
                    return firstImagePath;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Checks the group gated by isLoaded and isChecked, showing ifscError. hasAmountData,
     * isOffline, isDefault and isTrusted select the source in that order.
     */
    public final boolean validateMeterNumber() {
        try {
            if (isLoaded) {
                if (isChecked) {
                    if (hasAmountData) {
                        if (customerIdInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isOffline) {
                        if (consumerInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isDefault) {
                        if (field8DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isTrusted) {
                        if (cachedValueFour.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the hasField2 value. Unlike validateMobileNumber, it does not look at
     * field2Mandatory, so optional entries are still returned. The dropdown branch gives
     * currentBiller rather than the dueInput text.
     */
    public final String getAmount() {
        try {
            if (hasField2) {
                if (hasField2Textbox) {
                    return codeInput.getText().toString().trim();
                } else if (hasField2Multiline) {
                    return accountInput2.getText().toString().trim();
                } else if (hasBills) {
                    return currentBiller;
                } else if (hasDue) {
                    return clearSearchState;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Checks the group gated by isSubmitted and isAnimating, showing upiError. isRetry, isDeleted,
     * isNew and isSecure select the source.
     */
    public final boolean validateAccountHolder() {
        try {
            if (isSubmitted) {
                if (isAnimating) {
                    if (isRetry) {
                        if (confirmEdit.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isDeleted) {
                        if (dobFieldInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isNew) {
                        if (emailAltInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isSecure) {
                        if (cachedValueFive.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the hasField3 value. The dropdown branch returns currentValue, and the file branch
     * returns nullValue as stored.
     */
    public final String getBillerId() {
        try {
            if (hasField3) {
                if (hasField3Textbox) {
                    return accountInput4.getText().toString().trim();
                } else if (fourContentLoaded) {
                    return cityEdit.getText().toString().trim();
                } else if (hasField3Dropdown) {
                    return currentValue;
                } else if (hasField3File) {
                    return nullValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return "";
    }

    /**
     * Returns the hasField4 value. The dropdown branch returns billerSubtype, which is separate
     * from the text in accountInput that validateConsumerNumber checks.
     */
    public final String getConsumerNumber() {
        try {
            if (hasField4) {
                if (hasField4Textbox) {
                    return amountInput2.getText().toString().trim();
                } else if (hasCycleData) {
                    return addressInput.getText().toString().trim();
                } else if (hasField4Dropdown) {
                    return billerSubtype;
                } else if (hasField4File) {
                    return fourthImagePath;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return "";
    }
}
