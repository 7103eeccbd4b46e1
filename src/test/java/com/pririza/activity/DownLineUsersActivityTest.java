package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownLineUsersActivityTest {

    DownLineUsersActivity downline;
    Spinner users;

    @Before
    public void signInAsDistributorAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
        downline = Robolectric.buildActivity(DownLineUsersActivity.class).setup().get();
        users = downline.findViewById(R.id.user_spinner);
        for (int i = 0; i < 500 && users.getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aChosenUsersTransactionsOfToday() throws Exception {
        for (int i = 0; i < users.getCount(); i++) {
            if (users.getItemAtPosition(i).toString().equals("Asha Verma (PR1002)")) {
                users.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        downline.findViewById(R.id.submit_button).performClick();
        RecyclerView list = downline.findViewById(R.id.down_line_list);
        assertTrue(Screens.waitUntil(() -> Screens.row(list, "9437000011") != null, 10000));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void noUserChosenShowsItsAlert() throws Exception {
        downline.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitForDialogText(downline.getString(R.string.select_user_message), 2000));
    }
}
