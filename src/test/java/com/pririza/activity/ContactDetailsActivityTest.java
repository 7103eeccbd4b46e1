package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private Intent tap(ContactDetailsActivity contact, int id) throws Exception {
        contact.findViewById(id).performClick();
        return Screens.waitForStart(contact, 5000);
    }

    @Test
    public void supportDetailsFromTheServerAndTheirLinks() throws Exception {
        ContactDetailsActivity contact = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get();
        assertTrue(Screens.waitForText(contact, "support@pririza.example", 10000));
        String shown = Screens.texts(contact.getWindow().getDecorView());
        for (String detail : new String[]{"1800123456", "919800000000", "10:00 AM - 7:00 PM, Monday to Saturday",
                "Pririza Services, 12 Janpath, Bhubaneswar, Odisha 751001", "App Version: 1.5"}) {
            assertTrue(detail, shown.contains(detail));
        }

        assertEquals("https://wa.me/919800000000", tap(contact, R.id.chatWhatsapp).getData().toString());
        Intent terms = tap(contact, R.id.termCondition);
        assertEquals(AppPolicyActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(ApiConfig.baseHost + "/terms-conditions", terms.getStringExtra(ApiConfig.typeKey));
        assertEquals(ApiConfig.baseHost + "/privacy-policy", tap(contact, R.id.policy).getStringExtra(ApiConfig.typeKey));
        Intent help = tap(contact, R.id.help);
        assertEquals(ApiConfig.baseHost, help.getStringExtra(ApiConfig.typeKey));
        // Help shows the site's home page that the server gives for the bare base URL.
        AppPolicyActivity page = Robolectric.buildActivity(AppPolicyActivity.class, help).setup().get();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("Help"));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(html, html.contains("<h1>Pririza Services</h1>") && html.contains("12 Janpath, Bhubaneswar"));
    }
}
