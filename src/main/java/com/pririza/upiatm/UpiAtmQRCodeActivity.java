/*
 * Shows a payment QR code taken from intent extras and keeps asking a status endpoint until the
 * payment resolves. onCreate fills both result panels up front, starts a display countdown that
 * swaps the QR for an expired panel, and starts a polling cycle on the main-thread handler. Each
 * cycle counts retriesLeft down once a second, then sends one status request; PENDING starts a new
 * cycle, SUCCESS or FAILED stop the timer and polling and reveal the matching panel, and any other
 * status stops polling and shows an alert. pollingActive carries the polling state across onPause
 * and onResume.
 */
package com.pririza.upiatm;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.ApiConfig;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import app.dialog.DialogType;

import network.StatusRequest;

import payment.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UpiAtmQRCodeActivity extends AppCompatActivity {

    private Context context;
    private AppHelper alertHelper;
    private String orderId;
    private ProgressDialog progressDialog;
    private Runnable pollRunnable;
    private CountDownTimer countDownTimer;
    /**
     * It is created on the thread that builds the activity, the main thread, so posted runnables
     * can update views directly.
     */
    private Handler handler = new Handler();

    /**
     * Whenever an intent is present, onCreate replaces both defaults with the intent extras, using
     * 30 and 3 when those extras are absent.
     */
    private int timerSeconds = 60;
    private int pollingTimeout = 3;
    /**
     * Seconds left in the current polling cycle; each startPolling call resets it to
     * pollingTimeout.
     */
    private int retriesLeft = 3;
    /**
     * True while a cycle should run: startPolling sets it, stopPolling clears it, and onPause
     * preserves it so onResume can restart polling.
     */
    private boolean pollingActive;


    private Toolbar toolbar;
    private LinearLayout qrContainer;
    private ImageView qrImage;
    private TextView qrDetailsText, timerText;
    private LinearLayout expiredLayout;
    private TextView infoAmount, infoMobile, retryText;
    private View dotView1, dotView2, dotView3;

    private LinearLayout successLayout;
    private TextView successText, summaryAmount, summaryDate, summaryOrderId, summaryMobile;
    private Button openButton, closeButton;

    private LinearLayout failureLayout;
    private TextView failureText, detailAmount, detailDate, detailOrderId, detailMobile;
    private Button doneButton;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(LayoutIds.activity_upi_atm_qr_code);
        new AppHelper(UpiAtmQRCodeActivity.this).setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        alertHelper = new AppHelper(context);


        toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.upi_atm_qr_title));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, DrawableIds.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(UpiAtmQRCodeActivity.this);
        progressDialog.setCancelable(false);

        bindViews();

        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderid");
            String amount = getIntent().getStringExtra("amount");
            String mobile = getIntent().getStringExtra("mobile");
            String qrUrl = getIntent().getStringExtra("qr_url");

            // The second argument is the value used when the extra is missing.
            int timerInt = getIntent().getIntExtra("timer_seconds", 30);
            int pollingTimeoutInt = getIntent().getIntExtra("pollingTimeout", 3);
            timerSeconds = timerInt;
            pollingTimeout = pollingTimeoutInt;

            // QR Code
            showQrCode(qrUrl, amount, mobile);
            // The summary and detail panels are filled now, while hidden, so a SUCCESS or FAILED
            // result only has to toggle visibility and set the message.
            infoAmount.setText(ApiConfig.rupeePrefix + amount);
            infoMobile.setText(mobile);

            summaryAmount.setText(ApiConfig.rupeePrefix + amount);
            // The timestamp is when the screen opened, not when the result arrives: day, short
            // English month and year, then 12-hour time with AM/PM on a second line.
            summaryDate.setText(new SimpleDateFormat("dd MMM yyyy\nhh:mm a", Locale.ENGLISH).format(new Date()));
            summaryOrderId.setText(orderId);
            summaryMobile.setText(mobile);

            // Failure values
            detailAmount.setText(ApiConfig.rupeePrefix + amount);
            detailDate.setText(new SimpleDateFormat("dd MMM yyyy\nhh:mm a", Locale.ENGLISH).format(new Date()));
            detailOrderId.setText(orderId);
            detailMobile.setText(mobile);

            // dots animation
            animateDots();
            // Start polling
            startPolling();
        }
    }
    private void bindViews() {
        qrContainer = findViewById(ResourceIds.qr_container);
        qrImage = findViewById(ResourceIds.qr_image);
        qrDetailsText = findViewById(ResourceIds.qr_details_text);
        timerText = findViewById(ResourceIds.timer_text);
        expiredLayout = findViewById(ResourceIds.expired_layout);
        infoAmount = findViewById(ResourceIds.info_amount);
        infoMobile = findViewById(ResourceIds.info_mobile);
        retryText = findViewById(ResourceIds.retry_text);
        dotView1 = findViewById(ResourceIds.dot_view_1);
        dotView2 = findViewById(ResourceIds.dot_view_2);
        dotView3 = findViewById(ResourceIds.dot_view_3);

        // Success
        successLayout = findViewById(ResourceIds.success_layout);
        successText = findViewById(ResourceIds.success_text);
        summaryAmount = findViewById(ResourceIds.summary_amount);
        summaryDate = findViewById(ResourceIds.summary_date);
        summaryOrderId = findViewById(ResourceIds.summary_order_id);
        summaryMobile = findViewById(ResourceIds.summary_mobile);
        openButton = findViewById(ResourceIds.open_button);
        openButton.setOnClickListener(this::openUpiApp);
        closeButton = findViewById(ResourceIds.close_button);
        closeButton.setOnClickListener(this::onCloseClick);

        // Failure
        failureLayout = findViewById(ResourceIds.failure_layout);
        failureText = findViewById(ResourceIds.failure_text);
        detailAmount = findViewById(ResourceIds.detail_amount);
        detailDate = findViewById(ResourceIds.detail_date);
        detailOrderId = findViewById(ResourceIds.detail_order_id);
        detailMobile = findViewById(ResourceIds.detail_mobile);
        doneButton = findViewById(ResourceIds.done_button);
        doneButton.setOnClickListener(this::onDoneClick);

    }
    private void animateDot(View dot, long delay) {
        // Alpha fades from 1 to 0.2 over 500 ms and then back, repeating without end.
        ObjectAnimator anim = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0.2f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.setStartDelay(delay);
        anim.start();
    }

    private void animateDots() {
        animateDot(dotView1, 0);
        // Start delays of 0, 200 and 400 ms offset the three pulses so the dots blink in sequence.
        animateDot(dotView2, 200);
        animateDot(dotView3, 400);
    }


    private void openUpiApp(View v){
        // start intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The order id is appended directly to the invoice URL, and ACTION_VIEW lets the system
        // pick an app that handles that URI.
        intent.setData(Uri.parse(ApiConfig.upiAtmInvoiceUrl + orderId));
        context.startActivity(intent);
    }

    private void onCloseClick(View v){
        finish();
    }

    private void onDoneClick(View v){
        finish();
    }

    private void showQrCode(String qrUrl, String amount, String mobile) {
        try {
            qrContainer.setVisibility(View.VISIBLE);

            // A null URL skips loading and leaves the image view as the layout set it.
            if (qrUrl != null) {
                Picasso.get().load(qrUrl).placeholder(DrawableIds.qr_placeholder).into(qrImage);
            }

            String fullText = "Amount: ₹ " + amount+ "   Customer: " + mobile;
            SpannableString spannable = new SpannableString(fullText);
            // Offsets 0 to 7 cover exactly the fixed prefix "Amount:". "Customer:" is found with
            // indexOf because its position shifts with the amount's length; for example, amount
            // "500" puts it at index 16.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int mobileIndex = fullText.indexOf("Customer:" );
            spannable.setSpan(new StyleSpan(Typeface.BOLD), mobileIndex, mobileIndex + ("Customer:" ).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            qrDetailsText.setText(spannable);
            // The countdown starts only after the text is set; an exception above skips it and is
            // logged to Crashlytics.
            startCountdown();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    private void startCountdown() {
        try {
            cancelTimer();
            // Multiplying by 1000L keeps the product in long arithmetic: 30 seconds becomes 30,000
            // ms, with a tick every 1,000 ms.
            long millisInFuture = timerSeconds * 1000L;


            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4,600 ms left shows as 4s.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText("Time remaining: " + seconds + "s");
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onFinish() {
                    // onFinish writes 0 itself rather than relying on a last tick to show it.
                    timerText.setText("Time remaining: " + 0 + "s");

                    // Hide QR, show expired
                    qrContainer.setVisibility(View.GONE);
                    expiredLayout.setVisibility(View.VISIBLE);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void cancelTimer() {
        // Clearing the reference makes repeated calls, from results and onDestroy, do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startPolling() {
        try {
            // Removes any earlier queued tick so that two cycles never run at once.
            stopPolling();
            pollingActive = true;
            // Each cycle restarts the count. With pollingTimeout 3, the text shows 3, 2 and 1 at
            // 0, 1 and 2 s, and the status check runs at 3 s; a value of 0 or less checks at once.
            retriesLeft = pollingTimeout;
            pollRunnable = new Runnable() {
                @Override
                public void run() {
                    if (retriesLeft > 0) {
                        retryText.setText(getString(ResourceIds2.polling_countdown, retriesLeft));
                        retriesLeft--;
                        handler.postDelayed(this, 1000);
                    } else {
                        retryText.setText(getString(ResourceIds2.checking_payment_status));
                        // The runnable does not repost itself after the check; only a PENDING
                        // response starts the next cycle.
                        checkPaymentStatus();
                    }
                }
            };
            // post, not postDelayed, so the first step runs on the next main-loop pass.
            handler.post(pollRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void stopPolling() {
        try {
            pollingActive = false;
            if (handler != null && pollRunnable != null) {
                handler.removeCallbacks(pollRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void checkPaymentStatus() {
        try {
            // Without a network no request is sent and the cycle ends here, but pollingActive
            // stays true, so the next onResume starts a fresh cycle.
            if(AppHelper.NetworkChecker.isNetworkAvailable(context)){
                Map<String, String> params = new HashMap<>();
                // The request carries the API token, this screen's order id and the response
                // format key.
                params.put(ApiConfig.apiTokenKey, alertHelper.getApiToken());
                params.put("orderid", orderId);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                StatusRequest.getInstance(context).send(new ResponseListener(){
                    @Override
                    public void onResult(String statusCode, String json){
                        try {
                            // Both final statuses stop the countdown and polling first, so neither
                            // the expired panel nor another status request follows; the JSON
                            // string is shown as the message.
                            if (statusCode.equals("SUCCESS")) {
                                cancelTimer();
                                stopPolling();
                                qrContainer.setVisibility(View.GONE);
                                expiredLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.VISIBLE);
                                failureLayout.setVisibility(View.GONE);
                                successText.setText(json);
                            } else if (statusCode.equals("PENDING")) {
                                // PENDING restarts the full cycle, so requests are spaced by
                                // pollingTimeout seconds plus the request's own latency.
                                startPolling();
                            } else if (statusCode.equals("FAILED")) {
                                cancelTimer();
                                stopPolling();
                                qrContainer.setVisibility(View.GONE);
                                expiredLayout.setVisibility(View.GONE);
                                successLayout.setVisibility(View.GONE);
                                failureLayout.setVisibility(View.VISIBLE);
                                failureText.setText(json);
                            } else {
                                // An unrecognised status clears pollingActive through stopPolling,
                                // so onResume will not restart polling; the raw status code
                                // becomes the alert title.
                                stopPolling();
                                alertHelper.showDialog(context, DialogType.ALERT, statusCode, json);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }, ApiConfig.checkUpiAtmStatusUrl, params);
            } else {
                alertHelper.showDialog(context, DialogType.ALERT, getResources().getString(ResourceIds2.no_internet_title), getString(ResourceIds2.no_internet_message));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log("UpiAtmQRCodeActivity");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    private void dismissProgress(){
        // The guard makes the call harmless when the dialog is not showing.
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress dialog, countdown and queued poll steps are all torn down, so no timer tick
        // or poll step runs after destruction.
        dismissProgress();
        cancelTimer();
        stopPolling();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is stopped when the screen leaves the foreground. onResume posts it again if
        // no final result has arrived.
        boolean wasActive = pollingActive;
        stopPolling();
        pollingActive = wasActive;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first cycle is replaced by a fresh one;
        // the stopPolling call inside startPolling keeps only one queued.
        if (pollingActive) {
            startPolling();
        }
    }
}
