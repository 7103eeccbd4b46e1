package info;

import android.content.Context;

import network.BaseRequester;

/**
 * Asks for a DTH heavy refresh for a number and operator (the url carries everything). The whole
 * reply goes to the listener as DTHH; the screen shows the records desc.
 */
public class CustomerInfoRequest extends BaseRequester {
    public static CustomerInfoRequest instance;

    public CustomerInfoRequest(Context context) {
        super(context);
    }

    public static CustomerInfoRequest getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerInfoRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        report("DTHH", response);
    }
}
