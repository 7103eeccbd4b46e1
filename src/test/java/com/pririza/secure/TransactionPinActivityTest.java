package com.pririza.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.DthRechActivity;
import com.pririza.activity.DthRechActivityTest;
import com.pririza.activity.MobileRechActivity;
import com.pririza.activity.MobileRechActivityTest;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Ravi (9876500001) has the transaction PIN on; the server asks it for prepaid and DTH. */
@RunWith(RobolectricTestRunner.class)
public class TransactionPinActivityTest {

    private static final int[] KEYS = {R.id.keypadButton10, R.id.keypadButton1, R.id.keypadButton2, R.id.keypadButton3,
            R.id.keypadButton4, R.id.keypadButton5, R.id.keypadButton6, R.id.keypadButton7, R.id.keypadButton8, R.id.keypadButton9};

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** The confirmed recharge opens the PIN screen instead of paying. */
    private static TransactionPinActivity confirm(Activity screen, View payButton) throws Exception {
        payButton.performClick();
        assertTrue(Screens.waitForDialogText("onfirm", 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent next = Screens.waitForStart(screen, 5000);
        assertEquals(TransactionPinActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TransactionPinActivity.class, next).setup().get();
    }

    private static void type(TransactionPinActivity pin, String digits) {
        for (char c : digits.toCharArray()) {
            pin.findViewById(KEYS[c - '0']).performClick();
        }
    }

    // On a phone's screen (as AppRun's): on the default 470dp-tall one the form leaves the plan list no height, so the served RecyclerView shows no plan rows.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void rightPinCompletesTheMobileRecharge() throws Exception {
        MobileRechActivity screen = MobileRechActivityTest.open("9876500001", "dealer@123");
        MobileRechActivityTest.pickOperator(screen, "9861000001", "Airtel");
        assertTrue(Screens.waitUntil(() -> MobileRechActivityTest.find(screen.getWindow().getDecorView(), "\u20b9 179") != null, 10000));
        ((EditText) screen.findViewById(R.id.input_amt)).setText("299");
        TransactionPinActivity pin = confirm(screen, screen.findViewById(R.id.rechbuttonr));
        assertTrue(Screens.texts(pin.getWindow().getDecorView()).contains("Mobile Number : 9861000001"));
        type(pin, "1111");
        assertTrue(Screens.waitForDialogText("Airtel recharge of Rs 299.00 to 9861000001 is successful", 10000));
    }

    @Test
    public void wrongPinFailsAndTheScreenStaysForAnotherTry() throws Exception {
        // DTH asks the PIN when the user's PIN switch is on, stored as the settings reply stores it.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("enablepin", "true").commit();
        DthRechActivity screen = DthRechActivityTest.open("9876500001", "dealer@123", "Dish TV");
        ((EditText) screen.findViewById(R.id.Q9)).setText("01234567890");
        screen.findViewById(R.id.Lb).performClick();
        assertTrue(Screens.waitForText(screen, "Name : Meena Nayak", 10000));
        ((EditText) screen.findViewById(R.id.H8)).setText("299");
        TransactionPinActivity pin = confirm(screen, screen.findViewById(R.id.Cd));
        assertTrue(Screens.texts(pin.getWindow().getDecorView()).contains("DTH Number : 01234567890"));
        type(pin, "1234");
        assertTrue(Screens.waitForDialogText("Invalid Pin!", 10000));
        assertFalse(pin.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.actionButton).performClick();
        type(pin, "1111");
        assertTrue(Screens.waitForDialogText("Dish TV recharge of Rs 299.00 to 01234567890 is successful", 10000));
    }
}
