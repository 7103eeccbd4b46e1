package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.micro.AepsMatmReportActivity;
import com.pririza.testing.Screens;
import com.pririza.upiatm.report.ui.ReportActivity;

import app.config2.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllReportsActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    @Test
    public void eachTileOpensItsReportWithItsWallet() {
        AllReportsActivity reports = Robolectric.buildActivity(AllReportsActivity.class).setup().get();
        GridView grid = reports.findViewById(R.id.gridView);
        Class<?>[] screens = {ReportBalActivity.class, RechReportsActivity.class, RechReportsActivity.class,
                FundTransferActivity.class, FundTransferActivity.class, FundRecActivity.class, FundRecActivity.class,
                AepsMatmReportActivity.class, ReportActivity.class};
        String[] types = {null, "main", "dmr", "main", "dmr", "main", "dmr", ApiConfig.aepsTxnsUrl, null};
        assertEquals(screens.length, grid.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent next = shadowOf(reports).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
        }
    }
}
