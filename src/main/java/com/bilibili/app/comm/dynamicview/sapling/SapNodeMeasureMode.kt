package com.bilibili.app.comm.dynamicview.sapling

/**
 * How the layout engine bounds a size it asks to measure: not at all, exactly, or at most.
 */
enum class SapNodeMeasureMode {
    SapMeasureModeUndefined,
    SapMeasureModeExactly,
    SapMeasureModeAtMost,
}
