package app.network;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Posts a wallet transfer or pricing request. A SUCCESS reply of the wallet-to-wallet payment
 * goes to the listener as W2W with its status text; another SUCCESS reply as DIS with the whole reply (the discount answer carries total); any other statuscode goes on with its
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
        if (statuscode.equals("SUCCESS") && lastRequest.startsWith(app.config2.ApiConfig.addBalanceQrUrl)) {
            report("W2W", object.getString("status"));
        } else if (statuscode.equals("SUCCESS")) {
            report("DIS", response);
        } else {
            report(statuscode, object.getString("status"));
        }
    }
}
