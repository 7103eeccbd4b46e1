package com.pririza.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankAccountDetailsActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    @Test
    public void companyAccountsListedFromServer() throws Exception {
        BankAccountDetailsActivity banks = Robolectric.buildActivity(BankAccountDetailsActivity.class).setup().get();
        assertTrue(Screens.waitForText(banks, "State Bank of India", 10000));
        String shown = Screens.texts(banks.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30011223344") && shown.contains("SBIN0001234") && shown.contains("Pririza Services"));
    }
}
