package app.core

import com.bilibili.lib.moss.utils.MossAppInfo

object MossBroadcastThreadGuard {

    /**
     * When the check is enabled, throws unless called on the "MossBroadcast" thread.
     */
    @JvmStatic
    fun checkBroadcastThread() {
        val debug3 = MossAppInfo.isDebug()
        // With the flag off, any thread passes.
        if (!debug3) {
            return
        }
        
        val currentThread = Thread.currentThread()
        // Only an exact name match passes; names with extra prefixes or suffixes throw.
        if ("MossBroadcast" != currentThread.name) {
            throw RuntimeException("Check thread model.")
        }
    }
}
