/*
 * Shows the user's wallet screen, with profile, balances, linked bank or UPI payout details and
 * KYC state, and starts withdrawals, account deletion, logout and policy pages. onCreate fills the
 * shared context, helper and callback fields, requests balance data, then binds views through
 * bindProfile. A withdraw tap passes an allowance check and a minimum-balance check, then a payout
 * choice dialog and a confirmation dialog, and finally startWithdrawal posts to the bank or UPI
 * endpoint. loadWithdrawData, startWithdrawal and deleteAccount all report through this activity's
 * onResult, which dismisses the shared progress dialog and dispatches on the result string.
 */
package com.pririza.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.config2.ApiConfig;
import app.network.AccountClient;
import app.network.BalanceApi;
import app.network.WithdrawRequester;
import app.res2.DrawableIds;
import app.res2.ImagePlaceholder;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import base.BaseActivity;

import callback.ResponseListener;

import details.DetailsCallback;
import details.DetailsLoader;

import com.pririza.activity.AppPolicyActivity;
import com.pririza.activity.ContactDetailsActivity;
import com.pririza.activity.KycUpdateActivity;
import com.pririza.activity.ReferActivity;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import payment.AppHelper;

import imageloader.ImageLoader;

import log.Logger2;

import image.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener for every button on the screen and as the ResponseListener for
 * the balance, withdraw and delete-account requests, so one onResult handles all of their replies.
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Passed to the logger as a debug tag just before each caught exception is recorded.
     */
    public static final String TAG = WithdrawActivity.class.getSimpleName();

    /**
     * Holds only the latest progress dialog; each request that creates one overwrites the
     * reference, and onResult dismisses whatever it points to.
     */
    public DialogBuilder progressDialog;
    /**
     * Set to this activity in onCreate, which is why the (Activity) context casts in onClick hold;
     * it must be assigned before any method below runs.
     */
    public Context context;
    public AppHelper helper;
    /**
     * Also this activity, handed to each network client so replies arrive in onResult.
     */
    public ResponseListener callback;
    /**
     * Filled by bindProfile on every call, so rebinding after a SUCCESS result looks the views up
     * again.
     */
    public TextView versionView, nameView,  balanceView,  subBalanceView , hintView,bankView;
    public ImageView profileImage;


    /**
     * Fills the screen from helper data and attaches listeners; it runs from onCreate and again on
     * every SUCCESS result. Any exception stops binding at that point and is only logged, so views
     * and listeners after the failing step stay unbound.
     */
    @SuppressLint("SetTextI18n")
    public void bindProfile() {
        try {

            profileImage = findViewById(ResourceIds.profileImage);
            // An empty picture path falls back to the bundled default avatar; otherwise the path
            // is appended to the base URL and loaded with a placeholder.
            if(!helper.getProfile().getProfilepicturepath().isEmpty()) {
                ImageLoader.getInstance().load(helper.getBaseUrl() + helper.getProfile().getProfilepicturepath()).placeholder(ImagePlaceholder.DEFAULT).into(profileImage);
            } else
            {
                ImageUtils.setImage(profileImage, DrawableIds.defaultProfile, true);
            }
            nameView = findViewById(ResourceIds.nameText);
                nameView.setText(helper.getUserName());



            balanceView = findViewById(ResourceIds.balanceText);
            subBalanceView = findViewById(ResourceIds.subBalanceText);
            hintView = findViewById(ResourceIds.hintText);

            versionView = findViewById(ResourceIds.versionText);
                versionView.setText("App Version : 1.5");


            bankView = findViewById(ResourceIds.bankText);

            // A verified bank account takes priority over a verified UPI ID; with neither
            // verified, the bank-not-added state is shown.
            if (helper.getProfile().Bankacverify.Isverified) {


                // Requires both a name and a number; the number is masked to its last four
                // characters, so "123456789012" shows as "XXXXXXXX9012" and it assumes at least
                // four characters.
                if (!helper.getAccountName().isEmpty() && !helper.getAccountNumber().isEmpty()) {
                    bankView.setText(helper.getAccountName() + "\nXXXXXXXX" + helper.getAccountNumber().substring(helper.getAccountNumber().length() - 4));
                    bankView.setTextColor(Color.parseColor("#009900"));
                    findViewById(ResourceIds.withdrawButton).setVisibility(View.VISIBLE);
                    findViewById(ResourceIds.addBankButton).setVisibility(View.GONE);
                } else {

                    bankView.setText(ResourceIds2.bankNotAdded);
                    bankView.setTextColor(Color.parseColor("#FF1616"));
                    findViewById(ResourceIds.withdrawButton).setVisibility(View.GONE);
                    findViewById(ResourceIds.addBankButton).setVisibility(View.VISIBLE);
                }
            }else if (helper.getProfile().VPAverify.Isverified) {
                // With only UPI verified, just the withdraw button is made visible; the bank text
                // and add-bank button keep their layout defaults.
                findViewById(ResourceIds.withdrawButton).setVisibility(View.VISIBLE);

            }  else {

                // Red text plus the add-bank button replaces the withdraw button so no payout can
                // start without a destination.
                bankView.setText(ResourceIds2.bankNotAdded);
                bankView.setTextColor(Color.parseColor("#FF1616"));
                findViewById(ResourceIds.withdrawButton).setVisibility(View.GONE);
                findViewById(ResourceIds.addBankButton).setVisibility(View.VISIBLE);

            }
            // With a sub wallet both labelled balances appear and the hint is hidden; otherwise
            // only the main balance shows, without a label, and the hint appears.
            if (helper.hasSubWallet()) {
                subBalanceView.setVisibility(View.VISIBLE);
                balanceView.setText(helper.getMainLabel() + " : " + ApiConfig.rupeePrefix + helper.getBalance());
                subBalanceView.setText(helper.getSubLabel() + " : " + ApiConfig.rupeePrefix + helper.getSubBalance());
                hintView.setVisibility(View.GONE);
            } else {
                subBalanceView.setVisibility(View.GONE);
                balanceView.setText(ApiConfig.rupeePrefix + helper.getBalance());
                hintView.setVisibility(View.VISIBLE);
            }


            // Listeners are attached after the visibility rules above, so a view hidden there
            // still has its listener if it is shown later.
            findViewById(ResourceIds.backButton).setOnClickListener(this);
            findViewById(ResourceIds.shareButton).setOnClickListener(this);
            findViewById(ResourceIds.withdrawButton).setOnClickListener(this);
            findViewById(ResourceIds.bankOption).setOnClickListener(this);
            findViewById(ResourceIds.addBankButton).setOnClickListener(this);
            findViewById(ResourceIds.withdrawReportsButton).setOnClickListener(this);
            findViewById(ResourceIds.kycButton).setOnClickListener(this);

            // The KYC row and button appear only when KYC is required; the verified icon is shown
            // only for the exact status "APPROVED".
            if (helper.isKycRequired()) {

                findViewById(ResourceIds.kycButton).setVisibility(View.VISIBLE);
                findViewById(ResourceIds.kycLayout).setVisibility(View.VISIBLE);
                if (helper.getKycStatus().equals("APPROVED")) {
                    findViewById(ResourceIds.kycVerifiedIcon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(ResourceIds.kycVerifiedIcon).setVisibility(View.GONE);
                }
            }else {
                findViewById(ResourceIds.kycLayout).setVisibility(View.GONE);
                findViewById(ResourceIds.kycButton).setVisibility(View.GONE);
            }

            // All remaining buttons route to onClick, which tells them apart by view id.
            findViewById(ResourceIds.referButton).setOnClickListener(this);
            findViewById(ResourceIds.contactButton).setOnClickListener(this);
            findViewById(ResourceIds.refundPolicyButton).setOnClickListener(this);
            findViewById(ResourceIds.deleteAccountPolicyButton).setOnClickListener(this);
            findViewById(ResourceIds.deleteAccountButton).setOnClickListener(this);
            findViewById(ResourceIds.logoutButton).setOnClickListener(this);
            findViewById(ResourceIds.logoutAllButton).setOnClickListener(this);
            findViewById(ResourceIds.termsButton).setOnClickListener(this);
            findViewById(ResourceIds.privacyPolicyButton).setOnClickListener(this);

        } catch (Exception e) {
            // Errors during binding are logged under TAG and otherwise ignored.
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the clicked view's id in one chain; an id matching no branch does nothing.
     */
    @Override
    public void onClick(View view) {


        try {


            if (view.getId() == ResourceIds.backButton) {


                finish();

            } else if (view.getId() == ResourceIds.shareButton) {

                // The share URL's "TEXT" placeholder is replaced with the helper's share text and
                // opened with ACTION_VIEW.
                Uri uri = Uri.parse(ApiConfig.whatsappShareUrl.replace("TEXT", helper.getShareText()));
                Intent whatsappIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(whatsappIntent);

            } else if (view.getId() == ResourceIds.withdrawButton) {


                // Two gates apply: the helper must allow withdrawal, then the parsed balance must
                // exceed 99. A balance of "100.00" parses to 100.0 and opens the payout choice,
                // "50" shows the toast, and a non-numeric balance throws NumberFormatException,
                // which the outer catch logs.
                if (AppHelper.isWithdrawAllowed(context)) {

                    if (Double.parseDouble(helper.getBalance()) > 99) {
                        showPayoutChoice();
                    } else {
                        Toast.makeText(context, "Minimum ₹ 100. Insufficient funds. Unable to withdraw " + helper.getBalance(), Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs after the gates whether or not a withdrawal was allowed, whenever a
                // secondary client is configured.
                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(helper, null, "loc", "", "");


                }


            } else if (view.getId() == ResourceIds.bankOption) {


                // Opens the bank form and finishes this screen, so it is not left on the back
                // stack behind it.
                Intent intent = new Intent(context, BankAddActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();


            } else if (view.getId() == ResourceIds.addBankButton) {


                // Same path as the bank option: open the bank form and close this screen.
                Intent intent = new Intent(context, BankAddActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();


            }  else if (view.getId() == ResourceIds.withdrawReportsButton) {
                Intent intent = new Intent(context, WithdrawReportsActivity.class);
                ((Activity) context).startActivity(intent);

            }  else if (view.getId() == ResourceIds.kycButton) {
                // The KYC screen receives "OFF" under the recharge-type key.
                Intent intent = new Intent(context, KycUpdateActivity.class);
                intent.putExtra(ApiConfig.rechargeTypeKey,"OFF");
                ((Activity) context).startActivity(intent);

            } else if (view.getId() == ResourceIds.referButton) {
                startActivity(new Intent(context, ReferActivity.class));
            }  else if (view.getId() == ResourceIds.contactButton) {


                Intent intent = new Intent(context, ContactDetailsActivity.class);
                ((Activity) context).startActivity(intent);

            } else if (view.getId() == ResourceIds.refundPolicyButton) {


                Intent intent = new Intent(context, AppPolicyActivity.class);
                // Each policy button opens the same policy activity with a title from resources
                // and a page URL built from the base URL plus a fixed path.
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.refundPolicyTitle));
                intent.putExtra(ApiConfig.typeKey, helper.getBaseUrl() + "/refund-policy");
                ((Activity) context).startActivity(intent);
            } else if (view.getId() == ResourceIds.deleteAccountPolicyButton) {


                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.deleteAccountPolicyTitle));
                intent.putExtra(ApiConfig.typeKey, helper.getBaseUrl() + "/deletemyaccount");
                ((Activity) context).startActivity(intent);

            } else if (view.getId() == ResourceIds.deleteAccountButton) {



                // The confirm callback is the only path to deleteAccount; cancel just defers to
                // the base callback.
                DialogBuilder.create(context)
                        .setType(DialogType.STANDARD) // or PROGRESS, ALERT,  etc.
                        .setTitle(getString(ResourceIds2.deleteAccountTitle))
                        .setMessage(getString(ResourceIds2.deleteAccountMessage))
                        .setIconRes(DrawableIds.deleteIcon)
                        .setCancelable(false)
                        .setCallback(new DialogCallback() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                super.onCancel(dialog);
                                // User canceled action
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                                deleteAccount();
                            }
                        });

            } else if (view.getId() == ResourceIds.logoutButton) {


               // Logout is handed to the secondary client with the "log" action, and the screen
               // closes only when that client exists; without it the tap does nothing.
               if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(helper, null, "log", "", "");
                    finish();

                }

            } else if (view.getId() == ResourceIds.logoutAllButton) {


                // Like logout but with the "logall" action.
                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(helper, null, "logall", "", "");
                    finish();

                }

            } else if (view.getId() == ResourceIds.termsButton) {


                // Terms page, built the same way as the other policy pages.
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.termsTitle));
                intent.putExtra(ApiConfig.typeKey, helper.getBaseUrl() + "/terms-conditions");
                ((Activity) context).startActivity(intent);

            } else if (view.getId() == ResourceIds.privacyPolicyButton) {


                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.privacyPolicyTitle));
                intent.putExtra(ApiConfig.typeKey, helper.getBaseUrl() + "/privacy-policy");
                ((Activity) context).startActivity(intent);

            }


        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Show payout choice dialog.
     */
    public final void showPayoutChoice() {
        // Builds a one-off dialog listing the bank and UPI payout destinations, each option
        // leading to its own confirmation and then startWithdrawal with "BANK" or "UPI".
        // Exceptions are logged and the dialog is then not shown.
        try {
            final Dialog dialog = new Dialog(context);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


            // The content view must be set before the findViewById calls below, which search
            // inside it.
            dialog.setContentView(LayoutIds.payoutChoiceDialog);
            TextView nameText = dialog.findViewById(ResourceIds.accountNameText);
            nameText.setText(helper.getAccountName());
            TextView accountText = dialog.findViewById(ResourceIds.accountNumberText);
            accountText.setText(helper.getAccountNumber());
            TextView ifscText = dialog.findViewById(ResourceIds.ifscText);
            ifscText.setText(helper.getIfsc());

            // The bank option is hidden if any of name, number or IFSC is empty.
            if (helper.getAccountName().isEmpty() || helper.getAccountNumber().isEmpty() || helper.getIfsc().isEmpty()) {
                dialog.findViewById(ResourceIds.payoutOptionsLabel).setVisibility(View.GONE);
                dialog.findViewById(ResourceIds.bankOption).setVisibility(View.GONE);


            } else {
                dialog.findViewById(ResourceIds.payoutOptionsLabel).setVisibility(View.VISIBLE);
                dialog.findViewById(ResourceIds.bankOption).setVisibility(View.VISIBLE);


            }

            TextView vpanameText = dialog.findViewById(ResourceIds.vpaNameText);
            vpanameText.setText(helper.getProfile().VPAverify.vpaname);
            TextView vpanumberText = dialog.findViewById(ResourceIds.vpaText);
            vpanumberText.setText(helper.getProfile().VPAverify.vpa);
            // The UPI option is hidden if the VPA name or ID is null. This check runs after the
            // bank check, so it decides the shared options label's final visibility: bank details
            // with no VPA leave the label hidden.
            if (helper.getProfile().VPAverify.vpaname == null || helper.getProfile().VPAverify.vpa== null) {
                dialog.findViewById(ResourceIds.payoutOptionsLabel).setVisibility(View.GONE);
                dialog.findViewById(ResourceIds.upiOption).setVisibility(View.GONE);


            } else {
                dialog.findViewById(ResourceIds.payoutOptionsLabel).setVisibility(View.VISIBLE);
                dialog.findViewById(ResourceIds.upiOption).setVisibility(View.VISIBLE);

            }


            // The choice dialog is dismissed before the confirmation is built so the two do not
            // stack.
            dialog.findViewById(ResourceIds.bankOption).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DialogBuilder.create(context)
                            .setType(DialogType.STANDARD) // or PROGRESS, ALERT,  etc.
                            .setTitle(getString(ResourceIds2.withdrawConfirmTitle))
                            .setMessage(getString(ResourceIds2.bankWithdrawMessage))
                            .setIconRes(DrawableIds.withdrawIcon)
                            .setCancelable(false)
                            .setPositiveText(getString(ResourceIds2.withdrawConfirmButton))
                            .setHeaderIconRes(DrawableIds.withdrawHeaderIcon)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                    // User canceled action
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    // Confirming the bank option starts a "BANK" withdrawal;
                                    // cancelling sends nothing.
                                    startWithdrawal("BANK");
                                }
                            });
                }
            });
            // Mirrors the bank option, differing only in the message text and the "UPI" mode.
            dialog.findViewById(ResourceIds.upiOption).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();


                    DialogBuilder.create(context)
                            .setType(DialogType.STANDARD) // or PROGRESS, ALERT,  etc.
                            .setTitle(getString(ResourceIds2.withdrawConfirmTitle))
                            .setMessage(getString(ResourceIds2.upiWithdrawMessage))
                            .setIconRes(DrawableIds.withdrawIcon)
                            .setCancelable(false)
                            .setPositiveText(getString(ResourceIds2.withdrawConfirmButton))
                            .setHeaderIconRes(DrawableIds.withdrawHeaderIcon)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                    // User canceled action
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    startWithdrawal("UPI");
                                }
                            });







                }
            });




            // Shown only after every view and listener is set up.
            dialog.show();
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            e.printStackTrace();
        }
    }

    /**
     * Start a withdrawal request.
     *
     * @param mode Withdrawal mode.
     */
    public final void startWithdrawal(final String mode) {
        // Sends the withdrawal request when online, otherwise shows a no-internet alert. Only
        // "BANK" and "UPI" map to endpoints; any other mode sends nothing, yet the progress dialog
        // is still created.
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // Created before the request so onResult can dismiss it when the reply arrives.
                progressDialog = helper.createDialog(context, DialogType.PROGRESS, 0, false);
                // When extra details are required, the request waits for DetailsLoader and is
                // built inside its callback with the returned pin added; otherwise it is built at
                // once without a pin.
                if (helper.requiresDetails()) {
                    DetailsLoader.fetch(context, new DetailsCallback() {
                        @Override
                        public void onDetails(String pin, String lat, String lng) {
                            // A fresh map per request holds token, lat-long, pin, request id and
                            // response format.
                            Map<String, String> params = new HashMap<>();
                            params.put(ApiConfig.apiTokenKey, helper.getToken());
                            params.put(ApiConfig.latLongKey, helper.getLatLong());
                            params.put(ApiConfig.pinKey, pin);
                            // The request id joins the token and the current time in milliseconds,
                            // for example "abc_1700000000000", so repeated taps by the same user
                            // carry different ids.
                            params.put(ApiConfig.reqIdKey, helper.getToken() + "_" + System.currentTimeMillis());
                            params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                            if (mode.equals("BANK")) {
                                WithdrawRequester.getInstance(context).sendRequest(callback, ApiConfig.selfWithdrawUrl, params);
                            } else if (mode.equals("UPI")) {
                                WithdrawRequester.getInstance(context).sendRequest(callback, ApiConfig.selfWithdrawUpiUrl, params);
                            }

                        }
                    });

                } else {
                    // Same parameters as the details branch, minus the pin.
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, helper.getToken());
                    params.put(ApiConfig.latLongKey, helper.getLatLong());
                    params.put(ApiConfig.reqIdKey, helper.getToken() + "_" + System.currentTimeMillis());
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    if (mode.equals("BANK")) {
                        WithdrawRequester.getInstance(context).sendRequest(callback, ApiConfig.selfWithdrawUrl, params);
                    } else if (mode.equals("UPI")) {
                        WithdrawRequester.getInstance(context).sendRequest(callback, ApiConfig.selfWithdrawUpiUrl, params);
                    }
                }
            } else {
                // With no connection, no progress dialog is created and nothing is sent.
                helper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Requests balance data with only the token and format; the reply reaches onResult, whose
     * SUCCESS branch rebinds the screen.
     */
    private void loadWithdrawData() {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // Replaces any earlier progress dialog reference, so only the newest one can be
                // dismissed in onResult.
                progressDialog = helper.createDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BalanceApi.getInstance(context).sendRequest(callback, ApiConfig.balanceUrl, params);
            } else {
                helper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));
            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Sends the delete-account request with token and format when online; unlike the other
     * requests it creates no progress dialog.
     */
    public void deleteAccount() {


        try {


            if (AppHelper.NetworkChecker.isOnline(context)) {


                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, helper.getToken());

                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply is handled by onResult like every other request here.
                AccountClient.getInstance(context).sendRequest(callback, ApiConfig.deleteAccountUrl, params);


            } else {

                helper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));

            }
        } catch (Exception e) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }




    /**
     * Sets up the window and layout, fills the shared fields, then loads data and binds views in
     * that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(LayoutIds.activityWithdraw);
        // A separate helper instance configures the window before the shared helper field exists.
        AppHelper appHelper = new AppHelper(WithdrawActivity.this);
        appHelper.configureWindow(getWindow(), getWindow().getDecorView());


        // These three fields must be assigned before loadWithdrawData and bindProfile, which both
        // read them.
        context = WithdrawActivity.this;
        callback = WithdrawActivity.this;
        helper = new AppHelper(context);

        // The request is only sent here; bindProfile then runs at once with the helper's current
        // data, and the reply triggers a second bind on SUCCESS.
        loadWithdrawData();
        bindProfile();
        // Back presses simply finish the activity.
        registerBackHandler(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });


    }

    /**
     * Single handler for all replies. It dismisses any progress dialog first, then branches on the
     * exact result string; unrecognised strings show a failure dialog titled with the result
     * itself.
     */
    @Override
    public void onResult(String result, String msg) {


        try {


            // The null check covers deleteAccount, which never creates a progress dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }


            // Comparing result with equals throws if result is null; the catch below only logs it.
            if (result.equals("SUCCESS")) {

                bindProfile();

            } else if (result.equals("WITHDRAW")) {
                // After a withdrawal reply, the success message is shown and balance data is
                // reloaded, which leads back here with SUCCESS to refresh the screen.
                helper.showDialog(context, DialogType.SUCCESS, getString(ResourceIds2.successTitle), msg);
                loadWithdrawData();
            } else if (result.equals("LOGOUT")) {
                // The stored key is cleared first, then the secondary client gets "logall" and the
                // screen closes, if that client exists.
                helper.clearKey(ApiConfig.clearedValue);

                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(helper, null, "logall", "", "");
                    finish();

                }

                // The toast is shown in every LOGOUT case, including after finish has been called.
                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
            } else if (result.equals("FAILED")) {

                helper.showDialog(context, DialogType.FAILED, getResources().getString(ResourceIds2.errorTitle), msg);

            } else if (result.equals("ERROR")) {
                // Both FAILED and ERROR show the same failure dialog under the generic error
                // title.
                helper.showDialog(context, DialogType.FAILED, getResources().getString(ResourceIds2.errorTitle), msg);

            } else {


                // The raw result string becomes the dialog title here.
                helper.showDialog(context, DialogType.FAILED, result, msg);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);

        }


    }

    /**
     * Register back handler.
     *
     * @param handler Back handler action.
     */
    public void registerBackHandler(final Runnable handler) {
        try {


            // Registering with this activity as the lifecycle owner ties the callback to the
            // activity's lifecycle; passing true makes it enabled from the start.
            getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Runs the caller's action in place of the default back behaviour.
                    handler.run();
                }
            });


        } catch (Exception e) {


            // A failed registration is only logged, leaving the default back behaviour.
            Log.e("Exception", " == " + e);
        }
    }


}
