package app.network;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Posts a wallet transfer or pricing request. A SUCCESS reply goes to the listener as DIS with
 * the whole reply (the discount answer carries total); any other statuscode goes on with its
 * status text.
 */
public class TransferApi extends BaseRequester {
    public static TransferApi instance;

    public TransferApi(Context context) {
        super(context);
    }

    public static TransferApi getInstance(Context context) {
        if (instance == null) {
            instance = new TransferApi(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        String statuscode = object.getString("statuscode");
        if (statuscode.equals("SUCCESS")) {
            report("DIS", response);
        } else {
            report(statuscode, object.getString("status"));
        }
    }
}
