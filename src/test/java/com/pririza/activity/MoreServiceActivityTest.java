package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import app.net.http.AppStore;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Home, signed in, once its background refresh has stored the provider types the KYC rule reads. */
    private MainGateActivity home(String mobile, String password) throws Exception {
        MainGateActivity home = Screens.home(mobile, password);
        assertTrue(Screens.waitUntil(() -> !AppStore.providerTypes.isEmpty(), 10000));
        return home;
    }

    private Intent tap(MoreServiceActivity more, String tile) throws Exception {
        assertTrue(Screens.tapItem((GridView) more.findViewById(R.id.grid_view), tile));
        return Screens.waitForStart(more, 5000);
    }

    @Test
    public void gridShowsTheEnabledServicesAndATileOpensItsScreen() throws Exception {
        MainGateActivity home = home("9876500002", "retail@123");
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "More services"));
        Intent next = Screens.waitForStart(home, 5000);
        assertEquals(MoreServiceActivity.class.getName(), next.getComponent().getClassName());
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class, next).setup().get();

        assertTrue(Screens.texts(more.getWindow().getDecorView()).contains("Balance 2500.00"));
        GridView grid = more.findViewById(R.id.grid_view);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.append(Screens.texts(grid.getAdapter().getView(i, null, grid)));
        }
        for (String tile : new String[]{"Mobile recharge", "DTH", "Fastag", "Postpaid", "Electricity", "Pancard", "Call me"}) {
            assertTrue(tile, shown.toString().contains(tile + "\n"));
        }
        for (String tile : new String[]{"Datacard", "Insurance", "Loan repayment"}) {
            assertFalse(tile, shown.toString().contains(tile));
        }

        Intent dth = tap(more, "DTH");
        assertEquals(OperatorsSelectActivity.class.getName(), dth.getComponent().getClassName());
        assertEquals("DTH", dth.getStringExtra("title"));
        assertEquals("DTH", dth.getStringExtra("type"));
        Intent electricity = tap(more, "Electricity");
        assertEquals(OperatorsSelectActivity.class.getName(), electricity.getComponent().getClassName());
        assertEquals("Electricity", electricity.getStringExtra("type"));
    }

    @Test
    public void serviceFlaggedForKycOpensKycUntilApproved() throws Exception {
        home("9876500004", "neha@123");
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();

        Intent electricity = tap(more, "Electricity");
        assertEquals(KycUpdateActivity.class.getName(), electricity.getComponent().getClassName());
        assertEquals("false", electricity.getStringExtra("type"));
        assertEquals(OperatorsSelectActivity.class.getName(), tap(more, "DTH").getComponent().getClassName());
    }

    @Test
    public void callMeIsRecordedAndNotRepeatedWhileOpen() throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class).setup().get();

        assertTrue(Screens.tapItem((GridView) more.findViewById(R.id.grid_view), "Call me"));
        assertTrue(Screens.waitForDialogText("Our team will call you on XXXXXX0002", 10000));
        assertTrue(Screens.tapItem((GridView) more.findViewById(R.id.grid_view), "Call me"));
        assertTrue(Screens.waitForDialogText("A call back request is already open", 10000));
    }
}
