package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    /** What the grid's items show (the grid is laid out with no height here, so its items are read from its adapter). */
    private static String items(GridView grid) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.append(Screens.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return out.toString();
    }

    @Test
    public void countsClicksAndReferredUsersFromServerAndShareLink() throws Exception {
        ReferActivity refer = Robolectric.buildActivity(ReferActivity.class).setup().get();
        assertTrue(Screens.waitUntil(() -> ((TextView) refer.findViewById(R.id.clickTxt)).getText().toString().equals("2"), 10000));
        assertEquals("5", ((TextView) refer.findViewById(R.id.userTxt)).getText().toString());
        assertEquals("250.00", ((TextView) refer.findViewById(R.id.rewardTxt)).getText().toString());

        refer.findViewById(R.id.RR3).performClick();
        GridView grid = refer.findViewById(R.id.gridview_history);
        assertTrue(Screens.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000));
        assertTrue(items(grid).contains("Puri"));
        refer.findViewById(R.id.rearDetails2).performClick();
        assertTrue(Screens.waitUntil(() -> items(grid).contains("Asha Verma"), 10000));

        refer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(refer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("/register?ref=RAVI1001"));
    }
}
