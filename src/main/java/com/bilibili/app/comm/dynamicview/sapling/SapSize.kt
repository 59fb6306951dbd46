package com.bilibili.app.comm.dynamicview.sapling

import androidx.annotation.Keep

/**
 * A measured size in template units, handed back to the layout engine.
 */
@Keep
class SapSize(val width: Float, val height: Float)
