package ekyc;

import android.content.Context;

import network.BaseRequester;

/**
 * Asks for the e-KYC OTP. The whole reply goes to the listener as "0"; the screen reads
 * statuscode, status and the otpreference and hash in data.
 */
public class MoneyApiClient extends BaseRequester {
    public static MoneyApiClient instance;

    public MoneyApiClient(Context context) {
        super(context);
    }

    public static MoneyApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new MoneyApiClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        report("0", response);
    }
}
