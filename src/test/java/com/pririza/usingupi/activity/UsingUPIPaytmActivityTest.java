package com.pririza.usingupi.activity;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        UsingUPIActivityTest.answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingUPIPaytmActivity.class).setup(),
                ResourceIds.amount_input, ResourceIds.submit_button, "160");
    }
}
