package network;

import android.content.Context;

import payment.AppHelper;

/**
 * Loads the operator list (a JSON array) and keeps it through AppHelper.applyOperators, which
 * also fills AppStore.operators. The listener is not called on success.
 */
public class DeviceRequest extends BaseRequester {
    public static DeviceRequest instance;

    public DeviceRequest(Context context) {
        super(context);
    }

    public static DeviceRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        new AppHelper(context).applyOperators(response);
    }
}
