package ekoapi;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Verifies the OTP of a new Eko customer. The listener gets the reply's status code (0 verified)
 * with its message.
 */
public class OtcApiClient extends BaseRequester {
    public static OtcApiClient instance;

    public OtcApiClient(Context context) {
        super(context);
    }

    public static OtcApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new OtcApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.optString("status"), object.optString("message"));
    }
}
