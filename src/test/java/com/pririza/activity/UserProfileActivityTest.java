package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
public class UserProfileActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signs in and opens the profile from the drawer's profile row. */
    private UserProfileActivity open() throws Exception {
        MainGateActivity home = Screens.home("9876500002", "retail@123");
        home.findViewById(R.id.nav_view).findViewById(R.id.profile_layout).performClick();
        Intent open = Screens.waitForStart(home, 5000);
        assertEquals(UserProfileActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UserProfileActivity.class, open).setup().get();
    }

    private static String text(UserProfileActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void type(UserProfileActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void editsAreSavedByTheServerAndShowOnTheNextOpen() throws Exception {
        UserProfileActivity screen = open();
        assertEquals("Asha", text(screen, R.id.name_field));
        assertEquals("Verma", text(screen, R.id.lastname_field));
        assertEquals("9876500002", text(screen, R.id.phone_field));
        type(screen, R.id.name_field, "Aasha");
        type(screen, R.id.lastname_field, "Verma Sahoo");
        type(screen, R.id.email_field, "aasha.sahoo@pririza.example");
        screen.findViewById(R.id.profile_update_button).performClick();
        assertTrue(Screens.waitForDialogText("Profile updated successfully", 10000));

        UserProfileActivity again = open();
        assertEquals("Aasha", text(again, R.id.name_field));
        assertEquals("Verma Sahoo", text(again, R.id.lastname_field));
        assertEquals("aasha.sahoo@pririza.example", text(again, R.id.email_field));
        assertEquals("21-08-1990", text(again, R.id.birthday_field));
    }

    @Test
    public void anotherUsersEmailIsRefusedByTheServer() throws Exception {
        UserProfileActivity screen = open();
        type(screen, R.id.email_field, "ravi@pririza.example");
        screen.findViewById(R.id.profile_update_button).performClick();
        assertTrue(Screens.waitForDialogText("Email ravi@pririza.example is already registered", 10000));
        assertEquals("asha@pririza.example", text(open(), R.id.email_field));
    }

    @Test
    public void emptyNameOrBadEmailShowsItsErrorAndSendsNothing() throws Exception {
        UserProfileActivity screen = open();
        type(screen, R.id.name_field, " ");
        screen.findViewById(R.id.profile_update_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nameError).getVisibility());

        type(screen, R.id.name_field, "Asha");
        type(screen, R.id.email_field, "asha.pririza.example");
        screen.findViewById(R.id.profile_update_button).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.nameError).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emailError).getVisibility());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }
}
