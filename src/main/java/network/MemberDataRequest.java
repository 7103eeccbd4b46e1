package network;

import android.content.Context;

import payment.AppHelper;

/**
 * Loads the member slider banners (a JSON array) and keeps them through AppHelper.applySlider2.
 * The listener, null on the home screen, is not called on success.
 */
public class MemberDataRequest extends BaseRequester {
    public static MemberDataRequest instance;

    public MemberDataRequest(Context context) {
        super(context);
    }

    public static MemberDataRequest getInstance(Context context) {
        if (instance == null) {
            instance = new MemberDataRequest(context);
        }
        return instance;
    }

    @Override
    public void handle(String response) throws Exception {
        new AppHelper(context).applySlider2(response);
    }
}
