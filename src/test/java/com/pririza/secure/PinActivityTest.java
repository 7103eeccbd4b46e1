package com.pririza.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.LoginPageActivity;
import com.pririza.activity.MainGateActivity;
import com.pririza.activity.SplashScreenActivity;
import com.pririza.introscreen.IntroActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import payment.AppHelper;

/** Ravi (9876500001, PIN 1111) has the PIN switched on at the server; Asha (9876500002) has not. */
@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    static final int[] KEYS = {R.id.keypadButton0, R.id.keypadButton1, R.id.keypadButton2, R.id.keypadButton3,
            R.id.keypadButton4, R.id.keypadButton5, R.id.keypadButton6, R.id.keypadButton7, R.id.keypadButton8, R.id.keypadButton9};

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
        ShadowBiometricPrompt.reset();
    }

    /** Signs in at home, waits for the signed-in settings reply, and opens the app again from the launcher: the intro leads to the lock. */
    static PinActivity lock(String mobile, String password, boolean pinOn) throws Exception {
        Screens.home(mobile, password);
        AppHelper session = new AppHelper(RuntimeEnvironment.getApplication());
        assertTrue(Screens.waitUntil(() -> session.isPinEnabled() == pinOn && !session.getSettingsCache().isEmpty(), 10000));
        IntroActivity intro = (IntroActivity) Screens.launcher();
        return Robolectric.buildActivity(PinActivity.class, Screens.waitForStart(intro, 1000)).setup().get();
    }

    /** The device's biometric hardware, as Android reports it, can or cannot authenticate. */
    static void fingerprint(boolean available) {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class)))
                .setCanAuthenticate(available);
    }

    static void type(PinActivity lock, String digits) {
        for (char c : digits.toCharArray()) {
            lock.findViewById(KEYS[c - '0']).performClick();
        }
    }

    @Test
    public void rightPinOpensHome() throws Exception {
        PinActivity lock = lock("9876500001", "dealer@123", true);
        assertTrue(Screens.texts(lock.getWindow().getDecorView()).contains("Hi, 9876500001"));
        type(lock, "1111");
        Intent next = Screens.waitForStart(lock, 10000);
        assertEquals(MainGateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPinShowsTheServerMessageAndClearsTheCode() throws Exception {
        PinActivity lock = lock("9876500001", "dealer@123", true);
        type(lock, "12");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.deleteButton).getVisibility());
        lock.findViewById(R.id.deleteButton).performClick();
        type(lock, "234");
        assertEquals("1234", lock.codeView.getCode());
        assertTrue(Screens.waitForDialogText("Invalid PIN", 10000));
        assertEquals("", lock.codeView.getCode());
        assertNull(Screens.waitForStart(lock, 200));
    }

    @Test
    public void sessionEndedAtTheServerLeadsToLogin() throws Exception {
        PinActivity lock = lock("9876500001", "dealer@123", true);
        BackendServer.stop();
        BackendServer.start(); // the server forgets the token
        type(lock, "1111");
        assertEquals(LoginPageActivity.class.getName(), Screens.waitForStart(lock, 10000).getComponent().getClassName());
    }

    @Test
    public void pinSwitchedOffGoesStraightOnToSplash() throws Exception {
        PinActivity lock = lock("9876500002", "retail@123", false);
        assertEquals(SplashScreenActivity.class.getName(), Screens.waitForStart(lock, 1000).getComponent().getClassName());
    }

    @Test
    public void fingerprintAcceptedGoesOnToSplash() throws Exception {
        fingerprint(true);
        PinActivity lock = lock("9876500001", "dealer@123", true);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerprintButton).getVisibility());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertEquals(SplashScreenActivity.class.getName(), Screens.waitForStart(lock, 1000).getComponent().getClassName());
    }

    @Test
    public void withoutAFingerprintTheButtonIsInertAndThePinStays() throws Exception {
        fingerprint(false);
        PinActivity lock = lock("9876500001", "dealer@123", true);
        lock.findViewById(R.id.fingerprintButton).performClick();
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(Screens.waitForStart(lock, 200));
    }
}
