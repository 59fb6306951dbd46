package com.bilibili.droid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class InputMethodManagerHelper {
    private InputMethodManagerHelper() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, flags);
        }
    }

    public static void hideSoftInput(Context context, View view, int flags) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /** Hides the keyboard of the activity's focused view, if any. */
    public static void tryHideSoftInput(Activity activity) {
        if (activity != null) {
            hideSoftInput(activity, activity.getCurrentFocus(), 0);
        }
    }
}
