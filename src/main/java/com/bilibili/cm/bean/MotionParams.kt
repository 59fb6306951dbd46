/*
 * Holds six nullable integer fields, each defaulting to -999, and compares them by value. Two
 * instances are equal when all six fields match, and a null field matches only another null.
 * hashCode combines the same six fields, so equal instances always hash alike. toString labels
 * each field with the macro-style name given in its trailing comment.
 */
package com.bilibili.cm.bean

class MotionParams (
    val width: Int? = -999, // __width__
    val height: Int? = -999, // __height__
    val downX: Int? = -999, // __downx__
    val downY: Int? = -999, // __downy__
    val upX: Int? = -999, // __upx__
    val upY: Int? = -999 // __upy__
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MotionParams) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (downX != other.downX) return false
        if (downY != other.downY) return false
        if (upX != other.upX) return false
        if (upY != other.upY) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0 to the hash. Each later step multiplies the running result by 31 and
        // adds the next field's hash. For example, width -999 and height -999 give 31 × -999 +
        // -999 = -31968 after the second step.
        var result = width?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (downX?.hashCode() ?: 0)
        result = 31 * result + (downY?.hashCode() ?: 0)
        result = 31 * result + (upX?.hashCode() ?: 0)
        result = 31 * result + (upY?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Motion(__width__=$width, __height__=$height, __downx__=$downX, __downy__=$downY, __upx__=$upX, __upy__=$upY)"
    }
}
