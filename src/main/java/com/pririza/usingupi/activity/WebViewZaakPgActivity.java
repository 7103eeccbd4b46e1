/*
 * Shows a web page whose address arrives in the intent extras, then waits for that page's script
 * to report a result through a JavaScript bridge. onCreate sets up the window, toolbar and back
 * handling, loads the URL, and then calls setupWebView, which turns on JavaScript and registers
 * JsInterface under the name "Interface". When the page calls showMsg with JSON, a dialog is built
 * from its statuscode and status fields, and a five-second timer is started that dismisses the
 * dialog and closes the screen. dialogBuilder is shared by the bridge, the timer and onDestroy,
 * and it stays null until a result arrives.
 */
package com.pririza.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.ApiConfig;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

import org.json.JSONObject;

public class WebViewZaakPgActivity extends AppCompatActivity {

    public Context context;
    public WebView webView;
    public AppHelper uiHelper;
    public Toolbar toolbar;
    /**
     * The constructor sets this to empty so the isEmpty check in onCreate has a value when the
     * intent carries no extras.
     */
    public String url;
    /**
     * Stays "0" only when the intent has no extras bundle at all.
     */
    public String extraValue = "0";

    /**
     * Holds the latest result dialog. The timer and onDestroy both check it for null because it is
     * assigned only after the page reports.
     */
    public DialogBuilder dialogBuilder;
    public static final String TAG = WebViewZaakPgActivity.class.getSimpleName();

    public WebViewZaakPgActivity() {
        url = "";
    }

    static {
        // Runs once when the class loads, before any instance inflates its layout. It lets vector
        // drawables such as the toolbar back icon load through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activityWebView);

        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = WebViewZaakPgActivity.this;
        uiHelper = new AppHelper(context);

        toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(uiHelper.getToolbarTitle());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, DrawableIds.backIcon));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the toolbar arrow through the dispatcher so it reaches the same callback
                // as the system back button, which finishes the activity.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        setupBackHandler();
        webView = findViewById(ResourceIds.webView);

        // A failure while reading extras or loading is recorded instead of crashing, and the
        // toolbar stays usable.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Both extras are cast to String, so an extra of another type throws
                // ClassCastException, which the catch below handles.
                url = (String) extras.get(ApiConfig.urlKey);
                extraValue = (String) extras.get(ApiConfig.extraValueKey);
            }

            // An empty address skips loading, so the WebView stays blank.
            if (!url.isEmpty()) {
                webView.loadUrl(url);
            }

            setupWebView();

        } catch (Exception e) {
            e.fillInStackTrace();
            Logger2.getInstance().recordException(e);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The page reaches showMsg as window.Interface.showMsg(json), so this name must match the
        // page's script.
        webView.addJavascriptInterface(new JsInterface(), "Interface");
    }

    private void setupBackHandler() {
        try {
            // The activity is passed as lifecycle owner, so the callback is removed on destroy.
            // Because it is enabled from the start, back always finishes the screen instead of
            // going through WebView history.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    finish();
                }
            });
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.fillInStackTrace();
        }
    }

    // Closes the result dialog and the screen five seconds after the result arrives.
    public final void startCountdownToFinish() {
        try {
            // Runs for 5000 ms with a tick every 1000 ms. Ticks do nothing; only onFinish acts.
            new CountDownTimer(5000, 1000) {
                public void onTick(long l) {
                }

                public void onFinish() {
                    if (dialogBuilder != null) {
                        dialogBuilder.dismiss();
                    }
                    finish();
                }
            }.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    public class JsInterface {

        /**
         * The WebView calls this on a background thread, so all dialog work is posted to the UI
         * thread.
         */
        @JavascriptInterface
        public void showMsg(final String json) {
            // Drops a message that arrives after the activity has started finishing.
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ApiConfig.enabledFlag) {
                            // The raw JSON is logged only while the config flag is on.
                            Log.e("showMsg", " == " + json);
                        }
                        try {
                            JSONObject reader = new JSONObject(json);

                            // getString throws JSONException if either key is missing. The catch
                            // then records it, and no dialog is built and no countdown starts.
                            String lStatusCode = reader.getString("statuscode");
                            String lMessage = reader.getString("status");

                            // For example, {"statuscode":"SUCCESS","status":"Paid"} gives a
                            // SUCCESS dialog titled SUCCESS with message "Paid". "PENDING" falls
                            // to the last branch and gets a FAILED dialog titled PENDING.
                            if (lStatusCode.equals("SUCCESS")) {

                                dialogBuilder = DialogBuilder.create(context);
                                dialogBuilder.setType(DialogType.SUCCESS)
                                        .setTitle(lStatusCode)
                                        .setMessage(lMessage)
                                        .setCancelable(false)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public void onDismiss(Dialog dialog) {
                                                super.onDismiss(dialog);
                                                // Dismissing the dialog closes the screen, so finish
                                                // can come either from here or from the timer.
                                                WebViewZaakPgActivity.this.finish();
                                            }
                                        });

                            } else if (lStatusCode.equals("FAILED")) {

                                dialogBuilder = DialogBuilder.create(context);
                                dialogBuilder.setType(DialogType.FAILED)
                                        .setTitle(lStatusCode)
                                        .setMessage(lMessage)
                                        .setCancelable(false)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public void onDismiss(Dialog dialog) {
                                                super.onDismiss(dialog);
                                                WebViewZaakPgActivity.this.finish();
                                            }
                                        });
                            } else {
                                dialogBuilder = DialogBuilder.create(context);
                                dialogBuilder.setType(DialogType.FAILED)
                                        .setTitle(lStatusCode)
                                        .setMessage(lMessage)
                                        .setCancelable(false)
                                        .setCallback(new DialogCallback() {
                                            @Override
                                            public void onDismiss(Dialog dialog) {
                                                super.onDismiss(dialog);
                                                WebViewZaakPgActivity.this.finish();
                                            }
                                        });
                            }
                            // This runs after every branch, so the screen closes within five
                            // seconds whatever the status.
                            startCountdownToFinish();
                        } catch (Exception e) {
                            Logger2.getInstance().log(TAG);
                            Logger2.getInstance().recordException(e);
                            e.fillInStackTrace();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialogBuilder != null)
            dialogBuilder.dismiss();

    }

}
