package app.net.http;

import android.content.Context;
import android.os.Build;
import android.view.Window;

import androidx.core.graphics.ColorUtils;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Applies system bar colors and icon appearance to a window.
 * <p>
 * When the flag is set, content draws under the system bars and the bars are made
 * transparent (on API below 27 the navigation bar keeps a half-transparent theme color).
 * Icon appearance follows the color drawn behind each bar.
 */
public final class StatusBarStyler {

    public static final StatusBarStyler INSTANCE = new StatusBarStyler();

    /**
     * Styles the window using the theme background as the color behind both bars.
     */
    public final void styleWindow(Window window, boolean isDarkMode) {
        applyBarColors(
                window,
                /* isDarkMode = */ isDarkMode,
                /* statusColor = */ null,
                /* navColor = */ null
        );
    }

    /**
     * Sets status and navigation bar colors and aligns icon contrast.
     * A null or zero color behind a bar is replaced by the theme's colorBackground.
     */
    public final void applyBarColors(Window window, boolean isDarkMode, Integer statusColor, Integer navColor) {
        // A value of zero counts as unset, just like null. Fully transparent black therefore
        // cannot be requested as the color behind a bar.
        boolean useStatusDefault = statusColor == null || statusColor == 0;
        boolean useNavDefault = navColor == null || navColor == 0;
        if (useStatusDefault || useNavDefault) {
            int theme = com.google.android.material.color.MaterialColors.getColor(
                    window.getContext(),
                    android.R.attr.colorBackground,
                    0xFF000000
            );
            if (useStatusDefault) statusColor = theme;
            if (useNavDefault) navColor = theme;
        }

        // Draw content under the bars when the flag is set
        WindowCompat.setDecorFitsSystemWindows(window, !isDarkMode);

        Context context = window.getContext();

        // The bar colors depend only on context and the flag. statusColor and navColor feed only
        // the icon-appearance decision below.
        int statusBarColor = statusBarColor(context, isDarkMode);
        int navigationBarColor = navigationBarColor(context, isDarkMode);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);

        // The icon decision must follow setStatusBarColor and setNavigationBarColor because it
        // uses the colors actually applied.
        boolean statusShouldUseLightIcons = isLightAppearance(
                statusBarColor,
                com.google.android.material.color.MaterialColors.isColorLight(statusColor)
        );

        boolean navShouldUseLightIcons = isLightAppearance(
                navigationBarColor,
                com.google.android.material.color.MaterialColors.isColorLight(navColor)
        );

        setStatusBarLight(window, statusShouldUseLightIcons);
        setNavigationBarLight(window, navShouldUseLightIcons);
    }

    /**
     * Navigation bar color: transparent when the flag is set, theme color otherwise.
     */
    public final int navigationBarColor(Context context, boolean isDarkMode) {
        // Below API 27 the navigation bar is half-transparent instead of fully transparent. For
        // example, alpha 128 out of 255 is about 50%.
        if (isDarkMode && Build.VERSION.SDK_INT < 27) {
            int color = com.google.android.material.color.MaterialColors.getColor(
                    context,
                    android.R.attr.navigationBarColor,
                    0xFF000000
            );
            return ColorUtils.setAlphaComponent(color, 128); // ~50% alpha translucent scrim
        }
        if (isDarkMode) {
            return 0; // transparent
        }
        return com.google.android.material.color.MaterialColors.getColor(context, android.R.attr.navigationBarColor, 0xFF000000);
    }

    /**
     * Status bar color: transparent when the flag is set, theme color otherwise.
     */
    public final int statusBarColor(Context context, boolean isDarkMode) {
        if (isDarkMode) {
            return 0; // transparent
        }
        return com.google.android.material.color.MaterialColors.getColor(context, android.R.attr.statusBarColor, 0xFF000000);
    }

    /**
     * A bar is light if its color is light, or if it is transparent over a light color.
     */
    public final boolean isLightAppearance(int barColor, boolean isLight) {
        // The && binds tighter than ||, so the background's lightness matters only when the bar is
        // fully transparent (0).
        return com.google.android.material.color.MaterialColors.isColorLight(barColor) || barColor == 0 && isLight;
    }

    /**
     * Sets the navigation bar icon appearance.
     */
    public final void setNavigationBarLight(Window window, boolean isLightNavigationBar) {
        // The controller is fetched again on each call rather than cached.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightNavigationBars(isLightNavigationBar);
    }

    /**
     * Sets the status bar icon appearance.
     */
    public final void setStatusBarLight(Window window, boolean isLightStatusBar) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isLightStatusBar);
    }
}
