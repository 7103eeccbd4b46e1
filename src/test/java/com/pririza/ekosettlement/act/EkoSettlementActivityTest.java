package com.pririza.ekosettlement.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn as time passes (see openForm)
public class EkoSettlementActivityTest {

    EkoSettlementActivity settlement;
    Dialog form;

    /** The agent signs in; Android starts the settlement screen, and the agent opens the add-account form. */
    @Before
    public void openForm() throws Exception {
        // The served SwipeRefreshLayout calls the app's refresh when its spinner's animation ends,
        // which Android runs as it draws the screen frame by frame.
        ShadowView.setUseRealDrawTraversals(true);
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
        settlement = Robolectric.buildActivity(EkoSettlementActivity.class).setup().get();
        Screens.waitUntil(() -> false, 500);
        settlement.findViewById(R.id.addAccountButton).performClick();
        form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing() && form.findViewById(R.id.accountInput) != null);
    }

    private void pickBank(String bank) {
        form.findViewById(R.id.bankSearchIcon).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.tapItem((ListView) picker.findViewById(R.id.bankListView), bank));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The user pulls the list down. */
    private void pull() {
        Screens.pull(settlement.findViewById(R.id.swipeRefreshLayout));
    }

    @Test
    public void accountIsAddedAndListed() throws Exception {
        ((EditText) form.findViewById(R.id.accountInput)).setText("50100765432");
        ((EditText) form.findViewById(R.id.ifscInput)).setText("HDFC0000123");
        pickBank("HDFC Bank");
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Settlement account 50100765432 added", 10000));
        Screens.tapInDialog(R.id.actionButton);
        pull();
        assertTrue(Screens.texts(Screens.waitForRow(settlement.findViewById(R.id.settlementRecyclerView), "50100765432")).contains("HDFC Bank"));
    }

    @Test
    public void ifscOfAnotherBankIsRefusedByTheServer() throws Exception {
        ((EditText) form.findViewById(R.id.accountInput)).setText("50100765432");
        ((EditText) form.findViewById(R.id.ifscInput)).setText("SBIN0001234");
        pickBank("HDFC Bank");
        form.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("IFSC SBIN0001234 is not a branch of HDFC Bank", 10000));
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() throws Exception {
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.accountError).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ifscError).getVisibility());
        assertTrue(form.isShowing());
        assertFalse(Screens.waitForDialogText("added", 500));
    }
}
