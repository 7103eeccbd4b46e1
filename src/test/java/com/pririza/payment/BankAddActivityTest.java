package com.pririza.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.MainGateActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Opened from the wallet screen (WithdrawActivity), which nothing in the app opens: started as Android would. */
@RunWith(RobolectricTestRunner.class)
public class BankAddActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** A signed-in retailer without a payout account opens the wallet and taps Add bank. */
    private BankAddActivity open() throws Exception {
        assertEquals(MainGateActivity.class.getName(),
                Screens.waitForStart(Screens.login("9876500005", "karan@123"), 10000).getComponent().getClassName());
        WithdrawActivity wallet = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.addBankButton).getVisibility());
        wallet.findViewById(R.id.addBankButton).performClick();
        Intent open = Screens.waitForStart(wallet, 5000);
        assertEquals(BankAddActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(BankAddActivity.class, open).setup().get();
    }

    private static void type(BankAddActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void bankAccountAndUpiIdAreVerifiedAndBecomeThePayoutAccount() throws Exception {
        BankAddActivity screen = open();
        type(screen, R.id.account_number_input, "30012345678");
        type(screen, R.id.ifsc_input, "sbin0001234");
        screen.findViewById(R.id.bank_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("Account verified: Karan Mishra, State Bank of India", 10000));
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.bank_verified_badge).getVisibility() == View.VISIBLE, 10000));
        assertEquals("SBIN0001234", ((EditText) screen.findViewById(R.id.ifsc_input)).getText().toString());

        type(screen, R.id.vpa_input, "karan.m@oksbi");
        screen.findViewById(R.id.vpa_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("UPI ID verified: Karan Mishra", 10000));
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.vpa_verified_badge).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Karan Mishra", ((TextView) screen.findViewById(R.id.vpa_error)).getText().toString());

        WithdrawActivity wallet = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(Screens.waitForText(wallet, "State Bank of India\nXXXXXXXX5678", 10000));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.withdrawButton).getVisibility());
    }

    @Test
    public void unknownIfscIsRefusedByTheServer() throws Exception {
        BankAddActivity screen = open();
        type(screen, R.id.account_number_input, "30012345678");
        type(screen, R.id.ifsc_input, "ABCD0123456");
        screen.findViewById(R.id.bank_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("Invalid IFSC code ABCD0123456", 10000));
        assertEquals(View.GONE, screen.findViewById(R.id.bank_verified_badge).getVisibility());
    }

    @Test
    public void emptyAccountOrInvalidUpiIdShowsItsErrorAndSendsNothing() throws Exception {
        BankAddActivity screen = open();
        type(screen, R.id.ifsc_input, "SBIN0001234");
        screen.findViewById(R.id.bank_verify_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_number_error).getVisibility());
        type(screen, R.id.vpa_input, "karan.oksbi");
        screen.findViewById(R.id.vpa_verify_button).performClick();
        assertEquals(screen.getString(R.string.err_invalid_vpa), ((TextView) screen.findViewById(R.id.vpa_error)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }
}
