package com.lordafen.scandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rdservice.RdServiceActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanFingerprintDataActivityTest {

    /** The calling screen starts the capture module the way the DMT and KYC screens do. */
    private ScanFingerprintDataActivity startModule(String type, String fingerprintWadh) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ScanFingerprintDataActivity.startWithResult(caller, type, fingerprintWadh, "", 15000);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ScanFingerprintDataActivity.class, started).setup().get();
    }

    /** Android delivers the capture intent to the RD service app the manifest resolves, and hands its answer back. */
    private static void answerFromDevice(ScanFingerprintDataActivity module, Intent capture) {
        assertEquals(RdServiceActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(capture, 0).activityInfo.name);
        Activity device = Robolectric.buildActivity(RdServiceActivity.class, new Intent(capture)).setup().get();
        shadowOf(module).receiveResult(capture, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fingerprintCaptureReturnsTheDevicesPidData() {
        ScanFingerprintDataActivity module = startModule("FINGER", "wadhFromSettings");
        Intent capture = shadowOf(module).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.getAction());
        String options = capture.getStringExtra("PID_OPTIONS");
        assertTrue(options, options.contains("fCount=\"1\"") && options.contains("fType=\"2\"")
                && options.contains("timeout=\"15000\"") && options.contains("wadh=\"wadhFromSettings\""));

        answerFromDevice(module, capture);
        Intent result = shadowOf(module).getResultIntent();
        assertTrue(module.isFinishing());
        assertEquals("SUCCESS", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertEquals("FINGER", result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE));
        String pid = result.getStringExtra(Constants.INTENTS.CAPTURE_DATA);
        assertTrue(pid, pid.startsWith("<PidData><Resp errCode=\"0\"") && pid.contains("<Skey") && pid.contains("<Hmac>"));
    }

    @Test
    public void faceCaptureUsesTheBuiltInWadhAndSucceeds() {
        ScanFingerprintDataActivity module = startModule("face", "");
        Intent capture = shadowOf(module).getNextStartedActivityForResult().intent;
        assertEquals("in.gov.uidai.rdservice.face.CAPTURE", capture.getAction());
        assertTrue(capture.getStringExtra("request").contains("wadh=\"" + PidOptionsBuilder.FACE_WADH + "\""));

        answerFromDevice(module, capture);
        Intent result = shadowOf(module).getResultIntent();
        assertEquals("SUCCESS", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertEquals("FACE", result.getStringExtra(Constants.INTENTS.CAPTURE_TYPE));
    }

    @Test
    public void deviceErrorIsReturnedAsTheModulesError() {
        ScanFingerprintDataActivity module = startModule("FINGER", "w");
        Intent capture = shadowOf(module).getNextStartedActivityForResult().intent;
        capture.putExtra("PID_OPTIONS", capture.getStringExtra("PID_OPTIONS").replace("fCount=\"1\"", "fCount=\"11\""));

        answerFromDevice(module, capture);
        Intent result = shadowOf(module).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(module).getResultCode());
        assertEquals("FAILED", result.getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
        assertEquals("710", result.getStringExtra(Constants.INTENTS.CAPTURE_ERROR_CODE));
        assertEquals("Finger count not supported", result.getStringExtra(Constants.INTENTS.CAPTURE_ERROR));
    }

    @Test
    public void fingerprintWithoutWadhFailsBeforeTheDeviceAndBackingOutCancels() {
        ScanFingerprintDataActivity noWadh = startModule("FINGER", "");
        assertNull(shadowOf(noWadh).getNextStartedActivityForResult());
        assertEquals("NO_WADH", shadowOf(noWadh).getResultIntent().getStringExtra(Constants.INTENTS.CAPTURE_ERROR_CODE));

        ScanFingerprintDataActivity module = startModule("FINGER", "w");
        Intent capture = shadowOf(module).getNextStartedActivityForResult().intent;
        shadowOf(module).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals("CANCELLED", shadowOf(module).getResultIntent().getStringExtra(Constants.INTENTS.CAPTURE_DATA_STATUS));
    }
}
