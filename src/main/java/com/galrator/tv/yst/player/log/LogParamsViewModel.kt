/*
 * Shares a page's starting regionId and launchTrackId through a ViewModel scoped to the activity,
 * so every call to get with the same activity returns the same instance. The setters post values
 * to LiveData, and the two observers copy each delivered value onto an IRegionIdOwner that is held
 * only weakly.
 */
package com.galrator.tv.yst.player.log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.ref.WeakReference

/**
 * 页面起始的log`regionId`的值
 */
class LogParamsViewModel : ViewModel() {

    val regionId: MutableLiveData<String> = MutableLiveData<String>()

    val launchTrackId: MutableLiveData<String> = MutableLiveData<String>()

    fun setLaunchTrackId(launchTrackId: String) {
        // postValue can be called from any thread; observers receive the value later on the main
        // thread, and if several posts happen before delivery, only the last is seen.
        this.launchTrackId.postValue(launchTrackId)
    }

    fun setRegionId(regionId: String) {
        this.regionId.postValue(regionId)
    }

    interface IRegionIdOwner {
        var regionId: String?
        var launchTrackId: String?
    }

    /**
     * The owner is held weakly, so observing does not keep it alive; once it is collected, get
     * returns null and the value is dropped.
     */
    class RegionObserver(private val wrWidget: WeakReference<IRegionIdOwner>) : Observer<String?> {

        override fun onChanged(t: String?) {
            wrWidget.get()?.regionId = t
        }
    }

    class TrackIdObserver(private val wrWidget: WeakReference<IRegionIdOwner>) :
        Observer<String?> {

        override fun onChanged(t: String?) {
            wrWidget.get()?.launchTrackId = t
        }
    }

    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity): LogParamsViewModel {
            var result =
                ViewModelProvider(activity).get(LogParamsViewModel::class.java)
            return result
        }
    }
}
