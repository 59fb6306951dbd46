package app.core

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

/**
 * A hierarchical state machine on its own handler thread. States are [NamedMessageHandler]s added
 * with a parent: a message goes to the current state and, while a state returns false, on to its
 * parents. A [transitionTo] made while handling a message is carried out after it: states are exited
 * up to the common parent and entered down to the destination, and deferred messages are then
 * handled first.
 */
open class StateMachine(name: String) {
    private val thread = HandlerThread(name).apply { start() }
    private val parents = HashMap<NamedMessageHandler, NamedMessageHandler?>()
    private val deferred = ArrayList<Message>()
    private var initialState: NamedMessageHandler? = null
    private var currentState: NamedMessageHandler? = null
    private var destination: NamedMessageHandler? = null

    private val handler = object : Handler(thread.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_INIT -> {
                    currentState = initialState
                    chain(initialState).asReversed().forEach { it.onEnter() }
                }
                MSG_QUIT -> {
                    chain(currentState).forEach { it.onExit() }
                    currentState = null
                    onQuitting()
                    thread.quitSafely()
                }
                else -> {
                    var state = currentState
                    while (state != null && !state.handleMessage(msg)) {
                        state = parents[state]
                    }
                    onLogHandled("handled ${msg.what} in ${state?.javaClass?.simpleName}")
                }
            }
            performTransition()
        }
    }

    /** The state, then its parents up to the root. */
    private fun chain(state: NamedMessageHandler?): List<NamedMessageHandler> {
        val list = ArrayList<NamedMessageHandler>()
        var s = state
        while (s != null) {
            list.add(s)
            s = parents[s]
        }
        return list
    }

    private fun performTransition() {
        val target = destination ?: return
        destination = null
        val from = chain(currentState)
        val to = chain(target)
        from.filter { it !in to }.forEach { it.onExit() }
        to.filter { it !in from }.asReversed().forEach { it.onEnter() }
        currentState = target
        for (i in deferred.indices.reversed()) {
            handler.sendMessageAtFrontOfQueue(deferred[i])
        }
        deferred.clear()
    }

    fun addState(state: NamedMessageHandler, parent: NamedMessageHandler?) {
        parents[state] = parent
    }

    fun setInitialState(state: NamedMessageHandler) {
        initialState = state
    }

    fun start() {
        handler.sendEmptyMessage(MSG_INIT)
    }

    fun quit() {
        handler.sendEmptyMessage(MSG_QUIT)
    }

    /** Called on the machine's thread after every state has been exited, before the thread ends. */
    protected open fun onQuitting() {}

    /** Told of each message the states handled (for the log). */
    protected open fun onLogHandled(message: String) {}

    fun getName(): String = thread.name

    fun getHandler(): Handler = handler

    fun transitionTo(state: NamedMessageHandler) {
        destination = state
    }

    /** Keeps a copy of the message being handled, to be handled again after the next transition. */
    fun deferMessage(msg: Message) {
        deferred.add(Message.obtain(msg))
    }

    fun sendMessage(what: Int, obj: Any?) {
        handler.sendMessage(handler.obtainMessage(what, obj))
    }

    fun sendEmptyMessage(what: Int) {
        handler.sendEmptyMessage(what)
    }

    fun sendMessageWithArg(what: Int, arg1: Int) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0))
    }

    fun sendMessageWithArgs(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj))
    }

    fun sendMessageDelayed(what: Int, obj: Any?, delayMillis: Long) {
        handler.sendMessageDelayed(handler.obtainMessage(what, obj), delayMillis)
    }

    private companion object {
        const val MSG_INIT = -1
        const val MSG_QUIT = -2
    }
}
