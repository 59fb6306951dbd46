/*
 * Process-wide singleton, created lazily through a holder object, that holds listeners by weak
 * reference so registration never keeps them alive, and notifies them.
 */
package com.galrator.tv.yst.ui.history

import java.lang.ref.WeakReference

class HistoryObserverHub private constructor() {
    private var observers = arrayListOf<WeakReference<Observer2>>()

    interface Observer2 {
        fun onNotify()
    }

    companion object {
        val instance by lazy() { Holder.instance }
    }

    private object Holder {
        val instance = HistoryObserverHub()
    }

    fun notifyObservers() {
        // 倒序遍历，顺带移除已被回收的监听
        for (i in observers.size - 1 downTo 0) {
            val listener = observers[i].get()
            if (listener != null) {
                listener.onNotify()
            } else {
                // Walking downward keeps the indexes below i valid after removal, so no entry is
                // skipped.
                observers.removeAt(i)
            }
        }
    }
}
