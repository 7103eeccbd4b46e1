package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginDeviceHistoryActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    @Test
    public void listsEachSignInTheServerRecorded() throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        LoginDeviceHistoryActivity history = Robolectric.buildActivity(LoginDeviceHistoryActivity.class).setup().get();
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        assertTrue(Screens.waitForText(history, today, 10000));
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.login_history_list)).getChildCount());
    }
}
