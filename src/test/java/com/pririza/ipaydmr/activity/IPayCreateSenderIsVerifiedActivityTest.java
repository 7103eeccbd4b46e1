package com.pririza.ipaydmr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
public class IPayCreateSenderIsVerifiedActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    static Intent lookUp(String mobile) throws InterruptedException {
        MoneyIPayActivity screen = Robolectric.buildActivity(MoneyIPayActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile_input)).setText(mobile);
        screen.findViewById(R.id.card_view).performClick();
        return Screens.waitForStart(screen, 10000);
    }

    @Test
    public void remitterLeftUnverifiedIsVerifiedWithTheOtpLater() throws Exception {
        IPayCreateSenderActivity form = Robolectric.buildActivity(IPayCreateSenderActivity.class, lookUp("9437033333")).setup().get();
        ((EditText) form.findViewById(R.id.field1Input)).setText("Hari");
        ((EditText) form.findViewById(R.id.field2Input)).setText("Nayak");
        ((EditText) form.findViewById(R.id.field3Input)).setText("751004");
        form.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(Screens.waitForDialogText("OTP sent to the remitter's mobile XXXXXX3333", 10000));

        Intent next = lookUp("9437033333");
        assertEquals(IPayCreateSenderIsVerifiedActivity.class.getName(), next.getComponent().getClassName());
        IPayCreateSenderIsVerifiedActivity verify = Robolectric.buildActivity(IPayCreateSenderIsVerifiedActivity.class, next).setup().get();
        verify.findViewById(R.id.btnSubmit).performClick();
        assertEquals(View.VISIBLE, verify.findViewById(R.id.errorOtp).getVisibility());
        ((EditText) verify.findViewById(R.id.inputOtp)).setText(Screens.otpSentTo("9437033333"));
        verify.findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.waitForDialogText("Remitter Hari Nayak is registered", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(IPayTabsActivity.class.getName(), Screens.waitForStart(verify, 1000).getComponent().getClassName());
    }
}
