/*
 * Holds a category list with the time it was stored and a custom flag. expired() treats the entry
 * as stale when no timestamp was set or when the entry is older than fourteen days.
 */
package com.galrator.tv.yst.api.category

class CategoryCache() {
    var custom: Boolean = false
    var timeStamp: Long = 0L
    var data: ArrayList<CategoryMeta>? = null

    constructor(
        custom: Boolean,
        timeStamp: Long,
        data: ArrayList<CategoryMeta>,
    ) : this() {
        this.custom = custom
        this.timeStamp = timeStamp
        this.data = data
    }

    fun expired(): Boolean {
        // 1_209_600_000 ms is 14 days × 86,400 s × 1,000, so an entry saved 15 days ago is
        // expired.
        return timeStamp == 0L || (System.currentTimeMillis() - timeStamp) > 1_209_600_000
    }

    override fun toString(): String {
        return "CategoryCache(custom=$custom, data=$data, timeStamp=$timeStamp)"
    }
}
