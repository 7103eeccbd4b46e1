/*
 * Collects a beneficiary's details in a form and sends them to the server: the holder's mobile,
 * recipient name, account number, optional IFSC and beneficiary mobile. The bank picker fills
 * bankCode and bankIfsc from AppStore.bankItems, and its Done button sends that code to the
 * server; onResult's codes then set isExtendedMode and show or hide the IFSC row and the verify
 * button. Verify sends a fixed transfer through submitTransfer, and onRechargeResult fills the
 * form from the data that comes back. Add sends the recipient through submitPayment, and a "0"
 * result in onResult moves on to AddBeneMain. Both buttons read bankCode, which stays empty until
 * a bank row is clicked.
 */
package app.screen;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import callback.ItemSelectListener;
import callback.ResponseListener;

import com.pririza.ekodmr.eko.AddBeneMain;
import com.pririza.model.RechargeBean;

import app.config2.ApiConfig;

import details.DetailsCallback;
import details.DetailsLoader;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import dialogcallback.DialogCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import log.Logger2;

import app.network.RechargeRequest;

import org.json.JSONObject;

import payment.AppHelper;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import res.StringIds;

import service.PaymentRequester;
import service.ServiceRequester;

import app.net.http.AppStore;

/**
 * The fragment is its own click listener and its own listener for server replies, so every button
 * press and every response is handled by methods of this one object and shares its fields.
 */
public class BankTransferFragment extends Fragment implements View.OnClickListener, ResponseListener, ItemSelectListener {

    /**
     * Written to Logger2's debug log just before each exception that a catch block logs.
     */
    private static final String TAG = "a";
    /**
     * Code of the bank last clicked in the picker. It is empty until a row is clicked, and it
     * keeps its value when a later picker closes without a click. It is sent on Done, as the
     * verify argument outside extended mode, and as the recipient-id suffix when no IFSC is given.
     */
    private String bankCode = "";
    /**
     * Holds the clicked item's getBankId() value rather than an IFSC; submitPayment sends it under
     * the bank id key.
     */
    private String bankIfsc = "";
    /**
     * The most recent progress dialog. Each request replaces it, and both result callbacks dismiss
     * it when a reply arrives.
     */
    private DialogBuilder progressDialog;
    /**
     * Both listener fields are set to this fragment in onCreate and passed to the requesters, so
     * replies come back to this fragment's callbacks.
     */
    private ResponseListener responseListener;
    private ItemSelectListener transferListener;
    private EditText mobileInput, accountNumberInput, ifscInput, recipientNameInput, bankNameInput, beneficiaryMobileInput;
    private TextView mobileErrorView, accountNumberErrorView, ifscErrorView, recipientNameErrorView, bankNameErrorView, beneficiaryMobileErrorView;
    private CoordinatorLayout coordinatorLayout;
    private AppHelper session;
    private View rootView;
    /**
     * True after onResult codes "41" and "4". In that mode both buttons validate the IFSC field
     * and send its text in place of bankCode. Codes "1" and "PP" reset it; "0" and unknown codes
     * leave it unchanged.
     */
    private boolean isExtendedMode = false;
    /**
     * Set only by onResult: true for codes "41" and "1", which are the codes that show the verify
     * button.
     */
    private boolean isPrimaryMode = false;

