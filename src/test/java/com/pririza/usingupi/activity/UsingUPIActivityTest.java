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
import org.robolectric.android.controller.ActivityController;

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
        paysThroughUpiApp(screen, ResourceIds.amountInput, ResourceIds.proceedButton, "150", "2650.00");
    }

    /**
     * Types the amount and submits: the UPI app gets a link for it; a return unpaid shows the server's pending
     * answer, and once the order is paid the next return credits the wallet to balanceAfter.
     */
    public static void paysThroughUpiApp(Activity screen, int amountInput, int submit, String amount, String balanceAfter)
            throws Exception {
        ((EditText) screen.findViewById(amountInput)).setText(amount);
        screen.findViewById(submit).performClick();
        Intent chooser = Screens.waitForStart(screen, 10000);
        assertNotNull(chooser);
        Uri upi = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("upi", upi.getScheme());
        String money = amount + ".00";
        assertEquals(money, upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹" + money + " is pending, order " + order, 10000));

        // The payer's bank reports the order paid: the next check credits the wallet.
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹" + money + " added to your wallet, order " + order, 10000));
        assertEquals(balanceAfter, balance(screen));
    }

    /**
     * Types the amount and submits; Android ends the screen while the UPI app is open and makes it again for
     * the app's answer, which the server's pending status shows for the same order.
     */
    public static void answerReachesTheScreenMadeAgain(ActivityController<? extends Activity> controller, int amountInput,
            int submit, String amount) throws Exception {
        ((EditText) controller.get().findViewById(amountInput)).setText(amount);
        controller.get().findViewById(submit).performClick();
        Intent chooser = Screens.waitForStart(controller.get(), 10000);
        String order = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr");
        shadowOf(controller.recreate().get()).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹" + amount + ".00 is pending, order " + order, 10000));
    }

    /** The main wallet balance the server answers for the session's token. */
    public static String balance(Activity screen) throws Exception {
        java.net.URL url = new java.net.URL(app.config2.ApiConfig.balanceUrl + "?" + app.config2.ApiConfig.apiTokenKey
                + "=" + new payment.AppHelper(screen).getApiToken());
        return new org.json.JSONObject(new String(url.openStream().readAllBytes(), "UTF-8")).getString("balance");
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingUPIActivity.class).setup(),
                ResourceIds.amountInput, ResourceIds.proceedButton, "150");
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
