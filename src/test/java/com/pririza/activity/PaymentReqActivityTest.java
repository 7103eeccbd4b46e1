package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.pririza.R;
import com.pririza.testing.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentReqActivityTest {

    @Before
    public void signInAsRetailer() throws Exception {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
    }

    private static void choose(Spinner spinner, String item) throws Exception {
        assertTrue(Screens.waitUntil(() -> spinner.getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(item)) {
                spinner.setSelection(i, false);
            }
        }
        Screens.waitUntil(() -> false, 100);
    }

    @Test
    public void requestWithSlipIsStoredAndListedInAllTab() throws Exception {
        PaymentReqActivity screen = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        choose(screen.findViewById(R.id.spinner_payment_mode), "UPI");
        choose(screen.findViewById(R.id.spinner_bank), "State Bank of India");
        ((EditText) screen.findViewById(R.id.input_amount)).setText("2500");
        ((EditText) screen.findViewById(R.id.input_reference)).setText("UPI77120045");

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slip.jpg");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.btn_upload_slip).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_slip).getVisibility());

        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(Screens.waitForDialogText("Payment request of Rs 2500.00 sent, request id 3", 10000));

        ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(1).performClick();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        String shown = Screens.texts(Screens.waitForRow(list, "Amount : \u20B9 2500.00"));
        assertTrue(shown, shown.contains("Mode : UPI") && shown.contains("Payment Info : UPI77120045")
                && shown.contains("Status : Pending"));
        assertNotNull(Screens.row(list, "Amount : \u20B9 1500.00"));
    }

    @Test
    public void emptyAmountShowsErrorAndSendsNothing() throws Exception {
        PaymentReqActivity screen = Robolectric.buildActivity(PaymentReqActivity.class).setup().get();
        choose(screen.findViewById(R.id.spinner_payment_mode), "UPI");
        choose(screen.findViewById(R.id.spinner_bank), "State Bank of India");
        ((EditText) screen.findViewById(R.id.input_reference)).setText("UPI77120045");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_amount).getVisibility());
        assertTrue(!Screens.waitForDialogText("Payment request", 500));
    }
}
