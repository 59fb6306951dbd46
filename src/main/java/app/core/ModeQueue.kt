/*
 * Adds a conditional poll to a lock-free queue of ModeTask. pollByMode removes the head task only
 * when its mode matches; otherwise it returns null and removes nothing. It reads the packed state
 * of _cur, masks out head and tail, and claims the head slot by compareAndSet. When the inner loop
 * yields m.g, it moves _cur to cur.l() and retries.
 */
package app.core

import kotlinx.coroutines.internal.l
import kotlinx.coroutines.internal.m

open class ModeQueue : l<ModeTask>(false) {
    /** Removes the head task if it has the given [mode]; otherwise returns null. */
    fun pollByMode(mode: BlockingMode): ModeTask? {
        while (true) {
            val cur = this.`_cur$internal` as m<*>
            var result: Any?
            while (true) {
                val state = cur.`_state$internal`
                result = null
                // frozen core: retry on the next one
                if ((0x1000000000000000L and state) != 0L) {
                    result = m.g
                    break
                }
                val companion = m.h
                val head = ((0x3fffffffL and state) shr 0).toInt()
                val tail = ((0xfffffffc0000000L and state) shr 30).toInt()
                // queue is empty
                if ((m.a(cur) and tail) == (m.a(cur) and head)) {
                    break
                }
                val element = cur.b.get(m.a(cur) and head)
                if (element == null) {
                    // slot not written yet; only a multi-consumer queue retries
                    if (!m.b(cur)) {
                        continue
                    }
                } else if (element !is m.b) {
                    // A head task with another mode leaves result null, so the method returns null
                    // without changing head. A match advances head by one, wrapped by the
                    // 0x3fffffff mask.
                    if ((element as ModeTask).mode == mode) {
                        val newHead = (head + 1) and 0x3fffffff
                        if (!m.f.compareAndSet(cur, state, companion.b(state, newHead))) {
                            if (!m.b(cur)) {
                                continue
                            }
                            var next: m<*>? = cur
                            do {
                                next = m.c(next!!, head, newHead)
                            } while (next != null)
                        } else {
                            // After a successful compareAndSet, the slot is cleared. If the
                            // compareAndSet fails and m.b(cur) holds, m.c is instead called until
                            // it returns null, and the element is still returned.
                            cur.b.set(m.a(cur) and head, null)
                        }
                        result = element
                    }
                }
                break
            }
            if (result !== m.g) {
                return result as ModeTask?
            }
            l.a.compareAndSet(this, cur, cur.l())
        }
    }
}
