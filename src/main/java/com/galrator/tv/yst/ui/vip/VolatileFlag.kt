/*
 * Mutable boolean whose writes are made visible across threads by @Volatile.
 */
package com.galrator.tv.yst.ui.vip

class VolatileFlag {
    @Volatile
    var flag: Boolean = false
}
