package request;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Checks the PIN typed at app start. SUCCESS goes to the listener as PIN with 1 (open the app); a
 * LOGIN FAILED reply as PIN with 2 (sign in again); any other statuscode goes on with its status
 * text.
 */
public class PinRequest extends BaseRequester {
    public static PinRequest instance;

    public PinRequest(Context context) {
        super(context);
    }

    public static PinRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PinRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        String status = object.getString("status");
        if (statuscode.equals("SUCCESS")) {
            report("PIN", "1");
        } else if (status.equalsIgnoreCase("LOGIN FAILED")) {
            report("PIN", "2");
        } else {
            report(statuscode, status);
        }
    }
}
