package com.pririza.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FundRecActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private FundRecActivity lastWeek(String wallet) {
        FundRecActivity report = Robolectric.buildActivity(FundRecActivity.class,
                new Intent().putExtra("type", wallet)).setup().get();
        ((Spinner) report.findViewById(R.id.filterSpinner)).setSelection(2);
        return report;
    }

    @Test
    public void fundsReceivedInEachWallet() throws Exception {
        FundRecActivity main = lastWeek("main");
        assertTrue(Screens.waitForText(main, "Ravi Kumar (PR1001)", 10000));
        assertTrue(Screens.texts(main.getWindow().getDecorView()).contains("T20004"));

        FundRecActivity dmr = lastWeek("dmr");
        assertTrue(Screens.waitForText(dmr, "T20007", 10000));
        assertTrue(Screens.texts(dmr.getWindow().getDecorView()).contains("1500.0"));
    }
}
