/*
 * Shows and edits the signed-in user's profile. onCreate fills the fields from values stored in
 * AppHelper, loads the remote picture or a default one, and attaches a FieldWatcher to five fields
 * for live validation. The update button runs the validators in order and stops at the first
 * failure, after which updateProfile sends the trimmed fields plus an optional Base64 JPEG of a
 * picked photo through UpdateLoader. Replies arrive in onResult: "UPDATE" triggers
 * fetchProfileData and a success dialog, "SUCCESS" refills the fields from AppHelper, and a failed
 * login clears the token and opens the login screen. onActivityResult keeps a picked image in
 * photoUri and photoBitmap for the next update.
 */
package com.pririza.activity;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;
import callback.ActionHandler;
import callback.ResponseListener;
import app.config2.ApiConfig;
import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import imageloader.ImageLoader;
import log.Logger2;
import app.network.LoginClient;
import app.network.UpdateLoader;
import payment.AppHelper;
import com.github.dhaval2404.imagepicker.ImagePicker;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import image.ImageUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Tag written to Logger2 before each recorded exception.
     */
    public static final String TAG = "UserProfileActivity";
    public Context context;
    public AppHelper appHelper;
    public DialogBuilder progressDialog;

    /**
     * accountField and referralField both show the account id and are disabled, so neither is sent
     * on update.
     */
    public EditText accountField, referralField, nameField, emailField, lastNameField, phoneField, birthdateField;

    public TextView avatarLabel;
    public TextView idLabel;
    public TextView nameError;
    public TextView emailError;
    public TextView lastNameError;
    public TextView phoneError;
    public TextView birthdateError;
    public ImageView profileImage;

    public ResponseListener listener;
    /**
     * Set by onActivityResult for request code 101; while photoBitmap is null, updateProfile sends
     * an empty string as the profile image.
     */
    public Uri photoUri;
    public Bitmap photoBitmap = null;

    public int birthDay = 1;
    public int birthMonth = 1;
    public int birthYear = 2023;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(LayoutIds.activity_user_profile);

        AppHelper windowHelper = new AppHelper(this);
        windowHelper.setupWindow(getWindow(), getWindow().getDecorView());
        context = this;
        listener = this;
        this.appHelper = new AppHelper(getApplicationContext());

        Toolbar toolbar = findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getResources().getString(ResourceIds2.profile_title));
        toolbar.setNavigationIcon(DrawableIds.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });


        avatarLabel = findViewById(ResourceIds.avatarLabel);
        idLabel = findViewById(ResourceIds.idLabel);
        nameError = findViewById(ResourceIds.nameError);
        emailError = findViewById(ResourceIds.emailError);
        lastNameError = findViewById(ResourceIds.lastNameError);
        phoneError = findViewById(ResourceIds.phoneError);
        birthdateError = findViewById(ResourceIds.birthdateError);

        // Disabled and with its cursor hidden, so the field is display-only.
        accountField = findViewById(ResourceIds.account_field);
        accountField.setEnabled(false);
        accountField.setCursorVisible(false);
        accountField.setText(appHelper.getAccountId());

        referralField = findViewById(ResourceIds.referral_field);
        referralField.setCursorVisible(false);
        referralField.setEnabled(false);
        referralField.setText(appHelper.getAccountId());

        profileImage = findViewById(ResourceIds.profile_image);

        nameField = findViewById(ResourceIds.name_field);
        nameField.setText(appHelper.getName());

        emailField = findViewById(ResourceIds.email_field);
        emailField.setText(appHelper
               .getEmail());

        lastNameField = findViewById(ResourceIds.lastname_field);
        lastNameField.setText(appHelper.getLastName());

        phoneField = findViewById(ResourceIds.phone_field);
        phoneField.setText(appHelper
                .getPhone());

        // Also disabled, so its watcher only fires when the text is set in code, as onResult does
        // on "SUCCESS".
        birthdateField = findViewById(ResourceIds.birthday_field);
        birthdateField.setCursorVisible(false);
        birthdateField.setEnabled(false);
        birthdateField.setText(appHelper
                .getBirthdate());


        // FieldWatcher has no branch for the name field, so the name is only checked by
        // validateName when the update button is pressed.
        nameField.addTextChangedListener(new FieldWatcher(nameField));
        lastNameField.addTextChangedListener(new FieldWatcher(lastNameField));
        phoneField.addTextChangedListener(new FieldWatcher(phoneField));
        emailField.addTextChangedListener(new FieldWatcher(emailField));
        birthdateField.addTextChangedListener(new FieldWatcher(birthdateField));

        // The stored relative picture path is appended to appHelper.getBaseUrl(); the default
        // drawable is the placeholder while loading and the fallback when no path is stored.
        if (!appHelper.getUser().getProfilepicturepath().isEmpty()) {

            ImageLoader.get()
                    .load(appHelper.getBaseUrl() + appHelper.getUser().getProfilepicturepath())
                    .placeholder(DrawableIds.default_profile).into(profileImage);
        } else {
           ImageUtils.loadDrawable(profileImage, DrawableIds.default_profile, true);
        }


        findViewById(ResourceIds.change_image).setOnClickListener(this);
        findViewById(ResourceIds.delete_account).setOnClickListener(this);
        findViewById(ResourceIds.profile_update_button).setOnClickListener(this);

    }

    /**
     * Dispatches on the id of the field it was built for. Non-empty trimmed text runs that field's
     * validator; empty text hides the error instead, so clearing a field while typing shows no
     * required message. A validator that fails also calls requestFieldFocus, which can bring up
     * the keyboard.
     */
    public class FieldWatcher implements TextWatcher {
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (view.getId() == ResourceIds.lastname_field)
                {
                    if(!getLastNameField(UserProfileActivity.this).getText().toString().trim().isEmpty())
                    {
                        validateLastName(UserProfileActivity.this);
                    }
                    else
                    {
                        getLastNameError(UserProfileActivity.this).setVisibility(View.GONE);
                    }

                }
                else if (view.getId() == ResourceIds.phone_field)
                {
                    if(!getPhoneField(UserProfileActivity.this).getText().toString().trim().isEmpty())
                    {
                        validatePhone(UserProfileActivity.this);
                    }
                    else
                    {
                        getPhoneErrorView(UserProfileActivity.this).setVisibility(View.GONE);
                    }
                }
                else if (view.getId() == ResourceIds.email_field)
                {
                    if(!getEmailField(UserProfileActivity.this).getText().toString().trim().isEmpty())
                    {
                        validateEmail(UserProfileActivity.this);
                    }
                    else
                    {
                        // getPhoneError returns emailError, so this hides the email error when the
                        // email is cleared.
                        getPhoneError(UserProfileActivity.this).setVisibility(View.GONE);
                    }
                }
                else if (view.getId() == ResourceIds.birthday_field)
                {

                    if(!getBirthdateField(UserProfileActivity.this).getText().toString().trim().isEmpty())
                    {
                        validateBirthdate(UserProfileActivity.this);
                    }
                    else
                    {
                        getBirthdateError(UserProfileActivity.this).setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().recordException(e);
            }
        }
    }


    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The keyboard mode is changed only if the view actually took focus.
     */
    private void requestFieldFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Trimmed length below 1 means empty or only spaces, so "  " fails. On failure the message is
     * shown and the field focused; an exception also counts as failure.
     */
    public final boolean validateName() {
        try {
            if (this.nameField.getText().toString().trim().length() < 1) {
                this.nameError.setText(getString(ResourceIds2.name_required));
                this.nameError.setVisibility(View.VISIBLE);

                this.requestFieldFocus(this.nameField);
                return false;
            } else {
                this.nameError.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;

        }
        return true;
    }



    /**
     * Same rule as validateName, applied to the last name.
     */
    private boolean validateLastName() {
        try {
            if (this.lastNameField.getText().toString().trim().length() < 1) {
                this.lastNameError.setText(getString(ResourceIds2.last_name_required));
                this.lastNameError.setVisibility(View.VISIBLE);

                this.requestFieldFocus(this.lastNameField);
                return false;
            } else {
                this.lastNameError.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;

        }
        return true;
    }


    /**
     * Only checks that the phone is non-blank; its format is not checked.
     */
    public final boolean validatePhone() {
        try {
            if (this.phoneField.getText().toString().trim().length() < 1) {
                this.phoneError.setText(getString(ResourceIds2.phone_required));
                this.phoneError.setVisibility(View.VISIBLE);

                this.requestFieldFocus(this.phoneField);
                return false;
            } else {
                this.phoneError.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;

        }
        return true;
    }

    /**
     * Fails on an empty trimmed value or one the email pattern rejects, showing the invalid-email
     * message and focusing the field.
     */
    private boolean validateEmail() {
        try {
            String email = this.emailField.getText().toString().trim();

            if (!email.isEmpty() && isValidEmail(email)) {
                this.emailError.setVisibility(View.GONE);
            } else {
                this.emailError.setText(getString(ResourceIds2.invalid_email));
                this.emailError.setVisibility(View.VISIBLE);

                this.requestFieldFocus(this.emailField);
                return false;
            }
        }
        catch (Exception e)
        {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            return false;

        }
        return true;
    }


    /**
     * Unlike the other validators this has no try block, so an exception reaches the caller's
     * catch in onClick or FieldWatcher.
     */
    private boolean validateBirthdate() {
        if (this.birthdateField.getText().toString().trim().length() < 1) {
            this.birthdateError.setText(getString(ResourceIds2.birthdate_required));
            this.birthdateError.setVisibility(View.VISIBLE);
            this.requestFieldFocus(this.birthdateField);
            return false;
        } else {
            this.birthdateError.setVisibility(View.GONE);
        }
        return true;
    }
    

    /**
     * Sends an empty map with "1" to verifyTokenUrl through LoginClient, using this activity as
     * the listener; the reply is handled by onResult, where "SUCCESS" refills the fields from
     * AppHelper.
     */
    private void fetchProfileData()
    {
        try
        {
            if (AppHelper.NetworkChecker.isConnected(context)) {
                HashMap<String, String> map = new HashMap<>();
                LoginClient.getInstance(this.getApplicationContext()).login(this.listener, "1", ApiConfig.verifyTokenUrl, map);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet));
            }

        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Compresses to JPEG at quality 80 and encodes with NO_WRAP so the result is one line without
     * breaks. A null bitmap or a failure returns the empty string.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        String encodedString = "";

        if (image != null) {

            try {
                // compress to JPEG and encode without line breaks
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                byte[] b = byteArrayOutputStream.toByteArray();

                encodedString = Base64.encodeToString(b, Base64.NO_WRAP).toString();
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
            }

        }

        return encodedString;
    }


    /**
     * The progress dialog is shown before the request and dismissed in onResult. All text values
     * are trimmed; when offline only an alert is shown and no dialog is created.
     */
    public final void updateProfile(Bitmap imageBit){
        try {
            if (AppHelper.NetworkChecker.isConnected(getApplicationContext())) {
                // showing loader
                progressDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);

                String parseImage;
                if (imageBit != null) {
                    parseImage = encodeBitmapToBase64(imageBit);
                } else {
                    parseImage = "";
                }
                Map<String, String> map = new HashMap<>();
                map.put(ApiConfig.apiTokenKey, appHelper
                        .getApiToken());
                map.put(ApiConfig.firstNameKey, this.nameField.getText().toString().trim());
                map.put(ApiConfig.lastNameKey, this.lastNameField.getText().toString().trim());
                map.put(ApiConfig.mobileKey, this.phoneField.getText().toString().trim());
                map.put(ApiConfig.emailKey, emailField.getText().toString().trim());
                map.put(ApiConfig.profileImageKey, parseImage);
                map.put(ApiConfig.dobKey, birthdateField.getText().toString().trim());
                map.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                UpdateLoader.getInstance(getApplicationContext()).sendRequest(this.listener,ApiConfig.updateProfileUrl,map);
            } else {
                appHelper.showMessage(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                        getString(ResourceIds2.no_internet));
            }

        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            if(ApiConfig.enabledFlag) {
                Log.e(TAG, e.toString());
            }
        }



    }

    /**
     * The progress dialog is dismissed before branching, so it closes whatever the result.
     */
    @Override
    public void onResult(String resultCode, String message){
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (resultCode.equals("UPDATE")) {
                // Fetches the profile again before the success dialog; its reply comes back
                // through this method with its own result code.
                fetchProfileData();
                DialogBuilder.with(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(this.getString(ResourceIds2.success_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .show(new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                super.onConfirm(dialog);
                            }
                        });
            }
        else if (resultCode.equals("SUCCESS")) {
                this.nameField.setText(this.appHelper.getName());
                this.emailField.setText(this.appHelper.getEmail());
                this.lastNameField.setText(this.appHelper.getLastName());
                this.phoneField.setText(this.appHelper.getPhone());
                this.birthdateField.setText(this.appHelper.getBirthdate());
                // If a secondary handler is configured, it is given the helper and "BAL" for each
                // string argument after the fields are refilled.
                if (ApiConfig.secondaryClient != null) {
                    ActionHandler client = ApiConfig.secondaryClient;
                    client.handle(this.appHelper, null, "BAL", "BAL", "BAL");
                }
            } else if(resultCode.equalsIgnoreCase("FAILED") && message.equalsIgnoreCase("LOGIN FAILED")){
                appHelper.setApiToken(ApiConfig.logoutValue);

                startActivity(new Intent(this.context, LoginPageActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.enter_transition, AnimIds.exit_transition);
                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();

            } else if (resultCode.equals("ERROR")) {

                appHelper.showMessage(this.context, DialogType.FAILED, getResources().getString(ResourceIds2.alert_title), message);
            } else {
                // For unrecognised codes the result code itself becomes the dialog title.
                appHelper.showMessage(this.context, DialogType.FAILED, resultCode, message);
            }
        }
        catch (Exception e)
        {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == " + e);

        }
         }


    /**
     * Only RESULT_OK with request code 101 stores a picked image; RESULT_OK with another code does
     * nothing. Result code 64 shows the picker's error text, and any other code shows "Task
     * Cancelled".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            Uri uri = data.getData();


            if (requestCode == 101) {
                photoUri = uri;

                profileImage.setImageURI(uri);

                // The bitmap is read from the drawable that setImageURI just decoded, before
                // ImageUtils.loadUri loads the same uri into the view again.
                photoBitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap(); // convert

                ImageUtils.loadUri(profileImage,uri,true);

            }

        } else if (resultCode == 64) {
            Toast.makeText(UserProfileActivity.this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UserProfileActivity.this, "Task Cancelled", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The && chain short-circuits, so only the first failing field shows its error and takes
     * focus; with a blank last name the phone, email and birthdate are not checked. Other clicked
     * views cause no request.
     */
    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {

        try {
            if (view.getId() == ResourceIds.profile_update_button) {
                if (this.validateName()
                        && this.validateLastName()
                        && this.validatePhone()
                        && this.validateEmail()
                        && this.validateBirthdate()
                ) {
                    this.updateProfile(photoBitmap);
                }

            } else if (view.getId() != ResourceIds.delete_account) {
                view.getId();
            }
        }
        catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Static accessors give FieldWatcher access to the fields, error views and validators of the
     * enclosing activity.
     */
    public static EditText getEmailField(UserProfileActivity activity) {
        return activity.emailField;
    }

    public static EditText getPhoneField(UserProfileActivity activity) {
        return activity.phoneField;
    }

    public static EditText getBirthdateField(UserProfileActivity activity) {
        return activity.birthdateField;
    }

    public static EditText getLastNameField(UserProfileActivity activity) {
        return activity.lastNameField;
    }

    public static TextView getLastNameError(UserProfileActivity activity) {
        return activity.lastNameError;
    }

    public static TextView getBirthdateError(UserProfileActivity activity) {
        return activity.birthdateError;
    }

    /**
     * Returns emailError, not phoneError; getPhoneErrorView returns the phone error view.
     */
    public static TextView getPhoneError(UserProfileActivity activity) {
        return activity.emailError;
    }

    public static TextView getPhoneErrorView(UserProfileActivity activity) {
        return activity.phoneError;
    }

    public static boolean validateEmail(UserProfileActivity activity) {
        return activity.validateEmail();
    }

    public static boolean validatePhone(UserProfileActivity activity) {
        return activity.validatePhone();
    }

    public static boolean validateLastName(UserProfileActivity activity) {
        return activity.validateLastName();
    }

    public static boolean validateBirthdate(UserProfileActivity activity) {
        return activity.validateBirthdate();
    }
}
