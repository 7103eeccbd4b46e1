package com.pririza.ekodmr.eko;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class ResendRfTest {

    AddBeneMain main;
    ResendRf refund;

    /** The customer's failed transfer of ₹700 is listed under Transactions; the agent taps its refund row. */
    @Before
    public void openFailedTransfer() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        main = EkoMoneyActivityTest.customerTabs("9123400001");
        assertTrue(Screens.waitForText(main, "Anita Sharma", 10000));
        EkoMoneyActivityTest.tab(main, "Transactions");
        assertTrue(Screens.waitForText(main, "700.00", 10000));
        main.findViewById(R.id.resendRow).performClick();
        Intent open = Screens.waitForStart(main, 5000);
        assertEquals(ResendRf.class.getName(), open.getComponent().getClassName());
        refund = Robolectric.buildActivity(ResendRf.class, open).setup().get();
    }

    @Test
    public void failedTransferIsRefundedWithTheCustomersOtp() throws Exception {
        refund.findViewById(R.id.resend_btn).performClick();
        assertTrue(Screens.waitForDialogText("Refund OTP sent to the customer's mobile XXXXXX0001", 10000));
        Screens.tapInDialog(R.id.actionButton);
        ((EditText) refund.findViewById(R.id.input_otp_code)).setText(Screens.otpSentTo("9123400001"));
        refund.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screens.waitForDialogText("₹700.00 refunded to your wallet", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(AddBeneMain.class.getName(), Screens.waitForStart(refund, 5000).getComponent().getClassName());

        refund.findViewById(R.id.resend_btn).performClick();
        assertTrue(Screens.waitForDialogText("Only a failed transaction can be refunded", 10000));
    }

    @Test
    public void wrongOrEmptyOtpRefundsNothing() throws Exception {
        refund.findViewById(R.id.submit_btn).performClick();
        assertEquals(View.VISIBLE, refund.findViewById(R.id.error_desc).getVisibility());
        refund.findViewById(R.id.resend_btn).performClick();
        assertTrue(Screens.waitForDialogText("Refund OTP sent", 10000));
        String otp = Screens.otpSentTo("9123400001");
        ((EditText) refund.findViewById(R.id.input_otp_code)).setText(otp.equals("000000") ? "111111" : "000000");
        refund.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
    }
}
