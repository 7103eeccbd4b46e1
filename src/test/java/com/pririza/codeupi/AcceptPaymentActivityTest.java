package com.pririza.codeupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the served PNG is decoded as Android does
public class AcceptPaymentActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void walletQrTheServerServesShowsAndIsShared() throws Exception {
        AcceptPaymentActivity screen = Robolectric.buildActivity(AcceptPaymentActivity.class).setup().get();
        qrShowsAndIsShared(screen, R.id.qr_image, () -> screen.qrLink, R.id.share_layout, R.id.btn_share);
    }

    /** The QR image the server served at qrLink shows; share hands an image to Android's chooser. */
    public static void qrShowsAndIsShared(Activity screen, int qrImage, Supplier<String> qrLink, int shareLayout, int shareButton)
            throws Exception {
        ImageView qr = screen.findViewById(qrImage);
        // Picasso hands its decoded images over in batches, a moment apart on Android's clock.
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return Screens.qrText(qr) != null;
        }, 10000));
        String order = qrLink.get().substring((ApiConfig.baseHost + "/images/qr/").length()).replace(".png", "");
        assertEquals("upi://pay?pa=addmoney@standin&pn=Pririza&tr=" + order + "&cu=INR", Screens.qrText(qr));
        assertEquals(View.VISIBLE, screen.findViewById(shareLayout).getVisibility());

        screen.findViewById(shareButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
