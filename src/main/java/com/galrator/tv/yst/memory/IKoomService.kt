package com.galrator.tv.yst.memory

import com.bilibili.lib.blrouter.BLRouter

interface IKoomService {

    companion object {
        /**
         * Null when no "default" implementation is registered.
         */
        fun getInstance(): IKoomService? {
            return BLRouter.get(IKoomService::class.java, "default")
        }
    }

    fun dumpJavaHeap()

    fun registerDumpReceiver()
}
