package com.pririza.usingupi.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsingUPIPaytmActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingUPIPaytmActivity screen = Robolectric.buildActivity(UsingUPIPaytmActivity.class).setup().get();
        UsingUPIActivityTest.paysThroughUpiApp(screen, ResourceIds.amount_input, ResourceIds.submit_button, "160", "2660.00");
    }

    @Test
    public void amountTheServerRefusesShowsItsReason() throws Exception {
        UsingUPIPaytmActivity screen = Robolectric.buildActivity(UsingUPIPaytmActivity.class).setup().get();
        ((EditText) screen.findViewById(ResourceIds.amount_input)).setText("200000");
        screen.findViewById(ResourceIds.submit_button).performClick();
        assertTrue(Screens.waitForDialogText("Amount must be between ₹1 and ₹100000", 10000));
    }

    @Test
    public void answerOfThePaymentAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        ActivityController<UsingUPIPaytmActivity> controller = Robolectric.buildActivity(UsingUPIPaytmActivity.class).setup();
        ((EditText) controller.get().findViewById(ResourceIds.amount_input)).setText("160");
        controller.get().findViewById(ResourceIds.submit_button).performClick();
        Intent chooser = Screens.waitForStart(controller.get(), 10000);
        String order = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getQueryParameter("tr");
        // Android ends the screen while the payment app is open and makes it again for the answer.
        controller.recreate().get().onActivityResult(4400, Activity.RESULT_CANCELED, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹160.00 is pending, order " + order, 10000));
    }
}
