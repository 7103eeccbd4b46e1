package com.pririza.usingupi.activity;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsingUPICashfreeActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingUPICashfreeActivity screen = Robolectric.buildActivity(UsingUPICashfreeActivity.class).setup().get();
        UsingUPIActivityTest.paysThroughUpiApp(screen, ResourceIds.amountInput, ResourceIds.submitButton, "120", "2620.00");
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        UsingUPIActivityTest.answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingUPICashfreeActivity.class).setup(),
                ResourceIds.amountInput, ResourceIds.submitButton, "120");
    }
}
