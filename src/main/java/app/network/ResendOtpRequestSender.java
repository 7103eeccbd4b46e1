package app.network;

import android.content.Context;

import network.BaseRequester;

/**
 * Sends a login OTP to a mobile number. The whole reply goes to the listener as OTP_LOGINOTP; the
 * screens read statuscode, status, isreg and hash.
 */
public class ResendOtpRequestSender extends BaseRequester {
    public static ResendOtpRequestSender instance;

    public ResendOtpRequestSender(Context context) {
        super(context);
    }

    public static ResendOtpRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new ResendOtpRequestSender(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        report("OTP_LOGINOTP", response);
    }
}
