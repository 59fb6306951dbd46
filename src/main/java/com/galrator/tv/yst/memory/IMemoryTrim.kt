/*
 * Declares a memory-monitor contract whose implementation getInstance looks up through BLRouter
 * under the name "default", and the result may be null.
 */
package com.galrator.tv.yst.memory

import com.bilibili.lib.blrouter.BLRouter

interface IMemoryTrim {

    companion object {
        fun getInstance(): IMemoryTrim? {
            return BLRouter.get(
                IMemoryTrim::class.java, "default"
            )
        }
    }

    fun getMemState(): Int

    fun startMonitor()

    fun stopMonitor()
}
