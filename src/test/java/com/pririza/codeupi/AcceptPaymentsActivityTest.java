package com.pririza.codeupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config2.ApiConfig;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcceptPaymentsActivityTest {

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        Screens.host();
        Screens.home("9876500002", "retail@123");
    }

    @Test
    public void amountShowsTheQrTheServerMadeAndOutOfRangeShowsLimits() throws Exception {
        AcceptPaymentsActivity screen = Robolectric.buildActivity(AcceptPaymentsActivity.class).setup().get();
        EditText amount = screen.findViewById(R.id.edt_amount);
        TextView error = screen.findViewById(R.id.amount_error);
        amount.setText("50");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Min Amount ₹100", error.getText().toString());
        amount.setText("20000");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Max Amount ₹ 10000", error.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.qr_layout).getVisibility());

        amount.setText("500");
        screen.findViewById(R.id.btn_proceed).performClick();
        assertTrue(Screens.waitUntil(() -> screen.findViewById(R.id.qr_layout).getVisibility() == View.VISIBLE, 10000));
        assertTrue(screen.qrLink, screen.qrLink.matches(java.util.regex.Pattern.quote(ApiConfig.baseHost) + "/images/qr/ORD\\d+\\.png"));
        assertEquals(View.GONE, screen.findViewById(R.id.proceed_layout).getVisibility());
    }
}
