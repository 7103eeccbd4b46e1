package app.dmr.beneficiary;

import static com.pririza.ipaydmr.activity.MoneyIPayActivityTest.dashboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import backend.BackendServer;

import com.pririza.R;
import com.pririza.ipaydmr.activity.IPayOTPActivity;
import com.pririza.ipaydmr.activity.IPayTabsActivity;
import com.pririza.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterableListFragmentTest {

    IPayTabsActivity tabs;

    @Before
    public void openList() throws Exception {
        BackendServer.start();
        Screens.host();
        assertNotNull(Screens.waitForStart(Screens.login("9876500002", "retail@123"), 10000));
        tabs = dashboard("9437011111");
    }

    @After
    public void reloadServer() {
        BackendServer.stop();
        BackendServer.start();
    }

    static View row(IPayTabsActivity tabs, String text) throws InterruptedException {
        return Screens.waitForRow(tabs.findViewById(R.id.recyclerView), text);
    }

    @Test
    public void searchFiltersByNameBankOrAccount() throws Exception {
        String all = Screens.rows(tabs.findViewById(R.id.recyclerView));
        assertTrue(all, all.contains("Sunita Patra") && all.contains("Manoj Sethi"));
        ((EditText) tabs.findViewById(R.id.search_box)).setText("punjab");
        Screens.waitUntil(() -> true, 100);
        String shown = Screens.rows(tabs.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("Manoj Sethi") && !shown.contains("Sunita Patra"));
        ((EditText) tabs.findViewById(R.id.search_box)).setText("3001234");
        Screens.waitUntil(() -> true, 100);
        shown = Screens.rows(tabs.findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("Sunita Patra") && !shown.contains("Manoj Sethi"));
    }

    @Test
    public void beneficiaryIsDeletedWithTheRemittersOtp() throws Exception {
        row(tabs, "Manoj Sethi").findViewById(R.id.delete_button).performClick();
        Screens.tapInDialog(R.id.positiveButton);
        Intent next = Screens.waitForStart(tabs, 10000);
        assertEquals(IPayOTPActivity.class.getName(), next.getComponent().getClassName());
        IPayOTPActivity otp = Robolectric.buildActivity(IPayOTPActivity.class, next).setup().get();

        otp.findViewById(R.id.submitButton).performClick();
        assertEquals(View.VISIBLE, otp.findViewById(R.id.errorText).getVisibility());
        String sent = Screens.otpSentTo("9437011111");
        ((EditText) otp.findViewById(R.id.otpInput)).setText(sent.substring(1) + (sent.charAt(0) == '9' ? '0' : '9'));
        otp.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Invalid OTP", 10000));

        ((EditText) otp.findViewById(R.id.otpInput)).setText(sent);
        otp.findViewById(R.id.submitButton).performClick();
        assertTrue(Screens.waitForDialogText("Beneficiary Manoj Sethi is deleted", 10000));

        String shown = Screens.rows(dashboard("9437011111").findViewById(R.id.recyclerView));
        assertTrue(shown, shown.contains("Sunita Patra"));
        assertFalse(shown, shown.contains("Manoj Sethi"));
    }
}
