package service;

import android.content.Context;

import org.json.JSONObject;

import network.BaseRequester;

/**
 * Looks a bank up by IFSC for an Eko recipient. The listener gets the reply's status code with
 * its message.
 */
public class PaymentRequester extends BaseRequester {
    public static PaymentRequester instance;

    public PaymentRequester(Context context) {
        super(context);
    }

    public static PaymentRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        report(object.optString("status"), object.optString("message"));
    }
}
