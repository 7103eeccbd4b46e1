/*
 * Collects a beneficiary's account number, bank, IFSC and name, and sends them to one of two
 * endpoint sets, chosen each time by comparing appHelper.getProvider() with ApiConfig.ipayProvider
 * or ApiConfig.dmr6Provider. The fragment registers itself as the listener for every request it
 * makes, so replies come back through onResult or onRechargeResult. Those handlers dismiss the
 * shared progressDialog and route on the result string. "LOAD" and "LOAD2" results open a
 * searchable bank picker, which fills the bank, IFSC and bankId fields from AppConstants.bankList.
 * The submit button confirms and then runs an account verification through submitTransfer, while
 * the add button validates every field and calls addBeneficiary. Views are bound in onCreateView
 * and appHelper is built in onCreate, so the click, watcher and reply handlers assume both have
 * already run.
 */
package app.dmr.beneficiary;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.banking.BalanceResponseHandler;
import app.banking.BankListLoader;
import app.banking.BeneficiaryAdder;
import app.banking.IfscLookupResponder;
import app.config2.ApiConfig;
import constants.AppConstants;
import details.DetailsCallback;
import details.DetailsLoader;
import app.res2.AnimIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.ActionHandler;
import callback.ItemSelectListener;
import callback.ResponseListener;

import com.pririza.ipaydmr.activity.IPayOTPActivity;
import com.pririza.ipaydmr.activity.IPayTabsActivity;
import com.pririza.model.RechargeBean;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;
import dialogcallback.DialogCallback;

import log.Logger2;

import payment.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * onCreate stores this fragment in transferListener and beneficiaryListener, so each network call
 * here passes the fragment itself as the receiver of its reply.
 */
public class AddBeneficiaryFragment extends Fragment implements View.OnClickListener, ResponseListener, ItemSelectListener {
    /**
     * Most handlers set this tag on Logger2 just before logging a caught exception.
     */
    public static final String LOG_TAG = "a";
   
    /**
     * Holds the builder of the most recent bank picker; each showBankPicker call replaces it.
     */
    public AlertDialog.Builder dialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * extraFieldsLayout and extraLabel are shown whenever the account text becomes non-empty. In
     * loadMode "2", picking a bank shows or hides them according to that bank's getIfscRequired()
     * flag.
     */
    public LinearLayout extraFieldsLayout;
    public AppHelper appHelper;
    public EditText nameField;
    public TextView nameError;
    public EditText bankField;
    public TextView bankError;
    public TextView extraLabel;
    public EditText ifscField;
    public TextView ifscError;
    public EditText accountField;
    public TextView accountError;
    /**
     * When a bank is picked in loadMode "2", the button becomes VISIBLE if the bank's
     * getIsVerificationAvailable() is "1", and INVISIBLE otherwise, which keeps its layout space.
     */
    public Button submitButton;

    /**
     * Passed unchanged as the transactionMode argument of submitTransfer, which puts it under
     * ApiConfig.amountKey.
     */
    public String accountType = "1";
    /**
     * Starts at "0", and onResult sets it to "2" on a "LOAD2" reply. Nothing here sets it back, so
     * after one LOAD2 every later pick in this fragment takes the "2" branch.
     */
    public String loadMode = "0";
    public View rootView;
    /**
     * Made visible in onCreateView. Its click clears the IFSC and requests bank details for the
     * current account number.
     */
    public ImageView clearButton;
    /**
     * Looked up inside the picker's inflated view rather than the form, so it is assigned only
     * once showBankPicker has run; onResult "IFSCCODE" and the picker selection both write to it.
     */
    public TextView ifscLabel;
    public EditText searchField;
    /**
     * Starts at "0" and is replaced by the selected bank's getId() in the picker. validateBankId
     * checks only whether it is null.
     */
    public String bankId = "0";
    /**
     * Replaced by new adapters as the user types in the search field, so the list's current
     * adapter is not always bankAdapter.
     */
    public ListView bankListView;
    public ArrayAdapter<String> bankAdapter;
    /**
     * Each request method stores a new progress dialog here, and each reply handler dismisses
     * whichever dialog the field holds when it is called.
     */
    public DialogBuilder progressDialog;

