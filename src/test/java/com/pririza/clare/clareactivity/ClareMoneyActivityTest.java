package com.pririza.clare.clareactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.BackendServer;
import backend.ClareHandlers;

import com.pririza.R;
import com.pririza.testing.Screens;

import app.transfer.ui.HistoryListFragment;
import app.transfer.ui.TransferFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a screen can be drawn as time passes (see neftWaitsForTheBankAndAStatusCheckShowsTheRefund)
public class ClareMoneyActivityTest {

    static final String SENDER = "9123400001";

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** The agent signs in, and Android starts the transfer screen for the signed-in user. */
    static ClareMoneyActivity open() throws Exception {
        Screens.home("9876500002", "retail@123");
        return Robolectric.buildActivity(ClareMoneyActivity.class).setup().get();
    }

    static Intent lookUp(ClareMoneyActivity screen, String sender) throws Exception {
        ((EditText) screen.findViewById(R.id.phone_input)).setText(sender);
        screen.findViewById(R.id.check_icon).performClick();
        return Screens.waitForStart(screen, 10000);
    }

    static MoneyIconTextTabsActivity tabs(ClareMoneyActivity screen) throws Exception {
        return Robolectric.buildActivity(MoneyIconTextTabsActivity.class, lookUp(screen, SENDER)).setup().get();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void tab(MoneyIconTextTabsActivity main, String title) {
        android.view.ViewGroup tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No tab " + title);
    }

    /** The agent adds Meena Kumari's SBI account after the bank's name check. */
    static void addBankBeneficiary(MoneyIconTextTabsActivity main) throws Exception {
        tab(main, "Bank A/C (+)");
        View form = ((TransferFragment) ((MoneyIconTextTabsActivity.TabsPagerAdapter) main.viewPager.getAdapter()).fragments.get(2)).rootView;
        Screens.field(form, "Account number").setText("123456789012");
        Screens.field(form, "IFSC code").setText("SBIN0001234");
        form.findViewById(R.id.verify_account_button).performClick();
        assertTrue(Screens.waitForDialogText("Name at the bank: Meena Kumari", 10000));
        assertEquals("Meena Kumari", Screens.field(form, "Account holder name").getText().toString());
        Screens.field(form, "Beneficiary mobile number").setText("9123400002");
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitForDialogText("Beneficiary Meena Kumari added", 10000));
    }

    /** From a fresh look-up, the agent taps Transfer on the only beneficiary row. */
    static ClareTransferActivity transferScreen(ClareMoneyActivity screen) throws Exception {
        MoneyIconTextTabsActivity main = tabs(screen);
        assertTrue(Screens.waitForText(main, "Meena Kumari", 10000));
        main.findViewById(R.id.button_transfer).performClick();
        Intent next = Screens.waitForStart(main, 10000);
        return Robolectric.buildActivity(ClareTransferActivity.class, next).setup().get();
    }

    static String history(MoneyIconTextTabsActivity main) {
        tab(main, "Transactions");
        HistoryListFragment history = (HistoryListFragment) ((MoneyIconTextTabsActivity.TabsPagerAdapter) main.viewPager.getAdapter()).fragments.get(1);
        return Screens.texts(history.rootView);
    }

