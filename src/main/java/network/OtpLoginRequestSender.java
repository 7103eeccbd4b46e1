package network;

import android.content.Context;

import org.json.JSONObject;

import payment.AppHelper;

/**
 * Logs in with the mobile number, the OTP sent to it and its hash. On SUCCESS the api token of
 * the reply is stored and the listener gets OTP, after which the screen verifies the token; any
 * other statuscode goes on with its status text.
 */
public class OtpLoginRequestSender extends BaseRequester {
    public static OtpLoginRequestSender instance;

    public OtpLoginRequestSender(Context context) {
        super(context);
    }

    public static OtpLoginRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new OtpLoginRequestSender(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        if (statuscode.equals("SUCCESS")) {
            new AppHelper(context).setApiToken(object.has("apiToken") ? object.getString("apiToken") : "");
            report("OTP", object.getString("status"));
        } else {
            report(statuscode, object.getString("status"));
        }
    }
}
