/*
 * Value holder whose equality and hash depend only on the two sizes. For example, poolSize 4 and
 * queueSize 8 hash to 31*4+8 = 132.
 */
package com.bilibili.droid.thread

class PoolConfig (val poolSize: Int, val queueSize: Int ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoolConfig) return false
        if (poolSize != other.poolSize) return false
        if (queueSize != other.queueSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = poolSize
        result = 31 * result + queueSize
        return result
    }

    override fun toString(): String {
        return "PoolConfig(poolSize=$poolSize, queueSize=$queueSize)"
    }
}