    @Test
    public void senderLookupOpensTheSendersTabs() throws Exception {
        Intent next = lookUp(open(), SENDER);
        assertEquals(MoneyIconTextTabsActivity.class.getName(), next.getComponent().getClassName());
        MoneyIconTextTabsActivity main = Robolectric.buildActivity(MoneyIconTextTabsActivity.class, next).setup().get();
        String shown = Screens.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains(SENDER) && shown.contains("Beneficiary") && shown.contains("Transactions"));
    }

    @Test
    public void emptyOrShortSenderShowsItsErrorAndSendsNothing() throws Exception {
        ClareMoneyActivity screen = open();
        TextView error = screen.findViewById(R.id.error_text);
        screen.findViewById(R.id.check_icon).performClick();
        assertEquals(screen.getString(R.string.error_empty_mobile), error.getText().toString());
        assertNull(lookUp(screen, "912340001"));
        assertEquals(screen.getString(R.string.error_invalid_mobile), error.getText().toString());
    }

    @Test
    public void beneficiaryIsCheckedAddedListedAndDeleted() throws Exception {
        ClareMoneyActivity screen = open();
        addBankBeneficiary(tabs(screen));
        MoneyIconTextTabsActivity main = tabs(screen);
        assertTrue(Screens.waitForText(main, "State Bank of India", 10000));
        main.findViewById(R.id.deleteButton).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Beneficiary Meena Kumari deleted", 10000));
        assertTrue(Screens.waitUntil(() -> !Screens.texts(main.getWindow().getDecorView()).contains("State Bank of India"), 10000));
    }

    @Test
    public void firstBeneficiaryShowsInTheBeneficiaryTabOfTheSameScreen() throws Exception {
        MoneyIconTextTabsActivity main = tabs(open());
        addBankBeneficiary(main);
        tab(main, "Beneficiary");
        assertTrue(Screens.waitForText(main, "State Bank of India", 10000));
    }

    @Test
    public void unknownAccountOrUpiFailsTheNameCheckAndBadFieldsAreRefused() throws Exception {
        MoneyIconTextTabsActivity main = tabs(open());
        tab(main, "Bank A/C (+)");
        View form = ((TransferFragment) ((MoneyIconTextTabsActivity.TabsPagerAdapter) main.viewPager.getAdapter()).fragments.get(2)).rootView;
        Screens.field(form, "Account number").setText("999999999");
        Screens.field(form, "IFSC code").setText("SBIN0001234");
        form.findViewById(R.id.verify_account_button).performClick();
        assertTrue(Screens.waitForDialogText("Account 999999999 not found at SBIN0001234", 10000));
        ((android.widget.RadioButton) form.findViewById(R.id.radio_upi)).setChecked(true);
        form.findViewById(R.id.verify_upi_button).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.upi_error).getVisibility());
        Screens.field(form, "UPI ID").setText("ravi.kumar@okhdfc");
        form.findViewById(R.id.verify_upi_button).performClick();
        assertTrue(Screens.waitForDialogText("Name at the bank: Ravi Kumar", 10000));
        type(form, R.id.upi_input, "ravi.kumar@okhdfc");
        type(form, R.id.mobile_input, "91234");
        form.findViewById(R.id.submit_button).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.mobile_error).getVisibility());
        type(form, R.id.mobile_input, "9123400003");
        form.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitForDialogText("Beneficiary Ravi Kumar added", 10000));
    }

    @Test
    public void impsTransferWithIdProofDebitsTheWalletAndShowsInHistory() throws Exception {
        ClareMoneyActivity screen = open();
        addBankBeneficiary(tabs(screen));
        ClareTransferActivity transfer = transferScreen(screen);
        ((Spinner) transfer.findViewById(R.id.select_id_proof)).setSelection(2);
        type(transfer.getWindow().getDecorView(), R.id.input_id_proof, "ABC12");
        type(transfer.getWindow().getDecorView(), R.id.input_amount, "500");
        transfer.findViewById(R.id.button_transfer).performClick();
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.input_layout_id_proof).getVisibility());
        type(transfer.getWindow().getDecorView(), R.id.input_id_proof, "ABCDE1234F");
        transfer.findViewById(R.id.button_transfer).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("₹500.00 to Meena Kumari sent, RRN", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.balance_text)).getText().toString().endsWith("1990.00"), 10000));
        MoneyIconTextTabsActivity main = tabs(screen);
        assertTrue(Screens.waitUntil(() -> history(main).contains("SUCCESS") && history(main).contains("Meena Kumari"), 10000));
    }

    @Test
    public void neftWaitsForTheBankAndAStatusCheckShowsTheRefund() throws Exception {
        // The served SwipeRefreshLayout calls the app's refresh when its spinner's animation ends,
        // which Android runs as it draws the screen frame by frame.
        ShadowView.setUseRealDrawTraversals(true);
        ClareMoneyActivity screen = open();
        addBankBeneficiary(tabs(screen));
        ClareTransferActivity transfer = transferScreen(screen);
        ((android.widget.RadioButton) transfer.findViewById(R.id.neft_radiobutton)).setChecked(true);
        type(transfer.getWindow().getDecorView(), R.id.input_amount, "50");
        transfer.findViewById(R.id.button_transfer).performClick();
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.input_layout_amount).getVisibility());
        type(transfer.getWindow().getDecorView(), R.id.input_amount, "1000");
        transfer.findViewById(R.id.button_transfer).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("₹1000.00 to Meena Kumari accepted for NEFT", 10000));
        assertTrue(Screens.waitUntil(() -> ((TextView) screen.findViewById(R.id.balance_text)).getText().toString().endsWith("1490.00"), 10000));
        MoneyIconTextTabsActivity main = tabs(screen);
        assertTrue(Screens.waitUntil(() -> history(main).contains("PENDING"), 10000));
        ClareHandlers.bankResult("123456789012", false);
        SwipeRefreshLayout pull = ((HistoryListFragment) ((MoneyIconTextTabsActivity.TabsPagerAdapter) main.viewPager.getAdapter()).fragments.get(1)).refreshLayout;
        // The user pulls the list down, again if the answer to the tab's first load, still on its way, stopped the spinner.
        assertTrue(Screens.waitUntil(() -> {
            if (!pull.isRefreshing()) {
                Screens.pull(pull);
            }
            return history(main).contains("REFUND");
        }, 10000));
        assertFalse(history(main).contains("PENDING"));
        com.pririza.activity.MainGateActivity home = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitForText(home, "2500.00", 10000));
    }
}
