package app.dmr.beneficiary;

import static com.pririza.ipaydmr.activity.MoneyIPayActivityTest.dashboard;
import static com.pririza.ipaydmr.activity.MoneyIPayActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.ipaydmr.activity.IPayOTPActivity;
import com.pririza.ipaydmr.activity.IPayTabsActivity;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddBeneficiaryFragmentTest {

    IPayTabsActivity tabs;

    @Before
    public void openForm() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        tabs = dashboard("9437011111");
        tab(tabs, "Bank A/C (+)");
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    /** The user types the account number, looks its bank up and picks the bank from the list. */
    void pickBank(String account, String bank) throws InterruptedException {
        ((EditText) tabs.findViewById(R.id.accountField)).setText(account);
        tabs.findViewById(R.id.clearButton).performClick();
        assertTrue(Screens.waitForDialogText(bank, 10000));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(Screens.tapItem((ListView) picker.findViewById(R.id.bankList), bank));
        picker.dismiss();
    }

    @Test
    public void verifiedAccountIsAddedWithTheRemittersOtp() throws Exception {
        pickBank("50100098765432", "HDFC Bank");
        EditText ifsc = tabs.findViewById(R.id.ifscField);
        assertTrue(Screens.waitUntil(() -> ifsc.getText().toString().equals("HDFC0000001"), 10000));
        ifsc.setText("HDFC0004321");
        tabs.findViewById(R.id.submitButton).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Account verified: Kiran Mohanty", 10000));
        assertEquals("Kiran Mohanty", ((EditText) tabs.findViewById(R.id.nameField)).getText().toString());

        tabs.findViewById(R.id.addButton).performClick();
        Intent otpScreen = Screens.waitForStart(tabs, 10000);
        assertEquals(IPayOTPActivity.class.getName(), otpScreen.getComponent().getClassName());
        IPayOTPActivity otp = Robolectric.buildActivity(IPayOTPActivity.class, otpScreen).setup().get();
        ((EditText) otp.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437011111"));
        otp.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Beneficiary Kiran Mohanty is added and verified", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(IPayTabsActivity.class.getName(), Screens.waitForStart(otp, 1000).getComponent().getClassName());

        IPayTabsActivity again = dashboard("9437011111");
        assertTrue(Screens.waitUntil(() -> Screens.row(again.findViewById(R.id.recyclerView), "Kiran Mohanty") != null, 10000));
    }

    @Test
    public void accountUnknownToTheBankIsNotVerified() throws Exception {
        pickBank("30099999999", "State Bank of India");
        assertEquals("SBIN0000001", ((EditText) tabs.findViewById(R.id.ifscField)).getText().toString());
        tabs.findViewById(R.id.submitButton).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Account 30099999999 not found at the bank", 10000));
    }

    @Test
    public void emptyNameAndShortAccountShowTheirErrorsAndSendNothing() throws Exception {
        pickBank("30012399999", "State Bank of India");
        tabs.findViewById(R.id.addButton).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.nameError).getVisibility());
        ((EditText) tabs.findViewById(R.id.nameField)).setText("Gita Das");
        ((EditText) tabs.findViewById(R.id.accountField)).setText("301");
        tabs.findViewById(R.id.addButton).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.accountError).getVisibility());
        assertNull(Screens.waitForStart(tabs, 500));
    }
}
