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
public class UsingUPIUnlimitActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountOpensUpiAppAndReturnShowsServerStatusUntilPaid() throws Exception {
        UsingUPIUnlimitActivity screen = Robolectric.buildActivity(UsingUPIUnlimitActivity.class).setup().get();
        UsingUPIActivityTest.paysThroughUpiApp(screen, ResourceIds.amount_input, ResourceIds.submit_button, "220", "2720.00");
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        UsingUPIActivityTest.answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingUPIUnlimitActivity.class).setup(),
                ResourceIds.amount_input, ResourceIds.submit_button, "220");
    }
}
