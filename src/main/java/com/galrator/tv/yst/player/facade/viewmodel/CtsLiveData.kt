/*
 * LiveData that publishes a single shared PlayListState after each list change. Each edit sets the
 * update mode, passes a count to onSelectionChanged, and sets the start index. It then changes the
 * list and assigns the same state object as the new value. Observers therefore read the mode,
 * count and index to apply just that change, and the next edit overwrites them.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import androidx.lifecycle.LiveData
import com.galrator.tv.yst.player.facade.data.PlayListItem

/**
 * 发布CTS列表数据变化的LiveData
 *
 */
class CtsLiveData : LiveData<Any>() {

    private val listState = PlayListState()

    fun getList(): List<PlayListItem> {
        return listState.itemList
    }

    fun appendData(newData: List<PlayListItem>) {

        listState.setMode(PlayListUpdateMode.TAIL)
        listState.onSelectionChanged(newData.size)
        // Insert at the old end. For example, with 5 items and 3 new ones, index is 5.
        listState.index = listState.itemList.size
        listState.itemList.addAll(newData)

        // Assigning value uses setValue, so these methods must be called on the main thread.
        value = listState
    }

    fun resetData(initData: List<PlayListItem>) {

        listState.setMode(PlayListUpdateMode.ALL)
        listState.onSelectionChanged(initData.size)
        // FIXME: 全量更新这里设置index 是否合理？
        listState.index = 0
        listState.itemList.clear()
        listState.itemList.addAll(initData)

        value = listState
    }

    /**
     * 在列表头部插入数据
     */
    fun prependData(newData: List<PlayListItem>) {

        listState.setMode(PlayListUpdateMode.HEAD)
        listState.onSelectionChanged(newData.size)
        // Head inserts always start at 0; e.g. prepending 3 items marks indices 0 to 2 as the new
        // ones.
        listState.index = 0
        listState.itemList.addAll(0, newData)

        value = listState
    }

    fun removeItem(item: PlayListItem): Boolean {
        val index = listState.itemList.indexOf(item)
        // If the item is not in the list, nothing changes, nothing is posted, and the method
        // returns false.
        if (index == -1) {
            return false
        }

        val removed = listState.itemList.remove(item)
        if (removed) {
            listState.setMode(PlayListUpdateMode.REMOVE)
            listState.onSelectionChanged(1)
            // The index is the removed item's old position, found before removal; e.g. removing
            // the item at 4 reports index 4 with a count of 1.
            listState.index = index
            value = listState
        }

        return removed
    }

}
