package app.res2;

import com.pririza.R;

/** Placeholder image ids. */
public final class ImagePlaceholder {
    public static final int DEFAULT = R.drawable.default_res;
    public static final int defaultPlaceholder = R.drawable.default_placeholder;
}
