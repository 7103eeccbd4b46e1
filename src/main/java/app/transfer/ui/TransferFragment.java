/*
 * Collects a beneficiary's bank account or UPI details, checks them field by field, verifies the
 * account or UPI handle with the server, and sends the add request. transferMode is switched by
 * the radio group and decides which fields are shown, which checks run and which verify endpoint
 * is used. Verify requests need a stored location; checkLocationEnabled blocks them and opens the
 * location settings when GPS is off. Each reply lands in onResult, which closes the progress
 * dialog and shows the outcome. After a success it asks the registered beneficiary list to reload,
 * and after each handled reply it asks the registered history list to reload.
 */
package app.transfer.ui;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.payment.StatusRequestClient;
import app.payment.UpiClient;

import java.util.HashMap;
import java.util.Map;

import callback.ResponseListener;

import org.json.JSONObject;

import app.dialog.DialogBuilder;
import app.dialog.DialogType;

import log.Logger2;

import app.config2.ApiConfig;
import payment.AppHelper;

import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

public class TransferFragment extends Fragment implements View.OnClickListener,ResponseListener {

    /**
     * Tag given to Logger2 before exceptions from this screen are recorded.
     */
    public static final String TAG="b";

    public AppHelper session;

    public RadioGroup transferModeGroup;

    public ResponseListener responseListener;

