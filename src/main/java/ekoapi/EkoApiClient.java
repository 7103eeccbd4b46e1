package ekoapi;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Looks an Eko customer up by mobile number. A found customer's monthly limit (used and available) is
 * kept for the transfer screen; the listener gets the reply's status code (00 found) with its message.
 */
public class EkoApiClient extends BaseRequester {
    public static EkoApiClient instance;

    public EkoApiClient(Context context) {
        super(context);
    }

    public static EkoApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new EkoApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        JSONObject data = object.optJSONObject("data");
        if (data != null && data.has("available_limit")) {
            new payment.AppHelper(context).setRemitterLimit(data.optString("used_limit"), data.optString("available_limit"));
        }
        report(object.optString("status"), object.optString("message"));
    }
}
