package api;

import android.content.Context;

import network.BaseRequester;

/**
 * Deletes a settlement bank account. The listener gets the server's statuscode (SUCCESS or
 * FAILED) with its status text.
 */
public class ApiRequester extends BaseRequester {
    public static ApiRequester instance;

    public ApiRequester(Context context) {
        super(context);
    }

    public static ApiRequester getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "SUCCESS");
    }
}
