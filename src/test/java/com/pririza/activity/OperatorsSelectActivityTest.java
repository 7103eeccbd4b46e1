package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.config2.ApiConfig;
import app.net.http.AppStore;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OperatorsSelectActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitUntil(() -> !AppStore.operators.isEmpty(), 10000));
    }

    private static OperatorsSelectActivity picker(String category, String mode) {
        Intent intent = new Intent().putExtra(ApiConfig.titleKey, category)
                .putExtra(ApiConfig.rechargeTypeKey, category).putExtra(ApiConfig.field1Key, mode);
        return Robolectric.buildActivity(OperatorsSelectActivity.class, intent).setup().get();
    }

    private static String grid(OperatorsSelectActivity select) {
        return Screens.texts(select.findViewById(R.id.operatorsGrid));
    }

    @Test
    public void gridOfTheCategoryFilteredBySearchOpensTheDthRecharge() throws Exception {
        OperatorsSelectActivity select = picker(ApiConfig.dthCategory, "");
        assertEquals("Tata Play\nDish TV\n", grid(select));
        ((EditText) select.findViewById(R.id.searchEdit)).setText("DISH");
        assertTrue(Screens.waitUntil(() -> grid(select).equals("Dish TV\n"), 2000));
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), "Dish TV"));
        Intent next = Screens.waitForStart(select, 5000);
        assertEquals(DthRechActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DISHTV", next.getStringExtra(ApiConfig.opCodeKey));
    }

    @Test
    public void dthNumberFindsItsOperatorAndAnEmptyOneIsRefused() throws Exception {
        OperatorsSelectActivity select = picker(ApiConfig.dthCategory, "");
        select.findViewById(R.id.fetchButton).performClick();
        assertEquals("Please enter DTH Number", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.waitForStart(select, 300));

        ((EditText) select.findViewById(R.id.dthNumberEdit)).setText("01234567890");
        select.findViewById(R.id.fetchButton).performClick();
        Intent next = Screens.waitForStart(select, 10000);
        assertEquals("DISHTV", next.getStringExtra(ApiConfig.opCodeKey));
        DthRechActivity dth = Robolectric.buildActivity(DthRechActivity.class, next).setup().get();
        assertEquals("01234567890", ((TextView) dth.findViewById(R.id.Q9)).getText().toString());
    }

    @Test
    public void mobileNumberNarrowsTheGridToItsOperator() throws Exception {
        OperatorsSelectActivity select = picker(ApiConfig.prepaidCategory, "");
        assertEquals("Jio\nAirtel\nVi\n", grid(select));
        ((EditText) select.findViewById(R.id.dthNumberEdit)).setText("9861000001");
        select.findViewById(R.id.fetchButton).performClick();
        assertTrue(Screens.waitUntil(() -> grid(select).equals("Airtel\n"), 10000));
    }

    @Test
    public void changeOperatorHandsTheChoiceBackToTheDthScreen() throws Exception {
        Intent intent = new Intent().putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthCategory)
                .putExtra(ApiConfig.opCodeKey, "TATAPLAY").putExtra(ApiConfig.opIconKey, "").putExtra(ApiConfig.opNameKey, "Tata Play");
        DthRechActivity dth = Robolectric.buildActivity(DthRechActivity.class, intent).setup().get();
        dth.findViewById(R.id.D2).performClick();
        Intent change = Screens.waitForStart(dth, 5000);
        OperatorsSelectActivity select = Robolectric.buildActivity(OperatorsSelectActivity.class, change).setup().get();
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), "Dish TV"));
        assertTrue(select.isFinishing());
        assertNull(Screens.waitForStart(select, 300));
        assertEquals("Dish TV", ((TextView) dth.findViewById(R.id.S9)).getText().toString());
        assertEquals("Viewing Card Number", ((TextView) dth.findViewById(R.id.Q9)).getHint().toString());
    }
}
