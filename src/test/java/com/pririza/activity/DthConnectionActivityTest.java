package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.google.android.material.textfield.TextInputLayout;
import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DthConnectionActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitUntil(() -> !app.net.http.AppStore.operators.isEmpty(), 10000));
    }

    /** The operator picker as home's "DTH connection" entry opens it; the operator's package list loads. */
    private DthConnectionActivity open() throws Exception {
        Intent intent = new Intent().putExtra(ApiConfig.titleKey, "DTH connection")
                .putExtra(ApiConfig.rechargeTypeKey, ApiConfig.dthConnectionCategory).putExtra(ApiConfig.field1Key, "");
        OperatorsSelectActivity select = Robolectric.buildActivity(OperatorsSelectActivity.class, intent).setup().get();
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), "Tata Play New Connection"));
        DthConnectionActivity screen = Robolectric.buildActivity(DthConnectionActivity.class, Screens.waitForStart(select, 5000)).setup().get();
        Spinner plans = screen.findViewById(R.id.plan_spinner);
        assertTrue(Screens.waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 3, 10000));
        for (int i = 0; i < plans.getAdapter().getCount(); i++) {
            if (plans.getAdapter().getItem(i).equals("HD box with Hindi Basic")) {
                plans.setSelection(i);
            }
        }
        assertTrue(Screens.waitUntil(() -> ((EditText) screen.findViewById(R.id.amount_input)).getText().toString().equals("1799"), 5000));
        return screen;
    }

    private static void fill(DthConnectionActivity screen, String name, String number, String pincode, String mobile) {
        ((EditText) screen.findViewById(R.id.customer_id_input)).setText(name);
        ((EditText) screen.findViewById(R.id.number_input)).setText(number);
        ((EditText) screen.findViewById(R.id.pin_input)).setText(pincode);
        ((EditText) screen.findViewById(R.id.mobile_input)).setText(mobile);
        screen.findViewById(R.id.recharge_button).performClick();
    }

    @Test
    public void packageChosenDetailsFilledAndPaid() throws Exception {
        DthConnectionActivity screen = open();
        fill(screen, "Meena Nayak", "9437055555", "751001", "9437066666");
        assertTrue(Screens.waitForDialogText("HD box with Hindi Basic", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Tata Play New Connection for 9437055555 (HD box with Hindi Basic, installation at 751001) is booked for Rs 1799.00", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("SUCCESS\n"));
    }

    @Test
    public void missingNameIsShownOnScreenAndABadPincodeRefusedByTheServer() throws Exception {
        DthConnectionActivity screen = open();
        fill(screen, "", "9437055555", "751001", "9437066666");
        assertEquals("Enter the customer name", ((TextInputLayout) screen.findViewById(R.id.customer_id_input_layout)).getError());
        assertTrue(!Screens.waitForDialogText("HD box with Hindi Basic", 300));

        fill(screen, "Meena Nayak", "9437055555", "7510", "9437066666");
        assertTrue(Screens.waitForDialogText("HD box with Hindi Basic", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Enter the installation pincode (6 digits)", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("FAILED\n"));
    }
}
