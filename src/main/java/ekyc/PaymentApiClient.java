package ekyc;

import android.content.Context;

import network.BaseRequester;

/**
 * Verifies the e-KYC OTP. The whole reply goes to the listener as "1"; the screen reads
 * statuscode and status.
 */
public class PaymentApiClient extends BaseRequester {
    public static PaymentApiClient instance;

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
    public void handle(String response) throws Exception {
        report("1", response);
    }
}
