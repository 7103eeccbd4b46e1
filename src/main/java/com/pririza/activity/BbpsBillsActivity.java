/*
 * Builds and runs a bill-payment form for one operator. onCreate takes the operator from the
 * intent extras. setupBillForm then finds that operator's enabled entry in AppStore.operators,
 * sets the number and amount limits, and shows each of ten dynamic fields as a text box, multiline
 * box, dropdown or file pick. It finishes by copying those views and flags into the second names
 * that the validators and value getters read. The fetch button validates and sends a view-bill
 * request, whose answer onResult shows. The pay button validates, chooses a gateway or confirm
 * flow, and proceedPayment sends the recharge or opens the PIN screen.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContentResolver;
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
import android.graphics.Color;
import android.text.InputType;
import android.view.WindowManager;
import com.pririza.R;
import app.config2.ApiConfig;
import imageloader.ImageLoader;
import log.Logger2;
import app.net.http.AppStore;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import callback.RecyclerItemClickListener;
import com.pririza.model.FieldOneContent;
import com.pririza.payment.PaymentManager;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;
import app.history.ItemAdapter;
import app.history.PayoutEntry;
import app.history.PayoutRepository;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import app.res2.LayoutIds;
import res.StringIds;
import res.ViewIds;
import androidx.appcompat.app.AlertDialog;
import app.res2.ResourceIds;
import com.pririza.model.FieldEightContent;
import com.pririza.model.FieldFiveContent;
import com.pririza.model.FieldSevenContent;
import com.pririza.model.FieldSixContent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import app.network.RechargeRequest;
import app.network.ViewBillLoader;
import app.res2.AnimIds;
import app.res2.ResourceIds2;
import com.pririza.model.RechargeBean;
import com.pririza.secure.TransactionPinActivity;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import android.widget.CompoundButton;
import com.google.gson.JsonObject;
import res.Ids;
import res.Strings;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.InputMethodManager;
import com.pririza.model.FieldFourContent;
import com.pririza.model.FieldNineContent;
import com.pririza.model.FieldTenContent;
import com.pririza.model.FieldThreeContent;
import com.pririza.model.FieldTwoContent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import androidx.appcompat.widget.Toolbar;
import app.res2.DrawableIds;

/**
 * SetTextI18n is suppressed because labels and amounts are set from concatenated strings instead
 * of string resources.
 *
 * Text is set by string concatenation in this class, so the lint check for translatable text is
 * suppressed here.
 * Text on this screen is built by concatenating strings in setText calls, which this annotation
 * allows.
 * Screen for fetching and paying bills, where the form is built from up to ten configurable
 * fields. It handles its own clicks, list selections and server responses.
 */
@SuppressLint("SetTextI18n")
public class BbpsBillsActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, ResponseListener, ActivityCallback, ActionHandler, JsonCallback {
    /**
     * Holds the same text as logTag once the static block has run; the logging calls in this class
     * build their messages from logTag, not from this field.
     */
    public static final String TAG;
    public TextView infoText;
    /**
     * Shows the name of the option chosen in the field one picker. validateInputs checks this
     * text, while the value actually sent for a dropdown is field1SelectedValue, so the two are
     * written together by the picker's row tap.
     */
    public EditText field1DropdownInput;
    public ListView field3ListView;
    public ImageView field5FileIcon;
    public CheckBox confirmCheckBox;
    /**
     * Value of the chosen field one option, written by the picker's row tap and returned by
     * getMobileNumber when field one is a dropdown; it stays null until a row has been tapped.
     */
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
    /**
     * Set to this activity in onCreate before setupBillForm runs. Dialogs, intents, toasts and
     * network calls are all built on it, and several places cast it to Activity to start screens.
     */
    public Context context;
    public TextView field4TextLabel;
    public LinearLayout field6DropdownLayout;
    public ArrayList<String> field8Options;
    public TextView field10FileLabel;
    /**
     * Copy of appHelper made in setupBillForm; showAmountDialog and its listeners read the payment
     * option through this name.
     */
    public AppHelper paymentHelper;
    public LinearLayout field4MultilineLayout;
    public EditText field6DropdownInput;
    public ListView field8ListView;
    public ImageView field10FileIcon;
    /**
     * Progress dialog shown while a fetch or recharge request is in flight. onResult and
     * onRechargeResult dismiss it first thing when it is not null, whatever the answer.
     */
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
    /**
     * Search box of the option picker opened most recently; each picker reassigns it, so it refers
     * only to the dialog built last.
     */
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
    /**
     * Amount box. setupBillForm also stores it as amountInput3, the name the bill card, the amount
     * options and the pay flow use, so both names reach one view.
     */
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
    /**
     * Builder of the last picker for fields one to eight and ten; the field nine picker keeps its
     * builder in listDialogBuilder instead.
     */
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
    /**
     * The pay button. The amount watcher rewrites its label with the typed amount, and onResult
     * rewrites it again and makes it visible after a bill is fetched.
     */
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
    public boolean isProcessing = false;
    public String serviceName = "Recharge";
    /**
     * Starts empty. After a bill fetch it holds the value of the second amount option, which
     * getProviderName hands to that option's checkbox listener.
     */
    public String billerId = "";
    /**
     * Biller name from the intent extras. onCreate copies it to billNumber, and it is the first
     * line of the message in the gateway confirm dialog.
     */
    public String billerName = "";
    /**
     * Taken from the intent extras; onCreate copies it to logoUrl, which setupBillForm loads into
     * the logo view.
     */
    public String billerType = "";
    /**
     * Toolbar title, replaced by the extras' title in onCreate; it is also passed as the title
     * when operator selection is opened.
     */
    public String actionLabel = "Pay";
    /**
     * Length limits of the number box. setupBillForm replaces both from the matched operator and
     * copies them to minNumberLength and maxNumberLength, which validateNumber reads. With no
     * match, these defaults allow 1 to 9 characters.
     */
    public int mobileMinLength = 1;
    public int mobileMaxLength = 9;
    /**
     * Becomes "invalid " followed by the operator's number label; validateNumber shows it under
     * the number box.
     */
    public String mobileErrorMessage = "invalid ";
    /**
     * Read by validateAmountRange. setupBillForm overwrites both limits from amountMinimum and
     * amountMaximum at the end of every run, so these initial values only matter before the first
     * run completes.
     */
    public int amountMinLimit = 1;
    public int amountMaxLimit = 100000;
    /**
     * Becomes "invalid " plus the operator's amount label and is copied to amountErrorMsg, the
     * text validateAmountRange shows.
     */
    public String amountErrorMessage = "invalid ";
    // Dynamic input field 1
    public boolean field1HasTextbox = false;
    public boolean field1HasMultiline = false;
    public boolean field1HasDropdown = false;
    public boolean field1HasFile = false;
    /**
     * Set from the operator only when field one is shown; copied to confirmFlag, which
     * validateInputs checks before requiring a value.
     */
    public boolean field1Mandatory = false;
    public String field1ErrorMessage = "invalid ";
    public String field1Label = "";
    public String field1FilePath = null;
    // Dynamic input field 2
    public boolean field2HasTextbox = false;
    public boolean field2HasMultiline = false;
    public boolean field2HasDropdown = false;
    public boolean field2HasFile = false;
    /**
     * Read directly by validateMobileNumber, which requires a field two value only when this is
     * true. Unlike field one, it is not copied to another name.
     */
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
    /**
     * Read directly by validateBillerId; a hidden field three keeps its last value here, but the
     * check looks at hasField3 first.
     */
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
    /**
     * Read directly by validateConsumerNumber after hasField4.
     */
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
    /**
     * Copied to isValidated at the end of setupBillForm; validateAmount checks that copy.
     */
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
    /**
     * Copied to hasBillerData, the mandatory switch validateCustomerId checks for field six.
     */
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
    /**
     * Copied to isFiltered, the mandatory switch validateReferenceId checks for field seven.
     */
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
    /**
     * Copied to isChecked, the mandatory switch validateMeterNumber checks for field eight.
     */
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
    /**
     * Copied to isAnimating, the mandatory switch validateAccountHolder checks for field nine.
     */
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
    /**
     * Copied to isBillPayMode for validateAccountNumber. getAccountNumber does not look at it, so
     * an optional field ten value is still sent.
     */
    public boolean field10Mandatory = false;
    public boolean field10Loaded = false;
    public String field10ErrorMessage = "invalid ";
    public String field10Label = "";
    public String field10FilePath = null;
    public boolean fetchBillEnabled = false;
    public ActivityCallback activityCallback = null;
    public ActionHandler actionHandler = null;
    /**
     * Balance of the wallet refreshWalletBalance picked. showAmountDialog displays it and compares
     * it with the typed amount; it stays 0.0 if no balance was ever parsed.
     */
    public double walletBalance = 0.0;
    /**
     * Either "main" or "dmr", chosen by refreshWalletBalance; sent to PaymentManager under
     * PayoutRepository.typeKey when a gateway payment is confirmed.
     */
    public String activeTab = "main";
    /**
     * Payment source for PaymentManager. showAmountDialog clears it on opening, a payout row tap
     * fills it with that row's note, and the proceed button refuses to continue while it is empty.
     */
    public String fundSource = "Wallet";
    public String balanceAmount = "0.0";

    static {
        TAG = "BbpsBillsActivity";
    }

    /**
     * Static accessors like this one take the activity as an argument. The anonymous listeners and
     * InputTextWatcher in this class call them with BbpsBillsActivity.this to reach instance
     * state.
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

    public static ArrayList getField1Options(BbpsBillsActivity activity) {
        return activity.field1Options;
    }

    /**
     * The field ten picker writes the chosen option's name into this box; validateAccountNumber
     * later checks its text.
     */
    public static EditText getField10DropdownInput(BbpsBillsActivity activity) {
        return activity.field10DropdownInput;
    }

    public static ArrayList getField10Options(BbpsBillsActivity activity) {
        return activity.field10Options;
    }

    /**
     * The field one picker writes the chosen option's name into this box through this accessor.
     */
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

    /**
     * Called by the payout list and the wallet option inside showAmountDialog; the proceed button
     * reads the result back through getFundSource.
     */
    public static void setFundSource(BbpsBillsActivity activity, String value) {
        activity.fundSource = value;
    }

    public static String getServiceTitle(BbpsBillsActivity activity) {
        return activity.serviceTitle;
    }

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

