package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.ekodmr.eko.AddBeneMain;
import com.pririza.ekodmr.eko.EkoMoneyActivityTest;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BankTransferFragmentTest {

    AddBeneMain main;

    @Before
    public void openBankTab() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        main = EkoMoneyActivityTest.customerTabs("9123400001");
        assertTrue(Screens.waitForText(main, "Anita Sharma", 10000));
        EkoMoneyActivityTest.tab(main, "Bank A/C (+)");
    }

    private void type(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** The user fills the form and picks the bank in the searchable list, then Done. */
    private void fill(String account, String bank) throws Exception {
        type(R.id.mobile_input, "9123400001");
        type(R.id.recipient_name_input, "Mohan");
        type(R.id.account_number_input, account);
        type(R.id.beneficiary_mobile_input, "9123400010");
        main.findViewById(R.id.select_bank).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.tapItem((ListView) picker.findViewById(R.id.bank_list), bank));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void recipientCheckedByPennyDropIsAddedAndListed() throws Exception {
        fill("50100234567", "HDFC Bank");
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.ifsc_layout).getVisibility() == View.VISIBLE, 10000));
        type(R.id.ifsc_input, "HDFC0000123");
        main.findViewById(R.id.verify_button).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Name : MOHAN LAL", 10000));
        assertEquals("MOHAN LAL", ((EditText) main.findViewById(R.id.recipient_name_input)).getText().toString());
        Screens.tapInDialog(R.id.positiveButton);

        main.findViewById(R.id.add_button).performClick();
        assertTrue(Screens.waitForDialogText("Recipient MOHAN LAL added", 10000));
        Screens.tapInDialog(R.id.actionButton);
        Intent again = Screens.waitForStart(main, 5000);
        assertEquals(AddBeneMain.class.getName(), again.getComponent().getClassName());
        AddBeneMain list = Robolectric.buildActivity(AddBeneMain.class, again).setup().get();
        assertTrue(Screens.waitUntil(() -> list.findViewById(R.id.recyclerView) != null
                && Screens.row(list.findViewById(R.id.recyclerView), "MOHAN LAL") != null, 10000));
    }

    @Test
    public void accountTheBankDoesNotKnowIsNotVerified() throws Exception {
        fill("50100999999", "HDFC Bank");
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.ifsc_layout).getVisibility() == View.VISIBLE, 10000));
        type(R.id.ifsc_input, "HDFC0000123");
        main.findViewById(R.id.verify_button).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Account 50100999999 not found at this bank", 10000));
    }

    @Test
    public void emptyIfscShowsItsErrorAndSendsNothing() throws Exception {
        fill("50100234567", "HDFC Bank");
        assertTrue(Screens.waitUntil(() -> main.findViewById(R.id.ifsc_layout).getVisibility() == View.VISIBLE, 10000));
        main.findViewById(R.id.add_button).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ifsc_error).getVisibility());
        assertNull(Screens.waitForStart(main, 500));
    }
}
