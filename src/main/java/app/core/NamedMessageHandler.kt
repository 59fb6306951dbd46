package app.core

import android.os.Message

/**
 * Only subclasses can be created, and they override the hooks they need.
 */
open class NamedMessageHandler protected constructor() : Named2 {
    override val name: String
        get() {
            // Part of the class name after the last '$', so nested classes get their own name.
            return javaClass.name.substringAfterLast('$')
        }

    /**
     * Enter and exit hooks do nothing by default.
     */
    open fun onEnter() {}

    open fun onExit() {}

    /**
     * Returns `true` when the message was consumed; by default nothing is consumed.
     */
    open fun handleMessage(msg: Message): Boolean {
        return false
    }
}
