package com.pririza.upiatm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;
import com.pririza.usingupi.activity.UsingUPIActivityTest;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpiAtmActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    private static UpiAtmActivity open() {
        Intent intent = new Intent().putExtra(ApiConfig.typeKey, "QR");
        return Robolectric.buildActivity(UpiAtmActivity.class, intent).setup().get();
    }

    /** Lets the screen's clock run a second at a time (its countdown and polling) until the condition holds. */
    private static boolean secondsUntil(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (Screens.waitUntil(condition, 300)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void consentThenOrderShowsQrWhosePollingShowsTheServerStatus() throws Exception {
        assertTrue(Screens.waitUntil(() -> !new payment.AppHelper(org.robolectric.RuntimeEnvironment.getApplication()).getDenominations().isEmpty(), 5000));
        UpiAtmActivity screen = open();
        // The denomination table, from the settings the server sent.
        assertTrue(Screens.texts(screen.findViewById(ResourceIds.row_container)).startsWith("1\n100\n₹ 100\n2\n200\n"));
        screen.findViewById(ResourceIds.tv_terms).performClick();
        assertTrue(Screens.waitForDialogText("I confirm the customer has agreed to a UPI ATM withdrawal and its charges.", 10000));

        ((EditText) screen.findViewById(ResourceIds.et_amount)).setText("500");
        ((EditText) screen.findViewById(ResourceIds.et_mobile)).setText("9437000099");
        screen.findViewById(ResourceIds.btn_pay).performClick();
        Intent next = Screens.waitForStart(screen, 10000);
        assertEquals(UpiAtmQRCodeActivity.class.getName(), next.getComponent().getClassName());
        String order = next.getStringExtra("orderid");
        assertEquals(ApiConfig.baseHost + "/images/qr/" + order + ".png", next.getStringExtra("qr_url"));

        UpiAtmQRCodeActivity qr = Robolectric.buildActivity(UpiAtmQRCodeActivity.class, next).setup().get();
        View success = qr.findViewById(ResourceIds.success_layout);
        // Unpaid: the polls answer pending and the QR stays up with its countdown running.
        assertTrue(secondsUntil(() -> Screens.texts(qr.getWindow().getDecorView()).contains("Time remaining: 110s"), 12));
        assertEquals(View.GONE, success.getVisibility());
        // Only the QR's block shows while pending: no result block (they show the order id).
        assertFalse(Screens.texts(qr.getWindow().getDecorView()).contains(order));
        PaymentHandlers.markPaid(order);
        assertTrue(secondsUntil(() -> success.getVisibility() == View.VISIBLE, 10));
        assertTrue(success.findViewById(ResourceIds.summary_order_id).isShown());
        assertFalse(qr.findViewById(ResourceIds.qr_image).isShown());
        assertEquals("₹500.00 added to your wallet, order " + order,
                ((TextView) qr.findViewById(ResourceIds.success_text)).getText().toString());
        assertEquals("3000.00", UsingUPIActivityTest.balance(qr));
    }

    @Test
    public void emptyAmountShowsErrorAndCreatesNoOrder() throws Exception {
        UpiAtmActivity screen = open();
        ((EditText) screen.findViewById(ResourceIds.et_mobile)).setText("9437000099");
        screen.findViewById(ResourceIds.btn_pay).performClick();
        assertEquals("Please enter amount", String.valueOf(((EditText) screen.findViewById(ResourceIds.et_amount)).getError()));
        assertNull(Screens.waitForStart(screen, 500));
    }

    @Test
    public void amountOfJustADotShowsGreaterThanZeroErrorAndCreatesNoOrder() throws Exception {
        UpiAtmActivity screen = open();
        ((EditText) screen.findViewById(ResourceIds.et_amount)).setText(".");
        ((EditText) screen.findViewById(ResourceIds.et_mobile)).setText("9437000099");
        screen.findViewById(ResourceIds.btn_pay).performClick();
        assertEquals("Amount must be greater than 0", String.valueOf(((EditText) screen.findViewById(ResourceIds.et_amount)).getError()));
        assertNull(Screens.waitForStart(screen, 500));
    }
}
