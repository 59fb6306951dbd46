/*
 * Shows a view built by a DynamicContext in a RecyclerView row: the first bind creates the view
 * and keeps it, and later binds and tint passes rebind that same view. Holders come only from
 * create, which links the tinted container back to its holder.
 */
package com.galrator.tv.yst.ui.main.content.dynamicview.page

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bilibili.app.comm.dynamicview.DynamicContext
import com.bilibili.magicasakura.widgets.Tintable

class DynamicViewHolder private constructor(private val container: FrameLayout) :
    RecyclerView.ViewHolder(container) {

    /**
     * Set on the first bind and reused afterwards, so the view is created only once per holder.
     */
    private var content: FrameLayout? = null
    private var dynamicContext: DynamicContext? = null

    fun bind(dynamicContext: DynamicContext) {
        this.dynamicContext = dynamicContext
        val cachedContent = content
        if (cachedContent == null) {
            val view = dynamicContext.createView()
            // Clears the container first so only the newly created view remains in it.
            container.removeAllViews()
            container.addView(view)
            content = view
        } else {
            dynamicContext.bindView(cachedContent)
        }
    }

    fun refresh() {
        // Does nothing before the first bind.
        val context = dynamicContext ?: return
        val view = content ?: return
        context.bindView(view)
    }

    companion object {
        fun create(context: Context): DynamicViewHolder {
            // Filled in once the holder exists, so a re-tint can rebind its content.
            var holder: DynamicViewHolder? = null
            val layout = object : FrameLayout(context), Tintable {
                override fun tint() {
                    holder?.refresh()
                }
            }
            return DynamicViewHolder(layout).also { holder = it }
        }
    }
}
