package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceTransferActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    /** The screen with the server's payment modes and downline loaded, the form filled as the user types it. */
    private BalanceTransferActivity filled(String user, String mode, String amount, String pin) throws Exception {
        BalanceTransferActivity screen = Robolectric.buildActivity(BalanceTransferActivity.class).setup().get();
        Spinner modes = screen.findViewById(R.id.payment_sp);
        assertTrue(Screens.waitUntil(() -> modes.getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < modes.getCount(); i++) {
            if (modes.getItemAtPosition(i).equals(mode)) {
                modes.setSelection(i, false);
            }
        }
        Screens.waitUntil(() -> false, 100);
        ((EditText) screen.findViewById(R.id.et_username)).setText(user);
        ((EditText) screen.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) screen.findViewById(R.id.et_payment_info)).setText("Counter top-up");
        ((EditText) screen.findViewById(R.id.et_pin)).setText(pin);
        return screen;
    }

    @Test
    public void creditMovesMainBalanceToRetailerAndIsReported() throws Exception {
        BalanceTransferActivity screen = filled("9876500002", "IMPS", "700", "1111");
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.waitForDialogText("Rs 700.00 transferred from PR1001 to PR1002", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_main_balance))
                .getText().toString().contains("49300.00"), 10000));

        FundTransferActivity report = Robolectric.buildActivity(FundTransferActivity.class,
                new Intent().putExtra("type", "main")).setup().get();
        ((Spinner) report.findViewById(R.id.dateSpinner)).setSelection(2);
        assertTrue(Screens.waitForText(report, "Counter top-up", 10000));
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("IMPS"));

        Intent home = Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000);
        MainGateActivity retailer = Robolectric.buildActivity(MainGateActivity.class, home).setup().get();
        assertTrue(Screens.waitForText(retailer, "3200.00", 10000));
    }

    @Test
    public void debitFromDmrWalletTakesTheRetailersBalance() throws Exception {
        BalanceTransferActivity screen = filled("9876500002", "Cash", "200", "1111");
        screen.findViewById(R.id.radio_debit).performClick();
        screen.findViewById(R.id.radio_dmr).performClick();
        screen.findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.waitForDialogText("Rs 200.00 transferred from PR1002 to PR1001", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_dmr_balance))
                .getText().toString().contains("10200.00"), 10000));
    }

    @Test
    public void emptyUserOrAmountShowsErrorAndWrongPinOrOverdraftIsRefused() throws Exception {
        BalanceTransferActivity screen = filled("", "IMPS", "700", "1111");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_username_error).getVisibility());
        assertEquals(screen.getString(R.string.username_empty),
                ((TextView) screen.findViewById(R.id.tv_username_error)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_username)).setText("9876500002");
        ((EditText) screen.findViewById(R.id.et_amount)).setText("");
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_amount_error).getVisibility());

        filled("9876500002", "IMPS", "700", "9999").findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.waitForDialogText("Invalid transaction PIN", 10000));

        BalanceTransferActivity debit = filled("9876500005", "IMPS", "500", "1111");
        debit.findViewById(R.id.radio_debit).performClick();
        debit.findViewById(R.id.btn_send).performClick();
        assertTrue(Screens.waitForDialogText("Insufficient balance in the wallet of PR1005", 10000));
    }
}
