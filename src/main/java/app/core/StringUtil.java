package app.core;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
