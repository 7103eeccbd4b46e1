package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class MenuProfileActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    private Intent tap(MenuProfileActivity menu, int id) throws Exception {
        menu.findViewById(id).performClick();
        return Screens.waitForStart(menu, 5000);
    }

    @Test
    public void profileMenuShowsTheSignedInUserAndOpensEachEntry() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        home.findViewById(R.id.profile_button).performClick();
        MenuProfileActivity menu = Robolectric.buildActivity(MenuProfileActivity.class,
                Screens.waitForStart(home, 5000)).setup().get();
        String shown = Screens.texts(menu.getWindow().getDecorView());
        assertTrue(shown.contains("Asha\n"));
        assertTrue(shown.contains("App Version : 1.5"));
        assertEquals(View.GONE, menu.findViewById(R.id.refer).getVisibility());

        assertEquals(UserProfileActivity.class.getName(), tap(menu, R.id.user_profile).getComponent().getClassName());
        Intent kyc = tap(menu, R.id.kyc_update);
        assertEquals(KycUpdateActivity.class.getName(), kyc.getComponent().getClassName());
        assertEquals("false", kyc.getStringExtra(ApiConfig.rechargeTypeKey));
        assertEquals(ContactDetailsActivity.class.getName(), tap(menu, R.id.contact_details).getComponent().getClassName());
        assertEquals("https://api.whatsapp.com/send?text=Join Pririza with my code",
                tap(menu, R.id.share_app).getData().toString());

        // The policy pages open on the files domain the server gave at sign-in.
        Intent terms = tap(menu, R.id.terms_conditions);
        assertEquals(AppPolicyActivity.class.getName(), terms.getComponent().getClassName());
        String url = terms.getStringExtra(ApiConfig.typeKey);
        assertEquals(ApiConfig.baseHost + "/terms-conditions", url);
        AppPolicyActivity page = Robolectric.buildActivity(AppPolicyActivity.class, terms).setup().get();
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("Terms and conditions"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(url.replace("terms-conditions", "privacy-policy"),
                tap(menu, R.id.privacy_policy).getStringExtra(ApiConfig.typeKey));
    }
}
