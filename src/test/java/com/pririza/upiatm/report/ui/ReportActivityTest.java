package com.pririza.upiatm.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    ReportActivity report;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        report = Robolectric.buildActivity(ReportActivity.class).setup().get();
    }

    private String metric(int tile) {
        return ((TextView) report.findViewById(tile).findViewById(R.id.metricValue)).getText().toString();
    }

    @Test
    public void todaysOrdersWithTheirCountsThenOnlyTheFailedOne() throws Exception {
        assertTrue(Screens.waitForText(report, "Page 1 / 1", 10000));
        assertEquals("3", metric(R.id.totalMetric));
        assertEquals("1", metric(R.id.successMetric));
        assertEquals("1", metric(R.id.failedMetric));
        assertEquals("1", metric(R.id.pendingMetric));
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("T20014"));

        ((Spinner) report.findViewById(R.id.statusSpinner)).setSelection(2);
        report.findViewById(R.id.applyButton).performClick();
        for (int i = 0; i < 500 && !metric(R.id.totalMetric).equals("1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("1", metric(R.id.totalMetric));
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("T20013"));
        assertTrue(!Screens.texts(report.getWindow().getDecorView()).contains("T20014"));
    }

    @Test
    public void aFromDateAfterTheToDateIsRefusedByTheServer() throws Exception {
        assertTrue(Screens.waitForText(report, "Page 1 / 1", 10000));
        report.findViewById(R.id.toDateInput).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.applyButton).performClick();
        assertTrue(Screens.waitForText(report, "Enter valid from and to dates", 10000));
    }
}
