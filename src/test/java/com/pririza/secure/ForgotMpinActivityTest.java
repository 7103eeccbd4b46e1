package com.pririza.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.MainGateActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ravi (9876500001, PIN 1111) resets his PIN from the lock's "Forgot pin". */
@RunWith(RobolectricTestRunner.class)
public class ForgotMpinActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** The lock's "Forgot pin" opens the reset; the user types the new PIN and asks for the OTP. */
    static ForgotMpinActivity requestOtp(String pin) throws Exception {
        PinActivity lock = PinActivityTest.lock("9876500001", "dealer@123", true);
        lock.findViewById(R.id.forgotPinText).performClick();
        ForgotMpinActivity screen = Robolectric.buildActivity(ForgotMpinActivity.class, Screens.waitForStart(lock, 1000)).setup().get();
        ((EditText) screen.findViewById(R.id.input_mpin)).setText(pin);
        screen.findViewById(R.id.btn_request_otp).performClick();
        return screen;
    }

    @Test
    public void newPinSetWithTheOtpOpensTheLockAndTheOldOneNoLonger() throws Exception {
        ForgotMpinActivity screen = requestOtp("4321");
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.input_otp).isShown(), 10000));
        ((EditText) screen.findViewById(R.id.input_otp)).setText(Screens.otpSentTo("9876500001"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitForDialogText("Your PIN has been changed successfully", 10000));

        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        PinActivityTest.type(lock, "1111");
        assertTrue(Screens.waitForDialogText("Invalid PIN", 10000));
        PinActivityTest.type(lock, "4321");
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(lock, 10000).getComponent().getClassName());
    }

    @Test
    public void shortPinShowsItsErrorAndAWrongOtpTheServerMessage() throws Exception {
        ForgotMpinActivity screen = requestOtp("432");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_mpin).getVisibility());
        assertNull(BackendServer.smsInbox.get("9876500001"));

        ((EditText) screen.findViewById(R.id.input_mpin)).setText("4321");
        screen.findViewById(R.id.btn_request_otp).performClick();
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.input_otp).isShown(), 10000));
        String sent = Screens.otpSentTo("9876500001");
        ((EditText) screen.findViewById(R.id.input_otp)).setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
    }
}
