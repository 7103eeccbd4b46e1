package request;

import android.content.Context;

import network.BaseRequester;

/**
 * Asks for the OTP that enables or disables the PIN, or resets it. SUCCESS goes to the listener
 * as PIN with the server's message; any other statuscode goes on with its status text.
 */
public class PinToggleRequest extends BaseRequester {
    public static PinToggleRequest instance;

    public PinToggleRequest(Context context) {
        super(context);
    }

    public static PinToggleRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PinToggleRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "PIN");
    }
}
