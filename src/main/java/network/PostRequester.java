package network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Verifies a UPI id before paying to it. The verification reply (status, remark, acname) goes to
 * the listener whole as UPI; a failed statuscode (e.g. an expired session) goes on with its status text.
 */
public class PostRequester extends BaseRequester {
    public static PostRequester instance;

    public PostRequester(Context context) {
        super(context);
    }

    public static PostRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PostRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        if (object.has("statuscode") && !object.getString("statuscode").equals("SUCCESS")) {
            report(object.getString("statuscode"), object.getString("status"));
        } else {
            report("UPI", response);
        }
    }
}
