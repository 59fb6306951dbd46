/*
 * Holds mutable play list state: the items, the selected index (starting at 0) and an update mode
 * starting at NONE. The setters only store values, with no checks or notification.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import com.galrator.tv.yst.player.facade.data.PlayListItem

/**
 * 描述播放列表的数据状态，有多种状态，比如
 * 1、列表 checked 的 position
 * 2、List<PlayListItem> 的数据列表
 * 3、两者都有
 *
 * 本类描述所有情况
 */
internal class PlayListState {

    /**
     * 更新列表的模式
     */
    private var mode = PlayListUpdateMode.NONE

    /**
     * 要展示的数据列表
     */
    val itemList: MutableList<PlayListItem> = mutableListOf()

    /**
     * 选中的位置
     */
    var index = 0
        internal set

    fun onSelectionChanged(index: Int) {
        this.index = index
    }

    fun setMode(mode: PlayListUpdateMode) {
        this.mode = mode
    }

    fun getMode(): PlayListUpdateMode = mode
}
