/*
 * Bottom navigation view that hands its background and foreground to tint helpers built from the
 * context's shared TintManager, so theme tinting applies to them. The constructor creates both
 * helpers and loads their settings from the XML attributes; tint() then re-applies both. In the
 * layout editor the helpers stay null, which is why each setter checks for null first.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bilibili.magicasakura.utils.TintManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class TintBottomNavigationView extends BottomNavigationView implements Tintable {

    private BackgroundTintHelper backgroundHelper;
    private ForegroundTintHelper foregroundHelper;

    public TintBottomNavigationView(Context context) {
        this(context, null);
    }

    public TintBottomNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Returning here leaves both helpers null, so the preview uses plain framework behaviour.
        if (isInEditMode()) {
            return;
        }

        TintManager tintManager = TintManager.get(context);
        backgroundHelper = new BackgroundTintHelper(this, tintManager);
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr);
        foregroundHelper = new ForegroundTintHelper(this, tintManager);
        foregroundHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Invalidating the background after a state change makes a state-dependent, tinted background
     * redraw for the new state.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (getBackground() != null) {
            invalidateDrawable(getBackground());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The framework call runs first, then the helper records the colour so later tint passes
        // start from it.
        super.setBackgroundColor(color);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(@Nullable Drawable background) {
        super.setBackgroundDrawable(background);
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundDrawableExternal(background);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // The framework setter is called only when there is no helper; otherwise the resource id
        // goes to the helper alone.
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundResId(resId);
        } else {
            super.setBackgroundResource(resId);
        }
    }

    /**
     * Takes a colour resource id rather than a ColorStateList and does nothing when the helper is
     * absent.
     */
    public void setBackgroundTintList(@ColorRes int resId) {
        if (backgroundHelper != null) {
            backgroundHelper.setBackgroundTintList(resId, null);
        }
    }

    @Override
    public void setForeground(Drawable foreground) {
        super.setForeground(foreground);
        if (foregroundHelper != null) {
            foregroundHelper.setForegroundDrawableExternal(foreground);
        }
    }

    /**
     * Unlike setForeground, there is no framework fallback, so in the layout editor this call has
     * no effect.
     */
    public void setForegroundResource(@DrawableRes int resId) {
        if (foregroundHelper != null) {
            foregroundHelper.setForegroundResId(resId);
        }
    }

    public void setForegroundTintList(@ColorRes int resId) {
        if (foregroundHelper != null) {
            foregroundHelper.setForegroundTintList(resId, null);
        }
    }

    @Override
    public void tint() {
        if (backgroundHelper != null) {
            backgroundHelper.tint();
        }
        if (foregroundHelper != null) {
            foregroundHelper.tint();
        }
    }
}
