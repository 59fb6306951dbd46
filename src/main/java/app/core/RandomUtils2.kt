@file:JvmName("RandomUtils2")

package app.core

import java.util.Random

private val random = Random()

fun randomInt(min: Int, max: Int): Int {
    // Both bounds are inclusive; nextInt throws when max is less than min.
    return random.nextInt(max - min + 1) + min
}

// true when a random int in [0, count * 100] is below possibility * count
fun chance(possibility: Float, count: Int): Boolean {
    return randomInt(0, count * 100) < possibility * count
}
