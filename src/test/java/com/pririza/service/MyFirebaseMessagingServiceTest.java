package com.pririza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import backend.BackendServer;

import com.google.firebase.messaging.RemoteMessage;
import com.pririza.R;
import com.pririza.activity.MainGateActivity;
import com.pririza.activity.NotificationActivity;
import com.pririza.testing.Screens;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import payment.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start(); // the seeded retailer's balance, as the seed has it
        Screens.host();
    }

    /** Android starts the app's messaging service; its speech engine has English and reports ready. */
    private static MyFirebaseMessagingService service() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("en"));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        shadowOf(service.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return service;
    }

    @Test
    public void paymentMessageIsShownSpokenAndRefreshesHome() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitForText(home, "Main wallet\n2500.00\n", 5000));
        // Home's own requests answered: the session check (it names the role) and the balance fetch after it.
        TextView header = home.findViewById(R.id.header_name);
        assertTrue(Screens.waitUntil(() -> header.getText().toString().endsWith("(Retailer)"), 5000));
        Screens.waitUntil(() -> false, 1000);
        AppHelper session = new AppHelper(home);
        session.setVoiceEnabled("true");   // what the voice notification setting stores when turned on
        session.setVoiceLanguage("en");
        session.setBalance("3000.00");      // the balance another screen fetched since home was drawn

        Map<String, String> data = new HashMap<>();
        data.put("title", "Payment received");
        data.put("body", "Rs 500 received from PR1001");
        data.put("image", "");
        data.put("speak", "true");
        data.put("speech", "500 received");
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage("server", data, null));

        Notification shown = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Payment received", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("Rs 500 received from PR1001", tapped.getStringExtra("body"));
        assertEquals("500 received rupees", shadowOf(service.tts).getLastSpokenText());
        assertTrue(Screens.waitForText(home, "Main wallet\n3000.00\n", 2000));
    }

    @Test
    public void amountIsSpokenOnlyWithVoiceOnAndOnceTheEngineIsReady() throws Exception {
        AppHelper session = new AppHelper(org.robolectric.RuntimeEnvironment.getApplication());
        Map<String, String> data = new HashMap<>();
        data.put("title", "Recharge successful");
        data.put("body", "Jio recharge of Rs 239 to 9437000001");
        data.put("image", "");
        data.put("speak", "true");
        data.put("speech", "239 recharge successful");

        // Voice off: the notice is shown, nothing is spoken.
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage("server", data, null));
        assertEquals(null, shadowOf(service.tts).getLastSpokenText());
        assertEquals(1, shadowOf(service.getSystemService(NotificationManager.class)).size());

        // Voice on, but the message arrives before the engine is ready: it is spoken once the engine reports ready.
        session.setVoiceEnabled("true");
        session.setVoiceLanguage("en");
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag("en"));
        MyFirebaseMessagingService early = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        early.onMessageReceived(new RemoteMessage("server", data, null));
        assertEquals(null, shadowOf(early.tts).getLastSpokenText());
        shadowOf(early.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("239 recharge successful rupees", shadowOf(early.tts).getLastSpokenText());
    }
}
