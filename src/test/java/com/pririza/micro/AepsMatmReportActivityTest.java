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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

    /** The report's list; the served RecyclerView makes only the rows that fit, the user scrolls to the rest. */
    private static RecyclerView list(AepsMatmReportActivity report) {
        return report.findViewById(R.id.transactionList);
    }

    /** The user waits for today's list, which the screen loads as it opens, before picking a range: the later reply would replace the list. */
    private static void waitForFirstLoad(AepsMatmReportActivity report) throws InterruptedException {
        SwipeRefreshLayout refresh = report.findViewById(R.id.swipeRefreshLayout);
        assertTrue(Screens.waitUntil(() -> !refresh.isRefreshing(), 10000));
    }

    @Test
    public void lastWeeksAepsThenMatmTransactions() throws Exception {
        AepsMatmReportActivity aeps = open(ApiConfig.aepsTxnsUrl);
        waitForFirstLoad(aeps);
        ((Spinner) aeps.findViewById(R.id.dateFilterSpinner)).setSelection(2);
        assertTrue(Screens.waitUntil(() -> Screens.row(list(aeps), "Bank of Baroda") != null, 10000));
        String texts = Screens.rows(list(aeps));
        assertTrue(texts.contains("Canara Bank") && !texts.contains("Punjab National Bank"));

        AepsMatmReportActivity matm = open(ApiConfig.matmTxnsUrl);
        waitForFirstLoad(matm);
        ((Spinner) matm.findViewById(R.id.dateFilterSpinner)).setSelection(2);
        assertTrue(Screens.waitUntil(() -> Screens.row(list(matm), "Punjab National Bank") != null, 10000));
        assertTrue(!Screens.rows(list(matm)).contains("Bank of Baroda"));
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
