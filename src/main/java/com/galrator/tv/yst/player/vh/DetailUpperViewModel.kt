/*
 * Activity-scoped ViewModel that shares an upper mid as LiveData. get returns the same instance
 * for every caller on one activity. setUpperId posts the value, so any thread may call it.
 */
package com.galrator.tv.yst.player.vh

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailUpperViewModel : ViewModel() {

    val mid: MutableLiveData<String> = MutableLiveData()

    companion object {
        @JvmStatic
        operator fun get(activity: FragmentActivity): DetailUpperViewModel {
            return ViewModelProvider(activity).get(DetailUpperViewModel::class.java)
        }
    }

    fun setUpperId(mid: String) {
        this.mid.postValue(mid)
    }
}
