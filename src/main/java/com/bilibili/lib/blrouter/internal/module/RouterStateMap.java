/*
 * Builds a lookup table indexed by each ModuleStatus ordinal: INITIALIZED gives 1, RESOLVED gives
 * 2 and CREATED gives 3, while any other status keeps the array default 0.
 */
package com.bilibili.lib.blrouter.internal.module;

import com.bilibili.lib.blrouter.ModuleStatus;

/**
 * Maps {@link ModuleStatus} constants to switch case labels.
 */
public final class RouterStateMap {
    /**
     * Sized from values(), so every status ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$bilibili$lib$blrouter$ModuleState = new int[ModuleStatus.values().length];

    static {
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleStatus.INITIALIZED.ordinal()] = 1;
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleStatus.RESOLVED.ordinal()] = 2;
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleStatus.CREATED.ordinal()] = 3;
    }
}