    /**
     * Receives the replies to the IFSC lookup, bank-details and add-beneficiary requests.
     */
    public ResponseListener transferListener;
    /**
     * Receives the replies to the account verification sent by submitTransfer.
     */
    public ItemSelectListener beneficiaryListener;
    /**
     * onResult calls each of these handlers that is non-null on a "TXN" reply. onCreate copies
     * three of them from ApiConfig.
     */
    public ActionHandler impsSender;
    public ActionHandler neftSender;
    public ActionHandler settlementSender;
    public ActionHandler otherSender;
    /**
     * Rebuilt by loadBankNames and swapped for the filtered list while searching. onItemClick
     * indexes into whichever list is current, so a clicked position matches the row actually
     * shown.
     */
    public ArrayList<String> bankNames;


    /**
     * Returns false and shows the required-name error, focusing the field with the keyboard, when
     * the trimmed name is empty; otherwise it hides the error. An exception is logged and also
     * counts as invalid.
     */
    private boolean validateName() {
        try {
            if (nameField.getText().toString().trim().isEmpty()) {
                nameError.setText(getString(ResourceIds2.nameRequired));
                nameError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(nameField);
                return false;
            }else{
                nameError.setVisibility(View.GONE);
                 return true;
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Checks only the text in the bank field, which the picker fills, and not bankId.
     */
    private boolean validateBankField() {
        try {
            if (bankField.getText().toString().trim().isEmpty()) {
                bankError.setText(getString(ResourceIds2.bankRequired));
                bankError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(bankField);
                return false;
            }else{
                bankError.setVisibility(View.GONE);
                 return true;
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Because bankId starts as "0" and is otherwise set from getId(), this fails only when a
     * picked bank's getId() returned null. It reports through an alert dialog instead of an inline
     * error and moves no focus.
     */
    private boolean validateBankId() {
        try {
            if (bankId == null) {
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.bankIdMissing));
                return false;
            }else{
                   return true;
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
        return false;
    }

    /**
     * Requires at least five characters after trimming: "1234" fails and " 12345 " passes. It does
     * not check that they are digits. onResult also calls it before opening the picker, and the
     * clear button calls it before verifyAccount.
     */
    private boolean validateAccountNumber() {
        try {
            if (accountField.getText().toString().trim().length() < 5) {
                accountError.setText(getString(ResourceIds2.accountNumberInvalid));
                accountError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(accountField);
                return false;
            }else{
                accountError.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Accepts any non-empty trimmed text; no IFSC format is checked.
     */
    private boolean validateIfsc() {
        try {
            if (ifscField.getText().toString().trim().isEmpty()) {
                ifscError.setText(getString(ResourceIds2.ifscRequired));
                ifscError.setVisibility(View.VISIBLE);
                requestFocusWithKeyboard(ifscField);
                return false;
            }else{
                ifscError.setVisibility(View.GONE);
                return true;
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
        return false;
    }

    /**
     * Forces the soft keyboard visible only if the view actually took focus. This window-wide mode
     * overrides the ALWAYS_HIDDEN mode set in onCreate and onCreateView.
     */
    private void requestFocusWithKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The parameter shadows the bankId field. When the device is offline it shows an alert and
     * returns before any progress dialog appears. Otherwise it sends the bank code to the
     * provider's IFSC endpoint, with the reply going to transferListener.
     */
    public final void verifyBeneficiary(final String bankId) {
        try {
            if(!AppHelper.NetworkChecker.isConnected(getActivity())){
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
              return;
            	}
                progressDialog = appHelper.showProgressDialog(getActivity(), DialogType.PROGRESS, 0,false);

                Map<String, String> request = new HashMap<>();
                request.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                request.put(ApiConfig.bankCodeKey, bankId);
                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                    IfscLookupResponder.getInstance(getActivity()).sendRequest(transferListener, ApiConfig.ipayIfscUrl, request);
                } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                    IfscLookupResponder.getInstance(getActivity()).sendRequest(transferListener, ApiConfig.dmr6IfscUrl, request);
                }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Sends the trimmed account number to the provider's bank-details endpoint through
     * BankListLoader, with the reply going to transferListener. It uses the same offline check and
     * progress-dialog order as verifyBeneficiary.
     */
    public final void verifyAccount(final String accountNumber) {
        try {
            if(!AppHelper.NetworkChecker.isConnected(getActivity())){
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
              return;
            	}
                progressDialog = appHelper.showProgressDialog(getActivity(), DialogType.PROGRESS, 0,false);

                Map<String, String> request = new HashMap<>();
                request.put(ApiConfig.apiTokenKey, appHelper.getApiToken());
                request.put(ApiConfig.accountKey, accountNumber);
                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                    BankListLoader.getInstance(getActivity()).requestBanks(transferListener, ApiConfig.ipayBankDetailsUrl, request);
                } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                    BankListLoader.getInstance(getActivity()).requestBanks(transferListener, ApiConfig.dmr6BankDetailsUrl, request);
                }


        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Builds the registration request from the values passed in, which onClick takes from the
     * trimmed form fields. The mobile number is sent twice, under "mobile" and under
     * "benificiary_mobile".
     */
    public final void addBeneficiary(final String bankId, final String name, final String mobile, final String accountNumber, final String ifsc) {
        try {
            if(!AppHelper.NetworkChecker.isConnected(getActivity())){
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),getString(ResourceIds2.noInternetMessage));
              return;
            	}


                ApiConfig.ifscLabelKey = ifsc; // Stores IFSC in a static field.
                progressDialog = appHelper.showProgressDialog(getActivity(), DialogType.PROGRESS, 0,false);

                Map<String, String> request = new HashMap<>();
                request.put(ApiConfig.apiTokenKey, appHelper.getApiToken());

                // These literal keys are the field names sent in the request, so changing their
                // text changes what the endpoint receives.
                request.put("mobile", mobile);
                request.put("bankid", bankId);
                request.put("benificiary_name", name);
                request.put("benificiary_mobile", mobile);
                request.put("benificiary_account_no", accountNumber);
                request.put("benificiary_ifsc", ifsc);

                // The reference key and outlet id come from appHelper, not from the form.
                request.put(ApiConfig.referenceKeyName, appHelper.getReferenceKey());
                request.put(ApiConfig.outletIdKey, appHelper.getOutletId());

                request.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {

                    BeneficiaryAdder.getInstance(getActivity()).requestAddBeneficiary(transferListener, ApiConfig.ipayBeneficiaryRegisterUrl, request);
                } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {

                    BeneficiaryAdder.getInstance(getActivity()).requestAddBeneficiary(transferListener, ApiConfig.dmr6BeneficiaryRegisterUrl, request);
                }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Sends the account-verification request. With banking enabled and the bankingCategory config
     * equal to "true", the request is built inside the DetailsLoader callback and carries the
     * returned PIN. Otherwise the same map is built without ApiConfig.pinKey. The two map-building
     * blocks must be kept in step when a key is added or changed.
     */
    public final void submitTransfer(final String mobile, final String transactionType, final String transactionMode,
            final String referenceKey, final String bankAccount, final String bankIfsc,
            final String bankId) {

        try {


            if (!AppHelper.NetworkChecker.isConnected(getActivity())) {
                appHelper.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.errorTitle), getString(ResourceIds2.noInternetMessage));
                return;
            } else {


                // The config is compared as the exact string "true", and the config read is
                // skipped when isBankingEnabled() is false.
                if (appHelper.isBankingEnabled() && AppHelper.getConfig(ApiConfig.bankingCategory).equals("true")) {

                    // The progress dialog and the request are created only once onDetails is
                    // called, so nothing is shown or sent while the details are being collected.
                    DetailsLoader.load(getActivity(), new DetailsCallback() {
                        @Override
                        public void onDetails(String mpinPass, String tpin, String transType) {

                            progressDialog = appHelper.showProgressDialog(getActivity(), DialogType.PROGRESS, 0,false);

                            Map<String, String> request = new HashMap<>();
                            request.put(ApiConfig.apiTokenKey, appHelper.getApiToken());

                            request.put(ApiConfig.mnKey, appHelper.getMobile());
                            request.put(ApiConfig.opKey, transactionType); // TXN TYPE
                            request.put(ApiConfig.amountKey, transactionMode);
                            request.put(ApiConfig.field1Key, bankAccount);

                            request.put(ApiConfig.field2Key, bankIfsc);
                            request.put(ApiConfig.field6Key, bankId);

                           
                            // The request id joins the API token and the current time in
                            // milliseconds; for example, token "abc" at 1000 ms gives "abc_1000".
                            request.put(ApiConfig.reqIdKey, appHelper.getApiToken() + "_" + System.currentTimeMillis());
                            request.put(ApiConfig.pinKey, mpinPass);

                            request.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                            if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                                BalanceResponseHandler.getInstance(getActivity()).requestBalance(beneficiaryListener, ApiConfig.ipayRechargeUrl, request);
                            } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                                BalanceResponseHandler.getInstance(getActivity()).requestBalance(beneficiaryListener, ApiConfig.dmr6RechargeUrl, request);
                            }
                        }
                    });

                } else {

                    progressDialog = appHelper.showProgressDialog(getActivity(), DialogType.PROGRESS, 0,false);

                    Map<String, String> request = new HashMap<>();
                    request.put(ApiConfig.apiTokenKey, appHelper.getApiToken());

                    request.put(ApiConfig.mnKey, appHelper.getMobile());
                    request.put(ApiConfig.opKey, transactionType); // TXN TYPE
                    request.put(ApiConfig.amountKey, transactionMode);
                    request.put(ApiConfig.field1Key, bankAccount);

                    request.put(ApiConfig.field2Key, bankIfsc);
                    request.put(ApiConfig.field6Key, bankId);

                    
                    // Same request-id format as the PIN branch, but this map has no PIN entry.
                    request.put(ApiConfig.reqIdKey, appHelper.getApiToken() + "_" + System.currentTimeMillis());

                    request.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                    if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {
                        BalanceResponseHandler.getInstance(getActivity()).requestBalance(beneficiaryListener, ApiConfig.ipayRechargeUrl, request);
                    } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                        BalanceResponseHandler.getInstance(getActivity()).requestBalance(beneficiaryListener, ApiConfig.dmr6RechargeUrl, request);
                    }
                }


            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Handles the verification reply. It dismisses the progress dialog first, then chooses a
     * dialog from the result code and the bean's status.
     */
    @Override
    public void onRechargeResult(String result, String message, final RechargeBean rechargeBean) {
        try {

            if (progressDialog != null) {
                progressDialog.dismiss(); // dismiss Progress Dialog
            }
            // The status strings are compared case-sensitively, so "success" falls through to the
            // unknown-status branch.
            if (result.equals("RVB0") && rechargeBean != null) {
                if (rechargeBean.getStatus().equals("SUCCESS")) {
                    // On success, the bean's getField1() value replaces whatever is in the name
                    // field.
                    nameField.setText(rechargeBean.getField1());
                    appHelper.showDialog(getActivity(), DialogType.SUCCESS,rechargeBean.getStatus(),rechargeBean.getRemark());
                   } else if (rechargeBean.getStatus().equals("PENDING")) {
                    appHelper.showDialog(getActivity(), DialogType.SUCCESS,getString(ResourceIds2.pendingMessage),rechargeBean.getRemark());
                } else if (rechargeBean.getStatus().equals("FAILED")) { // Failed.
                    appHelper.showDialog(getActivity(), DialogType.ALERT,rechargeBean.getStatus(),rechargeBean.getRemark());
                } else { // Unknown Status.
                    appHelper.showDialog(getActivity(), DialogType.ALERT,rechargeBean.getStatus(),rechargeBean.getRemark());
               }
            }  else if(result.equals("ERROR")) {
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),message);
           } else {
                appHelper.showDialog(getActivity(), DialogType.ALERT,result,message);
                }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
         }
    }

    /**
     * Dispatches the replies from transferListener by their type string, after dismissing the
     * progress dialog.
     */
    @Override
    public void onResult(String resultType, String resultCode) {
        try {

            if (progressDialog != null) {
                progressDialog.dismiss(); // dismiss Progress Dialog
            }
            if (resultType.equals("ADD")) {
                // A code of "1" means success. Any other code is treated as a beneficiary id and
                // handed to the OTP screen.
                if (resultCode.equals("1")) {
                    // The success dialog cannot be cancelled, and its onDismiss opens the tabs
                    // activity and then finishes the host activity.
                    DialogBuilder.Builder(getActivity()).type(DialogType.SUCCESS).title(requireActivity().getString(ResourceIds2.successTitle))
                            .message("Transaction Successful").cancelable(false).callback(new DialogCallback() {
                                @Override
                                public void onDismiss(Dialog dialog) {
                                    super.onDismiss(dialog);
                                    startActivity(new Intent(getActivity(), IPayTabsActivity.class));
                                    getActivity().finish();
                                }
                            });

                } else {

                    // The form values are read when the reply arrives, so edits made while the
                    // request was in flight are the ones passed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("bankid", bankId);
                    bundle.putString("benificiary_name", nameField.getText().toString().trim());
                    bundle.putString("benificiary_mobile", appHelper.getMobile());
                    bundle.putString("benificiary_account_no", accountField.getText().toString().trim());
                    bundle.putString("benificiary_ifsc", ifscField.getText().toString().trim());

                    Intent intent = new Intent(getActivity(), IPayOTPActivity.class);
                    intent.putExtra("beneficiary_id", resultCode);
                    intent.putExtra("otpReference", "");
                    intent.putExtra(ApiConfig.acNoKey, "");
                    intent.putExtra("false", "ADD_BEN");
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    // Called after startActivity and finish, so these animations replace the
                    // default transition.
                    getActivity().overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);

                }
            } else if (resultType.equals("TXN")) {
                if (settlementSender != null) {
                    settlementSender.handle(appHelper, null, "1", "2", "");
                }
                if (neftSender != null) {
                    neftSender.handle(appHelper, null, "1", "2", "");
                }
                if (otherSender != null) {
                    otherSender.handle(appHelper, null, "1", "2", "");
                }
                if (impsSender != null) {
                    impsSender.handle(appHelper, null, "1", "2", "");
                }
            } else if (resultType.equals("LOAD")) {
                // Opens the picker only when the account number passes validation, so a short
                // account number shows its error instead.
                if(validateAccountNumber()) {
                    showBankPicker(getActivity());
                }
            }  else if (resultType.equals("LOAD2")) {
                // Switches the picker into the mode that also toggles the extra fields and the
                // submit button per bank.
                loadMode = "2";
                if(validateAccountNumber()) {
                    showBankPicker(getActivity());
                }
            }else if (resultType.equals("IFSCCODE")) {
                    // Setting ifscField fires its FieldWatcher, which validates the new non-empty
                    // value and hides the IFSC error. This line also sets ifscLabel, which is
                    // assigned only in showBankPicker.
                    ifscField.setText(resultCode);
                    ifscLabel.setText(resultCode);

            }else{
                // Any unrecognised type shows resultCode as the error message.
                appHelper.showDialog(getActivity(), DialogType.ALERT,getResources().getString(ResourceIds2.errorTitle),resultCode);
               
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Always builds a new list in the same order as AppConstants.bankList, so index i names bank i
     * until a search filters it. add(i, ...) appends, because i equals the list's size at each
     * step.
     */
    private void loadBankNames() {
        bankNames = new ArrayList<>();

        if (AppConstants.bankList != null && AppConstants.bankList.size()>0) {

            for (int i = 0; i < AppConstants.bankList.size(); i++) {
                bankNames.add(i, AppConstants.bankList.get(i).getBankName());
            }
        }

    }

    /**
     * Builds a new picker view, adapter and dialog on each call, fills the list from bankList, and
     * wires up search and selection. A selection is applied as soon as a row is clicked.
     */
    public void showBankPicker(final Context context) {
        try {
            View   view = View.inflate(context, LayoutIds.bankPicker ,null);
            loadBankNames();

            ifscLabel = (TextView)view.findViewById(ResourceIds.ifscLabel);
            bankListView = (ListView) view.findViewById(ResourceIds.bankList);
            bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bankNames);

            searchField = (EditText) view.findViewById(ResourceIds.searchField);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // An empty query restores the full list under a fresh adapter.
                    if (charSequence.length() == 0) {
                        loadBankNames();
                        bankListView.setAdapter(new ArrayAdapter(getActivity(),
                                android.R.layout.simple_list_item_1, bankNames));
                    } else {
                        // Reloads the full list before filtering, so each keystroke filters all
                        // banks again rather than narrowing the previous result.
                        loadBankNames();
                        final ArrayList<String> filteredLocations = new ArrayList<>(bankNames.size());

                        for (int j = 0; j < bankNames.size(); j++) {
                            String countryName = bankNames.get(j);
                            // Keeps names that contain the query as typed, or whose lower- or
                            // upper-case form contains it. For example, "sbi" matches "SBI Bank"
                            // through "sbi bank", but "Sbi" matches none of "SBI Bank", "sbi bank"
                            // or "SBI BANK".
                            if (countryName.contentEquals(charSequence) || countryName.contains(charSequence)
                                    || countryName.toLowerCase().contains(charSequence) || countryName.toUpperCase().contains(charSequence)) {
                                filteredLocations.add(countryName);
                            }
                        }

                        // Points bankNames at the filtered list, so onItemClick looks up names
                        // from the rows now shown.
                        bankNames.clear();
                        bankNames = filteredLocations;
                        bankListView.setAdapter(new ArrayAdapter(getActivity(),
                                android.R.layout.simple_list_item_1, bankNames));

                    }
                    bankAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            bankListView.setAdapter(bankAdapter);
            bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Matches the clicked name against bankList and stops at the first match, so
                    // duplicate names resolve to the earliest entry.
                    if (AppConstants.bankList != null && AppConstants.bankList.size()>0) {
                        for (int j = 0; j < AppConstants.bankList.size(); j++) {
                            if (AppConstants.bankList.get(j).getBankName().equals(bankNames.get(i))) {
                                if(loadMode.equals("2")) {
                                    if (AppConstants.bankList.get(j).getIfscRequired().equals("1")) {
                                        extraFieldsLayout.setVisibility(View.VISIBLE);
                                        extraLabel.setVisibility(View.VISIBLE);
                                    } else {
                                        extraFieldsLayout.setVisibility(View.GONE);
                                        extraLabel.setVisibility(View.GONE);
                                    }

                                    // Fills the bank, IFSC field and picker label, and records the
                                    // bank id used by the later requests.
                                    bankField.setText(AppConstants.bankList.get(j).getBankName());
                                    ifscField.setText(AppConstants.bankList.get(j).getBranchIfsc());
                                    ifscLabel.setText(AppConstants.bankList.get(j).getBranchIfsc());

                                    bankId = AppConstants.bankList.get(j).getId();
                                    if (AppConstants.bankList.get(j).getIsVerificationAvailable().equals("1")) {
                                        submitButton.setVisibility(View.VISIBLE);
                                    }else{
                                        submitButton.setVisibility(View.INVISIBLE);
                                         }
                                }else{

                                    // In other modes, only the fields and bankId are updated; the
                                    // extra fields and the submit button are left as they were.
                                    bankField.setText(AppConstants.bankList.get(j).getBankName());
                                    ifscField.setText(AppConstants.bankList.get(j).getBranchIfsc());
                                    ifscLabel.setText(AppConstants.bankList.get(j).getBranchIfsc());

                                    bankId = AppConstants.bankList.get(j).getId();
                                   
                                }

                                // Without a known branch IFSC, look it up for the selected bank.
                                if (AppConstants.bankList.get(j).branchIfsc.equals("") || AppConstants.bankList.get(j).branchIfsc.equals("null")) {

                                    // Uses the bankId just assigned above, so the lookup is for
                                    // the bank that was clicked.
                                    verifyBeneficiary(bankId);

                                }

                                break;
                            }
                        }
                    }
                }
            });

            // Both buttons have empty handlers and simply close the dialog. Since selections are
            // applied on click, Done and Cancel have the same effect.
            dialog = new AlertDialog.Builder(context).setView(view).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });

            dialog.create().show();
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
         }
    }

    /**
     * Dispatches clicks from the add, submit and clear views, which onCreateView registers, by
     * view id.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == ResourceIds.addButton) {
                try {

                    // Validate Input Fields.
                    if (validateAccountNumber() && validateBankField() &&validateBankId()&&
                            validateIfsc() && validateName()) {

                        // The checks run in order (account, bank text, bankId, IFSC, name), and &&
                        // stops at the first failure, so only that field shows its error and takes
                        // focus.
                        addBeneficiary(bankId, nameField.getText().toString().trim(),
                                appHelper.getMobile(), accountField.getText().toString().trim(),
                                ifscField.getText().toString().trim());
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                  }
                } else {

                    try {
                        if (view.getId() == ResourceIds.submitButton) {

                            try {

                                // Validate Input Fields.
                                if (validateAccountNumber() && validateIfsc() && validateBankId()) {
                                    DialogBuilder.Builder(getActivity()).type(DialogType.STANDARD).title(requireActivity().getResources().getString(ResourceIds2.verifyTitle))
                                            .message(appHelper.getConfirmMessage())
                                            .icon(DrawableIds.dialogIcon)
                                            .positiveButton(requireActivity().getResources().getString(ResourceIds2.positiveButtonText))
                                            .negativeButton(requireActivity().getResources().getString(ResourceIds2.negativeButtonText))
                                            .cancelable(false).callback(new DialogCallback() {
                                        @Override
                                        public void onNegativeClick(Dialog dialog) {
                                            super.onNegativeClick(dialog);

                                        }

                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);
                                            if (appHelper.getProvider().equals(ApiConfig.ipayProvider)) {

                                                // The transaction type depends on the provider. The
                                                // reference argument is the current time in
                                                // milliseconds as a string.
                                                submitTransfer(appHelper.getMobile(), "504", accountType,
                                                        "" + System.currentTimeMillis(),
                                                        accountField.getText().toString().trim(), ifscField.getText().toString().trim(), bankId);
                                            } else if (appHelper.getProvider().equals(ApiConfig.dmr6Provider)) {
                                                submitTransfer(appHelper.getMobile(), "DMR6ACVERIFY", accountType,
                                                        "" + System.currentTimeMillis(),
                                                        accountField.getText().toString().trim(), ifscField.getText().toString().trim(), bankId);

                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                Log.e("Exception", " == " + e);
                            }

                        } else {

                            try {
                                if (view.getId() == ResourceIds.clearButton) {

                                    // Emptying the IFSC fires its watcher, which hides any IFSC
                                    // error, before the bank details are requested again.
                                    ifscField.setText("");
                                    if (validateAccountNumber()) {
                                        verifyAccount(accountField.getText().toString().trim());
                                     }
                                }
                            } catch (Exception e) {
                                Log.e("Exception", " == " + e);
                            }

                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().setTag(LOG_TAG);
                        Logger2.getInstance().logException(e);
                         }
                    }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(LOG_TAG);
            Logger2.getInstance().logException(e);
         }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The soft-input mode is set before super.onCreate, and requestFocusWithKeyboard can later
        // override it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        transferListener = this;
        beneficiaryListener = this;
        // Copies the shared transfer handlers, which onResult calls on a "TXN" reply.
        impsSender = ApiConfig.secondaryClient;
        neftSender = ApiConfig.paymentClient;
        settlementSender = ApiConfig.settlementClient;

        // ApiConfig.ifscLabelKey is static, so each new fragment resets it to "IFSC" after
        // addBeneficiary overwrote it with an entered IFSC.
        ApiConfig.ifscLabelKey = "IFSC";

        // Every network method and validator alert goes through appHelper, so they all depend on
        // onCreate having run first.
        appHelper = new AppHelper(getActivity());

    }

   

    /**
     * Inflates the form, binds the views the handlers use, and registers watchers and click
     * listeners. The bank field gets no watcher because the picker fills it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(LayoutIds.beneficiaryForm, container, false);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(ResourceIds.coordinatorLayout);

        nameField = (EditText) rootView.findViewById(ResourceIds.nameField);
        nameError = (TextView) rootView.findViewById(ResourceIds.nameError);

        bankField = (EditText) rootView.findViewById(ResourceIds.bankField);
        bankError = (TextView) rootView.findViewById(ResourceIds.bankError);

        extraFieldsLayout = (LinearLayout) rootView.findViewById(ResourceIds.extraFieldsLayout);
        extraLabel = (TextView) rootView.findViewById(ResourceIds.extraLabel);

        ifscField = (EditText) rootView.findViewById(ResourceIds.ifscField);

            // Forced visible whatever visibility the layout gives it.
            clearButton =  (ImageView) rootView.findViewById(ResourceIds.clearButton);
            clearButton.setVisibility(View.VISIBLE);
     
        ifscError = (TextView) rootView.findViewById(ResourceIds.ifscError);

        accountField = (EditText) rootView.findViewById(ResourceIds.accountField);
        accountError = (TextView) rootView.findViewById(ResourceIds.accountError);

        // Register Field Watchers To Clear Input Errors.
        nameField.addTextChangedListener(new FieldWatcher(nameField));
        accountField.addTextChangedListener(new FieldWatcher(accountField));
        ifscField.addTextChangedListener(new FieldWatcher(ifscField));

        submitButton = (Button) rootView.findViewById(ResourceIds.submitButton);

        // Register Click Listeners.
        rootView.findViewById(ResourceIds.clearButton).setOnClickListener(this);
        rootView.findViewById(ResourceIds.submitButton).setOnClickListener(this);
        rootView.findViewById(ResourceIds.addButton).setOnClickListener(this);

        return rootView;
    }

    /**
     * One watcher per field, which identifies its field by the view it was built with and acts
     * only after each change.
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
                // A non-empty name is revalidated, which hides its error. An empty name only hides
                // the error, so the required message appears only when add is pressed.
                if (view.getId() == ResourceIds.nameField) {
                    if (!nameField.getText().toString().trim().isEmpty()) {
                        validateName();
                    } else {
                        nameError.setVisibility(View.GONE);
                      }
                } else
                    try {
                        if (view.getId() == ResourceIds.accountField) {
                            // Any non-empty change to the account number shows the extra fields
                            // and erases the IFSC, so a bank's IFSC must be picked again after the
                            // account is edited. It then validates the account, so typing "123"
                            // shows the short-account error until five characters are entered.
                            if (!accountField.getText().toString().trim().isEmpty()) {
                                extraFieldsLayout.setVisibility(View.VISIBLE);
                                extraLabel.setVisibility(View.VISIBLE);
                                ifscField.setText("");
                                validateAccountNumber();
                            }
                        } else
                            try {
                                if (view.getId() == ResourceIds.ifscField) {
                                    // Same pattern as the name field: a non-empty IFSC is
                                    // validated, and an empty one only hides the error.
                                    if (!ifscField.getText().toString().trim().isEmpty()) {
                                        validateIfsc();
                                    } else {
                                        ifscError.setVisibility(View.GONE);
                                     }
                                }
                            } catch (Exception e) {
                                Log.e("Exception", " == " + e);
                                Logger2.getInstance().logException(e);
                             }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);
                                      }

            } catch (Exception e) {
                Log.e("Exception", " == " + e);
                Logger2.getInstance().logException(e);
            }
        }
    }
}
