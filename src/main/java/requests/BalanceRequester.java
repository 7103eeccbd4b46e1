package requests;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Transaction;
import app.net.http.AppStore;

import network.BaseRequester;

/**
 * Loads the Eko recipients of the customer. With status 0 the recipient_list in data fills
 * AppStore.beneficiaries (recipient id, bank, name, account, IFSC and IMPS schedule in the row's
 * operator, currency, email, plan, token and time fields); the listener gets the status code with
 * the message.
 */
public class BalanceRequester extends BaseRequester {
    public static BalanceRequester instance;

    public BalanceRequester(Context context) {
        super(context);
    }

    public static BalanceRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.optString("status").equals("0")) {
            List<Transaction> recipients = new ArrayList<>();
            JSONArray list = object.getJSONObject("data").getJSONArray("recipient_list");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Transaction recipient = new Transaction();
                recipient.operator = item.optString("recipient_id");
                recipient.currency = item.optString("bank");
                recipient.email = item.optString("recipient_name");
                recipient.plan = item.optString("account");
                recipient.token = item.optString("ifsc");
                recipient.time = item.optString("is_imps_scheduled");
                recipients.add(recipient);
            }
            AppStore.beneficiaries = recipients;
        }
        report(object.optString("status"), object.optString("message"));
    }

    public static BalanceRequester with(Context context) {
        return getInstance(context);
    }
}
