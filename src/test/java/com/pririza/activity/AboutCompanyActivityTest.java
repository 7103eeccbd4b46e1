package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutCompanyActivityTest {

    @Test
    public void aboutPageOfTheServerWithTheAppVersion() throws Exception {
        BackendServer.start();
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("Version  1.5"));
        String url = shadowOf((WebView) about.findViewById(R.id.about_us_view)).getLastLoadedUrl();
        assertEquals(ApiConfig.baseHost + "/about-us", url);
        // What the web view gets there: the server's page.
        assertTrue(new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8").contains("<h1>About Pririza</h1>"));
    }
}
