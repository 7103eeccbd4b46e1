package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsingUPICommonActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        // As HomeFragment's tab 7 opens it: a title and the payment mode "airpay".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UsingUPICommonActivity.class)
                .putExtra(ApiConfig.field1Key, "Add money").putExtra(ApiConfig.field2Key, "airpay");
        UsingUPICommonActivity screen = Robolectric.buildActivity(UsingUPICommonActivity.class, open).setup().get();
        ((EditText) screen.findViewById(ResourceIds.amount_input)).setText("180");
        screen.findViewById(ResourceIds.submit_button).performClick();
        Intent chooser = Screens.waitForStart(screen, 10000);
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("180.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹180.00 is pending, order " + order, 10000));
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹180.00 added to your wallet, order " + order, 10000));
        assertEquals("2680.00", UsingUPIActivityTest.balance(screen));
    }
}
