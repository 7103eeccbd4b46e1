package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsingMobRobIntentUPIActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingMobRobIntentUPIActivity screen = Robolectric.buildActivity(UsingMobRobIntentUPIActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.userInputText)).setText("140");
        screen.findViewById(R.id.btnPayNow).performClick();
        Intent chooser = Screens.waitForStart(screen, 10000);
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        assertEquals("140.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹140.00 is pending, order " + order, 10000));

        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹140.00 added to your wallet, order " + order, 10000));
        assertEquals("2640.00", UsingUPIActivityTest.balance(screen));
    }
}
