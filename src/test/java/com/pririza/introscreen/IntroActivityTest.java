package com.pririza.introscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.LoginPageActivity;
import com.pririza.secure.PinActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    @Test
    public void newInstallFromTheLauncherSeesTheCarouselAndGetStartedLeadsToLogin() throws Exception {
        IntroActivity intro = (IntroActivity) Screens.launcher();
        View root = intro.getWindow().getDecorView();
        assertTrue(Screens.texts(root).contains("Recharge in seconds"));
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.getStartedButton).getVisibility());

        intro.findViewById(R.id.nextButton).performClick();
        assertTrue(Screens.texts(root).contains("Send money"));
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.nextButton).getVisibility());
        intro.findViewById(R.id.getStartedButton).performClick();
        Intent next = Screens.waitForStart(intro, 1000);
        assertEquals(LoginPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void signedInUserGoesToThePinLock() throws Exception {
        Screens.home("9876500001", "dealer@123");
        IntroActivity intro = (IntroActivity) Screens.launcher();
        Intent next = Screens.waitForStart(intro, 1000);
        assertEquals(PinActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
