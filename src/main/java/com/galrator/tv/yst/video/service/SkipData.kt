/*
 * Holds a clip's type, its start and end bounds and two hint strings, with value equality over all
 * five fields.
 */
package com.galrator.tv.yst.video.service

class SkipData(
    val clipType: Int,
    val start: Int,
    val end: Int,
    val beforeHint: String,
    val afterHint: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkipData) return false

        if (clipType != other.clipType) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (beforeHint != other.beforeHint) return false
        if (afterHint != other.afterHint) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, using a multiplier of 31, so equal
     * instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = clipType
        result = 31 * result + start
        result = 31 * result + end
        result = 31 * result + beforeHint.hashCode()
        result = 31 * result + afterHint.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkipData(clipType=$clipType, start=$start, end=$end, beforeHint=$beforeHint, afterHint=$afterHint)"
    }


}
