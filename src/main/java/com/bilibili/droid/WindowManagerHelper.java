package com.bilibili.droid;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The display's full size in pixels, system bars included.
 */
public final class WindowManagerHelper {
    private WindowManagerHelper() {
    }

    @SuppressWarnings("deprecation")
    public static Point getDisplayRealSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }
}
