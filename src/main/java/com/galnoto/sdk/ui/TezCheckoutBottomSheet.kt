package com.galnoto.sdk.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.galnoto.sdk.interfaces.TezPaymentCallback
import com.galnoto.sdk.models.PaymentData
import com.galnoto.sdk.network.SettingsClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checkout sheet: pay through a UPI app link, share the QR to Google Pay, or enter the UTR by hand.
 * The status check asks the stand-in gateway: an order ends paid only once a test marked it paid there;
 * otherwise it ends pending, and a cancel ends failed.
 */
class TezCheckoutBottomSheet() : BottomSheetDialogFragment() {

    // The order travels in the arguments, so a sheet that Android makes again keeps it; the host that is made
    // again hands in its own callback.
    constructor(baseUrl: String, userToken: String, orderId: String, data: PaymentData, callback: TezPaymentCallback) : this() {
        arguments = Bundle().apply {
            putString("baseUrl", baseUrl)
            putString("userToken", userToken)
            putString("orderId", orderId)
            putSerializable("data", data)
        }
        this.callback = callback
    }

    val baseUrl: String get() = requireArguments().getString("baseUrl")!!
    val userToken: String get() = requireArguments().getString("userToken")!!
    val orderId: String get() = requireArguments().getString("orderId")!!
    private val data: PaymentData get() = requireArguments().getSerializable("data") as PaymentData
    lateinit var callback: TezPaymentCallback

    lateinit var btnCancel: Button
    lateinit var manualUtrInput: EditText
    lateinit var btnManualUtrSubmit: Button
    var paymentLaunched = false

    private lateinit var statusText: TextView
    private lateinit var utrMessage: TextView
    private val scope = MainScope()
    private var pollJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(32, 32, 32, 32)
        root.addView(TextView(context).apply { text = "Pay ${data.amount}" })

        val apps = listOf(
            "BHIM / UPI" to data.bhim_link, "PhonePe" to data.phonepe_link, "Paytm" to data.paytm_link,
            "Google Pay" to data.gpay_link, "Amazon Pay" to data.amazonpay_link, "CRED" to data.cred_link
        )
        for ((name, link) in apps) {
            if (link.isBlank()) continue
            root.addView(Button(context).apply {
                text = name
                setOnClickListener { openUpiApp(name, link) }
            })
        }

        if (data.qr_image.isNotBlank()) {
            val bytes = runCatching { Base64.decode(data.qr_image.substringAfter("base64,"), Base64.DEFAULT) }.getOrNull()
            val qr = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            if (qr != null) root.addView(ImageView(context).apply { setImageBitmap(qr) })
            root.addView(Button(context).apply {
                text = "Share QR to Google Pay"
                setOnClickListener { scope.launch(Dispatchers.IO) { shareQrToGpay(this@TezCheckoutBottomSheet, data.qr_image) } }
            })
        }

        manualUtrInput = EditText(context).apply { hint = "UTR number" }
        btnManualUtrSubmit = Button(context).apply {
            text = "Submit"
            setOnClickListener { submitUtr() }
        }
        utrMessage = TextView(context)
        statusText = TextView(context)
        btnCancel = Button(context).apply {
            text = "Cancel"
            setOnClickListener { cancelOrder() }
        }
        root.addView(manualUtrInput)
        root.addView(btnManualUtrSubmit)
        root.addView(utrMessage)
        root.addView(statusText)
        root.addView(btnCancel)
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentLaunched = savedInstanceState?.getBoolean("paymentLaunched") ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("paymentLaunched", paymentLaunched)
    }

    override fun onResume() {
        super.onResume()
        // Back from the UPI app: check the status.
        if (paymentLaunched && pollJob == null) {
            showCheckingState()
            startPolling()
        }
    }

    override fun onDetach() {
        scope.cancel()
        super.onDetach()
    }

    private fun openUpiApp(name: String, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (name == "Google Pay") {
            intent.setPackage("com.google.android.apps.nbu.paisa.user")
            launchGooglePay(this, intent)
            return
        }
        try {
            startActivity(intent)
            paymentLaunched = true
        } catch (e: ActivityNotFoundException) {
            toast("$name not installed")
        }
    }

    private fun submitUtr() {
        manualUtrInput.isEnabled = false
        btnManualUtrSubmit.isEnabled = false
        btnManualUtrSubmit.text = "Submitting..."
        // No gateway takes the UTR here: a non-blank one is accepted and then checked.
        handleManualUtrResult(this, manualUtrInput.text.toString().isNotBlank(), "")
    }

    private fun cancelOrder() {
        pollJob?.cancel()
        btnCancel.isEnabled = false
        btnCancel.text = "Cancelling..."
        scope.launch(Dispatchers.IO) { cancelOrderAndRefresh(this@TezCheckoutBottomSheet) }
    }

    fun showCheckingState() {
        statusText.text = "Checking payment status..."
    }

    // Asks the gateway once for the order's status: paid or failed ends the checkout so; otherwise it is reported pending.
    fun startPolling() {
        pollJob?.cancel()
        pollJob = scope.launch {
            delay(CHECK_DELAY_MS)
            val status = withContext(Dispatchers.IO) { SettingsClient.checkStatus(baseUrl, userToken, orderId) }
            if (!isAdded) return@launch
            val result = status?.result
            when (result?.txnStatus) {
                "SUCCESS" -> notifyPaymentSuccess(this@TezCheckoutBottomSheet, orderId, result.utr ?: "")
                "FAILED" -> notifyPaymentFailed(this@TezCheckoutBottomSheet, orderId, status.message)
                else -> {
                    dismiss()
                    callback.onPaymentPending(status?.message ?: "Payment for order $orderId is not confirmed yet")
                }
            }
        }
    }

    fun toast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    fun showUtrMessage(message: String, isError: Boolean) {
        utrMessage.text = message
        utrMessage.setTextColor(if (isError) Color.RED else Color.DKGRAY)
    }

    companion object {
        private const val CHECK_DELAY_MS = 3000L
        var cachedLogo: Bitmap? = null
        var cachedShield: Bitmap? = null
    }
}
