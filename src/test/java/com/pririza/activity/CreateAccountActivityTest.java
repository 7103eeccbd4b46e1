package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    private static void choose(Spinner spinner, String item) throws Exception {
        assertTrue(Screens.waitUntil(() -> spinner.getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i, false);
            }
        }
        Screens.waitUntil(() -> false, 100);
    }

    private static CreateAccountActivity form(String mobile, String email) throws Exception {
        CreateAccountActivity form = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        choose(form.findViewById(R.id.spinrole), ApiConfig.retailerPanelTitle);
        choose(form.findViewById(R.id.spinpack), "Retailer Standard");
        ((EditText) form.findViewById(R.id.mobilebox)).setText(mobile);
        ((EditText) form.findViewById(R.id.fnamebox)).setText("Mohan Pradhan");
        ((EditText) form.findViewById(R.id.emailbox)).setText(email);
        ((EditText) form.findViewById(R.id.districtbox)).setText("Khordha");
        ((EditText) form.findViewById(R.id.pinbox)).setText("751003");
        ((EditText) form.findViewById(R.id.addressbox)).setText("9 Unit 4 Market");
        return form;
    }

    @Test
    public void newRetailerAppearsInListAndSignsIn() throws Exception {
        form("9876500031", "mohan@pririza.example").findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.waitForDialogText("Registration successful", 10000));

        UsersListActivity list = Robolectric.buildActivity(UsersListActivity.class,
                new Intent().putExtra(ApiConfig.roleKey, "Vendor")).setup().get();
        assertTrue(Screens.waitUntil(() -> Screens.row(list.findViewById(R.id.userList), "Mohan Pradhan") != null, 10000));

        String sms = BackendServer.smsInbox.get("9876500031");
        String password = sms.substring(sms.indexOf("password is ") + "password is ".length());
        Intent home = Screens.waitForStart(Screens.login("9876500031", password), 10000);
        assertEquals(MainGateActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void shortMobileOrBadEmailShowsErrorAndTakenMobileIsRefused() throws Exception {
        CreateAccountActivity form = form("98765", "mohan@pririza.example");
        form.findViewById(R.id.btnSubmit).performClick();
        TextView mobileError = form.findViewById(R.id.error_input_mobile);
        assertEquals(View.VISIBLE, mobileError.getVisibility());
        assertEquals(form.getString(R.string.v2_js11), mobileError.getText().toString());

        ((EditText) form.findViewById(R.id.mobilebox)).setText("9876500031");
        ((EditText) form.findViewById(R.id.emailbox)).setText("mohan.pririza");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.error_input_email).getVisibility());

        form("9876500003", "mohan@pririza.example").findViewById(R.id.btnSubmit).performClick();
        assertTrue(Screens.waitForDialogText("Mobile number 9876500003 is already registered", 10000));
    }
}
