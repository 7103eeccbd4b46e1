/*
 * Lets a signed-in account credit or debit an amount to another user named by username, with a
 * payment mode, a remark and, when the session asks for it, a PIN. onCreate binds the views and
 * uses session flags to decide which wallet and PIN parts show. It then requests the user list,
 * and either requests payment modes or fills the spinner from cached modes. Every request reports
 * back to onResult on this activity, which branches on a result code to refresh balances, fill the
 * username or payment-mode suggestions, or show a success or failure dialog. The send button runs
 * the validators in a fixed order, then submitTransfer posts to the credit or debit URL picked by
 * one radio group, for the wallet picked by the other.
 */
package com.pririza.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.network.BalanceApi
import app.network.CrDrRequester
import app.network.PaymentModeLoader
import app.network.UserListLoader

import app.net.http.AppStore

import base.BaseActivity
import androidx.appcompat.app.AppCompatDelegate

import callback.ResponseListener

import app.config2.ApiConfig

import app.dialog.DialogBuilder
import app.dialog.DialogType

import dialogcallback.DialogCallback

import log.Logger2

import payment.AppHelper

import app.res2.DrawableIds
import app.res2.LayoutIds
import res.StringIds
import res.ViewIds

/**
 * Serves as its own click listener for the send button and its own ResponseListener, so all
 * request replies arrive in onResult.
 */
class BalanceTransferActivity : BaseActivity(), View.OnClickListener, ResponseListener{


    private lateinit var inputUserName: AutoCompleteTextView
    private lateinit var errorUserName: TextView
    private lateinit var inputAmount: AutoCompleteTextView
    private lateinit var errorAmount: TextView
    private lateinit var inputInfo: EditText
    private lateinit var errorInfo: TextView
    private lateinit var inputPin: EditText
    private lateinit var errorPin: TextView
    private lateinit var btnCreditDebit: Button
    /**
     * Starts as the shared DialogBuilder instance and is replaced by the progress dialog created
     * before each request that shows progress; onResult dismisses whichever instance it holds at
     * that moment.
     */
    private lateinit var progressDialog: DialogBuilder
    private lateinit var session: AppHelper
    /**
     * Assigned in onCreate and returned by requireContext, so no method that calls requireContext
     * may run before that assignment.
     */
    lateinit var context: Context
    /**
     * Set to this activity and handed to each requester, which routes every reply to onResult.
     */
    private lateinit var requestListener: ResponseListener
    /**
     * Overwritten in onCreate from the session's user type; onClick refuses to submit while it is
     * null or equals "user".
     */
    private var userType: String? = "Vendor"
    /**
     * 0 selects the credit URL and 1 the debit URL in submitTransfer, which rejects any other
     * value. It starts at 0, so credit applies until the debit radio is checked.
     */
    private var transactionType: Int = 0
    private lateinit var radioGroup: RadioGroup
    private lateinit var dmrRadioGroup: RadioGroup
    private lateinit var mainRadio: RadioButton
    private lateinit var debitRadio: RadioButton
    private lateinit var dmrRadio: RadioButton
    private lateinit var mainText: TextView
    private lateinit var dmrText: TextView
    private lateinit var balCurrent: TextView
    private lateinit var dmrCurrent: TextView
    private lateinit var paymentSpinner: Spinner
    /**
     * Text of the spinner item last selected; it is compared with defaultPaymentMode to tell a
     * real mode from the placeholder.
     */
    private lateinit var paymentMode: String
    /**
     * Resolved from the selected mode's text and sent as the payment mode id; validatePaymentCode
     * rejects a null value.
     */
    private var paymentCode: String? = null
    private var modeList: ArrayList<String>? = null
    private var userList: ArrayList<String>? = null
    /**
     * Placeholder kept at index 0 of the spinner; while it is selected, validatePaymentMode fails.
     */
    private val defaultPaymentMode: String = "Payment Mode"
    /**
     * Username passed in the launching intent, copied into the username field.
     */
    private var presetUserName: String? = null
    private lateinit var dmrView: LinearLayout
    /**
     * Sent as the type parameter of each transfer; stays "main" unless the DMR radio group
     * switches it to "dmr".
     */
    private var walletType: String = "main"
    /**
     * Suggestions for the amount field's dropdown only; a typed value outside this list is still
     * accepted.
     */
    private var amountOptions = arrayOf(
        "10","50","100","200","500","1000","1500","2000","2500","3000",
        "3500","4000","4500","5000","5500","10000","15000","20000","25000"
    )

