/*
 * Collects the details of a new downline account, lets the user pick a role and a package, checks
 * the form and posts it to the create-user endpoint. onCreate builds the permitted roles from the
 * session into the shared AppStore.ROLE_TYPES. Choosing a role then either takes a preset package
 * id from the session or shows the package picker and fetches AppStore.PACKAGE. Both network calls
 * show a progress dialog held in dialog and pass requestListener, which is this activity, so their
 * results are handled in onResult. The spinner listeners keep selectedRole, selectedUserType and
 * selectedPackageId current, and onClick sends them with the trimmed text fields only after its
 * checks pass, while FieldValidationWatcher re-checks fields as the user types.
 */
package com.pririza.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import app.config2.ApiConfig
import app.net.http.AppStore
import app.network.PackageRequest
import app.network.StatusCodeLoader
import callback.ResponseListener
import com.pririza.R
import com.pririza.model.RoleTypeBean
import app.dialog.DialogBuilder
import app.dialog.DialogType
import dialogcallback.DialogCallback as BaseDialogCallback
import log.Logger2
import payment.AppHelper

/**
 * Serves as the click listener for the submit button and as the ResponseListener for both
 * requests, so onCreate, onClick and onResult are its entry points.
 */
class CreateAccountActivity: AppCompatActivity(), View.OnClickListener, ResponseListener {

