package request;

import android.content.Context;

import network.BaseRequester;

/**
 * Sends the OTP that confirms enabling, disabling or resetting the PIN. SUCCESS goes to the
 * listener as PINV with the server's message; any other statuscode goes on with its status text.
 */
public class PinOtpRequest extends BaseRequester {
    public static PinOtpRequest instance;

    public PinOtpRequest(Context context) {
        super(context);
    }

    public static PinOtpRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PinOtpRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "PINV");
    }
}
