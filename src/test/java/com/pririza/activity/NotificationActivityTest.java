package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;
import app.network.UnreadCountLoader;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import payment.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    @Test
    public void homeBellListsTheUsersNoticesAndMarksThemRead() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        View badge = home.findViewById(R.id.notification_badge);
        assertTrue(Screens.waitUntil(() -> badge.getVisibility() == View.VISIBLE, 10000));

        home.findViewById(R.id.notification_button).performClick();
        Intent next = Screens.waitForStart(home, 5000);
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
        assertTrue(Screens.waitForText(notices, "Rs 1000 received from PR1001.", 10000));
        String shown = Screens.texts(notices.getWindow().getDecorView());
        assertTrue(shown.contains("Recharge of Rs 239 to 9437000001 is successful."));
        assertTrue(shown.contains("02-05-2024 10:15"));
        assertFalse(shown.contains("1234567890"));

        // Opening the list marks the notices read: the home badge goes, and the server counts none unread.
        assertTrue(Screens.waitUntil(() -> badge.getVisibility() != View.VISIBLE, 10000));
        String[] unread = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, new AppHelper(notices).getApiToken());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        UnreadCountLoader.getInstance(notices).sendRequest((code, count) -> unread[0] = code + " " + count,
                ApiConfig.notificationsCountUrl, params);
        assertTrue(Screens.waitUntil(() -> unread[0] != null, 10000));
        assertEquals("ND 0", unread[0]);
    }

    @Test
    public void deleteOneAfterConfirmingThenClearAll() throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(Screens.waitForText(notices, "Rs 1000 received from PR1001.", 10000));
        RecyclerView list = notices.findViewById(R.id.recyclerView);

        list.getChildAt(0).findViewById(R.id.action_button).performClick();
        assertTrue(Screens.waitForDialogText("Delete this notification?", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitUntil(() -> list.getChildCount() == 1, 10000));
        assertFalse(Screens.texts(list).contains("Recharge of Rs 239"));

        notices.findViewById(R.id.imgClearNoti).performClick();
        assertTrue(Screens.waitUntil(() -> notices.findViewById(R.id.searchAnim).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, list.getVisibility());
    }
}
