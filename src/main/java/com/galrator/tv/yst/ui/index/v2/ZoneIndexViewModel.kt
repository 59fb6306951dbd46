/*
 * Activity-scoped state for the zone index screen: channel, selected index, scroll position, and
 * the current and next auto-play cards. Each is a MutableLiveData written by its setter and read
 * through its matching property. obtain returns the same instance to every caller with the same
 * activity, so fragments of one activity share it.
 */
package com.galrator.tv.yst.ui.index.v2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galrator.tv.yst.api.AutoPlayCard

class ZoneIndexViewModel : ViewModel() {

    private val channel = MutableLiveData<String>()
    private val selectedIndex = MutableLiveData<Int>()
    private val nextPlayCard = MutableLiveData<AutoPlayCard>()
    private val playCard = MutableLiveData<AutoPlayCard>()
    private val scrollPosition = MutableLiveData<Int>()

    /**
     * These getters return the mutable objects themselves, so callers can also write values
     * directly.
     */
    val playCardLiveData get() = playCard
    val channelLiveData get() = channel
    val nextPlayCardLiveData get() = nextPlayCard
    val scrollPositionLiveData get() = scrollPosition
    val selectedIndexLiveData get() = selectedIndex

    fun setChannel(channel: String) {
        // Each setter assigns value, so it must be called on the main thread.
        this.channel.value = channel
    }

    fun setPlayCard(playCard: AutoPlayCard) {
        this.playCard.value = playCard
    }

    fun setNextPlayCard(playCard: AutoPlayCard) {
        this.nextPlayCard.value = playCard
    }

    fun setScrollPosition(position: Int) {
        this.scrollPosition.value = position
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex.value = index
    }

    companion object {

        @JvmStatic
        fun obtain(activity: FragmentActivity): ZoneIndexViewModel {
            return ViewModelProvider(activity).get(ZoneIndexViewModel::class.java)
        }
    }
}
