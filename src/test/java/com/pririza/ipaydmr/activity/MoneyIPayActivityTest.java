package com.pririza.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import constants.AppConstants;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoneyIPayActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    static Intent lookUp(MoneyIPayActivity screen, String mobile) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.mobile_input)).setText(mobile);
        screen.findViewById(R.id.card_view).performClick();
        return Screens.waitForStart(screen, 10000);
    }

    /** A signed-in user looks the remitter up and arrives at the remitter's dashboard, with its history loaded. */
    public static IPayTabsActivity dashboard(String mobile) throws InterruptedException {
        Intent next = lookUp(Robolectric.buildActivity(MoneyIPayActivity.class).setup().get(), mobile);
        List<?> shownHistory = AppConstants.transactionHistory;
        IPayTabsActivity tabs = Robolectric.buildActivity(IPayTabsActivity.class, next).setup().get();
        Screens.waitForText(tabs, "Total Limit: 25000.0", 10000);
        // The opening history reply rebuilds the pages and reselects the first tab, so a tab the
        // user taps is kept only once that reply is in: it publishes a new history list.
        Screens.waitUntil(() -> AppConstants.transactionHistory != shownHistory, 10000);
        return tabs;
    }

    /** The user taps the dashboard's tab with the title. */
    public static void tab(IPayTabsActivity tabs, String title) {
        android.view.ViewGroup strip = tabs.findViewById(R.id.tabLayout);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
            }
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void knownRemitterOpensDashboardWithLimitsAndBeneficiaries() throws Exception {
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        Intent next = lookUp(screen, "9437011111");
        assertEquals(IPayTabsActivity.class.getName(), next.getComponent().getClassName());
        IPayTabsActivity tabs = Robolectric.buildActivity(IPayTabsActivity.class, next).setup().get();
        assertTrue(Screens.waitForText(tabs, "Sunita Patra", 10000));
        String shown = Screens.texts(tabs.getWindow().getDecorView());
        assertTrue(shown, shown.contains("R5001") && shown.contains("Total Limit: 25000.0") && shown.contains("Remaining: 25000.0"));
        assertTrue(shown, shown.contains("Beneficiary") && shown.contains("Transactions") && shown.contains("Bank A/C (+)"));
    }

    @Test
    public void unknownMobileOpensRegistration() throws Exception {
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        Intent next = lookUp(screen, "9437099999");
        assertEquals(IPayCreateSenderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyOrShortMobileShowsErrorAndLooksNothingUp() throws Exception {
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        assertNull(lookUp(screen, ""));
        assertEquals(screen.getString(R.string.error_valid_mobile), ((TextView) screen.findViewById(R.id.mobile_error)).getText().toString());
        assertNull(lookUp(screen, "943701"));
        assertEquals(screen.getString(R.string.error_enter_mobile), ((TextView) screen.findViewById(R.id.mobile_error)).getText().toString());
    }
}
