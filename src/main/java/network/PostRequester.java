package network;

import android.content.Context;

/**
 * Verifies a UPI id before paying to it. SUCCESS goes to the listener as UPI with the server's
 * message (the account holder's name); any other statuscode goes on with its status text.
 */
public class PostRequester extends BaseRequester {
    public static PostRequester instance;

    public PostRequester(Context context) {
        super(context);
    }

    public static PostRequester getInstance(Context context) {
        if (instance == null) {
            instance = new PostRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "UPI");
    }
}
