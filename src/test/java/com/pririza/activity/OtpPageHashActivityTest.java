package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Passwordless login: the login screen's OTP button, then the OTP sent to the mobile. */
@RunWith(RobolectricTestRunner.class)
public class OtpPageHashActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    @Test
    public void registeredMobileSignsInWithTheOtpSentToIt() throws Exception {
        Intent next = Screens.waitForStart(Screens.mobileOtpLogin("9876500004"), 10000);
        assertEquals(OtpPageHashActivity.class.getName(), next.getComponent().getClassName());
        OtpPageHashActivity page = Robolectric.buildActivity(OtpPageHashActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9876500004"));
        page.findViewById(R.id.submitButton).performClick();
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(page, 10000).getComponent().getClassName());
    }

    @Test
    public void unregisteredMobileOpensRegistration() throws Exception {
        Intent next = Screens.waitForStart(Screens.mobileOtpLogin("9876500099"), 10000);
        assertEquals(RegisterPageActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RegisterPageActivity> register = Robolectric.buildActivity(RegisterPageActivity.class, next).setup();
        assertFalse(register.get().isFinishing());
        assertNull(Screens.waitForStart(register.get(), 200));
    }
}
