/*
 * Holds eleven fixed sizes in a mutable list, exposed to Java as a plain field.
 */
package com.bilibili.lib.image

import android.graphics.Point
import kotlin.jvm.JvmField

object PresetImageSizes {
    @JvmField
    val presetSizes: MutableList<Point> = mutableListOf<Point>().apply {
        // The sizes form three groups: 16:9 from 160x90 to 640x360, then 13:10, then about 27:10,
        // with 720x267 rounded.
        add(Point(160, 90))
        add(Point(320, 180))
        add(Point(480, 270))
        add(Point(640, 360))
        add(Point(130, 100))
        add(Point(260, 200))
        add(Point(390, 300))
        add(Point(270, 100))
        add(Point(540, 200))
        add(Point(720, 267))
        add(Point(1080, 400))
    }
}
