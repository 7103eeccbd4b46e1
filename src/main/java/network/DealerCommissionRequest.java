package network;

import android.content.Context;

import payment.AppHelper;

/**
 * Loads the B2C slider banners (a JSON array) and keeps them through AppHelper.applySliderB2c.
 * The listener, null on the home screen, is not called on success.
 */
public class DealerCommissionRequest extends BaseRequester {
    public static DealerCommissionRequest instance;

    public DealerCommissionRequest(Context context) {
        super(context);
    }

    public static DealerCommissionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DealerCommissionRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        new AppHelper(context).applySliderB2c(response);
    }
}
