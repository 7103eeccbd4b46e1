package ekyc;

import android.content.Context;

import java.util.Map;

import callback.ResponseListener;
import network.BaseRequester;

/**
 * Verifies the e-KYC OTP. KycUpdateActivity requests it and reads the whole reply, given as "1", for
 * statuscode and status; EkoMoneyActivity posts it and reads the reply's statuscode with its status text.
 */
public class PaymentApiClient extends BaseRequester {
    public static PaymentApiClient instance;
    public boolean wholeReply;

    public PaymentApiClient(Context context) {
        super(context);
    }

    public static PaymentApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new PaymentApiClient(context);
        }
        return instance;
    }

    @Override
    public void request(ResponseListener listener, String url, Map<String, String> params) {
        wholeReply = true;
        sendRequest(listener, url, params);
    }

    @Override
    public void post(ResponseListener listener, String url, Map<String, String> params) {
        wholeReply = false;
        sendRequest(listener, url, params);
    }

    @Override
    public void handle(String response) throws Exception {
        if (wholeReply) {
            report("1", response);
        } else {
            reportStatus(response, "SUCCESS");
        }
    }
}
