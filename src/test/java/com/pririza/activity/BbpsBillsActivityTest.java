package com.pririza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.http.AppStore;

import backend.BackendServer;
import backend.ProfileHandlers;

import com.pririza.R;
import com.pririza.secure.TransactionPinActivity;
import com.pririza.testing.Screens;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BbpsBillsActivityTest {

    @Before
    public void startServer() {
        BackendServer.stop();
        BackendServer.start();
        Screens.host();
    }

    /** Signed in at home (operators and provider types loaded). */
    static MainGateActivity home() throws Exception {
        MainGateActivity home = Screens.home("9876500017", "bina@123");
        assertTrue(Screens.waitUntil(() -> !AppStore.providerTypes.isEmpty() && !AppStore.operators.isEmpty(), 10000));
        return home;
    }

    /** The user taps the tile of home's grid, or of More services when home has none; the screen it opens is started. */
    static Intent tile(String name) throws Exception {
        MainGateActivity home = home();
        if (Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), name)) {
            return Screens.waitForStart(home, 5000);
        }
        assertTrue(Screens.tapItem((GridView) home.findViewById(R.id.menu_grid), "More services"));
        MoreServiceActivity more = Robolectric.buildActivity(MoreServiceActivity.class, Screens.waitForStart(home, 5000)).setup().get();
        assertTrue(name, Screens.tapItem((GridView) more.findViewById(R.id.grid_view), name));
        return Screens.waitForStart(more, 5000);
    }

    /** The operator picker the intent opens; the user taps the biller, and the bill screen opens. */
    static BbpsBillsActivity pickBiller(Intent picker, String biller) throws Exception {
        assertEquals(OperatorsSelectActivity.class.getName(), picker.getComponent().getClassName());
        OperatorsSelectActivity select = Robolectric.buildActivity(OperatorsSelectActivity.class, picker).setup().get();
        assertTrue(Screens.tapItem((GridView) select.findViewById(R.id.operatorsGrid), biller));
        return open(Screens.waitForStart(select, 5000));
    }

    static BbpsBillsActivity open(Intent intent) {
        assertEquals(BbpsBillsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BbpsBillsActivity.class, intent).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String hint(Activity screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getHint());
    }

    /** Pay, then Confirm in the dialog that names the number. */
    static void payAndConfirm(BbpsBillsActivity bills, String number) throws Exception {
        bills.findViewById(R.id.btnRecharge).performClick();
        assertTrue(Screens.waitForDialogText(number, 5000));
        Screens.tapInDialog(R.id.positiveButton);
    }

    @Test
    public void electricityBillFetchedAndPaidFromTheWallet() throws Exception {
        BbpsBillsActivity bills = pickBiller(tile("Electricity bill"), "TPCODL");
        assertEquals("Consumer Number", hint(bills, R.id.edt_number));
        assertEquals("Division", hint(bills, R.id.field1_dropdown_input));
        assertEquals(View.GONE, bills.findViewById(R.id.btnRecharge).getVisibility());

        type(bills, R.id.edt_number, "511012345678");
        bills.findViewById(R.id.field1_dropdown_button).performClick();
        assertTrue(Screens.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemList), "Cuttack"));
        assertEquals("Cuttack", text(bills, R.id.field1_dropdown_input));
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForText(bills, "Pramod Sahoo", 10000));
        assertTrue(Screens.texts(bills.getWindow().getDecorView()).contains("\u20b9 1450.00\n"));
        assertTrue(Screens.texts(bills.getWindow().getDecorView()).contains("Units consumed : 212"));

        payAndConfirm(bills, "511012345678");
        assertTrue(Screens.waitForDialogText("TPCODL bill TP2405-88123 of Pramod Sahoo: Rs 1450.00 paid", 10000));
        assertTrue(Screens.waitForDialogText("Balance Rs 3550.00", 100));
        RechReportsActivity report = Robolectric.buildActivity(RechReportsActivity.class, new Intent().putExtra("type", "main")).setup().get();
        assertTrue(Screens.waitForText(report, "511012345678", 10000));

        // The bill is paid now: fetching it again finds nothing due.
        type(bills, R.id.edt_number, "511012345678");
        bills.findViewById(R.id.field1_dropdown_button).performClick();
        assertTrue(Screens.tapItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.itemList), "Cuttack"));
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForDialogText("No bill due for 511012345678", 10000));
    }

    @Test
    public void mandatoryFieldLeftEmptyShowsItsErrorThenTheBillIsPaidWithThePin() throws Exception {
        ProfileHandlers.requirePin(true); // the back office asks the transaction PIN; the user's insurance payments ask it
        BbpsBillsActivity bills = pickBiller(tile("Insurance"), "LIC");
        assertEquals("Date of birth (DD-MM-YYYY)", hint(bills, R.id.field1_text_input));
        type(bills, R.id.edt_number, "90123456");
        Object before = AppStore.viewBills;
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForDialogText("invalid Date of birth (DD-MM-YYYY)", 5000));
        assertSame(before, AppStore.viewBills);

        type(bills, R.id.field1_text_input, "12-08-1975");
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForText(bills, "Sunita Mishra", 10000));
        payAndConfirm(bills, "90123456");
        Intent pin = Screens.waitForStart(bills, 5000);
        assertEquals(TransactionPinActivity.class.getName(), pin.getComponent().getClassName());
        TransactionPinActivity pinScreen = Robolectric.buildActivity(TransactionPinActivity.class, pin).setup().get();
        for (int key : new int[]{R.id.keypadButton1, R.id.keypadButton1, R.id.keypadButton1, R.id.keypadButton1}) {
            pinScreen.findViewById(key).performClick();
        }
        assertTrue(Screens.waitForDialogText("Invalid Pin!", 10000));
        for (int key : new int[]{R.id.keypadButton1, R.id.keypadButton7, R.id.keypadButton1, R.id.keypadButton7}) {
            pinScreen.findViewById(key).performClick();
        }
        assertTrue(Screens.waitForDialogText("LIC bill LIC-Q2-90123456 of Sunita Mishra: Rs 2400.00 paid", 10000));
        assertTrue(Screens.waitForDialogText("Balance Rs 2600.00", 100));
    }

    @Test
    public void partPaymentPicksAnAmountOptionAndLeavesTheRestDue() throws Exception {
        BbpsBillsActivity bills = pickBiller(tile("Loan repayment"), "HDFC Loan");
        assertEquals("Signed mandate (image or PDF)", hint(bills, R.id.field1_file_name));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.field1_file_layout).getVisibility());
        File mandate = new File(bills.getCacheDir(), "mandate.pdf");
        Files.write(mandate.toPath(), "%PDF-1.4 signed".getBytes(StandardCharsets.UTF_8));
        bills.findViewById(R.id.field1_file_pick_alt).performClick();
        Intent picker = shadowOf(bills).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(bills).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mandate)));
        assertEquals("mandate.pdf", text(bills, R.id.field1_file_name));
        type(bills, R.id.edt_number, "LN2024007788");
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForText(bills, "Bikash Rout", 10000));
        assertEquals("8500.00", text(bills, R.id.edt_amount));
        assertEquals(View.VISIBLE, bills.findViewById(R.id.partPayLayout).getVisibility());

        CheckBox oneEmi = bills.findViewById(R.id.cbSmallAmountAutoPay);
        assertEquals("One EMI", oneEmi.getText().toString());
        oneEmi.setChecked(true);
        assertEquals("4250.00", text(bills, R.id.edt_amount));
        assertTrue(text(bills, R.id.btnRecharge).endsWith("4250.00"));
        oneEmi.setChecked(false);
        assertEquals("8500.00", text(bills, R.id.edt_amount));
        oneEmi.setChecked(true);

        payAndConfirm(bills, "LN2024007788");
        assertTrue(Screens.waitForDialogText("HDFC Loan bill EMI-0624 of Bikash Rout: Rs 4250.00 paid", 10000));
        type(bills, R.id.edt_number, "LN2024007788");
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitUntil(() -> "\u20b9 4250.00".equals(text(bills, R.id.txt_amount)), 10000));
    }

    /** The documents app the system picker hands the PDF over from: it serves its cache files by name. */
    public static class Documents extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void mandatePdfPickedThroughTheDocumentsAppIsAttached() throws Exception {
        Robolectric.setupContentProvider(Documents.class, "com.pririza.documents");
        BbpsBillsActivity bills = pickBiller(tile("Loan repayment"), "HDFC Loan");
        Files.write(new File(bills.getCacheDir(), "mandate.pdf").toPath(), "%PDF-1.4 signed".getBytes(StandardCharsets.UTF_8));
        bills.findViewById(R.id.field1_file_pick_alt).performClick();
        Intent picker = shadowOf(bills).getNextStartedActivityForResult().intent;
        shadowOf(bills).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.pririza.documents/mandate.pdf")));
        assertEquals("mandate.pdf", text(bills, R.id.field1_file_name));
        type(bills, R.id.edt_number, "LN2024007788");
        bills.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForText(bills, "Bikash Rout", 10000));
    }

    @Test
    public void googlePlayOpensTheBillScreenDirectlyAndChecksTheAmount() throws Exception {
        BbpsBillsActivity bills = open(tile("Google Play Recharge"));
        assertEquals("Google Play", text(bills, R.id.txtTitle));
        assertEquals(View.GONE, bills.findViewById(R.id.btnFetchBill).getVisibility());
        type(bills, R.id.edt_number, "9437012345");
        type(bills, R.id.edt_amount, "5");
        bills.findViewById(R.id.btnRecharge).performClick();
        assertEquals("invalid Amount", text(bills, R.id.txt_amount_label));
        assertFalse(Screens.waitForDialogText("9437012345", 300));

        type(bills, R.id.edt_amount, "100");
        payAndConfirm(bills, "9437012345");
        assertTrue(Screens.waitForDialogText("Google Play recharge of Rs 100.00 to 9437012345 is successful", 10000));
    }

    @Test
    public void otherBillCategoriesReachTheBillScreenWithTheirBiller() throws Exception {
        BbpsBillsActivity fastag = pickBiller(tile("Fastag"), "ICICI FASTag");
        assertEquals("Vehicle Number", hint(fastag, R.id.edt_number));
        // The vehicle number is capitalised text, so the keyboard types letters and digits.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                ((EditText) fastag.findViewById(R.id.edt_number)).getInputType());
        type(fastag, R.id.edt_number, "OD02ZZ9999");
        fastag.findViewById(R.id.btnFetchBill).performClick();
        assertTrue(Screens.waitForDialogText("No bill found for Vehicle Number OD02ZZ9999 with ICICI FASTag", 10000));

        BbpsBillsActivity postpaid = pickBiller(tile("Postpaid recharge"), "Airtel Postpaid");
        assertEquals("Mobile Number", hint(postpaid, R.id.edt_number));
        assertEquals(View.VISIBLE, postpaid.findViewById(R.id.btnFetchBill).getVisibility());
    }
}