    /**
     * Order matters here: session, context and requestListener are assigned before any flag is
     * read or any request starts, and each view is bound before a method that touches it runs.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard hidden on entry; focusAndShowKeyboard switches the window to
        // always-visible once a field fails validation.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setContentView(LayoutIds.fl_balance_transfer)
        AppHelper(this).applyWindowStyle(window, window.decorView)
        context = this
        requestListener = this
        session = AppHelper(applicationContext)
        progressDialog = DialogBuilder.getInstance(this)

        // Any session user type other than the four listed falls to ApiConfig.defaultUserType.
        userType = when (session.userType) {
            "Vendor" -> ApiConfig.vendorUserType
            "Dealer" -> ApiConfig.dealerUserType
            "MDealer" -> ApiConfig.mDealerUserType
            "SDealer" -> ApiConfig.sDealerUserType
            else -> ApiConfig.defaultUserType
        }

        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = resources.getString(StringIds.balance_transfer)
        toolbar.setNavigationIcon(DrawableIds.ic_left)
        toolbar.setNavigationOnClickListener { onBackClicked(this, it) }

        inputUserName = findViewById(ViewIds.et_username)
        errorUserName = findViewById(ViewIds.tv_username_error)
        // Starts the request whose USER reply fills the username suggestions; inputUserName is
        // already bound at this point, which populateUserList needs.
        loadDmrBalance()
        inputAmount = findViewById(ViewIds.et_amount)
        val amountAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, amountOptions)
        inputAmount.setAdapter(amountAdapter)
        errorAmount = findViewById(ViewIds.tv_amount_error)
        inputInfo = findViewById(ViewIds.et_payment_info)
        errorInfo = findViewById(ViewIds.tv_payment_info_error)

        // The PIN row shows only when both the DMR and PIN-required flags are set. validatePin
        // tests the same two flags, so a hidden PIN field is never demanded.
        if (session.isDmrEnabled) {
            if (session.isPinRequired) {
                findViewById<View>(ViewIds.lay_pin).visibility = View.VISIBLE

            } else {
                findViewById<View>(ViewIds.lay_pin).visibility = View.GONE
            }

        } else {
            findViewById<View>(ViewIds.lay_pin).visibility = View.GONE
        }
        inputPin = findViewById(ViewIds.et_pin)
        errorPin = findViewById(ViewIds.tv_pin_error)
        btnCreditDebit = findViewById(ViewIds.btn_send)

        mainText = findViewById(ViewIds.tv_wallet_main)
        mainText.text = session.walletLabel
        balCurrent = findViewById(ViewIds.tv_main_balance)
        // Shows the balance cached in the session; onResult rewrites it from the session on a
        // SUCCESS reply.
        balCurrent.text = ApiConfig.currencyPrefix + session.mainBalance

        dmrText = findViewById(ViewIds.tv_wallet_dmr)
        dmrText.text = session.dmrLabel
        debitRadio = findViewById(ViewIds.radio_debit)
        // Accounts that cannot debit lose the debit option and get the credit-transfer title;
        // transactionType then stays 0, so only credit requests are sent.
        if (!session.canDebit()) {
            debitRadio.visibility = View.GONE
            toolbar.title = resources.getString(StringIds.credit_transfer)
        }

        radioGroup = findViewById(ViewIds.type_radio)
        // Checked changes go through the companion helper, which sets transactionType and relabels
        // the send button.
        radioGroup.setOnCheckedChangeListener { group, checkedId -> onPaymentRadioChanged(this, group, checkedId) }

        dmrView = findViewById(ViewIds.lay_dmr_mode)
        dmrRadioGroup = findViewById(ViewIds.dmr_mode_radio)
        dmrCurrent = findViewById(ViewIds.tv_dmr_balance)

        mainRadio = findViewById(ViewIds.radio_main)
        mainRadio.text = session.walletLabel

        dmrRadio = findViewById(ViewIds.radio_dmr)
        dmrRadio.text = session.dmrLabel

        // With DMR visible, the wallet row and the DMR balance appear and the wallet radio group
        // can change walletType. Otherwise walletType stays "main" and the main wallet label is
        // replaced by the generic main-wallet string.
        if (session.isDmrVisible) {
            dmrView.visibility = View.VISIBLE
            findViewById<View>(ViewIds.view_dmr_mode).visibility = View.VISIBLE
            findViewById<View>(ViewIds.view_dmr_wallet).visibility = View.VISIBLE
            dmrCurrent.text = ApiConfig.currencyPrefix + session.dmrBalance
            dmrCurrent.visibility = View.VISIBLE
            dmrRadioGroup.setOnCheckedChangeListener { group, checkedId -> onDmrRadioChanged(this, group, checkedId) }

        } else {
            dmrView.visibility = View.GONE
            mainText.text = resources.getString(StringIds.main_wallet)
            findViewById<View>(ViewIds.view_dmr_mode).visibility = View.GONE
            findViewById<View>(ViewIds.view_dmr_wallet).visibility = View.GONE
            dmrCurrent.visibility = View.GONE
        }

        paymentSpinner = findViewById(ViewIds.payment_sp)
        // When the flag is set, modes are fetched from the server; the MODE reply clears the flag
        // and fills the spinner, so later openings fill it from the cached list instead.
        if (ApiConfig.fetchOnStartFlag) {
            fetchCurrentBalance()
        } else {
            populatePaymentModes()
        }

        // Each selection stores the item's text and resolves its payment code; if the lookup
        // throws, the error is logged and the previous values remain.
        paymentSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                try {
                    paymentMode = getPaymentSpinner(this@BalanceTransferActivity).selectedItem.toString()
                    paymentCode = AppHelper.getPaymentCodeFor(requireContext(), paymentMode)

                } catch (e: Exception) {
                    Log.e("Exception", " == $e")
                    Logger2.getInstance().e(e)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The extras are optional; without them, or without the username key, the field stays
        // empty. setSelection puts the cursor after the preset text.
        try {
            intent.extras?.let { bundle ->
                presetUserName = bundle.getString(ApiConfig.userNameExtra)
                presetUserName?.let { preset ->
                    inputUserName.setText(preset)
                    inputUserName.setSelection(inputUserName.text.length)
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }

        findViewById<View>(ViewIds.btn_send).setOnClickListener(this)
        // Each watcher re-validates its own field while typing; the PIN field has none, so its
        // error changes only on the next submit.
        inputUserName.addTextChangedListener(InputWatcher(inputUserName))
        inputAmount.addTextChangedListener(InputWatcher(inputAmount))
        inputInfo.addTextChangedListener(InputWatcher(inputInfo))
    }

    /**
     * Forces the soft keyboard visible only when the field actually took focus; if requestFocus
     * returns false the input mode is left as it was.
     */
    private fun focusAndShowKeyboard(inputField: View) {
        val gainedFocus = inputField.requestFocus()
        if (gainedFocus) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Returns the context field, so it is usable only after onCreate has assigned it.
     */
    private fun requireContext(): Context = context

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        try {
            when (view.id) {
                ViewIds.btn_send -> {
                    try {
                        if (userType == null || userType == "user") {
                            return
                        }
                        if (!validateUserName() || !validatePaymentMode() || !validatePaymentCode() ||
                            !validateAmount() || !validateInfo() || !validatePin()
                        ) {
                            return
                        }
                        val usernameValue: String = inputUserName.text.toString().trim()
                        val amountValue: String = inputAmount.text.toString().trim()
                        val infoValue: String = inputInfo.text.toString().trim()
                        val paymentCodeValue: String? = paymentCode
                        // The PIN is sent even while its row is hidden; it then holds whatever the
                        // hidden field contains.
                        submitTransfer(transactionType, usernameValue, amountValue, infoValue, paymentCodeValue, inputPin.text.toString().trim())
                        // The form is cleared as soon as the request is started, whatever its
                        // outcome. Refilling the spinner resets it to the placeholder, so the next
                        // transfer needs a fresh mode choice.
                        inputUserName.setText("")
                        inputAmount.setText("")
                        inputInfo.setText("")
                        inputPin.setText("")
                        populatePaymentModes()
                    } catch (e: Exception) {
                        Log.e("Exception", " == $e")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Builds one parameter map and posts it to the credit URL for type 0 or the debit URL for type
     * 1; payMode carries the resolved payment code, not the display text. Replies come back
     * through onResult.
     */
    fun submitTransfer(type: Int, username: String?, amount: String?, payInfo: String?, payMode: String?, pin: String?) {
        try {
            if (AppHelper.NetworkChecker.isConnected(requireContext())) {
                // The progress dialog opens before type is checked, which is why the fallback
                // branch dismisses it before showing its alert.
                progressDialog = session.PROGRESS_LOTTIE_ANIMATION(requireContext(), DialogType.PROGRESS, 0, false)
                val params: MutableMap<String, String?> = HashMap()
                params[ApiConfig.apiTokenKey] = session.token
                params[ApiConfig.uidKey] = username
                params[ApiConfig.amountKey] = amount
                params[ApiConfig.paymentModeIdKey] = payMode
                params[ApiConfig.paymentInfoKey] = payInfo
                // Wallet chosen through onDmrRadioChanged; "main" when the DMR row is hidden.
                params[ApiConfig.typeKey] = walletType
                params[ApiConfig.pinKey] = pin
                params[ApiConfig.formatKey] = ApiConfig.jsonKey

                when (type) {
                    0 -> CrDrRequester.getInstance(requireContext()).sendRequest(requestListener, ApiConfig.creditUrl, params)
                    1 -> CrDrRequester.getInstance(requireContext()).sendRequest(requestListener, ApiConfig.debitUrl, params)
                    else -> {
                        progressDialog.dismiss()
                        session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.missing))
                    }
                }
            } else {
                // Offline, no progress dialog is opened and only the no-internet alert is shown.
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.no_internet))
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Requests current balances with no progress dialog; onResult calls it after a CRDR reply, so
     * balance labels update on the SUCCESS reply that follows.
     */
    fun loadMainBalance() {
        try {
            if (AppHelper.NetworkChecker.isConnected(requireContext())) {
                val params: MutableMap<String, String> = HashMap()
                params[ApiConfig.apiTokenKey] = session.token
                params[ApiConfig.formatKey] = ApiConfig.jsonKey
                BalanceApi.getInstance(applicationContext).sendRequest(requestListener, ApiConfig.balanceUrl, params)
            } else {
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.no_internet))
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Posts to the user-list URL through UserListLoader with no progress dialog; the reply arrives
     * in onResult as USER or NOUSER.
     */
    fun loadDmrBalance() {
        try {
            if (AppHelper.NetworkChecker.isConnected(requireContext())) {
                val params: MutableMap<String, String> = HashMap()
                params[ApiConfig.apiTokenKey] = session.token
                params[ApiConfig.formatKey] = ApiConfig.jsonKey
                UserListLoader.getInstance(applicationContext).sendRequest(requestListener, ApiConfig.userListUrl, params)
            } else {
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.no_internet))
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResult(code: String, status: String) {
        try {
            progressDialog.dismiss()
            when (code) {
                "SUCCESS" -> {
                    // Both labels are rebuilt from whatever the session holds when this runs, not
                    // from status.
                    balCurrent.text = ApiConfig.currencyPrefix + session.mainBalance
                    dmrCurrent.text = ApiConfig.currencyPrefix + session.dmrBalance
                    // The secondary client is called only when it is non-null.
                    ApiConfig.secondaryClient ?.handle(session, null, "BAL", "BAL", "BAL")
                }

                "USER" -> populateUserList()
                "NOUSER" -> {}
                "MODE" -> {
                    // Clearing the flag means later openings of this screen fill the spinner from
                    // cache instead of fetching again.
                    ApiConfig.fetchOnStartFlag = false
                    populatePaymentModes()
                }

                "CRDR" -> {
                    // A completed transfer triggers a balance reload, then shows the server's
                    // status text in a success dialog that cannot be cancelled.
                    loadMainBalance()
                    DialogBuilder.getInstance(this).setType(DialogType.SUCCESS).setTitle(getString(StringIds.success))
                        .setMessage(status).setCancelable(false).show(SuccessDialog())
                }

                "ERROR", "FAILED" ->
                    session.showDialog(requireContext(), DialogType.FAILED, resources.getString(StringIds.err), status)

                else ->
                    session.showDialog(requireContext(), DialogType.FAILED, code, status)
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Copies every username from AppStore.userList, in order, into a fresh list used as the
     * dropdown source. A null or empty store list gives an adapter holding one empty string.
     */
    fun populateUserList() {
        try {
            if (AppStore.userList != null && AppStore.userList.size > 0) {
                userList = ArrayList()
                for (k in 0 until AppStore.userList.size) {
                    userList!!.add(AppStore.userList[k].username)
                }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, userList!!)
                inputUserName.setAdapter(adapter)
            } else {
                val emptyList = arrayOf("")
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, emptyList)
                inputUserName.setAdapter(adapter)
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Places the placeholder at index 0 and each cached mode at index l + 1; two cached modes A
     * and B give the items placeholder, A, B. A null or empty cache leaves only the placeholder.
     * Setting a new adapter returns the selection to the first item.
     */
    fun populatePaymentModes() {
        try {
            if (AppStore.paymentModes != null && AppStore.paymentModes.size > 0) {
                modeList = ArrayList()
                modeList!!.add(0, defaultPaymentMode)
                for (l in 0 until AppStore.paymentModes.size) {
                    modeList!!.add(l + 1, AppStore.paymentModes[l].paymentmode)
                }
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, modeList!!)
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
                paymentSpinner.adapter = adapter
            } else {
                val emptyItem = arrayOf(defaultPaymentMode)
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, emptyItem)
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
                paymentSpinner.adapter = adapter
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * Opens a progress dialog and requests the payment-mode list; its reply comes to onResult as
     * MODE.
     */
    fun fetchCurrentBalance() {
        try {
            if (AppHelper.NetworkChecker.isConnected(requireContext())) {
                progressDialog = session.PROGRESS_LOTTIE_ANIMATION(requireContext(), DialogType.PROGRESS, 0, false)
                val params: MutableMap<String, String> = HashMap()
                params[ApiConfig.apiTokenKey] = session.token
                params[ApiConfig.formatKey] = ApiConfig.jsonKey
                PaymentModeLoader.getInstance(applicationContext).fetchPaymentModes(requestListener, ApiConfig.paymentModeUrl, params)
            } else {
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.no_internet))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Exception", " == $Unit")
            Logger2.getInstance().e(e)
        }
    }

    /**
     * The trimmed username must be non-empty and longer than 9 characters; a 9-character name gets
     * the invalid message, 10 characters pass. On failure the error is shown and the field takes
     * focus.
     */
    fun validateUserName(): Boolean {
        return try {
            when {
                inputUserName.text.toString().trim().isEmpty() -> {
                    errorUserName.text = getString(StringIds.username_empty)
                    errorUserName.visibility = View.VISIBLE
                    focusAndShowKeyboard(inputUserName)
                    false
                }
                inputUserName.text.toString().trim().length <= 9 -> {
                    errorUserName.text = getString(StringIds.username_invalid)
                    errorUserName.visibility = View.VISIBLE
                    focusAndShowKeyboard(inputUserName)
                    false
                }
                else -> {
                    errorUserName.visibility = View.GONE
                    true
                }
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            false
        }
    }

    /**
     * Fails only while the placeholder is selected, and reports it through an alert dialog rather
     * than an inline error.
     */
    fun validatePaymentMode(): Boolean {
        return try {
            if (paymentMode == defaultPaymentMode) {
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.mode_empty))
                false
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            false
        }
    }

    /**
     * Fails while no payment code has been resolved for the chosen mode.
     */
    fun validatePaymentCode(): Boolean {
        return try {
            if (paymentCode == null) {
                session.showDialog(requireContext(), DialogType.ALERT, resources.getString(StringIds.err), getString(StringIds.payment_code_missing))
                false
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            false
        }
    }

    /**
     * Checks only that the trimmed amount is non-empty; its format and size are not checked here.
     */
    private fun validateAmount(): Boolean {
        return try {
            if (inputAmount.text.toString().trim().isEmpty()) {
                errorAmount.text = getString(StringIds.amount_empty)
                errorAmount.visibility = View.VISIBLE
                focusAndShowKeyboard(inputAmount)
                false
            } else {
                errorAmount.visibility = View.GONE
                true
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            true
        }
    }

    /**
     * A non-empty remark is required; whitespace alone counts as empty because of the trim.
     */
    fun validateInfo(): Boolean {
        return try {
            if (inputInfo.text.toString().trim().isEmpty()) {
                errorInfo.text = getString(StringIds.empty)
                errorInfo.visibility = View.VISIBLE
                focusAndShowKeyboard(inputInfo)
                false
            } else {
                errorInfo.visibility = View.GONE
                true
            }
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            true
        }
    }

    /**
     * Demands a PIN only under the same two flags that show the PIN row; otherwise it passes
     * without touching the PIN views. A filled PIN hides any earlier error.
     */
    fun validatePin(): Boolean {
        return try {
            if (session.isDmrEnabled && session.isPinRequired) {
                if (inputPin.text.toString().trim().isEmpty()) {
                    errorPin.text = getString(StringIds.pin_empty)
                    errorPin.visibility = View.VISIBLE
                    focusAndShowKeyboard(inputPin)
                    return false
                }
                errorPin.visibility = View.GONE
            }
            true
        } catch (e: Exception) {
            Log.e("Exception", " == $e")
            Logger2.getInstance().e(e)
            true
        }
    }

    /**
     * Callback given to the success dialog's show call; onShow adds nothing beyond the base
     * behaviour.
     */
    class SuccessDialog : DialogCallback() {
        override fun onShow(dialog: Dialog) {
            super.onShow(dialog)
        }
    }

    /**
     * One watcher per field; afterTextChanged picks the field by the watched view's id. Non-empty
     * text re-runs that field's validator, so errors update as the user types and a failing check
     * refocuses the field. Clearing the field hides its error instead, leaving the empty-field
     * message to the submit check.
     */
    inner class InputWatcher(val view: View) : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            try {
                when {
                    view.id == ViewIds.et_username -> {
                        val usernameField: AutoCompleteTextView = getInputUserNameView(this@BalanceTransferActivity)
                        if (usernameField.text.toString().trim().isNotEmpty()) validateUserName()
                        else getErrorUserNameView(this@BalanceTransferActivity).visibility = View.GONE
                    }
                    view.id == ViewIds.et_amount -> {
                        val amountField: AutoCompleteTextView = getInputAmountView(this@BalanceTransferActivity)
                        if (amountField.text.toString().trim().isNotEmpty()) validateAmount()
                        else getErrorAmountView(this@BalanceTransferActivity).visibility = View.GONE
                    }
                    view.id == ViewIds.et_payment_info -> {
                        val infoField: EditText = getInputInfoView(this@BalanceTransferActivity)
                        if (infoField.text.toString().trim().isNotEmpty()) validateInfo()
                        else getErrorInfoView(this@BalanceTransferActivity).visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Log.e("Exception", " == $e")
                Logger2.getInstance().e(e)
            }
        }
    }

    /**
     * Helpers that take the activity as an argument; the listeners built in onCreate and
     * InputWatcher reach private fields through them.
     */
    companion object {
        val TAG: String = BalanceTransferActivity::class.java.simpleName

        /**
         * Runs once when the class is initialised, before any instance inflates its layout, so
         * vector drawables from resources work through AppCompat.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Closes the screen from the toolbar's navigation icon; the clicked view is not used.
         */
        fun onBackClicked(activity: BalanceTransferActivity, view: View) {
            activity.finish()
        }

        /**
         * Any checked id other than the credit or debit radio leaves transactionType and the
         * button label unchanged.
         */
        fun onPaymentRadioChanged(activity: BalanceTransferActivity, radioGroup: RadioGroup, checkedId: Int) {
            when {
                checkedId == ViewIds.radio_credit -> {
                    activity.transactionType = 0
                    val btnCredit: Button = activity.btnCreditDebit
                    btnCredit.text = activity.resources.getString(StringIds.credit)
                }
                checkedId == ViewIds.radio_debit -> {
                    activity.transactionType = 1
                    val btnDebit: Button = activity.btnCreditDebit
                    btnDebit.text = activity.resources.getString(StringIds.debit)
                }
            }
        }

        /**
         * Only the main and DMR radios change walletType; any other id keeps the current value.
         */
        fun onDmrRadioChanged(activity: BalanceTransferActivity, radioGroup: RadioGroup, checkedId: Int) {
            when {
                checkedId == ViewIds.radio_main -> activity.walletType = "main"
                checkedId == ViewIds.radio_dmr -> activity.walletType = "dmr"
            }
        }

        /**
         * Thin wrappers that run a validator, with its error display and focus effects, from
         * outside the instance.
         */
        fun isUserNameValid(activity: BalanceTransferActivity): Boolean = activity.validateUserName()
        fun isAmountValid(activity: BalanceTransferActivity): Boolean = activity.validateAmount()
        fun isInfoValid(activity: BalanceTransferActivity): Boolean = activity.validateInfo()

        /**
         * Accessors used by InputWatcher to read the fields and error labels it updates.
         */
        fun getErrorUserNameView(activity: BalanceTransferActivity): TextView = activity.errorUserName
        fun getInputUserNameView(activity: BalanceTransferActivity): AutoCompleteTextView = activity.inputUserName
        fun getErrorAmountView(activity: BalanceTransferActivity): TextView = activity.errorAmount
        fun getInputAmountView(activity: BalanceTransferActivity): AutoCompleteTextView = activity.inputAmount
        fun getErrorInfoView(activity: BalanceTransferActivity): TextView = activity.errorInfo
        fun getInputInfoView(activity: BalanceTransferActivity): EditText = activity.inputInfo

        /**
         * These setters change state that is checked only at the next submit, by
         * validatePaymentMode and validatePaymentCode.
         */
        fun setPaymentCode(activity: BalanceTransferActivity, paymentCode: String?) { activity.paymentCode = paymentCode }
        fun getPaymentSpinner(activity: BalanceTransferActivity): Spinner = activity.paymentSpinner
        fun getPaymentMode(activity: BalanceTransferActivity): String? = activity.paymentMode
        fun setPaymentMode(activity: BalanceTransferActivity, paymentMode: String) { activity.paymentMode = paymentMode }
    }
}
