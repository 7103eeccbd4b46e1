package com.pririza.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
public class IPayCreateSenderActivityTest {

    IPayCreateSenderActivity form;
    MoneyIPayActivity lookUp;

    @Before
    public void startServer() {
        BackendServer.start();
        Screens.host();
    }

    /** The agent signs in, looks up an unknown remitter and arrives at the registration form. */
    void openForm(String agentMobile, String password) throws Exception {
        assertNotNull(Screens.waitForStart(Screens.login(agentMobile, password), 10000));
        lookUp = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        ((EditText) lookUp.findViewById(R.id.mobile_input)).setText("9437022222");
        lookUp.findViewById(R.id.card_view).performClick();
        Intent next = Screens.waitForStart(lookUp, 10000);
        form = Robolectric.buildActivity(IPayCreateSenderActivity.class, next).setup().get();
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    void fill(String first, String last, String pincode) {
        ((EditText) form.findViewById(R.id.field1Input)).setText(first);
        ((EditText) form.findViewById(R.id.field2Input)).setText(last);
        ((EditText) form.findViewById(R.id.field3Input)).setText(pincode);
    }

    @Test
    public void serverFieldsAreFilledAndTheOtpRegistersTheRemitter() throws Exception {
        openForm("9876500002", "retail@123");
        assertEquals("First Name", ((EditText) form.findViewById(R.id.field1Input)).getHint().toString());
        assertEquals("Pincode", ((EditText) form.findViewById(R.id.field3Input)).getHint().toString());
        fill("Gita", "Das", "751003");
        form.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to the remitter's mobile XXXXXX2222", 10000));
        assertEquals(View.VISIBLE, form.findViewById(R.id.buttonVerifyOTP).getVisibility());
        ((EditText) form.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437022222"));
        form.findViewById(R.id.buttonVerifyOTP).performClick();
        assertTrue(Screens.waitForDialogText("Remitter Gita Das is registered", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(IPayTabsActivity.class.getName(), Screens.waitForStart(form, 1000).getComponent().getClassName());
    }

    @Test
    public void whereTheServerAsksForKycTheFingerprintCompletesTheRegistration() throws Exception {
        openForm("9876500005", "karan@123");
        fill("Gita", "Das", "751003");
        form.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to the remitter's mobile XXXXXX2222", 10000));
        ((EditText) form.findViewById(R.id.otpInput)).setText(Screens.otpSentTo("9437022222"));
        form.findViewById(R.id.buttonVerifyOTP).performClick();
        assertTrue(Screens.waitUntil(() -> form.findViewById(R.id.buttonProceed).getVisibility() == View.VISIBLE, 10000));
        Intent capture = org.robolectric.Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(com.lordafen.scandata.ScanFingerprintDataActivity.class.getName(), capture.getComponent().getClassName());
        // The RD service's answer, as Android delivers the capture screen's result.
        Intent pid = new Intent()
                .putExtra(com.lordafen.scandata.Constants.INTENTS.CAPTURE_DATA_STATUS, "SUCCESS")
                .putExtra(com.lordafen.scandata.Constants.INTENTS.CAPTURE_DATA, "<PidData><Resp errCode=\"0\"/><Data type=\"X\">AAEC</Data></PidData>")
                .putExtra(com.lordafen.scandata.Constants.INTENTS.CAPTURE_TYPE, "FINGER");
        org.robolectric.Shadows.shadowOf(form).receiveResult(capture, android.app.Activity.RESULT_OK, pid);
        Intent dashboard = Screens.waitForStart(lookUp, 10000);
        assertEquals(IPayTabsActivity.class.getName(), dashboard.getComponent().getClassName());
    }

    @Test
    public void shortFieldShowsItsRuleAndSendsNothing() throws Exception {
        openForm("9876500002", "retail@123");
        fill("Gita", "D", "751003");
        form.findViewById(R.id.buttonSubmit).performClick();
        TextView error = form.findViewById(R.id.field2ErrorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString(), error.getText().toString().endsWith("Last Name"));
        assertNull(Screens.waitForStart(form, 300));
        assertEquals(View.GONE, form.findViewById(R.id.buttonVerifyOTP).getVisibility());
    }
}
