package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import app.config.ReportRow;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

/**
 * Shows every field of one UPI-ATM report row.
 */
public class TransactionDetailSheet extends DialogFragment {
    private static final String KEY_TEXT = "detail_text";

    public ReportRow row;

    public static TransactionDetailSheet newInstance(ReportRow row) {
        TransactionDetailSheet sheet = new TransactionDetailSheet();
        sheet.row = row;
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.sheet_transaction_detail, container, false);
        if (row == null) {
            ((TextView) view.findViewById(ResourceIds.messageText)).setText(
                    savedInstanceState != null ? savedInstanceState.getCharSequence(KEY_TEXT) : null);
            return view;
        }
        ((TextView) view.findViewById(ResourceIds.messageText)).setText(
                "Order ID : " + row.orderId
                        + "\nDate : " + row.timestamp
                        + "\nAmount : " + String.format(Locale.getDefault(), "₹%.2f", row.amount)
                        + "\nStatus : " + row.status + " " + row.statusText
                        + "\nProduct : " + row.product
                        + "\nOperator Ref : " + row.operatorRef
                        + "\nPayer VPA : " + row.payerVpa
                        + "\nPayer Mobile : " + row.payerMobile
                        + "\nPayer Bank : " + row.payerBank
                        + "\nPayer Account : " + row.payerAccount);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        View view = getView();
        if (view != null) {
            outState.putCharSequence(KEY_TEXT,
                    ((TextView) view.findViewById(ResourceIds.messageText)).getText());
        }
    }
}
