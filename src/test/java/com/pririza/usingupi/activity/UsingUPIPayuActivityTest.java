package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsingUPIPayuActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingUPIPayuActivity screen = Robolectric.buildActivity(UsingUPIPayuActivity.class).setup().get();
        ((EditText) screen.findViewById(ResourceIds.input_field)).setText("500");
        screen.findViewById(ResourceIds.submit_button).performClick();
        Intent chooser = Screens.waitForStart(screen, 10000);
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("500.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹500.00 is pending, order " + order, 10000));
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹500.00 added to your wallet, order " + order, 10000));
        assertEquals("3000.00", UsingUPIActivityTest.balance(screen));
    }
}
