package network;

import android.content.Context;

import java.util.Map;

import callback.ResponseListener;

/**
 * Loads the plans of a circle and operator for the plan pager. The listener gets the server's
 * statuscode (SUCCESS or FAILED) with its status text.
 */
public class HttpClient extends BaseRequester {
    public static HttpClient instance;

    public HttpClient(Context context) {
        super(context);
    }

    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "SUCCESS");
    }

    public void execute(ResponseListener listener, String url, Map<String, String> params) {
        sendRequest(listener, url, params);
    }
}
