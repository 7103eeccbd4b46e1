package com.pririza.activity;

import static com.pririza.activity.MobileRechActivityTest.find;
import static com.pririza.activity.MobileRechActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.net.http.AppStore;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DthRechActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Home's "Dth recharge" tile opens the DTH operator picker; tapping the operator opens the recharge screen. */
    public static DthRechActivity open(String mobile, String password, String operator) throws Exception {
        MainGateActivity home = Screens.home(mobile, password);
        assertTrue(Screens.waitUntil(() -> !AppStore.providerTypes.isEmpty() && !AppStore.operators.isEmpty(), 10000));
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "Dth recharge"));
        OperatorsSelectActivity select = Robolectric.buildActivity(OperatorsSelectActivity.class, Screens.waitForStart(home, 5000)).setup().get();
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), operator));
        Intent next = Screens.waitForStart(select, 5000);
        assertEquals(DthRechActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DthRechActivity.class, next).setup().get();
    }

    /** On a phone-sized screen (as the start command shows): the plan list gets the height the form leaves, none at 320x470 dp. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void subscriberLookedUpPlanPickedAndPaid() throws Exception {
        DthRechActivity screen = open("9876500002", "retail@123", "Tata Play");
        View root = screen.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.Q9)).setText("1234567890");
        screen.findViewById(R.id.Lb).performClick();
        assertTrue(Screens.waitForText(screen, "Name : Suresh Das", 10000));
        assertTrue(Screens.texts(root).contains("Balance : \u20b9 35.00"));
        screen.findViewById(R.id.w4).performClick();
        assertTrue(Screens.waitForDialogText("Heavy refresh sent to 1234567890 (Suresh Das)", 10000));
        assertTrue(Screens.waitUntil(() -> find(root, "\u20b9 350") != null, 10000));
        tap(find(root, "\u20b9 350"));
        assertEquals("350", ((EditText) screen.findViewById(R.id.H8)).getText().toString());
        screen.findViewById(R.id.Cd).performClick();
        assertTrue(Screens.waitForDialogText("Confirm recharge", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Tata Play recharge of Rs 350.00 to 1234567890 is successful", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("\nSUCCESS\n"));

        ((EditText) screen.findViewById(R.id.Q9)).setText("1234567890");
        screen.findViewById(R.id.Lb).performClick();
        assertTrue(Screens.waitForText(screen, "Balance : \u20b9 385.00", 10000));
    }

    @Test
    public void amountBelowTheMinimumIsRefusedOnScreenAndAnUnknownSubscriberByTheServer() throws Exception {
        DthRechActivity screen = open("9876500002", "retail@123", "Tata Play");
        ((EditText) screen.findViewById(R.id.Q9)).setText("1999999999");
        screen.findViewById(R.id.Lb).performClick();
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.Cd).isShown(), 10000));
        ((EditText) screen.findViewById(R.id.H8)).setText("99");
        screen.findViewById(R.id.Cd).performClick();
        assertEquals("invalid Amount", ((TextView) screen.findViewById(R.id.C5)).getText().toString());
        assertTrue(!Screens.waitForDialogText("Confirm recharge", 300));

        ((EditText) screen.findViewById(R.id.H8)).setText("100");
        screen.findViewById(R.id.Cd).performClick();
        assertTrue(Screens.waitForDialogText("Confirm recharge", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Subscriber ID 1999999999 is not a Tata Play subscriber", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("\nFAILED\n"));
    }
}