    private TextView selectedBankView;
    private ListView bankListView;
    private ArrayAdapter<String> bankAdapter;
    private AlertDialog.Builder bankDialog;
    private EditText bankSearchInput;
    /**
     * Names shown in the picker. loadBankNames replaces it with a fresh full list, and the search
     * filter replaces it with a filtered copy, so while the picker is open it is the list behind
     * the adapter on screen.
     */
    private ArrayList<String> bankNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard starts hidden; focusWithKeyboard later switches to always visible when a
        // validator moves focus to a bad field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        responseListener = this;
        transferListener = this;
        // session supplies the token, the saved mobile number, the dialogs and the settings used
        // by every request below.
        session = new AppHelper(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(LayoutIds.fragment_bank_transfer, container, false);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(ResourceIds.coordinator_layout);

        mobileInput = (EditText) rootView.findViewById(ResourceIds.mobile_input);
        mobileErrorView = (TextView) rootView.findViewById(ResourceIds.mobile_error);

        recipientNameErrorView = (TextView) rootView.findViewById(ResourceIds.recipient_name_error);
        recipientNameInput = (EditText) rootView.findViewById(ResourceIds.recipient_name_input);

        accountNumberErrorView = (TextView) rootView.findViewById(ResourceIds.account_number_error);
        accountNumberInput = (EditText) rootView.findViewById(ResourceIds.account_number_input);

        bankNameErrorView = (TextView) rootView.findViewById(ResourceIds.bank_name_error);
        bankNameInput = (EditText) rootView.findViewById(ResourceIds.bank_name_input);

        ifscErrorView = (TextView) rootView.findViewById(ResourceIds.ifsc_error);
        ifscInput = (EditText) rootView.findViewById(ResourceIds.ifsc_input);
        // The IFSC field starts empty, and onResult clears it again on every reply.
        ifscInput.setText("");

        beneficiaryMobileErrorView = (TextView) rootView.findViewById(ResourceIds.beneficiary_mobile_error);
        beneficiaryMobileInput = (EditText) rootView.findViewById(ResourceIds.beneficiary_mobile_input);

        // All three buttons share onClick, which tells them apart by view id.
        rootView.findViewById(ResourceIds.verify_button).setOnClickListener(this);
        rootView.findViewById(ResourceIds.add_button).setOnClickListener(this);
        rootView.findViewById(ResourceIds.select_bank).setOnClickListener(this);

        // The holder's mobile is prefilled from the session, so validateMobile passes without
        // typing when the saved number has at least ten characters.
        mobileInput.setText(session.getMobileNumber());

        return rootView;
    }

