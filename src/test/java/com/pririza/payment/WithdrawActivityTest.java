package com.pririza.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendServer;
import backend.ProfileHandlers;

import com.pririza.R;
import com.pririza.activity.MainGateActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Nothing in the app opens the wallet screen: it is started as Android would, for a user signed in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        ProfileHandlers.requirePin(true);
        Screens.host();
    }

    /** Asha (Rs 2500, HDFC account and UPI id verified) signs in, opens the wallet and withdraws to the chosen payout with the PIN. */
    private WithdrawActivity withdraw(int payout, String pin) throws Exception {
        assertEquals(MainGateActivity.class.getName(),
                Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000).getComponent().getClassName());
        WithdrawActivity wallet = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(Screens.waitForText(wallet, "HDFC Bank\nXXXXXXXX5678", 10000));
        assertTrue(Screens.waitForText(wallet, "Main Wallet : ₹ 2500.00", 10000));
        wallet.findViewById(R.id.withdrawButton).performClick();
        Screens.tapInDialog(payout);
        Screens.tapInDialog(R.id.positiveButton);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        pinInput((ViewGroup) prompt.getWindow().getDecorView()).setText(pin);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return wallet;
    }

    private static EditText pinInput(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child : child instanceof ViewGroup ? pinInput((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withdrawalToTheBankDebitsTheWalletAndShowsInTheWithdrawalReport() throws Exception {
        WithdrawActivity wallet = withdraw(R.id.bankOption, "2222");
        assertTrue(Screens.waitForDialogText("Rs 2500.00 sent to HDFC Bank XXXX5678", 10000));
        assertTrue(Screens.waitForText(wallet, "Main Wallet : ₹ 0.00", 10000));

        wallet.findViewById(R.id.withdrawReportsButton).performClick();
        Intent open = Screens.waitForStart(wallet, 5000);
        assertEquals(WithdrawReportsActivity.class.getName(), open.getComponent().getClassName());
        WithdrawReportsActivity report = Robolectric.buildActivity(WithdrawReportsActivity.class, open).setup().get();
        assertTrue(Screens.waitForText(report, "Asha Verma", 10000));
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("2500.00"));
    }

    @Test
    public void withdrawalToTheUpiIdGoesToTheVerifiedId() throws Exception {
        WithdrawActivity wallet = withdraw(R.id.upiOption, "2222");
        assertTrue(Screens.waitForDialogText("Rs 2500.00 sent to asha@okhdfc", 10000));
        assertTrue(Screens.waitForText(wallet, "Main Wallet : ₹ 0.00", 10000));
    }

    @Test
    public void wrongPinIsRefusedAndTheBalanceStays() throws Exception {
        WithdrawActivity wallet = withdraw(R.id.bankOption, "1234");
        assertTrue(Screens.waitForDialogText("Invalid transaction PIN", 10000));
        WithdrawActivity again = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertTrue(Screens.waitForText(again, "Main Wallet : ₹ 2500.00", 10000));
    }
}
