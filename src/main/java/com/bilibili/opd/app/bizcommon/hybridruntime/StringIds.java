package com.bilibili.opd.app.bizcommon.hybridruntime;

/**
 * String resources of the hybrid runtime.
 */
public final class StringIds {
    public static final int snackbar_action_text = com.galrator.tv.yst.R.string.snackbar_action_text;
}
