package app.res;

import com.pririza.R;

/** String resource ids, by name. */
public final class StringIds {
    public static final int alertTitle = R.string.alertTitle;
    public static final int noInternet = R.string.noInternet;
    public static final int shareFailed = R.string.shareFailed;
    public static final int walletNotice = R.string.walletNotice;
}
