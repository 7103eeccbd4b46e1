// Stand-in for AndroidX PaintCompat (not served here, needed by Lottie at run time): sets the framework BlendMode of the same name.
package androidx.core.graphics;

import android.graphics.BlendMode;
import android.graphics.Paint;

public final class PaintCompat {
    private PaintCompat() {
    }

    public static boolean setBlendMode(Paint paint, BlendModeCompat blendMode) {
        paint.setBlendMode(blendMode == null ? null : BlendMode.valueOf(blendMode.name()));
        return true;
    }
}
