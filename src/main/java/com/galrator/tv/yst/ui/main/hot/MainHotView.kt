/*
 * Callbacks through which the hot presenter delivers the list or an error.
 */
package com.galrator.tv.yst.ui.main.hot

import com.galrator.tv.yst.api.main.MainHot
import com.galrator.tv.yst.ui.base.mvp.BaseView

interface MainHotView : BaseView {
    fun showHotVideos(data: List<MainHot>?)
    fun onError(t: Throwable?)
}
