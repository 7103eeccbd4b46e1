package com.pririza.usingupi.activity;

import android.content.Intent;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;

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
        UsingUPIActivityTest.paysThroughUpiApp(screen, ResourceIds.amount_input, ResourceIds.submit_button, "180", "2680.00");
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UsingUPICommonActivity.class)
                .putExtra(ApiConfig.field1Key, "Add money").putExtra(ApiConfig.field2Key, "airpay");
        UsingUPIActivityTest.answerReachesTheScreenMadeAgain(Robolectric.buildActivity(UsingUPICommonActivity.class, open).setup(),
                ResourceIds.amount_input, ResourceIds.submit_button, "180");
    }
}
