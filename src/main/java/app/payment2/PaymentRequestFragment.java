/*
 * Lets a user file a payment request: pick a payment mode and a bank from two spinners, enter an
 * amount and a reference, optionally attach a slip image, and send it all to the server. On
 * creation, mode and bank lists are either requested through network loaders or built at once from
 * lists cached in AppStore, depending on two ApiConfig flags. The fragment passes itself as the
 * ResponseListener for every request, so all replies come back to onResult, which dispatches on a
 * status code. Spinner listeners keep the chosen text and its looked-up id in fields, and onClick
 * runs a chain of validators over those fields and the text inputs before it picks a slip or
 * submits. A slip is picked with ImagePicker under request code 203, kept as a Bitmap in
 * onActivityResult, and sent as Base64 JPEG text.
 */
package app.payment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.config2.ApiConfig;
import app.net.http.AppStore;
import app.network.BankListRequest;
import app.network.PayStatusLoader;
import app.network.PaymentModeLoader;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ResponseListener;

import androidx.core.content.res.ResourcesCompat;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import kotlin.jvm.functions.Function1;

import image.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.github.dhaval2404.imagepicker.listener.DismissListener;

import log.Logger2;

import payment.AppHelper;

import com.github.dhaval2404.imagepicker.ImagePicker;

import com.github.dhaval2404.imagepicker.constant.ImageProvider;

import kotlin.Unit;

