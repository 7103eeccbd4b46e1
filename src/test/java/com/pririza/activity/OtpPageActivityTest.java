package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.pririza.R;
import com.pririza.testing.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password login of a user the server asks for an OTP (9876500003). */
@RunWith(RobolectricTestRunner.class)
public class OtpPageActivityTest {
    static final String MOBILE = "9876500003";

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    @After
    public void stopSms() {
        BackendServer.smsContext = null;
        BackendServer.smsDelayMs = 1000;
    }

    private OtpPageActivity otpPage() throws Exception {
        Intent next = Screens.waitForStart(Screens.login(MOBILE, "secure@123"), 10000);
        assertEquals(OtpPageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OtpPageActivity.class, next).setup().get();
    }

    private static void enter(OtpPageActivity page, String otp) {
        ((EditText) page.findViewById(R.id.otp_pin_view)).setText(otp);
        page.findViewById(R.id.verify_otp).performClick();
    }

    @Test
    public void issuedOtpTypedInOpensHome() throws Exception {
        OtpPageActivity page = otpPage();
        enter(page, Screens.otpSentTo(MOBILE));
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(page, 10000).getComponent().getClassName());
    }

    @Test
    public void wrongOtpShowsServerMessage() throws Exception {
        OtpPageActivity page = otpPage();
        String otp = Screens.otpSentTo(MOBILE);
        enter(page, otp.substring(0, 5) + (otp.charAt(5) == '0' ? '1' : '0'));
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
        assertNull(Screens.waitForStart(page, 100));
    }

    @Test
    public void otpShorterThanSixDigitsIsNotSent() throws Exception {
        OtpPageActivity page = otpPage();
        enter(page, Screens.otpSentTo(MOBILE).substring(0, 5));
        assertFalse(Screens.waitForDialogText("Invalid OTP", 1000));
        assertNull(Screens.waitForStart(page, 100));
    }

    @Test
    public void resendAfterCountdownIssuesNewOtp() throws Exception {
        OtpPageActivity page = otpPage();
        String first = Screens.otpSentTo(MOBILE);
        View resend = page.findViewById(R.id.resend_otp);
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to your registered mobile number XXXXXX0003", 10000));
        assertNotEquals(first, Screens.otpSentTo(MOBILE));
        enter(page, Screens.otpSentTo(MOBILE));
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(page, 10000).getComponent().getClassName());
    }

    @Test
    public void smsRetrieverFillsTheCodeAndSignsIn() throws Exception {
        OtpPageActivity page = otpPage();
        // The phone receives the server's SMS once the OTP screen is open.
        SmsRetriever.deliver(RuntimeEnvironment.getApplication(), BackendServer.smsInbox.get(MOBILE));
        Intent next = Screens.waitForStart(page, 10000);
        assertEquals(Screens.otpSentTo(MOBILE), ((EditText) page.findViewById(R.id.otp_pin_view)).getText().toString());
        assertEquals(MainGateActivity.class.getName(), next.getComponent().getClassName());
    }
}
