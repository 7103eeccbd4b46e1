package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsingMobRobQrGActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    /** Types 75 and submits: the server's QR page loads, and the screen captures it and shares it with the UPI app. */
    private static Intent sharesQr(UsingMobRobQrGActivity screen) throws Exception {
        ((EditText) screen.findViewById(ResourceIds.input_field)).setText("75");
        screen.findViewById(ResourceIds.submit_button).performClick();
        WebView web = screen.findViewById(ResourceIds.web_view);
        assertTrue(Screens.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiConfig.baseHost + "/api/pg-page?orderid=ORD"));

        // The web view loads the page: the screen captures it and hands the QR image to the UPI app.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent share = Screens.waitForStart(screen, 10000);
        assertNotNull(share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share;
    }

    /** The order of the QR page the screen loaded. */
    private static String order(UsingMobRobQrGActivity screen) {
        return Uri.parse(shadowOf((WebView) screen.findViewById(ResourceIds.web_view)).getLastLoadedUrl()).getQueryParameter("orderid");
    }

    @Test
    public void amountShowsServerQrPageSharesItAndReturnShowsStatus() throws Exception {
        UsingMobRobQrGActivity screen = Robolectric.buildActivity(UsingMobRobQrGActivity.class).setup().get();
        Intent share = sharesQr(screen);
        String order = order(screen);
        shadowOf(screen).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹75.00 is pending, order " + order, 10000));
        PaymentHandlers.markPaid(order);
        shadowOf(screen).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("₹75.00 added to your wallet, order " + order, 10000));
        assertEquals("2575.00", UsingUPIActivityTest.balance(screen));
    }

    @Test
    public void emptyAmountShowsErrorAndLoadsNoPage() throws Exception {
        UsingMobRobQrGActivity screen = Robolectric.buildActivity(UsingMobRobQrGActivity.class).setup().get();
        screen.findViewById(ResourceIds.submit_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.error_text).getVisibility());
        Thread.sleep(500);
        assertNull(shadowOf((WebView) screen.findViewById(ResourceIds.web_view)).getLastLoadedUrl());
    }

    @Test
    public void answerOfTheUpiAppIsCheckedForItsOrderAfterTheScreenIsMadeAgain() throws Exception {
        ActivityController<UsingMobRobQrGActivity> controller = Robolectric.buildActivity(UsingMobRobQrGActivity.class).setup();
        Intent share = sharesQr(controller.get());
        String order = order(controller.get());
        // Android ends the screen while the UPI app is open and makes it again for the app's answer.
        shadowOf(controller.recreate().get()).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(Screens.waitForDialogText("Payment of ₹75.00 is pending, order " + order, 10000));
    }
}
