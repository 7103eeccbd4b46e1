package network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends the OTP for an Eko refund again. The listener gets the reply's status code with its
 * message.
 */
public class RequestClient extends BaseRequester {
    public static RequestClient instance;

    public RequestClient(Context context) {
        super(context);
    }

    public static RequestClient getInstance(Context context) {
        if (instance == null) {
            instance = new RequestClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.optString("status"), object.optString("message"));
    }
}
