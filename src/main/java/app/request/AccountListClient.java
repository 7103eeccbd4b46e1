package app.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.items.TransactionItem;
import app.net.http.AppStore;

import network.BaseRequester;

/**
 * Loads the settlement bank accounts. On SUCCESS the rows of data (id, bank, accountno, ifsc)
 * replace AppStore.itemsI6 and the listener gets SETTLEMENT; any other statuscode goes on with
 * its status text.
 */
public class AccountListClient extends BaseRequester {
    public static AccountListClient instance;

    public AccountListClient(Context context) {
        super(context);
    }

    public static AccountListClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountListClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        if (statuscode.equals("SUCCESS")) {
            List<TransactionItem> accounts = new ArrayList<>();
            JSONArray data = object.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                TransactionItem account = new TransactionItem();
                account.setId(item.getString("id"));
                account.setBank(item.getString("bank"));
                account.setAccountNo(item.getString("accountno"));
                account.setIfsc(item.getString("ifsc"));
                accounts.add(account);
            }
            AppStore.itemsI6 = accounts;
            statuscode = "SETTLEMENT";
        }
        report(statuscode, object.getString("status"));
    }
}
