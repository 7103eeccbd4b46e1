package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotificationSetTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private VoiceNotificationSet open() throws Exception {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.voiceNotification).getVisibility());
        settings.findViewById(R.id.voiceNotification).performClick();
        Intent next = Screens.waitForStart(settings, 5000);
        return Robolectric.buildActivity(VoiceNotificationSet.class, next).setup().get();
    }

    @Test
    public void voiceAndLanguageChosenAreKeptAndSpoken() throws Exception {
        VoiceNotificationSet voice = open();
        Switch speak = voice.findViewById(R.id.voiceSwitch);
        assertFalse(speak.isChecked());
        speak.performClick();
        assertTrue(speak.isChecked());
        voice.findViewById(R.id.hindiLayout).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.hindiChecked).getVisibility());
        assertEquals(View.INVISIBLE, voice.findViewById(R.id.englishChecked).getVisibility());
        assertEquals(voice.getString(R.string.readyToMessaff), shadowOf(voice.tts).getLastSpokenText());
        assertEquals("true", new AppHelper(voice).getVoiceEnabled());

        VoiceNotificationSet again = open();
        assertTrue(((Switch) again.findViewById(R.id.voiceSwitch)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.hindiChecked).getVisibility());

        // Turning the voice off is the user's choice: the settings entry stays, to turn it on again.
        again.findViewById(R.id.voiceSwitch).performClick();
        assertFalse(((Switch) open().findViewById(R.id.voiceSwitch)).isChecked());
    }
}
