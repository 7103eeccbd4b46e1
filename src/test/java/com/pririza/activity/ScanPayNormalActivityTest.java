package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.qrcodescanner.BarcodeScanningActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // My QR is read off its image
public class ScanPayNormalActivityTest {

    @Before
    public void signInAsRetailer() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    /** The pay screen the scan & pay screen opened, with the amount and remark typed and the payment confirmed. */
    private static QRScannerNormalActivity pay(Intent next, String amount, String remark) {
        assertEquals(QRScannerNormalActivity.class.getName(), next.getComponent().getClassName());
        QRScannerNormalActivity pay = Robolectric.buildActivity(QRScannerNormalActivity.class, next).setup().get();
        ((EditText) pay.findViewById(ResourceIds.amountInput)).setText(amount);
        ((EditText) pay.findViewById(ResourceIds.confirmInput)).setText(remark);
        pay.findViewById(ResourceIds.submitButton).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        return pay;
    }

    @Test
    public void typedUsernamePaysWalletToWallet() throws Exception {
        ScanPayNormalActivity scan = Robolectric.buildActivity(ScanPayNormalActivity.class).setup().get();
        ((EditText) scan.findViewById(R.id.codeInput)).setText("9876500003");
        QRScannerNormalActivity pay = pay(Screens.waitForStart(scan, 10000), "300", "Tea stall");
        assertTrue(Screens.texts(pay.getWindow().getDecorView()).contains("Suresh"));
        assertTrue(Screens.waitForDialogText("Rs 300.00 transferred from PR1002 to PR1003", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) pay.findViewById(ResourceIds.balanceText))
                .getText().toString().contains("2200.00"), 10000));
    }

    @Test
    public void scannedMyQrFindsPayeeAndOverdraftIsRefused() throws Exception {
        // Ravi's My QR, as his screen draws it; then Asha, signed in again, scans it.
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
        QRCodeNormalActivity mine = Robolectric.buildActivity(QRCodeNormalActivity.class).setup().get();
        mine.findViewById(ResourceIds.generateQrButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String myQr = Screens.qrText(mine.findViewById(ResourceIds.qrImage));
        signInAsRetailer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanPayNormalActivity scan = Robolectric.buildActivity(ScanPayNormalActivity.class).setup().get();
        scan.findViewById(R.id.imageScanQr).performClick();
        Intent camera = Screens.waitForStart(scan, 2000);
        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, camera).setup().get();
        scanner.scanner.decode(myQr);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(scan).receiveResult(camera, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent next = Screens.waitForStart(scan, 10000);
        assertTrue(next.getStringExtra(ApiConfig.opCodeKey).contains("Ravi Distributors"));
        pay(next, "5000", "Stock");
        assertTrue(Screens.waitForDialogText("Insufficient balance in the wallet of PR1002", 10000));
    }

    @Test
    public void shortOrUnknownUsernameShowsError() throws Exception {
        ScanPayNormalActivity scan = Robolectric.buildActivity(ScanPayNormalActivity.class).setup().get();
        EditText code = scan.findViewById(R.id.codeInput);
        code.setText("98765");
        TextView error = scan.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(scan.getString(R.string.username_invalid), error.getText().toString());
        code.setText("9000000000");
        assertTrue(Screens.waitForDialogText("No user found with username 9000000000", 10000));
    }
}
