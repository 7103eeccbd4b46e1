package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
public class TransactionNumberActivityTest {

    TransactionNumberActivity search;

    @Before
    public void signInAndOpen() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        search = Robolectric.buildActivity(TransactionNumberActivity.class).setup().get();
    }

    @Test
    public void findsTheUsersTransactionsForANumber() throws Exception {
        ((TextView) search.findViewById(R.id.transactionNumberInput)).setText("9437000011");
        search.findViewById(R.id.transactionSubmitButton).performClick();
        // The rows are found as the user scrolls the list to them: the list shows only the rows that fit.
        RecyclerView list = search.findViewById(R.id.transactionList);
        assertTrue(Screens.waitUntil(() -> Screens.row(list, "T20003") != null, 10000));
        assertNotNull(Screens.row(list, "T20001"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyNumberShowsItsAlert() throws Exception {
        search.findViewById(R.id.transactionSubmitButton).performClick();
        assertTrue(Screens.waitForDialogText(search.getString(R.string.transactionNumberRequired), 2000));
    }
}
