package com.pririza.usingupi.activity;

import app.res2.ResourceIds;

import backend.BackendServer;

import com.pririza.codeupi.AcceptPaymentActivityTest;
import com.pririza.testing.Screens;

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
        AcceptPaymentActivityTest.qrShowsAndIsShared(screen, ResourceIds.qr_image, () -> screen.qrData,
                ResourceIds.share_layout, ResourceIds.share_button);
    }
}
