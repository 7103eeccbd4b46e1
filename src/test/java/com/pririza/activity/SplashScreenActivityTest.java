package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.secure.PinActivity;
import com.pririza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void withoutTokenOpensLoginAfterDelay() throws Exception {
        long start = System.currentTimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = Screens.waitForStart(splash, ApiConfig.retryDelayMs + 5000);
        assertNotNull(next);
        assertTrue(System.currentTimeMillis() - start >= ApiConfig.retryDelayMs);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInWithThePinOffGoesFromTheLauncherThroughSplashToHome() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));

        Intent lock = Screens.waitForStart(Screens.launcher(), 1000);
        assertEquals(PinActivity.class.getName(), lock.getComponent().getClassName());
        Intent toSplash = Screens.waitForStart(Robolectric.buildActivity(PinActivity.class, lock).setup().get(), 1000);
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        Intent next = Screens.waitForStart(splash, ApiConfig.retryDelayMs + 5000);
        assertEquals(MainGateActivity.class.getName(), next.getComponent().getClassName());
    }
}
