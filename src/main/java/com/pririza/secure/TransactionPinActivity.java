/*
 * Collects a transaction PIN on a ten-button keypad and, once four digits are entered, posts the
 * recharge or payment that the launching intent describes. onCreate copies the intent extras into
 * static fields, and submitRecharge reads them to choose which values go to submitTransaction.
 * submitTransaction builds the request map, shows a progress dialog and sends it through
 * RechargeRequest with this activity as the listener. The reply arrives in onRechargeResult, which
 * dismisses the progress dialog, shows a status dialog and clears the PIN. It usually closes the
 * screen, either when that dialog is dismissed or when a ten-second timer ends; a FAILED or REFUND
 * reply whose remark is "Invalid Pin!" leaves it open for another try.
 */
package com.pririza.secure;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.network.RechargeRequest;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ItemSelectListener;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import imageloader.ImageLoader;

import com.pririza.model.RechargeBean;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

import payment.AppHelper;

/**
 * Acts as its own ItemSelectListener so the network layer reports back into onRechargeResult; the
 * View.OnClickListener onClick below is empty, because the keypad and backspace use the listener
 * fields instead.
 */
public class TransactionPinActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener {

    public static final String TAG = TransactionPinActivity.class.getSimpleName();
    public Context context;
    public PinPFCodeView pinView;
    public View backspaceButton;
    public TextView titleView;
    public AppHelper helper;
    /**
     * Holds whichever dialog is current: first the progress dialog from submitTransaction, then
     * the result dialog from onRechargeResult, which the finishAfterDelay timer dismisses.
     */
    public DialogBuilder dialogBuilder;
    /**
     * Set to this in onCreate and handed to RechargeRequest, so replies come back to
     * onRechargeResult.
     */
    public ItemSelectListener callback;

    /**
     * Operator icon address from the extras; it is loaded into logoView only when it is not null.
     */
    public String imageUrl = "";

    public ImageView logoView;
    public TextView messageView;

