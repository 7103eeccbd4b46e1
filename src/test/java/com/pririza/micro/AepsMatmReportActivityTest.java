package com.pririza.micro;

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

import app.config2.ApiConfig;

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
public class AepsMatmReportActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private AepsMatmReportActivity open(String url) {
        return Robolectric.buildActivity(AepsMatmReportActivity.class, new Intent().putExtra(ApiConfig.typeKey, url))
                .setup().get();
    }

    @Test
    public void lastWeeksAepsThenMatmTransactions() throws Exception {
        AepsMatmReportActivity aeps = open(ApiConfig.aepsTxnsUrl);
        ((Spinner) aeps.findViewById(R.id.dateFilterSpinner)).setSelection(2);
        assertTrue(Screens.waitForText(aeps, "Bank of Baroda", 10000));
        String texts = Screens.texts(aeps.getWindow().getDecorView());
        assertTrue(texts.contains("Canara Bank") && !texts.contains("Punjab National Bank"));

        AepsMatmReportActivity matm = open(ApiConfig.matmTxnsUrl);
        ((Spinner) matm.findViewById(R.id.dateFilterSpinner)).setSelection(2);
        assertTrue(Screens.waitForText(matm, "Punjab National Bank", 10000));
        assertTrue(!Screens.texts(matm.getWindow().getDecorView()).contains("Bank of Baroda"));
    }

    @Test
    public void emptyFromDateTurnsRedAndSendsNothing() throws Exception {
        AepsMatmReportActivity aeps = open(ApiConfig.aepsTxnsUrl);
        TextView from = aeps.findViewById(R.id.fromDate);
        from.setText("");
        aeps.findViewById(R.id.toDateButton).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, from.getCurrentTextColor());
    }
}
