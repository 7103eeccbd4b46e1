/*
 * Shows the user's own payment QR code, fetched from the server for one of two tabs, "main" or
 * "dmr", and lets the user share a snapshot of it. onCreate fills the profile texts, styles the
 * main tab as selected and requests the QR code for currentTab. Each tab click switches the
 * styling and requests again. Replies reach onResult: a "QR" code loads resp2 into qrImageView
 * through ImageLoader and reveals the share layout, and any other code shows a placeholder and an
 * alert. A share click renders qrContainer into a bitmap and hands it to ImageSaver under a
 * timestamped name.
 */
package com.pririza.usingupi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import imageloader.ImageLoader;
import image.ImageSaver;
import log.Logger2;
import app.net.client.ApiClient;
import payment.AppHelper;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import java.util.HashMap;
import java.util.Map;

public class AcceptPaymentPayuActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Set on Logger2 before each logged exception so entries can be traced to this screen.
     */
    public static final String TAG = "AcceptPaymentPayuActivity";

    static {
        // Runs once when the class loads, before any instance inflates its layout, so AppCompat
        // can load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public AppHelper appUtils;
    public DialogBuilder progressDialog;

    public ResponseListener responseListener;

    public LinearLayout qrContainer, infoContainer;
    public TextView userNameView, customerCareView, upiIdView;

    public ImageView qrImageView;

    public Button mainTabButton, dmrTabButton;

    /**
     * Holds resp2 from the last "QR" reply that was not empty; it stays "" until such a reply
     * arrives.
     */
    public String qrData = "";
    /**
     * Either "main" or "dmr", and sent as ApiConfig.typeKey. It starts as "main" to match the
     * initial tab styling in onCreate.
     */
    public String currentTab = "main";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(LayoutIds.activity_accept_payment_payu);

        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = AcceptPaymentPayuActivity.this;

        responseListener = AcceptPaymentPayuActivity.this;

        // appUtils uses the application context, while dialogs are passed the activity context
        // held in context.
        appUtils = new AppHelper(getApplicationContext());

        Toolbar mToolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        mToolbar.setTitle(context.getResources().getString(StringIds.accept_payment_title));
        mToolbar.setNavigationIcon(DrawableIds.ic_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        qrContainer = (LinearLayout) findViewById(ResourceIds.qr_container);
        // Enables the drawing cache that the share branch of onClick builds on qrContainer.
        qrContainer.setDrawingCacheEnabled(true);

        qrImageView = (ImageView) findViewById(ResourceIds.qr_image);

        userNameView = (TextView) findViewById(ResourceIds.user_name);
        userNameView.setText(appUtils.getFirstName() + " " + appUtils.getLastName());

        customerCareView = (TextView) findViewById(ResourceIds.customer_care);
        customerCareView.setText("Customer Care Number " + appUtils.getCustomerCareNumber());

        upiIdView = (TextView) findViewById(ResourceIds.upi_id);
        upiIdView.setText(appUtils.getUpiId());

        infoContainer = (LinearLayout) findViewById(ResourceIds.info_container);

        mainTabButton = (Button) findViewById(ResourceIds.main_tab);
        mainTabButton.setText(appUtils.getMainTabLabel());

        dmrTabButton = (Button) findViewById(ResourceIds.dmr_tab);
        dmrTabButton.setText(appUtils.getDmrTabLabel());

        mainTabButton.setTextColor(Color.WHITE);
        mainTabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));

        dmrTabButton.setTextColor(Color.BLACK);
        dmrTabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));

        if (appUtils.shouldShowInfo()) {
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            infoContainer.setVisibility(View.GONE);
        }

        findViewById(ResourceIds.main_tab).setOnClickListener(this);
        findViewById(ResourceIds.dmr_tab).setOnClickListener(this);

        // The first QR request is made here, after the tab listeners are set; its reply may arrive
        // before the share listener below is attached.
        requestQr(currentTab);

        findViewById(ResourceIds.share_button).setOnClickListener(this);

    }

    @Override
    public void onResult(String resp1, String resp2) {
        try {
            dismissProgress();
            if (resp1.equals("QR")) {

                findViewById(ResourceIds.share_layout).setVisibility(View.VISIBLE);

                // An empty resp2 leaves the previous image and qrData unchanged, although the
                // share layout is still made visible.
                if (!resp2.isEmpty()) {
                    qrData = resp2;
                    ImageLoader.getInstance().load(resp2).into(qrImageView);
                }

            } else {
                // A placeholder replaces any earlier QR image. INVISIBLE hides the share layout
                // but keeps its space, unlike GONE.
                qrImageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.ic_qr_unavailable));

                findViewById(ResourceIds.share_layout).setVisibility(View.INVISIBLE);

                appUtils.showDialog(context, DialogType.ALERT, resp1, resp2);
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == ResourceIds.main_tab) {

                try {

                    // currentTab is set before requestQr reads it. Clicking the tab that is
                    // already selected still sends a new request.
                    currentTab = "main";
                    requestQr(currentTab);

                    mainTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.main_tab).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));
                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.dmr_tab).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }

            } else if (view.getId() == ResourceIds.dmr_tab) {

                try {

                    currentTab = "dmr";
                    requestQr(currentTab);

                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(ResourceIds.main_tab).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_unselected_background));
                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(ResourceIds.dmr_tab).setBackground(androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.tab_selected_background));

                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().logException(e);
                }

            } else if (view.getId() == ResourceIds.share_button) {

                qrContainer.buildDrawingCache();
                Bitmap bitmap = captureView(qrContainer);

                // The file name is the current millisecond count, then "_" and the qr_file_name
                // string, so repeated shares get distinct names.
                long time = System.currentTimeMillis();

                ImageSaver.saveImage(
                        AcceptPaymentPayuActivity.this,
                        bitmap,
                        time + "_" + context.getResources().getString(StringIds.qr_file_name),
                        "QR Code",
                        "Please use any UPI app to pay me.",
                        false
                );

            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * Creates an ARGB_8888 bitmap the size of the view, paints the view's background or plain
     * white, then draws the view on top. If createBitmap throws, for example when the view has
     * zero width because it is not yet laid out, the error is logged and null is returned.
     */
    private Bitmap captureView(View view) {

        Bitmap bitmap = null;
        try {

            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = view.getBackground();

            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                // Without a background drawable the bitmap would stay transparent, so it is filled
                // with white before the view is drawn.
                canvas.drawColor(Color.WHITE);
            }

            view.draw(canvas);

        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

        return bitmap;
    }

    private void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * When offline, it shows an alert and sends nothing. When online, it shows a progress dialog
     * and posts the token, the tab type and the JSON format to the QR endpoint. The reply arrives
     * in onResult.
     */
    private void requestQr(String type) {
        try {

            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                progressDialog = appUtils.showProgressDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> reportParams = new HashMap<>();
                reportParams.put(ApiConfig.apiTokenKey, appUtils.getAccessToken());
                reportParams.put(ApiConfig.typeKey, type);
                reportParams.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                ApiClient.getInstance(getApplicationContext()).serverRequest(responseListener, ApiConfig.generateMyQrPayUUrl, reportParams);

            } else {
                appUtils.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.no_internet_title), getString(StringIds.no_internet_message));
            }

        } catch (Exception e) {
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

}
