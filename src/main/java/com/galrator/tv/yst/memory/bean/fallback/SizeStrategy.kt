package com.galrator.tv.yst.memory.bean.fallback

import androidx.annotation.Keep

/**
 * One memory tier of the image size fallback: devices with startMemory <= total memory (MB) <
 * endMemory load images at rate times their size. Parsed from the remote config by fastjson.
 */
@Keep
class SizeStrategy {
    var startMemory: Int = 0
    var endMemory: Int = 0
    var rate: Float = 1f
}
