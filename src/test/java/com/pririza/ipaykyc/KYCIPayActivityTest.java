package com.pririza.ipaykyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import backend.BackendServer;

import com.lordafen.scandata.Constants;
import com.lordafen.scandata.ScanFingerprintDataActivity;
import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KYCIPayActivityTest {

    KYCIPayActivity form;

    @Before
    public void openForm() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500005", "karan@123"), 10000));
        form = Robolectric.buildActivity(KYCIPayActivity.class).setup().get();
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** The field the form labels so, as the agent finds it. */
    void type(String label, String text) {
        Screens.field(form.getWindow().getDecorView(), label).setText(text);
    }

    /** The agent fills the form, the bank details and address by their labels. */
    void fill(String pan) {
        type(R.id.mobileET, "9876500005");
        type(R.id.panET, pan);
        type(R.id.aadhaarET, "234567890123");
        type(R.id.emailET, "karan@pririza.example");
        type("Bank account number", "50100077788899");
        type("Bank IFSC code", "HDFC0001234");
        type(R.id.fullNameET, "Karan Mishra");
        ((RadioButton) form.findViewById(R.id.male)).setChecked(true);
        type("Address", "3 Bazaar Road");
        type(R.id.cityET, "Berhampur");
        type(R.id.pincodeET, "760001");
        type(R.id.dateOfBirthET, "1992-03-12");
    }

    @Test
    public void onboardingThenFingerprintEkycCompletesTheOutlet() throws Exception {
        // The date of birth the server holds comes prefilled, in the form the form sends.
        assertEquals("1993-11-05", ((EditText) form.findViewById(R.id.dateOfBirthET)).getText().toString());
        fill("DEFPM4567G");
        form.findViewById(R.id.submitBtn).performClick();
        Intent next = Screens.waitForStart(form, 10000);
        assertEquals(DoEkycIPayActivity.class.getName(), next.getComponent().getClassName());
        DoEkycIPayActivity ekyc = Robolectric.buildActivity(DoEkycIPayActivity.class, next).setup().get();
        assertTrue(Screens.waitUntil(() -> ekyc.findViewById(R.id.actionLayout).getVisibility() == View.VISIBLE, 10000));

        ekyc.findViewById(R.id.fingerprintButton).performClick();
        Intent capture = shadowOf(ekyc).getNextStartedActivity();
        assertEquals(ScanFingerprintDataActivity.class.getName(), capture.getComponent().getClassName());
        // The RD service's answer, as Android delivers the capture screen's result.
        Intent pid = new Intent()
                .putExtra(Constants.INTENTS.CAPTURE_DATA_STATUS, "SUCCESS")
                .putExtra(Constants.INTENTS.CAPTURE_DATA, "<PidData><Resp errCode=\"0\"/><Data type=\"X\">AAEC</Data></PidData>")
                .putExtra(Constants.INTENTS.CAPTURE_TYPE, "FINGER");
        shadowOf(ekyc).receiveResult(capture, Activity.RESULT_OK, pid);
        assertTrue(Screens.waitForDialogText("Aadhaar eKYC of outlet", 10000));
    }

    @Test
    public void faceCaptureWithoutFaceRdOpensTheStore() throws Exception {
        fill("DEFPM4567G");
        form.findViewById(R.id.submitBtn).performClick();
        DoEkycIPayActivity ekyc = Robolectric.buildActivity(DoEkycIPayActivity.class, Screens.waitForStart(form, 10000)).setup().get();
        ekyc.findViewById(R.id.faceButton).performClick();
        Intent store = shadowOf(ekyc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=in.gov.uidai.facerd"));
    }

    @Test
    public void invalidPanShowsItsErrorAndSendsNothing() throws Exception {
        fill("DEFP4567G");
        form.findViewById(R.id.submitBtn).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.panError).getVisibility());
        assertNull(Screens.waitForStart(form, 500));
    }
}
