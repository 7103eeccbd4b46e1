package requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.FormField;
import app.net.http.AppStore;

import network.BaseRequester;

/**
 * Loads the Eko transfer history. On SUCCESS the rows of data fill AppStore.formFields (status in
 * unit, bank reference in hint, bank in value, IFSC in label, account in key, amount in
 * placeholder, time in error, transaction id in helper) and the listener gets TD with the server's
 * message; any other statuscode goes on with its status text.
 */
public class HistoryRequester extends BaseRequester {
    public static HistoryRequester instance;

    public HistoryRequester(Context context) {
        super(context);
    }

    public static HistoryRequester getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.getString("statuscode").equals("SUCCESS")) {
            List<FormField> rows = new ArrayList<>();
            JSONArray list = object.getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                FormField row = new FormField();
                row.setUnit(item.optString("tx_status"));
                row.setHint(item.optString("bank_ref_num"));
                row.setValue(item.optString("bank"));
                row.setLabel(item.optString("ifsc"));
                row.setKey(item.optString("account"));
                row.setPlaceholder(item.optString("amount"));
                row.setError(item.optString("timestamp"));
                row.setHelper(item.optString("tid"));
                rows.add(row);
            }
            AppStore.formFields = rows;
        }
        reportStatus(response, "TD");
    }
}
