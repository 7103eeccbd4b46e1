package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsersListActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    static UsersListActivity retailers() throws Exception {
        UsersListActivity list = Robolectric.buildActivity(UsersListActivity.class,
                new Intent().putExtra(ApiConfig.roleKey, "Vendor")).setup().get();
        assertTrue(Screens.waitForText(list, "Asha Verma", 10000));
        return list;
    }

    /** The row of the list that shows the text, scrolled to as the user would: the list shows only the rows that fit. */
    static View row(UsersListActivity list, String text) throws InterruptedException {
        return Screens.waitForRow(list.findViewById(R.id.userList), text);
    }

    /** What all rows of the list show, each scrolled to in turn. */
    private static String rows(UsersListActivity list) {
        return Screens.rows(list.findViewById(R.id.userList));
    }

    @Test
    public void retailersListedSearchedAndTransferredTo() throws Exception {
        UsersListActivity list = retailers();
        String shown = rows(list);
        assertTrue(shown, shown.contains("Suresh Das") && shown.contains("Karan Mishra") && !shown.contains("Ravi Kumar"));

        ((EditText) list.findViewById(R.id.messageInput)).setText("Neha");
        list.findViewById(R.id.sendMessage).performClick();
        assertTrue(Screens.waitUntil(() -> !rows(list).contains("Asha Verma"), 10000));
        assertTrue(rows(list).contains("Neha Sahu"));

        row(list, "Neha Sahu").findViewById(R.id.textTransfer).performClick();
        Intent transfer = Screens.waitForStart(list, 2000);
        BalanceTransferActivity screen = Robolectric.buildActivity(BalanceTransferActivity.class, transfer).setup().get();
        assertEquals("9876500004", ((EditText) screen.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void lockedUserUnlockedAndPasswordReset() throws Exception {
        UsersListActivity list = retailers();
        assertEquals(View.GONE, row(list, "Asha Verma").findViewById(R.id.textUnlock).getVisibility());
        View karan = row(list, "Karan Mishra").findViewById(R.id.textUnlock);
        assertEquals(View.VISIBLE, karan.getVisibility());
        karan.performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("User PR1005 has been unlocked", 10000));
        assertTrue(Screens.waitUntil(() -> Screens.row(list.findViewById(R.id.userList), "Karan Mishra").findViewById(R.id.textUnlock).getVisibility() == View.GONE, 10000));

        row(list, "Asha Verma").findViewById(R.id.textCall).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("A new password has been sent to your registered mobile number XXXXXX0002", 10000));
        Screens.login("9876500002", "retail@123");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
    }

    @Test
    public void retailersOpenedWithServerUnreachableShowsErrorAlert() throws Exception {
        BackendServer.stop();
        Robolectric.buildActivity(UsersListActivity.class, new Intent().putExtra(ApiConfig.roleKey, "Vendor")).setup();
        assertTrue(Screens.waitForDialogText(ApiConfig.UNKNOWN_ERROR_MESSAGE, 10000));
        BackendServer.start();
    }

    @Test
    public void blankSearchShowsAlert() throws Exception {
        UsersListActivity list = retailers();
        list.findViewById(R.id.sendMessage).performClick();
        assertTrue(Screens.waitForDialogText(list.getString(R.string.errorReward), 2000));
    }
}
