package com.pririza.ipaydmr.activity;

import static com.pririza.ipaydmr.activity.MoneyIPayActivityTest.dashboard;
import static com.pririza.ipaydmr.activity.MoneyIPayActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IPayTransferActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    /** The list of the dashboard's shown tab; null when the tab shows no list. */
    static RecyclerView shownList(IPayTabsActivity tabs) {
        // The served ViewPager lays out the neighbour pages beside the shown one, all visible; the
        // shown page is the pager's current item, whose fragment its adapter marks menu-visible.
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment page : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isMenuVisible() && page.getView() != null) {
                list = page.getView().findViewById(R.id.recyclerView);
            }
        }
        return list;
    }

    /** The row of the dashboard's shown tab that holds the text, scrolled to as the user would. */
    static View row(IPayTabsActivity tabs, String text) throws InterruptedException {
        assertTrue("No row shows " + text, Screens.waitUntil(() -> shownList(tabs) != null && Screens.row(shownList(tabs), text) != null, 10000));
        return Screens.row(shownList(tabs), text);
    }

    /** From the dashboard, the user taps Transfer on the beneficiary's row. */
    static IPayTransferActivity transferScreen(String beneficiary) throws InterruptedException {
        IPayTabsActivity tabs = dashboard("9437011111");
        row(tabs, beneficiary).findViewById(R.id.transfer_button).performClick();
        Intent next = Screens.waitForStart(tabs, 1000);
        assertEquals(IPayTransferActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IPayTransferActivity.class, next).setup().get();
    }

    /** The user types the amount, asks for the OTP, types the one the remitter received and confirms. */
    static void send(IPayTransferActivity screen, String amount) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.input_amount)).setText(amount);
        BackendServer.smsInbox.remove("9437011111"); // the earlier OTP's dialog may still be showing
        screen.findViewById(R.id.otpButton).performClick();
        assertTrue(Screens.waitUntil(() -> BackendServer.smsInbox.containsKey("9437011111"), 10000));
        assertTrue(Screens.waitForDialogText("OTP Successfully sent", 10000));
        ((EditText) screen.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437011111"));
        screen.findViewById(R.id.button_transfer).performClick();
        Screens.tapInDialog(R.id.positiveButton);
    }

    @Test
    public void impsTransferWithOtpDebitsTheWalletAndCountsAgainstTheLimit() throws Exception {
        IPayTransferActivity screen = transferScreen("Sunita Patra");
        send(screen, "300");
        assertTrue(Screens.waitForDialogText("Rs 300.00 sent to Sunita Patra by IMPS", 10000));
        assertTrue(Screens.waitForText(screen, "Available Monthly Limit \u20b9 24700.0", 10000));
        send(screen, "200");
        assertTrue(Screens.waitForDialogText("Insufficient DMR wallet balance", 10000));
        assertTrue("a refused transfer lets the amount be typed again", screen.findViewById(R.id.input_amount).isEnabled());

        IPayTabsActivity tabs = dashboard("9437011111");
        String header = Screens.texts(tabs.getWindow().getDecorView());
        assertTrue(header, header.contains("Consumed: 300.0") && header.contains("Remaining: 24700.0"));
        tab(tabs, "Transactions");
        assertTrue(Screens.texts(row(tabs, "30012345678")).contains("SUCCESS"));
    }

    @Test
    public void failedTransferIsRefundedWithTheRemittersOtp() throws Exception {
        IPayTransferActivity screen = transferScreen("Manoj Sethi");
        ((android.widget.RadioButton) screen.findViewById(R.id.neftOption)).setChecked(true);
        send(screen, "300");
        assertTrue(Screens.waitForDialogText("Punjab National Bank did not accept the transfer", 10000));

        IPayTabsActivity tabs = dashboard("9437011111");
        tab(tabs, "Transactions");
        View failed = row(tabs, "91234567890");
        assertTrue(Screens.texts(failed).contains("FAILED") && Screens.texts(failed).contains("( NEFT )"));
        failed.findViewById(R.id.refund).performClick();
        Intent next = Screens.waitForStart(tabs, 10000);
        assertEquals(IPayOTPActivity.class.getName(), next.getComponent().getClassName());
        IPayOTPActivity otp = Robolectric.buildActivity(IPayOTPActivity.class, next).setup().get();
        ((EditText) otp.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437011111"));
        otp.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Rs 310.00 refunded to your DMR wallet", 10000));

        tabs = dashboard("9437011111");
        tab(tabs, "Transactions");
        assertTrue(Screens.texts(row(tabs, "91234567890")).contains("REFUND"));
    }

    @Test
    public void cancelledTransferLetsTheAmountBeTypedAgain() throws Exception {
        IPayTransferActivity screen = transferScreen("Sunita Patra");
        EditText amount = screen.findViewById(R.id.input_amount);
        amount.setText("300");
        screen.findViewById(R.id.otpButton).performClick();
        assertTrue(Screens.waitForDialogText("OTP Successfully sent", 10000));
        assertFalse(amount.isEnabled());
        ((EditText) screen.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437011111"));
        screen.findViewById(R.id.button_transfer).performClick();
        Screens.tapInDialog(R.id.negativeButton);
        assertTrue(amount.isEnabled());
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void backOpensTheDashboardOnce() throws Exception {
        IPayTransferActivity screen = transferScreen("Sunita Patra");
        screen.onBackPressed();
        assertEquals(IPayTabsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void amountRulesAndMissingOtpShowTheirErrors() throws Exception {
        IPayTransferActivity screen = transferScreen("Sunita Patra");
        TextView error = screen.findViewById(R.id.amountError);
        screen.findViewById(R.id.otpButton).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
        ((EditText) screen.findViewById(R.id.input_amount)).setText("50");
        assertEquals("Minimum transfer amount is Rs 100", error.getText().toString());
        ((EditText) screen.findViewById(R.id.input_amount)).setText("30000");
        assertEquals("Maximum transfer amount is Rs 25000", error.getText().toString());
        ((EditText) screen.findViewById(R.id.input_amount)).setText("300");
        screen.findViewById(R.id.otpButton).performClick();
        assertTrue(Screens.waitForDialogText("OTP Successfully sent", 10000));
        screen.findViewById(R.id.button_transfer).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.otpError).getVisibility());
    }
}
