/*
 * Runs one worker of a pool that moves modules to a target status in dependency order. Workers
 * share a lock-guarded priority queue. Each worker takes one graph node at a time, creates or
 * post-creates its module, and then queues the dependents whose pending counts reach zero. When
 * the last busy worker finds the queue empty, it offers a Unit marker. Workers peek at that marker
 * without removing it, so every worker sees it and exits.
 */
package com.bilibili.lib.blrouter.internal.module

import com.bilibili.lib.blrouter.EventReporter
import com.bilibili.lib.blrouter.ModuleStatus
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class ModuleStatusWorker(
    private val lock: ReentrantLock,
    private val notEmpty: Condition,
    private val busyWorkers: AtomicInteger,
    private val workQueue: PriorityQueue<Any>,
    private val targetStatus: ModuleStatus,
    private val reporter: EventReporter,
) : Runnable {

    override fun run() {
        while (true) {
            val item = lock.withLock {
                while (workQueue.isEmpty()) {
                    notEmpty.await()
                }
                val node = workQueue.peek()
                // anything other than a module node (the Unit marker) stops the worker
                if(node !is ModuleGraphNode) return
                workQueue.poll()
                busyWorkers.incrementAndGet()
                // Wakes one more waiter only while work remains, so wake-ups pass along one item
                // at a time.
                if (workQueue.isNotEmpty()) {
                    notEmpty.signal()
                }
                node
            }

            if (targetStatus == ModuleStatus.CREATED) {
                item.module.create(reporter)
            } else {
                item.module.postCreate(reporter)
            }

            val nextMain = mutableListOf<ModuleGraphNode>()
            for (dependent in item.dependents) {
                // A dependent already at or past the target status is not queued again, even when
                // its count reaches zero.
                val pending = dependent.pendingCount.decrementAndGet()
                if (pending <= 0 && dependent.module.status < targetStatus) {
                    nextMain += dependent
                }
            }
            var idle = false
            lock.withLock {
                if (busyWorkers.decrementAndGet() == 0) {
                    idle = true
                }
                if (nextMain.isNotEmpty()) {
                    workQueue.addAll(nextMain)
                    // Signals only when the queue was empty before this add, which is the only
                    // time workers can be waiting; further waiters are then woken in turn.
                    if (workQueue.size == nextMain.size) {
                        notEmpty.signal()
                    }
                } else if (workQueue.isEmpty() && idle) {
                    workQueue.offer(Unit)
                    notEmpty.signalAll()
                }
            }
        }
    }
}