    /**
     * Changes the soft input mode only when the view actually takes focus, so a field that refuses
     * focus does not bring up the keyboard.
     */
    private void focusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * On failure each validator shows its error text, focuses the field and returns false; on
     * success it hides the error and returns true. An exception also returns false. Callers chain
     * the validators with &&, so one click shows an error only on the first failing field and
     * skips the checks after it.
     */
    private boolean validateRecipientName() {
        try {
            if (recipientNameInput.getText().toString().trim().isEmpty()) {
                recipientNameErrorView.setText(getString(StringIds.err_required));
                recipientNameErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(recipientNameInput);
                return false;
            } else {
                recipientNameErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }

    private boolean validateAccountNumber() {
        try {
            if (accountNumberInput.getText().toString().trim().isEmpty()) {
                accountNumberErrorView.setText(getString(StringIds.err_required));
                accountNumberErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(accountNumberInput);
                return false;
            } else {
                accountNumberErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }

    /**
     * Rejects empty input and anything of nine characters or fewer after trimming. Only the length
     * is checked, not whether the characters are digits: "987654321" fails and "9876543210"
     * passes. Both failures show the same err_mobile text.
     */
    private boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().isEmpty()) {
                mobileErrorView.setText(getString(StringIds.err_mobile));
                mobileErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                mobileErrorView.setText(getString(StringIds.err_mobile));
                mobileErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(mobileInput);
                return false;
            } else {
                mobileErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }

    /**
     * Only emptiness is checked, so any non-blank text passes as an IFSC. Callers use this check
     * only in extended mode.
     */
    private boolean validateIfsc() {
        try {
            if (ifscInput.getText().toString().trim().isEmpty()) {
                ifscErrorView.setText(getString(StringIds.err_ifsc));
                ifscErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(ifscInput);
                return false;
            } else {
                ifscErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }


    /**
     * Builds the add-recipient request. From onClick, code receives bankCode and bank_id receives
     * bankIfsc. Nothing is sent while offline, and the reply returns to this fragment through
     * responseListener.
     */
    private void submitPayment(String mobile, String recipient_name, String account, String ifsc, String beneficiaryMobile, String code, String bank_id) {
        try {
            if (AppHelper.NetworkChecker.isOnline(getActivity())) {
                // Created before sending so that the result callback can dismiss it when the reply
                // arrives.
                progressDialog = session.createDialog(getActivity(), DialogType.PROGRESS, 0, false);
                // The recipient id is the account number joined with the IFSC, or with the bank code when no IFSC is given
                if (!ifsc.isEmpty()) {
                    // Example: account "12345" with IFSC "XYZ0001" becomes "12345_XYZ0001". With
                    // no IFSC and bankCode "77" it becomes "12345_77". If no bank was picked it
                    // ends in a bare underscore.
                    account = account + "_" + ifsc;
                } else {
                    account = account + "_" + code;
                }
                Map<String, String> dataKey = new HashMap<>();
                dataKey.put(ApiConfig.apiTokenKey, session.getToken());
                dataKey.put(ApiConfig.ekoCustIdKey, mobile);
                dataKey.put(ApiConfig.ekoRecipientNameKey, recipient_name);
                dataKey.put(ApiConfig.ekoRecipientMobileKey, beneficiaryMobile);
                dataKey.put(ApiConfig.ekoRecipientIdKey, account);
                dataKey.put(ApiConfig.ekoBankIdKey, bank_id);
                dataKey.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                ServiceRequester peerRequester = ServiceRequester.getInstance(getActivity());
                peerRequester.sendRequest(responseListener, ApiConfig.ekoAddReceipientUrl, dataKey);
            } else {
                // When offline only an alert is shown, no progress dialog is created, and nothing
                // is sent.
                session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), getString(StringIds.err_network));
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * The dialog lists the names from AppStore.bankItems and filters them as the user types. Picking a
     * row copies that bank's name, code and IFSC into the form. Done then looks up the bank code
     * on the server.
     */
    public void showBankPicker(final Context context) {
        try {
            // Inflated with no parent because the AlertDialog hosts the view through setView.
            final View bankPickerView = View.inflate(context, LayoutIds.dialog_bank_picker, null);
            // The full name list is built first, so the first adapter shows every bank.
            loadBankNames();
            selectedBankView = (TextView) bankPickerView.findViewById(ResourceIds.selected_bank_code);
            bankListView = (ListView) bankPickerView.findViewById(ResourceIds.bank_list);
            bankAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, bankNames);
            bankSearchInput = (EditText) bankPickerView.findViewById(ResourceIds.bank_search);
            // The filter runs on every change to the search text.
            bankSearchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Every keystroke rebuilds the list from AppStore.bankItems before filtering.
                    // Deleting characters therefore widens the result again instead of filtering
                    // an already narrowed list.
                    if (s.length() == 0) {
                        // An empty query shows the full list again under a new adapter.
                        loadBankNames();
                        bankListView.setAdapter(new ArrayAdapter(getActivity(),
                                android.R.layout.simple_list_item_1, bankNames));
                    } else {
                        loadBankNames();
                        final ArrayList<String> replacedBankNames = new ArrayList(bankNames.size());

                        for (int i = 0; i < bankNames.size(); i++) {
                            final String bankName = bankNames.get(i);
                            // Case-insensitive substring match: "ban" keeps "Alpha Bank" because
                            // "alpha bank" contains it.
                            if (bankName.toLowerCase().contains(s.toString().toLowerCase())) {
                                replacedBankNames.add(bankName);
                            }
                        }

                        // The list cleared here is the fresh full copy made just above. bankNames
                        // then points at the filtered copy, so the click handler's idx lines up
                        // with the rows now on screen.
                        bankNames.clear();
                        bankNames = replacedBankNames;

                        bankListView.setAdapter(new ArrayAdapter(getActivity(),
                                android.R.layout.simple_list_item_1, bankNames));
                    }

                    // bankAdapter is the adapter built when the dialog opened, over the list that
                    // bankNames held at that time.
                    bankAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bankListView.setAdapter(bankAdapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int idx, long id) {
                    // Maps the clicked row back to its bank by name, because idx is a position in
                    // the possibly filtered bankNames and not in AppStore.bankItems. The first
                    // item with an equal name wins, and break stops the loop there.
                    if (AppStore.bankItems != null && !AppStore.bankItems.isEmpty()) {
                        for (int i = 0; i < AppStore.bankItems.size(); i++) {
                            if (AppStore.bankItems.get(i).getName().equals(bankNames.get(idx))) {
                                // The pick is copied into the form at once, so pressing Cancel
                                // later leaves the bank name, code and id set.
                                bankNameInput.setText(AppStore.bankItems.get(i).getName());
                                bankCode = AppStore.bankItems.get(i).getCode();
                                bankIfsc = AppStore.bankItems.get(i).getBankId();
                                selectedBankView.setText(AppStore.bankItems.get(i).getCode());
                                break;
                            }
                        }
                    }
                }
            });

            bankDialog = new AlertDialog.Builder(context)
                    .setView(bankPickerView)
                    .setPositiveButton("Done", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Done sends whatever bankCode holds. That can be an empty string, or
                            // the code from an earlier pick when no row was clicked this time.
                            dialog.dismiss();
                            fetchBankCode(bankCode);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            // A new builder and dialog are created on each call, and so are the list, adapter and
            // search listeners.
            bankDialog.create().show();

        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Always makes a new list, in the same order as AppStore.bankItems. The list is empty when
     * AppStore.bankItems is null or empty.
     */
    private void loadBankNames() {
        // bankNames is reassigned rather than cleared, so an adapter still holding the old list
        // keeps its rows. add(i, ...) appends, because i always equals the current size.
        bankNames = new ArrayList();
        if (AppStore.bankItems != null && !AppStore.bankItems.isEmpty()) {
            for (int i = 0; i < AppStore.bankItems.size(); i++) {
                bankNames.add(i, AppStore.bankItems.get(i).getName());
            }
        }
    }

    /**
     * Sends the picked bank code to the server under ifscFieldKey with type "bank_code". The reply
     * returns through responseListener, and the fragment's result codes then set the form layout.
     */
    private void fetchBankCode(String code) {
        try {
            // Offline handling matches submitPayment: an alert and no request.
            if (AppHelper.NetworkChecker.isOnline(getActivity())) {
                progressDialog = session.createDialog(getActivity(), DialogType.PROGRESS, 0, false);
                Map<String, String> params = new HashMap<>();
                params.put(ApiConfig.apiTokenKey, session.getToken());
                params.put(ApiConfig.ifscFieldKey, code);
                params.put(ApiConfig.typeKey, "bank_code");
                params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                PaymentRequester peerRequester = PaymentRequester.getInstance(getActivity());
                peerRequester.sendRequest(responseListener, ApiConfig.ekoGetBankUrl, params);
            } else {
                session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), getString(StringIds.err_network));
            }
        } catch (Exception ex) {
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }

    /**
     * Sends a fixed verify transfer whose operation and amount come from onClick. If a PIN is
     * required and the banking setting is the text "true", DetailsLoader first supplies the PIN
     * and location, and the request is built only inside that callback. Otherwise the same request
     * is sent at once, without pinKey.
     */
    private void submitTransfer(String operation, String amount, String bank_ifsc, String account) {
        try {
            if (AppHelper.NetworkChecker.isOnline(getActivity())) {
                if (session.isPinRequired() && AppHelper.getSetting(ApiConfig.bankingCategory).equals("true")) {

                    DetailsLoader.load(getActivity(), new DetailsCallback() {
                        @Override
                        public void onDetails(String pin, String latitude, String longitude) {
                            // The progress dialog appears only after DetailsLoader answers, so
                            // nothing spins while it works.
                            progressDialog = session.createDialog(getActivity(), DialogType.PROGRESS, 0, false);
                            Map<String, String> dataKey = new HashMap<>();
                            dataKey.put(ApiConfig.apiTokenKey, session.getToken());
                            dataKey.put(ApiConfig.mnKey, session.getMobileNumber());
                            dataKey.put(ApiConfig.opKey, operation);
                            dataKey.put(ApiConfig.amountKey, amount);
                            dataKey.put(ApiConfig.field1Key, bank_ifsc);
                            dataKey.put(ApiConfig.field2Key, account);
                            // The request id joins the token and the current time in milliseconds:
                            // token "t" at 1234 ms gives "t_1234", so sends made in different
                            // milliseconds get different ids.
                            dataKey.put(ApiConfig.reqIdKey, session.getToken() + "_" + System.currentTimeMillis());
                            // Only this branch sends the PIN; the latitude and longitude from the
                            // callback are not put in the request.
                            dataKey.put(ApiConfig.pinKey, pin);
                            dataKey.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                            RechargeRequest peerRequester = RechargeRequest.getInstance(getActivity());
                            peerRequester.sendRequest(transferListener, ApiConfig.rechargeUrl, dataKey);
                        }
                    });

                } else {
                    progressDialog = session.createDialog(getActivity(), DialogType.PROGRESS, 0, false);
                    Map<String, String> dataKey = new HashMap<>();
                    dataKey.put(ApiConfig.apiTokenKey, session.getToken());
                    dataKey.put(ApiConfig.mnKey, session.getMobileNumber());
                    dataKey.put(ApiConfig.opKey, operation);
                    dataKey.put(ApiConfig.amountKey, amount);
                    dataKey.put(ApiConfig.field1Key, bank_ifsc);
                    dataKey.put(ApiConfig.field2Key, account);
                    dataKey.put(ApiConfig.reqIdKey, session.getToken() + "_" + System.currentTimeMillis());
                    dataKey.put(ApiConfig.formatKey, ApiConfig.jsonKey);
                    RechargeRequest peerRequester = RechargeRequest.getInstance(getActivity());
                    peerRequester.sendRequest(transferListener, ApiConfig.rechargeUrl, dataKey);
                }
            } else {
                session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), getString(StringIds.err_network));
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    /**
     * Same length rule as validateMobile, at least ten characters after trimming, but empty input
     * and short input get separate messages.
     */
    private boolean validateBeneficiaryMobile() {
        try {
            if (beneficiaryMobileInput.getText().toString().trim().isEmpty()) {
                beneficiaryMobileErrorView.setText(getString(StringIds.err_beneficiary_mobile));
                beneficiaryMobileErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(beneficiaryMobileInput);
                return false;
            } else if (beneficiaryMobileInput.getText().toString().trim().length() <= 9) {
                beneficiaryMobileErrorView.setText(getString(StringIds.err_beneficiary_mobile_length));
                beneficiaryMobileErrorView.setVisibility(View.VISIBLE);
                focusWithKeyboard(beneficiaryMobileInput);
                return false;
            } else {
                beneficiaryMobileErrorView.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
            return false;
        }
    }

    @Override
    public void onRechargeResult(String code, String message, RechargeBean rechargeBean) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (code.equals("RECHARGE") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    session.updateBalance(rechargeBean.getBalance());
                    // A remark equal to the text "null" is shown as it is. Any other remark is
                    // parsed as JSON, and a parse failure ends in the catch below.
                    if (!rechargeBean.getRemark().equals("null")) {
                        JSONObject json = new JSONObject(rechargeBean.getRemark());
                        // When present, recipient_name, account and ifsc inside "data" overwrite
                        // the form fields. Missing keys leave what the user typed.
                        JSONObject content = json.getJSONObject("data");
                        String bank = "";
                        if (content.has("recipient_name")) {
                            recipientNameInput.setText(content.getString("recipient_name"));
                        }
                        if (content.has("account")) {
                            accountNumberInput.setText(content.getString("account"));
                        }

                        if (content.has("ifsc")) {
                            ifscInput.setText(content.getString("ifsc"));
                        }

                        if (content.has("bank")) {
                            bank = content.getString("bank");
                        }

                        // The summary reads name, account and IFSC back from the fields, so it
                        // shows the server's values where they were given and the typed values
                        // otherwise. Bank stays empty when "data" has no bank key.
                        DialogBuilder.create(getActivity())
                                .setType(DialogType.STANDARD)
                                .setTitle(rechargeBean.getStatus())
                                .setMessage("Bank : " + bank + "\nName : " + recipientNameInput.getText().toString().trim() + "\nA/C No. : " + accountNumberInput.getText().toString().trim() + "\nIFSC : " + ifscInput.getText().toString().trim())
                                .setIcon(DrawableIds.ic_bank_details)
                                .setPositiveText(requireActivity().getResources().getString(StringIds.button_confirm))
                                .setNegativeText(requireActivity().getResources().getString(StringIds.button_cancel))
                                .setCancelable(false)
                                .setCallback(new DialogCallback() {
                                    // Both buttons only run the DialogCallback defaults;
                                    // confirming here sends no request.
                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        super.onNegative(dialog);
                                    }

                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        super.onPositive(dialog);
                                    }
                                });
                    } else {
                        session.showMessage(getActivity(), DialogType.ALERT, rechargeBean.getStatus(), rechargeBean.getRemark());
                    }
                } else if (rechargeBean.getStatus().equals("PENDING")) {
                    // PENDING and FAILED also update the balance, then show the "message" field of
                    // the JSON remark.
                    session.updateBalance(rechargeBean.getBalance());
                    if (!rechargeBean.getRemark().equals("null")) {
                        JSONObject json = new JSONObject(rechargeBean.getRemark());
                        session.showMessage(getActivity(), DialogType.SUCCESS, rechargeBean.getStatus(), json.getString("message"));
                    } else {
                        session.showMessage(getActivity(), DialogType.ALERT, rechargeBean.getStatus(), rechargeBean.getRemark());
                    }
                } else if (rechargeBean.getStatus().equals("FAILED")) {
                    session.updateBalance(rechargeBean.getBalance());
                    if (!rechargeBean.getRemark().equals("null")) {
                        JSONObject json = new JSONObject(rechargeBean.getRemark());
                        session.showMessage(getActivity(), DialogType.SUCCESS, rechargeBean.getStatus(), json.getString("message"));
                    } else {
                        session.showMessage(getActivity(), DialogType.ALERT, rechargeBean.getStatus(), rechargeBean.getRemark());
                    }
                } else {
                    // Any other status shows the raw remark as an alert.
                    session.showMessage(getActivity(), DialogType.ALERT, rechargeBean.getStatus(), rechargeBean.getRemark());
                }
            } else {
                // Here rechargeBean may be null, so the message passed in is shown instead of the
                // bean's fields.
                session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), message);
            }
        } catch (Exception ex) {
            // The bean's string form is logged with the tag, and the null case is written as text.
            Logger2.getInstance().debug(TAG + "  " + String.valueOf(rechargeBean));
            Logger2.getInstance().error(ex);
            Log.e("Exception", " == " + ex);
        }
    }


