/*
 * An activity that asks the backend for a payment order, hands the user to a UPI app chooser, a QR
 * screen or a web page, and checks the order's status with the backend when that screen returns.
 * onCreate reads the gateway name from the intent extras and calls one of four start methods. Each
 * one posts the api token, type and amount, stores orderId, paymentUrl and, in three of them,
 * callbackUrl from the JSON reply, then launches a screen through resultLauncher. When that screen
 * returns, resultLauncher posts orderId to callbackUrl and colours the status views by the reply's
 * statuscode. The paymentCompleted flag, written by these handlers, decides whether back press may
 * close the activity.
 */
package com.pririza.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.config2.ApiConfig;
import app.history.JsonCallback;
import app.history.PayoutRepository;
import app.net.http.HttpRequester;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import com.pririza.usingupi.activity.WebViewZaakPgActivity;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import log.Logger2;

import network.NetworkChecker;

import payment.AppHelper;

import request.RequestManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager extends AppCompatActivity {


    /**
     * Set to this activity in onCreate, then replaced by any non-null mContext given to a start
     * method; dialogs, toasts and RequestManager all use it.
     */
    public Context context;
    /**
     * First taken from PayoutRepository.callback in onCreate, then overwritten by the start
     * method's callback argument; only the SUCCESS status branch calls it, and only when it is
     * non-null.
     */
    public JsonCallback paymentCallback;
    public AppHelper appHelper;
    /**
     * These three default to "0" but are overwritten from the intent extras; Bundle.get returns
     * null for an absent key, so each can become null.
     */
    public String gateway = "0";
    public String amount = "0";
    public String customerInfo = "0";

    /**
     * Assigned only when the network check passes, so it stays null if no request was sent;
     * dismissProgress checks for that.
     */
    public DialogBuilder progressDialog;

    /**
     * Read by the back-press handler: while false, back only shows a toast; once any result branch
     * sets it, back finishes the activity.
     */
    public boolean paymentCompleted = false;

    /**
     * The three status views are looked up at the end of onCreate and written only from result
     * callbacks and the status handler.
     */
    public TextView statusText;
    public ProgressBar progressBar;

    public TextView messageText;

    public static String TAG = PaymentManager.class.getSimpleName();


    /**
     * Registered while the activity is being constructed, which AndroidX requires to happen before
     * the activity is started. The callback ignores the result code and data, so any return from
     * the launched screen, including cancel, starts a status check for the stored orderId.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Shown at once on the UI thread while the status request runs in the
                    // background.
                    statusText.setText(ResourceIds2.statusCheckingText);
                    Toast toast = Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // The thread only builds the body and enqueues the call; OkHttp's enqueue runs
                    // its callbacks on its own worker threads, which is why every UI change below
                    // goes through runOnUiThread.
                    new Thread(new Runnable() {
                        public void run() {

                            // Body is a single field, e.g. orderId "A1" gives {"orderId":"A1"}.
                            JSONObject map = new JSONObject();
                            try {
                                map.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            // Debug logging only happens when ApiConfig.enabledFlag is set.
                            if (ApiConfig.enabledFlag) {
                                Log.e("map : ", map.toString());
                            }
                            // Uses callbackUrl as it stands now: the value from the last order
                            // reply, or the onCreate default when the web-view path ran, since
                            // that path does not write the field.
                            HttpRequester.getInstance().buildPostRequest(callbackUrl, map.toString()).enqueue(new Callback() {
                                // A network failure only shows a toast; the status views and
                                // paymentCompleted stay as they were, so back press is still
                                // blocked.
                                public void onFailure(final Call call, IOException e) {

                                    // Toasts are shown on the UI thread
                                    runOnUiThread(() -> Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show());
                                }

                                public void onResponse(Call call, final Response response) throws IOException {
                                    // An OkHttp response body can be read only once, so it is kept
                                    // in t_head for both logging and parsing.
                                    final String t_head = response.body().string();
                                    if (ApiConfig.enabledFlag) {
                                        Log.e("success........", "success" + t_head);
                                    }

                                    // Bodies equal to "null", "" or "[]" are skipped entirely: the
                                    // status text keeps its checking message and paymentCompleted
                                    // stays false.
                                    if (!t_head.equals("null")) {
                                        if (!t_head.equals("") && !t_head.equals("[]")) {

                                            try {

                                                // Both start empty, so a reply missing statuscode
                                                // falls through to the red failure branch below.
                                                String code = "";
                                                String message = "";

                                                JSONObject obj = new JSONObject(t_head);

                                                if (obj.has("statuscode")) {
                                                    code = obj.getString("statuscode");
                                                }
                                                if (obj.has("status")) {
                                                    message = obj.getString("status");
                                                }

                                                // Copied into effectively final locals so the
                                                // UI-thread Runnable can capture them.
                                                String finalMessage = message;
                                                String finalCode = code;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Comparison is exact and case-sensitive: "success"
                                                        // or "Success" would take the failure branch.
                                                        if (finalCode.equals("SUCCESS")) {

                                                            statusText.setText(finalCode);
                                                            statusText.setTextColor(Color.parseColor(ApiConfig.colorGreen));
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            messageText.setText(finalMessage);

                                                            // Only with a callback does SUCCESS save the order
                                                            // id, report back and close; without one the screen
                                                            // stays open and back press closes it because
                                                            // paymentCompleted is set below.
                                                            if (paymentCallback != null) {
                                                                appHelper.saveOrderId(orderId);
                                                                // Reports the status code and message; the third and
                                                                // fourth arguments are always "" and null on this
                                                                // path.
                                                                paymentCallback.onResponse(finalCode, finalMessage, "", null);
                                                                finish();
                                                            }
                                                        } else if (finalCode.equals("PENDING")) {

                                                            statusText.setText(finalCode);
                                                            statusText.setTextColor(Color.parseColor(ApiConfig.colorBlue));
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            messageText.setText(finalMessage);

                                                            // PENDING shows a non-cancelable dialog of SUCCESS
                                                            // type; its positive button closes the activity.
                                                            DialogBuilder.with(context)
                                                                    .setType(DialogType.SUCCESS)
                                                                    .setTitle(finalCode)
                                                                    .setMessage(finalMessage)
                                                                    .setCancelable(false)
                                                                    .show(new DialogCallback() {
                                                                        @Override
                                                                        public void onPositiveClick(Dialog dialog) {
                                                                            super.onPositiveClick(dialog);

                                                                            finish();
                                                                        }
                                                                    });

                                                        } else {

                                                            statusText.setText(finalCode);
                                                            statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            messageText.setText(finalMessage);

                                                            // Any other code, including an empty one, gets a
                                                            // non-cancelable ALERT dialog that closes the
                                                            // activity on its positive button.
                                                            DialogBuilder.with(context)
                                                                    .setType(DialogType.ALERT)
                                                                    .setTitle(finalCode)
                                                                    .setMessage(finalMessage)
                                                                    .setCancelable(false)
                                                                    .show(new DialogCallback() {
                                                                        @Override
                                                                        public void onPositiveClick(Dialog dialog) {
                                                                            super.onPositiveClick(dialog);
                                                                            finish();
                                                                        }
                                                                    });


                                                        }

                                                        // Set after all three branches, so once a status
                                                        // reply is parsed back press always closes the
                                                        // screen.
                                                        paymentCompleted = true;


                                                    }
                                                });
                                            } catch (JSONException e) {
                                                // Unparseable JSON is only logged; no view changes
                                                // and paymentCompleted stays false.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }).start();

                }
            });

    /**
     * One checker shared by all instances; every start method asks it before sending a request.
     */
    public static NetworkChecker networkChecker = new NetworkChecker();

    public PaymentManager() {

    }


    /**
     * Overwritten from each order reply; getPaymentUrl returns it.
     */
    public String paymentUrl = "0";
    /**
     * Filled from the order reply's "orderid" key (or "" when absent) and sent in the status
     * request.
     */
    public String orderId = "0";

    /**
     * Default status endpoint; the intent, QR and gateway paths replace it with the reply's
     * "callback" value, or "" when that key is absent.
     */
    public String callbackUrl = ApiConfig.baseHost + "/integrations/UPINative/callback_v3.ashx";

    /**
     * Safe to call from every result handler even when the dialog was never created.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Takes over back press for this activity: the enabled callback is tied to this lifecycle and
     * stops the default back action, so the given Runnable alone decides what happens. Any
     * exception while registering is only logged.
     */
    public void addBackPressAction(Runnable call) {

        try {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    call.run();
                }
            });
        } catch (Exception ignore) {

            Log.e("Exception", " == " + ignore);
        }
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);

        // The layout must be set before the findViewById calls at the end of this method.
        setContentView(LayoutIds.activityPaymentManager);

        // A separate helper instance is used only to set up the window; the appHelper field is
        // created just below.
        AppHelper app = new AppHelper(this);
        app.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        appHelper = new AppHelper(context);
        // Default callback; each start method replaces it with the argument it receives, here the
        // same value.
        paymentCallback = PayoutRepository.callback;

        try {

            // Clears any stored order id, so a non-empty saved id later means a SUCCESS status
            // reply was handled during this run.
            appHelper.saveOrderId("");
            callbackUrl = ApiConfig.baseHost + "/integrations/UPINative/callback_v3.ashx";

            // Extras trace: the value under PayoutRepository.typeKey lands in amount and is passed
            // as the start method's type argument, then posted under ApiConfig.typeKey; the value
            // under amountKey lands in customerInfo and is posted under ApiConfig.amountKey.
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                gateway = (String) extras.get(PayoutRepository.pgTypeKey);
                amount = (String) extras.get(PayoutRepository.typeKey);
                customerInfo = (String) extras.get(PayoutRepository.amountKey);
            }


            // Exact, case-sensitive match; "mrobo" and "mrobo2" both go to the QR path. A null or
            // unmatched gateway sends no request and leaves paymentCompleted false.
            if (gateway != null) {
                if (gateway.equals("payumoney")) {
                    startIntentPayment(context, amount, customerInfo, paymentCallback);
                } else if (gateway.equals("icici")) {
                    startGatewayPayment(context, amount, customerInfo, paymentCallback, ApiConfig.generateOrderUpiNativeV3Url);
                } else if (gateway.equals("unlimit")) {
                    startGatewayPayment(context, amount, customerInfo, paymentCallback, ApiConfig.generateOrderUpiNativeUnlimitUrl);
                } else if (gateway.equals("tezupi")) {
                    startGatewayPayment(context, amount, customerInfo, paymentCallback, ApiConfig.generateOrderUpiNativeTezIndiaUrl);
                } else if (gateway.equals("airpay")) {
                    startGatewayPayment(context, amount, customerInfo, paymentCallback, ApiConfig.generateOrderUpiNativeAirpayUrl);
                } else if (gateway.equals("mrobo2")) {
                    startQrPayment(context, amount, customerInfo, paymentCallback);
                } else if (gateway.equals("mrobo")) {
                    startQrPayment(context, amount, customerInfo, paymentCallback);
                } else if (gateway.equals("zaakpaypg")) {
                    startWebViewPayment(context, amount, customerInfo, paymentCallback);
                }
            }


            // Registered after the request starts; until a result branch sets paymentCompleted,
            // pressing back only shows the blocked-message toast.
            addBackPressAction(new Runnable() {
                @Override
                public void run() {

                    if (paymentCompleted) {
                        finish();
                    } else {
                        Toast.makeText(context, ResourceIds2.backPressBlockedMessage, Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Looked up after the start methods return; those methods touch the views only inside
            // their response listeners, not during the call.
            statusText = findViewById(ResourceIds.statusText);
            progressBar = findViewById(ResourceIds.progressBar);
            messageText = findViewById(ResourceIds.messageText);


        } catch (final Exception e) {

            // Any exception in setup is logged and sent to Logger2 with the class tag; the
            // activity stays open.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Requests an order from the V8 endpoint and opens the returned deep link through a system
     * chooser. Parameters are used in order: type then amount, both posted as strings.
     */
    public void startIntentPayment(final Context mContext, String type, String amount, final JsonCallback callback) {

        if (mContext != null) {
            context = mContext;
        }
        this.paymentCallback = callback;

        // Without a connection only a message dialog appears; no progress dialog is created and
        // paymentCompleted is not changed.
        if (networkChecker.isConnected(mContext)) {

            progressDialog = appHelper.showDialog(this.context, DialogType.PROGRESS, 0, false);

            // Form fields: api token, type, amount and a format field set to the json value.
            Map<String, String> postData = new HashMap<String, String>();
            postData.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
            postData.put(ApiConfig.typeKey, type);
            postData.put(ApiConfig.amountKey, amount);
            postData.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            // The listener treats tag "ORDERID" as an order reply and any other tag as an error
            // whose tag and body are shown as title and message.
            RequestManager.getInstance(context).postRequest(new ResponseListener() {

                @Override
                public void onResult(String tag, String response) {
                    try {
                        // Dismissed first so that every branch below, including the catch, ends
                        // with the progress dialog closed.
                        dismissProgress();

                        if (tag.equals("ORDERID")) {

                            // "null", empty or "[]" means no order was created: an error dialog is
                            // shown, its button finishes the activity, and the return skips JSON
                            // parsing.
                            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {

                                DialogBuilder.with(context)
                                        .setType(DialogType.ALERT)
                                        .setTitle(context.getString(ResourceIds2.errorTitle))
                                        .setMessage(context.getString(ResourceIds2.paymentErrorMessage))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onPositiveClick(Dialog dialog) {
                                                super.onPositiveClick(dialog);
                                                finish();
                                            }
                                        });

                                paymentCompleted = true;


                                return;

                            }

                            JSONObject jb = new JSONObject(response);

                            orderId = jb.has("orderid") ? jb.getString("orderid") : "";
                            paymentUrl = jb.has("deeplink") ? jb.getString("deeplink") : "upi://pay";
                            callbackUrl = jb.has("callback") ? jb.getString("callback") : "";

                            if (!getPaymentUrl().isEmpty()) {

                                Intent browserIntent = new Intent();
                                browserIntent.setAction(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(getPaymentUrl()));

                                // The chooser lets the user pick any app that handles the URI; its
                                // return triggers resultLauncher's status check.
                                Intent activity = Intent.createChooser(browserIntent,
                                        "Pay with...");
                                resultLauncher.launch(activity);


                            } else {
                                // An empty link ends the flow with a toast and unblocks back press
                                // instead of launching anything.
                                Toast.makeText(context, context.getString(ResourceIds2.paymentErrorMessage), Toast.LENGTH_LONG).show();

                                paymentCompleted = true;


                            }

                        } else {
                            // Error tags paint the status red with the tag text, hide the spinner
                            // and show the body as the message before the closing dialog.
                            statusText.setText(tag);
                            statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            progressBar.setVisibility(View.INVISIBLE);
                            messageText.setText(response);

                            DialogBuilder.with(context)
                                    .setType(DialogType.ALERT)
                                    .setTitle(tag)
                                    .setMessage(response)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);
                                            finish();
                                        }
                                    });
                            paymentCompleted = true;

                        }
                    } catch (Exception e) {
                        // JSON errors are logged only; the progress dialog is already gone and
                        // paymentCompleted is unchanged.
                        Log.e(getTag(), e.toString());

                    }
                }
            }, ApiConfig.generateOrderUpiNativeV8Url, postData);
        } else {
            appHelper.showMessageDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), this.context.getString(ResourceIds2.noNetworkMessage));
        }

    }

    /**
     * Static accessor used by the listeners' log calls.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Same order flow as the intent path but against the MG endpoint, and the link is passed to
     * MobRobQRActivity instead of a chooser.
     */
    public void startQrPayment(final Context mContext, String type, String amount, final JsonCallback callback) {

        if (mContext != null) {
            context = mContext;
        }
        this.paymentCallback = callback;

        if (networkChecker.isConnected(mContext)) {
            progressDialog = appHelper.showDialog(this.context, DialogType.PROGRESS, 0, false);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
            postData.put(ApiConfig.typeKey, type);
            postData.put(ApiConfig.amountKey, amount);
            postData.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            RequestManager.getInstance(context).postRequest(new ResponseListener() {

                @Override
                public void onResult(String tag, String response) {
                    try {
                        dismissProgress();

                        if (tag.equals("ORDERID")) {

                            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {

                                DialogBuilder.with(context)
                                        .setType(DialogType.ALERT)
                                        .setTitle(context.getString(ResourceIds2.errorTitle))
                                        .setMessage(context.getString(ResourceIds2.paymentErrorMessage))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onPositiveClick(Dialog dialog) {
                                                super.onPositiveClick(dialog);
                                                finish();
                                            }
                                        });

                                paymentCompleted = true;

                                return;

                            }

                            JSONObject jb = new JSONObject(response);

                            orderId = jb.has("orderid") ? jb.getString("orderid") : "";
                            paymentUrl = jb.has("deeplink") ? jb.getString("deeplink") : "upi://pay";
                            callbackUrl = jb.has("callback") ? jb.getString("callback") : "";

                            if (!getPaymentUrl().isEmpty()) {
                                // The link travels in the extra keyed by PayoutRepository.typeKey;
                                // the QR activity's return triggers the same status check.
                                Intent intent = new Intent(context, MobRobQRActivity.class);
                                intent.putExtra(PayoutRepository.typeKey, getPaymentUrl());
                                resultLauncher.launch(intent);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.paymentErrorMessage), Toast.LENGTH_LONG).show();

                                paymentCompleted = true;

                            }

                        } else {
                            statusText.setText(tag);
                            statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            progressBar.setVisibility(View.INVISIBLE);
                            messageText.setText(response);

                            DialogBuilder.with(context)
                                    .setType(DialogType.ALERT)
                                    .setTitle(tag)
                                    .setMessage(response)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);

                                            finish();

                                        }
                                    });

                            paymentCompleted = true;


                        }
                    } catch (Exception e) {
                        Log.e(getTag(), e.toString());

                    }
                }
            }, ApiConfig.generateOrderUpiNativeMgUrl, postData);
        } else {
            appHelper.showMessageDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), this.context.getString(ResourceIds2.noNetworkMessage));
        }

    }

    /**
     * Same order flow as the intent path, but the endpoint is the urlTemp argument, which onCreate
     * picks per gateway name.
     */
    public void startGatewayPayment(final Context mContext, String type, String amount, final JsonCallback callback, String urlTemp) {

        if (mContext != null) {
            context = mContext;
        }
        this.paymentCallback = callback;

        if (networkChecker.isConnected(mContext)) {
            progressDialog = appHelper.showDialog(this.context, DialogType.PROGRESS, 0, false);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
            postData.put(ApiConfig.typeKey, type);
            postData.put(ApiConfig.amountKey, amount);
            postData.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            RequestManager.getInstance(context).postRequest(new ResponseListener() {

                @Override
                public void onResult(String tag, String response) {
                    try {
                        dismissProgress();

                        if (tag.equals("ORDERID")) {

                            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {

                                DialogBuilder.with(context)
                                        .setType(DialogType.ALERT)
                                        .setTitle(context.getString(ResourceIds2.errorTitle))
                                        .setMessage(context.getString(ResourceIds2.paymentErrorMessage))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onPositiveClick(Dialog dialog) {
                                                super.onPositiveClick(dialog);

                                                finish();


                                            }
                                        });
                                paymentCompleted = true;


                                return;

                            }

                            JSONObject jb = new JSONObject(response);

                            orderId = jb.has("orderid") ? jb.getString("orderid") : "";
                            paymentUrl = jb.has("deeplink") ? jb.getString("deeplink") : "upi://pay";
                            callbackUrl = jb.has("callback") ? jb.getString("callback") : "";

                            if (!getPaymentUrl().isEmpty()) {

                                Intent browserIntent = new Intent();
                                browserIntent.setAction(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(getPaymentUrl()));

                                Intent activity = Intent.createChooser(browserIntent,
                                        "Pay with...");
                                resultLauncher.launch(activity);


                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.paymentErrorMessage), Toast.LENGTH_LONG).show();

                                paymentCompleted = true;

                            }

                        } else {
                            statusText.setText(tag);
                            statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            progressBar.setVisibility(View.INVISIBLE);
                            messageText.setText(response);

                            DialogBuilder.with(context)
                                    .setType(DialogType.ALERT)
                                    .setTitle(tag)
                                    .setMessage(response)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);

                                            finish();


                                        }
                                    });

                            paymentCompleted = true;


                        }
                    } catch (Exception e) {
                        // Unlike the other start methods, a parse failure here also sets
                        // paymentCompleted, so back press can close the screen.
                        paymentCompleted = true;

                        Log.e(getTag(), e.toString());

                    }
                }
            }, urlTemp, postData);
        } else {
            // Here the no-network case also sets paymentCompleted, so back press closes the screen
            // after the message.
            paymentCompleted = true;
            appHelper.showMessageDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), this.context.getString(ResourceIds2.noNetworkMessage));
        }

    }

    /**
     * Requests an order from the Zaakpay endpoint and opens the returned page in
     * WebViewZaakPgActivity, passing the reply's callback URL along.
     */
    public void startWebViewPayment(final Context mContext, String type, String amount, final JsonCallback callback) {

        if (mContext != null) {
            context = mContext;
        }
        this.paymentCallback = callback;

        if (networkChecker.isConnected(mContext)) {
            progressDialog = appHelper.showDialog(this.context, DialogType.PROGRESS, 0, false);

            Map<String, String> postData = new HashMap<String, String>();
            postData.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
            postData.put(ApiConfig.typeKey, type);
            postData.put(ApiConfig.amountKey, amount);
            postData.put(ApiConfig.formatKey, ApiConfig.jsonKey);

            RequestManager.getInstance(context).postRequest(new ResponseListener() {

                @Override
                public void onResult(String tag, String response) {
                    try {
                        dismissProgress();

                        if (tag.equals("ORDERID")) {

                            if (response.equals("null") || response.isEmpty() || response.equals("[]")) {

                                DialogBuilder.with(context)
                                        .setType(DialogType.ALERT)
                                        .setTitle(context.getString(ResourceIds2.errorTitle))
                                        .setMessage(context.getString(ResourceIds2.paymentErrorMessage))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onPositiveClick(Dialog dialog) {
                                                super.onPositiveClick(dialog);

                                                finish();


                                            }
                                        });

                                paymentCompleted = true;


                                return;

                            }

                            JSONObject jb = new JSONObject(response);

                            orderId = jb.has("orderid") ? jb.getString("orderid") : "";
                            // This path reads "url", not "deeplink", and defaults to "" when it is
                            // absent.
                            paymentUrl = jb.has("url") ? jb.getString("url") : "";
                            // Kept local and passed to the web view; the callbackUrl field is not
                            // changed, so the later status check posts to the existing field
                            // value.
                            String orderCallbackUrl = jb.has("callback") ? jb.getString("callback") : "";

                            String paymentUrlFinal = getPaymentUrl().replace("http://", "https://");

                            if (!paymentUrlFinal.isEmpty()) {
                                // The page URL and callback URL are passed under ApiConfig keys;
                                // the web view's return triggers resultLauncher's status check.
                                Intent intent = new Intent(context, WebViewZaakPgActivity.class);
                                intent.putExtra(ApiConfig.paymentUrlKey, paymentUrlFinal);
                                intent.putExtra(ApiConfig.callbackUrlKey, orderCallbackUrl);

                                resultLauncher.launch(intent);
                            } else {
                                Toast.makeText(context, context.getString(ResourceIds2.paymentErrorMessage), Toast.LENGTH_LONG).show();

                                paymentCompleted = true;

                            }

                        } else {
                            statusText.setText(tag);
                            statusText.setTextColor(Color.parseColor(ApiConfig.colorRed));
                            progressBar.setVisibility(View.INVISIBLE);
                            messageText.setText(response);

                            DialogBuilder.with(context)
                                    .setType(DialogType.ALERT)
                                    .setTitle(tag)
                                    .setMessage(response)
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);

                                            finish();


                                        }
                                    });

                            paymentCompleted = true;


                        }
                    } catch (Exception e) {
                        Log.e(getTag(), e.toString());

                    }
                }
            }, ApiConfig.generateOrderZaakpayUrl, postData);
        } else {
            appHelper.showMessageDialog(context, DialogType.ALERT, context.getString(ResourceIds2.errorTitle), this.context.getString(ResourceIds2.noNetworkMessage));
        }
    }

    /**
     * Returns the link stored by the most recent order reply, or "0" before any reply.
     */
    public String getPaymentUrl() {
        return paymentUrl;
    }


}
