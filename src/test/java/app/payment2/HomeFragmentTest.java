package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.BbpsBillsActivity;
import com.pririza.activity.CommListViewActivity;
import com.pririza.activity.KycUpdateActivity;
import com.pririza.activity.MainGateActivity;
import com.pririza.activity.MenuProfileActivity;
import com.pririza.activity.MobileRechActivity;
import com.pririza.activity.MoreServiceActivity;
import com.pririza.activity.NotificationActivity;
import com.pririza.activity.OperatorsSelectActivity;
import com.pririza.activity.OtpPageHashActivity;
import com.pririza.activity.RechReportsActivity;
import com.pririza.testing.Screens;
import com.pririza.usingupi.activity.UsingTazUPIActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start(); // a test here spends the seeded retailer's balance
        Screens.host();
    }

    @After
    public void reloadSeed() {
        BackendServer.stop();
        BackendServer.start();
    }

    private static Intent open(MainGateActivity home, int button) throws InterruptedException {
        home.findViewById(button).performClick();
        return Screens.waitForStart(home, 5000);
    }

    private static Intent tile(MainGateActivity home, String label) throws InterruptedException {
        assertTrue(label, Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), label));
        return Screens.waitForStart(home, 5000);
    }

    /** The same user on another device: signs in and pays a Rs 239 Jio recharge through the server. */
    private static void rechargeElsewhere(String mobile, String password) throws Exception {
        String token = post("login", ApiConfig.uidKey + "=" + mobile + "&" + ApiConfig.pwdKey + "=" + password)
                .getString("apiToken");
        post("recharge", ApiConfig.apiTokenKey + "=" + token + "&" + ApiConfig.opKey + "=JIO&"
                + ApiConfig.mnKey + "=9437000099&" + ApiConfig.amountKey + "=239");
    }

    private static JSONObject post(String endpoint, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(ApiConfig.baseHost + "/api/" + endpoint).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void dashboardShowsTheUsersAccountAndRefreshesTheBalance() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitForText(home, "9876500002\nXXXXXX0002\n", 5000));
        String screen = Screens.texts(home.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Main wallet\n2500.00\n"));
        assertTrue(screen, screen.contains("Welcome to Pririza. Recharge, bills and money transfer in one place.\n"));
        // Her recent recharges, as the balance reply lists them, with their operators' icons; her reward and bonus
        // (commission earned) come with the balance.
        // The list scrolls sideways; the user scrolls it to the row.
        RecyclerView recent = home.findViewById(R.id.last_ten_recycler);
        assertTrue(Screens.waitUntil(() -> Screens.row(recent, "9437000001\n239.0\nSUCCESS\nJio\n02-05-2024 10:15 AM\n") != null, 5000));
        ImageView icon = Screens.row(recent, "9437000001\n239.0\n").findViewById(R.id.operator_icon);
        assertTrue(Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // Picasso hands images over in batches
            return icon.getDrawable() != null;
        }, 5000));
        assertEquals("₹ 0.00", ((TextView) home.findViewById(R.id.reward_text)).getText().toString());
        assertEquals("₹ 6.00", ((TextView) home.findViewById(R.id.bonus_text)).getText().toString());
        // One of her two notices is unread on the server.
        View badge = home.findViewById(R.id.notification_badge);
        assertTrue(Screens.waitUntil(() -> badge.getVisibility() == View.VISIBLE, 5000));
        assertTrue(Screens.texts(badge).startsWith("1\n"));

        // A recharge paid elsewhere: the home button reloads the dashboard, whose balance comes from the server.
        rechargeElsewhere("9876500002", "retail@123");
        home.findViewById(R.id.home_button).performClick();
        assertTrue(Screens.waitForText(home, "Main wallet\n2261.00\n", 5000));
        assertTrue(Screens.texts(home.findViewById(R.id.last_ten_recycler)).startsWith("9437000099\n239.0\n"));
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitForText(home, "9876500002", 5000));

        assertEquals(MobileRechActivity.class.getName(), tile(home, "Mobile recharge").getComponent().getClassName());
        Intent dth = tile(home, "Dth recharge");
        assertEquals(OperatorsSelectActivity.class.getName(), dth.getComponent().getClassName());
        assertEquals(ApiConfig.dthCategory, dth.getStringExtra(ApiConfig.rechargeTypeKey));
        assertEquals("Dth recharge", dth.getStringExtra(ApiConfig.titleKey));
        assertEquals(ApiConfig.postpaidCategory, tile(home, "Postpaid recharge").getStringExtra(ApiConfig.rechargeTypeKey));
        assertEquals(ApiConfig.electricityCategory, tile(home, "Electricity bill").getStringExtra(ApiConfig.rechargeTypeKey));
        Intent play = tile(home, "Google Play Recharge");
        assertEquals(BbpsBillsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("999", play.getStringExtra(ApiConfig.opCodeKey));
        assertEquals(MoreServiceActivity.class.getName(), tile(home, "More services").getComponent().getClassName());

        Intent reports = open(home, R.id.reports_button);
        assertEquals(RechReportsActivity.class.getName(), reports.getComponent().getClassName());
        assertEquals("main", reports.getStringExtra(ApiConfig.rechargeTypeKey));
        assertEquals(CommListViewActivity.class.getName(), open(home, R.id.commission_button).getComponent().getClassName());
        assertEquals(MenuProfileActivity.class.getName(), open(home, R.id.profile_button).getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(), open(home, R.id.notification_button).getComponent().getClassName());

        // Add money: the chooser lists the UPI gateway the server enables; its tile opens that screen.
        home.findViewById(R.id.payment_button).performClick();
        assertTrue(Screens.waitForDialogText("Add money from any UPI app", 5000));
        assertTrue(Screens.tapItem((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_view), "UPI"));
        assertEquals(UsingTazUPIActivity.class.getName(), Screens.waitForStart(home, 5000).getComponent().getClassName());

        // Call me: the server records the request; a second one while it is open is refused.
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.service_grid), "Call me"));
        assertTrue(Screens.waitForDialogText("received. Our team will call you on XXXXXX0002", 5000));
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.service_grid), "Call me"));
        assertTrue(Screens.waitForDialogText("A call back request is already open", 5000));
    }

    @Test
    public void withoutApprovedKycTheServicesFlaggedForKycOpenKyc() throws Exception {
        Intent otpPage = Screens.waitForStart(Screens.mobileOtpLogin("9876500004"), 10000);
        OtpPageHashActivity page = Robolectric.buildActivity(OtpPageHashActivity.class, otpPage).setup().get();
        ((EditText) page.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9876500004"));
        page.findViewById(R.id.submitButton).performClick();
        Intent next = Screens.waitForStart(page, 10000);
        assertNotNull(next);
        MainGateActivity home = Robolectric.buildActivity(MainGateActivity.class, next).setup().get();
        assertTrue(Screens.waitForText(home, "9876500004", 5000));

        // The server flags electricity as needing KYC, mobile recharge not.
        Intent electricity = tile(home, "Electricity bill");
        assertEquals(KycUpdateActivity.class.getName(), electricity.getComponent().getClassName());
        assertEquals("false", electricity.getStringExtra(ApiConfig.rechargeTypeKey));
        assertEquals(MobileRechActivity.class.getName(), tile(home, "Mobile recharge").getComponent().getClassName());
    }
}
