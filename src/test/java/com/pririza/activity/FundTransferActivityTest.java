package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class FundTransferActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    private FundTransferActivity lastWeek(String wallet) {
        FundTransferActivity report = Robolectric.buildActivity(FundTransferActivity.class,
                new Intent().putExtra("type", wallet)).setup().get();
        ((Spinner) report.findViewById(R.id.dateSpinner)).setSelection(2);
        return report;
    }

    @Test
    public void fundsSentFromEachWallet() throws Exception {
        FundTransferActivity main = lastWeek("main");
        assertTrue(Screens.waitForText(main, "Asha Verma", 10000));
        String texts = Screens.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("T20004") && texts.contains("500.0") && texts.contains("Weekly top-up"));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.fundList)).getChildCount());

        FundTransferActivity dmr = lastWeek("dmr");
        assertTrue(Screens.waitForText(dmr, "T20007", 10000));
        assertTrue(Screens.texts(dmr.getWindow().getDecorView()).contains("DMR float"));
    }

    @Test
    public void emptyFromDateTurnsRedAndSendsNothing() throws Exception {
        FundTransferActivity report = lastWeek("main");
        assertTrue(Screens.waitForText(report, "T20004", 10000));
        TextView from = report.findViewById(R.id.fromDateText);
        from.setText("");
        report.findViewById(R.id.toDateButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertTrue(Screens.texts(report.getWindow().getDecorView()).contains("T20004"));
    }
}
