/*
 * Holds two attribute resource ids as compile-time int constants.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime;

/**
 * Attribute resource ids.
 */
public final class HybridAttrIds {
    public static final int attrIdPrimary = 2130969264;
    public static final int attrIdSecondary = 2130969574;
}
