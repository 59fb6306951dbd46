/*
 * Lookup table from LifecycleState ordinals to the case numbers 1 to 6 for the six activity
 * states. The array has one slot per enum constant, so states not assigned here map to 0. Indexing
 * by ordinal lets a switch on the result keep its case numbers whatever the enum order is.
 */
package tv.danmaku.biliplayerimpl;

import tv.danmaku.biliplayerv2.service.LifecycleState;

/**
 * Maps LifecycleState ordinals to switch case indices.
 */
public final class LifecycleStateMapper {
    public static final int[] $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState = new int[LifecycleState.values().length];

    static {
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_CREATE.ordinal()] = 1;
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_START.ordinal()] = 2;
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_RESUME.ordinal()] = 3;
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_PAUSE.ordinal()] = 4;
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_STOP.ordinal()] = 5;
        $SwitchMap$tv$danmaku$biliplayerv2$service$LifecycleState[LifecycleState.ACTIVITY_DESTROY.ordinal()] = 6;
    }
}
