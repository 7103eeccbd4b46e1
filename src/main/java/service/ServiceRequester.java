package service;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Adds an Eko recipient. The listener gets the reply's status code with its message.
 */
public class ServiceRequester extends BaseRequester {
    public static ServiceRequester instance;

    public ServiceRequester(Context context) {
        super(context);
    }

    public static ServiceRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.optString("status"), object.optString("message"));
    }
}
