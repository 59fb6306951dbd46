// Stand-in for the theming library's ThemeUtils (com.bilibili.magicasakura.utils): the app has one
// theme, so a theme colour is the colour resource itself.
package com.bilibili.magicasakura.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getColorById(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