    public View rootView;
    public EditText nameField,accountField,amountField,remarkField,mobileField,upiField;
    public CoordinatorLayout coordinatorLayout;
    public TextView nameLabel,accountErrorText,amountErrorText,upiErrorText,remarkErrorText,mobileErrorText;
    /**
     * Shown only when the app settings list "UPI" among the transfer modes.
     */
    public LinearLayout upiLayout;
    // "0" = bank account transfer, "1" = UPI transfer
    public String transferMode="0";
    /**
     * Assigned only when a request is sent, so it stays null until the first submit or verify.
     */
    public DialogBuilder progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is its own reply listener, so every request sent from here returns to
        // onResult.
        responseListener =this;
        session =new AppHelper(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        rootView = inflater.inflate(LayoutIds.fragment_transfer, container, false);
        coordinatorLayout = rootView.findViewById(ResourceIds.coordinator_layout);

        upiLayout = rootView.findViewById(ResourceIds.upi_layout);

        // With no modes configured, the UPI section is hidden and bank mode is forced. With modes
        // but no "UPI", the section is hidden and transferMode keeps its current value.
        if(!session.getAppSettings().getTransfermodes().isEmpty()){

            if(session.getAppSettings().getTransfermodes().contains("UPI")){

                upiLayout.setVisibility(View.VISIBLE);
            }else{
                upiLayout.setVisibility(View.GONE);
            }

        }else{

            upiLayout.setVisibility(View.GONE);
            transferMode="0";
        }
        transferModeGroup  = (RadioGroup) rootView.findViewById(ResourceIds.transfer_mode_group);
        // Choosing UPI hides the amount and remark inputs and shows the UPI input; choosing bank
        // reverses that. Any other checked id leaves the mode unchanged.
        transferModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==ResourceIds.radio_bank){

                    transferMode="0";

                    rootView.findViewById(ResourceIds.upi_container).setVisibility(View.GONE);

                    rootView.findViewById(ResourceIds.amount_layout).setVisibility(View.VISIBLE);
                    rootView.findViewById(ResourceIds.remark_layout).setVisibility(View.VISIBLE);
                }
                else if(checkedId==ResourceIds.radio_upi)
                {
                    transferMode="1";
                    rootView.findViewById(ResourceIds.upi_container).setVisibility(View.VISIBLE);

                    rootView.findViewById(ResourceIds.amount_layout).setVisibility(View.GONE);
                    rootView.findViewById(ResourceIds.remark_layout).setVisibility(View.GONE);

                }
            }
        });

        nameField = rootView.findViewById(ResourceIds.name_input);
        nameLabel = rootView.findViewById(ResourceIds.name_label);
        nameField.setText(session.getTransfererId());

        accountField = rootView.findViewById(ResourceIds.account_input);
        accountErrorText = rootView.findViewById(ResourceIds.account_error);

        amountField = rootView.findViewById(ResourceIds.amount_input);
        amountErrorText = rootView.findViewById(ResourceIds.amount_error);


        remarkField = rootView.findViewById(ResourceIds.remark_input);


        remarkErrorText = rootView.findViewById(ResourceIds.remark_error);

        mobileField = rootView.findViewById(ResourceIds.mobile_input);
        mobileErrorText = rootView.findViewById(ResourceIds.mobile_error);

        upiField = rootView.findViewById(ResourceIds.upi_input);
        upiErrorText = rootView.findViewById(ResourceIds.upi_error);

        // All three buttons go to onClick, which tells them apart by view id.
        rootView.findViewById(ResourceIds.verify_account_button).setOnClickListener(this);
        rootView.findViewById(ResourceIds.verify_upi_button).setOnClickListener(this);
        rootView.findViewById(ResourceIds.submit_button).setOnClickListener(this);

        // Run when the view is made, with its result ignored. With no stored location and GPS off,
        // this opens the location settings straight away.
        checkLocationEnabled();

        return rootView;

    }
    @Override
    public void onClick(View v) {

        try {

            if(v.getId() == ResourceIds.submit_button){

                try{

                    // Bank mode needs amount, remark, account and mobile. The && chain stops at
                    // the first failure, so only that field shows an error and takes focus: with
                    // an empty amount, the amount error shows and the remark is never checked.
                    if(transferMode.equals("0")){

                        if (validateAmount() && validateRemark() && validateAccount() && validateMobile()){

                            submitTransfer(nameField.getText().toString().trim(),accountField.getText().toString().trim(),
                                    amountField.getText().toString().trim(),remarkField.getText().toString().trim(),
                                    mobileField.getText().toString().trim(),"");

                        }

                    }else if(transferMode.equals("1")){

                        // UPI mode checks the handle, account and mobile. Amount and remark are
                        // sent empty because their inputs are hidden in this mode.
                        if (validateUpi() && validateAccount() && validateMobile()){

                            submitTransfer(nameField.getText().toString().trim(),accountField.getText().toString().trim(),
                                    "","",mobileField.getText().toString().trim(),upiField.getText().toString().trim());

                        }

                    }

                }catch (Exception ee){
                    Log.e("Exception"," == "+ee);
                }
            }
            else if(v.getId() == ResourceIds.verify_account_button){

                try{
                    // Verifying an account needs amount and remark plus a stored location.
                    // checkLocationEnabled comes last, so it runs and may open the settings only
                    // after both fields pass.
                    if (validateAmount() && validateRemark() && checkLocationEnabled()){

                        submitInstantTransfer(amountField.getText().toString().trim(),remarkField.getText().toString().trim(),
                                "");


                    }

                }catch (Exception ee){
                    Log.e("Exception"," == "+ee);
                }


            }
            else if(v.getId() == ResourceIds.verify_upi_button){
                try{

                    // Outside UPI mode, validateUpi passes without reading the field, so only the
                    // location check can stop this request.
                    if (validateUpi() && checkLocationEnabled() ){

                        submitInstantTransfer("","",
                                upiField.getText().toString().trim());
                    }
                }catch (Exception ee){
                    Log.e("Exception"," == "+ee);
                }
            }

        } catch (Exception e) {

            Log.e("Exception"," == "+e);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);
        }


    }
    /**
     * Returns true only when session.getLatLong() gives a non-empty string. Without one it returns
     * false, and it also opens the location settings if GPS is off; with GPS on but nothing
     * stored, it just returns false. An exception is logged and counts as true.
     */
    public final boolean checkLocationEnabled(){
        try {
            if (session.getLatLong().isEmpty()) {
                if (isGpsEnabled(requireActivity()) == false) {
                    openLocationSettings();
                }

                return false;
            }
            return true;
        } catch (Exception ee) {

            Log.e("Exception", " == " + ee);
            Logger2.getInstance().recordException(ee);
            return true;
        }
    }
    /**
     * Only the GPS provider is checked, so network-based location being on does not count.
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    /**
     * Opens the system location settings screen. If no activity handles the intent, the exception
     * is logged and nothing else happens.
     */
    public final void openLocationSettings(){
        try {
            Intent viewIntent = new Intent();
            viewIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
        } catch (Exception ee) {

            Log.e("Exception", " == " + ee);
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(ee);
        }
    }
    /**
     * Offline, an alert is shown and neither a dialog nor a request is made. Online, the progress
     * dialog opens before sending so onResult can close it, and the token, transferer id, the
     * given values and the JSON format flag go to the add-beneficiary endpoint.
     */
    public final void submitTransfer(String name,String bankName,String accountNumber, String ifsc,String mobileNumber,String upiId) {

        try{

            if (AppHelper.NetworkChecker.isConnected(getActivity())) {

                progressDialog =session.showProgressDialog(getActivity(), DialogType.PROGRESS, 0, false);

                Map<String,String> paramList = new HashMap<String,String>();
                // Adding key-value pairs
                paramList.put(ApiConfig.apiTokenKey, session.getToken());
                paramList.put(ApiConfig.transfererKey, session.getTransfererId());
                paramList.put(ApiConfig.beneMobileKey, mobileNumber);
                paramList.put(ApiConfig.dmtAcNameKey, bankName);
                paramList.put(ApiConfig.dmtAcNoKey, accountNumber);
                paramList.put(ApiConfig.dmtIfscKey, ifsc);
                paramList.put(ApiConfig.upiHandleKey, upiId);
                paramList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                StatusRequestClient.getInstance(getActivity()).sendRequest(responseListener,
                        ApiConfig.dmtAddBeneficiaryUrl, paramList);

            } else {
                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                                getString(ResourceIds2.no_internet_message));
            }

        }catch(Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception"," == "+e);
        }
    }
    /**
     * Sends a verify request that includes the stored location string, and transferMode picks the
     * bank or UPI verify URL. The progress dialog opens first and is closed by onResult.
     */
    public void submitInstantTransfer(String amount,String reference,String upiId) {

        try{

            if (AppHelper.NetworkChecker.isConnected(getActivity())) {

                progressDialog =session.showProgressDialog(getActivity(), DialogType.PROGRESS, 0, false);

                Map<String,String> paramList = new HashMap<String,String>();
                // Adding key-value pairs
                paramList.put(ApiConfig.apiTokenKey, session.getToken());
                paramList.put(ApiConfig.transfererKey, session.getTransfererId());
                paramList.put(ApiConfig.dmtAcNoKey,amount);
                paramList.put(ApiConfig.dmtIfscKey, reference);
                paramList.put(ApiConfig.upiHandleKey, upiId);
                paramList.put(ApiConfig.latLongKey, session.getLatLong());
                paramList.put(ApiConfig.formatKey, ApiConfig.jsonKey);

                if(transferMode.equals("0")){

                    UpiClient.getInstance(getActivity()).sendRequest(responseListener,
                            ApiConfig.dmtVerifyBankAccountUrl, paramList);

                }else if(transferMode.equals("1")){

                    UpiClient.getInstance(getActivity()).sendRequest(responseListener,
                            ApiConfig.dmtVerifyUpiUrl, paramList);

                }else{

                    session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                                            getString(ResourceIds2.no_internet_message));

                }

            } else {

                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                                        getString(ResourceIds2.no_internet_message));
            }

        }catch(Exception e){
            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(e);
        }
    }
    /**
     * Does nothing when no dialog has been opened yet.
     */
    private void hideProgress(){
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }
    @Override
    public void onResult(String from, String mResponse) {

        try {
            hideProgress();

            // On success, the beneficiary list registered in ApiConfig.altSession reloads before
            // the success dialog shows. After that, account, amount, remark and mobile are
            // cleared, while the name and UPI inputs keep their text.
            if(from.equals("SUCCESS")){

                if(ApiConfig.altSession !=null){
                    ApiConfig.altSession.onAction(null,null,null);
                }

                session.showDialog(getActivity(), DialogType.SUCCESS, getString(ResourceIds2.success_title),
                                        mResponse);

                accountField.setText("");
                amountField.setText("");
                remarkField.setText("");
                mobileField.setText("");

            }else if(from.equals("UPI")){

                // These three bodies carry no data, so nothing is shown; the history reload below
                // still runs.
                if(mResponse.equals("null") || mResponse.equals("") || mResponse.equals("[]")){



                }else{

                    // A missing key leaves its value empty: a reply of {"status":"Verified"} shows
                    // "Verified" with an empty message and sets the account field to empty text.
                    JSONObject mJsonObject = new JSONObject(mResponse);
                    String status = "";
                    String remark = "";
                    String name = "";

                    if(mJsonObject.has("status")){
                        status =mJsonObject.getString("status");
                    }

                    if(mJsonObject.has("remark")){
                        remark =mJsonObject.getString("remark");
                    }
                    if(mJsonObject.has("acname")){
                        name =mJsonObject.getString("acname");
                    }

                    // The verified holder name is written into the account field, and the UPI
                    // field is cleared outside UPI mode.
                    accountField.setText(name);
                    if(!transferMode.equals("1")){
                        upiField.setText("");
                    }

                    session.showDialog(getActivity(), DialogType.SUCCESS, status,
                                            remark);
                }

            } else{

                // Any other tag is shown as an alert, with the response text as the message.
                session.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.alert_title),
                                        mResponse);
            }

            // Runs after every branch, so the history list registered in
            // ApiConfig.kycServiceClient reloads after each reply handled without an exception.
            if(ApiConfig.kycServiceClient !=null){
                ApiConfig.kycServiceClient.onResult(null,null,null);
            }


        }catch (Exception ee){

            Log.e("Exception"," == "+ee);

            Logger2.getInstance().setTag(TAG);
            Logger2.getInstance().recordException(ee);

        }

    }
    /**
     * The soft input mode switches to always visible only when focus was taken, and it stays that
     * way until onCreateView sets it to hidden again.
     */
    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()){
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * A trimmed length of 9 or less fails with the invalid message: "98765" is rejected and
     * "9876543210" (10 characters) passes. An empty field gets its own message. An exception while
     * checking is logged, and the field counts as valid.
     */
    private boolean validateMobile() {

        try{

            if (mobileField.getText().toString().trim().isEmpty()) {
                mobileErrorText.setText(getString(ResourceIds2.enter_mobile_message));
                mobileErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileField);
                return false;
            } else if(mobileField.getText().toString().trim().length()<=9){
                mobileErrorText.setText(getString(ResourceIds2.invalid_mobile_message));
                mobileErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mobileField);
                return false;
            } else {
                mobileErrorText.setVisibility(View.GONE);
            }

        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }

    /**
     * Only emptiness is checked, so any non-blank text passes.
     */
    private boolean validateAccount() {

        try{

            if (accountField.getText().toString().trim().isEmpty()) {
                accountErrorText.setText(getString(ResourceIds2.enter_account_message));
                accountErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(accountField);
                return false;
            } else {
                accountErrorText.setVisibility(View.GONE);
            }

        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }
    /**
     * Only emptiness is checked and the text is not parsed as a number, so "abc" passes.
     */
    private boolean validateAmount() {

        try{

            if (amountField.getText().toString().trim().isEmpty()) {
                amountErrorText.setText(getString(ResourceIds2.enter_amount_message));
                amountErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(amountField);
                return false;
            } else {
                amountErrorText.setVisibility(View.GONE);
            }

        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }
    /**
     * A blank remark shows its error, focuses the field and fails; any other text hides the error.
     */
    public final boolean validateRemark() {

        try{
            if (remarkField.getText().toString().trim().isEmpty()) {
                remarkErrorText.setText(getString(ResourceIds2.enter_remark_message));
                remarkErrorText.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(remarkField);
                return false;
            } else {
                remarkErrorText.setVisibility(View.GONE);
            }

        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }
    /**
     * Outside UPI mode this returns true without reading the field or changing its error text.
     */
    public final boolean validateUpi() {

        try{
            if(transferMode.equals("1")){

                if (upiField.getText().toString().trim().isEmpty()) {

                    upiErrorText.setText(getString(ResourceIds2.enter_upi_message));
                    upiErrorText.setVisibility(View.VISIBLE);

                    focusAndShowKeyboard(upiField);
                    return false;
                } else {

                    upiErrorText.setVisibility(View.GONE);
                }


            }

        }catch(Exception e){
            Log.e("Exception"," == "+e);
            Logger2.getInstance().recordException(e);

        }

        return true;
    }
}
