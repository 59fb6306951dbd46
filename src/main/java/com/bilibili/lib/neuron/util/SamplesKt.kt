/*
 * randInt includes both of its bounds, so randomInt gives 0 to 99. sample(30) therefore returns
 * true about 30% of the time, sample(0) never does and sample(100) always does.
 */
@file:JvmName("SamplesKt")

package com.bilibili.lib.neuron.util

import java.util.Random

const val MAX = 100

const val MIN = 0

private val random = Random()

fun randInt(min: Int, max: Int): Int {
    return random.nextInt((max - min) + 1) + min
}

fun randomInt(): Int {
    return randInt(MIN, MAX - 1)
}

internal fun sample(threshold: Int): Boolean {
    return randomInt() < threshold
}
