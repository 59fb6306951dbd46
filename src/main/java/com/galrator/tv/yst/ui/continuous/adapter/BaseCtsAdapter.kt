/*
 * Base adapter whose item count is the size of a shared mutable list that subclasses fill and
 * bind.
 */
package com.galrator.tv.yst.ui.continuous.adapter

import androidx.recyclerview.widget.RecyclerView

import com.galrator.tv.yst.player.facade.data.PlayListItem

internal abstract class BaseCtsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<PlayListItem> = mutableListOf()

    override fun getItemCount(): Int = items.size
}
