package com.lordafen.scandata

import com.pririza.R
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import parser.CaptureResponseParser

/**
 * Launches an RDService / FaceRD capture via an implicit intent, then returns the
 * device's raw PID XML to the caller in the result [Intent] extras.
 *
 * If no matching app is installed, or the service cannot complete, the activity completes
 * with a non-success status and the caller decides how to proceed.
 */
class ScanFingerprintDataActivity : AppCompatActivity() {

    private lateinit var rootLayout: ConstraintLayout
    private lateinit var captureType: String
    private var fingerprintWadh = ""
    private var faceWadh = ""
    private var timeoutMs = 20_000
    private var loadingDialog: LoadingDialog? = null

    /**
     * Registered as a property initializer so it exists before the activity is started, which
     * registerForActivityResult requires.
     */
    private val captureDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            dismissLoading()
            if (result.resultCode != Activity.RESULT_OK) {
                goBackWith("CANCELLED", "", "CANCELLED", "Capture cancelled.")
                return@registerForActivityResult
            }
            val payload = extractPayload(result.data)
            if (payload.isNullOrEmpty()) {
                goBackWith("FAILED", "", "NO_DATA", "RDService returned no data.")
                return@registerForActivityResult
            }
            if (captureType == TYPE_FACE) handleFaceResult(payload) else handleFingerResult(payload)
        }

    /** Dismisses the loading indicator if it is currently shown. */
    private fun dismissLoading() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isAdded) dialog.dismissAllowingStateLoss()
    }

    /**
     * Pulls the RDService PID XML out of the result [Intent]. Tries known extras first, then
     * scans the clip data for the longest text, then probes every Bundle value for
     * `<PidData`/`errCode`, and finally falls back to the intent's data string.
     */
    private fun extractPayload(intent: Intent?): String? {
        if (intent == null) return null

        // Face and fingerprint services use different result keys, so the expected key for this
        // capture type is tried first and the other one second.
        var extractedPayload = intent.getStringExtra(
            if (captureType == TYPE_FACE) "response" else "PID_DATA"
        )
            ?: intent.getStringExtra(if (captureType == TYPE_FACE) "PID_DATA" else "response")

        //Look for alternative keys
        if (extractedPayload.isNullOrEmpty()) {
            for (key in arrayOf("PidData", "pidData", "data", "PIDDATA", "result")) {
                val value = intent.getStringExtra(key)
                if (!value.isNullOrEmpty()) {
                    extractedPayload = value
                    break
                }
            }
        }

        // Scan ClipData items - the longest text wins.
        if (extractedPayload.isNullOrEmpty()) {
            val clipData = intent.clipData
            if (clipData != null) {
                for (i in 0 until clipData.itemCount) {
                    val text = clipData.getItemAt(i)?.text?.toString() ?: ""
                    // Keeps only a text strictly longer than the best so far; with payload null or
                    // empty the bar is 0, so any non-empty item replaces it.
                    if (text.length > (extractedPayload?.length ?: 0)) extractedPayload = text
                }
            }
        }

        // Probe all Bundle extras - the longest String containing PID XML indicators wins
        if (extractedPayload.isNullOrEmpty()) {
            intent.extras?.let { bundle ->
                bundle.keySet().forEach { key ->
                    val v = bundle.getString(key)
                    // Only values that look like PID XML or an error response are taken, so
                    // unrelated string extras are ignored even if they are longer.
                    if (v != null && (v.contains("<PidData") || v.contains("errCode"))
                        && v.length > (extractedPayload?.length ?: 0)
                    ) {
                        Log.i(LOG_TAG, "Recovered payload from extra '$key' (${v.length} bytes)")
                        extractedPayload = v
                    }
                }
            }
        }

        // Used only when every earlier source gave nothing; may itself be null, which the caller
        // treats as NO_DATA.
        return if (extractedPayload.isNullOrEmpty()) intent.dataString else extractedPayload
    }

    /** Returns the capture result to the caller with [status], raw [data] and optional error details. */
    private fun goBackWith(status: String, data: String, errorCode: String? = null, error: String? = null) {
        val resultIntent = Intent().apply {
            putExtra(Constants.INTENTS.CAPTURE_DATA_STATUS, status)
            putExtra(Constants.INTENTS.CAPTURE_DATA, data)
            putExtra(Constants.INTENTS.CAPTURE_TYPE, captureType)
            errorCode?.let { putExtra(Constants.INTENTS.CAPTURE_ERROR_CODE, it) }
            error?.let { putExtra(Constants.INTENTS.CAPTURE_ERROR, it) }
        }
        // The outer result is always RESULT_OK, even on failure or cancel; callers must read
        // CAPTURE_DATA_STATUS, not the result code, to tell success from failure.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /** Finish immediately with raw face PID XML; no client-side quality checks. */
    private fun handleFaceResult(payload: String) {
        // Success is decided by a plain substring match on errCode="0", with no parsing, so the
        // payload is returned formatted but otherwise unchecked.
        if (payload.contains("errCode=\"0\"")) {
            val formatted = CaptureResponseParser.formatRawXml(payload)
            goBackWith("SUCCESS", formatted)
            return
        }

        // Either value may be null if the payload does not parse; the fallbacks below then supply
        // a generic code and message.
        val (errCode, errInfo) = parseRespError(payload)

        goBackWith(
            "FAILED",
            payload,
            errCode ?: "FACE_FAILED",
            errInfo ?: "Face capture failed. Try again."
        )
    }

    private fun handleFingerResult(payload: String) {
        val formatted = CaptureResponseParser.formatRawXml(payload)
        // A null result means the formatted XML could not be parsed; the unformatted payload is
        // returned in that case so the caller still sees what came back.
        val response = CaptureResponseParser().parse(formatted)

        if (response == null) {
            goBackWith(
                "FAILED", payload, "PARSE_FAILED",
                "Could not parse capture response. Retry."
            )
            return
        }
        val errCode = response.errCode
        // A missing errCode is not treated as failure here; the response then still has to pass
        // the signed-data check below.
        if (errCode != null && errCode != "0") {
            val errInfo = response.errInfo
            goBackWith(
                "FAILED", formatted, errCode, errInfo?.takeIf { it.isNotEmpty() }
                    ?: "Capture failed (errCode=$errCode). Try again."
            )
            return
        }

        // Success needs all three signed parts; errCode "0" alone with an empty session key, hmac
        // or data is reported as INCOMPLETE.
        if (isValidString(response.sessionKey) && isValidString(response.hmac) && isValidString(
                response.piddata
            )
        ) {
            goBackWith("SUCCESS", formatted)
            return
        }

        goBackWith(
            "FAILED", formatted, "INCOMPLETE",
            response.errInfo?.takeIf { it.isNotEmpty() }
                ?: "Capture incomplete — missing signed data. Retry."
        )
    }

    // Non-null and not empty once characters up to and including ' ' are trimmed from both ends.
    private fun isValidString(it: String?) = it != null && it.trim { c -> c <= ' ' }.isNotEmpty()

    /**
     * Builds the PID options XML and launches the RDService / FaceRD implicit intent.
     * If no matching app is installed (or the capture cannot start) the activity completes
     * with a non-success status so the caller can decide how to proceed.
     */
    private fun launchCapture() {
        val mode = if (captureType == TYPE_FACE) PidOptionsBuilder.Mode.Face
        else PidOptionsBuilder.Mode.Fingerprint
        val wadh = PidOptionsBuilder.resolveWadh(mode, fingerprintWadh, faceWadh)

        // Fingerprint capture cannot proceed without a WADH, whereas face capture goes ahead even
        // when the resolved WADH is empty.
        if (mode == PidOptionsBuilder.Mode.Fingerprint && wadh.isNullOrEmpty()) {
            goBackWith("FAILED", "", "NO_WADH", "Missing fingerprint WADH.")
            return
        }

        val pidOptions = if (mode == PidOptionsBuilder.Mode.Face) {
            PidOptionsBuilder.face(wadh, timeoutMs)
        } else {
            PidOptionsBuilder.fingerprint(wadh, timeoutMs)
        }

        val action = if (mode == PidOptionsBuilder.Mode.Face) {
            Constants.CUSTOM_ACTION_CAPTURE_FACE
        } else {
            Constants.CUSTOM_ACTION_CAPTURE_FINGERPRINT
        }

        // Face and fingerprint services expect the options under different extra keys, matching
        // the result keys read in extractPayload.
        val extraKey = if (mode == PidOptionsBuilder.Mode.Face) "request" else "PID_OPTIONS"

        val intent = Intent(action).putExtra(extraKey, pidOptions)

        try {
            // Shown before launch so it covers the capture; both catch branches dismiss it, since
            // no result callback follows a failed launch.
            showLoading()
            captureDataLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            dismissLoading()
            goBackWith(
                "FAILED", "", "NO_RDSERVICE",
                if (mode == PidOptionsBuilder.Mode.Face) {
                    "No Aadhaar FaceRd app installed. Install 'Aadhaar FaceRd' from the Play Store and try again."
                } else {
                    "No RDService app installed. Install your device's RDService (Mantra/Morpho/Startek) from the Play Store and try again."
                }
            )
        } catch (e: Exception) {
            dismissLoading()
            goBackWith("FAILED", "", "LAUNCH_FAILED", e.message ?: "Failed to launch capture.")
        }
    }

    /**
     * Parses the error code & info from a raw PID XML payload.
     * Returns a pair of `(errCode, errInfo)` - both nullable if parsing fails.
     */
    private fun parseRespError(payload: String): Pair<String?, String?> {
        val response = try {
            CaptureResponseParser().parse(CaptureResponseParser.formatRawXml(payload))
        } catch (_: Exception) {
            null
        }
        return response?.errCode to response?.errInfo
    }

    /** Shows the loading indicator if it is not already shown. */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance("Capturing...")
        }
        val dialog = loadingDialog ?: return
        // Guards against showing the same dialog fragment twice, which would fail if it is already
        // added.
        if (!dialog.isAdded) dialog.show(supportFragmentManager, "loadingDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_fingerprint_data)
        rootLayout = findViewById(R.id.parent)

        // Uppercased so "face" or "Face" also select face capture; any other value, or none, is
        // handled as fingerprint.
        captureType = intent.getStringExtra(EXTRA_CAPTURE_TYPE)?.uppercase() ?: TYPE_FINGER
        fingerprintWadh = intent.getStringExtra(EXTRA_FINGER_WADH) ?: ""
        faceWadh = intent.getStringExtra(EXTRA_FACE_WADH) ?: ""
        // Falls back to 20000 ms (20 s) when the caller passes no timeout.
        timeoutMs = intent.getIntExtra(EXTRA_TIMEOUT, 20_000)

        // Launch only on a fresh start; after a configuration change the pending capture result is
        // still delivered to captureDataLauncher, so launching again would start a second capture.
        if (savedInstanceState == null) {
            launchCapture()
        }
    }

    companion object {
        private const val LOG_TAG = "ScanData"

        private const val EXTRA_CAPTURE_TYPE = "captureTypeIn"
        private const val EXTRA_FINGER_WADH = "fingerprintWadh"
        private const val EXTRA_FACE_WADH = "faceWadh"
        private const val EXTRA_TIMEOUT = "timeoutMs"

        const val TYPE_FACE = "FACE"
        const val TYPE_FINGER = "FINGER"

        /**
         * Convenience launcher for callers.
         *
         * @param captureType [TYPE_FINGER] or [TYPE_FACE]
         * @param fingerprintWadh Fingerprint WADH token
         * @param faceWadh Face WADH token
         * @param timeoutMs Capture timeout in milliseconds, default 20s
         */
        @JvmStatic
        @JvmOverloads
        fun startWithResult(
            context: Activity,
            captureType: String,
            fingerprintWadh: String = "",
            faceWadh: String = "",
            timeoutMs: Int = 20_000
        ) {
            val intent = Intent(context, ScanFingerprintDataActivity::class.java).apply {
                putExtra(EXTRA_CAPTURE_TYPE, captureType)
                putExtra(EXTRA_FINGER_WADH, fingerprintWadh)
                putExtra(EXTRA_FACE_WADH, faceWadh)
                putExtra(EXTRA_TIMEOUT, timeoutMs)
            }
            // Results come back through the caller's onActivityResult under CAPTURE_DATA_REQUEST,
            // with details in the extras set by goBackWith.
            context.startActivityForResult(intent, Constants.CAPTURE_DATA_REQUEST)
        }

    }
}
