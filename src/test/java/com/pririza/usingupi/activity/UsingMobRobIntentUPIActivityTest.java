package com.pririza.usingupi.activity;

import backend.BackendServer;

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
        UsingUPIActivityTest.paysThroughUpiApp(screen, R.id.userInputText, R.id.btnPayNow, "140", "2640.00");
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        UsingUPIActivityTest.answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingMobRobIntentUPIActivity.class).setup(),
                R.id.userInputText, R.id.btnPayNow, "140");
    }
}
