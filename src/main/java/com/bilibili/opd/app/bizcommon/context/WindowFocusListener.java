package com.bilibili.opd.app.bizcommon.context;

public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
