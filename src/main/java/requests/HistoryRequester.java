package requests;

import android.content.Context;

import network.BaseRequester;

/**
 * Loads the Eko transfer history. SUCCESS goes to the listener as TD with the server's message;
 * any other statuscode goes on with its status text.
 */
public class HistoryRequester extends BaseRequester {
    public static HistoryRequester instance;

    public HistoryRequester(Context context) {
        super(context);
    }

    public static HistoryRequester getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryRequester(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "TD");
    }
}
