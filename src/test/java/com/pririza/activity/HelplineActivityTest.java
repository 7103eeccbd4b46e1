package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelplineActivityTest {

    @Test
    public void aHelplineRowOpensTheDialerWithItsNumber() throws Exception {
        HelplineActivity helpline = Robolectric.buildActivity(HelplineActivity.class).setup().get();
        assertTrue(Screens.texts(helpline.getWindow().getDecorView()).contains("Helpline\n"));
        helpline.findViewById(R.id.policeCall).performClick();
        Intent dial = Screens.waitForStart(helpline, 2000);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:12150", dial.getData().toString());
        helpline.findViewById(R.id.passportCall1).performClick();
        assertEquals("tel:18601206633", Screens.waitForStart(helpline, 2000).getData().toString());
    }
}
