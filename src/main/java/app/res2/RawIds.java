package app.res2;

import com.pririza.R;

/** Raw resource ids (Lottie animations), by name. */
public final class RawIds {
    public static final int alertAnimation = R.raw.alert_animation;
    public static final int failedAnimation = R.raw.failed_animation;
    public static final int successAnimation = R.raw.success_animation;
}
