package com.pririza.upiqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.qrcodescanner.BarcodeScanningActivity;
import com.pririza.testing.Screens;
import com.pririza.usingupi.activity.UsingUPIActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UPIPayActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        // The user has location on: the verify button sends the place with the query.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Screens.home("9876500017", "bina@123");
    }

    private static UPIPayActivity verify(String vpa) {
        UPIPayActivity screen = Robolectric.buildActivity(UPIPayActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the location service is bound
        ((EditText) screen.findViewById(ResourceIds.upiIdInput)).setText(vpa);
        screen.findViewById(ResourceIds.verifyButton).performClick();
        return screen;
    }

    @Test
    public void verifiedUpiIdIsPaidFromTheWallet() throws Exception {
        UPIPayActivity screen = verify("ravi.kumar@okhdfc");
        Intent next = Screens.waitForStart(screen, 10000);
        assertEquals(UPIQRScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ravi Kumar", next.getStringExtra(ApiConfig.dmtAcNameKey));

        UPIQRScanActivity pay = Robolectric.buildActivity(UPIQRScanActivity.class, next).setup().get();
        ((EditText) pay.findViewById(ResourceIds.amount_input)).setText("200");
        pay.findViewById(ResourceIds.pay_button).performClick();
        assertTrue(Screens.waitForDialogText("Ravi Kumar\nravi.kumar@okhdfc\n" + ApiConfig.rupeePrefix + "200", 5000));
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("₹200.00 paid to ravi.kumar@okhdfc, reference U", 10000));
        assertEquals("4800.00", UsingUPIActivityTest.balance(pay));

        // More than the wallet holds: the server refuses and nothing moves.
        ((EditText) pay.findViewById(ResourceIds.amount_input)).setText("6000");
        pay.findViewById(ResourceIds.pay_button).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Insufficient balance", 10000));
        assertEquals("4800.00", UsingUPIActivityTest.balance(pay));
    }

    @Test
    public void unknownUpiIdOpensNoPayment() throws Exception {
        UPIPayActivity screen = verify("nobody@okaxis");
        assertTrue(Screens.waitUntil(() -> "UPI id nobody@okaxis not found"
                .equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())), 10000));
        assertNull(Screens.waitForStart(screen, 200));
    }

    @Test
    public void emptyUpiIdShowsErrorAndSendsNothing() throws Exception {
        UPIPayActivity screen = verify("");
        TextView error = screen.findViewById(ResourceIds.upiIdError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter upi id", error.getText().toString());
        assertNull(Screens.waitForStart(screen, 500));
    }

    @Test
    public void scannedQrWithoutANameIsNotPaidToThePreviousPayee() throws Exception {
        UPIPayActivity screen = verify("ravi.kumar@okhdfc");
        assertEquals("Ravi Kumar", Screens.waitForStart(screen, 10000).getStringExtra(ApiConfig.dmtAcNameKey));

        // Then the user scans a QR that carries a handle but no payee name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(ResourceIds.scanButton).performClick();
        Intent scan = Screens.waitForStart(screen, 2000);
        BarcodeScanningActivity scanner = Robolectric.buildActivity(BarcodeScanningActivity.class, scan).setup().get();
        scanner.scanner.decode("upi://pay?pa=asha.verma@upi&cu=INR");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(screen).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent next = Screens.waitForStart(screen, 500);
        assertNull(next == null ? null : "Payment opened for " + next.getStringExtra(ApiConfig.upiHandleKey)
                + " as " + next.getStringExtra(ApiConfig.dmtAcNameKey), next);
        assertEquals("Could not read the QR code", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
