package res;

import com.pririza.R;

/** Menu icons shown as Lottie animations (raw resources), by name. */
public final class IconIds {
    public static final int ic_contact = R.raw.ic_contact;
    public static final int ic_create_account = R.raw.ic_create_account;
    public static final int ic_downline = R.raw.ic_downline;
    public static final int ic_login_history = R.raw.ic_login_history;
    public static final int ic_settings = R.raw.ic_settings;
}
