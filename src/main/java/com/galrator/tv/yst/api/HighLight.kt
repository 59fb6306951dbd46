/*
 * Holds a beginning and an ending value, both starting at 0.
 */
package com.galrator.tv.yst.api

import androidx.annotation.Keep

@Keep
class HighLight {
    var beginning = 0

    var ending = 0
}
