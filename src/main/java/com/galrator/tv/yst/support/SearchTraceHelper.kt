/*
 * Holds process-wide search state: a search trace and a recommendation session trace id, both
 * starting empty and writable only through the methods below, plus freely writable hot-word
 * position and type that start at -1.
 */
package com.galrator.tv.yst.support

object SearchTraceHelper {

    /**
     * 统一搜索入口
     */
    var trace: String = ""
        private set

    /**
     * 推荐会话id，统一推荐入口
     */
    var getSessionTraceId: String = ""
        private set

    object SearchWordTool {
        /**
         * 热词位置
         */
        var searchWordPosition = -1

        /**
         * 热词类型
         */
        var searchWordType = -1
    }

    /**
     * 刷新trace
     *
     * @param trace 新的trace
     */
    fun refreshTrace(trace: String?) {
        // A null or unchanged trace leaves the stored value as it is.
        if (trace != null && this.trace != trace)
            this.trace = trace
    }

    fun setSessionTraceId(sessionTraceId: String) {
        this.getSessionTraceId = sessionTraceId
    }

    fun resetTrace() {
        trace = ""
    }

    fun resetSessionTraceId() {
        getSessionTraceId = ""
    }
}
