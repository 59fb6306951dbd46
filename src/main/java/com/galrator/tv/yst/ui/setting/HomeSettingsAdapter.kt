/*
 * Supplies the home settings pages to a FragmentSwitcher bound to the activity's
 * supportFragmentManager and a container view. The page count depends on
 * BiliConfig.homeModeSwitch. Positions 0 to 2 build web pages from fixed URLs, 3 and 4 build
 * dedicated fragments, and any other index falls back to FaqFragment.
 */
package com.galrator.tv.yst.ui.setting

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bilibili.api.BiliConfig
import com.galrator.tv.yst.ui.base.FragmentSwitcher
import com.galrator.tv.yst.ui.web.WebViewFragment

class HomeSettingsAdapter(activity: FragmentActivity, @IdRes containerViewId: Int) :
    FragmentSwitcher(activity.supportFragmentManager, containerViewId) {
    override fun getCount(): Int {
        // With the switch off the count is 4, which leaves out position 4 (VipMoveFragment).
        return if (BiliConfig.homeModeSwitch) 5 else 4 // 根据 homeModeSwitch 的布尔值
    }

    override fun createFragment(position: Int): Fragment? {
        return when (position) {
            0 -> WebViewFragment.newInstance("https://www.help-center.example/blackboard/tv/activity-pGWGgVMI9P.html")
            1 -> WebViewFragment.newInstance("https://www.help-center.example/blackboard/tv/activity-9d4EiSHSnU.html")
            2 -> WebViewFragment.newInstance("https://www.help-center.example/blackboard/tv/activity-a4pwYIh62X.html")
            3 -> KefuFragment.newInstance()
            4 -> VipMoveFragment.newInstance()
            else -> FaqFragment.newInstance()
        }
    }
}
