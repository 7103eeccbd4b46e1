package app.request;

import android.content.Context;

import network.BaseRequester;

/**
 * Adds a settlement bank account. The listener gets the server's statuscode (SUCCESS or FAILED)
 * with its status text.
 */
public class AccountAddClient extends BaseRequester {
    public static AccountAddClient instance;

    public AccountAddClient(Context context) {
        super(context);
    }

    public static AccountAddClient getInstance(Context context) {
        if (instance == null) {
            instance = new AccountAddClient(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "SUCCESS");
    }
}
