package network;

import android.content.Context;

import org.json.JSONObject;

/**
 * Verifies a UPI id before paying to it. SUCCESS goes to the listener as UPI with the whole reply
 * (status, acname, remark); any other statuscode goes on with its status text.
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
        report(object.getString("statuscode").equals("SUCCESS") ? "UPI" : object.getString("statuscode"),
                object.getString("statuscode").equals("SUCCESS") ? response : object.getString("status"));
    }
}
