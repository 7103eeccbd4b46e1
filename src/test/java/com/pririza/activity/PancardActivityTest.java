package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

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
public class PancardActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signs in and opens Pancard from More services. */
    private PancardActivity open() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "More services"));
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class, Screens.waitForStart(home, 5000)).setup().get();
        assertTrue(Screens.tapItem((GridView) more.findViewById(R.id.grid_view), more.getString(R.string.pancard)));
        Intent open = Screens.waitForStart(more, 5000);
        assertEquals(PancardActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PancardActivity.class, open).setup().get();
    }

    /** Fills the form as the user does: each spinner's item, the text fields, the date picker and the terms box. */
    private void fill(PancardActivity pan, String name, String mobile) throws Exception {
        for (int spinner : new int[]{R.id.appModeSpinner, R.id.appTypeSpinner, R.id.appCategorySpinner, R.id.genderSpinner, R.id.physicalPanSpinner}) {
            ((Spinner) pan.findViewById(spinner)).setSelection(1);
        }
        ((EditText) pan.findViewById(R.id.signUpName)).setText(name);
        ((EditText) pan.findViewById(R.id.etEmail)).setText("asha@pririza.example");
        ((EditText) pan.findViewById(R.id.signUpMobile)).setText(mobile);
        pan.findViewById(R.id.dateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 7, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((CheckBox) pan.findViewById(R.id.cbSignup)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle(); // the spinners report their selection at the next layout
        pan.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void applicationOpensTheServersPageInTheBrowser() throws Exception {
        PancardActivity pan = open();
        fill(pan, "Asha Verma", "9876500002");
        assertEquals("08-21-1990", ((EditText) pan.findViewById(R.id.etDate)).getText().toString());
        // The screen opens the page (launchUrl) and then starts the tab's intent for a result; newest first.
        // The served builder gives the same intent each time, so the one started for a result carries the URL too.
        Intent forResult = Screens.waitForStart(pan, 10000);
        assertEquals(1000, shadowOf(pan).getNextStartedActivityForResult().requestCode);
        Intent page = Screens.waitForStart(pan, 1000);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches(".*/pan/ekyc\\?ref=PAN[0-9A-F]{10}"));
        assertEquals(page.getDataString(), forResult.getDataString());
    }

    @Test
    public void invalidMobileIsRefusedByTheServer() throws Exception {
        PancardActivity pan = open();
        fill(pan, "Asha Verma", "5876500002");
        assertTrue(Screens.waitForDialogText("Invalid mobile number", 10000));
        assertNull(Screens.waitForStart(pan, 100));
    }

    @Test
    public void emptyNameShowsItsErrorAndSendsNothing() throws Exception {
        PancardActivity pan = open();
        fill(pan, "", "9876500002");
        assertEquals(View.VISIBLE, pan.findViewById(R.id.error_signup_name).getVisibility());
        assertNull(Screens.waitForStart(pan, 500));
    }
}
