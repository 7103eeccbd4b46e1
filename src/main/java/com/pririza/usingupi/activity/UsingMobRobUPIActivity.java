/*
 * Payment screen that takes a value in its input field, lets the user choose a "main" or "dmr"
 * mode on two tabs, and asks the server to create an order for it. The reply reaches onResult
 * through RequestManager, and its JSON supplies an order id, a deeplink that is opened in a Custom
 * Tab, and a callback path. When any started activity returns, onActivityResult posts the stored
 * order id to that callback path with OkHttp and shows a result dialog that closes the screen when
 * confirmed. The fields paymentMode, orderId and callbackUrl carry state between these steps. The
 * dialog field holds whichever dialog was shown last, so onResult and onDestroy can dismiss it.
 */
package com.pririza.usingupi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import payment.AppHelper;
import log.Logger2;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import callback.ResponseListener;
import app.config2.ApiConfig;
import request.RequestManager;
import app.picker.UpiApp;
import app.picker.UpiAppAdapter;
import app.picker.UpiAppClickListener;
import app.net.http.AppStore;
import app.net.http.HttpRequester;
import com.pririza.R;

/**
 * The activity is its own click listener for the tabs and the submit button, and its own
 * ResponseListener, so replies to the order request come back to onResult.
 */
public class UsingMobRobUPIActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{

    /** Constants **/
    public static final String TAG = "UsingMobRobUPIActivity";

    static
    {
        // Runs once when the class loads, before any instance exists, so AppCompat can load vector
        // drawables from resources on every screen it inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /** Variables **/
    public Context context;
    /**
     * Replaced each time a progress or result dialog is shown, so only the most recent one is
     * dismissed in onResult and onDestroy.
     */
    public DialogBuilder dialog;
    /**
     * Set to this activity in onCreate and passed to RequestManager, which is how the order reply
     * reaches onResult.
     */
    public ResponseListener listener;

    /**
     * Holds only "main" or "dmr", changed by the tab clicks and sent as the type value of the
     * order request; it stays "main" when the tabs are hidden.
     */
    public String paymentMode = "main";

    /** UI Components **/
    public EditText inputField;
    public TextView messageView;
    public LinearLayout containerLayout;
    public Button mainTabButton, dmrTabButton;
    public String orderId = "0", deeplink = "0", callbackUrl = "0";
    /**
     * Built on the application context and used for configuration, dialogs and URLs; a second
     * AppHelper on the activity itself is used only for window setup.
     */
    public AppHelper appHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only orderId and callbackUrl are restored, so after a recreation onActivityResult still
        // posts for the same order; deeplink is read only right after onResult sets it.
        if (savedInstanceState != null)
        {
            orderId = savedInstanceState.getString("orderId", orderId);
            callbackUrl = savedInstanceState.getString("callbackUrl", callbackUrl);
        }
        // Keeps the keyboard hidden when the screen opens; focusInput switches it to always
        // visible when validation fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_layout);

        new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());

        context = UsingMobRobUPIActivity.this; listener = UsingMobRobUPIActivity.this;
        appHelper = new AppHelper(getApplicationContext());

