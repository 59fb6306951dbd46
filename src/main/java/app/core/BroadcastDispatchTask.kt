/*
 * On each timer run, dispatches and removes the first broadcast in the list, and cancels itself
 * once the list is empty.
 */
package app.core

import java.util.TimerTask

class BroadcastDispatchTask(private val broadcasts: MutableList<BroadcastItem>) :
    TimerTask() {
    override fun run() {
        if (broadcasts.isEmpty()) {
            cancel()
            return
        }
        broadcasts[0].dispatch()
        broadcasts.removeAt(0)
    }
}
