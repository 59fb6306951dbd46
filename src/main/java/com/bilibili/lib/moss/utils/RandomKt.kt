/*
 * Shared-Random helpers for inclusive range draws and percent-chance rolls, e.g. rollPercent(30)
 * succeeds for draws 0–29.
 */
package com.bilibili.lib.moss.utils

import java.util.Random

private val random = Random()

fun randomInRange(min: Int, max: Int) = random.nextInt(max - min + 1) + min

fun nextPercent() = randomInRange(0, 99)

fun rollPercent(percent: Int) = percent > nextPercent()