    /**
     * The field one search watcher calls notifyDataSetChanged on this adapter after it has already
     * set a new adapter on the list.
     */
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
     * Called by the field one picker when the tapped name matches a store entry for the current
     * operator.
     */
    public static void setField1SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field1SelectedValue = value;
    }

    public static ArrayAdapter getField6Adapter(BbpsBillsActivity activity) {
        return activity.field6Adapter;
    }

    /**
     * Written by showFieldTenDialog on a matching row; getAccountNumber returns this value for a
     * dropdown field ten.
     */
    public static void setField10SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field10SelectedValue = value;
    }

    public static ArrayAdapter getField7Adapter(BbpsBillsActivity activity) {
        return activity.field7Adapter;
    }

    /**
     * Written by showFieldTwoDialog; getAmount returns it for a dropdown field two, so the sent
     * value is the option's value, not its displayed name.
     */
    public static void setField2SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field2SelectedValue = value;
    }

    public static ArrayAdapter getField8Adapter(BbpsBillsActivity activity) {
        return activity.field8Adapter;
    }

    /**
     * Written by showFieldThreeDialog; the instance getBillerId returns it for a dropdown field
     * three.
     */
    public static void setField3SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field3SelectedValue = value;
    }

    public static ArrayAdapter getField9Adapter(BbpsBillsActivity activity) {
        return activity.field9Adapter;
    }

    /**
     * Written by showFieldFourDialog; getConsumerNumber returns it for a dropdown field four.
     */
    public static void setField4SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field4SelectedValue = value;
    }

    // Reads the whole picked file and returns its content as Base64 without line wraps
    public static String encodeFileToBase64(ContentResolver resolver, Uri uri) {
        // The try-with-resources closes the stream even when encoding returns early. The picker
        // answers with a content address, so the file is opened through the resolver.
        try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r")) {
            // The buffer is sized from the file's length plus 100 bytes of slack. Only the count
            // returned by the single read() call is encoded, so the slack bytes reach the output
            // only if read() actually fills them.
            byte[] bs = new byte[(int) descriptor.getStatSize() + 100];
            // The stream reads through the descriptor the resolver opened. Try-with-resources
            // closes it before the outer descriptor, in reverse order of opening.
            try (FileInputStream inputStream = new FileInputStream(descriptor.getFileDescriptor())) {
                // Image picks go through encodeBitmapBase64 with the same single-line flag, so
                // both kinds of file value reach the requests in one text format.
                return Base64.encodeToString(bs, 0, inputStream.read(bs), 2);
            }
        } catch (IOException e) {
            // Any read failure yields an empty string. The stored value then has length zero, so a
            // mandatory file field's check shows its error as if nothing had been picked.
            Log.e("Exception", " == " + e);
            return "";
        }
    }

    public static CheckBox getConfirmCheckBox(BbpsBillsActivity activity) {
        return activity.confirmCheckBox;
    }

    /**
     * Written by showFieldFiveDialog; resolveField5Value returns it when field five is a dropdown.
     */
    public static void setField5SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field5SelectedValue = value;
    }

    public static CheckBox getAutoPayCheckBox(BbpsBillsActivity activity) {
        return activity.autoPayCheckBox;
    }

    /**
     * Written by showFieldSixDialog; resolveField6Value returns it for a dropdown field six.
     */
    public static void setField6SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field6SelectedValue = value;
    }

    public static CheckBox getSecondOptionCheckBox(BbpsBillsActivity activity) {
        return activity.secondOptionCheckBox;
    }

    /**
     * Written by showFieldSevenDialog; resolveField7Value returns it for a dropdown field seven.
     */
    public static void setField7SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field7SelectedValue = value;
    }

    public static CheckBox getThirdOptionCheckBox(BbpsBillsActivity activity) {
        return activity.thirdOptionCheckBox;
    }

    /**
     * Written by showFieldEightDialog; resolveField8Value returns it for a dropdown field eight.
     */
    public static void setField8SelectedValue(BbpsBillsActivity activity, String value) {
        activity.field8SelectedValue = value;
    }

    /**
     * Shows the fetched bill's additional information, one "name : value" line per entry, built in
     * onResult.
     */
    public TextView summaryText;
    public ImageView field5FileImage;
    /**
     * First of five amount-option checkboxes filled from AppStore.amtInfos after a fetch; its
     * amount is kept in categoryName.
     */
    public CheckBox autoPayBox;
    /**
     * Second amount option; its amount is kept in billerId, and getRememberBox returns this box.
     */
    public CheckBox option2Check;
    /**
     * Third amount option; its amount is kept in billType, and getSaveBox returns this box.
     */
    public CheckBox option3Check;
    public TextView field3FileName;
    /**
     * Fourth amount option; its amount is kept in customerName, and getConfirmBox returns this
     * box.
     */
    public CheckBox confirmBox;
    public ImageView field3FileImage;
    /**
     * Fifth amount option; its amount is kept in option5Value, and getWalletCheckBox returns this
     * box.
     */
    public CheckBox agreeBox;
    public TextView field1FileName;
    public ImageView field1FileImage;
    public TextView titleView;
    public ImageView logoImageView;
    public TextView field10FileName;
    public ImageView field10FileImage;
    /**
     * Created in onCreate before the first setupBillForm, which needs it for the wallet balance,
     * the electricity notice and, later, tokens and payment settings.
     */
    public AppHelper appHelper;
    public TextView field8FileName;
    /**
     * Second number box, stored as cardInput. validateElectricityNumber checks it, and both
     * requests send its text under ApiConfig.custMnKey.
     */
    public EditText secondNumberInput;
    public ImageView field8FileImage;
    public TextView secondNumberLabel;
    public String selectedOption;
    public ArrayList<String> optionList;
    public TextView field6FileName;
    public ListView optionListView;
    public ImageView field6FileImage;
    /**
     * Main number box, stored as accountInput3 and accountInput. validateNumber checks its length,
     * and both requests send it under ApiConfig.mnKey.
     */
    public EditText numberInput;
    public ArrayAdapter<String> optionAdapter;
    public TextView numberLabel;
    public TextView field4FileName;
    public ImageView field4FileImage;
    public TextView field2FileName;
    public TextView noteText;
    public ImageView field2FileImage;
    public TextView infoLabel1;
    /**
     * Bill card views filled by onResult from the first fetched bill; each view is blanked and
     * hidden when its value is missing.
     */
    public TextView customerNameView;
    public TextView billNumberView;
    public TextView field9FileName;
    public TextView billAmountView;
    public ImageView field9FileImage;
    public TextView billDateView;
    public TextView billPeriodView;
    public TextView billMessageView;
    public TextView field7FileName;
    public TextView dueDateView;
    public ImageView field7FileImage;
    public TextView infoLabel;
    public TextView dueDateView2;
    public TextView balanceText3;
    public TextView field5FileName;
    /**
     * When true, the operator fetches a bill first. setupBillForm shows the fetch button and hides
     * the amount entry and pay button; onResult shows the pay button once a bill arrives.
     */
    public boolean enableFetchBill = false;
    /**
     * Service category from the extras. It selects the wallet in refreshWalletBalance and the PIN
     * preference in proceedPayment, and it switches on the Electricity and fastTag special cases.
     */
    public String serviceType = "Recharge";
    /**
     * Operator name shown in the header; setupBillForm copies it from billNumber on every run.
     */
    public String title = "";
    /**
     * Code setupBillForm matches against each operator's provider code; copied from billNumber2 on
     * every run.
     */
    public String providerCode = "";
    /**
     * Logo address loaded into logoImageView; copied from logoUrl on every run.
     */
    public String imageUrl = "";
    /**
     * Operator amount limits taken from the matched entry and copied at the end of setupBillForm
     * to amountMinLimit and amountMaxLimit.
     */
    public int amountMinimum = 1;
    public int amountMaximum = 100000;
    /**
     * Field one as setupBillForm last configured it. Shown says whether it is visible, and a run
     * that shows the field sets one of Textbox, Multiline, Dropdown and File; the hidden branch
     * clears them all.
     */
    public boolean field1Shown = false;
    public boolean field1Textbox = false;
    public boolean field1Multiline = false;
    public boolean field1Dropdown = false;
    public boolean field1File = false;
    /**
     * Becomes "invalid " plus field one's label and is copied to amountError, the alert text of
     * validateInputs.
     */
    public String field1Error = "invalid ";
    /**
     * Label shown as the hint of field one's dropdown box.
     */
    public String field1DropdownLabel = "";
    public boolean field2Shown = false;
    public boolean field2Textbox = false;
    public boolean field2Multiline = false;
    public boolean field2Dropdown = false;
    public boolean field2File = false;
    public String field2Error = "invalid ";
    public String field2DropdownLabel = "";
    public boolean field3Shown = false;
    public boolean field3Textbox = false;
    public boolean field3Multiline = false;
    public boolean field3Dropdown = false;
    public boolean field3File = false;
    public String field3Error = "invalid ";
    public String field3DropdownLabel = "";
    public boolean field4Shown = false;
    public boolean field4Textbox = false;
    public boolean field4Multiline = false;
    public boolean field4Dropdown = false;
    public boolean field4File = false;
    public String field4Error = "invalid ";
    public String field4DropdownLabel = "";
    public boolean field5Shown = false;
    public boolean field5Textbox = false;
    public boolean field5Multiline = false;
    public boolean field5Dropdown = false;
    public boolean field5File = false;
    public String field5Error = "invalid ", field5DropdownLabel = "";
    /**
     * Fields six to ten use the same flags without initialisers, so they start false by Java's
     * default for boolean fields.
     */
    public boolean field6Shown, field6Textbox, field6Multiline, field6Dropdown, field6File;
    public boolean field7Shown, field7Textbox, field7Multiline, field7Dropdown, field7File;
    public boolean field8Shown, field8Textbox, field8Multiline, field8Dropdown, field8File;
    public boolean field9Shown, field9Textbox, field9Multiline, field9Dropdown, field9File;
    public boolean field10Shown, field10Textbox, field10Multiline, field10Dropdown, field10File;
    /**
     * Error texts for fields six to ten, later copied to cardError, cvvError, ifscError, upiError
     * and addressError respectively.
     */
    public String field6Error = "invalid ", field7Error = "invalid ", field8Error = "invalid ", field9Error = "invalid ", field10Error = "invalid ";
    /**
     * Dropdown hints for fields six to ten, set when the field's type is dropdown.
     */
    public String field6DropdownLabel = "", field7DropdownLabel = "", field8DropdownLabel = "", field9DropdownLabel = "", field10DropdownLabel = "";

    /**
     * Runs on create and again after a finished payment, a PIN hand-off and several callbacks.
     * Each run re-finds the views, clears the dynamic inputs, reapplies the operator settings and
     * refreshes every alias. An exception anywhere stops the rest of the run and is only logged.
     */
    private void setupBillForm() {
        try {
            // providerCode is the key matched against AppStore.operators below. billNumber2 comes
            // from the extras' category code or from handle(), so changing the operator means
            // changing billNumber2 first.
            providerCode = billNumber2;
            title = billNumber;
            // Before the views are bound, refreshWalletBalance sets walletBalance and activeTab
            // from serviceType, so the payment dialog later sees the wallet of this service.
            imageUrl = logoUrl;

            // Show balance //
            refreshWalletBalance();

            // Image Logo //
            logoImageView = findViewById(R.id.img_logo);

            // Set Logo //
            ImageLoader.get().load(imageUrl).into(logoImageView);

            // Set Title //
            titleView = findViewById(R.id.txtTitle);
            // The title is the operator name, billNumber, which comes from the extras' biller
            // name.
            titleView.setText(title);

            // Set Number Field //
            numberInput = findViewById(R.id.edt_number);
            // Called before the operator loop, so a number datatype other than ALPHANUMERIC or
            // NUMERIC leaves the box numeric.
            setupInput(numberInput);

            numberLabel = findViewById(R.id.txt_number_label);

            // The number watcher validates the length on each change and hides the error view when
            // the box is emptied.
            numberInput.addTextChangedListener(new InputTextWatcher(numberInput));

            // Set Amount Field //
            amountInput = findViewById(R.id.edt_amount);
            // amountLabel is also stored as amountErrorText, so the same view shows range errors
            // from validateAmountRange.
            amountLabel = findViewById(R.id.txt_amount_label);
            noteText = findViewById(R.id.txt_note);

            // The amount watcher runs the range check on each change and keeps the pay button
            // label showing the typed amount.
            amountInput.addTextChangedListener(new InputTextWatcher(amountInput));

            // Set Second Number Field //
            secondNumberInput = findViewById(R.id.edt_number2);
            // The second number box also starts numeric; no operator setting changes its input
            // type.
            setupInput(secondNumberInput);

            secondNumberLabel = findViewById(R.id.txt_number2_label);

            // The second number watcher runs validateElectricityNumber on each non-empty change.
            secondNumberInput.addTextChangedListener(new InputTextWatcher(secondNumberInput));

            // The checks, the bill card and the payment code reach these views under their own names.
            accountInput3 = numberInput;
            // accountInput is the same view; the gateway confirm dialog shows its text and clears
            // it on cancel.
            accountInput = numberInput;
            // amountInput3 is the name the bill card, the amount options, the pay flow and
            // onRechargeResult use for the amount box.
            amountInput3 = amountInput;
            // cardInput is what validateElectricityNumber checks and what both requests send as
            // ApiConfig.custMnKey.
            cardInput = secondNumberInput;
            accountLabel2 = numberLabel;
            // balanceText2 shows the second number's errors, so it is the label under that box,
            // not a balance.
            balanceText2 = secondNumberLabel;
            // amountErrorText is the view validateAmountRange writes; the amount watcher hides the
            // same view under the name amountLabel.
            amountErrorText = amountLabel;
            logoImage = logoImageView;
            // paymentHelper is read by showAmountDialog; appHelper was created in onCreate before
            // this point.
            paymentHelper = appHelper;

            // Recharge Button //
            submitButton = findViewById(R.id.btnRecharge);
            // btnRecharge starts the pay flow and btnFetchBill the fetch flow; both are handled in
            // onClick by view id.
            findViewById(R.id.btnRecharge).setOnClickListener(this);
            findViewById(R.id.btnFetchBill).setOnClickListener(this);
            findViewById(R.id.txtOffline).setOnClickListener(this);

            // Keeps the keyboard hidden when the form opens; requestFocusWithKeyboard switches the
            // mode to visible when a check fails.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            infoLabel1 = findViewById(R.id.txt_status_offline);

            // fetch bill binding fields //
            customerNameView = findViewById(R.id.txt_billerName);
            // These views make up the bill card that onResult fills; until a fetch they keep
            // whatever the layout shows.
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
            // The option boxes stay as the layout defines them until onResult finds amount options
            // and makes them visible.
            option2Check = findViewById(R.id.cbNoOfTxns);
            option3Check = findViewById(R.id.cbLimitBillAmount);
            confirmBox = findViewById(R.id.checkbox1);
            agreeBox = findViewById(R.id.checkbox2);

            findViewById(R.id.btnFetchBill).setOnClickListener(this);

            // failedBalance is hidden on every run.
            findViewById(R.id.failedBalance).setVisibility(View.GONE);

            // configure the form from the enabled operator matching the provider code //
            if (AppStore.operators != null && AppStore.operators.size() > 0) {

                // There is no break: if several enabled entries share the provider code, each is
                // applied in turn and the last one's settings remain. If the list is null, empty
                // or has no match, nothing below runs and the default limits apply.
                for (int i = 0; i < AppStore.operators.size(); i++) {
                    // Both comparisons are exact String.equals, so an isenabled value other than
                    // the text "true" skips the entry.
                    if (AppStore.operators.get(i).getProvidercode().equals(providerCode) && AppStore.operators.get(i).getIsenabled().equals("true")) {

                        // The operator's number label becomes the hint and, further down, part of
                        // mobileErrorMessage.
                        numberInput.setHint(AppStore.operators.get(i).getMnlabel());
                        // Length limits for validateNumber, applied through minNumberLength and
                        // maxNumberLength after the loop. Example: a minimum and maximum of 10
                        // accept only ten characters.
                        mobileMinLength = AppStore.operators.get(i).getMnlengthmin();
                        mobileMaxLength = AppStore.operators.get(i).getMnlengthmax();

                        // The datatype decides the keyboard for the number box; other datatypes
                        // keep the numeric type set by setupInput.
                        if (AppStore.operators.get(i).getMndatatype().equals("ALPHANUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        } else if (AppStore.operators.get(i).getMndatatype().equals("NUMERIC")) {
                            numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        }

                        if (serviceType.equals(ApiConfig.fastTagCategory)) {
                            // This call replaces the input type chosen from the datatype just
                            // above with capitalised text. For the fastTag category, the
                            // operator's datatype therefore has no effect on this input.
                            numberInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        }

                        // The amount label becomes the hint and, below, part of
                        // amountErrorMessage.
                        amountInput.setHint(AppStore.operators.get(i).getAmtlabel());
                        // Integer limits for the amount; validateAmountRange compares the parsed
                        // amount with them as doubles.
                        amountMinimum = AppStore.operators.get(i).getMinamt();
                        amountMaximum = AppStore.operators.get(i).getMaxamt();

                        // A fixed-price operator fills the amount with its price and locks the
                        // box. The range check still runs on that price when paying.
                        if (AppStore.operators.get(i).getIsfixedprice().equals("true")) {
                            amountInput.setText(AppStore.operators.get(i).getPrice());
                            amountInput.setFocusable(false);
                            amountInput.setEnabled(false);
                            amountInput.setCursorVisible(false);
                            // Removing the key listener blocks typing even if the box regains
                            // focus; the transparent background then makes it read like plain
                            // text.
                            amountInput.setKeyListener(null);
                            amountInput.setBackgroundColor(Color.TRANSPARENT);
                        }

                        // The operator's note is shown as the hint of the note view.
                        noteText.setHint(AppStore.operators.get(i).getNote());

                        // layout field 1 //
                        field1TextLayout = findViewById(R.id.field1_text_layout);
                        // Each run re-finds field one's four variants and empties them, so values
                        // from another operator or an earlier payment do not carry over.
                        field1TextInput = findViewById(R.id.field1_text_input);
                        field1TextInput.setText("");
                        field1TextLabel = findViewById(R.id.field1_text_label);

                        field1MultilineLayout = findViewById(R.id.field1_multiline_layout);
                        field1MultilineInput = findViewById(R.id.field1_multiline_input);
                        field1MultilineInput.setText("");
                        field1MultilineLabel = findViewById(R.id.field1_multiline_label);

                        field1DropdownLayout = findViewById(R.id.field1_dropdown_layout);
                        field1DropdownInput = findViewById(R.id.field1_dropdown_input);
                        field1DropdownInput.setText("");
                        // The dropdown button is wired whether or not field one is a dropdown;
                        // onClick decides what it does.
                        findViewById(R.id.field1_dropdown_button).setOnClickListener(this);

                        field1FileLayout = findViewById(R.id.field1_file_layout);
                        field1FileName = findViewById(R.id.field1_file_name);
                        field1FileName.setText("");
                        // field1_file_pick opens the image picker with request code 101, and the
                        // alt button opens a PDF picker with request code 111; both results land
                        // in firstImagePath.
                        findViewById(R.id.field1_file_pick).setOnClickListener(this);
                        findViewById(R.id.field1_file_pick_alt).setOnClickListener(this);

                        field1FileImage = findViewById(R.id.field1_file_image);

                        // Only a field marked to show, with one of the four known types, is
                        // configured. A hidden field or any other type falls to the last branch,
                        // which hides all four variants.
                        if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("textbox")) {
                            field1Shown = true;
                            field1Textbox = true;
                            field1TextLayout.setVisibility(View.VISIBLE);
                            field1TextInput.setHint(AppStore.operators.get(i).getField1label());
                            // Unknown datatypes fall back to plain text here, unlike the number
                            // box, which stays numeric.
                            if (AppStore.operators.get(i).getField1datatype().equals("ALPHANUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            } else if (AppStore.operators.get(i).getField1datatype().equals("NUMERIC")) {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            } else {
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            }
                            if (serviceType.equals(ApiConfig.fastTagCategory)) {
                                // As with the number input, the fastTag category overrides the
                                // datatype-based input type of field 1 with capitalised text.
                                // Only field 1 gets this override; fields 2 to 10 keep their
                                // datatype-based type.
                                field1TextInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            }
                            // Read from the operator only in the shown branches; a hidden field
                            // keeps whatever mandatory value it had.
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("textboxmultiline")) {
                            // A multiline field takes any text; no datatype is applied to it.
                            field1Shown = true;
                            field1Multiline = true;
                            field1MultilineLayout.setVisibility(View.VISIBLE);
                            field1MultilineInput.setHint(AppStore.operators.get(i).getField1label());
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("dropdown")) {
                            field1Shown = true;
                            field1Dropdown = true;
                            field1DropdownLayout.setVisibility(View.VISIBLE);
                            // The label is kept for the dropdown hint; the picker's search box
                            // uses field1Hint instead.
                            field1DropdownLabel = AppStore.operators.get(i).getField1label();
                            field1DropdownInput.setHint(field1DropdownLabel);
                            // Builds field1Names from the store now; showField1Picker rebuilds the
                            // list again each time it opens.
                            loadFieldOneNames();
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else if (AppStore.operators.get(i).getShowfield1().equals("true") && AppStore.operators.get(i).getField1type().equals("file")) {
                            field1Shown = true;
                            field1File = true;
                            field1FileLayout.setVisibility(View.VISIBLE);
                            // For a file field, the name view shows the label as a hint until a
                            // pick writes the file name into it.
                            field1FileName.setHint(AppStore.operators.get(i).getField1label());
                            // The preview image starts hidden; a pick loads the picture into it
                            // without changing its visibility.
                            field1FileImage.setVisibility(View.GONE);
                            field1Mandatory = AppStore.operators.get(i).isField1ismandatory();

                        } else {
                            // A hidden field has every variant flag false, so the checks and
                            // getters treat it as absent and send an empty string for it.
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
                        // Field two follows field one's pattern. Its value is checked by
                        // validateMobileNumber, returned by getAmount, and sent under
                        // ApiConfig.field2Key.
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
                        // Image pick code 102 and PDF pick code 112; both store their Base64
                        // result in clearSearchState.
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
                            // field2DropdownLabel only sets the box hint; the field two picker's
                            // search hint is field2Label.
                            field2DropdownLabel = AppStore.operators.get(i).getField2label();
                            field2DropdownInput.setHint(field2DropdownLabel);
                            // loadFieldTwoNames fills cachedBillers, the list showFieldTwoDialog
                            // shows and filters.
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
                        // Field three is checked by validateBillerId and returned by the instance
                        // getBillerId, which takes no argument, unlike the static
                        // getBillerId(activity) that returns billerId.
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
                        // Pick codes 103 for images and 113 for PDFs; both store into nullValue.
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
                            // loadFieldThreeNames fills accountNames for showFieldThreeDialog.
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
                        // Field four is checked by validateConsumerNumber and returned by
                        // getConsumerNumber.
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
                        // Pick codes 104 and 114 store into fourthImagePath.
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
                            // loadFieldFourNames fills billItems for showFieldFourDialog.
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
                        // Field five is read by resolveField5Value through field5Enabled and the
                        // field5Is flags, copies made after the loop; validateAmount checks it
                        // through hasField5, isValidated and related copies.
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
                        // Pick codes 105 and 115 store into cachedValue, the value
                        // resolveField5Value returns for a file field.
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
                            // loadFieldFiveNames fills fieldFiveNames for showFieldFiveDialog.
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
                        // Field six is checked by validateCustomerId and returned by
                        // resolveField6Value.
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
                        // Pick codes 106 and 116 store into cachedValueTwo.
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
                            // loadFieldSixNames fills fieldSixNames for showFieldSixDialog.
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
                        // Field seven is checked by validateReferenceId and returned by
                        // resolveField7Value.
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
                        // Pick codes 107 and 117 store into cachedValueThree.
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
                            // loadFieldSevenNames fills fieldSevenNames for showFieldSevenDialog.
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
                        // Field eight is checked by validateMeterNumber and returned by
                        // resolveField8Value.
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
                        // Pick codes 108 and 118 store into cachedValueFour.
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
                            // loadFieldEightNames fills fieldEightNames for showFieldEightDialog.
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
                        // Field nine is checked by validateAccountHolder and returned by
                        // resolveField9Value. Its dropdown value lives in field9DropdownValue,
                        // which showBillerDialog writes.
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
                        // Pick codes 109 and 119 store into cachedValueFive.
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
                            // loadFieldNineNames fills fieldNineNames for showBillerDialog.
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
                        // Field ten is checked by validateAccountNumber and returned by
                        // getAccountNumber, which the fetch and pay requests send under
                        // ApiConfig.field10Key.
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
                        // Field ten's pick codes are 1010 and 1110; both store into pendingFilter.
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
                            // loadFieldTenNames fills fieldTenNames for showFieldTenDialog.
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

                        // Example: a number label "Consumer No" gives "invalid Consumer No". The
                        // ten field errors are built even for hidden fields, so each carries
                        // whatever label the operator sends.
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

                        // Fetch-first operators show only the fetch button; the others pay
                        // straight away.
                        enableFetchBill = AppStore.operators.get(i).isEnablefetchbill();
                        if (enableFetchBill) {
                            findViewById(R.id.btnFetchBill).setVisibility(View.VISIBLE);
                            // The amount entry and pay button stay hidden until onResult shows a
                            // fetched bill and makes the pay button visible.
                            findViewById(R.id.layout_amount).setVisibility(View.GONE);
                            findViewById(R.id.txt_amount_label).setVisibility(View.GONE);
                            findViewById(R.id.btnRecharge).setVisibility(View.GONE);
                        } else {
                            // Direct payment: the user types the amount and pays without a fetch.
                            findViewById(R.id.btnFetchBill).setVisibility(View.GONE);
                            findViewById(R.id.layout_amount).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnRecharge).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // The number and amount checks read the operator's limits under these names.
            minNumberLength = mobileMinLength;
            // These copies run after the loop, so when no operator matched they pass on the
            // defaults.
            maxNumberLength = mobileMaxLength;
            // amountMinLimit and amountMaxLimit are what validateAmountRange reads on every
            // keystroke and before paying.
            amountMinLimit = amountMinimum;
            amountMaxLimit = amountMaximum;
            amountErrorMsg = amountErrorMessage;
            // Fields 1-10: the checks, the value getters and the file picks read the form's state under these names.
            getOptionsList = field1Shown; confirmFlag = field1Mandatory; firstFieldMode = field1Textbox; getCustomerList = field1Multiline; fourContentSelected = field1Dropdown; amountValid = field1File; customerInput = field1TextInput; amountError = field1Error; categoryText = field1FileName; field1FileIcon = field1FileImage;
            // Field two: shown, textbox, multiline, dropdown and file become hasField2,
            // hasField2Textbox, hasField2Multiline, hasBills and hasDue. Its text boxes become
            // codeInput, accountInput2 and dueInput; field2Mandatory is read as is.
            hasField2 = field2Shown; hasField2Textbox = field2Textbox; hasField2Multiline = field2Multiline; hasBills = field2Dropdown; hasDue = field2File; codeInput = field2TextInput; accountInput2 = field2MultilineInput; dueInput = field2DropdownInput; emailError = field2Error; counterText = field2FileName; field2FileIcon = field2FileImage;
            // Field three: the multiline flag becomes fourContentLoaded. The text, multiline and
            // dropdown boxes become accountInput4, cityEdit and amountConfirmInput, and the file
            // views become buildFourthValue and buildFifthValue.
            hasField3 = field3Shown; hasField3Textbox = field3Textbox; fourContentLoaded = field3Multiline; hasField3Dropdown = field3Dropdown; hasField3File = field3File; accountInput4 = field3TextInput; cityEdit = field3MultilineInput; amountConfirmInput = field3DropdownInput; dateError = field3Error; buildFourthValue = field3FileName; buildFifthValue = field3FileImage;
            // Field four: the multiline flag becomes hasCycleData, the text box amountInput2 and
            // the multiline box addressInput. The dropdown check reads field4DropdownInput under
            // its own name.
            hasField4 = field4Shown; hasField4Textbox = field4Textbox; hasCycleData = field4Multiline; hasField4Dropdown = field4Dropdown; hasField4File = field4File; amountInput2 = field4TextInput; addressInput = field4MultilineInput; errorMessage = field4Error; field4FileLabel = field4FileName; field4FileIcon = field4FileImage;
            // Field five: mandatory becomes isValidated and the multiline flag hasError. The text,
            // multiline and dropdown boxes become confirmInput, accountNumberInput and
            // confirmInput2.
            hasField5 = field5Shown; isValidated = field5Mandatory; hasField5Textbox = field5Textbox; hasError = field5Multiline; hasField5Dropdown = field5Dropdown; hasField5File = field5File; confirmInput = field5TextInput; accountNumberInput = field5MultilineInput; confirmInput2 = field5DropdownInput; invalidMobileMessage = field5Error; descriptionText = field5FileName; field5FileIcon = field5FileImage;
            // Field six: shown, mandatory, textbox, multiline, dropdown and file become
            // isRecharge, hasBillerData, isRequired, isExpired, isDisabled and isPrepaid; its text
            // box becomes emailInput.
            isRecharge = field6Shown; hasBillerData = field6Mandatory; isRequired = field6Textbox; isExpired = field6Multiline; isDisabled = field6Dropdown; isPrepaid = field6File; emailInput = field6TextInput; cardError = field6Error; field6FileLabel = field6FileName; billerIcon = field6FileImage;
            // Field seven: the flags become isSuccess, isFiltered, isCancelled, isPending,
            // hasCoupon and isDirty. The boxes become amountInput4, cvvInput and dueDateInput.
            isSuccess = field7Shown; isFiltered = field7Mandatory; isCancelled = field7Textbox; isPending = field7Multiline; hasCoupon = field7Dropdown; isDirty = field7File; amountInput4 = field7TextInput; cvvInput = field7MultilineInput; dueDateInput = field7DropdownInput; cvvError = field7Error; field7FileLabel = field7FileName; field7FileIcon = field7FileImage;
            // Field eight: the flags become isLoaded, isChecked, hasAmountData, isOffline,
            // isDefault and isTrusted. The text and multiline boxes become customerIdInput and
            // consumerInput.
            isLoaded = field8Shown; isChecked = field8Mandatory; hasAmountData = field8Textbox; isOffline = field8Multiline; isDefault = field8Dropdown; isTrusted = field8File; customerIdInput = field8TextInput; consumerInput = field8MultilineInput; ifscError = field8Error; dueAmountText = field8FileName; eighthImage = field8FileImage;
            // Field nine: the flags become isSubmitted, isAnimating, isRetry, isDeleted, isNew and
            // isSecure. The boxes become confirmEdit, dobFieldInput and emailAltInput.
            isSubmitted = field9Shown; isAnimating = field9Mandatory; isRetry = field9Textbox; isDeleted = field9Multiline; isNew = field9Dropdown; isSecure = field9File; confirmEdit = field9TextInput; dobFieldInput = field9MultilineInput; emailAltInput = field9DropdownInput; upiError = field9Error; field9FileLabel = field9FileName; field9FileIcon = field9FileImage;
            // Field ten: the flags become isHidden, isBillPayMode, isFirstLoad, isRequestPending,
            // isRecharge2 and isForced. No box is copied, so validateAccountNumber reads the
            // field10 views directly.
            isHidden = field10Shown; isBillPayMode = field10Mandatory; isFirstLoad = field10Textbox; isRequestPending = field10Multiline; isRecharge2 = field10Dropdown; isForced = field10File; addressError = field10Error; field10FileLabel = field10FileName; banner = field10FileImage;
            // Second copies for fields five to nine, read by resolveField5Value to
            // resolveField9Value when building the request values.
            field5Enabled = field5Shown; field5IsText = field5Textbox; field5IsMultiline = field5Multiline; field5IsDropdown = field5Dropdown; field5IsFile = field5File; field6Enabled = field6Shown; field6IsText = field6Textbox; field6IsMultiline = field6Multiline; field6IsDropdown = field6Dropdown; field6IsFile = field6File;
            field7Enabled = field7Shown; field7IsText = field7Textbox; field7IsMultiline = field7Multiline; field7IsDropdown = field7Dropdown; field7IsFile = field7File; field8Enabled = field8Shown; field8IsText = field8Textbox; field8IsMultiline = field8Multiline; field8IsDropdown = field8Dropdown; field8IsFile = field8File;
            field9Enabled = field9Shown; field9IsText = field9Textbox; field9IsMultiline = field9Multiline; field9IsDropdown = field9Dropdown; field9IsFile = field9File;

            // For Electricity, a setting can show the mandatory-form notice. The return only skips
            // the line that hides it, since this is the last step.
            if (appHelper.isElectricityNoticeEnabled() && serviceType.equals("Electricity")) {
                findViewById(R.id.txtFormMandatory).setVisibility(View.VISIBLE);
                return;
            }
            findViewById(R.id.txtFormMandatory).setVisibility(View.GONE);

        } catch (Exception e) {
            // A failure is logged with the "UI" suffix. Fields configured before the failure keep
            // their new state, while later fields and the alias copies keep their old ones.
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "UI");
            Logger2.getInstance().recordException(e);
        }
    }

    public ListView field3List;
    public String field1DropdownValue;
    /**
     * Names of field one options for the current operator, rebuilt by loadFieldOneNames and
     * replaced by the picker's search filter.
     */
    public ArrayList<String> field1Names;
    public TextView field3FileText;
    public ListView field1List;
    public ListView field10List;
    public String field8DropdownValue;
    public ListView field8List;
    public String field6DropdownValue;
    public TextView field4MultilineError;
    public EditText extraFieldInput;
    public ListView field6List;
    public TextView extraFieldText;
    public String field4DropdownValue;
    public ArrayList<String> field4Names;
    public ListView field4List;
    /**
     * Same view as numberInput; the gateway confirm dialog shows its text and clears it on cancel.
     */
    public EditText accountInput;
    public TextView billerNameText;
    public ListView field2List;
    /**
     * Same view as amountLabel; validateAmountRange writes range errors here and hides it on
     * success.
     */
    public TextView amountErrorText;
    /**
     * Value of the chosen field nine option, written by showBillerDialog and returned by
     * resolveField9Value.
     */
    public String field9DropdownValue;
    public TextView field1ValueText;
    public ListView field9List;
    public String field7DropdownValue;
    public TextView field3TextError;
    public ListView field7List;
    public String field5DropdownValue;
    public TextView field3MultilineError;
    public TextView field1TextError;
    public ListView field5List;
    public String field3DropdownValue;
    public TextView field1MultilineError;
    public TextView accountLabel;
    public ArrayList<String> field3Names;
    public String billNumber = "";
    /**
     * Alert text of the amount range check, copied from amountErrorMessage by setupBillForm.
     */
    public String amountErrorMsg = "invalid ";
    public boolean field1Enabled = false;
    public boolean field1IsText = false;
    public boolean field1IsMultiline = false;
    public boolean field1IsDropdown = false;
    public boolean field1IsFile = false;
    public String field1ErrorMsg = "invalid ";
    /**
     * Search hint of the field one picker; starts empty and no shown code changes it.
     */
    public String field1Hint = "";
    public boolean field2IsText = false;
    public boolean field2IsMultiline = false;
    public String field2FileValue = null;
    public boolean field3Enabled = false;
    public boolean field3IsText = false;
    public boolean field3IsMultiline = false;
    public boolean field3IsDropdown = false;
    public boolean field3IsFile = false;
    public String field3ErrorMsg = "invalid ";
    public String field3Hint = "";
    public String field3FileValue = null;
    public boolean field4Enabled = false;
    public String field4Hint = "";
    public boolean field5Enabled = false;
    public boolean field5IsText = false;
    public boolean field5IsMultiline = false;
    public boolean field5IsDropdown = false;
    public boolean field5IsFile = false;
    public String field5ErrorMsg = "invalid ";
    public String field5FileValue = null;
    public boolean field6Enabled = false;
    public boolean field6IsText = false;
    public boolean field6IsMultiline = false;
    public boolean field6IsDropdown = false;
    public boolean field6IsFile = false;
    public String field6FileValue = null;
    public boolean field7Enabled = false;
    public boolean field7IsText = false;
    public boolean field7IsMultiline = false;
    public boolean field7IsDropdown = false;
    public boolean field7IsFile = false;
    public String field7FileValue = null;
    public boolean field8Enabled = false;
    public boolean field8IsText = false;
    public boolean field8IsMultiline = false;
    public boolean field8IsDropdown = false;
    public boolean field8IsFile = false;
    public String field8FileValue = null;
    public boolean field9Enabled = false;
    public boolean field9IsText = false;
    public boolean field9IsMultiline = false;
    public boolean field9IsDropdown = false;
    public boolean field9IsFile = false;
    public String field9FileValue = null;
    public boolean extraFieldEnabled = false;
    /**
     * Amount formatted by showAmountDialog and sent to PaymentManager. In the combined wallet mode
     * it can be smaller than the typed amount.
     */
    public String amountText = "0.0";

    public static CheckBox getConfirmBox(BbpsBillsActivity activity) {
        return activity.confirmBox;
    }

    public static void setField9DropdownValue(BbpsBillsActivity activity, String value) {
        activity.field9DropdownValue = value;
    }

    public static TextView getAmountErrorText(BbpsBillsActivity activity) {
        return activity.amountErrorText;
    }

    /**
     * Used by the field one search watcher to rebuild the full name list before filtering.
     */
    public static void reloadField1Names(BbpsBillsActivity activity) {
        activity.loadFieldOneNames();
    }

    /**
     * Returns emptyText, the empty-view text of the picker built last. The pickers for fields two
     * to ten write the chosen option's value into it.
     */
    public static TextView getBillerNameText(BbpsBillsActivity activity) {
        return activity.emptyText;
    }

    public static void reloadField2Names(BbpsBillsActivity activity) {
        activity.loadFieldTwoNames();
    }

    public static TextView getExtraFieldText(BbpsBillsActivity activity) {
        return activity.extraFieldText;
    }

    public static void reloadField3Names(BbpsBillsActivity activity) {
        activity.loadFieldThreeNames();
    }

    /**
     * Moves focus to a failing input and, only if focus was taken, switches the keyboard mode to
     * visible. The fetch and pay handlers set it back to hidden after their checks.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public static ImageView getLogoImage(BbpsBillsActivity activity) {
        return activity.logoImage;
    }

    public static void reloadField4Names(BbpsBillsActivity activity) {
        activity.loadFieldFourNames();
    }

    // A value that cannot be parsed is logged and rejected.
    private boolean validateAmountRange() {
        try {
            // Empty text or the literal text "null" fails before any parsing is tried.
            if (amountInput.getText().toString().trim().isEmpty() || amountInput.getText().toString().trim().equals("null")) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) < Double.parseDouble(Integer.toString(amountMinLimit))) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(Integer.toString(amountMaxLimit))) {
                amountErrorText.setText(amountErrorMsg);
                amountErrorText.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(amountInput);
                return false;
            } else {
                // A passing amount hides the error view, which the amount watcher relies on to
                // clear an old error.
                amountErrorText.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateAmount");
            Logger2.getInstance().recordException(e);
            amountErrorText.setText(amountErrorMsg);
            amountErrorText.setVisibility(View.VISIBLE);
            requestFocusWithKeyboard(amountInput);
            return false;
        }
    }

    public static EditText getAmountInput(BbpsBillsActivity activity) {
        return activity.amountInput;
    }

    public static void reloadField5Names(BbpsBillsActivity activity) {
        activity.loadFieldFiveNames();
    }

    public static ListView getField1List(BbpsBillsActivity activity) {
        return activity.field1List;
    }

    public static void reloadField6Names(BbpsBillsActivity activity) {
        activity.loadFieldSixNames();
    }

    public static ListView getField10List(BbpsBillsActivity activity) {
        return activity.field10List;
    }

    public static void reloadField7Names(BbpsBillsActivity activity) {
        activity.loadFieldSevenNames();
    }

    public static ListView getField2List(BbpsBillsActivity activity) {
        return activity.field2List;
    }

    public static void reloadField8Names(BbpsBillsActivity activity) {
        activity.loadFieldEightNames();
    }

    public static ListView getField3List(BbpsBillsActivity activity) {
        return activity.field3List;
    }

    public static void reloadField9Names(BbpsBillsActivity activity) {
        activity.loadFieldNineNames();
    }

    public static ListView getField4List(BbpsBillsActivity activity) {
        return activity.field4List;
    }

    public static void reloadField10Names(BbpsBillsActivity activity) {
        activity.loadFieldTenNames();
    }

    public static ListView getField5List(BbpsBillsActivity activity) {
        return activity.field5List;
    }

    /**
     * Used by the amount watcher, which ignores the result and keeps only the error view update.
     */
    public static boolean isAmountValid(BbpsBillsActivity activity) {
        return activity.validateAmountRange();
    }

    public static ListView getField6List(BbpsBillsActivity activity) {
        return activity.field6List;
    }

    /**
     * Runs validateAccountNumber, the field ten check.
     */
    public static boolean isAccountValid(BbpsBillsActivity activity) {
        return activity.validateAccountNumber();
    }

    public static ListView getField7List(BbpsBillsActivity activity) {
        return activity.field7List;
    }

    /**
     * Runs validateInputs, the field one check.
     */
    public static boolean areFieldsValid(BbpsBillsActivity activity) {
        return activity.validateInputs();
    }

    public static ListView getField8List(BbpsBillsActivity activity) {
        return activity.field8List;
    }

    /**
     * Lets InputTextWatcher build its log messages from the same prefix as the rest of the class.
     */
    public static String getLogTag() {
        return logTag;
    }

    public static ListView getField9List(BbpsBillsActivity activity) {
        return activity.field9List;
    }

    public static EditText getAccountInput(BbpsBillsActivity activity) {
        return activity.accountInput;
    }

    public static EditText getExtraFieldInput(BbpsBillsActivity activity) {
        return activity.extraFieldInput;
    }

    public static Button getSubmitButton(BbpsBillsActivity activity) {
        return activity.submitButton;
    }

    public static String getFundSource(BbpsBillsActivity activity) {
        return activity.fundSource;
    }

    public static TextView getField1ValueText(BbpsBillsActivity activity) {
        return activity.field1ValueText;
    }

    // Each field value is read from the text box, the multiline box, the dropdown or the file, whichever the field uses.
    public final String resolveField5Value() {
        // result starts empty, so a hidden field, or one whose variant flags are all false,
        // contributes an empty string to the request.
        String result = "";
        try {
            // These flags are the copies made at the end of setupBillForm; before a run completes
            // they are false.
            if (field5Enabled) {
                if (field5IsText) {
                    result = field5TextInput.getText().toString().trim();
                } else if (field5IsMultiline) {
                    result = field5MultilineInput.getText().toString().trim();
                } else if (field5IsDropdown) {
                    // A dropdown returns the stored option value, not the displayed name; it is
                    // null until a row is tapped.
                    result = field5SelectedValue;
                } else if (field5IsFile) {
                    // A file field returns the Base64 text stored by onActivityResult for codes
                    // 105 and 115; it is null until a pick succeeds.
                    result = cachedValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same shape as resolveField5Value, using the field6 copies, field6SelectedValue and
     * cachedValueTwo from picks 106 and 116.
     */
    public final String resolveField6Value() {
        String result = "";
        try {
            if (field6Enabled) {
                if (field6IsText) {
                    result = field6TextInput.getText().toString().trim();
                } else if (field6IsMultiline) {
                    result = field6MultilineInput.getText().toString().trim();
                } else if (field6IsDropdown) {
                    result = field6SelectedValue;
                } else if (field6IsFile) {
                    result = cachedValueTwo;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same shape, using the field7 copies, field7SelectedValue and cachedValueThree from picks 107
     * and 117.
     */
    public final String resolveField7Value() {
        String result = "";
        try {
            if (field7Enabled) {
                if (field7IsText) {
                    result = field7TextInput.getText().toString().trim();
                } else if (field7IsMultiline) {
                    result = field7MultilineInput.getText().toString().trim();
                } else if (field7IsDropdown) {
                    result = field7SelectedValue;
                } else if (field7IsFile) {
                    result = cachedValueThree;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same shape, using the field8 copies, field8SelectedValue and cachedValueFour from picks 108
     * and 118.
     */
    public final String resolveField8Value() {
        String result = "";
        try {
            if (field8Enabled) {
                if (field8IsText) {
                    result = field8TextInput.getText().toString().trim();
                } else if (field8IsMultiline) {
                    result = field8MultilineInput.getText().toString().trim();
                } else if (field8IsDropdown) {
                    result = field8SelectedValue;
                } else if (field8IsFile) {
                    result = cachedValueFour;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Same shape, but the dropdown value is field9DropdownValue, the field showBillerDialog
     * writes; a file field returns cachedValueFive.
     */
    public final String resolveField9Value() {
        String result = "";
        try {
            if (field9Enabled) {
                if (field9IsText) {
                    result = field9TextInput.getText().toString().trim();
                } else if (field9IsMultiline) {
                    result = field9MultilineInput.getText().toString().trim();
                } else if (field9IsDropdown) {
                    result = field9DropdownValue;
                } else if (field9IsFile) {
                    result = cachedValueFive;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        return result;
    }

    /**
     * Shows the payment-source dialog for the given amount, with the wallet option and a list of
     * payouts. Proceeding asks for confirmation and then starts PaymentManager with the chosen
     * source, amountText and activeTab. The pay flow calls it with the full amount or, in the
     * combined wallet mode, with the part the wallet does not cover.
     */
    @SuppressLint("SetTextI18n")
    public final void showAmountDialog(Double amount) {
        try {
            // Cleared on every opening, so a source picked in an earlier dialog is not reused; a
            // payout must be tapped again.
            fundSource = "";
            // Example: 250.456 becomes "250.46", 1200 becomes "1200.00", and 0.5 becomes ".50",
            // which the next test raises.
            amountText = new DecimalFormat("#.00").format(amount);
            // Amounts below one are raised to 1.
            if (Double.parseDouble(amountText) <= .99) {
                // amountText is what PaymentManager receives, so the gateway is never asked for
                // less than 1.
                amountText = "1";
            }
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog has no title and a transparent window so the layout's own styling shows.
            dialog.setContentView(LayoutIds.gatewayDialog);

            TextView payoutTitle = dialog.findViewById(ViewIds.dialogTitle);
            payoutTitle.setText(getResources().getString(StringIds.paymentOptionsTitle));
            TextView balText = dialog.findViewById(ViewIds.walletBalance);
            // walletBalance was set by refreshWalletBalance during setupBillForm; it is not
            // reloaded here.
            balText.setText("" + walletBalance);
            // In the "gateway" option the wallet row is hidden, so only a payout can be chosen.
            if (paymentHelper.getPaymentOption().equals("gateway")) {
                dialog.findViewById(ViewIds.walletOption).setVisibility(View.GONE);

            } else {
                dialog.findViewById(ViewIds.walletOption).setVisibility(View.VISIBLE);
            }
            // In the combined mode the wallet is always shown as selected. In other modes the icon
            // is cleared and the low-balance text shown when walletBalance is below the typed
            // amount; for example, a balance of 300 against 500 shows it.
            if (paymentHelper.getPaymentOption().equals("walletandgatewaycombine")) {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.GONE);
            } else if (walletBalance < Double.parseDouble(amountInput.getText().toString().trim())) {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.INVISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.VISIBLE);
            } else {
                dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                dialog.findViewById(ViewIds.lowBalanceText).setVisibility(View.GONE);
            }
            // The adapter receives amountText with ApiConfig.rupeePrefix in front; the wallet
            // option reloads the list with the same argument.
            List<PayoutEntry> payouts = new PayoutRepository(context).getPayouts(500000);
            RecyclerView recyclerView = dialog.findViewById(ViewIds.gatewayList);
            ItemAdapter adapter = new ItemAdapter(context, payouts, ApiConfig.rupeePrefix + amountText);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // Row taps are caught through RecyclerItemClickListener; long taps do nothing.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    // The list is reloaded with the tapped payout's id. fundSource is then taken
                    // from the entry at the same position of the original payouts list captured
                    // when the dialog opened.
                    adapter.updateItems(new PayoutRepository(BbpsBillsActivity.this.context).getPayouts(payouts.get(position).getId()));
                    if (BbpsBillsActivity.getPaymentHelper(BbpsBillsActivity.this).getPaymentOption().equals("walletandgatewaycombine")) {
                        dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                    } else {
                        dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.INVISIBLE);
                    }
                    // The tapped payout's note becomes fundSource, the value PaymentManager gets
                    // under PayoutRepository.pgTypeKey.
                    BbpsBillsActivity.setFundSource(BbpsBillsActivity.this, payouts.get(position).getNote());
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));
            // In the combined mode a wallet tap clears fundSource, so a payout must be tapped
            // again before proceeding. In other modes it leaves fundSource as it was, and the list
            // is reloaded either way.
            dialog.findViewById(ViewIds.walletOption).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BbpsBillsActivity.getPaymentHelper(BbpsBillsActivity.this).getPaymentOption().equals("walletandgatewaycombine")) {
                        BbpsBillsActivity.setFundSource(BbpsBillsActivity.this, "");
                    }
                    adapter.updateItems(new PayoutRepository(BbpsBillsActivity.this.context).getPayouts(500000));
                    dialog.findViewById(ViewIds.walletSelectedIcon).setVisibility(View.VISIBLE);
                }
            });
            // Proceeding needs a source: an empty fundSource shows a toast and keeps this dialog
            // open.
            dialog.findViewById(ViewIds.proceedButton).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BbpsBillsActivity.getFundSource(BbpsBillsActivity.this).equals("") || BbpsBillsActivity.getFundSource(BbpsBillsActivity.this).length() <= 0) {
                        Toast.makeText(BbpsBillsActivity.this.context, "Please Select gateway..", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // This dialog is closed before the confirm dialog opens, so cancelling the
                    // confirmation does not return to it.
                    dialog.dismiss();
                    // The confirm message lists billerName, the number and the typed amount, while
                    // PaymentManager gets amountText. Example: with a wallet of 300 and a bill of
                    // 1000 in the combined mode, it shows 1000 but sends 700.00.
                    DialogBuilder.with(BbpsBillsActivity.this.context).setType(DialogType.STANDARD).setMessage(BbpsBillsActivity.getBillerName(BbpsBillsActivity.this) + "\n" + BbpsBillsActivity.getAccountInput(BbpsBillsActivity.this).getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim())
                            .setTitle(BbpsBillsActivity.this.getString(StringIds.confirmTitle))
                            .setIcon(BbpsBillsActivity.getLogoImage(BbpsBillsActivity.this).getDrawable())
                            .setPositiveText(BbpsBillsActivity.this.getResources().getString(StringIds.proceedLabel))
                            .setNegativeText(BbpsBillsActivity.this.getResources().getString(StringIds.cancelLabel)).setCancelable(false)
                            .show(new DialogCallback() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    super.onCancel(dialog);
                                    // Cancelling clears the number and amount boxes, which are
                                    // accountInput and amountInput.
                                    BbpsBillsActivity.getAccountInput(BbpsBillsActivity.this).setText("");
                                    BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    super.onConfirm(dialog);
                                    // context is this activity, so the cast to Activity holds for
                                    // the intent start.
                                    Intent intent = new Intent(BbpsBillsActivity.this.context, PaymentManager.class);
                                    // The source, the gateway amount and the wallet tab are the
                                    // only values passed; the field values are not part of this
                                    // intent.
                                    intent.putExtra(PayoutRepository.pgTypeKey, BbpsBillsActivity.getFundSource(BbpsBillsActivity.this));
                                    intent.putExtra(PayoutRepository.amountKey, BbpsBillsActivity.getPaymentAmount(BbpsBillsActivity.this));
                                    intent.putExtra(PayoutRepository.typeKey, BbpsBillsActivity.getActiveTab(BbpsBillsActivity.this));
                                    ((Activity) BbpsBillsActivity.this.context).startActivity(intent);
                                }
                            });

                }
            });

            dialog.show();

        } catch (
                Exception e) {
            // Failures are logged and the stack trace printed; no dialog appears.
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends the payment with the number from accountInput, the amount from amountInput and
     * billNumber2 as the operator, followed by the ten field values in order. The confirm dialogs
     * in onClick call it, and the field values come from the same getters the fetch uses.
     */
    @SuppressLint("SetTextI18n")
    public void startPayment() {
        try {

        // Arguments are evaluated left to right, so any getter that throws stops the call before
        // proceedPayment and lands in the catch below.
        proceedPayment(accountInput.getText().toString().trim(),amountInput.getText().toString().trim(),billNumber2,
                resolveField1Value(),resolveField2Value(),resolveField3Value(),resolveField4Value(),resolveField5Value(),
                resolveField6Value(),resolveField7Value(),resolveField8Value(),resolveField9Value(),resolveField10Value());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens a searchable list of field one names for the current operator. Typing filters the
     * list, and a row tap applies the choice at once; the Select and Cancel buttons only close the
     * dialog.
     */
    public void showField1Picker(Context ctx) {
        try {
            View view = View.inflate(ctx, LayoutIds.searchableList, null);

            // Reloads field1Names so the list reflects the store and the current operator at the
            // moment of opening.
            loadFieldOneNames();

            field1ValueText = (TextView) view.findViewById(ViewIds.selectedValue);
            field1List = (ListView) view.findViewById(ViewIds.itemList);
            // The adapter shows field1Names as it is now; later searches set new adapters instead
            // of changing this one's list.
            field1Adapter = new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, field1Names);

            searchInput = (EditText) view.findViewById(ViewIds.searchInput);
            // field1Hint starts empty, so the search box shows no hint unless it is set elsewhere.
            searchInput.setHint(field1Hint);
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty query shows the freshly loaded full list again.
                    if (s.length() == 0) {
                        reloadField1Names(BbpsBillsActivity.this);
                        getField1List(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getField1Names(BbpsBillsActivity.this)));
                    } else {
                        // Each change starts from a freshly loaded full list, so deleting
                        // characters widens the results instead of filtering the previous result.
                        // Example: Gold, Silver and Golden with the query "gol" leave Gold and
                        // Golden.
                        reloadField1Names(BbpsBillsActivity.this);
                        ArrayList<String> filtList = new ArrayList<>(getField1Names(BbpsBillsActivity.this).size());
                        String query = s.toString().toLowerCase();
                        int i = 0;
                        while (i < getField1Names(BbpsBillsActivity.this).size()) {
                            String item = (String) getField1Names(BbpsBillsActivity.this).get(i);
                            if (item.toLowerCase().contains(query)) {
                                filtList.add(item);
                            }
                            i++;
                        }
                        // clear() empties the freshly loaded list. field1Names is then pointed at
                        // the filtered copy, which the new adapter shows and the row tap reads by
                        // position.
                        getField1Names(BbpsBillsActivity.this).clear();
                        setField1Names(BbpsBillsActivity.this, filtList);
                        getField1List(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getField1Names(BbpsBillsActivity.this)));
                    }
                    getField1Adapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The list starts with the full names and the adapter built above.
            field1List.setAdapter(field1Adapter);
            field1List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row is resolved by name among this operator's entries of
                    // AppStore.fieldOneContents, as the list was built. Its name fills the input box, and
                    // its value is stored and shown as the dropdown value. If no entry matches, or
                    // the store is null or empty, nothing changes.
                    List<FieldOneContent> contents = AppStore.fieldOneContents;
                    if (contents != null && contents.size() > 0) {
                        int i = 0;
                        while (i < AppStore.fieldOneContents.size()) {
                            // When two store entries share the tapped name, the break leaves the
                            // first one applied.
                            if (AppStore.fieldOneContents.get(i).getId().equals(billNumber2) && AppStore.fieldOneContents.get(i).getName().equals(getField1Names(BbpsBillsActivity.this).get(position))) {
                                getField1DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldOneContents.get(i).getName());
                                setField1SelectedValue(BbpsBillsActivity.this, AppStore.fieldOneContents.get(i).getValue());
                                getField1ValueText(BbpsBillsActivity.this).setText(AppStore.fieldOneContents.get(i).getValue());
                                break;
                            }
                            i++;
                        }
                    }
                }
            });
            // Both buttons have empty handlers; the dialog closes on either, because the choice
            // was already applied on the row tap.
            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(ctx).setView(view).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Prefix for Logger2 entries; each handler appends its own suffix, such as "  validateAmount"
     * or " VDO", to tell the calls apart.
     */
    public static final String logTag = BbpsBillsActivity.class.getSimpleName();

    public LinearLayout detailsLayout, emailLayout;
    public TextView counterLabel;
    public LinearLayout choosePlanLayout;
    /**
     * Provider code of the selected operator, from the extras' category code or from handle().
     * Each name loader keeps only store entries whose id equals it, and validateOperator rejects
     * it when empty.
     */
    public String billNumber2 = "";
    public boolean getOptionsList = false;
    public boolean firstFieldMode = false;
    public boolean getCustomerList = false;
    public boolean fourContentSelected = false;
    public boolean hasBills = false;
    public boolean hasDue = false;
    public TextView emptyText;
    public String emailError = "invalid ";
    /**
     * List views of the pickers: providerList for field ten, customerList for field two,
     * billListView for field three and billerListView for field four.
     */
    public ListView providerList, customerList, billListView, historyList, billerListView;
    /**
     * Adapters of those pickers: providerAdapter for field ten, customerAdapter for field two,
     * billerAdapter for field three and billAdapter for field four.
     */
    public ArrayAdapter<String> providerAdapter, customerAdapter, billerAdapter, historyAdapter, billAdapter;
    public EditText amountInputField, additionalInfo, amountConfirmInput, additionalInfo2;
    public ItemSelectListener clickListener;
    public boolean hasField3 = false;
    public boolean hasField3Textbox = false;
    public boolean fourContentLoaded = false;
    /**
     * Search hint of the field three picker; starts empty.
     */
    public String billerId2 = "";
    public boolean hasField4Textbox = false;
    public boolean hasCycleData = false;
    public boolean hasField4Dropdown = false;
    public boolean hasField4File = false;
    public String billerPrefix = "";
    public boolean hasField5Dropdown = false;
    /**
     * Search hint of the field ten picker; starts empty.
     */
    public String filterKey = "";
    /**
     * Name lists of the pickers: billItems for field four, cachedBillers for field two,
     * accountNames for field three and fieldTenNames for field ten.
     */
    public ArrayList<String> billItems, cachedBillers, accountNames, fieldTenNames;
    /**
     * billAmount keeps the fetched bill's amount; unchecking an amount option puts it back into
     * the amount box.
     */
    public String billAmount, billerData;

    /**
     * Searchable picker for field ten over fieldTenNames. A matching row tap stores
     * field10SelectedValue, which getAccountNumber returns.
     */
    public void showFieldTenDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            // Rebuilds fieldTenNames from the store before the adapter is made.
            loadFieldTenNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            providerList = view.findViewById(ResourceIds.itemList);
            // The empty-view text of this dialog becomes emptyText, where a tap later writes the
            // chosen value.
            providerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldTenNames);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // filterKey starts empty, so no hint shows unless it is set elsewhere.
            searchInput.setHint(filterKey);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        // clearFilterOne reloads fieldTenNames, the list this picker filters, so
                        // each query starts from the full list.
                        BbpsBillsActivity.clearFilterOne(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFirstFieldListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterOne(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).get(i);
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        // The reloaded list is emptied and replaced by the filtered copy, which
                        // the row tap reads by position.
                        BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setRecentBillers(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getFirstFieldListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this)));
                    }
                    // getProviderAdapter returns providerAdapter, the adapter first set on this
                    // list.
                    BbpsBillsActivity.getProviderAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            providerList.setAdapter(providerAdapter);

            providerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Rows are matched back to AppStore.fieldTenContents by operator id and name.
                    // The first match fills the box with the name and field10SelectedValue with
                    // the value, and shows the value in emptyText.
                    if (AppStore.fieldTenContents != null && AppStore.fieldTenContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldTenContents.size(); i++){
                            // The position indexes fieldTenNames as currently filtered, so the
                            // tapped name is compared, not the index in the store.
                            if (AppStore.fieldTenContents.get(i).getId().equals(billNumber2) && AppStore.fieldTenContents.get(i).getName().equals(BbpsBillsActivity.getRecentBillers(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getField10DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldTenContents.get(i).getName());
                                BbpsBillsActivity.setField10SelectedValue(BbpsBillsActivity.this, AppStore.fieldTenContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldTenContents.get(i).getValue());
                                break;
                            }
                        }
                    }
                }
            });

            // The dialog is built fresh on each opening and stored in dialogBuilder, replacing the
            // previous picker's builder.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }

    /**
     * Picker for field two over cachedBillers, with field2Label as the search hint. A matching row
     * tap stores field2SelectedValue, which getAmount returns.
     */
    public void showFieldTwoDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            loadFieldTwoNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            customerList = view.findViewById(ResourceIds.itemList);
            // cachedBillers was just rebuilt by loadFieldTwoNames, so it holds only this
            // operator's names.
            customerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cachedBillers);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // field2Label starts empty and no shown code sets it, so the search box usually has no
            // hint.
            searchInput.setHint(field2Label);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        // clearFilterTwo reloads cachedBillers so every query filters the full
                        // field two list.
                        BbpsBillsActivity.clearFilterTwo(BbpsBillsActivity.this);
                        BbpsBillsActivity.getCustomerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterTwo(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).get(i);
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setCachedBillers(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getCustomerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this)));
                    }
                    // getPlanAdapter returns customerAdapter, the adapter this picker was opened
                    // with.
                    BbpsBillsActivity.getPlanAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            customerList.setAdapter(customerAdapter);

            customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldTwoContents.size(); i++){
                            // The same name match as the other pickers; with duplicate names the
                            // first store entry wins because of the break.
                            if (AppStore.fieldTwoContents.get(i).getId().equals(billNumber2) && AppStore.fieldTwoContents.get(i).getName().equals(BbpsBillsActivity.getCachedBillers(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getField2DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldTwoContents.get(i).getName());
                                BbpsBillsActivity.setField2SelectedValue(BbpsBillsActivity.this, AppStore.fieldTwoContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldTwoContents.get(i).getValue());
                                break;
                            }
                        }
                    }

                }
            });

            // Select and Cancel do nothing beyond closing; the choice is already applied when a
            // row is tapped.
            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }

    /**
     * Picker for field three over accountNames, with billerId2 as the search hint. A matching row
     * tap stores field3SelectedValue, which the instance getBillerId returns.
     */
    public void showFieldThreeDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            loadFieldThreeNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            billListView = view.findViewById(ResourceIds.itemList);
            // accountNames was just rebuilt for the current operator by loadFieldThreeNames.
            billerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, accountNames);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // billerId2 starts empty, so no hint shows unless it is set elsewhere.
            searchInput.setHint(billerId2);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        // clearFilterThree reloads accountNames before each filter.
                        BbpsBillsActivity.clearFilterThree(BbpsBillsActivity.this);
                        BbpsBillsActivity.getOptionsListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterThree(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).get(i);
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setBillerCandidates(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getOptionsListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this)));
                    }
                    // getBillerAdapter returns billerAdapter, the field three adapter.
                    BbpsBillsActivity.getBillerAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            billListView.setAdapter(billerAdapter);

            billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppStore.fieldThreeContents != null && AppStore.fieldThreeContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldThreeContents.size(); i++){
                            // A tap is matched by operator id and name in
                            // AppStore.fieldThreeContents; the first match fills
                            // amountConfirmInput's view through getField3DropdownInput.
                            if (AppStore.fieldThreeContents.get(i).getId().equals(billNumber2) && AppStore.fieldThreeContents.get(i).getName().equals(BbpsBillsActivity.getBillerCandidates(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getField3DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldThreeContents.get(i).getName());
                                BbpsBillsActivity.setField3SelectedValue(BbpsBillsActivity.this, AppStore.fieldThreeContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldThreeContents.get(i).getValue());
                                break;
                            }
                        }

                    }

                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }

    /**
     * Picker for field four over billItems, with billerPrefix as the search hint. A matching row
     * tap stores field4SelectedValue, which getConsumerNumber returns.
     */
    public void showFieldFourDialog(Context context){
        try {
            View view = View.inflate(context, LayoutIds.searchListDialog, null);

            loadFieldFourNames();
            emptyText = view.findViewById(ResourceIds.emptyText);
            billerListView = view.findViewById(ResourceIds.itemList);
            // billItems was just rebuilt by loadFieldFourNames.
            billAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, billItems);

            searchInput = view.findViewById(ResourceIds.searchInput);
            // billerPrefix starts empty.
            searchInput.setHint(billerPrefix);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    if (s.length() == 0) {
                        // clearFilterFour reloads billItems before each filter.
                        BbpsBillsActivity.clearFilterFour(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFourContentListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this)));
                    } else {
                        BbpsBillsActivity.clearFilterFour(BbpsBillsActivity.this);
                        ArrayList<String> filteredList = new ArrayList<>(BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).size());
                        for (int i = 0; i < BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).size(); ++i) {
                            String operatorName = (String) BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).get(i);
                            if (operatorName.toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(operatorName);
                            }
                        }
                        BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setBillerRecords(BbpsBillsActivity.this, filteredList);
                        BbpsBillsActivity.getFourContentListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this)));
                    }
                    // getServiceAdapter returns billAdapter, the field four adapter.
                    BbpsBillsActivity.getServiceAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            billerListView.setAdapter(billAdapter);

            billerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (AppStore.fieldFourContents != null && AppStore.fieldFourContents.size() > 0) {
                        for (int i = 0; i < AppStore.fieldFourContents.size(); i++){
                            // The first AppStore.fieldFourContents entry with this operator's id
                            // and the tapped name is applied; validateConsumerNumber later checks
                            // the name written into field4DropdownInput.
                            if (AppStore.fieldFourContents.get(i).getId().equals(billNumber2) && AppStore.fieldFourContents.get(i).getName().equals(BbpsBillsActivity.getBillerRecords(BbpsBillsActivity.this).get(position))) {
                                BbpsBillsActivity.getField4DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldFourContents.get(i).getName());
                                BbpsBillsActivity.setField4SelectedValue(BbpsBillsActivity.this, AppStore.fieldFourContents.get(i).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldFourContents.get(i).getValue());
                                break;
                            }
                        }

                    }

                }
            });

            dialogBuilder = new AlertDialog.Builder(context).setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            dialogBuilder.create().show();
        }catch (Exception e){
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }

    }

    /**
     * After a fetch, holds the amount of the third amount option, which getBillType hands to
     * option3Check's listener.
     */
    public String billType;
    public TextView dateLabel;
    /**
     * After a fetch, holds the amount of the fourth amount option, read through getPlanName.
     */
    public String customerName;
    /**
     * Field two's text box, checked by validateMobileNumber and read by getAmount.
     */
    public EditText codeInput;
    public ArrayList<String> fieldEightNames;
    public ListView fieldEightList;
    public ArrayAdapter<String> fieldEightAdapter;
    /**
     * Field four's text box, checked by validateConsumerNumber and read by getConsumerNumber.
     */
    public EditText amountInput2;
    public ArrayList<String> fieldSixNames;
    public ListView fieldSixList;
    /**
     * Same view as amountInput. Under this name the bill card fills it, the amount options
     * overwrite it, and the pay flow and onRechargeResult read or clear it.
     */
    public EditText amountInput3;
    public ArrayAdapter<String> fieldSixAdapter;
    /**
     * Field two's multiline box.
     */
    public EditText accountInput2;
    /**
     * Field one's text box, read by validateInputs and getMobileNumber.
     */
    public EditText customerInput;
    public LinearLayout billerLayout;
    /**
     * Field one's file name view, where picks 101 and 111 write the chosen file's name.
     */
    public TextView categoryText;
    public ArrayList<String> fieldSevenNames;
    public ListView fieldSevenList;
    public LinearLayout customerLayout;
    public ArrayAdapter<String> fieldSevenAdapter;
    /**
     * The number box under the name validateNumber, the fetch and the pay flow read.
     */
    public EditText accountInput3;
    public ArrayList<String> fieldFiveNames;
    public LinearLayout dataPanel;
    public ListView fieldFiveList;
    public String imageBase;
    public ArrayAdapter<String> fieldFiveAdapter;
    public LinearLayout billerNameLayout;
    /**
     * Logo address from the extras' biller type or from handle(); also sent to the PIN screen
     * under ApiConfig.opIconKey.
     */
    public String logoUrl = "";
    /**
     * True when field one is a file field, copied from field1File; validateInputs and
     * getMobileNumber then use firstImagePath.
     */
    public boolean amountValid = false;
    /**
     * Field one's error text, shown by validateInputs.
     */
    public String amountError = "invalid ";
    public String billerCode = null;
    public boolean hasField3File = false;
    public boolean hasField3Dropdown = false;
    /**
     * Field three's error text, shown by validateBillerId.
     */
    public String dateError = "invalid ";
    public String accountError = "invalid ";
    public String currentValue = "";
    /**
     * Field one's mandatory flag; validateInputs only requires a value when it is true.
     */
    public boolean confirmFlag = false;
    /**
     * Search hint of the field five picker; starts empty.
     */
    public String fieldFiveHint = "";
    /**
     * Search hint of the field six picker; starts empty.
     */
    public String currentNote = "";
    /**
     * Search hint of the field seven picker; starts empty.
     */
    public String fieldSevenHint = "";
    /**
     * Search hint of the field eight picker; starts empty.
     */
    public String fieldEightHint = "";

    // Shows a searchable picker for the field five values.
    @SuppressLint({"InflateParams"})
    public void showFieldFiveDialog(Context context2) {
        try {
            // Inflated with no parent view, the case the InflateParams lint check warns about.
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            // Rebuilds fieldFiveNames for the current operator before the adapter is made.
            loadFieldFiveNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldFiveList = inflate.findViewById(ResourceIds.list_view);
            this.fieldFiveAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldFiveNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // fieldFiveHint starts empty.
            editText.setHint(fieldFiveHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        // resetFieldFiveState reloads fieldFiveNames so every query filters the
                        // full list.
                        BbpsBillsActivity.resetFieldFiveState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldFiveList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getValidBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldFiveState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(getValidBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < getValidBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getValidBillers(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // The reloaded list is emptied and replaced by the filtered copy, which
                        // the row tap reads by position.
                        getValidBillers( BbpsBillsActivity.this).clear();

                        BbpsBillsActivity.setValidBillers( BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldFiveList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getValidBillers(BbpsBillsActivity.this))
                        );
                    }
                    // getCurrencyAdapter returns fieldFiveAdapter, the adapter this picker opened
                    // with.
                    BbpsBillsActivity.getCurrencyAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldFiveList.setAdapter(this.fieldFiveAdapter);
            this.fieldFiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldFiveContent> contents = AppStore.fieldFiveContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldFiveContents.size(); i2++) {
                            // The first entry with this operator's id and the tapped name is
                            // applied; return ends the handler just as a break would.
                            if (AppStore.fieldFiveContents.get(i2).getId().equals(billNumber2) && AppStore.fieldFiveContents.get(i2).getName().equals(getValidBillers(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getField5DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldFiveContents.get(i2).getName());
                                BbpsBillsActivity.setField5SelectedValue(BbpsBillsActivity.this, AppStore.fieldFiveContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldFiveContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // The dialog builder is kept in dialogBuilder, replacing any earlier picker's builder.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field six values.
    @SuppressLint({"InflateParams"})
    public void showFieldSixDialog(Context context2) {
        try {
            // Same layout as the field five picker; the rows are fieldSixNames, built for the
            // current operator just below.
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldSixNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldSixList = inflate.findViewById(ResourceIds.list_view);
            this.fieldSixAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldSixNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // currentNote starts empty and is the search hint here.
            editText.setHint(currentNote);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        // resetFieldSixState reloads fieldSixNames before each filter.
                        BbpsBillsActivity.resetFieldSixState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldSixList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldSixState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < getFetchedBills(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        // The freshly loaded list is emptied and replaced by the matches, so the
                        // row tap sees the filtered order.
                        BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setFetchedBills(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldSixList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getFetchedBills(BbpsBillsActivity.this))
                        );
                    }
                    // getSubtypeAdapter returns fieldSixAdapter.
                    BbpsBillsActivity.getSubtypeAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldSixList.setAdapter(this.fieldSixAdapter);
            this.fieldSixList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldSixContent> contents = AppStore.fieldSixContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldSixContents.size(); i2++) {
                            // The position refers to the list as currently filtered. The row is
                            // matched back to this operator's store entry by name, and the first
                            // entry with an equal name is chosen.
                            if (AppStore.fieldSixContents.get(i2).getId().equals(billNumber2) && AppStore.fieldSixContents.get(i2).getName().equals(getFetchedBills(BbpsBillsActivity.this).get(i))) {
                                // The chosen name goes into field6DropdownInput, which
                                // validateCustomerId checks; the value goes into
                                // field6SelectedValue for resolveField6Value.
                                BbpsBillsActivity.getField6DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldSixContents.get(i2).getName());
                                BbpsBillsActivity.setField6SelectedValue(BbpsBillsActivity.this, AppStore.fieldSixContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldSixContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field seven values.
    @SuppressLint({"InflateParams"})
    public void showFieldSevenDialog(Context context2) {
        try {
            // Field seven picker; the rows are fieldSevenNames, rebuilt for the current operator
            // on opening.
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldSevenNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldSevenList = inflate.findViewById(ResourceIds.list_view);
            this.fieldSevenAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldSevenNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // fieldSevenHint starts empty.
            editText.setHint(fieldSevenHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        // resetFieldSevenState reloads fieldSevenNames so a shorter query widens
                        // the results again.
                        BbpsBillsActivity.resetFieldSevenState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldSevenList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldSevenState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getQueuedBillers(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setQueuedBillers(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldSevenList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getQueuedBillers(BbpsBillsActivity.this))
                        );
                    }
                    // getCategoryAdapter returns fieldSevenAdapter.
                    BbpsBillsActivity.getCategoryAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldSevenList.setAdapter(this.fieldSevenAdapter);
            this.fieldSevenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldSevenContent> contents = AppStore.fieldSevenContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldSevenContents.size(); i2++) {
                            // The tap position is resolved against the filtered list and then
                            // matched to this operator's store entries by name. When names repeat,
                            // the first match wins.
                            if (AppStore.fieldSevenContents.get(i2).getId().equals(billNumber2) && AppStore.fieldSevenContents.get(i2).getName().equals(getQueuedBillers(BbpsBillsActivity.this).get(i))) {
                                // The chosen name goes into field7DropdownInput, which
                                // validateReferenceId checks through dueDateInput; the value goes
                                // into field7SelectedValue.
                                BbpsBillsActivity.getField7DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldSevenContents.get(i2).getName());
                                BbpsBillsActivity.setField7SelectedValue(BbpsBillsActivity.this, AppStore.fieldSevenContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldSevenContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    // Shows a searchable picker for the field eight values.
    @SuppressLint({"InflateParams"})
    public void showFieldEightDialog(Context context2) {
        try {
            // Field eight picker; the rows are fieldEightNames, rebuilt for the current operator
            // on opening.
            View inflate = View.inflate(context2, LayoutIds.dialog_list_search, null);
            loadFieldEightNames();
            this.emptyText = inflate.findViewById(ResourceIds.empty_text);
            this.fieldEightList = inflate.findViewById(ResourceIds.list_view);
            this.fieldEightAdapter = new ArrayAdapter<>(context2, android.R.layout.simple_list_item_1, fieldEightNames);
            EditText editText = inflate.findViewById(ResourceIds.search_input);
            this.searchInput = editText;
            // fieldEightHint starts empty.
            editText.setHint(fieldEightHint);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                public void afterTextChanged(Editable editable) {
                }

                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    if (charSequence.length() == 0) {
                        // resetFieldEightState reloads fieldEightNames before each filter.
                        BbpsBillsActivity.resetFieldEightState(BbpsBillsActivity.this);
                        BbpsBillsActivity.getFieldEightList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this))
                        );
                    } else {
                        BbpsBillsActivity.resetFieldEightState(BbpsBillsActivity.this);
                        ArrayList<String> arrayList = new ArrayList<>(BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).size());
                        for (int i4 = 0; i4 < BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).size(); i4++) {
                            String str = (String) getPendingBillers(BbpsBillsActivity.this).get(i4);
                            if (str.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                arrayList.add(str);
                            }
                        }
                        BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this).clear();
                        BbpsBillsActivity.setPendingBillers(BbpsBillsActivity.this, arrayList);
                        BbpsBillsActivity.getFieldEightList(BbpsBillsActivity.this).setAdapter(
                                new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, BbpsBillsActivity.getPendingBillers(BbpsBillsActivity.this))
                        );
                    }
                    // getRechargeAdapter returns fieldEightAdapter.
                    BbpsBillsActivity.getRechargeAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }
            });
            this.fieldEightList.setAdapter(this.fieldEightAdapter);
            this.fieldEightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    List<FieldEightContent> contents = AppStore.fieldEightContents;
                    if (contents != null && contents.size() > 0) {
                        for (int i2 = 0; i2 < AppStore.fieldEightContents.size(); i2++) {
                            // The first entry with this operator's id and the tapped name fills
                            // field8DropdownInput, which validateMeterNumber checks, and
                            // field8SelectedValue for resolveField8Value.
                            if (AppStore.fieldEightContents.get(i2).getId().equals(billNumber2) && AppStore.fieldEightContents.get(i2).getName().equals(getPendingBillers(BbpsBillsActivity.this).get(i))) {
                                BbpsBillsActivity.getField8DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldEightContents.get(i2).getName());
                                BbpsBillsActivity.setField8SelectedValue(BbpsBillsActivity.this, AppStore.fieldEightContents.get(i2).getValue());
                                BbpsBillsActivity.getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldEightContents.get(i2).getValue());
                                return;
                            }
                        }
                    }
                }
            });
            // Select and Cancel only close the dialog.
            this.dialogBuilder = new AlertDialog.Builder(context2)
                    .setView(inflate)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            this.dialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().logException(e);
        }
    }

    public ArrayList<String> billerNames;
    public String selectedType;
    public LinearLayout fieldThreeLayout;
    public EditText fieldOneInput;
    public ResponseListener itemClickListener;
    public TextView fieldOneLabel;
    public LinearLayout fieldFourLayout;
    /**
     * Same view as secondNumberInput; validateElectricityNumber checks it and empties it when the
     * card check is off.
     */
    public EditText cardInput;
    public EditText fieldTwoInput;
    public String selectedValue;
    public LinearLayout fieldFiveLayout;
    public ImageView operatorIcon;
    public ImageView fieldImage;
    public EditText fieldThreeInput;
    /**
     * Builder of the field nine picker, kept apart from dialogBuilder.
     */
    public AlertDialog.Builder listDialogBuilder;
    /**
     * Names of field nine options for the current operator, rebuilt by loadFieldNineNames.
     */
    public ArrayList<String> fieldNineNames;
    /**
     * List view of the field nine picker.
     */
    public ListView cachedList;
    /**
     * Adapter the field nine picker opens with; getRegionAdapter returns it.
     */
    public ArrayAdapter<String> dialogAdapter;
    public EditText fieldFourInput;
    public LinearLayout fieldOneLayout;
    public EditText fieldFiveInput;
    public TextView fieldTwoLabel;
    public TextView operatorText;
    public LinearLayout fieldTwoLayout;
    public LinearLayout operatorLayout;
    public EditText fieldSixInput;
    public String inputValue;
    public LinearLayout numberLayout;
    /**
     * Lower length limit validateNumber applies to the number box, copied from mobileMinLength at
     * the end of setupBillForm.
     */
    public int minNumberLength = 1;
    public boolean fieldVisibility = false;
    public String referenceId = "";
    public String statusText = "";
    public String encodedImage = null;
    public boolean field4Visible = false;
    public boolean hasField5 = false;
    public boolean hasField5Textbox = false;
    /**
     * Search hint of the field nine picker; starts empty.
     */
    public String draftNote = "";

    /**
     * Picker for field nine over fieldNineNames, with draftNote as the search hint. A matching row
     * tap stores field9DropdownValue, which resolveField9Value returns.
     */
    public void showBillerDialog(Context context) {
        try {
            View dialogView = View.inflate(context, LayoutIds.dialogList, null);
            // Rebuilds fieldNineNames before the adapter is made.
            loadFieldNineNames();
            emptyText = dialogView.findViewById(ResourceIds.emptyView);
            this.cachedList = dialogView.findViewById(ResourceIds.listView);
            this.dialogAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, fieldNineNames);
            searchInput = dialogView.findViewById(ResourceIds.searchInput);
            // draftNote starts empty.
            searchInput.setHint(draftNote);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() == 0) {
                        // clearBillerSearch reloads fieldNineNames so each query filters the full
                        // list.
                        clearBillerSearch(BbpsBillsActivity.this);
                        getBillerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getHistoryBillers(BbpsBillsActivity.this)));
                    } else {
                        clearBillerSearch(BbpsBillsActivity.this);
                        ArrayList<String> billerNames = new ArrayList<>(getHistoryBillers(BbpsBillsActivity.this).size());

                        for (int i3 = 0; i3 < getHistoryBillers(BbpsBillsActivity.this).size(); i3++) {
                            String nameItem = getHistoryBillers(BbpsBillsActivity.this).get(i3);
                            if (nameItem.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                billerNames.add(nameItem);
                            }
                        }

                        // The reloaded list is emptied and replaced by the matches; the row tap
                        // reads the replacement by position.
                        getHistoryBillers(BbpsBillsActivity.this).clear();
                        setHistoryBillers(BbpsBillsActivity.this, billerNames);

                        getBillerListView(BbpsBillsActivity.this).setAdapter(new ArrayAdapter<>(BbpsBillsActivity.this.context, android.R.layout.simple_list_item_1, getHistoryBillers(BbpsBillsActivity.this)));
                    }
                    // getRegionAdapter returns dialogAdapter, the adapter this picker opened with.
                    getRegionAdapter(BbpsBillsActivity.this).notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            this.cachedList.setAdapter(this.dialogAdapter);
            this.cachedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                    // A tapped row is matched back to this operator's entry by name; when two
                    // entries share a name, only the first match is applied, because of the break.
                    if (AppStore.fieldNineContents != null && AppStore.fieldNineContents.size() > 0) {
                        // The store is walked in order, so the earliest entry with this operator's
                        // id and the tapped name is the one applied.
                        for (int i = 0; i < AppStore.fieldNineContents.size(); i++) {
                            if (AppStore.fieldNineContents.get(i).getId().equals(billNumber2) && AppStore.fieldNineContents.get(i).getName().equals(getHistoryBillers(BbpsBillsActivity.this).get(j))) {
                                getField9DropdownInput(BbpsBillsActivity.this).setText(AppStore.fieldNineContents.get(i).getName());
                                setField9DropdownValue(BbpsBillsActivity.this, AppStore.fieldNineContents.get(i).getValue());
                                getBillerNameText(BbpsBillsActivity.this).setText(AppStore.fieldNineContents.get(i).getValue());
                                break;

                            }
                        }
                    }
                }
            });
            // The builder is stored in listDialogBuilder and shown at once; both buttons only
            // close the dialog.
            this.listDialogBuilder = new AlertDialog.Builder(context).setView(dialogView).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            this.listDialogBuilder.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    // Each loader keeps the names of the options that belong to the selected operator (billNumber2).
    public final void loadFieldOneNames() {
        // A new list is made on every call, so names left over from a filtered search are dropped.
        field1Names = new ArrayList<>();
        if (AppStore.fieldOneContents != null && AppStore.fieldOneContents.size() > 0) {
            // l counts the names kept so far and always equals the list size, so add(l, …) appends
            // in store order. Example: entries with ids A, B and A and billNumber2 A keep the
            // first and third names.
            for (int i = 0, l = 0; i < AppStore.fieldOneContents.size(); i++) {
                // A null store, or one with no entry for this operator, leaves the list empty, and
                // the picker then shows no rows.
                if (AppStore.fieldOneContents.get(i).getId().equals(billNumber2)) {
                    field1Names.add(l, AppStore.fieldOneContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    /**
     * Same filter as loadFieldOneNames, over AppStore.fieldTenContents into fieldTenNames; an
     * empty or null store leaves an empty list.
     */
    public final void loadFieldTenNames() {
        fieldTenNames = new ArrayList<>();
        if (AppStore.fieldTenContents != null && AppStore.fieldTenContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldTenContents.size(); i++) {
                if (AppStore.fieldTenContents.get(i).getId().equals(billNumber2)) {
                    fieldTenNames.add(l, AppStore.fieldTenContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    /**
     * Same filter over AppStore.fieldTwoContents, into cachedBillers.
     */
    public final void loadFieldTwoNames() {
        cachedBillers = new ArrayList<>();
        if (AppStore.fieldTwoContents != null && AppStore.fieldTwoContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldTwoContents.size(); i++) {
                if (AppStore.fieldTwoContents.get(i).getId().equals(billNumber2)) {
                    cachedBillers.add(l, AppStore.fieldTwoContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldThreeContents, into accountNames.
     */
    public final void loadFieldThreeNames() {
        accountNames = new ArrayList<>();
        if (AppStore.fieldThreeContents != null && AppStore.fieldThreeContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldThreeContents.size(); i++) {
                if (AppStore.fieldThreeContents.get(i).getId().equals(billNumber2)) {
                    accountNames.add(l, AppStore.fieldThreeContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldFourContents, into billItems.
     */
    public final void loadFieldFourNames() {
        billItems = new ArrayList<>();
        if (AppStore.fieldFourContents != null && AppStore.fieldFourContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldFourContents.size(); i++) {
                if (AppStore.fieldFourContents.get(i).getId().equals(billNumber2)) {
                    billItems.add(l, AppStore.fieldFourContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldFiveContents, into fieldFiveNames.
     */
    public final void loadFieldFiveNames() {
        fieldFiveNames = new ArrayList<>();
        if (AppStore.fieldFiveContents != null && AppStore.fieldFiveContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldFiveContents.size(); i++) {
                if (AppStore.fieldFiveContents.get(i).getId().equals(billNumber2)) {
                    fieldFiveNames.add(l, AppStore.fieldFiveContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldSixContents, into fieldSixNames.
     */
    public final void loadFieldSixNames() {
        fieldSixNames = new ArrayList<>();
        if (AppStore.fieldSixContents != null && AppStore.fieldSixContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldSixContents.size(); i++) {
                if (AppStore.fieldSixContents.get(i).getId().equals(billNumber2)) {
                    fieldSixNames.add(l, AppStore.fieldSixContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldSevenContents, into fieldSevenNames.
     */
    public final void loadFieldSevenNames() {
        fieldSevenNames = new ArrayList<>();
        if (AppStore.fieldSevenContents != null && AppStore.fieldSevenContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldSevenContents.size(); i++) {
                if (AppStore.fieldSevenContents.get(i).getId().equals(billNumber2)) {
                    fieldSevenNames.add(l, AppStore.fieldSevenContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldEightContents, into fieldEightNames.
     */
    public final void loadFieldEightNames() {
        fieldEightNames = new ArrayList<>();
        if (AppStore.fieldEightContents != null && AppStore.fieldEightContents.size() > 0) {

            for (int i = 0, l = 0; i < AppStore.fieldEightContents.size(); i++) {
                if (AppStore.fieldEightContents.get(i).getId().equals(billNumber2)) {
                    fieldEightNames.add(l, AppStore.fieldEightContents.get(i).getName());
                    l++;
                }
            }
        }

    }

    /**
     * Same filter over AppStore.fieldNineContents, into fieldNineNames.
     */
    public final void loadFieldNineNames() {
        fieldNineNames = new ArrayList<>();
        if (AppStore.fieldNineContents != null && AppStore.fieldNineContents.size() > 0) {
            for (int i = 0, l = 0; i < AppStore.fieldNineContents.size(); i++) {
                if (AppStore.fieldNineContents.get(i).getId().equals(billNumber2)) {
                    fieldNineNames.add(l, AppStore.fieldNineContents.get(i).getName());
                    l++;
                }
            }
        }
    }

    @SuppressLint("Range")
    public String getFileNameFromUri(Uri uri) {
        try {
            String result = "";
            String uriString = uri.toString();
            File myFile = new File(uriString);
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, null, null, null, null);
                    // Only the first row of the query result is read.
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            } else if (uriString.startsWith("file://")) {
                result = myFile.getName();
                result = URLDecoder.decode(result, "UTF-8");
            }
            return result;
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
            return "";
        }
    }

    /**
     * Returns the bitmap as single-line Base64 JPEG, or an empty string for a null bitmap. Image
     * picks store this, so the server receives a re-encoded JPEG of the decoded picture, not the
     * original file bytes.
     */
    public String encodeBitmapBase64(Bitmap thePic) {
        String value = "";
        if (thePic != null) {
            try {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // JPEG at quality 80; the output size therefore depends on the picture, not on the
                // source file.
                thePic.compress(Bitmap.CompressFormat.JPEG, 80, bs);
                byte[] b = bs.toByteArray();
                return Base64.encodeToString(b, Base64.NO_WRAP).toString();
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().debug(logTag);
                Logger2.getInstance().error(e);
                return "";
            }
        }

        return value;
    }

    /**
     * Sends the view-bill request with the token, the number as mn, the operator code as op, the
     * second number as custMn, the ten field values and the json format key. The answer is
     * delivered to itemClickListener, this activity. Offline, an alert shows and nothing is sent.
     */
    public final void submitBillRequest(String mobile, String operator, String f1, String f2, String f3, String f4, String f5, String f6, String f7, String f8, String f9, String f10) {
        try {
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // The progress dialog is stored in alertDialog so onResult can dismiss it when the
                // answer comes.
                alertDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                // The token is read from appHelper at send time.
                params.put(ApiConfig.apiTokenKey, appHelper.getToken());
                params.put(ApiConfig.mnKey, mobile);
                params.put(ApiConfig.opKey, operator);
                // custMnKey reads cardInput directly; validateElectricityNumber empties it when
                // the card check is off, so an empty value is sent then.
                params.put(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                params.put(ApiConfig.field1Key, f1);
                params.put(ApiConfig.field2Key, f2);
                params.put(ApiConfig.field3Key, f3);
                params.put(ApiConfig.field4Key, f4);
                params.put(ApiConfig.field5Key, f5);
                params.put(ApiConfig.field6Key, f6);
                params.put(ApiConfig.field7Key, f7);
                params.put(ApiConfig.field8Key, f8);
                params.put(ApiConfig.field9Key, f9);
                params.put(ApiConfig.field10Key, f10);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                // ViewBillLoader is used as a shared instance per context; the response handling
                // is not in this method.
                ViewBillLoader.getInstance(context).fetchBills(itemClickListener, ApiConfig.viewBillUrl, params);
            } else {
                // Without a connection only the network alert shows; the progress dialog is never
                // opened.
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.networkTitle), getString(ResourceIds2.networkMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + " GETALOP");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Any call through this overload just rebuilds the form; the helper, code, message and map it
     * receives are not read.
     */
    @Override
    public void onResult(AppHelper appHelper, String responseCode, String message, Map<String, String> responses) {
        try {
            setupBillForm();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + "  oRC");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Switches the form to another operator: stores the code, name and logo address, then rebuilds
     * the form. The bean and helper arguments are not read.
     */
    @Override
    public void handle(AppHelper helper, RechargeBean response, String billNumber2, String billNumber, String logoUrl) {
        try {
            this.billNumber2 = billNumber2;
            this.billNumber = billNumber;
            this.logoUrl = logoUrl;
            setupBillForm();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    // When a PIN is required for this service, the payment goes through the PIN screen; otherwise it is sent directly.
    public final void proceedPayment(String mobile, String amount, String operator, String f1, String f2, String f3, String f4, String f5, String f6, String f7, String f8, String f9, String f10) {
        try {
            // Checked first, so offline no PIN screen opens and no request is sent.
            if (AppHelper.NetworkChecker.isOnline(context)) {
                // The PIN path needs the preference stored under serviceType to be the text "true"
                // and PIN to be enabled in appHelper.
                if (AppHelper.getPreference(serviceType).equals("true") && appHelper.isPinEnabled()) {
                    // Example summary: "Operator : " plus the operator name, a newline, "Number :
                    // 9876543210", a newline, then "Amount " followed by ApiConfig.rupeePrefix and
                    // the amount.
                    String dialogMessage = "Operator : " + billNumber + "\n" +
                            "Number : " + mobile + "\n" + "Amount " + ApiConfig.rupeePrefix + amount;
                    Intent intent = new Intent(context, TransactionPinActivity.class);
                    // The intent carries the same values the direct request sends, plus the logo
                    // under opIconKey and the summary under textKey.
                    intent.putExtra(ApiConfig.typeKey, serviceType);
                    intent.putExtra(ApiConfig.mnKey, mobile);
                    intent.putExtra(ApiConfig.opKey, operator);
                    intent.putExtra(ApiConfig.amountKey, amount);
                    intent.putExtra(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                    intent.putExtra(ApiConfig.field1Key, f1);
                    intent.putExtra(ApiConfig.field2Key, f2);
                    intent.putExtra(ApiConfig.field3Key, f3);
                    intent.putExtra(ApiConfig.field4Key, f4);
                    intent.putExtra(ApiConfig.field5Key, f5);
                    intent.putExtra(ApiConfig.field6Key, f6);
                    intent.putExtra(ApiConfig.field7Key, f7);
                    intent.putExtra(ApiConfig.field8Key, f8);
                    intent.putExtra(ApiConfig.field9Key, f9);
                    intent.putExtra(ApiConfig.field10Key, f10);
                    intent.putExtra(ApiConfig.opIconKey, logoUrl);
                    intent.putExtra(ApiConfig.textKey, dialogMessage);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
                    // The number and amount are cleared and the form rebuilt right after the PIN
                    // screen opens, so returning shows an empty form.
                    accountInput3.setText("");
                    amountInput3.setText("");
                    setupBillForm();
                } else {
                    // Direct path: the progress dialog is kept in alertDialog for onRechargeResult
                    // to dismiss.
                    alertDialog = appHelper.showDialog(context, DialogType.PROGRESS, 0, false);
                    Map<String, String> params = new HashMap<>();
                    params.put(ApiConfig.apiTokenKey, appHelper.getToken());
                    params.put(ApiConfig.mnKey, mobile);
                    params.put(ApiConfig.opKey, operator);
                    params.put(ApiConfig.amountKey, amount);
                    params.put(ApiConfig.custMnKey, cardInput.getText().toString().trim());
                    params.put(ApiConfig.field1Key, f1);
                    params.put(ApiConfig.field2Key, f2);
                    params.put(ApiConfig.field3Key, f3);
                    params.put(ApiConfig.field4Key, f4);
                    params.put(ApiConfig.field5Key, f5);
                    params.put(ApiConfig.field6Key, f6);
                    params.put(ApiConfig.field7Key, f7);
                    params.put(ApiConfig.field8Key, f8);
                    params.put(ApiConfig.field9Key, f9);
                    params.put(ApiConfig.field10Key, f10);
                    params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    // clickListener is this activity, set in onCreate; the amount is sent here in
                    // addition to the fetch request's values.
                    RechargeRequest.getInstance(context).sendRequest(clickListener, ApiConfig.rechargeUrl, params);
                }
            } else {
                // Offline, the network alert is the only effect.
                appHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.networkTitle), getString(ResourceIds2.networkMessage));
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag + "  oRC");
            Logger2.getInstance().error(e);
        }
    }

    /**
     * Opens the image picker on the gallery with cropping, a compress setting of 1024 and a result
     * of at most 1080 by 1080 pixels. The result returns to onActivityResult under req.
     */
    public void pickImage(int req) {
        try {
            com.github.dhaval2404.imagepicker.ImagePicker.with(BbpsBillsActivity.this).crop().galleryOnly().compress(1024).maxResultSize(1080, 1080)
                    .saveDir(getExternalFilesDir(null))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DCIM))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                    .saveDir(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    .saveDir(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ImagePicker"))
                    .saveDir(getExternalFilesDir("ImagePicker"))
                    .saveDir(new File(getExternalCacheDir(), "ImagePicker"))
                    .saveDir(new File(getCacheDir(), "ImagePicker"))
                    .saveDir(new File(getFilesDir(), "ImagePicker")).start(req);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().debug(logTag);
            Logger2.getInstance().error(e);
        }
    }

    public LinearLayout amountPanel;
    /**
     * After a fetch, holds the amount of the fifth amount option, read through getCircleName.
     */
    public String option5Value;
    /**
     * Same view as secondNumberLabel; validateElectricityNumber shows the second number's errors
     * here.
     */
    public TextView balanceText2;
    public LinearLayout errorPanel;
    /**
     * Same view as numberLabel; validateNumber shows the number's length error here.
     */
    public TextView accountLabel2;
    public TextView amountLabel2;
    public LinearLayout extraLayout;
    /**
     * Field five's text box.
     */
    public EditText confirmInput;
    public TextView captionText;
    public ListView operatorList;
    /**
     * Upper length limit for the number box, copied from mobileMaxLength at the end of
     * setupBillForm.
     */
    public int maxNumberLength = 9;
    public boolean isPrefixEnabled = false;
    public boolean isBillPayMode = false;

    /**
     * Shows the recharge outcome. A "RECHARGE" message with a bean picks the dialog by status:
     * SUCCESS and PENDING both use the success style, FAILED the failed style, and anything else
     * an alert. Each uses the status as title and the remark as message.
     */
    @Override
    public void onRechargeResult(String message, String message2, RechargeBean rechargeBean) {
        try {
            // The progress dialog is dismissed first, whatever the outcome.
            DialogBuilder dialogBuilder = alertDialog;
            if (dialogBuilder != null)
                dialogBuilder.dismiss();
            // A "RECHARGE" message with a null bean falls through to the last branch and shows
            // message as the title.
            if (message.equals("RECHARGE") && rechargeBean != null) {
                // Status texts are compared exactly, so a lower-case status reaches the plain
                // alert branch.
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    DialogBuilder.create(this).setType(DialogType.SUCCESS).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    DialogBuilder.create(this).setType(DialogType.FAILED).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                } else {
                    DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(rechargeBean.getStatus()).setMessage(rechargeBean.getRemark()).setCancelable(false).show(new DialogCallback() {
                        @Override
                        public void onClick(Dialog dialog) {
                            super.onClick(dialog);
                        }
                    });
                }

                // Only this branch clears the number and amount and rebuilds the form; errors
                // leave the entries in place for a retry.
                accountInput3.setText("");
                amountInput3.setText("");
                setupBillForm();
            } else if (message.equals("ERROR")) {
                // "ERROR" shows message2 under the generic alert title.
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            } else {
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(message).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            }
        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  oR");
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Chooses the wallet for this service and parses its balance into walletBalance. With no
     * provider types, appHelper.useDmrWallet decides; otherwise the entry whose provider type
     * equals serviceType does. Without a break the last matching entry wins, and with no match
     * activeTab and walletBalance keep their earlier values.
     */
    public void refreshWalletBalance() {
        try {
            if (AppStore.providerTypes == null || AppStore.providerTypes.isEmpty()) {
                // The fallback choice when no provider types are loaded.
                if (appHelper.useDmrWallet()) {
                    activeTab = "dmr";
                    walletBalance = Double.parseDouble(appHelper.getDmrBalance());
                } else {
                    activeTab = "main";
                    walletBalance = Double.parseDouble(appHelper.getMainBalance());
                }
            } else {
                // Each entry is compared with serviceType; an entry whose usemainwallet is
                // anything but "true" selects the dmr wallet.
                for (int i = 0; i < AppStore.providerTypes.size(); i++) {

                    if (AppStore.providerTypes.get(i).getProvidertype().equals(serviceType)) {
                        if (AppStore.providerTypes.get(i).getUsemainwallet().equals("true")) {
                            activeTab = "main";
                            walletBalance = Double.parseDouble(appHelper.getMainBalance());

                        } else {
                            activeTab = "dmr";
                            walletBalance = Double.parseDouble(appHelper.getDmrBalance());

                        }
                    }
                }
            }
        } catch (Exception e) {
            // A balance that fails to parse is only logged; activeTab may already have changed by
            // then.
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Handles the view-bill response. "BILL" with "true" fills the bill card from the first entry
     * of AppStore.viewBills, and "false" shows that entry's status message. Any other second text
     * is shown as it is, and "ERROR" or other messages show an alert with message2.
     */
    @Override
    public void onResult(String message, String message2) {
        try {
            DialogBuilder dialogBuilder = alertDialog;
            if (dialogBuilder != null)
                dialogBuilder.dismiss();
            // The progress dialog was dismissed above, so every branch below runs without it.
            if (message.equals("BILL")) {
                try {

                    // The second argument is a text flag, compared exactly with "true" and
                    // "false".
                    if (message2.equals("true")) {

                        // With "true" but no stored bills, nothing changes apart from the
                        // dismissed progress dialog.
                        if (AppStore.viewBills != null && !AppStore.viewBills.isEmpty()) {
                            // The details layout is only made visible here; no shown code hides it
                            // again.
                            findViewById(Ids.billDetailsLayout).setVisibility(View.VISIBLE);
                            submitButton.setVisibility(View.VISIBLE); // the fetched bill is paid with the pay button setupBillForm hid
                            // Each bill value is shown only when present: not null, not the text
                            // "null" and not empty. Otherwise its view is blanked and hidden.
                            if (AppStore.viewBills.get(0).getCustomername() != null &&
                                    !AppStore.viewBills.get(0).getCustomername().equals("null") &&
                                    AppStore.viewBills.get(0).getCustomername().length() > 0) {
                                customerNameView.setText(AppStore.viewBills.get(0).getCustomername());
                            } else {
                                customerNameView.setText("");
                                customerNameView.setVisibility(View.GONE);
                            }
                            if (AppStore.viewBills.get(0).getBillnumber() != null && !AppStore.viewBills.get(0).getBillnumber().equals("null") &&
                                    AppStore.viewBills.get(0).getBillnumber().length() > 0) {

                                // Labels are joined with the value by concatenation, for example
                                // "Bill Number : 12345".
                                billNumberView.setText("Bill Number : " + AppStore.viewBills.get(0).getBillnumber());

                            } else {
                                billNumberView.setText("Bill Number : ");
                                billNumberView.setVisibility(View.GONE);

                            }
                            if (AppStore.viewBills.get(0).getBillAmount() != null &&
                                    !AppStore.viewBills.get(0).getBillAmount().equals("null") &&
                                    AppStore.viewBills.get(0).getBillAmount().length() > 0) {
                                billAmountView.setText("₹ " + AppStore.viewBills.get(0).getBillAmount());
                                // The bill amount fills the amount box with the cursor at its end.
                                // Setting the text fires the amount watcher, which runs the range
                                // check and updates the pay label.
                                amountInput3.setText(AppStore.viewBills.get(0).getBillAmount());
                                amountInput3.setSelection(AppStore.viewBills.get(0).getBillAmount().length());
                                requestFocusWithKeyboard(amountInput3);
                                // billAmount is what unchecking an amount option restores.
                                billAmount = AppStore.viewBills.get(0).getBillAmount();
                                findViewById(Ids.billAmountLayout).setVisibility(View.VISIBLE);

                            } else {
                                billAmountView.setText("N/A");
                                billAmountView.setVisibility(View.GONE);
                                // With no bill amount the amount box is cleared and its layout
                                // hidden.
                                amountInput3.setText("");
                                findViewById(Ids.billAmountLayout).setVisibility(View.GONE);

                            }

                            if (AppStore.viewBills.get(0).getBilldate() != null &&
                                    !AppStore.viewBills.get(0).getBilldate().equals("null") &&
                                    AppStore.viewBills.get(0).getBilldate().length() > 0) {
                                billDateView.setText("Bill Date : " + AppStore.viewBills.get(0).getBilldate());
                            } else {
                                billDateView.setText("Bill Date : ");
                                billDateView.setVisibility(View.GONE);
                            }

                            if (AppStore.viewBills.get(0).getBillperiod() != null &&
                                    !AppStore.viewBills.get(0).getBillperiod().equals("null") &&
                                    AppStore.viewBills.get(0).getBillperiod().length() > 0) {
                                billPeriodView.setText("Bill Period : " + AppStore.viewBills.get(0).getBillperiod());
                            } else {
                                billPeriodView.setText("Bill Period : ");
                                billPeriodView.setVisibility(View.GONE);
                            }

                            billMessageView.setVisibility(View.GONE);
                            // The due date is also treated as missing when it is the text "NA".
                            if (AppStore.viewBills.get(0).getDueDate() != null && !AppStore.viewBills.get(0).getDueDate().equals("null") &&
                                    !AppStore.viewBills.get(0).getDueDate().equals("NA") &&
                                    AppStore.viewBills.get(0).getDueDate().length() > 0) {
                                AppStore.viewBills.get(0).getDueDate();

                                dueDateView.setText("Bill Due Date : " + AppStore.viewBills.get(0).getDueDate());
                            } else {
                                dueDateView.setText("");
                                dueDateView.setVisibility(View.GONE);
                            }
                            AppStore.viewBills.get(0).getMaxBillAmount();
                            // The maximum bill amount shows in infoLabel when present.
                            if (AppStore.viewBills.get(0).getMaxBillAmount() != null && !AppStore.viewBills.get(0).getMaxBillAmount().equals("null") &&
                                    AppStore.viewBills.get(0).getMaxBillAmount().length() > 0) {
                                infoLabel.setText("Max Bill Amt : " + AppStore.viewBills.get(0).getMaxBillAmount());
                            } else {
                                infoLabel.setText("");
                                infoLabel.setVisibility(View.GONE);
                            }
                            // The second due date and balance label are hidden on every fetch.
                            dueDateView2.setVisibility(View.GONE);
                            balanceText3.setVisibility(View.GONE);
                            // A missing acceptPartPay leaves both the part-pay layout and the
                            // button label untouched.
                            if (AppStore.viewBills.get(0).getAcceptPartPay() != null && !AppStore.viewBills.get(0).getAcceptPartPay().equals("null") &&
                                    AppStore.viewBills.get(0).getAcceptPartPay().length() > 0) {

                                // Both branches write the same pay label; only the part-pay
                                // layout's visibility depends on the flag. The label is the
                                // pay_now text, two spaces, ApiConfig.rupeePrefix and the current
                                // amount.
                                if (AppStore.viewBills.get(0).getAcceptPartPay().equals("true")) {
                                    findViewById(Ids.partPayLayout).setVisibility(View.VISIBLE);
                                    submitButton.setText(getString(Strings.pay_now) + "  " + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim());
                                } else {
                                    findViewById(Ids.partPayLayout).setVisibility(View.GONE);
                                    submitButton.setText(getString(Strings.pay_now) + "  " + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim());
                                }

                            }

                            // Additional bill information, one "name : value" line each
                            if (!AppStore.addInfos.isEmpty()) {
                                // The additional-info layout is only shown when entries exist; the
                                // text view below gets the joined lines.
                                findViewById(Ids.addInfoLayout).setVisibility(View.VISIBLE);
                                // Example: entries (Units, 120) and (Slab, A) give "Units :
                                // 120\nSlab : A\n", with a trailing newline.
                                String details = "";

                                for (int i = 0; i < AppStore.addInfos.size(); i++) {

                                    details += AppStore.addInfos.get(i).getName() + " : " + AppStore.addInfos.get(i).getValue() + "\n";

                                }
                                summaryText.setText(details);
                            }
                            // Up to five amount options, each shown as a checkbox
                            if (!AppStore.amtInfos.isEmpty()) {
                                // The options layout is shown whenever at least one amount option
                                // exists.
                                findViewById(Ids.amountOptionsLayout).setVisibility(View.VISIBLE);
                                // Positions 0 to 4 map to autoPayBox, option2Check, option3Check,
                                // confirmBox and agreeBox. Their amounts go to categoryName,
                                // billerId, billType, customerName and option5Value; entries past
                                // the fifth are ignored and each box starts unchecked.
                                for (int i = 0; i < AppStore.amtInfos.size(); i++) {

                                    if (i == 0) {
                                        autoPayBox.setVisibility(View.VISIBLE);
                                        autoPayBox.setText(AppStore.amtInfos.get(i).getName());
                                        // categoryName now holds an amount, which getCategoryName
                                        // hands to the first box's listener.
                                        categoryName = AppStore.amtInfos.get(i).getValue();
                                        autoPayBox.setChecked(false);
                                    } else if (i == 1) {
                                        option2Check.setVisibility(View.VISIBLE);
                                        option2Check.setText(AppStore.amtInfos.get(i).getName());
                                        billerId = AppStore.amtInfos.get(i).getValue();
                                        option2Check.setChecked(false);
                                    } else if (i == 2) {
                                        option3Check.setVisibility(View.VISIBLE);
                                        option3Check.setText(AppStore.amtInfos.get(i).getName());
                                        billType = AppStore.amtInfos.get(i).getValue();
                                        option3Check.setChecked(false);
                                    } else if (i == 3) {
                                        confirmBox.setVisibility(View.VISIBLE);
                                        confirmBox.setText(AppStore.amtInfos.get(i).getName());
                                        customerName = AppStore.amtInfos.get(i).getValue();
                                        confirmBox.setChecked(false);
                                    } else if (i == 4) {
                                        agreeBox.setVisibility(View.VISIBLE);
                                        agreeBox.setText(AppStore.amtInfos.get(i).getName());
                                        option5Value = AppStore.amtInfos.get(i).getValue();
                                        agreeBox.setChecked(false);
                                    }

                                }

                                // Checking one option unchecks the others and puts its amount in the field;
                                // unchecking restores the fetched bill amount
                                autoPayBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // The other boxes are unchecked before the amount is
                                        // written. The one that was checked falls to its else
                                        // branch and restores billAmount, then this box's amount
                                        // overwrites it. Example: with billAmount 500 and a first
                                        // option of 100, the box ends at 100.
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            getSearchInput(BbpsBillsActivity.this).setText(getCategoryName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getCategoryName(BbpsBillsActivity.this).length());
                                        } else {
                                            // Unchecking restores the fetched bill amount, also
                                            // when another box is being checked.
                                            getSearchInput(BbpsBillsActivity.this).setText(billAmount);
                                        }
                                    }
                                });
                                option2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Same order as the first box: uncheck the others, then
                                        // write this box's amount.
                                        if (isChecked) {
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            // getProviderName returns billerId, where the second
                                            // option's amount was stored.
                                            getSearchInput(BbpsBillsActivity.this).setText(getProviderName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getProviderName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(billAmount);
                                        }
                                    }
                                });
                                option3Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            // getBillType returns billType, the third option's
                                            // amount.
                                            getSearchInput(BbpsBillsActivity.this).setText(getBillType(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getBillType(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(billAmount);
                                        }
                                    }
                                });
                                confirmBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            getWalletCheckBox(BbpsBillsActivity.this).setChecked(false);
                                            // getPlanName returns customerName, the fourth
                                            // option's amount.
                                            getSearchInput(BbpsBillsActivity.this).setText(getPlanName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getPlanName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(billAmount);
                                        }
                                    }
                                });
                                agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            getRememberBox(BbpsBillsActivity.this).setChecked(false);
                                            getSaveBox(BbpsBillsActivity.this).setChecked(false);
                                            getConfirmBox(BbpsBillsActivity.this).setChecked(false);
                                            getAutoPayBox(BbpsBillsActivity.this).setChecked(false);
                                            // getCircleName returns option5Value, the fifth
                                            // option's amount.
                                            getSearchInput(BbpsBillsActivity.this).setText(getCircleName(BbpsBillsActivity.this));
                                            getSearchInput(BbpsBillsActivity.this).setSelection(getCircleName(BbpsBillsActivity.this).length());
                                        } else {
                                            getSearchInput(BbpsBillsActivity.this).setText(billAmount);
                                        }
                                    }
                                });

                            }

                        }

                    } else if (message2.equals("false")) {
                        // "false" shows the status message of the first stored bill under the
                        // generic alert title.
                        DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(AppStore.viewBills.get(0).getStatusMessage()).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onClick(Dialog dialog) {
                                super.onClick(dialog);
                            }
                        });
                    } else {
                        // Any other second text is itself the message.
                        DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                            @Override
                            public void onClick(Dialog dialog) {
                                super.onClick(dialog);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    // Failures inside the bill display are logged with " BILL ST", apart from
                    // outer failures logged with " ONST".
                    Logger2.getInstance().log(logTag + " BILL ST");
                    Logger2.getInstance().recordException(e);
                }
            } else if (message.equals("ERROR")) {
                // "ERROR" shows message2 under the generic alert title; other messages use message
                // itself as the title.
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(getString(Strings.alert)).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            } else {
                DialogBuilder.create(this).setType(DialogType.ALERT).setTitle(message).setMessage(message2).setCancelable(false).show(new DialogCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        super.onClick(dialog);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " ONST");
            Logger2.getInstance().recordException(e);
        }

    }

    /**
     * Checks the second number only when the card setting is on and serviceType is "Electricity".
     * The number needs at least ten non-space characters: 9876543210 passes and 987654321 fails.
     * With the check off, the box is emptied and the check passes.
     */
    public final boolean validateElectricityNumber() {
        try {
            // Only checked for electricity bills when the setting is on; otherwise the field is cleared
            if (appHelper.isCardNumberEnabled() && serviceType.equals("Electricity")) {
                // Empty text shows the required message rather than the length message.
                if (cardInput.getText().toString().trim().length() < 1) {
                    balanceText2.setText(getString(Strings.cardNumber_required));
                    balanceText2.setVisibility(View.VISIBLE);

                    requestFocusWithKeyboard(cardInput);
                    return false;
                } else if (cardInput.getText().toString().trim().length() <= 9) {
                    balanceText2.setText(getString(Strings.CARD_length_error));
                    balanceText2.setVisibility(View.VISIBLE);

                    requestFocusWithKeyboard(cardInput);
                    return false;
                } else {
                    balanceText2.setVisibility(View.GONE);
                    return true;
                }
            } else {
                // With the check off, this empties cardInput. The second number watcher calls this
                // on every non-empty change, so typed text there is cleared right away.
                cardInput.setText("");
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VN");
            Logger2.getInstance().recordException(e);
        }
        // Reached only after an exception, which makes the check fail.
        return false;
    }

    /**
     * Checks the trimmed number length against minNumberLength and maxNumberLength. Example with
     * 10 and 10: nine characters fail and ten pass. Every outcome requests focus on the box,
     * including a pass.
     */
    public final boolean validateNumber() {
        try {
            // Text is trimmed first, so spaces do not count towards the length.
            if (accountInput3.getText().toString().trim().length() < minNumberLength) {
                accountLabel2.setText(mobileErrorMessage);
                accountLabel2.setVisibility(View.VISIBLE);

                requestFocusWithKeyboard(accountInput3);
                return false;
            } else if (accountInput3.getText().toString().trim().length() > maxNumberLength) {
                accountLabel2.setText(mobileErrorMessage);
                accountLabel2.setVisibility(View.VISIBLE);

                requestFocusWithKeyboard(accountInput3);
                return false;
            } else {
                // The error view is hidden before focus is requested, so a corrected number clears
                // its message while typing.
                accountLabel2.setVisibility(View.GONE);
                requestFocusWithKeyboard(accountInput3);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateNumber");
            Logger2.getInstance().recordException(e);
            return true;
        }
    }

    /**
     * Fails when no operator code is set, for example when the activity opened without extras; the
     * alert uses the operator_required text.
     */
    public final boolean validateOperator() {
        try {
            if (billNumber2.equals("")) {
                appHelper.showDialog(context, DialogType.ALERT, getResources().getString(Strings.alert), getString(Strings.operator_required));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  validateOP");
            Logger2.getInstance().recordException(e);
            return false;
        }
    }

    /**
     * Rebuilds the form on any JSON callback; the response values are not read.
     */
    @Override
    public void onResponse(String response, String message2, String message3, JsonObject jsonData) {
        try {

            setupBillForm();

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

	/**
	 * File name views: counterText for field two, buildFourthValue for field three,
	 * descriptionText for field five and dueAmountText for field eight.
	 */
	public TextView counterText, buildFourthValue,
			descriptionText,
			dueAmountText;
	/**
	 * Preview images: buildFifthValue for field three, banner for field ten, billerIcon for field
	 * six and eighthImage for field eight.
	 */
	public ImageView buildFifthValue,
			banner, billerIcon,
			eighthImage;
	/**
	 * Base64 of field one's picked file from codes 101 or 111; null until a pick succeeds.
	 */
	public String firstImagePath = null;
	public LinearLayout dateLayout;
	/**
	 * Base64 results of file picks: clearSearchState for field two, nullValue for three,
	 * fourthImagePath for four, cachedValueTwo to cachedValueFive for six to nine, and
	 * pendingFilter for ten.
	 */
	public String clearSearchState = null, nullValue = null,
			fourthImagePath = null, cachedValueTwo = null, cachedValueThree = null, cachedValueFour = null,
			cachedValueFive = null, pendingFilter = null;
	/**
	 * Base64 of field five's picked file from codes 105 or 115.
	 */
	public String cachedValue = null;

	/**
	 * Field one check: only when the field is shown (getOptionsList) and mandatory (confirmFlag),
	 * the active variant must hold at least one non-space character, else an alert shows
	 * amountError. The file variant checks firstImagePath. A hidden or optional field passes.
	 */
	public final boolean validateInputs() {
		try {
			if (getOptionsList) {
				if (confirmFlag) {
					if (firstFieldMode) {
						String firstEnter = customerInput.getText().toString();
						// The text is trimmed before its length is checked, so a box of spaces
						// counts as empty.
						if (firstEnter.trim().length() < 1) {
							appHelper.showDialog(context, DialogType.ALERT, getResources()
											.getString(res.ResourceIds.alertTitle),
									amountError);
							return false;
						}
					} else {
						// The multiline box is read by its own name, field1MultilineInput.
						if (getCustomerList) {
							String firstEnter = field1MultilineInput
									.getText().toString();
							if (firstEnter.trim().length() < 1) {
								appHelper
										.showDialog(context, DialogType.ALERT, getResources()
														.getString(
																res.ResourceIds.alertTitle),
												amountError);
								return false;
							}
						} else {
							if (fourContentSelected) {
								String firstEnter = field1DropdownInput.getText()
										.toString();
								if (firstEnter.trim().length() < 1) {
									appHelper
											.showDialog(context, DialogType.ALERT, getResources()
															.getString(
																	res.ResourceIds.alertTitle),
													amountError);
									return false;
								}
							} else {
								// The file variant needs a non-empty Base64 value from a pick.
								if (amountValid) {
									if (firstImagePath.length() < 1) {
										appHelper
												.showDialog(context, DialogType.ALERT,
														getResources()
																.getString(
																		res.ResourceIds.alertTitle),
														amountError);
										return false;
									}
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			Log.e("Exception", " == " + e);
			Logger2.getInstance().log(logTag + " VDO");
			Logger2.getInstance().recordException(e);
			return false;
		}
		return true;
	}

	// Request codes 101..109 and 1010 deliver picked images, 111..119 and 1110 picked files.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The superclass sees every result before this class handles it.
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored, so an earlier pick's value and file name stay in place.
		if (resultCode == RESULT_OK) {
			// The address of the picked item, used for both the name lookup and the encoding.
			Uri uri = data.getData();
			super.onActivityResult(requestCode, resultCode, data);
			// Image pick for field one: the file name is shown, the picture is loaded into field
			// one's image view, and its decoded bitmap is re-encoded into firstImagePath.
			if (requestCode == 101) {
				try {
					String stringValue = getFileNameFromUri(uri);
					categoryText.setText(stringValue);
					Uri selectedImage = uri;
					field1FileIcon.setImageURI(selectedImage);
					// If setImageURI yields a drawable other than BitmapDrawable, the cast throws;
					// the catch logs it and firstImagePath keeps its old value.
					BitmapDrawable drawable = (BitmapDrawable) field1FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					// The stored value is the JPEG made by encodeBitmapBase64, not the raw file
					// bytes.
					firstImagePath = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 111) {
				if (resultCode == RESULT_OK) {
					try {
						String stringValue = getFileNameFromUri(uri);
						categoryText.setText(stringValue);
						// An unreadable file stores an empty string, which validateInputs treats
						// as no file.
						firstImagePath = encodeFileToBase64(getContentResolver(), uri);

						Toast.makeText(this, categoryText.getText().toString().trim(), Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						Log.e("Exception", " == " + e);
						Logger2.getInstance().recordException(e);
					}
				} else {
					Toast.makeText(this, getResources().getString(
									res.ResourceIds.selectionFailed), Toast.LENGTH_LONG).show();
				}
			}
			// The pairs below are separate if statements, but each code matches only one of them.
			// 102 and 112 fill counterText and clearSearchState for field two.
			if (requestCode == 102) {
				try {
					String stringValue = getFileNameFromUri(uri);
					counterText.setText(stringValue);
					Uri selectedImage = uri;
					field2FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field2FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					clearSearchState = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 112) {
				try {
					String stringValue = getFileNameFromUri(uri);
					counterText.setText(stringValue);
					clearSearchState = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, counterText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 103 and 113: buildFourthValue shows the name, buildFifthValue takes the image,
			// and nullValue stores the result for field three.
			if (requestCode == 103) {
				try {
					String stringValue = getFileNameFromUri(uri);
					buildFourthValue.setText(stringValue);
					Uri selectedImage = uri;
					buildFifthValue.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) buildFifthValue
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					nullValue = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 113) {
				try {
					String stringValue = getFileNameFromUri(uri);
					buildFourthValue.setText(stringValue);
					nullValue = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, buildFourthValue.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 104 and 114: field4FileLabel, field4FileIcon and fourthImagePath for field
			// four.
			if (requestCode == 104) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field4FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field4FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field4FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					fourthImagePath = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 114) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field4FileLabel.setText(stringValue);
					fourthImagePath = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, field4FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 105 and 115: descriptionText, field5FileIcon and cachedValue, which
			// resolveField5Value returns.
			if (requestCode == 105) {
				try {
					String stringValue = getFileNameFromUri(uri);
					descriptionText.setText(stringValue);
					Uri selectedImage = uri;
					field5FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field5FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValue = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 115) {
				try {
					String stringValue = getFileNameFromUri(uri);
					descriptionText.setText(stringValue);
					cachedValue = encodeFileToBase64(getContentResolver(), uri);
					Toast.makeText(this, descriptionText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 106 and 116: field6FileLabel, billerIcon and cachedValueTwo for field six.
			if (requestCode == 106) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field6FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					billerIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) billerIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueTwo = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 116) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field6FileLabel.setText(stringValue);
					cachedValueTwo = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, field6FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 107 and 117: field7FileLabel, field7FileIcon and cachedValueThree for field
			// seven.
			if (requestCode == 107) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field7FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field7FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field7FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueThree = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 117) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field7FileLabel.setText(stringValue);
					cachedValueThree = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, field7FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 108 and 118: dueAmountText, eighthImage and cachedValueFour for field eight.
			if (requestCode == 108) {
				try {
					String stringValue = getFileNameFromUri(uri);
					dueAmountText.setText(stringValue);
					Uri selectedImage = uri;
					eighthImage.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) eighthImage
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueFour = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 118) {
				try {
					String stringValue = getFileNameFromUri(uri);
					dueAmountText.setText(stringValue);
					cachedValueFour = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, dueAmountText.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 109 and 119: field9FileLabel, field9FileIcon and cachedValueFive for field
			// nine.
			if (requestCode == 109) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field9FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					field9FileIcon.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) field9FileIcon
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					cachedValueFive = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 119) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field9FileLabel.setText(stringValue);
					cachedValueFive = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, field9FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
			// Codes 1010 and 1110: field10FileLabel, banner and pendingFilter, which
			// getAccountNumber returns for field ten.
			if (requestCode == 1010) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field10FileLabel.setText(stringValue);
					Uri selectedImage = uri;
					banner.setImageURI(selectedImage);
					BitmapDrawable drawable = (BitmapDrawable) banner
							.getDrawable();
					Bitmap bitmap = drawable.getBitmap();
					pendingFilter = encodeBitmapBase64(bitmap);
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			} else if (requestCode == 1110) {
				try {
					String stringValue = getFileNameFromUri(uri);
					field10FileLabel.setText(stringValue);
					pendingFilter = encodeFileToBase64(getContentResolver(), uri);

					Toast.makeText(this, field10FileLabel.getText().toString().trim(), Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Log.e("Exception", " == " + e);
					Logger2.getInstance().recordException(e);
				}
			}
		}
	}

    public CheckBox termsCheck;
    public CheckBox confirmCheck;
    public LinearLayout optionPanel;
    public TextView optionTitleText;
    public CheckBox autoPayCheck;
    public ImageView optionCloseImage;
    public ImageView headerImage;
    public LinearLayout filterPanel;
    public EditText filterInput;
    public TextView filterTitleText;
    public LinearLayout detailsPanel;
    public LinearLayout filterListPanel;
    public EditText remarkInput;
    public LinearLayout extraPanel;
    public EditText noteInput;
    public String noteString;
    public EditText cityInput;
    public TextView statusView;
    public TextView cityLabel;
    public LinearLayout cityPanel;
    public EditText pinInput;
    public TextView pinLabel;
    public LinearLayout pinPanel;
    public LinearLayout accountPanel;
    public EditText emailInput;
    public ListView resultListView;
    public ImageView statusImage;
    public String selectedId;
    public TextView customerNameText;
    public TextView billDateText;
    public LinearLayout mobilePanel;
    public ArrayList<String> filterNames;
    public TextView dueDateText;
    public ListView filterListView;
    public TextView billAmountText;
    public String selectedOperatorId;
    public ArrayAdapter<String> filterAdapter;
    public TextView billNumberText;
    public TextView billPeriodText;
    public ArrayList<String> optionNames;
    public boolean isBusy = false;
    /**
     * Field four's shown flag, copied from field4Shown.
     */
    public boolean hasField4 = false;
    /**
     * Field four's error text, shown by validateConsumerNumber.
     */
    public String errorMessage = "invalid ";
    /**
     * Field five's multiline flag, copied from field5Multiline.
     */
    public boolean hasError = false;
    /**
     * Field five's error text, shown by validateAmount.
     */
    public String invalidMobileMessage = "invalid ";
    /**
     * Field six's shown flag, copied from field6Shown.
     */
    public boolean isRecharge = false;
    /**
     * Field six's mandatory flag, copied from field6Mandatory.
     */
    public boolean hasBillerData = false;
    /**
     * Field seven's dropdown flag, copied from field7Dropdown.
     */
    public boolean hasCoupon = false;
    /**
     * Field eight's text box flag, copied from field8Textbox.
     */
    public boolean hasAmountData = false;
    /**
     * Field ten's text box flag, copied from field10Textbox.
     */
    public boolean isFirstLoad = false;

    /**
     * Single click handler for the form: it matches the view id, runs that branch and returns. The
     * fetch and pay buttons run the checks, the dropdown buttons open pickers, and the file
     * buttons start image or PDF picks whose codes onActivityResult maps back to fields.
     */
    @Override
    public void onClick(View view) {
        try {
            // Opens operator selection with the title, the service type and field1Key set to "1".
            if (view.getId() == R.id.select_operator) {
                Intent intent = new Intent(context, OperatorsSelectActivity.class);
                intent.putExtra(ApiConfig.titleKey, actionLabel);
                intent.putExtra(ApiConfig.rechargeTypeKey, serviceType);
                intent.putExtra(ApiConfig.field1Key, "1");
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.screen_enter, R.anim.screen_exit);
                return;
            }

            if (view.getId() == R.id.btnFetchBill) {
                try {
                    // The checks run left to right and stop at the first failure, which has
                    // already shown its own message. The order is operator, number, second number,
                    // then fields one to ten.
                    if (validateOperator() && validateNumber() && validateElectricityNumber() &&
                            validateInputs() && validateMobileNumber() && validateBillerId() &&
                            validateConsumerNumber() && validateAmount() && validateCustomerId() &&
                            validateReferenceId() && validateMeterNumber() && validateAccountHolder()
                            && validateAccountNumber()) {
                        // Argument order follows submitBillRequest: the number, the operator code,
                        // then fields one to ten from the same getters the pay flow uses.
                        submitBillRequest(accountInput3.getText().toString().trim(),
                                billNumber2, getMobileNumber(), getAmount(),
                                getBillerId(), getConsumerNumber(), resolveField5Value(),
                                resolveField6Value(), resolveField7Value(), resolveField8Value(),
                                resolveField9Value(), getAccountNumber());
                    }
                    // The keyboard is hidden whether or not the checks passed.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(accountInput3.getWindowToken(), 0);
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.btnRecharge) {
                try {
                    // Pay repeats the fetch checks and adds the amount range check last.
                    if (validateOperator() && validateNumber() && validateElectricityNumber() &&
                            validateInputs() && validateMobileNumber() && validateBillerId() &&
                            validateConsumerNumber() && validateAmount() && validateCustomerId() &&
                            validateReferenceId() && validateMeterNumber() && validateAccountHolder()
                            && validateAccountNumber() && validateOptionalInputs()) {

                        // Only the Member1 user type goes through the payment modes; any other
                        // type confirms and pays from here.
                        if (appHelper.getUserType().equals("Member1")) {
                            // "gateway" and "walletandgatewayseparate" open showAmountDialog with
                            // the full amount if either gateway is enabled; otherwise a toast says
                            // the gateway is unavailable.
                            if (appHelper.getPaymentMode().equals("gateway")) {
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    showAmountDialog(Double.valueOf(amountInput3.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else if (appHelper.getPaymentMode().equals("walletandgatewayseparate")) {
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    showAmountDialog(Double.valueOf(amountInput3.getText().toString().trim()));
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else if (appHelper.getPaymentMode().equals("walletandgatewaycombine")) {
                                // The combined mode also needs a gateway to be enabled, even when
                                // the wallet covers the whole amount.
                                if (appHelper.isPaymentGatewayEnabled() || appHelper.isAltGatewayEnabled()) {
                                    // Only the part of the amount not covered by the wallet goes to the gateway
                                    if (Double.parseDouble(appHelper.getWalletBalance()) <
                                            Double.parseDouble(amountInput3.getText().toString().trim())) {
                                        // Example: a wallet of 300 and an amount of 1000 open the
                                        // dialog with 700, while a wallet of 1200 confirms
                                        // directly and pays through startPayment.
                                        showAmountDialog(Double.parseDouble(amountInput3.getText().toString().trim()) -
                                                Double.parseDouble(appHelper.getWalletBalance()));
                                    } else {
                                        // The confirm message is the operator name, the number and
                                        // the amount, each on its own line.
                                        DialogBuilder.with(context)
                                                .setType(DialogType.STANDARD)
                                                .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                                .setTitle(getString(R.string.confirm_title))
                                                .setIcon(logoImage.getDrawable())
                                                .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                                .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                                .setCancelable(false)
                                                .show(new DialogCallback() {
                                                    @Override
                                                    public void onNegative(Dialog dialog) {
                                                        super.onNegative(dialog);
                                                        // getAmountInput and getSearchInput both return the
                                                        // amount box, so cancelling clears the amount and
                                                        // keeps the number.
                                                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                                        BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                                    }

                                                    @Override
                                                    public void onPositive(Dialog dialog) {
                                                        super.onPositive(dialog);
                                                        // Confirming sends the payment with the values as
                                                        // they are now, through proceedPayment.
                                                        BbpsBillsActivity.this.startPayment();
                                                    }
                                                });
                                    }
                                } else {
                                    Toast.makeText(context, R.string.gateway_unavailable, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // Any other payment mode skips the gateway and confirms directly.
                                DialogBuilder.with(context)
                                        .setType(DialogType.STANDARD)
                                        .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                        .setTitle(getString(R.string.confirm_title))
                                        .setIcon(logoImage.getDrawable())
                                        .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                        .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                        .setCancelable(false)
                                        .show(new DialogCallback() {
                                            @Override
                                            public void onNegative(Dialog dialog) {
                                                super.onNegative(dialog);
                                                BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                                BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                            }

                                            @Override
                                            public void onPositive(Dialog dialog) {
                                                super.onPositive(dialog);
                                                BbpsBillsActivity.this.startPayment();
                                            }
                                        });
                            }
                        } else {
                            // Non-Member1 users confirm directly; the dialog is built on this
                            // activity.
                            DialogBuilder.with(this)
                                    .setType(DialogType.STANDARD)
                                    .setMessage(billNumber + "\n" + accountInput3.getText().toString().trim() + "\n" + ApiConfig.rupeePrefix + amountInput3.getText().toString().trim())
                                    .setTitle(getString(R.string.confirm_title))
                                    .setIcon(logoImage.getDrawable())
                                    .setPositiveText(getResources().getString(R.string.dialog_confirm))
                                    .setNegativeText(getResources().getString(R.string.dialog_cancel))
                                    .setCancelable(false)
                                    .show(new DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative(dialog);
                                            BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");
                                            BbpsBillsActivity.getSearchInput(BbpsBillsActivity.this).setText("");
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive(dialog);
                                            BbpsBillsActivity.this.startPayment();
                                        }
                                    });
                        }
                    }
                    // The keyboard is hidden after the pay branch, including when a check failed
                    // and requested it.
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(amountInput3.getWindowToken(), 0);
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().log(logTag + "  rechclk()");
                    Logger2.getInstance().recordException(e);
                }
                return;
            }

            // The picker opens only when AppStore.fieldOneList holds entries, while its rows come
            // from AppStore.fieldOneContents filtered by operator.
            if (view.getId() == R.id.field1_dropdown_button) {
                try {
                    List<FieldOneContent> items = AppStore.fieldOneList;
                    if (items != null && items.size() > 0) {
                        showField1Picker(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field1_file_pick) {
                try {
                    // Image pick for field one under code 101.
                    pickImage(101);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            // PDF pickers use request codes 111 to 119 and 1110 for fields one to ten
            if (view.getId() == R.id.field1_file_pick_alt) {
                // PDF pick for field one: ACTION_GET_CONTENT limited to application/pdf, under
                // code 111.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 111);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field2_dropdown_button) {
                try {
                    // The field two picker opens only when AppStore.fieldTwoList has entries.
                    List<FieldTwoContent> items = AppStore.fieldTwoList;
                    if (items != null && items.size() > 0) {
                        showFieldTwoDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field2_file_pick) {
                // Image pick for field two under code 102.
                try {
                    pickImage(102);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field2_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 112);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field3_dropdown_button) {
                try {
                    // The field three picker needs AppStore.fieldThreeList to have entries.
                    List<FieldThreeContent> items = AppStore.fieldThreeList;
                    if (items != null && items.size() > 0) {
                        showFieldThreeDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field3_file_pick) {
                try {
                    pickImage(103);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field3_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 113);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field4_dropdown_button) {
                try {
                    // The field four picker needs AppStore.fieldFourList to have entries.
                    List<FieldFourContent> items = AppStore.fieldFourList;
                    if (items != null && items.size() > 0) {
                        showFieldFourDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field4_file_pick) {
                try {
                    pickImage(104);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field4_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 114);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field5_dropdown_button) {
                try {
                    // The field five picker needs AppStore.fieldFiveList to have entries.
                    List<FieldFiveContent> items = AppStore.fieldFiveList;
                    if (items != null && items.size() > 0) {
                        showFieldFiveDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field5_file_pick) {
                try {
                    pickImage(105);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field5_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 115);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field6_dropdown_button) {
                try {
                    // The field six picker needs AppStore.fieldSixList to have entries.
                    List<FieldSixContent> items = AppStore.fieldSixList;
                    if (items != null && items.size() > 0) {
                        showFieldSixDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field6_file_pick) {
                try {
                    pickImage(106);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field6_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 116);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field7_dropdown_button) {
                try {
                    // The field seven picker needs AppStore.fieldSevenList to have entries.
                    List<FieldSevenContent> items = AppStore.fieldSevenList;
                    if (items != null && items.size() > 0) {
                        showFieldSevenDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field7_file_pick) {
                try {
                    pickImage(107);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field7_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 117);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field8_dropdown_button) {
                try {
                    // The field eight picker needs AppStore.fieldEightList to have entries.
                    List<FieldEightContent> items = AppStore.fieldEightList;
                    if (items != null && items.size() > 0) {
                        showFieldEightDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field8_file_pick) {
                try {
                    pickImage(108);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field8_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 118);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field9_dropdown_button) {
                try {
                    // Field nine's button opens showBillerDialog when AppStore.fieldNineList has
                    // entries.
                    List<FieldNineContent> items = AppStore.fieldNineList;
                    if (items != null && items.size() > 0) {
                        showBillerDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field9_file_pick) {
                try {
                    pickImage(109);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field9_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    startActivityForResult(intent, 119);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field10_dropdown_button) {
                try {
                    // The field ten picker needs AppStore.fieldTenList to have entries.
                    List<FieldTenContent> items = AppStore.fieldTenList;
                    if (items != null && items.size() > 0) {
                        showFieldTenDialog(context);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field10_file_pick) {
                try {
                    // Field ten's codes are 1010 and 1110, and onActivityResult tests for exactly
                    // these values.
                    pickImage(1010);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
                return;
            }

            if (view.getId() == R.id.field10_file_pick_alt) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    // This is the last branch, so no return follows it.
                    startActivityForResult(intent, 1110);
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                }
            }

        } catch (Exception e) {
            // Errors outside the branch catches are logged with "  onClk".
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + "  onClk");
            Logger2.getInstance().recordException(e);
        }
    }

    public TextView headerText;
    /**
     * Field eight's text box, checked by validateMeterNumber.
     */
    public EditText customerIdInput;
    /**
     * Field eight's multiline box.
     */
    public EditText consumerInput;
    public String selectedPlan;
    public TextView marqueeText;
    /**
     * Field four's multiline box.
     */
    public EditText addressInput;
    public String billerSubtype;
    /**
     * Field two's dropdown box, whose text validateMobileNumber checks.
     */
    public EditText dueInput;
    public String currentBiller;
    public JsonCallback pageListener;
    /**
     * Field nine's text box.
     */
    public EditText confirmEdit;
    /**
     * Field nine's multiline box.
     */
    public EditText dobFieldInput;
    /**
     * Field seven's text box.
     */
    public EditText amountInput4;
    /**
     * Field nine's dropdown box, which showBillerDialog fills.
     */
    public EditText emailAltInput;
    /**
     * Field seven's multiline box.
     */
    public EditText cvvInput;
    /**
     * Field seven's dropdown box.
     */
    public EditText dueDateInput;
    /**
     * Field five's multiline box.
     */
    public EditText accountNumberInput;
    /**
     * Field three's text box.
     */
    public EditText accountInput4;
    public TextView addressText;
    public TextView codeText;
    public LinearLayout dialogPanel;
    /**
     * Field five's dropdown box.
     */
    public EditText confirmInput2;
    /**
     * Field three's multiline box.
     */
    public EditText cityEdit;
    public String currentValueTwo;
    public ArrayAdapter<String> billerAdapter2;
    /**
     * Operator code from the extras; onCreate copies it to billNumber2.
     */
    public String categoryCode = "";
    public String accountErrorMessage = "invalid ";
    /**
     * Field two's shown flag, which validateMobileNumber and getAmount check first.
     */
    public boolean hasField2 = false;
    public boolean hasField2Textbox = false;
    public boolean hasField2Multiline = false;
    public boolean hasField5File = false;
    public boolean isValidated = false;
    public boolean isRequired = false;
    public boolean isExpired = false;
    public boolean isDisabled = false;
    public boolean isPrepaid = false;
    public String cardError = "invalid ";
    public boolean isSuccess = false;
    public boolean isCancelled = false;
    public boolean isPending = false;
    public boolean isDirty = false;
    public String cvvError = "invalid ";
    public boolean isFiltered = false;
    public boolean isLoaded = false;
    public boolean isOffline = false;
    public boolean isDefault = false;
    public boolean isTrusted = false;
    public String ifscError = "invalid ";
    public boolean isChecked = false;
    public boolean isSubmitted = false;
    public boolean isRetry = false;
    public boolean isDeleted = false;
    public boolean isNew = false;
    public boolean isSecure = false;
    public String upiError = "invalid ";
    public boolean isAnimating = false;
    public boolean isHidden = false;
    public boolean isRequestPending = false;
    public boolean isRecharge2 = false;
    public boolean isForced = false;
    public String addressError = "invalid ";
    /**
     * Set to this activity in onCreate along with the other listener fields.
     */
    public ActivityCallback callback = null;
    /**
     * Set to this activity in onCreate.
     */
    public ActionHandler tertiaryListener = null;

    /**
     * Reads the extras, registers this activity with the shared callback holders, sets up the
     * toolbar and marquee, and builds the form. Any failure after the content view is set is
     * logged, leaving the screen as far as it got.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The keyboard mode is set before the content view exists, so the form opens without the
        // keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_bbps_bills);
        try {
            // The window setup runs on a separate AppHelper made here, before appHelper is
            // assigned.
            new AppHelper(this).setupWindow(getWindow(), getWindow().getDecorView());
            // context must be set first; the listeners, setupBillForm and the dialogs all use it.
            context = this;
            // itemClickListener receives fetch responses and clickListener recharge responses;
            // both are this activity.
            itemClickListener = this;
            clickListener = this;
            tertiaryListener = this;
            // The static holders in ApiConfig and PayoutRepository point at the activity created
            // last, since each onCreate overwrites them.
            ApiConfig.billsListener = this;
            pageListener = this;
            PayoutRepository.callback = this;
            callback = this;
            ApiConfig.billsCallback = this;
            BaseBundle extras = getIntent().getExtras();
            // Without extras every value keeps its default: serviceType "Recharge" and empty
            // biller name, biller type and category code. An empty category code makes
            // validateOperator fail.
            if (extras != null) {
                // extras.get returns an Object cast to String; a missing key gives null, which is
                // stored as it is.
                serviceType = (String) extras.get(ApiConfig.extraServiceType);
                billerName = (String) extras.get(ApiConfig.extraBillerName);
                billerType = (String) extras.get(ApiConfig.extraBillerType);
                categoryCode = (String) extras.get(ApiConfig.extraCategoryCode);
                actionLabel = (String) extras.get(ApiConfig.extraTitle);
            }
            // The form, the fetch and the payment read the chosen operator under these names.
            billNumber2 = categoryCode;
            // billNumber is the operator name shown in the header, the confirm dialogs and the PIN
            // summary.
            billNumber = billerName;
            // logoUrl comes from the biller type extra and is loaded as the logo.
            logoUrl = billerType;
            // appHelper must exist before setupBillForm, which reads wallet and notice settings
            // through it.
            appHelper = new AppHelper(context);
            Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
            toolbar.setTitle(actionLabel);
            toolbar.setNavigationIcon(DrawableIds.ic_back);
            // The back arrow closes this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BbpsBillsActivity.this.finish();
                }
            });
            marqueeText = (TextView) findViewById(ViewIds.marquee_text);
            // Shown only for text longer than one character. HTML is rendered in legacy mode, and
            // single-line plus selected lets the text scroll as a marquee.
            if (appHelper.getMarqueeText().length() > 1) {
                marqueeText.setVisibility(View.VISIBLE);
                marqueeText.setText(Html.fromHtml(appHelper.getMarqueeText(), Html.FROM_HTML_MODE_LEGACY));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
            } else {
                marqueeText.setVisibility(View.GONE);
            }
            // The form is built last, after the extras, helpers and toolbar it relies on are
            // ready.
            setupBillForm();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag);
            Logger2.getInstance().recordException(e);
        }
    }

    /**
     * Text watcher attached in setupBillForm to the number, second number and amount boxes;
     * onTextChanged picks its behaviour from the bound view's id.
     */
    public class InputTextWatcher implements TextWatcher {

        /**
         * The view this watcher was created for; its id selects the branch.
         */
        public View boundView;

        public InputTextWatcher(View view) {
            boundView = view;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,

                                  int count) {

            // The number box: getPhoneInput returns accountInput3, the same view.
            if (boundView.getId() == R.id.edt_number) {

                try {

                    // Non-empty text runs validateNumber through checkPhoneInput on every change;
                    // emptying the box hides the error under it.
                    if (!BbpsBillsActivity.getPhoneInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                        checkPhoneInput(BbpsBillsActivity.this);

                    } else {

                        BbpsBillsActivity.getPhoneLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);

                    Logger2.getInstance().log(getLogTag() + "  input_pn");

                    Logger2.getInstance().recordException(e);

                }

                return;

            }

            // The second number box: getAltPhoneInput returns cardInput, the same view.
            if (boundView.getId() == R.id.edt_number2) {

                try {

                    // validateElectricityNumber runs on every non-empty change. With the card
                    // check off it empties the box, which fires this watcher again with empty text
                    // and hides the label.
                    if (!BbpsBillsActivity.getAltPhoneInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                        checkAltPhoneInput(BbpsBillsActivity.this);

                    }

                    else {

                        // getAltPhoneLabel returns balanceText2, the second number's error view.
                        BbpsBillsActivity.getAltPhoneLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    }

                } catch (Exception e) {

                    Log.e("Exception", " == " + e);

                    Logger2.getInstance().log(getLogTag() + "  input_pn");

                    Logger2.getInstance().recordException(e);

                }

                return;

            }

            // The amount box: getAmountInput returns amountInput, the same view as amountInput3.
            if (boundView.getId() == R.id.edt_amount) {

                if(!BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().isEmpty()) {

                    // The result is not used; the call updates the range error view as the user
                    // types.
                    isAmountValid(BbpsBillsActivity.this);

                    // A lone zero is cleared instead of being shown as an amount
                    if (BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).getText().toString().trim().equals("0")) {

                        BbpsBillsActivity.getAmountInput(BbpsBillsActivity.this).setText("");

                    }

                    else {

                        // Example: typing 250 sets the button to the pay text, two spaces,
                        // ApiConfig.rupeePrefix and 250.
                        BbpsBillsActivity.getAmountButton(BbpsBillsActivity.this).setText(getString(StringIds.pay) + "  " +

                                ApiConfig.rupeePrefix + getAmountInput(BbpsBillsActivity.this).getText().toString().trim());

                    }

                }

                else {

                    // amountLabel is the view validateAmountRange writes, so emptying the box
                    // hides any range error.
                    BbpsBillsActivity.getAmountLabel(BbpsBillsActivity.this).setVisibility(View.GONE);

                    BbpsBillsActivity.getAmountButton(BbpsBillsActivity.this).setText(getString(StringIds.pay));

                }

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count,

                                      int after) {

        }

    }
    /**
     * Field ten check, with the same shape as validateInputs. It runs only when the field is shown
     * (isHidden) and mandatory (isBillPayMode), and the first true of isFirstLoad,
     * isRequestPending, isRecharge2 and isForced picks what must be non-empty. The alert shows
     * addressError under the app name.
     */
    public final boolean validateAccountNumber() {
        try {
            if (isHidden) {
                if (isBillPayMode) {
                    if (isFirstLoad) {
                        // Field ten's boxes are read under their own names because setupBillForm
                        // copies no box for this field.
                        if (field10TextInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isRequestPending) {
                        if (field10MultilineInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isRecharge2) {
                        if (field10DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    } else if (isForced) {
                        // The file variant needs pendingFilter, the Base64 value from pick 1010 or
                        // 1110.
                        if (pendingFilter.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), addressError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }
    /**
     * Field two check: when hasField2 and field2Mandatory are set, the active variant must be
     * non-empty, else an alert shows emailError.
     */
    public final boolean validateMobileNumber() {
        try {
            if (hasField2) {
                if (field2Mandatory) {
                    if (hasField2Textbox) {
                        // The text box is codeInput and the multiline box accountInput2, the
                        // copies setupBillForm made.
                        if (codeInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasField2Multiline) {
                        if (accountInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasBills) {
                        // The dropdown variant checks dueInput's displayed name, not
                        // field2SelectedValue.
                        if (dueInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    } else if (hasDue) {
                        // The file variant checks clearSearchState, the Base64 from picks 102 or
                        // 112.
                        if (clearSearchState.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), emailError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Field three check: when hasField3 and field3Mandatory are set, accountInput4, cityEdit,
     * amountConfirmInput or nullValue must be non-empty depending on the variant; the alert shows
     * dateError.
     */
    public final boolean validateBillerId() {
        try {
            if (hasField3) {
                if (field3Mandatory) {
                    if (hasField3Textbox) {
                        if (accountInput4.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (fourContentLoaded) {
                        if (cityEdit.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (hasField3Dropdown) {
                        if (amountConfirmInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    } else if (hasField3File) {
                        if (nullValue.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), dateError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Field four check: when hasField4 and field4Mandatory are set, amountInput2, addressInput,
     * field4DropdownInput or fourthImagePath must be non-empty; the alert shows errorMessage.
     */
    public final boolean validateConsumerNumber() {
        try {
            if (hasField4) {
                if (field4Mandatory) {
                    if (hasField4Textbox) {
                        if (amountInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasCycleData) {
                        if (addressInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasField4Dropdown) {
                        // The dropdown variant reads field4DropdownInput under its own name.
                        if (field4DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    } else if (hasField4File) {
                        if (fourthImagePath.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), errorMessage);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Field five check: when hasField5 and isValidated are set, confirmInput, accountNumberInput,
     * confirmInput2 or cachedValue must be non-empty; the alert shows invalidMobileMessage.
     */
    public final boolean validateAmount() {
        try {
            if (hasField5) {
                if (isValidated) {
                    if (hasField5Textbox) {
                        if (confirmInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasError) {
                        if (accountNumberInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasField5Dropdown) {
                        if (confirmInput2.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    } else if (hasField5File) {
                        if (cachedValue.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), invalidMobileMessage);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Field six check: when isRecharge and hasBillerData are set, emailInput,
     * field6MultilineInput, field6DropdownInput or cachedValueTwo must be non-empty; the alert
     * shows cardError.
     */
    public final boolean validateCustomerId() {
        try {
            if (isRecharge) {
                if (hasBillerData) {
                    if (isRequired) {
                        if (emailInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isExpired) {
                        if (field6MultilineInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isDisabled) {
                        if (field6DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    } else if (isPrepaid) {
                        if (cachedValueTwo.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cardError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the value for the isHidden group. A dropdown gives back field10SelectedValue, not the text
     * shown in field10DropdownInput, so the two must be kept in step. Unlike
     * validateAccountNumber, this does not check isBillPayMode.
     */
    public final String getAccountNumber() {
        // Variants are tried in the order text, multiline, dropdown, file, the same order as
        // validateAccountNumber.
        try {
            if (isHidden) {
                if (isFirstLoad) {
                    return field10TextInput.getText().toString().trim();
                } else if (isRequestPending) {
                    return field10MultilineInput.getText().toString().trim();
                } else if (isRecharge2) {
                    return field10SelectedValue;
                } else if (isForced) {
                    return pendingFilter;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // Reached when field ten is hidden, when no variant flag is set, or after an exception.
        return "";
    }

    /**
     * Field seven check: when isSuccess and isFiltered are set, amountInput4, cvvInput,
     * dueDateInput or cachedValueThree must be non-empty; the alert shows cvvError.
     */
    public final boolean validateReferenceId() {
        try {
            if (isSuccess) {
                if (isFiltered) {
                    if (isCancelled) {
                        if (amountInput4.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (isPending) {
                        if (cvvInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (hasCoupon) {
                        if (dueDateInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    } else if (isDirty) {
                        if (cachedValueThree.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), cvvError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the value for the getOptionsList group. firstFieldMode and getCustomerList give
     * trimmed text, while fourContentSelected and amountValid give the stored field1SelectedValue or
     * firstImagePath untouched.
     */
    public final String getMobileNumber() {
        // Branches follow the order validateInputs uses, so the value sent matches the variant
        // that was checked.
        try {
            if (getOptionsList) {
                if (firstFieldMode) {
                    return customerInput.getText().toString().trim();
                } else if (getCustomerList) {
                    return field1MultilineInput.getText().toString().trim();
                } else if (fourContentSelected) {
                    return field1SelectedValue;
                } else if (amountValid) {
                    return firstImagePath;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // A hidden field one sends an empty string.
        return "";
    }

    /**
     * Field eight check: when isLoaded and isChecked are set, customerIdInput, consumerInput,
     * field8DropdownInput or cachedValueFour must be non-empty; the alert shows ifscError.
     */
    public final boolean validateMeterNumber() {
        try {
            if (isLoaded) {
                if (isChecked) {
                    if (hasAmountData) {
                        if (customerIdInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isOffline) {
                        if (consumerInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isDefault) {
                        if (field8DropdownInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    } else if (isTrusted) {
                        if (cachedValueFour.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), ifscError);
                            return false;
                        }
                    }
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the hasField2 value. Unlike validateMobileNumber, it does not look at
     * field2Mandatory, so optional entries are still returned. The dropdown branch gives
     * field2SelectedValue rather than the dueInput text.
     */
    public final String getAmount() {
        // The text and multiline variants are trimmed; the stored dropdown and file values are
        // returned as they are.
        try {
            if (hasField2) {
                if (hasField2Textbox) {
                    return codeInput.getText().toString().trim();
                } else if (hasField2Multiline) {
                    return accountInput2.getText().toString().trim();
                } else if (hasBills) {
                    return field2SelectedValue;
                } else if (hasDue) {
                    return clearSearchState;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // An empty string when field two is hidden or no variant flag is set.
        return "";
    }

    /**
     * Field nine check: when isSubmitted and isAnimating are set, confirmEdit, dobFieldInput,
     * emailAltInput or cachedValueFive must be non-empty; the alert shows upiError.
     */
    public final boolean validateAccountHolder() {
        try {
            if (isSubmitted) {
                if (isAnimating) {
                    if (isRetry) {
                        if (confirmEdit.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isDeleted) {
                        if (dobFieldInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isNew) {
                        if (emailAltInput.getText().toString().trim().length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    } else if (isSecure) {
                        if (cachedValueFive.length() < 1) {
                            appHelper.showDialog(context, DialogType.ALERT, getResources().getString(StringIds.app_name), upiError);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
            return false;
        }
        return true;
    }

    /**
     * Returns the hasField3 value. The dropdown branch returns field3SelectedValue, and the file branch
     * returns nullValue as stored.
     */
    public final String getBillerId() {
        // Text variants are trimmed, and the dropdown and file values are returned untouched.
        try {
            if (hasField3) {
                if (hasField3Textbox) {
                    return accountInput4.getText().toString().trim();
                } else if (fourContentLoaded) {
                    return cityEdit.getText().toString().trim();
                } else if (hasField3Dropdown) {
                    return field3SelectedValue;
                } else if (hasField3File) {
                    return nullValue;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // An empty string when field three is hidden or no variant flag is set.
        return "";
    }

    /**
     * Returns the hasField4 value. The dropdown branch returns field4SelectedValue, which is separate
     * from the text in field4DropdownInput that validateConsumerNumber checks.
     */
    public final String getConsumerNumber() {
        // Text variants are trimmed, and the dropdown and file values are returned untouched.
        try {
            if (hasField4) {
                if (hasField4Textbox) {
                    return amountInput2.getText().toString().trim();
                } else if (hasCycleData) {
                    return addressInput.getText().toString().trim();
                } else if (hasField4Dropdown) {
                    return field4SelectedValue;
                } else if (hasField4File) {
                    return fourthImagePath;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().log(logTag + " VDO");
            Logger2.getInstance().recordException(e);
        }
        // An empty string when field four is hidden or no variant flag is set.
        return "";
    }

    // Number inputs start numeric; setupBillForm switches them to text for ALPHANUMERIC operators.
    private void setupInput(EditText input) {
        // TYPE_CLASS_NUMBER brings up a numeric keyboard; setupBillForm may replace it per
        // operator.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    // Fields 1-4 and 10 give the values the fetch sends (the getters of piece 10), so the payment sends the same.
    public final String resolveField1Value() { return getMobileNumber(); }
    /**
     * Field two's value comes from getAmount, the same getter the fetch uses.
     */
    public final String resolveField2Value() { return getAmount(); }
    /**
     * Field three's value comes from the instance getBillerId.
     */
    public final String resolveField3Value() { return getBillerId(); }
    /**
     * Field four's value comes from getConsumerNumber.
     */
    public final String resolveField4Value() { return getConsumerNumber(); }
    /**
     * Field ten's value comes from getAccountNumber.
     */
    public final String resolveField10Value() { return getAccountNumber(); }

    // Paying also needs the amount within the operator's limits; fetching a bill does not.
    public final boolean validateOptionalInputs() {
        // Called last in the pay checks, so the range error shows only after every field check has
        // passed.
        return validateAmountRange();
    }

    /**
     * Read by the field one search watcher and row tap; the setter below swaps in the filtered
     * list.
     */
    public static ArrayList<String> getField1Names(BbpsBillsActivity activity) { return activity.field1Names; }
    public static void setField1Names(BbpsBillsActivity activity, ArrayList<String> list) { activity.field1Names = list; }
    /**
     * The biller name is the first line of the gateway confirm message.
     */
    public static String getBillerName(BbpsBillsActivity activity) { return activity.billerName; }
    /**
     * amountText, the gateway amount PaymentManager receives.
     */
    public static String getPaymentAmount(BbpsBillsActivity activity) { return activity.amountText; }
    /**
     * paymentHelper, whose payment option decides how the wallet row behaves in showAmountDialog.
     */
    public static AppHelper getPaymentHelper(BbpsBillsActivity activity) { return activity.paymentHelper; }

    // Search state of the option pickers: each reload restores the full name list of its field.
    public static void clearFilterOne(BbpsBillsActivity activity) { activity.loadFieldTenNames(); }
    /**
     * providerList, the list view of the field ten picker.
     */
    public static ListView getFirstFieldListView(BbpsBillsActivity activity) { return activity.providerList; }
    /**
     * fieldTenNames, the list the field ten search filters and the row tap reads.
     */
    public static ArrayList<String> getRecentBillers(BbpsBillsActivity activity) { return activity.fieldTenNames; }
    public static void setRecentBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldTenNames = list; }
    /**
     * providerAdapter, the adapter the field ten picker opened with.
     */
    public static ArrayAdapter<String> getProviderAdapter(BbpsBillsActivity activity) { return activity.providerAdapter; }
    /**
     * Reloads cachedBillers, the field two names.
     */
    public static void clearFilterTwo(BbpsBillsActivity activity) { activity.loadFieldTwoNames(); }
    /**
     * customerList, the list view of the field two picker.
     */
    public static ListView getCustomerListView(BbpsBillsActivity activity) { return activity.customerList; }
    /**
     * cachedBillers, the field two names the search filters.
     */
    public static ArrayList<String> getCachedBillers(BbpsBillsActivity activity) { return activity.cachedBillers; }
    public static void setCachedBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.cachedBillers = list; }
    public static ArrayAdapter<String> getPlanAdapter(BbpsBillsActivity activity) { return activity.customerAdapter; }
    /**
     * Reloads accountNames, the field three names.
     */
    public static void clearFilterThree(BbpsBillsActivity activity) { activity.loadFieldThreeNames(); }
    /**
     * billListView, the list view of the field three picker.
     */
    public static ListView getOptionsListView(BbpsBillsActivity activity) { return activity.billListView; }
    /**
     * accountNames, read by the field three row tap.
     */
    public static ArrayList<String> getBillerCandidates(BbpsBillsActivity activity) { return activity.accountNames; }
    public static void setBillerCandidates(BbpsBillsActivity activity, ArrayList<String> list) { activity.accountNames = list; }
    public static ArrayAdapter<String> getBillerAdapter(BbpsBillsActivity activity) { return activity.billerAdapter; }
    /**
     * Reloads billItems, the field four names.
     */
    public static void clearFilterFour(BbpsBillsActivity activity) { activity.loadFieldFourNames(); }
    /**
     * billerListView, the list view of the field four picker.
     */
    public static ListView getFourContentListView(BbpsBillsActivity activity) { return activity.billerListView; }
    /**
     * billItems, read by the field four row tap.
     */
    public static ArrayList<String> getBillerRecords(BbpsBillsActivity activity) { return activity.billItems; }
    public static void setBillerRecords(BbpsBillsActivity activity, ArrayList<String> list) { activity.billItems = list; }
    public static ArrayAdapter<String> getServiceAdapter(BbpsBillsActivity activity) { return activity.billAdapter; }
    /**
     * Reloads fieldFiveNames.
     */
    public static void resetFieldFiveState(BbpsBillsActivity activity) { activity.loadFieldFiveNames(); }
    public static ListView getFieldFiveList(BbpsBillsActivity activity) { return activity.fieldFiveList; }
    public static ArrayList<String> getValidBillers(BbpsBillsActivity activity) { return activity.fieldFiveNames; }
    public static void setValidBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldFiveNames = list; }
    public static ArrayAdapter<String> getCurrencyAdapter(BbpsBillsActivity activity) { return activity.fieldFiveAdapter; }
    /**
     * Reloads fieldSixNames.
     */
    public static void resetFieldSixState(BbpsBillsActivity activity) { activity.loadFieldSixNames(); }
    public static ListView getFieldSixList(BbpsBillsActivity activity) { return activity.fieldSixList; }
    public static ArrayList<String> getFetchedBills(BbpsBillsActivity activity) { return activity.fieldSixNames; }
    public static void setFetchedBills(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldSixNames = list; }
    public static ArrayAdapter<String> getSubtypeAdapter(BbpsBillsActivity activity) { return activity.fieldSixAdapter; }
    /**
     * Reloads fieldSevenNames.
     */
    public static void resetFieldSevenState(BbpsBillsActivity activity) { activity.loadFieldSevenNames(); }
    public static ListView getFieldSevenList(BbpsBillsActivity activity) { return activity.fieldSevenList; }
    public static ArrayList<String> getQueuedBillers(BbpsBillsActivity activity) { return activity.fieldSevenNames; }
    public static void setQueuedBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldSevenNames = list; }
    public static ArrayAdapter<String> getCategoryAdapter(BbpsBillsActivity activity) { return activity.fieldSevenAdapter; }
    /**
     * Reloads fieldEightNames.
     */
    public static void resetFieldEightState(BbpsBillsActivity activity) { activity.loadFieldEightNames(); }
    public static ListView getFieldEightList(BbpsBillsActivity activity) { return activity.fieldEightList; }
    public static ArrayList<String> getPendingBillers(BbpsBillsActivity activity) { return activity.fieldEightNames; }
    public static void setPendingBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldEightNames = list; }
    public static ArrayAdapter<String> getRechargeAdapter(BbpsBillsActivity activity) { return activity.fieldEightAdapter; }
    /**
     * Reloads fieldNineNames.
     */
    public static void clearBillerSearch(BbpsBillsActivity activity) { activity.loadFieldNineNames(); }
    /**
     * cachedList, the list view of the field nine picker.
     */
    public static ListView getBillerListView(BbpsBillsActivity activity) { return activity.cachedList; }
    public static ArrayList<String> getHistoryBillers(BbpsBillsActivity activity) { return activity.fieldNineNames; }
    public static void setHistoryBillers(BbpsBillsActivity activity, ArrayList<String> list) { activity.fieldNineNames = list; }
    /**
     * dialogAdapter, the adapter the field nine picker opened with.
     */
    public static ArrayAdapter<String> getRegionAdapter(BbpsBillsActivity activity) { return activity.dialogAdapter; }

    // Bill amount options (onResult "BILL"): the five option boxes, their values, and the amount they fill.
    public static CheckBox getAutoPayBox(BbpsBillsActivity activity) { return activity.autoPayBox; }
    /**
     * option2Check, the second amount option.
     */
    public static CheckBox getRememberBox(BbpsBillsActivity activity) { return activity.option2Check; }
    /**
     * option3Check, the third amount option.
     */
    public static CheckBox getSaveBox(BbpsBillsActivity activity) { return activity.option3Check; }
    /**
     * agreeBox, the fifth amount option.
     */
    public static CheckBox getWalletCheckBox(BbpsBillsActivity activity) { return activity.agreeBox; }
    /**
     * amountInput3, the amount box that the option listeners and the confirm cancel write.
     */
    public static EditText getSearchInput(BbpsBillsActivity activity) { return activity.amountInput3; }
    /**
     * billerId, where the second option's amount is stored after a fetch.
     */
    public static String getProviderName(BbpsBillsActivity activity) { return activity.billerId; }
    /**
     * billType, the third option's amount.
     */
    public static String getBillType(BbpsBillsActivity activity) { return activity.billType; }
    /**
     * customerName, the fourth option's amount.
     */
    public static String getPlanName(BbpsBillsActivity activity) { return activity.customerName; }
    /**
     * option5Value, the fifth option's amount.
     */
    public static String getCircleName(BbpsBillsActivity activity) { return activity.option5Value; }

    // Inputs watched by InputTextWatcher: number, second (card) number and amount.
    public static EditText getPhoneInput(BbpsBillsActivity activity) { return activity.accountInput3; }
    /**
     * accountLabel2, the number's error view.
     */
    public static TextView getPhoneLabel(BbpsBillsActivity activity) { return activity.accountLabel2; }
    /**
     * Runs validateNumber for the number watcher; the result is not used there.
     */
    public static boolean checkPhoneInput(BbpsBillsActivity activity) { return activity.validateNumber(); }
    /**
     * cardInput, the second number box.
     */
    public static EditText getAltPhoneInput(BbpsBillsActivity activity) { return activity.cardInput; }
    /**
     * balanceText2, the second number's error view.
     */
    public static TextView getAltPhoneLabel(BbpsBillsActivity activity) { return activity.balanceText2; }
    /**
     * Runs validateElectricityNumber for the second number watcher.
     */
    public static boolean checkAltPhoneInput(BbpsBillsActivity activity) { return activity.validateElectricityNumber(); }
    /**
     * submitButton, whose label the amount watcher keeps in step with the amount.
     */
    public static Button getAmountButton(BbpsBillsActivity activity) { return activity.submitButton; }
    /**
     * amountLabel, the view that also shows amount range errors.
     */
    public static TextView getAmountLabel(BbpsBillsActivity activity) { return activity.amountLabel; }
}
