package com.pririza.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.activity.KycUpdateActivity;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EkoMoneyActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** The agent signs in, and Android starts the Eko screen for the signed-in user. */
    public static EkoMoneyActivity open(String mobile, String password) throws Exception {
        Screens.home(mobile, password);
        return Robolectric.buildActivity(EkoMoneyActivity.class).setup().get();
    }

    public static Intent lookUp(EkoMoneyActivity eko, String customer) throws Exception {
        ((EditText) eko.findViewById(R.id.input_mobile)).setText(customer);
        eko.findViewById(R.id.btn_submit).performClick();
        return Screens.waitForStart(eko, 10000);
    }

    /** The agent looks the known customer up and arrives at the customer's three tabs. */
    public static AddBeneMain customerTabs(String customer) throws Exception {
        Intent next = lookUp(open("9876500002", "retail@123"), customer);
        return Robolectric.buildActivity(AddBeneMain.class, next).setup().get();
    }

    /** The user taps the tab with the title. */
    public static void tab(AddBeneMain main, String title) {
        android.view.ViewGroup tabs = main.findViewById(R.id.tabLayoutId);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("No tab " + title);
    }

    @Test
    public void knownCustomerOpensTheThreeTabs() throws Exception {
        Intent next = lookUp(open("9876500002", "retail@123"), "9123400001");
        assertEquals(AddBeneMain.class.getName(), next.getComponent().getClassName());
        AddBeneMain main = Robolectric.buildActivity(AddBeneMain.class, next).setup().get();
        assertTrue(Screens.waitForText(main, "Anita Sharma", 10000));
        String shown = Screens.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Beneficiary") && shown.contains("Transactions") && shown.contains("Bank A/C (+)"));
    }

    @Test
    public void unknownCustomerOpensCreateCustomer() throws Exception {
        Intent next = lookUp(open("9876500002", "retail@123"), "9123400077");
        assertEquals(CreateCustomerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void agentWithoutKycEntersTheServersOtpFirst() throws Exception {
        EkoMoneyActivity eko = open("9876500004", "neha@123");
        assertTrue(Screens.waitForDialogText("Enter the KYC OTP sent to XXXXXX0004", 10000));
        assertEquals(KycUpdateActivity.class.getName(), lookUp(eko, "9123400077").getComponent().getClassName());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_otp_input) != null) {
                ((EditText) dialog.findViewById(R.id.dialog_otp_input)).setText(Screens.otpSentTo("9876500004"));
            }
        }
        Screens.tapInDialog(R.id.btn_confirm);
        assertTrue(Screens.waitForDialogText("KYC verified", 10000));
        assertFalse(Screens.waitForDialogText("statuscode", 100));
        assertEquals(CreateCustomerActivity.class.getName(), lookUp(eko, "9123400077").getComponent().getClassName());
    }

    @Test
    public void emptyOrShortNumberShowsItsErrorAndSendsNothing() throws Exception {
        EkoMoneyActivity eko = open("9876500002", "retail@123");
        eko.findViewById(R.id.btn_submit).performClick();
        assertEquals(eko.getString(R.string.error_mobile_empty), ((TextView) eko.findViewById(R.id.error_mobile)).getText().toString());
        assertNull(lookUp(eko, "  91234000  "));
        assertEquals(eko.getString(R.string.error_mobile_invalid), ((TextView) eko.findViewById(R.id.error_mobile)).getText().toString());
    }
}
