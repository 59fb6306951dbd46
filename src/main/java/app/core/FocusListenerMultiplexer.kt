/*
 * Forwards each focus change, in index order, to every non-null listener that callers have stored
 * directly in the shared listeners array.
 */
package app.core

import android.view.View

import androidx.collection.SparseArrayCompat

/**
 * 将焦点变化分发给所有已登记的监听器
 */
internal class FocusListenerMultiplexer : View.OnFocusChangeListener {

    val listeners = SparseArrayCompat<View.OnFocusChangeListener?>()

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        for (index in 0 until listeners.size()) {
            val listener = listeners.valueAt(index)
            listener?.onFocusChange(v, hasFocus)
        }
    }
}
