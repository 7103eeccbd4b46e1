package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UsingUPIZaakpayActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    /** The gateway page, as the web view runs it: it reports the order's status through the app's "Interface". */
    private static void pageReports(WebViewZaakPgActivity page, String url) throws Exception {
        String json = new String(new URL(url.replace("https://", "http://")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        WebView web = page.findViewById(ResourceIds.webView);
        ((WebViewZaakPgActivity.JsInterface) shadowOf(web).getJavascriptInterface("Interface")).showMsg(json);
    }

    @Test
    public void amountOpensGatewayPageWhichShowsServerStatus() throws Exception {
        UsingUPIZaakpayActivity screen = Robolectric.buildActivity(UsingUPIZaakpayActivity.class).setup().get();
        ((EditText) screen.findViewById(ResourceIds.amount_input)).setText("300");
        screen.findViewById(ResourceIds.submit_button).performClick();
        Intent next = Screens.waitForStart(screen, 10000);
        assertEquals(WebViewZaakPgActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra(ApiConfig.urlKey);
        assertTrue(url, url.startsWith(ApiConfig.baseHost.replace("http://", "https://") + "/api/pg-page?orderid=ORD"));
        String order = url.substring(url.indexOf("orderid=") + 8);

        WebViewZaakPgActivity page = Robolectric.buildActivity(WebViewZaakPgActivity.class, next).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(ResourceIds.webView)).getLastLoadedUrl());
        pageReports(page, url);
        assertTrue(Screens.waitForDialogText("Payment of ₹300.00 is pending, order " + order, 10000));

        PaymentHandlers.markPaid(order);
        pageReports(page, url);
        assertTrue(Screens.waitForDialogText("₹300.00 added to your wallet, order " + order, 10000));
        assertEquals("2800.00", UsingUPIActivityTest.balance(page));
    }

    @Test
    public void emptyAmountShowsErrorAndCreatesNoOrder() throws Exception {
        UsingUPIZaakpayActivity screen = Robolectric.buildActivity(UsingUPIZaakpayActivity.class).setup().get();
        screen.findViewById(ResourceIds.submit_button).performClick();
        TextView error = screen.findViewById(ResourceIds.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Enter amount", error.getText().toString());
        assertNull(Screens.waitForStart(screen, 500));
    }
}
