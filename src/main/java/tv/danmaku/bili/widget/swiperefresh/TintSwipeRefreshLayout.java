/*
 * SwipeRefreshLayout whose progress colors follow the current theme. setColorSchemeResources keeps
 * the resource ids and resolves them through ThemeUtils. tint() resolves the same ids again so the
 * colors update after a theme change, and does nothing until ids have been set.
 */
package tv.danmaku.bili.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.Tintable;

public class TintSwipeRefreshLayout extends SwipeRefreshLayout implements Tintable {

    /**
     * Null until setColorSchemeResources is called; kept so tint() can resolve the colors again.
     */
    private int[] colorResIds;

    public TintSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public TintSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setColorSchemeResources(@ColorRes int... colorResIds) {
        this.colorResIds = colorResIds;
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ThemeUtils.getColorById(getContext(), colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    @Override
    public void tint() {
        // With no ids stored there is nothing to resolve, so the current colors stay as they are.
        if (colorResIds == null || colorResIds.length == 0) {
            return;
        }
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ThemeUtils.getColorById(getContext(), colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }
}
