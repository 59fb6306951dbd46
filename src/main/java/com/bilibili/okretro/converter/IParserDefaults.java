/*
 * Static helper that casts an untyped value to ResponseBody and forwards it to the given IParser's
 * typed convert.
 */
package com.bilibili.okretro.converter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class IParserDefaults {
    @NonNull
    public static Object $default$convert(IParser _this, Object o) throws IOException {
        return _this.convert((ResponseBody) o);
    }
}
