package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReportBalActivityTest {

    ReportBalActivity report;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        report = Robolectric.buildActivity(ReportBalActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }

    private boolean waitFor(int id, String value) throws InterruptedException {
        for (int i = 0; i < 500 && !text(id).equals(value); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return text(id).equals(value);
    }

    /** The user presses the date button and picks the day so many days ago. */
    private void pick(int button, int daysAgo) {
        report.findViewById(button).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todayThenFourDaysOfBothWalletsFromTheServersLedger() throws Exception {
        assertTrue(waitFor(R.id.openingbal, "2496.50"));
        assertEquals("200.00", text(R.id.addbalance));
        assertEquals("199.00", text(R.id.totalrecharge));
        assertEquals("2.50", text(R.id.commission));
        assertEquals("2500.00", text(R.id.closingbalance));
        assertTrue(waitFor(R.id.openingbalTo, "500.00"));

        pick(R.id.fromDate, 4);
        report.findViewById(R.id.reportSubmit).performClick();
        assertTrue(waitFor(R.id.openingbal, "1342.00"));
        assertEquals("1500.00", text(R.id.addbalance));
        assertEquals("348.00", text(R.id.totalrecharge));
        assertEquals("6.00", text(R.id.commission));
        assertTrue(waitFor(R.id.openingbalTo, "10.00"));
        assertEquals("1000.00", text(R.id.totalrechargeTo));
        assertEquals("10.00", text(R.id.surchargeTo));
        assertEquals("500.00", text(R.id.closingbalanceTo));
    }

    @Test
    public void aFromDateAfterTheToDateIsRefusedByTheServer() throws Exception {
        assertTrue(waitFor(R.id.openingbal, "2496.50"));
        pick(R.id.toDate, 2);
        report.findViewById(R.id.reportSubmit).performClick();
        assertTrue(Screens.waitForDialogText("ERROR", 10000));
        assertEquals("2496.50", text(R.id.openingbal));
    }
}
