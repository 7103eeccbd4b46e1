package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePasswordActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signs in, opens Change password from the home menu and submits the three fields. */
    private UpdatePasswordActivity change(String old, String password, String confirm) throws Exception {
        MainGateActivity home = Screens.home("9876500005", "karan@123");
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.nav_view).findViewById(R.id.menu_grid), home.getString(R.string.menu_change_password)));
        Intent open = Screens.waitForStart(home, 5000);
        assertEquals(UpdatePasswordActivity.class.getName(), open.getComponent().getClassName());
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.oldPasswordInput)).setText(old);
        ((EditText) screen.findViewById(R.id.newPasswordInput)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPasswordInput)).setText(confirm);
        screen.findViewById(R.id.changePasswordButton).performClick();
        return screen;
    }

    @Test
    public void newPasswordWorksAtLoginAndOldOneNoLonger() throws Exception {
        UpdatePasswordActivity screen = change("karan@123", "karan#456", "karan#456");
        assertTrue(Screens.waitForDialogText("Password changed successfully", 10000));
        Screens.tapInDialog(R.id.actionButton);
        Intent next = Screens.waitForStart(screen, 2000);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());

        Screens.login("9876500005", "karan@123");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
        assertEquals(MainGateActivity.class.getName(), login("karan#456").getComponent().getClassName());
    }

    private Intent login(String password) throws Exception {
        return Screens.waitForStart(Screens.login("9876500005", password), 10000);
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheServer() throws Exception {
        change("karan@999", "karan#456", "karan#456");
        assertTrue(Screens.waitForDialogText("Old password is incorrect", 10000));
        assertEquals(MainGateActivity.class.getName(), login("karan@123").getComponent().getClassName());
    }

    @Test
    public void emptyOldPasswordOrMismatchShowsErrorsAndSendsNothing() throws Exception {
        UpdatePasswordActivity screen = change("", "karan#456", "karan#456");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oldPasswordError).getVisibility());

        ((EditText) screen.findViewById(R.id.oldPasswordInput)).setText("karan@123");
        ((EditText) screen.findViewById(R.id.confirmPasswordInput)).setText("karan#457");
        screen.findViewById(R.id.changePasswordButton).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.oldPasswordError).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.newPasswordError).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.confirmPasswordError).getVisibility());
        assertNull(Screens.waitForStart(screen, 500));
        assertEquals(MainGateActivity.class.getName(), login("karan@123").getComponent().getClassName());
    }
}
