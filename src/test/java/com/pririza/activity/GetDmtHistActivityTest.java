package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GetDmtHistActivityTest {

    GetDmtHistActivity history;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        history = Robolectric.buildActivity(GetDmtHistActivity.class).setup().get();
    }

    @Test
    public void lastWeeksMoneyTransfers() throws Exception {
        assertTrue(Screens.waitForDialogText("transaction record not found!", 10000));
        ((Spinner) history.findViewById(R.id.range_spinner)).setSelection(2);
        assertTrue(Screens.waitForText(history, "A/C No. 30012345678", 10000));
        String texts = Screens.texts(history.getWindow().getDecorView());
        assertTrue(texts.contains("IMPS4471") && texts.contains("SBIN0001234") && texts.contains("SUCCESS"));
    }

    @Test
    public void emptyFromDateTurnsRedAndSendsNothing() throws Exception {
        TextView from = history.findViewById(R.id.from_date);
        from.setText("");
        history.findViewById(R.id.to_date_button).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertTrue(!Screens.texts(history.getWindow().getDecorView()).contains("30012345678"));
    }
}
