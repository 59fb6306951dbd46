package com.bilibili.base;

/**
 * The application's default preferences file, one shared helper.
 */
public final class TVSharedPreferenceHelper extends SharedPreferencesHelper {
    private static volatile TVSharedPreferenceHelper instance;

    private TVSharedPreferenceHelper() {
        super(BiliContext.application());
    }

    public static TVSharedPreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (TVSharedPreferenceHelper.class) {
                if (instance == null) {
                    instance = new TVSharedPreferenceHelper();
                }
            }
        }
        return instance;
    }
}
