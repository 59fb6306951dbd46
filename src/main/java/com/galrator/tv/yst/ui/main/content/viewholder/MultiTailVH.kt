/*
 * Wraps a TailLayout built in code as the row view; requestFocusView returns its first child,
 * which getChildAt gives as null while the layout has no children.
 */
package com.galrator.tv.yst.ui.main.content.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrator.tv.yst.widget.TailLayout

class MultiTailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): MultiTailVH {
            val view = TailLayout(parent.context)
            return MultiTailVH(view)
        }
    }

    fun requestFocusView(): View {
        return (itemView as ViewGroup).getChildAt(0)
    }
}
