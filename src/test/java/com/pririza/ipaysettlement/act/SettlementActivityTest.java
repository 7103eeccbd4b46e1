package com.pririza.ipaysettlement.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn as time passes (see signIn)
public class SettlementActivityTest {

    SettlementActivity screen;

    @Before
    public void signIn() throws Exception {
        // The served SwipeRefreshLayout calls the app's refresh when its spinner's animation ends,
        // which Android runs as it draws the screen frame by frame.
        ShadowView.setUseRealDrawTraversals(true);
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        screen = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        assertTrue(Screens.waitForText(screen, "50100012345678", 10000));
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    /** The user taps "add" and types the account number and IFSC into the dialog, then submits. */
    Dialog addAccount(String number, String ifsc) {
        screen.findViewById(R.id.locationButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogFirstInput)).setText(number);
        ((EditText) dialog.findViewById(R.id.dialogSecondInput)).setText(ifsc);
        dialog.findViewById(R.id.dialogSubmitButton).performClick();
        return dialog;
    }

    /** The user pulls the list down. */
    void pullToRefresh() {
        Screens.pull(screen.findViewById(R.id.swipeRefreshLayout));
    }

    /** The row of the account list that shows the text, scrolled to as the user would. */
    View row(String text) throws InterruptedException {
        return Screens.waitForRow(screen.findViewById(R.id.recyclerView), text);
    }

    @Test
    public void addSettleAndDeleteAccount() throws Exception {
        addAccount("50100098765432", "HDFC0004321");
        assertTrue(Screens.waitForDialogText("Settlement account 50100098765432 added", 10000));
        pullToRefresh();
        assertTrue(Screens.waitForText(screen, "50100098765432", 10000));

        row("50100098765432").findViewById(R.id.button_transfer).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        ((RadioButton) transfer.findViewById(R.id.impsRadio)).setChecked(true);
        ((EditText) transfer.findViewById(R.id.input_amount)).setText("500");
        transfer.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Rs 500.00 settled to HDFC Bank A/C 50100098765432 by IMPS. Balance Rs 2000.00", 10000));

        row("50100098765432").findViewById(R.id.checkStatusButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(Screens.waitForDialogText("Settlement account 50100098765432 deleted", 10000));
        pullToRefresh();
        assertTrue(Screens.waitUntil(() -> !Screens.rows(screen.findViewById(R.id.recyclerView)).contains("50100098765432"), 10000));
    }

    @Test
    public void missingIfscShowsErrorAndWrongIfscIsRefusedByServer() throws Exception {
        Dialog dialog = addAccount("50100098765432", "");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogSecondError).getVisibility());
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        addAccount("50100098765432", "SBIN0004321X");
        assertTrue(Screens.waitForDialogText("Enter a valid IFSC code", 10000));
    }

    @Test
    public void newTransferDialogSettlesByImpsAfterNeftWasPickedInACancelledOne() throws Exception {
        row("50100012345678").findViewById(R.id.button_transfer).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((RadioButton) first.findViewById(R.id.neftRadio)).setChecked(true);
        first.findViewById(R.id.cancelButton).performClick();

        row("50100012345678").findViewById(R.id.button_transfer).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        ((EditText) transfer.findViewById(R.id.input_amount)).setText("500");
        transfer.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Rs 500.00 settled to HDFC Bank A/C 50100012345678 by IMPS. Balance Rs 2000.00", 10000));
    }

    @Test
    public void settlingMoreThanTheBalanceIsRefused() throws Exception {
        row("50100012345678").findViewById(R.id.button_transfer).performClick();
        Dialog transfer = ShadowDialog.getLatestDialog();
        ((RadioButton) transfer.findViewById(R.id.neftRadio)).setChecked(true);
        ((EditText) transfer.findViewById(R.id.input_amount)).setText("2600");
        transfer.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Insufficient wallet balance", 10000));
    }
}
