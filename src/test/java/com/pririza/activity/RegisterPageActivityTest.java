package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Self sign-up from the login screen's register link; the new user then signs in with an OTP. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPageActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    private RegisterPageActivity registerScreen() throws Exception {
        LoginPageActivity login = Screens.loginScreen();
        login.findViewById(R.id.text_register).performClick();
        Intent next = Screens.waitForStart(login, 1000);
        assertEquals(RegisterPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterPageActivity.class, next).setup().get();
    }

    private static void type(RegisterPageActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void newUserSignsUpAndThenLogsIn() throws Exception {
        String mobile = "9876500055";
        RegisterPageActivity page = registerScreen();
        type(page, R.id.nameInput, "Mina Store");
        type(page, R.id.passwordInput, "Mina Patra");
        type(page, R.id.emailInput, "mina@example.com");
        type(page, R.id.mobileInput, mobile);
        type(page, R.id.contactInput, "ABCPM1234K");
        type(page, R.id.usernameInput, "3 Lake Road");
        type(page, R.id.confirmPasswordInput, "Puri Sadar");
        type(page, R.id.codeInput, "Puri");
        type(page, R.id.pinInput, "752001");
        type(page, R.id.extraInput, "RAVI1001");
        page.findViewById(R.id.registerButton).performClick();
        assertTrue(Screens.waitForDialogText("Registration successful", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(LoginPageActivity.class.getName(), Screens.waitForStart(page, 1000).getComponent().getClassName());

        Intent next = Screens.waitForStart(Screens.mobileOtpLogin(mobile), 10000);
        OtpPageHashActivity otp = Robolectric.buildActivity(OtpPageHashActivity.class, next).setup().get();
        ((EditText) otp.findViewById(R.id.otpInput)).setText(Screens.otpSentTo(mobile));
        otp.findViewById(R.id.submitButton).performClick();
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(otp, 10000).getComponent().getClassName());
    }

    @Test
    public void emptyOutletNameShowsErrorAndSendsNothing() throws Exception {
        RegisterPageActivity page = registerScreen();
        type(page, R.id.passwordInput, "Mina Patra");
        page.findViewById(R.id.registerButton).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.nameError).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(Screens.waitForStart(page, 500));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void registeredMobileShowsServerMessage() throws Exception {
        RegisterPageActivity page = registerScreen();
        type(page, R.id.nameInput, "Asha Store");
        type(page, R.id.passwordInput, "Asha Verma");
        type(page, R.id.emailInput, "asha2@example.com");
        type(page, R.id.mobileInput, "9876500002");
        type(page, R.id.usernameInput, "4 Station Road");
        type(page, R.id.confirmPasswordInput, "Cuttack Sadar");
        type(page, R.id.codeInput, "Cuttack");
        type(page, R.id.pinInput, "753001");
        page.findViewById(R.id.registerButton).performClick();
        assertTrue(Screens.waitForDialogText("Mobile number 9876500002 is already registered", 10000));
    }
}
