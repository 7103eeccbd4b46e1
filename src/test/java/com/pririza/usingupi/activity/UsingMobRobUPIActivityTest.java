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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsingMobRobUPIActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiLinkInBrowserAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingMobRobUPIActivity screen = Robolectric.buildActivity(UsingMobRobUPIActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.inputField)).setText("90");
        screen.findViewById(R.id.submitButton).performClick();
        // The custom tab opens the order's UPI link, then the screen waits for a result (code 4400)
        // on a second, empty custom-tab intent; Robolectric hands the newest start first.
        Intent forResult = Screens.waitForStart(screen, 10000);
        Intent tab = Screens.waitForStart(screen, 1000);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        Uri upi = tab.getData();
        assertEquals("90.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        shadowOf(screen).receiveResult(forResult, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹90.00 is pending, order " + order, 10000));
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(forResult, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹90.00 added to your wallet, order " + order, 10000));
        assertEquals("2590.00", UsingUPIActivityTest.balance(screen));
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        ActivityController<UsingMobRobUPIActivity> controller = Robolectric.buildActivity(UsingMobRobUPIActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.inputField)).setText("90");
        controller.get().findViewById(R.id.submitButton).performClick();
        Intent forResult = Screens.waitForStart(controller.get(), 10000);
        String order = Screens.waitForStart(controller.get(), 1000).getData().getQueryParameter("tr");
        // Android ends the screen while the UPI page is open and makes it again for its answer.
        shadowOf(controller.recreate().get()).receiveResult(forResult, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹90.00 is pending, order " + order, 10000));
    }
}
