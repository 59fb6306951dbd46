package com.bilibili.lib.nirvana.api

interface ServiceStateListenerHolder {
    /**
     * Owner lifecycle callbacks plus raw events; onEvent values may hold nulls.
     */
    interface ServiceStateListener {
        /**
         * owner added to host
         */
        fun onOwnerAdded(owner: Owner)

        /**
         * owner removed from host
         */
        fun onOwnerRemoved(owner: Owner)

        /**
         * owner reset
         */
        fun onOwnerChanged(owner: Owner)

        /**
         * event from owner
         */
        fun onEvent(name: String, values: Map<String, Any?>)
    }
}
