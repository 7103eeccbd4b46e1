package request;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import callback.ResponseListener;

import network.BaseRequester;

/**
 * Creates payment orders (UPI intent, QR and gateway flows). A SUCCESS reply goes to the listener
 * as ORDERID with the whole reply, which carries orderid, deeplink and callback; any other
 * statuscode goes on with its status text.
 */
public class RequestManager extends BaseRequester {
    public static RequestManager instance;
    /** Debug logging switch, set by the application at start. */
    public static boolean enabled;

    /** The shared instance of SharedInstances; it sends nothing itself. */
    public RequestManager() {
        super(null);
    }

    public RequestManager(Context context) {
        super(context);
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        if (statuscode.equals("SUCCESS")) {
            report("ORDERID", response);
        } else {
            report(statuscode, object.getString("status"));
        }
    }

    public void postRequest(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
