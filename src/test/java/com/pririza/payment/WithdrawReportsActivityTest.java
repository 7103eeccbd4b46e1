package com.pririza.payment;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WithdrawReportsActivityTest {

    WithdrawReportsActivity report;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        report = Robolectric.buildActivity(WithdrawReportsActivity.class).setup().get();
    }

    @Test
    public void lastWeeksWithdrawals() throws Exception {
        assertTrue(Screens.waitForDialogText("Withdraw Reports not found!", 10000));
        ((Spinner) report.findViewById(R.id.periodSpinner)).setSelection(2);
        assertTrue(Screens.waitForText(report, "Asha Verma", 10000));
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("(HDFC Bank, XXXXXXXXXXX5678)"));
    }

    @Test
    public void emptyFromDateTurnsRedAndSendsNothing() throws Exception {
        TextView from = report.findViewById(R.id.fromDateText);
        from.setText("");
        report.findViewById(R.id.toDateLayout).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, from.getCurrentTextColor());
    }

    @Test
    public void todayAfterYesterdayShowsTodaysDates() throws Exception {
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        TextView from = report.findViewById(R.id.fromDateText);
        TextView to = report.findViewById(R.id.toDateText);
        Spinner period = report.findViewById(R.id.periodSpinner);
        assertTrue(Screens.waitForDialogText("Withdraw Reports not found!", 10000));
        period.setSelection(1);
        assertTrue(Screens.waitUntil(() -> !today.equals(from.getText().toString()), 10000));
        period.setSelection(0);
        Screens.waitUntil(() -> today.equals(from.getText().toString()) && today.equals(to.getText().toString()), 5000);
        assertEquals(today + " to " + today, from.getText() + " to " + to.getText());
    }
}
