package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPaymentRequestActivityTest {

    @Before
    public void signInAsDistributor() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500001", "dealer@123"), 10000));
    }

    /** The row of the list that shows the text. */
    private static View row(UserPaymentRequestActivity screen, String text) throws Exception {
        return Screens.waitForRow(screen.findViewById(R.id.recycler_view), text);
    }

    @Test
    public void acceptCreditsRequesterAndMarksRequestApproved() throws Exception {
        UserPaymentRequestActivity screen = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        row(screen, "Asha Verma").findViewById(R.id.mAccept).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Rs 1500.00 transferred from PR1001 to PR1002", 10000));
        assertTrue(Screens.waitUntil(() -> !Screens.texts(screen.getWindow().getDecorView()).contains("Asha Verma"), 10000));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("Suresh Das"));

        MainGateActivity asha = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.waitForText(asha, "4000.00", 10000));
        PaymentReqActivity requests = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        ((ViewGroup) requests.findViewById(R.id.tabs)).getChildAt(1).performClick();
        assertTrue(Screens.waitForText(requests, "Status : Approved", 10000));
    }

    @Test
    public void rejectNeedsReasonThenMarksRequestRejected() throws Exception {
        UserPaymentRequestActivity screen = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        View suresh = row(screen, "Suresh Das");
        suresh.findViewById(R.id.mReject).performClick();
        EditText reason = suresh.findViewById(R.id.mReason);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertNotNull(reason.getError());
        assertTrue(!Screens.waitForDialogText("rejected", 300));

        reason.setText("Cash not received");
        suresh.findViewById(R.id.mReject).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        assertTrue(Screens.waitForDialogText("Request 2 rejected", 10000));
        assertTrue(Screens.waitUntil(() -> !Screens.texts(screen.getWindow().getDecorView()).contains("Suresh Das"), 10000));
    }

    @Test
    public void reasonTypedForAshaIsNotUsedToRejectSureshAfterSearch() throws Exception {
        UserPaymentRequestActivity screen = Robolectric.buildActivity(UserPaymentRequestActivity.class).setup().get();
        ((EditText) row(screen, "Asha Verma").findViewById(R.id.mReason)).setText("Slip is unreadable");
        screen.findViewById(R.id.search_open).performClick();
        Screens.field(screen.getWindow().getDecorView(), "Search in the list").setText("suresh");
        View suresh = row(screen, "Suresh Das");
        suresh.findViewById(R.id.mReject).performClick();
        assertNotNull("Suresh's reason box shows: " + ((EditText) suresh.findViewById(R.id.mReason)).getText(), ((EditText) suresh.findViewById(R.id.mReason)).getError());
        assertTrue(!Screens.waitForDialogText("Reject request", 300));
    }
}
