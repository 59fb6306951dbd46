package com.bilibili.magicasakura.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bilibili.magicasakura.utils.TintManager;

/**
 * Keeps a view's foreground tinted with a colour list resource, so the tint follows the theme. A
 * drawable set from outside replaces the tinted foreground and drops its tint.
 */
class ForegroundTintHelper {
    private final View view;
    private final TintManager tintManager;
    private int tintResId;
    private PorterDuff.Mode tintMode;
    private boolean settingOwn;

    ForegroundTintHelper(View view, TintManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.foregroundTint}, defStyleAttr, 0);
        tintResId = array.getResourceId(0, 0);
        array.recycle();
        tint();
    }

    void setForegroundDrawableExternal(Drawable foreground) {
        if (!settingOwn) tintResId = 0;
    }

    void setForegroundResId(int resId) {
        setOwn(tintManager.getDrawable(resId));
        tint();
    }

    void setForegroundTintList(int resId, PorterDuff.Mode mode) {
        tintResId = resId;
        tintMode = mode;
        tint();
    }

    void tint() {
        Drawable foreground = view.getForeground();
        if (tintResId == 0 || foreground == null) return;
        Drawable tinted = DrawableCompat.wrap(foreground.mutate());
        DrawableCompat.setTintList(tinted, tintManager.getColorStateList(tintResId));
        if (tintMode != null) DrawableCompat.setTintMode(tinted, tintMode);
        if (tinted != foreground) setOwn(tinted);
    }

    private void setOwn(Drawable drawable) {
        settingOwn = true;
        view.setForeground(drawable);
        settingOwn = false;
    }
}
