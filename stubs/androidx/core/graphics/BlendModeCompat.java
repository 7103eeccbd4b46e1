// Stand-in for AndroidX BlendModeCompat (not served here, needed by Lottie at run time): the blend modes Lottie draws with.
package androidx.core.graphics;

public enum BlendModeCompat {
    SRC_OVER,
    MODULATE,
    SCREEN,
    OVERLAY,
    DARKEN,
    LIGHTEN,
    PLUS
}
