package com.bilibili.magicasakura.widgets;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bilibili.magicasakura.utils.TintManager;

/**
 * Keeps a view's background tinted with a colour list resource, so the tint follows the theme. A
 * colour or drawable set from outside replaces the tinted background and drops its tint.
 */
class BackgroundTintHelper {
    private final View view;
    private final TintManager tintManager;
    private int tintResId;
    private PorterDuff.Mode tintMode;
    private boolean settingOwn;

    BackgroundTintHelper(View view, TintManager tintManager) {
        this.view = view;
        this.tintManager = tintManager;
    }

    void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.backgroundTint}, defStyleAttr, 0);
        tintResId = array.getResourceId(0, 0);
        array.recycle();
        tint();
    }

    void setBackgroundColor(int color) {
        if (!settingOwn) tintResId = 0;
    }

    void setBackgroundDrawableExternal(Drawable background) {
        if (!settingOwn) tintResId = 0;
    }

    void setBackgroundResId(int resId) {
        setOwn(tintManager.getDrawable(resId));
        tint();
    }

    void setBackgroundTintList(int resId, PorterDuff.Mode mode) {
        tintResId = resId;
        tintMode = mode;
        tint();
    }

    void tint() {
        Drawable background = view.getBackground();
        if (tintResId == 0 || background == null) return;
        Drawable tinted = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTintList(tinted, tintManager.getColorStateList(tintResId));
        if (tintMode != null) DrawableCompat.setTintMode(tinted, tintMode);
        if (tinted != background) setOwn(tinted);
    }

    private void setOwn(Drawable drawable) {
        settingOwn = true;
        view.setBackground(drawable);
        settingOwn = false;
    }
}
