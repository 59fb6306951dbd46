/*
 * Activity-scoped ViewModel that fronts CtsLiveData for the cts play list and holds related UI
 * state. That state covers the menu click position, the playing position, a multi-page flag, and
 * the head and tail load triggers. The add methods drop empty lists so that observers get no empty
 * insert, while clearAndSet always posts, even for an empty list.
 */
package com.galrator.tv.yst.player.facade.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galrator.tv.yst.player.facade.data.PlayListItem

/**
 * 管理cts播放列表数据
 *
 */
class CtsViewModel : ViewModel() {

    var hasMultiPage: Boolean = false

    // 播放器菜单中cts条目的点击位置
    val playerMenuClickPos = MutableLiveData<Int>()

    // 当前播放的视频在cts列表中的位置
    var curPlayingVideoPosInList: Int = 0

    // cts列表数据的LiveData
    val ctsLiveData = CtsLiveData()

    fun getCtsList() = ctsLiveData.getList()

    fun addCtsDataToFirst(newData: List<PlayListItem>) {
        if (newData.isEmpty()) {
            return
        }

        ctsLiveData.prependData(newData)
    }

    fun addCtsDataToLast(newData: List<PlayListItem>) {
        if (newData.isEmpty()) {
            return
        }

        ctsLiveData.appendData(newData)
    }

    fun clearAndSet(initData: List<PlayListItem>) {
        ctsLiveData.resetData(initData)
    }

    fun removeCtsItem(item: PlayListItem): Boolean {
        return ctsLiveData.removeItem(item)
    }

    val loadTailData = MutableLiveData<Boolean>()

    val loadHeadData = MutableLiveData<Boolean>()

    companion object {
        @JvmStatic
        operator fun get(activity: FragmentActivity): CtsViewModel {
            return ViewModelProvider(activity).get(CtsViewModel::class.java)
        }
    }
}
