/*
 * Plain holder for the debug switch and the package URL, defaulting to disabled with an empty URL.
 */
package com.bilibili.common.chronoscommon;

import androidx.annotation.NonNull;

class ChronosSettings {
    boolean enabled = false;
    String url = "";

    ChronosSettings() {
    }

    /**
     * A non-empty URL also turns the switch on, while "" leaves both defaults: new
     * ChronosSettings("") stays disabled with an empty URL.
     */
    ChronosSettings(@NonNull String url_) {
        if (url_.isEmpty()) {
            return;
        }

        enabled = true;
        url = url_;
    }

    @NonNull
    @Override
    public String toString() {
        return "ChronosSettings:{url:" + url + ",enable:" + enabled;
    }
}
