/*
 * Collects an amount, requests a payment order for it from the configured QR gateway, and shows
 * the QR code returned for that order. onCreate fills the labels, picks the provider logo, and
 * starts with the amount entry and wallet options shown and the QR area hidden. Tapping proceed
 * runs validateAmount, after which requestQrCode sends the order through OrderIdLoader to a
 * gateway-specific URL. onResult reads "qrcodelink" from the JSON reply, loads it into qrImage and
 * swaps the amount entry for the QR area. The wallet buttons only change the mode field, which is
 * read when proceed is tapped.
 */
package com.pririza.codeupi;

import com.pririza.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import callback.ResponseListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import java.util.HashMap;
import java.util.Map;

import app.network.OrderIdLoader;

import org.json.JSONObject;

import payment.AppHelper;

import image.ImageSaver;

public class AcceptPaymentsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {

    static {
        // Lets AppCompat load vector drawables referenced from resources. It runs once, when the
        // class is loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Passed to Crashlytics as the log message in the catch blocks, so recorded exceptions can be
     * traced to this screen.
     */
    public static final String TAG = AcceptPaymentsActivity.class.getSimpleName();

    public AppHelper paymentHelper;
    public Context context;
    public ResponseListener callback;
    public RelativeLayout qrContainer;
    public DialogBuilder progressDialog;
    public ImageView qrImage, providerLogo;
    public LinearLayout contentLayout, optionsLayout;
    public EditText amountInput;
    public TextView nameView, customerCareView, infoView, amountErrorView;
    public Button mainButton, dmrButton;
    /**
     * Wallet type sent with the order. It is "main" or "dmr", changed only by the wallet buttons.
     */
    public String mode = "main";
    /**
     * Link parsed from the last successful order reply. It is empty until then and is used in the
     * share text by shareQrImage.
     */
    public String qrLink = "";

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // FLAG_SECURE blocks screenshots of this window and its display on non-secure outputs.
        // Sharing still works because captureView draws the views into its own bitmap.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_bank_transaction);

        // A separate AppHelper bound to the activity context is used for window styling, while
        // paymentHelper below is built on the application context.
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());

        context = this;
        // Holds this activity so OrderIdLoader delivers the order reply to onResult.
        callback = this;

        paymentHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.direct_pay));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        amountInput = findViewById(R.id.edt_amount);
        amountErrorView = findViewById(R.id.amount_error);

        qrContainer = findViewById(R.id.qr_container);
        // Enabling the drawing cache pairs with the buildDrawingCache calls before sharing.
        // captureView itself redraws the view into a new bitmap.
        qrContainer.setDrawingCacheEnabled(true);
        contentLayout = findViewById(R.id.content_layout);
        qrImage = findViewById(R.id.qr_image);
        providerLogo = findViewById(R.id.bank_logo);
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

        // The initial styling matches the default mode "main": the main button is selected and the
        // dmr button is unselected.
        mainButton.setTextColor(Color.WHITE);
        mainButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_selected_textview));
        dmrButton.setTextColor(Color.BLACK);
        dmrButton.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_unselected_textview));

        if (paymentHelper.isDmrWalletEnabled()) {
            optionsLayout.setVisibility(View.VISIBLE);
        } else {
            optionsLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.main_btn).setOnClickListener(this);
        findViewById(R.id.dmr_btn).setOnClickListener(this);

        // When QR is enabled and any of the five recognised gateway keys matches, the same icon
        // drawable is shown. If none matches, only a circle background is set and the image itself
        // is left as the layout defines it.
        if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                ("iciciqr")) {
            providerLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon1024));
        } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                ("razorpayqr")) {
            providerLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon1024));
        } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                ("clareinfotechqr")) {
            providerLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon1024));
        } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                ("hdfcqr")) {
            providerLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon1024));
        } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                ("phonepeqr")) {
            providerLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon1024));
        } else {
            providerLogo.setBackgroundResource(R.drawable.ic_circle_bg);
        }


        findViewById(R.id.btn_proceed).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // Starting state: the amount entry and wallet options are shown, and the QR area and share
        // button are hidden. onResult shows the QR area once a link arrives.
        findViewById(R.id.btn_share).setVisibility(View.GONE);
        findViewById(R.id.options_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.proceed_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.qr_layout).setVisibility(View.GONE);
    }

    /**
     * Paints the view's background, or plain white when it has none, into a new ARGB_8888 bitmap
     * of the view's current size, then draws the view on top. A view that has not been laid out
     * has size 0, so createBitmap throws; the exception is then recorded and null is returned.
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
            Log.e("Exception", " == " + e);
        }

        return bmp;
    }

    /**
     * Captures the whole QR container and shares it under a name made of the current time in
     * milliseconds, an underscore and the app name.
     */
    private void shareContainer() {
        try {
            qrContainer.buildDrawingCache();
            Bitmap qrBitmap = captureView(qrContainer);
            String time = System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name);
            ImageSaver.saveAndShare(this, qrBitmap, time,
                    "QR Code", "Scan this QR Code Any UPI ID ", false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Captures only the QR image and appends qrLink to the share message.
     */
    private void shareQrImage() {

        try {
            qrImage.buildDrawingCache();
            Bitmap qrBitmap = captureView(qrImage);
            String time = System.currentTimeMillis() + "_" + context.getResources().getString(R.string.app_name);
            ImageSaver.saveAndShare(this, qrBitmap, time,
                    "QR Code", "Scan this QR Code Any UPI ID : " + qrLink, false);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Asks the keyboard to stay visible only if the view actually accepted focus, so the user can
     * correct the amount straight away.
     */
    private void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns true only for a non-blank amount that lies between the minimum and maximum from
     * paymentHelper, with both limits inclusive. For example, with a minimum of 100 and a maximum
     * of 5000, "100" and "5000" pass, while "99.5" shows the minimum message. Both limits are
     * turned into text and parsed, so any value whose text is numeric works. Text that is not a
     * number makes parseDouble throw; the exception is recorded and the amount is treated as
     * invalid, with no message shown.
     */
    @SuppressLint("SetTextI18n")
    private boolean validateAmount() {
        try {

            if (amountInput.getText().toString().trim().length() > 0) {
                if (Double.parseDouble(amountInput.getText().toString().trim())
                        < Double.parseDouble(paymentHelper.getMinAmount().toString())) {
                    amountErrorView.setText("Min Amount ₹" + paymentHelper.getMinAmount().toString());
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusInput(amountInput);
                    return false;
                }
                if (Double.parseDouble(amountInput.getText().toString().trim())
                        > Double.parseDouble(paymentHelper.getMaxAmount().toString())) {
                    amountErrorView.setText("Max Amount ₹ " + paymentHelper.getMaxAmount().toString());
                    amountErrorView.setVisibility(View.VISIBLE);
                    focusInput(amountInput);
                    return false;
                }
                // Hides an earlier error message once the amount passes.
                amountErrorView.setVisibility(View.GONE);
                return true;
            } else {
                amountErrorView.setText("Min Amount ₹ 100");
                amountErrorView.setVisibility(View.VISIBLE);
                focusInput(amountInput);
                return false;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    @Override
    public void onResult(String requestCode, String result) {

        try {

            // The dialog is opened by requestQrCode and closed first for every reply.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }


            // Only the "ORDERID" code counts as a reply to the order request. Any other code is
            // handed to an alert together with result.
            if (requestCode.equals("ORDERID")) {

                // A literal "null", an empty string or "[]" counts as a failed order. Any other
                // reply must be a JSON object; otherwise the JSONObject constructor throws and the
                // error is only recorded, with no toast.
                if (result.equals("null") || result.equals("") || result.equals("[]")) {

                    Toast.makeText(context, getResources().getString(R.string.recharge_failed), Toast.LENGTH_LONG).show();

                } else {

                    String qrcodelink = "";

                    JSONObject jsonObject = new JSONObject(result);

                    // A reply without "qrcodelink" leaves the link empty, which leads to the
                    // failure toast below.
                    if (jsonObject.has("qrcodelink")) {
                        qrcodelink = jsonObject.getString("qrcodelink");
                    }


                    qrLink = qrcodelink;

                    if (qrLink.length() > 0) {

                        Picasso.get().load(qrLink).into(qrImage);

                        // Once a link exists, the QR area replaces the amount entry and wallet
                        // options.
                        findViewById(R.id.qr_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.proceed_layout).setVisibility(View.GONE);
                        findViewById(R.id.options_layout).setVisibility(View.GONE);
                    } else {

                        Toast.makeText(context, getResources().getString(R.string.recharge_failed), Toast.LENGTH_LONG).show();

                    }
                }

            } else {
                paymentHelper.showAlert(context, DialogType.ALERT, requestCode, result);
                return;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onClick(View view) {

        try {

            if (view.getId() == R.id.main_btn) {
                try {

                    // Selecting a wallet sends no request here. The stored mode is used on the
                    // next proceed tap.
                    mode = "main";

                    mainButton.setTextColor(Color.WHITE);
                    findViewById(R.id.main_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_selected_textview));
                    dmrButton.setTextColor(Color.BLACK);
                    findViewById(R.id.dmr_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_unselected_textview));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.dmr_btn) {
                try {

                    mode = "dmr";

                    mainButton.setTextColor(Color.BLACK);
                    findViewById(R.id.main_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_unselected_textview));
                    dmrButton.setTextColor(Color.WHITE);
                    findViewById(R.id.dmr_btn).setBackground(ContextCompat.getDrawable
                            (context, R.drawable.bg_selected_textview));
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else if (view.getId() == R.id.btn_proceed) {

                // After a valid amount, the order is requested, the keyboard is closed, and the
                // soft-input mode is set back to hidden, undoing the always-visible mode that
                // focusInput may have set.
                if (validateAmount()) {
                    requestQrCode(mode, amountInput.getText().toString().trim());
                    ((InputMethodManager) (this.getSystemService(Activity.INPUT_METHOD_SERVICE)))
                            .hideSoftInputFromWindow
                                    (amountInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager
                            .LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            } else if (view.getId() == R.id.btn_share) {

                // The image-only share is used for one specific gateway key. The first key and
                // every other configuration share the whole container.
                if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("iciciqr")) {
                    shareContainer();
                } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("razorpayqr")) {
                    shareQrImage();
                } else {
                    shareContainer();
                }

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }


    }


    /**
     * Sends the order only when the network helper reports a connection; otherwise it shows the
     * no-internet alert and opens no dialog. The amount is sent as the trimmed text that
     * validateAmount accepted, not as a parsed number. The pay type is always "qr".
     */
    public final void requestQrCode(String mode, String amount) {

        try {

            if (AppHelper.network.isConnected(getApplicationContext())) {

                // Kept in progressDialog so that onResult can close it when the reply arrives.
                progressDialog = paymentHelper.showDialog
                        (context, DialogType.PROGRESS, 0, false);

                Map<String, String> map = new HashMap<>();

                map.put(ApiConfig.KEY_USER_ID, paymentHelper.getUserId());
                map.put(ApiConfig.KEY_WALLET_TYPE, mode);
                map.put(ApiConfig.KEY_AMOUNT, amount);
                map.put(ApiConfig.KEY_PAY_TYPE, "qr");
                map.put(ApiConfig.KEY_APP_SOURCE, ApiConfig.APP_SOURCE);

                // The order endpoint depends on the configured QR gateway
                if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("iciciqr")) {
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_ICICI_QR, map);
                } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("razorpayqr")) {
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_RAZORPAY_QR, map);
                } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("clareinfotechqr")) {
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_LORDAFEN_QR, map);
                } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("hdfcqr")) {
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_HDFC_QR, map);
                } else if (paymentHelper.isQrEnabled() && paymentHelper.isQrGateway
                        ("phonepeqr")) {
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_PHONEPE_QR, map);
                } else {
                    // With QR disabled, or with a gateway key that matches none of the branches,
                    // the order goes to the same URL as the first branch.
                    OrderIdLoader.getInstance(getApplicationContext()).sendRequest(callback, ApiConfig.URL_ICICI_QR, map);
                }
            } else {
                paymentHelper.showAlert(context, DialogType.ALERT, getResources
                        ().getString(R.string.no_internet_access), getString
                        (R.string.check_internet));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }
}
