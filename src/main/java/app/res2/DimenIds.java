package app.res2;

import com.pririza.R;

/** Dimension resource ids, by name. */
public final class DimenIds {
    public static final int qr_hint_text_size = R.dimen.qr_hint_text_size;
}
