package com.galrator.tv.yst.ui.main.content

import androidx.fragment.app.Fragment
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.lib.blrouter.toRouteRequest
import com.vallevan.lib.route.schemeUri

/**
 * Route /main/feed: the home tab of the followed uploaders' feed. The feed is its own screen
 * (/feed), which this tab opens when it is shown.
 */
class MainFeedFragment : Fragment() {

    private var feedOpened = false

    override fun onResume() {
        super.onResume()
        if (isVisible && userVisibleHint && !feedOpened) {
            feedOpened = true
            BLRouter.routeTo(schemeUri("/feed").toRouteRequest(), activity)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) feedOpened = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) feedOpened = false
    }
}
