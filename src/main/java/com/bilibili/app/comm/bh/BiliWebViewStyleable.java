package com.bilibili.app.comm.bh;

import app.core.R;

/**
 * BiliWebView's styleable attributes, by the names it reads them with.
 */
final class BiliWebViewStyleable {
    static final int[] attrs = R.styleable.BiliWebView;
    static final int mode = R.styleable.BiliWebView_mode;
    static final int bhEnable = R.styleable.BiliWebView_bhEnable;

    private BiliWebViewStyleable() {
    }
}
