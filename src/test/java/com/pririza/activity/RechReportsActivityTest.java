package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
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

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RechReportsActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private RechReportsActivity open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(RechReportsActivity.class, intent).setup().get();
    }

    /** The report's list; the served RecyclerView makes only the rows that fit, the user scrolls to the rest. */
    private static RecyclerView list(RechReportsActivity report) {
        return report.findViewById(R.id.recyclerView);
    }

    /** How many records the list holds, shown or scrolled to. */
    private int rows(RechReportsActivity report) {
        RecyclerView list = list(report);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void todaysRecordsThenACustomRangeOfTheDmrWallet() throws Exception {
        RechReportsActivity report = open("main");
        assertTrue(Screens.waitUntil(() -> Screens.row(list(report), "9437000011") != null, 10000));
        String texts = Screens.rows(list(report));
        assertTrue(texts.contains("FAILED") && texts.contains("ADDBAL"));
        assertEquals(3, rows(report));

        RechReportsActivity dmr = open("dmr");
        ((Spinner) dmr.findViewById(R.id.date_spinner)).setSelection(5);
        pickDate(4);
        pickDate(3);
        assertTrue(Screens.waitUntil(() -> Screens.row(list(dmr), "30012345678") != null, 10000));
        assertTrue(Screens.rows(list(dmr)).contains("ADDBAL"));
        assertEquals(2, rows(dmr));
    }

    /** The user picks the day so many days ago in the date picker that is showing and presses OK. */
    private static void pickDate(int daysAgo) {
        shadowOf(Looper.getMainLooper()).idle();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean waitForRows(RechReportsActivity report, int count, String text) throws InterruptedException {
        for (int i = 0; i < 500 && !(rows(report) == count && Screens.rows(list(report)).contains(text)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return rows(report) == count;
    }

    @Test
    public void numberAndStatusFiltersAreAppliedByTheServer() throws Exception {
        RechReportsActivity report = open("main");
        assertTrue(Screens.waitUntil(() -> Screens.row(list(report), "9437000012") != null, 10000));
        ((TextView) report.findViewById(R.id.number_input)).setText("9437000011");
        report.findViewById(R.id.find_btn).performClick();
        assertTrue(waitForRows(report, 1, "9437000011"));
        assertTrue(!Screens.rows(list(report)).contains("9437000012"));

        ((Spinner) report.findViewById(R.id.status_spinner)).setSelection(3);
        assertTrue(waitForRows(report, 1, "9437000012"));
        assertTrue(Screens.rows(list(report)).contains("FAILED"));
    }

    @Test
    public void complaintOnASuccessfulRechargeIsRegistered() throws Exception {
        RechReportsActivity report = open("main");
        // The user scrolls to the recharge's row and taps its Complain.
        View row = Screens.waitForRow(list(report), "9437000011");
        assertTrue(Screens.texts(row).contains("Complain"));
        row.findViewById(R.id.refund_status).performClick();
        assertTrue(Screens.waitForDialogText(report.getString(R.string.complaint_message), 5000));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((TextView) reason.findViewById(R.id.reason_input)).setText("Recharge not received");
        reason.findViewById(R.id.submit_button).performClick();
        assertTrue(Screens.waitForDialogText("Complaint registered for transaction T20001", 10000));
        assertTrue(Screens.waitUntil(() -> Screens.row(list(report), "Pending...") != null, 10000));
    }

    @Test
    public void tappingTheOperatorTransactionIdCopiesTheOneShown() throws Exception {
        RechReportsActivity report = open("main");
        View row = Screens.waitForRow(list(report), "9437000011");
        row.findViewById(R.id.operator_txn_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) report.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JIO88123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refundRequestOnAMoneyTransferIsRegistered() throws Exception {
        RechReportsActivity dmr = open("dmr");
        ((Spinner) dmr.findViewById(R.id.date_spinner)).setSelection(2);
        assertTrue(Screens.waitForText(dmr, "30012345678", 10000));
        RecyclerView list = dmr.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("30012345678")) {
                list.getChildAt(i).findViewById(R.id.refund).performClick();
            }
        }
        assertTrue(Screens.waitForDialogText(dmr.getString(R.string.refund_message), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((TextView) remark.findViewById(R.id.remark_input)).setText("Beneficiary did not receive it");
        remark.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitForDialogText("Complaint registered for transaction T20006", 10000));
        assertTrue(Screens.waitForText(dmr, "Pending...", 10000));
    }

    @Test
    public void emptyDateTurnsRedAndSendsNothing() throws Exception {
        RechReportsActivity report = open("main");
        assertTrue(Screens.waitUntil(() -> Screens.row(list(report), "9437000011") != null, 10000));
        TextView from = report.findViewById(R.id.txn_from_date);
        from.setText("");
        ((TextView) report.findViewById(R.id.number_input)).setText("9437000012");
        report.findViewById(R.id.find_btn).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, from.getCurrentTextColor());
        assertEquals(3, rows(report));
    }
}
