package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import payment.AppHelper;

import android.content.Intent;

import org.junit.After;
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

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        Intent next = Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000);
        assertNotNull(next);
        assertEquals(MainGateActivity.class.getName(), next.getComponent().getClassName());
        MainGateActivity home = Robolectric.buildActivity(MainGateActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = Screens.texts(home.findViewById(R.id.user_name_text).getRootView());
        assertTrue(shown, shown.contains("9876500002") && shown.contains("2500.00"));
    }

    @Test
    public void forgotPasswordResetsItAndShowsServerMessage() throws Exception {
        LoginPageActivity login = Screens.loginScreen();
        ((EditText) login.findViewById(R.id.mobile_input)).setText("9876500004");
        login.findViewById(R.id.text_forgot).performClick();
        assertTrue(Screens.waitForDialogText("A new password has been sent to your registered mobile number XXXXXX0004", 10000));
        Screens.login("9876500004", "neha@123");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
    }

    @Test
    public void serverSettingRejectsNineDigitMobile() throws Exception {
        LoginPageActivity login = Screens.loginScreen();
        assertTrue(Screens.waitUntil(() -> !new AppHelper(login).getSettingsCache().isEmpty(), 10000));
        ((EditText) login.findViewById(R.id.mobile_input)).setText("987650000");
        ((EditText) login.findViewById(R.id.password_input)).setText("retail@123");
        login.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_error).getVisibility());
        assertNull(Screens.waitForStart(login, 500));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginPageActivity login = Screens.login("9876500002", "wrong");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
        assertNull(Screens.waitForStart(login, 100));
    }

    @Test
    public void emptyMobileShowsErrorAndSendsNothing() throws Exception {
        LoginPageActivity login = Screens.login("", "retail@123");
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobile_error).getVisibility());
        assertNull(Screens.waitForStart(login, 500));
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty());
    }
}
