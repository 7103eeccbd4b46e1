/*
 * Profile menu screen that shows the user's picture, display name and a version label, and sends
 * taps on its rows to other screens or to a share link. onCreate inflates the layout and calls
 * bindViews. bindViews reads the user details through AppHelper and makes this activity the click
 * listener for every row. requestProfileData posts a balance request through BalanceApi, and its
 * reply reaches onResult. A "SUCCESS" reply rebinds the views from the stored details. In this
 * code requestProfileData is called only from the "WITHDRAW" branch of onResult.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.network.BalanceApi;

import androidx.activity.OnBackPressedCallback;

import imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import payment.AppHelper;

import log.Logger2;

import callback.ResponseListener;

import app.config2.ApiConfig;

import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.ImagePlaceholder;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.res2.LayoutIds;

import image.ImageUtils;

import base.BaseActivity;

public class MenuProfileActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public static final String TAG = MenuProfileActivity.class.getSimpleName();

    /**
     * Holds this activity; the Intent and Activity casts in onClick rely on it being the activity
     * itself.
     */
    public Context context;
    public DialogBuilder progressDialog;
    /**
     * Always this activity, so BalanceApi replies land in onResult.
     */
    public ResponseListener callback;
    public AppHelper utils;
    public TextView nameText, versionText;
    public ImageView profileImage;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(LayoutIds.activity_menu_profile);

        // Built on the application context; dialogs are still shown with the activity context.
        utils = new AppHelper(getApplicationContext());
        new AppHelper(this).applyWindowTheme(getWindow(), getWindow().getDecorView());
        new AppHelper(this).applyWindowTheme(getWindow(), getWindow().getDecorView());

        context = this;
        callback = this;
        bindViews();

        // The system back gesture finishes the screen, the same as the back_button row.
        setBackAction(() -> finish());
    }


    /**
     * The callback is registered with this activity as its lifecycle owner, so it is removed when
     * the activity is destroyed. It is enabled from the start and runs the given Runnable on each
     * back press. If registration throws, the error is only logged and the default back behaviour
     * stays.
     */
    public void setBackAction(Runnable runnable) {
        try {

            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    runnable.run();
                }
            });
        } catch (Exception e) {

            Log.e("Exception", " == " + e);

        }
    }


    public final void requestProfileData() {
        try {
            // Offline, no request is sent and no dialog is stored, so onResult is never reached.
            if (AppHelper.networkChecker.isConnected(context)) {
                progressDialog = utils.showProgress(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, utils.getToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // The reply arrives asynchronously in onResult with a request code such as
                // "SUCCESS" or "FAILED".
                BalanceApi.getInstance(context).sendRequest(callback, ApiConfig.balanceUrl, params);
            } else {
                utils.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {

            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            Log.e("Exception", " == " + e);
        }
    }


    @Override
    public void onResult(String requestCode, String result) {
        try {
            // The dialog is closed first so that every reply code leaves no spinner behind.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (requestCode.equals("SUCCESS")) {
                // bindViews reads the user details from AppHelper, not from result, so only what
                // is stored there is shown.
                bindViews();
            } else if (requestCode.equals("WITHDRAW")) {
                utils.showAlert(context, DialogType.SUCCESS, getString(ResourceIds2.success_title), result);
                // After the success dialog a fresh balance request is sent, which opens a new
                // progress dialog.
                requestProfileData();
            } else if (requestCode.equals("LOGOUT")) {
                // The named preference file is cleared on every logout reply. The screen is
                // finished only when secondaryClient is set, and the toast is shown in both cases.
                utils.clearPreference(ApiConfig.preferenceName);
                if (ApiConfig.secondaryClient != null) {
                    ApiConfig.secondaryClient.handle(utils, null, "logall", "", "");
                    finish();
                }
                // Prefixing "" turns a null result into the text "null" instead of throwing.
                Toast.makeText(context, "" + result, Toast.LENGTH_LONG).show();
            } else if (requestCode.equals("FAILED")) {
                utils.showAlert(context, DialogType.FAILED, getResources().getString(ResourceIds2.alert_title), result);
            } else if (requestCode.equals("ERROR")) {
                utils.showAlert(context, DialogType.FAILED, getResources().getString(ResourceIds2.alert_title), result);
            } else {
                // An unexpected reply code is itself used as the dialog title.
                utils.showAlert(context, DialogType.FAILED, requestCode, result);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().error(e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.back_button) {
                finish();
            } else if (v.getId() == ResourceIds.share_app) {
                String whatsAppUrl = ApiConfig.whatsappShareUrl;
                String msg = utils.getShareText();
                // replace swaps every occurrence of "TEXT" in the URL template for the share
                // message.
                whatsAppUrl = whatsAppUrl.replace("TEXT", msg);
                Uri uri = Uri.parse(whatsAppUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no app can open the URI, startActivity throws ActivityNotFoundException,
                // which is caught and logged below.
                startActivity(intent);
            } else if (v.getId() == ResourceIds.user_profile) {
                Intent intent = new Intent(context, UserProfileActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (v.getId() == ResourceIds.kyc_update) {
                Intent intent = new Intent(context, KycUpdateActivity.class);
                // The flag is passed as the string "false", not as a boolean extra.
                intent.putExtra(ApiConfig.rechargeTypeKey, "false");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
            } else if (v.getId() == ResourceIds.refer) {
                Intent intent = new Intent(context, ReferActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (v.getId() == ResourceIds.contact_details) {
                Intent intent = new Intent(context, ContactDetailsActivity.class);
                ((Activity) context).startActivity(intent);
            } else if (v.getId() == ResourceIds.terms_conditions) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.terms_conditions_title));
                // The policy page URL is the base URL plus a fixed path, passed under typeKey.
                intent.putExtra(ApiConfig.typeKey, utils.getBaseUrl() + "/terms-conditions");
                ((Activity) context).startActivity(intent);
            } else if (v.getId() == ResourceIds.privacy_policy) {
                Intent intent = new Intent(context, AppPolicyActivity.class);
                intent.putExtra(ApiConfig.titleKey, context.getResources().getString(ResourceIds2.privacy_policy_title));
                intent.putExtra(ApiConfig.typeKey, utils.getBaseUrl() + "/privacy-policy");
                ((Activity) context).startActivity(intent);
            }

        } catch (Exception e) {

            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.fillInStackTrace();
        }

    }

    /**
     * Called from onCreate and again on a "SUCCESS" reply. setOnClickListener replaces the earlier
     * listener rather than adding one, so repeated calls leave one listener per row.
     */
    @SuppressLint("SetTextI18n")
    public void bindViews() {

        try {
            profileImage = findViewById(ResourceIds.profile_image);

            // A non-empty picture path is appended to the base URL and loaded with a placeholder;
            // an empty path shows the bundled default image instead.
            if (!utils.getUserDetails().getProfilepicturepath().isEmpty()) {
                ImageLoader.getInstance().load(utils.getBaseUrl() + utils.getUserDetails().getProfilepicturepath()).placeholder(ImagePlaceholder.DEFAULT).into(profileImage);
            } else {
                ImageUtils.loadImage(profileImage, DrawableIds.default_profile_image, true);
            }
            nameText = findViewById(ResourceIds.user_name);
            nameText.setText(utils.getDisplayName());
            versionText = findViewById(ResourceIds.app_version);
            // The label is a fixed string, not read from the installed package.
            versionText.setText("App Version : 1.5");
            findViewById(ResourceIds.back_button).setOnClickListener(this);
            findViewById(ResourceIds.share_app).setOnClickListener(this);
            findViewById(ResourceIds.user_profile).setOnClickListener(this);
            findViewById(ResourceIds.kyc_update).setOnClickListener(this);
            findViewById(ResourceIds.refer).setOnClickListener(this);
            findViewById(ResourceIds.contact_details).setOnClickListener(this);
            findViewById(ResourceIds.terms_conditions).setOnClickListener(this);
            findViewById(ResourceIds.privacy_policy).setOnClickListener(this);
            // The refer row and its divider are hidden after their listener is set, so the refer
            // branch in onClick cannot be reached while they stay hidden.
            findViewById(ResourceIds.refer).setVisibility(View.GONE);
            findViewById(ResourceIds.refer_divider).setVisibility(View.GONE);
        } catch (Exception e) {

            Logger2.getInstance().info(TAG);
            Logger2.getInstance().error(e);
            e.fillInStackTrace();
        }

    }

}
