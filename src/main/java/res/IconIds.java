package res;

import com.pririza.R;

/** Icon drawable ids, by name. */
public final class IconIds {
    public static final int ic_contact = R.drawable.ic_contact;
    public static final int ic_create_account = R.drawable.ic_create_account;
    public static final int ic_downline = R.drawable.ic_downline;
    public static final int ic_login_history = R.drawable.ic_login_history;
    public static final int ic_settings = R.drawable.ic_settings;
}