        /** Creating an app toolbar **/
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(appHelper.getToolbarTitle());
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The back arrow closes the screen without cancelling an order already requested.
                finish();
            }
        });

        /** Initializing the layout design **/
        /** UI Components **/
        inputField = findViewById(R.id.inputField);
        messageView = findViewById(R.id.messageText);
        containerLayout = findViewById(R.id.containerLayout);

        mainTabButton = findViewById(R.id.mainTab);
        dmrTabButton = findViewById(R.id.dmrTab);

        // The starting tab colours must match the default paymentMode of "main": the main tab is
        // white on the selected background and the dmr tab is black on the unselected one.
        mainTabButton.setText(appHelper.getMainWalletLabel());
        dmrTabButton.setText(appHelper.getDmrWalletLabel());

        mainTabButton.setTextColor(Color.WHITE);
        findViewById(R.id.mainTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_selected));

        dmrTabButton.setTextColor(Color.BLACK);
        findViewById(R.id.dmrTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_unselected));

        // With the switch disabled the tabs are hidden, so every request is sent with type "main".
        if (appHelper.isWalletSwitchEnabled())
        {
            containerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            containerLayout.setVisibility(View.GONE);
        }

        findViewById(R.id.mainTab).setOnClickListener(this);
        findViewById(R.id.dmrTab).setOnClickListener(this);

        findViewById(R.id.submitButton).setOnClickListener(this);

        // Runs after inputField is looked up, because in app-list mode it disables that field.
        initAppList();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // A progress or result dialog may still be showing when the screen is destroyed, so it is
        // dismissed here.
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Tab clicks only change the mode and colours; nothing is sent until submit.
            if (view.getId() == R.id.mainTab)
            {
                try
                {
                    paymentMode = "main";

                    mainTabButton.setTextColor(Color.WHITE);
                    findViewById(R.id.mainTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_selected));

                    dmrTabButton.setTextColor(Color.BLACK);
                    findViewById(R.id.dmrTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_unselected));
                }
                catch (Exception e)
                {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }
            else if (view.getId() == R.id.dmrTab)
            {
                try
                {
                    // Mirrors the main-tab branch with the colours swapped, so exactly one tab
                    // looks selected at a time.
                    paymentMode = "dmr";

                    mainTabButton.setTextColor(Color.BLACK);
                    findViewById(R.id.mainTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_unselected));

                    dmrTabButton.setTextColor(Color.WHITE);
                    findViewById(R.id.dmrTab).setBackground(ContextCompat.getDrawable(context, R.drawable.tab_selected));
                }
                catch (Exception e)
                {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);
                }
            }
            else if (view.getId() == R.id.submitButton)
            {
                // validateInput shows its message and refuses only blank input; the value is
                // trimmed before sending, so "  250 " goes out as "250".
                if (validateInput())
                {
                    startPayment(paymentMode, inputField.getText().toString().trim());
                }
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);

            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Checks the network first and shows only an alert when offline. Otherwise it shows a progress
     * dialog and posts a form of token, type, amount and format to the order URL, whose reply
     * arrives at onResult through listener.
     */
    private void startPayment(final String type, final String amount)
    {
        try
        {
            if (AppHelper.NetworkChecker.isConnected(context))
            {
                // Stored in dialog so onResult can dismiss it as soon as any reply arrives.
                dialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> map = new HashMap<>();

                map.put(ApiConfig.apiTokenKey, appHelper.getToken());
                map.put(ApiConfig.typeKey, type);
                map.put(ApiConfig.amountKey, amount);
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                RequestManager.getInstance(context).postRequest(listener, ApiConfig.generateOrderUpiNativeMgUrl, map);
            }
            else
            {
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(R.string.networkErrorTitle), getString(R.string.networkErrorMessage));
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == "+ e);

        }
    }

    /**
     * Dismisses the progress dialog for every reply before branching on type. "ORDERID" carries
     * the order JSON; "SUCCESS" is ignored silently; any other type is shown as an alert with the
     * type as title and the response as message.
     */
    @Override
    public void onResult(String type, String response)
    {
        try
        {
            if (dialog != null)
            {
                dialog.dismiss();
            }

            if (type.equals("ORDERID"))
            {
                // The literal texts "null", "" and "[]" count as no order and show the
                // invalid-order toast.
                if ((!response.equals("null")) && (!response.equals("")) && (!response.equals("[]")))
                {
                    JSONObject jsonData = new JSONObject(response);

                    orderId = jsonData.has("orderid") ? jsonData.getString("orderid") : "";
                    deeplink = jsonData.has("deeplink") ? jsonData.getString("deeplink") : "upi://pay";
                    callbackUrl = jsonData.has("callback") ? jsonData.getString("callback") : "";

                    if (!deeplink.isEmpty())
                    {
                        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.toolbarColor));
                        intentBuilder.build().intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentBuilder.build().intent.setPackage("com.android.chrome");
                        // launchUrl opens the deeplink, and the startActivityForResult call with
                        // request code 4400 that follows is what makes onActivityResult run when
                        // the user returns.
                        intentBuilder.build().launchUrl(context, Uri.parse(deeplink));
                        ((Activity) context).startActivityForResult(intentBuilder.build().intent, 4400, null);
                    }
                    else
                    {
                        Toast.makeText(context, getResources().getString(R.string.invalidOrderMessage), Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(context, getResources().getString(R.string.invalidOrderMessage), Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                if (!type.equals("SUCCESS"))
                {
                    // Any type other than "ORDERID" and "SUCCESS" is passed through unchanged as
                    // the alert title.
                    appHelper.showAlert(context, DialogType.ALERT, type, response);
                }
            }

            // Clears the input after every reply handled without an exception, whatever its type.
            inputField.setText("");
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == "+ e);
        }
    }

    // The order outlives a recreation of this screen while the payment app is open, so its
    // answer is checked for the right order.
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);
        // These keys must match the ones read back in onCreate.
        outState.putString("callbackUrl", callbackUrl);
    }

    /**
     * Ignores requestCode, resultCode and data, so any returning activity starts a status check
     * for the stored order. When offline nothing happens and no message is shown. The new thread
     * only builds the JSON body and enqueues the OkHttp call; the reply is handled on OkHttp's
     * callback thread and any dialog is posted to the UI thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);

            if (AppHelper.NetworkChecker.isConnected(context))
            {
                Toast.makeText(context, ApiConfig.pleaseWaitText, Toast.LENGTH_LONG).show();

                // Skips the status check when the screen is already closing, because a result
                // dialog could not be shown.
                if (!UsingMobRobUPIActivity.this.isFinishing())
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            JSONObject map = new JSONObject();

                            try
                            {
                                // JSONObject.put declares JSONException, so it is caught here; if
                                // it fails, the body is sent as {} without orderId.
                                map.put("orderId", orderId);
                            }
                            catch (JSONException e)
                            {
                                e.fillInStackTrace();
                            }

                            // Debug logging happens only when ApiConfig.enabledFlag is true.
                            if (ApiConfig.enabledFlag)
                            {
                                Log.e("map : ", appHelper.buildUrl(callbackUrl) + map.toString());
                            }

                            // The body is a JSON text such as {"orderId":"A1"} sent to the URL
                            // that buildUrl makes from the stored callback path.
                            HttpRequester.getInstance().buildPostRequest(appHelper.buildUrl(callbackUrl), map.toString()).enqueue(new Callback()
                            {
                                @Override
                                public void onFailure(Call call, IOException e)
                                {
                                    // OkHttp runs this callback on a background thread with no
                                    // Looper, and a Toast needs one, so the Toast is shown on the
                                    // main thread.
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            Toast.makeText(context, "failed......", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException
                                {
                                    // No Looper is prepared on this thread; all UI work is posted
                                    // through runOnUiThread.

                                    String result = response.body().string();
                                    // Reading the body consumes it, so result is the only copy
                                    // available for the checks below.
                                    if (ApiConfig.enabledFlag)
                                    {
                                        Log.e("success........", "success" + result);
                                    }

                                    // The same empty-reply rule as onResult; for "null", "" or
                                    // "[]" no dialog appears and the screen stays open.
                                    if ((!result.equals("null")) && (!result.equals("")) && (!result.equals("[]")))
                                    {
                                        String statusCode = "", orderStatus = "";
                                        try
                                        {
                                            JSONObject responseJson = new JSONObject(result);
                                            // statuscode picks the dialog type and becomes its
                                            // title, while status becomes the message; a missing
                                            // key gives "".
                                            statusCode = responseJson.has("statuscode") ? responseJson.getString("statuscode") : "";
                                            orderStatus = responseJson.has("status") ? responseJson.getString("status") : "";


                                            // Checked again because the user may have left the
                                            // screen while the request was running.
                                            if (!UsingMobRobUPIActivity.this.isFinishing())
                                            {
                                                // Final copies let the UI-thread Runnable capture
                                                // the parsed values.
                                                final String finalStatusCode = statusCode;
                                                final String finalStatus = orderStatus;

                                                runOnUiThread(new Runnable()
                                                {
                                                    @Override
                                                    public void run()
                                                    {
                                                        // Example: statuscode "PENDING" shows a SUCCESS-type
                                                        // dialog titled "PENDING"; "FAILURE" or "" shows a
                                                        // FAILED dialog. Both dialogs cannot be cancelled
                                                        // and finish the screen on confirm.
                                                        if ((finalStatusCode.equals("SUCCESS")) || (finalStatusCode.equals("PENDING")))
                                                        {
                                                            // Kept in the dialog field so onDestroy can dismiss
                                                            // it if the screen goes away first.
                                                            dialog = DialogBuilder.create(context);

                                                            dialog.setType(DialogType.SUCCESS).setTitle(finalStatusCode).setMessage(finalStatus).setCancelable(false).show(new DialogCallback()
                                                            {
                                                                @Override
                                                                public void onConfirm(Dialog dialogInstance)
                                                                {
                                                                    super.onConfirm(dialogInstance);
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                        else
                                                        {
                                                            dialog = DialogBuilder.create(context);

                                                            dialog.setType(DialogType.FAILED).setTitle(finalStatusCode).setMessage(finalStatus).setCancelable(false).show(new DialogCallback()
                                                            {
                                                                @Override
                                                                public void onConfirm(Dialog dialogInstance)
                                                                {
                                                                    super.onConfirm(dialogInstance);
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    }
                                                });

                                            }
                                            else
                                            {
                                                if (ApiConfig.enabledFlag)
                                                {
                                                    Log.e(TAG, "CLOSE");
                                                }
                                            }

                                        }
                                        catch (JSONException e)
                                        {
                                            // A reply that is not valid JSON shows nothing and
                                            // leaves the screen open.
                                            e.fillInStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus; in app-list mode
     * inputField is not focusable, so the keyboard stays hidden.
     */
    private void focusInput(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Only blank input is rejected: "  " shows the empty-input message and focuses the field,
     * while any other text hides the message and returns true.
     */
    private boolean validateInput()
    {
        try
        {
            if (inputField.getText().toString().trim().isEmpty())
            {
                messageView.setText(getString(R.string.emptyInputMessage));
                messageView.setVisibility(View.VISIBLE);
                focusInput(inputField);
                return false;
            }
            else
            {
                messageView.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }

    /**
     * Builds the list of payment apps from a comma-separated configuration string, stores it in
     * the static AppStore.upiApps, and, when the app list is enabled, shows it in a grid whose
     * selection fills the input field. When the configuration string is empty, AppStore.upiApps
     * keeps whatever it held before.
     */
    private void initAppList()
    {
        try
        {
            List<UpiApp> list = new ArrayList<>();

            /** Storing the configured payment apps into the list **/
            if (!appHelper.getUpiApps().isEmpty())
            {
                // split keeps surrounding spaces and drops trailing empty parts, so "A, B," gives
                // the two labels "A" and " B".
                String[] apps = appHelper.getUpiApps().split(",");

                for (int i = 0; i < apps.length; i++)
                {
                    UpiApp a = new UpiApp();
                    a.setLabel(apps[i]);
                    list.add(a);
                }

                // Stored statically so the list is shared beyond this screen and used by the
                // adapter below.
                AppStore.upiApps = list;
            }

            Context c = UsingMobRobUPIActivity.this;
            GridView gridView = (GridView) findViewById(R.id.gridView);

            // In app-list mode the field cannot be typed into, so its text comes only from a grid
            // selection.
            if (appHelper.isUpiAppListEnabled())
            {
                inputField.setFocusable(false);
                inputField.setEnabled(false);
                inputField.setCursorVisible(false);
                inputField.setKeyListener(null);

                findViewById(R.id.gridLayout).setVisibility(View.VISIBLE);

                // With an empty list the grid is still shown but gets no adapter, so it stays
                // empty.
                if (!(AppStore.upiApps.isEmpty()))
                {
                    UpiAppAdapter adapter = new UpiAppAdapter(c, AppStore.upiApps, new UpiAppClickListener()
                    {
                        @Override
                        public void onSelected(String packageN, String appLink, String appName)
                        {
                            // An empty package name is ignored and keeps the previous text;
                            // otherwise that package name becomes the value submit sends as the
                            // amount.
                            if (!packageN.isEmpty())
                            {
                                inputField.setText(packageN);
                            }
                        }
                    });

                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                        {

                        }
                    });
                }
            }
            else
            {
                // When the app list is disabled the grid is hidden and the field stays editable
                // for typed input.
                findViewById(R.id.gridLayout).setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }
}
