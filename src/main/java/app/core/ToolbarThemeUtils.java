/*
 * Reads whether the night theme is active from shared preferences, and tints a Toolbar's menu
 * items with the theme's tint color. Icons are tinted directly. Text-only items get a colored span
 * on Lollipop and later. On earlier versions, the item views of the toolbar's ActionMenuView are
 * colored after a post.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bilibili.base.TVSharedPreferenceHelper;
import com.bilibili.magicasakura.utils.ThemeUtils;

public class ToolbarThemeUtils {
    /**
     * The context argument is unused. Night requires a stored value of 8; a missing key reads as
     * 2, which is not night.
     */
    public static boolean isNightTheme(@NonNull final Context context) {
        return TVSharedPreferenceHelper.getInstance().getSharedPreferences().getInt("theme_entries_current_key", 2) == 8;
    }

    public static void tintToolbarMenu(@NonNull final Context context, @NonNull Toolbar toolbar) {
        Menu menu = toolbar.getMenu();
        int count = menu.size();
        // Equivalent to index < count, so an empty menu does nothing. The tint color is looked up
        // again for each item.
        for (int index = 0; index <= count - 1; index++) {
            MenuItem item = menu.getItem(index);
            int colorInt = ThemeUtils.getColorById(context, ThemeColors.TINT);
            Drawable drawable = item.getIcon();
            CharSequence menuTitle = item.getTitle();
            if (drawable != null) {
                // mutate gives this item its own drawable state, so the tint does not change other
                // users of the same drawable. The wrapper lets DrawableCompat apply the tint on
                // older versions.
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTint(drawable, colorInt);
                item.setIcon(drawable);
            }
            // Items with an icon keep their title color; only text-only items get colored.
            if (drawable == null && !TextUtils.isEmpty(menuTitle)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SpannableString sp = new SpannableString(item.getTitle());
                    sp.setSpan(new ForegroundColorSpan(colorInt), 0, sp.length(), 0);
                    item.setTitle(sp);
                } else {
                    tintActionMenuItems(toolbar, colorInt, item.getItemId());
                }
            }
        }
    }

    /**
     * Does nothing for a null toolbar. Each ActionMenuView child is searched for the given item
     * id.
     */
    public static void tintActionMenuItems(Toolbar toolbar, int colorInt, @IdRes final int actionViewId) {
        if (toolbar == null) {
            return;
        }
        int childCount = toolbar.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof ActionMenuView) {
                final ActionMenuView actionMenuView = (ActionMenuView) child;
                final int color = colorInt;
                // Posting defers the lookup until the view's queued work has run. If the id then
                // does not resolve to an ActionMenuItemView, nothing changes.
                actionMenuView.post(new Runnable() {
                    @Override
                    public void run() {
                        View v = actionMenuView.findViewById(actionViewId);
                        if (v instanceof ActionMenuItemView) {
                            ((ActionMenuItemView) v).setTextColor(color);
                        }
                    }
                });
            }
        }
    }
}
