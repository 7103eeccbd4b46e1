package ekoapi;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Sends the Eko customer OTP again. The listener gets the reply's status code with its message.
 */
public class TransferApiClient extends BaseRequester {
    public static TransferApiClient instance;

    public TransferApiClient(Context context) {
        super(context);
    }

    public static TransferApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new TransferApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.optString("status"), object.optString("message"));
    }
}
