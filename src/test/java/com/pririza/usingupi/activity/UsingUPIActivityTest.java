package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
public class UsingUPIActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingUPIActivity screen = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        ((EditText) screen.findViewById(ResourceIds.amountInput)).setText("150");
        screen.findViewById(ResourceIds.proceedButton).performClick();
        Intent chooser = Screens.waitForStart(screen, 10000);
        assertNotNull(chooser);
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        assertEquals("150.00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        // The UPI app returns without paying: the server's status check answers pending.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹150.00 is pending, order " + order, 10000));

        // The payer's bank reports the order paid: the next check credits the wallet.
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹150.00 added to your wallet, order " + order, 10000));
        assertEquals("2650.00", balance(screen));
    }

    /** The main wallet balance the server answers for the session's token. */
    public static String balance(Activity screen) throws Exception {
        java.net.URL url = new java.net.URL(app.config2.ApiConfig.balanceUrl + "?" + app.config2.ApiConfig.apiTokenKey
                + "=" + new payment.AppHelper(screen).getApiToken());
        return new org.json.JSONObject(new String(url.openStream().readAllBytes(), "UTF-8")).getString("balance");
    }

    @Test
    public void emptyAmountShowsErrorAndCreatesNoOrder() throws Exception {
        UsingUPIActivity screen = Robolectric.buildActivity(UsingUPIActivity.class).setup().get();
        screen.findViewById(ResourceIds.proceedButton).performClick();
        TextView error = screen.findViewById(ResourceIds.amountError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter amount", error.getText().toString());
        assertNull(Screens.waitForStart(screen, 500));
    }
}
