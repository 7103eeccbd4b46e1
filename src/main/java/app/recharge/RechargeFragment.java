/*
 * Lets the user pick a mobile operator and enter a 10-digit phone number, then builds a lookup URL
 * from a template supplied by AppHelper and sends it through RequestManager. Operators come from a
 * JSON array held by the helper. They are parsed into OperatorInfo objects, stored in the static
 * CircleData.operatorInfoList, and turned into OperatorItem rows for the spinner. Picking an
 * operator in the spinner or typing a number fires the same request once both inputs are valid.
 * The fragment is its own ResponseListener: onResult hides the progress dialog, then either lists
 * CircleData.offerList or shows a dialog. onCreate must run before onCreateView, because the
 * helper and the progress dialog it creates are used by every later step.
 */
package app.recharge;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OfferAdapter;
import adapter.OperatorSpinnerAdapter;
import app.config2.ApiConfig;
import data.CircleData;
import app.model.OperatorInfo;
import app.model.OperatorItem;
import request.RequestManager;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;
import app.res2.ResourceIds2;

import callback.RecyclerItemClickListener;
import callback.ResponseListener;

import app.dialog.DialogType;

import log.Logger2;

import payment.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RechargeFragment extends Fragment implements ResponseListener {

    public static final String logTag = "b";
    public EditText phoneInput;
    public Spinner operatorSpinner;
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public OfferAdapter resultAdapter;
    public View rootView;
    /**
     * selectedOperator holds an operator code once the spinner's chosen name matches an entry in
     * CircleData.operatorInfoList; otherwise it keeps the placeholder, which isOperatorSelected
     * treats as "nothing chosen".
     */
    public String selectedOperator = "Select Operator", defaultOperator = "Select Operator";
    public AppHelper helper;
    public List<OperatorInfo> operatorList;
    public ArrayList<OperatorItem> operatorItems;

    /**
     * These are static, so every instance shares them, and onCreateView overwrites them from the
     * fragment arguments each time a view is built.
     */
    public static String operatorName = "OPNAME", operatorCode = "OPCODE";

    /**
     * A preset number of exactly 10 characters locks the phone field, as set up in onCreateView.
     */
    public static String presetNumber = "";

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    /**
     * The isShowing checks make hideProgress and showProgress safe to call repeatedly, so they
     * never dismiss or show the dialog twice.
     */
    private void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Returns false while selectedOperator still equals the placeholder text, and also when the
     * comparison throws, for example if selectedOperator is null.
     */
    private boolean isOperatorSelected() {
        boolean isOperator = false;
        try {
            isOperator = !selectedOperator.equals(defaultOperator);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
        return isOperator;
    }

    /**
     * The state string picks the dialog. "SUCCESS" builds the offer list, "FAILED" shows a failure
     * dialog, and "ERROR" shows an alert with a fixed title. Any other state becomes the alert's
     * title, and response is always the message.
     */
    @Override
    public void onResult(String state, String response) {
        try {
            hideProgress();
            if (state.equals("SUCCESS")) {
                setupResultList();
            } else {
                if (state.equals("FAILED")) {
                    helper.showDialog(getActivity(), DialogType.FAILED, getResources().getString(ResourceIds2.W2), response);
                } else {
                    if (state.equals("ERROR")) {
                        helper.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.W2), response);
                    } else {
                        helper.showDialog(getActivity(), DialogType.ALERT, state, response);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.getInstance().setTag(logTag);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hides the soft keyboard for this window before the fragment finishes creating;
        // onCreateView and the text watcher repeat this.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        helper = new AppHelper(getActivity());
        // sendRequest passes callback to RequestManager, so server replies come back to this
        // fragment's onResult.
        callback = this;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(LayoutIds.o1, container, false);
        try {
            // Bundle.getString returns null for a missing key. The length checks below would then
            // throw, and the catch would skip the rest of the view setup, including the listeners.
            operatorCode = getArguments().getString(ApiConfig.opCodeKey);
            operatorName = getArguments().getString(ApiConfig.opNameKey);
            presetNumber = getArguments().getString(ApiConfig.inputNumberType);
            operatorSpinner = rootView.findViewById(ResourceIds.De);

            // With both an operator code and a name supplied, the spinner is limited to that
            // operator; otherwise it lists every operator that has offers.
            if (operatorCode.length() > 0 && operatorName.length() > 0) {
                populateOperatorSpinnerByCode(operatorCode);
            } else {
                populateOperatorSpinner();
            }
            operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0,
                                           View arg1, int arg2, long arg3) {
                    try {
                        // Resetting to the placeholder first means a row whose name is not in the
                        // list, such as the placeholder row, clears any earlier choice. The loop
                        // does not break, so if several entries share a name, the last match's
                        // code wins.
                        selectedOperator = defaultOperator;
                        String opName = operatorItems.get(arg2).getName();

                        if (CircleData.operatorInfoList != null && CircleData.operatorInfoList.size() > 0) {
                            for (int m = 0; m < CircleData.operatorInfoList.size(); m++) {
                                if (CircleData.operatorInfoList.get(m).getOperator().equals(opName)) {
                                    selectedOperator = CircleData.operatorInfoList.get(m).getCode();
                                }
                            }
                        }
                        // Example: with "9876543210" typed and an operator matched, the request
                        // fires. With nine digits, or with the placeholder selected, nothing is
                        // sent.
                        if (phoneInput.getText().toString().trim().length() == 10 && isOperatorSelected()) {
                            // The template's token, number and operator keys are replaced with
                            // replaceAll, which reads each key as a regular expression. Any spaces
                            // left are then encoded as %20.
                            String url = ApiConfig.siteHost + helper.getRechargeUrl()
                                    .replaceAll(ApiConfig.mplanTokenKey, helper.getToken())
                                    .replaceAll(ApiConfig.mplanNoKey, phoneInput.getText().toString().trim())
                                    .replaceAll(ApiConfig.mplanOpKey, selectedOperator)
                                    .replaceAll(" ", "%20");
                            sendRequest(url);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", " == " + e);
                        Logger2.getInstance().logException(e);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            phoneInput = rootView.findViewById(ResourceIds.Q9);
            if (presetNumber.length() == 10) {
                phoneInput.setClickable(false);
                phoneInput.setFocusable(false);
                phoneInput.setText(presetNumber);
                phoneInput.setSelection(phoneInput.length());
                phoneInput.setEnabled(false);
            }
            phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput));

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().setTag(logTag);
            Logger2.getInstance().logException(e);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final void populateOperatorSpinner() {
        try {
            String TAG_OPERATOR = "operator", TAG_CODE = "code", TAG_SIMPLE = "simple", TAG_ROFFER = "roffer";
            if (getActivity() != null && helper.getOperatorJson() != null && helper.getOperatorJson().length() > 0) {

                operatorList = new ArrayList<>();
                operatorItems = new ArrayList<>();
                // Index 0 is the placeholder, so the spinner opens with no operator chosen.
                operatorItems.add(0, new OperatorItem(defaultOperator, DrawableIds.j0));
                JSONArray ops = new JSONArray(helper.getOperatorJson());
                for (int i = 0; i < ops.length(); i++) {
                    JSONObject jsonObject = ops.getJSONObject(i);
                    OperatorInfo operatorInfo = new OperatorInfo();
                    // Ids are 1-based positions in the JSON array.
                    operatorInfo.setId("" + (i + 1));
                    operatorInfo.setOperator(jsonObject.getString(TAG_OPERATOR));
                    operatorInfo.setCode(jsonObject.getString(TAG_CODE));
                    operatorInfo.setSimple(jsonObject.getString(TAG_SIMPLE));
                    operatorInfo.setRoffer(jsonObject.getString(TAG_ROFFER));
                    operatorList.add(operatorInfo);

                    // Only operators whose roffer string is longer than one character appear in
                    // the spinner, while all of them go into operatorList. Spinner positions
                    // therefore don't line up with list indices, which is why the selection
                    // listener looks operators up by name.
                    if (jsonObject.getString(TAG_ROFFER).length() > 1) {
                        operatorItems.add(new OperatorItem(jsonObject.getString(TAG_OPERATOR), DrawableIds.v0));
                    }
                }
                // Published in shared static state, where the spinner listener reads it.
                CircleData.operatorInfoList = operatorList;

                OperatorSpinnerAdapter spinnerAdapter = new OperatorSpinnerAdapter(getActivity(), ResourceIds.s3, operatorItems, 14,
                        getResources().getColor(ColorIds.u), Gravity.TOP);
                operatorSpinner.setAdapter(spinnerAdapter);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Same parsing as populateOperatorSpinner, except ids are not set and the spinner gets only
     * the operators whose code equals the given code and whose roffer is longer than one
     * character. Each match is inserted at index 0, so later matches come first. If none match,
     * the spinner holds only the placeholder.
     */
    public final void populateOperatorSpinnerByCode(String code) {
        try {
            String TAG_OPERATOR = "operator", TAG_CODE = "code", TAG_SIMPLE = "simple", TAG_ROFFER = "roffer";
            if (getActivity() != null && helper.getOperatorJson() != null && helper.getOperatorJson().length() > 0) {

                operatorList = new ArrayList<>();
                operatorItems = new ArrayList<>();

                JSONArray ops = new JSONArray(helper.getOperatorJson());
                for (int i = 0; i < ops.length(); i++) {
                    JSONObject jsonObject = ops.getJSONObject(i);
                    OperatorInfo operatorInfo = new OperatorInfo();
                    operatorInfo.setOperator(jsonObject.getString(TAG_OPERATOR));
                    operatorInfo.setCode(jsonObject.getString(TAG_CODE));
                    operatorInfo.setSimple(jsonObject.getString(TAG_SIMPLE));
                    operatorInfo.setRoffer(jsonObject.getString(TAG_ROFFER));
                    operatorList.add(operatorInfo);

                    if (jsonObject.getString(TAG_ROFFER).length() > 1 && jsonObject.getString(TAG_CODE).equals(code)) {
                        operatorItems.add(0, new OperatorItem(jsonObject.getString(TAG_OPERATOR), DrawableIds.v0));
                    }
                }
                if (operatorItems.size() == 0) {
                    operatorItems.add(0, new OperatorItem(defaultOperator, DrawableIds.j0));
                }
                CircleData.operatorInfoList = operatorList;

                OperatorSpinnerAdapter spinnerAdapter = new OperatorSpinnerAdapter(getActivity(), ResourceIds.s3, operatorItems, 14, getResources().getColor(ColorIds.u), Gravity.TOP);
                operatorSpinner.setAdapter(spinnerAdapter);
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
            Logger2.getInstance().logException(e);
        }
    }

    /**
     * Builds a fresh OfferAdapter over the shared CircleData.offerList each time a request
     * succeeds. Each call also adds one more item touch listener, whose click handlers do nothing,
     * to the same RecyclerView.
     */
    public void setupResultList() {
        try {
            RecyclerView recyclerView = rootView.findViewById(ResourceIds.E);
            resultAdapter = new OfferAdapter(getActivity(), CircleData.offerList, "");

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(resultAdapter);

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                }

                @Override
                public void onItemLongClick(View view, int position) {
                }
            }));


        } catch (Exception e) {
            Logger2.getInstance().setTag(logTag);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }

    }

    /**
     * When the device is offline, only an alert is shown and no request is made. When online, the
     * progress dialog stays visible until onResult hides it. The parameter map is empty, so
     * everything the server needs travels in the URL.
     */
    public final void sendRequest(final String nextRequest) {

        try {
            if (AppHelper.NetworkChecker.isConnected(getActivity())) {
                progressDialog.setMessage(ApiConfig.pleaseWaitText);
                showProgress();

                String url = nextRequest;
                Map<String, String> params = new HashMap<>();

                RequestManager.getInstance(getActivity()).request(callback, url, params);

            } else {
                helper.showDialog(getActivity(), DialogType.ALERT, getResources().getString(ResourceIds2.W2), getString(ResourceIds2.A2));
            }
        } catch (Exception e) {
            Logger2.getInstance().setTag(logTag);
            Logger2.getInstance().logException(e);
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * Watches the phone field and, once it holds exactly 10 trimmed characters, sends the same
     * request the spinner listener builds.
     */
    public class PhoneTextWatcher implements TextWatcher {

        public View watchedView;

        public PhoneTextWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher only acts when attached to the phone input view's id.
            if (watchedView.getId() == ResourceIds.Q9) {

                try {
                    // Fires on every edit whose trimmed result is exactly 10 characters. Example:
                    // typing the tenth digit sends the request, while an eleventh digit makes the
                    // length 11 and nothing is sent.
                    if (!phoneInput.getText().toString().trim().isEmpty()
                            && phoneInput.getText().toString().trim().length() == 10) {

                        // Without a chosen operator, no request is made, but the keyboard below is
                        // still hidden.
                        if (isOperatorSelected()) {
                            String url = ApiConfig.siteHost + helper.getRechargeUrl()
                                    .replaceAll(ApiConfig.mplanTokenKey, helper.getToken())
                                    .replaceAll(ApiConfig.mplanNoKey, phoneInput.getText().toString().trim())
                                    .replaceAll(ApiConfig.mplanOpKey, selectedOperator)
                                    .replaceAll(" ", "%20");
                            sendRequest(url);
                        }

                        // A failure to hide the keyboard is ignored so it cannot stop the
                        // soft-input mode from being set just after.
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                        } catch (Exception ee) {
                        }

                        getActivity().getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                } catch (Exception e) {
                    Log.e("Exception", " == " + e);
                    Logger2.getInstance().setTag(logTag + "  input_pn");
                    Logger2.getInstance().logException(e);
                }
            }
        }
    }
}
