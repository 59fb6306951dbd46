package com.bilibili.droid;

import com.bilibili.commons.StringUtils;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isNumeric(CharSequence cs) {
        return StringUtils.isNumeric(cs);
    }
}
