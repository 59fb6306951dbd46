@file:JvmName("SmartChannelView")

package com.bilibili.common.chronoscommon

import java.util.Random

private val random = Random()

/**
 * Both bounds are inclusive.
 */
fun randomInt(min: Int, max: Int) = random.nextInt(max - min + 1) + min

/**
 * Draws from 0..99, 100 values, so the chance is upTo/100.
 */
fun chance(upTo: Int) = randomInt(0, 99) < upTo
