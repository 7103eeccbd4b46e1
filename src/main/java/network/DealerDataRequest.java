package network;

import android.content.Context;

import payment.AppHelper;

/**
 * Loads the home slider banners (a JSON array) and keeps them through AppHelper.applySlider. The
 * listener, null on the home screen, is not called on success.
 */
public class DealerDataRequest extends BaseRequester {
    public static DealerDataRequest instance;

    public DealerDataRequest(Context context) {
        super(context);
    }

    public static DealerDataRequest getInstance(Context context) {
        if (instance == null) {
            instance = new DealerDataRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        new AppHelper(context).applySlider(response);
    }
}
