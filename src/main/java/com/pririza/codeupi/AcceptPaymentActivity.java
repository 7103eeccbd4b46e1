/*
 * Shows a payment QR code for the current user and lets them share it as an image. onCreate fills
 * the labels from AppHelper, marks the main wallet button as selected and at once calls
 * requestQrCode with the default mode. The server reply comes back through onResult, which loads
 * the returned link into qrImage with Picasso and reveals the share controls. Tapping a wallet
 * button stores the new mode, requests a fresh code and swaps the button styling. Tapping share
 * draws either the QR image alone or the whole container into a bitmap and hands it to ImageSaver.
 */
package com.pririza.codeupi;

import com.pririza.R;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.net.client.ApiClient;

import callback.ResponseListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import payment.AppHelper;

import image.ImageSaver;

public class AcceptPaymentActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    static {
        // Lets AppCompat load vector drawables referenced from resources. It runs once, when the
        // class is loaded, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Passed to Crashlytics as the log message in the catch blocks, so recorded exceptions can be
     * traced to this screen.
     */
    public static final String TAG = AcceptPaymentActivity.class.getSimpleName();

    public AppHelper paymentHelper;
    public Context context;
    /**
     * Holds this activity so ApiClient delivers the server reply to onResult.
     */
    public ResponseListener callback;
    public LinearLayout qrContainer;
    public DialogBuilder progressDialog;
    public ImageView qrImage;
    public TextView nameView, customerCareView, infoView;
    public LinearLayout contentLayout, optionsLayout;
    public Button mainButton, dmrButton;
    /**
     * Wallet type sent as KEY_WALLET_TYPE. It is "main" or "dmr", set by the wallet buttons.
     */
    public String mode = "main";
    /**
     * Last non-empty link received for the "QR" request. It stays empty until such a reply
     * arrives, and only shareQrImage adds it to the share text.
     */
    public String qrLink = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard from opening when the screen is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_bank_transaction_screenshot);

        // A separate AppHelper bound to the activity context is used for window styling, while
        // paymentHelper below is built on the application context.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        callback = this;

        paymentHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.bank_txn_string));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        qrContainer = findViewById(R.id.qr_container);
        // Enabling the drawing cache pairs with the buildDrawingCache calls before sharing.
        // captureView itself redraws the view into a new bitmap.
        qrContainer.setDrawingCacheEnabled(true);
        contentLayout = findViewById(R.id.content_layout);
        qrImage = findViewById(R.id.qr_image);
        nameView = findViewById(R.id.name_view);
        nameView.setText(paymentHelper.getDisplayName());
        customerCareView = findViewById(R.id.customer_care);
        customerCareView.setText("Customer Care Number " + paymentHelper.getCustomerCareNumber());
        infoView = findViewById(R.id.phone_info);
        infoView.setText(paymentHelper.getInfoText());
        optionsLayout = findViewById(R.id.options_layout);
        mainButton = findViewById(R.id.main_btn);
        mainButton.setText(paymentHelper.getMainWalletName());
        dmrButton = findViewById(R.id.dmr_btn);
        dmrButton.setText(paymentHelper.getDmrWalletName());

        // The initial styling matches the default mode "main": the main button is selected with
        // white text and the dmr button is unselected with black text.
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selected_textview));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_unselected_textview));

        // The wallet switcher is shown only when the DMR wallet is enabled; otherwise the user has
        // no way to leave mode "main".
        if (paymentHelper.isDmrWalletEnabled()) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.main_btn).setOnClickListener(this);
        findViewById(R.id.dmr_btn).setOnClickListener(this);

        // Fetches the code for the default mode right away. The reply arrives later in onResult,
        // which closes the progress dialog opened by this call.
        requestQrCode(mode);

        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /**
     * Paints the view's background, or plain white when it has none, into a new ARGB_8888 bitmap
     * of the view's current size, then draws the view on top. If the view has not been laid out,
     * width or height is 0 and createBitmap throws. The exception is then recorded and null is
     * returned.
     */
    private Bitmap captureView(View view) {
        Bitmap bmp = null;

        try {
            int w = view.getWidth();
            int h = view.getHeight();
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(c);
            else
                c.drawColor(Color.WHITE);
            view.draw(c);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }

        return bmp;
    }

    /**
     * Captures the whole QR container, the code together with the labels around it, and saves and
     * shares it. The file name is the current time in milliseconds, an underscore and the app
     * name, so each share gets a distinct name.
     */
    public final void shareContainer() {

        try {

            qrContainer.buildDrawingCache();
            Bitmap qrBitmap = captureView(qrContainer);
            String time = System.currentTimeMillis()+"_"+context.getResources().getString(R.string.app_name);
            ImageSaver.saveAndShare(this, qrBitmap, time,
                    "QR Code", "Scan this QR Code Any UPI ID " , false);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }
    }

    /**
     * Captures only the image view and appends qrLink to the share message, so the receiver gets
     * the link as text as well as the picture.
     */
    public final void shareQrImage() {

        try {
            qrImage.buildDrawingCache();
            Bitmap qrBitmap = captureView(qrImage);
            String time = System.currentTimeMillis()+"_"+context.getResources().getString(R.string.app_name);
            ImageSaver.saveAndShare(this, qrBitmap, time,
                    "QR Code", "Scan this QR Code Any UPI ID : " + qrLink, false);
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }
    }

    @Override
    public void onResult(String requestCode, String result) {

        try {


            // The dialog is opened by requestQrCode and closed first for every reply, whether it
            // is a success or an error.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // Any request code other than "QR" is treated as an error. The image falls back to a
            // placeholder, sharing is hidden, and requestCode and result are handed to an alert.
            if (!requestCode.equals("QR")) {
                qrImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.default_image_200));
                findViewById(R.id.share_layout).setVisibility(View.INVISIBLE);
                paymentHelper.showAlert(context, DialogType.ALERT, requestCode, result);
                return;
            }

            // The share controls become visible even when result is empty. In that case the
            // earlier image and qrLink stay in place.
            findViewById(R.id.share_layout).setVisibility(View.VISIBLE);

            if(!result.isEmpty()){
                qrLink = result;

                // Picasso loads the image asynchronously, so the share controls can be visible
                // before the image appears.
                Picasso.get().load(qrLink).into(qrImage);
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.main_btn) {
                try {


                    // Every tap sends a new request, even on the button that is already selected.
                    // mode is stored first so the field matches the wallet being requested.
                    mode = "main";
                    requestQrCode(mode);

                    mainButton.setTextColor(Color.WHITE);
                    findViewById(R.id.main_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_selected_textview));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(R.id.dmr_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_unselected_textview));
                } catch (Exception e) {
                    Log.e("Exception", " == "+e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.dmr_btn) {
                try {


                    mode = "dmr";
                    requestQrCode(mode);

                    mainButton.setTextColor(Color.BLACK);
                    findViewById(R.id.main_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_unselected_textview));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(R.id.dmr_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_selected_textview));
                } catch (Exception e) {
                    Log.e("Exception", " == "+e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.btn_share) {

                // The image-only share is used for one specific gateway key when QR is enabled.
                // Every other configuration shares the whole container.
                if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("razorpayqr")) {
                    shareQrImage();
                } else {
                    shareContainer();
                }

            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }


    }


    /**
     * Sends the request only when the network helper reports a connection; otherwise it shows the
     * no-internet alert and opens no dialog. The progress dialog is kept in progressDialog so that
     * onResult can close it. The parameter shadows the field of the same name, and the body uses
     * the value passed in.
     */
    public final void requestQrCode(String mode) {

        try {
            if (AppHelper.network.isConnected(getApplicationContext())) {

                progressDialog = paymentHelper.showDialog
                        (context, DialogType.PROGRESS, 0, false);

                Map<String, String> map = new HashMap<>();

                map.put(ApiConfig.KEY_USER_ID, paymentHelper.getUserId());
                map.put(ApiConfig.KEY_WALLET_TYPE, mode);
                map.put(ApiConfig.KEY_APP_SOURCE, ApiConfig.APP_SOURCE);

                // Posts the user id, wallet type and app source to URL_GET_QR. ApiClient reports
                // the outcome to callback, which is this activity.
                ApiClient.getInstance(getApplicationContext()).serverRequest(callback, ApiConfig.URL_GET_QR, map);
            } else {
                paymentHelper.showAlert(context, DialogType.ALERT, getResources
                        ().getString(R.string.no_internet_access), getString
                        (R.string.check_internet));
            }
        } catch (Exception e){
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == "+e);
        }
    }
}
