package ekyc;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Asks for the e-KYC OTP. A reply with an Eko response code ("code") goes to the listener under that
 * code with its status text; otherwise the whole reply goes as "0", and the screen reads statuscode,
 * status and the otpreference and hash in data.
 */
public class MoneyApiClient extends BaseRequester {
    public static MoneyApiClient instance;

    public MoneyApiClient(Context context) {
        super(context);
    }

    public static MoneyApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        // An Eko response code in the reply (1282/302: enter the OTP) goes to the listener as itself.
        JSONObject object = new JSONObject(response);
        String code = object.optString("code");
        report(code.isEmpty() ? "0" : code, code.isEmpty() ? response : object.optString("status"));
    }
}
