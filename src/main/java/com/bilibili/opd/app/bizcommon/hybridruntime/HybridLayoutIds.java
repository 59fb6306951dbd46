/*
 * Holds one layout resource id as a compile-time int constant.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime;

/**
 * Layout resource ids.
 */
public final class HybridLayoutIds {
    public static final int layoutId = 2131493115;
}
