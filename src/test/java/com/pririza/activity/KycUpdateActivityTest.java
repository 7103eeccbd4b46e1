package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.net.http.AppStore;

import backend.BackendServer;

import com.google.android.material.textfield.TextInputLayout;
import com.pririza.R;
import com.pririza.testing.Screens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // photos are decoded and re-encoded as Android does
public class KycUpdateActivityTest {

    static final String MOBILE = "9876500005";

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signs in (a retailer whose KYC is still required) and opens KYC from the drawer menu. */
    private KycUpdateActivity open(MainGateActivity home) throws Exception {
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.nav_view).findViewById(R.id.menu_grid), home.getString(R.string.menu_kyc)));
        Intent open = Screens.waitForStart(home, 5000);
        assertEquals(KycUpdateActivity.class.getName(), open.getComponent().getClassName());
        KycUpdateActivity kyc = Robolectric.buildActivity(KycUpdateActivity.class, open).setup().get();
        Screens.waitUntil(() -> false, 300);
        return kyc;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a verify button, then types the OTP the server sent (to the mobile or email) into the dialog. */
    private void verifyWithOtp(KycUpdateActivity kyc, int button, String sentTo, String verified) throws Exception {
        kyc.findViewById(button).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to", 10000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_otp_input)).setText(Screens.otpSentTo(sentTo));
        Screens.tapInDialog(R.id.btn_confirm);
        assertTrue(Screens.waitForDialogText(verified, 10000));
    }

    /** The user picks a photo in the gallery the picker opens. */
    private void pick(KycUpdateActivity kyc, int tile) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "document.jpg");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        kyc.findViewById(tile).performClick();
        Intent gallery = shadowOf(kyc).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(kyc).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String status(Activity screen) {
        return ((TextView) screen.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void itemsVerifiedOneByOneThenSubmittedKycIsApprovedAndOpensGatedServices() throws Exception {
        MainGateActivity home = Screens.home(MOBILE, "karan@123");
        KycUpdateActivity kyc = open(home);
        assertEquals("KYC status: REQUIRED", status(kyc));
        assertEquals(MOBILE, ((EditText) kyc.findViewById(R.id.et_mobile_number)).getText().toString());

        type(kyc, R.id.et_email_address, "karan@pririza.example");
        verifyWithOtp(kyc, R.id.email_verification_btn, "karan@pririza.example", "Email Address verified");
        type(kyc, R.id.dl_number, "234567890123");
        verifyWithOtp(kyc, R.id.adhar_verification_btn, MOBILE, "Aadhaar Number verified");
        type(kyc, R.id.pan_card, "FGHPM4567K");
        kyc.findViewById(R.id.pan_verification_btn).performClick();
        assertTrue(Screens.waitForDialogText("PAN verified: KARAN MISHRA", 10000));
        assertTrue(Screens.waitUntil(() -> kyc.findViewById(R.id.pan_verified).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.aadhaar_verified).getVisibility());

        type(kyc, R.id.et_address, "9 Lake Road");
        kyc.findViewById(R.id.edit_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1992, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitUntil(() -> !picker.isShowing(), 1000));
        type(kyc, R.id.et_district, "Khordha");
        type(kyc, R.id.et_state, "Odisha");
        type(kyc, R.id.et_pincode, "751002");
        type(kyc, R.id.et_city, "Bhubaneswar");
        type(kyc, R.id.et_alt_mobile, "9437012345");
        for (int tile : new int[]{R.id.aadhaar_front_image_layout, R.id.aadhaar_back_image_layout, R.id.profile_image_layout, R.id.pan_image_layout}) {
            pick(kyc, tile);
        }
        kyc.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitForDialogText("KYC submitted and approved", 10000));
        assertTrue(Screens.waitUntil(() -> status(kyc).equals("KYC status: APPROVED"), 10000));
        assertEquals("15-03-1992", ((EditText) kyc.findViewById(R.id.et_datePicker)).getText().toString());
        assertEquals("Khordha", ((EditText) kyc.findViewById(R.id.et_district)).getText().toString());
        assertEquals("Bhubaneswar", ((EditText) kyc.findViewById(R.id.et_city)).getText().toString());

        // A service that needs KYC now opens itself instead of the KYC screen.
        assertTrue(Screens.waitUntil(() -> !AppStore.providerTypes.isEmpty(), 10000));
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "More services"));
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class, Screens.waitForStart(home, 5000)).setup().get();
        assertTrue(Screens.tapItem((GridView) more.findViewById(R.id.grid_view), "Electricity"));
        assertEquals(OperatorsSelectActivity.class.getName(), Screens.waitForStart(more, 5000).getComponent().getClassName());
    }

    @Test
    public void itemsTheServerCannotVerifyAreRefused() throws Exception {
        KycUpdateActivity kyc = open(Screens.home(MOBILE, "karan@123"));
        type(kyc, R.id.pan_card, "FGHPK4567K");
        kyc.findViewById(R.id.pan_verification_btn).performClick();
        assertTrue(Screens.waitForDialogText("PAN FGHPK4567K does not match the name Karan Mishra", 10000));
        Screens.tapInDialog(R.id.actionButton);

        type(kyc, R.id.dl_number, "234567890123");
        kyc.findViewById(R.id.adhar_verification_btn).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to", 10000));
        String otp = Screens.otpSentTo(MOBILE);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_otp_input)).setText(otp.equals("000000") ? "111111" : "000000");
        Screens.tapInDialog(R.id.btn_confirm);
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
        assertEquals(View.GONE, kyc.findViewById(R.id.aadhaar_verified).getVisibility());
    }

    @Test
    public void submitWithUnverifiedItemsShowsVerificationPendingAndSendsNothing() throws Exception {
        KycUpdateActivity kyc = open(Screens.home(MOBILE, "karan@123"));
        type(kyc, R.id.et_email_address, "karan@pririza.example");
        kyc.findViewById(R.id.btn_submit).performClick();
        assertEquals(kyc.getString(R.string.verification_pending), ((TextInputLayout) kyc.findViewById(R.id.til_email_address)).getError());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }

    @Test
    public void approvedKycShowsItsStatusWithoutSubmit() throws Exception {
        KycUpdateActivity kyc = open(Screens.home("9876500002", "retail@123"));
        assertEquals("KYC status: APPROVED", status(kyc));
        assertEquals(View.VISIBLE, kyc.findViewById(R.id.pan_verified).getVisibility());
        assertEquals(View.INVISIBLE, kyc.findViewById(R.id.btn_submit).getVisibility());
    }
}
