package requester;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Creates an Eko customer. The OTP reference in the reply is kept for the OTP screen; the listener gets
 * the reply's status code (00 created) with its message.
 */
public class CustomerRequester extends BaseRequester {
    public static CustomerRequester instance;

    public CustomerRequester(Context context) {
        super(context);
    }

    public static CustomerRequester getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.has("data")) {
            new payment.AppHelper(context).setReferenceKey(object.getJSONObject("data").optString("otp_ref_id"));
        }
        report(object.optString("status"), object.optString("message"));
    }

    public static CustomerRequester with(Context context) {
        return getInstance(context);
    }
}
