package com.pririza.ekodmr.eko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;
import backend.EkoHandlers;

import com.google.gson.JsonObject;
import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateCustomerActivityTest {

    CreateCustomerActivity create;

    @Before
    public void openForUnknownCustomer() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        Intent next = EkoMoneyActivityTest.lookUp(EkoMoneyActivityTest.open("9876500002", "retail@123"), "9123400077");
        create = Robolectric.buildActivity(CreateCustomerActivity.class, next).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void fill() {
        type(create, R.id.emailInputId, "sunil@example.com");
        type(create, R.id.nameInputId, "Sunil");
        type(create, R.id.lastNameInputId, "Das");
        type(create, R.id.addressInputId, "12 Station Road");
        type(create, R.id.cityInputId, "Cuttack");
        type(create, R.id.pinInputId, "753001");
        type(create, R.id.stateInputId, "Odisha");
    }

    @Test
    public void customerIsRegisteredThenVerifiedWithTheOtpSentToIt() throws Exception {
        assertEquals("9123400077", ((EditText) create.findViewById(R.id.mobileInputId)).getText().toString());
        fill();
        create.findViewById(R.id.submitButtonId).performClick();
        Intent otcScreen = Screens.waitForStart(create, 10000);
        assertEquals(OTCActivity.class.getName(), otcScreen.getComponent().getClassName());
        JsonObject held = EkoHandlers.customers.get("9123400077");
        assertEquals("Sunil Das", held.get("name").getAsString());
        assertEquals("12 Station Road", held.get("ekoresidenceaddressline").getAsString());
        assertEquals("Cuttack", held.get("ekoresidencecity").getAsString());
        assertEquals("Odisha", held.get("ekoresidencestate").getAsString());
        assertEquals("753001", held.get("ekoresidencepincode").getAsString());
        assertEquals("", held.get("ekoresidencedistrict").getAsString() + held.get("ekoresidencearea").getAsString());

        OTCActivity otc = Robolectric.buildActivity(OTCActivity.class, otcScreen).setup().get();
        type(otc, R.id.input_otp, Screens.otpSentTo("9123400077"));
        otc.findViewById(R.id.btn_verify).performClick();
        assertTrue(Screens.waitForDialogText("Customer Sunil Das verified", 10000));
        Screens.tapInDialog(R.id.actionButton);
        assertEquals(AddBeneMain.class.getName(), Screens.waitForStart(otc, 10000).getComponent().getClassName());
    }

    @Test
    public void wrongOtpIsRefusedAndANewOneCanBeAskedFor() throws Exception {
        fill();
        create.findViewById(R.id.submitButtonId).performClick();
        OTCActivity otc = Robolectric.buildActivity(OTCActivity.class, Screens.waitForStart(create, 10000)).setup().get();
        String first = Screens.otpSentTo("9123400077");
        type(otc, R.id.input_otp, first.equals("000000") ? "111111" : "000000");
        otc.findViewById(R.id.btn_verify).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));
        otc.findViewById(R.id.btn_resend).performClick();
        assertTrue(Screens.waitForDialogText("A new OTP has been sent to XXXXXX0077", 10000));
        type(otc, R.id.input_otp, "");
        otc.findViewById(R.id.btn_verify).performClick();
        assertEquals(View.VISIBLE, otc.findViewById(R.id.error_otp).getVisibility());
    }

    @Test
    public void emptyFieldShowsItsErrorAndSendsNothing() throws Exception {
        fill();
        type(create, R.id.cityInputId, "");
        create.findViewById(R.id.submitButtonId).performClick();
        assertEquals(create.getString(R.string.msgCityRequired), ((android.widget.TextView) create.findViewById(R.id.cityErrorId)).getText().toString());
        assertNull(Screens.waitForStart(create, 500));
        assertNull(EkoHandlers.customers.get("9123400077"));
    }
}
