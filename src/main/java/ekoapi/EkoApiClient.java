package ekoapi;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Looks an Eko customer up by mobile number. The listener gets the reply's status code (0 found)
 * with its message.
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
        report(object.optString("status"), object.optString("message"));
    }
}
