package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the served PNG is decoded as Android does
public class AcceptPaymentPayuActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void walletQrTheServerServesShowsAndIsShared() throws Exception {
        AcceptPaymentPayuActivity screen = Robolectric.buildActivity(AcceptPaymentPayuActivity.class).setup().get();
        ImageView qr = screen.findViewById(ResourceIds.qr_image);
        // Picasso hands its decoded images over in batches, a moment apart on Android's clock.
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return Screens.qrText(qr) != null;
        }, 10000));
        String order = screen.qrData.substring((ApiConfig.baseHost + "/images/qr/").length()).replace(".png", "");
        assertEquals("upi://pay?pa=addmoney@standin&pn=Pririza&tr=" + order + "&cu=INR", Screens.qrText(qr));
        assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.share_layout).getVisibility());

        screen.findViewById(ResourceIds.share_button).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