public class PaymentRequestFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Only used as the message passed to Logger2.getInstance().log when a slip bitmap cannot be
     * encoded.
     */
    public static final String TAG = "c";

    public RadioGroup modeGroup;
    public RadioButton mainRadio, dmrRadio;

    /**
     * selectedMode and selectedBank hold the spinner text, while modeCode and bankCode hold the
     * ids looked up from that text. paymentType is "main" or "dmr"; it filters the bank list and
     * is sent as the type parameter. The two default labels are placed at index 0 of each spinner
     * list, and the validators compare against them to detect that nothing was chosen.
     */
    public String selectedMode = null, selectedBank = null, modeCode = "", bankCode = "", paymentType = "main", defaultModeLabel = "Select PaymentMode", defaultBankLabel = "Select Bank";
    public LinearLayout radioContainer;
    /**
     * Set to this fragment in onCreate and handed to every loader, so each request's reply is
     * delivered to onResult.
     */
    public ResponseListener callback;

    /**
     * Assigned in both onAttach and onCreate. The list builders check it for null before creating
     * adapters.
     */
    public Activity activity = null;
    public ArrayList<String> paymentModes;
    public ArrayList<String> bankNames;

    public ImageView slipImage;
    /**
     * Stays null until a slip is picked, and is reset to null after a "PAY" result. While it is
     * null, submitPayment sends an empty slip value.
     */
    public Bitmap slipBitmap = null;
    public Uri slipUri;


    public Spinner modeSpinner;
    public Spinner bankSpinner;


    public TextView amountError, referenceError;
    public EditText amountEdit, referenceEdit;
    public CoordinatorLayout coordinatorLayout;

    public Context context;
    public View rootView;
    public Button submitButton;
    /**
     * Created just before the payment-mode request and the submit request, and dismissed at the
     * top of onResult. fetchBanks creates no dialog, so a bank reply finds either the previous
     * dialog or null.
     */
    public DialogBuilder progressDialog;
    public AppHelper dialogHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens. focusView switches it to always-visible
        // when a validation fails.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        callback = this;
        context = getActivity();
        activity = getActivity();
        dialogHelper = new AppHelper(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(LayoutIds.fragment_payment_request, container, false);
        coordinatorLayout = rootView.findViewById(ResourceIds.coordinator_layout);

        amountEdit = rootView.findViewById(ResourceIds.input_amount);
        amountError = rootView.findViewById(ResourceIds.error_amount);
        referenceEdit = rootView.findViewById(ResourceIds.input_reference);
        referenceError = rootView.findViewById(ResourceIds.error_reference);
        submitButton = rootView.findViewById(ResourceIds.btn_submit);
        modeSpinner = rootView.findViewById(ResourceIds.spinner_payment_mode);

        bankSpinner = rootView.findViewById(ResourceIds.spinner_bank);


        // When fetchOnStartFlag is set, the modes are requested from the server; otherwise the
        // spinner is filled from the AppStore cache. onResult clears this flag on a "MODE" reply,
        // so fragments created afterwards read the cache.
        if (ApiConfig.fetchOnStartFlag) {
            fetchPaymentModes();
        } else {
            loadPaymentModes();
        }


        // Same choice for banks, driven by showNoticeFlag, which onResult clears on a "BANK"
        // reply. paymentType is still "main" at this point.
        if (ApiConfig.showNoticeFlag) {
            fetchBanks();
        } else {
            loadBanks(this.paymentType);
        }

        radioContainer = rootView.findViewById(ResourceIds.layout_wallet_type);
        modeGroup = rootView.findViewById(ResourceIds.radio_group_wallet);
        mainRadio = rootView.findViewById(ResourceIds.radio_main);
        mainRadio.setText(dialogHelper.getMainWalletLabel());

        dmrRadio = rootView.findViewById(ResourceIds.radio_dmr);
        dmrRadio.setText(dialogHelper.getDmrWalletLabel());

        // The wallet radio group is made visible and wired only when AppHelper enables wallet
        // selection. Otherwise paymentType keeps its initial "main" for every request.
        if (dialogHelper.isWalletSelectionEnabled()) {
            radioContainer.setVisibility(View.VISIBLE);
            modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching the wallet type updates paymentType and rebuilds the bank spinner
                    // for the new type.
                    if (checkedId == ResourceIds.radio_main) {
                        PaymentRequestFragment.setPaymentType(PaymentRequestFragment.this, "main");
                    } else if (checkedId == ResourceIds.radio_dmr) {
                        PaymentRequestFragment.setPaymentType(PaymentRequestFragment.this, "dmr");
                    }
                    // Runs after either branch. For any other checked id, the bank list is rebuilt
                    // for the unchanged paymentType.
                    PaymentRequestFragment.this.loadBanks(PaymentRequestFragment.this.paymentType);
                }
            });
        }


        // This will get the selected Mode spinner text
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // The selected text is stored even when it is the placeholder. If this listener never
            // runs, selectedMode stays null and validateModeSelected fails through its catch.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                try {
                    // A spinner with no adapter returns a null selected item here. The resulting
                    // exception is caught below, and the previous values are kept.
                    PaymentRequestFragment.setSelectedMode(PaymentRequestFragment.this, PaymentRequestFragment.getModeSpinner(PaymentRequestFragment.this).getSelectedItem().toString());
                    if (PaymentRequestFragment.getPaymentModes(PaymentRequestFragment.this) != null) {
                        // The id is looked up even for the "Select PaymentMode" label.
                        // validateModeSelected still rejects that label before the code is used,
                        // because it runs first in onClick.
                        PaymentRequestFragment.setModeCode(PaymentRequestFragment.this, AppHelper.getPaymentModeId(PaymentRequestFragment.this.getActivity(), PaymentRequestFragment.getSelectedMode(PaymentRequestFragment.this)));
                    }


                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This will get the selected Bank spinner text
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                try {
                    PaymentRequestFragment.setSelectedBank(PaymentRequestFragment.this, PaymentRequestFragment.getBankSpinner(PaymentRequestFragment.this).getSelectedItem().toString());
                    // No lookup is done for the placeholder; bankCode is reset to "" instead. An
                    // empty code is not null, so validateBankCode would pass it, but
                    // validateBankSelected runs earlier in the chain and rejects the placeholder.
                    if (PaymentRequestFragment.getBankNames(PaymentRequestFragment.this) != null && !PaymentRequestFragment.getSelectedBank(PaymentRequestFragment.this).equals(PaymentRequestFragment.getDefaultBankLabel(PaymentRequestFragment.this))) {
                        PaymentRequestFragment.setBankCode(PaymentRequestFragment.this, AppHelper.getBankId(PaymentRequestFragment.this.activity, PaymentRequestFragment.getSelectedBank(PaymentRequestFragment.this)));
                    } else {
                        PaymentRequestFragment.setBankCode(PaymentRequestFragment.this, "");
                    }


                } catch (Exception e) {
                    // Unlike the mode listener, a failure here is only written to the log and not
                    // recorded through Logger2.
                    Log.e("Exception", " == " + e);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Both buttons are routed to onClick, which tells them apart by view id.
        rootView.findViewById(ResourceIds.btn_upload_slip).setOnClickListener(PaymentRequestFragment.this);
        slipImage = rootView.findViewById(ResourceIds.image_slip);
        // The slip preview stays hidden until onActivityResult receives an image.
        slipImage.setVisibility(View.GONE);

        rootView.findViewById(ResourceIds.btn_submit).setOnClickListener(PaymentRequestFragment.this);

        // Each watcher keeps the view it watches, so a single class can revalidate either field as
        // the user types.
        amountEdit.addTextChangedListener(new FieldWatcher(amountEdit));
        referenceEdit.addTextChangedListener(new FieldWatcher(referenceEdit));

        return rootView;
    }

    /**
     * Builds the mode list with defaultModeLabel at index 0 and each cached mode at its index plus
     * one. For example, three cached modes give a four-item list. If the cache is null or empty,
     * the spinner is left unchanged and paymentModes keeps its previous value, which may be null.
     */
    private void loadPaymentModes() {

        try {
            if (activity != null) {
                if (AppStore.paymentModes != null && AppStore.paymentModes.size() > 0) {

                    paymentModes = new ArrayList<>();
                    paymentModes.add(0, defaultModeLabel);
                    // j is always i + 1, so each add lands at the end of the list.
                    for (int i = 0, j = 1; i < AppStore.paymentModes.size(); i++, j++) {
                        paymentModes.add(j, AppStore.paymentModes.get(i).getPaymentmode());

                    }

                    // A new adapter replaces the old one, which returns the spinner to position 0,
                    // the placeholder.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, paymentModes);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // attaching data adapter to spinner
                    modeSpinner.setAdapter(dataAdapter);
                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }

    /**
     * With no connectivity, an alert is shown and no request is sent. Otherwise a progress dialog
     * is opened and the API token and response format are posted; the reply arrives in onResult,
     * which dismisses the dialog.
     */
    public void fetchPaymentModes() {


        try {
            if (!AppHelper.connectivity.isAvailable(activity)) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_unavailable));
            } else {
                progressDialog = dialogHelper.createDialog(context, DialogType.PROGRESS, 0, false);

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentModeLoader.getInstance(activity).fetchPaymentModes(callback, ApiConfig.paymentModesUrl, params);


            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 80 in memory, then encodes it as Base64 with
     * NO_WRAP so the text has no line breaks inside a form value. Returns "" for a null bitmap or
     * when compression or encoding throws.
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream); // Use appropriate format and quality
                byte[] b = byteArrayOutputStream.toByteArray();
                return android.util.Base64.encodeToString(b, android.util.Base64.NO_WRAP).toString();
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().log(TAG);
                Logger2.getInstance().recordException(e);
            }
        }

        return "";
    }

    /**
     * Keeps only banks whose allowpaymentrequest is "true" and whose ismain (for "main") or isdmr
     * (for "dmr") is "true". j advances only when a name is added, so names stay in order after
     * the placeholder. For example, banks A (main), B (dmr) and C (main, not allowed) give
     * ["Select Bank", "A"] for "main". A bank flagged for both types shows for either. Any other
     * paytype yields only the placeholder.
     */
    public final void loadBanks(String paytype) {
        try {
            if (activity != null) {
                if (AppStore.banks != null && AppStore.banks.size() > 0) {

                    bankNames = new ArrayList<>();
                    bankNames.add(0, defaultBankLabel);
                    for (int i = 0, j = 1; i < AppStore.banks.size(); i++) {
                        // Every getter here must return a non-null string. A null makes equals
                        // throw; the exception is caught, and the spinner keeps its old adapter.
                        if (paytype.equals("main") && AppStore.banks.get(i).getAllowpaymentrequest().equals("true") && AppStore.banks.get(i).getIsmain().equals("true")) {
                            bankNames.add(j, AppStore.banks.get(i).getBankname());
                            j = j + 1;
                        }
                        if (paytype.equals("dmr") && AppStore.banks.get(i).getAllowpaymentrequest().equals("true") && AppStore.banks.get(i).getIsdmr().equals("true")) {
                            bankNames.add(j, AppStore.banks.get(i).getBankname());
                            j = j + 1;
                        }
                    }

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, bankNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    // attaching data adapter to spinner
                    bankSpinner.setAdapter(dataAdapter);


                }
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Follows the same connectivity check and parameters as fetchPaymentModes, but opens no
     * progress dialog. The reply arrives in onResult as well.
     */
    public final void fetchBanks() {

        try {
            if (!AppHelper.connectivity.isAvailable(activity)) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_unavailable));
            } else {

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                BankListRequest.obtain(activity).fetchBankList(callback, ApiConfig.banksUrl, params);


            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }


    /**
     * The arguments carry the validated ids and trimmed text from onClick. The type parameter is
     * read from the paymentType field rather than passed in. The slip is sent under the key "slip"
     * as Base64 text, or as "" when no slip was picked.
     */
    public final void submitPayment(String bankId, String amount, String reference, String modeid, Bitmap slipBmp) {


        try {
            if (!AppHelper.connectivity.isAvailable(activity)) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.network_unavailable));
            } else {
                progressDialog = dialogHelper.createDialog(context, DialogType.PROGRESS, 0, false);
                String imageData = "";
                if (slipBmp != null) {
                    imageData = PaymentRequestFragment.this.encodeBitmapToBase64(slipBmp);
                }

                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, dialogHelper.getApiToken());
                params.put(ApiConfig.amountKey, amount);
                params.put(ApiConfig.paymentModeIdKey, modeid);
                params.put(ApiConfig.bankIdKey, bankId);
                params.put(ApiConfig.typeKey, this.paymentType);
                params.put(ApiConfig.paymentInfoKey, reference);
                params.put("slip", imageData);
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PayStatusLoader.getInstance(activity).fetchPayStatus(callback, ApiConfig.paymentRequestUrl, params);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }

    }


    /**
     * Opens the picker with cropping, a compression limit of 1024 and a maximum result size of
     * 1080 by 1080. Request code 203 must match the check in onActivityResult, or the picked image
     * is ignored. The provider interceptor and the dismiss listener only write debug logs, and
     * only when ApiConfig.enabledFlag is set.
     */
    public void pickSlipImage() {
        try {
            ImagePicker.with(PaymentRequestFragment.this)
                    .crop()
                    .compress(1024)
                    .maxResultSize(1080, 1080)
                    .setImageProviderInterceptor(new Function1<ImageProvider, Unit>() {

                        @Override
                        public Unit invoke(ImageProvider imageProvider) {
                            if (ApiConfig.enabledFlag) {
                                Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.toString());
                            }
                            return null;
                        }

                    })
                    .setDismissListener(new DismissListener() {
                        @Override
                        public void onDismiss() {
                            if (ApiConfig.enabledFlag) {
                                Log.d("ImagePicker", "Dialog Dismiss");
                            }
                        }
                    })
                    .start(203);


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }

    }

    /**
     * Refreshes activity whenever the fragment is attached to an Activity context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * For an OK result with code 203, the URI is shown in the ImageView first and the bitmap is
     * then read back from its drawable, so that order matters. If the drawable is not a
     * BitmapDrawable, or data is null, the exception is caught and slipBitmap keeps its old value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                if (requestCode == 203) {
                    slipUri = uri;
                    slipImage.setVisibility(View.VISIBLE);
                    slipImage.setImageURI(uri);
                    slipBitmap = ((BitmapDrawable) slipImage.getDrawable()).getBitmap();
                    ImageUtils.displayImage(slipImage, uri, false);
                }
            } else if (resultCode == 64) {
                // the picker reported an error
                Toast.makeText(getActivity(), ImagePicker.getError(data), Toast.LENGTH_SHORT).show();
            } else {
                // Any result other than OK or 64 is reported to the user as cancelled.
                Toast.makeText(getActivity(), "Task Cancelled", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }

    /**
     * Both buttons run the same six validators in the same order. Because && stops at the first
     * false, only the first failing check shows its alert or error text. A slip can therefore be
     * picked only after the whole form is filled.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == ResourceIds.btn_upload_slip) {
                try {
                    if (validateModeSelected() && validateModeCode() && validateBankSelected() && validateBankCode() && validateAmount() && validateReference()) {
                        pickSlipImage();
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);

                }
            } else if (v.getId() == ResourceIds.btn_submit) {
                try {
                    if (validateModeSelected() && validateModeCode() && validateBankSelected() && validateBankCode() && validateAmount() && validateReference()) {
                        // The amount and reference are trimmed before sending, matching the
                        // trimmed emptiness checks in the validators.
                        submitPayment(bankCode, amountEdit.getText().toString().trim(), referenceEdit.getText().toString().trim(), modeCode, slipBitmap);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().recordException(e);

                }
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }

    /**
     * The progress dialog is dismissed before dispatching, whatever the status code. "PAY"
     * notifies ApiConfig.altSession if one is set, shows success, and resets the form. "MODE" and
     * "BANK" clear their fetch flags and rebuild the spinners from AppStore. Every other code is
     * shown as an alert titled with the code itself. A null statusCode throws and is caught.
     */
    @Override
    public void onResult(String statusCode, String msg) {
        try {


            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            if (statusCode.equals("PAY")) {
                if (ApiConfig.altSession != null) {
                    ApiConfig.altSession.onAction(null, null, null);
                }
                dialogHelper.showAlert(context, DialogType.SUCCESS, getString(ResourceIds2.success_title), msg);
                // Clearing these fields fires FieldWatcher with empty text, which hides the error
                // labels instead of showing them.
                amountEdit.setText("");
                referenceEdit.setText("");
                // Rebuilding both spinners puts them back on their placeholders, so the next
                // submit requires a fresh choice.
                loadPaymentModes();
                loadBanks(this.paymentType);
                slipImage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.slip_placeholder, null));
                slipImage.setVisibility(View.GONE);
                slipBitmap = null;
            } else if (statusCode.equals("MODE")) {
                ApiConfig.fetchOnStartFlag=false;
                loadPaymentModes();
            } else if (statusCode.equals("BANK")) {
                ApiConfig.showNoticeFlag=false;
                loadBanks(this.paymentType);
            } else if (statusCode.equals("FAILED")) {
                dialogHelper.showAlert(context, DialogType.ALERT, statusCode, msg);
            } else if (statusCode.equals("ELSE")) {
                dialogHelper.showAlert(context, DialogType.ALERT, statusCode, msg);
            } else if (statusCode.equals("ERROR")) {
                dialogHelper.showAlert(context, DialogType.ALERT, statusCode, msg);
            } else {
                dialogHelper.showAlert(context, DialogType.ALERT, statusCode, msg);
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

        }
    }

    /**
     * Only afterTextChanged acts. Non-empty text reruns the field's validator, which hides the
     * error because the trimmed length is at least 1. Empty text just hides the error, so erasing
     * a field does not show a message until a button is pressed.
     */
    public class FieldWatcher implements TextWatcher {
        public View watchedView;

        public FieldWatcher(View view) {
            this.watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                if (this.watchedView.getId() == ResourceIds.input_amount) {
                    if (!PaymentRequestFragment.this.amountEdit.getText().toString().trim().isEmpty()) {
                        PaymentRequestFragment.triggerAmountValidation(PaymentRequestFragment.this);
                    } else {
                        PaymentRequestFragment.this.amountError.setVisibility(View.GONE);
                    }
                } else if (this.watchedView.getId() == ResourceIds.input_reference) {
                    if (!PaymentRequestFragment.this.referenceEdit.getText().toString().trim().isEmpty()) {
                        PaymentRequestFragment.triggerReferenceValidation(PaymentRequestFragment.this);
                    } else {
                        PaymentRequestFragment.this.referenceError.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().recordException(e);

            }
        }
    }


    /**
     * The keyboard is switched to always-visible only if the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Only blankness after trimming is rejected; any other text passes, including "0". If
     * something throws, this returns true, unlike the mode and bank validators, which return
     * false.
     */
    private boolean validateAmount() {
        try {
            if (amountEdit.getText().toString().trim().length() < 1) {
                amountError.setText(getString(ResourceIds2.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountEdit);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

            return true;
        }

    }

    /**
     * Same rule as validateAmount for the reference field, including returning true when something
     * throws.
     */
    private boolean validateReference() {
        try {
            if (referenceEdit.getText().toString().trim().length() < 1) {
                referenceError.setText(getString(ResourceIds2.err_msg_reference));
                referenceError.setVisibility(View.VISIBLE);
                focusView(referenceEdit);
                return false;
            } else {
                referenceError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {

            Log.e("Exception", " == " + e);
            Logger2.getInstance().recordException(e);

            return true;
        }

    }

    /**
     * A null selectedMode throws inside the try and returns false without showing any alert.
     */
    private boolean validateModeSelected() {
        try {
            if (selectedMode.equals(defaultModeLabel)) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.select_payment_mode));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }

    }

    /**
     * Only null is rejected. The initial "" passes, so this fails only when the id lookup in the
     * mode listener returned null.
     */
    private boolean validateModeCode() {
        try {
            if (modeCode == null) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.invalid_payment_mode));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }

    }

    /**
     * The literal is the same text as defaultBankLabel, which loadBanks puts at index 0. As with
     * the mode check, a null selectedBank returns false without an alert.
     */
    public final boolean validateBankSelected() {
        try {
            if (selectedBank.equals("Select Bank")) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.select_bank));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }

    }

    /**
     * Only null is rejected. The "" set for the placeholder gets past this check, but
     * validateBankSelected has already stopped it earlier in the chain.
     */
    public final boolean validateBankCode() {
        try {
            if (bankCode == null) {
                dialogHelper.showAlert(context, DialogType.ALERT, getResources().getString(ResourceIds2.alert_title), getString(ResourceIds2.invalid_bank));
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            return false;
        }

    }

    /**
     * These static accessors let the anonymous listeners and FieldWatcher read and write the
     * fragment's fields through an explicit instance.
     */
    public static EditText getReferenceEdit(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.referenceEdit;
    }

    public static TextView getReferenceError(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.referenceError;
    }

    /**
     * Gives FieldWatcher a way to call the private validator, so typing shows or hides the
     * reference error.
     */
    public static boolean triggerReferenceValidation(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.validateReference();
    }

    public static EditText getAmountEdit(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.amountEdit;
    }

    public static TextView getAmountError(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.amountError;
    }

    /**
     * Gives FieldWatcher a way to call the private validator for the amount field.
     */
    public static boolean triggerAmountValidation(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.validateAmount();
    }

    public static ArrayList getBankNames(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.bankNames;
    }

    public static ArrayList getPaymentModes(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.paymentModes;
    }

    public static Spinner getBankSpinner(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.bankSpinner;
    }

    public static Spinner getModeSpinner(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.modeSpinner;
    }

    public static String getSelectedBank(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.selectedBank;
    }

    public static String getSelectedMode(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.selectedMode;
    }

    public static void setModeCode(PaymentRequestFragment paymentRequestFragment, String str) {
        paymentRequestFragment.modeCode = str;
    }

    public static void setSelectedMode(PaymentRequestFragment paymentRequestFragment, String str) {
        paymentRequestFragment.selectedMode = str;
    }

    public static void setBankCode(PaymentRequestFragment paymentRequestFragment, String str) {
        paymentRequestFragment.bankCode = str;
    }

    public static void setSelectedBank(PaymentRequestFragment paymentRequestFragment, String str) {
        paymentRequestFragment.selectedBank = str;
    }

    public static String getDefaultBankLabel(PaymentRequestFragment paymentRequestFragment) {
        return paymentRequestFragment.defaultBankLabel;
    }

    /**
     * Called by the wallet radio listener before loadBanks, so the bank list is rebuilt for the
     * new type.
     */
    public static void setPaymentType(PaymentRequestFragment paymentRequestFragment, String str) {
        paymentRequestFragment.paymentType = str;
    }
}
