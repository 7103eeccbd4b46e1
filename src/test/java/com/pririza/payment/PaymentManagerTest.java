package com.pririza.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.history.PayoutRepository;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.R;
import com.pririza.activity.MobileRechActivity;
import com.pririza.activity.MobileRechActivityTest;
import com.pririza.testing.Screens;
import com.pririza.usingupi.activity.UsingUPIActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the QR is read off the screen
public class PaymentManagerTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    /** Seed user PR1018 ("Member1", wallet and gateway combined, ₹100 in the wallet) recharges ₹239: the gateway is asked for the ₹139 shortfall. */
    @Test
    public void shortfallPaidByQrThenTheRechargeGoesOn() throws Exception {
        MobileRechActivity screen = MobileRechActivityTest.open("9876500018", "gopal@123");
        MobileRechActivityTest.pickOperator(screen, "9437000001", "Jio");
        ((EditText) screen.findViewById(R.id.input_amt)).setText("239");
        screen.findViewById(R.id.rechbuttonr).performClick();
        // The gateway list (PayoutRepository.getPayouts) is always empty in the first commit; the test sets
        // the choice a tap on its "mrobo" row would set.
        screen.selectedWallet = "mrobo";
        Screens.tapInDialog(R.id.accept_btn);
        assertTrue(Screens.waitForDialogText("Confirm this recharge?", 5000));
        Screens.tapInDialog(R.id.positiveButton);
        Intent pay = Screens.waitForStart(screen, 5000);
        assertEquals(PaymentManager.class.getName(), pay.getComponent().getClassName());
        assertEquals("139.00", pay.getStringExtra(PayoutRepository.amountKey));

        PaymentManager manager = Robolectric.buildActivity(PaymentManager.class, pay).setup().get();
        Intent qrIntent = Screens.waitForStart(manager, 10000);
        MobRobQRActivity qr = Robolectric.buildActivity(MobRobQRActivity.class, qrIntent).setup().get();
        ViewGroup qrRoot = (ViewGroup) ((ViewGroup) qr.findViewById(android.R.id.content)).getChildAt(0);
        Uri upi = Uri.parse(Screens.qrText((ImageView) qrRoot.getChildAt(0)));
        assertEquals("139.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        // The payer backs out unpaid: the server answers pending, and the recharge waits.
        shadowOf(manager).receiveResult(qrIntent, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹139.00 is pending, order " + order, 10000));
        assertEquals("100.00", UsingUPIActivityTest.balance(screen));

        // Paid: the status check credits the shortfall, PaymentManager hands SUCCESS back and the recharge goes on.
        PaymentHandlers.markPaid(order);
        MobileRechActivityTest.tap(MobileRechActivityTest.find(qr.getWindow().getDecorView(), "Done"));
        shadowOf(manager).receiveResult(qrIntent, shadowOf(qr).getResultCode(), null);
        assertTrue(Screens.waitForDialogText("Jio recharge of Rs 239.00 to 9437000001 is successful", 10000));
        assertTrue(manager.isFinishing());
        assertEquals("0.00", UsingUPIActivityTest.balance(screen));
    }
}
