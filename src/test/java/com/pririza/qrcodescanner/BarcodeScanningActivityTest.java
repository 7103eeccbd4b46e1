package com.pririza.qrcodescanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import com.pririza.testing.Screens;
import com.pririza.upiqrcode.UPIPayActivity;
import com.pririza.upiqrcode.UPIQRScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningActivityTest {

    @Test
    public void scannedUpiQrReachesThePayScreen() throws Exception {
        Screens.host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UPIPayActivity pay = Robolectric.buildActivity(UPIPayActivity.class).setup().get();
        pay.findViewById(ResourceIds.scanButton).performClick();
        Intent scan = Screens.waitForStart(pay, 2000);
        assertEquals(BarcodeScanningActivity.class.getName(), scan.getComponent().getClassName());

        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, scan).setup().get();
        String qr = "upi://pay?pa=asha.verma@upi&pn=Asha%20Verma&cu=INR";
        scanner.scanner.decode(qr);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        shadowOf(pay).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("asha.verma@upi", ((EditText) pay.findViewById(ResourceIds.upiIdInput)).getText().toString());
        Intent next = Screens.waitForStart(pay, 2000);
        assertEquals(UPIQRScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Asha Verma", next.getStringExtra(ApiConfig.dmtAcNameKey));
        assertEquals(qr, next.getStringExtra(ApiConfig.upiDataKey));
    }
}
