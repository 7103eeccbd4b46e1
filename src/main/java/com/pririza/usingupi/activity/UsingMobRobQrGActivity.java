/*
 * Runs a payment screen: the user enters an amount, picks a "main" or "dmr" order type and
 * submits, and the server's order reply supplies a deeplink and a callback URL. In GPAY mode the
 * deeplink page loads in a WebView; after it finishes, a snapshot of the WebView is saved as a
 * JPEG and shared to one fixed app package. The QR branch opens the deeplink in a Custom Tab
 * instead. Both the Custom Tab and the share are started for a result, and any returning result
 * triggers a POST of the order id to the callback URL. The reply to that POST shows a final status
 * dialog. The fields orderId, callback, paymentMode and progressDialog carry state between these
 * asynchronous steps.
 */
package com.pririza.usingupi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.net.http.HttpRequester;
import log.Logger2;
import payment.AppHelper;
import request.RequestManager;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class UsingMobRobQrGActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, AdvancedWebView.Listener {

    public static final String TAG = UsingMobRobQrGActivity.class.getSimpleName();

    static {
        // Lets AppCompat inflate vector drawables referenced from resources on older platform
        // levels. It runs once, when the class loads, before any layout of this activity is
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public LinearLayout containerLayout;
    public Context context;
    public AppHelper appUtil;
    public ResponseListener webListener;
    public EditText inputField;
    public TextView errorView;
    public Button mainModeButton, dmrModeButton;
    public AdvancedWebView webView;
    /**
     * Defaults before any order exists. mode is sent as the order type. orderId and callback
     * identify the order for the status POST, and deeplink is replaced by each order reply.
     * paymentMode picks QR or GPAY handling; in this class it only ever changes to "GPAY", in the
     * submit handler.
     */
    public String mode = "main", orderId = "0", deeplink = "0", callback = "0", paymentMode = "QR";
    public ScrollView scrollView;
    /**
     * Shared by the order request, the WebView page callbacks and the final status dialog. Each
     * new dialog replaces the reference, so only the latest one is dismissed by
     * dismissProgressDialog or onDestroy.
     */
    public DialogBuilder progressDialog;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the values written under the same keys in onSaveInstanceState. Without them, a
        // screen recreated while the payment app is open would post the default "0" ids to the
        // callback.
        if (bundle != null) {
            orderId = bundle.getString("orderId", orderId);
            callback = bundle.getString("callbackUrl", callback);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_using_mob_rob_qr_g);
        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
        context = this;
        // Stored as the ResponseListener handed to RequestManager in createOrder, so order replies
        // arrive in onResult and onPageError below.
        webListener = this;

        appUtil = new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(appUtil.getPageTitle());
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        inputField = findViewById(ResourceIds.input_field);
        errorView = findViewById(ResourceIds.error_text);
        containerLayout = findViewById(ResourceIds.container_layout);

        mainModeButton = findViewById(ResourceIds.main_mode_button);
        dmrModeButton = findViewById(ResourceIds.dmr_mode_button);

        mainModeButton.setText(appUtil.getMainModeLabel());
        dmrModeButton.setText(appUtil.getDmrModeLabel());

        mainModeButton.setTextColor(Color.WHITE);
        mainModeButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.button_selected));
        dmrModeButton.setTextColor(Color.BLACK);
        dmrModeButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.button_unselected));

        // A server-side flag from AppHelper decides whether the user may switch between the two
        // order types. When hidden, mode stays "main".
        if (appUtil.isModeSelectionVisible()) {
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setVisibility(View.GONE);
        }

        webView = findViewById(ResourceIds.web_view);
        // The drawing cache is built again in the post-load timer, just before the WebView is
        // snapshotted into a bitmap.
        webView.setDrawingCacheEnabled(true);
        scrollView = findViewById(ResourceIds.scroll_view);

        findViewById(ResourceIds.main_mode_button).setOnClickListener(this);
        findViewById(ResourceIds.dmr_mode_button).setOnClickListener(this);
        findViewById(ResourceIds.submit_button).setOnClickListener(this);

    }

    /**
     * A failed order request only closes the spinner; no message is shown and the input is kept.
     */
    @Override
    public void onPageError(int responseCode, String responseMessage, String response) {
        dismissProgressDialog();
    }

    @Override
    public void onResult(String responseType, String responseMessage) {
        try {
            dismissProgressDialog();
            // Order replies come back with the type "ORDERID". Any other type except "SUCCESS" is
            // shown as an alert, with the type as its title.
            if (responseType.equals("ORDERID")) { //ORDERID

                // The literal strings "null", "" and "[]" are treated as an empty reply. Each of
                // them leads to the order-error toast instead of a JSON parse.
                if (!responseMessage.equals("null") && !responseMessage
                        .equals("") && !responseMessage.equals("[]")) {

                    JSONObject jsonObject = new JSONObject(responseMessage);

                    orderId = jsonObject.has("orderid") ? jsonObject.getString("orderid") : "";
                    deeplink = jsonObject.has("deeplink") ? jsonObject.getString("deeplink") : "upi://pay";
                    callback = jsonObject.has("callback") ? jsonObject.getString("callback") : "";

                    // A non-empty deeplink is routed by paymentMode. An empty deeplink, possible
                    // only if the reply carries "deeplink":"", falls through to the order-error
                    // toast.
                    if (!deeplink.isEmpty() && paymentMode.equals("QR")) {

                        CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
                        customTabsIntent.setToolbarColor(ContextCompat.getColor(this, ColorIds.toolbar_color));
                        customTabsIntent.build().intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        customTabsIntent.build().intent.setPackage("com.android.chrome");
                        customTabsIntent.build().launchUrl(context, Uri.parse(deeplink));

                        ((Activity) context).startActivityForResult(customTabsIntent.build().intent, 4400, null);

                    } else if (!deeplink.isEmpty() && paymentMode.equals("GPAY")) {
                        // Only loads the page; the snapshot and share follow from onPageFinished
                        // once the load completes.
                        loadGpayPage(deeplink);
                    } else {
                        Toast.makeText(context, getResources().getString(ResourceIds2.order_error), Toast.LENGTH_LONG).show();
                    }

                    // Posted to the scroll view's queue, so the scroll runs on the UI thread 1000
                    // ms later, after any growth of the layout from the new content.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 1000);

                } else {
                    Toast.makeText(context, getResources().getString(ResourceIds2.order_error), Toast.LENGTH_LONG).show();
                }

            } else if (!responseType.equals("SUCCESS")) { //ALERT
                // responseType doubles as the dialog title and responseMessage as its body.
                appUtil.showAlert(context, DialogType.ALERT, responseType, responseMessage);
            }

            // Clears the amount after order, alert and success replies alike. It is skipped only
            // when an exception is thrown earlier in the block.
            inputField.setText("");

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Null-safe, because page and error callbacks can fire before any dialog has been created.
     */
    private void dismissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        try {
            // The two mode buttons act as a toggle: the chosen one gets white text on the selected
            // background and the other gets black text on the unselected one. Only the mode string
            // changes state.
            if (view.getId() == ResourceIds.main_mode_button) {
                try {
                    mode = "main";
                    mainModeButton.setTextColor(Color.WHITE);
                    (findViewById(ResourceIds.main_mode_button))
                            .setBackground(ContextCompat.getDrawable(context, DrawableIds.button_selected));
                    dmrModeButton.setTextColor(Color.BLACK);
                    (findViewById(ResourceIds.dmr_mode_button)).setBackground(ContextCompat
                            .getDrawable(context,
                                DrawableIds.button_unselected));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.getInstance().recordException(e);
                }


            } else if (view.getId() == ResourceIds.dmr_mode_button) {
                try {
                    mode = "dmr";
                    mainModeButton.setTextColor(Color.BLACK);
                    (findViewById(ResourceIds.main_mode_button))
                            .setBackground(ContextCompat.getDrawable(context, DrawableIds.button_unselected));
                    dmrModeButton.setTextColor(Color.WHITE);
                    (findViewById(ResourceIds.dmr_mode_button)).setBackground(ContextCompat
                            .getDrawable(context,
                                DrawableIds.button_selected));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.getInstance().recordException(e);
                }

            } else if (view.getId() == ResourceIds.submit_button) {

                // Submitting with an empty or whitespace-only amount stops here. validateInput has
                // already shown the error and focused the field.
                if (validateInput()) {
                    // Set before the request is made, so the order reply in onResult and the page
                    // callbacks all take the GPAY path.
                    paymentMode = "GPAY";
                    createOrder(mode, inputField.getText().toString().trim());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(inputField.getWindowToken(),
                                    InputMethodManager.RESULT_UNCHANGED_SHOWN);

                    // Keeps the keyboard hidden after the request, undoing the always-visible mode
                    // that focusInput may have set.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The request is sent asynchronously, and its result returns through onResult or onPageError.
     * The amount is passed as the trimmed text, with no numeric parsing, so any non-empty string
     * is sent.
     */
    public final void createOrder(String type, String amt) {

        try {
            // Without a network, an alert is shown and no dialog or request is made. The spinner
            // is therefore only created when a reply will arrive to close it.
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                // Kept in progressDialog so onResult or onPageError can dismiss it when the server
                // answers.
                progressDialog = appUtil.showDialog(context, DialogType.PROGRESS, 0,
                        false);
                Map<String, String> pmap = new HashMap<>();
                pmap.put(ApiConfig.KEY_USER_TOKEN, appUtil.getUserToken());
                pmap.put(ApiConfig.KEY_TYPE, type);
                pmap.put(ApiConfig.KEY_AMOUNT, amt);
                pmap.put(ApiConfig.KEY_CHANNEL, ApiConfig.CHANNEL_VALUE);

                RequestManager.getInstance(context).post(webListener,
                        ApiConfig.CREATE_ORDER_URL, pmap);
            } else {
                appUtil.showAlert(context, DialogType.ALERT,
                        getResources().getString(ResourceIds2.no_network_title),
                        getString(ResourceIds2.no_network_message));
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Renders the view into a new ARGB_8888 bitmap, at 4 bytes per pixel. For example, a 1080 by
     * 1920 view needs about 8.3 MB. Returns null if creation fails; for example, a view not yet
     * laid out has zero width, and createBitmap throws on that.
     */
    private Bitmap createViewBitmap(View view) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background is painted first, or plain white when the view has none, so
            // transparent parts of the page come out white in the JPEG rather than black.
            Drawable backgroundDrawable = view.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onPageStarted(String s, Bitmap bitmap) {
        try {
            // A progress dialog is shown only for web pages loaded in GPAY mode; each new page
            // start dismisses and replaces the stored dialog.
            if (paymentMode.equals("GPAY")) {
                dismissProgressDialog();
                progressDialog = appUtil.showDialog(context, DialogType.PROGRESS, 0,
                        false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the page for an external link ends the load, so the spinner from onPageStarted is
     * closed here.
     */
    @Override
    public void onExternalPageRequest(String s) {
        dismissProgressDialog();
    }

    @Override
    public void onPageFinished(String s) {
        try {
            // Only GPAY page loads lead to a snapshot. In any other mode, a finished page is
            // ignored.
            if (paymentMode.equals("GPAY")) {

                // Waits 2000 ms, with empty one-second ticks, before capturing, to give the page
                // time to render after the load event. The snapshot and share run in onFinish on
                // the UI thread.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        dismissProgressDialog();
                        webView.buildDrawingCache();
                        Bitmap image = createViewBitmap(webView);
                        // A null bitmap means capture failed, and nothing is saved or shared.
                        if (image != null) {
                            saveAndShareBitmap(image);
                        }
                    }

                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A download request ends the page flow, so the spinner is closed.
     */
    @Override
    public void onDownloadRequested(String s, String s1, String s2, long l, String s3, String s4) {
        dismissProgressDialog();
    }

    /**
     * Returns true only for a non-blank amount. On a blank one, it shows the error text and
     * focuses the field. Any exception also returns false, so a submit never goes ahead on a
     * failed check.
     */
    public final boolean validateInput() {

        try {
            if (inputField.getText().toString().trim().isEmpty()) {
                errorView.setText(getString(ResourceIds2.empty_input_error));
                errorView.setVisibility(View.VISIBLE);
                focusInput(inputField);
                return false;
            } else {
                errorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * JavaScript and DOM storage are enabled for the payment page. Wide viewport with overview
     * mode fits it to the screen width, which also sets the layout that is later snapshotted.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadGpayPage(String url) {

        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Registers this activity for page events, so onPageStarted, onPageFinished and the
            // other callbacks drive the spinner and the capture.
            webView.setListener(this, this);
            webView.setMixedContentAllowed(false);
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus. Otherwise the soft
     * input mode is left unchanged.
     */
    public final void focusInput(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // The order outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones read back in onCreate.
        outState.putString("orderId", orderId);
        outState.putString("callbackUrl", callback);
    }

    /**
     * Runs for any returning activity, whatever the request or result code: the Custom Tab, the
     * share target, or another. Each time, it asks the server for the current order's status. With
     * no network, it does nothing and shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (AppHelper.NetworkChecker.isNetworkAvailable(context)) {
                Toast.makeText(context, ApiConfig.PAYMENT_STATUS_MESSAGE, Toast.LENGTH_LONG).show();
                // Skipped while the activity is finishing, because the reply would open a dialog
                // on a closing screen.
                if (!isFinishing()) {
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The request body is just {"orderId": <current orderId>}. A
                            // JSONException when adding it is swallowed, leaving an empty object.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("orderId", orderId);
                            } catch (JSONException e) {
                                e.fillInStackTrace();
                            }
                            if (ApiConfig.DEBUG) {
                                Log.e("map : ", appUtil.getCallbackUrl(callback) + jsonObject.toString());
                            }

                            // The POST goes to the URL that AppHelper builds from the callback
                            // value of the order reply. enqueue hands the call to OkHttp's own
                            // threads, so the extra Thread only builds and queues it.
                            HttpRequester.getInstance().buildPostRequest(appUtil.getCallbackUrl(callback), jsonObject.toString())
                                    .enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            // OkHttp calls this on a background thread, which has
                                            // no Looper of its own, so the Toast is shown from the
                                            // UI thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            // Read on the OkHttp callback thread. Only the final
                                            // dialog work is moved to the UI thread below.
                                            final String res = response.body().string();
                                            if (ApiConfig.DEBUG) {
                                                Log.e("success........", "success" + res);
                                            }
                                            // The same three empty markers as in onResult. An
                                            // empty status reply shows nothing and leaves the
                                            // screen open.
                                            if (!res.equals("null") && !res
                                                    .equals("") && !res.equals("[]")) {
                                                String statuscode = "";
                                                String status = "";
                                                try {
                                                    JSONObject jObj = new JSONObject(res);
                                                    // Missing keys become empty strings. An empty
                                                    // statuscode then counts as a failure and gets the
                                                    // FAILED dialog.
                                                    statuscode = jObj.has("statuscode") ? jObj
                                                            .getString("statuscode") : "";
                                                    status = jObj.has("status") ? jObj
                                                            .getString("status") : "";
                                                    // Checked again, because the activity may have
                                                    // started finishing while the request was in flight.
                                                    if (!isFinishing()) {
                                                        final String finalStatuscode = statuscode;
                                                        final String finalStatus = status;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Both "SUCCESS" and "PENDING" show the
                                                                // success-style dialog. For example,
                                                                // {"statuscode":"PENDING","status":"Awaiting"} opens
                                                                // a SUCCESS dialog titled PENDING. Every other code,
                                                                // including an empty one, shows FAILED.
                                                                if (finalStatuscode.equals("SUCCESS") || finalStatuscode.equals("PENDING")) {
                                                                    progressDialog = DialogBuilder.create(context);
                                                                    progressDialog.setType(DialogType.SUCCESS)
                                                                            .setTitle(finalStatuscode)
                                                                            .setMessage(finalStatus)
                                                                            .setCancelable(false).show(new DialogCallback() {
                                                                        @Override
                                                                        public void onPositiveClick(Dialog dialog) {
                                                                            super.onPositiveClick(dialog);
                                                                            // Both dialogs are non-cancelable and close the
                                                                            // screen on the positive button, so the user cannot
                                                                            // return to the order form after a status is shown.
                                                                            finish();
                                                                        }
                                                                    });
                                                                } else {
                                                                    progressDialog = DialogBuilder.create(context);
                                                                    progressDialog.setType(DialogType.FAILED)
                                                                            .setTitle(finalStatuscode)
                                                                            .setMessage(finalStatus)
                                                                            .setCancelable(false).show(new DialogCallback() {
                                                                        @Override
                                                                        public void onPositiveClick(Dialog dialog) {
                                                                            super.onPositiveClick(dialog);
                                                                            finish();
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });
                                                    } else {

                                                        if (ApiConfig.DEBUG) {
                                                            Log.e(TAG, "CLOSE");

                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.fillInStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                    th.start();

                }
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Saves the snapshot as a JPEG in the shared image collection and sends it, by ACTION_SEND
     * with EXTRA_STREAM, to the single package named on the intent. The share is started with
     * request code 4400, so its return triggers the status check in onActivityResult. Any failure
     * ends in the outer catch, which only prints the stack trace, so no share happens.
     */
    public void saveAndShareBitmap(Bitmap bitmap) {

        try {
            // The name is the current time in milliseconds, an underscore, then the app name,
            // which keeps repeated captures distinct.
            String fileName = System.currentTimeMillis() + "_" + context.getResources().getString(ResourceIds2.app_name);

            // From Android 10 (Q) on, the image is written through a MediaStore insert with a
            // relative DCIM path. Older versions write a file directly to external storage and
            // register it afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                ContentResolver contentResolver = context.getContentResolver();
                Uri imageUri = null;
                try {
                    imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // Each failure step throws an IOException, so the catch below can remove the
                    // row inserted for it.
                    if (imageUri == null) {
                        throw new IOException("Failed to create new MediaStore record.");
                    }
                    try (OutputStream outputStream = contentResolver.openOutputStream(imageUri)) {
                        if (outputStream == null) {
                            throw new IOException("Failed to open output stream.");
                        }
                        // Quality 95 here, against 90 on the older path. A false return from
                        // compress is treated as a failed write.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                            throw new IOException("Failed to save bitmap.");
                        }
                    }
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.setPackage("com.google.android.apps.nbu.paisa.user");
                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivityForResult(share, 4400);
                } catch (IOException e) {
                    // Deletes the half-created MediaStore row, so a failed save leaves no empty
                    // image entry, then rethrows to the outer catch.
                    if (imageUri != null) {
                        contentResolver.delete(imageUri, null, null);
                    }
                    throw e;
                }

            } else {
                // Images go into a folder named after the app at the external storage root. mkdirs
                // creates it on first use.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/" + context.getString(ResourceIds2.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                File file = new File(myDir.getAbsolutePath() + "/" + fileName + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // Registers the written file in MediaStore, and the returned content URI is what
                // gets shared. If the insert returns null, the share intent carries a null stream.
                ContentValues values = buildImageValues(file, fileName);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setPackage("com.google.android.apps.nbu.paisa.user");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivityForResult(share, 4400);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the MediaStore row for a file already written on the older storage path. The file
     * must be complete before this is called, because SIZE is read from it here.
     */
    public ContentValues buildImageValues(File file, String fileName) {
        ContentValues values = new ContentValues();
        final long createTime = System.currentTimeMillis();
        values.put(MediaStore.Images.ImageColumns.TITLE, getString(ResourceIds2.app_name));
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "Galley Image" + " - by " + getString(ResourceIds2.app_name));
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, createTime);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        // The bucket id is the hash of the lowercased full file path, and the bucket name is the
        // lowercased file name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, file.toString().toLowerCase().hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, file.getName().toLowerCase());
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        // The DATA column ties the row to the absolute path of the file written in
        // saveAndShareBitmap.
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        return values;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes whichever dialog was last stored, so it does not stay attached to a window that
        // is being destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
