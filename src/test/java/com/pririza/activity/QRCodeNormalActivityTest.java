package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.testing.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeNormalActivityTest {

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    /** The user signs in and generates My QR; its text as a payer's phone reads it off the screen. */
    static JSONObject myQr(QRCodeNormalActivity[] screen, String mobile, String password) throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login(mobile, password), 10000));
        screen[0] = Robolectric.buildActivity(QRCodeNormalActivity.class).setup().get();
        screen[0].findViewById(ResourceIds.generateQrButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(Screens.qrText(screen[0].findViewById(ResourceIds.qrImage)));
    }

    @Test
    public void binasQrCodeIsReadToo() throws Exception {
        assertEquals("Bina Bill Point", myQr(new QRCodeNormalActivity[1], "9876500017", "bina@123").getString("outletname"));
    }

    @Test
    public void qrCodeHoldsUserAndIsShared() throws Exception {
        QRCodeNormalActivity[] shown = new QRCodeNormalActivity[1];
        JSONObject json = myQr(shown, "9876500002", "retail@123");
        QRCodeNormalActivity screen = shown[0];
        assertEquals("Asha", json.getString("userfirst"));
        assertEquals("Asha Telecom", json.getString("outletname"));

        assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.shareQrButton).getVisibility());
        screen.findViewById(ResourceIds.shareQrButton).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
