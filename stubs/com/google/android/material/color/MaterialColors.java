// Stand-in for Material MaterialColors (stays stood in: material 1.2.1, the newest that links with Debian's aapt, lacks MaterialColors.isColorLight): theme colour lookup and lightness test.
package com.google.android.material.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class MaterialColors {
    private MaterialColors() {
    }

    public static int getColor(Context context, int colorAttributeResId, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(colorAttributeResId, value, true)) {
            return defaultValue;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    public static boolean isColorLight(int color) {
        return color != Color.TRANSPARENT && Color.luminance(color) > 0.5;
    }
}
