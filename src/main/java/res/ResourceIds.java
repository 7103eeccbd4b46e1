package res;

import com.pririza.R;

/** String resource ids, by name. */
public final class ResourceIds {
    public static final int alertTitle = R.string.alertTitle;
    public static final int selectionFailed = R.string.selectionFailed;
}
