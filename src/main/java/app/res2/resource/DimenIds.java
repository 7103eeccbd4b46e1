package app.res2.resource;

import com.pririza.R;

/** Dimension resource ids, by name. */
public final class DimenIds {
    public static final int codeBoxMargin = R.dimen.codeBoxMargin;
}
