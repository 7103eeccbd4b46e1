package com.pririza.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;
import listener.ActivityCallback;
import com.pririza.R;
import app.config2.ApiConfig;
import imageloader.ImageLoader;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import log.Logger2;
import app.history.JsonCallback;
import payment.AppHelper;
import app.net.http.AppStore;
import java.util.ArrayList;

@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity
        implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {
    public static final String logTag;
    public TextView summaryText;
    public EditText field1DropdownInput;
    public ImageView field5FileImage;
    public CheckBox autoPayBox;
    public LinearLayout field10TextLayout;
    public CheckBox option2Check;
    public LinearLayout field3FileLayout;
    public EditText field10TextInput;
    public CheckBox option3Check;
    public TextView field3FileName;
    public TextView field10TextLabel;
    public CheckBox confirmBox;
    public ImageView field3FileImage;
    public LinearLayout field10MultilineLayout;
    public CheckBox agreeBox;
    public LinearLayout field8TextLayout;
    public EditText field10MultilineInput;
    public LinearLayout field1FileLayout;
    public EditText field8TextInput;
    public TextView field10MultilineLabel;
    public TextView field1FileName;
    public TextView field8TextLabel;
    public LinearLayout field10DropdownLayout;
    public ImageView field1FileImage;
    public LinearLayout field8MultilineLayout;
    public EditText field10DropdownInput;
    public LinearLayout field6TextLayout;
    public EditText field8MultilineInput;
    public EditText field6TextInput;
    public TextView field8MultilineLabel;
    public TextView field6TextLabel;
    public LinearLayout field8DropdownLayout;
    public LinearLayout field6MultilineLayout;
    public EditText field8DropdownInput;
    public TextView titleView;
    public LinearLayout field4TextLayout;
    public EditText field6MultilineInput;
    public ImageView logoImageView;
    public EditText field4TextInput;
    public TextView field6MultilineLabel;
    public LinearLayout field10FileLayout;
    public TextView field4TextLabel;
    public LinearLayout field6DropdownLayout;
    public TextView field10FileName;
    public LinearLayout field4MultilineLayout;
    public EditText field6DropdownInput;
    public ImageView field10FileImage;
    public AppHelper appHelper;
    public LinearLayout field2TextLayout;
    public EditText field4MultilineInput;
    public EditText field2TextInput;
    public TextView field4MultilineLabel;
    public LinearLayout field8FileLayout;
    public TextView field2TextLabel;
    public LinearLayout field4DropdownLayout;
    public TextView field8FileName;
    public EditText secondNumberInput;
    public LinearLayout field2MultilineLayout;
    public EditText field4DropdownInput;
    public ImageView field8FileImage;
    public TextView secondNumberLabel;
    public EditText field2MultilineInput;
    public String selectedOption;
    public TextView field2MultilineLabel;
    public LinearLayout field6FileLayout;
    public LinearLayout field2DropdownLayout;
    public ArrayList<String> optionList;
    public TextView field6FileName;
    public EditText field2DropdownInput;
    public ListView optionListView;
    public ImageView field6FileImage;
    public EditText numberInput;
    public ArrayAdapter<String> optionAdapter;
    public TextView numberLabel;
    public LinearLayout field4FileLayout;
    public TextView field4FileName;
    public ImageView field4FileImage;
    public LinearLayout field9TextLayout;
    public EditText amountInput;
    public LinearLayout field2FileLayout;
    public EditText field9TextInput;
    public TextView amountLabel;
    public TextView field2FileName;
    public TextView field9TextLabel;
    public TextView noteText;
    public ImageView field2FileImage;
    public LinearLayout field9MultilineLayout;
    public LinearLayout field7TextLayout;
    public EditText field9MultilineInput;
    public EditText field7TextInput;
    public TextView field9MultilineLabel;
    public TextView field7TextLabel;
    public LinearLayout field9DropdownLayout;
    public LinearLayout field7MultilineLayout;
    public EditText field9DropdownInput;
    public LinearLayout field5TextLayout;
    public EditText field7MultilineInput;
    public EditText field5TextInput;
    public TextView field7MultilineLabel;
    public Button submitButton;
    public TextView field5TextLabel;
    public LinearLayout field7DropdownLayout;
    public LinearLayout field5MultilineLayout;
    public EditText field7DropdownInput;
    public TextView infoLabel1;
    public LinearLayout field3TextLayout;
    public EditText field5MultilineInput;
    public TextView customerNameView;
    public EditText field3TextInput;
    public TextView field5MultilineLabel;
    public LinearLayout field9FileLayout;
    public TextView billNumberView;
    public TextView field3TextLabel;
    public LinearLayout field5DropdownLayout;
    public TextView field9FileName;
    public TextView billAmountView;
    public LinearLayout field3MultilineLayout;
    public EditText field5DropdownInput;
    public ImageView field9FileImage;
    public TextView billDateView;
    public LinearLayout field1TextLayout;
    public EditText field3MultilineInput;
    public TextView billPeriodView;
    public EditText field1TextInput;
    public TextView field3MultilineLabel;
    public LinearLayout field7FileLayout;
    public TextView billMessageView;
    public TextView field1TextLabel;
    public LinearLayout field3DropdownLayout;
    public TextView field7FileName;
    public TextView dueDateView;
    public LinearLayout field1MultilineLayout;
    public EditText field3DropdownInput;
    public ImageView field7FileImage;
    public TextView infoLabel;
    public EditText field1MultilineInput;
    public TextView dueDateView2;
    public TextView field1MultilineLabel;
    public LinearLayout field5FileLayout;
    public TextView balanceText3;
    public LinearLayout field1DropdownLayout;
    public TextView field5FileName;
    public boolean enableFetchBill = false;
    public String serviceType = "Recharge";
    public String title = "";
    public String providerCode = "";
    public String imageUrl = "";
    public int mobileMinLength = 1;
    public int mobileMaxLength = 9;
    public String mobileErrorMessage = "invalid ";
    public int amountMinimum = 1;
    public int amountMaximum = 100000;
    public String amountErrorMessage = "invalid ";
    public boolean field1Shown = false;
    public boolean field1Textbox = false;
    public boolean field1Multiline = false;
    public boolean field1Dropdown = false;
    public boolean field1File = false;
    public String field1Error = "invalid ";
    public String field1DropdownLabel = "";
    public boolean field1Mandatory = false;
    public boolean field2Shown = false;
    public boolean field2Textbox = false;
    public boolean field2Multiline = false;
    public boolean field2Dropdown = false;
    public boolean field2File = false;
    public String field2Error = "invalid ";
    public String field2DropdownLabel = "";
    public boolean field2Mandatory = false;
    public boolean field3Shown = false;
    public boolean field3Textbox = false;
    public boolean field3Multiline = false;
    public boolean field3Dropdown = false;
    public boolean field3File = false;
    public String field3Error = "invalid ";
    public String field3DropdownLabel = "";
    public boolean field3Mandatory = false;
    public boolean field4Shown = false;
    public boolean field4Textbox = false;
    public boolean field4Multiline = false;
    public boolean field4Dropdown = false;
    public boolean field4File = false;
    public String field4Error = "invalid ";
    public String field4DropdownLabel = "";
    public boolean field4Mandatory = false;
    public boolean field5Shown = false;
    public boolean field5Textbox = false;
    public boolean field5Multiline = false;
    public boolean field5Dropdown = false;
    public boolean field5File = false;

    /**
     * Builds the bill form for the operator whose provider code matches providerCode and which is
     * enabled. It binds the views, applies the operator's limits and labels, shows or hides up to
     * ten extra fields, and picks between the fetch-bill flow and the direct-pay flow. Every
     * failure inside is caught and logged, so a half-built form stays on screen rather than the
     * activity crashing.
     */
    private void setupBillForm() {
        try {

            // Show balance //
            refreshWalletBalance();

            // Image Logo //
            logoImageView = findViewById(R.id.img_logo);

            // Set Logo //
            ImageLoader.get().load(imageUrl).into(logoImageView);

            // Set Title //
            titleView = findViewById(R.id.txtTitle);
            titleView.setText(title);

            // Set Number Field //
            numberInput = findViewById(R.id.edt_number);
            // setupInput is applied to both number inputs before their watchers are added.
            setupInput(numberInput);

            numberLabel = findViewById(R.id.txt_number_label);

            // Each input gets its own watcher, constructed with the input it watches and null as
            // the second argument.
            numberInput.addTextChangedListener(new InputTextWatcher(numberInput, null));

            // Set Amount Field //
            amountInput = findViewById(R.id.edt_amount);
            amountLabel = findViewById(R.id.txt_amount_label);
            noteText = findViewById(R.id.txt_note);

            amountInput.addTextChangedListener(new InputTextWatcher(amountInput, null));

            // Set Second Number Field //
            secondNumberInput = findViewById(R.id.edt_number2);
            setupInput(secondNumberInput);

            secondNumberLabel = findViewById(R.id.txt_number2_label);

            secondNumberInput.addTextChangedListener(new InputTextWatcher(secondNumberInput, null));

            // Recharge Button //
            submitButton = findViewById(R.id.btnRecharge);
            // The listener is attached to the same button stored in submitButton.
            findViewById(R.id.btnRecharge).setOnClickListener(this);
            // The fetch-bill listener is attached here and again below. Setting it twice is
            // harmless, because the second call replaces the first.
            findViewById(R.id.btnFetchBill).setOnClickListener(this);
            findViewById(R.id.txtOffline).setOnClickListener(this);

            // The soft keyboard is kept hidden when the screen opens, so it does not cover the
            // form until the user taps an input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            infoLabel1 = findViewById(R.id.txt_status_offline);

            // fetch bill binding fields //
            customerNameView = findViewById(R.id.txt_billerName);
            billNumberView = findViewById(R.id.txt_billerNumber);
            billAmountView = findViewById(R.id.txt_amount);
            billDateView = findViewById(R.id.txt_billDate);
            billPeriodView = findViewById(R.id.txt_billPeriod);
            billMessageView = findViewById(R.id.txt_message);
            dueDateView = findViewById(R.id.txt_dueDate);
            infoLabel = findViewById(R.id.txt_status);
            dueDateView2 = findViewById(R.id.txt_dueDate2);
            balanceText3 = findViewById(R.id.txt_balanceLabel);
            summaryText = findViewById(R.id.tvSummaryWarning);

            // initialize checkboxes //
            autoPayBox = findViewById(R.id.cbSmallAmountAutoPay);
            option2Check = findViewById(R.id.cbNoOfTxns);
            option3Check = findViewById(R.id.cbLimitBillAmount);
            confirmBox = findViewById(R.id.checkbox1);
            agreeBox = findViewById(R.id.checkbox2);

            findViewById(R.id.btnFetchBill).setOnClickListener(this);

            // The failed-balance view starts hidden.
            findViewById(R.id.failedBalance).setVisibility(View.GONE);

            // configure the form from the enabled operator matching the provider code //
            if (AppStore.operators != null && AppStore.operators.size() > 0) {

                for (int i = 0; i < AppStore.operators.size(); i++) {
                    // Both tests must pass: the provider code must equal providerCode, and the
                    // enabled flag must be the exact string "true". The loop has no break, so if
                    // several enabled operators share the code, each one overwrites the form in
                    // turn and the last match wins. If nothing matches, the form keeps the default
                    // limits and messages declared on the fields.
                    if (AppStore.operators.get(i).getProvidercode().equals(providerCode) && AppStore.operators.get(i).getIsenabled().equals("true")) {

                        numberInput.setHint(AppStore.operators.get(i).getMnlabel());
                        // These limits replace the defaults of 1 and 9 characters. They are stored
                        // here for later validation of the number input and are not applied to the
                        // EditText itself.
                        mobileMinLength = AppStore.operators.get(i).getMnlengthmin();
                        mobileMaxLength = AppStore.operators.get(i).getMnlengthmax();

                        // Only "ALPHANUMERIC" and "NUMERIC" change the number input type. Any
                        // other value leaves whatever input type setupInput or the layout already
                        // gave it.
                        if (AppStore.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppStore.operators.get(i).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        if (serviceType.equals(ApiConfig.fastTagCategory)) {
                            // This call replaces the input type chosen from the datatype just
                            // above with the caps-characters flag alone. For the fastTag category,
                            // the operator's datatype therefore has no effect on this input.
                            numberInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }

                        amountInput.setHint(AppStore.operators.get(i).getAmtlabel());
                        // The amount bounds replace the defaults of 1 and 100000 and are also only
                        // stored here for later checks.
                        amountMinimum = AppStore.operators.get(i).getMinamt();
                        amountMaximum = AppStore.operators.get(i).getMaxamt();

                        // A fixed-price operator fills the amount with its price and locks the
                        // field. Focus, the enabled state, the cursor and the key listener are all
                        // removed, so the value cannot be edited by tap or keyboard, and the
                        // background is made transparent so it reads as a label.
                        if (AppStore.operators.get(i).getIsfixedprice().equals("true")) {
                            amountInput.setText(AppStore.operators.get(i).getPrice());
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        }

                        // The operator's note is shown as the hint of the note view, not as its
                        // text, so it disappears once text is set.
                        noteText.setHint(AppStore.operators.get(i).getNote());

                        // layout field 1 //
                        field1TextLayout = findViewById(R.id.field1_text_layout);
                        field1TextInput = findViewById(R.id.field1_text_input);
                        // Each input of the field is cleared on every match, so values from a
                        // previous setup do not carry over into a field that is reused.
                        field1TextInput.setText("");
                        field1TextLabel = findViewById(R.id.field1_text_label);

                        field1MultilineLayout = findViewById(R.id.field1_multiline_layout);
                        field1MultilineInput = findViewById(R.id.field1_multiline_input);
                        field1MultilineInput.setText("");
                        field1MultilineLabel = findViewById(R.id.field1_multiline_label);

                        field1DropdownLayout = findViewById(R.id.field1_dropdown_layout);
                        field1DropdownInput = findViewById(R.id.field1_dropdown_input);
                        field1DropdownInput.setText("");
                        // Every field's dropdown and file-pick buttons are wired to this activity
                        // whether or not the field is shown. The click handler must therefore cope
                        // with ids for fields that are hidden.
                        findViewById(R.id.field1_dropdown_button).setOnClickListener(this);

                        field1FileLayout = findViewById(R.id.field1_file_layout);
                        field1FileName = findViewById(R.id.field1_file_name);
                        field1FileName.setText("");
                        // A file can be picked from two views, the main pick button and an
                        // alternate one, and both route to the same click handler.
                        findViewById(R.id.field1_file_pick).setOnClickListener(this);
                        findViewById(R.id.field1_file_pick_alt).setOnClickListener(this);

                        field1FileImage = findViewById(R.id.field1_file_image);

                        // Each field uses the same pattern. The show flag must be the string
                        // "true", and the type string selects exactly one of four layouts:
                        // textbox, textboxmultiline, dropdown or file. Any other combination falls
                        // to the else branch, which hides all four layouts.
                        if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("textbox")) {
                            // The Shown flag together with exactly one type flag records which
                            // layout is active, and later code reads these flags instead of view
                            // visibility. Only the else branch resets the flags to false, so a
                            // field that is shown keeps any type flag set by an earlier match.
                            field1Shown = true;
                            field1Textbox = true;
                            field1TextLayout.setVisibility(View.VISIBLE);
                            field1TextInput.setHint(AppStore.operators.get(i).getField1label());
                            // For the extra text fields, any datatype other than the two known
                            // values falls back to plain text, unlike the number input above.
                            if (AppStore.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            if (serviceType.equals(ApiConfig.fastTagCategory)) {
                                // As with the number input, the fastTag category overrides the
                                // datatype-based input type of field 1 with the caps-characters
                                // flag. Only field 1 gets this override; fields 2 to 10 keep their
                                // datatype-based type.
                                field1TextInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            // The mandatory flag is set only in the shown branches. When a field
                            // is hidden it keeps its previous value, which is false unless an
                            // earlier match set it.
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("textboxmultiline")) {
                            field1Shown = true;
                            field1Multiline = true;
                            field1MultilineLayout.setVisibility(View.VISIBLE);
                            field1MultilineInput.setHint(AppStore.operators.get(i).getField1label());
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("dropdown")) {
                            field1Shown = true;
                            field1Dropdown = true;
                            field1DropdownLayout.setVisibility(View.VISIBLE);
                            field1DropdownLabel = AppStore.operators.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            // Dropdown options are loaded only when the field is a dropdown, and
                            // after the hint label is stored.
                            loadFieldOneNames();
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("file")) {
                            field1Shown = true;
                            field1File = true;
                            field1FileLayout.setVisibility(View.VISIBLE);
                            field1FileName.setHint(AppStore.operators.get(i).getField1label());
                            // For a file field, the preview image starts hidden and the name text
                            // starts blank until a file is picked.
                            field1FileImage.setVisibility(View.GONE);
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else {
                            field1Shown = false;
                            field1Textbox = false;
                            field1TextLayout.setVisibility(View.GONE);
                            field1Multiline = false;
                            field1MultilineLayout.setVisibility(View.GONE);
                            field1Dropdown = false;
                            field1DropdownLayout.setVisibility(View.GONE);
                            field1File = false;
                            field1FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 2 //
                        field2TextLayout = findViewById(R.id.field2_text_layout);
                        field2TextInput = findViewById(R.id.field2_text_input);
                        field2TextInput.setText("");
                        field2TextLabel = findViewById(R.id.field2_text_label);

                        field2MultilineLayout = findViewById(R.id.field2_multiline_layout);
                        field2MultilineInput = findViewById(R.id.field2_multiline_input);
                        field2MultilineInput.setText("");
                        field2MultilineLabel = findViewById(R.id.field2_multiline_label);

                        field2DropdownLayout = findViewById(R.id.field2_dropdown_layout);
                        field2DropdownInput = findViewById(R.id.field2_dropdown_input);
                        field2DropdownInput.setText("");
                        findViewById(R.id.field2_dropdown_button).setOnClickListener(this);

                        field2FileLayout = findViewById(R.id.field2_file_layout);
                        field2FileName = findViewById(R.id.field2_file_name);
                        field2FileName.setText("");
                        findViewById(R.id.field2_file_pick).setOnClickListener(this);
                        findViewById(R.id.field2_file_pick_alt).setOnClickListener(this);

                        field2FileImage = findViewById(R.id.field2_file_image);

                        if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("textbox")) {
                            field2Shown = true;
                            field2Textbox = true;
                            field2TextLayout.setVisibility(View.VISIBLE);
                            field2TextInput.setHint(AppStore.operators.get(i).getField2label());
                            if (AppStore.operators.get(i).getField2datatype().equals("ALPHANUMERIC")) {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField2datatype().equals("NUMERIC")) {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field2TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("textboxmultiline")) {
                            field2Shown = true;
                            field2Multiline = true;
                            field2MultilineLayout.setVisibility(View.VISIBLE);
                            field2MultilineInput.setHint(AppStore.operators.get(i).getField2label());
                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("dropdown")) {
                            field2Shown = true;
                            field2Dropdown = true;
                            field2DropdownLayout.setVisibility(View.VISIBLE);
                            field2DropdownLabel = AppStore.operators.get(i).getField2label();
                            field2DropdownInput.setHint(field2DropdownLabel);
                            loadFieldTwoNames();
                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield2().equals("true") && AppStore.operators.get(i).getField2type().equals("file")) {
                            field2Shown = true;
                            field2File = true;
                            field2FileLayout.setVisibility(View.VISIBLE);
                            field2FileName.setHint(AppStore.operators.get(i).getField2label());
                            field2FileImage.setVisibility(View.GONE);
                            field2Mandatory = AppStore.operators.get(i).isField2ismandatory();

                        } else {
                            field2Shown = false;
                            field2Textbox = false;
                            field2TextLayout.setVisibility(View.GONE);
                            field2Multiline = false;
                            field2MultilineLayout.setVisibility(View.GONE);
                            field2Dropdown = false;
                            field2DropdownLayout.setVisibility(View.GONE);
                            field2File = false;
                            field2FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 3 //
                        field3TextLayout = findViewById(R.id.field3_text_layout);
                        field3TextInput = findViewById(R.id.field3_text_input);
                        field3TextInput.setText("");
                        field3TextLabel = findViewById(R.id.field3_text_label);

                        field3MultilineLayout = findViewById(R.id.field3_multiline_layout);
                        field3MultilineInput = findViewById(R.id.field3_multiline_input);
                        field3MultilineInput.setText("");
                        field3MultilineLabel = findViewById(R.id.field3_multiline_label);

                        field3DropdownLayout = findViewById(R.id.field3_dropdown_layout);
                        field3DropdownInput = findViewById(R.id.field3_dropdown_input);
                        field3DropdownInput.setText("");
                        findViewById(R.id.field3_dropdown_button).setOnClickListener(this);

                        field3FileLayout = findViewById(R.id.field3_file_layout);
                        field3FileName = findViewById(R.id.field3_file_name);
                        field3FileName.setText("");
                        findViewById(R.id.field3_file_pick).setOnClickListener(this);
                        findViewById(R.id.field3_file_pick_alt).setOnClickListener(this);

                        field3FileImage = findViewById(R.id.field3_file_image);

                        if (AppStore.operators.get(i).getShowfield3().equals("true") && AppStore.operators.get(i).getField3type().equals("textbox")) {
                            field3Shown = true;
                            field3Textbox = true;
                            field3TextLayout.setVisibility(View.VISIBLE);
                            field3TextInput.setHint(AppStore.operators.get(i).getField3label());
                            if (AppStore.operators.get(i).getField3datatype().equals("ALPHANUMERIC")) {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField3datatype().equals("NUMERIC")) {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field3TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field3Mandatory = AppStore.operators.get(i).isField3ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield3().equals("true") && AppStore.operators.get(i).getField3type().equals("textboxmultiline")) {
                            field3Shown = true;
                            field3Multiline = true;
                            field3MultilineLayout.setVisibility(View.VISIBLE);
                            field3MultilineInput.setHint(AppStore.operators.get(i).getField3label());
                            field3Mandatory = AppStore.operators.get(i).isField3ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield3().equals("true") && AppStore.operators.get(i).getField3type().equals("dropdown")) {
                            field3Shown = true;
                            field3Dropdown = true;
                            field3DropdownLayout.setVisibility(View.VISIBLE);
                            field3DropdownLabel = AppStore.operators.get(i).getField3label();
                            field3DropdownInput.setHint(field3DropdownLabel);
                            loadFieldThreeNames();
                            field3Mandatory = AppStore.operators.get(i).isField3ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield3().equals("true") && AppStore.operators.get(i).getField3type().equals("file")) {
                            field3Shown = true;
                            field3File = true;
                            field3FileLayout.setVisibility(View.VISIBLE);
                            field3FileName.setHint(AppStore.operators.get(i).getField3label());
                            field3FileImage.setVisibility(View.GONE);
                            field3Mandatory = AppStore.operators.get(i).isField3ismandatory();

                        } else {
                            field3Shown = false;
                            field3Textbox = false;
                            field3TextLayout.setVisibility(View.GONE);
                            field3Multiline = false;
                            field3MultilineLayout.setVisibility(View.GONE);
                            field3Dropdown = false;
                            field3DropdownLayout.setVisibility(View.GONE);
                            field3File = false;
                            field3FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 4 //
                        field4TextLayout = findViewById(R.id.field4_text_layout);
                        field4TextInput = findViewById(R.id.field4_text_input);
                        field4TextInput.setText("");
                        field4TextLabel = findViewById(R.id.field4_text_label);

                        field4MultilineLayout = findViewById(R.id.field4_multiline_layout);
                        field4MultilineInput = findViewById(R.id.field4_multiline_input);
                        field4MultilineInput.setText("");
                        field4MultilineLabel = findViewById(R.id.field4_multiline_label);

                        field4DropdownLayout = findViewById(R.id.field4_dropdown_layout);
                        field4DropdownInput = findViewById(R.id.field4_dropdown_input);
                        field4DropdownInput.setText("");
                        findViewById(R.id.field4_dropdown_button).setOnClickListener(this);

                        field4FileLayout = findViewById(R.id.field4_file_layout);
                        field4FileName = findViewById(R.id.field4_file_name);
                        field4FileName.setText("");
                        findViewById(R.id.field4_file_pick).setOnClickListener(this);
                        findViewById(R.id.field4_file_pick_alt).setOnClickListener(this);

                        field4FileImage = findViewById(R.id.field4_file_image);

                        if (AppStore.operators.get(i).getShowfield4().equals("true") && AppStore.operators.get(i).getField4type().equals("textbox")) {
                            field4Shown = true;
                            field4Textbox = true;
                            field4TextLayout.setVisibility(View.VISIBLE);
                            field4TextInput.setHint(AppStore.operators.get(i).getField4label());
                            if (AppStore.operators.get(i).getField4datatype().equals("ALPHANUMERIC")) {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField4datatype().equals("NUMERIC")) {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field4TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field4Mandatory = AppStore.operators.get(i).isField4ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield4().equals("true") && AppStore.operators.get(i).getField4type().equals("textboxmultiline")) {
                            field4Shown = true;
                            field4Multiline = true;
                            field4MultilineLayout.setVisibility(View.VISIBLE);
                            field4MultilineInput.setHint(AppStore.operators.get(i).getField4label());
                            field4Mandatory = AppStore.operators.get(i).isField4ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield4().equals("true") && AppStore.operators.get(i).getField4type().equals("dropdown")) {
                            field4Shown = true;
                            field4Dropdown = true;
                            field4DropdownLayout.setVisibility(View.VISIBLE);
                            field4DropdownLabel = AppStore.operators.get(i).getField4label();
                            field4DropdownInput.setHint(field4DropdownLabel);
                            loadFieldFourNames();
                            field4Mandatory = AppStore.operators.get(i).isField4ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield4().equals("true") && AppStore.operators.get(i).getField4type().equals("file")) {
                            field4Shown = true;
                            field4File = true;
                            field4FileLayout.setVisibility(View.VISIBLE);
                            field4FileName.setHint(AppStore.operators.get(i).getField4label());
                            field4FileImage.setVisibility(View.GONE);
                            field4Mandatory = AppStore.operators.get(i).isField4ismandatory();

                        } else {
                            field4Shown = false;
                            field4Textbox = false;
                            field4TextLayout.setVisibility(View.GONE);
                            field4Multiline = false;
                            field4MultilineLayout.setVisibility(View.GONE);
                            field4Dropdown = false;
                            field4DropdownLayout.setVisibility(View.GONE);
                            field4File = false;
                            field4FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 5 //
                        field5TextLayout = findViewById(R.id.field5_text_layout);
                        field5TextInput = findViewById(R.id.field5_text_input);
                        field5TextInput.setText("");
                        field5TextLabel = findViewById(R.id.field5_text_label);

                        field5MultilineLayout = findViewById(R.id.field5_multiline_layout);
                        field5MultilineInput = findViewById(R.id.field5_multiline_input);
                        field5MultilineInput.setText("");
                        field5MultilineLabel = findViewById(R.id.field5_multiline_label);

                        field5DropdownLayout = findViewById(R.id.field5_dropdown_layout);
                        field5DropdownInput = findViewById(R.id.field5_dropdown_input);
                        field5DropdownInput.setText("");
                        findViewById(R.id.field5_dropdown_button).setOnClickListener(this);

                        field5FileLayout = findViewById(R.id.field5_file_layout);
                        field5FileName = findViewById(R.id.field5_file_name);
                        field5FileName.setText("");
                        findViewById(R.id.field5_file_pick).setOnClickListener(this);
                        findViewById(R.id.field5_file_pick_alt).setOnClickListener(this);

                        field5FileImage = findViewById(R.id.field5_file_image);

                        if (AppStore.operators.get(i).getShowfield5().equals("true") && AppStore.operators.get(i).getField5type().equals("textbox")) {
                            field5Shown = true;
                            field5Textbox = true;
                            field5TextLayout.setVisibility(View.VISIBLE);
                            field5TextInput.setHint(AppStore.operators.get(i).getField5label());
                            if (AppStore.operators.get(i).getField5datatype().equals("ALPHANUMERIC")) {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField5datatype().equals("NUMERIC")) {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field5TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field5Mandatory = AppStore.operators.get(i).isField5ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield5().equals("true") && AppStore.operators.get(i).getField5type().equals("textboxmultiline")) {
                            field5Shown = true;
                            field5Multiline = true;
                            field5MultilineLayout.setVisibility(View.VISIBLE);
                            field5MultilineInput.setHint(AppStore.operators.get(i).getField5label());
                            field5Mandatory = AppStore.operators.get(i).isField5ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield5().equals("true") && AppStore.operators.get(i).getField5type().equals("dropdown")) {
                            field5Shown = true;
                            field5Dropdown = true;
                            field5DropdownLayout.setVisibility(View.VISIBLE);
                            field5DropdownLabel = AppStore.operators.get(i).getField5label();
                            field5DropdownInput.setHint(field5DropdownLabel);
                            loadFieldFiveNames();
                            field5Mandatory = AppStore.operators.get(i).isField5ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield5().equals("true") && AppStore.operators.get(i).getField5type().equals("file")) {
                            field5Shown = true;
                            field5File = true;
                            field5FileLayout.setVisibility(View.VISIBLE);
                            field5FileName.setHint(AppStore.operators.get(i).getField5label());
                            field5FileImage.setVisibility(View.GONE);
                            field5Mandatory = AppStore.operators.get(i).isField5ismandatory();

                        } else {
                            field5Shown = false;
                            field5Textbox = false;
                            field5TextLayout.setVisibility(View.GONE);
                            field5Multiline = false;
                            field5MultilineLayout.setVisibility(View.GONE);
                            field5Dropdown = false;
                            field5DropdownLayout.setVisibility(View.GONE);
                            field5File = false;
                            field5FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 6 //
                        field6TextLayout = findViewById(R.id.field6_text_layout);
                        field6TextInput = findViewById(R.id.field6_text_input);
                        field6TextInput.setText("");
                        field6TextLabel = findViewById(R.id.field6_text_label);

                        field6MultilineLayout = findViewById(R.id.field6_multiline_layout);
                        field6MultilineInput = findViewById(R.id.field6_multiline_input);
                        field6MultilineInput.setText("");
                        field6MultilineLabel = findViewById(R.id.field6_multiline_label);

                        field6DropdownLayout = findViewById(R.id.field6_dropdown_layout);
                        field6DropdownInput = findViewById(R.id.field6_dropdown_input);
                        field6DropdownInput.setText("");
                        findViewById(R.id.field6_dropdown_button).setOnClickListener(this);

                        field6FileLayout = findViewById(R.id.field6_file_layout);
                        field6FileName = findViewById(R.id.field6_file_name);
                        field6FileName.setText("");
                        findViewById(R.id.field6_file_pick).setOnClickListener(this);
                        findViewById(R.id.field6_file_pick_alt).setOnClickListener(this);

                        field6FileImage = findViewById(R.id.field6_file_image);

                        if (AppStore.operators.get(i).getShowfield6().equals("true") && AppStore.operators.get(i).getField6type().equals("textbox")) {
                            field6Shown = true;
                            field6Textbox = true;
                            field6TextLayout.setVisibility(View.VISIBLE);
                            field6TextInput.setHint(AppStore.operators.get(i).getField6label());
                            if (AppStore.operators.get(i).getField6datatype().equals("ALPHANUMERIC")) {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField6datatype().equals("NUMERIC")) {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field6TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field6Mandatory = AppStore.operators.get(i).isField6ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield6().equals("true") && AppStore.operators.get(i).getField6type().equals("textboxmultiline")) {
                            field6Shown = true;
                            field6Multiline = true;
                            field6MultilineLayout.setVisibility(View.VISIBLE);
                            field6MultilineInput.setHint(AppStore.operators.get(i).getField6label());
                            field6Mandatory = AppStore.operators.get(i).isField6ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield6().equals("true") && AppStore.operators.get(i).getField6type().equals("dropdown")) {
                            field6Shown = true;
                            field6Dropdown = true;
                            field6DropdownLayout.setVisibility(View.VISIBLE);
                            field6DropdownLabel = AppStore.operators.get(i).getField6label();
                            field6DropdownInput.setHint(field6DropdownLabel);
                            loadFieldSixNames();
                            field6Mandatory = AppStore.operators.get(i).isField6ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield6().equals("true") && AppStore.operators.get(i).getField6type().equals("file")) {
                            field6Shown = true;
                            field6File = true;
                            field6FileLayout.setVisibility(View.VISIBLE);
                            field6FileName.setHint(AppStore.operators.get(i).getField6label());
                            field6FileImage.setVisibility(View.GONE);
                            field6Mandatory = AppStore.operators.get(i).isField6ismandatory();

                        } else {
                            field6Shown = false;
                            field6Textbox = false;
                            field6TextLayout.setVisibility(View.GONE);
                            field6Multiline = false;
                            field6MultilineLayout.setVisibility(View.GONE);
                            field6Dropdown = false;
                            field6DropdownLayout.setVisibility(View.GONE);
                            field6File = false;
                            field6FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 7 //
                        field7TextLayout = findViewById(R.id.field7_text_layout);
                        field7TextInput = findViewById(R.id.field7_text_input);
                        field7TextInput.setText("");
                        field7TextLabel = findViewById(R.id.field7_text_label);

                        field7MultilineLayout = findViewById(R.id.field7_multiline_layout);
                        field7MultilineInput = findViewById(R.id.field7_multiline_input);
                        field7MultilineInput.setText("");
                        field7MultilineLabel = findViewById(R.id.field7_multiline_label);

                        field7DropdownLayout = findViewById(R.id.field7_dropdown_layout);
                        field7DropdownInput = findViewById(R.id.field7_dropdown_input);
                        field7DropdownInput.setText("");
                        findViewById(R.id.field7_dropdown_button).setOnClickListener(this);

                        field7FileLayout = findViewById(R.id.field7_file_layout);
                        field7FileName = findViewById(R.id.field7_file_name);
                        field7FileName.setText("");
                        findViewById(R.id.field7_file_pick).setOnClickListener(this);
                        findViewById(R.id.field7_file_pick_alt).setOnClickListener(this);

                        field7FileImage = findViewById(R.id.field7_file_image);

                        if (AppStore.operators.get(i).getShowfield7().equals("true") && AppStore.operators.get(i).getField7type().equals("textbox")) {
                            field7Shown = true;
                            field7Textbox = true;
                            field7TextLayout.setVisibility(View.VISIBLE);
                            field7TextInput.setHint(AppStore.operators.get(i).getField7label());
                            if (AppStore.operators.get(i).getField7datatype().equals("ALPHANUMERIC")) {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField7datatype().equals("NUMERIC")) {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field7TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field7Mandatory = AppStore.operators.get(i).isField7ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield7().equals("true") && AppStore.operators.get(i).getField7type().equals("textboxmultiline")) {
                            field7Shown = true;
                            field7Multiline = true;
                            field7MultilineLayout.setVisibility(View.VISIBLE);
                            field7MultilineInput.setHint(AppStore.operators.get(i).getField7label());
                            field7Mandatory = AppStore.operators.get(i).isField7ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield7().equals("true") && AppStore.operators.get(i).getField7type().equals("dropdown")) {
                            field7Shown = true;
                            field7Dropdown = true;
                            field7DropdownLayout.setVisibility(View.VISIBLE);
                            field7DropdownLabel = AppStore.operators.get(i).getField7label();
                            field7DropdownInput.setHint(field7DropdownLabel);
                            loadFieldSevenNames();
                            field7Mandatory = AppStore.operators.get(i).isField7ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield7().equals("true") && AppStore.operators.get(i).getField7type().equals("file")) {
                            field7Shown = true;
                            field7File = true;
                            field7FileLayout.setVisibility(View.VISIBLE);
                            field7FileName.setHint(AppStore.operators.get(i).getField7label());
                            field7FileImage.setVisibility(View.GONE);
                            field7Mandatory = AppStore.operators.get(i).isField7ismandatory();

                        } else {
                            field7Shown = false;
                            field7Textbox = false;
                            field7TextLayout.setVisibility(View.GONE);
                            field7Multiline = false;
                            field7MultilineLayout.setVisibility(View.GONE);
                            field7Dropdown = false;
                            field7DropdownLayout.setVisibility(View.GONE);
                            field7File = false;
                            field7FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 8 //
                        field8TextLayout = findViewById(R.id.field8_text_layout);
                        field8TextInput = findViewById(R.id.field8_text_input);
                        field8TextInput.setText("");
                        field8TextLabel = findViewById(R.id.field8_text_label);

                        field8MultilineLayout = findViewById(R.id.field8_multiline_layout);
                        field8MultilineInput = findViewById(R.id.field8_multiline_input);
                        field8MultilineInput.setText("");
                        field8MultilineLabel = findViewById(R.id.field8_multiline_label);

                        field8DropdownLayout = findViewById(R.id.field8_dropdown_layout);
                        field8DropdownInput = findViewById(R.id.field8_dropdown_input);
                        field8DropdownInput.setText("");
                        findViewById(R.id.field8_dropdown_button).setOnClickListener(this);

                        field8FileLayout = findViewById(R.id.field8_file_layout);
                        field8FileName = findViewById(R.id.field8_file_name);
                        field8FileName.setText("");
                        findViewById(R.id.field8_file_pick).setOnClickListener(this);
                        findViewById(R.id.field8_file_pick_alt).setOnClickListener(this);

                        field8FileImage = findViewById(R.id.field8_file_image);

                        if (AppStore.operators.get(i).getShowfield8().equals("true") && AppStore.operators.get(i).getField8type().equals("textbox")) {
                            field8Shown = true;
                            field8Textbox = true;
                            field8TextLayout.setVisibility(View.VISIBLE);
                            field8TextInput.setHint(AppStore.operators.get(i).getField8label());
                            if (AppStore.operators.get(i).getField8datatype().equals("ALPHANUMERIC")) {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField8datatype().equals("NUMERIC")) {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field8TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field8Mandatory = AppStore.operators.get(i).isField8ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield8().equals("true") && AppStore.operators.get(i).getField8type().equals("textboxmultiline")) {
                            field8Shown = true;
                            field8Multiline = true;
                            field8MultilineLayout.setVisibility(View.VISIBLE);
                            field8MultilineInput.setHint(AppStore.operators.get(i).getField8label());
                            field8Mandatory = AppStore.operators.get(i).isField8ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield8().equals("true") && AppStore.operators.get(i).getField8type().equals("dropdown")) {
                            field8Shown = true;
                            field8Dropdown = true;
                            field8DropdownLayout.setVisibility(View.VISIBLE);
                            field8DropdownLabel = AppStore.operators.get(i).getField8label();
                            field8DropdownInput.setHint(field8DropdownLabel);
                            loadFieldEightNames();
                            field8Mandatory = AppStore.operators.get(i).isField8ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield8().equals("true") && AppStore.operators.get(i).getField8type().equals("file")) {
                            field8Shown = true;
                            field8File = true;
                            field8FileLayout.setVisibility(View.VISIBLE);
                            field8FileName.setHint(AppStore.operators.get(i).getField8label());
                            field8FileImage.setVisibility(View.GONE);
                            field8Mandatory = AppStore.operators.get(i).isField8ismandatory();

                        } else {
                            field8Shown = false;
                            field8Textbox = false;
                            field8TextLayout.setVisibility(View.GONE);
                            field8Multiline = false;
                            field8MultilineLayout.setVisibility(View.GONE);
                            field8Dropdown = false;
                            field8DropdownLayout.setVisibility(View.GONE);
                            field8File = false;
                            field8FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 9 //
                        field9TextLayout = findViewById(R.id.field9_text_layout);
                        field9TextInput = findViewById(R.id.field9_text_input);
                        field9TextInput.setText("");
                        field9TextLabel = findViewById(R.id.field9_text_label);

                        field9MultilineLayout = findViewById(R.id.field9_multiline_layout);
                        field9MultilineInput = findViewById(R.id.field9_multiline_input);
                        field9MultilineInput.setText("");
                        field9MultilineLabel = findViewById(R.id.field9_multiline_label);

                        field9DropdownLayout = findViewById(R.id.field9_dropdown_layout);
                        field9DropdownInput = findViewById(R.id.field9_dropdown_input);
                        field9DropdownInput.setText("");
                        findViewById(R.id.field9_dropdown_button).setOnClickListener(this);

                        field9FileLayout = findViewById(R.id.field9_file_layout);
                        field9FileName = findViewById(R.id.field9_file_name);
                        field9FileName.setText("");
                        findViewById(R.id.field9_file_pick).setOnClickListener(this);
                        findViewById(R.id.field9_file_pick_alt).setOnClickListener(this);

                        field9FileImage = findViewById(R.id.field9_file_image);

                        if (AppStore.operators.get(i).getShowfield9().equals("true") && AppStore.operators.get(i).getField9type().equals("textbox")) {
                            field9Shown = true;
                            field9Textbox = true;
                            field9TextLayout.setVisibility(View.VISIBLE);
                            field9TextInput.setHint(AppStore.operators.get(i).getField9label());
                            if (AppStore.operators.get(i).getField9datatype().equals("ALPHANUMERIC")) {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField9datatype().equals("NUMERIC")) {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field9TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field9Mandatory = AppStore.operators.get(i).isField9ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield9().equals("true") && AppStore.operators.get(i).getField9type().equals("textboxmultiline")) {
                            field9Shown = true;
                            field9Multiline = true;
                            field9MultilineLayout.setVisibility(View.VISIBLE);
                            field9MultilineInput.setHint(AppStore.operators.get(i).getField9label());
                            field9Mandatory = AppStore.operators.get(i).isField9ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield9().equals("true") && AppStore.operators.get(i).getField9type().equals("dropdown")) {
                            field9Shown = true;
                            field9Dropdown = true;
                            field9DropdownLayout.setVisibility(View.VISIBLE);
                            field9DropdownLabel = AppStore.operators.get(i).getField9label();
                            field9DropdownInput.setHint(field9DropdownLabel);
                            loadFieldNineNames();
                            field9Mandatory = AppStore.operators.get(i).isField9ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield9().equals("true") && AppStore.operators.get(i).getField9type().equals("file")) {
                            field9Shown = true;
                            field9File = true;
                            field9FileLayout.setVisibility(View.VISIBLE);
                            field9FileName.setHint(AppStore.operators.get(i).getField9label());
                            field9FileImage.setVisibility(View.GONE);
                            field9Mandatory = AppStore.operators.get(i).isField9ismandatory();

                        } else {
                            field9Shown = false;
                            field9Textbox = false;
                            field9TextLayout.setVisibility(View.GONE);
                            field9Multiline = false;
                            field9MultilineLayout.setVisibility(View.GONE);
                            field9Dropdown = false;
                            field9DropdownLayout.setVisibility(View.GONE);
                            field9File = false;
                            field9FileLayout.setVisibility(View.GONE);
                        }

                        // layout field 10 //
                        field10TextLayout = findViewById(R.id.field10_text_layout);
                        field10TextInput = findViewById(R.id.field10_text_input);
                        field10TextInput.setText("");
                        field10TextLabel = findViewById(R.id.field10_text_label);

                        field10MultilineLayout = findViewById(R.id.field10_multiline_layout);
                        field10MultilineInput = findViewById(R.id.field10_multiline_input);
                        field10MultilineInput.setText("");
                        field10MultilineLabel = findViewById(R.id.field10_multiline_label);

                        field10DropdownLayout = findViewById(R.id.field10_dropdown_layout);
                        field10DropdownInput = findViewById(R.id.field10_dropdown_input);
                        field10DropdownInput.setText("");
                        findViewById(R.id.field10_dropdown_button).setOnClickListener(this);

                        field10FileLayout = findViewById(R.id.field10_file_layout);
                        field10FileName = findViewById(R.id.field10_file_name);
                        field10FileName.setText("");
                        findViewById(R.id.field10_file_pick).setOnClickListener(this);
                        findViewById(R.id.field10_file_pick_alt).setOnClickListener(this);

                        field10FileImage = findViewById(R.id.field10_file_image);

                        if (AppStore.operators.get(i).getShowfield10().equals("true") && AppStore.operators.get(i).getField10type().equals("textbox")) {
                            field10Shown = true;
                            field10Textbox = true;
                            field10TextLayout.setVisibility(View.VISIBLE);
                            field10TextInput.setHint(AppStore.operators.get(i).getField10label());
                            if (AppStore.operators.get(i).getField10datatype().equals("ALPHANUMERIC")) {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField10datatype().equals("NUMERIC")) {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field10TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            field10Mandatory = AppStore.operators.get(i).isField10ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield10().equals("true") && AppStore.operators.get(i).getField10type().equals("textboxmultiline")) {
                            field10Shown = true;
                            field10Multiline = true;
                            field10MultilineLayout.setVisibility(View.VISIBLE);
                            field10MultilineInput.setHint(AppStore.operators.get(i).getField10label());
                            field10Mandatory = AppStore.operators.get(i).isField10ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield10().equals("true") && AppStore.operators.get(i).getField10type().equals("dropdown")) {
                            field10Shown = true;
                            field10Dropdown = true;
                            field10DropdownLayout.setVisibility(View.VISIBLE);
                            field10DropdownLabel = AppStore.operators.get(i).getField10label();
                            field10DropdownInput.setHint(field10DropdownLabel);
                            loadFieldTenNames();
                            field10Mandatory = AppStore.operators.get(i).isField10ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield10().equals("true") && AppStore.operators.get(i).getField10type().equals("file")) {
                            field10Shown = true;
                            field10File = true;
                            field10FileLayout.setVisibility(View.VISIBLE);
                            field10FileName.setHint(AppStore.operators.get(i).getField10label());
                            field10FileImage.setVisibility(View.GONE);
                            field10Mandatory = AppStore.operators.get(i).isField10ismandatory();

                        } else {
                            field10Shown = false;
                            field10Textbox = false;
                            field10TextLayout.setVisibility(View.GONE);
                            field10Multiline = false;
                            field10MultilineLayout.setVisibility(View.GONE);
                            field10Dropdown = false;
                            field10DropdownLayout.setVisibility(View.GONE);
                            field10File = false;
                            field10FileLayout.setVisibility(View.GONE);
                        }

                        // Error messages are rebuilt from the matched operator's labels as
                        // "invalid " plus the label. Fields 1 to 10 get a message even when they
                        // are hidden.
                        mobileErrorMessage = "invalid " + AppStore.operators.get(i).getMnlabel();
                        amountErrorMessage = "invalid " + AppStore.operators.get(i).getAmtlabel();
                        field1Error = "invalid " + AppStore.operators.get(i).getField1label();
                        field2Error = "invalid " + AppStore.operators.get(i).getField2label();
                        field3Error = "invalid " + AppStore.operators.get(i).getField3label();
                        field4Error = "invalid " + AppStore.operators.get(i).getField4label();
                        field5Error = "invalid " + AppStore.operators.get(i).getField5label();
                        field6Error = "invalid " + AppStore.operators.get(i).getField6label();
                        field7Error = "invalid " + AppStore.operators.get(i).getField7label();
                        field8Error = "invalid " + AppStore.operators.get(i).getField8label();
                        field9Error = "invalid " + AppStore.operators.get(i).getField9label();
                        field10Error = "invalid " + AppStore.operators.get(i).getField10label();

                        // With fetch bill enabled, the amount row, its label and the pay button
                        // are hidden, and only the fetch button remains. The else branch shows the
                        // amount row and the pay button again but never touches txt_amount_label.
                        // That label therefore keeps whatever visibility it had from the layout or
                        // from an earlier match.
                        enableFetchBill = AppStore.operators.get(i).isEnablefetchbill();
                        if (enableFetchBill) {
                            // Fetch bill and direct pay are mutually exclusive on screen. Exactly
                            // one of the fetch button and the pay button is visible after a match.
                            findViewById(R.id.btnFetchBill).setVisibility(View.VISIBLE);
                            findViewById(R.id.layout_amount).setVisibility(View.GONE);
                            findViewById(R.id.txt_amount_label).setVisibility(View.GONE);
                            findViewById(R.id.btnRecharge).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btnFetchBill).setVisibility(View.GONE);
                            findViewById(R.id.layout_amount).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnRecharge).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // The electricity notice is shown only when the helper enables it and the service type
            // is exactly "Electricity". The early return leaves that notice visible. Every other
            // path falls through and hides it.
            if (appHelper.isElectricityNoticeEnabled() && serviceType.equals("Electricity")) {
                findViewById(R.id.txtFormMandatory).setVisibility(View.VISIBLE);
                // Returning here skips the GONE call below, which is the only thing that separates
                // the two outcomes.
                return;
            }
            findViewById(R.id.txtFormMandatory).setVisibility(View.GONE);

        } catch (Exception e) {
            // The exception is written to the platform log and also recorded through Logger2 under
            // this class's tag with a "UI" suffix.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "UI");
            Logger2.getInstance().recordException(e);
        }
    }
}
