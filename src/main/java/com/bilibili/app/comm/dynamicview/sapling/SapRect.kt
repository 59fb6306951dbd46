package com.bilibili.app.comm.dynamicview.sapling

import androidx.annotation.Keep

/**
 * A node's frame as the layout engine placed it, in template units.
 */
@Keep
class SapRect(val x: Float, val y: Float, val width: Float, val height: Float)