    /**
     * These are static, so every instance shares them. They keep their initial strings until
     * onCreate overwrites them from the intent extras, and onRechargeResult blanks mobileNumber,
     * amount and operator once a transaction is settled.
     */
    public static String type = "type";
    public static String mobileNumber = "mn";
    public static String operator = "op";
    public static String amount = "amt";
    public static String customerMobile = "custmn";
    public static String extraField1 = "field1";
    public static String extraField2 = "field2";
    public static String extraField3 = "field3";
    public static String extraField4 = "field4";
    public static String extraField5 = "field5";
    public static String extraField6 = "field6";
    public static String extraField7 = "field7";
    public static String extraField8 = "field8";
    public static String extraField9 = "field9";
    public static String extraField10 = "field10";
    public static String text = "text";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.transactionPinLayout);
        new AppHelper(this).applyStatusBar(getWindow(), getWindow().getDecorView());
        // context and callback both refer to this activity; the dialogs and the network request
        // use them later.
        context = this;
        callback = this;
        helper = new AppHelper(getApplicationContext());
        logoView = findViewById(ResourceIds.logoImage);
        messageView = findViewById(ResourceIds.messageText);
        pinView = findViewById(ResourceIds.pinCodeView);
        // Must run after setContentView so the keypad buttons can be found.
        bindKeypad();
        titleView = findViewById(ResourceIds.titleText);
        titleView.setText(getString(ResourceIds2.pinTitle));

        backspaceButton = findViewById(ResourceIds.backspaceButton);
        // A tap removes one digit, and a long press clears the whole PIN.
        backspaceButton.setOnClickListener(backspaceListener);
        backspaceButton.setOnLongClickListener(backspaceLongListener);

        // Any exception here, such as a ClassCastException from a non-String extra, is only
        // logged, leaving the screen open with whatever fields were set before it.
        try {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A key missing from the bundle comes back as null and replaces the field's
                // earlier value.
                type = (String) extras.get(ApiConfig.typeKey);
                mobileNumber = (String) extras.get(ApiConfig.mnKey);
                operator = (String) extras.get(ApiConfig.opKey);
                amount = (String) extras.get(ApiConfig.amountKey);
                customerMobile = (String) extras.get(ApiConfig.custMnKey);
                extraField1 = (String) extras.get(ApiConfig.field1Key);
                extraField2 = (String) extras.get(ApiConfig.field2Key);
                extraField3 = (String) extras.get(ApiConfig.field3Key);
                extraField4 = (String) extras.get(ApiConfig.field4Key);
                extraField5 = (String) extras.get(ApiConfig.field5Key);
                extraField6 = (String) extras.get(ApiConfig.field6Key);
                extraField7 = (String) extras.get(ApiConfig.field7Key);
                extraField8 = (String) extras.get(ApiConfig.field8Key);
                extraField9 = (String) extras.get(ApiConfig.field9Key);
                extraField10 = (String) extras.get(ApiConfig.field10Key);
                imageUrl = (String) extras.get(ApiConfig.opIconKey);
                text = (String) extras.get(ApiConfig.textKey);

                if (imageUrl != null) {
                    ImageLoader.getInstance().load(imageUrl).into(logoView);
                }
                messageView.setText(text);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shared by all ten keypad buttons: the button's own label is the digit appended, so the order
     * of the ids in bindKeypad does not matter. After each click, a code longer than three
     * characters triggers submitRecharge.
     */
    public final View.OnClickListener digitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view instanceof TextView) {
                String digit = ((TextView) view).getText().toString();
                // Any label that is not exactly one character is ignored, and the return also
                // skips the submit check below.
                if (digit.length() != 1) return;
                // appendDigit returns the current entered length, which decides whether backspace
                // is shown.
                int editableLength = pinView.appendDigit(digit);
                setBackspaceState(editableLength);
            }
            // Submit as soon as the PIN has four digits
            if (pinView.getCode().length() > 3)
                submitRecharge();
        }
    };

    public final View.OnClickListener backspaceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // deleteLast returns the length left after removing one digit, e.g. 3 becomes 2 and
            // backspace stays visible.
            int editableLength = pinView.deleteLast();
            setBackspaceState(editableLength);
        }
    };

    public final View.OnLongClickListener backspaceLongListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            // The PIN is now empty, so 0 is passed directly to hide backspace.
            pinView.clear();
            setBackspaceState(0);
            // Returning true consumes the long press, so the ordinary click listener does not also
            // delete a digit.
            return true;
        }
    };

    /**
     * Shows and enables backspace when at least one digit is entered; with none it uses View.GONE,
     * which also frees its layout space. For example, 2 makes it visible and 0 hides it.
     */
    private void setBackspaceState(int editableLength) {
        try {
            if (editableLength > 0)
                backspaceButton.setVisibility(View.VISIBLE);
            else
                backspaceButton.setVisibility(View.GONE);
            if (editableLength > 0) {
                backspaceButton.setVisibility(View.VISIBLE);
                backspaceButton.setEnabled(true);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    private void bindKeypad() {
        // Ten digit buttons; each one's text supplies the digit it enters.
        int[] ids = new int[]{ResourceIds.keypadButton1, ResourceIds.keypadButton2, ResourceIds.keypadButton3,
                ResourceIds.keypadButton4, ResourceIds.keypadButton5, ResourceIds.keypadButton6,
                ResourceIds.keypadButton7, ResourceIds.keypadButton8, ResourceIds.keypadButton9,
                ResourceIds.keypadButton10};
        for (int id : ids) {
            findViewById(id).setOnClickListener(digitListener);
        }
    }

    /**
     * Picks the payload by category. Prepaid, DTH and DTH connection send only mobile, amount,
     * operator, field1 and field2, with empty strings for the customer mobile and fields three to
     * ten; every other type forwards all of them. For example, a prepaid recharge leaves field3
     * empty even if the intent supplied it.
     */
    private void submitRecharge() {
        try {
            // type.equals is called on the static field, so a null type throws here and the catch
            // below logs it without sending anything.
            if (type.equals(ApiConfig.prepaidCategory)) {
                submitTransaction(mobileNumber, amount, operator, "", extraField1, extraField2, "", "", "", "", "", "", "", "");
            } else if (type.equals(ApiConfig.dthCategory)) {
                submitTransaction(mobileNumber, amount, operator, "", extraField1, extraField2, "", "", "", "", "", "", "", "");
            } else if (type.equals(ApiConfig.dthConnectionCategory)) {
                submitTransaction(mobileNumber, amount, operator, "", extraField1, extraField2, "", "", "", "", "", "", "", "");
            } else {
                submitTransaction(mobileNumber, amount, operator, customerMobile, extraField1, extraField2, extraField3, extraField4, extraField5, extraField6, extraField7, extraField8, extraField9, extraField10);
            }
        }catch (Exception e){
            Logger2.getInstance().error(e);

            Log.e("Exception", " == " + e);

        }
    }

    // Post Recharge/ Payment Transaction
    public final void submitTransaction(String mobile, String amount, String operator, String custMn,
                                   String field1, String field2, String field3, String field4,
                                   String field5, String field6, String field7, String field8, String field9, String field10) {

        try {
            // Without a connection, only an alert is shown; the PIN stays entered and nothing is
            // sent.
            if (AppHelper.networkChecker.isConnected(context)) {
                // The progress dialog is kept in dialogBuilder so that onRechargeResult can
                // dismiss it when the reply arrives.
                dialogBuilder = helper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getApiToken());
                params.put(ApiConfig.mnKey, mobile);
                params.put(ApiConfig.opKey, operator);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.custMnKey, custMn);
                params.put(ApiConfig.field1Key, field1);
                params.put(ApiConfig.field2Key, field2);
                params.put(ApiConfig.field3Key, field3);
                params.put(ApiConfig.field4Key, field4);
                params.put(ApiConfig.field5Key, field5);
                params.put(ApiConfig.field6Key, field6);
                params.put(ApiConfig.field7Key, field7);
                params.put(ApiConfig.field8Key, field8);
                params.put(ApiConfig.field9Key, field9);
                params.put(ApiConfig.field10Key, field10);
                // The request id joins the API token and the current time in milliseconds, e.g.
                // token abc at 12345 gives abc_12345, so submissions made in different
                // milliseconds get different ids.
                params.put(ApiConfig.reqIdKey, helper.getApiToken() + "_" + System.currentTimeMillis());
                // The PIN is read at send time; it is cleared only when the reply is handled.
                params.put(ApiConfig.pinKey, pinView.getCode());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                RechargeRequest.getInstance(context).sendRequest(callback, ApiConfig.rechargeUrl, params);
            } else {
                // The alert title comes from resources, and the message says there is no network.
                helper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alertTitle),
                        getString(ResourceIds2.noNetworkMessage));
            }
        } catch (Exception e) {
            // Failures, for example in building the map or sending, are only logged; any progress
            // dialog already shown stays up.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG + "  oRC");
            Logger2.getInstance().error(e);
        }
    }

    @Override
    public void onRechargeResult(String requestType, String outletID, RechargeBean request) {
        try {

            // The progress dialog is dismissed first so it does not remain under the result
            // dialog.
            if (dialogBuilder != null) {
                dialogBuilder.dismiss();
            }
            // Any requestType other than RECHARGE, or a null bean, goes to the final branch, which
            // shows outletID as the message; a null requestType throws and lands in the catch.
            if (requestType.equals("RECHARGE") && request != null) {
                // getStatus() and getRemark() are compared null-safely; a null status falls
                // through to the generic alert below.
                if ("SUCCESS".equals(request.getStatus()) ||
                        "PENDING".equals(request.getStatus())) {
                    // Blanking the shared fields drops the transaction details once it has
                    // succeeded or is pending.
                    mobileNumber = "";
                    amount = "";
                    operator = "";
                    // Show Alert
                    dialogBuilder = DialogBuilder.create(context).setType(DialogType.SUCCESS)
                            .setTitle(request.getStatus()).setMessage(request.getRemark())
                            .setCancelable(false).setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    // Dismissing the dialog finishes the activity; otherwise the
                                    // timer started by finishAfterDelay does.
                                    finish();
                                }

                            });
                    // Reports the status to ApiConfig.dmrApi when set and starts the ten-second
                    // auto-close.
                    finishAfterDelay(request);

                } else if ("FAILED".equals(request.getStatus()) ||
                        "REFUND".equals(request.getStatus())) {

                    // A wrong PIN keeps the screen open for another attempt
                    if ("Invalid Pin!".equalsIgnoreCase(request.getRemark())) {
                        // The fields are kept and no timer starts, so the user can re-enter the
                        // PIN for the same transaction; dismissing does nothing beyond the
                        // default.
                        dialogBuilder = DialogBuilder.create(context).setType(DialogType.FAILED)
                                .setTitle(request.getStatus()).setMessage(request.getRemark())
                                .setCancelable(false).setCallback(new DialogCallback() {
                                    @Override
                                    public void onDismiss(Dialog dialog) {
                                        super.onDismiss(dialog);

                                    }
                                });

                    } else {
                        // Any other failure or refund ends the transaction like a success: fields
                        // blanked, finish on dismiss and a ten-second timer.
                        mobileNumber = "";
                        amount = "";
                        operator = "";
                        // Show Alert
                        dialogBuilder = DialogBuilder.create(context).setType(DialogType.FAILED)
                                .setTitle(request.getStatus()).setMessage(request.getRemark())
                                .setCancelable(false).setCallback(new DialogCallback() {
                                    @Override
                                    public void onDismiss(Dialog dialog) {
                                        super.onDismiss(dialog);
                                        finish();
                                    }

                                });
                        finishAfterDelay(request);
                    }
                } else {
                    // Any other status, including null, shows a plain alert that finishes on
                    // dismiss, with no timer and no dmrApi call.
                    mobileNumber = "";
                    amount = "";
                    operator = "";
                    // Show Alert
                    dialogBuilder = DialogBuilder.create(context).setType(DialogType.ALERT)
                            .setTitle(request.getStatus()).setMessage(request.getRemark())
                            .setCancelable(false).setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    finish();
                                }

                            });
                }
            } else {
                // The request did not match, so a generic title is shown with outletID as the
                // text.
                mobileNumber = "";
                amount = "";
                operator = "";
                // Show Alert
                dialogBuilder = DialogBuilder.create(context).setType(DialogType.ALERT)
                        .setTitle(getString(ResourceIds2.alertTitle)).setMessage(outletID).setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                super.onDismiss(dialog);
                                finish();
                            }

                        });
            }
            // Cleared on every path, so a retry after a rejected PIN starts empty.
            pinView.clear();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(TAG + "  oR");
            // Also cleared when handling throws, so a half-entered code never lingers.
            pinView.clear();
            Logger2.getInstance().error(e);
        }

    }

    /**
     * Notifies ApiConfig.dmrApi, when it is set, with the status and remark. It then starts a
     * 10000 ms timer ticking every 1000 ms; the ticks do nothing, and when the timer ends it
     * dismisses the current dialog and finishes the activity.
     */
    public final void finishAfterDelay(RechargeBean response) {
        try {
            if (ApiConfig.dmrApi != null)
                ApiConfig.dmrApi.onResult(helper, response.getStatus(), response.getRemark(), null);

            new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (dialogBuilder != null)
                        dialogBuilder.dismiss();
                    finish();

                }
            }.start();
        } catch (Exception e) {
            // An exception from dmrApi.onResult skips the timer, so only dismissing the dialog
            // closes the screen.
            Log.e(TAG, e.toString());
        }

    }
}
