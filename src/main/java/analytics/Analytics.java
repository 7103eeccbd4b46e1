package analytics;

import android.content.Context;

import network.BaseRequester;

/**
 * Deletes an Eko recipient. SUCCESS goes to the listener as DEL with the server's message; any
 * other statuscode goes on with its status text.
 */
public class Analytics extends BaseRequester {
    public static Analytics instance;

    public Analytics(Context context) {
        super(context);
    }

    public static Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        reportStatus(response, "DEL");
    }
}
