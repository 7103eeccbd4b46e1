package s5;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Sends an Eko money transfer. The listener gets the server's statuscode (SUCCESS, PENDING or
 * FAILED) with its status text.
 */
public class ReportApiClient extends BaseRequester {
    public static ReportApiClient instance;

    public ReportApiClient(Context context) {
        super(context);
    }

    public static ReportApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ReportApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.getString("statuscode"), object.getString("status"));
    }
}
