// Stand-in for the tint library's resource manager: drawables and colour lists by resource id, read
// through the given context (so through its theme).
package com.bilibili.magicasakura.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class TintManager {
    private final Context context;

    private TintManager(Context context) {
        this.context = context;
    }

    public static TintManager get(Context context) {
        return new TintManager(context);
    }

    @Nullable
    public Drawable getDrawable(int resId) {
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }

    @Nullable
    public ColorStateList getColorStateList(int resId) {
        return resId == 0 ? null : AppCompatResources.getColorStateList(context, resId);
    }
}
