package com.pririza.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    HistoryActivity history;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private RecyclerView list() {
        return history.findViewById(R.id.historyRecycler);
    }

    /** The rows the list holds, also those below the screen (the served RecyclerView creates only the rows that fit). */
    private int rows() {
        return list().getAdapter() == null ? 0 : list().getAdapter().getItemCount();
    }

    @Test
    public void todaysWalletHistoryThenOnlyTheFailedOnes() throws Exception {
        assertTrue(Screens.waitUntil(() -> Screens.row(list(), "9437000011") != null, 10000));
        assertEquals(3, rows());
        ((Spinner) history.findViewById(R.id.statusSpinner)).setSelection(3);
        for (int i = 0; i < 500 && rows() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, rows());
        assertTrue(Screens.rows(list()).contains("9437000012"));
    }

    @Test
    public void emptyDateTurnsRedAndSendsNothing() throws Exception {
        assertTrue(Screens.waitUntil(() -> Screens.row(list(), "9437000011") != null, 10000));
        TextView to = history.findViewById(R.id.toDateText);
        to.setText("");
        history.findViewById(R.id.submitButton).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, to.getCurrentTextColor());
        assertEquals(3, rows());
    }
}
