package com.pririza.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    AddBeneMain main;
    TransferActivity transfer;

    /** The agent opens the known customer's recipient Anita Sharma and taps its transfer button. */
    @Before
    public void openRecipient() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        main = EkoMoneyActivityTest.customerTabs("9123400001");
        assertTrue(Screens.waitForText(main, "Anita Sharma", 10000));
        main.findViewById(R.id.button_transfer).performClick();
        Intent open = Screens.waitForStart(main, 5000);
        assertEquals(TransferActivity.class.getName(), open.getComponent().getClassName());
        transfer = Robolectric.buildActivity(TransferActivity.class, open).setup().get();
    }

    private void send(String amount) {
        ((EditText) transfer.findViewById(R.id.input_amount)).setText(amount);
        transfer.findViewById(R.id.button_transfer).performClick();
    }

    @Test
    public void transferDebitsTheWalletAndShowsInTheCustomersTransactions() throws Exception {
        send("500");
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("₹500.00 sent to Anita Sharma", 10000));
        assertTrue(Screens.waitUntil(() -> new AppHelper(transfer).getBalance().equals("2000.00"), 10000));

        EkoMoneyActivityTest.tab(main, "Transactions");
        assertTrue(Screens.waitForText(main, "500.00", 10000));
    }

    @Test
    public void amountAboveTheWalletBalanceIsRefusedByTheServer() throws Exception {
        send("20000");
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Insufficient balance", 10000));
    }

    @Test
    public void emptyOrTooSmallAmountShowsItsErrorAndSendsNothing() throws Exception {
        send("");
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.errorText).getVisibility());
        send("50");
        assertEquals("Minimum transfer amount is Rs 100", ((android.widget.TextView) transfer.findViewById(R.id.errorText)).getText().toString());
        assertNull(Screens.waitForStart(transfer, 300));
        assertEquals("2500.00", new AppHelper(transfer).getBalance());
    }
}
