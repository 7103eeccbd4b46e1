/*
 * Shows a screen that takes a customer mobile number, posts it to the customer lookup endpoint,
 * and opens another screen based on the result code the server returns. onCreate builds the
 * toolbar, marquee, balance line and thirteen looping frame animations. When AppHelper reports KYC
 * as not verified, it also posts a KYC OTP request straight away. Every network call passes this
 * activity as the ResponseListener, so all replies from submitMobile, fetchDetails and
 * submitTransaction arrive in the one onResult, which dismisses any stored progress dialog and
 * switches on the result string. Codes 1282 and 302 open an OTP dialog whose confirm button posts
 * the OTP through submitTransaction, and that reply comes back to onResult again.
 */
package com.pririza.ekodmr.eko;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pririza.activity.KycUpdateActivity;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import base.BaseActivity;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import log.Logger2;
import payment.AppHelper;
import ekoapi.EkoApiClient;
import ekyc.MoneyApiClient;
import ekyc.PaymentApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class EkoMoneyActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = EkoMoneyActivity.class.getSimpleName();
    /**
     * Holds this activity itself; it is set in onCreate and cast back to Activity in onResult to
     * start screens and set transition animations.
     */
    public Context context;
    /**
     * Points to this activity and is handed to each API client, so every reply is delivered to
     * onResult.
     */
    public ResponseListener responseListener;
    public AppHelper appHelper;
    public TextView titleText, errorText, statusText, balanceText;
    public EditText mobileInput;
    /**
     * The progress dialog last shown by submitMobile or submitTransaction; onResult dismisses
     * whatever is stored here, if anything, before it routes the reply.
     */
    public DialogBuilder progressDialog;

    /**
     * Thirteen image views whose backgrounds startSpinners replaces with running frame animations.
     */
    public ImageView spinner1, spinner2, spinner3, spinner4, spinner5, spinner6, spinner7, spinner8, spinner9;
    public ImageView spinner10, spinner11, spinner12, spinner13;
    public TextView infoText;


    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen first opens; focusAndShowKeyboard later
        // switches the mode to always visible when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_eko_money);
        // A separate helper used only to style the window; the appHelper field below is the
        // instance the rest of the class uses.
        AppHelper app = new AppHelper(this);
        app.applyWindowStyle(getWindow(), getWindow().getDecorView());
        this.context = this;
        this.responseListener = this;
        this.appHelper = new AppHelper(context);


        // set toolbar title
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        // The toolbar title and the display message below both come from the service currently
        // selected in AppHelper.
        toolbar.setTitle(appHelper.getCurrentService().getName());
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen; no state is saved or reset.
                finish();
            }
        });


        spinner1 = findViewById(ResourceIds.spinner_1);
        spinner2 = findViewById(ResourceIds.spinner_2);
        spinner3 = findViewById(ResourceIds.spinner_3);

        spinner4 = findViewById(ResourceIds.spinner_4);
        spinner5 = findViewById(ResourceIds.spinner_5);
        spinner6 = findViewById(ResourceIds.spinner_6);
        spinner7 = findViewById(ResourceIds.spinner_7);
        spinner8 = findViewById(ResourceIds.spinner_8);
        spinner9 = findViewById(ResourceIds.spinner_9);
        spinner10 = findViewById(ResourceIds.spinner_10);
        spinner11 = findViewById(ResourceIds.spinner_11);
        spinner12 = findViewById(ResourceIds.spinner_12);
        spinner13 = findViewById(ResourceIds.spinner_13);

        titleText = findViewById(ResourceIds.display_message);
        titleText.setText(appHelper.getCurrentService().getDisplaymessage());

        mobileInput = findViewById(ResourceIds.input_mobile);
        errorText = findViewById(ResourceIds.error_mobile);
        statusText = findViewById(ResourceIds.btn_submit);
        infoText = findViewById(ResourceIds.marquee);

        // The marquee is shown only when the text has two or more characters, so a one-character
        // or empty string hides it. The text is parsed as legacy HTML, and setSingleLine plus
        // setSelected(true) are what let a TextView marquee start scrolling.
        if (appHelper.getMarqueeText().length() > 1) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(Html.fromHtml(appHelper.getMarqueeText(),Html.FROM_HTML_MODE_LEGACY));
            infoText.setSingleLine(true);
            infoText.setSelected(true);
        } else {
            infoText.setVisibility(View.GONE);

        }



        balanceText = findViewById(ResourceIds.balance);
        // The balance line uses the secondary label and balance when AppHelper says so, otherwise
        // the main ones. It is built as label, a space, the rupee prefix, then the amount.
        if (appHelper.useSecondaryBalance()) {
            balanceText.setText(appHelper.getSecondaryBalanceLabel() + " " + ApiConfig.rupeePrefix + appHelper.getSecondaryBalance());
        }else{
            balanceText.setText(appHelper.getBalanceLabel() + " " + ApiConfig.rupeePrefix + appHelper.getBalance());
        }

        // onclick listener
        findViewById(ResourceIds.btn_submit).setOnClickListener(this);


        // Called after all thirteen views are found above, because each cast inside needs the
        // view's background to already be an AnimationDrawable.
        startSpinners();


        mobileInput.addTextChangedListener(new PhoneTextWatcher(mobileInput));


        // A KYC OTP request is posted on open only when KYC is not verified; its reply is routed
        // through onResult like every other reply.
        if (!appHelper.isKycVerified()) {
            fetchDetails();
        }


    }

    // Shows the submit button and hides the keyboard once ten digits are entered
    public class PhoneTextWatcher implements TextWatcher {

        /**
         * The view being watched; onTextChanged acts only when its id is the mobile input's id.
         */
        public View view;

        public PhoneTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (view.getId() == ResourceIds.input_mobile) {
                try {
                    // Exactly ten characters shows the submit view and hides the keyboard. Any
                    // other length, such as nine or eleven, makes it invisible again. Lowercasing
                    // does not change the length.
                    if (mobileInput.getText().toString().toLowerCase(Locale.getDefault()).length() == 10) {
                        statusText.setVisibility(View.VISIBLE);
                        // This local view shadows the field and refers to the mobile input, so the
                        // keyboard is hidden using that input's window token.
                        View view = mobileInput;
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout, so
                        // the screen does not shift while typing.
                        statusText.setVisibility(View.INVISIBLE);


                    }
                } catch (Exception e) {
                    // Any failure while typing is logged and recorded, and the text change itself
                    // still goes through.
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * Gives each of the thirteen image views its own animation-list background and starts it. The
     * image drawable is cleared first so that only the animated background shows. One try block
     * covers all thirteen, so an exception on one view, such as a background that is not an
     * AnimationDrawable, leaves every later view unstarted.
     */
    private void startSpinners() {
        try {
            spinner1.setImageDrawable(null);
            spinner1.setBackgroundResource(DrawableIds.spinner_anim_1);
            AnimationDrawable frameAnimation_spinner = (AnimationDrawable) spinner1.getBackground();
            frameAnimation_spinner.start();

            spinner2.setImageDrawable(null);
            spinner2.setBackgroundResource(DrawableIds.spinner_anim_2);
            AnimationDrawable frameAnimation_spinner2 = (AnimationDrawable) spinner2.getBackground();
            frameAnimation_spinner2.start();

            spinner3.setImageDrawable(null);
            spinner3.setBackgroundResource(DrawableIds.spinner_anim_3);
            AnimationDrawable frameAnimation_spinner3 = (AnimationDrawable) spinner3.getBackground();
            frameAnimation_spinner3.start();

            spinner4.setImageDrawable(null);
            spinner4.setBackgroundResource(DrawableIds.spinner_anim_4);
            AnimationDrawable frameAnimation_spinner4 = (AnimationDrawable) spinner4.getBackground();
            frameAnimation_spinner4.start();

            spinner5.setImageDrawable(null);
            spinner5.setBackgroundResource(DrawableIds.spinner_anim_5);
            AnimationDrawable frameAnimation_spinner5 = (AnimationDrawable) spinner5.getBackground();
            frameAnimation_spinner5.start();

            spinner6.setImageDrawable(null);
            spinner6.setBackgroundResource(DrawableIds.spinner_anim_6);
            AnimationDrawable frameAnimation_spinner6 = (AnimationDrawable) spinner6.getBackground();
            frameAnimation_spinner6.start();

            spinner7.setImageDrawable(null);
            spinner7.setBackgroundResource(DrawableIds.spinner_anim_7);
            AnimationDrawable frameAnimation_spinner7 = (AnimationDrawable) spinner7.getBackground();
            frameAnimation_spinner7.start();

            spinner8.setImageDrawable(null);
            spinner8.setBackgroundResource(DrawableIds.spinner_anim_8);
            AnimationDrawable frameAnimation_spinner8 = (AnimationDrawable) spinner8.getBackground();
            frameAnimation_spinner8.start();

            spinner9.setImageDrawable(null);
            spinner9.setBackgroundResource(DrawableIds.spinner_anim_9);
            AnimationDrawable frameAnimation_spinner9 = (AnimationDrawable) spinner9.getBackground();
            frameAnimation_spinner9.start();

            spinner10.setImageDrawable(null);
            spinner10.setBackgroundResource(DrawableIds.spinner_anim_10);
            AnimationDrawable frameAnimation_spinner10 = (AnimationDrawable) spinner10.getBackground();
            frameAnimation_spinner10.start();

            spinner11.setImageDrawable(null);
            spinner11.setBackgroundResource(DrawableIds.spinner_anim_11);
            AnimationDrawable frameAnimation_spinner11 = (AnimationDrawable) spinner11.getBackground();
            frameAnimation_spinner11.start();

            spinner12.setImageDrawable(null);
            spinner12.setBackgroundResource(DrawableIds.spinner_anim_12);
            AnimationDrawable frameAnimation_spinner12 = (AnimationDrawable) spinner12.getBackground();
            frameAnimation_spinner12.start();


            spinner13.setImageDrawable(null);
            spinner13.setBackgroundResource(DrawableIds.spinner_anim_13);
            AnimationDrawable frameAnimation_spinner13 = (AnimationDrawable) spinner13.getBackground();
            frameAnimation_spinner13.start();


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (appHelper.useSecondaryBalance()) {
                balanceText.setText(appHelper.getSecondaryBalanceLabel() + ApiConfig.rupeePrefix + appHelper.getSecondaryBalance());
            }else{
                balanceText.setText(appHelper.getBalanceLabel() + ApiConfig.rupeePrefix + appHelper.getBalance());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Focuses the view and, only if it took focus, switches the window so the keyboard is kept
     * visible.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects input that is empty or has nine or fewer characters after trimming. For example,
     * "98765" fails with the invalid message and "9876543210" passes. Digits are not checked. On
     * failure it sets the error text and focuses the field; on success it hides the error text.
     */
    private boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().isEmpty()) {

                errorText.setText(getString(ResourceIds2.error_mobile_empty));
                focusAndShowKeyboard(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                errorText.setText(getString(ResourceIds2.error_mobile_invalid));
                focusAndShowKeyboard(mobileInput);
                return false;
            }
            errorText.setVisibility(View.GONE);

            return true;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.btn_submit) {
                try {
                    if (validateMobile()) {
                        // The trimmed number is stored in AppHelper before the request is posted,
                        // and the field is cleared right after, which also makes the submit view
                        // invisible again through the watcher.
                        appHelper.setCustomerMobile(mobileInput.getText().toString().trim());
                        submitMobile(mobileInput.getText().toString().trim());
                        mobileInput.setText("");
                    }

                    // Both cached lists in AppStore are replaced with empty ones on every submit
                    // click, whether or not validation passed.
                    AppStore.cachedItems = new ArrayList<>();
                    AppStore.cachedDetailItems = new ArrayList<>();
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(TAG);
                    Logger2.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Posts the API token, the given customer id and the json format key to the customer lookup
     * URL through EkoApiClient, after showing a progress dialog. Without a connection it shows the
     * network alert and posts nothing.
     */
    public final void submitMobile(String custId) {
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.ekoCustIdKey, custId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                EkoApiClient.getInstance(context).post(responseListener, ApiConfig.ekoGetCustomersUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Posts only the API token and json format to the KYC OTP request URL through MoneyApiClient.
     * Unlike submitMobile, it shows no progress dialog while waiting.
     */
    private void fetchDetails() {
        try {
            if (AppHelper.network.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                MoneyApiClient.getInstance(context).post(responseListener, ApiConfig.ekoKycRequestOtpUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onResult(String result, String resultMsg) {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();

            // Result 463 opens CreateCustomerActivity with no extras.
            if (result.equals("463")) {
                Intent s = new Intent(context, CreateCustomerActivity.class);
                startActivity(s);
                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
            } else if (result.equals("01")) {

                // Result 01 also opens CreateCustomerActivity, passing the server message under
                // ekoEmptyKey.
                Intent s = new Intent(this, CreateCustomerActivity.class);
                s.putExtra(ApiConfig.ekoEmptyKey, resultMsg);
                startActivity(s);
                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
            } else if (result.equals("00")) {
                // For 00 with message "true" and a non-empty status list, the loop finds the first
                // item whose code is "9". A value of "0" opens CreateCustomerActivity, and any
                // other value opens AddBeneMain. The return then stops the scan. If no item has
                // code "9", no screen opens.
                if (!AppStore.statusItems.isEmpty() && resultMsg.equals("true")) {


                    // the item with code "9" decides which screen opens next
                    for( int i =0; i < AppStore.statusItems.size(); i ++)
                    {
                        if (AppStore.statusItems.get(i).code.equals("9")) {
                            if (  AppStore.statusItems.get(i).value.equals("0")) {
                                Intent s = new Intent(context, CreateCustomerActivity.class);
                                startActivity(s);
                                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
                            } else {

                                Intent s = new Intent(context, AddBeneMain.class);
                                startActivity(s);
                                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
                            }

                            return;
                        }
                    }



                } else {
                    // Any other 00 reply, such as an empty status list or a message other than
                    // "true", goes straight to AddBeneMain.
                    Intent s = new Intent(context, AddBeneMain.class);
                    startActivity(s);
                    ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
                }
            } else if (result.equals("1317")) {
                // 1317 opens KycUpdateActivity with rechargeTypeKey set to the string "false",
                // using the KYC enter animation.
                Intent t = new Intent(context, KycUpdateActivity.class);
                t.putExtra(ApiConfig.rechargeTypeKey, "false");
                ((Activity) context).startActivity(t);
                ((Activity) context).overridePendingTransition(AnimIds.kyc_enter_transition, AnimIds.exit_transition);

            }else if (result.equals("1282")) {
                // 1282 and 302 both open the OTP dialog showing the server's message.
                showErrorDialog(resultMsg);
            } else if (result.equals("876")) {
                // 876 first shows the message as a short, centred toast, then opens
                // KycUpdateActivity the same way as 1317.
                Toast toast = Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Intent t = new Intent(context, KycUpdateActivity.class);
                t.putExtra(ApiConfig.rechargeTypeKey, "false");
                ((Activity) context).startActivity(t);
                ((Activity) context).overridePendingTransition(AnimIds.kyc_enter_transition, AnimIds.exit_transition);
            }
            else if (result.equals("302")) {
                showErrorDialog(resultMsg);
            } else {
                // Any unmatched code shows the server message in a plain alert.
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), resultMsg);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Builds a dialog from the OTP layout with no title and a transparent window background, so
     * only the layout's own shape shows. Back and outside taps cannot close it, and only the two
     * buttons can. If the window is null, requireNonNull throws, and the exception is recorded
     * below.
     */
    private void showErrorDialog(String message) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(LayoutIds.dialog_otp);
            TextView textView = dialog.findViewById(ResourceIds.dialog_message);
            textView.setText(message);
            EditText tv_text = dialog.findViewById(ResourceIds.dialog_otp_input);

            Button noBtn = dialog.findViewById(ResourceIds.btn_cancel);
            // Cancel only closes the dialog; nothing is sent.
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });

            Button yesBtn = dialog.findViewById(ResourceIds.btn_confirm);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm acts only when the trimmed OTP has two or more characters. Shorter
                    // input leaves the dialog open with no message.
                    if (tv_text.getText().toString().trim().length() > 1) {
                        dialog.dismiss();
                        submitTransaction(tv_text.getText().toString().trim());
                    }
                }
            });

            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Posts the API token, the OTP and json format to the KYC verify-user URL through
     * PaymentApiClient, after showing a progress dialog. The reply comes back to onResult and is
     * routed by its code like any other.
     */
    private void submitTransaction(String otpval) {
        try {
            if (AppHelper.network.isConnected(context)) {
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                params.put(ApiConfig.otpKey, otpval);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentApiClient.getInstance(context).post(responseListener, ApiConfig.ekoKycVerifyUserUrl, params);
            } else {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_error));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

}
