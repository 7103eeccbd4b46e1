package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    private LoginPageActivity fill(String mobile, String password) {
        LoginPageActivity login = Robolectric.buildActivity(LoginPageActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_terms)).setChecked(true);
        ((EditText) login.findViewById(R.id.mobile_input)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.btn_next).performClick();
        return login;
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        Intent next = Screens.waitForStart(fill("9876500002", "retail@123"), 10000);
        assertNotNull(next);
        assertEquals(MainGateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginPageActivity login = fill("9876500002", "wrong");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
        assertNull(Screens.waitForStart(login, 100));
    }

    @Test
    public void emptyMobileShowsErrorAndSendsNothing() throws Exception {
        LoginPageActivity login = fill("", "retail@123");
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_error).getVisibility());
        assertNull(Screens.waitForStart(login, 500));
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
    }
}
