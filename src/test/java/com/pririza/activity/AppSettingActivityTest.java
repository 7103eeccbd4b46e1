package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import app.dialog.DialogBuilder;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
        // A new process holds no dialog of an earlier screen.
        DialogBuilder.instance = null;
    }

    private AppSettingActivity settings(String mobile, String password) throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login(mobile, password), 10000));
        return Robolectric.buildActivity(AppSettingActivity.class).setup().get();
    }

    @Test
    public void clearDataAsksFirstThenDeletesTheAppsData() throws Exception {
        AppSettingActivity settings = settings("9876500002", "retail@123");
        File prefs = new File(settings.getDataDir(), "shared_prefs");
        assertTrue(Screens.waitUntil(prefs::exists, 5000));

        settings.findViewById(R.id.clearData).performClick();
        assertTrue(Screens.waitForDialogText("All app data on this device will be deleted", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prefs.exists());

        settings.findViewById(R.id.clearData).performClick();
        assertTrue(Screens.waitForDialogText("All app data on this device will be deleted", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The app ends its process 15 s later (System.exit), which would end the test JVM: the
        // countdown is set back so that it never gets there.
        settings.setCountdown(Integer.MIN_VALUE);
        assertFalse(prefs.exists());
    }

    @Test
    public void developerTapsRevealTheLogViewerOnlyInDeveloperMode() throws Exception {
        AppSettingActivity member = settings("9876500002", "retail@123");
        for (int i = 0; i < 24; i++) {
            member.findViewById(R.id.developerTap).performClick();
        }
        assertEquals(View.GONE, member.findViewById(R.id.showLog).getVisibility());

        AppSettingActivity developer = settings("9876500001", "dealer@123");
        for (int i = 0; i < Math.max(1, developer.getInitialHour()); i++) {
            assertEquals(View.GONE, developer.findViewById(R.id.showLog).getVisibility());
            developer.findViewById(R.id.developerTap).performClick();
        }
        assertEquals(View.VISIBLE, developer.findViewById(R.id.showLog).getVisibility());
        developer.findViewById(R.id.showLog).performClick();
        Intent next = Screens.waitForStart(developer, 5000);
        assertEquals(LogShowActivity.class.getName(), next.getComponent().getClassName());
        LogShowActivity log = Robolectric.buildActivity(LogShowActivity.class, next).setup().get();
        assertEquals("I", ((Spinner) log.findViewById(R.id.filterSpinner)).getSelectedItem());
    }
}
