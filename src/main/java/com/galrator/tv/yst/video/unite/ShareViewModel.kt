/*
 * Activity-scoped view model holding a Long event stream for sharing, which is the value type
 * ShareObserver.create observes.
 */
package com.galrator.tv.yst.video.unite

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.galrator.tv.yst.chronos.SingleLiveEvent

import kotlin.jvm.JvmStatic

class ShareViewModel : ViewModel() {
    private val event = SingleLiveEvent<Long>()
    fun getEvent(): SingleLiveEvent<Long> {
        return this.event
    }
    companion object {
        @JvmStatic
        fun create(activity: FragmentActivity): ShareViewModel {
            // ViewModelProvider returns the same instance for every call with the same activity.
            return ViewModelProvider(activity).get(ShareViewModel::class.java)
        }
    }
}
