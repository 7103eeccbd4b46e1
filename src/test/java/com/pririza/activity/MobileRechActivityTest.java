package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
public class MobileRechActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signed in at home (operators and provider types loaded), then the "Mobile recharge" tile. */
    public static MobileRechActivity open(String mobile, String password) throws Exception {
        return open(Screens.home(mobile, password));
    }

    static MobileRechActivity open(MainGateActivity home) throws Exception {
        assertTrue(Screens.waitUntil(() -> !AppStore.providerTypes.isEmpty() && !AppStore.operators.isEmpty(), 10000));
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "Mobile recharge"));
        Intent next = Screens.waitForStart(home, 5000);
        return Robolectric.buildActivity(MobileRechActivity.class, next).setup().get();
    }

    /** Types the number; at ten digits the operator picker opens, where the user taps the operator. */
    public static void pickOperator(MobileRechActivity screen, String number, String operator) throws Exception {
        ((EditText) screen.findViewById(R.id.input_pn)).setText(number);
        Intent picker = Screens.waitForStart(screen, 5000);
        assertEquals(OperatorsSelectActivity.class.getName(), picker.getComponent().getClassName());
        OperatorsSelectActivity select = Robolectric.buildActivity(OperatorsSelectActivity.class, picker).setup().get();
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), operator));
        assertTrue(select.isFinishing());
    }

    /** The view showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user taps the text: the click goes to the nearest view that listens for it. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The user confirms the recharge in the dialog that shows its details. */
    static void confirm(MobileRechActivity screen) throws Exception {
        screen.findViewById(R.id.rechbuttonr).performClick();
        assertTrue(Screens.waitForDialogText("Confirm this recharge?", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** On a phone-sized screen (as the start command shows): the plan list gets the height the form leaves, none at 320x470 dp. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void planPickedAndPaidFromTheWallet() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        MobileRechActivity screen = open(home);
        pickOperator(screen, "9437000001", "Jio");
        View root = screen.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> find(root, "\u20b9 149") != null, 10000));
        find(root, "Unlimited").performClick();
        assertTrue(Screens.waitUntil(() -> find(root, "\u20b9 239") != null, 5000));
        tap(find(root, "\u20b9 239"));
        assertEquals("239", ((EditText) screen.findViewById(R.id.input_amt)).getText().toString());
        confirm(screen);
        assertTrue(Screens.waitForDialogText("Jio recharge of Rs 239.00 to 9437000001 is successful", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("SUCCESS\n"));

        assertTrue(Screens.waitForText(home, "2261.00", 10000));
        RechReportsActivity report = Robolectric.buildActivity(RechReportsActivity.class, new Intent().putExtra("type", "main")).setup().get();
        assertTrue(Screens.waitForText(report, "9437000001", 10000));
    }

    @Test
    public void numberOrAmountOutsideTheOperatorRulesShowsTheErrorAndSendsNothing() throws Exception {
        MobileRechActivity screen = open("9876500002", "retail@123");
        pickOperator(screen, "9437000001", "Jio");
        EditText number = screen.findViewById(R.id.input_pn);
        number.setText("943700001");
        ((EditText) screen.findViewById(R.id.input_amt)).setText("239");
        screen.findViewById(R.id.rechbuttonr).performClick();
        assertEquals("invalid Mobile Number", ((TextView) screen.findViewById(R.id.number_error)).getText().toString());
        assertTrue(screen.findViewById(R.id.number_error).isShown());

        number.setText("9437000001");
        ((EditText) screen.findViewById(R.id.input_amt)).setText("5001");
        screen.findViewById(R.id.rechbuttonr).performClick();
        assertEquals("invalid Amount", ((TextView) screen.findViewById(R.id.amt_error)).getText().toString());
        assertTrue(screen.findViewById(R.id.amt_error).isShown());
        assertTrue(!Screens.waitForDialogText("Confirm this recharge?", 300));
    }

    @Test
    public void balanceTooLowGivesTheServersFailure() throws Exception {
        MobileRechActivity screen = open("9876500002", "retail@123");
        pickOperator(screen, "9040000001", "Vi");
        ((EditText) screen.findViewById(R.id.input_amt)).setText("3000");
        confirm(screen);
        assertTrue(Screens.waitForDialogText("Insufficient balance. Your wallet balance is Rs 2500.00", 10000));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("FAILED\n"));
    }
}
