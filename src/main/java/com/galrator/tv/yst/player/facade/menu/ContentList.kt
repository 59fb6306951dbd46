/*
 * Contract for a menu content list: implementers attach to and detach from a RecyclerView, supply
 * its adapter, and report or reset content display.
 */
package com.galrator.tv.yst.player.facade.menu

import androidx.recyclerview.widget.RecyclerView

/**
 * 菜单内容列表，向RecyclerView提供适配器并处理展示上报
 *
 */
interface ContentList {
    fun onViewAttach(view: RecyclerView)

    fun onViewDetach(view: RecyclerView)

    fun getRecyclerAdapter(): RecyclerView.Adapter<*>?

    fun reportContentShow()

    fun resetReportShow()

}
