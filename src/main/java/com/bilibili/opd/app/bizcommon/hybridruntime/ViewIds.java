package com.bilibili.opd.app.bizcommon.hybridruntime;

/**
 * View ids of the hybrid runtime: the message view of the Material snackbar.
 */
public final class ViewIds {
    public static final int snackbar_text = com.google.android.material.R.id.snackbar_text;
}
