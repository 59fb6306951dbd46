/*
 * Declares the history query service. create looks up the implementation registered under
 * "default" in BLRouter and throws if none exists.
 */
package com.galrator.tv.yst.ui.history

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity

import com.bilibili.lib.blrouter.BLRouter

@Keep
interface IViewHistory {
    fun queryHistory(activity: FragmentActivity?, callback: IQueryHistoryCallback)

    companion object {
        fun create(): IViewHistory {
            return BLRouter.get(IViewHistory::class.java, "default")!!
        }
    }
}
