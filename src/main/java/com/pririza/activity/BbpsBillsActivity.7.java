package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.history.JsonCallback;
import app.net.http.AppStore;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import com.pririza.model.RechargeBean;
import com.google.gson.JsonObject;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import java.util.ArrayList;
import listener.ActivityCallback;
import log.Logger2;
import payment.AppHelper;
import res.Ids;
import res.Strings;

/**
 * Text on this screen is built by concatenating strings in setText calls, which this annotation
 * allows.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {

    public static final String logTag = "BbpsBillsActivity";
    public TextView summaryText;
    public CheckBox autoPayBox;
    public CheckBox option2Check;
    public CheckBox option3Check;
    public CheckBox confirmBox;
    public CheckBox agreeBox;
    public LinearLayout amountPanel;
    public String billAmount;
    public String billerName;
    public String billerId;
    public String billType;
    public String customerName;
    public String option5Value;
    public TextView accountLabel;
    public TextView amountHint;
    public ImageView logoImage;
    public Context context;
    public DialogBuilder alertDialog;
    public AppHelper appHelper;
    public ResponseListener itemClickListener;
    public EditText cardInput;
    public TextView balanceText2;
    public LinearLayout errorPanel;
    public EditText accountInput3;
    public TextView accountLabel2;
    public EditText amountInput3;
    public TextView balanceText;
    public TextView amountLabel2;
    public EditText searchInput;
    public LinearLayout extraLayout;
    public EditText confirmInput;
    public Button submitButton;
    public TextView captionText;
    public TextView customerNameView;
    public TextView billNumberView;
    public TextView billAmountView;
    public ListView operatorList;
    public TextView billDateView;
    public TextView billPeriodView;
    public TextView billMessageView;
    public TextView dueDateView;
    public TextView infoLabel;
    public TextView dueDateView2;
    public TextView balanceText3;
    public ArrayList<String> accountNames;
    /**
     * These defaults hold until they are changed elsewhere. serviceType "Recharge" drives the
     * wallet lookup, and the 1 to 9 range drives validateNumber.
     */
    public boolean fetchBillEnabled = false;
    public String serviceType = "Recharge";
    public String billNumber2 = "";
    public int minNumberLength = 1;
    public int maxNumberLength = 9;
    public String mobileErrorMessage = "invalid ";
    public boolean isPrefixEnabled = false;
    public boolean field3Mandatory = false;
    public boolean field4Mandatory = false;
    public boolean field5Mandatory = false;
    public boolean hasField5 = false;
    public boolean isBillPayMode = false;
    public double walletBalance = 0;
    public String activeTab = "main";

    @Override
    public void onRechargeResult(String message, String message2, RechargeBean rechargeBean) {
        try {
            // The field is copied to a local first, so the null check and the dismiss act on the
            // same object.
            DialogBuilder dialogBuilder = alertDialog;
            if (dialogBuilder != null)
                dialogBuilder.dismiss();
            // A "RECHARGE" message with a null bean is not handled here. It falls through to the
            // last branch and shows the raw message as the title.
            if (message.equals("RECHARGE") && rechargeBean != null) {
                // SUCCESS and PENDING both use the SUCCESS dialog type. Only FAILED uses the
                // FAILED type, and any other status gets an ALERT.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    DialogBuilder.create(this).setType(DialogType.FAILED).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else {
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                }

                // The number and amount fields are cleared and the form rebuilt after every result
                // in this branch, whether it succeeded, failed or is pending. The user always
                // starts the next payment from an empty form.
                accountInput3.setText("");
                amountInput3.setText("");
                setupBillForm();
            } else if (message.equals("ERROR")) {
                // An "ERROR" message uses the localized alert title, with message2 as the body.
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            } else {
                // Any other message is shown with the message itself as the title, so an unknown
                // tag still reaches the user.
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(message).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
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
     * Picks the wallet for serviceType and loads its balance into walletBalance. activeTab is set
     * to "main" or "dmr" to match.
     */
    public void refreshWalletBalance() {
        try {
            // If the provider type list is null or empty, the choice falls back to the app-level
            // DMR wallet setting.
            if (AppStore.providerTypes == null || AppStore.providerTypes.isEmpty()) {
                if (appHelper.useDmrWallet()) {
                    activeTab = "dmr";
                    // parseDouble throws on a non-numeric or null balance. That is caught below,
                    // and walletBalance and activeTab then keep their earlier values.
                    walletBalance = Double.parseDouble(appHelper.getDmrBalance());
                } else {
                    activeTab = "main";
                    walletBalance = Double.parseDouble(appHelper.getMainBalance());
                }
            } else {
                // Every entry is scanned, so if several entries match serviceType the last one
                // wins. If none match, walletBalance and activeTab are left as they were.
                for (int i = 0; i < AppStore.providerTypes.size(); i++) {

                    if (AppStore.providerTypes.get(i).getProvidertype().equals(serviceType)) {
                        // Only the exact string "true" selects the main wallet. Any other value,
                        // including "TRUE", selects the DMR wallet.
                        if (AppStore.providerTypes.get(i).getUsemainwallet().equals("true")) {
                            activeTab = "main";
                            walletBalance = Double.parseDouble(appHelper.getMainBalance());

                        } else {
                            activeTab = "dmr";
                            walletBalance = Double.parseDouble(appHelper.getDmrBalance());

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String message, String message2) {
        try {
            DialogBuilder dialogBuilder = alertDialog;
            if (dialogBuilder != null)
                dialogBuilder.dismiss();
            if (message.equals("BILL")) {
                try {

                    // The "true" path reads only the first entry of AppStore.viewBills. Further
                    // entries are ignored.
                    if (message2.equals("true")) {

                        if (AppStore.viewBills != null && !AppStore.viewBills.isEmpty()) {
                            findViewById(Ids.billDetailsLayout).setVisibility(View.VISIBLE);
                            // The literal text "null" is treated like a missing value, as is an
                            // empty string. This rule repeats for each bill field below.
                            if (AppStore.viewBills.get(0).getCustomername() != null &&
                                    !AppStore.viewBills.get(0).getCustomername().equals("null") &&
                                    AppStore.viewBills.get(0).getCustomername().length() > 0) {
                                customerNameView.setText(AppStore.viewBills.get(0).getCustomername());
                            } else {
                                // Hidden views are not made visible again anywhere in this method.
                                // A field hidden by one fetch stays hidden on later fetches unless
                                // something else shows it.
                                customerNameView.setText("");
                                customerNameView.setVisibility(View.GONE);
                            }
                            if (AppStore.viewBills.get(0).getBillnumber() != null && !AppStore.viewBills.get(0).getBillnumber().equals("null") &&
                                    AppStore.viewBills.get(0).getBillnumber().length() > 0) {

                                billNumberView.setText("Bill Number : " + AppStore.viewBills.get(0).getBillnumber());

                            } else {
                                billNumberView.setText("Bill Number : ");
                                billNumberView.setVisibility(View.GONE);

                            }
                            if (AppStore.viewBills.get(0).getBillAmount() != null &&
                                    !AppStore.viewBills.get(0).getBillAmount().equals("null") &&
                                    AppStore.viewBills.get(0).getBillAmount().length() > 0) {
                                // The fetched amount fills both the display and the editable
                                // amount field. It is also kept in billAmount, which the amount
                                // checkboxes restore when unchecked.
                                billAmountView.setText("₹ " + AppStore.viewBills.get(0).getBillAmount());
                                amountInput3.setText(AppStore.viewBills.get(0).getBillAmount());
                                // Puts the cursor after the last character of the pre-filled
                                // amount. For example, "450.00" puts it at index 6.
                                amountInput3.setSelection(AppStore.viewBills.get(0).getBillAmount().length());
                                highlightView(amountInput3);
                                billAmount = AppStore.viewBills.get(0).getBillAmount();
                                findViewById(Ids.billAmountLayout).setVisibility(View.VISIBLE);

                            } else {
                                // With no fetched amount, the amount field is emptied and the
                                // amount layout hidden, so the user's earlier input is not reused.
                                billAmountView.setText("N/A");
                                billAmountView.setVisibility(View.GONE);
                                amountInput3.setText("");
                                findViewById(Ids.billAmountLayout).setVisibility(View.GONE);

                            }


                            if (AppStore.viewBills.get(0).getBilldate() != null &&
                                    !AppStore.viewBills.get(0).getBilldate().equals("null") &&
                                    AppStore.viewBills.get(0).getBilldate().length() > 0) {
                                billDateView.setText("Bill Date : " + AppStore.viewBills.get(0).getBilldate());
                            } else {
                                billDateView.setText("Bill Date : ");
                                billDateView.setVisibility(View.GONE);
                            }

                            if (AppStore.viewBills.get(0).getBillperiod() != null &&
                                    !AppStore.viewBills.get(0).getBillperiod().equals("null") &&
                                    AppStore.viewBills.get(0).getBillperiod().length() > 0) {
                                billPeriodView.setText("Bill Period : " + AppStore.viewBills.get(0).getBillperiod());
                            } else {
                                billPeriodView.setText("Bill Period : ");
                                billPeriodView.setVisibility(View.GONE);
                            }

                            billMessageView.setVisibility(View.GONE);
                            // The due date is also treated as absent when it is "NA". The other
                            // fields do not check for "NA".
                            if (AppStore.viewBills.get(0).getDueDate() != null && !AppStore.viewBills.get(0).getDueDate().equals("null") &&
                                    !AppStore.viewBills.get(0).getDueDate().equals("NA") &&
                                    AppStore.viewBills.get(0).getDueDate().length() > 0) {
                                // This call's result is not used; only the check above and the
                                // line below affect the screen.
                                AppStore.viewBills.get(0).getDueDate();

                                dueDateView.setText("Bill Due Date : " + AppStore.viewBills.get(0).getDueDate());
                            } else {
                                dueDateView.setText("");
                                dueDateView.setVisibility(View.GONE);
                            }
                            AppStore.viewBills.get(0).getMaxBillAmount();
                            if (AppStore.viewBills.get(0).getMaxBillAmount() != null && !AppStore.viewBills.get(0).getMaxBillAmount().equals("null") &&
                                    AppStore.viewBills.get(0).getMaxBillAmount().length() > 0) {
                                infoLabel.setText("Max Bill Amt : " + AppStore.viewBills.get(0).getMaxBillAmount());
                            } else {
                                infoLabel.setText("");
                                infoLabel.setVisibility(View.GONE);
                            }
                            // The second due date and balance views are always hidden on a
                            // successful fetch.
                            dueDateView2.setVisibility(View.GONE);
                            balanceText3.setVisibility(View.GONE);
                            // When acceptPartPay is missing, neither branch runs. The part-pay
                            // layout keeps its current visibility and the submit label is not
                            // refreshed.
                            if (AppStore.viewBills.get(0).getAcceptPartPay() != null && !AppStore.viewBills.get(0).getAcceptPartPay().equals("null") &&
                                    AppStore.viewBills.get(0).getAcceptPartPay().length() > 0) {

                                if (AppStore.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    findViewById(Ids.partPayLayout).setVisibility(View.VISIBLE);
                                    // The label reads the amount field after line 230 has filled
                                    // it. With an amount of "450", it shows the pay-now text, two
                                    // spaces, the rupee prefix and "450".
                                    submitButton.setText(getString(Strings.pay_now) + "  " + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim());
                                } else {
                                    findViewById(Ids.partPayLayout).setVisibility(View.GONE);
                                    submitButton.setText(getString(Strings.pay_now) + "  " + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim());
                                }

                            }

                            // Additional bill information, one "name : value" line each
                            if (!AppStore.addInfos.isEmpty()) {
                                findViewById(Ids.addInfoLayout).setVisibility(View.VISIBLE);
                                String details = "";

                                // Entries are joined in list order with a newline after each one,
                                // including the last. For example, Units/120 and Zone/North give
                                // "Units : 120\nZone : North\n".
                                for (int i = 0; i < AppStore.addInfos.size(); i++) {

                                    details += AppStore.addInfos.get(i).getName() + " : " + AppStore.addInfos.get(i).getValue() + "\n";

                                }
                                summaryText.setText(details);
                            }
                            // Up to five amount options, each shown as a checkbox
                            if (!AppStore.amtInfos.isEmpty()) {
                                findViewById(Ids.amountOptionsLayout).setVisibility(View.VISIBLE);
                                for (int i = 0; i < AppStore.amtInfos.size(); i++) {

                                    // Only the first five entries map to checkboxes. Entries from
                                    // index 5 on are ignored, and boxes beyond the list size keep
                                    // their earlier visibility.
                                    if (i == 0) {
                                        autoPayBox.setVisibility(View.VISIBLE);
                                        autoPayBox.setText(AppStore.amtInfos.get(i).getName());
                                        billerName = AppStore.amtInfos.get(i).getValue();
                                        // Every box starts unchecked after a fetch. Its listener
                                        // is attached only after this loop, so these resets do not
                                        // fire it.
                                        autoPayBox.setChecked(false);
                                    } else if (i == 1) {
                                        option2Check.setVisibility(View.VISIBLE);
                                        option2Check.setText(AppStore.amtInfos.get(i).getName());
                                        billerId = AppStore.amtInfos.get(i).getValue();
                                        option2Check.setChecked(false);
                                    } else if (i == 2) {
                                        option3Check.setVisibility(View.VISIBLE);
                                        option3Check.setText(AppStore.amtInfos.get(i).getName());
                                        billType = AppStore.amtInfos.get(i).getValue();
                                        option3Check.setChecked(false);
                                    } else if (i == 3) {
                                        confirmBox.setVisibility(View.VISIBLE);
                                        confirmBox.setText(AppStore.amtInfos.get(i).getName());
                                        customerName = AppStore.amtInfos.get(i).getValue();
                                        confirmBox.setChecked(false);
                                    } else if (i == 4) {
                                        agreeBox.setVisibility(View.VISIBLE);
                                        agreeBox.setText(AppStore.amtInfos.get(i).getName());
                                        option5Value = AppStore.amtInfos.get(i).getValue();
                                        agreeBox.setChecked(false);
                                    }

                                }

                                // Checking one option unchecks the others and puts its amount in the field;
                                // unchecking restores the fetched bill amount
                                autoPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Checking a box clears the others listed here. It then
                                        // writes that option's value into the search input and
                                        // puts the cursor after the last character. Unchecking
                                        // puts the fetched bill amount back.
                                        if (isChecked) {
                                            // Each cleared box fires its own listener with
                                            // isChecked false. That briefly writes the bill amount
                                            // before the setText below overwrites it, so this
                                            // order must stay.
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getCategoryName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getCategoryName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillerName(BbpsBillsActivity.this));
                                        }
                                    }
                                });
                                option2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getProviderName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getProviderName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillerName(BbpsBillsActivity.this));
                                        }
                                    }
                                });
                                option3Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillType(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getBillType(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillerName(BbpsBillsActivity.this));
                                        }
                                    }
                                });
                                confirmBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getPlanName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getPlanName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillerName(BbpsBillsActivity.this));
                                        }
                                    }
                                });
                                agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getCircleName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getCircleName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillerName(BbpsBillsActivity.this));
                                        }
                                    }
                                });


                            }


                        }

                    } else if (message2.equals("false")) {
                        // The "false" path reads the first bill's status message. An empty
                        // viewBills list throws here, and the inner catch logs it without showing
                        // any dialog.
                        DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(AppStore.viewBills.get(0).getStatusMessage()).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onClick(Dialog dialog) {
                                super.onClick(dialog);
                            }
                        });
                    } else {
                        // Any value of message2 other than "true" or "false" is shown as the alert
                        // body.
                        DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onClick(Dialog dialog) {
                                super.onClick(dialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    // This inner handler keeps a failure in the bill display from reaching the
                    // outer handler. The short log tag tells the two apart.
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + " BILL ST");
                    Logger2.getInstance().recordException(e);
                }
            } else if (message.equals("ERROR")) {
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            } else {
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(message).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " ONST");
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Validates the card number field for electricity bills. Errors go to balanceText2, and the
     * method returns false on any exception.
     */
    public final boolean validateElectricityNumber() {
        try {
            // Only checked for electricity bills when the setting is on; otherwise the field is cleared
            if (appHelper.isCardNumberEnabled() && serviceType.equals("Electricity")) {
                if (cardInput.getText().toString().trim().length() < 1) {
                    balanceText2.setText(getString(Strings.cardNumber_required));
                    balanceText2.setVisibility(View.VISIBLE);

                    highlightView(cardInput);
                    return false;
                } else if (cardInput.getText().toString().trim().length() <= 9) {
                    balanceText2.setText(getString(Strings.CARD_length_error));
                    balanceText2.setVisibility(View.VISIBLE);

                    highlightView(cardInput);
                    return false;
                } else {
                    balanceText2.setVisibility(View.GONE);
                    return true;
                }
            } else {
                cardInput.setText("");
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VN");
            Logger2.getInstance().recordException(e);
        }
        // Reached only through the catch block, so an exception during validation blocks
        // submission.
        return false;
    }

    /**
     * Checks that the trimmed account number length is between minNumberLength and
     * maxNumberLength, both inclusive. With the defaults of 1 and 9, lengths 1 to 9 pass.
     */
    public final boolean validateNumber() {
        try {
            // An empty or whitespace-only entry has length 0, so it fails whenever minNumberLength
            // is at least 1.
            if (accountInput3.getText().toString().trim().length() < minNumberLength) {
                accountLabel2.setText(mobileErrorMessage);
                accountLabel2.setVisibility(View.VISIBLE);

                highlightView(accountInput3);
                return false;
            } else if (accountInput3.getText().toString().trim().length() > maxNumberLength) {
                accountLabel2.setText(mobileErrorMessage);
                accountLabel2.setVisibility(View.VISIBLE);

                highlightView(accountInput3);
                return false;
            } else {
                accountLabel2.setVisibility(View.GONE);
                // The field is highlighted even when it passes. Only the error label differs
                // between outcomes.
                highlightView(accountInput3);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateNumber");
            Logger2.getInstance().recordException(e);
            // Unlike the other validators, this one returns true when an exception occurs.
            return true;
        }
    }

    /**
     * Requires billNumber2 to be non-empty. When it is empty, the operator-required alert is
     * shown. billNumber2 starts as "", so the check fails until something sets it.
     */
    public final boolean validateOperator() {
        try {
            if (billNumber2.equals("")) {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(Strings.alert), getString(Strings.operator_required));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateOP");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onResponse(String response, String message2, String message3, JsonObject jsonData) {
        try {

            refreshBillDetails();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

}
