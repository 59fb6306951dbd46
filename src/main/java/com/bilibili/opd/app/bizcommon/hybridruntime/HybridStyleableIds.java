/*
 * Holds a styleable array of 29 attribute ids and two index constants that select entries from it.
 */
package com.bilibili.opd.app.bizcommon.hybridruntime;

/**
 * indexFirst (27) and indexSecond (28) point at the last two of the 29 entries, so reordering or
 * shortening the array would change what they select.
 */
public final class HybridStyleableIds {
    /**
     * Index into {@link #styleableIds}.
     */
    public static final int indexFirst = 27;
    /**
     * Index into {@link #styleableIds}.
     */
    public static final int indexSecond = 28;
    /**
     * Styleable array of attribute ids.
     */
    public static final int[] styleableIds = {
            16842927, 16843072, 2130968703, 2130968764, 2130968765,
            2130968795, 2130968796, 2130968797, 2130968798, 2130968799,
            2130968800, 2130969161, 2130969162, 2130969188, 2130969261,
            2130969262, 2130969320, 2130969453, 2130969454, 2130969455,
            2130969555, 2130969557, 2130969558, 2130969559, 2130969560,
            2130969561, 2130969562, 2130969563, 2130969564
    };
}