    @Override
    public void onResult(String code, String message) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ifscInput.setText("");
            switch (code) {
                // "0" shows success. Closing that dialog opens AddBeneMain and finishes this
                // activity. The form fields are cleared right after the dialog is built, before
                // the user closes it.
                case "0": {
                    DialogBuilder.create(getActivity())
                            .setType(DialogType.SUCCESS)
                            .setTitle(requireActivity().getString(StringIds.success_title))
                            .setMessage(message)
                            .setCancelable(false)
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    startActivity(new Intent(getActivity(), AddBeneMain.class));
                                    requireActivity().finish();
                                }
                            });
                    recipientNameInput.setText("");
                    accountNumberInput.setText("");
                    ifscInput.setText("");
                    beneficiaryMobileInput.setText("");
                    break;
                }
                // Codes "41", "4" and "1" set the layout: "41" shows both the IFSC row and the
                // verify button, "4" shows the IFSC row only, and "1" shows the verify button
                // only. In these three, the IFSC row is visible exactly when isExtendedMode is
                // true.
                case "41": {
                    isExtendedMode = true;
                    isPrimaryMode = true;
                    rootView.findViewById(ResourceIds.ifsc_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(ResourceIds.verify_button).setVisibility(View.VISIBLE);
                    break;
                }
                case "4": {
                    isExtendedMode = true;
                    isPrimaryMode = false;
                    rootView.findViewById(ResourceIds.ifsc_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(ResourceIds.verify_button).setVisibility(View.GONE);
                    break;
                }
                case "1": {
                    isExtendedMode = false;
                    isPrimaryMode = true;
                    rootView.findViewById(ResourceIds.ifsc_layout).setVisibility(View.GONE);
                    rootView.findViewById(ResourceIds.verify_button).setVisibility(View.VISIBLE);
                    break;
                }
                // "PP" resets both flags and shows message as an error. It does not change the
                // visibility of the IFSC row or the verify button.
                case "PP": {
                    isExtendedMode = false;
                    isPrimaryMode = false;
                    session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), message);
                    break;
                }
                // Unknown codes show message but leave the flags and the layout as they were.
                default: {
                    session.showMessage(getActivity(), DialogType.ALERT, getResources().getString(StringIds.error_title), message);
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

    @Override
    public void onClick(View view) {

        try {
            if (view.getId() == ResourceIds.verify_button) {
                try {
                    // In extended mode the IFSC is validated and its text is sent as the bank
                    // argument. Otherwise bankCode from the picker is sent in its place, and no
                    // bank pick is required first.
                    if (isExtendedMode) {
                        if (validateMobile() && validateRecipientName() && validateAccountNumber() && validateIfsc() && validateBeneficiaryMobile()) {
                            DialogBuilder.create(getActivity())
                                    .setType(DialogType.STANDARD)
                                    .setTitle(requireActivity().getResources().getString(StringIds.verify_account_title))
                                    .setMessage(ApiConfig.validateBeneficiaryMessage)
                                    .setIcon(DrawableIds.ic_verify_account)
                                    .setPositiveText(requireActivity().getResources().getString(StringIds.button_confirm))
                                    .setNegativeText(requireActivity().getResources().getString(StringIds.button_cancel))
                                    .setCancelable(false)
                                    .setCallback(new DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative(dialog);
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive(dialog);
                                            // The confirm button sends operation "166" with amount
                                            // "1"; the reply comes to the listener that
                                            // submitTransfer passes on.
                                            submitTransfer("166", "1", ifscInput.getText().toString().trim(), accountNumberInput.getText().toString().trim());
                                        }
                                    });
                        }
                    } else {
                        if (validateMobile() && validateRecipientName() && validateAccountNumber() && validateBeneficiaryMobile()) {
                            DialogBuilder.create(getActivity())
                                    .setType(DialogType.STANDARD)
                                    .setTitle(requireActivity().getResources().getString(StringIds.verify_account_title))
                                    .setMessage(ApiConfig.validateBeneficiaryMessage)
                                    .setIcon(DrawableIds.ic_verify_account)
                                    .setPositiveText(requireActivity().getResources().getString(StringIds.button_confirm))
                                    .setNegativeText(requireActivity().getResources().getString(StringIds.button_cancel))
                                    .setCancelable(false)
                                    .setCallback(new DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            super.onNegative(dialog);
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            super.onPositive(dialog);
                                            submitTransfer("166", "1", bankCode, accountNumberInput.getText().toString().trim());
                                        }
                                    });
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Exception", " == " + ex);
                }

            } else if (view.getId() == ResourceIds.add_button) {
                try {
                    // Extended mode sends the typed IFSC. Otherwise an empty IFSC makes
                    // submitPayment use bankCode as the account suffix. bankCode and bankIfsc are
                    // sent as they are, empty when no bank was picked.
                    if (isExtendedMode) {
                        if (validateMobile() && validateRecipientName() && validateAccountNumber() && validateIfsc() && validateBeneficiaryMobile()) {
                            submitPayment(mobileInput.getText().toString().trim(), recipientNameInput.getText().toString().trim(), accountNumberInput.getText().toString().trim(),
                                    ifscInput.getText().toString().trim(), beneficiaryMobileInput.getText().toString().trim(), bankCode, bankIfsc);
                        }
                    } else {
                        if (validateMobile() && validateRecipientName() && validateAccountNumber() && validateBeneficiaryMobile()) {
                            submitPayment(mobileInput.getText().toString().trim(), recipientNameInput.getText().toString().trim(), accountNumberInput.getText().toString().trim(), "",
                                    beneficiaryMobileInput.getText().toString().trim(), bankCode, bankIfsc);
                        }
                    }
                } catch (Exception ex) {
                    Log.e("Exception", " == " + ex);
                }
            } else if (view.getId() == ResourceIds.select_bank) {
                try {
                    // The activity is used as the dialog context, and every call builds a new
                    // picker.
                    showBankPicker(getActivity());
                } catch (Exception ex) {
                    Log.e("Exception", " == " + ex);
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", " == " + ex);
            Logger2.getInstance().debug(TAG);
            Logger2.getInstance().error(ex);
        }
    }

}
