/*
 * Lets the user enter a sender mobile number, looks up that remitter, then moves to the next
 * screen based on the result code. A text watcher shows the submit view only while the field holds
 * exactly ten characters. A click runs validateMobile, stores the number in the session and sends
 * requestRemitterDetails to the provider's URL. The reply lands in onResult, which opens the tabs
 * screen, a verification screen or a registration screen, and calls reloadSession after each of
 * those. handle lets other code refresh the name label or repeat the lookup by remitter id.
 */
package com.pririza.ipaydmr.activity;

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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.banking.RemitterResponseHandler;
import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import com.pririza.R;
import com.pririza.model.RechargeBean;
import constants.AppConstants;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import log.Logger2;
import app.network.SettingsApi;
import payment.AppHelper;

/**
 * Acts as its own ResponseListener and ActionHandler, and is stored in the static
 * ApiConfig.paymentClient, so replies and session updates are routed back to this instance.
 */
public class MoneyIPayActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActionHandler {
    public static final String TAG = "MoneyIPayActivity";
    public Context context;
    public AppHelper session;
    public TextView submitButton,balanceText,infoText,statusText;
    public ResponseListener responseListener;
    public EditText mobileInput;
    public TextView mobileError;
    public DialogBuilder progressDialog;
    public ActionHandler errorListener;
    /**
     * Thirteen dot images that startLoadingAnimation animates as a loading indicator.
     */
    public ImageView loadingDot1,loadingDot2,loadingDot3,loadingDot4,loadingDot5,loadingDot6,loadingDot7,loadingDot8,
            loadingDot9,loadingDot10,loadingDot11,loadingDot12,loadingDot13;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_money);
        new AppHelper(MoneyIPayActivity.this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = MoneyIPayActivity.this;
        responseListener = MoneyIPayActivity.this;
        errorListener = MoneyIPayActivity.this;
        // The most recently created instance is the one ApiConfig points to. retryCount is reset
        // to zero each time this screen is created.
        ApiConfig.paymentClient=MoneyIPayActivity.this;
        session = new AppHelper(context);
        ApiConfig.retryCount=0;
        // Replaces the session built just above, so everything below reads through an AppHelper on
        // the application context.
        session = new AppHelper(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbarmain);
        // The title comes from the provider's details; with any other provider value, the layout's
        // title stays.
        if(session.getProvider().equals(ApiConfig.ipayProvider)) {
            toolbar.setTitle(session.getIpayProviderDetails().getName());
        } else if(session.getProvider().equals(ApiConfig.dmr6Provider)) {
            toolbar.setTitle(session.getDmr6ProviderDetails().getName());
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoneyIPayActivity.this.finish();
            }
        });
        loadingDot1= findViewById(R.id.loading_dot_01);
        loadingDot2= findViewById(R.id.loading_dot_02);
        loadingDot3= findViewById(R.id.loading_dot_03);
        loadingDot4= findViewById(R.id.loading_dot_04);
        loadingDot5= findViewById(R.id.loading_dot_05);
        loadingDot6= findViewById(R.id.loading_dot_06);
        loadingDot7= findViewById(R.id.loading_dot_07);
        loadingDot8= findViewById(R.id.loading_dot_08);
        loadingDot9= findViewById(R.id.loading_dot_09);
        loadingDot10= findViewById(R.id.loading_dot_10);
        loadingDot11= findViewById(R.id.loading_dot_11);
        loadingDot12= findViewById(R.id.loading_dot_12);
        loadingDot13= findViewById(R.id.loading_dot_13);
        infoText= findViewById(R.id.info_text);
        mobileInput= findViewById(R.id.mobile_input);
        mobileError= findViewById(R.id.mobile_error);
        submitButton= findViewById(R.id.card_view);
        balanceText= findViewById(R.id.balance);
        statusText= findViewById(R.id.notice_data);
        // A notice of one character or fewer counts as none and hides the view. Otherwise it is
        // rendered from HTML on a single line and marked selected, which a TextView needs before a
        // marquee will scroll.
        if(session.getNotice().length()>1) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(Html.fromHtml(session.getNotice(), Html.FROM_HTML_MODE_LEGACY));
            statusText.setSingleLine(true);
            statusText.setSelected(true);
        } else {
            statusText.setVisibility(View.GONE);
        }
        // isIpayUser chooses between sender and remitter name fields. Here the rupee prefix sits
        // between first and last name with a space before it, while handle leaves that space out.
        if(session.isIpayUser()) {
            balanceText.setText(session.getSenderFirstName() + " " + ApiConfig.rupeePrefix + session.getSenderLastName());
        } else {
            balanceText.setText(session.getRemitterFirstName() + " " + ApiConfig.rupeePrefix + session.getRemitterLastName());
        }
        if(session.getProvider().equals(ApiConfig.ipayProvider)) {
            infoText.setText(session.getIpayProviderDetails().getDisplaymessage());
        } else if(session.getProvider().equals(ApiConfig.dmr6Provider)) {
            infoText.setText(session.getDmr6ProviderDetails().getDisplaymessage());
        }
        // The click listener goes on the same card_view that is bound as submitButton. The text
        // watcher is added last, after the views it toggles have been found.
        findViewById(R.id.card_view).setOnClickListener(this);
        startLoadingAnimation();
        mobileInput.addTextChangedListener(new MobileTextWatcher(mobileInput));
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.card_view) {
                try {
                    if (validateMobile()) {
                        // The trimmed number is stored in the session before the lookup is sent.
                        session.setRemitterMobile(mobileInput.getText().toString().trim());
                        requestRemitterDetails(mobileInput.getText().toString().trim());
                    }
                    // Runs on every click, valid or not, so the beneficiary list starts out empty.
                    // IPayTabsActivity checks this list to pick its opening tab.
                    AppConstants.beneficiaries = new ArrayList<>();
                } catch (Exception ex) {
                    Log.e("Exception"," == "+ex);
                    Logger2.getInstance().debug(TAG);
                    Logger2.getInstance().error(ex);

                }
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Creates a progress dialog before sending, which onResult dismisses when a reply arrives. The
     * request carries the token, mobile, outlet id and JSON format, and goes to the iPay or DMR6
     * remitter URL depending on the provider. When offline, only an alert appears and no dialog is
     * created.
     */
    private void requestRemitterDetails(String mobile) {
        try {
            if (AppHelper.networkChecker.isOnline(context)) {
                progressDialog=session.createDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(ApiConfig.apiTokenKey, session.getToken());
                requestParams.put("mobile", mobile);
                requestParams.put(ApiConfig.outletIdKey, session.getOutletId());
                requestParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                if(session.getProvider().equals(ApiConfig.ipayProvider)) {
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(responseListener, ApiConfig.ipayRemitterDetailsUrl, requestParams);
                } else if(session.getProvider().equals(ApiConfig.dmr6Provider)) {
                    RemitterResponseHandler.getInstance(context).requestRemitterStatus(responseListener, ApiConfig.dmr6RemitterDetailsUrl, requestParams);
                }
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt), getString(R.string.text_no_connection));
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Static accessor used by MobileTextWatcher; getSubmitButton and getTag below serve the same
     * purpose.
     */
    public static EditText getMobileInput(MoneyIPayActivity instance) {
        return instance.mobileInput;
    }

    /**
     * Switches the soft input mode so the keyboard shows, but only when the view actually took
     * focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Rejects an empty number and any number of nine characters or fewer. For example, "98765"
     * fails with error_enter_mobile, while "9876543210" passes. Longer input also passes here,
     * though the watcher only shows the submit view at exactly ten. Any exception returns false,
     * so no request is sent.
     */
    private boolean validateMobile() {
        try {
            String mobile = mobileInput.getText().toString().trim();
            if (mobile.isEmpty()) {
                mobileError.setText(getString(R.string.error_valid_mobile));
                focusView(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileError.setText(getString(R.string.error_enter_mobile));
                focusView(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
                return true;
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }

    /**
     * Codes TXN, IRN and RNF each clear the field and hide the submit view, so the watcher must
     * see ten characters again before another lookup; each of these three cases ends with
     * reloadSession. Any other code shows the message in an alert.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result.equals("TXN")) {
                mobileInput.setText("");
                submitButton.setVisibility(View.INVISIBLE);
                // A verification status of "0" opens the verification screen; any other value goes
                // straight to the tabs dashboard. This activity is not finished, so Back returns
                // here.
                if(session.getVerificationStatus().equals("0")) {
                    startActivity(new Intent(context, IPayCreateSenderIsVerifiedActivity.class));
                }else {
                    startActivity(new Intent(context, IPayTabsActivity.class));
                }
                reloadSession();
            } else if (result.equals("IRN")) {
                mobileInput.setText("");
                submitButton.setVisibility(View.INVISIBLE);
                // The dialog title is the raw result code. Positive opens the registration-code
                // screen and finishes this activity; negative only runs the base behaviour. The
                // Activity casts hold because context is this activity.
                DialogBuilder.with(context).setType(DialogType.STANDARD).setTitle(result)
                        .setMessage("Remitter not registered correctly. Please submit registration data again.").setIcon(R.drawable.dialog_icon)
                        .setPositiveButton(context.getResources().getString(R.string.create_dialog)).setNegativeButton(context.getResources().getString(R.string.dialog_ok)).setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onNegative(Dialog dialog) {
                                super.onNegative(dialog);
                            }

                            @Override
                            public void onPositive(Dialog dialog) {
                                super.onPositive(dialog);
                                Intent intent=new Intent(context,IPayCreateSenderActCodeActivity.class);
                                ((Activity) context).startActivity(intent);
                                ((Activity) context).finish();
                            }
                        });
                reloadSession();

            }  else if (result.equals("RNF")) {
                mobileInput.setText("");
                submitButton.setVisibility(View.INVISIBLE);
                // Remitter not found: opens sender creation with a custom open and close
                // transition.
                startActivity(new Intent(context, IPayCreateSenderActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
                reloadSession();
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt),message );
            }
        } catch (Exception ex) {
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Adopts a supplied session, repaints the name label and, when validTill equals
     * REMITTER_DETAILS in any case, repeats the lookup. That lookup sends the remitter id under
     * the "mobile" key, because requestRemitterDetails puts its argument there. A null validTill
     * throws, and the exception is caught and logged.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void handle(AppHelper session, RechargeBean rechargeBean, String validTill, String action, String type) {
        try {
            if(session!=null) {
                this.session = session;
            }
            if(this.session.isIpayUser()) {
                balanceText.setText(this.session.getSenderFirstName() + ApiConfig.rupeePrefix + this.session.getSenderLastName());
            }else {
                balanceText.setText(this.session.getRemitterFirstName() + ApiConfig.rupeePrefix + this.session.getRemitterLastName());
            }
            if (validTill.equalsIgnoreCase("REMITTER_DETAILS")) {
                if(this.session!=null) {
                    requestRemitterDetails(this.session.getRemitterId());
                }
            }
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Posts the token to the DMT KYC device-list URL through SettingsApi. The listener argument is
     * null, so no callback of this activity is tied to the reply. When offline, it shows the same
     * no-connection alert as the other requests.
     */
    public void reloadSession(){
        try {
            if (AppHelper.networkChecker.isOnline(context)) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(ApiConfig.apiTokenKey, session.getToken());
                requestParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                SettingsApi.getInstance(context).sendRequest(null, ApiConfig.dmtKycDeviceListUrl, requestParams);
            } else {
                session.showDialog(context, DialogType.ALERT, getResources().getString(R.string.title_dmt), getString(R.string.text_no_connection));
            }
        }catch(Exception ex){
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            ex.printStackTrace();
        }
    }


    /**
     * Non-static inner class, so it reaches the activity through MoneyIPayActivity.this and the
     * static getters; only onTextChanged does any work.
     */
    public class MobileTextWatcher implements TextWatcher {
        public View view;

        public MobileTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only when attached to mobile_input. At exactly ten characters the submit view
            // appears and the keyboard is hidden; any other length, such as nine after a deletion,
            // hides the submit view again.
            if (view.getId() == R.id.mobile_input) {
                try {
                    if (MoneyIPayActivity.getMobileInput(MoneyIPayActivity.this).getText().toString().toLowerCase(Locale.getDefault()).length() != 10) {
                        MoneyIPayActivity.getSubmitButton(MoneyIPayActivity.this).setVisibility(View.INVISIBLE);
                    } else {
                        MoneyIPayActivity.getSubmitButton(MoneyIPayActivity.this).setVisibility(View.VISIBLE);
                        View view = MoneyIPayActivity.getMobileInput(MoneyIPayActivity.this);
                        if (view != null) {
                            ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Exception"," == "+ex);
                    Logger2.getInstance().debug(MoneyIPayActivity.getTag());
                    Logger2.getInstance().error(ex);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    public static TextView getSubmitButton(MoneyIPayActivity instance) {
        return instance.submitButton;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * For each dot, the image is cleared so the background shows, the background is set to an
     * animation drawable, and the animation is started. The cast requires each resource to be an
     * animation list. If one dot fails, the exception is caught and logged, and the dots after it
     * are left unstarted.
     */
    private void startLoadingAnimation() {
        try {
            loadingDot1.setImageDrawable(null);
            loadingDot1.setBackgroundResource(R.drawable.loading_dots_a_l);
            ((AnimationDrawable) loadingDot1.getBackground()).start();
            loadingDot2.setImageDrawable(null);
            loadingDot2.setBackgroundResource(R.drawable.loading_dots_a_r);
            ((AnimationDrawable) loadingDot2.getBackground()).start();
            loadingDot3.setImageDrawable(null);
            loadingDot3.setBackgroundResource(R.drawable.loading_dots_delay_a_p1);
            ((AnimationDrawable) loadingDot3.getBackground()).start();
            loadingDot4.setImageDrawable(null);
            loadingDot4.setBackgroundResource(R.drawable.loading_dots_delay_a_p2);
            ((AnimationDrawable) loadingDot4.getBackground()).start();
            loadingDot5.setImageDrawable(null);
            loadingDot5.setBackgroundResource(R.drawable.loading_dots_delay_a_p3);
            ((AnimationDrawable) loadingDot5.getBackground()).start();
            loadingDot6.setImageDrawable(null);
            loadingDot6.setBackgroundResource(R.drawable.loading_dots_a_s);
            ((AnimationDrawable) loadingDot6.getBackground()).start();
            loadingDot7.setImageDrawable(null);
            loadingDot7.setBackgroundResource(R.drawable.loading_dots_a_t);
            ((AnimationDrawable) loadingDot7.getBackground()).start();
            loadingDot8.setImageDrawable(null);
            loadingDot8.setBackgroundResource(R.drawable.loading_dots_a_u);
            ((AnimationDrawable) loadingDot8.getBackground()).start();
            loadingDot9.setImageDrawable(null);
            loadingDot9.setBackgroundResource(R.drawable.loading_dots_a_v);
            ((AnimationDrawable) loadingDot9.getBackground()).start();
            loadingDot10.setImageDrawable(null);
            loadingDot10.setBackgroundResource(R.drawable.loading_dots_a_w);
            ((AnimationDrawable) loadingDot10.getBackground()).start();
            loadingDot11.setImageDrawable(null);
            loadingDot11.setBackgroundResource(R.drawable.loading_dots_delay_b_p1);
            ((AnimationDrawable) loadingDot11.getBackground()).start();
            loadingDot12.setImageDrawable(null);
            loadingDot12.setBackgroundResource(R.drawable.loading_dots_delay_b_p2);
            ((AnimationDrawable) loadingDot12.getBackground()).start();
            loadingDot13.setImageDrawable(null);
            loadingDot13.setBackgroundResource(R.drawable.loading_dots_delay_b_p3);
            ((AnimationDrawable) loadingDot13.getBackground()).start();
        }catch(Exception ex){
            Log.e("Exception"," == "+ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

}
