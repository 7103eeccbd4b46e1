package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.config2.ApiConfig;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutCompanyActivityTest {

    @Test
    public void aboutPageOfTheServerWithTheAppVersion() {
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        assertTrue(Screens.texts(about.getWindow().getDecorView()).contains("Version  1.5"));
        assertEquals(ApiConfig.baseHost + "/about-us",
                shadowOf((WebView) about.findViewById(R.id.about_us_view)).getLastLoadedUrl());
    }
}
