/*
 * Lets the user send an amount to a recipient whose details arrive as JSON in the launching intent
 * and are shown as outlet, full name and username. Submit runs three checks in order: username,
 * amount and confirm field. It then opens a confirmation dialog whose positive button calls
 * sendTransfer, which posts to addBalanceQrUrl through TransferApi. When session.needsDetails() is
 * true, a PIN is first collected with DetailsLoader. The activity is its own ResponseListener, so
 * transfer and balance replies both arrive in onResult, which dismisses the progress dialog and
 * branches on the reply type. Static accessor methods give the anonymous callbacks and the inner
 * InputWatcher access to instance fields.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import callback.ResponseListener;

import app.config2.ApiConfig;

import details.DetailsCallback;
import details.DetailsLoader;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import java.util.HashMap;
import java.util.Map;

import app.network.BalanceApi;
import app.network.TransferApi;

import org.json.JSONObject;

import payment.AppHelper;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import ui.InputWatcherArg;

@SuppressWarnings({"deprecation", "rawtypes", "ConstantConditions"})
public class QRScannerNormalActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ResponseListener
{
    
    public Context context;
    public ImageView avatarView;
    public EditText amountEdit;
    public Button submitButton;
    public TextView nameText;
    public TextView usernameText;
    public TextView balanceText;
    public TextView outletText;
    public TextView amountError;
    public TextView confirmError;
    public EditText confirmEdit;
    
    // Null until the first transfer; each transfer replaces it, and onResult dismisses it when it
    // is set.
    public DialogBuilder progressDialog;
    
    public AppHelper session;
    // Set to this in onCreate and handed to both network APIs, so every reply arrives in onResult.
    public ResponseListener listener;
    // Both are read from intent extras in onCreate; userInfoJson holds the recipient JSON parsed
    // there.
    public String userInfoJson, extraData;
    
    // Static pass-through accessors used by the anonymous dialog callbacks and InputWatcher; each
    // simply reads or writes the named field or method.
    public static TextView getAmountError(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.amountError;
    }
    
    public static EditText getAmountEdit(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.amountEdit;
    }
    
    public static EditText getConfirmEdit(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.confirmEdit;
    }
    
    public static ResponseListener getListener(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.listener;
    }
    
    public static AppHelper getSession(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.session;
    }
    
    public static TextView getUsernameText(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.usernameText;
    }
    
    public static void setProgressDialog(QRScannerNormalActivity qRScannerNormalActivity, DialogBuilder dialogBuilder)
    {
        qRScannerNormalActivity.progressDialog = dialogBuilder;
    }
    
    // Runs isAmountValid, with its side effects of showing or hiding the error and moving focus.
    public static boolean validateAmount(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.isAmountValid();
    }
    
    public static Button getSubmitButton(QRScannerNormalActivity qRScannerNormalActivity)
    {
        return qRScannerNormalActivity.submitButton;
    }
    
    // Forwards to sendTransfer with the username, amount and payment info strings in that order.
    public static void sendTransferFor(QRScannerNormalActivity qRScannerNormalActivity, String str, String str2, String str3)
    {
        qRScannerNormalActivity.sendTransfer(str, str2, str3);
    }
    
    // When online, sends the API token and json format to balanceUrl, and the reply reaches
    // onResult through listener. When offline, shows an alert instead. Unlike other handlers, the
    // catch here records the exception without logging TAG.
    private void requestBalance()
    {
        try
        {
            if (AppHelper.connectivity.isConnected(context))
            {
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BalanceApi.getInstance(getApplicationContext()).sendRequest(listener, ApiConfig.balanceUrl, params);
                return;
            }
            session.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    
    // The keyboard is forced visible only if the view actually took focus.
    private void focusView(View view)
    {
        if (view.requestFocus())
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    
    // Empty or whitespace-only input shows the required error, focuses the field and returns
    // false. Any other text hides the error and returns true. The value itself is not checked
    // here, and an exception also yields true.
    private boolean isAmountValid()
    {
        try
        {
            if (amountEdit.getText().toString().trim().length() < 1)
            {
                amountError.setText(getString(StringIds.amountRequired));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountEdit);
                return false;
            }
            else
            {
                amountError.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return true;
    }
    
    // Same pattern as isAmountValid, applied to the confirm field and its error view.
    private boolean isConfirmValid()
    {
        try
        {
            if (confirmEdit.getText().toString().trim().length() < 1)
            {
                confirmError.setText(getString(StringIds.confirmRequired));
                confirmError.setVisibility(View.VISIBLE);
                focusView(confirmEdit);
                return false;
            }
            else
            {
                confirmError.setVisibility(View.GONE);
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return true;
    }
    
    // Requires the displayed username to be longer than nine characters after trimming. For
    // example, "123456789" (9) shows a toast and fails, while "1234567890" (10) passes. An
    // exception yields false.
    private boolean isUsernameValid()
    {
        try
        {
            if (usernameText.getText().toString().trim().length() > 9)
            {
                return true;
            }
            Toast.makeText(context, getString(StringIds.invalidUsername), Toast.LENGTH_SHORT).show();
            return false;
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }
    
    // When offline, shows an alert and sends nothing. When the session needs details, the request
    // is sent from inside the DetailsLoader callback with the PIN added. Otherwise it is sent at
    // once without a PIN. Both paths use the same URL and listener.
    public final void sendTransfer(final String uid, final String amount, final String paymentInfo)
    {
        try
        {
            if (AppHelper.connectivity.isConnected(context))
            {
                if (session.needsDetails())
                {
                    DetailsLoader.load(
                            context, new DetailsCallback()
                            {
                                
                                @Override
                                public void onDetails(String pin, String firstName, String lastName)
                                {
                                    // The progress dialog is built only after the details callback
                                    // fires, so nothing is shown while details are being
                                    // collected.
                                    setProgressDialog(
                                            QRScannerNormalActivity.this,
                                            getSession(QRScannerNormalActivity.this).buildDialog(
                                                    context,
                                                    DialogType.PROGRESS, 0, false
                                            )
                                    );
                                    Map<String, String> params = new HashMap<>();
                                    params.put(ApiConfig.apiTokenKey, getSession(QRScannerNormalActivity.this).getApiToken());
                                    params.put(ApiConfig.uidKey, uid);
                                    params.put(ApiConfig.amountKey, amount);
                                    params.put(ApiConfig.paymentInfoKey, paymentInfo);
                                    params.put(ApiConfig.pinKey, pin);
                                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                                    TransferApi.getInstance(context).sendRequest(
                                            getListener(QRScannerNormalActivity.this), ApiConfig.addBalanceQrUrl, params
                                    );
                                }
                            }
                    );
                    return;
                }
                // Both the progress dialog and the request without a PIN are set up here.
                progressDialog = session.buildDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getApiToken());
                params.put(ApiConfig.uidKey, uid);
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.paymentInfoKey, paymentInfo);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                TransferApi.getInstance(context).sendRequest(listener, ApiConfig.addBalanceQrUrl, params);
                return;
            }
            session.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.alertTitle), getString(StringIds.noInternetMessage));
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    
    // Dismisses the progress dialog first, then matches type exactly and case-sensitively. A null
    // type throws and is caught below.
    @Override
    @SuppressLint("SetTextI18n")
    public void onResult(String type, String message)
    {
        try
        {
            if (progressDialog != null)
            {
                progressDialog.dismiss();
            }
            // A "W2W" reply builds a success dialog titled with the type, requests a fresh balance
            // and clears both inputs for the next transfer.
            if (type.equals("W2W"))
            {
                DialogBuilder.create(this).type(DialogType.SUCCESS).title(type).message(message).cancelable(false).callback(new DialogCallback()
                {
                    @Override
                    public void onNeutral(Dialog dialog)
                    {
                        super.onNeutral(dialog);
                    }
                });
                // The balance reply comes back into this same method.
                requestBalance();
                amountEdit.setText("");
                confirmEdit.setText("");
            }
            else if (type.equals("SUCCESS"))
            {
                balanceText.setText(ApiConfig.rupeePrefix + session.getBalance());
                if (ApiConfig.secondaryClient != null)
                {
                    ApiConfig.secondaryClient.handle(session, null, "BAL", "BAL", "BAL");
                }
            }
            else if (type.equals("LOGINOTP"))
            {
                Intent intent = new Intent(context, LoginPageActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            }
            else if (type.equals("FAILED"))
            {
                // A "FAILED" reply uses the type as the dialog title; any other unmatched type
                // falls to the generic alert title below.
                session.showDialog(context, DialogType.FAILED, type, message);
            }
            else
            {
                session.showDialog(context, DialogType.FAILED, getResources().getString(StringIds.alertTitle), message);
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the submit button is wired to this listener in onCreate.
            if (view.getId() == ResourceIds.submitButton)
            {
                try
                {
                    // The && operator stops at the first failing check, so only that check's error
                    // or toast appears.
                    if (isUsernameValid() && isAmountValid() && isConfirmValid())
                    {
                        DialogBuilder.create(this)
                                .type(DialogType.STANDARD)
                                .title(getString(StringIds.confirmTitle))
                                .message(
                                        nameText.getText().toString().trim() + "\n" +
                                                usernameText.getText().toString().trim() + "\n" +
                                                ApiConfig.rupeePrefix + amountEdit.getText().toString().trim()
                                )
                                .icon(DrawableIds.confirmIcon)
                                .positiveText(getResources().getString(StringIds.confirmButtonText))
                                .negativeText(getResources().getString(StringIds.cancelButtonText))
                                .cancelable(false)
                                .callback(
                                        (new DialogCallback()
                                        {
                                            @Override
                                            public void onPositive(Dialog dialog)
                                            {
                                                super.onPositive(dialog);
                                                // Field values are read when the user confirms, not
                                                // when the dialog was built. The confirm field's
                                                // text is sent as the payment info.
                                                QRScannerNormalActivity.sendTransferFor(
                                                        QRScannerNormalActivity.this,
                                                        getUsernameText(QRScannerNormalActivity.this).getText().toString().trim(),
                                                        getAmountEdit(QRScannerNormalActivity.this).getText().toString().trim(),
                                                        getConfirmEdit(QRScannerNormalActivity.this).getText().toString().trim()
                                                );
                                            }
                                            
                                            @Override
                                            public void onNegative(Dialog dialog)
                                            {
                                                super.onNegative(dialog);
                                                // Cancelling clears both inputs, and the watcher
                                                // then resets the submit label.
                                                getAmountEdit(QRScannerNormalActivity.this).setText("");
                                                getConfirmEdit(QRScannerNormalActivity.this).setText("");
                                            }
                                        })
                                );
                    }
                    // The keyboard is hidden after every submit tap, whether or not validation
                    // passed.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                catch (Exception ex)
                {
                    Log.e("Exception", " == " + ex);
                }
            }
        }
        catch (Exception ex2)
        {
            Log.e("Exception", " == " + ex2);
            FirebaseCrashlytics.getInstance().recordException(ex2);
        }
    }
    
    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState)
    {
        // context, listener and session are assigned before any later code uses them.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityQrScanner);
        context = this;
        listener = this;
        session = new AppHelper(context);
        
        Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(StringIds.qrScannerTitle));
        toolbar.setNavigationIcon(DrawableIds.backArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        
        balanceText = (TextView) findViewById(ResourceIds.balanceText);
        // The balance shown at start comes from the session's stored value; it is updated only by
        // a later "SUCCESS" reply.
        balanceText.setText(ApiConfig.rupeePrefix + session.getBalance());
        avatarView = (ImageView) findViewById(ResourceIds.avatarImage);
        outletText = (TextView) findViewById(ResourceIds.outletText);
        nameText = (TextView) findViewById(ResourceIds.nameText);
        usernameText = (TextView) findViewById(ResourceIds.usernameText);
        submitButton = (Button) findViewById(ResourceIds.submitButton);
        amountEdit = (EditText) findViewById(ResourceIds.amountInput);
        amountError = (TextView) findViewById(ResourceIds.amountError);
        confirmEdit = (EditText) findViewById(ResourceIds.confirmInput);
        confirmError = (TextView) findViewById(ResourceIds.confirmError);
        try
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                // Casting a non-String extra throws ClassCastException, which the catch below
                // records. The screen then keeps its layout defaults.
                userInfoJson = (String) extras.get(ApiConfig.opCodeKey);
                extraData = (String) extras.get(ApiConfig.typeKey);
                if (userInfoJson != null)
                {
                    JSONObject jsonObj = new JSONObject(userInfoJson);
                    // Missing keys become empty strings, and the full name always contains the
                    // joining space. For example, first name "A" with no last name gives "A ".
                    String firstName = jsonObj.has("firstname") ? jsonObj.getString("firstname") : "";
                    String lastName = jsonObj.has("lastname") ? jsonObj.getString("lastname") : "";
                    String username = jsonObj.has("username") ? jsonObj.getString("username") : "";
                    String outletName = jsonObj.has("outletname") ? jsonObj.getString("outletname") : "";
                    String fullName = firstName + " " + lastName;
                    outletText.setText(outletName);
                    nameText.setText(fullName);
                    usernameText.setText(username);
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("Exception", " == " + ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        // Only the submit button is given a click listener, and only the amount field gets a
        // watcher.
        findViewById(ResourceIds.submitButton).setOnClickListener(this);
        amountEdit.addTextChangedListener(new InputWatcher(amountEdit, null));
    }
    
    // Keeps the amount error and submit label in step with the amount field, and acts only when
    // the watched view is amountInput.
    public class InputWatcher implements TextWatcher
    {
        public View view;
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }
        
        @Override
        @SuppressLint("SetTextI18n")
        public void afterTextChanged(Editable editable)
        {
            try
            {
                if (view.getId() == ResourceIds.amountInput)
                {
                    if (!getAmountEdit(QRScannerNormalActivity.this).getText().toString().trim().isEmpty())
                    {
                        // Called for its side effect of hiding any shown error; its return value
                        // is ignored.
                        validateAmount(QRScannerNormalActivity.this);
                        // Only the exact text "0" is cleared. Clearing fires afterTextChanged
                        // again, and that second pass takes the empty branch and resets the label.
                        if (getAmountEdit(QRScannerNormalActivity.this).getText().toString().trim().equals("0"))
                        {
                            getAmountEdit(QRScannerNormalActivity.this).setText("");
                        }
                        else
                        {
                            // For "250" the label becomes submitLabel, two spaces, rupeePrefix and
                            // then "250".
                            getSubmitButton(QRScannerNormalActivity.this).setText(getString(StringIds.submitLabel) + "  " + ApiConfig.rupeePrefix + getAmountEdit(QRScannerNormalActivity.this).getText().toString().trim());
                        }
                    }
                    else
                    {
                        // Empty input hides the error and restores the plain label.
                        getAmountError(QRScannerNormalActivity.this).setVisibility(View.GONE);
                        getSubmitButton(QRScannerNormalActivity.this).setText(getString(StringIds.submitLabel));
                    }
                }
            }
            catch (Exception ex)
            {
                Log.e("Exception", " == " + ex);
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
        
        /**
         * The marker argument is ignored; this constructor only delegates to the single-argument
         * one.
         */
        public InputWatcher(View view, InputWatcherArg marker) {
            this(view);
        }
        
        public InputWatcher(View view) {
            this.view = view;
        }
    }
}
