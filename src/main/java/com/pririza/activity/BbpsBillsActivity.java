package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;
import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;
import app.dialog.DialogBuilder;
import app.history.JsonCallback;
import listener.ActivityCallback;
import payment.AppHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * SetTextI18n is suppressed because labels and amounts are set from concatenated strings instead
 * of string resources.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {
    public static final String TAG;
    public TextView infoText;
    public EditText field1DropdownInput;
    public ListView field3ListView;
    public ImageView field5FileIcon;
    public CheckBox confirmCheckBox;
    public String field1SelectedValue;
    public ArrayAdapter<String> field3Adapter;
    public LinearLayout field10TextLayout;
    public CheckBox autoPayCheckBox;
    public LinearLayout field3FileLayout;
    public EditText field10TextInput;
    public CheckBox secondOptionCheckBox;
    public ArrayList<String> field1Options;
    public TextView field3FileLabel;
    public TextView field10TextLabel;
    public CheckBox thirdOptionCheckBox;
    public ListView field1ListView;
    public ImageView field3FileIcon;
    public LinearLayout field10MultilineLayout;
    public CheckBox agreeCheckBox;
    public ArrayAdapter<String> field1Adapter;
    public LinearLayout field8TextLayout;
    public EditText field10MultilineInput;
    public String serviceId;
    public LinearLayout field1FileLayout;
    public EditText field8TextInput;
    public TextView field10MultilineLabel;
    public String serviceTitle;
    public TextView field1FileLabel;
    public TextView field8TextLabel;
    public LinearLayout field10DropdownLayout;
    public String operatorId;
    public ImageView field1FileIcon;
    public LinearLayout field8MultilineLayout;
    public EditText field10DropdownInput;
    public String operatorName;
    public LinearLayout field6TextLayout;
    public EditText field8MultilineInput;
    public String field10SelectedValue;
    public String categoryId;
    public EditText field6TextInput;
    public TextView field8MultilineLabel;
    public String categoryName;
    public TextView field6TextLabel;
    public LinearLayout field8DropdownLayout;
    public ArrayList<String> field10Options;
    public TextView operatorLabel;
    public LinearLayout field6MultilineLayout;
    public EditText field8DropdownInput;
    public ListView field10ListView;
    public TextView categoryLabel;
    public LinearLayout field4TextLayout;
    public EditText field6MultilineInput;
    public String field8SelectedValue;
    public ArrayAdapter<String> field10Adapter;
    public ImageView logoImage;
    public EditText field4TextInput;
    public TextView field6MultilineLabel;
    public LinearLayout field10FileLayout;
    public Context context;
    public TextView field4TextLabel;
    public LinearLayout field6DropdownLayout;
    public ArrayList<String> field8Options;
    public TextView field10FileLabel;
    public AppHelper paymentHelper;
    public LinearLayout field4MultilineLayout;
    public EditText field6DropdownInput;
    public ListView field8ListView;
    public ImageView field10FileIcon;
    public DialogBuilder alertDialog;
    public LinearLayout field2TextLayout;
    public EditText field4MultilineInput;
    public String field6SelectedValue;
    public ArrayAdapter<String> field8Adapter;
    public ResponseListener responseListener;
    public EditText field2TextInput;
    public TextView field4MultilineLabel;
    public LinearLayout field8FileLayout;
    public ItemSelectListener itemSelectListener;
    public TextView field2TextLabel;
    public LinearLayout field4DropdownLayout;
    public ArrayList<String> field6Options;
    public TextView field8FileLabel;
    public EditText searchInput;
    public LinearLayout field2MultilineLayout;
    public EditText field4DropdownInput;
    public ListView field6ListView;
    public ImageView field8FileIcon;
    public TextView balanceText;
    public EditText field2MultilineInput;
    public String field4SelectedValue;
    public ArrayAdapter<String> field6Adapter;
    public TextView field2MultilineLabel;
    public LinearLayout field6FileLayout;
    public LinearLayout field2DropdownLayout;
    public ArrayList<String> field4Options;
    public TextView field6FileLabel;
    public EditText field2DropdownInput;
    public ListView field4ListView;
    public ImageView field6FileIcon;
    public EditText mobileInput;
    public String field2SelectedValue;
    public ArrayAdapter<String> field4Adapter;
    public TextView mobileLabel;
    public LinearLayout field4FileLayout;
    public ArrayList<String> field2Options;
    public TextView field4FileLabel;
    public JsonCallback jsonCallback;
    public ListView field2ListView;
    public ImageView field4FileIcon;
    public ArrayAdapter<String> field2Adapter;
    public LinearLayout field9TextLayout;
    public EditText amountInput;
    public LinearLayout field2FileLayout;
    public EditText field9TextInput;
    public TextView amountLabel;
    public TextView field2FileLabel;
    public TextView field9TextLabel;
    public TextView amountHint;
    public ImageView field2FileIcon;
    public LinearLayout field9MultilineLayout;
    public LinearLayout field7TextLayout;
    public EditText field9MultilineInput;
    public EditText field7TextInput;
    public TextView field9MultilineLabel;
    public TextView field7TextLabel;
    public LinearLayout field9DropdownLayout;
    public androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    public LinearLayout field7MultilineLayout;
    public EditText field9DropdownInput;
    public EditText remarksInput;
    public LinearLayout field5TextLayout;
    public EditText field7MultilineInput;
    public String field9SelectedValue;
    public TextView remarksLabel;
    public EditText field5TextInput;
    public TextView field7MultilineLabel;
    public Button submitButton;
    public TextView field5TextLabel;
    public LinearLayout field7DropdownLayout;
    public ArrayList<String> field9Options;
    public LinearLayout field5MultilineLayout;
    public EditText field7DropdownInput;
    public ListView field9ListView;
    public TextView titleText;
    public LinearLayout field3TextLayout;
    public EditText field5MultilineInput;
    public String field7SelectedValue;
    public ArrayAdapter<String> field9Adapter;
    public TextView nameLabel;
    public EditText field3TextInput;
    public TextView field5MultilineLabel;
    public LinearLayout field9FileLayout;
    public TextView stateLabel;
    public TextView field3TextLabel;
    public LinearLayout field5DropdownLayout;
    public ArrayList<String> field7Options;
    public TextView field9FileLabel;
    public TextView dueLabel;
    public LinearLayout field3MultilineLayout;
    public EditText field5DropdownInput;
    public ListView field7ListView;
    public ImageView field9FileIcon;
    public TextView feeLabel;
    public LinearLayout field1TextLayout;
    public EditText field3MultilineInput;
    public String field5SelectedValue;
    public ArrayAdapter<String> field7Adapter;
    public TextView feeText;
    public EditText field1TextInput;
    public TextView field3MultilineLabel;
    public LinearLayout field7FileLayout;
    public TextView totalText;
    public TextView field1TextLabel;
    public LinearLayout field3DropdownLayout;
    public ArrayList<String> field5Options;
    public TextView field7FileLabel;
    public TextView dateText;
    public LinearLayout field1MultilineLayout;
    public EditText field3DropdownInput;
    public ListView field5ListView;
    public ImageView field7FileIcon;
    public TextView balanceLabel;
    public EditText field1MultilineInput;
    public String field3SelectedValue;
    public ArrayAdapter<String> field5Adapter;
    public TextView billLabel;
    public TextView field1MultilineLabel;
    public LinearLayout field5FileLayout;
    public TextView dueText;
    public LinearLayout field1DropdownLayout;
    public ArrayList<String> field3Options;
    public TextView field5FileLabel;
    /**
     * This guards against starting a second submission while one is still in progress.
     */
    public boolean isProcessing = false;
    public String serviceName = "Recharge";
    public String billerId = "";
    public String billerName = "";
    public String billerType = "";
    public String actionLabel = "Pay";
    /**
     * The mobile input's accepted length range starts at 1 to 9 characters. mobileErrorMessage is
     * the text shown when the input falls outside it.
     */
    public int mobileMinLength = 1;
    public int mobileMaxLength = 9;
    /**
     * This default, like the other error messages, ends in a space, so any text appended to it
     * stays separated.
     */
    public String mobileErrorMessage = "invalid ";
    /**
     * Amount limits start at 1 to 100000. Unlike the mobile limits, these bound a value rather
     * than a length.
     */
    public int amountMinLimit = 1;
    public int amountMaxLimit = 100000;
    public String amountErrorMessage = "invalid ";
    // Dynamic input field 1
    public boolean field1HasTextbox = false;
    public boolean field1HasMultiline = false;
    public boolean field1HasDropdown = false;
    public boolean field1HasFile = false;
    public boolean field1Mandatory = false;
    public String field1ErrorMessage = "invalid ";
    public String field1Label = "";
    /**
     * This stays null until a file is chosen, so checks on the file path must test for null, not
     * for an empty string.
     */
    public String field1FilePath = null;
    // Dynamic input field 2
    public boolean field2HasTextbox = false;
    public boolean field2HasMultiline = false;
    public boolean field2HasDropdown = false;
    public boolean field2HasFile = false;
    public boolean field2Mandatory = false;
    public boolean field2Loaded = false;
    public String field2ErrorMessage = "invalid ";
    public String field2Label = "";
    public String field2FilePath = null;
    // Dynamic input field 3
    public boolean field3HasTextbox = false;
    public boolean field3HasMultiline = false;
    public boolean field3HasDropdown = false;
    public boolean field3HasFile = false;
    public boolean field3Mandatory = false;
    public boolean field3Loaded = false;
    public String field3ErrorMessage = "invalid ";
    public String field3Label = "";
    public String field3FilePath = null;
    // Dynamic input field 4
    public boolean field4HasTextbox = false;
    public boolean field4HasMultiline = false;
    public boolean field4HasDropdown = false;
    public boolean field4HasFile = false;
    public boolean field4Mandatory = false;
    public boolean field4Loaded = false;
    public String field4ErrorMessage = "invalid ";
    public String field4Label = "";
    public String field4FilePath = null;
    // Dynamic input field 5
    public boolean field5HasTextbox = false;
    public boolean field5HasMultiline = false;
    public boolean field5HasDropdown = false;
    public boolean field5HasFile = false;
    public boolean field5Mandatory = false;
    public boolean field5Loaded = false;
    public String field5ErrorMessage = "invalid ";
    public String field5Label = "";
    public String field5FilePath = null;
    // Dynamic input field 6
    public boolean field6HasTextbox = false;
    public boolean field6HasMultiline = false;
    public boolean field6HasDropdown = false;
    public boolean field6HasFile = false;
    public boolean field6Mandatory = false;
    public boolean field6Loaded = false;
    public String field6ErrorMessage = "invalid ";
    public String field6Label = "";
    public String field6FilePath = null;
    // Dynamic input field 7
    public boolean field7HasTextbox = false;
    public boolean field7HasMultiline = false;
    public boolean field7HasDropdown = false;
    public boolean field7HasFile = false;
    public boolean field7Mandatory = false;
    public boolean field7Loaded = false;
    public String field7ErrorMessage = "invalid ";
    public String field7Label = "";
    public String field7FilePath = null;
    // Dynamic input field 8
    public boolean field8HasTextbox = false;
    public boolean field8HasMultiline = false;
    public boolean field8HasDropdown = false;
    public boolean field8HasFile = false;
    public boolean field8Mandatory = false;
    public boolean field8Loaded = false;
    public String field8ErrorMessage = "invalid ";
    public String field8Label = "";
    public String field8FilePath = null;
    // Dynamic input field 9
    public boolean field9HasTextbox = false;
    public boolean field9HasMultiline = false;
    public boolean field9HasDropdown = false;
    public boolean field9HasFile = false;
    public boolean field9Mandatory = false;
    public boolean field9Loaded = false;
    public String field9ErrorMessage = "invalid ";
    public String field9Label = "";
    public String field9FilePath = null;
    // Dynamic input field 10
    public boolean field10HasTextbox = false;
    public boolean field10HasMultiline = false;
    public boolean field10HasDropdown = false;
    public boolean field10HasFile = false;
    public boolean field10Mandatory = false;
    public boolean field10Loaded = false;
    public String field10ErrorMessage = "invalid ";
    public String field10Label = "";
    public String field10FilePath = null;
    /**
     * This starts false, so the fetch-bill path is off until it is turned on explicitly.
     */
    public boolean fetchBillEnabled = false;
    public ActivityCallback activityCallback = null;
    public ActionHandler actionHandler = null;
    /**
     * The balance is held twice: as a number here and as display text in balanceAmount. The two
     * must be updated together.
     */
    public double walletBalance = 0.0;
    /**
     * The active tab starts as "main", and the funding source defaults to "Wallet".
     */
    public String activeTab = "main";
    public String fundSource = "Wallet";
    public String balanceAmount = "0.0";

    static {
        TAG = "BbpsBillsActivity";
    }

    /**
     * These static accessors take the activity as a parameter and read or write its fields
     * directly. They return the live objects, not copies.
     */
    public static String getActiveTab(BbpsBillsActivity activity) {
        return activity.activeTab;
    }

    public static String getBillerId(BbpsBillsActivity activity) {
        return activity.billerId;
    }

    public static String getBalanceAmount(BbpsBillsActivity activity) {
        return activity.balanceAmount;
    }

    public static DialogBuilder getAlertDialog(BbpsBillsActivity activity) {
        return activity.alertDialog;
    }

    /**
     * This returns the raw list that the field 1 dropdown draws from. Changing it affects the same
     * list the adapter was built over.
     */
    public static ArrayList getField1Options(BbpsBillsActivity activity) {
        return activity.field1Options;
    }

    public static EditText getField10DropdownInput(BbpsBillsActivity activity) {
        return activity.field10DropdownInput;
    }

    public static ArrayList getField10Options(BbpsBillsActivity activity) {
        return activity.field10Options;
    }

    public static EditText getField1DropdownInput(BbpsBillsActivity activity) {
        return activity.field1DropdownInput;
    }

    public static ArrayList getField2Options(BbpsBillsActivity activity) {
        return activity.field2Options;
    }

    public static EditText getField2DropdownInput(BbpsBillsActivity activity) {
        return activity.field2DropdownInput;
    }

    public static ArrayList getField3Options(BbpsBillsActivity activity) {
        return activity.field3Options;
    }

    public static EditText getField3DropdownInput(BbpsBillsActivity activity) {
        return activity.field3DropdownInput;
    }

    public static ArrayList getField4Options(BbpsBillsActivity activity) {
        return activity.field4Options;
    }

    public static EditText getField4DropdownInput(BbpsBillsActivity activity) {
        return activity.field4DropdownInput;
    }

    public static ArrayList getField5Options(BbpsBillsActivity activity) {
        return activity.field5Options;
    }

    public static EditText getField5DropdownInput(BbpsBillsActivity activity) {
        return activity.field5DropdownInput;
    }

    public static ArrayList getField6Options(BbpsBillsActivity activity) {
        return activity.field6Options;
    }

    public static EditText getField6DropdownInput(BbpsBillsActivity activity) {
        return activity.field6DropdownInput;
    }

    public static ArrayList getField7Options(BbpsBillsActivity activity) {
        return activity.field7Options;
    }

    public static EditText getField7DropdownInput(BbpsBillsActivity activity) {
        return activity.field7DropdownInput;
    }

    public static ArrayList getField8Options(BbpsBillsActivity activity) {
        return activity.field8Options;
    }

    public static EditText getField8DropdownInput(BbpsBillsActivity activity) {
        return activity.field8DropdownInput;
    }

    public static ArrayList getField9Options(BbpsBillsActivity activity) {
        return activity.field9Options;
    }

    public static EditText getField9DropdownInput(BbpsBillsActivity activity) {
        return activity.field9DropdownInput;
    }

    public static String getServiceId(BbpsBillsActivity activity) {
        return activity.serviceId;
    }

    public static void setFundSource(BbpsBillsActivity activity, String value) {
        activity.fundSource = value;
    }

    public static String getServiceTitle(BbpsBillsActivity activity) {
        return activity.serviceTitle;
    }

    /**
     * This only swaps the list reference. An adapter already built over the old list keeps showing
     * the old entries until it is rebuilt or pointed at the new list.
     */
    public static void setField1Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field1Options = list;
    }

    public static String getOperatorId(BbpsBillsActivity activity) {
        return activity.operatorId;
    }

    public static void setField10Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field10Options = list;
    }

    public static String getOperatorName(BbpsBillsActivity activity) {
        return activity.operatorName;
    }

    public static void setField2Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field2Options = list;
    }

    public static String getCategoryId(BbpsBillsActivity activity) {
        return activity.categoryId;
    }

    public static void setField3Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field3Options = list;
    }

    public static String getCategoryName(BbpsBillsActivity activity) {
        return activity.categoryName;
    }

    public static void setField4Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field4Options = list;
    }

    public static ArrayAdapter getField1Adapter(BbpsBillsActivity activity) {
        return activity.field1Adapter;
    }

    public static void setField5Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field5Options = list;
    }

    public static ArrayAdapter getField10Adapter(BbpsBillsActivity activity) {
        return activity.field10Adapter;
    }

    public static void setField6Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field6Options = list;
    }

    public static ArrayAdapter getField2Adapter(BbpsBillsActivity activity) {
        return activity.field2Adapter;
    }

    public static void setField7Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field7Options = list;
    }

    public static ArrayAdapter getField3Adapter(BbpsBillsActivity activity) {
        return activity.field3Adapter;
    }

    public static void setField8Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field8Options = list;
    }

    public static ArrayAdapter getField4Adapter(BbpsBillsActivity activity) {
        return activity.field4Adapter;
    }

    public static void setField9Options(BbpsBillsActivity activity, ArrayList list) {
        activity.field9Options = list;
    }

    public static ArrayAdapter getField5Adapter(BbpsBillsActivity activity) {
        return activity.field5Adapter;
    }

    /**
     * This stores the dropdown choice for field 1 without changing the visible input text. The
     * text must be set separately through the dropdown EditText.
     */
    public static void setField1SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field1SelectedValue = value;
    }

    public static ArrayAdapter getField6Adapter(BbpsBillsActivity activity) {
        return activity.field6Adapter;
    }

    public static void setField10SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field10SelectedValue = value;
    }

    public static ArrayAdapter getField7Adapter(BbpsBillsActivity activity) {
        return activity.field7Adapter;
    }

    public static void setField2SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field2SelectedValue = value;
    }

    public static ArrayAdapter getField8Adapter(BbpsBillsActivity activity) {
        return activity.field8Adapter;
    }

    public static void setField3SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field3SelectedValue = value;
    }

    public static ArrayAdapter getField9Adapter(BbpsBillsActivity activity) {
        return activity.field9Adapter;
    }

    public static void setField4SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field4SelectedValue = value;
    }

    // Reads the whole file and returns its content as Base64 without line wraps
    public static String encodeFileToBase64(String path) {
        // The try-with-resources closes the stream even when encoding returns early.
        try {
            File file = new File(path);
            // The buffer is sized from File.length() plus 100 bytes of slack. Only the count
            // returned by the single read() call is encoded, so the slack bytes reach the output
            // only if read() actually fills them.
            byte[] bs = new byte[(int) file.length() + 100];
            try (FileInputStream inputStream = new FileInputStream(file)) {
                // Flag 2 is Base64.NO_WRAP, so the result has no line breaks. Only one read() is
                // made, and its return value is the length passed to the encoder.
                return Base64.encodeToString(bs, 0, inputStream.read(bs), 2);
            }
        } catch (IOException e) {
            // Any IOException, including a missing file, is logged here, and the method returns an
            // empty string instead of throwing. Callers therefore cannot tell an unreadable file
            // from an empty result.
            Log.e("Exception", " == " + e);
            return "";
        }
    }

    public static CheckBox getConfirmCheckBox(BbpsBillsActivity activity) {
        return activity.confirmCheckBox;
    }

    public static void setField5SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field5SelectedValue = value;
    }

    public static CheckBox getAutoPayCheckBox(BbpsBillsActivity activity) {
        return activity.autoPayCheckBox;
    }

    public static void setField6SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field6SelectedValue = value;
    }

    public static CheckBox getSecondOptionCheckBox(BbpsBillsActivity activity) {
        return activity.secondOptionCheckBox;
    }

    public static void setField7SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field7SelectedValue = value;
    }

    public static CheckBox getThirdOptionCheckBox(BbpsBillsActivity activity) {
        return activity.thirdOptionCheckBox;
    }

    public static void setField8SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field8SelectedValue = value;
    }
}
