package com.bilibili.lib.ui

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments; the screens add their own lifecycle handling on top.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The application context, reached through the host activity.
     */
    val applicationContext: Context
        get() = requireActivity().applicationContext

    /**
     * True once the fragment has no host activity or the host is finishing or destroyed.
     */
    fun activityDie(): Boolean {
        val host = activity
        return host == null || host.isFinishing || host.isDestroyed
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        setUserVisibleCompat(isVisibleToUser)
    }

    /**
     * Told each time the pager shows or hides this page.
     */
    open fun setUserVisibleCompat(isVisibleToUser: Boolean) {
    }
}