    /**
     * Each error label sits under its matching input; the validate methods set its text and make
     * it VISIBLE on failure, or set it to GONE when the field passes.
     */
    lateinit var errorinputpincode : TextView
    lateinit var errorinputAddress : TextView
    lateinit var errortext_field_district: TextView
    lateinit var errorinputEmail : TextView
    lateinit var errorinputpancard : TextView
    lateinit var errorInputAadhaar : TextView
    /**
     * Progress dialog from the latest requestPackageList or submitAccount call; onResult dismisses
     * it first, so it has to be assigned before any result arrives.
     */
    lateinit var dialog: DialogBuilder
    /**
     * Built from applicationContext in onCreate; supplies the API token, the role permissions, the
     * preset downline package ids and the alert dialogs.
     */
    lateinit var session: AppHelper
    /**
     * Set to this activity in onCreate and handed to both network requests.
     */
    lateinit var requestListener: ResponseListener
    /**
     * Row holding the role picker; it is hidden together with the spinner when the user may create
     * no role at all.
     */
    lateinit var hide_view_role: LinearLayout
    /**
     * Role spinner entries: index 0 is defaultUserType, then each ROLE_TYPES rolename in order, so
     * entry i+1 matches ROLE_TYPES[i].
     */
    lateinit var rolelist: ArrayList<String>
    lateinit var roletype: Spinner
    /**
     * Package picker row; shown when the chosen role has no preset package and hidden again after
     * a successful submit.
     */
    lateinit var hide_view: LinearLayout
    /**
     * Package spinner entries: index 0 is selectedPackageName, then each AppStore.PACKAGE name, so
     * entry i+1 matches PACKAGE[i].
     */
    lateinit var packagelist: ArrayList<String>
    lateinit var packages: Spinner
    /**
     * Set to this in onCreate; both populate methods test isInitialized before building an adapter
     * with it.
     */
    lateinit var CONTEXT: Context
    lateinit var inputGST: EditText
    lateinit var inputFirst: EditText
    lateinit var inputMobile: EditText
    lateinit var inputpincode: EditText
    lateinit var inputAddress: EditText
    lateinit var text_field_district: EditText
    lateinit var inputEmail: EditText
    lateinit var inputpancard: EditText
    lateinit var inputaadhaar: EditText
    lateinit var errorinputGST: TextView
    lateinit var errorinputFirst: TextView
    lateinit var errorinputMobile: TextView
    /**
     * Role code sent to the server. It starts as "Vendor", becomes "" when the placeholder is
     * chosen, and otherwise takes the code of the matched ROLE_TYPES entry; onClick refuses to
     * submit while it is empty.
     */
    private var selectedRole = "Vendor"
    /**
     * Placeholder text at index 0 of the role spinner; comparing against it tells whether a real
     * role has been chosen.
     */
    private val defaultUserType = "Select User Type"
    /**
     * Visible text of the selected role entry; it equals defaultUserType until the user picks a
     * real role.
     */
    private var selectedUserType = "Select User Type"
    /**
     * Package id sent with the request. It comes from a preset session value or from the package
     * spinner and is "" when nothing matches; isPackageSelected rejects "" and the literal text
     * "null".
     */
    private var selectedPackageId: String = ""
    /**
     * Text of the selected package entry; it also becomes index 0 whenever the package list is
     * rebuilt, starting as "Select Package".
     */
    private var selectedPackageName: String = "Select Package"
    fun isEmailValid(email  : String) : Boolean {
        return !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email)
            .matches()
    }
    /**
     * Only the trimmed length is checked: empty text shows one message and 1 to 9 characters
     * another, so "98765" fails and "9876543210" passes. On failure the field takes focus and the
     * keyboard opens; any exception counts as invalid.
     */
    fun validateMobile() : Boolean {
        try {
            if (inputMobile.text.toString().trim().length == 0) {
                errorinputMobile.text = getString(R.string.v2_js1)
                errorinputMobile.visibility = View.VISIBLE
                focusView(inputMobile)
                return false
            } else if (inputMobile.text.toString().trim().length <= 9) {
                errorinputMobile.text = getString(R.string.v2_js11)
                errorinputMobile.visibility = View.VISIBLE
                focusView(inputMobile)
                return false
            }
            errorinputMobile.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Any non-blank pincode passes; length < 1 on the trimmed text is just the empty case.
     */
    fun validatePincode() : Boolean {
        try {
            if (inputpincode.text.toString().trim().length < 1) {
                errorinputpincode.text = getString(R.string.v_i_ps1)
                errorinputpincode.visibility = View.VISIBLE
                focusView(inputpincode)
                return false
            }
            errorinputpincode.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Passes on any non-blank name; blank text shows the error and moves focus to the field.
     */
    fun validateFirstName(): Boolean {
        try {
            if (inputFirst.text.toString().trim().length == 0) {
                errorinputFirst.text = getString(R.string.v_i_fname)
                errorinputFirst.visibility = View.VISIBLE
                focusView(inputFirst)
                return false
            }
            errorinputFirst.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }

    /**
     * Passes on any non-blank address, with the same show-and-focus handling on failure as the
     * other validators.
     */
    fun validateAddress() : Boolean{
        try {
            if (inputAddress.text.toString().trim().length == 0) {
                errorinputAddress.text = getString(R.string.v2_aladd)
                errorinputAddress.visibility = View.VISIBLE
                focusView(inputAddress)
                return false
            }
            errorinputAddress.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Requires non-blank GST text; it is called from FieldValidationWatcher whenever the GST field
     * holds text.
     */
    fun validateGst() : Boolean{
        try {
            if (inputGST.text.toString().trim().length == 0) {
                errorinputGST.text = getString(R.string.v_i_gst)
                errorinputGST.visibility = View.VISIBLE
                focusView(inputGST)
                return false
            }
            errorinputGST.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Same blank check as the others, but it leaves focus where it is, and a failure is logged
     * under the tag TAG plus " VA".
     */
    fun validateDistrict(): Boolean {
        try {
            if (text_field_district.text.toString().trim().length == 0) {
                errortext_field_district.text = getString(R.string.v2_i_dis1)
                errortext_field_district.visibility = View.VISIBLE
                return false
            }
            errortext_field_district.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().setTag(
                TAG + " VA"
            )
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Works in two steps: blank text shows one message, then AppHelper.isValidPanCard judges the
     * trimmed value and a rejected value shows a second message. It has no try block, so an
     * exception reaches the caller; the watcher that calls it catches it.
     */
    fun validatePancard() : Boolean {
        if (inputpancard.text
                .toString()
                .trim().length == 0
        ) {
            errorinputpancard.text = getString(R.string.v2_js21)
            errorinputpancard.visibility = View.VISIBLE
            focusView(inputpancard)
            return false
        }

        if (!AppHelper.isValidPanCard(
                inputpancard.text
                    .toString().trim()
            )) {

            errorinputpancard.text = getString(R.string.v2_js12)
            errorinputpancard.visibility = View.VISIBLE
            focusView(inputpancard)
            return false
        }
        errorinputpancard.visibility = View.GONE
        return true
    }
    /**
     * An empty address and a pattern mismatch share one error message.
     */
    fun validateEmail() : Boolean {
        try {
            val email = inputEmail.text.toString().trim()
            if (email.length == 0 || !isEmailValid(email)) {
                errorinputEmail.text = getString(R.string.v_i_email)
                errorinputEmail.visibility = View.VISIBLE
                focusView(inputEmail)
                return false
            }
            errorinputEmail.visibility = View.GONE
            return true
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
            return false
        }
    }
    /**
     * Opens the keyboard only when the view actually took focus, overriding the ALWAYS_HIDDEN mode
     * set in onCreate.
     */
    private fun focusView(view: View) {
        if (view.requestFocus()) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
        }
    }
    /**
     * Rebuilds the package spinner from AppStore.PACKAGE; for packages A and B the list becomes
     * [Select Package, A, B] while selectedPackageName still holds its starting text. When CONTEXT
     * is unset or the list is null or empty it does nothing, leaving any old adapter in place.
     */
    fun populatePackageSpinner(){
        try {
            if (this::CONTEXT.isInitialized && AppStore.PACKAGE != null && AppStore.PACKAGE.size > 0) {
                packagelist = ArrayList()
                packagelist.add(0, selectedPackageName)
                for (i in 0 until AppStore.PACKAGE.size) {
                    packagelist.add(i + 1, AppStore.PACKAGE.get(i).getName())
                }
                val adapter = ArrayAdapter(
                    CONTEXT,
                    android.R.layout.simple_list_item_single_choice,
                    packagelist
                )
                // The same single-choice row layout serves both the closed spinner and its
                // drop-down.
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
                packages.adapter = adapter
            }
        }catch (e:Exception){
            Log.e("Exception", " == $e")
        }

    }
    /**
     * Shows an alert and returns false when no usable package id is set; "null" is the same
     * sentinel the role listener tests for on session package ids.
     */
    fun isPackageSelected() : Boolean{
        try {
            if (selectedPackageId.length ==0 || selectedPackageId == "null") {
                session.showDialog(
                        CONTEXT,
                        DialogType.ALERT,
                        resources.getString(R.string.v2_wtf),
                        getString(R.string.v2_js3)
                )
                return false
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().setTag(
                TAG
            )
            Logger2.get().logError(ex)
            return false
        }
        return true
    }
    /**
     * Shows an alert and returns false while the role spinner still shows the placeholder, which
     * includes the case where no role was offered and the spinner was never filled.
     */
    fun isUserTypeSelected() :Boolean{
        try {
            if (selectedUserType == defaultUserType) {
                session.showDialog(
                    CONTEXT,
                    DialogType.ALERT,
                    resources.getString(R.string.v2_wtf),
                    getString(R.string.vtp0)
                )
                return false
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().setTag(
                TAG
            )
            Logger2.get().logError(ex)
            return false
        }
        return true
    }
    /**
     * Dismisses the progress dialog first, then "PK" refills the package spinner, "SUCCESS" resets
     * the form for another account, "FAILED" or "ERROR" show status under the generic title, and
     * any other code becomes the dialog title itself.
     */
    override fun onResult(code: String, status: String) {
        try {
            dialog.dismiss()
            when (code) {
                "PK" -> {
                    populatePackageSpinner()
                }
                "SUCCESS" -> {
                    DialogBuilder.from(this)
                        .setType(DialogType.SUCCESS)
                        .setTitle(code)
                        .setMessage(status)
                        .setCancelable(false)
                        .setCallback(DialogCallback())
                    // Both spinners get fresh adapters from the shared lists; the text fields are
                    // cleared and the package row hidden until a role is chosen again.
                    populatePackageSpinner()
                    populateRoleSpinner()
                    inputGST.setText("")
                    inputpincode.setText("")
                    inputFirst.setText("")
                    inputMobile.setText("")
                    inputAddress.setText("")
                    inputEmail.setText("")
                    hide_view.visibility = View.GONE
                }
                "FAILED", "ERROR" -> session.showDialog(
                        CONTEXT,
                        DialogType.FAILED,
                        resources.getString(R.string.v2_wtf),
                        status
                    )
                else ->
                    session.showDialog(CONTEXT, DialogType.FAILED, code, status)
            }
        } catch (ex: Exception) {
            Logger2.get().setTag(TAG)
            Logger2.get().logError(ex)
        }
    }
    /**
     * Given to the success dialog; onShow adds nothing to the base behaviour.
     */
    class DialogCallback: BaseDialogCallback(){
        override fun onShow(dialog: Dialog) {
            super.onShow(dialog)
        }

    }
    /**
     * Mirrors populatePackageSpinner for roles: defaultUserType at index 0, then each ROLE_TYPES
     * rolename. With an empty ROLE_TYPES, as when no role is permitted, no adapter is set at all.
     */
    fun populateRoleSpinner(){
        try {
            if (this::CONTEXT.isInitialized && AppStore.ROLE_TYPES != null && AppStore.ROLE_TYPES.size > 0) {
                rolelist = ArrayList()
                rolelist.add(0, defaultUserType)
                for (i in 0 until AppStore.ROLE_TYPES.size) {
                    rolelist.add(i + 1, AppStore.ROLE_TYPES.get(      i).getRolename())
                }
                val adapter = ArrayAdapter(
                    CONTEXT,
                    android.R.layout.simple_list_item_single_choice,
                    rolelist
                )
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)
                roletype.adapter = adapter
            }
        }catch (e:Exception){
            Log.e("Exception", " == $e")
        }

    }
    /**
     * Needs a connection; offline it shows an alert and sends nothing. The progress dialog goes
     * into dialog before the request so onResult can dismiss it.
     */
    fun requestPackageList(){
        try {
            val NetConnected = AppHelper.NetworkChecker.isOnline(CONTEXT)
            if (NetConnected) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(
                        CONTEXT,
                        DialogType.PROGRESS,
                        0,
                        false
                )
                // The package list request carries only the session token and the JSON format
                // marker.
                val map: MutableMap<String, String> = HashMap()
                map[ApiConfig.apiTokenKey] = session.getToken()
                map[ApiConfig.formatKey] = ApiConfig.jsonKey
                PackageRequest.getInstance(CONTEXT).request(requestListener, ApiConfig.packagesUrl, map)
            } else {
                session.showDialog(CONTEXT, DialogType.ALERT, resources.getString(R.string.v2_wtf), getString(R.string.v2_js0))
            }
        } catch (ex: Exception) {
            Logger2.get().setTag(TAG)
            Logger2.get().logError(ex)
            Log.e("Exception", " == $ex")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the keyboard closed on entry; focusView switches it to always visible when a check
        // fails.
        this.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
        setContentView(R.layout.activity_create_account)
        AppHelper(this).applyWindow(window, window.decorView)
        // These three must be set before anything below uses them: the populate methods test
        // CONTEXT, and the listeners call session and pass requestListener.
        CONTEXT = this
        requestListener = this
        session = AppHelper(applicationContext)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.v2_heyr)
        toolbar.setNavigationIcon(R.drawable.back_button)
        // The back arrow closes the screen without saving anything.
        toolbar.setNavigationOnClickListener { finish() }

        inputMobile = findViewById<View>(R.id.mobilebox) as EditText
        errorinputMobile = findViewById<View>(R.id.error_input_mobile) as TextView
        inputFirst = findViewById<View>(R.id.fnamebox) as EditText
        errorinputFirst = findViewById<View>(R.id.error_input_first) as TextView

        inputEmail = findViewById<View>(R.id.emailbox) as EditText
        errorinputEmail = findViewById<View>(R.id.error_input_email) as TextView
        inputGST = findViewById<View>(R.id.gstbox) as EditText
        errorinputGST = findViewById<View>(R.id.error_input_gst) as TextView
        inputpincode = findViewById<View>(R.id.pinbox) as EditText
        errorinputpincode = findViewById<View>(R.id.error_input_pincode) as TextView
        inputAddress = findViewById<View>(R.id.addressbox) as EditText
        errorinputAddress = findViewById<View>(R.id.error_input_address) as TextView
        text_field_district = findViewById<View>(R.id.districtbox) as EditText
        errortext_field_district = findViewById<View>(R.id.error_input_district) as TextView

        inputpancard = findViewById<View>(R.id.pancardbox) as EditText
        errorinputpancard = findViewById<View>(R.id.error_input_pancard) as TextView
        inputaadhaar = findViewById<View>(R.id.aadhaarbox) as EditText
        errorInputAadhaar = findViewById<View>(R.id.error_input_aadharbox) as TextView

        // Each field gets its own watcher built with that field, so afterTextChanged can choose
        // its branch by view id.
        inputMobile.addTextChangedListener(
                FieldValidationWatcher(
                    inputMobile
                )
            )
        inputFirst.addTextChangedListener(
                FieldValidationWatcher(
                    inputFirst
                )
            )
        inputEmail.addTextChangedListener(
                FieldValidationWatcher(
                    inputEmail
                )
            )
        inputGST.addTextChangedListener(
                FieldValidationWatcher(
                    inputGST
                )
            )
        inputpincode.addTextChangedListener(
                FieldValidationWatcher(
                    inputpincode
                )
            )
        inputAddress.addTextChangedListener(
                FieldValidationWatcher(
                    inputAddress
                )
            )
        inputpancard.addTextChangedListener(
                FieldValidationWatcher(
                    inputpancard
                )
            )
        inputaadhaar.addTextChangedListener(
                FieldValidationWatcher(
                    inputaadhaar
                )
            )
        hide_view_role = findViewById<View>(R.id.hideviewrole) as LinearLayout
        roletype = findViewById<View>(R.id.spinrole) as Spinner
        hide_view = findViewById<View>(R.id.hideview) as LinearLayout
        packages = findViewById<View>(R.id.spinpack) as Spinner
        // Offer only the role types the logged-in user may create
        val roleTypes: MutableList<RoleTypeBean> = ArrayList()
        // Roles are added in a fixed order, super distributor first and retailer last, and the
        // spinner lists them in that order under the placeholder.
        if (session.canCreateSuperDistributor()) {
            roleTypes.add(
                RoleTypeBean(
                    "SDealer",
                    ApiConfig.superDistributorPanelTitle
                )
            )
        }
        if (session.canCreateMasterDistributor()) {
            roleTypes.add(
                RoleTypeBean(
                    "MDealer",
                    ApiConfig.masterDistributorPanelTitle
                )
            )
        }
        if (session.canCreateDistributor()) {
            roleTypes.add(
                RoleTypeBean(
                    "Dealer",
                    ApiConfig.distributorPanelTitle
                )
            )
        }
        if (session.canCreateRetailer()) {
            roleTypes.add(
                RoleTypeBean(
                    "Vendor",
                    ApiConfig.retailerPanelTitle
                )
            )
        }
        // With no permission at all, both the role row and its spinner are hidden; ROLE_TYPES
        // becomes empty, no adapter is set and selectedUserType stays the placeholder, so a submit
        // stops at isUserTypeSelected.
        if (!session.canCreateSuperDistributor()
            && !session.canCreateMasterDistributor()
            && !session.canCreateDistributor()
            && !session.canCreateRetailer()) {
            hide_view_role.visibility = View.GONE
            roletype.visibility = View.GONE
        }
        // Replaces the shared AppStore list before populateRoleSpinner reads it; the role listener
        // also looks up codes in it.
        AppStore.ROLE_TYPES = roleTypes
        populateRoleSpinner()

        // Maps the chosen rolename back to its role code and decides whether the package id comes
        // from the session or from the picker.
        roletype.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, arg1: View, position: Int, id: Long) {
                try {
                    // Entries are matched by their visible text, so with duplicate rolenames the
                    // last match in ROLE_TYPES wins.
                    selectedUserType = roletype.selectedItem.toString()
                    if (selectedUserType == defaultUserType) {
                        selectedRole = ""
                    } else {
                        // With no shared role list there is no code to find, so the role is
                        // cleared and onClick refuses to submit.
                        if (AppStore.ROLE_TYPES == null || AppStore.ROLE_TYPES.size <= 0) {
                            selectedRole = ""
                        } else {
                            for (i in 0 until AppStore.ROLE_TYPES.size) {
                                if (AppStore.ROLE_TYPES[i].rolename == selectedUserType) {
                                    selectedRole = AppStore.ROLE_TYPES[i].role
                                    // A preset downline package skips the package picker; otherwise the list is fetched
                                    if (selectedRole == "SDealer") {
                                        // For example a session value "12" hides the picker and
                                        // uses 12 as the package id, while "" or "null" shows the
                                        // picker and fetches the list from the server.
                                        if ( (session.getDownlinesuperdistributorpackage()  != "null" )
                                            && session.getDownlinesuperdistributorpackage().length > 0) {
                                            hide_view.visibility = View.GONE
                                            selectedPackageId = session.getDownlinesuperdistributorpackage()
                                        } else {
                                            hide_view.visibility = View.VISIBLE
                                            requestPackageList()
                                        }
                                    } else if (selectedRole == "MDealer") {
                                        if ((session.getDownlinemasterdistpackage() !="null")
                                            && session.getDownlinemasterdistpackage().length > 0 ) {
                                            hide_view.visibility = View.GONE
                                            selectedPackageId = session.getDownlinemasterdistpackage()
                                        }else {
                                            hide_view.visibility = View.VISIBLE
                                            requestPackageList()
                                        }

                                    } else if (selectedRole == "Dealer") {
                                        if ((session.getDownlinedistributorpackage() != "null")
                                            && session.getDownlinedistributorpackage().length > 0 ) {
                                            hide_view.visibility = View.GONE
                                            selectedPackageId = session.getDownlinedistributorpackage()
                                        } else {
                                            hide_view.visibility = View.VISIBLE
                                            requestPackageList()
                                        }
                                    } else if (selectedRole == "Vendor") {
                                        if ((session.getDownlineretailerpackage() != "null")
                                            && session.getDownlineretailerpackage().length > 0) {
                                            hide_view.visibility = View.GONE
                                            selectedPackageId = session.getDownlineretailerpackage()
                                        } else {
                                            hide_view.visibility = View.VISIBLE
                                            requestPackageList()
                                        }
                                    } else {
                                        // A role code outside the four known ones always goes
                                        // through the picker and the server list.
                                        hide_view.visibility = View.VISIBLE
                                        requestPackageList()
                                    }
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    Log.e("Exception", " == $ex")
                    Logger2.get().setTag(
                        TAG
                    )
                    Logger2.get().logError(ex)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
        // Finds the package id by name; the placeholder or an unmatched name leaves
        // selectedPackageId as "", which isPackageSelected then rejects.
        packages.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, arg1: View, position: Int, id: Long) {
                try {
                    selectedPackageName = packages.selectedItem.toString()
                    // A blank name or an empty package list clears the id instead of scanning.
                    if (selectedPackageName.length > 0 && AppStore.PACKAGE != null && !AppStore.PACKAGE.isEmpty()) {
                        // Cleared before the scan so an earlier id never survives a new choice;
                        // with duplicate names the last match wins.
                        selectedPackageId = ""
                        for (i in 0 until AppStore.PACKAGE.size) {
                            if (AppStore.PACKAGE.get(i).getName() == selectedPackageName) {
                                selectedPackageId = AppStore.PACKAGE.get(i).getId()
                            }
                        }
                    } else {
                        selectedPackageId = ""
                    }
                } catch (ex: Exception) {
                    Log.e("Exception", " == $ex")
                    Logger2.get().setTag(
                        TAG
                    )
                    Logger2.get().logError(ex)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
        // Only the submit button is wired to this activity's onClick.
        findViewById<View>(R.id.btnSubmit).setOnClickListener(this)
    }
    /**
     * Sends the create-user request with each value under its ApiConfig key plus the token and the
     * JSON format marker; like requestPackageList, it needs a connection and stores the progress
     * dialog so onResult can dismiss it.
     */
    fun submitAccount(role: String, packageID: String, lic: String, name: String, mobile: String, address: String, email: String, distict: String, pincode: String, panCard: String, aadhaarCard: String){
        try {
            val NetConnected = AppHelper.NetworkChecker.isOnline(CONTEXT)
            if (NetConnected) {
                dialog = session.PROGRESS_LOTTIE_ANIMATION(
                        CONTEXT,
                        DialogType.PROGRESS,
                        0,
                        false
                )
                val map: MutableMap<String, String> = HashMap()
                map[ApiConfig.apiTokenKey] = session.getToken()
                map[ApiConfig.roleKey] = role
                map[ApiConfig.packageIdKey] = packageID
                map[ApiConfig.mobileKey] = mobile
                map[ApiConfig.nameKey] = name
                map[ApiConfig.emailKey] = email
                map[ApiConfig.addressLabel] = address
                map[ApiConfig.pinKey] = pincode
                map[ApiConfig.districtKey] = distict
                map[ApiConfig.aadhaarNumberKey] = aadhaarCard
                map[ApiConfig.panCardKey] = panCard
                map[ApiConfig.formatKey] = ApiConfig.jsonKey

                StatusCodeLoader.getInstance(CONTEXT).sendRequest(
                    requestListener, ApiConfig.createUserUrl, map)
            } else {
                session.showDialog(CONTEXT, DialogType.ALERT, resources.getString(R.string.v2_wtf), getString(R.string.v2_js0))
            }
        } catch (ex: Exception) {
            Logger2.get().setTag(TAG)
            Logger2.get().logError(ex)
            Log.e("Exception", " == $ex")
        }
    }
    /**
     * Checks run in a fixed order: role code and user type, then package, then mobile, first name,
     * email, district, pincode and address. Because && short-circuits, only the first failing
     * check shows its alert or error and takes focus.
     */
    override fun onClick(v: View) {
        try {
            if (v.id == R.id.btnSubmit) {
                try {
                    if (selectedRole.length > 0 && isUserTypeSelected()) {
                        if (isPackageSelected()) {
                            if (validateMobile() && validateFirstName() && validateEmail() && validateDistrict()
                                && validatePincode() && validateAddress()) {
                                // Text values are trimmed before sending, so surrounding spaces
                                // never reach the server.
                                submitAccount(
                                    selectedRole,
                                    selectedPackageId,
                                    "",
                                    inputFirst.text.toString().trim(),
                                    inputMobile.text.toString().trim(),
                                    inputAddress.text.toString().trim(),
                                    inputEmail.text.toString().trim(),
                                    text_field_district.text.toString().trim(),
                                    inputpincode.text.toString().trim(),
                                    inputpancard.text.toString().trim(),
                                    inputaadhaar.text.toString().trim())
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Failures in the checks or the submit are logged here only to the platform
                    // log.
                    Log.e("Exception", " == $ex")
                }
            }
        } catch (ex: Exception) {
            Log.e("Exception", " == $ex")
            Logger2.get().logError(ex)
        }
    }

    /**
     * Only the framework's default state handling runs; the selection fields are not written to
     * the bundle.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
    companion object {
        /**
         * Class name used as the Logger2 tag in the catch blocks.
         */
        val TAG = CreateAccountActivity::class.java.simpleName;

        /**
         * Runs once when the class is initialized, before any instance exists, letting AppCompat
         * load vector drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
    /**
     * Inner, so it reads the activity's fields directly; the view it was built for decides which
     * branch runs.
     */
    inner class FieldValidationWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }
        override fun onTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }
        /**
         * A field is re-checked only when it holds non-blank text; clearing it just hides its
         * error rather than showing the empty-field message, so messages about blank fields appear
         * only through a submit.
         */
        override fun afterTextChanged(editable: Editable) {
            try {
                if (view.id == R.id.mobilebox) {
                    if (inputMobile.text
                            .toString()
                            .trim().length > 0
                    ) {
                        validateMobile()
                    } else {
                        errorinputMobile.visibility = View.GONE
                    }
                } else if (view.id == R.id.fnamebox) {
                    if (inputFirst.text
                            .toString()
                            .trim().length > 0
                    ) {
                        validateFirstName()
                    } else {
                        errorinputFirst.visibility = View.GONE
                    }
                } else if (view.id == R.id.emailbox) {
                    if (inputEmail.text
                            .toString()
                            .trim().length > 0 ) { validateEmail() }
                    else {
                        errorinputEmail.visibility = View.GONE
                    }

                } else if (view.id == R.id.gstbox) {
                    if (inputGST.text
                            .toString()
                            .trim().length > 0 ) { validateGst() }
                    else {
                        errorinputGST.visibility = View.GONE
                    }

                } else if (view.id == R.id.pinbox) {
                    if (inputpincode.text
                            .toString()
                            .trim().length > 0 ) { validatePincode() }
                    else {
                        errorinputpincode.visibility = View.GONE
                    }

                } else if (view.id == R.id.addressbox) {
                    if (inputAddress.text
                            .toString()
                            .trim().length > 0 ) { validateAddress() }
                    else {
                        errorinputAddress.visibility = View.GONE
                    }

                } else if (view.id == R.id.pancardbox) {
                    // Either of validatePancard's two messages can show here, and any exception it
                    // throws is caught below.
                    if (inputpancard.text
                            .toString()
                            .trim().length > 0 ) { validatePancard() }
                    else {
                        errorinputpancard.visibility = View.GONE
                    }
                }
            } catch (ex: Exception) {
                Log.e("Exception", " == $ex")
                Logger2.get().logError(ex)
            }
        }
    }



}
