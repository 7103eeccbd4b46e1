package info;

import android.content.Context;

import network.BaseRequester;

/**
 * Fetches the DTH customer info for a number and operator (the url carries everything). The whole
 * reply goes to the listener as SUCCESS; the screen reads status and records.
 */
public class PlanInfoRequest extends BaseRequester {
    public static PlanInfoRequest instance;

    public PlanInfoRequest(Context context) {
        super(context);
    }

    public static PlanInfoRequest getInstance(Context context) {
        if (instance == null) {
            instance = new PlanInfoRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        report("SUCCESS", response);
    }
}
