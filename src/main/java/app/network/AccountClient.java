package app.network;

import android.content.Context;

import network.BaseRequester;

/**
 * Logs out (this device or all) or deletes the account. SUCCESS goes to the listener as LOGOUT
 * with the server's message; any other statuscode goes on with its status text.
 */
public class AccountClient extends BaseRequester {
    public static AccountClient instance;

    public AccountClient(Context context) {
        super(context);
    }

    public static AccountClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "LOGOUT");
    }
}
