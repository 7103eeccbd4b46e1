package com.pririza.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.DthRechActivity;
import com.pririza.activity.DthRechActivityTest;
import com.pririza.activity.MainGateActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import payment.AppHelper;

/** The PIN switch goes over at the server with the OTP it sends; Ravi (9876500001) has it on, Asha (9876500002) off. */
@RunWith(RobolectricTestRunner.class)
public class PinEnableDisActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        BackendServer.smsContext = RuntimeEnvironment.getApplication();
    }

    /** Signed in (the signed-in settings reply stored), the PIN settings screen open. */
    static PinEnableDisActivity open(String mobile, String password, boolean pinOn) throws Exception {
        Screens.home(mobile, password);
        AppHelper session = new AppHelper(RuntimeEnvironment.getApplication());
        assertTrue(Screens.waitUntil(() -> session.isPinEnabled() == pinOn && !session.getSettingsCache().isEmpty(), 10000));
        PinEnableDisActivity screen = Robolectric.buildActivity(PinEnableDisActivity.class).setup().get();
        assertEquals(pinOn ? "ON" : "OFF", ((TextView) screen.findViewById(R.id.pinSwitch)).getText().toString());
        return screen;
    }

    /** The user flips the switch (confirming when it turns off) and the OTP field shows. */
    static void flip(PinEnableDisActivity screen, boolean confirm) throws Exception {
        screen.findViewById(R.id.pinSwitch).performClick();
        if (confirm) {
            assertTrue(Screens.waitForDialogText("Turn off the PIN?", 2000));
            Screens.tapInDialog(R.id.positiveButton);
        }
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.otpLayout).isShown(), 10000));
    }

    @Test
    public void switchedOffWithTheSmsOtpTheDthRechargeNoLongerAsksThePin() throws Exception {
        PinEnableDisActivity screen = open("9876500001", "dealer@123", true);
        flip(screen, true);
        EditText otp = screen.findViewById(R.id.otpInput);
        assertTrue(Screens.waitUntil(() -> otp.getText().toString().equals(Screens.otpSentTo("9876500001")), 10000));
        screen.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("PIN disabled successfully", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.pinSwitch)).getText().toString().equals("OFF"), 10000));

        DthRechActivity dth = DthRechActivityTest.open("9876500001", "dealer@123", "Dish TV");
        ((EditText) dth.findViewById(R.id.Q9)).setText("01234567890");
        dth.findViewById(R.id.Lb).performClick();
        assertTrue(Screens.waitForText(dth, "Name : Meena Nayak", 10000));
        ((EditText) dth.findViewById(R.id.H8)).setText("299");
        dth.findViewById(R.id.Cd).performClick();
        assertTrue(Screens.waitForDialogText("onfirm", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Dish TV recharge of Rs 299.00 to 01234567890 is successful", 10000));
    }

    @Test
    public void switchedOnTheLockAsksThePinAtTheNextStart() throws Exception {
        PinEnableDisActivity screen = open("9876500002", "retail@123", false);
        flip(screen, false);
        EditText otp = screen.findViewById(R.id.otpInput);
        assertTrue(Screens.waitUntil(() -> otp.getText().length() > 0, 10000));
        screen.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("PIN enabled successfully", 10000));
        assertTrue(Screens.waitUntil(() -> new AppHelper(screen).isPinEnabled(), 10000));

        PinActivity lock = Robolectric.buildActivity(PinActivity.class).setup().get();
        PinActivityTest.type(lock, "2222");
        assertEquals(MainGateActivity.class.getName(), Screens.waitForStart(lock, 10000).getComponent().getClassName());
    }

    @Test
    public void emptyOtpShowsItsErrorAndAWrongOneTheServerMessage() throws Exception {
        BackendServer.smsContext = null;
        PinEnableDisActivity screen = open("9876500001", "dealer@123", true);
        flip(screen, true);
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otpErrorText).getVisibility());

        String sent = Screens.otpSentTo("9876500001");
        ((EditText) screen.findViewById(R.id.otpInput)).setText((sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        screen.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
        assertTrue(new AppHelper(screen).isPinEnabled());
    }
}
