package com.pririza.usingupi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.res2.ResourceIds;

import backend.BackendServer;
import backend.PaymentHandlers;

import com.pririza.testing.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsingTazUPIActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    /** The newest shown dialog's view with the text (a button of the GalnoTo checkout sheet), or null. */
    private static View shown(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * The user enters the amount, picks the UPI app in the checkout sheet and comes back from it (the test's
     * own step on the order runs while away, and Android may make the screen again meanwhile); the sheet's timed
     * status check then runs until a dialog shows the text.
     */
    private static UsingTazUPIActivity pay(String amount, Consumer<String> whileAway, boolean madeAgain, String shows) throws Exception {
        ActivityController<UsingTazUPIActivity> controller = Robolectric.buildActivity(UsingTazUPIActivity.class).setup();
        UsingTazUPIActivity screen = controller.get();
        ((EditText) screen.findViewById(ResourceIds.amountInput)).setText(amount);
        screen.findViewById(ResourceIds.proceedButton).performClick();
        assertTrue(Screens.waitUntil(() -> shown("BHIM / UPI") != null, 10000));
        shown("BHIM / UPI").performClick();
        Uri upi = Screens.waitForStart(screen, 10000).getData();
        assertEquals("upi", upi.getScheme());
        assertEquals(amount + ".00", upi.getQueryParameter("am"));
        String order = upi.getQueryParameter("tr");
        whileAway.accept(order);
        if (madeAgain) {
            screen = controller.recreate().get();
        } else {
            controller.pause().resume();
        }
        // The stand-in gateway's UTR of a paid order is its number padded to 12 digits.
        String text = shows.replace("UTR ORDER", String.format("UTR %012d", Long.parseLong(order.substring(3)))).replace("ORDER", order);
        assertTrue(text, Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown(text) != null;
        }, 15000));
        return screen;
    }

    @Test
    public void amountOpensCheckoutWhoseReturnShowsGatewayStatusUntilPaid() throws Exception {
        pay("180", order -> { }, false, "Payment of ₹180.00 is pending, order ORDER");
        UsingTazUPIActivity screen = pay("180", PaymentHandlers::markPaid, false, "UTR ORDER");
        assertEquals("2680.00", UsingUPIActivityTest.balance(screen));
    }

    @Test
    public void checkoutSheetKeepsItsOrderWhenTheScreenIsMadeAgainWhileThePaymentAppIsOpen() throws Exception {
        pay("180", order -> { }, true, "Payment of ₹180.00 is pending, order ORDER");
    }
}
