package com.bilibili.lib.blrouter.internal.module;

import com.bilibili.lib.blrouter.ModuleState;

/**
 * Maps {@link ModuleState} constants to switch case labels.
 */
public final class RouterStateMap {
    /**
     * Indexed by ModuleState ordinal. Only three states get labels 1 to 3; every other constant
     * stays 0 and matches no case.
     */
    public static final int[] $SwitchMap$com$bilibili$lib$blrouter$ModuleState = new int[ModuleState.values().length];

    static {
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleState.INITIALIZED.ordinal()] = 1;
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleState.RESOLVED.ordinal()] = 2;
        $SwitchMap$com$bilibili$lib$blrouter$ModuleState[ModuleState.CREATED.ordinal()] = 3;
    }
}
