package com.pririza.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ExpandableListView;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommListViewActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    @Test
    public void chartGroupedByProviderTypeOpensToRates() throws Exception {
        CommListViewActivity chart = Robolectric.buildActivity(CommListViewActivity.class).setup().get();
        assertTrue(Screens.waitForText(chart, "DTH", 10000));
        ExpandableListView list = chart.findViewById(ResourceIds.commissionList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("DTH")) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.waitForText(chart, "Tata Play", 5000));
        String shown = Screens.texts(chart.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tata Play") && shown.contains(" % 3.00") && !shown.contains("Jio"));
    }
}
