package s5;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config2.ApiConfig;
import payment.AppHelper;

import network.BaseRequester;

/**
 * Refreshes the wallet balances after an Eko transfer: on SUCCESS the balance and DMR balance of
 * the reply are stored in the session. Nobody is told the result.
 */
public class RefreshClient extends BaseRequester {
    public static RefreshClient instance;

    public RefreshClient(Context context) {
        super(context);
    }

    public static RefreshClient getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.getString("statuscode").equals("SUCCESS")) {
            AppHelper session = new AppHelper(context);
            session.setBalance(object.getString("balance"));
            session.setDmrBalance(object.getString("dmrbalance"));
        }
    }

    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put(ApiConfig.apiTokenKey, new AppHelper(context).getApiToken());
        params.put(ApiConfig.formatKey, ApiConfig.jsonKey);
        sendRequest(null, ApiConfig.balanceUrl, params);
    }
}
