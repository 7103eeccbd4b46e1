package com.pririza.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Nothing in the app opens this screen: it is started as Android would, for a user signed in on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class KycPageActivityTest {

    static final String MOBILE = "9876500005";

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    private KycPageActivity open(String mobile, String password) throws Exception {
        assertEquals(MainGateActivity.class.getName(),
                Screens.waitForStart(Screens.login(mobile, password), 10000).getComponent().getClassName());
        return Robolectric.buildActivity(KycPageActivity.class).setup().get();
    }

    private static void type(KycPageActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    @Test
    public void aadhaarByOtpThenPanAreVerifiedAndStoredByTheServer() throws Exception {
        KycPageActivity page = open(MOBILE, "karan@123");
        assertEquals(View.GONE, page.findViewById(R.id.pan_verify_button).getVisibility());
        type(page, R.id.aadhaar_input, "234567890123");
        page.findViewById(R.id.aadhaar_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to XXXXXX0005", 10000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.otp_layout).getVisibility());
        type(page, R.id.otp_input, Screens.otpSentTo(MOBILE));
        page.findViewById(R.id.otp_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("Aadhaar Number verified", 10000));
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.aadhaar_verified_badge).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pan_verify_button).getVisibility());

        type(page, R.id.pan_input, "FGHPM4567K");
        page.findViewById(R.id.pan_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("PAN verified: KARAN MISHRA", 10000));
        assertTrue(Screens.waitUntil(() -> page.findViewById(R.id.pan_verified_badge).getVisibility() == View.VISIBLE, 10000));

        // Stored: the next open shows both as verified.
        KycPageActivity again = Robolectric.buildActivity(KycPageActivity.class).setup().get();
        assertEquals("234567890123", ((EditText) again.findViewById(R.id.aadhaar_input)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.pan_verified_badge).getVisibility());
    }

    @Test
    public void wrongOtpIsRefusedByTheServer() throws Exception {
        KycPageActivity page = open(MOBILE, "karan@123");
        type(page, R.id.aadhaar_input, "234567890123");
        page.findViewById(R.id.aadhaar_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to", 10000));
        type(page, R.id.otp_input, Screens.otpSentTo(MOBILE).equals("000000") ? "111111" : "000000");
        page.findViewById(R.id.otp_verify_button).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
        assertEquals(View.GONE, page.findViewById(R.id.aadhaar_verified_badge).getVisibility());
    }

    @Test
    public void emptyOrInvalidAadhaarShowsItsErrorAndSendsNothing() throws Exception {
        KycPageActivity page = open(MOBILE, "karan@123");
        page.findViewById(R.id.aadhaar_verify_button).performClick();
        assertEquals(page.getString(R.string.err_aadhaar), ((TextView) page.findViewById(R.id.aadhaar_error)).getText().toString());
        type(page, R.id.aadhaar_input, "123456789012");
        page.findViewById(R.id.aadhaar_verify_button).performClick();
        assertEquals(page.getString(R.string.err_invalid_aadhaar), ((TextView) page.findViewById(R.id.aadhaar_error)).getText().toString());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }

    @Test
    public void approvedUserSeesTheApprovalAndVerifiedItems() throws Exception {
        KycPageActivity page = open("9876500002", "retail@123");
        assertTrue(((TextView) page.findViewById(R.id.kyc_status_text)).getText().toString().contains("your KYC verification has been successfully approved"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.aadhaar_verified_badge).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pan_verified_badge).getVisibility());
    }
}
