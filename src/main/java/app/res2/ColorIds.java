package app.res2;

import com.pririza.R;

/** Colour resource ids, by name. */
public final class ColorIds {
    public static final int alertButtonText = R.color.alertButtonText;
    public static final int colorGray = R.color.colorGray;
    public static final int colorGreen = R.color.colorGreen;
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorRed = R.color.colorRed;
    public static final int failedColor = R.color.failedColor;
    public static final int pendingColor = R.color.pendingColor;
    public static final int progressColor = R.color.progressColor;
    public static final int qrColor = R.color.qrColor;
    public static final int qr_border_color = R.color.qr_border_color;
    public static final int qr_laser_color = R.color.qr_laser_color;
    public static final int qr_mask_color = R.color.qr_mask_color;
    public static final int qr_text_color = R.color.qr_text_color;
    public static final int refreshColorFirst = R.color.refreshColorFirst;
    public static final int refreshColorPrimary = R.color.refreshColorPrimary;
    public static final int refreshColorSecond = R.color.refreshColorSecond;
    public static final int refreshColorSecondary = R.color.refreshColorSecondary;
    public static final int refreshColorTertiary = R.color.refreshColorTertiary;
    public static final int refreshColorThird = R.color.refreshColorThird;
    public static final int refreshEndColor = R.color.refreshEndColor;
    public static final int refreshMiddleColor = R.color.refreshMiddleColor;
    public static final int refreshPrimary = R.color.refreshPrimary;
    public static final int refreshSecondary = R.color.refreshSecondary;
    public static final int refreshStartColor = R.color.refreshStartColor;
    public static final int refreshTertiary = R.color.refreshTertiary;
    public static final int refresh_color_1 = R.color.refresh_color_1;
    public static final int refresh_color_2 = R.color.refresh_color_2;
    public static final int refresh_color_3 = R.color.refresh_color_3;
    public static final int refresh_color_end = R.color.refresh_color_end;
    public static final int refresh_color_middle = R.color.refresh_color_middle;
    public static final int refresh_color_start = R.color.refresh_color_start;
    public static final int refresh_primary = R.color.refresh_primary;
    public static final int refresh_secondary = R.color.refresh_secondary;
    public static final int refresh_tertiary = R.color.refresh_tertiary;
    public static final int spinnerText = R.color.spinnerText;
    public static final int successColor = R.color.successColor;
    public static final int swipeColorOne = R.color.swipeColorOne;
    public static final int swipeColorPrimary = R.color.swipeColorPrimary;
    public static final int swipeColorSecondary = R.color.swipeColorSecondary;
    public static final int swipeColorTertiary = R.color.swipeColorTertiary;
    public static final int swipeColorThree = R.color.swipeColorThree;
    public static final int swipeColorTwo = R.color.swipeColorTwo;
    public static final int swipe_refresh_accent = R.color.swipe_refresh_accent;
    public static final int swipe_refresh_primary = R.color.swipe_refresh_primary;
    public static final int swipe_refresh_secondary = R.color.swipe_refresh_secondary;
    public static final int toolbar_color = R.color.toolbar_color;
    public static final int u = R.color.u;
}
