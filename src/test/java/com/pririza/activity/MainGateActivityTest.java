package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import payment.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class MainGateActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start(); // logouts and the account deletion change the server's state
        Screens.host();
    }

    @After
    public void reloadSeed() {
        BackendServer.stop();
        BackendServer.start();
    }

    private static AppHelper session() {
        return new AppHelper(RuntimeEnvironment.getApplication());
    }

    /** The user opens the drawer with home's menu button: its grid of entries. */
    private static GridView drawer(MainGateActivity home) throws InterruptedException {
        assertTrue(Screens.waitForText(home, "Main wallet", 5000));
        home.findViewById(R.id.menu_button).performClick();
        // The drawer slides in as the screen is drawn while time passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        return home.findViewById(R.id.nav_view).findViewById(R.id.menu_grid);
    }

    private static String opens(MainGateActivity home, GridView menu, String entry) throws InterruptedException {
        assertTrue(entry, Screens.tapItem(menu, entry));
        Intent next = Screens.waitForStart(home, 5000);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Home opened with the token in the session: false when the server refuses it and home returns to login. */
    private static boolean accepted(String token) throws InterruptedException {
        session().setApiToken(token);
        MainGateActivity home = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        Intent next = Screens.waitForStart(home, 3000);
        assertTrue(next == null || next.getComponent().getClassName().equals(LoginPageActivity.class.getName()));
        return next == null;
    }

    @Test
    public void retailerDrawerEntriesOpenTheirScreens() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        GridView menu = drawer(home);
        // The header names the user and role once the server has confirmed the session.
        assertTrue(Screens.waitForText(home, "9876500002 (Retailer)", 5000));
        String[][] entries = {
                {"KYC", KycUpdateActivity.class.getName()},
                {"Change password", UpdatePasswordActivity.class.getName()},
                {"Login history", LoginDeviceHistoryActivity.class.getName()},
                {"Contact us", ContactDetailsActivity.class.getName()},
                {"Terms and conditions", AppPolicyActivity.class.getName()},
                {"Refund policy", AppPolicyActivity.class.getName()},
                {"Account deletion policy", AppPolicyActivity.class.getName()}};
        for (String[] entry : entries) {
            assertEquals(entry[0], entry[1], opens(home, menu, entry[0]));
        }
        assertTrue(Screens.tapItem(menu, "Privacy policy"));
        assertEquals(ApiConfig.baseHost + "/privacy-policy", Screens.waitForStart(home, 5000).getStringExtra(ApiConfig.typeKey));
        // A retailer has no members to manage.
        assertFalse(Screens.tapItem(menu, "Create account"));
        assertFalse(Screens.tapItem(menu, "Downline users"));
        // Settings replaces home.
        assertEquals(AppSettingActivity.class.getName(), opens(home, menu, "Settings"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void distributorAlsoGetsTheMemberEntries() throws Exception {
        MainGateActivity home = Screens.home("9876500001", "dealer@123");
        GridView menu = drawer(home);
        assertTrue(Screens.texts(home.findViewById(R.id.nav_view)), Screens.waitForText(home, "9876500001 (Distributor)", 5000));
        String[][] entries = {
                {"Create account", CreateAccountActivity.class.getName()},
                {"Balance transfer", BalanceTransferActivity.class.getName()},
                {"Retailers", UsersListActivity.class.getName()},
                {"Payment request", PaymentReqActivity.class.getName()},
                {"User payment requests", UserPaymentRequestActivity.class.getName()},
                {"Downline users", DownLineUsersActivity.class.getName()},
                {"Search transaction", TransactionNumberActivity.class.getName()},
                {"Reports", AllReportsActivity.class.getName()},
                {"My commission", CommListViewActivity.class.getName()},
                {"Bank details", BankAccountDetailsActivity.class.getName()},
                {"Helpline", HelplineActivity.class.getName()},
                {"About us", AboutCompanyActivity.class.getName()}};
        for (String[] entry : entries) {
            assertEquals(entry[0], entry[1], opens(home, menu, entry[0]));
        }
    }

    @Test
    public void logoutEndsOnlyThisDevicesSession() throws Exception {
        Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000);
        String otherDevice = session().getApiToken();
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        String thisDevice = session().getApiToken();

        assertEquals(LoginPageActivity.class.getName(), opens(home, drawer(home), "Logout " + Build.MANUFACTURER));
        assertEquals("", session().getApiToken());
        assertFalse(accepted(thisDevice));
        assertTrue(accepted(otherDevice));
    }

    @Test
    public void logoutFromAllDevicesEndsEverySession() throws Exception {
        Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000);
        String otherDevice = session().getApiToken();
        MainGateActivity home = Screens.home("9876500002", "retail@123");

        assertEquals(LoginPageActivity.class.getName(), opens(home, drawer(home), "Logout from all devices"));
        assertEquals("", session().getApiToken());
        assertFalse(accepted(otherDevice));
    }

    @Test
    public void deleteAccountAsksFirstThenTheServerDeletesIt() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        GridView menu = drawer(home);
        String question = home.getString(R.string.delete_account_message);

        assertTrue(Screens.tapItem(menu, "Delete account"));
        assertTrue(Screens.waitForDialogText(question, 2000));
        Screens.tapInDialog(R.id.negativeButton);
        assertNull(Screens.waitForStart(home, 1000));

        assertTrue(Screens.tapItem(menu, "Delete account"));
        assertTrue(Screens.waitForDialogText(question, 2000));
        Screens.tapInDialog(R.id.positiveButton);
        assertEquals(LoginPageActivity.class.getName(), Screens.waitForStart(home, 5000).getComponent().getClassName());
        assertEquals("", session().getApiToken());
        // The server no longer knows the user.
        Screens.login("9876500002", "retail@123");
        assertTrue(Screens.waitForDialogText("Invalid user id or password", 10000));
    }

    @Test
    public void homeKeepsTheServersRepliesInTheSession() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        AppHelper session = session();
        assertTrue(Screens.waitUntil(() -> session.getParentName().startsWith("Ravi Kumar")
                && !session.getSlider2Cache().isEmpty() && !session.getProviderTypesCache().isEmpty()
                && !session.getOperatorsCache().isEmpty() && !session.getSettingsCache().isEmpty(), 5000));
        assertTrue(session.getOperatorsCache().contains("\"providername\":\"Jio\""));
        assertTrue(session.getProviderTypesCache().contains("\"providertype\":\"Electricity\""));
        assertTrue(session.getSlider2Cache().contains("/images/banners/retailer-1.jpg"));
        assertEquals("Welcome to Pririza. Recharge, bills and money transfer in one place.", session.getMarqueeText());
        // The token check answered for this user: the session holds the server's profile of her.
        assertEquals("APPROVED", session.getKycStatus());
        assertFalse(home.isFinishing());
    }

    @Test
    public void distributorSeesTheServersBannersAndOfferOnTheNextOpen() throws Exception {
        Screens.home("9876500001", "dealer@123");
        AppHelper session = session();
        assertTrue(Screens.waitUntil(() -> !session.getSliderCache().isEmpty() && !session.getSliderB2cCache().isEmpty()
                && session.getShowNotice().equals("true"), 5000));

        MainGateActivity again = Robolectric.buildActivity(MainGateActivity.class).setup().get();
        assertTrue(Screens.waitForDialogText("Festive offer", 2000));
        WebView content = ShadowDialog.getLatestDialog().findViewById(R.id.notice_content);
        assertTrue(shadowOf(content).getLastLoadData().data.contains("Extra 0.5% commission on DTH recharges"));
        ViewGroup banners = again.findViewById(R.id.top_banner_slider);
        assertTrue(banners.getChildCount() > 0);
        // The banner's image comes from the server.
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)); // Picasso's batches
            return ((android.widget.ImageView) banners.getChildAt(0)).getDrawable() != null;
        }, 5000));
    }

    @Test
    public void homeOpensWithoutUpdatePromptAndTheCheckFindsNoUpdate() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        GridView menu = drawer(home);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));

        assertTrue(Screens.tapItem(menu, "Check for update"));
        assertTrue(Screens.waitUntil(() -> "Application is up to date.".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertNull(Screens.waitForStart(home, 500));
    }
}
